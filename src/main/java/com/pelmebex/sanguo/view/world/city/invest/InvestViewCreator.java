/*
 * Answers message -602 by building the investment panel for the CityRaw carried in the message and
 * showing it as the main window. The view is inflated, paired with a new controller, and
 * initialised before it is shown, so the controller holds the city by the time it first attaches.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;

public class InvestViewCreator implements IBindable{
	City city = null;
	@Override
	public boolean isBindValid() {
		return true;
	}
	public void init(City city){
		this.city = city;
	}
	/**
	 * msg.obj must be a CityRaw, or the cast fails. The city field set by init is not used when
	 * building the panel.
	 */
	@BindToMessage(-602)
	public void onCreatRoleSuccess(Message msg) {
		InvestView v = (InvestView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.world_invest, null);
		CityRaw cityRaw = (CityRaw)msg.obj;
		InvestViewController ivc = new InvestViewController(v);
		v.setController(ivc);
		ivc.init(cityRaw);		
		GameMain.getInstance().getGameStage().setMainWindow(v,true);		

	}
}
