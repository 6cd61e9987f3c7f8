/*
 * Shows the two player exam rankings side by side, each as a list driven by a TopAdapter plus a
 * fixed row with the local player's own result, and offers update methods that take TopPlayer
 * data. onFinishInflate looks up the widgets, creates a TopViewController for this view, then
 * builds the backing lists and binds their adapters. The update methods clear and refill those
 * same lists and call notifyDataSetChanged. The header years come from the current server time in
 * the game model, and the kingdom ranking button only receives a listener from outside.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.exam.TopPlayer;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 考试排行view
 * 
 */
public class TopView extends GameViewBase<ITopView> implements ITopView {

    private Button _btnTopKindom = null;

    private ListView _lvExamFirst = null;
    private ListView _lvExamFinal = null;

    /**
     * Backing list shared by reference with _adapterFirst; updateTopFirst changes it in place
     * rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<HashMap<String, String>> _lvFirst = null;
    private TopAdapter _adapterFirst = null;

    /**
     * Same pairing for the final list, refilled by updateTopFinal.
     */
    private List<HashMap<String, String>> _lvFinal = null;
    private TopAdapter _adapterFinal = null;

    /**
     * Widgets of the two own-result rows, each looked up inside its own bottom layout.
     */
    private TextView _tvRankingFirst = null;
    private TextView _tvRankingFinal = null;
    private TextView _tvNameFirst = null;
    private TextView _tvNameFinal = null;
    private TextView _tvKindomNameFirst = null;
    private TextView _tvKindomNameFinal = null;
    private TextView _tvScoreFirst = null;
    private TextView _tvScoreFinal = null;

    /**
     * Year and title labels inside the two header layouts.
     */
    private TextView _tvYearFirst = null;
    private TextView _tvYearFinal = null;
    private TextView _tvTopNameFirst = null;
    private TextView _tvTopNameFinal = null;

    public TopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setupViews runs first so the list views exist when the adapters are attached below; the
        // controller is created only after the widgets are found.
        setupViews();
        setController(new TopViewController(this));

        _lvFirst = new ArrayList<HashMap<String, String>>();
        _adapterFirst = new TopAdapter(getContext(), _lvFirst);
        _lvExamFirst.setAdapter(_adapterFirst);

        _lvFinal = new ArrayList<HashMap<String, String>>();
        _adapterFinal = new TopAdapter(getContext(), _lvFinal);
        _lvExamFinal.setAdapter(_adapterFinal);
    }

    private void setupViews() {
        _btnTopKindom = (Button) findViewById(R.id.examTop_btnTopKindom);
        _lvExamFirst = (ListView) findViewById(R.id.lvExamFirst);
        _lvExamFinal = (ListView) findViewById(R.id.lvExamFinal);

        // The first and final sections reuse the same child ids, so each lookup below is scoped to
        // its container rather than to the whole view.
        LinearLayout layTopFirst = (LinearLayout) findViewById(R.id.examTopPlayer_layTopFirst);
        LinearLayout layTopFinal = (LinearLayout) findViewById(R.id.examTopPlayer_layTopFinal);

        _tvYearFirst = (TextView) layTopFirst.findViewById(R.id.examTopPlayer_tvYear);
        _tvYearFinal = (TextView) layTopFinal.findViewById(R.id.examTopPlayer_tvYear);
        _tvTopNameFirst = (TextView) layTopFirst.findViewById(R.id.examTopPlayer_tvTopName);
        _tvTopNameFinal = (TextView) layTopFinal.findViewById(R.id.examTopPlayer_tvTopName);

        // The first ranking is labelled with the current game year derived from server time.
        _tvYearFirst.setText(Common.getGameYear(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime())
                + "年");

        long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        
        // In game season 3 the final ranking shows the current year only after 20:30 on the
        // current server day. Before that, and in every other season, it shows the previous year.
        if(Common.getGameSeason(currentServerTime) == 3)
        {
            Date serverDate = Common.getDate(currentServerTime);
            final SimpleDateFormat formatTemp = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
            String strServerDate = formatTemp.format(serverDate);
            try
            {
                // Builds that cutoff by replacing the time part, everything from the first space,
                // of the formatted string with 20:30:00 and parsing it back with the same format.
                Date finishDate = formatTemp.parse(strServerDate.replace(strServerDate.substring(strServerDate.indexOf(" ")), " 20:30:00"));
                if(serverDate.after(finishDate))
                {
                    _tvYearFinal.setText(String.format("%1$s年", Common.getGameYear(currentServerTime)));
                }
                else
                {
                    _tvYearFinal.setText(String.format("%1$s年", Common.getGameYear(currentServerTime) - 1));
                }
            }
            catch (ParseException e)
            {
                // After a parse failure the final year label keeps whatever text it already had.
                e.printStackTrace();
            }
        }
        else
        {
            _tvYearFinal.setText(String.format("%1$s年", Common.getGameYear(currentServerTime) - 1));
        }

        _tvTopNameFirst.setText("会试排行");  
        _tvTopNameFinal.setText("殿试排行");

        LinearLayout layFirst = (LinearLayout) findViewById(R.id.examTopPlayer_layBottomFirst);
        LinearLayout layFinal = (LinearLayout) findViewById(R.id.examTopPlayer_layBottomFinal);

        // Both own-result rows get a background and the highlight color, the same color TopAdapter
        // uses for the player's own row in the lists.
        layFirst.setBackgroundResource(R.drawable.union_edittext);
        layFinal.setBackgroundResource(R.drawable.union_edittext);

        _tvRankingFirst = (TextView) layFirst.findViewById(R.id.examTopPlayer_tvRanking);
        _tvRankingFinal = (TextView) layFinal.findViewById(R.id.examTopPlayer_tvRanking);
        _tvNameFirst = (TextView) layFirst.findViewById(R.id.examTopPlayer_tvName);
        _tvNameFinal = (TextView) layFinal.findViewById(R.id.examTopPlayer_tvName);
        _tvKindomNameFirst = (TextView) layFirst.findViewById(R.id.examTopPlayer_tvKindomName);
        _tvKindomNameFinal = (TextView) layFinal.findViewById(R.id.examTopPlayer_tvKindomName);
        _tvScoreFirst = (TextView) layFirst.findViewById(R.id.examTopPlayer_tvScore);
        _tvScoreFinal = (TextView) layFinal.findViewById(R.id.examTopPlayer_tvScore);

        _tvRankingFirst.setTextColor(Color.parseColor("#31e0d2"));
        _tvRankingFinal.setTextColor(Color.parseColor("#31e0d2"));
        _tvNameFirst.setTextColor(Color.parseColor("#31e0d2"));
        _tvNameFinal.setTextColor(Color.parseColor("#31e0d2"));
        _tvKindomNameFirst.setTextColor(Color.parseColor("#31e0d2"));
        _tvKindomNameFinal.setTextColor(Color.parseColor("#31e0d2"));
        _tvScoreFirst.setTextColor(Color.parseColor("#31e0d2"));
        _tvScoreFinal.setTextColor(Color.parseColor("#31e0d2"));
    }

    // 更新我的会试成绩
    public void updateMyFirstScore(TopPlayer newValue) {
        // A null result leaves the previous text in place.
        if (newValue == null)
            return;

        String strRanking = null;
        // -1 means not on the list
        if (newValue.getRanking() != -1) {
            strRanking = String.format("第%1$s名", newValue.getRanking());
        } else {
            strRanking = "未进榜";
        }
        _tvRankingFirst.setText(strRanking);
        // The name shown always comes from the local nickname, not from newValue.
        _tvNameFirst.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
        _tvKindomNameFirst.setText(KindomDefine.getName(newValue.getKindomId()));
        _tvScoreFirst.setText(String.valueOf(newValue.getScore()));
    }

    // 更新会试排行
    public void updateTopFirst(TopPlayer[] newValue) {
        // 将数据写入List
        _lvFirst.clear();
        // Rows are built with the ranking, name, kindomId and score keys that TopAdapter reads;
        // kindomId is stored as text and parsed back there. An empty array leaves the list empty.
        for (int i = 0; i < newValue.length; i++) {
            TopPlayer tempData = newValue[i];
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put("ranking", String.format("第%1$s名", tempData.getRanking()));
            temp.put("name", tempData.getName());
            temp.put("kindomId", String.valueOf(tempData.getKindomId()));
            temp.put("score", String.valueOf(tempData.getScore()));
            _lvFirst.add(temp);
        }

        // Tells the ListView to redraw from the refilled list.
        _adapterFirst.notifyDataSetChanged();
    }

    // 更新殿试排行
    public void updateTopFinal(TopPlayer[] newValue) {
        _lvFinal.clear();
        int myDataIndex = -1;
        for (int i = 0; i < newValue.length; i++) {
            TopPlayer tempData = newValue[i];
            HashMap<String, String> temp = new HashMap<String, String>();

            // Places 1 to 3 get their own titles; every other rank uses the same numbered label as
            // the first list.
            switch (tempData.getRanking()) {
            case 1:
                temp.put("ranking", "状元");
                break;
            case 2:
                temp.put("ranking", "榜眼");
                break;
            case 3:
                temp.put("ranking", "探花");
                break;
            default:
                temp.put("ranking", String.format("第%1$s名", tempData.getRanking()));
                break;
            }
            temp.put("name", tempData.getName());

            temp.put("kindomId", String.valueOf(tempData.getKindomId()));
            temp.put("score", String.valueOf(tempData.getScore()));

            _lvFinal.add(temp);

            // Finds the local player by nickname; if the name appears more than once, the last
            // match wins.
            if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName().equals(tempData.getName())) {
                myDataIndex = i;
            }
        }

        _adapterFinal.notifyDataSetChanged();

        if (myDataIndex != -1) {
            // The own row uses the numbered label even for places 1 to 3, so a first-place player
            // reads 第1名 here while the list shows the title.
            _tvRankingFinal.setText(String.format("第%1$s名", newValue[myDataIndex].getRanking()));
            _tvNameFinal.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
            _tvKindomNameFinal.setText(KindomDefine.getName(newValue[myDataIndex].getKindomId()));
            _tvScoreFinal.setText(String.valueOf(newValue[myDataIndex].getScore()));
        } else {
            // When the player is not found, the row is blanked and the name field carries the
            // not-listed label instead.
            _tvRankingFinal.setText("");
            _tvNameFinal.setText("未进榜");
            _tvKindomNameFinal.setText("");
            _tvScoreFinal.setText("");
        }
    }

    // 更新三国排行
    public void updateTopKindom(TopKindom[] newValue) {
    }

    /**
     * Only valid after onFinishInflate, since the button field stays null until setupViews runs.
     */
    public void setTopKindomButtonOnClickListener(OnClickListener l) {
        _btnTopKindom.setOnClickListener(l);
    }

}
