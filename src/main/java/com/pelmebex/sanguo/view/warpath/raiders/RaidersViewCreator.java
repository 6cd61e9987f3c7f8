/*
 * On message -2400, clears the current scene, inflates the warpath_raiders layout and switches to
 * it; the layout's root must be a RaidersView for the cast.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class RaidersViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-2400)
	public void onEnterRaidersScene(Message msg) {
		GameMain.getInstance().getGameStage().switchScene(null);
		
		RaidersView _rv = (RaidersView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_raiders, null);
		GameMain.getInstance().getGameStage().switchScene(_rv);
	}
}
