/*
 * On message -510, inflates R.layout.duel_fail as a DuelFailView and hands it to the game stage as
 * a popup window, with the flag set to true.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class DuelFailViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-510)
	public void onReceiver_BATTLE_FAIL(Message msg){
		DuelFailView duelFailView = (DuelFailView)GameMain.getInstance().getActivity()
		.getLayoutInflater().inflate(R.layout.duel_fail,null);
		GameMain.getInstance().getGameStage().setPopupWindow(duelFailView, true);
	}
	
}
