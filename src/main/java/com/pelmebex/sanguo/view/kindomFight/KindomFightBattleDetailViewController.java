/*
 * Binds and unbinds a BindProcessor as the battle-detail view is attached and detached. The
 * processor declares no data or message handlers, so the binding ties nothing to this view.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightBattleDetailViewController extends GameViewControllerBase<IKindomFightBattleDetailView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public KindomFightBattleDetailViewController(IKindomFightBattleDetailView viewInterface) {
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
		// Undoes the bindings made on attach; the next attach binds again.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		public BindProcessor() {

		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
