/*
 * Base RelativeLayout that forwards its window attach and detach events to an optional controller.
 * The first-attach hook fires once, on the first attach that happens while a controller is set.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public  abstract class GameViewBase<T extends IGameViewBase> extends RelativeLayout  implements IGameViewBase
{
	
	
	private GameViewControllerBase<T> _controller = null;	
	public GameViewBase(Context context) {
		super(context);
		
	}
	public GameViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public GameViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	public void setController(GameViewControllerBase<T> controller)
	{
		_controller = controller;		
	}
	
	/**
	 * Cleared only when a controller receives the first-attach call. An attach with no controller
	 * leaves it true, so a later attach after setController still counts as the first.
	 */
	private boolean _isFirstAttachedToWindow = true;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(_isFirstAttachedToWindow)
    	{
    		if(_controller != null)
    		{
    			_isFirstAttachedToWindow = false;
    			_controller.onViewFirstAttachedToWindow();
    		}
    		
    	}
    	if(_controller != null)
		{
    		_controller.onViewAttachedToWindow();
		}
        
    }
	@Override
	public void onDetachedFromWindow() {
		// Super runs before the controller hears of the detach, the reverse of
		// GameViewFrameLayoutBase.
		super.onDetachedFromWindow();
		if(_controller != null)
		{
			_controller.onViewDetachedFromWindow();
		}
		
	}
	
	
	
	

}
