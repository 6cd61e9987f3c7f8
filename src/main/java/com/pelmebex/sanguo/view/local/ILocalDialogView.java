package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 本地系统窗口接口类
 */
public interface ILocalDialogView extends IGameViewBase {

    // 设置-参数,Bundle
    public void setDetail(Bundle newValue);

    // 获取头像名字
    public String getPhotoName();

    // 获取玩家名字
    public String getTitle();
    
    // 获取playerId
    public int getPlayerId();

    // 设置菜单按钮--查看信息监听
    public void setEnterButtonOnClickListener(View.OnClickListener newClickListener);

    // 设置菜单按钮旗子监听(取消旗子)
    public void setFlagButtonOnClickListener(View.OnClickListener newClickListener);

    // 设置菜单按钮消息按钮(聊天窗口)
    public void setMessageButtonOnClickListener(View.OnClickListener newClickListener);

    // 设置菜单按钮邮件按钮
    public void setMailButtonOnClickListener(View.OnClickListener newClickListener);

    // 设置菜单按钮VIP按钮
    public void setVipButtonOnClickListener(View.OnClickListener newClickListener);

    // 设置菜单按钮消息按钮(进攻)
    public void setAttackButtonOnClickListener(View.OnClickListener newClickListener);
    
    // 设置-tips监听
    public void setTipsOnClickListener(View.OnClickListener newValue);
    
    // 更新消息按钮
    public void updateMessage();
    
    // 设置-消息按钮是否显示
    public void setMessageVisibility(boolean visibility);
    
    // 更新本地旗子和名字
    public void updateLocalInfoFlagName();
}
