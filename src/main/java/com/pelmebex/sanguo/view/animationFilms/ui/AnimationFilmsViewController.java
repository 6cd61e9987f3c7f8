/*
 * Links the film view to message 10800 while the view is attached. When the general-data update
 * arrives, BindProcessor calls the view's play(), which hides the waiting panel and starts the
 * film. Detaching unbinds everything, so no further messages reach a removed view.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class AnimationFilmsViewController extends GameViewControllerBase<IAnimationFilmsView> {
    private BindProcessor _bindProcessor;
	private BindManager _bindManager;
    
	public AnimationFilmsViewController(IAnimationFilmsView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

    private class BindProcessor implements IBindable{
	
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(10800)
		public void general_model_update_resp(Message msg) {
			// play() uses whichever script name or Uri was recorded when the wait began.
			getViewInterface().play();
		}
	}
	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

}
