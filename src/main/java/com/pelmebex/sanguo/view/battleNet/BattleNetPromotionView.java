/*
 * Shows one cross-server promotion match: a title, each side's server, name, level and portrait,
 * the win score, the round number, a countdown, a formation thumbnail and a list of earlier duel
 * results. Inflation binds the widgets and then installs a BattleNetPromotionViewController, which
 * gets this view through the IBattleNetPromotionView interface. Through that interface the
 * controller attaches click listeners and calls the update methods, which pull their data from
 * GameModel. updateLog fetches one JSON duel file per played round and fills the left list. While
 * the view is attached to a window, server time ticks redraw the countdown text for the current
 * battle-net state.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the view side of the promotion screen and listens for time ticks. Every widget field
 * stays null until onFinishInflate runs, so the setters and update methods must not be called
 * before inflation.
 */
public class BattleNetPromotionView extends GameViewBase<IBattleNetPromotionView> implements IBattleNetPromotionView, TimeTickTask.TimeTickListener
{

    private static final String TAG = BattleNetPromotionView.class.getSimpleName();
    TextView        _tvTitleBorder      = null;
    TextView        _tvTitle            = null;
    Button          _btnLeftClose       = null;
    Button          _btnRightClose      = null;
    RelativeLayout  _layLeftLog         = null;
    RelativeLayout  _layRightLog        = null;

    ImageView       _ivFormation        = null;
    Button          _btnSync            = null;

    TextView        _tvLeftServerName   = null;
    TextView        _tvLeftNickName     = null;
    TextView        _tvLeftLevel        = null;
    TextView        _tvLeftHistory      = null;
    ImageView       _ivLeftHead         = null;
    ListView        _lvLeftLog          = null;


    TextView        _tvRightServerName  = null;
    TextView        _tvRightNickName    = null;
    TextView        _tvRightLevel       = null;
    TextView        _tvRightHistory     = null;
    ImageView       _ivRightHead        = null;
    ListView        _lvRightLog         = null;

    TextView        _tvTime             = null;
    TextView        _tvNextTime         = null;
    TextView        _tvScore            = null;
    Button          _btnExit            = null;

    TextView        _tvRoundBorder      = null;
    TextView        _tvRound            = null;
    
    /**
     * -1 means no fallback user is known yet. The field is never reset here, so a value set in one
     * updateLog call still applies in later calls and later loop passes.
     */
    int uid=-1;//海选赛时会有一方退出的情况。根据最后一战的结果确定最终留下的是哪个用户。

    public BattleNetPromotionView(Context context) {
        super(context);
    }

    public BattleNetPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BattleNetPromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GameMain.getInstance().addTimeTickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GameMain.getInstance().removeTimeTickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        _tvTitleBorder      = (TextView) findViewById(R.id.battleNetPromotion_tvTitleBorder);
        _tvTitle            = (TextView) findViewById(R.id.battleNetPromotion_tvTitle);
        _btnLeftClose       = (Button)findViewById(R.id.battleNetPromotion_btnLeftClose);
        _btnRightClose      = (Button)findViewById(R.id.battleNetPromotion_btnRightClose);
        _layLeftLog         = (RelativeLayout)findViewById(R.id.battleNetPromotion_layLeftLog);
        _layRightLog        = (RelativeLayout)findViewById(R.id.battleNetPromotion_layRightLog);

        _tvTime             = (TextView)findViewById(R.id.battleNetPromotion_tvTime);
        _tvNextTime         = (TextView)findViewById(R.id.battleNetPromotion_tvNextTime);
        _tvScore            = (TextView)findViewById(R.id.battleNetPromotion_tvScore);
        _btnExit            = (Button)findViewById(R.id.battleNetPromotion_btnExit);

        _tvRoundBorder      = (TextView)findViewById(R.id.battleNetPromotion_tvNumberBorder);
        _tvRound            = (TextView)findViewById(R.id.battleNetPromotion_tvNumber);

        _ivFormation        = (ImageView)findViewById(R.id.battleNetPromotion_ivFormation);
        _btnSync            = (Button)findViewById(R.id.battleNetPromotion_btnSync);

        _tvLeftServerName   = (TextView)findViewById(R.id.battleNetPromotion_tvLeftServerName);
        _tvLeftNickName     = (TextView)findViewById(R.id.battleNetPromotion_tvLeftNickName);
        _tvLeftLevel        = (TextView)findViewById(R.id.battleNetPromotion_tvLeftLevel);
        _tvLeftHistory      = (TextView)findViewById(R.id.battleNetPromotion_tvLeftHistory);
        _ivLeftHead         = (ImageView)findViewById(R.id.battleNetPromotion_ivLeftHead);
        _lvLeftLog          = (ListView)findViewById(R.id.battleNetPromotion_lvLeftBattleLog);

        _tvRightServerName  = (TextView)findViewById(R.id.battleNetPromotion_tvRightServerName);
        _tvRightNickName    = (TextView)findViewById(R.id.battleNetPromotion_tvRightNickName);
        _tvRightLevel       = (TextView)findViewById(R.id.battleNetPromotion_tvRightLevel);
        _tvRightHistory     = (TextView)findViewById(R.id.battleNetPromotion_tvRightHistory);
        _ivRightHead        = (ImageView)findViewById(R.id.battleNetPromotion_ivRightHead);
        _lvRightLog         = (ListView)findViewById(R.id.battleNetPromotion_lvRightBattleLog);


        // Only the border copy of the title gets a 3-pixel fill-and-stroke, anti-aliased,
        // fake-bold paint; the plain title keeps its normal paint. Both get the same text below so
        // the two stay in step.
        _tvTitleBorder.getPaint().setStrokeWidth(3);
        _tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvTitleBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvTitleBorder.getPaint().setFakeBoldText(true);

        _tvTitleBorder.setText("第八届星云屌丝组跨服争霸赛");
        _tvTitle.setText("第八届星云屌丝组跨服争霸赛");
        
        // The same label, wrapped in an HTML underline tag, is set on both sides so it reads as a
        // clickable link.
        _tvLeftHistory.setText(Html.fromHtml("<u>"+"历史战报"+"</u>")); 
        _tvRightHistory.setText(Html.fromHtml("<u>"+"历史战报"+"</u>")); 
        
        setController(new BattleNetPromotionViewController(this));
        

    }

    @Override
    public void setExitButtonOnClickListener(final OnClickListener l) {
        _btnExit.setOnClickListener(l);
    }

    @Override
    public void setLeftCloseButtonOnClickListener(final OnClickListener l) {
        _btnLeftClose.setOnClickListener(l);
    }

    @Override
    public void setRightCloseButtonOnClickListener(final OnClickListener l) {
        _btnRightClose.setOnClickListener(l);

    }
    
    @Override
    public void setLeftHistoryOnClickListener(final OnClickListener l) {
        _tvLeftHistory.setOnClickListener(l);
    }

    @Override
    public void setRightHistoryOnClickListener(final OnClickListener l) {
        _tvRightHistory.setOnClickListener(l);
    }


    @Override
    public void setSyncButtonOnClickListener(final OnClickListener l) {
        _btnSync.setOnClickListener(l);
    }

    @Override
    public void setFormationOnClickListener(final OnClickListener l) {
        _ivFormation.setOnClickListener(l);
    }

    @Override
    public void showLeftLog() {
        _layLeftLog.setVisibility(VISIBLE);
    }

    @Override
    public void showRightLog() {
        _layRightLog.setVisibility(VISIBLE);
    }

    @Override
    public void hideLeftLog() {
        _layLeftLog.setVisibility(INVISIBLE);
    }

    @Override
    public void hideRightLog() {
        _layRightLog.setVisibility(INVISIBLE);    
    }

    @Override
    public void update() {
        BattleNetPromotionModelData newValue = GameModel.getInstance().getModelDataRoot().getBattleNetPromotionModelData();
        BattleNetStateModelData battleNetStateModelData = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
        _tvScore.setText(newValue.getAtkWinNum() + ":" + newValue.getDefWinNum());
        _tvRoundBorder.setText("第" + (battleNetStateModelData.getBattleNetPreliminaryCurrentRound() + 1) + "局");
        _tvRound.setText("第" + (battleNetStateModelData.getBattleNetPreliminaryCurrentRound() + 1) + "局");
        
        _tvLeftServerName.setText(newValue.getAtkServerName());
        _tvLeftNickName.setText(newValue.getAtkName());
        _tvLeftLevel.setText(newValue.getAtkLevel() + "级");
        _ivLeftHead.setBackgroundDrawable(new BitmapDrawable(getResources(), GeneralHeadImageMgr.getInstance().getData(newValue.getAtkHeadId())));

        _tvRightServerName.setText(newValue.getDefServerName());
        _tvRightNickName.setText(newValue.getDefName());
        _tvRightLevel.setText(newValue.getDefLevel() + "级");
        _ivRightHead.setBackgroundDrawable(new BitmapDrawable(getResources(), GeneralHeadImageMgr.getInstance().getData(newValue.getDefHeadId())));


    }

    @Override
    public void updateFormation(FormationModelData data) {
        // Only the default formation is drawn. CENTER keeps the thumbnail at its pixel size; in
        // high-definition mode it is switched to FIT_CENTER so it scales to the view.
        int defaultFormation = data.getDefaultFormationId();
        _ivFormation.setImageBitmap(getFormationImage(defaultFormation));
        _ivFormation.setScaleType(ImageView.ScaleType.CENTER);
        if (ClientConfig.isHighDefinitionMode())
        {
            _ivFormation.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void updateLog() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // Only key "a" (the result sentence) is bound to the row text. Key "b" holds the raw duel
        // JSON for the click handler.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), list, android.R.layout.simple_list_item_1, new String[] { "a" },
                new int[] { android.R.id.text1 });

        BattleNetStateModelData battleNetStateModelData = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
        int pcr =battleNetStateModelData.getBattleNetPreliminaryCurrentRound();
        int max = battleNetStateModelData.getBattleNetPreliminaryMaxRound();
        int session = battleNetStateModelData.getBattleNetSession();
        int state = battleNetStateModelData.getBattleNetState();
        
        int s =0 ;         
        // If the current round is known, only the rounds played so far are fetched; -1 means
        // unknown, and then every round up to the maximum is fetched. For example, a current round
        // of 3 fetches the rounds with i = 0, 1 and 2.
        int e = s+(pcr!=-1?pcr:max);

        for (int i = s; i < e; i++) {
            
            int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
            // Once a forfeit has fixed uid, that id replaces the local player id in every later
            // file name.
            if(uid!=-1){
                playerId=uid;
            }
            
            // The ints are added as numbers, not joined as text. For example, state 5 + round 2
            // + player 1000 gives the file name "1007". The round played is the loop index i
            // counted from 1, so each duel has its own file.
            String fn = String.valueOf(state+i+1+playerId);
            String url = Config.instance().Playoff_Url + session + "/" +fn;
            String jsonStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url, null);
            // The body is fetched synchronously in the loop, one network request per round, and
            // parsed with the loader's Gson instance.
            DuelData duelData = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, DuelData.class);
            // A round whose fetch or parse failed is skipped.
            if (duelData == null) {
                continue;
            }
            
            byte duelResult = duelData.duelResult();
            
            // The code treats a duel result of 1 as an attacker win. If the attacker has fail code
            // 2 and did not win, the defender's id becomes uid. The next check mirrors this for
            // the defender.
            if(duelData.getAtkFail()==2&&duelResult!=1){
                uid=duelData.getDefId(); //攻方逃跑，守方获胜。：uid=守方id
            }
            if(duelData.getDefFail()==2&&duelResult==1){
                uid=duelData.getAtkId(); //守方逃跑，攻方获胜。：uid=攻方id
            }
            
            
            Log.e(TAG, "海选赛" + "第" + (i+1) + "场 ");

            Log.e(TAG, "url=" + url);
            Log.e(TAG, "getAtkId="+duelData.getAtkId()+" getDefId="+duelData.getDefId());
            Log.e(TAG, "AtkName="+duelData.getAttackerArmyData().getName()+" defName="+duelData.getDefenderArmyData().getName());
            Log.e(TAG, "getAtkFail="+duelData.getAtkFail()+" getDefFail="+duelData.getDefFail());
            Log.e(TAG, "duelResult="+duelResult+" uid="+uid);
            // The winner's name is placed first, so a result of 1 gives "attacker 击败了 defender"
            // and any other value gives the reverse.
            String t="";
            if(duelResult==1){
                t=duelData.getAttackerArmyData().getName() + "击败了" + duelData.getDefenderArmyData().getName();
            }else{
                t=duelData.getDefenderArmyData().getName() + "击败了" + duelData.getAttackerArmyData().getName();
            }
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("a", t);
            item.put("b", jsonStr);
            list.add(item);
        }
        _lvLeftLog.setAdapter(adapter);
        // The listener reads the JSON saved under "b" for the tapped row. It shows a waiting panel
        // and posts that JSON to the main thread, where the duel is handled elsewhere.
        _lvLeftLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                String jsonStr = ((HashMap<String, String>) parent.getItemAtPosition(position)).get("b");
                
                GameMain.getInstance().showWaitingPanel(-506);
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-507, 0, jsonStr));
            }
        });
        
    }

    @Override
    public void onTimeTick(long currentServerTime) {

        int state = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
        switch (state)
        {
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            {
                _tvTime.setText(getDateStr(currentServerTime));
                _tvNextTime.setText("");
            }
                break;
            case 6:
            {
                _tvTime.setText("32进16强赛已结束");
                _tvNextTime.setText("离16进8强赛：" + getDateStr(currentServerTime));
            }
                break;
            case 8:
            {
                _tvTime.setText("16进8强赛已结束");
                _tvNextTime.setText("离8进4强赛：" + getDateStr(currentServerTime));

            }
                break;
            case 10:
            {
                _tvTime.setText("8进4强赛已结束");
                _tvNextTime.setText("离4进2强赛：" + getDateStr(currentServerTime));

            }
                break;
            case 12:
            {
                _tvTime.setText("4进2强赛已结束");
                _tvNextTime.setText("离4进总决赛：" + getDateStr(currentServerTime));

            }
                break;
            case 14:
            {
                _tvTime.setText("晋级赛已结束");
                _tvNextTime.setText("");
            }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the seconds left until the state's finish time into a clock string. For example, 3725
     * seconds left gives t = 3,725,000 ms, hour 1, min 2 and s 5, so the result is "01:02:05".
     * With 125 seconds left, the hour is 0 and is left out, giving "02:05".
     */
    private String getDateStr(long currentServerTime) {
        String str = "";
        long t1 = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetStateFinishTime();
        // The finish time and the server time are both in seconds; the difference is scaled to
        // milliseconds before it is split into units.
        long t = (t1 - currentServerTime) * 1000;
        // The day count is used only to reduce the hour to 0–23 and is not printed.
        long day = t / (24 * 60 * 60 * 1000);
        long hour = (t / (60 * 60 * 1000) - day * 24);
        long min = ((t / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (t / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Only 0 to 9 seconds get a leading zero, so a negative remainder is printed as it is.
        if (s < 10 && s >= 0)
        {
            str = "0" + s;
        }
        else
        {
            str = String.valueOf(s);
        }
        if (min < 10)
        {
            str = "0" + min + ":" + str;
        }
        else
        {
            str = min + ":" + str;
        }
        if (hour > 0 && hour < 10)
        {
            str = "0" + hour + ":" + str;
        }
        else if (hour >= 10)
        {
            str = hour + ":" + str;
        }
        return str;
    }

    /**
     * 绘制八阵图缩略图。
     * 
     * @param formationId 阵法ID
     * @return 缩略图Bitmap
     */
    private Bitmap getFormationImage(int formationId) {

        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.formation_grid);
        Bitmap block_0 = BitmapFactory.decodeResource(getResources(), R.drawable.formation_block_0);
        Bitmap block_1 = BitmapFactory.decodeResource(getResources(), R.drawable.formation_block_1);

        int pos_xy[][];

        // Each pair is the left and top offset of one of the nine cells. The first three share the
        // largest left offset, so cells 0 to 2 form the rightmost column from top to bottom, and
        // cells 6 to 8 the leftmost column.
        if (ClientConfig.isOver800x480()) {
            pos_xy = new int[][] { { 48, 5 }, { 48, 26 }, { 48, 47 }, { 27, 5 }, { 27, 26 }, { 27, 47 }, { 6, 5 }, { 6, 26 }, { 6, 47 } };
        } else {
            pos_xy = new int[][] { { 32, 4 }, { 32, 18 }, { 32, 32 }, { 18, 4 }, { 18, 18 }, { 18, 32 }, { 4, 4 }, { 4, 18 }, { 4, 32 } };
        }

        Bitmap bmpTemp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(bmpTemp);
        cv.drawBitmap(bg, 0, 0, null);

        for (int i = 0; i < pos_xy.length; i++) {
            // The science id and its level depend only on the formation, so each pass of the loop
            // gets the same values.
            int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
            int scienceLevel = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[scienceId];

            int grid = FormationDefine.GRID_OPEN_LEVEL[formationId][i];
            // A cell is drawn open (block_1) when its unlock level is not -1 and the science level
            // has reached it. For example, an unlock level of 3 with science level 3 draws
            // block_1. An unlock level of -1 always draws the closed block_0.
            if (grid > -1 && scienceLevel >= grid) {
                cv.drawBitmap(block_1, pos_xy[i][0], pos_xy[i][1], null);
            } else {
                cv.drawBitmap(block_0, pos_xy[i][0], pos_xy[i][1], null);
            }
        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();

        bg.recycle();
        block_0.recycle();
        block_1.recycle();

        return bmpTemp;
    }

}
