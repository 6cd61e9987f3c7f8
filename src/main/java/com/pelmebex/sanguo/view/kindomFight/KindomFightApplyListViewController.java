/*
 * Runs the kingdom-fight apply list screen. On each attach it binds the inner BindProcessor to the
 * "kd" and "al" model data and to server replies 13301, 13300 and 13316. It then sends request
 * 3301 for the player's kingdom and wires the apply, previous and next buttons. Data changes
 * redraw the list, and a 13301 reply with result 1 re-initialises it. A successful apply or quit
 * reply sends 3311 and re-requests the list from index 0. Detaching unbinds everything, so each
 * attach binds afresh.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KindomFightApplyListViewController extends GameViewControllerBase<IKindomFightApplyListView> {
	private final static String TAG = KindomFightApplyListViewController.class.getSimpleName();
	/**
	 * Created before _bindManager so the manager can be built with it; the same object is later
	 * bound to both data and messages.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private MsgDialog dialog = MsgDialog.getInstance();
	
	public KindomFightApplyListViewController(IKindomFightApplyListView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The opening request passes start and end index 0, the same arguments the apply and quit
		// replies use when they reload.
		byte pos = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3301, pos, 0, 0),
				13301);

		getViewInterface().setApplyButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An in-list value of 0 sends the apply request (reply 13300); any other value
				// asks for confirmation first, and the dialog carries the quit request 3315 with
				// reply 13316.
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
				if (inlist == 0) {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3300),
							13300);

				} else {
					dialog.setCloseIcon(View.GONE);
					dialog.OpenConfirm("你确定要退出争霸战的报名吗", ProtocolDefine.makeProtocolMsg(3315),
							13316);
				}
			}
		});

		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				byte pos = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				int startIndex = GameModel.getInstance().getModelDataRoot().getApplyListModelData().getStartIndex();

				// Paging works in blocks of 8 aligned to multiples of 8. For example, start 16
				// steps back to 8, and start 13 is rounded down to 8; either way the end is 15,
				// inclusive.
				if (startIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} else {
					if (startIndex % 8 == 0) {
						startIndex -= 8;
					} else {
						startIndex = startIndex - startIndex % 8;
					}
					int endIndex = startIndex + 8 - 1;

					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3301, pos, startIndex, endIndex),
							13301);
				}
			}
		});
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte pos = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// As with the previous button, the end index is inclusive and is further clamped to
				// max minus 1 below.
				int startIndex = GameModel.getInstance().getModelDataRoot().getApplyListModelData().getStartIndex() + 8;
				int endIndex = startIndex + 8 - 1;
				int max = GameModel.getInstance().getModelDataRoot().getApplyListModelData().getApplyListSize();

				// With max 20 and current start 8, the new start is 16. That does not exceed 20 -
				// 4 = 16, so it stays; the end of 23 is clamped to 19. If max is a multiple of 8,
				// the last block starts at max - 8.
				if (startIndex > max
						- (max % 8 == 0 ? 8 : max % 8))
					startIndex = max
							- (max % 8 != 0 ? max % 8 : 8);

				if (endIndex > max - 1)
					endIndex = max - 1;

				// The last-page test uses the end index of the list already held, not the end just
				// computed, so a list already showing up to max - 1 yields only the toast.
				if (GameModel.getInstance().getModelDataRoot().getApplyListModelData().getEndIndex() >= max - 1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3301, pos, startIndex, endIndex),
							13301);
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		public BindProcessor() {
		}
		
		
		@BindToData("kd")
		public void update_kindomFight_kingDetail(KingDetailModelData oldValue, KingDetailModelData newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e(TAG, "update_kindomFight_applyList");

			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			
			// Ignores the king detail it receives and redraws from the apply-list model held now,
			// so a change to the king detail also refreshes the list.
			getViewInterface().updateList(GameModel.getInstance().getModelDataRoot().getApplyListModelData());
		}
		
		
		@BindToData("al")
		public void update_kindomFight_applyList(ApplyListModelData oldValue, ApplyListModelData newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e(TAG, "update_kindomFight_applyList");

			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			
			getViewInterface().updateList(newValue);
		}
		
		@BindToMessage(13301)
		public void receive_kindomFight_applyList_resp(Message msg) {
			if (Log.enable)
				Log.e("GameModel", "receive_kindomFight_applyList_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// JSONArray.optInt returns 0 when the element is missing, which counts as success in
			// the 13300 and 13316 handlers but not here, where only 1 triggers initList.
			int result = ja.optInt(0);
			if (result == 1) {
				getViewInterface().initList();
			}
		}

		@BindToMessage(13300)
		public void receiver_kindomFight_apply_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_apply_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Success is 0 for this reply, unlike 13301 where 1 is the value acted on; other
			// results do nothing.
			if (result == 0) {
				ToastMgr.getInstance().showToast("报名成功");
				//报名成功之后请求争霸战对象
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(3311),
						13311);
				
				byte pos = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(3301, pos, 0, 0),
						13301);
			}
		}
		
		@BindToMessage(13316)
		public void receiver_kindomFight_quitFromApplyList_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_quitFromApplyList_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				//退出报名成功之后请求争霸战对象
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(3311),
						13311);
				
				byte pos = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(3301, pos, 0, 0),
						13301);
				
				ToastMgr.getInstance().showToast("退出报名成功");
			}
		}

		@Override
		public boolean isBindValid() {
			// Always true, so the bindings stay in force until unbindAll on detach.
			return true;
		}

	}
}
