/*
 * Wraps the cooldown list under JSON key cl and offers lookups on it: by packed id, by type, and
 * an ordered list for display that groups types and gates one group on the main city level.
 */
package com.pelmebex.sanguo.model.cd;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;

public class CdModelData extends ModelDataSimple {
	public static final String CD_LIST = "cl";
	@SerializedName(CD_LIST)
	CdInfoList cdList = new CdInfoList();

	/**
	 * Packs type and index the way CdInfo unpacks them: type 2, index 1 gives id 21.
	 */
	public CdInfo getCdInfo(byte cdType, int indexInType) {
		return getCdInfo(cdType * 10 + indexInType);
	}

	public CdInfo getCdInfo(int cdId) {
		for (CdInfo i : cdList) {
			if (i.id == cdId) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Returns the live backing list, so edits through it change the model.
	 */
	public final ArrayList<CdInfo> getAllCdList() {
		return cdList;
	}

	/**
	 * Order is type 5, 0, 3, 1, a null separator, type 4 only at level 31 or above, then type 2.
	 */
	public final ArrayList<CdInfo> getShowCdList() {
		ArrayList<CdInfo> list = new ArrayList<CdInfo>();
		for (CdInfo i : cdList) {
			if (i.getType() == 5) {
				list.add(i);
			}
		}
		for (CdInfo i : cdList) {
			if (i.getType() == 0) {
				list.add(i);
			}
		}
		for (CdInfo i : cdList) {
			if (i.getType() == 3) {
				list.add(i);
			}
		}
		for (CdInfo i : cdList) {
			if (i.getType() == 1) {
				list.add(i);
			}
		}
		//add null item for display
		list.add(null);
		
		// Building id 0 is read as the main city; a level of 0 falls back to the player level.
		int levelOfMainCity = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(0);
		if (levelOfMainCity == 0) {
			levelOfMainCity = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		}
		if (levelOfMainCity >= 31) {
			for (CdInfo i : cdList) {
				if (i.getType() == 4) {
					list.add(i);
				}
			}
		}
		for (CdInfo i : cdList) {
			if (i.getType() == 2) {
				list.add(i);
			}
		}
		return list;
	}

	public final ArrayList<CdInfo> getCdListByType(byte cdType) {
		ArrayList<CdInfo> list = new ArrayList<CdInfo>();
		for (CdInfo i : cdList) {
			if (i.getType() == cdType) {
				list.add(i);
			}
		}
		return list;
	}
}
