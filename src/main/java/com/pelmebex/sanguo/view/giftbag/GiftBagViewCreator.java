/*
 * Handles message -4400 by inflating the novice_giftbag layout as a GiftBagView and installing it
 * as the main window. Once the view is installed, it initialises it from the message bundle's "dy"
 * int and "ca" boolean. Bundle getters return 0 and false when those keys are absent.
 */
package com.pelmebex.sanguo.view.giftbag;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

public class GiftBagViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-4400)
	public void createNoviceGiftBag(Message msg) {
		Bundle bundle = msg.getData();
		
		GameModel.getInstance()
				.getModelDataRoot().getEquipmentModelData().getEquipmentList();

		final GiftBagView giftBagView = (GiftBagView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.novice_giftbag, null);
		GameMain.getInstance().getGameStage()
				.setMainWindow(giftBagView, true);
		
		giftBagView.ininUI(bundle.getInt("dy"), bundle.getBoolean("ca"));
	}

}
