/*
 * On message -651, inflates the conscription panel layout and shows it as the game stage's child
 * window, replacing any child window already shown.
 */
package com.pelmebex.sanguo.view.city;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ConscriptionViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-651)
	public void onCreatRoleSuccess(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.city_conscription_panel, null);
		GameMain.getInstance().getGameStage().setChildWindow(v, true);
	}
	
	

}
