/*
 * Controls the lottery popup through ILotteryView and the server messages. On each attach it binds
 * the message handlers and requests the remaining draw count (3400, answered by 13400). On the
 * first attach it installs the begin listener, which sends a draw request (3401). The 13401 reply
 * starts the wheel spin. On detach it sends 3400 again and unbinds, so no replies reach a closed
 * view.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 幸运抽奖界面Controller
 */
public class LotteryViewController extends GameViewControllerBase<ILotteryView> { 
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public LotteryViewController(ILotteryView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		setAllOnClickListener();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		//请求LOTTERY_UPDATE更新
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3400), 13400);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400), 0);
		
		_bindManager.unbindAll();
	}
	
	/**
	 * 设定按钮监听器
	 */
	private void setAllOnClickListener(){
		getViewInterface().setBeginBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled before the check, which blocks repeat taps while a
				// request is in flight. With no draws left it stays disabled.
				getViewInterface().setBeginState(false);
				/**
				 * 判断是否还有抽奖机会
				 */
				if(getViewInterface().getLotteryTime()>0){
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3401), 0);
				}else{
					ToastMgr.getInstance().showToast("您的祈福次数已用完!");
				}
			}
		});
	}
	
	/**
	 * 绑定IBindable对象
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * 接收更新，成功时第二项中的ct是当前剩余的次数
		 */
		@BindToMessage(13400)
		public void receive_lottery_update_req(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			if (Log.enable)
				Log.i("lottery", "收到消息13400");
			// A result code of 0 means success, and "ct" in the second element is the remaining
			// count; other codes leave the view unchanged.
			if (ja.optInt(0) == 0) {
				int lotteryTime = ja.optJSONObject(1).optInt("ct");
				//请求到服务器上的剩余次数
				getViewInterface().initLotteryTime(lotteryTime);
			}
		}
		
		@BindToMessage(13401)
		public void receive_lottery_reward_resp(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			int index = ja.optInt(1);
			int rewardNum = ja.optInt(2);
			boolean isCritical = ja.optBoolean(3);
			// The reply layout is [code, slot index, amount, critical]. Only code 0 spins the
			// wheel; any other code shows a failure toast and leaves the begin button disabled.
			if(resultCode == 0){//如果服务器返回0，执行转盘旋转效果
				getViewInterface().setRotateEffect(index, rewardNum, isCritical);
			}else{
				ToastMgr.getInstance().showToast("祈福失败,非法操作");
			}
		}
		
	}
	
}
