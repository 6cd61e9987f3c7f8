/*
 * Binds the account screen's received gifts to list rows. Rows are inflated once from the
 * adapter_mygift layout and reused through a MyGiftViewHolder stored as the view's tag. Each row's
 * data is read from owner.gifts by position. MyGiftHandler builds this adapter over that same
 * list, so appending to owner.gifts and then calling notifyDataSetChanged shows the new rows here.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.MyGiftBean;
import com.cyberio.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

class GiftListAdapter extends ArrayAdapter<MyGiftBean> {
    Activity activity;
    DateFormat dateFormat;
    final AccountManagerView owner;

    public GiftListAdapter(AccountManagerView accountManagerView, Activity activity, List list) {
        super(activity, 0, list);
        // Formats the add time as year-month-day in the device's default time zone.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.owner = accountManagerView;
        this.activity = activity;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyGiftViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its four
        // child views are cached in a holder; later binds skip findViewById.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(AppUtils.getResourceId("adapter_mygift", "layout", this.activity.getPackageName(), this.activity), null);
            MyGiftViewHolder newHolder = new MyGiftViewHolder(this);
            newHolder.titleText = (TextView) view.findViewById(AppUtils.getResourceId("title", "id", this.activity.getPackageName(), this.activity));
            newHolder.contentText = (TextView) view.findViewById(AppUtils.getResourceId("content", "id", this.activity.getPackageName(), this.activity));
            newHolder.timeText = (TextView) view.findViewById(AppUtils.getResourceId("time", "id", this.activity.getPackageName(), this.activity));
            newHolder.iconView = (ImageView) view.findViewById(AppUtils.getResourceId("icon", "id", this.activity.getPackageName(), this.activity));
            view.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (MyGiftViewHolder) view.getTag();
        }
        MyGiftBean myGiftBean = this.owner.gifts.get(position);
        holder.titleText.setText(myGiftBean.getSource_name());
        holder.contentText.setText(myGiftBean.getCard());
        // add_time is in seconds
        long addTimeMillis = Long.parseLong(myGiftBean.getAdd_time()) * 1000;
        holder.timeText.setText(this.dateFormat.format(Long.valueOf(addTimeMillis)));
        // The icon is set only when the loader returns a bitmap now, and the GiftIconCallback goes
        // to the loader with the view. Until then a recycled row keeps its previous icon.
        Bitmap bitmap = this.owner.imageLoader.loadBitmap(myGiftBean.getIcon(), holder.iconView, new GiftIconCallback(this));
        if (bitmap != null) {
            holder.iconView.setImageBitmap(bitmap);
        }
        return view;
    }
}
