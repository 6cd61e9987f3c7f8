/*
 * Each click builds a new SyviNex from the app id, the app key passed through Codec.decode and the
 * channel id, all read via AppUtils for the current activity. It then calls that object's pay
 * method with fixed arguments.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.AppUtils;
import com.cyberio.SyviNex;
import com.cyberio.util.Codec;

class PayClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    PayClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        new SyviNex(this.owner.getActivity(), AppUtils.getAppId(this.owner.getActivity()), Codec.decode(AppUtils.getAppKey(this.owner.getActivity())), AppUtils.getChannelId(this.owner.getActivity())).pay(0, "gamebox", "S1", null);
    }
}
