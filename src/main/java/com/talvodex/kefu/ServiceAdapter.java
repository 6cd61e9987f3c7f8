/*
 * Builds the rows of the service list. Each row shows only the bean's title, in a view cached in a
 * ServiceViewHolder stored as the row's tag.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.AppUtils;

import java.util.List;

/**
 * ListView 服务内容展示 Adapter
 *
 */
class ServiceAdapter extends ArrayAdapter<ServiceBean> {

    final ServiceView fragment;

    Activity activity;

    public ServiceAdapter(final ServiceView fragment, final Activity activity, final List<ServiceBean> acts) {
        super(activity, 0, acts);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        ServiceViewHolder holder = null;
        // Rows are inflated by resource name only when nothing is recycled. Recycled rows reuse
        // their tagged holder.
        if (null == v) {
            v = activity.getLayoutInflater().inflate(
                    AppUtils.getResourceId("adapter_service", "layout", activity.getPackageName(), activity), null);
            holder = new ServiceViewHolder(this);
            holder.title = (TextView) v.findViewById(AppUtils.getResourceId("title", "id",
                    activity.getPackageName(), activity));
            v.setTag(holder);
        } else {
            holder = (ServiceViewHolder) v.getTag();
        }

        // ListView passes positions to getView that already exclude the header added by
        // ServiceListHandler. getItem can therefore index the adapter's list directly, unlike the
        // click listener, which must subtract the header count.
        ServiceBean bean = getItem(position);
        holder.title.setText(bean.getTitle());

        return v;
    }

}
