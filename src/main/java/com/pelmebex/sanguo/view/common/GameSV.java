/*
 * Scroll view whose touch handling catches an IllegalArgumentException from the base class, logs
 * it when logging is on and returns false instead of throwing.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pelmebex.lib.utils.Log;

public class GameSV extends ScrollView {

	public GameSV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean r = false;
		try {
			r = super.onTouchEvent(ev);
		}
		catch (IllegalArgumentException e) {
			if (Log.enable) {
				Log.e("GameSV", "GameSV onTouchEvent");
			}
		}
		return r;
	}
}
