/*
 * Forwards a tab view's window attach and detach events to an optional controller, and calls the
 * controller's first-attach hook before its per-attach hook on the first attach that finds a
 * controller set.
 */
package com.pelmebex.sanguo.view.general.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.IGameViewBase;

public class GeneralTabViewBase<T extends IGameViewBase> extends TabView implements IGameViewBase {

    private GameViewControllerBase<T> _controller = null;
	/**
	 * Cleared only when a controller is present, so an attach before setController does not use up
	 * the first-attach callback.
	 */
	private boolean _isFirstAttachedToWindow = true;
	
    public GeneralTabViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Call this before the view is attached; with no controller, every attach and detach hook is
     * skipped.
     */
    public void setController(GameViewControllerBase<T> controller) {
    	_controller = controller;
    }

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (_isFirstAttachedToWindow && _controller != null) {
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}
		
		if (_controller != null) {
			_controller.onViewAttachedToWindow();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (_controller != null) {
			_controller.onViewDetachedFromWindow();
		}
	}
}
