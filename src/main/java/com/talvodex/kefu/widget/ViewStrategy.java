package com.talvodex.kefu.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one tab's page at a time in a frame: each tab keeps the pages created for it, and
 * switching brings the tab's last page to the front and hides the others.
 */
public class ViewStrategy {
	private final Context context;
	private final FrameLayout container;
	/**
	 * Each tab id maps to its pages in the order added; the last page is the one shown.
	 */
	private final Map<Integer, List<AbstractView>> tabs = new HashMap<Integer, List<AbstractView>>();

	public ViewStrategy(Context context, FrameLayout container) {
		this.context = context;
		this.container = container;
	}

	public void addTab(Integer tab) {
		if (!tabs.containsKey(tab))
			tabs.put(tab, new ArrayList<AbstractView>());
	}

	public int getTabViewCount(int tab) {
		List<AbstractView> views = tabs.get(tab);
		return views == null ? 0 : views.size();
	}

	/** Shows the tab, adding the view to it first when one is given. */
	public void switchToTab(Integer tab, AbstractView view, boolean animate) {
		// An unknown tab gets an empty list, so switching to it with no view shows nothing and
		// returns.
		addTab(tab);
		List<AbstractView> views = tabs.get(tab);
		if (view != null) {
			views.add(view);
			container.addView(view.getContentView(), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		// A tab with no pages leaves the frame's children as they were.
		if (views.isEmpty())
			return;
		AbstractView current = views.get(views.size() - 1);
		// Every child of the frame is hidden, other tabs' pages included; pages are never removed,
		// so they all stay attached.
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			child.setVisibility(child == current.getContentView() ? View.VISIBLE : View.GONE);
		}
		// This runs on every switch, even when the page was already showing.
		current.onViewIn();
	}
}
