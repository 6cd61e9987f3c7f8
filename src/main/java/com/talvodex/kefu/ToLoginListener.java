/*
 * Reads the account from the static login fields shared with the register and password handlers,
 * refuses empty input, and posts the app id, username and password to the login endpoint.
 * LoginHandler gets the password as typed.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ErrorToast;
import com.cyberio.util.HttpClient2;

/**
 * Logs in with the account and password typed in the login panel.
 */
class ToLoginListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    ToLoginListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Static fields, so text put there by RegisterListener, QuickRegisterCallback or
        // ModifyPwHandler is what gets sent.
        String username = AccountHeaderView.userNameInput.getText().toString().trim();
        String password = AccountHeaderView.passwordInput.getText().toString();
        // Either field empty shows a toast and sends nothing; the password is checked untrimmed.
        if ("".equals(username) || "".equals(password)) {
            ErrorToast.show(loginView.getActivity(), "请输入帐号和密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(loginView.getActivity()));
        params.addParam("username", username);
        params.addParam("password", password);
        HttpClient2.post("http://app.gameportal.example:9000/user/login.php", params, new LoginHandler(loginView, password));
    }
}
