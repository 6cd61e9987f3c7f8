/*
 * Forwards window attach and detach events of this scalable layout to an optional controller, with
 * a one-time first-attach notice ahead of the usual attach notice.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.common.ScaleableLayout;

public class ScaleableGameViewBase<T extends IGameViewBase> extends ScaleableLayout implements IGameViewBase {
	private GameViewControllerBase<T> _controller = null;
	public void setController(GameViewControllerBase<T> controller) {
		_controller = controller;
	}
	
	private boolean _isFirstAttachedToWindow = true;
	
	public ScaleableGameViewBase(Context context) {
		super(context);
	}

	public ScaleableGameViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag clears only while a controller is set, so attaching before setController leaves
		// the first-attach notice for a later attach.
		if (_isFirstAttachedToWindow && _controller != null) {
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}
		
		if (_controller != null)
			_controller.onViewAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		if (_controller != null) {
			_controller.onViewDetachedFromWindow();
		}
		super.onDetachedFromWindow();
	}
	
}
