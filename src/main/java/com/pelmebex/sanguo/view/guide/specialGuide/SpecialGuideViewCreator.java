/*
 * Handles message -1702 by inflating the special guide layout, placing it as the beginners window
 * and filling it from the GuideDataRaw in the message.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;

public class SpecialGuideViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1702)
	public void guide_speical(Message msg) {
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.speical_guide, null);
		GameMain.getInstance().getGameStage().setBeginnersWindow(v);
		SpecialGuideView gv = (SpecialGuideView) v;
		GuideDataRaw guideDataRaw = (GuideDataRaw) msg.obj;
		// A null msg.obj still shows the inflated layout, just without updateGuide.
		if (guideDataRaw != null) {
			gv.updateGuide(guideDataRaw);
		}
	}
}
