package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 本地界面上显示军令数量的view类
 */
public interface ILocalJunling extends IGameViewBase{
    
    // 设置-显示军令
    public void updateJunling(int count);
    
    // 获取-军令cd
    public int getJunLingCD();
    
    // 设置-cd信息
    public void updateZhengZhanCD(CdInfo newValue);
    
    // 设置-刷新view
    public void refreschView(Bundle data);

    // 设置-快速清cd按钮
    public void CdClearListener(View.OnClickListener newValue);
}
