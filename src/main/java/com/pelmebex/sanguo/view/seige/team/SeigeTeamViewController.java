/*
 * Controller for the siege team screen. On first attach it puts click handlers on the view's
 * buttons. Those clicks become server requests carrying the view's city id: leave 2803, boost 2805
 * and refresh 2806. Server replies are handled by the private BindProcessor, whose annotated
 * methods are bound through a BindManager while the view is attached and unbound on detach. Boost
 * requests are checked locally first: a non-null tag on the clicked button means boosting is full,
 * and gold or jungong below the cost stops the request with a toast.
 */
package com.pelmebex.sanguo.view.seige.team;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeBoostModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SeigeTeamViewController extends GameViewControllerBase<ISeigeTeamView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public SeigeTeamViewController(ISeigeTeamView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding on every attach and unbinding on every detach means replies only reach the view
		// while it is on screen.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		// Closing asks for confirmation first. Only the confirm button sends the leave request;
		// the window itself closes when RECEIVE_SEIGE_LEAVE_RESP gets a success status.
		getViewInterface().setCloseBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("退出战场，只要未满人都可再次入场，且鼓舞层数不变。您确定要退出吗？");
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes 12803, the code that RECEIVE_SEIGE_LEAVE_RESP is bound to.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(2803,
										getViewInterface().getCityId()), 12803);
						msgDialog.close();
					}
				});
				msgDialog.setCancel("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
					}
				});
				msgDialog.show();
			}
		});
		getViewInterface().setResultBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		getViewInterface().setBoostUseGoldBtnOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The view sets this tag once the boost total reaches 30, so a tagged button shows
				// the full state and sends nothing.
				if(v.getTag() != null)
					{
					getViewInterface().boostFull();
					return;
				}
				// The gold boost needs at least 10 gold; the request flag true marks it as the
				// gold variant.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()<10){
					ToastMgr.getInstance().showToast("金币不足");
				}
				else
				{
					if (Log.enable) {
						Log.i("seige", "seige_boost_req:"+getViewInterface().getCityId()+" true");
					}
					
					Message msg = ProtocolDefine.makeProtocolMsg(
							2805, getViewInterface().getCityId(),true);
					
					GameMain.getInstance().sendMsgToServer(msg, 12805);
				}
			}
		});
		getViewInterface().setBoostBtnOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(v.getTag() != null)
					{
					getViewInterface().boostFull();
					return;
				}
				// The plain boost needs at least 200 jungong and sends false as its flag.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong()<200){
					ToastMgr.getInstance().showToast("军功不足");
				}
				else
				{
					if (Log.enable) {
						Log.i("seige", "seige_boost_req:"+getViewInterface().getCityId()+" false");
					}
					
					Message msg = ProtocolDefine.makeProtocolMsg(
							2805, getViewInterface().getCityId(),false);
					
					GameMain.getInstance().sendMsgToServer(msg, 12805);
				}
			}
		});
		// The view runs this from its time tick; it sends a 2806 refresh with reply code 0.
		getViewInterface().setTimeUpdateTeamInfoListener(new Runnable() {
			@Override
			public void run() {
				time15secondsUpdateSeigeTeamInfo();
			}
		});
	}

	private void time15secondsUpdateSeigeTeamInfo() {
		Message msg1 = ProtocolDefine.makeProtocolMsg(2806,
				getViewInterface().getCityId());
		GameMain.getInstance().sendMsgToServer(msg1, 0);
	}
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Attacker and defender boost totals from the previous team update, kept to detect
		 * increases between refreshes.
		 */
		private int _atBoostNums=0;
		private int _dfBoostNums=0;
		@BindToMessage(-553)
		public void onFileLoadSuccess(Message msg) {
			GameMain.getInstance().getGameStage().setTeamWindow(null, true);
		}
		
		@BindToMessage(12804)
		public void seige_boostModelUpdate_resp(Message msg){
			if (Log.enable) {
				Log.i("seige", "seige_boostModelUpdate_resp:"+msg.obj);
			}
			JSONArray ja=(JSONArray)msg.obj;
			if (ja.optInt(0)==0) {
				// Element 1 holds the boost data as a JSON string, parsed with the shared Gson;
				// element 0 is the status, and 0 means success.
				SeigeBoostModelData data = AssetsFileLoader.getInstance().getGson().fromJson(ja.optString(1), SeigeBoostModelData.class);
				getViewInterface().updateBoostInfo(data);
			}
			else
			{
				Toast.makeText(GameMain.getInstance().getActivity(), "非法操作", Toast.LENGTH_LONG).show();
			}
		}
		
		@BindToMessage(12803)
		public void RECEIVE_SEIGE_LEAVE_RESP(Message msg){
			if (Log.enable) {
				Log.i("seige", "seige_boostModelUpdate_resp:"+msg.obj);
			}
			JSONArray ja=(JSONArray)msg.obj;
			if (ja.optInt(0)==0) {
				GameMain.getInstance().getGameStage().setTeamWindow(null, true);
			}
		}
		
		@BindToMessage(12806)
		public void seige_teamInfoUpdate_resp(Message msg){
			if (Log.enable) {
				Log.i("seige", "seige_teamInfoUpdate_resp:"+msg.obj.toString());
			}
			JSONArray ja=(JSONArray)msg.obj;
			if (ja.optInt(0)==0) {
				SeigeTeamInfo data = AssetsFileLoader.getInstance().getGson().fromJson(ja.optString(1), SeigeTeamInfo.class);
				getViewInterface().updateTeamInfo(data);
				int atBoostNums=0;
				int dfBoostNums=0;
				// Sums each side's per-member boost bytes. A null array counts as 0, so a missing
				// list never triggers the sound.
				if (data.getAttackerBoostNums()!=null) {
					for (byte boostNums: data.getAttackerBoostNums()) {
						atBoostNums+=boostNums;
					}
				}
				if (data.getDefenderBoostNums()!=null) {
					for (byte boostNums: data.getDefenderBoostNums()) {
						dfBoostNums+=boostNums;
					}
				}
				// The sound plays when either side's total rose since the last reply. Example:
				// attack 5 → 6 plays it, while 6 → 6 does not. The first reply with any boost also
				// plays it, since both totals start at 0.
				if (atBoostNums>_atBoostNums||dfBoostNums>_dfBoostNums) {
					GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
				}
				_atBoostNums=atBoostNums;
				_dfBoostNums=dfBoostNums;
			}
			else
			{
				Toast.makeText(GameMain.getInstance().getActivity(), "非法操作", Toast.LENGTH_SHORT).show();
			}
		}
		@BindToMessage(12805)
		public void seige_boost_resp(Message obj){
			if (Log.enable) {
				Log.i("seige", "seige_boost_resp");
			}
			JSONArray ja = (JSONArray)obj.obj;
			if (Log.enable) {
				Log.i("seige", "seige_boost_resp:"+obj.obj.toString());
			}
			// Element 0 is the status and element 1 the boost type. Types 0, 1 and 2 each play the
			// level-up sound with their own toast, −1 reports failure, and any other type shows an
			// error toast.
			int status=ja.optInt(0);
			int type=ja.optInt(1);
			if (status==0) {
				if (type==-1) {
					ToastMgr.getInstance().showToast("<font color=\"#fd2222\">鼓舞失败</font>");
				}
				else if (type==0) {
					GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
					ToastMgr.getInstance().showToast("<font color=\"#77d253\">攻击+1%</font>");
				}
				else if (type==1) {
					GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
					ToastMgr.getInstance().showToast("<font color=\"#77d253\">防御+1%</font>");
				}
				else if (type==2) {
					GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
					ToastMgr.getInstance().showToast("<font color=\"#77d253\">连胜层数+1，每5层最大连胜数+1</font>");
				}
				else
				{
					ToastMgr.getInstance().showToast("非法操作");
				}
			}
			else
			{
				Toast.makeText(GameMain.getInstance().getActivity(), "非法操作", Toast.LENGTH_LONG).show();
			}
		}
	}
}
