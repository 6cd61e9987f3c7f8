package com.pelmebex.sanguo.view.local;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 本地界面上显示页码的view类
 */
public interface ILocalPageView extends IGameViewBase {

	// 设置-PageDetail
	public void setDetail(int pageId, int maxPage);

	// 获取-城市id
	public int getCityId();

	// 获取-PageId
	public int getPageId();

	// 获取-MaxPage
	public int getMaxPage();

	// 设置-PageEditer监听
	public void setLocalPageOnEditorActionListener(TextView.OnEditorActionListener newValue);

	// 设置-上一页按钮监听
	public void setPreviousButtonOnClickListener(View.OnClickListener newClickListener);

	// 设置-下一页按钮监听
	public void setNextButtonOnClickListener(View.OnClickListener newClickListener);

}
