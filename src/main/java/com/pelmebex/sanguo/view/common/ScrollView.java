package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scroll view that reports each scroll change to a handler, which can ask whether the view has
 * reached its bottom.
 */
public class ScrollView extends android.widget.ScrollView {

	public interface OnScrollChangedHandle {
		void onScrollChanged(ScrollView view);
	}

	private OnScrollChangedHandle _handle = null;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedHandle(OnScrollChangedHandle handle) {
		_handle = handle;
	}

	/**
	 * True when the content is scrolled to its end (or shorter than the view).
	 */
	public boolean isVerticalScrollEnd() {
		if (getChildCount() == 0)
			return true;
		// This compares the visible bottom with the height of the first child. A ScrollView holds
		// at most one child.
		return getScrollY() + getHeight() >= getChildAt(0).getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (_handle != null)
			_handle.onScrollChanged(this);
	}
}
