/*
 * Builds the arena section's tabbed page and installs it as the main window, either when message
 * -3700 arrives or when other code calls showQuestPagecard. Both paths add the same four tabs in
 * the same order, and the kingdom tab is included only when the player's kingdom id is not -1.
 */
package com.pelmebex.sanguo.view.arena;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class ArenaViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/**
	 * Tab ids are fixed at 1 to 4 and tab 1 is selected; skipping the kingdom tab does not
	 * renumber the rest, so cruise stays 3.
	 */
	@BindToMessage(-3700)
	public void onCreate(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("群英会", R.layout.arena, 1);
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1) {
			pagecard.addCard("国家", R.layout.kingcompetition, 2);
		}
		pagecard.addCard("巡游", R.layout.cruise, 3);
		pagecard.addCard("声望兑换", R.layout.cruise_reputation_view, 4);
		pagecard.selectCard(1);
		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
	
	/**
	 * Flags the tab whose layout equals cardResId, selects cardResId, and returns the page so the
	 * caller can keep working with it.
	 */
	public static PageCard showQuestPagecard(int cardResId) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("群英会", R.layout.arena, cardResId == R.layout.arena);
		
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1) {
			pagecard.addCard("国家", R.layout.kingcompetition, cardResId == R.layout.kingcompetition);
		}
		pagecard.addCard("巡游", R.layout.cruise, cardResId == R.layout.cruise);
		pagecard.addCard("声望兑换", R.layout.cruise_reputation_view, cardResId == R.layout.cruise_reputation_view);
		
		pagecard.selectCard(cardResId);
		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		
		return pagecard;
	}
}
