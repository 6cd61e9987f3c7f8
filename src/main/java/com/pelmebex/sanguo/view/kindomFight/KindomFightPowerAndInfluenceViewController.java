/*
 * Drives the power panel: on each attach it binds a processor, asks the server for power data, and
 * wires the help button. When the matching reply arrives, it tells the view to redraw from the
 * model. Bindings are removed on detach.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Bundle;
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

public class KindomFightPowerAndInfluenceViewController extends GameViewControllerBase<IKindomFightPowerAndInfluenceView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public KindomFightPowerAndInfluenceViewController(IKindomFightPowerAndInfluenceView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens before the request, so the 13314 reply is caught by BindProcessor below.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3314),
				13314);
		
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Help is opened by a local main-thread message carrying a Bundle whose "type"
				// entry is 13.
				Bundle b = new Bundle();
			    b.putInt("type", 13);
			    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, b));
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		// 势力数据返回后刷新界面
		@BindToMessage(13314)
		public void receiver_kindomFight_powerAndInfluence_resq(Message msg) {
			if (Log.enable)
				Log.e("GameModel", "receiver_kindomFight_powerAndInfluence_resq");
			
			// The view reads the model itself, so the message payload is not used here.
			getViewInterface().update();
		}

		/**
		 * Always valid, so the binding stays until unbindAll on detach.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
