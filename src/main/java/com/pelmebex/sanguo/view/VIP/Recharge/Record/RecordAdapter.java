/*
 * Builds list rows for recharge records in code, each a vertical LinearLayout holding the time,
 * the status text and the order number. The row count comes from count, set by setCount, not from
 * the list size. Callers must keep count no larger than the list, or the get in getView fails.
 * Recycled rows are reused by reading their children back by index. The clicked row is stored in
 * selectPos and reported to the listener as a position string.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private int count		= 0;
	private Context context	= null;
	private List<RechargeRecord> recordData	    = null;
	private int selectPos = -1;
	private IComfirmClickListener listener = null;	//自己的点击监听
	
	/**
	 * Keeps the list by reference, so changes to it appear on the next getView.
	 */
	public RecordAdapter(Context ctx, List<RechargeRecord> data, IComfirmClickListener l) {
		context         = ctx;
		recordData      = data;
		listener = l;
	}
	
	/**
	 * Starts at 0, so no rows show until setCount is called.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int c) {
		count = c;
	}
	
	/**
	 * Returns the position itself, not the record.
	 */
	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(final int pos, View v, ViewGroup p) {
		
		final LinearLayout layout;
		TextView Time,OrderTv;
		FaceText Title;
		if (v == null) {
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			Time	   = new TextView(context);
			Title	   = new FaceText(context);
			OrderTv	   = new TextView(context);
			
			Time.setTextColor(0xffffe16e);
			Title.setTextColor(0xffffffff);
			OrderTv.setTextColor(0xffffffff);
			
			Time.setTextSize(12);
			Title.setTextSize(12);
			OrderTv.setTextSize(12);
			
			LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Params1.setMargins(10, 7, 10, 0);
			LinearLayout.LayoutParams Params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Params2.setMargins(10, 0, 10, 0);
			LinearLayout.LayoutParams Params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Params3.setMargins(10, 0, 10, 7);
			layout.addView(Time, Params1);
			layout.addView(Title, Params2);
			layout.addView(OrderTv, Params3);
			
		} else {
			layout = (LinearLayout) v;
			
			// These indices must match the addView order above: 0 is the time, 1 the FaceText, 2
			// the order number.
			Time = (TextView) layout.getChildAt(0);
			Title= (FaceText) layout.getChildAt(1);
			OrderTv= (TextView) layout.getChildAt(2);
		}
		RechargeRecord rechargeRecord = recordData.get(pos);
		Time.setText(rechargeRecord.getTime());
		// Login type 11 shows only the status line.
		if(Config.instance().Login_Type==11){
			Title.setFaceText(rechargeRecord.getStatus());
		}else{
			// %4$s picks only the fourth argument, so this branch also shows just the status. The
			// other three arguments are evaluated but not printed.
			Title.setFaceText(String.format("%4$s", rechargeRecord.getChannel(),rechargeRecord.getAmount(),rechargeRecord.getUnit(),rechargeRecord.getStatus()));
		}
		OrderTv.setText(String.format("订单号%s", rechargeRecord.getOrderId()));
		
		// The background is reset explicitly because a recycled row may still carry the highlight
		// from another position.
		if (pos == selectPos)
		{
			layout.setBackgroundResource(R.drawable.listview_select);
		}
		else
		{
			layout.setBackgroundResource(0);
		}
		
		// A fresh listener is set on every bind, so pos always matches the row's current position.
		layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				// Only this row is repainted here. Other rows reflect the new selectPos when
				// getView next binds them.
				selectPos = pos;
				listener.onClick("" + pos);
				layout.setBackgroundResource(R.drawable.listview_select);
			}
		});
		return layout;
	}
}
