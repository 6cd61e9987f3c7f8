/*
 * Drives a screen of stored equipment. It binds model fields and server replies so the view
 * refreshes and shows toasts, and it installs button handlers that open confirmation dialogs and
 * send sell, bind, batch-sell and buy-slot requests. On every attach, the inner BindProcessor is
 * bound to data and messages through BindManager, and on detach all bindings are dropped. The
 * button listeners are installed only once, on first attach. Each request goes out through
 * sendMsgToServerCheckWaiting with the reply code it waits for. Replies 10514 and 10519–10521 come
 * back into BindProcessor.
 */
package com.pelmebex.sanguo.view.item.warehouse;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class WareHouseViewController extends GameViewControllerBase<IWareHouseView>{
	/**
	 * This one instance is both the BindManager's constructor argument and the target of both bind
	 * calls, so its annotated methods receive the data changes and messages.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * This field is shared with the sell handler, which reassigns it and captures it in its
	 * anonymous confirm listeners.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	SharedPreferences sharedPreferences = PreferenceManager.getInstance();
	SharedPreferences.Editor edit = sharedPreferences.edit();
	public WareHouseViewController(IWareHouseView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewAttachedToWindow() {
		// Binding happens again on each attach, so it depends on unbindAll at detach to drop the
		// earlier bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
        GameModel.getInstance().getModelDataRoot().getGeneralModelData();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();		
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("eq.stc")
		public void updateStoreCapacity(byte oldValue,byte newValue,Object[] locateKeys) {
			if(Log.enable)Log.e("WareHouseViewController","updateStoreCapacity");
			getViewInterface().RefreshSpace();
		}

		@BindToData("eq.el")
		public void updateEquipmentList(EquipmentList oldValue,EquipmentList newValue,Object[] locateKeys) {
			if(Log.enable)Log.e("WareHouseViewController","updateEquipmentList");
			// A replaced list changes both the shown items and the slot count, so both views
			// refresh.
			getViewInterface().RefreshWareHouse(0);
			getViewInterface().RefreshSpace();
		}

		@BindToData("eq.el._E")
		public void updateEquipment(Equipment oldValue,Equipment newValue,Object[] locateKeys) {
			if(Log.enable)Log.e("WareHouseViewController","updateEquipment");
			int generalIndex = (Integer)locateKeys[0];
			// A change to one entry still refreshes the whole list from index 0, not just the
			// changed item.
			getViewInterface().RefreshWareHouse(0);        		 
			getViewInterface().RefreshSpace();
		}
		
		@BindToMessage(10514)
		public void BatchSell(Message msg){
			if(Log.enable)Log.e("WareHouseViewController","WareHouse_BatchSell_resp=="+msg.toString());
			// The reply is a JSONArray: element 0 is the result code and element 1 is the silver
			// gained. optInt returns 0 for a missing entry. For example, [0,1200] shows the
			// success toast with 1200, [0,0] shows the restriction toast, and [3] shows the
			// illegal-operation toast.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result==0){
				if(ja.optInt(1)<=0){
					ToastMgr.getInstance().showToast("只能卖出黄色以下并且未强化的物品");
				}else{
					ToastMgr.getInstance().showToast(String.format("批量卖出成功，获得%s银币", ja.optInt(1)));
				}
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		//装备绑定回复
		@BindToMessage(10519)
		public void Receive_equipment_bind_resp(Message msg){
			if(Log.enable)Log.e("WareHouseViewController","WareHouse_BatchSell_resp=="+msg.toString());
			// An empty array reads as 0 through optInt and is treated as success. Code 1 is a
			// plain failure, and any other code is an illegal operation.
			int result=((JSONArray)msg.obj).optInt(0);
			if(result==0){
				ToastMgr.getInstance().showToast("绑定成功");
				getViewInterface().SetBindEqTV("绑定");
				getViewInterface().setBindBtnTV("解绑");
			}else if(result==1){
				ToastMgr.getInstance().showToast("绑定失败");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		//解除绑定装备回复
		@BindToMessage(10520)
		public void Receive_equipment_quit_bind_resp(Message msg){
			if(Log.enable)Log.e("WareHouseViewController","WareHouse_BatchSell_resp=="+msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int i = ja.optInt(0);
			// Success here means the item enters the unbinding state, so the label shows
			// "unbinding" and the button offers to cancel it.
			if(ja.optInt(0)==0){
				ToastMgr.getInstance().showToast("开始解绑倒计时");
				getViewInterface().SetBindEqTV("解绑中");
				getViewInterface().setBindBtnTV("取消解绑");
			}else if(ja.optInt(0)==1){
				ToastMgr.getInstance().showToast("解除绑定失败");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		//取消解绑装备回复
		@BindToMessage(10521)
		public void Receive_equipment_cancel_quit_bind_resp(Message msg){
			if(Log.enable)Log.e("WareHouseViewController","WareHouse_BatchSell_resp=="+msg.toString());
			int result = ((JSONArray)msg.obj).optInt(0);
			if(result==0){
				// A successful cancel puts the label and button back to the same texts a fresh
				// bind sets.
				ToastMgr.getInstance().showToast("取消解绑成功");
				getViewInterface().SetBindEqTV("绑定");
				getViewInterface().setBindBtnTV("解绑");
			}else if(result==1){
				ToastMgr.getInstance().showToast("解除绑定失败");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setSellButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Level 9 or below blocks selling, so level 10 is the first level allowed to sell.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<=9){
					ToastMgr.getInstance().showToast("主城10级以上才能卖出装备");
				}else{
					final Equipment equipment = getViewInterface().getCurrentEquipment();
					// Level-1 items with color 2 or below are sold at once, with no dialog.
					// Request 503 carries the item id and waits for reply 10503.
					if(equipment.getLevel()<=1&&equipment.getEquipmentRaw().getColor()<=2){
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(503, equipment.getId()), 10503);
						getViewInterface().changeFlicker();
					}else{
						/**装备锁状态（0未锁，1锁定，2解锁中）*/
						if(equipment.getLockstate()==1 || equipment.getLockstate()==2){
							MsgDialog.getInstance().OpenMessage("此装备已被绑定，暂时无法卖出/降级。要出售/降级此装备，请先解绑。解绑需48小时。");
						}else{
							// The confirm button posts message -4901 to the main thread. The
							// return keeps the sell dialog below from replacing this one on the
							// same shared dialog.
							if(equipment.getMountLevel()>0){
								dialog = MsgDialog.getInstance();
								dialog.setMessage("该装备已镶嵌战魂，请拆卸后卖出。");
								dialog.setCancel("取消");
								dialog.setConfirm("去拆卸")
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4901));
										dialog.close();
									}
								});
								dialog.showAuto();
								return;
							}
							// In the templates, %1$s is the hex color, %2$s the name and %3$s the
							// price. The first template uses no price, so the extra argument is
							// ignored.
							String message = "确认要卖出<font color=\"#%1$s\">%2$s</font>？";
							if(equipment.getLevel()>1){
								message = "确认要将<font color=\"#%1$s\">%2$s</font>降到1级并卖出么？该装备<font color=\"#FF0000\">降到1级</font>并可获得<font color=\"#%1$s\">%3$s</font><font color=\"#%1$s\">银币</font>，卖出装备后无法找回！";
							}
							// toHexString of an ARGB int, with the first two hex digits dropped,
							// leaves RRGGBB for the font tag. For example, 0xFFAA3300 becomes
							// "ffaa3300" and then "aa3300".
							String color = Integer.toHexString(equipment.getEquipmentRaw().getEquipmentColor()).substring(2);
							int sellprice = getViewInterface().getCurrentEquipment().getEquipmentRaw().getSellPrice();
							double total = 0.0d;
							// 每级强化费用按八成返还
							for(int i=0;i<equipment.getLevel();i++){
								total += equipment.getPrice(i)*0.8d;
							}
							sellprice += (int)total;
							message = String.format(message,color,equipment.getName(),sellprice);
							// Colors below 4 get a plain confirm. Higher colors must type a
							// keyword before the sale goes through.
							if(equipment.getEquipmentRaw().getColor()<4){
								dialog.setMessage(message);
								dialog.setEditText(null);
								dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(503, equipment.getId()), 10503);
										getViewInterface().changeFlicker();
										dialog.close();
									}
								});
							}else{
								message = "将该装备降到1 级并卖出可获得<font color=\"#FFFF00\">%3$s</font><font color=\"#FFFF00\">银币</font>,这是一件贵重道具，请输入中文“<font color=\"#FFFF00\">卖</font>”或者拼音“<font color=\"#FFFF00\">mai</font>”确认卖出";
								// This template uses only %3$s, so the price is the only argument
								// that shows; the color and name go unused.
								message = String.format(message,"#FFFF00",equipment.getName(),sellprice);
								dialog.setMessage(message);
								dialog.setEditText("");
								dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The input is trimmed and must equal "卖" or "mai"
										// exactly, so "MAI" or any other text cancels with a
										// toast. The dialog closes in both branches.
										String sellcode = dialog.getEditString();
										sellcode = sellcode.trim();
										if("卖".equals(sellcode)||"mai".equals(sellcode)){
											GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(503, equipment.getId()), 10503);
											getViewInterface().changeFlicker();
											dialog.close();
										}else{
											ToastMgr.getInstance().showToast("输入有误，卖出取消");
											dialog.close();
										}
									}
								});
							}
							dialog.showAuto();
						}
					}
				}
			}
		});	
		
		getViewInterface().setDemoteButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Equipment equipment = getViewInterface().getCurrentEquipment();
				// The button's current text chooses the action. "领取" sends request 506 and waits
				// for 10506. "批量卖出" opens a confirm that sends 512 with no id and waits for 10514,
				// which BatchSell handles. Any other text does nothing.
				if(((Button)arg0).getText().toString().equals("领取")){
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(506, equipment.getId()), 10506);
					getViewInterface().changeFlicker();
				}else if(((Button)arg0).getText().toString().equals("批量卖出")){
			    		String message = "  您确定卖出所有<font color=\"#FFFF00\">黄色品质以下</font>并且\n<font color=\"#FFFF00\">未强化、未镶嵌战魂</font>的装备吗？";
			        	final MsgDialog batchSellMsg = MsgDialog.getInstance();
			        	batchSellMsg.setMessage(message);
			        	batchSellMsg.setConfirm("").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(512), 10514);
								getViewInterface().changeFlicker();
								batchSellMsg.close();
							}
						});
			        	batchSellMsg.showAuto();
				}
			}
		});
		
		getViewInterface().setBindingButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//锁定状态：0未锁，1锁定，2解锁中
				final MsgDialog msg = MsgDialog.getInstance();
				final Equipment equipment = getViewInterface().getCurrentEquipment();
				if(Log.enable)Log.i("binding","controller装备绑定状态:"+equipment.getLockstate()+"装备解绑时间:"+equipment.getLockTime());
				String s = "";
				// States other than 0 or 1 get the unbinding-in-progress text.
				if(equipment.getLockstate()==0){
					s="绑定不影响装备的任何属性效果，但可防止装备误出售或被盗号玩家恶意卖出，解除绑定需要48小时。确认现在绑定装备么?";
				}else if(equipment.getLockstate()==1){
					s="解除绑定后装备才可出售，解除绑定需要48小时，确认现在解绑装备吗?";
				}else{
					s="装备当前解绑中，需要中止解绑吗？中止解绑后再次解绑仍然需要48小时.";
				}
				msg.setMessage(s);
				// The lock state is captured when the dialog opens, so confirm acts on the state
				// the message described. Codes 517, 518 and 519 match replies 10519, 10520 and
				// 10521 above. A state outside 0–2 sends nothing but still closes the dialog.
				final int bindLockState = equipment.getLockstate();
				msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(bindLockState==0){
							//绑定
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(517, equipment.getId()), 10519);
						}else if(bindLockState==1){  
							//解除绑定
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(518, equipment.getId()), 10520);
						}else if(bindLockState==2){ 
							//取消解绑
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(519, equipment.getId()), 10521);
						}
						msg.close();
					}
				});
				msg.showAuto();
			}
		});
		
		getViewInterface().setBuySpaceButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final MsgDialog buyMsg = MsgDialog.getInstance();
				// A capacity of 50 or more blocks buying, so the largest reachable count through
				// this button is 50.
				if(GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreCapacity()>=50){
					ToastMgr.getInstance().showToast("仓库位最多只能50个");
				}else{
					String message = "确认要花费<font color=\"#FFFF00\">%s金币</font>购买1个仓库位置？";
					// The gold price comes from Common.getBuySpacePrice and is formatted into the
					// confirmation text.
					buyMsg.setMessage(String.format(message, Common.getBuySpacePrice()));
		            buyMsg.setConfirm("").setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	// Unlike the other handlers, this one calls changeFlicker before the
		                	// request is sent.
		                	getViewInterface().changeFlicker();
		                    GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(505), 10505);
		                    buyMsg.close();
		                }
		            });
					buyMsg.showAuto();
				}
			}
		});
		getViewInterface().setWarehouse_to_equipOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button only calls ActiveConstant.sendMsgByIndex with index 19.
				ActiveConstant.sendMsgByIndex(19);
			}
		});
	}


	
}
