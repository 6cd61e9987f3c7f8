/*
 * Turns a message carrying a JSON reply into the list state of an ActivityListView, where what 1
 * means a reply arrived and what -1 means none did. A reply whose state is 1 fills the view's
 * activities field, binds a new ActivityListAdapter to its listView and shows the list. Any other
 * state, any parse or null failure, and what -1 all end in the same reload state. Other what
 * values are ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.ActivityList;
import com.google.gson.Gson;

class ActivityListHandler extends Handler {

    /**
     * The handler reads and writes this view's fields directly, so the field names used below must
     * stay in step with ActivityListView.
     */
    final ActivityListView activityView;

    ActivityListHandler(ActivityListView activityView) {
        this.activityView = activityView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                try {
                    // msg.obj must be non-null. A null obj, malformed JSON or a null parse result
                    // throws and lands in the catch below.
                    ActivityList dm = new Gson().fromJson(
                            msg.obj.toString(), ActivityList.class);
                    if (dm.getState() == 1) {
                        // The list is stored on the view before the adapter is built, so the view
                        // and the adapter hold the same list.
                        activityView.activities = dm.getData();
                        ActivityListAdapter adapter = new ActivityListAdapter(
                                activityView, activityView
                                .getActivity(),
                                activityView.activities);
                        activityView.listView.setAdapter(adapter);
                        activityView.netLoadLayout
                                .setVisibility(View.GONE);
                        activityView.listView
                                .setVisibility(View.VISIBLE);
                    } else {
                        // Shows the reload option in place of the spinner: loadingLayout is
                        // hidden, reloadLayout is shown and listView is hidden.
                        activityView.netLoadLayout
                                .setVisibility(View.VISIBLE);
                        activityView.loadingLayout
                                .setVisibility(View.GONE);
                        activityView.reloadLayout
                                .setVisibility(View.VISIBLE);
                        activityView.listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse failure gets the same reload state as a reply whose state is not 1.
                    activityView.netLoadLayout
                            .setVisibility(View.VISIBLE);
                    activityView.loadingLayout
                            .setVisibility(View.GONE);
                    activityView.reloadLayout
                            .setVisibility(View.VISIBLE);
                    activityView.listView.setVisibility(View.GONE);
                }
                break;
            }
            // No reply came, so nothing is parsed and the view goes straight to the reload state.
            case -1: {
                activityView.netLoadLayout.setVisibility(View.VISIBLE);
                activityView.loadingLayout.setVisibility(View.GONE);
                activityView.reloadLayout.setVisibility(View.VISIBLE);
                activityView.listView.setVisibility(View.GONE);
                break;
            }
        }
    }
}
