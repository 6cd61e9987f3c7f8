/*
 * Pages through the generals that can be exchanged for reputation, four per page. The entries come
 * from ReputationGenItemRawMgr, filtered to the player's kingdom or country 3. currentPageNum is
 * the page shown; the previous and next buttons change it and call updateCurrentPage. That method
 * also refreshes the reputation text and progress bar and greys out the buttons at either end.
 * ReputationViewController calls back through getCurrentPage and updateCurrentPage to redraw the
 * same page after an exchange.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ReputationGenItemRawMgr;
import com.pelmebex.sanguo.rawdata.common.ReputationGenItemRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;

public class ReputationView extends GameViewBase<IReputationView> implements
        IReputationView {

    private TextView currentReputation = null; // 当前声望值
    private ProgressBar reputationBar = null; // 声望进度条
    private Button lastPage = null;// 上一页
    private EditText currentPage = null;// 当前页
    private Button nextPage = null;// 下一页
    /**
     * Fixed at four slots, matching the page size of 4 used in the paging arithmetic below.
     */
    private ReputationGenItemView[] reputationGenItemView = null;
    /**
     * Holds the next button's original text colors, so a button greyed out on one page can be
     * restored on another.
     */
    private ColorStateList oldColor = null;
    private int currentPageNum = 0;

    public ReputationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        currentReputation = (TextView) findViewById(R.id.reputationView_currentReputation);
        reputationBar = (ProgressBar) findViewById(R.id.reputationView_reputationBar);
        lastPage = (Button) findViewById(R.id.reputationView_lastPage);
        currentPage = (EditText) findViewById(R.id.reputationView_currentPage);
        nextPage = (Button) findViewById(R.id.reputationView_nextPage);
        reputationGenItemView = new ReputationGenItemView[] {
                (ReputationGenItemView) findViewById(R.id.reputationView_genItem1),
                (ReputationGenItemView) findViewById(R.id.reputationView_genItem2),
                (ReputationGenItemView) findViewById(R.id.reputationView_genItem3),
                (ReputationGenItemView) findViewById(R.id.reputationView_genItem4), };
        setController(new ReputationViewController(this));

        // Must run before updateCurrentPage, which restores this color list on buttons that are
        // not at a page end.
        oldColor = nextPage.getTextColors();
        updateCurrentPage(currentPageNum);

        lastPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements before the call, so the field and the page shown stay equal; on page
                // 0 the click does nothing.
                if (currentPageNum > 0) {
                    updateCurrentPage(--currentPageNum);
                }
            }
        });

        nextPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxPage = caculateMaxPageNums();
                // Moves on only while another page exists: with 9 generals maxPage is 3, so pages
                // 0 to 2 are reachable.
                if (currentPageNum + 1 < maxPage) {
                    updateCurrentPage(++currentPageNum);

                }
            }
        });
    }

    /** 获取能在中立国/我所在国家有的武将 */
    public ArrayList<ReputationGenItemRaw> getMyContryGenRaws() {
        ArrayList<ReputationGenItemRaw> myContryGenraws = new ArrayList<ReputationGenItemRaw>();
        int myKindomId = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getKindomId();
        // Each call rebuilds the list by scanning every raw entry in the manager's order and
        // re-reads the player's kingdom id.
        for (int i = 0; i < ReputationGenItemRawMgr.getInstance()
                .getAllreputationGenItemRaw().length; i++) {
            int itemKindomId = ReputationGenItemRawMgr.getInstance()
                    .getAllreputationGenItemRaw()[i].getCountry();
            if (itemKindomId == 3 || itemKindomId == myKindomId) {
                myContryGenraws.add(ReputationGenItemRawMgr.getInstance()
                        .getAllreputationGenItemRaw()[i]);
            }
        }
        return myContryGenraws;
    }

    /** 获得当前页要显示的4个武将 */
    public ArrayList<ReputationGenItemRaw> getCurrentPgGenItems(int curPageNum) {
        ArrayList<ReputationGenItemRaw> currentPgGenItems = new ArrayList<ReputationGenItemRaw>();
        int maxPage = caculateMaxPageNums();
        if (curPageNum > maxPage) {
            int wrappedPage = curPageNum % maxPage;
        }
        int totalGenItems = getMyContryGenRaws().size();
        // Pages are zero-based. Page 2 of 9 generals starts at index 8, and since 8 + 4 exceeds 9
        // the end clamps to 9, returning one general.
        int beginGenIndex = curPageNum * 4;
        int endGenIndex;

        if (beginGenIndex + 4 > totalGenItems) {
            endGenIndex = totalGenItems;
        } else {
            endGenIndex = beginGenIndex + 4;
        }
        for (int i = beginGenIndex; i < endGenIndex; i++) {
            currentPgGenItems.add(getMyContryGenRaws().get(i));
        }
        return currentPgGenItems;
    }

    /**
     * 计算有多少页
     */
    public int caculateMaxPageNums() {
        int genTotalSizes = getMyContryGenRaws().size();
        int totalPageNum;

        // Ceiling division by 4: 8 generals give 2 pages, 9 give 3, and none give 0.
        if (genTotalSizes % 4 == 0) {
            totalPageNum = genTotalSizes / 4;
        } else {
            totalPageNum = genTotalSizes / 4 + 1;
        }
        return totalPageNum;
    }

    /**
     * 隐藏所有4个武将条目
     */
    public void hideGenItems() {
        for (int i = 0; i < reputationGenItemView.length; i++) {
            // INVISIBLE, not GONE, so the four slots keep their layout space when the last page is
            // short.
            reputationGenItemView[i].setVisibility(ReputationGenItemView.INVISIBLE);
        }
    }

    @Override
    public void updateCurrentPage(final int currentPg) {

        // 更新当前声望
        currentReputation.setText(String.format("当前声望：%s", GameModel
                .getInstance().getModelDataRoot().getPlayerInfoData()
                .getReputation()));
        // 更新声望进度条
        initReputationBar();
        // 更新当前页
        int maxPage = caculateMaxPageNums();
        // The label is one-based, so internal page 0 shows as 1/maxPage.
        int curPage = currentPg + 1;
        currentPage.setText(String.format("%1$s/%2$s", curPage, maxPage));
        // 更新武将条目
        hideGenItems();
        // Slots are filled from index 0, so on a short last page the trailing slots stay hidden by
        // hideGenItems above.
        for (int i = 0; i < getCurrentPgGenItems(currentPg).size(); i++) {
            int genId = getCurrentPgGenItems(currentPg).get(i).getGenId();
            int needReputation = getCurrentPgGenItems(currentPg).get(i)
                    .getNeedReputation();
            reputationGenItemView[i].updateGenItem(genId, needReputation);
            reputationGenItemView[i].setVisibility(ReputationGenItemView.VISIBLE);
        }

        // 是第一页末页时屏蔽按钮
        if (Log.enable)
            Log.i("ReputationView", "maxPage=" + maxPage);
        // On the last page, or when there are no pages at all, the next button takes the disabled
        // look; the first page does the same for the previous button.
        if (curPage >= maxPage) {
            nextPage.setBackgroundResource(R.drawable.btn_3_disable);
            nextPage.setTextColor(Color.GRAY);
        } else {
            nextPage.setBackgroundResource(R.drawable.btn_3);
            nextPage.setTextColor(oldColor);
        }
        if (curPage == 1) {
            lastPage.setBackgroundResource(R.drawable.btn_3_disable);
            lastPage.setTextColor(Color.GRAY);
        } else {
            lastPage.setBackgroundResource(R.drawable.btn_3);
            lastPage.setTextColor(oldColor);
        }

    }

    public void initReputationBar() {
        int curReputation = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getReputation();
        int curBarProgress = 0;
        // The bar spans 670 units: 600 for the first 3000 reputation and the last 70 for
        // everything above it.
        int progressBarMax = 670;
        reputationBar.setMax(progressBarMax);
        if (curReputation <= 3000) {// 3000点以内与超出3000点分段计算进度
            // Linear integer math: 1500 reputation gives 1500 * 600 / 3000 = 300, and 3000 gives
            // 600.
            curBarProgress = curReputation * 600 / 3000;
        } else {
            // Above 3000 the last 70 units fill ever more slowly and never reach 670: 5000 gives
            // 600 + 350000 / 6000 = 658.
            curBarProgress = (600 + curReputation * 70 / (curReputation + 1000));
        }
        reputationBar.setProgress(curBarProgress);
    }

    @Override
    public int getCurrentPage() {
        return currentPageNum;
    }
}
