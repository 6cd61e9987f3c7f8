/*
 * Routes the messages for loading a battle replay. -550 asks MultiFightResourceMgr to load a
 * battle by id. -553 builds a MultiFightView on the stage and starts it with the manager's current
 * data. -554 hides the waiting panel, shows a failure notice and sends -551. The battle id travels
 * in msg.obj and the direct-result flag in arg1, where any nonzero value means true.
 */
package com.pelmebex.sanguo.view.multiFight;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightResourceMgr;

public class MultiFightViewCreator implements IBindable {
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-550)
	public void onShowMultiFight(Message msg){
		String battleId=(String) msg.obj;
		boolean isDirectShowResult=msg.arg1==0?false:true;
		MultiFightResourceMgr.getInstance().loadMultiFightData(battleId,isDirectShowResult,false);
	}
	
	@BindToMessage(-553)
	public void onFileLoadSuccess(Message msg){
		// During a kingdom fight (the counter is above 0), the team window is closed before the
		// battle view is set.
		if(KindomFightConstant.inKindomFight>0)
			GameMain.getInstance().getGameStage().setTeamWindow(null, false);
		String battleId=(String) msg.obj;
		boolean isDirectShowResult=msg.arg1==0?false:true;
		MultiFightView multiFightView = (MultiFightView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.multi_fight, null);
		GameMain.getInstance().getGameStage().setBattleView(multiFightView);
		// Uses whatever data the manager holds at this moment, so it relies on the load having
		// stored it first.
		multiFightView.startVideo(MultiFightResourceMgr.getInstance().getMultiFightData(), battleId,isDirectShowResult);
	}
	
	@BindToMessage(-554)
	public void onFileLoadFail(Message msg){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog.getInstance().OpenMessage("战报数据获取失败!");
		// Resources are recycled only when the manager is not in the battle scene.
		if(!MultiFightResourceMgr.getInstance().isInBattleScene){
			MultiFightResourceMgr.getInstance().recycleAll();
		}
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-551));
	}

}
