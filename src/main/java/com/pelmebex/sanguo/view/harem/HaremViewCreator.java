/*
 * Opens the harem screen as a five-tab PageCard in the main window, either for message -5200 or
 * through the static showPageCard.
 */
package com.pelmebex.sanguo.view.harem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.view.common.PageCard;

public class HaremViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-5200)
	public void onCreatRoleSuccess(Message msg) {
		// More than 3 harem action points selects the beauty_show_view tab; for example 4 opens
		// that tab, while 3 opens harem_confer.
		if (Common.getHaremActionPoints() > 3) {
			showPageCard(R.layout.beauty_show_view);
		} else {
			showPageCard(R.layout.harem_confer);
		}
	}

	public static void showPageCard(int selectLayoutId) {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		pageCard.addCard("秀女册封", R.layout.harem_confer);
		pageCard.addCard("秀女升级", R.layout.harem_showgirl_upgrade);
		pageCard.addCard("升华合璧", R.layout.harem_showgirl_incorporate);
		pageCard.addCard("微服选秀", R.layout.beauty_show_view);
		pageCard.addCard("秀女图鉴", R.layout.beauty_show_illustrated_handbook);

		// selectCard takes a layout id, so selectLayoutId is expected to be one of the five
		// layouts added above.
		pageCard.selectCard(selectLayoutId);
		GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
	}
}
