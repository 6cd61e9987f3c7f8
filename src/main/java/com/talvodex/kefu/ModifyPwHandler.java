/*
 * Handles the modify-password reply for ModifySubmitListener, which passes the new password in
 * plain text. On state 1 it saves the encrypted password, puts the plain one into the shared login
 * field and returns from the modify panel to the login panel; any other state shows the server's
 * message. What -1 shows a network error toast, and a parse error shows nothing.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.AppUtils;
import com.cyberio.util.CryptoUtil;
import com.cyberio.util.ErrorToast;

import org.json.JSONObject;

/**
 * The modify password reply: on success keeps the new password and returns to the login panel,
 * otherwise shows the server's message.
 */
class ModifyPwHandler extends Handler {
    final AccountHeaderView loginView;
    private final String password;

    ModifyPwHandler(AccountHeaderView loginView, String password) {
        this.loginView = loginView;
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("state") == 1) {
                        // Only the encrypted form is saved; the plain copy goes to the static
                        // passwordInput shared with the login panel, so the next login sends the
                        // new password.
                        AppUtils.savePassword(loginView.getActivity(), CryptoUtil.encrypt(password));
                        AccountHeaderView.passwordInput.setText(password);
                        ErrorToast.show(loginView.getActivity(), "密码修改成功");
                        loginView.modifyPwLayout.setVisibility(View.GONE);
                        loginView.loginLayout.setVisibility(View.VISIBLE);
                    } else {
                        ErrorToast.show(loginView.getActivity(), obj.getString("message"));
                    }
                } catch (Exception e) {
                }
                break;
            // -1 is the network-failure code; no reply body is read.
            case -1:
                ErrorToast.show(loginView.getActivity(), "网络异常，请稍后再试");
                break;
        }
    }
}
