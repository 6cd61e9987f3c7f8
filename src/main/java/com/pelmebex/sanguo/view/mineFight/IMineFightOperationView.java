/*
 * Declares the operation panel view contract. Boost state is set up once from the current value,
 * step and maximum step, then refreshed by update calls and queried through canBoost, hasBoostCD
 * and isBoostMaximum. Mine and move cooldowns arrive as Spanned text and the boost cooldown as a
 * String, while button listeners are supplied by the caller.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.text.Spanned;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMineFightOperationView extends IGameViewBase {
	void initBoost(int boost, int currentBoostStep, int maxBoostStep);

	void updateBoost(int boost);

	void updateBoostCD(String boostCD);

	void updateDefineContinuous(int gold);

	void updateMineCD(Spanned mineCD);

	void updateMoveCD(Spanned moveCD);
	
	void updateSoldiers();

	void setCanBoost(boolean canBoost);

	boolean canBoost();

	boolean hasBoostCD();

	boolean isBoostMaximum();

	void setJungongInspireButtonOnClickListener(View.OnClickListener onClickListener);

	void setConscriptionButtonOnClickListener(View.OnClickListener onClickListener);

	void setGoldInspireButtonOnClickListener(View.OnClickListener onClickListener);

	void setSwitchButtonOnClickListener(View.OnClickListener onClickListener);

	void toggle();
}
