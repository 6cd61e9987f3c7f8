package com.talvodex.kefu;

import android.view.View;

/**
 * Retry reloads the source list while it is shown, else the services list.
 */
class RetryClickListener implements View.OnClickListener {
    final ServiceView owner;

    RetryClickListener(ServiceView serviceView) {
        this.owner = serviceView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.sourceLayout.getVisibility() == View.VISIBLE) {
            this.owner.applyMode();
        } else {
            this.owner.loadServices();
        }
    }
}
