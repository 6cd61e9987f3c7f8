/*
 * An image view that fires its own click listener on a press followed by a release, bypassing the
 * framework's click handling, because the overridden setter keeps the listener in a private field
 * and never passes it to the superclass.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ScaleableImageView extends ImageView {
	
	private OnClickListener _onClickListener;
	private boolean isClickDown;

	public ScaleableImageView(Context context) {
		super(context);
		_onClickListener = null;
		isClickDown = false;
	}
	
	public ScaleableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_onClickListener = null;
		isClickDown = false;
	}
	
	public ScaleableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_onClickListener = null;
		isClickDown = false;
	}
	
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		_onClickListener = l;
	}

	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		
		if( event == null ) {
			isClickDown = false;
			return false;
		} 
		// ACTION_MASK strips the pointer-index bits, so the action is compared by kind alone.
		if( (event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ) {
			
			isClickDown = true;
		} else if( (event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ) {
			
			// A release fires the listener only after a down was seen, so an up with no prior down
			// is dropped; the flag clears either way.
			if( isClickDown && _onClickListener != null ) {
				_onClickListener.onClick(this);
			}
	    	isClickDown = false;
		} 
		// The result is always false, reporting the event as unconsumed.
		return false;
    }

}
