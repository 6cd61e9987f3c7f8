/*
 * Contract for the page selector at the top left of the resource panel. The view exposes its
 * switch button, page number, page list and previous and next buttons. A controller registers
 * click listeners through the setters and reads state back through getCurrentPage and
 * getPageListVisibility to decide which page to ask for.
 */
package com.pelmebex.sanguo.view.res;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 资源点面板左上页码的板块
 * 
 */
public interface IResPageView extends IGameViewBase {

	// 设置切换按钮上显示的文字
	public void setSwitchButtonText(String text);

	// 设置page按钮的当前显示的页码
	public void setCurrentPageNumber(int pageId);

	// 可见性
	public void setSwitchButtonVisibility(boolean bool);

	/**
	 * Hides or shows the page number together with the previous and next buttons.
	 */
	public void setPageNumberVisibility(boolean bool);

	// 返回页码按钮
	public TextView getPageNum();

	// 设置按钮观察者
	public void setSwitchButtonOnClickListener(View.OnClickListener listener);

	/**
	 * Clicking the page number is what opens or closes the page list.
	 */
	public void setPageNumOnClickListener(View.OnClickListener listener);

	/**
	 * Receives clicks on the entries of the page list.
	 */
	public void setPageListOnItemClickListener(
			AdapterView.OnItemClickListener listener);

	/**
	 * The previous and next listeners compute the target page from getCurrentPage.
	 */
	public void setPreviousButtonOnClickListener(
			View.OnClickListener listener);

	public void setNextButtonOnClickListener(View.OnClickListener listener);

	// 显示列表页
	public void showPageList();

	// 隐藏列表页
	public void hiddenPageList();

	// 获得列表是否可见
	public int getPageListVisibility();
	
	// 获得当前页码
	public int getCurrentPage();
	
	// 添加子视图
	public void addView(View child);
}
