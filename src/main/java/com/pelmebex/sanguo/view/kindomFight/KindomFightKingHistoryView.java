/*
 * Shows one page of the emperor history as six fixed row views, with previous and next buttons and
 * a page label. Its controller installs the button listeners and calls updateHistory whenever the
 * bound history data changes. updateHistory hides every row, then fills and reveals one row per
 * returned entry. It then recomputes the page label from the list size and the page's start index,
 * with six entries to a page to match the row count.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryItem;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightKingHistoryView extends GameViewBase<IKindomFightKingHistoryView>implements IKindomFightKingHistoryView {

	/**
	 * Filled by setupViews in layout order, item1 to item6; updateHistory indexes rows by entry
	 * position, so a page may carry at most six entries.
	 */
	private KindomFightKingHistoryItemView[] _kindomFightKingHistoryItemViews = null;
	
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	
	private TextView _tvPageNum = null;
	
	public KindomFightKingHistoryView(Context context) {
		super(context);	
	}
	
	public KindomFightKingHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightKingHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/* This is called when the view is attached to a window.  At this point it
	 * has a Surface and will start drawing. */
	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
	}

	/* This is called when the view is detached from a window. At this point it
	 * no longer has a surface for drawing. */
	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Get the view from resource
		setupViews();
		// Create the view controller
		setController(new KindomFightKingHistoryViewController(this));
	}

	private void setupViews() {		
		_btnPrevious = (Button)findViewById(R.id.kindomFightKingHistory_btnPrevious);
		_btnNext = (Button)findViewById(R.id.kindomFightKingHistory_btnNext);	
		_tvPageNum = (TextView)findViewById(R.id.kindomFightKingHistory_tvPageNum);
		_kindomFightKingHistoryItemViews = new KindomFightKingHistoryItemView[]{			
			(KindomFightKingHistoryItemView)findViewById(R.id.kindomFightKingHistory_item1),
			(KindomFightKingHistoryItemView)findViewById(R.id.kindomFightKingHistory_item2),
			(KindomFightKingHistoryItemView)findViewById(R.id.kindomFightKingHistory_item3),
			(KindomFightKingHistoryItemView)findViewById(R.id.kindomFightKingHistory_item4),
			(KindomFightKingHistoryItemView)findViewById(R.id.kindomFightKingHistory_item5),
			(KindomFightKingHistoryItemView)findViewById(R.id.kindomFightKingHistory_item6)
		};
	}
	
	private void testViews() {		
		for (int i = 0; i < _kindomFightKingHistoryItemViews.length; i++) {
			_kindomFightKingHistoryItemViews[i].setVisibility(View.VISIBLE);
		}
		_tvPageNum.setText("1/1");
	}
	
	public void setPreviousButtonOnClickListener(View.OnClickListener l) {
		_btnPrevious.setOnClickListener(l);
	}
	
	public void setNextButtonOnClickListener(View.OnClickListener l) {
		_btnNext.setOnClickListener(l);
	}
	
	public void updateHistory(KingHistoryModelData newValue) {		
		for (int i = 0; i < _kindomFightKingHistoryItemViews.length; i++) {
			// Hiding all rows first clears leftovers from a fuller page, so a last page with 2
			// entries leaves rows 3 to 6 hidden; INVISIBLE rather than GONE keeps each row's
			// space, so the layout does not shift.
			_kindomFightKingHistoryItemViews[i].setVisibility(View.INVISIBLE);
		}
		
		KingHistoryItem[] kingHistoryItems = newValue.getKingHistoryItems();
		
		for (int i = 0; i < kingHistoryItems.length; i++) {
			_kindomFightKingHistoryItemViews[i].updateKingHead(kingHistoryItems[i].getHeadId());
			_kindomFightKingHistoryItemViews[i].updateKingName(kingHistoryItems[i].getName());
			_kindomFightKingHistoryItemViews[i].updateKindomName(kingHistoryItems[i].getKindomId());
			_kindomFightKingHistoryItemViews[i].updateKingTitle(kingHistoryItems[i].getTitle());
			
			// Raw start and end values are mapped through Common.getGameYear; the converted start
			// year feeds both the occupancy span and the how-to-get text.
			int startYear = Common.getGameYear(kingHistoryItems[i].getStartYear());
			int endYear = Common.getGameYear(kingHistoryItems[i].getEndYear());
			_kindomFightKingHistoryItemViews[i].updateOccupyTime(startYear, endYear);
			_kindomFightKingHistoryItemViews[i].updateHowToGet(startYear, kingHistoryItems[i].getHowToGet());
			
			_kindomFightKingHistoryItemViews[i].setVisibility(View.VISIBLE);
		}
	
		int maxPageNum = 0;
		// Ceiling division by the page size: 12 entries give 2 pages, and 13 entries give 13/6 + 1
		// = 3.
		if (newValue.getKingHistoryListSize() % 6 == 0) {
			maxPageNum = newValue.getKingHistoryListSize() / 6;
		}
		else {
			maxPageNum = newValue.getKingHistoryListSize() / 6 + 1;
		}
		
		int pageNum = 0;
		// Uses the one-based position of the first entry: start index 0 gives 0/6 + 1 = 1, start
		// index 6 gives 7/6 + 1 = 2, and start index 5 gives 6/6 = 1.
		if ((newValue.getStartIndex() + 1) % 6 == 0) {
			pageNum = (newValue.getStartIndex() + 1)/ 6;
		}
		else {
			pageNum = (newValue.getStartIndex() + 1)/ 6 + 1;
		}
		_tvPageNum.setText(pageNum + "/" + maxPageNum);
	}
	
}
