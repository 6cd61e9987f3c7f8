/*
 * Builds the corps page when message -302 arrives through the bind annotation. The page is a
 * PageCard whose first card is always the corps_list layout with id 1; five more cards are added
 * only when the player has a legion name.
 */
package com.pelmebex.sanguo.view.corps;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class CorpsViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		// Always true, so this binding stays active.
		return true;
	}

	@BindToMessage(-302)
	public void onCreatRoleSuccess(Message msg){
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("军团列表", R.layout.corps_list, 1,true);
		String legionName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getLegionName();
		// A null, empty or literal "null" legion name all count as no legion, and that case only
		// logs.
		if(legionName == null || legionName.equals("") || legionName.equals("null")){
			if(Log.enable){
				Log.i("legion", "军团为空");
			}
			
		}
		else{
			pagecard.addCard("军团信息", R.layout.corps_info, 3);
			pagecard.addCard("军团成员", R.layout.corps_list, 2);
			pagecard.addCard("军团科技", R.layout.corps_list, 4);
			pagecard.addCard("申请信息", R.layout.corps_list, 5);
			pagecard.addCard("军团攻城", R.layout.corps_siege_city, 6);
		}
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}
