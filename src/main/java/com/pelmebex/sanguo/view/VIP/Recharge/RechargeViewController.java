/*
 * Connects the recharge view to the game's message bus. An inner BindProcessor carries methods
 * annotated with message codes. On each attach the BindManager binds it to data and messages, and
 * on detach every binding is dropped, so handlers fire only while the view is attached. Each
 * handler logs when logging is on and forwards the message's arg1, arg2 or obj to the view. For
 * the two -350x codes it forwards the message to the union login creator instead. Provider payment
 * callbacks are translated into RechargeCardResult codes 1, 2 or 3.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

public class RechargeViewController extends GameViewControllerBase<IRechargeView> {

	/**
	 * This field must stay declared before _bindManager. Field initialisers run in textual order,
	 * so swapping them would hand the manager a null processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public RechargeViewController(IRechargeView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		//绑定到数据和消息
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		//清除绑定消息
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {

	}
	
	//数据绑定处理
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(115)
		public void RechargeGold(Message msg) {
			if(Log.enable)Log.i("TIGER","收到金币充值成功的消息："+msg.toString());
			getViewInterface().fromServerMsg(msg);
		}
		
		@BindToMessage(- 3003)
		public void ReturnChannel(Message msg) {
			if(Log.enable)Log.i("TIGER","获取通道："+msg.toString());
			// arg1 goes through as the result id. obj must be a String or the cast throws
			// ClassCastException.
			getViewInterface().upChannelList(msg.arg1, (String)msg.obj);
			
		}
		
		@BindToMessage(- 3004)
		public void ReturnPostCard(Message msg) {
			if(Log.enable)Log.i("TIGER","充值提交："+msg.toString());
			getViewInterface().PostCardReturn(msg.arg1, (String)msg.obj);
		}
		
		@BindToMessage(- 3005)
		public void ReturnAlipay(Message msg) {
			if(Log.enable)Log.i("TIGER","支付宝接口："+msg.toString());
			getViewInterface().AliPayReturn(msg.arg1, (String)msg.obj);
		}
		
		@BindToMessage(- 3006)
		public void RechargeRecord(Message msg) {
			if(Log.enable)Log.i("TIGER","收到充值记录数据："+msg.toString());
		}
		
		@BindToMessage(- 3100)
		public void ReturnOrderId(Message msg) {
			if(Log.enable)Log.i("TIGER","获得订单ID："+msg.toString());
			getViewInterface().ReturnOrderId(msg.arg1, (String)msg.obj);
		}

		@BindToMessage(- 3502)
		public void DLReturnRechargeCard(Message msg) {
			if(Log.enable)Log.i("TIGER","获得订单ID："+msg.toString());
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
		
		@BindToMessage(- 3503)
		public void DLReturnRechargeAliPay(Message msg) {
			if(Log.enable)Log.i("TIGER","获得订单ID："+msg.toString());
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
		
		@BindToMessage(- 3603)
		public void OtherReturnPay(Message msg) {
			// arg1 is the result, arg2 the gold amount and obj a String, all passed through
			// unchanged.
			getViewInterface().RechargeCardResult(msg.arg1, msg.arg2,(String) msg.obj);
		}
		
		@BindToMessage(- 3600)
		public void AlipayReturnPay(Message msg) {
			if(Log.enable)Log.i("TIGER","支付宝接口回调："+msg.toString());
			// Maps provider codes as follows: arg1 0 becomes result 2, 1 becomes result 1, and
			// anything else becomes result 3 with obj as text. Gold is always 0.
			switch(msg.arg1) {
			case 0:
				getViewInterface().RechargeCardResult(2,0);
				break;
			case 1:
				getViewInterface().RechargeCardResult(1,0);
				break;
			default:
				getViewInterface().RechargeCardResult(3,0,(String) msg.obj);
				break;
			}
		}
		
		@BindToMessage(- 3602)
		public void MMBillReturnPay(Message msg) {
			if(Log.enable)Log.i("TIGER","移动应用支付接口回调："+msg.toString());
			// The codes differ from the Alipay handler. Here arg1 1 becomes 2 and 2 becomes 1 with
			// obj, so the two switches are not interchangeable.
			switch(msg.arg1) {
			case 1:
				getViewInterface().RechargeCardResult(2, 0);
				break;
			case 2:
				getViewInterface().RechargeCardResult(1, 0,(String) msg.obj);
				break;
			default:
				getViewInterface().RechargeCardResult(3, 0,(String) msg.obj);
				break;
			}
		}
		
		@BindToMessage(- 3601)
		public void PayPalReturnPay(Message msg) {
			if(Log.enable)Log.i("TIGER","PAYPAL回调："+msg.toString());
			// Uses the same mapping as the Alipay handler, but the fallback uses the two-argument
			// overload and drops obj.
			switch(msg.arg1) {
			case 0:
				getViewInterface().RechargeCardResult(2,0);
				break;
			case 1:
				getViewInterface().RechargeCardResult(1,0);
				break;
			default:
				getViewInterface().RechargeCardResult(3,0);
				break;
			}
		}
		
		@BindToMessage(- 2203)
		public void receive_VIP_GIFT_OPEN_CHARGE(Message msg) {
			// Ignores the message contents and only calls toCharge.
			getViewInterface().toCharge();
		}
	}
}
