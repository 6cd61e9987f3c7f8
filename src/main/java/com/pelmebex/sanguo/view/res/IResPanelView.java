/*
 * Contract for the resource panel: setters attach click listeners to the occupy, rush and give-up
 * buttons for both farms and mines. Getters report the scene, grid and page being shown, and
 * setDetails takes the details as a Bundle.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 资源面板
 * 
 */
public interface IResPanelView extends IGameViewBase {

    // 添加onclick事件到取消采集按钮
    void setGiveUpFarmButtonOnClickListener(View.OnClickListener listener);

    // 添加onclick事件到占领采集按钮
    void setOccupyFarmButtonOnClickListener(View.OnClickListener listener);

    // 添加onclick事件到加速采集按钮
    void setRushFarmButtonOnClickListener(View.OnClickListener listener);

    // 添加onclick事件到加速开采按钮
    void setRushMineButtonOnClickListener(View.OnClickListener listener);

    // 添加onclick事件到占领开采按钮
    void setOccupyMineButtonOnClickListener(View.OnClickListener listener);

    // 添加onclick事件到取消开采按钮
    void setGiveUpMineButtonOnClickListener(View.OnClickListener listener);

    // 获得当前在哪一个场景
    int getCurrentSceneId();

    // 添加一个按钮在列表中
    void addButton(ImageButton imgBtn);

    // 获得资源点ID
    int getGridId();

    // 获得显示的资源点所在的页数
    int getPageId();

    // 设置详细信息
    void setDetails(Bundle bundle);
    
    /**
     * Links the panel to the resource map container it belongs to.
     */
    void setResView(ResView resView);
    
    /**
     * Returns the container set by setResView.
     */
    ResView getResView();
}
