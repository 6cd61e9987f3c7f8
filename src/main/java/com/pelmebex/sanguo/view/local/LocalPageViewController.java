/*
 * Turns the local page navigator's input into page requests for the current city. A typed page
 * number, a previous button and a next button each compute a zero-based page index and send it to
 * the server as message 1100 with the city id, passing 11100 as the second argument. The
 * arithmetic treats the view's getPageId() as the 1-based page now shown and getMaxPage() as the
 * page count. The listeners are installed on each attach and read page, city and count from the
 * view when they fire rather than caching them.
 */
package com.pelmebex.sanguo.view.local;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.local.LocalModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class LocalPageViewController extends GameViewControllerBase<ILocalPageView> {
	// ===========================================================
	// Constants
	// ===========================================================

	private final static String TAG = LocalPageViewController.class
			.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private LocalModelData _localModelData = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public LocalPageViewController(ILocalPageView localFrame) {
		super(localFrame);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		_localModelData = GameModel.getInstance().getModelDataRoot()
				.getLocalModelData();

		// The typed text is read as a 1-based page number and clamped into 0..maxPage-1; with
		// maxPage 5, input "9" becomes index 4 and input "0" becomes index 0.
		getViewInterface().setLocalPageOnEditorActionListener(
				new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						String textIn = v.getText().toString();
						int maxPage = getViewInterface().getMaxPage();
						int cityId = getViewInterface().getCityId();
						int textInInt = 0;

						// Non-numeric or empty input leaves textInInt at 0, which the decrement
						// and clamp below turn into page index 0.
						try {
							textInInt = Integer.parseInt(textIn);
						} catch (Exception e) {
						}

						textInInt--;
						
						if (textInInt < 0) {
							textInInt = 0;
						} else if (textInInt >= maxPage){
							textInInt = maxPage-1;
						}

						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										1100, cityId, textInInt),
								11100);

						// Returning false leaves the editor action unconsumed, so the default
						// handling of the action still runs.
						return false;
					}
				});

		getViewInterface().setPreviousButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 上一页按钮点击处理
						int pageId = getViewInterface().getPageId();
						int pageNum = 0;
						int cityId = getViewInterface().getCityId();
						// The shown page pageId is index pageId-1, so the previous page is index
						// pageId-2. On page 3 this requests index 1; on page 1 it gives -1, and
						// only a toast is shown.
						pageNum = pageId - 2;

						if (pageNum < 0) {
							// Log.enable guards the concatenation, so the message string is only
							// built when logging is on.
							if (Log.enable)
								com.pelmebex.lib.utils.Log.d(TAG, "地区系统[上一区域] 城市编号["
										+ cityId + "] 当前请求第" + pageNum
										+ "页 无法完成！");
							ToastMgr.getInstance().showToast("这已经是第一页了");
						} else {
							if (Log.enable)
								com.pelmebex.lib.utils.Log.d(TAG, "地区系统[上一区域] 城市编号["
										+ cityId + "] 当前请求第" + pageNum + "页");
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											1100, cityId, pageNum),
									11100);
						}
					}
				});
		getViewInterface().setNextButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pageId = getViewInterface().getPageId();
						int pageNum = 0;
						int maxPage = getViewInterface().getMaxPage();
						int cityId = getViewInterface().getCityId();
						// The next page's zero-based index equals the current 1-based pageId. With
						// maxPage 5, page 4 requests index 4, while page 5 gives 5 > 4 and shows
						// the last-page toast instead.
						pageNum = pageId;

						if (pageNum > maxPage - 1) {
							if (Log.enable)
								com.pelmebex.lib.utils.Log.d(TAG, "地区系统[下一区域] 城市编号["
										+ cityId + "] 最大页数:" + maxPage
										+ " 当前请求第" + pageNum + "页 无法完成！");
							ToastMgr.getInstance().showToast("这已经是最后一页了");
						} else {
							if (Log.enable)
								com.pelmebex.lib.utils.Log.d(TAG, "地区系统[下一区域] 城市编号["
										+ cityId + "] 最大页数:" + maxPage
										+ " 当前请求第" + pageNum + "页");
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(
											1100, cityId, pageNum),
									11100);
						}
					}
				});

	}

}
