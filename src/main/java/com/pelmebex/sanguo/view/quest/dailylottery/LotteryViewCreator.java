/*
 * On message -1201, inflates the lottery layout and shows it as a popup. Inflation runs
 * LotteryView's setup, which creates its controller.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class LotteryViewCreator implements IBindable { 
	
	@BindToMessage(-1201)
	public void onReceiver_PLAYER_LOTTERY(Message msg){
		// The cast requires the root element of the lottery layout to be a LotteryView.
		LotteryView v = (LotteryView)GameMain.getInstance().getActivity().getLayoutInflater().
						inflate(R.layout.lottery, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
