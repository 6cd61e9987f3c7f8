/*
 * Holds a multi-fight: army info per side, line reports and names. checkData turns null or short
 * arrays into empty ones. isAttackerWin reads armyInfos[0] directly, so checkData (or non-null
 * JSON) must come first.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class MultiFightData {
	
	@SerializedName("ty")
	private int type;
	
	/**
	 * 下标0为攻方，下标1为守方
	 */
	@SerializedName("ai")
	public MultiFightArmyInfo[][]	armyInfos;
	
	@SerializedName("lc")
	public byte	lineCount;
	
	@SerializedName("aln")
	public String atJuntuanName;
	
	@SerializedName("dln")
	public String dfJuntuanName;
	
	@SerializedName("na")
	public String[][] atkDefName;
	
	@SerializedName("ri")
	public MultiFightLineReportData[] reportData;
	
	/**
	 * 补全缺失的数据，保证战报数组和双方阵营数组都不为空
	 */
	public void checkData(){
		// Trace: if armyInfos has length 1, its first row is kept and row 1 becomes an empty
		// array. If it has length 0, both rows end up empty.
		if(reportData==null)
			reportData = new MultiFightLineReportData[0];
		if(armyInfos==null)
			armyInfos = new MultiFightArmyInfo[2][0];
		if(armyInfos.length<2){
			MultiFightArmyInfo[] temp=armyInfos.length>0?armyInfos[0]:null;
			armyInfos=new MultiFightArmyInfo[2][0];
			armyInfos[0]=temp;
		}
		if(armyInfos[0]==null)
			armyInfos[0] = new MultiFightArmyInfo[0];
		if(armyInfos[1]==null)
			armyInfos[1] = new MultiFightArmyInfo[0];
	}
	public int getType() {
		return type;
	}
	// 是否攻方获胜
	public boolean isAttackerWin() {
		boolean isWin = false;
		if (armyInfos[0]!=null) {
			if(armyInfos[1]==null)
				return true;
			int defTmp = 0;
			for (int i = 0; i < armyInfos[1].length; i++)
				defTmp += armyInfos[1][i].winNum;
			for (int i = 0; i < armyInfos[0].length; i++)
				if (armyInfos[0][i].winNum == armyInfos[0][i].maxWinNum)
					defTmp++;
			isWin = defTmp == armyInfos[0].length ? false : true;
		}
		return isWin;
	}
}
