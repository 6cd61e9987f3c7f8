/*
 * Builds the general-management page as a tabbed PageCard and shows it as the main window, either
 * directly from the static showPageCards or from two message handlers bound through IBindable.
 * Which tabs exist depends on player progress, and the layout passed in is then selected.
 */
package com.pelmebex.sanguo.view.general.train;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class TrainCreator implements IBindable {
	
	public TrainCreator() {
		
	}
	
	@BindToMessage(-705)
	public void onCreatRoleSuccess(Message msg) {
		showPageCards(R.layout.general_train);
	}

	@BindToMessage(-703)
	public void onSoldier_recruit_show(Message msg) {
		showPageCards(R.layout.general_recruit);
	}

	public static void showPageCards(int selectedId) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		int JJCid = 8;
		int JJClevel = GameModel.getInstance().getModelDataRoot()
				.getMainCastleModelData().getBuildingLevelById(JJCid);
		pagecard.addCard("训 练", R.layout.general_train);
		pagecard.addCard("装 备", R.layout.general_equipment);
		// Recruit and formation tabs are added only at game step 400 or more, and the science tab
		// only when the building with id 8 is at level 1 or above.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 400) {
			pagecard.addCard("招 募", R.layout.general_recruit);
			pagecard.addCard("布 阵", R.layout.general_formation);
		}
		if (JJClevel >= 1) {
			pagecard.addCard("科 技", R.layout.general_science);
		}
		pagecard.addCard("培 养", R.layout.general_foster);
		pagecard.selectCard(selectedId);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}	
}
