/*
 * Caches a game row's child views so GameListAdapter can bind a recycled row without looking them
 * up again. The fields are set once after inflation and read on every bind.
 */
package com.talvodex.kefu;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final GameListAdapter adapter;

    ViewHolder(GameListAdapter adapter){
    	this.adapter = adapter;
    }
    
    public ImageView icon;
    public TextView name;
    public TextView info;
    public TextView sort;
    public TextView size;
    public TextView downloadIcon;
}
