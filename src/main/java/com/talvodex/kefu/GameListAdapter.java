/*
 * List adapter that binds each Game to a recycled row. The row layout and its child views are
 * looked up by name once and kept in a ViewHolder tag. Every bind then writes the text fields,
 * starts an icon load and attaches a download listener for that position. If the loader returns a
 * cached bitmap, the icon is shown at once; otherwise IconLoadCallback sets it when loading
 * finishes.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.Game;
import com.cyberio.AppUtils;
import com.cyberio.util.ImageLoader;
import com.cyberio.util.SizeFormatter;

import java.util.List;

class GameListAdapter extends ArrayAdapter<Game> {
    final GameView gameView;

    /**
     * Field initializers run after super(...) has stored the context, so getContext already
     * returns the activity at this point.
     */
    private ImageLoader imageLoader = new ImageLoader(getContext());
	Activity activity;
    public GameListAdapter(GameView gameView, Activity activity, List<Game> list){
        super(activity, 0, list);
        this.gameView = gameView;
        this.activity=activity;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the row is inflated and its
        // child lookups are cached in the tag. Otherwise the stored holder is reused and
        // findViewById is not repeated.
        if (convertView == null) {
            // Inflating with a null parent means the row root gets no layout params from the list.
            convertView = activity.getLayoutInflater().inflate(AppUtils.getResId("adapter_game", "layout", activity.getPackageName(), activity), null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(AppUtils.getResId("icon", "id", activity.getPackageName(), activity));
            holder.info = (TextView) convertView.findViewById(AppUtils.getResId("info", "id", activity.getPackageName(), activity));
            holder.name = (TextView) convertView.findViewById(AppUtils.getResId("name", "id", activity.getPackageName(), activity));
            holder.sort = (TextView) convertView.findViewById(AppUtils.getResId("sort", "id", activity.getPackageName(), activity));
            holder.size = (TextView) convertView.findViewById(AppUtils.getResId("size", "id", activity.getPackageName(), activity));
            holder.downloadIcon = (TextView) convertView.findViewById(AppUtils.getResId("downicon", "id", activity.getPackageName(), activity));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Game game = getItem(position);
        holder.info.setText(game.getSource_desc());
        holder.name.setText(game.getSource_name());
        // The icon path is appended to a fixed file-server base. A non-null return is a cached
        // bitmap, set right away as the image, while IconLoadCallback sets a loaded bitmap as the
        // background instead.
        Bitmap cacheBitmap = imageLoader.load("http://file.gameportal.example:9000" + game.getIcon(), holder.icon, new IconLoadCallback(this));
        if (cacheBitmap != null) {
            holder.icon.setImageBitmap(cacheBitmap);
        }
        holder.sort.setText(game.getSort());
        holder.size.setText(SizeFormatter.format(game.getSize()));
        // A new listener on each bind ties the click to this position and replaces the listener a
        // recycled row held.
        holder.downloadIcon.setOnClickListener(new GameDownloadClickListener(this,position));
        return convertView;
    }
}
