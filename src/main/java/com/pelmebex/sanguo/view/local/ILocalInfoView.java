package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * icon显示
 */
public interface ILocalInfoView extends IGameViewBase {

    // 设置localInfoviewOnclick
    public void setLocalInfoViewOnClickListener(View.OnClickListener newValue);

    // 是否显示箭头
    public void setArrowVisibility(boolean visibility);

    // 是否显示名字
    public void setLocalNameVisibility(boolean visibility);

    // 更新旗子和名字
    public void updateFlagName();

    // 设置-数据
    public void setDetail(Bundle newDetail);

    // 获取pageid
    public int getPageId();

    // 获取cityid
    public int getCityId();

    // 获取playerid
    public int getPlayerId();

    // 获取grid
    public int getGridId();

    // 保护cd
    public long getProctedCD();
}
