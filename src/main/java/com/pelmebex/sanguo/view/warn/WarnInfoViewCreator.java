/*
 * Creates the warn-info panel when message -50 arrives: the warninfo layout is inflated without a
 * parent and added to the game stage's warn-info container.
 */
package com.pelmebex.sanguo.view.warn;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class WarnInfoViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-50)
	public void onCreatRoleSuccess(Message m) {
		View v=GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warninfo, null);
		GameMain.getInstance().getGameStage().addToWarnInfoContainer(v);
	}
}
