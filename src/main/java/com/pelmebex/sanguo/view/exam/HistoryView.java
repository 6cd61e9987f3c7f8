/*
 * Shows the champion history list with previous and next buttons and a page counter. After
 * inflation it looks up its children and attaches a HistoryViewController, which sets the button
 * listeners and calls update when the bound history data changes. update turns each History record
 * into a map for HistoryAdapter, swaps in a new adapter, and shows the page as current/total at
 * four records per page.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.exam.History;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史记录View
 */
public class HistoryView extends GameViewBase<IHistoryView> implements IHistoryView{
	private ListView _lvHistory = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private TextView _tvNum = null;
	
	public HistoryView(Context context) {
		super(context);
	}
	
	public HistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are looked up before the controller is attached, so the listener setters it
		// calls on attach find the buttons set.
		setupViews();
		setController(new HistoryViewController(this));
	}
	
	private void setupViews(){
		_lvHistory = (ListView) findViewById(R.id.examHistory_lvHistory);
		_btnPrevious = (Button) findViewById(R.id.examHistory_btnPrevious);
		_btnNext = (Button) findViewById(R.id.examHistory_btnNext);
		_tvNum = (TextView) findViewById(R.id.examHistory_tvNum);
	}

	@Override
	public void setPreviousButtonOnClickListener(View.OnClickListener l) {
		_btnPrevious.setOnClickListener(l);
	}

	@Override
	public void setNextButtonOnClickListener(View.OnClickListener l) {
		_btnNext.setOnClickListener(l);
	}

	@Override
	public void update(HistoryModelData newValue) {
		List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		History[] histories = newValue.getHistory(); 
		// Each record must carry at least three nicknames and three kingdom ids, since indexes 0
		// to 2 are read without checks.
		for (int i = 0; i < histories.length; i++) {
			HashMap<String,String> item = new HashMap<String, String>();
			// The stored num is the game year from Common.getGameYear, not the raw record number.
			item.put("num", String.valueOf(Common.getGameYear(histories[i].getNum())));
			item.put("name1", histories[i].getNickNames()[0]);
			item.put("name2", histories[i].getNickNames()[1]);
			item.put("name3", histories[i].getNickNames()[2]);
			item.put("kindomId1", String.valueOf(histories[i].getKindomIds()[0]));
			item.put("kindomId2", String.valueOf(histories[i].getKindomIds()[1]));
			item.put("kindomId3", String.valueOf(histories[i].getKindomIds()[2]));
			list.add(item);
		}

		// Each update builds a new adapter over a new list instead of changing the old one.
		HistoryAdapter adapter = new HistoryAdapter(this.getContext(), list);
		_lvHistory.setAdapter(adapter);
		
        // The page total rounds up at four per page: historyMax 10 gives 10/4 + 1 = 3, and
        // historyMax 8 gives 2.
        int max = 0;
        if (newValue.getHistoryMax() % 4 == 0) {
        	max = newValue.getHistoryMax() / 4;
        } else {
        	max = newValue.getHistoryMax() / 4 + 1;
        }
        
        // The current page comes from the last index shown: endIndex 7 gives 8/4 = 2, and endIndex
        // 9 gives 10/4 + 1 = 3.
        int i = 0;
        if ((newValue.getEndIndex() + 1) % 4 == 0) {
        	i = (newValue.getEndIndex() + 1) / 4;
        } else {
        	i = (newValue.getEndIndex() + 1) / 4 + 1;
        }
        
        _tvNum.setText(i + "/" + max);
	}
}
