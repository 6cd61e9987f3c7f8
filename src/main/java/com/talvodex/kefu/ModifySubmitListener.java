/*
 * Checks that a user is logged in and both password fields are filled, then posts the app id,
 * token, old password and new password. The reply goes to ModifyPwHandler, which is given the new
 * password to save when the change succeeds.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ErrorToast;
import com.cyberio.util.HttpClient2;

/**
 * Changes the logged-in user's password from the old and new ones typed in the modify panel.
 */
class ModifySubmitListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    ModifySubmitListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        String token = AppUtils.getToken(loginView.getActivity());
        // A null or empty token means nobody is logged in; a toast asks for a login and nothing is
        // sent.
        if (token == null || "".equals(token)) {
            ErrorToast.show(loginView.getActivity(), "请先登录");
            return;
        }
        String oldPassword = loginView.oldPwInput.getText().toString();
        String newPassword = loginView.newPwInput.getText().toString();
        // The passwords are not trimmed, so a field of spaces passes; only wholly empty fields are
        // refused.
        if ("".equals(oldPassword) || "".equals(newPassword)) {
            ErrorToast.show(loginView.getActivity(), "请输入旧密码和新密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(loginView.getActivity()));
        params.addParam("token", token);
        params.addParam("password", oldPassword);
        params.addParam("new_password", newPassword);
        HttpClient2.post("http://app.gameportal.example:9000/user/modify_pw.php", params, new ModifyPwHandler(loginView, newPassword));
    }
}
