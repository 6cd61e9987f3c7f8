/*
 * Controls the general training screen: on attach it binds an inner handler to general model data
 * and to server replies and hides the page-card views, and on detach it unbinds and restores them.
 * On first attach it shows resource info and routes each button click straight to a matching
 * action on the view, so the view performs the actions and this class only reacts to their
 * results. Handlers turn replies into reloads of type 0 data and redraws of the current general's
 * info, choosing training or rebirth mode and whether resources refresh, or into toasts and
 * dialogs on failure.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 培养
 */
public class FosterController extends GameViewControllerBase<IFosterView> {
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
		
	public FosterController(IFosterView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewAttachedToWindow() {
		// Bindings made here are undone in detach, so the handlers only run while the screen is
		// attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		GameModel.getInstance().getModelDataRoot().getGeneralModelData();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	@Override
	public void onViewFirstAttachedToWindow() {

		// Shows resource info once, before any listener is wired.
		getViewInterface().update();
		
		// Each of the six listeners set here forwards its click to the matching view action; the
		// controller keeps no state of its own.
		getViewInterface().setChangePropertyClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doChangeProperty();				
			}
			
		});
		getViewInterface().setRecoverPropertyClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doRecoveryProperty();				
			}
			
		});
		getViewInterface().setKeepPropertyClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doKeepProperty();				
			}
			
		});
		getViewInterface().setReplacePropertyClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getViewInterface().doReplaceProperty();
			}
			
		});
		getViewInterface().setReBornClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getViewInterface().doReBorn();
			}
			
		});
		
		getViewInterface().setBtnInheritOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().toInheritView();				
			}
			
		});
	}

	private class BindProcessor implements IBindable{
		
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("ge.agl")
		public void update_general_activeList(GeneralList oldValue,GeneralList newValue,Object[] locateKeys){
			if(Log.enable) Log.e("RecruitController", "general_activeList newValue.size() : " + newValue.size());
			// A replaced active list reloads type 0 data and redraws the whole list rather than a
			// single general.
			getViewInterface().setNewData(0);
			getViewInterface().showGeneralList();
		}
		@BindToData("ge.agl._E.aa")
		public void update_general_activeList_E_addAttribute(short[] oldValue,short[] newValue,Object[] locateKeys){
			if(Log.enable) Log.e("FosterController", "general_activeList_E_addAttribute ");
			int location = (Integer) locateKeys[0];
			getViewInterface().setNewData(0);
			// Location -1 with mode 1 redraws the current general in training mode without
			// refreshing resources.
			getViewInterface().showGeneralInfo(-1,1,false);
		}
		@BindToMessage(10819)
		public void receive_culture_keep_point_resp(Message msg){
			if(Log.enable) Log.e("RecruitController", "culture_keep_point_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			// Only success refreshes the view, and it uses the single-argument overload, unlike
			// the switch and roll replies.
			if(result == 0){
				getViewInterface().setNewData(0);
				getViewInterface().showGeneralInfo(-1);
			}

		}
		
		@BindToMessage(10832)
		public void receive_hero_roll_point_recover_resp(Message msg){
			if(Log.enable) Log.e("RecruitController", "hero_roll_point_recover_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			Log.e("RecruitController", "result:" + result);
			// Result 0 is success and -1 an invalid action; every other code is reported as
			// insufficient gold.
			if(result == 0){
				ToastMgr.getInstance().showToast("恢复成功");
			}else if(result==-1){
				ToastMgr.getInstance().showToast("非法操作");
			}else{
				ToastMgr.getInstance().showToast("金币不足");
			}
		}
		@BindToMessage(10818)
		public void receive_culture_switch_point_resp(Message msg){
			if(Log.enable) Log.e("RecruitController", "culture_switch_point_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().setNewData(0);
				// Unlike the roll reply below, a successful switch also refreshes resource info.
				getViewInterface().showGeneralInfo(-1,1,true);
			}

		}

		@BindToMessage(10817)
		public void receive_culture_gamble_point_resp(Message msg){
			if(Log.enable) Log.e("RecruitController", "culture_gamble_point_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().setNewData(0);
				getViewInterface().showGeneralInfo(-1,1,false);
				
			}

		}

		@BindToMessage(10828)
		public void receive_train_reborn_resp(Message msg){
			if(Log.enable) Log.e("RecruitController", "general_train_reborn_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			// Success redraws in rebirth mode 2 with resources refreshed and plays the level-up
			// sound; result 2 shows an insufficient-silver toast, and any other code, for example
			// 5, opens a dialog showing that code.
			if(result == 0){
				getViewInterface().setNewData(0);
				getViewInterface().showGeneralInfo(-1,2,true);
				GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
			}else if(result==2){
				ToastMgr.getInstance().showToast("银币不足");
			}else{
				MsgDialog.getInstance().OpenMessage(String.format("操作失败，出错代码：%s",result));

			}
		}

	}
	
}
