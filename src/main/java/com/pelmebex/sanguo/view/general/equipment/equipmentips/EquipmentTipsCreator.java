/*
 * Opens an equipment tip popup in response to two messages: -304 carries an Equipment and shows
 * its live stats, and -309 carries a raw equipment id and shows the template stats. Each handler
 * inflates a new EquipmentTipsView, installs it as the stage popup, and then fills it. Inflation
 * runs onFinishInflate first, so the view's child fields are set before the update call uses them.
 */
package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.equipment.Equipment;

public class EquipmentTipsCreator implements IBindable {


	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-304)
	public void onReceiver_EQUIPMENT_TIPS(Message msg){
		if(Log.enable){
			Log.i("eqshow","收到消息");
		}
		EquipmentTipsView v = (EquipmentTipsView) GameMain.getInstance().
		                     getActivity().getLayoutInflater().inflate(R.layout.equipment_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v,false);
		v.updateEquipmentTips((Equipment)msg.obj);
	}
	
	@BindToMessage(-309)
	public void onReceiver_EQUIPMENT_RAW_TIPS(Message msg){
		if(Log.enable){
			Log.i("eqRawshow","收到消息");
		}
		// msg.obj must be an Integer here; any other type makes the cast throw ClassCastException.
		int equipmentRawId = (Integer)msg.obj;
		EquipmentTipsView v = (EquipmentTipsView) GameMain.getInstance().
		                     getActivity().getLayoutInflater().inflate(R.layout.equipment_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v,false);
		v.updateEquipmentRawTips(equipmentRawId);
	}


}
