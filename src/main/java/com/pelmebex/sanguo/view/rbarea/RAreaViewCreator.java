/*
 * Handles message -50 by inflating the lower_right_corner layout without a parent and adding it to
 * the game stage's right-bottom buttons container.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class RAreaViewCreator implements IBindable {

	@BindToMessage(-50)
	public void onCreatRoleSuccess(Message msg) {
		
		View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.lower_right_corner, null);
		
		GameMain.getInstance().getGameStage().addToRightBottomButtonsContainer(v);
	}
	
	@Override
	public boolean isBindValid(){
		return true;
	}
}
