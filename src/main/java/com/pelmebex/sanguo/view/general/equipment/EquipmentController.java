/*
 * Drives the general-equipment screen and reacts to equip and unequip results. When the view
 * attaches, the inner BindProcessor's annotated handlers are bound to model data and messages, and
 * the stage's page-card views are hidden; when it detaches, everything is unbound and those views
 * are shown again. The needCount flag is shared between two handlers: message -1705 sets it and
 * starts the view's timer, and a change to a general's equipped list clears it once index 1 holds
 * equipment. Responses 10804 (equip) and 10805 (unequip) refresh both lists on result 0 and then
 * clear the equipment list and the general info; an equip result of 1 also opens a level dialog or
 * shows a toast.
 */
package com.pelmebex.sanguo.view.general.equipment;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class EquipmentController extends GameViewControllerBase<IEquipmentView>{
	
	// 是否需要倒计时
	private boolean needCount = false;
	
	public EquipmentController(IEquipmentView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding is redone on every attach and undone by unbindAll on detach, so the handlers
		// below only run while the view is in the window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Paired with showViewsForPageCardClose in onViewDetachedFromWindow; the two must stay
		// balanced or the stage views remain hidden.
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		
		// 查看仓库按钮
		getViewInterface().setWarehouseOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button does not open the warehouse itself; it posts message -301 to the main
				// thread with the warehouse layout id as its int argument.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
			}
		});
		
	}
	
	/**
	 * Bind Processor
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Declared after _bindProcessor because field initializers run in textual order; swapping the
	 * two would pass null to the BindManager constructor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			// Always valid, so the bindings last until unbindAll is called on detach.
			return true;
		}
		
		
		/**
		 * 盔甲动画播完后收到消息，开始倒计时
		 * @param msg
		 */
		@BindToMessage(-1705)
		public void receive_GUIDE_TO_GENERAL_EQ(Message msg){
			
			if (Log.enable) {
				Log.i("EquipmentController", "盔甲动画播完，收到消息");
			}
			
			// Order matters: the flag is set and pushed to the view before the timer starts, so
			// the view knows it is counting when the first tick arrives.
			needCount = true;
			getViewInterface().setCountWhetherTag(needCount);
			getViewInterface().startTimeTick();
			
		}
		
		/**
		 * 武将装备变化时刷新武将信息
		 */
		@BindToData("ge.agl._E.ee")
		public void update_general_activeList_E_equipment(int[] oldValue,
				int[] newValue, Object[] locateKeys){
			if (Log.enable) {
				Log.e("EquipmentController", "update_general_activeList_E_equipment ");
			}
			// The first locate key is the raw id of the general whose equipment list changed, and
			// it must be an Integer for this cast to succeed.
			int generalRawId = (Integer) locateKeys[0];
			getViewInterface().setNewData(1);
			getViewInterface().showGeneralInfo(generalRawId);
			
			int[] equipmentList = GameModel.getInstance().getModelDataRoot().getGeneralModelData().
				getActiveGeneral(generalRawId).getEquipedEquipmentIdList();
			// Index 1 of the equipped id list is checked against -1, the empty-slot value; any
			// other id ends the countdown and fires guide event 71000.
			if(equipmentList[1]!=-1){
                 
				// The guard means setCountWhetherTag(false) is sent only on the first equip after
				// the countdown started, not on every later change.
				if(needCount){
					needCount = false;
					getViewInterface().setCountWhetherTag(needCount);
				}
				
				// 盔甲装备成功，触发新手引导
				GuideManager.getInstance().triggerGuidEvent(71000);
			}
			
		}
		
		//更新数据
		@BindToMessage(10804)
		public void receive_equip_equip_resp(Message msg){
			if (Log.enable) {
				Log.e("EquipmentController", "receive_equip_equip_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			// optInt returns 0 when index 0 is missing or not a number, so a response without a
			// result code takes the success path.
			int result = ja.optInt(0);
			//0 更新武将装备数据
			if(result == 0){
			    getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				
				// 触发新手引导
				GuideManager.getInstance().triggerGuidEvent(77000);
			}
			//移除背包里的装备列表
			getViewInterface().showEquipmentList(-1);
			//移除选中装备的显示数据
			getViewInterface().showGeneralInfo(-1);
			
			// Before deciding, the dialog's cancel and confirm buttons are set up; confirm posts
			// message -705 and then closes the dialog.
			if(result == 1){//装备对话框
				final MsgDialog showDialog = MsgDialog.getInstance();
				showDialog.setMessage("武将等级不够，无法穿戴装备，是否要进入训练界面训练或突飞武将？");
				
				showDialog.setCancel("取消");
				showDialog.setConfirm("训练").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
						showDialog.close();
					}
				});
				SharedPreferences sharedPreferences = PreferenceManager.getInstance();
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// The show count is kept in shared preferences, so the limit holds across app
				// restarts.
				int openTimes = sharedPreferences.getInt("open_dialog_time", 0);
				if(Log.enable){
					Log.i("openTimes=","openTimes="+openTimes);
				}
				// The dialog appears only while the player is level 30 or below and it has been
				// shown fewer than two times; e.g. stored count 1 shows it and saves 2, and after
				// that only the toast appears.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 30 && openTimes < 2){
					showDialog.showAuto();
				    openTimes = openTimes + 1;
				    edit.putInt("open_dialog_time",	openTimes);
				    // commit writes synchronously, so the new count is saved before the handler
				    // returns.
				    edit.commit();
				    if(Log.enable){
						Log.i("openTimes=",openTimes+"");
					}
				}else{
				    ToastMgr.getInstance().showToast("武将等级不够");
				}
			}
		}
		
		//更新装备数据
		@BindToMessage(10805)
		public void receive_equip_unequip_resp(Message msg){
			
			if (Log.enable) {
				Log.e("EquipmentController", "receive_equip_unequip_resp");
			}
				JSONArray ja = (JSONArray)msg.obj;
				int result = ja.optInt(0);
				// Handled like a successful equip response, except there is no guide event and no
				// result-1 branch.
				if(result == 0){
                    getViewInterface().setNewData(1);
					getViewInterface().setNewData(2);				
				}
				//移除背包里的装备列表
				getViewInterface().showEquipmentList(-1);
				//移除选中装备的显示数据
				getViewInterface().showGeneralInfo(-1);
		}
	}
		
	
	
}
