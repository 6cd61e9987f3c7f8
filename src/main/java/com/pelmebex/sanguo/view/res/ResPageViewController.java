/*
 * Wires the page selector's listeners when the view attaches to the window. Clicking the page
 * number toggles the list. Picking a list entry, Previous or Next each sends the same request,
 * built from 1204, a 0-based page index, and 11200, through GameMain.sendMsgToServerCheckWaiting.
 * Then any open list is hidden. The controller never changes the shown page number itself and
 * reads the current one from the view each time.
 */
package com.pelmebex.sanguo.view.res;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 资源面板上选择页码的控制器
 */
public class ResPageViewController extends
		GameViewControllerBase<IResPageView> {

	public ResPageViewController(IResPageView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	/**
	 * Listeners are attached again on every attach, replacing any set earlier.
	 */
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// 按页码切换的按钮观察者
		getViewInterface().setPageNumOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Only GONE counts as closed; a list that is VISIBLE or INVISIBLE gets hidden.
				if (View.GONE == getViewInterface().getPageListVisibility()) {
					getViewInterface().showPageList();
				} else {
					getViewInterface().hiddenPageList();
				}
			}
		});

		getViewInterface().setPageListOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {

						// 点击.换页
						Integer wantPageNums = (Integer) parent
								.getItemAtPosition(pos);

						// 界面是从1开始。服务器是从0开始的，正好减掉就ok了。
						wantPageNums = wantPageNums - 1;
						// An entry of 0 or below would give a negative index, so it is clamped to
						// page 0.
						if (wantPageNums < 0) {
							wantPageNums = 0;
						}

						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1204,
										wantPageNums),
								11200);

						// 隐藏当前列表
						getViewInterface().hiddenPageList();
					}
				});

		getViewInterface().setPreviousButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The shown number is 1-based, so the previous page's 0-based index is
						// that number minus 2; showing 3 requests index 1. On page 1 the result,
						// -1, is clamped to 0.
						int pageNums = getViewInterface().getCurrentPage() - 2;

						if (pageNums < 0) {
							pageNums = 0;
						}

						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1204,
										pageNums),
								11200);

						if (getViewInterface().getPageListVisibility() == View.VISIBLE)
							getViewInterface().hiddenPageList();

					}
				});

		getViewInterface().setNextButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						PlayerInfoData _player = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData();
						int maxPageNum = ResDefine
								.getCitySliverMinePageNum(_player
										.getCurrentCityRawId());

						// The shown 1-based number already equals the next page's 0-based index;
						// showing 2 requests index 2, the third page.
						int pageNums = getViewInterface().getCurrentPage() ;

						// Clamps to the last 0-based page, maxPageNum - 1.
						if (pageNums > maxPageNum - 1) {
							pageNums = maxPageNum - 1;
						}

						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1204,
										pageNums),
								11200);

						if (getViewInterface().getPageListVisibility() == View.VISIBLE)
							getViewInterface().hiddenPageList();

					}
				});
	}
}
