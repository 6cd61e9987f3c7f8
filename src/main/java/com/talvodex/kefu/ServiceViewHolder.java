/*
 * Holds the title view of one service row, so ServiceAdapter can rebind recycled rows.
 */
package com.talvodex.kefu;

import android.widget.TextView;

/**
 * 展示服务的holder
 *
 */
class ServiceViewHolder {
    
    final ServiceAdapter adapter;

    public TextView title;
    
    ServiceViewHolder(final ServiceAdapter adapter) {
        this.adapter = adapter;
    }
}
