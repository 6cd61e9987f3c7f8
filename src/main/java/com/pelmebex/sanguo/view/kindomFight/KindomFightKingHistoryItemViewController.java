/*
 * Controls a single history row: when the row is attached it binds its BindProcessor through a
 * BindManager for data and messages, and when the row is detached it releases every binding.
 * BindProcessor declares no bound handlers, so the row gets its content only from calls made by
 * the parent history view.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightKingHistoryItemViewController extends GameViewControllerBase<IKindomFightKingHistoryItemView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public KindomFightKingHistoryItemViewController(IKindomFightKingHistoryItemView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}
		
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}		
	}
}
