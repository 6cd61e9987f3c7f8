/*
 * Runs the gift-bag window: each time the view attaches, it binds the inner processor for data and
 * messages and installs close and claim click handlers, and on detach it unbinds everything again.
 * A claim click checks isCanGetReward first. If a claim is allowed, it posts message -4401 to the
 * main thread and sends protocol 3601 to the server, passing 13601, the same id the processor's
 * reply handler is bound to. Otherwise it shows the already-claimed toast. The reply handler reads
 * a result code and updates the view or shows that toast.
 */
package com.pelmebex.sanguo.view.giftbag;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class GiftBagViewController extends GameViewControllerBase<IGiftBagView> {

	public static final String TAG = GiftBagViewController.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor instance that is later passed to both bind
	 * calls, so one object receives both data and message callbacks.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public GiftBagViewController(IGiftBagView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs on every attach, not only the first, and is undone by unbindAll on detach,
		// so each attach-detach cycle registers the handlers once.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		getViewInterface().setOnCloseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null as the main window removes this window rather than swapping in
				// another.
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);				
			}
		});
		getViewInterface().setOnGetRewardClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local check only decides whether to contact the server; the server's result
				// code still decides whether the view switches to the claimed state.
				if (getViewInterface().isCanGetReward()) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory
									.creatMessage(-4401));
					GameMain.getInstance()
					.sendMsgToServer(
							ProtocolDefine
									.makeProtocolMsg(3601),
									13601);
				}else{
					ToastMgr.getInstance().showToast("今天奖励您已领取过了");
				}
				
			}
		});

	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@BindToMessage(13601)
		public void receiver_newcomer_gift_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_newcomer_gift_reward_resp");
			// Assumes the message carries a JSONArray; optInt(0) returns 0 for an empty array or a
			// non-numeric first element, and that value takes the success branch.
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);

			if (Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}

			// Only 0 and -1 are handled; any other result code leaves the view unchanged and shows
			// nothing.
			switch (resultCode) {
			case 0:
				getViewInterface().changeRewardGetStateIcon();
				getViewInterface().showRewardInfo();
				getViewInterface().setRewardGetState(false);
				break;
			case -1:

				ToastMgr.getInstance().showToast("今天奖励您已领取过了");
				break;
			}
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
