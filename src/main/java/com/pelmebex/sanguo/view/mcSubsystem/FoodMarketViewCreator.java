/*
 * Responds to message -603 by building a page-card window for the castle screens. Cards are added
 * in a fixed order, each behind a player-level or building-level threshold, then one is selected
 * and the window is set as the main window.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens the main castle page cards once role creation succeeds, with the food market card
 * selected when the player's level shows it, else the tax card.
 */
public class FoodMarketViewCreator implements IBindable
{
	@Override
	public boolean isBindValid ()
	{
		return true;
	}
	
	@BindToMessage(-603)
	public void onCreatRoleSuccess (Message msg)
	{
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		// The level-12 test matches the gate on the food card below, so the selected id always
		// names a card that was added.
		showPageCards(level >= 12 ? R.layout.mcsubsystem_foodmarket : R.layout.mcsubsystem_tax);
	}
	
	/**
	 * selectedCardId should be the layout id of a card added here; only the tax card is added at
	 * every level.
	 */
	public static void showPageCards(int selectedCardId)
	{
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		pagecard.addCard("征 收", R.layout.mcsubsystem_tax);
		if (level >= 21)
		{
			pagecard.addCard("升 官", R.layout.mcsubsystem_official);
		}
		if (level >= 34)
		{
			pagecard.addCard("生 产", R.layout.mcsubsystem_workshop);
		}
		if (level >= 12)
		{
			pagecard.addCard("粮 食", R.layout.mcsubsystem_foodmarket);
		}
		// The trade card depends on the building with id 15 reaching level 61, not on player
		// level.
		if (GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(15) >= 61)
		{
			pagecard.addCard("贸 易", R.layout.mcsubsystem_business);
		}
		
		pagecard.selectCard(selectedCardId);
		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}
