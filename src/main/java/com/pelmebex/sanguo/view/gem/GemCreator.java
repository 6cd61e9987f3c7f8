/*
 * Opens the gem window. Two handlers, bound to messages by @BindToMessage, each build a four-tab
 * PageCard for split, merge, mount and exchange, and differ only in which tab starts selected. The
 * constants serve as the tab ids passed to addCard and selectCard.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class GemCreator implements IBindable {
	public static final int SPLIT = 1;//分解
	public static final int MERGE = 2;//合成
	public static final int MOUNT = 3;//镶嵌
	public static final int EXCHANGE = 4;//兑换

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-4900)
	public void gemShow(Message msg){
		showPageCards(SPLIT);
	}
	@BindToMessage(-4901)
	public void gemShowById(Message msg){
		showPageCards(MOUNT);
	}
	
	public static void showPageCards(int id){
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("分解", R.layout.gem_split, SPLIT);
		pagecard.addCard("合成", R.layout.gem_merge, MERGE);
		pagecard.addCard("镶嵌", R.layout.gem_mount, MOUNT);
		pagecard.addCard("兑换", R.layout.gem_exchange, EXCHANGE);
		pagecard.selectCard(id);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	
	
}
