/*
 * Answers message -601 by building a city panel for the CityRaw carried in the message and showing
 * it as the main window. It inflates the layout, pairs the view with a new controller, and runs
 * init before the panel is shown.
 */
package com.pelmebex.sanguo.view.world.city;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.common.CityRaw;

public class CityChildViewCreator implements IBindable{
CityRaw cityRaw = null;
	@Override
	public boolean isBindValid() {
		return true;
	}

	
	/**
	 * msg.obj must be a CityRaw, or the cast fails. init runs before setMainWindow so the
	 * controller holds the city before attach-time wiring can lead to clicks.
	 */
	@BindToMessage(-601)
	public void onCreatRoleSuccess(Message msg) {
		
		CityChildView ccv = (CityChildView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.world_city_panel, null);
		CityChildViewController ccvc = new CityChildViewController(ccv);
		ccv.setController(ccvc);
		cityRaw = (CityRaw) msg.obj;
		ccvc.init(cityRaw);
		GameMain.getInstance().getGameStage().setMainWindow(ccv, true);
	}
}
