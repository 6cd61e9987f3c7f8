/*
 * On click, asks the user to log in when the stored token is empty; otherwise it has the account
 * screen load its points through loadPoints.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.AppUtils;
import com.cyberio.util.ErrorToast;

class LoginClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    LoginClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (AppUtils.getToken(this.owner.getActivity()).equals("")) {
            ErrorToast.show(this.owner.getActivity(), "请先登录");
        } else {
            this.owner.loadPoints();
        }
    }
}
