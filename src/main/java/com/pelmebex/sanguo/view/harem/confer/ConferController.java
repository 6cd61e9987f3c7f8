/*
 * Handles the confer screen. On attach it binds the message processor and installs two click
 * listeners on the view. The show listener sends local message -5205 with the selected girl's id
 * to the main thread. The bind listener asks for confirmation through the shared dialog, then
 * sends request 4601 with 14601 as the expected reply. Replies 14601 and 14614 lead to toasts and
 * a bind-state refresh, while 14603 is only logged. The view's isBindClick flag sets both the
 * dialog wording and the success toast, and it is read again when the reply arrives.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ConferController extends GameViewControllerBase<IConferView> {

	private static final String TAG = ConferController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ConferController(IConferView viewInterface) {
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

		// Both listeners are set again on every attach.
		getViewInterface().setOnShowClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getViewInterface().getCurrentShowGirl() == null) {
					ToastMgr.getInstance().showToast("请选定秀女再展示");
				} else {
					// Looks up the model's ShowGirl by the id of the view's current selection, and
					// only that id goes into the message.
					ShowGirl currentShowGirl = GameModel.getInstance()
							.getModelDataRoot().getShowGirlModelData()
							.getShowGirl(getViewInterface().getCurrentShowGirl().getId());
					// The payload is the id boxed as an Integer under local message -5205.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-5205,
									(Integer) currentShowGirl.getId()));
				}
			}
		});

		getViewInterface().setOnBindClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getViewInterface().getCurrentShowGirl() == null) {
					ToastMgr.getInstance().showToast("请选定秀女再绑定");
				} else {
					String tips = null;
					String confirmText = null;
					// True gives bind wording and a bind button label, false gives unbind wording.
					// Either prompt names the girl by her raw data's color name.
					if(getViewInterface().isBindClick())
					{
						tips = String.format("是否要对%s进行绑定？", getViewInterface().getCurrentShowGirl().getShowGirlRaw().getColorName());
						confirmText = "绑定";
					}
					else
					{
						tips = String.format("是否要对%s进行解绑？", getViewInterface().getCurrentShowGirl().getShowGirlRaw().getColorName());
						confirmText = "解绑";
					}
					// MsgDialog is a single shared instance, so its message and both buttons are
					// reconfigured on every click. The final local lets the listeners close that
					// same instance.
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage(tips);
					msgDialog.setConfirm(confirmText).setOnClickListener(
						new View.OnClickListener() {
		
							@Override
							public void onClick(View v) {
								// Bind and unbind send the same request 4601 with only the girl
								// id. The id is read when confirm is pressed, so a selection
								// changed while the dialog is open is the one sent.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4601, getViewInterface().getCurrentShowGirl().getId()), 14601);
								msgDialog.close();
							}
						});
					msgDialog.setCancel("").setOnClickListener(
						new View.OnClickListener() {
		
							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
					msgDialog.showAuto();
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(14603)
		public void receive_harem_cards_canonized_resp(Message msg){
			if(Log.enable) {
				Log.e(TAG, "receive_harem_cards_canonized_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
		}
		
		@BindToMessage(14601)
		public void receive_harem_cards_bind_resp(Message msg){
			if(Log.enable) {
				Log.e(TAG, "receive_harem_cards_bind_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			// optInt yields 0 when the code is absent, which counts as success here.
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
			if(resultCode == 0)
			{
				// The toast text comes from isBindClick at reply time, not from the state when the
				// request was sent.
				if(getViewInterface().isBindClick())
				{
					ToastMgr.getInstance().showToast("绑定成功");
				}
				else
				{
					ToastMgr.getInstance().showToast("解绑成功");
				}
				// The bind state refreshes only on success, and failures show no toast.
				getViewInterface().refreshBindState();
			}
		}
		
		@BindToMessage(14614)
		public void receive_harem_cards_show_resp(Message msg){
			if(Log.enable) {
				Log.e(TAG, "receive_harem_cards_show_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
			// Code 0 toasts that the show succeeded and 1 toasts that showing is on cooldown.
			// Other codes are silent.
			if(resultCode == 0)
			{
				ToastMgr.getInstance().showToast("展示成功");
			}
			else if(resultCode == 1)
			{
				ToastMgr.getInstance().showToast("秀女展示冷却中");
			}
		}
	}
}
