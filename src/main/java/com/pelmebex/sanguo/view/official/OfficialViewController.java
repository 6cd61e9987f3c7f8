/*
 * Drives the official-rank screen. On attach it binds an inner processor to data and message
 * channels, caches the player info, and installs two button handlers. The salary button and the
 * promotion button each check local player state before sending a server request. Each request
 * waits for a fixed reply id (11601 or 11600), and those replies come back through the processor's
 * bound handlers, which refresh the view and show toasts or award dialogs. Detaching unbinds
 * everything, so the processor only reacts while the view is on screen.
 */
package com.pelmebex.sanguo.view.official;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class OfficialViewController extends
		GameViewControllerBase<IOfficialView> {

	public OfficialViewController(IOfficialView iv) {
		super(iv);
	}

	public static final String TAG = OfficialViewController.class
			.getSimpleName();
	/**
	 * Field initializers run in textual order, so the processor must be created before the
	 * BindManager that is built around it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewDetachedFromWindow() {
		// Drops every data and message binding, so replies arriving after the view leaves the
		// window no longer call into it.
		_bindManager.unbindAll();
	}

	PlayerInfoData playData = null;

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Both click handlers and the level-up reply read this reference, so it is set here before
		// any listener is installed.
		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		super.onViewAttachedToWindow();

		GameModel.getInstance().getModelDataRoot()
				.getKingOffcialRankList();

		// 领取俸禄
		getViewInterface().setOffGetSalaryBTListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When salary was already drawn, only a tip is shown and no request goes out.
				if (playData.isDrawedSalary()) {
					getViewInterface().setGetSalaryTip();
				} else {
					// Requests protocol 1601 and waits for reply 11601, which
					// receive_office_drawSalary_resp handles.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1601),
							11601);
				}

			}
		});
		// 升级
		getViewInterface().setOffPromotedBTListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Level 65 is treated as the top rank. The else branch reads row level+1, so it is
				// only reached below 65.
				if (playData.getOfficialLevel() >= 65) {
					// 已经是最高官职
					ToastMgr.getInstance().showToast("最高官职了");
					getViewInterface().setOffTip(false);

				} else {
					// Example: at level 20 this reads row 21. If the player's weiwang is 500 and
					// row 21 requires 800, a toast is shown and nothing is sent.
					OfficeRaw.OfficeLevelData officeRaws = OfficeRaw
							.getOfficeLevelDatas()[playData.getOfficialLevel() + 1];
					if (playData.getWeiwang() < officeRaws.getRequireWeiWang()) {
						ToastMgr.getInstance().showToast("威望不足");
						getViewInterface().setOffTip(false);
					} else {
						// Requests protocol 1600 and waits for reply 11600, which
						// receive_office_levelUp_resp handles.
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1600),
								11600);
					}
				}

			}

		});
	}

	/**
	 * Receives the annotated data and message callbacks. isBindValid returns true, so the bindings
	 * stay until unbindAll.
	 */
	private class BindProcessor implements IBindable {

		// ////////////////////////////////////////////////////////////////////
		// //////////////////////// 数据 绑定 START ///////////////////
		// ////////////////////////////////////////////////////////////////////

		@BindToData("kor")
		public void update_kingOffcialRankList(KingOffcialRankList oldValue,
				KingOffcialRankList newValue, Object[] locateKeys) {
			if(Log.enable)Log.e(TAG, "update_kingCompetition_offcialRank");
			if(Log.enable)Log.i(TAG, "oldValue:" + oldValue + " newValue:"
					+ newValue);
			// Any change under key "kor" refreshes the salary display; the old and new values are
			// only logged.
			getViewInterface().setOffcialSalary();
		}

		// ////////////////////////////////////////////////////////////////////
		// //////////////////////// 数据 绑定 E N D ///////////////////
		// ////////////////////////////////////////////////////////////////////

		// ////////////////////////////////////////////////////////////////////
		// //////////////////////// 消息 绑定 START ///////////////////
		// ////////////////////////////////////////////////////////////////////
		@BindToMessage(11600)
		public void receive_office_levelUp_resp(Message msg) {
			if(Log.enable)Log.e(TAG, "receive_office_levelUp_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// Element 0 is the result code. Only 0 does anything; every other code is ignored
			// without feedback.
			int result = ja.optInt(0);
			switch (result) {

			case 0:
				// 刷新官职信息
				getViewInterface().showOfficial();
				// 弹出对话框，提示升级获得的奖励。
				getViewInterface().office_levelUp_award();
				// 获得称号如果是65级 就是最厉害的称号了 报跑马灯通知
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getOfficialLevel() == 65) {
					// Reaching level 65 posts message -207 to the main thread.
					GameMain.getInstance()
							.sendMsgToMainThread(
									MessageFactory
											.creatMessage(-207));
				}
				int officialLevel = playData.getOfficialLevel();

				// Every tenth level sends that rank's name with arg1 105 to UnionLoginViewCreator.
				// For example, level 30 passes because 30>0 and 30%10==0, while level 0 is
				// excluded.
				if (officialLevel > 0 && officialLevel % 10 == 0) {
					OfficeRaw.OfficeLevelData officeRaw = OfficeRaw
							.getOfficeLevelDatas()[officialLevel];
					String officeName = officeRaw.getName();
					Message message = new Message();
					message.arg1 = 105;
					message.obj = officeName;
					UnionLoginViewCreator.getInstance().receiveMsg(message);
				}
				break;
			default:
				break;
			}
		}

		@BindToMessage(11601)
		public void receive_office_drawSalary_resp(Message msg) {
			if(Log.enable)Log.e(TAG, "receive_office_drawSalary_resp" + (msg == null));
			JSONArray ja = (JSONArray) msg.obj;
			GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				// 成功，刷新
				getViewInterface().showOfficial();
				// The silver amount is read from the view after showOfficial has refreshed it, so
				// the order of these two calls matters.
				ToastMgr.getInstance().showToast(String
						.format("领取成功，获得%s银币", getViewInterface().getSalary()));
				break;
			default:
				break;
			}
		}

		// ////////////////////////////////////////////////////////////////////
		// //////////////////////// 消息 绑定 E N D ///////////////////
		// ////////////////////////////////////////////////////////////////////

		@Override
		public boolean isBindValid() {
			return true;
		}

	}

}
