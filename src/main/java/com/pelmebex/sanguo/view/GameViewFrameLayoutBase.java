/*
 * FrameLayout version of GameViewBase: it forwards attach and detach events to an optional
 * controller. On the first attach with a controller set, it fires the first-attach hook once,
 * before the ordinary attach hook.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameViewFrameLayoutBase<T extends IGameViewBase> extends FrameLayout
		implements IGameViewBase {

	private GameViewControllerBase<T> _controller = null;

	public GameViewFrameLayoutBase(Context context) {
		super(context);
	}

	public GameViewFrameLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameViewFrameLayoutBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setController(GameViewControllerBase<T> controller) {
		_controller = controller;
	}

	private boolean _isFirstAttachedToWindow = true;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag is cleared only when a controller is present at attach.
		if (_isFirstAttachedToWindow) {
			if (_controller != null) {
				_isFirstAttachedToWindow = false;
				_controller.onViewFirstAttachedToWindow();
			}

		}
		if (_controller != null) {
			_controller.onViewAttachedToWindow();
		}

	}

	@Override
	public void onDetachedFromWindow() {
		// The controller hears of the detach before super runs, the reverse of GameViewBase.
		if (_controller != null) {
			_controller.onViewDetachedFromWindow();
		}
		super.onDetachedFromWindow();

	}

}
