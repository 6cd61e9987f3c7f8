/*
 * Computes boss rewards. calculateLevelGapStone adjusts a base stone amount by the gap between the
 * player's level and the boss level, and its result feeds calculateStone. calculateStone and
 * calculateJungong then apply rank multipliers from the "hunshi" and "jungong" arrays in
 * bossRankAddition.json.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONArray;

/**
 * BOSS分数及排名规则工具类
 */
public class BossUtils {

	/**
	 * 计算魂石值
	 * @param baseDropStone 基础值
	 * @param attackNum 排名值
	 * @return int
	 */
	public static int calculateStone(int baseDropStone, int attackNum, boolean defeated) {

		double rate = 1;
		
		// With defeated true the rate stays 1 and the base is returned unchanged.
		if (!defeated)
		{
			// The JSON file is requested on every call.
			JSONArray dropRateArray = AssetsFileLoader
					.getInstance()
					.loadJSONFile("common/bossSystem/bossRankAddition.json")
					.optJSONArray("hunshi");
			
			// 固定加成
			rate += 2;
			
			// Only ranks 0 to 299 get a table bonus; for example, a table value of 0.5 gives a
			// rate of 1 + 2 + 0.5 = 3.5.
			if (attackNum < 300)
				rate += dropRateArray.optDouble(attackNum);
			if (Log.enable) {
				Log.i("BossUtils", "魂石基础值：" + baseDropStone + "，倍率=" + rate + ",总数量：" + ((int) rate) * baseDropStone);
			}
		}

		// The cast applies to rate before multiplying, so its fraction is dropped: a rate of 3.5
		// with a base of 100 yields 300, not 350.
		return (int) rate * baseDropStone;
	}

	/**
	 * 计算由等级差产生的魂石,若Boss等级不低于自己，则魂石翻倍；如果等级差小于等于10,则为基础值乘以(2 - 0.1 * 等级差)
	 * 
	 * @param bossLevel
	 * @param baseStone
	 * @return int
	 */
	public static int calculateLevelGapStone(int bossLevel, int baseStone) {
		int stone = baseStone;

		int playerLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		// A boss at or above the player's level doubles the base. A gap of 1 to 10 scales it down
		// linearly, e.g. player 45 against boss 40 gives 100 * 1.5 = 150. A gap above 10 keeps the
		// base.
		int levGap = playerLev - bossLevel;
		if (levGap <= 0) {
			stone = baseStone * 2;
		} else if (levGap <= 10) {
			stone = (int) (baseStone * (2 - 0.1 * levGap));
		}

		if (Log.enable) {
			Log.i("BossUtils", "等级差产生的魂石" + stone + "，基础魂石：" + baseStone + ",boss等级："
					+ bossLevel + ",等级差:" + levGap);
		}

		return stone;
	}

	/**
	 * 计算军功
	 * @param attackNum 排名
	 * @param scienceJunGong 科技军功
	 * @return int
	 */
	public static int calculateJungong(int attackNum, int scienceJunGong, boolean defeated) {

		int jungongNum = scienceJunGong;
		double firstAttackRate = 1;
		
		if (Log.enable) {
			Log.i("BossUtils", "等级差与科技产生的军功" + jungongNum);
		}
		
		if (!defeated)
		{
			JSONArray dropRateArray = AssetsFileLoader
					.getInstance()
					.loadJSONFile("common/bossSystem/bossRankAddition.json")
					.optJSONArray("jungong");
			// The rank multiplier starts at 1 + 4, and ranks below 300 add their table entry, e.g.
			// 0.5 gives 5.5.
			firstAttackRate += 4;
			if (attackNum < 300)
				firstAttackRate += dropRateArray.optDouble(attackNum);
		}
		
		if (Log.enable)
		{
			Log.i("BossUtils", "首攻加成倍数：" + firstAttackRate + ",除去首攻加成算出来的值："+ jungongNum + ",当前排名:" + attackNum);
		}
		

		// The compound assignment multiplies as double and truncates only the product, so the
		// fraction is kept: 200 * 5.5 = 1100, unlike calculateStone.
		jungongNum *= firstAttackRate;

		return jungongNum;
	}

}
