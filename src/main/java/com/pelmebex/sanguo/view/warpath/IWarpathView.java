/*
 * Declares the contract for the warpath map screen. init and resetArmies take a map's raw
 * definition with its progress data. Other methods push junLing cooldown and count updates, record
 * a defeated army ID and a defeat flag, give the previous and next map IDs, and attach button
 * listeners.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarpathView extends IGameViewBase {

    void init(WarpathMapRaw raw, WarpathMapProgressData data);

    /**
     * 重置部队的显示状态
     */
    public void resetArmies(WarpathMapRaw raw, WarpathMapProgressData data);

    /**
     * Takes a boxed Boolean while isDefeated returns a primitive boolean, so implementations
     * decide how a null argument is treated.
     */
    public void setIsDefeated(Boolean isDefeated);

    // 设置军令轮CDUI
    public void updateJunLingCd(CdInfo cdInfo);

    public void updateProgress();

    // 更新军令轮现有军令
    public void updateJunLing(int num);

    /**
     * Stores an army ID of the kind WarpathUtils.isDefeated compares against the defeated-army
     * list.
     */
    public void setDefeatedArmyId(int armyID);

    public int getDefeatedArmyId();

    public boolean isDefeated();

    /**
     * set the text of player's detail
     */
    public void setPlayerDetail(Bundle bundle);

    public int getJunLingCD();

    public int getPreMapId();

    /**
     * Paired with getPreMapId; both return plain map IDs.
     */
    public int getNextMapId();

    // 战役完成：当且仅当关键将领被击败才算战役完成
    public boolean isComplete();
    
    public void scrollToDown();

    public void setLeftButtonOnClick(View.OnClickListener onClickListener);

    /**
     * 设置中间按钮
     */
    public void setMiddleButtonOnClickListener(View.OnClickListener onClickListener);

    /**
     *设置清除按钮
     */
    public void setClearButtonOnClickListener(View.OnClickListener onClickListener);

    /**
     * 设置右边按钮
     */
    public void setRightButtonOnClick(View.OnClickListener onClickListener);

    /**
     * 设置返回按钮的显示状态
     * @param isVisibility 是否显示
     */
    public void setRetuanButtonVisibility(boolean isVisibility);

}
