/*
 * Listens for message -703 and opens the general recruit layout as a page card; isBindValid always
 * returns true, so the binding never drops itself.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

public class RecruitCreator implements IBindable  {
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-703)
	public void onCreatRoleSuccess(Message msg){
		TrainCreator.showPageCards(R.layout.general_recruit);
	}

}
