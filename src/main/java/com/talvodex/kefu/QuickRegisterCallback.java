/*
 * Handles a quick register reply: on state 1 it saves the returned user id, username, token and
 * encrypted password, then fills the shared login fields with the plain username and password so
 * the new account can log in directly.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.cyberio.AppUtils;
import com.cyberio.util.CryptoUtil;

import org.json.JSONObject;

/**
 * The quick register reply: keeps the new account and shows it in the login panel.
 */
class QuickRegisterCallback extends Handler {
    final AccountHeaderView loginView;

    QuickRegisterCallback(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 carries a reply body.
        if (msg.what != 1) {
            return;
        }
        // A missing field throws and is swallowed, and saves made before it stay. Example: a reply
        // without a token still keeps the user id and username, while a reply without a password
        // saves nothing, since username and password are read first.
        try {
            JSONObject obj = new JSONObject(msg.obj.toString());
            if (obj.getInt("state") == 1) {
                JSONObject data = obj.getJSONObject("data");
                String username = data.getString("username");
                String password = data.getString("password");
                AppUtils.saveUserId(loginView.getActivity(), data.getString("userid"));
                AppUtils.saveUsername(loginView.getActivity(), username);
                AppUtils.saveToken(loginView.getActivity(), data.getString("token"));
                // Only the encrypted password is stored; the plain one goes only to the on-screen
                // field.
                AppUtils.savePassword(loginView.getActivity(), CryptoUtil.encrypt(password));
                AccountHeaderView.userNameInput.setText(username);
                AccountHeaderView.passwordInput.setText(password);
            }
        } catch (Exception e) {
        }
    }
}
