/*
 * Declares the contract for an army view on the warpath screen. It holds a string-keyed data map,
 * takes a click listener and keeps a link back to its WarpathView.
 */
package com.pelmebex.sanguo.view.warpath;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;

public interface IArmyView extends IGameViewBase {
    /**
     * 更新数据
     */
    public void update(HashMap<String, String> data);

    /**
     * 返回数据
     */
    public HashMap<String, String> getData();

    /**
     * 设置监听
     */
    public void setArmyOnClickListener(View.OnClickListener clickListener);

    public WarpathView getWarpathView();

    public void setWarpathView(WarpathView warpathView);
}
