/*
 * Builds the arena list window with two tabs: 英雄榜 on arena_rankinglist and 名人堂 on
 * arena_celebritylist. onCreate runs on message -3701 and opens the window as the stage's child
 * window. showQuestPagecard opens it as the main window with the tab for the given layout id
 * selected, and returns it.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class ArenaListViewCreator implements IBindable{
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-3701)
	public void onCreate(Message msg){
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("英雄榜", R.layout.arena_rankinglist, 1);
		pagecard.addCard("名人堂", R.layout.arena_celebritylist, 2);
		pagecard.selectCard(1);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
		pagecard.setPageCardType(1);
	}
	
	
	public static PageCard showQuestPagecard(int cardResId) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		// Each tab is flagged by whether its layout matches cardResId, so an id matching neither
		// layout flags neither tab.
		pagecard.addCard("英雄榜", R.layout.arena_rankinglist, cardResId == R.layout.arena_rankinglist);
		pagecard.addCard("名人堂", R.layout.arena_celebritylist, cardResId == R.layout.arena_celebritylist);
		pagecard.selectCard(cardResId);
		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		return pagecard;
	}
}
