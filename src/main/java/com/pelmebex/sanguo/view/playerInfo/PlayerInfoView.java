/*
 * Shows the player's status panel: gold, silver, food, junling, merit, soldiers, prestige, name,
 * level, game year, season, kingdom, server hour, mail state, and a row of event icons with frame
 * animations. It is also the bar that slides open and closed. A controller drives it through the
 * IPlayerInfoView callbacks, each passing an old and a new value; the view looks up the matching
 * TextView and writes the new one. The view reads mail counts from a per-player SQLite file,
 * prices junling purchases from a bundled JSON table, and sends requests to the server through
 * GameMain. It schedules itself on two Handlers: a half-hourly player-info refresh, and the
 * step-by-step margin animation that slides the panel.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.Recharge.RechargeView;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.active.ActiveEntranceView;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;
import com.pelmebex.sanguo.view.quest.rechargepresent.RechargePresentParams;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the panel view, its own gesture, time-tick and pre-draw listener. The
 * time-tick registration lives only between attach and detach; the pre-draw registration lasts
 * only until the next draw.
 */
public class PlayerInfoView extends GameViewBase<IPlayerInfoView> implements IPlayerInfoView, GestureDetector.OnGestureListener, TimeTickTask.TimeTickListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Created in onFinishInflate with this view as its listener.
     */
    private GestureDetector detector = null;

    /**
     * Whether the panel was last asked to open. It is set as soon as PackUpLayout starts and set
     * again by editState when the slide ends.
     */
    private boolean Isopen = false;
    /**
     * True from the start of PackUpLayout until TaskOpen reaches its target margin, or until
     * PackUpLayout finds the panel already there.
     */
    private boolean Runing = false;
    private ImageView player_season = null;
    private RelativeLayout packlayout = null;
    private RelativeLayout.LayoutParams packParams;
    private RelativeLayout rechargePresentParent = null;
    private ImageView ivBuyjunlin = null;
    private ImageView emailButton = null;
    private ImageView giftBagShow = null;
    private ImageView rechargeActivity = null;
    private ImageView comsumeActivity = null;
    private ImageView tourIcon = null;
    private ImageView rechargePresent = null;
    private TextView playinfoRecharge = null;
    private TextView playinfoRechargeAfter = null;
    private TextView playinfoPresent = null;
    private TextView playinfoPresentAfter = null;
    /**
     * True only while the junling purchase dialog built by buyJunling is showing. Its confirm and
     * cancel buttons clear it, and refreshJunlingBuyPrice rewrites the dialog only while it is
     * set.
     */
    private boolean isOpenBuyJunlingDialog = false;


    /**
     * Holds the panel's measured height, not a width. PackUpLayout refreshes it so that
     * getCloseMargin can be computed.
     */
    private int packWidth = 0;
    private int nowMargin = 0;
    private int endMargin = 0;
    /**
     * Slide step size in pixels. TaskOpen moves the top margin by this much every moveTime
     * milliseconds.
     */
    private int moveSpeed = 30;
    private int moveTime = 10;
    private int autoPixs = 20;
    /**
     * Pixels of the panel left showing when it is closed; getCloseMargin returns bulgePix minus
     * the panel height.
     */
    private int bulgePix = 40;
    private int bulgeMax = 118;
    /**
     * Discount factor read from GameSetting; a negative value such as -0.25 means the purchase
     * price is cut by that fraction.
     */
    private float jlBgParam;
    /**
     * Tells onPreDraw whether to start the mail animation or restore the static mail icon.
     */
    boolean is_reciver_email = false;
    private AnimationDrawable _animFlag = null;
    private AnimationDrawable _animFlag1 = null;
    private AnimationDrawable lottery_anim = null;
    private AnimationDrawable firstChargeAnim = null;
    private AnimationDrawable rechargeActivityAnim = null;
    private AnimationDrawable animationDrawable = null;
    /**
     * Seeded from selectUnreadNum and then kept up to date by update_emailNum; the left-hand
     * number of the mail label.
     */
    private int email_read_num = 0;
    private int email_all_num = 0;
    private TextView emailNumTV = null;
    private TextView player_serverHour = null;
    private TextView player_serverHour_back = null;

    private ImageView btnVipshow = null;
    private ImageView noticeButton = null;
    private ImageView player_lottery = null;
    private ImageView player_firstCharge = null;
    /**
     * Any value other than 1 switches the VIP button in setVipImg to the bag image and the bag
     * page.
     */
    private int vip_bag_tag = 1;
    /**
     * Cached by RefreshVip. It is also used as the index into the "maxlimit" array in buyJunling,
     * so it is only as current as the last updateGold call.
     */
    private byte myVipLevel = 0;


    /**
     * Shows the junling-buy button only at VIP level 4 or above; INVISIBLE keeps its layout space
     * when hidden.
     */
    private void RefreshVip() {
        myVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        ivBuyjunlin.setVisibility(myVipLevel >= 4 ? View.VISIBLE : View.INVISIBLE);
    }

    public PlayerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registering on attach and removing on detach means onTimeTick only runs while the view is in
     * a window.
     */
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

    private ActiveEntranceView _activeEntranceView = null;

    /**
     * Binds every child view, fills the static labels, wires click handlers that mostly post
     * negative message codes to the main thread, and starts the half-hourly refresh chain.
     */
    @Override
    public void onFinishInflate() {
        giftBagShow = (ImageView) findViewById(R.id.player_btn_giftbagshow);
        giftBagShow.setBackgroundResource(R.drawable.playinfo_giftbag_1);
        rechargeActivity = (ImageView) findViewById(R.id.player_btn_rechargeActivity);
        rechargeActivity.setBackgroundResource(R.drawable.playinfo_rechargeactivity_1);
        comsumeActivity = (ImageView) findViewById(R.id.player_btn_comsumeActivity);
        comsumeActivity.setBackgroundResource(R.drawable.playinfo_comsumeactivity_1);
        tourIcon = (ImageView) findViewById(R.id.player_tour);
        rechargePresent = (ImageView) findViewById(R.id.player_rechargePresent);
        player_firstCharge = (ImageView) findViewById(R.id.player_firstCharge);
        emailButton = (ImageView) findViewById(R.id.player_iv_email);
        packlayout = (RelativeLayout) findViewById(R.id.player_layout_all);
        rechargePresentParent = (RelativeLayout) findViewById(R.id.player_rechargepresent_parent);
        player_season = (ImageView) findViewById(R.id.player_iv_season);
        ivBuyjunlin = (ImageView) findViewById(R.id.playinfo_iv_junlinbuy);
        noticeButton = (ImageView) findViewById(R.id.notice);
        emailNumTV = (TextView) findViewById(R.id.player_tv_emailNum);
        player_lottery = (ImageView) findViewById(R.id.player_lottery);

        //充值赠送相关UI
        playinfoRecharge = (TextView) findViewById(R.id.playinfo_recharge);
        playinfoRechargeAfter = (TextView) findViewById(R.id.playinfo_recharge_after);
        // The "_after" / "_back" TextViews are drawn with a thick, stroked, fake-bold paint; each
        // is given the same text as its plain twin wherever that twin is updated.
        playinfoRechargeAfter.getPaint().setStrokeWidth(3);
        playinfoRechargeAfter.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        playinfoRechargeAfter.getPaint().setFakeBoldText(true);
        playinfoPresent = (TextView) findViewById(R.id.playinfo_present);
        playinfoPresentAfter = (TextView) findViewById(R.id.playinfo_present_after);
        playinfoPresentAfter.getPaint().setStrokeWidth(2);
        playinfoPresentAfter.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        playinfoPresentAfter.getPaint().setFakeBoldText(true);

        // The counters are read from the per-player SQLite file "<playerId>email.db". Each
        // select* call opens and closes its own connection, and the label is then hidden at the
        // end of onFinishInflate.
        email_read_num = selectUnreadNum();
        email_all_num = select_eamilAllNum();
        if (Log.enable) Log.i("email_check", " select_eamilAllNum()中查得的值:" + select_eamilAllNum());
        // Each of these select calls opens and closes the database again, so this single line
        // performs two more reads.
        emailNumTV.setText(selectUnreadNum() + "/" + select_eamilAllNum());
        // Picks the mail icon's initial state from the is_readed flag of the row whose _id is 1.
        select_id_isRead();

        // The deprecated constructor taking only a listener; it needs to be created on a thread
        // that has a Looper.
        detector = new GestureDetector(this);
        player_lottery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1201));
            }
        });
        emailButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening mail posts a local message and a server request (protocol 1400, waiting
                // on 11400), then stops the mail icon's animation.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1101));
                GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1400), 11400);
                receive_email(false);
            }
        });

        noticeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a notice exists, any pause is cancelled before showing it; otherwise a toast
                // reports there is none.
                if (GameBoradCast.hasNotice()) {
                    if (GameBoradCast.isPause()) {
                        GameBoradCast.cancelPause();
                    }
                    GameBoradCast.show();
                } else {
                    ToastMgr.getInstance().showToast("暂无新布告，敬请期待");
                }
            }
        });

        player_firstCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2205));
            }
        });

        rechargeActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4600));
            }
        });

        comsumeActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4800));
            }
        });

        rechargePresent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestViewCreator.showQuestPagecard(R.layout.quest_recharge_present);
            }
        });

        tourIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5400));
            }
        });


        // Server time drives both the game-year label and the season image below.
        long cuTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        TextView playerYear = (TextView) findViewById(R.id.player_tv_year);
        TextView playerYearAfter = (TextView) findViewById(R.id.player_tv_year_after);
        String yearName = Common.getGameYearName(cuTime);
        playerYear.setText(yearName);
        playerYearAfter.setText(yearName);

        player_serverHour = (TextView) findViewById(R.id.player_serverHour);
        player_serverHour_back = (TextView) findViewById(R.id.player_serverHour_back);
        TextView player_kindomTV = (TextView) findViewById(R.id.player_kindomTV);
        TextView player_kindomTV_back = (TextView) findViewById(R.id.player_kindomTV_back);

        // Both kingdom labels get the same name, from the kingdom id held in the player model.
        player_kindomTV.setText(KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
        player_kindomTV_back.setText(KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));

        TextPaint tphour = player_serverHour_back.getPaint();
        tphour.setStrokeWidth(2);
        tphour.setStyle(Paint.Style.FILL_AND_STROKE);
        tphour.setFakeBoldText(true);

        TextPaint tpkindom = player_kindomTV_back.getPaint();
        tpkindom.setStrokeWidth(2);
        tpkindom.setStyle(Paint.Style.FILL_AND_STROKE);
        tpkindom.setFakeBoldText(true);

        TextPaint tp1 = playerYearAfter.getPaint();
        tp1.setStrokeWidth(3);
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        tp1.setFakeBoldText(true);
        TextPaint tp2 = ((TextView) findViewById(R.id.player_name_after)).getPaint();
        tp2.setStrokeWidth(3);
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);
        tp2.setFakeBoldText(true);
        TextPaint tp3 = ((TextView) findViewById(R.id.player_tv_lvafter)).getPaint();
        tp3.setStrokeWidth(3);
        tp3.setStyle(Paint.Style.FILL_AND_STROKE);
        tp3.setFakeBoldText(true);
        TextPaint tp4 = ((TextView) findViewById(R.id.player_tv_level_after)).getPaint();
        tp4.setStrokeWidth(3);
        tp4.setStyle(Paint.Style.FILL_AND_STROKE);
        tp4.setFakeBoldText(true);
        TextPaint tp5 = ((TextView) findViewById(R.id.player_tvJunlingBorder)).getPaint();
        tp5.setStrokeWidth(3);
        tp5.setStyle(Paint.Style.FILL_AND_STROKE);
        tp5.setFakeBoldText(true);

        // Common.getGameSeason must return 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException on the array lookup.
        byte gameSeason = Common.getGameSeason(cuTime);
        int season = new int[]{R.drawable.player_season0, R.drawable.player_season1,
                R.drawable.player_season2, R.drawable.player_season3}[gameSeason];

        if (Log.enable) Log.i("TIGER", "season=" + season + "/yearName=" + yearName);

        player_season.setImageResource(season);
        player_season.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2200, 6));
            }
        });

        // Starts the self-rescheduling player-info refresh; the first request fires at the next
        // half-hour mark plus 30 seconds.
        RefreshJunling();

        btnVipshow = (ImageView) findViewById(R.id.player_btn_vipshow);
        // Static flag from RechargeView; when set, the VIP button starts with the receive-gold
        // image.
        if (RechargeView.isReceiveGold) {
            btnVipshow.setImageResource(R.drawable.viprecharge_receive);
        }
        btnVipshow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2200));
            }
        });
        // Visible only when RefreshVip finds VIP level 4 or more.
        ivBuyjunlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyJunling();
            }
        });

        emailNumTV.setVisibility(View.INVISIBLE);
    }

    /**
     * Computes the price of the next junling, refuses when the player already holds 50 or more,
     * and then either sends the purchase request (403, waiting on 10401) at once or first asks
     * through a MsgDialog.
     */
    @Override
    public void buyJunling() {
        jlBgParam = GameSetting.getInstance().getVbjce();
        int buyCount = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getTodayBuyJunling();
        if (Log.enable) Log.i("TIGER", "buyCount=" + buyCount);
        // The price tier changes every five purchases in a day: for example, 7 purchases so far
        // gives index 1, the second entry of "prices".
        int buyIndex = buyCount / 5;
        String jstr = AssetsFileLoader.getInstance().loadFileToString("c_common/vip/vipjunling.json");
        try {
            JSONObject jsonObj = new JSONObject(jstr);
            JSONArray totalArray = jsonObj.getJSONArray("maxlimit");
            JSONArray priceArray = jsonObj.getJSONArray("prices");
            totalArray.optInt(myVipLevel);
            // org.json's optInt returns 0 when the index is past the end of the array, so buys
            // beyond the table get price 0.
            buyPrice = priceArray.optInt(buyIndex);
            if (Log.enable) Log.i("PlayerJling", "第" + (buyCount + 1) + "个军令需要:" + buyPrice + "金币");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastMgr.getInstance().showToast("error");
            return;
        }

        // The price is looked up before this check, so buyPrice changes even when the purchase is
        // refused here.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling() >= 50) {
            ToastMgr.getInstance().showToast("军令少于50个才可购买");
            return;
        }
        // Preference "401" defaults to true. When it is false the confirmation step is skipped and
        // the request is sent directly.
        boolean needWarning = PreferenceManager.getInstance().getBoolean("401", true);
        if (!needWarning) {
            GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(403), 10401);
            return;
        }
        dialog = MsgDialog.getInstance();
        String dialogString = String.format("您是否花费<font color=\"#FFFF00\">%d金币</font>购买一个军令？", buyPrice);
        // With a discount the shown price is ceil(buyPrice × (1 + jlBgParam)). For example, price
        // 10 and jlBgParam -0.25 gives "0.75", which becomes 7.5 and then 8 gold. df uses
        // Locale.US so the formatted number always has a '.' that Float.parseFloat can read.
        if (jlBgParam < 0) {
            dialogString = String.format("您是否花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>购买一个军令？",
                    (int) Math.ceil(buyPrice * Float.parseFloat(df.format(1 + jlBgParam))), Common.getPercent(Math.abs(jlBgParam)));
        }
        dialog.setMessage(dialogString);
        // The server request is sent only from the confirm button; both buttons clear the dialog
        // flag before closing.
        dialog.setConfirm("").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(403), 10401);
                isOpenBuyJunlingDialog = false;
                dialog.close();
            }
        });
        dialog.setCancel("").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenBuyJunlingDialog = false;
                dialog.close();
            }
        });
        // The flag is set after the dialog is shown, so refreshJunlingBuyPrice only acts on a
        // dialog that is up.
        dialog.showAuto();
        isOpenBuyJunlingDialog = true;
    }

    /**
     * Each run sends a player-info request (protocol 400) and posts itself again with a newly
     * computed delay, so the chain keeps running on this view's handler.
     */
    private void RefreshJunling() {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Log.enable) Log.i("TIGER", "发消息player_info_update_req更新玩家信息");
                //补充军令
                GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(400), 0);
                RefreshJunling();
            }
        }, getDelayMillis());
    }

    /**
     * Returns the milliseconds from the current server time to the next :00 or :30 mark, plus 30
     * seconds.
     */
    private long getDelayMillis() {
        long nowTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000;

        // Worked example: 12:30 past the hour is 750 s, which is under 1800, so the delay is 1800
        // − 750 = 1050 s. Adding 30 gives 1,080,000 ms. At 45:00 the time is 2700 s, so the delay
        // is 3600 − 2700 = 900 s, returned as 930,000 ms.
        long Minute = Long.parseLong(Common.CTime(nowTime, "mm"));
        long Second = Long.parseLong(Common.CTime(nowTime, "ss"));

        // 如果服务器时间小于30分，则应在0~30分(秒)后刷新
        // 如果服务器时间大于等于30分，则应在30分(秒)～59分(秒)后刷新
        long delayMillis = (60 * Minute + Second < 30 * 60) ? (30 * 60
                - (60 * Minute + Second)) : (60 * 60 - (60 * Minute + Second));
        if (Log.enable) Log.i("TIGER", "nowTime=" + nowTime + "/CTime=" + Common.CTime(nowTime, "yyyy-MM-dd HH:mm:ss")
                + "/Minute=" + Minute + "/Second=" + Second + "/delayMillis=" + delayMillis);

        // 延迟30秒
        return ((delayMillis + 30) * 1000);
    }

    /**
     * Updates the plain and stroked name labels and passes the new name on to
     * UnionLoginViewCreator.
     */
    @Override
    public void updatePlayerName(String oldValue, String newValue) {
        TextView tvAfter = (TextView) findViewById(R.id.player_name_after);
        tvAfter.setText(newValue);
        TextView tv = (TextView) findViewById(R.id.player_name);
        tv.setText(newValue);
        if (Log.enable) Log.i("PlayerInfoView", "updatePlayerName");
        UnionLoginViewCreator.getInstance().updateNickName(newValue, 0);
        // An empty listener still makes the name view clickable, so taps on it are consumed here.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sets the gold figure and then refreshes the VIP level, so the visibility of the junling-buy
     * button follows each gold update.
     */
    @Override
    public void updateGold(int oldValue, int newValue) {
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_gold);
        // On screens above 854x480 at 240 dpi, this and the other resource figures get a fixed
        // 16-pixel text size and a 2-pixel top padding.
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        tv.setFlicker(Integer.toString(newValue));
        RefreshVip();
        if (Log.enable) Log.i("PlayerInfoView", "updateGold");
    }

    private void maxColor(FlickerText tv, int max, int lineId, int newValue, boolean upDown) {
    }

    /**
     * Colours a figure green once it reaches its cap and cream below it. For example, a junling
     * count of 50 against a cap of 50 turns green.
     */
    private void maxColor(FlickerText tv, int max, int newValue) {
        if (newValue >= max) {
            tv.setTextColor(Color.parseColor("#a3ff3b"));
        } else {
            tv.setTextColor(Color.parseColor("#fffbcc"));
        }
    }

    @Override
    public void updateSilver(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateSilver");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_silver);
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        tv.setFlicker(Integer.toString(newValue));
    }

    @Override
    public void updateSilvermax(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateSilvermax");
    }

    @Override
    public void updateFlag(String oldValue, String newValue) {
    }

    @Override
    public void updateFood(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateFood");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_food);
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        // Food is coloured against the model's current food maximum before the new value is set.
        int max = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getFoodMax();
        maxColor(tv, max, newValue);
        tv.setFlicker(Integer.toString(newValue));
    }

    /**
     * Only clears the highlight, when the new maximum exceeds the stored food amount; a maximum at
     * or below the food amount leaves the colour as it is until the next updateFood.
     */
    @Override
    public void updateFoodmax(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateFoodmax");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_food);
        if (newValue > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getFood()) {
            tv.setTextColor(Color.parseColor("#fffbcc"));
        }
    }

    @Override
    public void updateGongjiling(boolean oldValue, boolean newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateGongjiling");
    }

    @Override
    public void updateIscdlocked(boolean oldValue, boolean newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateIscdlocked");
    }

    @Override
    public void updateJungong(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateJungong");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_jungong);
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        tv.setFlicker(Integer.toString(newValue));
    }

    @Override
    public void updateJunling(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateJunling");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_junling);
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        // Junling uses a fixed cap of 50, the same figure at which buyJunling refuses a purchase.
        maxColor(tv, 50, newValue);
        tv.setFlicker(Integer.toString(newValue));
    }

    @Override
    public void updateJunlingcd(long oldValue, long newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateJunlingcd");
    }

    @Override
    public void updateKindomid(byte oldValue, byte newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateKindomid");
    }

    @Override
    public void updateKuangling(boolean oldValue, boolean newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateKuangling");
    }

    /**
     * Writes the level to both labels and passes it on to UnionLoginViewCreator.
     */
    @Override
    public void updateLevel(short oldValue, short newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateLevel");
        TextView tvAfter = (TextView) findViewById(R.id.player_tv_level_after);
        tvAfter.setText("" + newValue);
        FlickerText tv = (FlickerText) findViewById(R.id.player_tv_level);
        tv.setFlicker("" + newValue);
        UnionLoginViewCreator.getInstance().updateLevel(newValue);
    }

    @Override
    public void updateMigratecd(long oldValue, long newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateMigratecd");
    }

    @Override
    public void updateOfficelevel(short oldValue, short newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateOfficelevel");
    }

    @Override
    public void updateSoldiernum(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateSoldiernum");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_soldiernum);
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        // Soldiers are coloured against the model's soldier maximum, in the same way as food.
        int max = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoliderNumMax();
        maxColor(tv, max, newValue);
        tv.setFlicker(Integer.toString(newValue));
        if (Log.enable) Log.i("PlayerInfoView", "updateSoldiernum:" + max + "\tupdate_newvalue:" + newValue);
    }

    /**
     * Like updateFoodmax, this only resets the colour to cream when the new maximum is above the
     * current soldier count.
     */
    @Override
    public void updateSoldiernummax(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateSoldiernummax");
        if (Log.enable) Log.i("PlayerInfoView", "updateSoldieroldValue:" + oldValue + "\tupdate_newvalue:" + newValue);
        if (Log.enable) Log.i("PlayerInfoView", "updateSoldiernummax" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoilderNum());
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_soldiernum);
        if (newValue > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoilderNum()) {
            tv.setTextColor(Color.parseColor("#fffbcc"));
        }
    }

    @Override
    public void updateTianling(boolean oldValue, boolean newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateTianling");
    }

    @Override
    public void updateWeiwang(int oldValue, int newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateWeiwang");
        FlickerText tv = (FlickerText) findViewById(R.id.playinfo_text_weiwang);
        if (ClientConfig.isOver854x480x240()) {
            tv.setPadding(0, 2, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }
        tv.setFlicker(Integer.toString(newValue));
    }

    @Override
    public void updateZhanling(boolean oldValue, boolean newValue) {
        if (Log.enable) Log.i("PlayerInfoView", "updateZhanling");
    }

    /**
     * Maps true to 1 (open) and false to 0 (closed).
     */
    @Override
    public void PackUpLayout(boolean open) {
        PackUpLayout(open ? 1 : 0);
    }

    /**
     * 0 close
     * 1 open
     * other values move 100 pixels beyond the closed position;
     * -2 jumps there without animation
     *
     * @param open
     */
    @Override
    public void PackUpLayout(int open) {
        // Any animation already in progress is cancelled first, so only one TaskOpen chain runs at
        // a time.
        Runing = true;
        handler.removeCallbacks(TaskOpen);
        packParams = (RelativeLayout.LayoutParams) packlayout.getLayoutParams();
        // Before the first layout pass getHeight returns 0, which makes the closed margin equal to
        // bulgePix itself.
        packWidth = packlayout.getHeight();
        nowMargin = packParams.topMargin;
        // Only mode 1 counts as open; 0, -2 and every other value record the panel as closed.
        Isopen = open == 1 ? true : false;
        switch (open) {
            case 0:
                endMargin = getCloseMargin();
                break;
            case 1:
                endMargin = getOpenMargin();
                break;
            default:
                endMargin = getCloseMargin() - 100;
                break;
        }
        // If the panel is already at the target, the call ends without starting an animation.
        if (nowMargin == endMargin) {
            Runing = false;
            return;
        }
        // Mode -2 places the panel at once; other modes animate.
        if (open == -2) {
            nowMargin = endMargin;
            packParams.setMargins(0, nowMargin, 0, 0);
            packlayout.setLayoutParams(packParams);
            return;
        }
        // The first step runs after moveTime milliseconds; TaskOpen then reposts itself until the
        // target is reached.
        handler.postDelayed(TaskOpen, moveTime);
    }

    private int getOpenMargin() {
        return 0;
    }

    /**
     * For example, a panel 200 pixels tall gives a closed margin of 40 − 200 = −160, and the
     * "other" mode in PackUpLayout gives −260.
     */
    private int getCloseMargin() {
        return bulgePix - packWidth;
    }

    private Handler handler = new Handler();
    /**
     * Moves the top margin one moveSpeed step toward endMargin, clamping so it never passes it.
     * From −160 to 0 the margin goes −130, −100, −70, −40, −10, 0: six runs, about 60 ms.
     */
    private Runnable TaskOpen = new Runnable() {

        @Override
        public void run() {
            // The direction is chosen on each run by comparing the current margin with the target.
            if (nowMargin > endMargin) {
                nowMargin -= moveSpeed;
                if (nowMargin < endMargin) {
                    nowMargin = endMargin;
                }
            } else {
                nowMargin += moveSpeed;
                if (nowMargin > endMargin) {
                    nowMargin = endMargin;
                }
            }

            // The next step is posted before this step's margin is applied; at the target, the
            // open state is recorded and Runing is cleared instead.
            if (nowMargin != endMargin) {
                handler.postDelayed(TaskOpen, moveTime);
            } else {
                editState(Isopen);
                Runing = false;
            }
            packParams.setMargins(0, nowMargin, 0, 0);
            packlayout.setLayoutParams(packParams);
        }
    };

    private void editState(boolean open) {
        Isopen = open;
    }

    /**
     * Returns true so that a GestureDetector fed this view's events goes on to report the later
     * callbacks; all of those do nothing here.
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Both branches defer the work to onPreDraw by adding this view as a one-time pre-draw
     * listener. The true branch first sets the animation-list background that onPreDraw will
     * start.
     */
    @Override
    public void receive_email(boolean isAnim) {
        if (isAnim) {
            emailButton.setBackgroundResource(R.anim.receive_email);
            is_reciver_email = true;
            emailButton.getViewTreeObserver().addOnPreDrawListener(this);
        } else {
            is_reciver_email = false;
            emailButton.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    /**
     * Reads is_readed for the row with _id 1. A 0 starts the mail animation and any other value
     * stops it. With no such row the icon keeps its layout background, and a database error is
     * reported by toast.
     */
    public void select_id_isRead() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance().getActivity(),
                    GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "email.db",
                    null, 1);
            String sql = "select is_readed from email where _id = 1";
            db = emailDb.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            // Runs once for each row the query returns.
            while (cursor.moveToNext()) {
                int i = cursor.getInt(0);
                if (i == 0) {
                    receive_email(true);
                } else {
                    receive_email(false);
                }
            }
        } catch (Exception e) {
            ToastMgr.getInstance().showToast("数据库异常");
            e.printStackTrace();
        } finally {
            // 关闭记录集和数据库连接
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Counts unread mails (is_readed = 0); the result is 0 if the query
     * fails.
     */
    public int selectUnreadNum() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int emailNum = 0;
        try {
            EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance().getActivity(),
                    GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "email.db",
                    null, 1);
            String sql = "select is_readed from email where is_readed = 0 ";
            db = emailDb.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            // The number of rows the cursor holds is the count; no rows are read.
            emailNum = cursor.getCount();
        } catch (Exception e) {
            ToastMgr.getInstance().showToast("数据库异常");
            e.printStackTrace();
        } finally {
            // 关闭记录集和数据库连接
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (db != null) {
                db.close();
            }
        }

        return emailNum;
    }

    /**
     * Counts rows whose team is 0 or 101. Like the other queries it opens its own connection, and
     * it returns 0 when the query throws.
     */
    public int select_eamilAllNum() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int emailNum = 0;
        try {
            EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance().getActivity(),
                    GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "email.db",
                    null, 1);
            String sql = "select _id from email where team = 0 or team = 101";
            db = emailDb.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            emailNum = cursor.getCount();
        } catch (Exception e) {
            ToastMgr.getInstance().showToast("数据库异常");
            e.printStackTrace();
        } finally {
            // 关闭记录集和数据库连接
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (db != null) {
                db.close();
            }
        }

        return emailNum;
    }

    /**
     * type 0 adds the two arguments as deltas; type 2 replaces the first counter; type 5 replaces
     * the total without touching the label; any other type replaces both. In each case the total
     * field is clamped at 0.
     */
    @Override
    public void update_emailNum(int type, int emailReadNum, int emailAllNum) {
        if (type == 0) {
            if (Log.enable) Log.e("email_check", "type==0的时候--已读：传过来的参数emailReadNum=" + emailReadNum);
            if (Log.enable) Log.e("email_check", "type==0的时候--全部：传过来的参数emailAllNum=" + emailAllNum);
            // Deltas can be negative; only the total is clamped, while the first counter may go
            // below zero.
            email_read_num += emailReadNum;
            email_all_num += emailAllNum;
            if (email_all_num < 0) {
                email_all_num = 0;
            }

            if (Log.enable) Log.e("email_check", "type==0的时候已读：当前的email_read_num=" + email_read_num);
            if (Log.enable) Log.e("email_check", "type==0的时候全部：当前的email_all_num=" + email_all_num);
            emailNumTV.setText(email_read_num + "/" + email_all_num);
            // Display caps: a first count above 99 shows "99/99". A total above 99 with the first
            // count at 99 or less shows, for example, "5/99" for 5 and 120.
            if (email_read_num > 99) {
                emailNumTV.setText("99/99");
            } else if (email_read_num <= 99 && email_all_num > 99) {
                emailNumTV.setText(email_read_num + "/" + 99);
            } else if (email_read_num > 99 && email_all_num > 99) {
                emailNumTV.setText("99" + "/" + "99");
            }
        } else if (type == 2) {
            // The label shows the arguments as passed, not the stored fields.
            email_read_num = emailReadNum;
            if (email_all_num < 0) {
                email_all_num = 0;
            }
            emailNumTV.setText(emailReadNum + "/" + emailAllNum);
        } else if (type == 5) {
            // Only the stored total changes; the label keeps its old text until another type
            // updates it.
            email_all_num = emailAllNum;
            if (Log.enable) Log.i("email_check", "重设邮件总数email_all_num=" + email_all_num);
        } else {
            // Covers type 1 and every other type not handled above.
            email_read_num = emailReadNum;
            email_all_num = emailAllNum;
            if (Log.enable) Log.e("email_check", "type==1的时候已读：" + email_read_num);
            if (Log.enable) Log.e("email_check", "type==1的时候全部：" + email_all_num);
            if (email_all_num < 0) {
                email_all_num = 0;
            }
            emailNumTV.setText(emailReadNum + "/" + emailAllNum);
        }


    }

    /**
     * Removes itself first so it runs once per receive_email call. It then starts the animation,
     * which needs the background to be an AnimationDrawable, or puts back the normal mail icon and
     * stops any earlier animation.
     */
    @Override
    public boolean onPreDraw() {
        emailButton.getViewTreeObserver().removeOnPreDrawListener(this);
        if (is_reciver_email) {
            _animFlag = (AnimationDrawable) emailButton.getBackground();
            _animFlag.start();
        } else {
            emailButton.setBackgroundResource(
                    R.drawable.playerinfo_email_normal);
            if (_animFlag != null) {
                _animFlag.stop();
            }
        }
        return true;
    }

    /**
     * Looks the child up again on every call and caches it in _activeEntranceView.
     */
    @Override
    public ActiveEntranceView getActiveEntranceView() {

        _activeEntranceView = (ActiveEntranceView) findViewById(R.id.player_activeEntrance);

        return _activeEntranceView;
    }

    /**
     * The server-hour text comes from Common.getGameHour; the tick's currentServerTime argument is
     * not used.
     */
    @Override
    public void onTimeTick(long currentServerTime) {

        player_serverHour.setText(Common.getGameHour());
        player_serverHour_back.setText(Common.getGameHour());
    }

    /**
     * Call setVipBagTag first: the image and the new click handler both depend on vip_bag_tag. Tag
     * 1 restores the VIP page action; any other tag opens the bag page with
     * VIPViewCreator.showPGcard(10).
     */
    @Override
    public void setVipImg() {
        if (vip_bag_tag != 1) {
            btnVipshow.setImageResource(R.drawable.vip_bag_img);
        } else {
            if (RechargeView.isReceiveGold) {
                btnVipshow.setImageResource(R.drawable.viprecharge_receive);
            }
        }
        btnVipshow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vip_bag_tag != 1) {
                    VIPViewCreator.showPGcard(10);
                } else {
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2200));
                }
            }
        });
    }

    /**
     * Affects nothing until setVipImg runs again.
     */
    @Override
    public void setVipBagTag(int tag) {
        vip_bag_tag = tag;
    }

    /**
     * A positive lottery time sets a fresh animation-list background and starts it. Zero or less
     * stops any animation and hides the icon with GONE, and no code in this class makes it visible
     * again.
     */
    @Override
    public void dealLotteryAnim(int lotteryTime) {
        if (lotteryTime > 0) {
            player_lottery.setBackgroundResource(R.anim.lottery_label_anim);
            lottery_anim = (AnimationDrawable) player_lottery.getBackground();
            if (lottery_anim != null && lottery_anim.isRunning()) {
                lottery_anim.stop();
            }
            lottery_anim.start();
        } else {
            if (lottery_anim != null && lottery_anim.isRunning()) {
                lottery_anim.stop();
            }
            // GONE also frees the icon's layout space, unlike the INVISIBLE used for the event
            // icons.
            player_lottery.setVisibility(View.GONE);
        }
    }

    /**
     * Any running first-charge animation is stopped before the visibility changes. shouldFlicker
     * chooses between the animated label and the static label, and only matters when the label is
     * shown.
     */
    @Override
    public void setFirstCharegeVisible(boolean bool, boolean shouldFlicker) {

        if (firstChargeAnim != null && firstChargeAnim.isRunning()) {
            firstChargeAnim.stop();
        }
        player_firstCharge.setVisibility(bool ? View.VISIBLE : View.GONE);
        if (bool) {
            if (shouldFlicker) {
                player_firstCharge.setBackgroundResource(R.anim.first_charge_lableanim);
                firstChargeAnim = (AnimationDrawable) player_firstCharge.getBackground();
                firstChargeAnim.start();
            }else{
                player_firstCharge.setBackgroundResource(R.drawable.first_charge_label1);
            }
        }
    }

    /**
     * Replaces any listener already set on the gift-bag icon.
     */
    @Override
    public void setOnGiftBagClickListener(OnClickListener listener) {
        giftBagShow.setOnClickListener(listener);
    }

    @Override
    public void showGiftBag() {
        giftBagShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGiftBag() {
        giftBagShow.setVisibility(View.GONE);
    }

    /**
     * Unlike the mail icon, the animation starts right away rather than at the next pre-draw.
     */
    @Override
    public void receive_giftbag(boolean isAnim) {
        if (isAnim) {
            giftBagShow.setScaleType(ImageView.ScaleType.CENTER);
            giftBagShow.setBackgroundResource(R.anim.receive_giftbag);
            _animFlag1 = (AnimationDrawable) giftBagShow.getBackground();
            _animFlag1.start();
        } else {
            giftBagShow.setBackgroundResource(R.drawable.playinfo_giftbag_1);
            if (_animFlag1 != null) {
                _animFlag1.stop();
            }
        }
    }

    /**
     * Same pattern as receive_giftbag, for the recharge-activity icon and its own static frame.
     */
    @Override
    public void receive_rechargeactivity(boolean isAnim) {
        if (isAnim) {
            rechargeActivity.setScaleType(ImageView.ScaleType.CENTER);
            rechargeActivity.setBackgroundResource(R.anim.receive_recharge_reward);
            rechargeActivityAnim = (AnimationDrawable) rechargeActivity.getBackground();
            rechargeActivityAnim.start();
        } else {
            rechargeActivity.setBackgroundResource(R.drawable.playinfo_rechargeactivity_1);
            if (rechargeActivityAnim != null) {
                rechargeActivityAnim.stop();
            }
        }


    }

    /**
     * A notice's icon is shown when the server time lies between startStamp and stopStamp, both
     * ends included, and hidden otherwise; a null list changes nothing.
     */
    @Override
    public void updateNoticeEventState(List<PlayerInfoViewController.Notice> noticeList) {
        if (noticeList != null) {
            for (int i = 0; i < noticeList.size(); i++) {
                PlayerInfoViewController.Notice notice = noticeList.get(i);
                // 活动显示的时间段内
                if (GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() >= notice.startStamp
                        && GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() <= notice.stopStamp) {
                    showImage(notice.index, true);
                } else {
                    showImage(notice.index, false);
                }
            }
        }
    }

    /**
     * 显示指定活动的图片
     *
     * @param eventType
     * @param isShow
     */
    private void showImage(int eventType, boolean isShow) {

        // Event types 8, 9, 11 and 12 map to the recharge, consume, recharge-present and tour
        // icons; all other types are ignored.
        switch (eventType) {
            case 8:
                isShowImageBySpecity(rechargeActivity, isShow);
                break;
            case 9:
                isShowImageBySpecity(comsumeActivity, isShow);
                break;
            case 11:
                isShowImageBySpecity(rechargePresentParent, isShow);
                if (isShow) {
                    // Showing the recharge-present entry clears its ended flag; hiding it leaves
                    // the flag as it is.
                    RechargePresentParams.isRechargePresentActivityEnd = false;
                }
                break;
            case 12:
                isShowImageBySpecity(tourIcon, isShow);
                break;
            default:
                break;
        }
    }

    /**
     * 执行具体打开或关闭活动按钮操作
     *
     * @param view
     * @param isShow
     */
    private void isShowImageBySpecity(View view, boolean isShow) {
        // INVISIBLE rather than GONE, so hidden icons keep their layout space.
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 设置指定的活动图片为闪动
     *
     * @param eventType
     */
    @Override
    public void flashImageAnimBySpecify(int eventType) {
        // Type 11 animates the recharge-present image inside the parent that showImage toggles,
        // and marks its reward as received.
        switch (eventType) {
            case 8:
                flashImageAnimBySpecify(rechargeActivity, R.anim.receive_recharge_reward, eventType);
                break;
            case 9:
                flashImageAnimBySpecify(comsumeActivity, R.anim.receive_comsume_reward, eventType);
                break;
            case 11:
                flashImageAnimBySpecify(rechargePresent, R.anim.recharge_present, eventType);
                RechargePresentParams.isRechargePresentRewardGot = true;
                break;
            case 12:
                flashImageAnimBySpecify(tourIcon, R.anim.receive_tour_gift, eventType);
                break;
            default:
                break;
        }

    }

    /**
     * Makes the icon visible, sets and starts its animation, and registers it with
     * AnimationManager under the event type so cancelImageAnim can find it later.
     */
    private void flashImageAnimBySpecify(ImageView imageView, int resid, int index) {
        if (imageView.getVisibility() == View.GONE || imageView.getVisibility() == View.INVISIBLE) {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setBackgroundResource(resid);
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        // The animationDrawable field holds only the last icon started; per-event lookups go
        // through AnimationManager.
        AnimationManager.addAnimation(index, animationDrawable);
    }

    /**
     * The array must not be null; each entry is passed to flashImageAnimBySpecify in order.
     */
    @Override
    public void setFlashArray(int[] flashArray) {
        for (int i = 0; i < flashArray.length; i++) {
            flashImageAnimBySpecify(flashArray[i]);
        }
    }

    @Override
    public void cancelImageAnim(int eventType) {

        // Looks up the animation registered for this event type; it is stopped only if found and
        // running.
        AnimationDrawable animationDrawable = AnimationManager.getAnimationByEventType(eventType);

        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        // Restores each icon's static frame; its visibility is left as it is.
        switch (eventType) {
            case 8:
                rechargeActivity.setBackgroundResource(R.drawable.playinfo_rechargeactivity_1);
                break;
            case 9:
                comsumeActivity.setBackgroundResource(R.drawable.playinfo_comsumeactivity_1);
                break;
            case 11:
                rechargePresent.setBackgroundResource(R.drawable.playinfo_rechargepresent_1);
                break;
            case 12:
                tourIcon.setBackgroundResource(R.drawable.tour_icon15);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the icon with INVISIBLE through showImage; a running animation on it is not stopped
     * here.
     */
    @Override
    public void closeImageBySpecify(int index) {
        showImage(index, false);
    }

    /**
     * The dialog last shown by buyJunling; refreshJunlingBuyPrice updates its text.
     */
    MsgDialog dialog = null;

    /**
     * Rebuilds the open dialog's text using the current discount but the buyPrice from the last
     * buyJunling, so the price table is not read again.
     */
    @Override
    public void refreshJunlingBuyPrice() {
        if (isOpenBuyJunlingDialog) {
            String dialogString = String.format("您是否花费<font color=\"#FFFF00\">%d金币</font>购买一个军令？", buyPrice);
            jlBgParam = GameSetting.getInstance().getVbjce();
            if (jlBgParam < 0) {
                dialogString = String.format("您是否花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>购买一个军令？",
                        (int) Math.ceil(buyPrice * Float.parseFloat(df.format(1 + jlBgParam))), Common.getPercent(Math.abs(jlBgParam)));
            }
            if (dialog != null) {
                dialog.setMessage(dialogString);
            }
        }

    }

    /**
     * Undiscounted gold price of the next junling, set by buyJunling.
     */
    private int buyPrice = 0;
    /**
     * Formats the discount multiplier to two decimals with a '.' separator, so the price maths
     * gives the same result in every locale.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Writes the charge and bonus figures to both the plain and the stroked labels.
     */
    @Override
    public void setRechargePresentInfo(int chargePoint, int presentPoint) {
        playinfoRecharge.setText(String.format("充%d", chargePoint));
        playinfoRechargeAfter.setText(String.format("充%d", chargePoint));
        playinfoPresent.setText(String.format("送%d", presentPoint));
        playinfoPresentAfter.setText(String.format("送%d", presentPoint));
    }

    /**
     * Lets callers tell whether the junling purchase dialog is up, for example before calling
     * refreshJunlingBuyPrice.
     */
    @Override
    public boolean isOpenBuyJunlingDialog() {
        return isOpenBuyJunlingDialog;
    }
}
