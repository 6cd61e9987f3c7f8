/*
 * Handles the reply to a game-information request. Every message first closes the loading dialog.
 * Only a message with what 1 whose JSON state is 1 is applied: its data fields are copied into the
 * AccountView's fields and text views, and then the download button is refreshed.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 游戏信息 JSON 回调处理
 */
class AccountGamePackageCallback extends Handler {

    final AccountView accountView;

    AccountGamePackageCallback(final AccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // The dialog is closed for every message, whatever its what value or body.
        if (accountView.loadingDialog.isShowing()) {
            accountView.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 1:
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                int state = json.getInt("state");
                if (1 == state) {
                    // apk_package, package_url and notice are read with getString, so if any of
                    // them is missing, the JSON exception skips the rest of the update. Fields
                    // already assigned keep their new values.
                    JSONObject data = json.getJSONObject("data");
                    accountView.packageName = data.getString("apk_package");
                    accountView.gameName = data.getString("package_url");
                    accountView.noticeText.setText(data.getString("notice"));
                    // notice2, remark and bbs are optional, and a null value leaves the current
                    // field untouched.
                    if (!data.isNull("notice2")) {
                        accountView.noticeInfo.setText(data.getString("notice2"));
                    }
                    if (!data.isNull("remark")) {
                        accountView.apkUrl = data.getString("remark");
                    }
                    if (!data.isNull("bbs")) {
                        accountView.linkUrl = data.getString("bbs");
                    }
                    // If remark was null, this shows whatever apkUrl already held.
                    accountView.downInfoText.setText(accountView.apkUrl);

                    // This runs only after every field above has been assigned.
                    accountView.refreshDownloadButton();
                }
            } catch (Exception e) {
            }
            break;
        default:
            break;
        }
    }


}
