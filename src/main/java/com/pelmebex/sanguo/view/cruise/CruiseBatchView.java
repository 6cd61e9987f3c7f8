/*
 * Popup that plays back batch cruise results one line at a time. initUi clears the list and
 * schedules a Runnable on the view's Handler: the first line appears after 100 ms, and each later
 * one 300 ms after the previous. While lines are appearing, isFlickering makes the close button
 * show a toast instead of closing. Playback ends after the last item, or early at a qualifying
 * general event, which a second later posts message -4500 with the general id and closes the
 * popup.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

/**
 * 批量巡游
 * 
 */
public class CruiseBatchView extends GameViewBase<ICruiseBatchView> implements
		ICruiseBatchView {
	private LinearLayout batch_event_info = null;// 批量事件内容信息
	private ImageView cbv_help = null;// 帮助
	private ImageView cbv_close_btn = null;// close
	/**
	 * Set true when a line is drawn and false when playback stops; it is still false during the
	 * first 100 ms delay.
	 */
	private boolean isFlickering ; 

	public CruiseBatchView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// 批量事件内容信息
		batch_event_info = (LinearLayout) findViewById(R.id.batch_event_info);

		// 帮助
		cbv_help = (ImageView) findViewById(R.id.cbv_help);
		// close
		cbv_close_btn = (ImageView) findViewById(R.id.cbv_close_btn);

		// 关闭按钮事件
		cbv_close_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isFlickering == true) 
				{
					ToastMgr.getInstance().showToast("正在批量巡游中，请稍等");
				} 
				else 
				{
					closeBatchView();
				}
			}
		});

	}

	public void closeBatchView() 
	{
		GameMain.getInstance().getGameStage().setChildWindow(null, false);
	}

	public void initUi(final ArrayList<BatchEventItem> eventList,
			final int generalId, final int generalItemIndex) {
		// An empty list schedules nothing and leaves the old lines in place.
		if (eventList.size() != 0) {
			batch_event_info.removeAllViews();
			// 循环展示显示列表
			final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 0, 6);
			listSize = eventList.size();
			runnable = new Runnable() {
				public void run() {
					if (curIndex < listSize) {
						isFlickering = true;
						TextView eventItemTV = new TextView(getContext());
						int eventIndex = curIndex + 1;
						int eventType = eventList.get(curIndex).getEnentType();
						eventItemTV.setLayoutParams(ll);
						eventItemTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
						eventItemTV.setTextColor(Color.parseColor("#fdc581"));
						eventItemTV.setText(Html.fromHtml(String.format(
								"%1$s.事件：%2$s；获得：%3$s.",
								eventIndex,
								eventList.get(curIndex).getEventTitle(),
								eventList.get(curIndex).getEventReward())));
						batch_event_info.addView(eventItemTV);
						if (Log.enable) {
							Log.i("CruiseBatchView", "curIndex= "
									+ curIndex + ",generalItemIndex="
									+ generalItemIndex + ","
									+ eventItemTV.getText().toString());
						}
						if (eventType == 2
								&& generalId != -1
								&& generalItemIndex == curIndex) {

							handler.removeCallbacks(this);
							isFlickering = false;
							
							handler.postDelayed(new Runnable() {
								public void run() {
									handler.removeCallbacks(this);
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory
													.creatMessage(
															-4500,
															generalId));
									closeBatchView();
								}
							}, 1000);
						} else {
							curIndex++;
							// With n items the last line shows at 100 + 300(n-1) ms, for example
							// 1300 ms for five items; one more run 300 ms later clears
							// isFlickering.
							handler.postDelayed(this, 300);
						}
					} else {
						handler.removeCallbacks(this);
						isFlickering = false;
					}
				}
			};
			// 延迟100毫秒开始执行
			handler.postDelayed(runnable, 100);
		}
	}

	/**
	 * Starts at the field default 0 and is advanced only inside the runnable.
	 */
	int curIndex;

	int listSize;

	Runnable runnable;

	/**
	 * Bound to the Looper of the thread that constructs the view, so the runnables run on that
	 * thread.
	 */
	Handler handler = new Handler();
}
