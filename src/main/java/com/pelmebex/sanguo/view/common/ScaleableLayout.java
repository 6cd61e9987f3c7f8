/*
 * An absolute layout that stretches its children from a design size to its real size, and fires
 * its own click listener on a press followed by a release, just as ScaleableImageView does.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

public class ScaleableLayout extends AbsoluteLayout {

	
	private OnClickListener _onClickListener;
	private boolean isClickDown;

	public ScaleableLayout(Context context) {
		super(context);
		_onClickListener = null;
		isClickDown = false;
	}
	
	public ScaleableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_onClickListener = null;
		isClickDown = false;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child boxes are given in the design size held in this layout's own layout params, and
		// each edge is scaled by real size over design size. For example, with design width 480,
		// real width 960, child x 100 and child width 200, the child gets left 200 and right 600.
		// Children are laid out again only when the bounds changed.
		if( changed ) {
			int childCount = getChildCount();
			for( int i = 0; i< childCount; i ++ ) {
				View child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				child.layout( lp.x * (r-l) / getLayoutParams().width,
						lp.y * (b-t) / getLayoutParams().height, 
						(lp.x + lp.width) * (r-l) / getLayoutParams().width,
						(lp.y + lp.height) * ( b - t) / getLayoutParams().height);
			}
		}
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
		if( (event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ) {
			
			isClickDown = true;
		} else if( (event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ) {
			
			if( isClickDown && _onClickListener != null ) {
				_onClickListener.onClick(this);
			}
	    	isClickDown = false;
		} 
		return false;
    }
}
