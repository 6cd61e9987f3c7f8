/*
 * Screen for choosing a kingdom. After inflation it finds the three kingdom buttons, the random
 * join button and the reward label, creates its controller, and fills the label with the random
 * join reward. The controller attaches click listeners through the setter methods. The reward is
 * computed from the server open time and the current server time. The back key is swallowed, so
 * this screen cannot be left that way.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class CountryChooseView extends GameViewBase<ICountryChooseView>
		implements ICountryChooseView {

	private ImageButton weiguo_btn = null;
	private ImageButton shuguo_btn = null;
	private ImageButton wuguo_btn = null;
	private Button random_enter_btn = null;
	private TextView reward_gold = null;
	private Boolean hasChoose = false;
	public CountryChooseView(Context context) {
		super(context);
	}

	public CountryChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountryChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		weiguo_btn = (ImageButton) findViewById(R.id.weiguo);
		shuguo_btn = (ImageButton) findViewById(R.id.shuguo);
		wuguo_btn = (ImageButton) findViewById(R.id.wuguo);
		random_enter_btn = (Button) findViewById(R.id.random_enter);
		reward_gold = (TextView) findViewById(R.id.reward_gold);
		// The controller is created only after all views are found, because it attaches listeners
		// through these fields on attach.
		setController(new CountryChooseViewController(this));
		// Must follow the reward_gold lookup, otherwise setText would hit a null field.
		initText();
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

	}
	public void initText()
	{
		String text = String.format("随机加入国家可获%s银币", getRewardSilver()); 
		
		reward_gold.setText(text);
		TextPaint tp = reward_gold.getPaint(); 
		// Fake bold draws bold strokes with the label's current typeface, without needing a bold
		// font.
		tp.setFakeBoldText(true);
	}
	@Override
	public void setWeiguoOnClickListener(View.OnClickListener l) {
		weiguo_btn.setOnClickListener(l);
	}

	@Override
	public void setShuguoOnClickListener(View.OnClickListener l) {
		shuguo_btn.setOnClickListener(l);
	}

	@Override
	public void setWuguoOnClickListener(View.OnClickListener l) {
		wuguo_btn.setOnClickListener(l);
	}

	@Override
	public void setRandomOnClickListener(View.OnClickListener l) {
		random_enter_btn.setOnClickListener(l);
	}

	/**
	 * DESP:随机加入国家奖励银币
	 */
	@Override
	public int getRewardSilver()
	{
	
		long openTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getOpenServerTime();
		
		
		long currentTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		if (Log.enable)Log.i("serverTime", "开服时间："+openTime);
		
		// Whole days since server open, counting from 1: at 30 hours after open, 108000/86400 = 1,
		// so openDay is 2.
		long openDay = (currentTime-openTime)/86400+1;
	
		
		// Grows with the log of the day count, e.g. day 1: log10(3)*1000 = 477.1 truncated to 477,
		// plus 23 is 500, times 400 is 200000; day 8: log10(10) = 1, so (1000+23)*400 = 409200.
		int rewardSilver = ((int)(Math.log10(openDay+2)*1000)+23)*400;
		
		return rewardSilver;
	
	}
	/**
	 * @see com.pelmebex.sanguo.view.GameViewBase#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the screen stays until a kingdom is chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
		  	return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
