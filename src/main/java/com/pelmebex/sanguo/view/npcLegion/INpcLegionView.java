package com.pelmebex.sanguo.view.npcLegion;

import android.view.View.OnClickListener;

import com.pelmebex.sanguo.model.team.TeamInfo;
import com.pelmebex.sanguo.model.team.TeamMemberInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

/**
 * NPC legion (team) window: the team list on the left, the joined team on the right; the
 * controller hands the button actions in through the setters.
 */
public interface INpcLegionView extends IGameViewBase {

	void showNpcTeamListPanel(int mapId, int corpId, ArrayList<TeamInfo> teamInfoList);

	void showInTeamPanel(int teamId, int corpId, ArrayList<TeamMemberInfo> teamMemberList);

	void setRewardJunGong(int rewardJunGong);

	void isJoin(boolean isJoin);

	/**
	 * Each setter takes a button action from the controller; the view has no handlers of its own.
	 */
	void setCreateBTOnClickListener(OnClickListener l);

	void setDisSolveBTOnClickListener(OnClickListener l);

	void setInviteBTOnClickListener(OnClickListener l);

	void setAttckBTOnClickListener(OnClickListener l);

	void setExitGroupBTOnClickListener(OnClickListener l);

	void setCloseBTOnClickListener(OnClickListener l);

	void setHelpBTOnClickListener(OnClickListener l);

	void setJoinBTOnClickListener(OnClickListener l);
}
