/*
 * Holds one gift entry of the consumption activity and formats its reward list for display. The
 * reward list arl is an array of rows: the first value picks a reward type and the second is an id
 * or amount. gifttoString and criticalgifttoString walk these rows to build a Chinese summary
 * string, looking names up in the general, equipment and show-girl raw data managers. gifttoString
 * also sets the values read by getHaveHunShi, getGeneralId and getShowGirl, so those getters
 * reflect the rows only after it has run.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

public class GridObject {

	private int pid;		
	private int st;
	private int pri;
	private String gn;
	private int an;
	/**
	 * Each row is {type, value}; type 10 rows also need a third element, read as the show girl's
	 * level.
	 */
	private int[][] arl;
	private Boolean haveHunShi = false;
	private int showGirl = 0;//显示美女
	/**
	 * Stays -99 until gifttoString meets a type 1 row; with several generals it keeps the last
	 * one's id.
	 */
	private int generalId = -99;
	
	public int getShowGirl() {
		return showGirl;
	}

	public void setAn(int an) {
		this.an = an;
	}

	public Boolean getHaveHunShi() {
		return haveHunShi;
	}

	public int getGeneralId() {
		return generalId;
	}
	
	/**
	 * Each recognised row appends text ending in "、 ", and unrecognised types add nothing. At
	 * least one recognised row is needed: an empty result gives a negative substring end and
	 * throws StringIndexOutOfBoundsException.
	 */
	public String gifttoString() {
		String giftresult = "";
		for (int i = 0; i < arl.length; i++) {
			switch (arl[i][0]) {
			case 1: // 武将
				giftresult += "武将: "
						+ GeneralRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				generalId = arl[i][1];
				break;
			case 2: // 装备
				giftresult += "装备: "
						+ EquipmentRawDataMgr.getInstance()
								.getData(arl[i][1]).getName() + "、 ";
				break;
			case 3: // 银币
				giftresult += arl[i][1] + "银币、 ";
				break;
			case 4: // 金币
				giftresult += arl[i][1] + "金币、 ";
				break;
			case 5: // 军功
				giftresult += arl[i][1] + "军功、 ";
				break;
			case 6: // 军令
				giftresult += arl[i][1] + "军令、 ";
				break;
			case 7: // 威望
				giftresult += arl[i][1] + "威望、 ";
				break;
			case 8: // 魂石
				giftresult += arl[i][1] + "魂石、 ";
				haveHunShi = true;
				break;
			case 9: // 战魂
				giftresult += arl[i][1] + "级战魂、 ";
				haveHunShi = true;
				break;
			case 10: // 秀女
				giftresult += ShowGirlRawDataMgr.getInstance()
						.getData(arl[i][1]).getQuanlity()
						+ "星"
						+ arl[i][2]
						+ "级秀女"
						+ ShowGirlRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				showGirl = arl[i][1];
				break;
			default:
				break;
			}
		}
		// Trims the trailing separator: {{3,100},{4,20}} builds "100银币、 20金币、 ", which becomes
		// "100银币、 20金币" normally, or "100银币、 20金币、" when UnionSet.isKoreaVersion drops only the
		// final space.
		return UnionSet.isKoreaVersion?giftresult.substring(0, giftresult.length()-1):giftresult.substring(0, giftresult.length() - 2);
	}

	/**
	 * Same layout as gifttoString, but amounts for types 3 to 9 are multiplied by 5, so {3,100}
	 * reads "500银币". It updates showGirl but leaves haveHunShi and generalId untouched.
	 */
	public String criticalgifttoString() {
		String giftresult = "";
		for (int i = 0; i < arl.length; i++) {
			switch (arl[i][0]) {
			case 1: // 武将
				giftresult += "武将: "
						+ GeneralRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				break;
			case 2: // 装备
				giftresult += "装备: "
						+ EquipmentRawDataMgr.getInstance()
								.getData(arl[i][1]).getName() + "、 ";
				break;
			case 3: // 银币
				giftresult += arl[i][1] * 5 + "银币、 ";
				break;
			case 4: // 金币
				giftresult += arl[i][1] * 5 + "金币、 ";
				break;
			case 5: // 军功
				giftresult += arl[i][1] * 5 + "军功、 ";
				break;
			case 6: // 军令
				giftresult += arl[i][1] * 5 + "军令、 ";
				break;
			case 7: // 威望
				giftresult += arl[i][1] * 5 + "威望、 ";
				break;
			case 8: //魂石
				giftresult += arl[i][1] * 5 + "魂石、 ";
				break;
			case 9: // 战魂
				giftresult += arl[i][1] * 5 + "级战魂、 ";
				break;
			case 10: // 秀女
				giftresult += ShowGirlRawDataMgr.getInstance()
						.getData(arl[i][1]).getQuanlity()
						+ "星"
						+ arl[i][2]
						+ "级秀女"
						+ ShowGirlRawDataMgr.getInstance().getData(arl[i][1])
								.getName() + "、 ";
				showGirl = arl[i][1];
				break;
			default:
				break;
			}
		}
		return UnionSet.isKoreaVersion?giftresult.substring(0, giftresult.length()-1):giftresult.substring(0, giftresult.length() - 2);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	private int index;
	
	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getSt() {
		return st;
	}

	public void setSt(int st) {
		this.st = st;
	}

	public int getPid() {
		return pid;
	}

	public int getPri() {
		return pri;
	}

	public String getGn() {
		return gn;
	}

	public int getAn() {
		return an;
	}

	public int[][] getArl() {
		return arl;
	}

	public void setPri(int pri) {
		this.pri = pri;
	}

	public void setGn(String gn) {
		this.gn = gn;
	}

	public void setArl(int[][] arl) {
		this.arl = arl;
	}

}
