/*
 * Handles guide-plot messages. When a message's arg1 is one of a fixed list of plot ids, it
 * inflates a plot view, sets it as the game stage's popup window and initializes it with that id
 * and a conflict flag.
 */
package com.pelmebex.sanguo.view.guide.plot;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class PlotCreator implements IBindable {

	@BindToMessage(-1704)
	public void receive_guide_plot(Message msg) {
		int[] play_plot = { 1003, 1006, 1012, 1014, 1016, 1019, 2004, 2005,
				2011, 2012, 2020, 2028, 2029, 3009, 3011, 3018, 3019, 4007,
				4008, 4017, 4018, 4019, 5018, 5019, 6005, 6006, 6018, 6019,
				7008, 7009, 7018, 7019, 8006, 8012, 8016, 8029, 9011, 9020,
				9029, 10006, 10021, 10029, 11006, 11018, 11029, 12006, 12013,
				12023, 12039, 13014, 13019, 13029 };
		int arg1 = msg.arg1;
		// Only an arg2 of exactly 1 marks a conflict; 0 or any other value means none.
		boolean is_conflict = msg.arg2 == 1;
		boolean tag = false;
		// Linear scan that stops at the first match. For example, arg1 2005 sets tag true, while
		// 2006 leaves it false and nothing is shown.
		for (int i = 0; i < play_plot.length; i++) {
			if (arg1 == play_plot[i]) {
				tag = true;
				break;
			}
		}
		if (Log.enable) {
			Log.i("guide_plot", "msg.arg1=" + msg.arg1);
			Log.i("guide_plot", "tag? " + tag);
		}
		if (tag) {
			PlotView mPlotView = (PlotView) GameMain.getInstance()
					.getActivity().getLayoutInflater()
					.inflate(R.layout.plot_view, null);
			GameMain.getInstance().getGameStage()
					.setPopupWindow(mPlotView, true);
			// Passes the matched id and the conflict flag to the view unchanged.
			mPlotView.initPlot(arg1, is_conflict);
		}
	};

	@Override
	public boolean isBindValid() {
		return true;
	}

}
