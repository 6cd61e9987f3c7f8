/*
 * Shows the player's recharge records as a paged list that is fetched from the pay-record server
 * in windows of up to 20 and capped at 100 rows in memory. downRecrodData sends an HTTP request
 * tagged -3006. The controller hands the reply back to upRechargeRecord, which merges it at the
 * front or back of recordData and repositions the list. onScroll starts the next request when the
 * header or footer loading row comes into view. recordDowning keeps a second request from starting
 * while one is pending, and tapping a row enables the copy and contact buttons.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class RecordView extends GameViewFrameLayoutBase<IRecordView>
	implements IRecordView, OnScrollListener {
	private final int MAX_DOWN_COUNT = 20;//每次请求数据的条数
	private final int MAX_SHOW_COUNT = 100;//最大显示条数
	private ListView recordListView = null;//充值记录列表
	private LinearLayout loadingRecordLayout = null;
	private LinearLayout loadingFooterLayout = null;
	private ProgressBar progressBar = null;
	private RecordAdapter recordAdapter = null;
	private TextView loadRecordText = null;
	private List<RechargeRecord> recordData = new ArrayList<RechargeRecord>();
	/**
	 * recordIsBefore and recordIsAfter say whether the server holds records before the first or
	 * after the last loaded one; recordDowning is true from sending a request until its reply is
	 * handled.
	 */
	private boolean recordIsBefore = false, recordIsAfter = false, recordFromTo = true, recordDowning = false;//recordFromTo为方向标示，如果为true则前往后读取，否则都相反
	/**
	 * Top list position saved while no request is pending; after a forward load trims old rows, it
	 * is used to keep the same rows on screen.
	 */
	private int recordFirstVisible = 0;
	/**
	 * Record chosen by tapping a row; it is null until then, and the copy and contact buttons
	 * refuse to act while it is null.
	 */
	private RechargeRecord recordSelect = null;
	
	public RecordView(Context context, AttributeSet attrs) {	
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setController(new RecordViewController(this));
		
		//设置充值列表内容  
		recordListView = (ListView) findViewById(R.id.viprecharge_lv_recordlist);
		// Loading-row spinners are 40 px square, or 25 px on screens no larger than 800x480.
		int progressBarSize = 40;
		if (!ClientConfig.isOver800x480()) {
			progressBarSize = 25;
		}
		progressBar = new ProgressBar(getContext()); 
		LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(progressBarSize, progressBarSize);
		//设置填充空间大小
		pbParams.setMargins(0, 0, 15, 0);
		//设置位置
		progressBar.setLayoutParams(pbParams);
		loadRecordText = new TextView(getContext());
		loadRecordText.setText("数据读取中...");
		loadRecordText.setGravity(Gravity.CENTER_VERTICAL);
		loadingRecordLayout = new LinearLayout(getContext());
		loadingRecordLayout.setBackgroundColor(Color.BLACK);
		loadingRecordLayout.setPadding(0, 0, 0, 5);
		loadingRecordLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingRecordLayout.addView(progressBar);
		loadingRecordLayout.addView(loadRecordText);
		loadingRecordLayout.setGravity(Gravity.CENTER);
		// The footer loading row repeats the header's layout so each end of the list can show its
		// own spinner.
		ProgressBar footerProgressBar = new ProgressBar(getContext());
		LinearLayout.LayoutParams footerPbParams = new LinearLayout.LayoutParams(progressBarSize, progressBarSize);
		footerPbParams.setMargins(0, 0, 15, 0);
		footerProgressBar.setLayoutParams(footerPbParams);
		TextView footerText = new TextView(getContext());
		footerText.setText("数据读取中...");
		footerText.setGravity(Gravity.CENTER_VERTICAL);
		loadingFooterLayout = new LinearLayout(getContext());
		loadingFooterLayout.setBackgroundColor(Color.BLACK);
		loadingFooterLayout.setPadding(0, 0, 0, 5);
		loadingFooterLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingFooterLayout.addView(footerProgressBar);
		loadingFooterLayout.addView(footerText);
		loadingFooterLayout.setGravity(Gravity.CENTER);
		Button btnRecordCopy = (Button)findViewById(R.id.viprecharge_btn_copy);
		Button btnRecordContact = (Button)findViewById(R.id.viprecharge_btn_contact);
		// The original text color is saved before the buttons are greyed out, so that selecting a
		// record can restore it.
		final int btnOldColor = btnRecordCopy.getTextColors().getDefaultColor();
		btnRecordCopy.setBackgroundResource(R.drawable.btn_3_disable);
		btnRecordContact.setBackgroundResource(R.drawable.btn_3_disable);
		btnRecordCopy.setTextColor(this.getResources().getColor(R.drawable.color_over));
		btnRecordContact.setTextColor(this.getResources().getColor(R.drawable.color_over));
		btnRecordCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recordSelect == null) {
					ToastMgr.getInstance().showToast("请先选择要操作的记录！");
				} else {
					Common.setClipboard(String.format("订单号%s", recordSelect.getOrderId()));
					ToastMgr.getInstance().showToast("订单号已经复制");
				}
			}
		});
		btnRecordContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recordSelect == null) {
					ToastMgr.getInstance().showToast("请先选择要操作的记录！");
				} else {
					// The text carries the record's status and order id to the main thread as
					// message -2300.
					String message = String.format("%1$s\n订单号%2$s\n请客服帮我查询下该订单的详细情况", recordSelect.getStatus(false), recordSelect.getOrderId());
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2300, message));
				}
			}
		});
		// The adapter reports a tapped row's position as a string, which is used as an index into
		// recordData. The tap also switches both buttons to their enabled look and clears the
		// background of every visible row.
		IComfirmClickListener recordListener = new IComfirmClickListener() {
			@Override
			public void onClick(String ediText) {
				btnRecordCopy.setBackgroundResource(R.drawable.btn_3);
				btnRecordContact.setBackgroundResource(R.drawable.btn_3);
				btnRecordCopy.setTextColor(btnOldColor);
				btnRecordContact.setTextColor(btnOldColor);
				recordSelect = recordData.get(Integer.parseInt(ediText));
				for(int i = 0; i < recordListView.getChildCount(); i++) {
					recordListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				}
			}
		};
		recordAdapter = new RecordAdapter(getContext(), recordData, recordListener);
		recordListView.setCacheColorHint(0);    
		// A loading row serves as header and another as footer, which is why list positions are offset
		// by one when selecting.
		recordListView.addHeaderView(loadingRecordLayout);
		recordListView.addFooterView(loadingFooterLayout);
		recordListView.setAdapter(recordAdapter);
		recordListView.setOnScrollListener(this);
		if (Log.enable) Log.i("TIGER", "setSelection_E=0");
		recordListView.setSelection(0);
		// The first request always starts from the beginning because recordData is still empty.
		downRecrodData(true);
	}
	
	/**
	 * Builds the request window from the 1-based indices stored on loaded records. Empty list:
	 * start=0, end=20, always forward. Forward: last index 40 gives start=40, end=60. Backward:
	 * first index 41 gives end=40, start=20; first index 10 gives end=9, with start clamped to 0;
	 * first index 1 gives end=0 and only a toast. Nothing is sent while a request is pending.
	 */
	private void downRecrodData(boolean fromTo) {//true为从后面下载，false为从前面下载
		if (!recordDowning) {
			loadingRecordLayout.setVisibility(View.VISIBLE);
			loadingFooterLayout.setVisibility(View.VISIBLE);
			String url = ServerInfo.getPayReocrdUrl();
			url += ServerInfo.connectedServerInfo.getId() + "/";
			url += ServerInfo.loginInfo.getUserId();
			int size = recordData.size();
			int sIndex = 0, eIndex = MAX_DOWN_COUNT;
			if (size > 0) {
				if (fromTo) {
					sIndex = recordData.get(size - 1).getIndex();
					eIndex = sIndex + MAX_DOWN_COUNT;
				} else {
					eIndex = recordData.get(0).getIndex() - 1;
					if (eIndex < 1) {
						ToastMgr.getInstance().showToast("前面已经没有数据了");
						return;
					}
					sIndex = eIndex - MAX_DOWN_COUNT;
					if (sIndex < 0) sIndex = 0;
				}
			} else {
				fromTo = true;
			}
			if (Log.enable) Log.i("RechargeView", "url=" + url);
			// The direction is kept for upRechargeRecord, which must know whether to append or
			// prepend the reply.
			recordFromTo = fromTo;
			recordDowning = true;
			GetHttp getHttp = new GetHttp(url, 30 * 1000);
			getHttp.addParams("start", "" + sIndex);
			getHttp.addParams("end", "" + eIndex);
			getHttp.GetWeb(-3006, false);
		}
	}

	@Override
	public void upRechargeRecord(int state, String Result) {
		if (state != 200) {
			ToastMgr.getInstance().showToast("数据加载失败");
			recordDowning = false;
			return;
		} else {
			RechargeRecordGather recordGather;
			try{
				GsonBuilder builder= new GsonBuilder();
				builder.excludeFieldsWithModifiers(Modifier.TRANSIENT).setPrettyPrinting().serializeNulls();
				Gson gson = builder.create();
				recordGather=gson.fromJson(Result, RechargeRecordGather.class);
			}catch(Exception e) {
				e.printStackTrace();
				ToastMgr.getInstance().showToast("数据格式异常");
				recordDowning = false;
				return;
			}
			RechargeRecord[] recordArray = recordGather.getRecord();
			// An empty reply turns the header into a plain "no records" label and hides the
			// footer; both stay in the list.
			if (recordArray.length < 1) {
				loadingRecordLayout.setBackgroundColor(Color.TRANSPARENT);
				progressBar.setVisibility(View.GONE);
				loadRecordText.setText("没有充值记录");
				loadingFooterLayout.setVisibility(View.GONE);
				recordDowning = false;
				return;
			}
			// j is the list position to jump to afterwards, and -1 means leave the scroll where it
			// is. Position 1 is the first record because position 0 is the header.
			int dataTotal = recordGather.getCount(), j = -1; 
			int addIndex = recordGather.getStartIndex();
			if (addIndex == 0 && recordFromTo) {//如果数据从0开始且为向后读取，则把选中下标设为第一条。
				j = 1;
			}
			int i = 0;
			// Each record gets index startIndex+1, +2, and so on. A backward reply is inserted at
			// positions 0, 1, and so on, so it keeps its own order ahead of the old rows.
			for (RechargeRecord record : recordArray) {
				addIndex++;
				record.setIndex(addIndex);
				if (recordFromTo) {
					recordData.add(record);
				} else {
					recordData.add(i, record);
				}
				i++;
			}
			// Rows beyond 100 are dropped from the end opposite the load. A forward load removes
			// from the front; a backward load repeatedly removes position 100, which each time is
			// the first row past the limit. With 120 rows and delTotal 20, a first visible
			// position of 90 after a forward load becomes 71.
			if (recordData.size() > MAX_SHOW_COUNT) {//如果超过最大显示则进行删除
				int delTotal = recordData.size()-MAX_SHOW_COUNT;
				int delIndex = 0;
				for (int ii=0; ii < delTotal; ii++) {
					if (recordFromTo) {//如果是从前面删除
						delIndex = 0;
					} else {
						delIndex = 100;
					}
					recordData.remove(delIndex);
				}
				if (recordFromTo) {
					j = recordFirstVisible - delTotal + 1;
				} else {
					j = recordArray.length;
				}
			}
			// Once every record the server counts is loaded, both loading rows are removed, and no
			// further requests or repositioning happen.
			if (recordData.size() >= dataTotal) {
				recordListView.removeHeaderView(loadingRecordLayout);
				recordListView.removeFooterView(loadingFooterLayout);
				recordIsBefore = false;
				recordIsAfter = false;
				j = -1;
			} else {
				// addIndex now holds the last assigned index, so records remain after it while it
				// is below the total.
				recordIsAfter = addIndex < dataTotal;
				recordIsBefore = recordData.get(0).getIndex() > 1;
			}
			if (Log.enable) Log.i("RechargeView", "dataTotal=" + dataTotal + "/sizee=" + recordData.size() + "/start=" + recordGather.getStartIndex() + "/recordIsAfter=" + recordIsAfter + "/recordIsBefore=" + recordIsBefore);
			recordAdapter.setCount(recordData.size());
			recordAdapter.notifyDataSetChanged();
			if (j >= 0) {
				setSelection(j);
			}
			recordDowning = false;
		}
	}
	
	private void setSelection(int j) {
		recordListView.setSelection(j);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (Log.enable) Log.i("onScroll", "firstVisibleItem=" + firstVisibleItem + "/visibleItemCount=" + visibleItemCount + "/totalItemCount=" + totalItemCount);
		// The position is frozen during a request so that the trim in upRechargeRecord uses where
		// the user was before the reply arrived.
		if (!recordDowning) recordFirstVisible = firstVisibleItem;
		// Both flags start false, so scrolling triggers nothing until a reply has shown there is
		// more data.
		if (recordIsBefore || recordIsAfter) {
			// Position 0 is the header row. Reaching it loads earlier records, or, when only later
			// ones remain, scrolls past it to the first record.
			if (firstVisibleItem <= 0) {
				if (recordIsBefore) {
					downRecrodData(false);
				} else {
					recordListView.setSelection(1);
				}
			} else if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				if (recordIsAfter) {
					downRecrodData(true);
				} else {
					loadingRecordLayout.setVisibility(View.GONE);
					loadingFooterLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
