/*
 * Handles message -301 by building a tabbed PageCard of item pages, choosing its tabs from the
 * player's game step and level. It then selects the requested tab, installs the card as the main
 * window, and sends message -4900 when the view with id R.layout.active_item is clicked.
 */
package com.pelmebex.sanguo.view.item;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.common.PageCard;

public class ItemViewCreator  implements IBindable
{
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-301)
	public void onCreatRoleSuccess(Message msg)
	{
		int select = msg.arg1;
		// arg1 carries the layout id of the tab to open; zero or a negative value falls back to
		// the warehouse tab.
		if (select <= 0)
			select = R.layout.warehouse;
		showPageCards(select);
	}
	
	public static void showPageCards(int selectedId)
	{
		
		 PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();


		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("仓 库",R.layout.warehouse);
		pagecard.addCard("强 化",R.layout.better);
		
		// Tabs are added in order, and only some depend on progress. For example, a player at
		// level 25 with step 3000 gets warehouse, better and shop. Step 4000 also adds refine and
		// the 战魂 tab. Level 31 adds appoint before shop.
		if(playerInfoData.getGameStep() >= 4000){
        pagecard.addCard("洗炼", R.layout.refine);
		}
		if(playerInfoData.getLevel() >=31){
			pagecard.addCard("委 派", R.layout.item_appoint);

		}
		if(playerInfoData.getLevel() >=21){
	        pagecard.addCard("商 店", R.layout.item_shop);

		}
		
		int step = GameModel.getInstance().getModelDataRoot()
		.getPlayerInfoData().getGameStep();
		if(step >= 4000){
			pagecard.addCard("战魂",R.layout.active_item, R.layout.active_item);
		}
		
		
		
		pagecard.selectCard(selectedId);

		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		
		pagecard.setCardOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(v.getId() == R.layout.active_item){
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4900));
				}
			}
		});
		

		

	}

	
}
