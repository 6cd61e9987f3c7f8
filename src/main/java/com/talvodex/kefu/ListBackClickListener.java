/*
 * Returns from the source list to the service list, hiding the source list, its divider line and
 * its layout.
 */
package com.talvodex.kefu;

import android.view.View;

/**
 * 列表的返回动作
 * 
 *
 */
class ListBackClickListener implements View.OnClickListener {


    final ServiceView fragment;

    ListBackClickListener(final ServiceView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.serviceList.setVisibility(View.VISIBLE);
        // The footer reappears only when at least one keyword item exists.
        if (null != fragment.serviceItems && fragment.serviceItems.size() > 0) {
            fragment.footer.setVisibility(View.VISIBLE);
        }
        fragment.sourceList.setVisibility(View.GONE);
        fragment.sourceLine.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.GONE);
    }

}
