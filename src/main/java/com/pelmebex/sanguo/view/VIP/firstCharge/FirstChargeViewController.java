/*
 * Controller for FirstChargeView. When the view attaches, it binds its processor and requests the
 * gift info with 3200. The 13200 reply drives initUI, and the 13201 reply to a claim either greys
 * the button and announces the reward, or shows a toast for the error code.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class FirstChargeViewController extends
		GameViewControllerBase<IFirstCharge> {
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the request is sent, so the 13200 reply has a handler when it
		// arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 发送首充信息请求
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(3200),
				13200);
	}

	public FirstChargeViewController(IFirstCharge viewInterface) {
		super(viewInterface);
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(13200)
		public void onReceiver_get_charge_gift_info_resp(Message msg) {
			JSONArray responseData = (JSONArray) msg.obj;
			// Index 1 holds a JSON array of booleans, and only its first element is read; an empty
			// array would fail on boxArray[0].
			String json = responseData.optString(1);

			// boolean[0]：是否可领取大礼包
			boolean[] boxArray = GameModel.getGson().fromJson(json,
					boolean[].class);
			getViewInterface().initUI(boxArray[0]);
		}

		@BindToMessage(13201)
		public void onReceiver_get_charge_gift_resp(Message msg) {
			JSONArray rsultMsg = (JSONArray) msg.obj;
			String rewardMsg = "200金币，100000银币，蝉儿.";
			
			// Code 0 means success. Codes 1 and 2 have their own toasts, and any other value falls
			// through to the generic one.
			if (rsultMsg.optInt(0) == 0) {
				getViewInterface().setBtnDowm();
				MsgDialog.getInstance().OpenMessage(
						String.format(
								"恭喜您领取了<font color=\"#d97122\">VIP%1$s</font>礼包，获得了%2$s",
								rsultMsg.optString(1),
								"<font color=\"#ffd801\">" + rewardMsg
										+ "</font>"));
				// The -2206 message goes to the main thread only on success.
				GameMain.getInstance()
						.sendMsgToMainThread(
								MessageFactory
										.creatMessage(-2206));
			} else if (rsultMsg.optInt(0) == 1) {
				ToastMgr.getInstance().showToast("您已领取过该宝箱");
			} else if (rsultMsg.optInt(0) == 2) {
				ToastMgr.getInstance().showToast("您等级不够");
			} else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}

	/**
	 * These initializers run in textual order, so _bindProcessor already exists when the
	 * BindManager is built from it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
}
