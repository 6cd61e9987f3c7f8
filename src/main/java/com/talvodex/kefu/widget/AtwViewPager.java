package com.talvodex.kefu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The account tab's pager, named in its layout.
 */
public class AtwViewPager extends ViewPager {

	public AtwViewPager(Context context) {
		super(context);
	}

	/**
	 * A layout inflater calls this constructor; without it the pager cannot be named in XML.
	 */
	public AtwViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
