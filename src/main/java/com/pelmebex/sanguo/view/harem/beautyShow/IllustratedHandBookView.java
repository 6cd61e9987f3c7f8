/*
 * Shows the show-girl collection screen: a grid of head images for each star rating, filtered by
 * the selected series tab, plus a detail panel, counters and two buttons that ask the server to
 * combine fragments into a random 4- or 5-star girl. onFinishInflate loads the full id list from
 * an asset JSON and splits the records by quality into five lists. It then reads the gained ids
 * from the game model, wires the listeners, builds the grids, counts the girls in each series and
 * fills the counters. freshAllViews repeats each of these steps except the asset load and the
 * listener wiring. The grid builders, the head click listener and the counters all share
 * currentTabs, hasGainedGirlsRawId and lastSelectView. The controller is attached last, once the
 * view is filled.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 美人秀-图鉴view
 */
public class IllustratedHandBookView extends GameViewBase<IIllustratedHandBookView> implements IIllustratedHandBookView {

    /**
     * Vertical containers, one per star rating. Each grid builder empties its container and
     * refills it with horizontal rows of up to five heads.
     */
    private LinearLayout fiveStarsGirlLayout = null;
    private LinearLayout fourStarsGirlLayout = null;
    private LinearLayout threeStarsGirlLayout = null;
    private LinearLayout twoStarsGirlLayout = null;
    private LinearLayout oneStarsGirlLayout = null;

    /**
     * Series tabs. The click handlers map them to currentTabs values 0 (sishui), 1 (jianghu), 2
     * (mingyuan) and 3 (fusang), which is the same order as the tabs array.
     */
    private RelativeLayout tabSishuiLayout = null;
    private RelativeLayout tabMingyuanLayout = null;
    private RelativeLayout tabJianghuLayout = null;
    private RelativeLayout tabFusangLayout = null;
    /**
     * Tab whose background is in the pressed state. initViews starts it at the first tab, and each
     * tab click sets it back to normal before pressing the new one.
     */
    RelativeLayout lastSelectTab = null;

    /**
     * Detail panel for a gained girl. It and handbook_unknownShowGirlImg are swapped so that only
     * one of them is visible at a time.
     */
    private ShowGirlView showGirlTips = null;

    private Button fourStarsCombiningBtn = null;
    private Button fiveStarsCombiningBtn = null;

    /**
     * Records filled once by initArrayLists and bucketed by getQuanlity. allShowGirlRaws holds
     * every record in file order and feeds the per-series totals.
     */
    public ArrayList<ShowGirlRaw> fiveStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
    public ArrayList<ShowGirlRaw> fourStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
    public ArrayList<ShowGirlRaw> threeStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
    public ArrayList<ShowGirlRaw> twoStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
    public ArrayList<ShowGirlRaw> oneStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
    public ArrayList<ShowGirlRaw> allShowGirlRaws = new ArrayList<ShowGirlRaw>();
    /**
     * The model's current girl list, reassigned each time initShowGirlList runs.
     */
    public List<ShowGirl> showGirlList = null;
    /**
     * Raw ids of the girls in the model's illustrations, each model id divided by 1000. This set
     * decides the ungain overlay, the detail panel and the gained counters.
     */
    private ArrayList<Integer> hasGainedGirlsRawId = new ArrayList<Integer>();
    private ImageView gainOrNotImg = null;

    private TextView currentSeriesGirls = null;
    private TextView wholeGirls = null;
    private TextView fragmentNum = null;
    private ImageView handbook_unknownShowGirlImg = null;

    /**
     * Selected series index, 0 to 3. Every grid builder compares it with ShowGirlRaw.getType(),
     * and it indexes tabs and both count arrays, so it must stay below 4.
     */
    public int currentTabs = 0;
    String[] tabs = { "似水红颜", "江湖侠女", "名媛戏子", "扶桑贡女" };
    /**
     * Both arrays are zeroed and recounted on every setGirlNum call, so they reflect only the
     * latest data.
     */
    int[] differentTabsGirlsTotalNum = new int[4];// 索引分别代表不同系列美女的总个数
    int[] hasDifferentTabsGirlsNum = new int[4];// 索引分别代表不同系列已经获得美女的总个数

    /**
     * Ids read from the asset JSON. Its length is the denominator of the whole-collection counter.
     */
    private int[] showgirlRawIds = null;
    /**
     * Head image currently highlighted. The click listener restores its overlay before
     * highlighting another head, and showFiveStarGirlHeads sets it when it picks a default.
     */
    private ImageView lastSelectView = null;
    /**
     * Shared listener for every head image, created in setOnClickListeners. The grid builders
     * attach it, so it must exist before showHeads runs.
     */
    private OnClickListener headImgOnClickListener = null;

    public IllustratedHandBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The order matters. Views must be looked up before anything touches them, and the star
        // lists must be filled before the grids are built. headImgOnClickListener must exist
        // before showHeads attaches it to the heads. setGirlNum must fill the count arrays before
        // showChangeableData prints them.
        super.onFinishInflate();
        initViews();
        initArrayLists();
        initShowGirlList();
        setOnClickListeners();
        showHeads();
        setGirlNum();
        showChangeableData();
        this.setController(new IllustratedHandBookViewController(this));
    }

    @Override
    public void freshAllViews() {
        // initArrayLists is not repeated here. It appends without clearing, so a second call would
        // put every record in the lists twice. Only the gained set, the grids and the counters are
        // refreshed.
        initShowGirlList();
        showHeads();
        setGirlNum();
        showChangeableData();
    }

    /** 初始化 views */
    public void initViews() {
        fiveStarsGirlLayout = (LinearLayout) findViewById(R.id.handbook_fiveStarsGirlHeadsLayout);
        fourStarsGirlLayout = (LinearLayout) findViewById(R.id.handbook_fourStarsGirlHeadsLayout);
        threeStarsGirlLayout = (LinearLayout) findViewById(R.id.handbook_threeStarsGirlHeadsLayout);
        twoStarsGirlLayout = (LinearLayout) findViewById(R.id.handbook_twoStarsGirlHeadsLayout);
        oneStarsGirlLayout = (LinearLayout) findViewById(R.id.handbook_oneStarsGirlHeadsLayout);
        tabSishuiLayout = (RelativeLayout) findViewById(R.id.handbook_sishuiLayout);
        // The first tab starts pressed to match currentTabs, whose initial value is 0.
        lastSelectTab = tabSishuiLayout;
        tabMingyuanLayout = (RelativeLayout) findViewById(R.id.handbook_mingyuanLayout);
        tabJianghuLayout = (RelativeLayout) findViewById(R.id.handbook_jianghuLayout);
        tabFusangLayout = (RelativeLayout) findViewById(R.id.handbook_fusangLayout);
        showGirlTips = (ShowGirlView) findViewById(R.id.handbook_showgirl);
        gainOrNotImg = (ImageView) findViewById(R.id.handbook_gainOrNot);

        currentSeriesGirls = (TextView) findViewById(R.id.handbook_currentSeriesGirls);
        wholeGirls = (TextView) findViewById(R.id.handbook_wholeGirls);
        fragmentNum = (TextView) findViewById(R.id.handbook_fragmentNum);

        fourStarsCombiningBtn = (Button) findViewById(R.id.handbook_fourStarsCombiningBtn);
        fiveStarsCombiningBtn = (Button) findViewById(R.id.handbook_fiveStarsCombiningBtn);

        handbook_unknownShowGirlImg = (ImageView) findViewById(R.id.handbook_unknownShowGirlImg);
    }

    public void setOnClickListeners() {

        // The four tab handlers differ only in the index they store. Each one swaps the pressed
        // background, then rebuilds the grids for the new series and reprints the counters.
        // setGirlNum is not called because the count arrays already hold all four series.
        tabSishuiLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTabs = 0;
                if (Log.enable)
                    Log.i("handbook_setOnClickListeners", "点了似水红颜页卡，currentTabs=" + currentTabs);
                // The listener is attached only to a RelativeLayout tab, so the cast always holds.
                RelativeLayout rLayout = (RelativeLayout) v;
                if (lastSelectTab != null) {
                    lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
                }
                rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
                lastSelectTab = rLayout;
                showHeads();
                showChangeableData();

            }
        });

        tabMingyuanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mingyuan is index 2 even though it is the second tab looked up, matching its
                // position in the tabs array.
                currentTabs = 2;
                if (Log.enable)
                    Log.i("handbook_setOnClickListeners", "点了名媛戏子页卡，currentTabs=" + currentTabs);
                RelativeLayout rLayout = (RelativeLayout) v;
                if (lastSelectTab != null) {
                    lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
                }
                rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
                lastSelectTab = rLayout;
                showHeads();
                showChangeableData();

            }
        });

        tabJianghuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTabs = 1;
                if (Log.enable)
                    Log.i("handbook_setOnClickListeners", "点了江湖侠女页卡，currentTabs=" + currentTabs);
                RelativeLayout rLayout = (RelativeLayout) v;
                if (lastSelectTab != null) {
                    lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
                }
                rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
                lastSelectTab = rLayout;
                showHeads();
                showChangeableData();
            }
        });

        tabFusangLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTabs = 3;
                if (Log.enable)
                    Log.i("handbook_setOnClickListeners", "点了扶桑贡女页卡，currentTabs=" + currentTabs);
                RelativeLayout rLayout = (RelativeLayout) v;
                if (lastSelectTab != null) {
                    lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
                }
                rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
                lastSelectTab = rLayout;
                showHeads();
                showChangeableData();

            }
        });

        // Type 0 asks for a four-star combine and type 1 for a five-star one. The confirmation
        // dialog sends the actual request.
        fourStarsCombiningBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showStarCombineMsg(0);
            }
        });

        fiveStarsCombiningBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showStarCombineMsg(1);
            }
        });

        // Selecting a head moves the highlight from the previous head to this one and switches the
        // detail panel between the girl's info and the unknown placeholder.
        headImgOnClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                ImageView head = (ImageView) v;

                if (lastSelectView != null) {
                    if (Log.enable)
                        Log.i("IllOnclick", "点了头像");
                    // Clearing the foreground removes the frame or checked overlay from the
                    // previous head. A head not yet gained gets the plain ungain overlay back so
                    // it still looks locked.
                    lastSelectView.setImageDrawable(null);
                    if (!hasGainedGirlsRawId.contains(Integer.parseInt(lastSelectView.getTag().toString()))) {
                        lastSelectView.setImageResource(R.drawable.beauty_ungain);
                    }
                }

                // The tag holds the raw id set by the grid builder. It is parsed back from its
                // string form to check membership in the gained set.
                if (hasGainedGirlsRawId.contains(Integer.parseInt(head.getTag().toString()))) {

                    head.setImageResource(R.drawable.showgirl_frame);

                    setHasGain(true);
                    setShowGirlTips(Integer.parseInt(head.getTag().toString()));
                } else {
                    head.setImageResource(R.drawable.beauty_ungain_checked);
                    setHasGain(false);
                    setUnknownTips();
                }
                // Stored so the next click can undo this head's highlight.
                lastSelectView = head;
            }
        };
    }

    /** 设置未知的美女提示 */
    public void setUnknownTips() {
        // The placeholder image replaces the detail panel, so nothing about an ungained girl is
        // shown.
        showGirlTips.setVisibility(View.INVISIBLE);
        handbook_unknownShowGirlImg.setBackgroundResource(R.drawable.handbook_unknown_img);
        handbook_unknownShowGirlImg.setVisibility(View.VISIBLE);
    }

    /** 根据美女id设置已知美女提示 */
    public void setShowGirlTips(int rawId) {
        showGirlTips.setVisibility(View.VISIBLE);
        // The panel is filled from the raw record by id, not from the player's own girl data.
        showGirlTips.showOriginalShowGirlInfo(rawId);
        handbook_unknownShowGirlImg.setVisibility(View.INVISIBLE);
    }

    /** 确认后请求用碎片合成秀女，type 为 0 合成4星，为 1 合成5星 */
    public void showStarCombineMsg(final int type) {
        final int type1 = type;

        final MsgDialog msg = MsgDialog.getInstance();
        // Type 0 costs 100 fragments for a four-star girl. Any other value costs 300 for a
        // five-star girl.
        final int costFragmentNum = type == 0 ? 100 : 300;
        final int starCount = type == 0 ? 4 : 5;
        msg.setMessage(String.format("否要消耗%1$s个仕女图碎片随机合成1个%2$s星秀女？", costFragmentNum, starCount));
        msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request goes out, and the type is sent unchanged
                // as the message parameter. Nothing here changes the fragment count on screen;
                // showChangeableData rereads it from the model on the next refresh.
                msg.close();
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(4608, type1),
                        14608);
            }
        });
        msg.setCancel("取消").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.close();
            }
        });
        // Both buttons close the dialog, so it never stays open after a choice.
        msg.show();

    }

    /** 读取美女ID数组并按星级分类 */
    public void initArrayLists() {

        // The asset holds a JSON array of integers, which Gson turns straight into an int array.
        String idsStr = AssetsFileLoader.getInstance().loadFileToString("c_common/harem/showgirlIds.json");
        showgirlRawIds = GameModel.getGson().fromJson(idsStr, int[].class);
        if (Log.enable)
            Log.i("IllustratedHandBookView_initArrayLists", "showgirlRawIds=" + Arrays.toString(showgirlRawIds));

        for (int i = 0; i < showgirlRawIds.length; i++) {
            if (Log.enable)
                Log.i("IllustratedHandBookView_initArrayLists", "i=" + i + ",showgirlRawIds[i]=" + showgirlRawIds[i]);
            // Each id is looked up in the raw data manager, and the record is used without a null
            // check, so every id in the asset must have a record.
            ShowGirlRaw showgirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawIds[i]);
            int showgirlStar = showgirlRaw.getQuanlity();
            allShowGirlRaws.add(showgirlRaw);
            // Quality 5 through 2 go to their own lists. Any other value, including 1, 0 or
            // anything above 5, lands in the one-star list.
            switch (showgirlStar) {
                case 5:
                    fiveStarsShowGirlRaws.add(showgirlRaw);
                    break;
                case 4:
                    fourStarsShowGirlRaws.add(showgirlRaw);
                    break;
                case 3:
                    threeStarsShowGirlRaws.add(showgirlRaw);
                    break;
                case 2:
                    twoStarsShowGirlRaws.add(showgirlRaw);
                    break;
                default:
                    oneStarsShowGirlRaws.add(showgirlRaw);
                    break;
            }
        }

        if (Log.enable)
            Log.i("IllustratedHandBookView_initArrayLists", "fiveStarsShowGirlRaws.size()"
                    + fiveStarsShowGirlRaws.size());
        if (Log.enable)
            Log.i("IllustratedHandBookView_initArrayLists", "fourStarsShowGirlRaws.size()"
                    + fourStarsShowGirlRaws.size());
        if (Log.enable)
            Log.i("IllustratedHandBookView_initArrayLists", "threeStarsShowGirlRaws.size()"
                    + threeStarsShowGirlRaws.size());
        if (Log.enable)
            Log.i("IllustratedHandBookView_initArrayLists", "twoStarsShowGirlRaws.size()"
                    + twoStarsShowGirlRaws.size());
        if (Log.enable)
            Log.i("IllustratedHandBookView_initArrayLists", "oneStarsShowGirlRaws.size()"
                    + oneStarsShowGirlRaws.size());
    }

    public void initShowGirlList() {
        // Reloaded from the model on every refresh, so the screen follows whatever the model holds
        // at that moment.
        showGirlList = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList();
        // Cleared first because freshAllViews calls this repeatedly, and without the clear the
        // gained ids would pile up.
        hasGainedGirlsRawId.clear();
        int[] hasGainedGirlsId = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getIllustrations();
        // A null illustrations array leaves the set empty, so every head shows as ungained.
        if (hasGainedGirlsId != null) {
            for (int i = 0; i < hasGainedGirlsId.length; i++) {
                // Integer division drops the last three digits, e.g. 12003 becomes raw id 12.
                // Duplicates are kept, so two entries with the same raw id count twice in the
                // counters.
                int hasGainedGirlRawId = hasGainedGirlsId[i] / 1000;
                hasGainedGirlsRawId.add(hasGainedGirlRawId);
            }
        }

        if (Log.enable)
            Log.i("beautyShow_initArrayLists", "hasGainedGirlsId=" + Arrays.toString(hasGainedGirlsRawId.toArray()));
    }

    /** 展示头像 */
    public void showHeads() {
        // The five-star grid is built first. It is the only builder that picks a default selection
        // and updates the detail panel.
        showFiveStarGirlHeads();
        showFourStarGirlHeads();
        showThreeStarGirlHeads();
        showTwoStarGirlHeads();
        showOneStarGirlHeads();

    }

    /** 展示5星美女头像 */
    public void showFiveStarGirlHeads() {
        // The grid is rebuilt from scratch on every call, dropping the old head views and rows.
        // LinearLayout's default orientation is horizontal, so the first row needs no explicit
        // setting.
        fiveStarsGirlLayout.removeAllViews();
        fiveStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayoutH = new LinearLayout(getContext());

        if (Log.enable)
            Log.i("handbook_showFiveStarGirlHeads", "5星秀女有：" + fiveStarsShowGirlRaws.size() + "个,当前标签是："
                    + tabs[currentTabs]);
        // Counts only the heads that match the current series, not every five-star record.
        int index = 0;
        for (int i = 0; i < fiveStarsShowGirlRaws.size(); i++) {
            if (Log.enable)
                Log.i("handbook_showFiveStarGirlHeads", "i=" + i + ",五星秀女是否符合当前类型"
                        + (fiveStarsShowGirlRaws.get(i).getType() == currentTabs) + ",fiveStarsShowGirlRaws.get(i).getType()="
                        + fiveStarsShowGirlRaws.get(i).getType());
            if (fiveStarsShowGirlRaws.get(i).getType() == currentTabs) {
                ImageView headImg = new ImageView(this.getContext());
                // Both the tag and the view id are set to the raw id. The tag is what the listener
                // and the gained checks read back.
                headImg.setTag(fiveStarsShowGirlRaws.get(i).getId());
                headImg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ShowGirlHeadImageMgr.getInstance()
                        .getData(fiveStarsShowGirlRaws.get(i).getHeadId())));
                headImg.setId(fiveStarsShowGirlRaws.get(i).getId());

                if (Log.enable)
                    Log.i("IllView_showFiveStarGirlHeads", "已经有的秀女ID：" + Arrays.toString(hasGainedGirlsRawId.toArray()));
                if (Log.enable)
                    Log.i("IllView_showFiveStarGirlHeads", "当前秀女ID：" + headImg.getTag().toString() + "，已有秀女ID是否包含当前秀女:"
                            + hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())));
                // A gained girl's head shows only its background picture. An ungained one is
                // covered by the ungain foreground.
                if (!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
                {
                    headImg.setImageResource(R.drawable.beauty_ungain);
                }
                headImg.setOnClickListener(headImgOnClickListener);

                // 默认选中当前系列的第3个5星头像
                if (++index == 3) {
                    lastSelectView = headImg;
                    if (hasGainedGirlsRawId.contains(Integer.parseInt(lastSelectView.getTag().toString()))) {
                        headImg.setImageResource(R.drawable.showgirl_frame);
                        setShowGirlTips(Integer.parseInt(headImg.getTag().toString()));
                        setHasGain(true);
                    } else {
                        headImg.setImageResource(R.drawable.beauty_ungain_checked);
                        setUnknownTips();
                        setHasGain(false);
                    }

                }

                // getLayoutParams returns null until addView gives the head the row's default
                // params. Editing that same object in place then sets the head's size and its
                // right and bottom gaps.
                linearLayoutH.addView(headImg);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) headImg.getLayoutParams();
                ll.width = 74;
                ll.height = 74;
                ll.setMargins(0, 0, 5, 5);
                // High definition mode takes precedence over Common.getTypes() and gives 50dp
                // heads with 3.3dp gaps. Otherwise, type 1 gets 48px heads with 3px gaps, and
                // every other case keeps 74px with 5px.
                if (ClientConfig.isHighDefinitionMode()) {
                    ll.width = ClientConfig.dip2px(50.0f);
                    ll.height = ClientConfig.dip2px(50.0f);
                    int defaultMargin = ClientConfig.dip2px(3.3f);
                    ll.setMargins(0, 0, defaultMargin, defaultMargin);
                } else if (Common.getTypes() == 1) {
                    ll.width = 48;
                    ll.height = 48;
                    ll.setMargins(0, 0, 3, 3);
                }
                // A row is added to the grid after its fifth head, and a fresh row is started. For
                // example, 7 heads give one full row and then a row of 2.
                if (linearLayoutH.getChildCount() == 5) {
                    if (Log.enable)
                        Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
                    fiveStarsGirlLayout.addView(linearLayoutH);
                    linearLayoutH = new LinearLayout(getContext());
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

            }
        }
        // The last row is added even when it is empty. So 10 heads give two full rows followed by
        // an empty row, and a series with no five-star heads gives one empty row.
        fiveStarsGirlLayout.addView(linearLayoutH);
    }

    /** 展示4星美女头像 */
    public void showFourStarGirlHeads() {
        // Same layout and sizing as the five-star grid, but without a default selection.
        fourStarsGirlLayout.removeAllViews();
        fourStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayoutH = new LinearLayout(getContext());
        if (Log.enable)
            Log.i("handbook_showFourStarGirlHeads", "4星秀女有：" + fourStarsShowGirlRaws.size() + "个,当前标签是："
                    + tabs[currentTabs]);

        for (int i = 0; i < fourStarsShowGirlRaws.size(); i++) {
            if (Log.enable)
                Log.i("handbook_showFourStarGirlHeads", "i=" + i + ",四星秀女是否符合当前类型"
                        + (fourStarsShowGirlRaws.get(i).getType() == currentTabs) + ",fourStarsShowGirlRaws.get(i).getType()="
                        + fourStarsShowGirlRaws.get(i).getType());
            // Only records of the current series become heads. The others are skipped without
            // affecting row filling.
            if (fourStarsShowGirlRaws.get(i).getType() == currentTabs) {
                ImageView headImg = new ImageView(this.getContext());
                headImg.setTag(fourStarsShowGirlRaws.get(i).getId());
                headImg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ShowGirlHeadImageMgr.getInstance()
                        .getData(fourStarsShowGirlRaws.get(i).getHeadId())));
                headImg.setId(fourStarsShowGirlRaws.get(i).getId());
                if (!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
                    headImg.setImageResource(R.drawable.beauty_ungain);
                headImg.setOnClickListener(headImgOnClickListener);
                linearLayoutH.addView(headImg);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) headImg.getLayoutParams();
                ll.width = 74;
                ll.height = 74;
                ll.setMargins(0, 0, 5, 5);

                if (ClientConfig.isHighDefinitionMode()) {
                    ll.width = ClientConfig.dip2px(50.0f);
                    ll.height = ClientConfig.dip2px(50.0f);
                    int defaultMargin = ClientConfig.dip2px(3.3f);
                    ll.setMargins(0, 0, defaultMargin, defaultMargin);
                } else if (Common.getTypes() == 1) {
                    ll.width = 48;
                    ll.height = 48;
                    ll.setMargins(0, 0, 3, 3);
                }
                if (linearLayoutH.getChildCount() == 5) {
                    if (Log.enable)
                        Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
                    fourStarsGirlLayout.addView(linearLayoutH);
                    linearLayoutH = new LinearLayout(getContext());
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

            }
        }

        fourStarsGirlLayout.addView(linearLayoutH);
    }

    /** 展示3星美女头像 */
    public void showThreeStarGirlHeads() {
        // Built the same way as the four-star grid, from the three-star list.
        threeStarsGirlLayout.removeAllViews();
        threeStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayoutH = new LinearLayout(getContext());
        if (Log.enable)
            Log.i("handbook_showThreeStarGirlHeads", "3星秀女有：" + threeStarsShowGirlRaws.size() + "个,当前标签是："
                    + tabs[currentTabs]);
        for (int i = 0; i < threeStarsShowGirlRaws.size(); i++) {
            if (Log.enable)
                Log.i("handbook_showThreeStarGirlHeads", "i=" + i + ",三星秀女是否符合当前类型"
                        + (threeStarsShowGirlRaws.get(i).getType() == currentTabs) + ",threeStarsShowGirlRaws.get(i).getType()="
                        + threeStarsShowGirlRaws.get(i).getType());
            if (threeStarsShowGirlRaws.get(i).getType() == currentTabs) {
                ImageView headImg = new ImageView(this.getContext());
                headImg.setTag(threeStarsShowGirlRaws.get(i).getId());
                headImg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ShowGirlHeadImageMgr.getInstance()
                        .getData(threeStarsShowGirlRaws.get(i).getHeadId())));
                headImg.setId(threeStarsShowGirlRaws.get(i).getId());
                if (!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
                    headImg.setImageResource(R.drawable.beauty_ungain);
                headImg.setOnClickListener(headImgOnClickListener);
                linearLayoutH.addView(headImg);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) headImg.getLayoutParams();
                ll.width = 74;
                ll.height = 74;
                ll.setMargins(0, 0, 5, 5);

                if (ClientConfig.isHighDefinitionMode()) {
                    ll.width = ClientConfig.dip2px(50.0f);
                    ll.height = ClientConfig.dip2px(50.0f);
                    int defaultMargin = ClientConfig.dip2px(3.3f);
                    ll.setMargins(0, 0, defaultMargin, defaultMargin);
                } else if (Common.getTypes() == 1) {
                    ll.width = 48;
                    ll.height = 48;
                    ll.setMargins(0, 0, 3, 3);
                }
                if (linearLayoutH.getChildCount() == 5) {
                    if (Log.enable)
                        Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
                    threeStarsGirlLayout.addView(linearLayoutH);
                    linearLayoutH = new LinearLayout(getContext());
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

            }
        }

        threeStarsGirlLayout.addView(linearLayoutH);
    }

    /** 展示2星美女头像 */
    public void showTwoStarGirlHeads() {
        // Built the same way as the four-star grid, from the two-star list.
        twoStarsGirlLayout.removeAllViews();
        twoStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayoutH = new LinearLayout(getContext());
        if (Log.enable)
            Log.i("handbook_showTwoStarGirlHeads", "2星秀女有：" + twoStarsShowGirlRaws.size() + "个,当前标签是："
                    + tabs[currentTabs]);
        for (int i = 0; i < twoStarsShowGirlRaws.size(); i++) {
            if (Log.enable)
                Log.i("handbook_showTwoStarGirlHeads", "i=" + i + ",2星秀女是否符合当前类型"
                        + (twoStarsShowGirlRaws.get(i).getType() == currentTabs) + ",twoStarsShowGirlRaws.get(i).getType()="
                        + twoStarsShowGirlRaws.get(i).getType());
            if (twoStarsShowGirlRaws.get(i).getType() == currentTabs) {
                ImageView headImg = new ImageView(this.getContext());
                headImg.setTag(twoStarsShowGirlRaws.get(i).getId());
                headImg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ShowGirlHeadImageMgr.getInstance()
                        .getData(twoStarsShowGirlRaws.get(i).getHeadId())));
                headImg.setId(twoStarsShowGirlRaws.get(i).getId());

                if (!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
                    headImg.setImageResource(R.drawable.beauty_ungain);
                headImg.setOnClickListener(headImgOnClickListener);
                linearLayoutH.addView(headImg);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) headImg.getLayoutParams();
                ll.width = 74;
                ll.height = 74;
                ll.setMargins(0, 0, 5, 5);

                if (ClientConfig.isHighDefinitionMode()) {
                    ll.width = ClientConfig.dip2px(50.0f);
                    ll.height = ClientConfig.dip2px(50.0f);
                    int defaultMargin = ClientConfig.dip2px(3.3f);
                    ll.setMargins(0, 0, defaultMargin, defaultMargin);
                } else if (Common.getTypes() == 1) {
                    ll.width = 48;
                    ll.height = 48;
                    ll.setMargins(0, 0, 3, 3);
                }
                if (linearLayoutH.getChildCount() == 5) {
                    if (Log.enable)
                        Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
                    twoStarsGirlLayout.addView(linearLayoutH);
                    linearLayoutH = new LinearLayout(getContext());
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

            }
        }

        twoStarsGirlLayout.addView(linearLayoutH);

    }

    /** 展示1星美女头像 */
    public void showOneStarGirlHeads() {
        // Built the same way as the four-star grid, from the one-star list, which also holds every
        // record whose quality is not 2 to 5.
        oneStarsGirlLayout.removeAllViews();
        oneStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayoutH = new LinearLayout(getContext());

        if (Log.enable)
            Log.i("handbook_showOneStarGirlHeads", "1星秀女有：" + oneStarsShowGirlRaws.size() + "个,当前标签是："
                    + tabs[currentTabs]);
        for (int i = 0; i < oneStarsShowGirlRaws.size(); i++) {
            if (Log.enable)
                Log.i("handbook_showOneStarGirlHeads", "i=" + i + ",1星秀女是否符合当前类型"
                        + (oneStarsShowGirlRaws.get(i).getType() == currentTabs) + ",oneStarsShowGirlRaws.get(i).getType()="
                        + oneStarsShowGirlRaws.get(i).getType());
            if (oneStarsShowGirlRaws.get(i).getType() == currentTabs) {
                ImageView headImg = new ImageView(this.getContext());
                headImg.setTag(oneStarsShowGirlRaws.get(i).getId());
                headImg.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ShowGirlHeadImageMgr.getInstance()
                        .getData(oneStarsShowGirlRaws.get(i).getHeadId())));
                headImg.setId(oneStarsShowGirlRaws.get(i).getId());
                if (!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
                    headImg.setImageResource(R.drawable.beauty_ungain);
                headImg.setOnClickListener(headImgOnClickListener);
                linearLayoutH.addView(headImg);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) headImg.getLayoutParams();
                ll.width = 74;
                ll.height = 74;
                ll.setMargins(0, 0, 5, 5);

                if (ClientConfig.isHighDefinitionMode()) {
                    ll.width = ClientConfig.dip2px(50.0f);
                    ll.height = ClientConfig.dip2px(50.0f);
                    int defaultMargin = ClientConfig.dip2px(3.3f);
                    ll.setMargins(0, 0, defaultMargin, defaultMargin);
                } else if (Common.getTypes() == 1) {
                    ll.width = 48;
                    ll.height = 48;
                    ll.setMargins(0, 0, 3, 3);
                }
                if (linearLayoutH.getChildCount() == 5) {
                    if (Log.enable)
                        Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
                    oneStarsGirlLayout.addView(linearLayoutH);
                    linearLayoutH = new LinearLayout(getContext());
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }

            }
        }

        oneStarsGirlLayout.addView(linearLayoutH);

    }

    /** 设置是否在详细信息中显示“已获得”或者“未获得” */
    public void setHasGain(boolean hasGain) {
        // Only the background of gainOrNotImg changes. Callers keep it in step with whichever of
        // the detail panel or placeholder they show.
        if (hasGain)
            gainOrNotImg.setBackgroundResource(R.drawable.beauty_has_gain);
        else
            gainOrNotImg.setBackgroundResource(R.drawable.beauty_not_gain);
    }

    public void setGirlNum() {
        // Totals come from allShowGirlRaws and gained counts from hasGainedGirlsRawId, so
        // initArrayLists and initShowGirlList must have run first.
        setTotalDifferentSeriesGirlNum();
        setHasDifferentSeriesGirl();
    }

    public void setTotalDifferentSeriesGirlNum() {
        // Zeroed first because setGirlNum runs on every refresh and the counts would otherwise
        // accumulate.
        for (int i = 0; i < differentTabsGirlsTotalNum.length; i++) {
            differentTabsGirlsTotalNum[i] = 0;
        }
        // Types outside 0 to 3 fall into no series. Such records are still included in
        // showgirlRawIds.length for the whole-collection total.
        for (int i = 0; i < allShowGirlRaws.size(); i++) {
            if (allShowGirlRaws.get(i).getType() == 0) {
                differentTabsGirlsTotalNum[0]++;
            } else if (allShowGirlRaws.get(i).getType() == 1) {
                differentTabsGirlsTotalNum[1]++;
            } else if (allShowGirlRaws.get(i).getType() == 2) {
                differentTabsGirlsTotalNum[2]++;
            } else if (allShowGirlRaws.get(i).getType() == 3) {
                differentTabsGirlsTotalNum[3]++;
            }
        }
        if (Log.enable)
            Log.i("beautyShow_setDifferentSeriesGirlNum", "differentTabsGirlsTotalNum:"
                    + Arrays.toString(differentTabsGirlsTotalNum));
    }

    public void setHasDifferentSeriesGirl() {
        for (int i = 0; i < hasDifferentTabsGirlsNum.length; i++) {
            hasDifferentTabsGirlsNum[i] = 0;
        }
        if (Log.enable)
            Log.i("beautyShow_setDifferentSeriesGirlNum", "hasGainedGirlsRawId:" + hasGainedGirlsRawId.toString());
        // Each gained raw id is looked up in the raw data and added to the slot of its type.
        // Duplicate ids in the gained list are counted each time.
        for (int i = 0; i < hasGainedGirlsRawId.size(); i++) {
            if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 0) {
                hasDifferentTabsGirlsNum[0]++;
            } else if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 1) {
                hasDifferentTabsGirlsNum[1]++;
            } else if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 2) {
                hasDifferentTabsGirlsNum[2]++;
            } else if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 3) {
                hasDifferentTabsGirlsNum[3]++;
            }
        }

        if (Log.enable)
            Log.i("beautyShow_setDifferentSeriesGirlNum",
                    "hasDifferentTabsGirlsNum:" + Arrays.toString(hasDifferentTabsGirlsNum));
    }

    @Override
    public void showChangeableData() {
        // With currentTabs 1, 3 gained and 12 in total, the first line reads 该系秀女：3/12.
        currentSeriesGirls.setText(String.format(
                "该系秀女：%1$s/%2$s",
                hasDifferentTabsGirlsNum[currentTabs], differentTabsGirlsTotalNum[currentTabs]));
        // The gained list size, duplicates included, is shown against the number of ids in the
        // asset, e.g. 20 gained of 80 reads 全体秀女：20/80.
        wholeGirls.setText(String.format("全体秀女：%1$s/%2$s",
                hasGainedGirlsRawId.size(),showgirlRawIds.length));
        // The fragment count is read straight from the model, so it is current only as of the
        // latest refresh.
        fragmentNum.setText("x "
                + GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getChip());
    }

    @Override
    public void showCombineSuccessDialog(int girlId) {
        // The combined girl's raw id is taken from above the last three digits of the id, e.g.
        // 15002 gives 15. This is the same mapping initShowGirlList uses.
        int showgirlId = girlId / 1000;
        String girlName = ShowGirlRawDataMgr.getInstance().getData(showgirlId).getColorName();

        // Only the message is shown here. The grids and counters change on the next freshAllViews
        // call.
        MsgDialog.getInstance().OpenMessage(String.format("恭喜您合成了%s", girlName));
    }
}
