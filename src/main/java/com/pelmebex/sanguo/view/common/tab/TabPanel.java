/*
 * A lazily built singleton holding the tab panel view. Its constructor inflates the tab_panel
 * layout into a frame root and keeps the page-tab and card containers found in it. show then
 * installs that root as the game stage's main window. The root is built from whichever activity is
 * current on first use.
 */
package com.pelmebex.sanguo.view.common.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public final class TabPanel {
	
	private static TabPanel _instance;
	/**
	 * Static, so it can hand back the singleton without an instance. It is built
	 * lazily from the current activity.
	 */
	public static TabPanel get() {
		if( _instance == null )
			_instance = new TabPanel(GameMain.getInstance().getActivity());
		return _instance;
	}
	
	
	private LinearLayout panel_icons_container;
	private FrameLayout _rootContainer;
	private LinearLayout _page_tabs_container;
	private LinearLayout _card_container;
	
	private TabPanel(Context context) {
		
		_rootContainer = new FrameLayout(context);
		
		// The layout is inflated straight into the frame root, so the ids below resolve inside it.
		LayoutInflater.from(context).inflate(R.layout.tab_panel, _rootContainer, true);
		_page_tabs_container = (LinearLayout)_rootContainer.findViewById(R.id.page_tabs_container);
		_card_container = (LinearLayout)_rootContainer.findViewById(R.id.card_container);
	}
	
	
	
	
	public void show(final ITabPage selectedPage, final ITabCard selectedCard) {
		
		GameMain.getInstance().getGameStage().setMainWindow(_rootContainer, true);

	}

	public void close() {
	}
	
	
	private void init() {
		
	}
	
	
	private void build() {
		
	}
	
	
	private void clean() {
		
	}
}
