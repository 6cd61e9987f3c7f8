package com.pelmebex.sanguo.view.guide.specialGuide;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.guide.GuideView;

/**
 * The special guide's window (layout speical_guide): the guide window, handed its step through
 * message -1702 instead of the normal guide flow.
 */
public class SpecialGuideView extends GuideView implements ISpecialGuideView {

	/**
	 * Adds no behaviour to GuideView. The layout inflates it through this two-argument
	 * constructor.
	 */
	public SpecialGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
