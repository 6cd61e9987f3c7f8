/*
 * Handles the message bound to -210 through BindToMessage. It inflates the migration layout and
 * installs it as the game stage's main window.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ForceMigrateViewCreator implements IBindable{
	public ForceMigrateViewCreator() {
		
	}
	
	@BindToMessage(-210)
	public void onReceiverPLAYER_FORCE_MIGRATE(Message msg){
		if (Log.enable)
			Log.i("choose_city", "收到消息");
		// The cast requires the layout's root element to be a ForceMigrateView.
		final ForceMigrateView v = (ForceMigrateView) (GameMain.getInstance()
				.getActivity().getLayoutInflater().inflate(
						R.layout.migrate_to_luoyang, null));
		GameMain.getInstance().getGameStage().setMainWindow(v, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
