/*
 * Drives the popup for meeting a general during a cruise. When the view is first attached, it
 * wires the close, give-up and recruit buttons. On every attach it binds a processor for server
 * message 13503, which reports the recruit outcome, and on detach it unbinds everything. Closing
 * without recruiting goes through a confirmation dialog that can also clear the game stage's main
 * window.
 */
package com.pelmebex.sanguo.view.cruise;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class MeetGenViewController extends GameViewControllerBase<IMeetGenView>
{
	
	/**
	 * Picks how the close button behaves: when true the view closes at once, otherwise the warning
	 * dialog is shown first.
	 */
	private boolean recruited = false;
	
	//#region constructor
	public MeetGenViewController(IMeetGenView viewInterface)
	{
		super(viewInterface);
	}
	//#endregion
	
	//#region life cycle override
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
		// Registering here rather than in onViewAttachedToWindow keeps the listeners from being
		// set again on each later attach.
		dealOnClickListener();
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
		
		// Drops both bindings made in onViewAttachedToWindow, so a 13503 reply is only handled
		// while the view is attached.
		_bindManager.unbindAll();
	}
	//#region end
	
	public void dealOnClickListener(){
		getViewInterface().setCloseOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (Log.enable) Log.i("MeetGenViewController", "点击了关闭按钮");
				// Each of the three handlers first asks the view to show the general's
				// introduction if it is still flicking, and only then performs its own action.
				if(getViewInterface().getIsFlicking()){
					getViewInterface().showGenIntroduction();
				}
				if(recruited){
					getViewInterface().closeMeetGenView();
				}else{
					final MsgDialog msg = MsgDialog.getInstance();

					msg.setMessage("您还未招揽该武将，下次将跳过巡游界面先进入此界面.");
					msg.setCancel("取消");
					msg.setCloseIcon(View.GONE);
					msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								msg.close();			
								getViewInterface().closeMeetGenView();
								//同时关闭主窗口
								GameMain.getInstance().getGameStage().setMainWindow(null, false);
							}
					   });
					msg.showAuto();
				}
			}
		});
		
		getViewInterface().setGiveupOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(getViewInterface().getIsFlicking()){
					getViewInterface().showGenIntroduction();
				}
				getViewInterface().giveUpGen();
			}
		});
		
		getViewInterface().setRecruitClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(getViewInterface().getIsFlicking()){
					getViewInterface().showGenIntroduction();
				}
				getViewInterface().recruitGen();
			}
		});
	}
	
	//#region bind class object or method
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Must stay after _bindProcessor: field initializers run in declaration order, so moving this
	 * line up would pass null to BindManager.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private class BindProcessor implements IBindable
	{
		@BindToMessage(13503)
		public void receive_allow_hero_recruit_resp(Message msg)
		{
			JSONArray ja = (JSONArray)msg.obj;
			// optInt yields 0 when the first element is missing or not a number, so such a reply
			// takes the success branch. Code 0 toasts the general's name and closes the view.
			// Codes 1 and 2 toast a gold shortage and an already-recruited general. Any other code
			// gets an invalid-operation toast.
			int result = ja.optInt(0);
			if(result == 0){
				ToastMgr.getInstance().showToast(String.format("招揽成功，%s已纳入招募列表.", getViewInterface().getGenName()));
				getViewInterface().closeMeetGenView();
			}else if(result == 1){
				ToastMgr.getInstance().showToast("金币不足");
			}else if(result == 2){
				ToastMgr.getInstance().showToast("武将已招募");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@Override
		public boolean isBindValid() { return true; }
	}
	//#endregion
	
}
