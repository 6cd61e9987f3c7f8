/*
 * Opens the account screen's walletUrl with an ACTION_VIEW intent when one is set. With a null or
 * empty walletUrl it shows a toast saying the mall is still being built.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyberio.util.ErrorToast;

class MallClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    MallClickListener(AccountManagerView accountManagerView) {
        this.owner = accountManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.walletUrl != null && !"".equals(this.owner.walletUrl)) {
            Uri parse = Uri.parse(this.owner.walletUrl);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            this.owner.getActivity().startActivity(intent);
            // This return keeps the toast for the no-URL case only.
            return;
        }
        ErrorToast.show(this.owner.getActivity(), "Gamebox游戏商城尚在建设中，敬请留意");
    }
}
