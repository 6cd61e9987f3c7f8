/*
 * Listens for message -2202 and opens the VIP privilege card with argument 10; the binding reports
 * itself valid unconditionally.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;

/**
 * ...vip礼包 弹出创建类
 *
 */
public class VipGiftBagCreator implements IBindable {

	/**
	 * 创建VIP特权礼包页面
	 * 
	 * @param msg
	 */
	@BindToMessage(-2202)
	public void RECEIVE_VIP_GIFT_BAG(Message msg) {

		VIPViewCreator.showPGcard(10);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
