/*
 * Opens the gift-pack source list for a service item. With an empty or null source_id it only
 * shows a toast. Otherwise it restarts paging at page 1, hides the service list and detail, shows
 * the source layout, sets mode 3 with the item's source id, and calls applyMode.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.util.ErrorToast;

/**
 * 点击礼包推荐
 *
 */
class GiftPackClickListener implements View.OnClickListener {

    final ServiceView fragment;

    private final ServiceBean bean;

    GiftPackClickListener (final ServiceView fragment, final ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick (final View v) {
        if (null == bean.getSource_id() || "".equals(bean.getSource_id())) {
            ErrorToast.show(fragment.getActivity(), "暂无礼包");
            return;
        }

        // page, mode and sourceId are all assigned before applyMode is called.
        fragment.page = 1;
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.VISIBLE);
        fragment.mode = 3;
        fragment.sourceId = bean.getSource_id();
        fragment.applyMode();
    }

}
