/*
 * A TextView whose paint is set to underline text in both constructors, so every instance draws
 * underlined from creation.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带下划线的TextView
 */
public class UnderlineText extends TextView {

	
	public UnderlineText(Context context) {
		super(context);
		
		underline();
	}

	public UnderlineText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		underline();
	}

	/**
	 * 设置下划线
	 */
	private void underline(){
		
		getPaint().setUnderlineText(true);
	}
	
}
