/*
 * Entrance button for the activity page. After inflation it binds the flash image to its frame
 * animation and attaches an ActiveEntranceViewController. The controller drives the view through
 * the IActiveEntranceView methods: showing or hiding the flash, hiding the button and taking its
 * click listener.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class ActiveEntranceView extends GameViewBase<IActiveEntranceView> implements IActiveEntranceView {

	private ImageView _ivFlash = null;
	private AnimationDrawable animationDrawable = null;
	
	public ActiveEntranceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ActiveEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ActiveEntranceView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		setController(new ActiveEntranceViewController(this));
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
	public void showFlash() {
		// Runs on the view's message queue. When the flash is invisible, the call only reveals it;
		// the animation starts on a later call made while it is visible.
		_ivFlash.post(new Runnable() {

			@Override
			public void run() {
				if(_ivFlash.getVisibility() == View.INVISIBLE){
					_ivFlash.setVisibility(View.VISIBLE);
				}else{
					animationDrawable.start();
				}
			}
			
		});
	}

	@Override
	public void hiddenFlash() {
		_ivFlash.setVisibility(View.INVISIBLE);
	}

	@Override
	public void hidden() {
		// GONE also removes the button from layout, whereas hiddenFlash uses INVISIBLE and keeps
		// the flash's space.
		this.setVisibility(View.GONE);
	}

	@Override
	public void onClickListener(OnClickListener l) {
		this.setOnClickListener(l);
	}
	
	/**
	 * Must run before showFlash, because it fills both fields. The cast requires
	 * active_entrance_flash to resolve to an AnimationDrawable.
	 */
	private void setupViews() {
		_ivFlash = (ImageView)findViewById(R.id.activeEntrance_ivFlash);
		_ivFlash.setBackgroundResource(R.drawable.active_entrance_flash);
		animationDrawable = (AnimationDrawable)_ivFlash.getBackground();
	}
}
