/*
 * One reward gift box on the activity page. It shows a background image, an "<n>活跃" label and an
 * animated light. It also stores the gift's index, enabled flag, required activity, current
 * progress and alert message, which ActiveGiftViewController reads when the box is tapped. The
 * view only holds these values; callers elsewhere set them.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class ActiveGiftView extends GameViewBase<IActiveGiftView> implements IActiveGiftView {
	
	private ImageView _ivGiftBackground = null;	
	private TextView _tvActive = null;
	private ImageView _ivLight = null;	
	
	/**
	 * Index, required activity and progress all start at -1 until their setters run; the
	 * controller compares progress against _active on each tap.
	 */
	private int _index = -1;
	/**
	 * Starts true. The controller shows the once-per-day toast when this is false and only sends a
	 * claim request while it is true.
	 */
	private boolean _enable = true;
	private int _active = -1;
	private int _progress = -1;
	private String _msg;
	private AnimationDrawable animationDrawable = null;
	
	public ActiveGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ActiveGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ActiveGiftView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		setController(new ActiveGiftViewController(this));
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
	public void setGiftBackground(int resourceId) {
		_ivGiftBackground.setBackgroundResource(resourceId);
	}

	@Override
	public void setActive(int active) {
		_active = active;
		// Stores the requirement and updates the label together, so 30 shows "30活跃" and becomes
		// the threshold for taps.
		_tvActive.setText(String.format("%s活跃", active));
	}

	@Override
	public void setLightVisibility(boolean bool) {
		if(bool){
			_ivLight.setVisibility(View.VISIBLE);
			// The animation is started through post, after the visibility change. Hiding sets the
			// light to INVISIBLE without stopping the animation.
			_ivLight.post(new Runnable() {
				
				@Override
				public void run() {
					animationDrawable.start();
				}
			});
		}else{
			_ivLight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setGiftOnClickListener(OnClickListener l) {
		_ivGiftBackground.setOnClickListener(l);
	}

	@Override
	public void setIndex(int index) {
		_index = index;
	}

	@Override
	public int getIndex() {
		return _index;
	}

	@Override
	public void setGiftEnable(boolean bool) {
		_enable = bool;
	}

	@Override
	public boolean getGiftEnable() {
		return _enable;
	}

	@Override
	public void setProgress(int progress) {
		_progress = progress;
	}
	
	@Override
	public int getProgress() {
		return _progress;
	}

	@Override
	public int getActive() {
		return _active;
	}

	@Override
	public void setAlertMsg(String msg) {
		_msg = msg;
	}
	
	@Override
	public String getAlertMsg() {
		return _msg;
	}
	
	/**
	 * Runs before the controller is attached in onFinishInflate. The cast requires active_light to
	 * resolve to an AnimationDrawable.
	 */
	private void setupViews() {
		_ivGiftBackground = (ImageView)findViewById(R.id.activeGift_ivGift);
		_tvActive = (TextView)findViewById(R.id.activeGift_tvName);
		_ivLight = (ImageView)findViewById(R.id.activeGift_ivLight);
		_ivLight.setBackgroundResource(R.drawable.active_light);
		animationDrawable = (AnimationDrawable)_ivLight.getBackground();
	}
}
