/*
 * Declares what a siege-team screen offers its controller. It hooks listeners onto the close,
 * result and two boost buttons, takes boost and team data to display, and reports its city id. It
 * also accepts a periodic refresh callback and shows the boost-full state.
 */
package com.pelmebex.sanguo.view.seige.team;

import android.view.View;

import com.pelmebex.sanguo.model.seige.SeigeBoostModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISeigeTeamView extends IGameViewBase {

	void setCloseBtnOnClickListener(View.OnClickListener onClickListener);

	void setResultBtnOnClickListener(View.OnClickListener onClickListener);

	void setBoostUseGoldBtnOnClickListener(View.OnClickListener onClickListener);

	void setBoostBtnOnClickListener(View.OnClickListener onClickListener);

	void updateBoostInfo(SeigeBoostModelData data);

	void updateTeamInfo(SeigeTeamInfo data);

	int getCityId();

	void setTimeUpdateTeamInfoListener(Runnable seigeMessage);

	void boostFull();

}
