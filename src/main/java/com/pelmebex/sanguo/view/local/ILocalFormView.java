package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 本地系统窗口接口类
 */
public interface ILocalFormView extends IGameViewBase {

    // 设置-数据
    public void setDetail(Bundle newValue);

    // 取得-获取长文本框内容
    public String getContent();

    // 取得-获取操作id
    public int getTypeId();

    // 取得-数据
    public Bundle getDetail();

    // 设置-确认监听
    public void setEnterOnClickListener(View.OnClickListener newClickListener);

    // 设置-取消监听
    public void setCancelOnClickListener(View.OnClickListener newClickListener);

}
