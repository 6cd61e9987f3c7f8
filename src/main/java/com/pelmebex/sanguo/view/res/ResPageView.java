/*
 * The page selector on the resource view: a switch button, the current page number, prev and next
 * buttons and a drop-down list of page numbers. onFinishInflate finds the children and then
 * attaches a ResPageViewController, which wires every listener. The page number text is both what
 * the user sees and the stored state: getCurrentPage parses it back. showPageList rebuilds the
 * list from the page count of the player's current city and resizes it to fit.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源视图上选页码视图
 * 
 */
public class ResPageView extends GameViewBase<IResPageView> implements
		IResPageView {
	/**
	 * Unused in the methods shown.
	 */
	private static final String TAG = ResPageView.class.getSimpleName();

	// 资源点视图里的切换按钮
	private Button btnSwitch = null;

	// 资源点视图里的左上角的页码
	private TextView tvPageNumbers = null;

	// 资源点选页的列表
	private ListView _lvPage = null;
	// 资源点选页列表的适配器
	private ArrayAdapter<Integer> _lvAdapte = null;
	// 资源点选页列表的数据
	private List<Integer> _lvData = null;

	// 上一页
	private Button btnPrevious = null;

	// 下一页
	private Button btnNext = null;

	public ResPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		// The controller is created last, after every child it uses has been found.
		setController(new ResPageViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The switch button is visible only at player level 21 or above and is re-checked on each
		// attach.
		setSwitchButtonVisibility(GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel() >= 21 ? true : false);
	}

	@Override
	public void setSwitchButtonText(String text) {

		btnSwitch.setText(text);
	}

	@Override
	public void setCurrentPageNumber(int pageId) {

		// The value given here is what getCurrentPage later parses, so it must stay a plain
		// integer string.
		tvPageNumbers.setText(String.valueOf(pageId));
	}

	@Override
	public void setSwitchButtonVisibility(boolean bool) {

		btnSwitch.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setPageNumberVisibility(boolean bool) {

		// GONE removes these three from the layout, unlike the switch button, which becomes
		// INVISIBLE.
		tvPageNumbers.setVisibility(bool ? View.VISIBLE : View.GONE);

		btnPrevious.setVisibility(bool ? View.VISIBLE : View.GONE);

		btnNext.setVisibility(bool ? View.VISIBLE : View.GONE);

	}

	@Override
	public TextView getPageNum() {
		return tvPageNumbers;
	}

	@Override
	public void setSwitchButtonOnClickListener(View.OnClickListener listener) {
		btnSwitch.setOnClickListener(listener);
	}

	@Override
	public void setPageNumOnClickListener(View.OnClickListener listener) {
		tvPageNumbers.setOnClickListener(listener);
	}

	@Override
	public void setPageListOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		_lvPage.setOnItemClickListener(listener);
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void showPageList() {
		PlayerInfoData _player = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int maxPageNum = ResDefine
				.getCitySliverMinePageNum(_player.getCurrentCityRawId());

		// Type 1 gets 59-wide rows of 22; any other type gets 90-wide rows of 34. For example, 5
		// pages give a list 110 or 170 high.
		int pixelType = Common.getTypes();

		RelativeLayout.LayoutParams lpPage = null;
		switch (pixelType) {
		case 1:
			lpPage = new RelativeLayout.LayoutParams(59, 22 * maxPageNum);
			break;
		default:
			lpPage = new RelativeLayout.LayoutParams(90, 34 * maxPageNum);
			break;
		}

		_lvPage.setLayoutParams(lpPage);

		// Entries are the 1-based numbers 1 to maxPageNum; a count of 0 leaves the list empty.
		_lvData.clear();
		for (int i = 1; i <= maxPageNum; i++) {
			_lvData.add(i);
		}

		_lvAdapte.notifyDataSetChanged();
		_lvPage.setVisibility(VISIBLE);
	}

	@Override
	public void hiddenPageList() {
		_lvPage.setVisibility(GONE);
	}

	@Override
	public int getPageListVisibility() {
		return _lvPage.getVisibility();
	}

	@Override
	public void setPreviousButtonOnClickListener(View.OnClickListener listener) {
		btnPrevious.setOnClickListener(listener);
	}

	@Override
	public void setNextButtonOnClickListener(View.OnClickListener listener) {
		btnNext.setOnClickListener(listener);
	}

	@Override
	public int getCurrentPage() {
		// Throws NumberFormatException if the page number text isn't an integer, for example
		// before setCurrentPageNumber has been called.
		return Integer.parseInt(tvPageNumbers.getText().toString());
	}

	private void setupViews() {
		btnSwitch = (Button) findViewById(R.id.resPage_btnSwitch);

		tvPageNumbers = (TextView) findViewById(R.id.resPage_tvPageNumber);
		// Sets the background from code rather than from the layout.
		tvPageNumbers.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.res_page));

		// 初始化Page列表
		_lvPage = (ListView) findViewById(R.id.resPage_lvPage);
		// 设置透明的选中背景
		_lvPage.setSelector(android.R.color.transparent);

		_lvData = new ArrayList<Integer>();

		// Each entry is the Integer's text, placed in resPageList_tvPageNum of the res_page_item
		// layout.
		_lvAdapte = new ArrayAdapter<Integer>(getContext(),
				R.layout.res_page_item, R.id.resPageList_tvPageNum, _lvData);

		_lvPage.setAdapter(_lvAdapte);

		btnPrevious = (Button) findViewById(R.id.resPage_btnPrevious);

		btnNext = (Button) findViewById(R.id.resPage_btnNext);
	}

}
