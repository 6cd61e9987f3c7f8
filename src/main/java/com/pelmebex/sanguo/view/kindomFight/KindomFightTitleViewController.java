/*
 * Handles the kingdom title form. Pressing confirm shows a dialog quoting the entered title, and
 * confirming in that dialog validates the title and sends protocol 3307 carrying it. The server
 * reply 13307 reaches the bound processor. A result of 0 closes the child window and sends 3311.
 * Bindings are added on each attach and removed on detach.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 功能：势力称号设置界面ViewController类
 */
public class KindomFightTitleViewController extends GameViewControllerBase<IKindomFightTitleView> {
	private static final String TAG = KindomFightTitleViewController.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager   _bindManager = new BindManager(_bindProcessor);
	private MsgDialog dialog = MsgDialog.getInstance();
	public KindomFightTitleViewController(IKindomFightTitleView viewInterface) {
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
		
		getViewInterface().setConfirmButtonOnClickListener(new View.OnClickListener() { //确定

			public void onClick(View v) {
				// The title is read once per click, so the dialog text and the value sent are the
				// same string even if the input changes while the dialog is open.
				final String title = getViewInterface().getTitle();
				dialog.setMessage(String.format("您是否要以“%1$s”作为国号？", title));
				dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						dialog.close();
						boolean isChinese = false;
						// Compares the byte count in the platform charset with the char count; any
						// multi-byte char makes them differ. Under UTF-8, "abc" gives 3 and 3
						// (rejected), "蜀" gives 3 and 1 (accepted), and "蜀a" also passes. An empty
						// title gives 0 and 0 (rejected).
						if(title.getBytes().length != title.length()) {
							isChinese = true;
						}
						boolean isDisableName = false;
						// Exact, case-sensitive match against each listed name.
						for(int i = 0; i < KindomFightConstant.disableNames.length; ++ i){
							if(KindomFightConstant.disableNames[i].equals(title)){
								isDisableName = true;
								break;
							}
						}
						
						// The title is sent only if it passes both checks; otherwise only a toast
						// is shown.
						if(! isDisableName && isChinese ){
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3307, title), 13307);
						}else {
							ToastMgr.getInstance().showToast("您输入的国号不是汉字或不符合规定");
						}
					}
					
				});
				dialog.setCancel("取消");
				dialog.showAuto();
			}
			
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(13307)
		public void receiver_kindomFight_setKindomName_resp(Message msg) {
			if(Log.enable)
				Log.e(TAG, "receiver_kindomFight_setKindomName_resp");
			
			JSONArray ja = (JSONArray)msg.obj;
			// optInt yields 0 when the first element is missing or not a number, and the code
			// handles that like a result of 0.
			int result = ja.optInt(0);
			if(Log.enable)
				Log.d(TAG, "result[" + result + "]");
			
			// Any result other than 0 leaves the window open and sends nothing.
			if(result == 0){
				//关闭子窗口
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311), 13311);
			}
		}
	}
}
