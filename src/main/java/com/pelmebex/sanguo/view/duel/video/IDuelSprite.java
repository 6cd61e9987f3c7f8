/*
 * Playback contract for the duel replay view. Its methods update troop soldier counts and status,
 * and play troop action, be-hit, death, wait, effect, skill, result, bout-end and rising-text
 * animations. Eight play methods take a ReflectMethod callback parameter; the update methods and
 * playTextGoUp take none.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.lib.bind.ReflectMethod;

public interface IDuelSprite{
	
	void updateTroopSoldierNum(int curTroopId, int restNum, int totalNum);
	
	void updateTroopStatus(int curTroopId,int boutBeginNum, int originValue, boolean isLeftTroop);
	
	void playTroopAction(int troopId, int boutBeginNum, ReflectMethod playEndCallBack);
	
	void playTroopBehitted(int troopId, int boutBeginNum, ReflectMethod playEndCallBack);
	
	void playTroopDie(int troopId, int boutBeginNum, int boutEndNum, ReflectMethod playEndCallBack);
	
	void playWait(int stopTimes, ReflectMethod playEndCallBack);
	
	void updateTroopMormal(int troopId, int ruleId, int speed);
	
	void playActionEffect(int effectId, int fromIdx, int toIdx, ReflectMethod playEndCallBack);
	
	void playSkill(int skillId, int fromIdx, int toIdx, int param, ReflectMethod playEndCallBack);
	
	void playTroopActionResult(int resultType, int fromIdx, int toIdx, ReflectMethod playEndCallBack);
	
	void playBigBoutEnd(ReflectMethod playEndCallBack);
	
	void playTextGoUp(boolean isLeftTroop, String text, int color, int textSize, boolean playDeadAnim);

}
