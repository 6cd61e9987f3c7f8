/*
 * Handles a bound message that carries a ShowGirl. It inflates the tips layout, sets it as the
 * game stage's popup, and then fills it with that girl's data. The popup is closed by the view
 * itself when the user presses outside its card.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;

public class ShowgirlTipsCreator implements IBindable {
	public ShowgirlTipsCreator() {
	
	}

	@BindToMessage(-5206)
	public void RECEIVE_SHOWGIRL_TIPS_SHOW(Message message) {
		if (Log.enable)
			Log.e("HaremViewCreator", "RECEIVE_SHOWGIRL_TIPS_SHOW");
		// message.obj must be a ShowGirl, or this cast throws.
		ShowGirl showGirl = (ShowGirl) message.obj;
		ShowGirlTipsView view = (ShowGirlTipsView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.harem_showgirl_tips, null);
		GameMain.getInstance().getGameStage()
				.setPopupWindow(view, true);
		// The view is filled after it is set as the popup; its child fields were already bound
		// during inflation.
		view.setShowGirlInfo(showGirl);
	}

	/**
	 * Always reports the binding as valid.
	 */
	@Override
	public boolean isBindValid() {
		return true;
	}

}
