package com.pelmebex.sanguo.view.guide.btnAnim;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 用于按钮动画窗口的接口<br>
 */
public interface IBtnAnimView extends IGameViewBase {
	/** 设置引导Id */
	public void setGuideEventId(int id);
	
}
