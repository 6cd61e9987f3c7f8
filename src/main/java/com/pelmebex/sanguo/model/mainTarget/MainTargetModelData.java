/*
 * Holds one main-target record read from JSON keys "id" and "ts", and reports whether a record's
 * target state is 2.
 */
package com.pelmebex.sanguo.model.mainTarget;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class MainTargetModelData extends ModelDataSimple {

	public static final String ID = "id";
	public static final String TARGET_STATE = "ts";

	@SerializedName(ID)
	int id;
	@SerializedName(TARGET_STATE)
	int targetState;

	public int getId() {
		return id;
	}

	public int getTargetState() {
		return targetState;
	}
	
	/*返回true代表所有的主线任务完成*/
	public boolean isFinishAll(MainTargetModelData model){
		// Only the argument's state is read, not this instance's; any value other than 2 gives
		// false.
		if(model.getTargetState() == 2){
			return true;
		}else{
			return false;
		}
	}
	
}
