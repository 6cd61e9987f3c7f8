/*
 * Handles the reply to ServiceView's gift-list request, which applyMode starts for mode 3. On
 * state 1 it stores the parsed gifts in owner.gifts, builds a new GiftAdapter over them and shows
 * the source list. A failed request, any other state and a parse error all show the retry panel
 * instead. There is no paging, so each reply replaces the whole list.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.GiftList;
import com.google.gson.Gson;

class GiftListHandler extends Handler {
    final ServiceView owner;

    GiftListHandler(ServiceView serviceView) {
        this.owner = serviceView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                // This is the failure look: netload stays visible with the spinner hidden and the
                // reload view shown. The reload view's RetryClickListener reruns applyMode while
                // the source layout is visible.
                this.owner.netloadLayout.setVisibility(View.VISIBLE);
                this.owner.loadingLayout.setVisibility(View.GONE);
                this.owner.reloadLayout.setVisibility(View.VISIBLE);
                this.owner.sourceList.setVisibility(View.GONE);
                this.owner.sourceLine.setVisibility(View.GONE);
                return;
            case 0:
            default:
                return;
            case 1:
                try {
                    GiftList giftList = new Gson().fromJson(message.obj.toString(), GiftList.class);
                    // A state other than 1 shows the retry panel, as a failed request does.
                    if (giftList.getState() == 1) {
                        this.owner.gifts = giftList.getData();
                        this.owner.giftAdapter = new GiftAdapter(this.owner, this.owner.getActivity(), this.owner.gifts);
                        this.owner.sourceList.setAdapter(this.owner.giftAdapter);
                        // Hiding netloadLayout removes the spinner and the retry view together, so
                        // loading and reload are left as they are.
                        this.owner.netloadLayout.setVisibility(View.GONE);
                        this.owner.sourceList.setVisibility(View.VISIBLE);
                        this.owner.sourceLine.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.owner.netloadLayout.setVisibility(View.VISIBLE);
                    this.owner.loadingLayout.setVisibility(View.GONE);
                    this.owner.reloadLayout.setVisibility(View.VISIBLE);
                    this.owner.sourceList.setVisibility(View.GONE);
                    this.owner.sourceLine.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    // Malformed JSON or a null obj lands here and gets the same retry panel.
                    this.owner.netloadLayout.setVisibility(View.VISIBLE);
                    this.owner.loadingLayout.setVisibility(View.GONE);
                    this.owner.reloadLayout.setVisibility(View.VISIBLE);
                    this.owner.sourceList.setVisibility(View.GONE);
                    this.owner.sourceLine.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
