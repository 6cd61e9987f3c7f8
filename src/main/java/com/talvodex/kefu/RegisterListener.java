/*
 * Posts the trimmed username and the password from the register panel with the app id and ad key,
 * and hands the reply to LoginHandler along with the password. Within the same tap it copies the
 * account into the shared login fields and switches back to the login panel, so this happens
 * whatever the server answers.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.ErrorToast;
import com.cyberio.util.HttpClient2;

/**
 * Registers the account typed in the register panel; the reply is kept like a login's.
 */
class RegisterListener implements View.OnClickListener {
    final AccountHeaderView loginView;

    RegisterListener(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        String username = loginView.regNameInput.getText().toString().trim();
        String password = loginView.regPasswordInput.getText().toString();
        // The username is trimmed but the password is not, so a password of only spaces passes.
        if ("".equals(username) || "".equals(password)) {
            ErrorToast.show(loginView.getActivity(), "请输入帐号和密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(loginView.getActivity()));
        params.addParam("ad_key", AdKeyProvider.getAdKey(loginView.getActivity()));
        params.addParam("username", username);
        params.addParam("password", password);
        HttpClient2.post("http://app.gameportal.example:9000/user/reg.php", params, new LoginHandler(loginView, password));
        // userNameInput and passwordInput are static on AccountHeaderView, so the login panel
        // shows this account directly.
        AccountHeaderView.userNameInput.setText(username);
        AccountHeaderView.passwordInput.setText(password);
        loginView.regLayout.setVisibility(View.GONE);
        loginView.loginLayout.setVisibility(View.VISIBLE);
    }
}
