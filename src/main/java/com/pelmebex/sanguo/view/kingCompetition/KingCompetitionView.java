/*
 * Drives the kingdom king-competition screen by binding the inflated layout's panels for the
 * challenge, betting, official ranks and past kings. It implements IKingCompetitionView, whose
 * update, changeTo and listener methods fill those panels, and it hands itself to a
 * KingCompetitionViewController once inflation finishes. updateStage copies the stage id from the
 * shared GameModel into _stageId, and onTimeTick, playBattle, updateReport and updateScore all
 * branch on that copy. While attached, the view gets server-time ticks from GameMain that redraw
 * countdowns and, after the first duel time passes, post to a Handler that repeatedly requests
 * stage data or the current round's report. A per-player SharedPreferences integer, reset to 0 at
 * stage 1, picks button styles and decides whether the end of the competition resends a request or
 * shows the bet panel.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.King;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.model.kingCompetition.Report;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the view interface it implements TimeTickTask.TimeTickListener, so onTimeTick runs only
 * between onAttachedToWindow, which registers it with GameMain, and onDetachedFromWindow, which
 * removes it.
 */
public class KingCompetitionView extends GameViewBase<IKingCompetitionView> implements IKingCompetitionView, TimeTickTask.TimeTickListener {

    private final static String TAG = KingCompetitionView.class.getSimpleName();

    public KingCompetitionView(Context context) {
        super(context);
    }

    public KingCompetitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KingCompetitionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * setupViews binds every view field and builds the battle report adapter before the controller
     * is created, so none of those fields is still null when KingCompetitionViewController
     * receives this view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        setController(new KingCompetitionViewController(this));
    }

    /**
     * Unregistering here pairs with the registration in onAttachedToWindow, so ticks reach this
     * view only while it is attached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GameMain.getInstance().removeTimeTickListener(this);
    }

    /**
     * _pref is obtained here rather than in a constructor, so updateStage, doFinish and betInfo,
     * which read or write it, must run only after the view has been attached; before that _pref is
     * still null.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        _pref = PreferenceManager.getInstance();
        GameMain.getInstance().addTimeTickListener(this);
    }

    /**
     * Rows for the battle report list, one map per report with the keys atkName, defName,
     * defPosition and battleReportId; created in setupViews, refilled by updateBattleReportList
     * and relabelled in place by updateReport.
     */
    private List<HashMap<String, String>> _data = null;
    /**
     * Adapter over _data; each change to _data in this class is followed by notifyDataSetChanged
     * so the list redraws.
     */
    private BattleReportAdapter _adapter = null;

    /**
     * Replaces all rows with the given reports in reverse order, so the last array element becomes
     * row 0; updateReport relies on this order when it labels rows 0, 1 and 2. It needs setupViews
     * to have created _data and _adapter first.
     */
    @Override
    public void updateBattleReportList(Report[] newValue) {
        _data.clear();
        for (int i = newValue.length - 1; i >= 0; i--) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("atkName", newValue[i].getAtkName());
            item.put("defName", newValue[i].getDefName());
            // A defPosition of 1 reads as becoming the left heir and any other value as becoming
            // the right heir; updateReport may later overwrite this text with a numbered victory
            // line.
            item.put("defPosition", newValue[i].getDefPosition() == 1 ? "成为左储君" : "成为右储君");
            item.put("battleReportId", newValue[i].getBattleReportId());
            _data.add(item);
        }
        this._adapter.notifyDataSetChanged();
    }

    private LinearLayout _layMain = null;
    private ListView _lvBattleReport = null;
    private TextView _tvShowOffcialRank = null;
    private RelativeLayout _layKingCompetition = null;
    private Button _btnRefresh = null;
    private TextView _tvKingLabelBorder = null;
    private ImageView _ivCompetitionPrince1 = null;
    private ImageView _ivCompetitionPrince2 = null;
    private TextView _tvCompetitionPrinceName1 = null;
    private TextView _tvCompetitionPrinceName2 = null;
    private TextView _tvChallengeCoolDownLabel = null;
    private TextView _tvChallengeCoolDownBorder = null;
    private TextView _tvChallengeCoolDown = null;
    private ImageView _ivChallengeCoolDown = null;
    private LinearLayout _layKingBet = null;
    private TextView _tvPrinceBetName1 = null;
    private TextView _tvPrinceBetName2 = null;
    private TextView _tvPrinceBetBattleReport1 = null;
    private TextView _tvPrinceBetBattleReport2 = null;
    private RadioGroup _rgMoneyOption = null;
    private RadioButton _rbtnMoneyOption1 = null;
    private RadioButton _rbtnMoneyOption2 = null;
    private Button _btnBet = null;
    private RadioButton _rbtnPrinceOption1 = null;
    private RadioButton _rbtnPrinceOption2 = null;
    private TextView _tvPkBorder = null;
    private TextView _tvPk = null;
    private TextView _tvBetViewPrinceLevel1 = null;
    private TextView _tvBetViewPrinceLevel2 = null;
    private RelativeLayout _layDoBet = null;
    private RelativeLayout _layDoReward = null;
    private TextView _tvDescription = null;
    private Button _btnReward = null;
    private TextView _tvScore = null;
    private Button _btnOk = null;
    private ImageView _ivBetPrince1 = null;
    private ImageView _ivBetPrince2 = null;
    private TextView _tvTimeBorder = null;
    private TextView _tvTime = null;
    private RelativeLayout _layOffcialRank = null;
    private TextView _tvShowAllKing = null;
    private TextView _tvReturn = null;
    private TextView _tvOffcialViewKingLabelBorder = null;
    private TextView _tvOffcialViewKingLabel = null;
    private TextView _tvKing = null;
    private TextView _tvLeftPrince = null;
    private TextView _tvRightPrince = null;
    private TextView _tvOneOfThree = null;
    private TextView _tvTwoOfThree = null;
    private TextView _tvThreeOfThree = null;
    private TextView _tvOneOfSix = null;
    private TextView _tvTwoOfSix = null;
    private TextView _tvThreeOfSix = null;
    private TextView _tvFourOfSix = null;
    private TextView _tvFiveOfSix = null;
    private TextView _tvSixOfSix = null;
    private LinearLayout _layAllKing = null;
    private Button _btnReturn = null;
    /**
     * The six KingView slots of the past-kings panel; updateHistory fills them from index 0, so
     * six is also the page size of that panel.
     */
    private List<KingView> _allKingList = new ArrayList<KingView>();
    private TextView _tvPageNum = null;
    private Button _btnPrevious = null;
    private Button _btnNext = null;
    /**
     * Per-player preference store; stays null until onAttachedToWindow.
     */
    private SharedPreferences _pref = null;

    /**
     * Binds each view field, styles the labels and wires the battle report adapter; it must run
     * once, before any update or listener method, because those use the fields without null
     * checks.
     */
    private void setupViews() {

        // The whole view stays hidden until updateKing makes it visible.
        setVisibility(View.GONE);

        _layMain = (LinearLayout) this.findViewById(R.id.kingCompetition_layMain);

        _lvBattleReport = (ListView) this.findViewById(R.id.kingCompetition_lvBattleReport);

        _tvShowOffcialRank = (TextView) this.findViewById(R.id.kingCompetition_tvShowOffcialRank);
        _tvShowOffcialRank.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvShowOffcialRank.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvShowOffcialRank.getPaint().setFakeBoldText(true);
        // The underline on this and the other link-style labels comes from wrapping the layout
        // text in u markup through Html.fromHtml; updatePrince1 and updatePrince2 redo the
        // wrapping when they replace the prince names.
        _tvShowOffcialRank.setText(Html.fromHtml("<u>" + _tvShowOffcialRank.getText() + "</u>"));

        _layKingCompetition = (RelativeLayout) this.findViewById(R.id.kingCompetition_KingCompetition);

        _btnRefresh = (Button) _layKingCompetition.findViewById(R.id.kingCompetition_btnRefresh);

        _tvKingLabelBorder = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvKingLabelBorder);
        // Border labels are painted with a filled 3-pixel stroke in fake bold and are given the
        // same text as a plain partner label, as onTimeTick does for _tvTimeBorder and _tvTime.
        _tvKingLabelBorder.getPaint().setStrokeWidth(3);
        _tvKingLabelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvKingLabelBorder.getPaint().setFakeBoldText(true);

        _ivCompetitionPrince1 = (ImageView) _layKingCompetition.findViewById(R.id.kingCompetition_ivPrince1);

        _ivCompetitionPrince2 = (ImageView) _layKingCompetition.findViewById(R.id.kingCompetition_ivPrince2);

        _tvCompetitionPrinceName1 = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvPrinceName1);

        _tvCompetitionPrinceName2 = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvPrinceName2);

        _tvChallengeCoolDownLabel = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvChallengeCoolDownLabel);

        _tvChallengeCoolDownBorder = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvChallengeCoolDownBorder);
        _tvChallengeCoolDownBorder.getPaint().setStrokeWidth(3);
        _tvChallengeCoolDownBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvChallengeCoolDownBorder.getPaint().setFakeBoldText(true);

        _tvChallengeCoolDown = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvChallengeCoolDown);

        _ivChallengeCoolDown = (ImageView) _layKingCompetition.findViewById(R.id.kingCompetition_ivChallengeCoolDown);

        _tvTimeBorder = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvTimeBorder);
        _tvTimeBorder.getPaint().setStrokeWidth(3);
        _tvTimeBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvTimeBorder.getPaint().setFakeBoldText(true);

        _tvTime = (TextView) _layKingCompetition.findViewById(R.id.kingCompetition_tvTime);

        _layKingBet = (LinearLayout) this.findViewById(R.id.kingCompetition_KingBet);

        _tvPrinceBetName1 = (TextView) _layKingBet.findViewById(R.id.kingCompetition_tvPrinceBetName1);
        _tvPrinceBetName1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvPrinceBetName1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvPrinceBetName1.getPaint().setFakeBoldText(true);
        _tvPrinceBetName1.setText(Html.fromHtml("<u>" + _tvPrinceBetName1.getText() + "</u>"));

        _tvPrinceBetName2 = (TextView) _layKingBet.findViewById(R.id.kingCompetition_tvPrinceBetName2);
        _tvPrinceBetName2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvPrinceBetName2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvPrinceBetName2.getPaint().setFakeBoldText(true);
        _tvPrinceBetName2.setText(Html.fromHtml("<u>" + _tvPrinceBetName2.getText() + "</u>"));

        _tvPrinceBetBattleReport1 = (TextView) _layKingBet.findViewById(R.id.kingCompetion_tvPrinceBetBattleReport1);
        _tvPrinceBetBattleReport1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvPrinceBetBattleReport1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvPrinceBetBattleReport1.getPaint().setFakeBoldText(true);
        _tvPrinceBetBattleReport1.setText(Html.fromHtml("<u>" + _tvPrinceBetBattleReport1.getText() + "</u>"));

        _tvPrinceBetBattleReport2 = (TextView) _layKingBet.findViewById(R.id.kingCompetion_tvPrinceBetBattleReport2);
        _tvPrinceBetBattleReport2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvPrinceBetBattleReport2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvPrinceBetBattleReport2.getPaint().setFakeBoldText(true);
        _tvPrinceBetBattleReport2.setText(Html.fromHtml("<u>" + _tvPrinceBetBattleReport2.getText() + "</u>"));

        _rgMoneyOption = (RadioGroup) this.findViewById(R.id.kingCompetition_rgMoney);

        _rbtnMoneyOption1 = (RadioButton) _layKingBet.findViewById(R.id.kingCompetitionBet_rbtnMoneyOption1);

        _rbtnMoneyOption2 = (RadioButton) _layKingBet.findViewById(R.id.kingCompetitionBet_rbtnMoneyOption2);

        _btnBet = (Button) _layKingBet.findViewById(R.id.kingCompetitionBet_btnBet);

        _rbtnPrinceOption1 = (RadioButton) _layKingBet.findViewById(R.id.kingCompetition_rbtnPrinceOption1);

        _rbtnPrinceOption2 = (RadioButton) _layKingBet.findViewById(R.id.kingCompetition_rbtnPrinceOption2);

        _tvPkBorder = (TextView) _layKingBet.findViewById(R.id.kingCompetitionBet_tvPkBorder);
        _tvPkBorder.getPaint().setStrokeWidth(3);
        _tvPkBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvPkBorder.getPaint().setFakeBoldText(true);

        _tvPk = (TextView) _layKingBet.findViewById(R.id.kingCompetitionBet_tvPk);

        _tvBetViewPrinceLevel1 = (TextView) _layKingBet.findViewById(R.id.kingCompetion_tvPrinceBetLevel1);

        _tvBetViewPrinceLevel2 = (TextView) _layKingBet.findViewById(R.id.kingCompetion_tvPrinceBetLevel2);

        _layDoBet = (RelativeLayout) _layKingBet.findViewById(R.id.kingCompetitionBet_layDoBet);

        _layDoReward = (RelativeLayout) _layKingBet.findViewById(R.id.kingCompetitionBet_layDoReward);

        _tvDescription = (TextView) _layKingBet.findViewById(R.id.kingCompetitionBet_tvDescription);

        _btnReward = (Button) _layKingBet.findViewById(R.id.kingCompetitionBet_btnReward);

        _tvScore = (TextView) _layKingBet.findViewById(R.id.kingCompetitionBet_tvScore);

        _btnOk = (Button) _layKingBet.findViewById(R.id.kingCompetitionBet_btnOk);

        _ivBetPrince1 = (ImageView) _layKingBet.findViewById(R.id.kingCompetition_ivPrinceBetHead1);

        _ivBetPrince2 = (ImageView) _layKingBet.findViewById(R.id.kingCompetition_ivPrinceBetHead2);

        _layOffcialRank = (RelativeLayout) this.findViewById(R.id.kingCompetition_OffcialRank);

        _tvOffcialViewKingLabelBorder = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvKingLabelBorder);
        _tvOffcialViewKingLabelBorder.getPaint().setStrokeWidth(3);
        _tvOffcialViewKingLabelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvOffcialViewKingLabelBorder.getPaint().setFakeBoldText(true);

        _tvOffcialViewKingLabel = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvKingLabel);

        _tvShowAllKing = (TextView) _layOffcialRank.findViewById(R.id.kingCompetition_tvShowAllKing);
        _tvShowAllKing.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvShowAllKing.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvShowAllKing.getPaint().setFakeBoldText(true);
        _tvShowAllKing.setText(Html.fromHtml("<u>" + _tvShowAllKing.getText() + "</u>"));

        _tvReturn = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvReturn);
        _tvReturn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvReturn.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvReturn.getPaint().setFakeBoldText(true);
        _tvReturn.setText(Html.fromHtml("<u>" + _tvReturn.getText() + "</u>"));

        _tvKing = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvKing);

        _tvLeftPrince = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvLeftPrince);

        _tvRightPrince = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvRightPrince);

        _tvOneOfThree = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvOneOfThree);

        _tvTwoOfThree = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvTwoOfThree);

        _tvThreeOfThree = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvThreeOfThree);

        _tvOneOfSix = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvOneOfSix);

        _tvTwoOfSix = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvTwoOfSix);

        _tvThreeOfSix = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvThreeOfSix);

        _tvFourOfSix = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvFourOfSix);

        _tvFiveOfSix = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvFiveOfSix);

        _tvSixOfSix = (TextView) _layOffcialRank.findViewById(R.id.kingCompetitionOffcialRank_tvSixOfSix);

        // Tags 0 to 11 give each rank label its index in the OffcialRank array read by
        // updateOffcialRankView and in the array built by disableOffcialByIndex, so the single
        // listener from setOffcialRankOnClickListener can tell the labels apart by tag.
        _tvKing.setTag(0);
        _tvLeftPrince.setTag(1);
        _tvRightPrince.setTag(2);
        _tvOneOfThree.setTag(3);
        _tvTwoOfThree.setTag(4);
        _tvThreeOfThree.setTag(5);
        _tvOneOfSix.setTag(6);
        _tvTwoOfSix.setTag(7);
        _tvThreeOfSix.setTag(8);
        _tvFourOfSix.setTag(9);
        _tvFiveOfSix.setTag(10);
        _tvSixOfSix.setTag(11);

        _layAllKing = (LinearLayout) this.findViewById(R.id.kingCompetition_AllKing);

        _btnReturn = (Button) _layAllKing.findViewById(R.id.kingCompetitionAllKing_btnReturn);

        _tvPageNum = (TextView) this.findViewById(R.id.kingCompetitionAllKing_tvPageNumber);

        _btnPrevious = (Button) this.findViewById(R.id.kingCompetitionHistory_btnPrevious);

        _btnNext = (Button) this.findViewById(R.id.kingCompetitionHistory_btnNext);

        KingView king1 = (KingView) _layAllKing.findViewById(R.id.kingCompetitionAllKing_king1);

        KingView king2 = (KingView) _layAllKing.findViewById(R.id.kingCompetitionAllKing_king2);

        KingView king3 = (KingView) _layAllKing.findViewById(R.id.kingCompetitionAllKing_king3);

        KingView king4 = (KingView) _layAllKing.findViewById(R.id.kingCompetitionAllKing_king4);

        KingView king5 = (KingView) _layAllKing.findViewById(R.id.kingCompetitionAllKing_king5);

        KingView king6 = (KingView) _layAllKing.findViewById(R.id.kingCompetitionAllKing_king6);

        // The add order fixes which slot shows which history entry: slot i receives kings[i] in
        // updateHistory.
        _allKingList.add(king1);
        _allKingList.add(king2);
        _allKingList.add(king3);
        _allKingList.add(king4);
        _allKingList.add(king5);
        _allKingList.add(king6);

        // The adapter is built over this one list, so later code changes _data in place and calls
        // notifyDataSetChanged rather than assigning a new list.
        _data = new ArrayList<HashMap<String, String>>();
        _adapter = new BattleReportAdapter(_data, this.getContext());
        _lvBattleReport.setAdapter(_adapter);

        // Only screens larger than 854x480 at density 320 get the adjustment: 160 passes this
        // outer test but the inner check skips it, so a 320-dpi device moves the money options up
        // by 35 pixels while a 160-dpi device is left unchanged.
        if (ClientConfig.isOver854x480() && (ClientConfig.getDensityDpi() == 320 || ClientConfig.getDensityDpi() == 160))
        {
            RelativeLayout.LayoutParams lpMoneyOptionGroup = (RelativeLayout.LayoutParams) _rgMoneyOption.getLayoutParams();
            if (ClientConfig.getDensityDpi() != 160)
                lpMoneyOptionGroup.setMargins(0, -35, 0, 0);
        }

    }

    @Override
    public void setRefreshButtonOnClickListener(OnClickListener listener) {
        _btnRefresh.setOnClickListener(listener);
    }

    /**
     * Shows the main layout with the challenge panel and hides the bet, official-rank and
     * past-kings panels; changeToBetView is the same with the challenge and bet panels swapped.
     */
    @Override
    public void changeToCompetitionView() {
        _layAllKing.setVisibility(View.GONE);
        _layOffcialRank.setVisibility(View.GONE);
        _layKingBet.setVisibility(View.GONE);
        _layMain.setVisibility(View.VISIBLE);
        _layKingCompetition.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToBetView() {
        _layAllKing.setVisibility(View.GONE);
        _layOffcialRank.setVisibility(View.GONE);
        _layKingCompetition.setVisibility(View.GONE);
        _layMain.setVisibility(View.VISIBLE);
        _layKingBet.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the main layout and the past-kings panel but leaves the challenge and bet panels' own
     * visibility as it was; changeToCompetitionView or changeToBetView set those again.
     */
    @Override
    public void changeToOffcialRankView() {
        _layMain.setVisibility(View.GONE);
        _layAllKing.setVisibility(View.GONE);
        _layOffcialRank.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the main layout and the rank panel and shows the past-kings panel, whose slots
     * updateHistory fills.
     */
    @Override
    public void changeToAllKingView() {
        _layMain.setVisibility(View.GONE);
        _layOffcialRank.setVisibility(View.GONE);
        _layAllKing.setVisibility(View.VISIBLE);
    }

    @Override
    public void setShowOffcialRankLabelOnClickListener(OnClickListener listener) {
        _tvShowOffcialRank.setOnClickListener(listener);
    }

    @Override
    public void setReturnLabelOnClickListener(OnClickListener listener) {
        _tvReturn.setOnClickListener(listener);
    }

    @Override
    public void setAllKingViewReturnButtonOnClickListener(OnClickListener listener) {
        _btnReturn.setOnClickListener(listener);
    }

    @Override
    public void setOffcialRankViewShowAllKingLabelOnClickListener(OnClickListener listener) {
        _tvShowAllKing.setOnClickListener(listener);
    }

    /**
     * Fills every place that shows the left prince: the challenge panel name and head and the bet
     * panel name, head, level and radio option; a null player blanks the texts and puts
     * kingcompetition_bg behind both heads. The report link is then decided from the stage read
     * straight from the shared model, not from _stageId, so its outcome does not depend on
     * updateStage having run first.
     */
    @Override
    public void updatePrince1(final Player newValue) {
        if (newValue != null) {
            final String name = newValue.getName();
            _tvCompetitionPrinceName1.setText(Html.fromHtml("<u>" + newValue.getName() + "</u>"));
            // The listener captures the name at this call; a click sends protocol 407 with that
            // name through sendMsgToServerCheckWaiting with 10403 as the second argument, and a
            // later update installs a new listener carrying the new name.
            _tvCompetitionPrinceName1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(407, name),
                            10403);
                }
            });

            // The same head bitmap from GeneralHeadImageMgr, looked up by getHeadId, is converted
            // once for each of the two image views, the challenge panel's and the bet panel's.
            _ivCompetitionPrince1.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(
                    GeneralHeadImageMgr.getInstance().getData(newValue.getHeadId())));

            _ivBetPrince1.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(
                    GeneralHeadImageMgr.getInstance().getData(newValue.getHeadId())));

            _tvPrinceBetName1.setText(Html.fromHtml("<u>" + newValue.getName() + "</u>"));
            _tvPrinceBetName1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(407, name),
                            10403);
                }
            });

            // The level gets the 级 suffix, so level 35 reads as 35级.
            _tvBetViewPrinceLevel1.setText(String.format("%s级", newValue.getLevel()));

            _rbtnPrinceOption1.setText(newValue.getName());
        } else {
            // With no prince every text becomes an empty string, which getLeftPrinceName then
            // returns.
            _tvCompetitionPrinceName1.setText("");

            _ivCompetitionPrince1.setBackgroundResource(R.drawable.kingcompetition_bg);

            _ivBetPrince1.setBackgroundResource(R.drawable.kingcompetition_bg);

            _tvPrinceBetName1.setText("");

            _tvBetViewPrinceLevel1.setText("");

            _rbtnPrinceOption1.setText("");
        }
        KingStageModelData modelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
        // Only at stage 2 can the bet panel show a link to this prince's report; every other stage
        // hides it.
        switch (modelData.getStageId()) {
            case 2:
                // A null prince and an empty report id both give an empty string, and either way
                // the link stays hidden.
                final String battleReportId = newValue != null ? newValue.getBattleReportId() : "";
                if (!"".equals(battleReportId)) {
                    _tvPrinceBetBattleReport1.setVisibility(View.VISIBLE);
                    _tvPrinceBetBattleReport1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
                                    // The report address is the connected server's report base
                                    // URL, then /kingdom_arena/, the player's kingdom id in
                                    // decimal and the report id; the click shows waiting panel
                                    // -506 and posts the address to the main thread as message
                                    // -509, the same steps playBattle(String) takes.
                                    String url = ServerInfo.connectedServerInfo.getBrUrl() + "/kingdom_arena/" + kindomId + "/" + battleReportId;
                                    GameMain.getInstance().showWaitingPanel(-506);
                                    GameMain.getInstance().sendMsgToMainThread(
                                            MessageFactory.creatMessage(-509,
                                                    url));
                                }
                            });
                } else {
                    _tvPrinceBetBattleReport1.setVisibility(View.GONE);
                }
                break;
            default:
                _tvPrinceBetBattleReport1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Mirror of updatePrince1 for the right prince, writing the second set of challenge and bet
     * views; a change to one of the two methods needs the same change in the other.
     */
    @Override
    public void updatePrince2(final Player newValue) {
        if (newValue != null) {
            final String name = newValue.getName();
            _tvCompetitionPrinceName2.setText(Html.fromHtml("<u>" + newValue.getName() + "</u>"));
            _tvCompetitionPrinceName2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(407, name),
                            10403);
                }
            });

            _ivCompetitionPrince2.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(
                    GeneralHeadImageMgr.getInstance().getData(newValue.getHeadId())));

            _ivBetPrince2.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(
                    GeneralHeadImageMgr.getInstance().getData(newValue.getHeadId())));

            _tvPrinceBetName2.setText(Html.fromHtml("<u>" + newValue.getName() + "</u>"));
            _tvPrinceBetName2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(407, name),
                            10403);
                }
            });

            _tvBetViewPrinceLevel2.setText(String.format("%s级", newValue.getLevel()));

            _rbtnPrinceOption2.setText(newValue.getName());
        } else {
            _tvCompetitionPrinceName2.setText("");

            _ivCompetitionPrince2.setBackgroundResource(R.drawable.kingcompetition_bg);

            _ivBetPrince2.setBackgroundResource(R.drawable.kingcompetition_bg);

            _tvPrinceBetName2.setText("");

            _tvBetViewPrinceLevel2.setText("");

            _rbtnPrinceOption2.setText("");
        }
        KingStageModelData modelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
        switch (modelData.getStageId()) {
            case 2:
                final String battleReportId = newValue != null ? newValue.getBattleReportId() : "";
                if (!"".equals(battleReportId)) {
                    _tvPrinceBetBattleReport2.setVisibility(View.VISIBLE);
                    _tvPrinceBetBattleReport2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
                                    String url = ServerInfo.connectedServerInfo.getBrUrl() + "/kingdom_arena/" + kindomId + "/" + battleReportId;
                                    GameMain.getInstance().showWaitingPanel(-506);
                                    GameMain.getInstance().sendMsgToMainThread(
                                            MessageFactory.creatMessage(-509,
                                                    url));
                                }
                            });
                } else {
                    _tvPrinceBetBattleReport2.setVisibility(View.GONE);
                }
                break;
            default:
                _tvPrinceBetBattleReport2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reveals the whole view that setupViews hid.
     */
    @Override
    public void updateKing(Player newValue) {
        setVisibility(View.VISIBLE);
    }

    /**
     * Copies the stage id from the shared model into _stageId, then switches panels for that
     * stage. Stage ids outside 0 to 4 only hide the refresh button and leave the panels as they
     * were.
     */
    @Override
    public void updateStage() {
        KingStageModelData newValue = GameModel.getInstance().getModelDataRoot().getKingStageModelData();

        _stageId = newValue.getStageId();

        // The refresh button is shown only at stage 1, the stage that also shows the challenge
        // panel.
        switch (_stageId) {
            case 1:
                _btnRefresh.setVisibility(View.VISIBLE);
                break;
            default:
                _btnRefresh.setVisibility(View.GONE);
                break;
        }

        switch (_stageId) {
            case 0:
                // Clearing the three round flags lets playBattle request each round's report again
                // on the next pass through stages 2 to 4.
                isFirstPlayered = false;
                isSecondPlayered = false;
                isThirdPlayered = false;
                // doFinish chooses between resending a request and showing the bet panel.
                doFinish();
                break;
            case 1:
                isFirstPlayered = false;
                isSecondPlayered = false;
                isThirdPlayered = false;
                // 设置点击询问可领奖
                SharedPreferences.Editor edit = _pref.edit();
                // Stage 1 resets the per-player flag stored under kingcompetition_ok followed by
                // the player id, for example kingcompetition_ok1024 for player 1024; doFinish and
                // betInfo read it back, and 0 gives the enabled OK button style in betInfo.
                int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
                edit.putInt("kingcompetition_ok" + playerId, 0);
                // commit writes the value to storage before returning.
                edit.commit();
                changeToCompetitionView();
                // The cooldown end time is kept in chanllengeFinishTime, while onTimeTick itself
                // reads getCdFinishTime from the model on every tick.
                this.chanllengeFinishTime = newValue.getCdFinishTime();
                break;
            // Stages 2, 3 and 4 all show the bet panel; betInfo sets which part of it is visible.
            case 2:
                changeToBetView();
                break;
            case 3:
                changeToBetView();
                break;
            case 4:
                changeToBetView();
                break;
        }
    }

    /**
     * Called from updateStage at stage 0. It reads the status from
     * KingCompetitionConstant.getStatus() and, per status, either sends protocol 2904 with the
     * kingdom id, passing 12905 as the second argument, or shows the bet panel; statuses not
     * listed do nothing. Its inputs are the per-player preference flag and, for some statuses,
     * isReceive() and getBetPosition() from the stage model.
     */
    private void doFinish() {
        KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
        PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
        final byte kindomId = playerInfoData.getKindomId();
        int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
        // Defaults to 0 when the key was never written, the same value stage 1 stores.
        int isClicked = _pref.getInt("kingcompetition_ok" + playerId, 0);
        // For 101, 102, 113 and 122 only the flag matters: 1 sends the request and any other value
        // shows the bet panel.
        switch (KingCompetitionConstant.getStatus()) {
            case 101:
            case 102:
            case 113:
                if (isClicked == 1) {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2904, kindomId),
                            12905);

                } else {
                    changeToBetView();
                }
                break;
            // For 110 a nonzero isReceive() sends the request whatever the flag; with isReceive()
            // equal to 0 the flag decides as in the first group.
            case 110:
                if (kingStageModelData.isReceive() == 0) {
                    if (isClicked == 1) {
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(2904, kindomId),
                                12905);

                    } else {
                        changeToBetView();
                    }
                } else {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2904, kindomId),
                            12905);
                }
                break;
            // For 121 with isReceive() equal to 0 the request needs both a bet position other than
            // -1 and the flag at 1; bet position 2 with flag 0 shows the bet panel, and so does
            // bet position -1 with flag 1.
            case 121:
                if (kingStageModelData.isReceive() == 0) {
                    if (kingStageModelData.getBetPosition() != -1 && isClicked == 1) {
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(2904, kindomId),
                                12905);

                    } else {
                        changeToBetView();
                    }
                } else {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2904, kindomId),
                            12905);
                }
                break;
            case 122:
                if (isClicked == 1) {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2904, kindomId),
                            12905);

                } else {
                    changeToBetView();
                }
                break;
            // For 123 and 124 the flag is ignored: isReceive() equal to 0 shows the bet panel and
            // any other value sends the request.
            case 123:
                if (kingStageModelData.isReceive() == 0) {
                    changeToBetView();
                } else {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2904, kindomId),
                            12905);
                }
                break;
            case 124:
                if (kingStageModelData.isReceive() == 0) {
                    changeToBetView();
                } else {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2904, kindomId),
                            12905);
                }
                break;
        }
    }

    /**
     * Chooses the bet panel's content from the stage, the bet position, the king's and princes'
     * names and the player's nickname. The conditions below are checked in order and are not
     * exclusive, so a later match overwrites an earlier betResult, and the switch then sets up the
     * panel for the final value.
     */
    @Override
    public void betInfo() {
        KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
        KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
        final byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        final String nickname = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
        final int stageId = kingStageModelData.getStageId();
        // Names default to empty strings so the comparisons below never meet null; an absent king
        // or prince compares as an empty name.
        String player1 = "";
        String player2 = "";
        String king = "";
        String bet = "";
        if (kingCompetitionModelData.getPrince1() != null)
            player1 = kingCompetitionModelData.getPrince1().getName();
        if (kingCompetitionModelData.getPrince2() != null)
            player2 = kingCompetitionModelData.getPrince2().getName();
        if (kingCompetitionModelData.getKing() != null)
            king = kingCompetitionModelData.getKing().getName();
        // Bet position 1 means the left prince and 2 the right; any other value, -1 included,
        // leaves bet empty.
        if (kingStageModelData.getBetPosition() == 1) {
            bet = player1;
        } else if (kingStageModelData.getBetPosition() == 2) {
            bet = player2;
        }

        // -1 remains when no condition matches, for example at stage 1, and then the switch
        // changes nothing.
        int betResult = -1;

        // Stage 0 traces: a player who bet on the winner ends at 0 and one who bet on the loser at
        // 1; the new king ends at 6 whatever the bet; a player with bet position -1 who is neither
        // king nor prince passes 7 and is overwritten to 8, so 7 remains only for a prince who did
        // not become king.
        if (stageId == 0 && bet.equals(king) && !"".equals(bet))
            betResult = 0;
        if (stageId == 0 && !bet.equals(king) && kingStageModelData.getBetPosition() != -1)
            betResult = 1;
        if (stageId == 0 && king.equals(nickname))
            betResult = 6;
        if (stageId == 0 && !king.equals(nickname) && kingStageModelData.getBetPosition() == -1)
            betResult = 7;
        // Stages 2 to 4 traces: any bet position other than 0 first gives 2; at stage 2 a position
        // of -1 becomes 3; a prince always ends at 5; at stages 3 and 4 a non-prince with position
        // -1 ends at 4. A non-prince with position exactly 0 matches none of these and stays at
        // -1.
        if (stageId != 0 && stageId != 1 && kingStageModelData.getBetPosition() != 0)
            betResult = 2;
        if (stageId == 2 && kingStageModelData.getBetPosition() == -1)
            betResult = 3;
        if (stageId != 0 && stageId != 1 && (player1.equals(nickname) || player2.equals(nickname)))
            betResult = 5;
        if ((stageId == 3 || stageId == 4) && kingStageModelData.getBetPosition() == -1 && !player1.equals(nickname) && !player2.equals(nickname))
            betResult = 4;
        if (stageId == 0 && kingStageModelData.getBetPosition() == -1 && !player1.equals(nickname) && !player2.equals(nickname))
            betResult = 8;

        String princeName = null;
        String moneyType = null;

        int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
        // A value other than 0 selects the disabled style for the OK button in cases 1 and 8.
        int isClicked = _pref.getInt("kingcompetition_ok" + playerId, 0);

        switch (betResult) {
            // 赛后竞猜正确
            case 0:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.VISIBLE);
                _btnOk.setVisibility(View.GONE);
                if (kingStageModelData.getBetPosition() == 1)
                    princeName = _tvPrinceBetName1.getText().toString();
                if (kingStageModelData.getBetPosition() == 2)
                    princeName = _tvPrinceBetName2.getText().toString();
                // The payout shown follows the money option: option 1 shows 40000 silver and
                // option 2 shows 160000; any other money position leaves 0.
                int money = 0;
                if (kingStageModelData.getMoneyPosition() == 1) {
                    moneyType = _rbtnMoneyOption1.getText().toString();
                    money = 40000;
                }
                if (kingStageModelData.getMoneyPosition() == 2) {
                    moneyType = _rbtnMoneyOption2.getText().toString();
                    money = 160000;
                }
                _tvDescription.setText(String.format("您竞猜的对象为：%1$s\n您的下注金额为：%2$s\n您竞猜正确，可获得%3$s银币。", princeName, moneyType, money));
                // The reward button looks enabled only while isReceive() is 0; disableRewardButton
                // applies the same disabled style.
                _btnReward.setBackgroundResource(kingStageModelData.isReceive() == 0 ? R.drawable.btn_3 : R.drawable.btn_3_disable);
                _btnReward.setTextColor(getResources().getColor(kingStageModelData.isReceive() == 0 ? R.drawable.bt3_font_style : R.drawable.color_over));
                break;
            // 赛后竞猜错误
            case 1:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.GONE);
                _btnOk.setVisibility(View.VISIBLE);
                if (kingStageModelData.getBetPosition() == 1)
                    princeName = _tvPrinceBetName1.getText().toString();
                if (kingStageModelData.getBetPosition() == 2)
                    princeName = _tvPrinceBetName2.getText().toString();
                if (kingStageModelData.getMoneyPosition() == 1)
                    moneyType = _rbtnMoneyOption1.getText().toString();
                if (kingStageModelData.getMoneyPosition() == 2)
                    moneyType = _rbtnMoneyOption2.getText().toString();
                _tvDescription.setText(String.format("您竞猜的对象为：%1$s\n您的下注金额为：%2$s\n很遗憾，您竞猜错误，没有奖励可领取", princeName, moneyType));
                // Here the OK button's style follows the preference flag instead of isReceive(): 0
                // looks enabled and any other value disabled.
                _btnOk.setBackgroundResource(isClicked == 0 ? R.drawable.btn_3 : R.drawable.btn_3_disable);
                _btnOk.setTextColor(getResources().getColor(isClicked == 0 ? R.drawable.bt3_font_style : R.drawable.color_over));
                break;
            // 已下注，等待结果
            case 2:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.VISIBLE);
                _btnOk.setVisibility(View.GONE);
                // While the result is pending the reward button is shown but always in the
                // disabled style.
                _btnReward.setBackgroundResource(R.drawable.btn_3_disable);
                _btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
                if (kingStageModelData.getBetPosition() == 1)
                    princeName = _tvPrinceBetName1.getText().toString();
                if (kingStageModelData.getBetPosition() == 2)
                    princeName = _tvPrinceBetName2.getText().toString();
                if (kingStageModelData.getMoneyPosition() == 1)
                    moneyType = _rbtnMoneyOption1.getText().toString();
                if (kingStageModelData.getMoneyPosition() == 2)
                    moneyType = _rbtnMoneyOption2.getText().toString();
                _tvDescription.setText(String.format("您竞猜的对象为：%1$s\n您的下注金额为：%2$s\n决选出国王后发放奖励", princeName, moneyType));
                break;
            // 可下注
            case 3:
                _layDoBet.setVisibility(View.VISIBLE);
                _layDoReward.setVisibility(View.GONE);
                break;
            // 已过竞猜时间
            case 4:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.GONE);
                _btnOk.setVisibility(View.GONE);
                // Fixed text saying the betting window has passed and giving the betting time;
                // neither button is shown.
                _tvDescription.setText("当前已过竞猜时间，您可继续观看比赛\n竞猜时间为每年春季21：30—21：40");
                break;
            // 储君参战
            case 5:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.VISIBLE);
                _btnOk.setVisibility(View.GONE);
                _btnReward.setBackgroundResource(R.drawable.btn_3_disable);
                _btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
                _tvDescription.setText("获胜者将加冕为国王，同时可获得海量银币奖励");
                break;
            // 获得国王
            case 6:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.VISIBLE);
                _btnOk.setVisibility(View.GONE);
                // The kingdom name comes from KindomDefine.getName with the player's kingdom id,
                // and the 600000 silver amount is fixed in the text.
                _tvDescription.setText(String.format("您成功加冕为%s王，获得奖励600000银币", KindomDefine.getName(kindomId)));
                _btnReward.setBackgroundResource(kingStageModelData.isReceive() == 0 ? R.drawable.btn_3 : R.drawable.btn_3_disable);
                _btnReward.setTextColor(getResources().getColor(kingStageModelData.isReceive() == 0 ? R.drawable.bt3_font_style : R.drawable.color_over));
                break;
            // 获取鼓励奖
            case 7:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.VISIBLE);
                _btnOk.setVisibility(View.GONE);
                // The 200000 silver consolation amount is fixed in the text, and the button style
                // again follows isReceive().
                _tvDescription.setText(String.format("您竞选%s王失败，获得鼓励奖200000银币", KindomDefine.getName(kindomId)));
                _btnReward.setBackgroundResource(kingStageModelData.isReceive() == 0 ? R.drawable.btn_3 : R.drawable.btn_3_disable);
                _btnReward.setTextColor(getResources().getColor(kingStageModelData.isReceive() == 0 ? R.drawable.bt3_font_style : R.drawable.color_over));
                break;
            // 赛后未下注
            case 8:
                _layDoBet.setVisibility(View.GONE);
                _layDoReward.setVisibility(View.VISIBLE);
                _btnReward.setVisibility(View.GONE);
                _btnOk.setVisibility(View.VISIBLE);
                _tvDescription.setText("很遗憾，您未参与王位竞猜，没有奖励可领取");
                _btnOk.setBackgroundResource(isClicked == 0 ? R.drawable.btn_3 : R.drawable.btn_3_disable);
                _btnOk.setTextColor(getResources().getColor(isClicked == 0 ? R.drawable.bt3_font_style : R.drawable.color_over));
                break;
        }
    }

    /**
     * Stage last copied by updateStage; -1 until then, which matches no stage case in onTimeTick,
     * playBattle or updateReport and hides the score in updateScore.
     */
    private int _stageId = -1;

    /**
     * Cooldown minutes from the latest tick that still had cooldown left; it is not reset when the
     * cooldown runs out, and getRequiredGoldForClearChallengeFinishTime adds 1 to it.
     */
    private int minutes = 0;

    /**
     * Cooldown end time stored at stage 1 by updateStage and updateReport.
     */
    private long chanllengeFinishTime = 0;

    /**
     * Created with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructed this view. onTimeTick posts empty messages whose what equals the current
     * stage number.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            byte kindomId = 0;
            switch (msg.what) {
                // What 1, posted during stage 1, sends protocol 2900 with the kingdom id and 12900
                // as the second argument.
                case 1:
                    if (Log.enable)
                        Log.d("KingCompetitionView.STAGE_COMPETITION", "请求更新");
                    kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2900, kindomId),
                            12900);
                    break;
                case 2:
                case 3:
                case 4:
                    if (Log.enable)
                        Log.d("KingCompetitionView.STAGE_ROUND_" + msg.what, "请求战报");
                    // playBattle() reads _stageId itself, so the message number only changes the
                    // log tag.
                    playBattle();
                    break;
            }
        }
    };

    /**
     * One flag per duel round, for stages 2, 3 and 4; set by playBattle(String) once that round's
     * report has been opened and cleared by updateStage at stages 0 and 1. While a flag is set,
     * playBattle() sends nothing for that round.
     */
    boolean isFirstPlayered = false;
    boolean isSecondPlayered = false;
    boolean isThirdPlayered = false;

    /**
     * Requests the current round's report by sending protocol 2908 with the kingdom id and round
     * index 0, 1 or 2 for stages 2, 3 and 4, with 12909 as the second argument; it sends nothing
     * once that round's flag is set, or at any other stage.
     */
    @Override
    public void playBattle() {
        byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        switch (_stageId) {
            case 2:
                if (!isFirstPlayered)
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2908, kindomId, 0),
                            12909);
                break;
            case 3:
                if (!isSecondPlayered)
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2908, kindomId, 1),
                            12909);
                break;
            case 4:
                if (!isThirdPlayered)
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(2908, kindomId, 2),
                            12909);
                break;
        }
    }

    @Override
    public void setChallengeLeftPrinceOnClickListener(OnClickListener listener) {
        _ivCompetitionPrince1.setOnClickListener(listener);
    }

    @Override
    public void setChallengeRightPrinceOnClickListener(OnClickListener listener) {
        _ivCompetitionPrince2.setOnClickListener(listener);
    }

    @Override
    public void setBetMoneyOption1OnClickListener(OnClickListener listener) {
        _rbtnMoneyOption1.setOnClickListener(listener);
    }

    @Override
    public void setBetMoneyOption2OnClickListener(OnClickListener listener) {
        _rbtnMoneyOption2.setOnClickListener(listener);
    }

    /**
     * Sets the view's selected state, which is separate from the checked state that
     * getBetViewMoneyOption reads.
     */
    @Override
    public void setBetMoneyOption1Selected(boolean selected) {
        _rbtnMoneyOption1.setSelected(selected);
    }

    @Override
    public void setBetMoneyOption2Selected(boolean selected) {
        _rbtnMoneyOption2.setSelected(selected);
    }

    @Override
    public void setBetViewBetButtonOnClickListener(OnClickListener listener) {
        _btnBet.setOnClickListener(listener);
    }

    /**
     * Returns 1 only when the first prince option is checked, otherwise 2, including when neither
     * option is checked.
     */
    @Override
    public int getBetViewPrinceOption() {
        return _rbtnPrinceOption1.isChecked() ? 1 : 2;
    }

    /**
     * Same rule for the money option: 1 only when the first option is checked, otherwise 2.
     */
    @Override
    public int getBetViewMoneyOption() {
        return _rbtnMoneyOption1.isChecked() ? 1 : 2;
    }

    @Override
    public void setCompetitionViewClearCoolDownOnClickListener(OnClickListener listener) {
        _ivChallengeCoolDown.setOnClickListener(listener);
    }

    @Override
    public void setBetViewRewardButtonOnClickListener(OnClickListener listener) {
        _btnReward.setOnClickListener(listener);
    }

    /**
     * Tick counter shared by stages 1 to 4 in onTimeTick; it cycles from 0 to 9, and a request is
     * posted only on a tick where it is 0.
     */
    int seconds = 0;

    /**
     * Runs for each server-time tick. Stage 1 shows the challenge cooldown and the time to the
     * first duel, stages 2 to 4 show that time in the battle label, and once it has passed each of
     * stages 1 to 4 polls through the handler.
     */
    @Override
    public void onTimeTick(long currentServerTime) {

        // Time to the first duel, recomputed on every tick from the stage model; each stage case
        // measures against this same value.
        long delta = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getDuelFirstRound() - currentServerTime;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        // Both time labels are hidden on every tick and only stage 1 shows them again, so they
        // disappear on the first tick after stage 1 ends.
        _tvTimeBorder.setVisibility(View.GONE);
        _tvTime.setVisibility(View.GONE);
        switch (_stageId) {
            case 0:

                _tvPkBorder.setText("");
                _tvPk.setText("");
                break;
            case 1:

                // Cooldown left is the model's cooldown end minus the server time; at zero or
                // below all cooldown views, the clear-cooldown image included, are hidden.
                long cdDelta = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getCdFinishTime() - currentServerTime;
                if (cdDelta > 0) {
                    // The difference is treated as seconds and scaled to milliseconds before being
                    // split into days, hours, minutes and seconds.
                    cdDelta = cdDelta * 1000;

                    // Worked example: a difference of 125 gives 125000 ms, so day 0, hour 0, min
                    // 2, sec 5 and the text 02:05. Only minutes and seconds are shown, so a
                    // difference of 3725 also shows 02:05, its hour of 1 being dropped.
                    day = cdDelta / (24 * 3600 * 1000);

                    hour = cdDelta / (3600 * 1000) - 24 * day;

                    min = cdDelta / (60 * 1000) - 24 * day * 60 - 60 * hour;

                    sec = cdDelta / 1000 - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * min;

                    String text = "";

                    if (min <= 9) {
                        text = "0" + min;
                    } else {
                        text = String.valueOf(min);
                    }

                    if (sec <= 9) {
                        text += ":0" + sec;
                    } else {
                        text += ":" + sec;
                    }

                    _tvChallengeCoolDownBorder.setText(text);
                    _tvChallengeCoolDown.setText(text);
                    _tvChallengeCoolDownLabel.setVisibility(View.VISIBLE);
                    _tvChallengeCoolDownBorder.setVisibility(View.VISIBLE);
                    _tvChallengeCoolDown.setVisibility(View.VISIBLE);
                    _ivChallengeCoolDown.setVisibility(View.VISIBLE);

                    // Same value as min above; with 02:05 left,
                    // getRequiredGoldForClearChallengeFinishTime returns 3.
                    minutes = (int) (cdDelta / (60 * 1000) - 24 * day * 60 - 60 * hour);
                } else {
                    _tvChallengeCoolDownLabel.setVisibility(View.GONE);
                    _tvChallengeCoolDownBorder.setVisibility(View.GONE);
                    _tvChallengeCoolDown.setVisibility(View.GONE);
                    _ivChallengeCoolDown.setVisibility(View.GONE);
                }
                // The time label counts down to the first duel while delta is positive and shows a
                // loading text once that time has passed.
                if (delta > 0) {
                    _tvTimeBorder.setText(getDateStr(currentServerTime));
                    _tvTime.setText(getDateStr(currentServerTime));
                } else {
                    _tvTimeBorder.setText("加载中...");
                    _tvTime.setText("加载中...");
                }
                _tvTimeBorder.setVisibility(View.VISIBLE);
                _tvTime.setVisibility(View.VISIBLE);
                // Polling rule: a request is posted only on a tick where delta is 0 or below and
                // the counter is 0, then the counter runs 1 to 9 and wraps, so requests repeat
                // every 10 ticks. The counter also advances while delta is positive, so the first
                // request after the duel time can come up to 9 ticks late.
                if (delta <= 0 && seconds == 0) {
                    handler.sendEmptyMessage(1);
                    seconds++;
                } else {
                    seconds++;
                    if (seconds == 10) {
                        seconds = 0;
                    }
                }
                break;
            // Stages 2 to 4 poll the same way with their own stage number as the message, and the
            // battle label shows the countdown followed by a battle-start text while the duel time
            // is ahead, or a text about fetching the report after it.
            case 2:
                if (delta <= 0 && seconds == 0) {
                    handler.sendEmptyMessage(2);
                    seconds++;
                } else {
                    seconds++;
                    if (seconds == 10) {
                        seconds = 0;
                    }
                }
                if (delta > 0) {
                    _tvPkBorder.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
                    _tvPk.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
                } else {
                    _tvPkBorder.setText("正在获取战报信息");
                    _tvPk.setText("正在获取战报信息");
                }
                break;
            case 3:
                if (delta <= 0 && seconds == 0) {
                    handler.sendEmptyMessage(3);
                    seconds++;
                } else {
                    seconds++;
                    if (seconds == 10) {
                        seconds = 0;
                    }
                }
                if (delta > 0) {
                    _tvPkBorder.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
                    _tvPk.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
                } else {
                    _tvPkBorder.setText("正在获取战报信息");
                    _tvPk.setText("正在获取战报信息");
                }
                break;
            case 4:
                if (delta <= 0 && seconds == 0) {
                    handler.sendEmptyMessage(4);
                    seconds++;
                } else {
                    seconds++;
                    if (seconds == 10) {
                        seconds = 0;
                    }
                }
                if (delta > 0) {
                    _tvPkBorder.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
                    _tvPk.setText(String.format("%s后开始战斗", getDateStr(currentServerTime)));
                } else {
                    _tvPkBorder.setText("正在获取战报信息");
                    _tvPk.setText("正在获取战报信息");
                }
                break;
        }
    }

    /**
     * Formats the time left until the first duel: the difference is treated as seconds and split
     * as in onTimeTick, then seconds and minutes are padded to two digits and hours are prefixed
     * only when above 0. For example 3725 gives hour 1, min 2, sec 5 and 01:02:05, and 125 gives
     * 02:05. Whole days are not shown: 90000, one day and one hour, yields 01:00:00.
     */
    private String getDateStr(long currentServerTime) {
        long delta = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getDuelFirstRound() - currentServerTime;
        delta = delta * 1000;

        long day = delta / (24 * 3600 * 1000);

        long hour = delta / (3600 * 1000) - 24 * day;

        long min = delta / (60 * 1000) - 24 * day * 60 - 60 * hour;

        long sec = delta / 1000 - 24 * day * 60 * 60 - 60 * hour * 60 - 60 * min;

        String text = "";
        if (sec >= 0 && sec < 10) {
            text = "0" + sec;
        } else {
            text = String.valueOf(sec);
        }

        if (min < 10) {
            text = "0" + min + ":" + text;
        } else {
            text = min + ":" + text;
        }

        // An hour of 0 adds no hour field, so the text then holds only minutes and seconds.
        if (hour > 0 && hour < 10) {
            text = "0" + hour + ":" + text;
        } else if (hour >= 10) {
            text = hour + ":" + text;
        }
        return text;
    }

    /**
     * Returns the last cooldown minutes plus one, so 0 minutes and 40 seconds left gives 1.
     */
    @Override
    public int getRequiredGoldForClearChallengeFinishTime() {
        return minutes + 1;
    }

    /**
     * Writes the kingdom's king title into both king labels and the twelve rank names into the
     * labels tagged 0 to 11. The array must hold at least 12 entries; a null entry blanks its
     * label, except index 0, whose label keeps its previous text.
     */
    @Override
    public void updateOffcialRankView(OffcialRank[] newValue) {

        // A null array changes nothing on screen and only logs an error when logging is enabled.
        if (newValue == null) {
            if (Log.enable) {
                Log.e(TAG, "Parameters in updateOffcialRankView is null");
            }
        } else {
            byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
            // The title is the kingdom name from KindomDefine.getName with the 王 suffix.
            _tvOffcialViewKingLabelBorder.setText(String.format("%s王", KindomDefine.getName(kindomId)));
            _tvOffcialViewKingLabel.setText(String.format("%s王", KindomDefine.getName(kindomId)));

            if (newValue[0] != null) {
                _tvKing.setText(newValue[0].getOffcialName());
            }
            _tvLeftPrince.setText(newValue[1] != null ? newValue[1].getOffcialName() : "");
            _tvRightPrince.setText(newValue[2] != null ? newValue[2].getOffcialName() : "");
            _tvOneOfThree.setText(newValue[3] != null ? newValue[3].getOffcialName() : "");
            _tvTwoOfThree.setText(newValue[4] != null ? newValue[4].getOffcialName() : "");
            _tvThreeOfThree.setText(newValue[5] != null ? newValue[5].getOffcialName() : "");
            _tvOneOfSix.setText(newValue[6] != null ? newValue[6].getOffcialName() : "");
            _tvTwoOfSix.setText(newValue[7] != null ? newValue[7].getOffcialName() : "");
            _tvThreeOfSix.setText(newValue[8] != null ? newValue[8].getOffcialName() : "");
            _tvFourOfSix.setText(newValue[9] != null ? newValue[9].getOffcialName() : "");
            _tvFiveOfSix.setText(newValue[10] != null ? newValue[10].getOffcialName() : "");
            _tvSixOfSix.setText(newValue[11] != null ? newValue[11].getOffcialName() : "");

            OffcialRank[] king = GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList();

            String kingName = "";

            if (king[0] != null)
                kingName = king[0].getOffcialName();

            String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
        }

    }

    /**
     * One listener serves all twelve rank labels and can tell them apart by the tags 0 to 11 set
     * in setupViews.
     */
    @Override
    public void setOffcialRankOnClickListener(OnClickListener listener) {
        _tvKing.setOnClickListener(listener);
        _tvLeftPrince.setOnClickListener(listener);
        _tvRightPrince.setOnClickListener(listener);
        _tvOneOfThree.setOnClickListener(listener);
        _tvTwoOfThree.setOnClickListener(listener);
        _tvThreeOfThree.setOnClickListener(listener);
        _tvOneOfSix.setOnClickListener(listener);
        _tvTwoOfSix.setOnClickListener(listener);
        _tvThreeOfSix.setOnClickListener(listener);
        _tvFourOfSix.setOnClickListener(listener);
        _tvFiveOfSix.setOnClickListener(listener);
        _tvSixOfSix.setOnClickListener(listener);
    }

    /**
     * Opens a fetched battle report: builds the same kingdom_arena address as the prince report
     * links from the given report id, shows waiting panel -506 and posts the address to the main
     * thread as message -509. It then sets the current round's flag, so later polls for that round
     * send nothing.
     */
    @Override
    public void playBattle(String newValue) {
        byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        String url = ServerInfo.connectedServerInfo.getBrUrl() + "/kingdom_arena/" + kindomId + "/" + newValue;
        GameMain.getInstance().showWaitingPanel(-506);
        GameMain.getInstance().sendMsgToMainThread(
                MessageFactory.creatMessage(-509,
                        url));
        // The flag set depends on _stageId at the moment this runs, not on which request the
        // report answers.
        switch (_stageId) {
            case 2:
                if (!isFirstPlayered) {
                    isFirstPlayered = true;
                }
                break;
            case 3:
                if (!isSecondPlayered) {
                    isSecondPlayered = true;
                }
                break;
            case 4:
                if (!isThirdPlayered) {
                    isThirdPlayered = true;
                }
                break;
        }
    }

    /**
     * Rewrites the defPosition text of the newest rows into numbered victory lines once at least
     * one duel has been won. Row 0 is the latest report because updateBattleReportList reverses
     * the array. At stage 1 it only copies the cooldown end time.
     */
    @Override
    public void updateReport() {
        byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();

        String kindomName = KindomDefine.getName(kindomId);

        int size = _data.size();
        KingStageModelData newValue = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
        KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
        // Total wins of both princes; a missing prince counts as 0, and a total of 0 leaves every
        // row as it is.
        int duelWinNum = 0;
        if (kingCompetitionModelData.getPrince1() != null) {
            duelWinNum += kingCompetitionModelData.getPrince1().getDuelWinNum();
        }
        if (kingCompetitionModelData.getPrince2() != null) {
            duelWinNum += kingCompetitionModelData.getPrince2().getDuelWinNum();
        }
        if (duelWinNum != 0) {
            switch (_stageId) {
                case 0:
                    // At stage 0 a total of 3 labels rows 2, 1 and 0 as the first, second and
                    // third win, so the list must hold at least three rows; any other total labels
                    // rows 1 and 0 as the first and second and needs two rows.
                    if (duelWinNum == 3) {
                        HashMap<String, String> item01 = _data.get(2);
                        item01.put("defPosition", String.format("取得了%s国国王争霸的第一场胜利", kindomName));

                        HashMap<String, String> item02 = _data.get(1);
                        item02.put("defPosition", String.format("取得了%s国国王争霸的第二场胜利", kindomName));

                        HashMap<String, String> item03 = _data.get(0);
                        item03.put("defPosition", String.format("取得了%s国国王争霸的第三场胜利", kindomName));
                    } else {
                        HashMap<String, String> item01 = _data.get(1);
                        item01.put("defPosition", String.format("取得了%s国国王争霸的第一场胜利", kindomName));

                        HashMap<String, String> item02 = _data.get(0);
                        item02.put("defPosition", String.format("取得了%s国国王争霸的第二场胜利", kindomName));
                    }
                    _adapter.notifyDataSetChanged();
                    break;
                case 1:
                    chanllengeFinishTime = newValue.getCdFinishTime();
                    break;
                // Stage 4 labels rows 1 and 0 as the first and second win and needs two rows;
                // stage 3 labels only row 0 as the first win.
                case 4:

                    HashMap<String, String> item01 = _data.get(1);
                    item01.put("defPosition", String.format("取得了%s国国王争霸的第一场胜利", kindomName));

                    HashMap<String, String> item02 = _data.get(0);
                    item02.put("defPosition", String.format("取得了%s国国王争霸的第二场胜利", kindomName));

                    _adapter.notifyDataSetChanged();
                    break;
                case 3: {
                    HashMap<String, String> item = _data.get(0);
                    String defPosition = String.format("取得了%s国国王争霸的第一场胜利", kindomName);
                    item.put("defPosition", defPosition);
                    _adapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Fills one page of past kings: all six slots are hidden, then up to six are filled and shown,
     * and each slot's tag is set to the entry's one-based number, startIndex + i + 1.
     */
    @Override
    public void updateHistory(KingHistoryModelData newValue) {
        for (int i = 0; i < _allKingList.size(); i++) {
            _allKingList.get(i).setVisibility(View.INVISIBLE);
        }
        King[] kings = newValue.getHistoryList();
        int count = kings.length;
        // More than six entries are cut to the six slots.
        if (count > 6) {
            count = 6;
        }
        for (int i = 0; i < count; i++) {
            final KingView view = _allKingList.get(i);
            view.setTag(newValue.getStartIndex() + i + 1);
            view.setDetail(kings[i]);
            view.setVisibility(View.VISIBLE);
        }
        int count1;
        // Page count rounds up: a size of 13 gives 3 pages, 12 gives 2 and 0 gives 0.
        if (newValue.getSize() % 6 == 0) {
            count1 = newValue.getSize() / 6;
        } else {
            count1 = newValue.getSize() / 6 + 1;
        }

        // Current page comes from the one-based first entry, rounded up: startIndex 6 gives entry
        // 7 and page 2, so with 13 entries the label reads 2/3.
        int beginNum = newValue.getStartIndex() + 1;
        int pageIndex = 0;
        if (beginNum % 6 == 0) {
            pageIndex = beginNum / 6;
        } else {
            pageIndex = beginNum / 6 + 1;
        }

        _tvPageNum.setText(pageIndex + "/" + count1);
    }

    @Override
    public void setHistoryViewPreviousButtonOnClickListener(OnClickListener listener) {
        _btnPrevious.setOnClickListener(listener);
    }

    @Override
    public void setHistoryViewNextButtonOnClickListener(OnClickListener listener) {
        _btnNext.setOnClickListener(listener);
    }

    /**
     * index follows the same order as the tags set in setupViews, 0 for _tvKing through 11 for
     * _tvSixOfSix, and the label's text is replaced with name.
     */
    @Override
    public void disableOffcialByIndex(int index, String name) {
        TextView[] _tvOffcialRanks = new TextView[]{_tvKing, _tvLeftPrince, _tvRightPrince, _tvOneOfThree, _tvTwoOfThree, _tvThreeOfThree, _tvOneOfSix, _tvTwoOfSix, _tvThreeOfSix, _tvFourOfSix,
                _tvFiveOfSix, _tvSixOfSix};
        _tvOffcialRanks[index].setText(name);
    }

    /**
     * Shows the duel score as left wins : right wins, for example 2 : 1, at stages 0, 3 and 4 once
     * the total is nonzero, and hides it otherwise.
     */
    @Override
    public void updateScore() {
        KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
        int duelWinNum = 0;
        if (kingCompetitionModelData.getPrince1() != null) {
            duelWinNum += kingCompetitionModelData.getPrince1().getDuelWinNum();
        }
        if (kingCompetitionModelData.getPrince2() != null) {
            duelWinNum += kingCompetitionModelData.getPrince2().getDuelWinNum();
        }
        switch (_stageId) {
            case 0:
            case 3:
            case 4:
                if (duelWinNum != 0) {
                    // Reaching this line needs both princes present, since both are read here
                    // without null checks.
                    _tvScore.setText(kingCompetitionModelData.getPrince1().getDuelWinNum() + " : " + kingCompetitionModelData.getPrince2().getDuelWinNum());
                    _tvScore.setVisibility(View.VISIBLE);
                } else {
                    _tvScore.setVisibility(View.GONE);
                }
                break;
            default:
                _tvScore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the plain text of the name label; Html.fromHtml has consumed the u markup, so only
     * the name remains, or an empty string when no left prince was set.
     */
    @Override
    public String getLeftPrinceName() {
        return _tvCompetitionPrinceName1.getText().toString();
    }

    @Override
    public String getRightPrinceName() {
        return _tvCompetitionPrinceName2.getText().toString();
    }

    @Override
    public void setBetViewOkButtonOnClickListener(OnClickListener listener) {
        _btnOk.setOnClickListener(listener);
    }

    /**
     * Hides the clear-cooldown image; at stage 1 onTimeTick shows it again on the next tick while
     * cooldown remains.
     */
    @Override
    public void hiddenClearChallengeButton() {
        _ivChallengeCoolDown.setVisibility(View.GONE);
        _ivChallengeCoolDown.setVisibility(View.GONE);
    }

    /**
     * Same disabled style that betInfo gives the reward button when isReceive() is not 0.
     */
    @Override
    public void disableRewardButton() {
        _btnReward.setBackgroundResource(R.drawable.btn_3_disable);
        _btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
    }

    /**
     * Same disabled style that betInfo gives the OK button when the preference flag is not 0.
     */
    @Override
    public void disableOkButton() {
        _btnOk.setBackgroundResource(R.drawable.btn_3_disable);
        _btnOk.setTextColor(getResources().getColor(R.drawable.color_over));
    }
    
}
