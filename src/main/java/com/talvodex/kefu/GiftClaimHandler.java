/*
 * Processes the claim request result. For what 1 the body is JSON: a state of "1" marks the gift
 * claimed and redraws the gift list, while any other state shows the server's message. For what -1
 * a network error toast is shown.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.util.ErrorToast;

import org.json.JSONObject;

class GiftClaimHandler extends Handler {

    final GiftClaimClickListener parent;

    private final GiftBean gift;

    GiftClaimHandler(final GiftClaimClickListener parent, final GiftBean gift) {
        this.parent = parent;
        this.gift = gift;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // state is compared as a string, and getString also turns a numeric 1 into "1", so
                // both forms match.
                if (json.getString("state").equals("1")) {
                    ErrorToast.show(parent.adapter.fragment.getActivity(), "礼包领取成功，请您在“账号管理”“我的礼包”中查看");
                    // The bean's state is set before notifyDataSetChanged, so the rebound row
                    // shows the claimed label and background.
                    gift.setState(1);
                    parent.adapter.fragment.giftAdapter.notifyDataSetChanged();
                } else {
                    // If the message key is missing, this throws and the catch suppresses it, so
                    // no toast appears.
                    ErrorToast.show(parent.adapter.fragment.getActivity(), json.getString("message"));
                }
            } catch (Exception e) {
                // 返回数据无法解析时不提示
            }
            break;
        case -1:
            ErrorToast.show(parent.adapter.fragment.getActivity(), "网络异常，请稍后再试");
            break;
        default:
            break;
        }
    }

}
