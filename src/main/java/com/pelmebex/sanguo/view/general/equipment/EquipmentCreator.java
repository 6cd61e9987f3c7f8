/*
 * Shows the general equipment layout as a page card through TrainCreator whenever message -700
 * arrives.
 */
package com.pelmebex.sanguo.view.general.equipment;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

public class EquipmentCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/**
	 * 显示装备界面
	 * @param msg
	 */
	@BindToMessage(-700)
	public void onCreatRoleSuccess(Message msg){
		TrainCreator.showPageCards(R.layout.general_equipment);
	}

}
