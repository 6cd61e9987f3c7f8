/*
 * Binds ranked-player rows for the exam ranking lists, each row a map of string fields, into
 * recycled list items. TopView owns the backing lists, refills them and calls
 * notifyDataSetChanged, so this adapter only reads the shared list by reference. Each row shows
 * ranking, name, kingdom name and score. The row whose name equals the local player's nickname is
 * drawn in a highlight color, and tapping any name sends that name to the server through GameMain.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

public class TopAdapter extends BaseAdapter {
    private List<HashMap<String, String>> _data;
    private LayoutInflater _inflater;

    /**
     * Kingdom text colors indexed by kingdom id, so a row's kindomId must be 0, 1 or 2 when it is
     * used as an index here.
     */
    public static final String[] KINDOM_COLOR = { "#4e5dd7", "#61a83c", "#d55439" };

    /**
     * One listener is shared by every name view and reads the tapped view's current text, so it
     * sends whatever name the recycled item last displayed.
     */
    View.OnClickListener nameOnClicklistener = new View.OnClickListener() {
        public void onClick(View v) {
            TextView tempText = (TextView) v;
            String nickName = tempText.getText().toString();
            GameMain.getInstance().sendMsgToServerCheckWaiting(
                    ProtocolDefine.makeProtocolMsg(407, nickName),
                    10403);
        }
    };

    public TopAdapter(Context context, List<HashMap<String, String>> data) {
        _data = data;
        _inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder data = null;
        if (convertView == null) {
            data = new ViewHolder();
            convertView = _inflater.inflate(R.layout.exam_topplayer, null);
            data._tvRanking = (TextView) convertView.findViewById(R.id.examTopPlayer_tvRanking);
            data._tvName = (TextView) convertView.findViewById(R.id.examTopPlayer_tvName);
            data._tvKindomName = (TextView) convertView.findViewById(R.id.examTopPlayer_tvKindomName);
            data._tvScore = (TextView) convertView.findViewById(R.id.examTopPlayer_tvScore);
            data._tvName.setOnClickListener(nameOnClicklistener);
            convertView.setTag(data);
        } else {
            data = (ViewHolder) convertView.getTag();
        }

        // Each row map needs a numeric kindomId string; Byte.parseByte throws
        // NumberFormatException for a missing or non-numeric value.
        byte kindomId = Byte.parseByte(_data.get(position).get("kindomId"));
        // Every color is set again on each bind because a recycled item may still carry the
        // previous row's highlight; the own row also uses the highlight instead of the per-kingdom
        // color for the kingdom name.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()
                .equals(_data.get(position).get("name"))) {
            data._tvRanking.setTextColor(Color.parseColor("#31e0d2"));
            data._tvName.setTextColor(Color.parseColor("#31e0d2"));
            data._tvKindomName.setTextColor(Color.parseColor("#31e0d2"));
            data._tvRanking.setTextColor(Color.parseColor("#31e0d2"));
            data._tvScore.setTextColor(Color.parseColor("#31e0d2"));
        } else {
            data._tvRanking.setTextColor(Color.parseColor("#fffbcc"));
            data._tvName.setTextColor(Color.parseColor("#fffbcc"));
            data._tvKindomName.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId]));
            data._tvRanking.setTextColor(Color.parseColor("#fffbcc"));
            data._tvScore.setTextColor(Color.parseColor("#fffbcc"));
        }

        data._tvRanking.setText(_data.get(position).get("ranking"));
        data._tvName.setText(_data.get(position).get("name"));
        data._tvKindomName.setText(KindomDefine.getName(kindomId));
        data._tvScore.setText(_data.get(position).get("score"));
        return convertView;
    }

    /**
     * Per-item cache of the four text views, stored as the item's tag.
     */
    public final class ViewHolder {
        public TextView _tvRanking = null;
        public TextView _tvName = null;
        public TextView _tvKindomName = null;
        public TextView _tvScore = null;
    }
}
