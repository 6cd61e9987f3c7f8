/*
 * Builds the rows of the gift list. Each row reuses a tagged GiftViewHolder and shows the title,
 * the deadline in the fragment's shared date format, a claim progress bar and a claim button. It
 * also asks the fragment's requester for the icon bitmap, and GiftIconLoadCallback applies the
 * icon if it arrives later.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.AppUtils;

import java.util.Date;
import java.util.List;

class GiftAdapter extends ArrayAdapter<GiftBean> {

    final ServiceView fragment;

    Activity activity;

    public GiftAdapter(final ServiceView fragment, final Activity activity, final List<GiftBean> acts) {
        super(activity, 0, acts);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A null convertView means there is no row to recycle. In that case the layout is inflated
        // by resource name and its views are cached in a holder stored as the view's tag.
        View v = convertView;
        GiftViewHolder holder = null;
        if (null == v) {
            v = activity.getLayoutInflater().inflate(
                    AppUtils.getResourceId("adapter_gift", "layout", activity.getPackageName(), activity), null);
            holder = new GiftViewHolder(this);
            holder.icon = (ImageView) v.findViewById(AppUtils.getResourceId("icon", "id",
                    activity.getPackageName(), activity));
            holder.title = (TextView) v.findViewById(AppUtils.getResourceId("title", "id",
                    activity.getPackageName(), activity));
            holder.time = (TextView) v.findViewById(AppUtils.getResourceId("time", "id",
                    activity.getPackageName(), activity));
            holder.progress = (ProgressBar) v.findViewById(AppUtils.getResourceId("progress", "id",
                    activity.getPackageName(), activity));
            holder.giftButton = (Button) v.findViewById(AppUtils.getResourceId("getGift", "id",
                    activity.getPackageName(), activity));
            v.setTag(holder);
        } else {
            holder = (GiftViewHolder) v.getTag();
        }

        GiftBean bean = getItem(position);
        holder.title.setText(bean.getTitle());

        // limit_time is read as seconds, and the factor 1000 gives milliseconds for Date, e.g.
        // 1500000000 becomes 1500000000000. A non-numeric value throws NumberFormatException.
        long deadline = Long.parseLong(bean.getLimit_time()) * 1000;
        holder.time.setText(fragment.dateFormat.format(new Date(deadline)));

        long total = Long.parseLong(bean.getCard_num_total());
        long left = Long.parseLong(bean.getCard_num());
        // The claimed percentage uses integer division: total 200 and left 50 give 100 * 150 / 200
        // = 75. A total of 0 counts as 100. If left exceeds total, the negative result is clamped
        // to 0.
        long percent = 0 == total ? 100 : (100 * (total - left) / total);
        holder.progress.setProgress((int) (percent < 0 ? 0 : percent));

        // State 0 means unclaimed, and any other value shows the claimed label and background.
        if (bean.getState() == 0) {
            holder.giftButton.setText("领取");
        } else {
            holder.giftButton.setText("已领取");
            holder.giftButton.setBackgroundResource(AppUtils.getResourceId("fg_bg_gift_no", "drawable",
                    fragment.getActivity().getPackageName(), fragment.getActivity()));
        }
        // A new listener is attached on every bind, so the button acts on the bean currently shown
        // in this row.
        holder.giftButton.setOnClickListener(new GiftClaimClickListener(this, bean));

        // When loadBitmap returns a bitmap it is shown at once. The callback covers a bitmap that
        // arrives later.
        Bitmap map = fragment.requester.loadBitmap("http://file.example:9000" + bean.getIcon(), holder.icon,
                new GiftIconLoadCallback(this));
        if (null != map) {
            holder.icon.setImageBitmap(map);
        }

        return v;
    }

}
