/*
 * Opens the owning AccountView's linkUrl in whatever activity handles an ACTION_VIEW intent for
 * that URI, once per click.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AccountLinkClickListener implements View.OnClickListener {
    final AccountView accountView;

    AccountLinkClickListener(AccountView accountView) {
        this.accountView = accountView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null or empty linkUrl makes the click do nothing; any other string is parsed and sent
        // with no further checks.
        if (this.accountView.linkUrl != null && !"".equals(this.accountView.linkUrl)) {
            Uri parse = Uri.parse(this.accountView.linkUrl);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            this.accountView.getActivity().startActivity(intent);
        }
    }
}
