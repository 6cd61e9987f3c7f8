/*
 * Drives the general recruit page: each time the view attaches, a private BindProcessor is
 * registered with a BindManager so that model changes under the "ge." keys and server replies
 * bound to message ids reach the view, and each detach unbinds them all. Every data callback names
 * the data set to reload through setNewData, then redraws the list, the count or both. Click
 * listeners for recruit, fire and the head button are wired only on first attach. A per-player
 * SharedPreferences key makes the three-general formation prompt appear once per account.
 */
package com.pelmebex.sanguo.view.general.recruit;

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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.List;

import org.json.JSONArray;

public class RecruitController extends GameViewControllerBase<IRecruitView> 
{
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor it later binds, so both fields must be
	 * initialised before onViewAttachedToWindow runs.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	SharedPreferences sp = PreferenceManager.getInstance();
	/**
	 * Both are fetched from the shared PreferenceManager instance at construction; the editor is
	 * used only to mark the formation prompt as shown.
	 */
	SharedPreferences.Editor ed = sp.edit();
	
	public RecruitController(IRecruitView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding is redone on every attach and undone by unbindAll on detach, so callbacks are
		// only wired while the page is on screen.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		//隐藏页面卡片下方的视图
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		//引导
		GuideManager.getInstance().triggerGuidEvent(5);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		// Unlike the bindings, these listeners are set once, on the first attach only.
		getViewInterface().setRecruitOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getViewInterface().doRecruit();   
			}
		});
		
		getViewInterface().setFireOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getViewInterface().doFire();
			}
		});
		
		//头像
		getViewInterface().doResetHead(new View.OnClickListener() {
			public void onClick(View v) {
				// Flag "402" defaults to true; when it is false, request 205 for the current
				// general is sent at once with the waiting variant of the send, and no gold check
				// is made here.
				boolean needWarning = PreferenceManager.getInstance().getBoolean("402",true);
				if(!needWarning){
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(205, getViewInterface().getGenRawId()), 10205);
				}else{
					final String askMsg = String.format("更换头像消耗10金币，要设定本头像为竞技场和个人信息面板头像么？");
					// MsgDialog is a shared instance, so its confirm and cancel labels and
					// listeners are set again here before show.
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Gold is checked against the 10-gold cost only when the player
							// confirms, using the local model value; with 9 gold the dialog closes
							// and the shortage message opens instead.
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 10 ){
								dialog.close();
								MsgDialog.getInstance().OpenMessage("金币不足!");
							}else{
								dialog.close();
								// The reply arrives as message 10205 and is handled by
								// receive_reset_role_head_resp below.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(205, getViewInterface().getGenRawId()), 10205);
							}
						}
					});
					dialog.setMessage(askMsg);
					dialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.close();
						}
					});
					dialog.show();
				}
			}
		});

	}
	

	
	/**
	 * Holds every annotated callback; isBindValid always returns true, so the bindings stay active
	 * until unbindAll.
	 */
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() 
		{ 
			return true; 
		}
		
		@BindToMessage(-4708)
		public void receive_REQ_RECRUIT_BUTTON_COORDS(Message msg) {
			// Message -4708 carries nothing used here; it only makes the view report its recruit
			// button position.
			getViewInterface().respRecruitBtnCoords();
		}
		
		@BindToData("ge.agl")
		public void update_general_activeList(GeneralList oldValue, GeneralList newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e("RecruitController", "update_general_activeList newValue.size() : " + newValue.size());
			// Replacing the whole active list reloads type 1 and redraws both the list and the
			// count.
			getViewInterface().setNewData(1);
			getViewInterface().showGenralList();
			getViewInterface().showGenralNum();
		}
		
		@BindToData("ge.crl")
		public void update_general_canRecruitList(IntegerArrayList oldValue, IntegerArrayList newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e("RecruitController", "update_general_canRecruitList ");
			
			getViewInterface().setNewData(0);
			getViewInterface().showGenralList();
		}
		
		@BindToData("ge.rgl")
		public void update_general_recruitedList(IntegerArrayList oldValue, IntegerArrayList newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e("RecruitController", "update_general_recruitedList newValue.size() : " + newValue.size());
			getViewInterface().setNewData(2);
			getViewInterface().showGenralList();
		}
		
		@BindToData("ge.gm")
		public void update_general_genNumMax(byte oldValue, byte newValue, Object[] locateKeys) {
			getViewInterface().setNewData(4);
			getViewInterface().showGenralNum();
			if(Log.enable)
				Log.e("RecruitController","update_general_genNumMax : " + (int)newValue);
		}
		
		@BindToData("ge.agl._E")
		public void update_general_activeList_E(General oldValue, General newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e("RecruitController","update_general_activeList_E");
			getViewInterface().setNewData(1);
			getViewInterface().showGenralList();
			getViewInterface().showGenralNum();
		}
		
		@BindToData("ge.rgl._E")
		public void update_general_recruitedList_E(Integer oldValue, Integer newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e("RecruitController","update_general_recruitedList_E");
				// Reloads recruited (2) and then active (1) before a single redraw of the list.
				getViewInterface().setNewData(2);
				getViewInterface().setNewData(1);
			getViewInterface().showGenralList();
		}
		
		@BindToData("ge.rdl._E")
		public void update_general_recruitedDataList_E(General oldValue, General newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e("RecruitController","update_general_recruitedDataList_E");
			// Reloads recruited data (3) and then active (1) before a single redraw of the list.
			getViewInterface().setNewData(3);
			getViewInterface().setNewData(1);
			getViewInterface().showGenralList();
		}
		
		@BindToMessage(10811)
		public void receive_recruit_recruit_resp(Message msg){
			// 征用武将
			if(Log.enable)
				Log.e("RecruitController","receive_recruit_recruit_resp");
			JSONArray ja = (JSONArray)msg.obj;
			// The reply body is a JSONArray whose first element is the result; optInt yields 0
			// when that element is missing, so an empty array takes the success path.
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				getViewInterface().showGenralList();
				getViewInterface().showGenralNum();
				List<General> activeGeneralList = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
				// Success with exactly 2 active generals sends action 0 through the game's action
				// handler, on every such reply.
				if(activeGeneralList!=null && activeGeneralList.size()==2){
					GameMain.getInstance().getTapjoyActionHandler().sendAction(0);
				}
				
				int cityRawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
				// The formation prompt is considered only in city raw id 2 with exactly 3 active
				// generals.
				if(cityRawId == 2 && activeGeneralList!=null && activeGeneralList.size() == 3){
					// The key joins the player id and a suffix, so each account on the device gets
					// its own flag; player 1001 gives "1001_showGirlForRecruit".
					String key = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "_showGirlForRecruit";
					if(sp.contains(key)){
						if(Log.enable)
							Log.i("RecruitController", "本地存过本账号信息，不弹提示");
					}else{
						final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
						girlMsg.setMessage("主公现已<font color='#ff4115'>3名武将</font>啦！武将需<font color='#ff4115'>布阵才能出战</font>哟，现在就让新武将<font color='#ff4115'>上阵</font>么？");
						girlMsg.setCancel("暂不布阵");
						girlMsg.setConfirm("进入布阵").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								girlMsg.close();
								// Confirm opens the formation page card and then posts -4720 to
								// the main thread.
								TrainCreator.showPageCards(R.layout.general_formation);
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4720));
							}
						});
						girlMsg.show();
						// The key is stored as soon as the prompt is shown, whichever button is
						// pressed, so declining does not bring it back; commit writes it
						// synchronously.
						ed.putString(key, key);
						ed.commit();
					}
				}
				
			}else if(result == 2){
				final MsgDialog msgDialog = MsgDialog.getInstance();
				// Result 2 shows a cap message: at 12 or more only the short text appears, below
				// 12 it adds how to raise the cap. Results other than 0 and 2 show nothing.
				if(getViewInterface().getMaxNumGen()>=12){
					msgDialog.setMessage("武将数已达当前最大值，无法再招募！");
					msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								msgDialog.close();
							}
					});
					msgDialog.setCancel(null);
					msgDialog.showAuto();
				}else{
					msgDialog.setMessage("武将数已达当前最大值，无法再招募！\n可通过攻打玩家、在世界投资获得威望提升官职来增加武将携带上限。");
					msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								msgDialog.close();
							}
					});
					msgDialog.setCancel(null);
					msgDialog.showAuto();
				}
			}
		}
		
		@BindToMessage(10812)
		public void receive_recruit_fire_resp(Message msg){
			// 解雇武将
			if(Log.enable)
				Log.e("RecruitController","receive_recruit_fire_resp");
			JSONArray ja = (JSONArray)msg.obj;
			// Parsed the same way as the recruit reply; 0 reloads the active and recruited data
			// and redraws the list and the count.
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				getViewInterface().showGenralList();
				getViewInterface().showGenralNum();
			}else if(result == 1){
				// 1 仓库空间不足
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("当前仓库库存无法容纳下当前解雇武将卸下的装备，无法解雇武将，要进入仓库整理库存么？");
				msgDialog.setCancel("");
				msgDialog.setConfirm("整理仓库").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							msgDialog.close();
							// Confirm closes the dialog and posts -301 with the warehouse layout
							// id to the main thread.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
							
						}
				});
				msgDialog.showAuto();
			}
		}

		@BindToMessage(10806)
		public void receive_recruit_recruited_general_update_resp(Message msg){
			// 招募列表武将数据变化
			if(Log.enable)
				Log.e("RecruitController","recruit_recruited_general_update_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			// Only success reloads the recruited data and shows the info panel, passing -1 as the
			// active list type; other results are ignored.
			if(result == 0){
				getViewInterface().setNewData(3);
				getViewInterface().showGenralInfo(-1);
			}
		}
		
		@BindToMessage(10813)
		public void receive_recruit_add_general_position_resp(Message msg){
			// 提升武将携带数量
			if(Log.enable)
				Log.e("RecruitController","recruit_add_general_position_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			// Success reloads the max-count data (4) and redraws the count; other results are
			// ignored.
			if(result == 0){
				getViewInterface().setNewData(4);
				getViewInterface().showGenralNum();
			}
		}
		
		@BindToMessage(10205)
		public void receive_reset_role_head_resp(Message msg)
		{
			if(Log.enable)
				Log.e("RecruitController","reset_role_head_resp");
			
			JSONArray ja = (JSONArray) msg.obj;
			final int result = ja.optInt(0); 
			
			if (result == 0)
			{
				
				PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
				
				final MsgDialog dialog = MsgDialog.getInstance();
				// The confirm dialog is given request 406 built from the player's id, with 10403
				// as the reply id, and its buttons are relabelled after it opens. Results other
				// than 0 and -1 show nothing.
				dialog.OpenConfirm("设置成功！您的个人信息头像和群英会头像已改变", ProtocolDefine.makeProtocolMsg(406, Integer.valueOf(playerInfoData.getPlayerId())), 10403);
				dialog.setConfirm("查看");
				dialog.setCancel("返回");
			}else if (result == -1) 
			{
				ToastMgr.getInstance().showToast("更换失败");
			}
		}
	}
}
