/*
 * Inflates the formation layout without a parent and installs it as the game stage's main window;
 * its bind validity check always returns true.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class FormationCreator implements IBindable {

	public void onCreatRoleSuccess(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_formation, null);
		GameMain.getInstance().getGameStage().setMainWindow(v, true);	
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
