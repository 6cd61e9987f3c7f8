/*
 * Base for a controller tied to one view interface of type T; the view base classes call its three
 * empty hooks, which subclasses override as needed.
 */
package com.pelmebex.sanguo.view;

public abstract class GameViewControllerBase<T extends IGameViewBase> 
{
	private T _viewInterface = null;	
	public final T getViewInterface() {
		return _viewInterface;
	}
	/**
	 * Lets the held view be replaced after construction.
	 */
	public final void setViewInterface(T viewInterface) {
		this._viewInterface = viewInterface;
	}
	public GameViewControllerBase(T viewInterface)
	{
		_viewInterface = viewInterface;
	}
	
	/**
	   * 此方法在View 第一次完成AttachedToWindow后调用，
	   * View被移除后再加入，此方法不会被调用。
	   */
	public void onViewFirstAttachedToWindow()
	{
		
	}
	
	//在View 完成AttachedToWindow后调用
	public void onViewAttachedToWindow()
	{
		
	}
	
	//在View 完成DetachedFromWindow后调用
	public void onViewDetachedFromWindow()
	{
		
	}

	
	

}
