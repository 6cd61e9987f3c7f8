/*
 * Shows the page header for a city's local pages: the city name, the current page number in an
 * editable field, and previous and next buttons. setDetail stores the city and page and reads the
 * total page count from the model. LocalPageViewController installs the listeners and reads the
 * stored values back through the getters.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalPageView extends GameViewBase<ILocalPageView> implements ILocalPageView
{
	/**
	 * This is 1-based, unlike the pageId passed to setDetail.
	 */
	private int _pageId; //当前页ID
	/**
	 * Total page count read from the model on each setDetail call, for the controller to bound
	 * navigation.
	 */
	private int _maxPage;
	private int _cityId;
	
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private TextView _btnLocalName = null;
	private EditText _tvPageNumbers = null;
	
	public LocalPageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		setupViews();
		
		setController(new LocalPageViewController(this));
	}
	
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		
	}
	
	private void setupViews()
	{
		_btnPrevious = (Button)findViewById(R.id.localPage_btnPrevious);
		_btnNext = (Button)findViewById(R.id.localPage_btnNext);
		_btnLocalName = (TextView)findViewById(R.id.localPage_tvLocalName);
		_tvPageNumbers = (EditText)findViewById(R.id.localPage_tvPageNumber);
	}
	
	//***********************start ILocalPageView******************
	public void setDetail(int cityId, int pageId)
	{
		// The stored and shown page number is the passed index plus one. For example, pageId 0
		// shows "1", and getPageId then returns 1.
		_pageId = pageId + 1;
		_cityId = cityId;
		_maxPage = GameModel.getInstance().getModelDataRoot().getLocalModelData().getPageNum();
		
		// The city's display name comes from the city raw data keyed by cityId.
		String localName = CityRwaDataMgr.getInstance().getData(_cityId).getName();
		
		_btnLocalName.setText(localName);
		_tvPageNumbers.setText(String.valueOf(_pageId));
	}
	
	public void setPreviousButtonOnClickListener(View.OnClickListener l)
	{
		_btnPrevious.setOnClickListener(l);
	}
	
	public void setNextButtonOnClickListener(View.OnClickListener l)
	{
		_btnNext.setOnClickListener(l);
	}
	
	public void setLocalPageOnEditorActionListener(TextView.OnEditorActionListener l)
	{
		_tvPageNumbers.setOnEditorActionListener(l);
	}
	
	public int getCityId()
	{
		return _cityId;
	}
	
	public int getPageId()
	{
		return _pageId;
	}
	
	public int getMaxPage()
	{
		return _maxPage;
	}
	//***********************end ILocalPageView******************
}
