/*
 * Holds the title, description and time views of one news row, so NewsAdapter can rebind a
 * recycled row.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class NewsViewHolder {
    
    final NewsAdapter adapter;
    
    public TextView title;
    
    public TextView desc;
    
    public TextView time;
    
    NewsViewHolder(final NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
