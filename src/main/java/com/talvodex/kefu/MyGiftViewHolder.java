package com.talvodex.kefu;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one "my gifts" row, looked up once when the row is inflated.
 */
class MyGiftViewHolder {
    final GiftListAdapter adapter;
    /**
     * Set by the adapter when it inflates the row; null before that.
     */
    public TextView titleText;
    public TextView contentText;
    public TextView timeText;
    public ImageView iconView;

    MyGiftViewHolder(GiftListAdapter adapter) {
        this.adapter = adapter;
    }
}
