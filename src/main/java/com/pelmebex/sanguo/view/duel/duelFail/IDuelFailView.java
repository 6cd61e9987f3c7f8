/*
 * Contract that DuelFailViewController uses to attach click handlers to the four shortcut buttons
 * of the duel-fail view, plus the call that sets its hint from the battle's DuelData.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.view.View;

import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDuelFailView extends IGameViewBase{

	//政务
	public void setDuelFailThirdBtnOnClickListener(
			View.OnClickListener onClickListener);
	//精炼
	public void setDuelFailSecondBtnOnClickListener(
			View.OnClickListener onClickListener);
	//升级
	public void setDuelFailFirstBtnOnClickListener(
			View.OnClickListener onClickListener);
	//布阵
	public void setDuelFailBuzhenBtnOnClickListener(
			View.OnClickListener onClickListener);

	public void updateduelFailToast(DuelData duelData);

}
