/*
 * Renders one row of the emperor history. After inflation it looks up its six child views and
 * attaches a controller. Each update method then formats one value into one of those views. The
 * parent history view calls these methods once per history entry, passing years already converted
 * to game years, so the row holds no data beyond its widget references.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightKingHistoryItemView extends GameViewBase<IKindomFightKingHistoryItemView>implements IKindomFightKingHistoryItemView {

	/**
	 * These widgets stay null until setupViews runs from onFinishInflate, and every update method
	 * dereferences them, so none of the update methods may be called before inflation finishes.
	 */
	private ImageView _ivKingHead = null;
	private TextView _tvKingName = null;
	private TextView _tvKingTitle = null;
	private TextView _tvKindomName = null;
	private TextView _tvHowToGet = null;
	private TextView _tvOccupyTime = null;
		
	public KindomFightKingHistoryItemView(Context context) {
		super(context);	
	}
	
	public KindomFightKingHistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightKingHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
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
		setController(new KindomFightKingHistoryItemViewController(this));
	}

	private void setupViews() {
		
		_ivKingHead= (ImageView)findViewById(R.id.kindomFightKingHistoryItem_ivKingHead);
		_tvKingName = (TextView)findViewById(R.id.kindomFightKingHistoryItem_tvKingName);
		_tvKingTitle = (TextView)findViewById(R.id.kindomFightKingHistoryItem_tvKingTitle);
		_tvKindomName = (TextView)findViewById(R.id.kindomFightKingHistoryItem_tvKindomName);
		_tvHowToGet = (TextView)findViewById(R.id.kindomFightKingHistoryItem_tvHowToGet);
		_tvOccupyTime = (TextView)findViewById(R.id.kindomFightKingHistoryItem_tvOccupyTime);

	}
	
	public void updateKingHead(int headId) {		
		// The head image comes from the shared image manager keyed by headId, and it is set as the
		// ImageView's background rather than its image source.
		Bitmap headBitmap = GeneralHeadImageMgr.getInstance().getData(headId);
		_ivKingHead.setBackgroundDrawable(new BitmapDrawable(headBitmap)); 
	}
	
	public void updateKingName(String name) {
		_tvKingName.setText(String.format("皇帝：%1$s",name));
	}
	
	public void updateKingTitle(String title) {
		_tvKingTitle.setText(String.format("国号：%1$s",title));
	}
	
	public void updateKindomName(byte kindomId) {
		_tvKindomName.setText(String.format("国家：%1$s",KindomDefine.getName(kindomId)));	
	}
	
	public void updateHowToGet(int startYear, int howToGet) {
		// A howToGet of 0 selects the kingdom-war text and any other value selects the
		// king-contest text; either one follows the start year.
		_tvHowToGet.setText(String.format("%1$s年", startYear) + (howToGet == 0 ? "通过国战获得皇权" : "通过国王争霸战获得皇权"));
	}
	
	public void updateOccupyTime(int startYear, int endYear) {
		// The span counts both end years: start 5 and end 7 give 7 - 5 + 1 = 3 years in office.
		int occupyYear = endYear - startYear + 1;
		_tvOccupyTime.setText(String.format("%1$s年~%2$s年  连任%3$s年",startYear, endYear, occupyYear));
	}
}
