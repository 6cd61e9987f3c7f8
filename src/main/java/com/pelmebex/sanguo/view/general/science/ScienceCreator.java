/*
 * On message -704, opens the page cards built from the general_science layout. isBindValid always
 * returns true, so this binding stays valid.
 */
package com.pelmebex.sanguo.view.general.science;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

public class ScienceCreator implements IBindable {

	@BindToMessage(-704)
	public void onCreatRoleSuccess(Message msg) {
		TrainCreator.showPageCards((R.layout.general_science));
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
