/*
 * Models one equipment item, or a stack of its pieces, parsed by Gson from short keys. Its static
 * definition is fetched once by raw id through getEquipmentRaw and cached. Most name, stat and
 * price methods use that definition's color and type to index the EquipmentDefine tables. Refine
 * attributes are rows of the form [type, value, ...], where -1 in the first column ends the used
 * rows. Upgrade prices multiply a shared per-level price table by a base cost for the item's color
 * and type.
 */
package com.pelmebex.sanguo.model.equipment;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class Equipment extends ModelDataSimple {

	
	public final static String SUB_ATTRIBUTE_NAME = "兵";

	public static final String ID = "id";
	public static final String RAW_ID = "rid";
	public static final String LEVEL = "lv";
	public static final String PIECE_NUM = "pn";
	public static final String DRAW_DEAD_LINE = "ddl";
	public static final String EQUIPED_GENERAL_NAME = "egn";
	public static final String MOUNT_LEVEL = "ml";
	public static final String REFINE_ATTRIBUTE = "rf";
	public static final String LOCKSTATE = "ls";
	public static final String LOCKTIME = "lt";
	
	
	@SerializedName(ID)
	int id = 0;

	@SerializedName(RAW_ID)
	int rawId = 0;
	transient EquipmentRaw equipmentRaw = null;

	@SerializedName(LEVEL)
	short level = 0;

	@SerializedName(PIECE_NUM)
	byte pieceNum = 0;

	@SerializedName(DRAW_DEAD_LINE)
	long drawDeadLine = 0;

	/**
	 * An empty name means the item is not equipped, which is what isInStore tests.
	 */
	@SerializedName(EQUIPED_GENERAL_NAME)
	String equipedGeneralName = "";

	@SerializedName(MOUNT_LEVEL)
	byte mountLevel;

	@SerializedName(LOCKSTATE)
	short lockstate = 0;
	
	@SerializedName(LOCKTIME)
    long lockTime = 0;
	
	
	public byte getMountLevel() {
		return mountLevel;
	}

	@SerializedName(REFINE_ATTRIBUTE)
	int[][] refineAtts = null;

	/**
	 * Returns the value of the first row whose type column matches, or 0 when there are no rows or
	 * no match; rows after a -1 terminator are scanned too.
	 */
	public int getRefineAtt(int type) {
		if (refineAtts != null) {
			for (int i = 0; i < refineAtts.length; i++) {
				if (refineAtts[i][0] == type) {
					return refineAtts[i][1];
				}
			}
		}
		return 0;
	}
	
	public boolean hasRefineAtt()
	{
		return getRefineAttNum()!=0;
	}
	
	//获取所有的refine属性[0]-参考EquipmentDefine.REFINE_ATT_000,[1]-每种属性各的具体值
	public int[][] getAllRefineAtts() {
		return refineAtts;
	}
	
	public boolean hasAttForChange()
	{
		// Column 2 of the first row is read only after hasRefineAtt has found at least one used
		// row, so a null array never reaches the index.
		return hasRefineAtt()&&refineAtts[0][2]!=-1;
	}

	public int getRefineAttNum() {
		if (refineAtts == null) {
			return 0;
		} else {
			int num = 0;
			// Counts only the leading used rows: for row types [3, 6, -1, 2] the result is 2,
			// because the loop stops at the first -1.
			for (int i = 0; i < refineAtts.length; i++) {
				if (refineAtts[i][0] != -1) {
					num++;
				} else {
					break;
				}
			}
			return num;
		}
	}

	public boolean isInStore() {
		if (equipedGeneralName.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	public final int getAddSoldier() {
		int total = 0;
		// Like the other refine getters this loop skips the refine rows when refineAtts is null.
		for (int i = 0; this.getAllRefineAtts() != null && i < this.getAllRefineAtts().length; i++) {

			// Example: a soldier row of 200 with mountLevel 3 adds 200, then 200 × 0.3 = 60,
			// giving 260; the compound assignment truncates the float product to int.
			if (this.getAllRefineAtts()[i][0] == EquipmentDefine.REFINE_ATT_SOLDIER_NUM) {
				if(Log.enable){
				Log.e("equipment","getEquipmentRaw().getId():" + this.getAllRefineAtts()[i][1]);
				}
				total += this.getAllRefineAtts()[i][1];

				if (this.mountLevel != 0) {
					float per = mountLevel * 0.1f;
					total += this.getAllRefineAtts()[i][1] * per;
				}
			}
		}
		// BING_FU_TYPE items also add their main attribute value at the current level.
		if (this.getEquipmentRaw().getType() == EquipmentDefine.BING_FU_TYPE) {
			total += getMainAttributeValue(getLevel());
		}

		return total;
	}

	public final String getBtnName() {
		// Pieces win over everything else: 2 pieces of a color-3 item end in 碎片(2/5), the 5 coming
		// from PIECE_NUM[3]. Otherwise the equipped general's name, if any, goes on a second line.
		if (getPieceNum() > 0) {
			return getEquipmentRaw().getName() + "碎片("
					+ getPieceNum()
					+ "/"
					+ EquipmentDefine.PIECE_NUM[getEquipmentRaw().getColor()]
					+ ")";
		} else if (getEquipedGeneralName().equals("")) {
			return this.getEquipmentRaw().getName();
		} else {
			return this.getEquipmentRaw().getName() + "\n"
					+ "(" + this.getEquipedGeneralName() + ")";
		}
	}

	public final String getName() {
		// Gives the same labels as getBtnName, except that the general's name stays on the same
		// line.
		if (getPieceNum() > 0) {
			return getEquipmentRaw().getName() + "碎片("
					+ getPieceNum()
					+ "/"
					+ EquipmentDefine.PIECE_NUM[getEquipmentRaw().getColor()]
					+ ")";
		} else if (getEquipedGeneralName().equals("")) {
			return this.getEquipmentRaw().getName();
		} else {
			return this.getEquipmentRaw().getName()
					+ "(" + this.getEquipedGeneralName() + ")";
		}
	}

	public final int getMainAttributeValue(int level) {
		// Grows linearly from the raw initial value: a color-2 horse at level 5 gets initial + 4 ×
		// 38, using GROWTH[2][2].
		return getEquipmentRaw().getInitialAttributeValue()
				+ (level - 1)
				* EquipmentDefine.GROWTH[getEquipmentRaw()
						.getColor()][getEquipmentRaw().getType()];
	}

	public final String getSubAttributeName() {
		return SUB_ATTRIBUTE_NAME;
	}

	public final int getSubAttributeValue(int level) {
		return level * 4;
	}

	public final Spanned getLevelName() {
		// Resolves the raw object through getEquipmentRaw; the first two hex digits of the color
		// are dropped.
		String color = Integer.toHexString(getEquipmentRaw().getEquipmentColor())
				.substring(2);
		// With an opaque color such as 0xFF33CC00, the hex string ff33cc00 becomes 33cc00 for the
		// font tag; the number shown is the per-level growth for this color and type.
		return Html.fromHtml(LevelNameDef.getLevelName(level)
				+ String.format(
						"(每星加主属<font color=\"#%1$s\">%2$d</font>)", color,
						EquipmentDefine.GROWTH[getEquipmentRaw()
								.getColor()][getEquipmentRaw().getType()]));
	}

	/**
	 * 按等级计算的升级花费
	 */
	public final int getPrice(int level) {
		// Level 0 or below costs nothing, so getDegradeObtain can pass level - 1 for a level-1
		// item.
		if (level <= 0) {
			return 0;
		}
		int price = getPriceArray()[level - 1];
		if(Log.enable){
		Log.i("change__", "Equipment__Equipment.getPrice:level="+level+"/price="+price+"/cost="+EquipmentDefine.UPGRADE_BASE_COST[getEquipmentRaw().getColor()][getEquipmentRaw().getType()]);
		}
		// For a color-0 weapon at level 3 this is priceArray[2] × 80, the 80 taken from
		// UPGRADE_BASE_COST[0][0].
		price *= EquipmentDefine.UPGRADE_BASE_COST[getEquipmentRaw().getColor()][getEquipmentRaw().getType()];
		if(Log.enable){
		Log.i("price", "price=" + price + " lev=" + level);
		}
		return price;
	}
	/**
	 * Shared by all instances and loaded from the asset JSON on first use; an empty result is
	 * loaded again on the next call.
	 */
	static int[] priceArray = null;
	public int [] getPriceArray(){
		if(priceArray == null || priceArray.length == 0){
			priceArray = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/equipment_effect_prarm/equipment_price_prame.json");
		}
		return priceArray;
	}
	public final int getUpgradeCost() {
		return getPrice(getLevel());
	}

	public final int getDegradeObtain() {
		// Refunds 80% of the previous level's price in integer math, so a price of 1000 gives 800.
		return getPrice(getLevel() - 1) * 8 / 10;
	}

	public final int getNextLevDegradeObtain() {
		// The +1 and -1 cancel, so this returns 80% of getPrice(getLevel()).
		int level = getLevel() + 1;
		level = level - 1;
		return getPrice(level) * 8 / 10;
	}

	public final int getId() {
		return id;
	}

	public final int getRawId() {
		return rawId;
	}

	public final EquipmentRaw getEquipmentRaw() {
		if (equipmentRaw == null)
			equipmentRaw = EquipmentRawDataMgr.getInstance().getData(rawId);
		return equipmentRaw;
	}

	public final short getLevel() {
		return level;
	}

	public final byte getPieceNum() {
		return pieceNum;
	}

	public final long getDrawDeadLine() {
		return drawDeadLine;
	}

	public final String getEquipedGeneralName() {
		return equipedGeneralName;
	}

	public short getLockstate() {
		return lockstate;
	}

    public long getLockTime() {
		return lockTime;
	}
}
