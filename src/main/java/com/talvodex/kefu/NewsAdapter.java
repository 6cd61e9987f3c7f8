/*
 * Builds the rows of the news list. Each row caches its title, description and time views in a
 * NewsViewHolder set as the row's tag, and formats the add time with the fragment's shared date
 * format.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.NewsBean;
import com.cyberio.AppUtils;

import java.util.Date;
import java.util.List;

class NewsAdapter extends ArrayAdapter<NewsBean> {

    final ServiceView fragment;

    Activity activity;

    public NewsAdapter(final ServiceView fragment, final Activity activity, final List<NewsBean> acts) {
        super(activity, 0, acts);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        NewsViewHolder holder = null;
        // A fresh row is inflated by resource name only when no recycled view is passed in. A
        // recycled row is expected to carry a NewsViewHolder tag.
        if (null == v) {
            v = activity.getLayoutInflater().inflate(
                    AppUtils.getResourceId("adapter_activities", "layout", activity.getPackageName(), activity), null);
            holder = new NewsViewHolder(this);
            holder.title = (TextView) v.findViewById(AppUtils.getResourceId("title", "id",
                    activity.getPackageName(), activity));
            holder.desc = (TextView) v.findViewById(AppUtils.getResourceId("desc", "id",
                    activity.getPackageName(), activity));
            holder.time = (TextView) v.findViewById(AppUtils.getResourceId("time", "id",
                    activity.getPackageName(), activity));
            v.setTag(holder);
        } else {
            holder = (NewsViewHolder) v.getTag();
        }

        // The bean is read from fragment.news by position instead of from the adapter's own list,
        // so the position has to index that list.
        NewsBean bean = fragment.news.get(position);
        holder.title.setText(bean.getTitle());
        holder.desc.setText(bean.getContent());
        // add_time holds seconds, and multiplying by 1000 gives the milliseconds Date expects,
        // e.g. 1600000000 becomes 1600000000000.
        long deadline = Long.parseLong(bean.getAdd_time()) * 1000;
        holder.time.setText(fragment.dateFormat.format(new Date(deadline)));

        return v;
    }

}
