package com.talvodex.kefu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls (marquee) without needing the focus.
 */
public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The marquee scrolls only while the view reports focus; always answering true keeps it
	 * running unfocused.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
