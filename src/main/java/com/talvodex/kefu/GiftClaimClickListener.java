/*
 * Handles a tap on a gift's claim button. A gift already claimed (state 1), or a user without a
 * token, gets a toast and nothing more. Otherwise the app id, token and the gift's scd_id are sent
 * to the claim endpoint, and GiftClaimHandler processes the reply.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ErrorToast;
import com.cyberio.util.HttpClient2;

class GiftClaimClickListener implements View.OnClickListener {

    final GiftAdapter adapter;

    private final GiftBean gift;

    GiftClaimClickListener(final GiftAdapter adapter, final GiftBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(final View v) {
        if (gift.getState() == 1) {
            ErrorToast.show(adapter.fragment.getActivity(), "礼包已领取，请您在“账号管理”“我的礼包”中查看");
            return;
        }
        // Both a null token and an empty token count as not logged in.
        if (null == AppUtils.getToken(adapter.fragment.getActivity())
                || "".equals(AppUtils.getToken(adapter.fragment.getActivity()))) {
            ErrorToast.show(adapter.fragment.getActivity(), "请先登录.");
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("app_id", AppUtils.getAppId(adapter.fragment.getActivity()));
        params.addParam("token", AppUtils.getToken(adapter.fragment.getActivity()));
        params.addParam("scd_id", gift.getScd_id());

        // The gift's state is not changed here. GiftClaimHandler sets it only after a successful
        // reply.
        HttpClient2.request("/user/user_card_add.php", params, new GiftClaimHandler(this, gift));

    }

}
