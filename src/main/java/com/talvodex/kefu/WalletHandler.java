/*
 * Handles the reply to AccountManagerView.loadPoints: state 1 fills money and points, keeps the
 * wallet url and swaps the manager layout for the wallet panel; any other state shows the server's
 * message. What -1 shows a network error toast.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ErrorToast;

import org.json.JSONObject;

/**
 * The wallet reply: shows the user's money and points and opens the wallet panel.
 */
class WalletHandler extends Handler {
    final AccountManagerView owner;

    WalletHandler(AccountManagerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // Money and point are read before the panel opens; if point is missing,
                    // moneyText is already updated but the exception is swallowed and the manager
                    // layout stays.
                    if (obj.getInt("state") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        owner.moneyText.setText(data.getString("money"));
                        owner.pointText.setText(data.getString("point"));
                        // optString keeps a missing url from aborting the reply.
                        owner.walletUrl = data.optString("url");
                        owner.managerLayout.setVisibility(View.GONE);
                        owner.walletView.setVisibility(View.VISIBLE);
                    } else {
                        ErrorToast.show(owner.getActivity(), obj.getString("message"));
                    }
                } catch (Exception e) {
                }
                break;
            case -1:
                ErrorToast.show(owner.getActivity(), "网络异常，请稍后再试");
                break;
        }
    }
}
