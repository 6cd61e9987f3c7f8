/*
 * Switches the fragment to the source list in mode 0 for the bean's source id. Paging restarts at
 * page 1, the service list and detail are hidden, and the source layout is shown. applyMode runs
 * after the mode and id are set.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.ServiceBean;

/**
 * 切换到来源列表，类型 0
 *
 */
class ServiceSourceClickListener implements View.OnClickListener {

    final ServiceView fragment;

    private final ServiceBean bean;

    ServiceSourceClickListener(final ServiceView fragment, final ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(final View view) {
        fragment.page = 1;
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.VISIBLE);
        fragment.mode = 0;
        fragment.sourceId = bean.getSource_id();
        fragment.applyMode();
    }

}
