/*
 * Handles message -4500 by inflating the cruise recruit layout, showing it as the stage's popup
 * window, and then initializing it with the general id carried in the message's Integer payload.
 */
package com.pelmebex.sanguo.view.cruise;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class MeetGenViewCreator implements IBindable
{
	
	@BindToMessage(-4500)
	public void onReceiver_CRUISE_MEET_GEN_SHOW(Message msg){
		MeetGenView v = (MeetGenView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.cruise_recruit_view, null);
		int genId = (Integer)msg.obj;
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
		v.initUi(genId);
	}
	
	@Override
	public boolean isBindValid()
	{
		return true;
	}
}
