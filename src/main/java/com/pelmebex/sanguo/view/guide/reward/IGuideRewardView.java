/*
 * Operations the reward box view exposes to its controller; GuideRewardView implements them, with
 * setBoxLayoutState hiding on a delay and nextGuide closing the guide step.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.view.View;

import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGuideRewardView extends IGameViewBase {
	/*设置点击事件*/
	public void setBoxClick(View.OnClickListener l); 
	/*设置奖励布局的显示*/
	public void setRlBoxlayoutVisiblity(boolean isOpen);
	/*设置打开的盒子变化*/
	public void setBoxState(boolean isOpen);
	/*设置盒子布局的显示*/
	public void setBoxLayoutState(boolean isOpen);
	/*关闭引导*/
	public void nextGuide(GuideDataRaw _GuideDataRaw);
	
	
}
