/*
 * Caches the views of one gift row, so GiftAdapter can rebind a recycled row without looking them
 * up again. The fields are filled once, when the row is inflated.
 */
package com.talvodex.kefu;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GiftViewHolder {
    
    final GiftAdapter adapter;

    public ImageView icon;
    
    public TextView title;
    
    public TextView time;
    
    public ProgressBar progress;
    
    public Button giftButton;
    
    GiftViewHolder(final GiftAdapter adapter) {
        this.adapter = adapter;
    }
}
