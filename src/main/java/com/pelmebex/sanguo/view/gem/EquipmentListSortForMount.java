/*
 * Builds the equipment list for gem mounting. It copies every item from the player's equipment
 * whose raw color is at least 3 and whose draw deadline is 0, then bubble-sorts the copy. The
 * order is color descending, then type by its position in the order array, then level descending.
 * The model's own list is only read, never reordered.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;

public class EquipmentListSortForMount implements IEquipmentList {

	@Override
	public EquipmentList sort() {
		// A type's rank is its position here, so type 2 comes before 3 and then 1; a type not in
		// the array keeps rank 0, the same as type 0.
		int[] order = { 0, 2, 3, 1, 4, 5 };
		EquipmentList list = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipmentList();
		EquipmentList el = new EquipmentList();
		for (int i = 0; i < list.size(); i++) {
			Equipment e = list.get(i);
			if ((e.getEquipmentRaw().getColor() >= 3)
					&& (e.getDrawDeadLine() == 0))
				el.add(e);
		}
		// Each pass swaps adjacent pairs from the end and carries the highest-ranked remaining
		// item down to index i; items that compare equal keep their relative order.
		for (int i = 0; i < el.size() - 1; i++)
			for (int j = el.size() - 1; j > i; j--) {
				Equipment e1 = el.get(j);
				Equipment e2 = el.get(j - 1);
				if (e2.getEquipmentRaw().getColor() < e1.getEquipmentRaw()
						.getColor()) {
					el.set(j, e2);
					el.set(j - 1, e1);
				} else if (e2.getEquipmentRaw().getColor() == e1
						.getEquipmentRaw().getColor()) {
					int t1 = 0;
					int t2 = 0;
					for (int k = 0; k < order.length; k++) {
						if (e1.getEquipmentRaw().getType() == order[k])
							t1 = k;
						if (e2.getEquipmentRaw().getType() == order[k])
							t2 = k;
					}
					if (t1 < t2) {
						el.set(j, e2);
						el.set(j - 1, e1);
					} else if (t1 == t2)
						if (e1.getLevel() > e2.getLevel()) {
							el.set(j, e2);
							el.set(j - 1, e1);
						}
				}
			}
		return el;
	}

}
