/*
 * Holds the equipment store parsed by Gson: the item list, its capacity and some counters. The
 * query methods filter the list by whether an item is equipped (isInStore) and whether
 * drawDeadLine is set. Each list query passes its result through sortEquipmentList, which orders
 * items by a composite score, highest first.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;
import java.util.List;

public class EquipmentModelData extends ModelDataSimple {

	public static final String EQUIPMENT_LIST = "el";
	public static final String STORE_CAPACITY = "stc";
	public static final String MAGIC_VALUE = "mv";
	public static final String CD_FINISH_TIME = "cd";
	public static final String IS_CD_LOCKED = "cl";
    public static final String MAGIC_TREND = "mt";

	@SerializedName(STORE_CAPACITY)
	private byte storeCapacity = 5;

	@SerializedName(MAGIC_VALUE)
	private byte magicValue = 0;

	@SerializedName(EQUIPMENT_LIST)
	private EquipmentList equipmentList = new EquipmentList();

    @SerializedName(MAGIC_TREND)
    boolean magicTrend = true;

	@SerializedName(EquipmentModelData.CD_FINISH_TIME)
	long cdFinishTime;

	@SerializedName(EquipmentModelData.IS_CD_LOCKED)
	boolean isCdLocked;

	public final byte getStoreCapacity() {
		return storeCapacity;
	}

	public final int getAllEquipmentNum() {
		return equipmentList.size();
	}

	public final List<Equipment> getOwnedEquipmentList() {
		// Sorts the stored list itself in place, so anyone holding getEquipmentList sees the new
		// order.
		return sortEquipmentList(equipmentList);
	}

	public final List<Equipment> getValidEquipmentList() {
		List<Equipment> list = new ArrayList<Equipment>();
		for (Equipment e : equipmentList) {
			if (e.getDrawDeadLine() == 0) {
				list.add(e);
			}
		}
		return sortEquipmentList(list);
	}

    public final int getStoreEquipmentNum(){
        int ret = 0;
        for (Equipment e : equipmentList) {
            // Counts the same set that getCanUseEquipmentList returns: unequipped items with no
            // deadline.
            if (e.isInStore() && e.getDrawDeadLine() == 0) {
                ret++;
            }
        }
        return ret;
    }
    
	public final List<Equipment> getStoreEquipmentList() {
		List<Equipment> list = new ArrayList<Equipment>();
		for (Equipment e : equipmentList) {
			// Unlike getCanUseEquipmentList, this keeps items whose drawDeadLine is set.
			if (e.isInStore()) {
				list.add(e);
			}
		}
		return sortEquipmentList(list);
	}

	public final List<Equipment> getCanUseEquipmentList() {
		List<Equipment> list = new ArrayList<Equipment>();
		for (Equipment e : equipmentList) {
			if (e.isInStore() && e.drawDeadLine == 0l) {
				list.add(e);
			}
		}
		return sortEquipmentList(list);
	}

	public final int getDeadEquipmentSize() {
		int num = 0;
		for (Equipment e : equipmentList) {
			if (e.getDrawDeadLine() > 0) {
				num++;
			}
		}
		return num;
	}

	public final Equipment getEquipment(int equipId) {

		for (Equipment e : equipmentList) {
			if (e.getId() == equipId) {
				return e;
			}
		}
		return null;
	}

	public final byte getMagicValue() {
		return magicValue;
	}

	private List<Equipment> sortEquipmentList(List<Equipment> eList) {
		// Exchange sort that swaps positions i and j whenever j scores higher, giving descending
		// order in O(n²) comparisons. Each remove/add pair puts one item into the other's slot.
		for (int i = 0; i < eList.size() - 1; i++) {
			for (int j = i + 1; j < eList.size(); j++) {
				Equipment ei = eList.get(i);
				Equipment ej = eList.get(j);
				if (getScore(ei) < getScore(ej)) {
					eList.remove(i);
					eList.add(i, ej);
					eList.remove(j);
					eList.add(j, ei);
				}
			}
		}
		return eList;
	}

	private long getScore(Equipment et) {
		long score = 0;
		// Each term has its own decimal band, so the order is color first, then equipped before
		// stored, then lower type, then required level, then level. A color-2 equipped type-0 item
		// with required level 30 at level 5 scores 200000000 + 10000000 + 9000000 + 30000 + 5 =
		// 219030005.
		score += et.getEquipmentRaw().getColor() * 100000000;
		score += (et.isInStore() ? 0 : 10000000);
		score += (9 - et.getEquipmentRaw().getType()) * 1000000;
		score += et.getEquipmentRaw().getRequireLevel() * 1000;
		score += et.getLevel();
		return score;
	}
	public final boolean getMagicTrend(){
		return magicTrend;
	}

	public final EquipmentList getEquipmentList(){
		return equipmentList;
	}
}
