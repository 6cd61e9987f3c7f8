/*
 * Handles message -1701 by inflating the guide box layout, wiring a new GuideRewardController to
 * it and placing it as the beginners window.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;

public class GuideRewardCreator implements IBindable {
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1701)
	public void guide_open_box(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.guide_box, null);
		GuideRewardView gv = (GuideRewardView) v;
		// msg.obj must be an Object[] holding the GuideRewardRaw at 0, the GuideDataRaw at 1 and
		// the open flag as a Boolean at 2.
		Object[] obj=(Object[]) msg.obj;
		GuideRewardController guideRewardController = new GuideRewardController(
				gv);
		guideRewardController.setArgInfo((Boolean) obj[2],(GuideRewardRaw) obj[0], (GuideDataRaw) obj[1]);	
		gv.setGetRewradInfo(((GuideRewardRaw) obj[0]).Progress);
		gv.setController(guideRewardController);
		gv.setVisiblity((Boolean) obj[2]);
		gv.setRlBoxlayoutVisiblity(true);
		// The view is fully set up before it is handed to the game stage.
		GameMain.getInstance().getGameStage().setBeginnersWindow(v);
	}
}
