/*
 * Custom view for the ticket-to-silver exchange dialog. After inflation it looks up its widgets
 * and attaches an ExchangeViewController. update() reads the business model to show tickets
 * against their cap and today's exchanged amount against its quota. It then sizes the seek bar to
 * the largest exchange allowed. The seek bar's progress holds the chosen amount: the edit text
 * mirrors it, and the getters read it back.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ScreenFixing;

public class ExchangeView extends GameViewBase<IExchangeView> implements IExchangeView {

	private TextView _tvTicket;
	private TextView _tvExchangePerToday;
	private EditText _etCurrentExchangeNum;
	
	private SeekBar _sbExchange;
	private Button _btnExchange;
	private Button _btnCancel;
	
	public ExchangeView(Context context) {
		super(context);
		
		// The widgets stay null until onFinishInflate, so the setters and update below need
		// inflation finished first.
		_tvTicket = null;
		_tvExchangePerToday = null;
		_etCurrentExchangeNum = null;
		_sbExchange = null;
		_btnExchange = null;
		_btnCancel = null;
	}
	
	public ExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		_tvTicket = null;
		_tvExchangePerToday = null;
		_etCurrentExchangeNum = null;
		_sbExchange = null;
		_btnExchange = null;
		_btnCancel = null;
	}
	
	public ExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		_tvTicket = null;
		_tvExchangePerToday = null;
		_etCurrentExchangeNum = null;
		_sbExchange = null;
		_btnExchange = null;
		_btnCancel = null;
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
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Widgets are looked up before the controller is made, so its attach hooks can put
		// listeners on them.
		setupViews();
		setController(new ExchangeViewController(this));
	}
	
	private void setupViews() {
		_tvTicket = (TextView) this.findViewById(R.id.businessExchange_tvTicketValue);
		_tvExchangePerToday = (TextView) this.findViewById(R.id.businessExchange_tvExchangePerTodayValue);
		_etCurrentExchangeNum = (EditText) this.findViewById(R.id.businessExchange_etCurrentExchangeNumValue);
		_sbExchange = (SeekBar) this.findViewById(R.id.businessExchange_sbExchange);
		_btnExchange = (Button) this.findViewById(R.id.businessExchange_btnExchange);
		_btnCancel = (Button) this.findViewById(R.id.businessExchange_btnCancel);
		
		// The thumb drawable comes from ScreenFixing, given the normal-thumb resource.
		_sbExchange.setThumb(ScreenFixing.getThumb(R.drawable.fm_thumb_normal));
	}
	
	@Override
	public void update() {
		int accountLv = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
		int businessTicket =GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket();
		int businessTicketMax = BusinessConstant.getTicketMax(accountLv);
		int exchange = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getExchangeNum();
		int exchangeMax = BusinessConstant.getExchangeMax(accountLv);
		
		_tvTicket.setText(businessTicket + "/" + businessTicketMax);
		_tvExchangePerToday.setText(exchange + "/" + exchangeMax);
		
		int max = 0;
		
		// limited by both the remaining daily quota and the tickets above 100000
		if((exchangeMax - exchange) < (businessTicket - 100000)) {
			max = exchangeMax - exchange;
		} else {
			max = businessTicket - 100000;
		}
		
		// The smaller limit wins and negatives clamp to 0. A quota of 5000 with 1000 used leaves
		// 4000; 102000 tickets leave 2000 above the floor, so max is 2000. With 99000 tickets it
		// is -1000 and the bar gets 0. Progress starts at the maximum.
		_sbExchange.setMax(max < 0 ? 0 : max);
		_sbExchange.setProgress(max < 0 ? 0 : max);
		
		// Underlined through Html.fromHtml, the same markup updateCurrentExchangeNum writes.
		_etCurrentExchangeNum.setText(Html.fromHtml("<u>" + (max >= 0 ? max : 0)+ "</u>"));
	}
	
	@Override
	public void setExchangeBarOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		_sbExchange.setOnSeekBarChangeListener(listener);
	}
	
	@Override
	public void setExchangeButtonOnClickListener(View.OnClickListener listener) {
		_btnExchange.setOnClickListener(listener);
	}
	
	@Override
	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		_btnCancel.setOnClickListener(listener);
	}
	
	@Override
	public void setCurrentExchangeNumOnEditorActionListener(TextView.OnEditorActionListener listener) {
		_etCurrentExchangeNum.setOnEditorActionListener(listener);
	}

	@Override
	public void updateCurrentExchangeNum() {
		// Called from the controller's seek-bar listener, so the text follows every change in
		// progress.
		_etCurrentExchangeNum.setText(Html.fromHtml("<u>" + _sbExchange.getProgress() + "</u>"));
	}
	
	@Override
	public void setCurrentExchangeNum(int newValue) {
		// Only the bar is set: SeekBar keeps progress within 0..max, and a change in progress
		// fires the listener that rewrites the text.
		_sbExchange.setProgress(newValue);
	}
	
	@Override
	public int getExchangeMax() {
		// The bar's max is the limit computed in update(); the controller uses it to cap typed
		// values.
		return _sbExchange.getMax();
	}
	
	@Override
	public int getCurrentExchangeNum() {
		return _sbExchange.getProgress();
	}
}
