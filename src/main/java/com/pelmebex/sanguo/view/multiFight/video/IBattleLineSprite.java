/*
 * Adds to the duel sprite contract the line-battle calls BattleLineCtr makes: set-up, clearing,
 * entry, exit and win animations that report back through a callback, the win-count display and
 * hiding a defeated army.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.duel.video.IDuelSprite;

/**
 * 
 * 描述：阵型接口
 */
public interface IBattleLineSprite extends IDuelSprite
{
	void clear();
	void init(DuelData duelData,boolean[] isNewEnter,int atkBoostNum,int defBoostNum);
	void playEnter(int armyId,ReflectMethod playEndCallBack);
	void playExit(int armyId,ReflectMethod playEndCallBack);
	void playWin(int armyId,ReflectMethod playEndCallBack);
	void updateWinNum(int armyId,int winNum);
	void hideDieArmy(int armyId);
	
}
