/*
 * Drives BossView. On first attach it wires the four buttons; on every attach it binds its inner
 * processor to incoming messages and asks the server (4001) for the boss's current kill counters.
 * The processor turns reply 14001 into initChangeAbleData. It turns attack reply 14000 into a
 * closed window, a toast, or a prompt to confirm and resend. It opens the kill-ranking page on
 * message -502. Detaching calls unbindAll, pairing the binding done on each attach.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BossViewController extends GameViewControllerBase<IBossView> {
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	public BossViewController(IBossView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		// The bind manager wraps the same processor that is later passed to both bind calls.
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		// Listeners are set only on the first attach, so they are not added again when the view is
		// reattached.
		setOnclickListeners();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The request is sent after binding, so the 14001 reply already has a handler.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(4001, getViewInterface().getBossID()), 14001);
		GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			openRankListView();
		}
		
		@BindToMessage(14000)
		public void receive_boss_attack_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.i("BossViewController", "boss_attack_resp_resultCode=" + resultCode);
			}
			// Code 0 clears the main window, the same call the close button makes. Codes 1, 2, 3,
			// 5 and 6 show specific toasts; 4 and any other code fall to the generic "非法操作" toast.
			if (resultCode == 0) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}else if (resultCode == 1) {
				ToastMgr.getInstance().showToast("未打败前提部队");
			} else if (resultCode == 2) {
				ToastMgr.getInstance().showToast("军令CD未冷却");
			} else if (resultCode == 3) {
				ToastMgr.getInstance().showToast("军令不足");
			} else if (resultCode == 5) {
				ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
			} else if (resultCode == 6) {
				ToastMgr.getInstance().showToast("兵力空虚");
			} else if (resultCode == 7) {
				// Code 7: confirming resends the attack with false; the other button posts message
				// -651 to the main thread instead of attacking.
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
				dialog.setConfirm("出战").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.close();
						getViewInterface().doAttack(false);
					}
				});
				dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
						dialog.close();
					}
				});
				dialog.showAuto();
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(14001)
		public void receive_boss_info_update_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.i("BossViewController", "boss_info_update_resp_resultCode=" + resultCode);
			}
			// A non-zero code is ignored, and the view keeps its previous text.
			if (resultCode == 0) {
				// optInt yields 0 for a missing or non-numeric element, so absent counters read as
				// 0.
				int bossIsKilledTimes = ja.optInt(1); //攻破的次数
				int iKillBossTimes = ja.optInt(2);
				int myRankings = ja.optInt(3); //我攻击的排名,没有攻击为-1
				getViewInterface().initChangeAbleData(bossIsKilledTimes, iKillBossTimes, myRankings);
			}
		}
	}
	
	/**
	 * Builds a one-tab page card with the ranking layout under id 1, selects it and installs it as
	 * a child window. It then posts the boss data map as message -402.
	 */
	public void openRankListView(){
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("击杀榜", R.layout.boss_rankling_list, 1);
		pagecard.selectCard(1);
		pagecard.setPageCardType(1);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-402, getViewInterface().getBossData()));
	}
	
	public void setOnclickListeners(){
		getViewInterface().setAttackBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().dealAttack();
			}
		});
		getViewInterface().setRankingListBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRankListView();
			}
		});
		getViewInterface().setCloseBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Log.enable) {
					Log.i("BossView", "关闭按钮");
				}
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		getViewInterface().sethelpBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Help posts message -3900 with type 16 in its bundle.
				Bundle bundle = new Bundle();
				bundle.putInt("type", 16);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900,bundle));
			}
		});
	}
}
