/*
 * Builds the list offered for splitting: it reads the player's full equipment list from the game
 * model, keeps pieces of color 3 or higher that no general has equipped, and sorts that new list
 * in place with a bubble sort.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;

public class EquipmentListSortForSplit implements IEquipmentList {
	
	@Override
	public EquipmentList sort() {
		EquipmentList egList = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipmentList();		

		EquipmentList equips = new EquipmentList();
		
		for (int i = 0; i < egList.size() ; i++) {
			Equipment e = egList.get(i);
			// A null equipped-general name also fails this test, so only pieces with an empty name
			// pass.
			if (e.getEquipmentRaw().getColor() >= 3 &&"".equals(e.getEquipedGeneralName())) {
				equips.add(e);
			}
		}
		
		// Order of equipment types used when colors are equal
		int [] _arr= {0, 2, 3, 1, 4, 5};

		// Each pass walks from the end toward i and moves lower colors forward. Ties go by rank in
		// _arr, then by higher level first. Example: at equal color, type 2 (rank 1) comes before
		// type 1 (rank 3).
		for (int i = 0; i < equips.size() ; i++) {
			for (int j = equips.size() - 1 ; j > i; j--) {
				Equipment e1 = equips.get(j);
				Equipment e2 = equips.get(j - 1);
				if (e2.getEquipmentRaw().getColor() > e1.getEquipmentRaw().getColor()) {
					equips.set(j, e2);
					equips.set(j - 1, e1);
				} else if (e2.getEquipmentRaw().getColor() == e1.getEquipmentRaw().getColor()) {
					int t1 = 0;
					int t2 = 0;
					// A type missing from _arr keeps rank 0, so it sorts like type 0.
					for(int n = 0; n < _arr.length; n++) {
						if(e1.getEquipmentRaw().getType() == _arr[n]) {
							t1 = n;
						}
						if (e2.getEquipmentRaw().getType() == _arr[n]) {
							t2 = n;
						}
					}
					if(t1 < t2){
						equips.set(j, e2);
						equips.set(j - 1, e1);
					} else if(t1 == t2) {
						if (e1.getLevel() > e2.getLevel()) {
							equips.set(j, e2);
							equips.set(j - 1, e1);
						}
					}
				}
			}
		}
        return equips;
	}
}
