/*
 * Controller for the tour lottery popup. It turns two server replies into calls on the
 * ITourLotteryView it was built with. The handlers sit on an inner IBindable, each tagged with the
 * message id it answers. The BindManager binds that object when the view is attached and unbinds
 * everything on detach.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourLotteryViewController  extends GameViewControllerBase<ITourLotteryView>{

	
	
	public TourLotteryViewController(ITourLotteryView viewInterface)
	{
		super(viewInterface);
	}
	
	/**
	 * Must be declared before _bindManager, which receives it in its constructor. Field
	 * initializers run in textual order, so swapping these two fields would hand the manager null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	/////////////////////////////////////////////////////////////////
	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(14801)
		public void receive_tour_activity_player_info_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
    		if(resultCode == 0){
    			JSONObject jo = ja.optJSONObject(1);
    			// The reply's element 0 is the result code and element 1 an object. When "cp" is
    			// missing or null, the cost view is left unchanged.
    			if(!jo.isNull("cp")){
    				int tourGoodsNum = jo.optInt("cp");
    				getViewInterface().showCostGoodsView(tourGoodsNum);
    			}
    		}else{
    			ToastMgr.getInstance().showToast("非法操作");
    		}
		}
		
		@BindToMessage(14802)
		public void receive_tour_get_reward_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(resultCode == 0){
				// For code 0, element 1 is the reward index and element 2 the archaeology flag.
				// Both are set on the view before startAnim is called.
				int rewardIndex = ja.optInt(1);
				boolean isGetArchaeology = ja.optBoolean(2);
				getViewInterface().setIsGetArchaeology(isGetArchaeology);
				getViewInterface().setRewardIndex(rewardIndex);
			
				getViewInterface().startAnim();
				
			}else if(resultCode == 1){
				//活动参数已改变，关闭界面
				final MsgDialog message = MsgDialog.getInstance();
				// For code 1, the dialog has only a confirm button. It closes the dialog and
				// clears both the popup and the main window, so the screen must be reopened.
				message.setMessage("活动参数已改变，请重新打开游历考古界面");
				message.setCancel(null);
				message.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						message.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
					}
				});
				message.show();
			}else if(resultCode == -1){
				// For code -1, the close button is enabled again besides the toast. Any other code
				// gets no reaction.
				ToastMgr.getInstance().showToast("非法操作");
				getViewInterface().setCloseBtnEnable(true);
			}
		}
	}
}
