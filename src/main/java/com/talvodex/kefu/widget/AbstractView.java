package com.talvodex.kefu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A page of the user center: a subclass names its layout in {@link #getParent()} (through
 * {@link #inflate}) and binds its views in {@link #onFinishInflate()}. The layout is inflated
 * when the page's views are first asked for, after the subclass has been constructed.
 */
public abstract class AbstractView {
	private final Activity activity;
	private View contentView;
	private boolean inflated;

	public AbstractView(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	protected abstract View getParent();

	protected void onFinishInflate() {
	}

	/** Called each time the page is shown. */
	public void onViewIn() {
	}

	/**
	 * The root is inflated with no parent, so its own layout_ attributes are dropped; the result
	 * also becomes the content view.
	 */
	protected View inflate(int layoutId) {
		contentView = LayoutInflater.from(activity).inflate(layoutId, null);
		return contentView;
	}

	public View getContentView() {
		if (!inflated) {
			// Set before getParent() runs, so a findViewById from inside getParent() or
			// onFinishInflate() does not inflate a second time.
			inflated = true;
			contentView = getParent();
			onFinishInflate();
		}
		return contentView;
	}

	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}
}
