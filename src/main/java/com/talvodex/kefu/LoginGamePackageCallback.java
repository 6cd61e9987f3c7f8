/*
 * Parses the game package reply, stores its package name and apk url on the login view, shows the
 * notice and any remark, and then lets the login view refresh its download button. A state other
 * than 1 leaves the view as it was.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The game package reply for the login panel: the game's package, its apk url and the notice.
 */
class LoginGamePackageCallback extends Handler {
    final AccountHeaderView loginView;

    LoginGamePackageCallback(AccountHeaderView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 carries a reply body; any other code is ignored.
        if (msg.what != 1) {
            return;
        }
        try {
            // A missing field throws and is swallowed; fields set before it stay set, so a reply
            // without a notice keeps the new package name and url.
            JSONObject json = new JSONObject(msg.obj.toString());
            if (json.getInt("state") == 1) {
                JSONObject data = json.getJSONObject("data");
                loginView.packageName = data.getString("apk_package");
                loginView.packageUrl = data.getString("package_url");
                loginView.noticeText.setText(data.getString("notice"));
                // isNull is true both for an absent remark and a JSON null one; downInfoText then
                // keeps its text.
                if (!data.isNull("remark")) {
                    loginView.downInfoText.setText(data.getString("remark"));
                }
                // Runs after packageName and packageUrl are set from this reply.
                loginView.refreshDownloadButton();
            }
        } catch (Exception e) {
        }
    }
}
