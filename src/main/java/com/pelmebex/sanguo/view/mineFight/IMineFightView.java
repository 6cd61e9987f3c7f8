/*
 * Declares the main mine fight screen contract on top of IGameViewBase. It takes raw JSONArray or
 * JSONObject payloads for alliances, tokens, weak buffs, boost and status, and it takes cooldowns
 * as long values rather than the prepared text that IMineFightOperationView accepts. Button
 * handlers are injected as View.OnClickListener objects, and the toggle methods return a boolean
 * result. Query methods such as canMove, canMine and isSpectators expose state that callers can
 * check before acting.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IMineFightView extends IGameViewBase {

	int getAllianceKindomId();

	void showTokenFromId(int id);

	void updateAlliance(JSONArray mineFightAlliance);

	boolean isAlliance();

	void hiddenTokenFromId(int id);

	void updateToken(JSONArray jsonArray);

	void updateWeakBuff(JSONArray weakBuffArray);

	void initBoost(JSONObject boostInfo);

	void updateBoost(int gold);

	void updateBoostCD(long time);

	void updateMineCD(long timeCD);

	void updateMoveCD(long timeCD);

	/**
	 * initPlayerId returns an int, while updatePlayerId takes the new id as an argument.
	 */
	int initPlayerId();

	void updatePlayerId(int id);

	void updateSoldiers();
	// 退出按钮
	void setExitButtonOnClickListener(View.OnClickListener onClickListener);

	void setMineFightInfoOnClickListener(View.OnClickListener onClickListener);

	void showCanMove();

	// 冲锋开关
	void setRunButtonOnClickListener(View.OnClickListener onClickListener);

	// 侦查开关
	void setDetectButtonOnClickListener(View.OnClickListener onClickListener);

	// 袭扰开关
	void setRaidButtonOnClickListener(View.OnClickListener onClickListener);

	// 扰乱开关
	void setDisturbButtonOnClickListener(View.OnClickListener onClickListener);

	// 帮助开关
	void setHelpButtonOnClickListener(View.OnClickListener onClickListener);

	void setCanBoost(boolean b);

	// 显示侦查信息
	void showNumberFromDetect(JSONArray mineListContent);

	// 侦查结束
	void hiddenNumberFromDetect();

	// 抽兵开关
	void setConscriptionButtonOnClickListener(View.OnClickListener onClickListener);

	// 设置采集开关
	void setMineButtonOnClickListener(View.OnClickListener onClickListener);

	boolean canMove();

	boolean canMine();
	// 冲锋开关
	boolean runToggle();
	// 袭扰开关
	boolean raidToggle();
	// 扰乱开关
	boolean disturbToggle();

	void showDouble(int kindomId);

	boolean isSpectators();

	void requestFocusFromPlayerView();

	void showCanAttack();

	void updateDefineContinuous(int intValue);

	void updateMinePeopleNum(int intValue);

	/**
	 * Returns the concrete MineFightInfoView class rather than IMineFightInfoView, so callers of
	 * this method depend on that implementation.
	 */
	MineFightInfoView getMineFightInfoView();

	/**
	 * Overloaded: this form takes a JSONArray of status data, and the next one takes no argument.
	 */
	void updateStatus(JSONArray jsonArray);

	void updateStatus();

}
