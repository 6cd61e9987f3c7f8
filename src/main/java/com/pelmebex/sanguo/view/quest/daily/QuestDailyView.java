/*
 * Shows the daily quest screen: a list of quests on the left and a detail panel with action
 * buttons on the right. After inflation, setupViews binds every child view and a
 * QuestDailyViewController is attached. updateList turns the model's DailyQuest array into item
 * views, with the accepted quest first and the rest ordered by level. Clicking an item highlights
 * it and calls setDetail, which fills the panel and picks a button set through swapButton. The
 * selected quest's array index is kept in _questId, and most state (accepted index, weekly level,
 * VIP level, gold) is read fresh from the GameModel singleton on each call.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestDefine;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 日常任务界面：任务列表、任务详情及接受/取消/完成/刷新按钮。
 */
public class  QuestDailyView extends GameViewBase<IQuestDailyView> implements IQuestDailyView {
    /**
     * Holds one QuestDailyItemView per quest in display order; a child's position is its display
     * index, which is not the same as its questId (the array index), so lookups go through
     * getIdByIndex or setDetail's search.
     */
    private LinearLayout _layList = null;
    private TextView tvQuestName = null;
    private Button _btnCancel = null;
    private Button btnRefresh = null;
    private Button _btnAccept = null;
    private Button _btnComplete = null;
    private Button _btnIsComplete = null;
    private Button _btnAutoRefresh = null;

    private TextView tvRefreshGold = null;
    private LinearLayout layMaxStar = null;
    private LinearLayout layCurrentStar = null;
    private TextView tvTodayCompleteNum = null;
    private TextView tvDescriptionValue = null;
    private TextView tvRewardValue = null;
    private TextView tvFinishedTimes = null;
    private RelativeLayout _layFinishedTimes = null;
    private TextView _tvEquipment = null;
    private TextView _tvGoldLabel = null;
    private TextView _tvGoldValue = null;
    /**
     * Detail panel container that SundayDealing empties and refills with the week-finished
     * message.
     */
    private RelativeLayout daily_right_all = null;
    /**
     * Parent of the detail panel; SundayDealing empties it and puts daily_right_all back inside it
     * together with an image.
     */
    private RelativeLayout daily_right_parent = null;
    /**
     * Array index into getCurrentCanChoiceQuestsList of the quest shown in the detail panel; set
     * by setDetail, read by getQuestId.
     */
    private int _questId ;

    public QuestDailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    /**
     * setupViews runs before the controller is created, so any listener setter the controller
     * calls already finds its button bound rather than null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupViews();
        setController(new QuestDailyViewController(this));
    }

    /**
     * Replaces the detail panel with a week-complete message once 6 quests are done and the server
     * time is between Sunday 05:00 and Monday 04:59. getweekday returns 0 for Sunday and 1 for
     * Monday, and the hour is the integer before the first colon of Common.getGameHour: "06:30" on
     * Sunday gives 6 >= 5 and qualifies, "04:59" on Monday gives 4 < 5 and qualifies, "04:00" on
     * Sunday does not.
     */
    public void SundayDealing(){     if (Log.enable){   Log.i("sunday","今天是getweekday()=="+ getweekday()+"判断条件为："+ (getweekday()==0&&GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum()==6));
    }
        // 6 is the same daily cap that setDetail shows as canCompleteNum.
        if (GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum()==6){
            String gameTime = Common.getGameHour();
            if ((getweekday()==0&&Integer.parseInt(gameTime.split(":")[0])>=5)||(getweekday()==1&&Integer.parseInt(gameTime.split(":")[0])<5)){
                daily_right_all.removeAllViews();
                daily_right_parent.removeAllViews();
                // Sizes are raw pixels; Common.getTypes()==1 picks the smaller set, and the
                // high-definition block below then overrides both in dp-converted units, so that
                // mode wins whatever the type.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(500, 290);
                if (Common.getTypes()==1){
                    lp = new RelativeLayout.LayoutParams(300, 192);
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                // lp2 sizes the parent panel; it is applied at daily_right_parent.setLayoutParams
                // further down, and its height is also overridden in high-definition mode.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 323);
                if (Common.getTypes()==1){
                    lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 214);
                }
                lp2.setMargins(0,0,10,0);
                daily_right_all.setBackgroundResource(R.drawable.union_edittext);
                daily_right_all.setLayoutParams(lp);
                TextView tv = new TextView(getContext());
                tv.setText("恭喜主公，您本周的日常任务已经全部完成了，请下周一继续吧。");
                tv.setTextSize(16);
                if (Common.getTypes()==1){
                    tv.setTextSize(12);
                }
                tv.setTextColor(Color.rgb(253, 197, 129));
                ImageView beautyGirl = new ImageView(getContext());
                beautyGirl.setBackgroundResource(R.drawable.main_target_max_girl);
                RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(339, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(171, 323);
                if (Common.getTypes()==1){
                    tvparams = new RelativeLayout.LayoutParams(160, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    img = new RelativeLayout.LayoutParams(102, 214);}
                img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                tvparams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
                // Runs after the type-based choices, so these widths, heights and the 12sp text
                // size replace them.
                if (ClientConfig.isHighDefinitionMode()) {
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    lp.height = ClientConfig.dip2px(193);
                    lp2.height = ClientConfig.dip2px(215);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // The right margin keeps the text clear of the image, which is aligned to the
                    // parent's right edge with a 114dp width.
                    tvparams.setMargins(0,0,ClientConfig.dip2px(118),0);
                    img.width = ClientConfig.dip2px(114);
                    img.height = ClientConfig.dip2px(215);
                }
                tv.setLayoutParams(tvparams);
                // The text goes into daily_right_all first; daily_right_all is then re-added to
                // the emptied parent, followed by the image, so the image is drawn above it.
                daily_right_all.addView(tv,tvparams);
                daily_right_parent.setLayoutParams(lp2);
                daily_right_parent.addView(daily_right_all);
                daily_right_parent.addView(beautyGirl,img);
                // The refresh button is greyed and disabled because there is nothing left to
                // refresh this week.
                btnRefresh.setTextColor(getResources().getColor(R.drawable.color_over));
                btnRefresh.setBackgroundResource(R.drawable.btn_3_disable);
                btnRefresh.setEnabled(false);
                if (Log.enable){ Log.i("sunday",""+getweekday());  }
            }
        }
    }
    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for
     * Sunday through 6 for Saturday; the day is taken in the device's default time zone from the
     * model's server time.
     */
    private int getweekday(){
        long time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        if (Log.enable){
            Log.i("serverTime","服务器时间"+time);
        }
        Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = Common.getDate(time);
        Calendar   calendar   = Calendar.getInstance();
        calendar.setTime(date);
        int   weekday   =   calendar.get(Calendar.DAY_OF_WEEK)-1;
        return weekday ;
    }
    /**
     * Builds display rows in two passes, first the accepted quest and then every other quest,
     * sorts them by level, and inflates one item view per row. The questId stored in each row is
     * the original array index, so it still identifies the quest after sorting.
     */
    public void updateList(final DailyQuest[] dailyQuests){
        // -1 means no quest is accepted; any other value is the array index of the accepted quest.
        int acceptedIndex = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getAcceptedQuestIndex();
       int i;

        _layList.removeAllViews();

        List<HashMap<String, String>> dailyQuestData = new ArrayList<HashMap<String, String>>();

        // This pass adds at most one row, the one at acceptedIndex, so it lands at position 0
        // ahead of everything added later.
        if(acceptedIndex != -1){
            DailyQuest dq;

            byte questType;
            byte questLevel;
            int questJunGong;
            int questEquipment;
            int questRequireFinishTimes;
            int questFinishedTimes;
            String questName;
            String questDescription;

            for(i = 0; i < dailyQuests.length; i++){
                if(i == acceptedIndex){
                    dq = dailyQuests[i];
                    questType = dq.getType();
                    questLevel = dq.getLevel();
                    questJunGong = DailyQuestDefine.getRewardJunGong(questType, questLevel);
                    questEquipment = DailyQuestDefine.getDailyQuestRewardEquipment(questType, questLevel);
                    questRequireFinishTimes = DailyQuestDefine.getRequireFinishTimes(questLevel);
                    questFinishedTimes = dq.getFinishedTimes();
                    questName = DailyQuestDefine.getName(dq.getType());
                    questDescription = DailyQuestDefine.getDescription(questType, questLevel);

                    HashMap<String, String> item = new HashMap<String, String>();

                    item.put("questName", questName);
                    item.put("questType", String.valueOf(questType));
                    item.put("questLevel", String.valueOf(questLevel));
                    item.put("questJunGong", String.valueOf(questJunGong));
                    item.put("questEquipmentId", String.valueOf(questEquipment));
                    item.put("questRequireFinishTimes", String.valueOf(questRequireFinishTimes));
                    item.put("questFinishedTimes", String.valueOf(questFinishedTimes));
                    item.put("questDescription", questDescription);
                    item.put("isAccepted", "true");

                    // A quest counts as complete once finished times reach the required count,
                    // e.g. 5 of 5 or 6 of 5.
                    if(questFinishedTimes >= questRequireFinishTimes){
                        item.put("isComplete", "true");
                    }
                    else{
                        item.put("isComplete", "false");
                    }

                    item.put("questId", String.valueOf(i));

                    dailyQuestData.add(item);
                }
            }
        }
       // Non-accepted rows never get an "isComplete" key; Boolean.valueOf(null) below returns
       // false for them.
       DailyQuest dq;
         byte  questType;
         byte questLevel;
         int questJunGong;
         int questEquipment;
         int questRequireFinishTimes;
        int questFinishedTimes;
        String questName;
        String questDescription;
        for(i = 0; i < dailyQuests.length; i++){
            if(i != acceptedIndex){
                dq = dailyQuests[i];
                questType = dq.getType();
                questLevel = dq.getLevel();
                questJunGong = DailyQuestDefine.getRewardJunGong(questType, questLevel);
                questEquipment = DailyQuestDefine.getDailyQuestRewardEquipment(questType, questLevel);
                questRequireFinishTimes = DailyQuestDefine.getRequireFinishTimes(questLevel);
                questFinishedTimes = dq.getFinishedTimes();
                questName = DailyQuestDefine.getName(dq.getType());
                questDescription = DailyQuestDefine.getDescription(questType, questLevel);

                HashMap<String, String> item = new HashMap<String, String>();

                item.put("questName", questName);
                item.put("questType", String.valueOf(questType));
                item.put("questLevel", String.valueOf(questLevel));
                item.put("questJunGong", String.valueOf(questJunGong));
                item.put("questEquipmentId", String.valueOf(questEquipment));
                item.put("questRequireFinishTimes", String.valueOf(questRequireFinishTimes));
                item.put("questFinishedTimes", String.valueOf(questFinishedTimes));
                item.put("questDescription", questDescription);
                item.put("isAccepted", "false");

                item.put("questId", String.valueOf(i));

                dailyQuestData.add(item);
            }
        }

        int len = dailyQuestData.size();
        HashMap<String, String> temp;
        int j;

        // 按任务等级降序排序；已接任务固定在首位
        if(acceptedIndex == -1){
            // Bubble sort: each inner pass walks from the end toward i and swaps whenever the
            // earlier level is lower, so the highest remaining level rises to position i. Levels
            // [3,7,5] become [7,3,5] on the first pass and [7,5,3] on the second. The strict <
            // leaves equal levels in their array order.
            for(i = 0; i < len - 1; i++){
                for(j = len - 1; j > i; j--){
                    Integer current = Integer.parseInt(dailyQuestData.get(j).get("questLevel"));
                    Integer next = Integer.parseInt(dailyQuestData.get(j - 1).get("questLevel"));
                    if(next < current){
                        temp = dailyQuestData.get(j);
                        dailyQuestData.set(j, dailyQuestData.get(j - 1));
                        dailyQuestData.set(j - 1, temp);
                    }
                }
            }
        }
        else{
            // Starting at 1 keeps the accepted row fixed at position 0 while the rest are sorted
            // the same way.
            for(i = 1; i < len - 1; i++){
                for(j = len - 1; j > i; j--){
                    Integer current = Integer.parseInt(dailyQuestData.get(j).get("questLevel"));
                    Integer next = Integer.parseInt(dailyQuestData.get(j - 1).get("questLevel"));
                    if(next < current){
                        temp = dailyQuestData.get(j);
                        dailyQuestData.set(j, dailyQuestData.get(j - 1));
                        dailyQuestData.set(j - 1, temp);
                    }
                }
            }
        }

        for(i = 0; i < dailyQuestData.size(); i++){
            // Inflated with a null root, so each item gets its layout params only when added to
            // _layList.
            QuestDailyItemView itemView = (QuestDailyItemView)inflate(getContext(), R.layout.quest_daily_list_item, null);
            Bundle bundle = new Bundle();

            // "index" is the display position, later passed to getIdByIndex and selectedByIndex to
            // find the same child again.
            bundle.putInt("index", i);
            bundle.putInt("questId", Integer.parseInt(dailyQuestData.get(i).get("questId")));
            bundle.putString("questName", dailyQuestData.get(i).get("questName"));
            bundle.putBoolean("isComplete", Boolean.valueOf(dailyQuestData.get(i).get("isComplete")));
            bundle.putBoolean("isAccepted", Boolean.valueOf(dailyQuestData.get(i).get("isAccepted")));
            bundle.putString("questDescription", dailyQuestData.get(i).get("questDescription"));
            bundle.putInt("questJunGong", Integer.parseInt(dailyQuestData.get(i).get("questJunGong")));
            bundle.putInt("questEquipmentId", Integer.parseInt(dailyQuestData.get(i).get("questEquipmentId")));
            bundle.putInt("questRequireFinishTimes", Integer.parseInt(dailyQuestData.get(i).get("questRequireFinishTimes")));
            bundle.putInt("questFinishedTimes", Integer.parseInt(dailyQuestData.get(i).get("questFinishedTimes")));
            // The level is parsed back from its string form, so it must fit a byte as it did when
            // it was written.
            bundle.putByte("questLevel", Byte.valueOf(dailyQuestData.get(i).get("questLevel")));

            itemView.setDetail(bundle);

            // On a click, the item's display index is mapped to its questId, the item is
            // highlighted, and the detail panel is filled for that quest.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestDailyItemView view = (QuestDailyItemView)v;
                    int index = view.getIndex();

                    int id = getIdByIndex(index);

                    selectedByIndex(index);
                    setDetail(id);
                }
            });

            _layList.addView(itemView);
        }

        // The refresh button is shown after every rebuild; setDetail may hide it again based on
        // VIP level and pay settings.
        setRefreshButtonVisibility(true);
    }

    @SuppressWarnings("deprecation")
	public void setDetail(int questId){
        QuestDailyItemView itemView = null;
        int i;

        for(i = 0; i < (_layList.getChildCount()); i++){
            itemView = (QuestDailyItemView)_layList.getChildAt(i);
            if(questId == itemView.getQuestId()){
                break;
            }
        }

        // Set before the model array is indexed with it on the next lines, so questId must be a
        // valid array index.
        _questId = questId;
        String questName = itemView.getQuestName();
        String questDescription = itemView.getQuestDescription();
        int questJunGong = itemView.getQuestJunGong();
        int questEquipment = itemView.getQuestEquipmentId();
        int questRequireFinishTimes =itemView.getQuestRequireFinishTimes();
        int questFinishedTimes = itemView.getQuestFinishedTimes();
        byte questLevel = itemView.getQuestLevel();

        DailyQuestModelData dqmd = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
        byte questAcceptedQuestIndex = dqmd.getAcceptedQuestIndex();
        byte questMaxStar = dqmd.getWeekHighestLevel();
        byte todateCompletedNum = dqmd.getTodateCompletedNum();
        // Fixed daily cap shown as "done/6", e.g. "3/6".
        byte canCompleteNum = 6;
        int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();

       DailyQuest[] dq =   GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getCurrentCanChoiceQuestsList();
        // Quests of type 4 show a plain name; every other type gets a green underlined name
        // through Html.fromHtml.
        if(dq[_questId].getType()==4){
           tvQuestName.setText(questName);
       }else{
           tvQuestName.setText(Html.fromHtml("<font color=\"#77d253\"><u>"+questName+"</u></font>"));
       }
        tvTodayCompleteNum.setText(todateCompletedNum + "/" + canCompleteNum);

        // The accepted index is a byte compared to an int id; with none accepted it is -1, which
        // matches no valid id, so the panel falls to state 1 (can accept).
        if(questAcceptedQuestIndex == questId){
            if(questFinishedTimes >= questRequireFinishTimes){
                 swapButton(2);
            }
            else{
                swapButton(-1);
            }
        }
        else{
            swapButton(1);
        }

        layMaxStar.removeAllViews();

        // One star more than the week's highest level while that level is 0 to 9, so level 9 shows
        // 10 stars. A level of 10 or more is shown as is, and a negative level shows no stars
        // because the loop never runs.
        int canAcceptStarMaxLevel = questMaxStar;

        if(questMaxStar>=0 && questMaxStar<10){
            canAcceptStarMaxLevel = questMaxStar + 1 ;
        }

        ImageView iv;
        for(i = 0; i < canAcceptStarMaxLevel; i++){
            iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.star);
            layMaxStar.addView(iv);
        }

        layCurrentStar.removeAllViews();

        // One star per level of the selected quest.
        for(i = 0; i < questLevel; i++){
            iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.star);
            layCurrentStar.addView(iv);
        }

        tvRefreshGold.setText("10金币");

        tvDescriptionValue.setText(questDescription);

        // Progress appears only after at least one finish; 2 of 5 is written as "2/5）" with a
        // full-width closing parenthesis.
        if(questFinishedTimes != 0){
            tvFinishedTimes.setText(questFinishedTimes + "/" + questRequireFinishTimes + "）");
            setFinishedTimeVisibility(true);
        }
        else{
            setFinishedTimeVisibility(false);
        }
        String reward = "";

        // Only the merit reward goes into tvRewardValue; any equipment reward is shown separately
        // in _tvEquipment.
        reward = String.format("军功：%s", questJunGong);

        // An equipment id of 0 means the quest gives no equipment, and the text is cleared so a
        // previous quest's item does not linger.
        if(questEquipment != 0){
            EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(questEquipment);
            _tvEquipment.setText(String.format("    《%s》", equipmentRaw.getName()));
            _tvEquipment.setTextColor(equipmentRaw.getEquipmentColor());
        }
        else{
            _tvEquipment.setText("");
        }

        tvRewardValue.setText(reward);
        _tvGoldValue.setText(String.valueOf(gold));
        
        byte vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        // VIP 2 and above see gold and, when pay point 2 is not 0, the refresh cost and button.
        // With pay point 0 they are INVISIBLE, keeping their space; below VIP 2 they are GONE.
        // Either way this overrides the refresh visibility set by updateList.
        if(vipLevel >= 2){
        	if(ServerInfo.setting.other.getPayPoint(2) == 0){
        		tvRefreshGold.setVisibility(View.INVISIBLE);
	       		btnRefresh.setVisibility(View.INVISIBLE);
        	}else{
        		tvRefreshGold.setVisibility(View.VISIBLE);
	       		btnRefresh.setVisibility(View.VISIBLE);
        	}
        	
       		_tvGoldLabel.setVisibility(View.VISIBLE);
       		_tvGoldValue.setVisibility(View.VISIBLE);
        }else{
        	tvRefreshGold.setVisibility(View.GONE);
       		btnRefresh.setVisibility(View.GONE);
       		_tvGoldLabel.setVisibility(View.GONE);
       		_tvGoldValue.setVisibility(View.GONE);
        }
        // The view starts hidden in setupViews and first becomes visible here, once a quest's
        // details are filled in.
        this.setVisibility(View.VISIBLE);
    }

    /**
     *
     * @param stateId 1：可接；2：可交；-1：已接未完成
     */
    @SuppressWarnings("deprecation")
	public void swapButton(int stateId){
        byte vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        int index = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getAcceptedQuestIndex();
        byte weekHighestLevel = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getWeekHighestLevel();

        switch (stateId){
            case 1:
                if(index == -1){
                    _btnAccept.setBackgroundResource(R.drawable.btn_3);
                    _btnAccept.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
                }
                else{
                    _btnAccept.setBackgroundResource(R.drawable.btn_3_disable);
                    _btnAccept.setTextColor(this.getResources().getColor(R.drawable.color_over));
                }
                _btnAccept.setVisibility(View.VISIBLE);
                if((vipLevel >= 2) && (weekHighestLevel >= 6)){
                	if(ServerInfo.setting.other.getPayPoint(2) == 1){
                		_btnAutoRefresh.setVisibility(View.VISIBLE);
                	}
                }else{
                	_btnAutoRefresh.setVisibility(View.GONE);
                }
                _btnCancel.setVisibility(View.GONE);
                _btnComplete.setVisibility(View.GONE);
                _btnIsComplete.setVisibility(View.GONE);
                break;

            case 2:
                _btnIsComplete.setVisibility(View.VISIBLE);
                _btnCancel.setVisibility(View.GONE);
                _btnAccept.setVisibility(View.GONE);
                _btnComplete.setVisibility(View.GONE);
                break;

            case -1:
                if(vipLevel >= 4){
                    _btnComplete.setVisibility(View.VISIBLE);
                }
                else{
                    _btnComplete.setVisibility(View.GONE);
                }
                _btnCancel.setVisibility(View.VISIBLE);
                _btnAccept.setVisibility(View.GONE);
                _btnIsComplete.setVisibility(View.GONE);
                _btnAutoRefresh.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     *选中
     */
    public void selectedByIndex(int index){

        // Every item is cleared first so only one stays highlighted; index must be a valid child
        // position, or getChildAt returns null.
        for(int i = 0; i < _layList.getChildCount(); i++){
            QuestDailyItemView itemView = (QuestDailyItemView)_layList.getChildAt(i);
            itemView.isSelected(false);
        }

        QuestDailyItemView itemView = (QuestDailyItemView)_layList.getChildAt(index);
        itemView.isSelected(true);
    }

    /*
     *  根据索引获取questId
     */
    public int getIdByIndex(int index){
        // Maps a display position to the quest's array index, which differs once sorting has moved
        // rows.
        QuestDailyItemView itemView = (QuestDailyItemView)_layList.getChildAt(index);
        return itemView.getQuestId();
    }

    /**
     * 已完成次数的可见性设置
     * @param bool True->visible; False->gone
     */
    public void setFinishedTimeVisibility(boolean bool){
        // GONE rather than INVISIBLE, so the progress row takes no space when hidden.
        _layFinishedTimes.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public void setRefreshButtonVisibility(boolean bool){
        btnRefresh.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public void setRefreshButtonOnClickListener(OnClickListener l){
        btnRefresh.setOnClickListener(l);
    }

    public void setAcceptButtonOnClickListener(OnClickListener l){
        _btnAccept.setOnClickListener(l);
    }

    public void setCompleteButtonOnClickListener(OnClickListener l){
        _btnComplete.setOnClickListener(l);
    }

    public void setCancelButtonOnClickListener(OnClickListener l){
        _btnCancel.setOnClickListener(l);
    }

    public void setIsCompleteButtonOnClickListener(OnClickListener l){
        _btnIsComplete.setOnClickListener(l);
    }
    
    /**
     * 获取当前是否已经有了高级任务(9级及以上)
     * @return 是否高级任务
     */
    public boolean hasHighLevelQuest(){
    	// Checks every quest for level 9 or higher; an empty array returns false.
    	boolean has = false;
    	DailyQuest[] dq =   GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getCurrentCanChoiceQuestsList();
    	for(int i=0;i<dq.length;i++){
    		if(dq[i].getLevel()>=9){
    			has = true;
    		}
    	}
    	
    	return has;
    }
    /*
     * 获取当前选中的任务id
     */
    public int getQuestId(){
    	return _questId;
    }

	/**
	 * Inflates the auto-refresh result view, passes it the new values, and shows it inside a
	 * FunctionPanel with the help button hidden. The panel is installed as the stage's child
	 * window, and its close button clears that window.
	 */
	public void showAutoRefreshResultView(JSONArray newValue, boolean newLevel) {
		QuestDailyResultView view =
				(QuestDailyResultView)GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.quest_daily_result, null);
		view.setDetail(newValue, newLevel);
		
		FunctionPanel functionPanel = new FunctionPanel(getContext());
		functionPanel.addContentView(view);
		functionPanel.setHelpGone();

		functionPanel.setCloseBtnOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});

		GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
	}
	
	public void setAutoRefreshButtonOnClickListener(OnClickListener l){
        _btnAutoRefresh.setOnClickListener(l);
    }
	private void setupViews() {
		// Hidden until setDetail has content to show.
		setVisibility(GONE);
		
		_layList = (LinearLayout)findViewById(R.id.questDaily_layList);
        _btnCancel = (Button)findViewById(R.id.dq_btnCancel);
        _btnAccept = (Button)findViewById(R.id.dq_btnAccept);
        _btnComplete = (Button)findViewById(R.id.dq_btnComplete);
        btnRefresh = (Button)findViewById(R.id.dq_btnRefresh);
        _btnIsComplete = (Button)findViewById(R.id.dq_btnIsComplete);
        _btnAutoRefresh =(Button)findViewById(R.id.dq_btnAutoRefresh);
        tvQuestName = (TextView)findViewById(R.id.dq_tvQuestName);
        tvRefreshGold = (TextView)findViewById(R.id.dq_tvRefreshGold);
        tvTodayCompleteNum = (TextView)findViewById(R.id.dq_tvTodayCompleteNum);
        tvDescriptionValue = (TextView)findViewById(R.id.dq_tvDescriptionValue);
        tvRewardValue = (TextView)findViewById(R.id.dq_tvRewardValue);
        _layFinishedTimes = (RelativeLayout)findViewById(R.id.dq_layFinishedTimes);
        tvFinishedTimes = (TextView)findViewById(R.id.dq_tvFinishedTimes);
        layMaxStar = (LinearLayout)findViewById(R.id.dq_layMaxStar);
        layCurrentStar = (LinearLayout)findViewById(R.id.dq_layCurrentStar);
        _tvEquipment = (TextView)findViewById(R.id.dq_tvEquipment);
        _tvGoldLabel = (TextView)findViewById(R.id.dq_tvGoldLabel);
        _tvGoldValue = (TextView)findViewById(R.id.dq_tvGoldValue);
         daily_right_all= (RelativeLayout) findViewById(R.id.daily_right_all);
        daily_right_parent= (RelativeLayout) findViewById(R.id.daily_right_parent);

        //设置金币刷新字体颜色
        Shader textShader=new LinearGradient(0, 0, 0, 20,
                new int[]{
                Color.argb(255, 156, 137, 67),
                Color.argb(255, 238, 205,105)}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        // The vertical gradient runs from y=0 to y=20 pixels; CLAMP paints any text below 20
        // pixels in the second color.
        tvRefreshGold.getPaint().setShader(textShader);
	}

	/**
	 * The listener is attached to the quest name, which setDetail underlines for every quest type
	 * except 4.
	 */
	@Override
	public void setQuestNameOnClickListener(OnClickListener l) {
		tvQuestName.setOnClickListener(l);
	}
}
