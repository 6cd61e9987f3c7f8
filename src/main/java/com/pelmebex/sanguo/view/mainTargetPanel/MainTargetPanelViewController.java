/*
 * Drives the main target panel. Each attach binds data and message handlers and sends request
 * 2500, and a successful 12500 reply rebuilds the view's list. The first attach sets the reward
 * button: in state 1 it sends 2501 with the target id, otherwise it shows a not-completed toast. A
 * successful 12501 reply reports the silver gained, rebuilds the list and, once all targets are
 * finished, closes the main window and triggers guide event 70000.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/** 
* @ClassName: MainTargetPanelViewController 
*/
public class MainTargetPanelViewController extends GameViewControllerBase<IMainTargetPanelView>
{
	//绑定管理器
	private BindProcessor		_bindProcessor = new BindProcessor();		
	private BindManager 		_bindManager = new BindManager(_bindProcessor);
	
	public MainTargetPanelViewController(IMainTargetPanelView viewInterface) 
	{
		super(viewInterface);
	}

	
	
	@Override
	public void onViewAttachedToWindow() 
	{
		super.onViewAttachedToWindow();
		//重新绑定数据
		_bindManager.bindIBindableToData(_bindProcessor);
		
		//重新绑定消息
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		//向服务器请求刷新数据消息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2500),
				12500);
	}



	@Override
	public void onViewFirstAttachedToWindow() 
	{
		super.onViewFirstAttachedToWindow();
		
		//设置领取按钮
		getViewInterface().setRewardOnClick(
				new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// State 1 is the state the view shows as claimable.
					if(getViewInterface().getTargetState()==1){
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(2501,getViewInterface().getTargetId()),
								12501);
					}else {
						ToastMgr.getInstance().showToast("目标未完成");
					}
					
				}	
			});
		
	}
	
	
	
	/**````````````````````````````````BindManager`````````````````````````````*/
	
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() 
		{
			return true;
		}
		
		
		
		@BindToMessage(12500)
		public void receive_mainTarget_update(Message msg)
		{			
			JSONArray ja = (JSONArray)msg.obj;
			// The first array element is a result code; only 0 is handled, and other codes are
			// ignored.
			int result = ja.optInt(0);
			switch(result) 
			{
			case 0://成功
			{
				getViewInterface().update_mainTargetList();						
				break;
			}
			}
		}
		@BindToMessage(12501)
		public void receive_mainTarget_reward_resp(Message msg)
		{			
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch(result) 
			{
			case 0://成功			
				// The second element is the silver amount shown.
				ToastMgr.getInstance().showToast(String.format("获得%s银币", ja.optInt(1)));
				// The list is rebuilt before the model is checked, and isFinishAll is given the
				// model itself.
				getViewInterface().update_mainTargetList();
				MainTargetModelData mMainTargetModelData=GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
				//如果全部目标完成，关闭主窗口并触发引导事件
				if(mMainTargetModelData.isFinishAll(mMainTargetModelData)){
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					GuideManager.getInstance().triggerGuidEvent(70000);
				}
				break;
			case 1:
				ToastMgr.getInstance().showToast("目标未完成");
				break;
			}
		}
	}
}
