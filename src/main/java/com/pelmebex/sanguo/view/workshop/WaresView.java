/*
 * One wares tile on the workshop screen. After inflation it binds its child views and attaches a
 * WaresViewController. setDetail takes a Wares record and the shared workshop data, and works out
 * the level, experience bar, stock and total sell price from WorkshopConstant tables. The
 * controller then reads back the wares id and the price label.
 */
package com.pelmebex.sanguo.view.workshop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.workshop.Wares;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class WaresView extends
		GameViewBase<IWaresView> implements IWaresView {
	
	public WaresView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WaresView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaresView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children must be bound before the controller exists, because the controller's attach
		// handler puts the click listener on the background button.
		setupViews();
		setController(new WaresViewController(this));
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
	public void setDetail(final Wares waresInfo) {
		
		// Stored first because it picks the image and decides the hot flag below.
		_waresId = waresInfo.getId();

		WorkshopModelData data = GameModel.getInstance().getModelDataRoot().getWorkshopModelData();
		
		final int waresLevel = waresInfo.getWaresLevel();
		// The bar's maximum is the full experience for this level, read from the level-indexed
		// table.
		final int waresExp = WorkshopConstant.getWaresExpByWaresLevel(waresLevel);
		final int currentExp = waresInfo.getCurrentExp();
		// The id indexes a four-entry drawable table, so it must be 0 to 3.
		final int waredId = WorkshopConstant.getResourceIdByWaresId(_waresId);
		final int repertoryNum = waresInfo.getRepertoryNum();
		final int gradeLevel = data.getAccountGradeLevel();
		final int hotId = data.getHotId();
		boolean isHot = false;
		if (hotId == _waresId)
		{
			isHot = true;
		}
		double priceLevel = data.getPriceLevel();
		double waresPrice = WorkshopConstant.getWaresUnitPrice(waresLevel, gradeLevel, priceLevel, isHot);
		
		// Truncated to an int. For level 2, grade 10, price level 1.0, not hot: unit price is 3400
		// * 1.02 / 2 = 1734, and a stock of 3 gives 5202.
		final int priceTotal = (int) (repertoryNum *waresPrice);  
				
		_ivBackGround.setBackgroundResource(waredId);
		_tvLevel.setText(String.format(("%s品"), waresLevel));
		_tvRepertoryNumValue.setText(String.valueOf(repertoryNum));
		
		// The maximum is set before the progress, so the new value is judged against this level's
		// maximum rather than the previous one.
		this._barExp.setMax(waresExp);
		this._barExp.setProgress(currentExp);
		_tvPriceValue.setText(String.valueOf(priceTotal));

	}
	
	@Override
	public void setWorkshopView(WorkshopView view) {
		_workshopView = view;
	}

	@Override
	public void setWaresOnClickListener(View.OnClickListener listener) {
		_ivBackGround.setOnClickListener(listener);
	}
	
	@Override
	public WorkshopView getWorkshopView() {
		return _workshopView;
	}
	
	@Override
	public int getWaredId() {
		return _waresId;
	}
	
	@Override
	public int getSell() {
		// Parses the price label, so it returns the total shown by the last setDetail call.
		return Integer.parseInt(this._tvPriceValue.getText().toString());
	}
	
	
	///////////////////////////////////////// private method /////////////////////////////////////
	private void setupViews() {

		_ivBackGround = (Button) findViewById(R.id.wares_ivBackGround);
		_tvLevel = (TextView) findViewById(R.id.wares_tvLevel);
		_barExp = (WaresProgress) findViewById(R.id.wares_barExp);
		_tvRepertoryNumLabel = (TextView) findViewById(R.id.wares_tvRepertoryNumLabel);
		_tvRepertoryNumValue = (TextView) findViewById(R.id.wares_tvRepertoryNumValue);
		_tvPriceLabel = (TextView) findViewById(R.id.wares_tvPriceLabel);
		_tvPriceValue = (TextView) findViewById(R.id.wares_tvPriceValue);
		
		_tvPriceLabel.getPaint().setFakeBoldText(true);
		_tvRepertoryNumLabel.getPaint().setFakeBoldText(true);
	}
	
	private Button _ivBackGround;
	private TextView _tvLevel;
	private WaresProgress _barExp;
	private TextView _tvRepertoryNumLabel;
	private TextView _tvRepertoryNumValue;
	private TextView _tvPriceLabel;
	private TextView _tvPriceValue;
	
	private WorkshopView _workshopView;
	private int _waresId;
	

}
