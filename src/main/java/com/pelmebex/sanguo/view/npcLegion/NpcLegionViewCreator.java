/*
 * Handles message -1500 by building the NPC legion screen. It inflates the `npc_legion` layout,
 * pairs the view with a new controller, and closes the main and child windows. It then installs
 * the view as the team window and calls `init` with the map id, army id and reward taken from the
 * message bundle.
 */
package com.pelmebex.sanguo.view.npcLegion;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * NPC军团界面创建逻辑
 *
 */
public class NpcLegionViewCreator implements IBindable {
	
	@BindToMessage(-1500)
	public void onCreatRoleSuccess(Message msg)
	{
		NpcLegionView nlv = (NpcLegionView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.npc_legion, null);
		NpcLegionViewController nlvController = new NpcLegionViewController(nlv);
		nlv.setController(nlvController);
		Bundle bundle = msg.getData();
		// 传过来的是地图id、兵团id和军功奖励
		int _wrapathMapId = bundle.getInt("mapId");
		// The "armyId" value is passed to `init` as the corps id.
		int _corpId = bundle.getInt("armyId");
		int _rewardJunGong = bundle.getInt("rewardJunGong");
		
		GameMain.getInstance().getGameStage().setMainWindow(null, false);
		GameMain.getInstance().getGameStage().setChildWindow(null, false); // 打开组队窗口前关闭主窗口和子窗口
		GameMain.getInstance().getGameStage().setTeamWindow(nlv, false);
		
		nlvController.init(_wrapathMapId, _corpId, _rewardJunGong);
	}
	
	@Override
	public boolean isBindValid()
	{
		return true;
	} 
}
