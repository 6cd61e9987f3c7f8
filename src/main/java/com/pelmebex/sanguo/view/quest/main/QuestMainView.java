/*
 * The main-quest screen: a vertical list of quest rows on one side and a detail panel with a
 * reward button on the other. updateList rebuilds every row from scratch, storing each row's
 * position as "index" in its bundle. A row click, or the controller, then calls selectedByIndex
 * and setDetail with that row's bundle. setDetail records the quest id that getId later hands to
 * the reward request, and it stores the completion flag in the button's tag for the click handler.
 * clearAll replaces the whole layout with a fixed "all quests done" message and picture.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.HashMap;
import java.util.List;

public class QuestMainView extends GameViewBase<IQuestMainView> implements IQuestMainView {
    private static final String TAG = QuestMainView.class.getSimpleName();
    /**
     * Quest id of the bundle most recently passed to setDetail; it stays 0 until setDetail runs.
     */
    private int _id;

    private TextView _tvName = null;
    private TextView _tvDescription = null;
    private TextView _tvExplain = null;
    private TextView _tvReward = null;
    private Button _btnReward = null;
    private RelativeLayout _layDetail = null;
    private TextView _tvNameLabel = null;
    private TextView _tvDescriptionLabel = null;
    private TextView _tvExplainLabel = null;
    private TextView _tvRewardLabel = null;

    private LinearLayout _layList = null;
    private RelativeLayout main_right_parent = null;
    private RelativeLayout mq_layDetail = null;

    public QuestMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        setController(new QuestMainViewController(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void updateList(List<HashMap<String,String>> lvData){
        _layList.removeAllViews();
        for(int i=0;i<lvData.size();i++){
            // The layout's root must be a QuestMainItemView for this cast to hold. It is inflated
            // with no parent and added by hand below.
            QuestMainItemView view = (QuestMainItemView)inflate(getContext(), R.layout.quest_main_list_item, null);

            HashMap<String,String> item = lvData.get(i);
            Bundle bundle = new Bundle();
            // "index" is the row's position in _layList. Row clicks pass it back to
            // selectedByIndex, so it must match the order of addView.
            bundle.putInt("index",i);
            // Each numeric field goes through Integer.parseInt, so a missing or non-numeric value
            // throws NumberFormatException and stops the rebuild part-way. "isComplete" uses
            // Boolean.valueOf, which yields false for a missing value.
            bundle.putInt("questId", Integer.parseInt(item.get("questId")));
            bundle.putString("questName", item.get("questName"));
            bundle.putString("questDescription", item.get("questDescription"));
            bundle.putString("questExplain", item.get("questExplain"));
            bundle.putInt("questType", Integer.parseInt(item.get("questType")));
            bundle.putInt("questPreCondition", Integer.parseInt(item.get("questPreCondition")));
            bundle.putInt("questCondition1", Integer.parseInt(item.get("questCondition1")));
            bundle.putInt("questCondition2", Integer.parseInt(item.get("questCondition2")));
            bundle.putInt("questRewardSilver", Integer.parseInt(item.get("questRewardSilver")));
            bundle.putInt("questRewardGold", Integer.parseInt(item.get("questRewardGold")));
            bundle.putBoolean("isComplete", Boolean.valueOf(item.get("isComplete")));


            // The back-link is set before the row is attached, so that its click handler can reach
            // this view.
            view.setQuestMainView(this);
            view.setDetail(bundle);

            _layList.addView(view);
        }
    }

    @Override
    public void setDetail(Bundle bundle) {
        String	_questName =bundle.getString("questName");
        String _questDescription = bundle.getString("questDescription");
        String _questExplain = bundle.getString("questExplain");

        int _questRewardSilver = bundle.getInt("questRewardSilver");
        int _questRewardGold = bundle.getInt("questRewardGold");
        boolean _isComplete = bundle.getBoolean("isComplete");
        _id = bundle.getInt("questId");

        _tvName.setText(_questName);
        _tvDescription.setText(_questDescription);
        _tvExplain.setText(_questExplain);
        // Silver is always listed and gold only when non-zero: silver 200 and gold 0 give "200银币",
        // while silver 200 and gold 5 give "200银币 5金币".
        String rewardText = String.format("%s银币", _questRewardSilver);
        if(_questRewardGold!=0)rewardText += String.format(" %s金币",_questRewardGold);
        _tvReward.setText(rewardText);
        _btnReward.setBackgroundResource(_isComplete? R.drawable.btn_3:R.drawable.btn_3_disable);
        _btnReward.setTextColor(getResources().getColor(_isComplete ? R.drawable.bt3_font_style : R.drawable.color_over));
        // The tag holds a Boolean. The reward click handler in QuestMainViewController turns it
        // back with toString and Boolean.valueOf, so the button must pass through setDetail before
        // it is clicked.
        _btnReward.setTag(_isComplete);
    }

    @Override
    public void selectedByIndex(int index){
        for(int i=0;i<_layList.getChildCount();i++){
            QuestMainItemView itemView = (QuestMainItemView)_layList.getChildAt(i);
            Bundle bundle = itemView.getDetail();
            boolean isSelected = bundle.getBoolean("isSelected");

            if(isSelected){
                // The flag is written into the row's own stored bundle, and setDetail redraws it
                // from that bundle.
                bundle.putBoolean("isSelected",false);
                itemView.setDetail(bundle);
            }
        }

        QuestMainItemView itemView = (QuestMainItemView)_layList.getChildAt(index);
        Bundle bundle = itemView.getDetail();
        bundle.putBoolean("isSelected",true);
        itemView.setDetail(bundle);
    }

    @Override
    public void setRewardButtonOnClickListener(OnClickListener listener){
        _btnReward.setOnClickListener(listener);
    }

    @Override
    public int getId(){
        return _id;
    }

    private void setupViews(){
        // R.id.mq_layDetail is looked up twice, so _layDetail and mq_layDetail refer to the same
        // layout; clearAll works through mq_layDetail.
        _layDetail = (RelativeLayout)findViewById(R.id.mq_layDetail);
        _tvNameLabel = (TextView)findViewById(R.id.mq_tvNameLabel);
        _tvDescriptionLabel = (TextView)findViewById(R.id.mq_tvDescriptionLabel);
        _tvExplainLabel = (TextView)findViewById(R.id.mq_tvExplainLabel);
        _tvRewardLabel = (TextView)findViewById(R.id.mq_tvRewardLabel);

        _tvName = (TextView)findViewById(R.id.mq_tvQuestName);
        _tvDescription = (TextView)findViewById(R.id.mq_tvDescriptionValue);
        _tvExplain = (TextView)findViewById(R.id.mq_tvExplainValue);
        _tvReward = (TextView)findViewById(R.id.mq_tvRewardValue);
        _btnReward = (Button) findViewById(R.id.mq_btnReward);

        _layList = (LinearLayout)findViewById(R.id.questMain_layList);
        main_right_parent = (RelativeLayout)findViewById(R.id.main_right_parent);
        mq_layDetail = (RelativeLayout)findViewById(R.id.mq_layDetail);
    }

    /**
     * 清除列表，并显示没有任务信息的页面
     */
    public void clearAll(){
        // The list, its scroll container and the divider are removed or hidden, and both detail
        // containers are emptied. Clearing main_right_parent before mq_layDetail is added back to
        // it also matters, because ViewGroup.addView rejects a child that still has a parent.
        _layList.removeAllViews();
        findViewById(R.id.questMain_layListScroll).setVisibility(View.GONE);
        findViewById(R.id.questMain_line_vertical).setVisibility(View.GONE);
        mq_layDetail.removeAllViews();
        main_right_parent.removeAllViews();

        // lp sizes mq_layDetail, the message box, at the bottom centre, and lp2 sizes
        // main_right_parent. The fixed pixel sizes hold in normal mode; the branch below replaces
        // them with sizes based on screen width and dip.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(500, 290);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,323);

        lp2.setMargins(0, 0, 10, 0);
        mq_layDetail.setBackgroundResource(R.drawable.union_edittext);
        mq_layDetail.setLayoutParams(lp);
        TextView tv=new TextView(getContext());
        tv.setText("恭喜主公，您已完成了目前所有主线任务。更多主线任务请期待游戏版本更新哟。");
        // 21 is pixels here, while the high-definition branch uses 14sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
        tv.setTextColor(Color.rgb(0xfd, 0xc5, 0x81));

        ImageView beautyGirl = new ImageView(getContext());
        beautyGirl.setBackgroundResource(R.drawable.main_target_max_girl);
        RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(339,LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(171,323);

        if(ClientConfig.isHighDefinitionMode()){
            lp.width=ClientConfig.getScreenWidth()- ClientConfig.dip2px(30);
            lp.height=ClientConfig.dip2px(193);
            lp2.height=ClientConfig.dip2px(215);
            lp2.setMargins(0, ClientConfig.dip2px(6), 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // In high-definition mode the text gets the box width less the picture's 114dp, so the
            // text and the right-aligned picture share the strip side by side.
            tvparams.width=lp.width-ClientConfig.dip2px(114);

            img.width=ClientConfig.dip2px(114);
            img.height=ClientConfig.dip2px(215);
        }

        // The picture is pinned right and the text pinned left and vertically centred, so in
        // either mode the two never overlap as long as the text width leaves room for the picture.
        img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tvparams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

        tv.setLayoutParams(tvparams);

        // The same tvparams object was already set on tv, and it is passed again with addView.
        mq_layDetail.addView(tv,tvparams);

        main_right_parent.setLayoutParams(lp2);
        // mq_layDetail goes in before the picture, so the picture is drawn above the message box
        // where they meet.
        main_right_parent.addView(mq_layDetail);
        main_right_parent.addView(beautyGirl,img);
    }
}
