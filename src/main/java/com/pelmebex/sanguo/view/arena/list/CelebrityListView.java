/*
 * A list page that shows the hall of fame four sessions at a time, with a page counter and
 * previous and next buttons. After inflation it finds its child views and installs a
 * CelebrityListViewController. The controller fetches pages, calls updateCelebrityList on each
 * data update, and supplies the button listeners through the ICelebrityListView setters.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.arena.Celebrity;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CelebrityListView extends GameViewBase<ICelebrityListView> implements ICelebrityListView {
	
	private ListView _lvCelebrity = null;
	private TextView _tvPage = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	
	
	public CelebrityListView(Context context) {
		super(context);
	}

	public CelebrityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CelebrityListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Child views are looked up before the controller is created, so the button fields are set
		// before it installs listeners.
		setupViews();
		setController(new CelebrityListViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	
	@Override
	public void updateCelebrityList(CelebrityListModelData newValue) {
		// 名人堂
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// Flattens the model's array of sessions into adapter rows; a new adapter replaces the old
		// one on each update.
		Celebrity[][] celebrities = newValue.getCelebrities();
		int startIndex = newValue.getStartIndex();
		for (int i = 0; i < celebrities.length; i++) {
			// Null sessions are skipped but still advance i, so the next row's number leaves a
			// gap.
			if (celebrities[i] != null) {
				// A session with fewer than three entries gets nulls for the missing places, which
				// are written as an empty name and kingdom id "-1".
				Celebrity first = celebrities[i].length >= 1 ? celebrities[i][0] : null;
				Celebrity second = celebrities[i].length >= 2 ? celebrities[i][1] : null;
				Celebrity third = celebrities[i].length >= 3 ? celebrities[i][2] : null;

				HashMap<String, String> item = new HashMap<String, String>();
				// startIndex is the 0-based index of the page's first session, so rows are
				// numbered from startIndex + 1.
				item.put("number", String.valueOf((startIndex + i + 1)));
				item.put("firstName", first != null ? first.getCelebrityName() : "");
				item.put("firstKindomId", first != null ? String.valueOf(first.getKindomId()) : "-1");
				item.put("secondName", second != null ? second.getCelebrityName() : "");
				item.put("secondKindomId", second != null ? String.valueOf(second.getKindomId()) : "-1");
				item.put("thirdName", third != null ? third.getCelebrityName() : "");
				item.put("thirdKindomId", third != null ? String.valueOf(third.getKindomId()) : "-1");
				
				data.add(item);
			}
		}
		CelebrityListAdapter adapter = new CelebrityListAdapter(getContext(), data);
		_lvCelebrity.setAdapter(adapter);

		// 页数
		int max = 0;
		// The total page count is the size divided by 4, rounded up; a size of 10 gives 3.
		if (newValue.getSize() % 4 == 0) {
			max = newValue.getSize() / 4;
		} else {
			max = (newValue.getSize() / 4) + 1;
		}
		
		int i = 0;
		// The current page is endIndex + 1 divided by 4, rounded up; endIndex 5 gives 6 / 4 = 1
		// with a remainder, so the counter reads 2/3 when the size is 10.
		if ((newValue.getEndIndex() + 1) % 4 == 0) {
			i = (newValue.getEndIndex() + 1) / 4;
		} else {
			i = ((newValue.getEndIndex() + 1) / 4) + 1;
		}
		
		_tvPage.setText(i + "/" + max);
	}
	
	
	/**
	 * 给上一页按钮赋值
	 */
	@Override
	public void setPreviousButtonOnClickListener(View.OnClickListener listener) {
		_btnPrevious.setOnClickListener(listener);
	}
	
	/**
	 * 给下一页按钮赋值
	 */
	@Override
	public void setNextButtonOnClickListener(View.OnClickListener listener) {
		_btnNext.setOnClickListener(listener);
	}

	
	/**
	 * 初始化视图。
	 */
	private void setupViews() {
		_lvCelebrity = (ListView)findViewById(R.id.arenaCelebrity_lvCelebrityList);
		_tvPage = (TextView)findViewById(R.id.arenaCelebrity_tvPageNumber);
		_btnPrevious = (Button)findViewById(R.id.arenaCelebrity_btnPrevious);
		_btnNext = (Button)findViewById(R.id.arenaCelebrity_btnNext);
	}
}
