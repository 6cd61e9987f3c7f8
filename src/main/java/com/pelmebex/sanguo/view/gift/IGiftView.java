/*
 * Contract GiftViewController uses to drive the gift-code panel: read and clear the code, attach
 * the submit listener, show tips.
 */
package com.pelmebex.sanguo.view.gift;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGiftView extends IGameViewBase
{
	/** 设置奖励按钮点击监听 */
	public void setRewardButtonOnClickListener(View.OnClickListener listener);
	
	/** 获取礼品码字符串 */
	public String getKey();
	
	/** 清空文本框字符串 */
	public void clear();
	
	/** 显示提示 */
	public void showTips(String str);
}
