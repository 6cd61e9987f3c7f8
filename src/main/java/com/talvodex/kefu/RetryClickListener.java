package com.talvodex.kefu;

import android.view.View;

/**
 * Retry always reloads the services list, even when the failure came from the source list.
 */
class RetryClickListener implements View.OnClickListener {
    final ServiceView owner;

    RetryClickListener(ServiceView serviceView) {
        this.owner = serviceView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.loadServices();
    }
}
