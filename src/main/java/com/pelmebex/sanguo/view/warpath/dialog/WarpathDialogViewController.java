/*
 * Turns taps in the warpath army-detail dialog into attack, help and raiders actions, and handles
 * the server's reply to an attack. Each time the view is attached, the code binds a processor for
 * server messages and installs the button listeners. On detach, it unbinds everything. An attack
 * goes through optional warnings, whose display counts are kept in shared preferences per server
 * and player, and then a check on junling. After that, the request goes to the server, and the
 * 10601 reply either clears the main window or offers a choice between fighting anyway and
 * recruiting.
 */
package com.pelmebex.sanguo.view.warpath.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersView;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersViewController;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class WarpathDialogViewController extends GameViewControllerBase<IWarpathDialogView> {
	
	private static final String TAG = WarpathDialogViewController.class.getSimpleName();
	/**
	 * Receives server messages once the manager binds it; it is created together with the
	 * controller and reused on every attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Set by the attack listener just before doAttacked runs; the retry paths in the 10601 handler
	 * reuse whatever value the last attack click stored.
	 */
	private WarpathMapProgressData _mapProgressData = null;

	public WarpathDialogViewController(IWarpathDialogView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes the bindings made in onViewAttachedToWindow, so attach and detach must stay
		// paired.
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setAttackedButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The detail map holds string values; a missing "type", "mapId", "id" or
				// "rewardJunGong" makes Integer.parseInt throw, while a missing boolean key reads
				// as false.
				final HashMap<String, String> _army = getViewInterface().getDetail();
				boolean hasDefeated = Boolean.valueOf(_army.get("defeated"));
				final boolean attackableBool = Boolean.valueOf(_army.get("attackableBool"));
				final int armyType = Integer.parseInt(_army.get("type"));
				final int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				// Counts warning displays per connected server and player, so each account on each
				// server has its own counter.
				final String key = ServerInfo.connectedServerInfo.getId() + playerId + "attack_defeated_dialog_time";
				showTime = sp.getInt(key,0);
				if(Log.enable)Log.i("war","当前账号已显示重复攻击提示多少次："+sp.getInt(ServerInfo.connectedServerInfo.getId()+playerId+"attack_defeated_dialog_time",0));
				// The warning only applies to a defeated army whose type is below 3 and whose
				// mapId is below 1; every other attackable army goes straight to the attack
				// branch.
				if (hasDefeated && armyType < 3&&Integer.parseInt(_army.get("mapId"))<1) {
					final MsgShowGirlDialog askMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					askMsg.setConfirm("取消");
					askMsg.setMessage("主公，攻击敌军要<font color='#ff4115'>消耗军令</font>哟！军令<font color='#ff4115'>数量有限</font>，还是用在<font color='#ff4115'>攻击未击败的部队</font>或者<font color='#ff4115'>掉落装备的部队</font>上比较好哟!");
					askMsg.setCancel("攻击").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							askMsg.close();
							
							// Same attack sequence as the two branches below: type 3 posts -1500,
							// zero junling opens the junling prompt, otherwise the attack request
							// is sent.
							if (attackableBool) {	
							int type = Integer.parseInt(_army.get("type"));
							final int _armyId = Integer.parseInt(_army.get("id"));
							final int _mapId = Integer.parseInt(_army.get("mapId"));
							int _rewardJunGong = Integer.parseInt(_army.get("rewardJunGong"));
							final short junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
							_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);

							if (type == 3) {
								GameMain.getInstance().getGameStage().setChildWindow(null, false);
								
								final Bundle bundle = new Bundle();
								bundle.putInt("mapId", _mapId);
								bundle.putInt("armyId", _armyId);
								bundle.putInt("rewardJunGong", _rewardJunGong);
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
								
							} else if (junLing == 0) {
								buyJunLing();
							} else {
								doAttacked(_mapId, _armyId, false, true);
							}
						}
				}
					});
					
					// Shows the warning at most three times per key: the first click stores 1, the
					// next two raise it to 2 and 3, and from the fourth click on the else branch
					// attacks without asking.
					if(!sp.contains(key)){
						if(Log.enable)Log.i("war","当前账号没有记录showTime="+showTime);
						askMsg.show();
						ed.putInt(key,++showTime);
						ed.commit();
					}else if(showTime>0&&showTime<3){
						askMsg.show();
						ed.putInt(key,++showTime);
						if(Log.enable)Log.i("war","当前账号 有记录showTime="+showTime);
						ed.commit();
					}else{
						if (attackableBool) {	
							int type = Integer.parseInt(_army.get("type"));
							final int _armyId = Integer.parseInt(_army.get("id"));
							final int _mapId = Integer.parseInt(_army.get("mapId"));
							int _rewardJunGong = Integer.parseInt(_army.get("rewardJunGong"));
							final short junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
							_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);

							if (type == 3) {
								GameMain.getInstance().getGameStage().setChildWindow(null, false);
								
								final Bundle bundle = new Bundle();
								bundle.putInt("mapId", _mapId);
								bundle.putInt("armyId", _armyId);
								bundle.putInt("rewardJunGong", _rewardJunGong);
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
								
							} else if (junLing == 0) {
								buyJunLing();
							} else {
								doAttacked(_mapId, _armyId, false, true);
							}
						}
					}
				} else if (attackableBool) {
					int type = Integer.parseInt(_army.get("type"));
					final int _armyId = Integer.parseInt(_army.get("id"));
					final int _mapId = Integer.parseInt(_army.get("mapId"));
					int _rewardJunGong = Integer.parseInt(_army.get("rewardJunGong"));
					final short junLing = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
					_mapProgressData = GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(_mapId);

					// Type 3 armies close the child window and hand the ids and reward to the main
					// thread through message -1500 instead of calling doAttacked.
					if (type == 3) {
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
						
						final Bundle bundle = new Bundle();
						bundle.putInt("mapId", _mapId);
						bundle.putInt("armyId", _armyId);
						bundle.putInt("rewardJunGong", _rewardJunGong);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
						
					} else if (junLing == 0) {
						buyJunLing();
					} else {
						doAttacked(_mapId, _armyId, false, true);
					}
				}
			}
		});
		
		getViewInterface().setHelpButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 3);
				// Type 3 selects the help page shown for this dialog; buyJunLing uses 14 for the
				// junling page.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
		
		getViewInterface().setRaidersButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap<String, String> _army = getViewInterface().getDetail();
				int _mapId = Integer.parseInt(_army.get("mapId"));
				int _armyId = Integer.parseInt(_army.get("id"));
				
				// The raiders view and its controller are created fresh on each tap and wired to
				// each other before the request and display.
				RaidersView _rv = (RaidersView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_raiders, null);
				RaidersViewController rvc = new RaidersViewController(_rv);
				_rv.setController(rvc);
				
				rvc.requestRaiders(_mapId, _armyId);
				if (ClientConfig.isOver854x480()) {
				}
				GameMain.getInstance().getGameStage().setChildWindow(_rv, true);
			}
		});
	}
	
	private class BindProcessor implements IBindable {
		/**
		 * Kept as a field so the listeners of the shared MsgDialog can close it.
		 */
		MsgDialog dialog;
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(10601)
		public void receive_warpath_chanllenge_resp(Message msg) {
			if (Log.enable) Log.e("WarpathViewController", "receive_warpath_chanllenge_resp");
			// The reply payload is a JSONArray whose first element is the result code; optInt
			// yields 0 if it is absent, which counts as success.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result:" + result);
			// Success leaves the waiting panel alone and clears the main window instead; every
			// failure code hides the panel, and codes other than 0 and 7 do nothing more.
			if (result != 0) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
			switch (result) {
			case 0:
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				break;
			case 7:
				// Code 7 asks whether to fight anyway or recruit; players at level 30 or lower get
				// the girl dialog, higher levels get the shared MsgDialog with the two buttons
				// swapped.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<=30) {
					
					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					msgShowGirlDialog.setCancel("出战").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							msgShowGirlDialog.close();
							
							HashMap<String, String> _army = getViewInterface().getDetail();
							int _mapId = Integer.parseInt(_army.get("mapId"));
							int _armyId = Integer.parseInt(_army.get("id"));
							// Resends with attack true and check false so the server accepts the
							// fight this time.
							doAttacked(_mapId, _armyId, true, false);
						}
					});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							msgShowGirlDialog.close();
						
							// Message -651 opens recruitment instead of fighting.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
						}
					});
					msgShowGirlDialog.show();
				} else {
					dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v){
							HashMap<String, String> _army = getViewInterface().getDetail();
							int _mapId = Integer.parseInt(_army.get("mapId"));
							int _armyId = Integer.parseInt(_army.get("id"));
							doAttacked(_mapId, _armyId, true, false);
							dialog.close();
						}
					});
					dialog.setCancel("征兵").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
							dialog.close();
						}
					});
					dialog.showAuto();
				}
				
				break;
			}
		}
	}
	
	private void doAttacked(int _mapId, int _armyId, boolean attack, boolean check) {
		// Sends protocol 601 and waits for reply -506. The attack flag is false and the check flag
		// true on a first try; the retry after code 7 sends true and false.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(601, _mapId, _armyId, attack, check), -506);
		
		// Needs _mapProgressData set to the progress of _mapId; a null value throws here after the
		// request has already gone out.
		List<WarpathDefeatedArmyInfo> list = _mapProgressData.getDefeatedArmyInfoList();
		boolean isNewChanllenge = true;
		// A linear scan: if the army id is not yet among the defeated armies of this map, the
		// attack counts as a new challenge and -503 is posted.
		for (WarpathDefeatedArmyInfo e : list) {
			if (e.getId() == _armyId) {
				isNewChanllenge = false;
				break;
			}
		}
		
		if (Log.enable) Log.w(TAG, "isNewChanllenge : " + isNewChanllenge);
		if (isNewChanllenge) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-503));
		}
	}
	
	/**
	 * showTime, sp and ed are shared by the attack listener and buyJunLing; the one editor is
	 * reused for every write and each change is committed at once.
	 */
	int showTime;
	SharedPreferences sp = PreferenceManager.getInstance();
	SharedPreferences.Editor ed = sp.edit();
	private void buyJunLing() {
		
		short playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		
		// Below level 31, a tip is shown first; from 31 upward the purchase dialog opens directly.
		if(playerLevel < 31){
			final String jlKey = ServerInfo.connectedServerInfo.getId()+"_showGirlBuyJunling_"+playerId;
			// The stored count is narrowed to a byte; it only grows while it is below 3, so the
			// cast keeps its value.
			byte jlShowedTime = (byte)sp.getInt(jlKey,0);
			
			// This reduces to "key stored and count at least 3". Counts 0, 1 and 2 show the tip
			// and store 1, 2 and 3, so the fourth empty-junling attack goes straight to
			// buyJlDialog.
			if (sp.contains(jlKey) && (!sp.contains(jlKey) || jlShowedTime >= 3) ) { // 提示已显示3次及以上时直接弹出购买框
				buyJlDialog();
			}else{
				final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
				msg.setMessage("主公，<font color='#ff4115'>军令已耗完</font>！军令<font color='#ff4115'>每半个小时自动回复一个</font>，也有其他获得方法，可以<font color='#ff4115'>查看游戏帮助了解</font>哟。");
				msg.setCancel("我知道了");
				msg.setConfirm("查看帮助").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						msg.close();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 14);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
						
					}
				});
				msg.show();
				// The count rises as soon as the tip is shown, whichever button is then pressed.
				ed.putInt(jlKey, jlShowedTime+1);
				ed.commit();
			}
			
			return ;
		}
		buyJlDialog();
	}
	
	public void buyJlDialog() {
		// Buying is only offered from VIP level 4; lower levels get a message-only dialog with no
		// purchase action.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() >= 4) {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage("军令不足，是否购买军令？");
			dialog.setConfirm("").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Message -2201 opens the junling purchase flow on the main thread before the
					// dialog closes.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2201));
					dialog.close();
				}
				});
			dialog.showAuto();
		} else {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage("军令不足。军令每半小时回复1个，升级主城可获1个，每天在线奖励10个，VIP4级以上玩家可用金币购买。");
			dialog.showAuto();
		}
	}
}
