/*
 * When message -2205 arrives, inflates the first_recharge layout as a FirstChargeView and shows it
 * as a popup; inflation runs onFinishInflate, which attaches the controller.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class FirstChargeViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-2205)
	public void RECEIVE_VIP_GIFT_BAG(Message msg) {
		FirstChargeView vipView = (FirstChargeView) GameMain.getInstance().getActivity()
		.getLayoutInflater().inflate(R.layout.first_recharge, null);
	GameMain.getInstance().getGameStage().setPopupWindow(vipView, true);
	}
}
