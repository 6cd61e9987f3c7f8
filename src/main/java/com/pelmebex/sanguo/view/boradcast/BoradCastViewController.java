/*
 * Binds the broadcast view's inner processor to data and message dispatch each time the view is
 * attached, and unbinds everything on detach. The processor always reports itself valid, so its
 * bindings last until the view detaches.
 */
package com.pelmebex.sanguo.view.boradcast;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BoradCastViewController extends GameViewControllerBase<IBoradCastView>
{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public BoradCastViewController(IBoradCastView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		// Binding happens on every attach rather than only the first, because detach calls
		// unbindAll.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{	
			return true;
		}
	}
}
