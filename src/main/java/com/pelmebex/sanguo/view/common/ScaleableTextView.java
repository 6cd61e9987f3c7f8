package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view placed in the scaleable layouts beside ScaleableImageView.
 */
public class ScaleableTextView extends TextView {

	/**
	 * Only the two-argument constructor is provided, which is the one used by layout inflation.
	 */
	public ScaleableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
