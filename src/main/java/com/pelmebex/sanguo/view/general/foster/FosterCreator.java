/*
 * When message -702 arrives, the general training layout is shown through the training screen's
 * page-card helper; bind validity is always true.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

/**
 * 出现武将培养界面
 */

public class FosterCreator implements IBindable{

	@BindToMessage(-702)
	public void onCreatRoleSuccess(Message msg) {
		TrainCreator.showPageCards(R.layout.general_foster);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
