/*
 * Applies one reply for the account screen's gift list. A fresh load (refresh true) replaces
 * owner.gifts and its adapter, and a later page is appended to them. The owner's busy flag records
 * that an empty result has been seen. Failures of a fresh load show the retry panel, and failures
 * of a later page change nothing on screen.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.MyGiftList;
import com.cyberio.util.ErrorToast;
import com.google.gson.Gson;

import org.json.JSONObject;

class MyGiftHandler extends Handler {
    final AccountManagerView owner;
    private final boolean refresh;

    MyGiftHandler(AccountManagerView accountManagerView, boolean refresh) {
        this.owner = accountManagerView;
        this.refresh = refresh;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // loadingMore is cleared before the switch, so every message resets it whatever the
        // outcome.
        this.owner.loadingMore = false;
        switch (message.what) {
            case -1:
                this.owner.netloadLayout.setVisibility(View.VISIBLE);
                this.owner.loadingLayout.setVisibility(View.GONE);
                this.owner.reloadLayout.setVisibility(View.VISIBLE);
                this.owner.listView.setVisibility(View.GONE);
                return;
            case 0:
            default:
                return;
            case 1:
                try {
                    MyGiftList myGiftList = new Gson().fromJson(message.obj.toString(), MyGiftList.class);
                    // Any state other than 1 re-parses the text with org.json to toast the
                    // server's message field, then shows the list with the status panel hidden.
                    if (myGiftList.getState() != 1) {
                        JSONObject reply = new JSONObject(message.obj.toString());
                        ErrorToast.show(this.owner.getActivity(), reply.getString("message"));
                        this.owner.netloadLayout.setVisibility(View.GONE);
                        this.owner.listView.setVisibility(View.VISIBLE);
                        return;
                    } else if (this.owner.busy || !(myGiftList.getData() == null || myGiftList.getData().size() == 0)) {
                        if (this.refresh) {
                            this.owner.gifts = myGiftList.getData();
                            this.owner.giftAdapter = new GiftListAdapter(this.owner, this.owner.getActivity(), this.owner.gifts);
                            this.owner.listView.setAdapter(this.owner.giftAdapter);
                            this.owner.netloadLayout.setVisibility(View.GONE);
                            this.owner.listView.setVisibility(View.VISIBLE);
                            return;
                        }
                        this.owner.gifts.addAll(myGiftList.getData());
                        this.owner.giftAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // first empty result: remember it and only hint on a fresh load
                        this.owner.busy = true;
                        if (this.refresh) {
                            ErrorToast.show(this.owner.getActivity(), "您还没领取有礼物");
                            this.owner.listView.setVisibility(View.GONE);
                        } else {
                            // On a later page the list keeps its earlier rows and stays visible.
                            this.owner.listView.setVisibility(View.VISIBLE);
                        }
                        this.owner.netloadLayout.setVisibility(View.GONE);
                        return;
                    }
                } catch (Exception e) {
                    if (this.refresh) {
                        this.owner.netloadLayout.setVisibility(View.VISIBLE);
                        this.owner.loadingLayout.setVisibility(View.GONE);
                        this.owner.reloadLayout.setVisibility(View.VISIBLE);
                        this.owner.listView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
        }
    }
}
