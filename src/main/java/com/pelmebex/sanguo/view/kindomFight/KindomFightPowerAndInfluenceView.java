/*
 * Shows each of three kingdoms' power values in a panel that slides partly off-screen and back
 * when a switch arrow is tapped. Each value is drawn twice, in a stroked outline label and a plain
 * label. update reads a three-element array from the kingdom-fight model, and the controller
 * attached after inflation calls it when its data reply arrives. The help button's listener is
 * supplied from outside, by that controller.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightPowerAndInfluenceView extends GameViewBase<IKindomFightPowerAndInfluenceView> implements IKindomFightPowerAndInfluenceView {

	private TextView _tvTitleBorder = null;
	private TextView _tvWeiBorder = null;
	private TextView _tvShuBorder = null;
	private TextView _tvWuBorder = null;
	private TextView _tvWei = null;
	private TextView _tvShu = null;
	private TextView _tvWu = null;
	private ImageView _ivSwitchLeft = null;
	private ImageView _ivSwitchRight = null;
	private ImageView _ivHelp = null;
	
	private boolean _isOpen = true; // 为true时面板处于展开状态

	public KindomFightPowerAndInfluenceView(Context context) {
		super(context);
	}
	
	public KindomFightPowerAndInfluenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightPowerAndInfluenceView(Context context, AttributeSet attrs, int defStyle) {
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
		
		setupViews();
		
		// Views are looked up before the controller is attached, because the controller sets a
		// listener on _ivHelp.
		setController(new KindomFightPowerAndInfluenceViewController(this));
	}
	
	private void setupViews() {
		_tvTitleBorder = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvTitleBoder);
		// A stroke paint of width 3 with fake bold draws an outline of the text, and update writes
		// the same string into the plain label paired with it.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		_tvWei = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvWei);
		_tvShu = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvShu);
		_tvWu = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvWu);
		
		_tvWeiBorder = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvWeiBorder);
		_tvWeiBorder.getPaint().setStrokeWidth(3);
		_tvWeiBorder.getPaint().setFakeBoldText(true);
		_tvWeiBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		_tvShuBorder = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvShuBorder);
		_tvShuBorder.getPaint().setStrokeWidth(3);
		_tvShuBorder.getPaint().setFakeBoldText(true);
		_tvShuBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		_tvWuBorder = (TextView) findViewById(R.id.kindomFightPowerAndInfluence_tvWuBorder);
		_tvWuBorder.getPaint().setStrokeWidth(3);
		_tvWuBorder.getPaint().setFakeBoldText(true);
		_tvWuBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		_ivSwitchLeft = (ImageView) findViewById(R.id.kindomFightPowerAndInfluence_ivSwitchLeft);
		_ivSwitchRight = (ImageView) findViewById(R.id.kindomFightPowerAndInfluence_ivSwitchRight);
		
		_ivHelp = (ImageView) findViewById(R.id.kindomFightPowerAndInfluence_ivHelp);
		
		// Both arrows call the same toggle, and play reads _isOpen to choose the direction.
		this._ivSwitchLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
		this._ivSwitchRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
	}
	
	/**
	 * Slides the whole view horizontally by an offset chosen from the screen type, then turns the
	 * end position into real layout margins.
	 */
	private void play() {
		
		TranslateAnimation animation;
		switch(ClientConfig.getPixelsType()) {
		// Pixel type 1 uses a 110 px offset; types 2, 3 and any other value use 150 px. Opening
		// and closing use the same offset in opposite directions.
		case 1: animation = (_isOpen) ? new TranslateAnimation(0, -110, 0, 0) : new TranslateAnimation(-110, 0, 0, 0); break;
		case 2:
		case 3: animation = (_isOpen) ? new TranslateAnimation(0, -150, 0, 0) : new TranslateAnimation(-150, 0, 0, 0); break;
		default: animation = (_isOpen) ? new TranslateAnimation(0, -150, 0, 0) : new TranslateAnimation(-150, 0, 0, 0); break;
		}
		// High-definition mode overrides the offset with 100 dip converted to pixels.
		if(ClientConfig.isHighDefinitionMode()) {
			int value = ClientConfig.dip2px(100);
			animation = (_isOpen) ? new TranslateAnimation(0, -value, 0, 0) : new TranslateAnimation(-value, 0, 0, 0);
		}
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation only moves the drawing, so on end the margins are set to match. An
				// open panel gets the negative left offset with a top margin of 5; a closed one
				// gets zero margins. The offset is computed by the same rules as in play.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getLayoutParams());
				if(_isOpen) {
					switch(ClientConfig.getPixelsType()) {
					case 1: lp.setMargins(-110, 5, 0, 0); break;
					case 2:
					case 3: lp.setMargins(-150, 5, 0, 0); break;
					default: lp.setMargins(-150, 5, 0, 0); break;
					}
					if(ClientConfig.isHighDefinitionMode()) {
						int value = ClientConfig.dip2px(100);
						lp.setMargins(-value, 5, 0, 0);
					}
				} else {
					lp.setMargins(0, 0, 0, 0);
				}
				
				setLayoutParams(lp);
				// The animation is cleared right after the new margins apply, so the filled-after
				// translation is not added on top of the new margins.
				clearAnimation();
				setEnabled(true);
				// The state flips only when the animation ends, and the right arrow is visible
				// only while the panel is collapsed.
				_isOpen = !_isOpen;
				_ivSwitchRight.setVisibility(_isOpen ? View.GONE : View.VISIBLE);
			}
		});
		animation.setDuration(500);
		// The view stays at the end position until onAnimationEnd sets the margins.
		animation.setFillAfter(true);
		
		// The view is disabled while sliding and re-enabled in onAnimationEnd.
		setEnabled(false);
		startAnimation(animation);
	}
	
	@Override
	public void setHelpButtonOnClickListener(OnClickListener l) {
		this._ivHelp.setOnClickListener(l);
	}
	
	@Override
	public void update() {
		// Indices 0, 1 and 2 feed the Wei, Shu and Wu labels, so the array needs at least three
		// entries.
		int kindomFightPowerAndInfluence[] = GameModel.getInstance().getModelDataRoot().getKindomFightModelData().getKindomFightPowerAndInfluence();
		this._tvWeiBorder.setText(String.format("魏：%1$s", kindomFightPowerAndInfluence[0]));
		this._tvWei.setText(String.format("魏：%1$s", kindomFightPowerAndInfluence[0]));
		this._tvShuBorder.setText(String.format("蜀：%1$s", kindomFightPowerAndInfluence[1]));
		this._tvShu.setText(String.format("蜀：%1$s", kindomFightPowerAndInfluence[1]));
		this._tvWuBorder.setText(String.format("吴：%1$s", kindomFightPowerAndInfluence[2]));
		this._tvWu.setText(String.format("吴：%1$s", kindomFightPowerAndInfluence[2]));
	}
}
