/*
 * Sends the detail request for one gift. It looks up the scd_id of the entry at position in the
 * owner's gifts list and posts it to the card-content endpoint with a new GiftDetailHandler.
 */
package com.talvodex.kefu;

import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient2;

class GiftDetailRunnable implements Runnable {
    final GiftItemClickListener listener;
    private final int position;

    GiftDetailRunnable(GiftItemClickListener giftItemClickListener, int position) {
        this.listener = giftItemClickListener;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        RequestParams requestParams = new RequestParams();
        // position must still index owner.gifts when run() executes.
        requestParams.addParam("scd_id", this.listener.owner.gifts.get(this.position).getScd_id());
        HttpClient2.request("/source/source_card_content.php", requestParams, new GiftDetailHandler(this));
    }
}
