/*
 * View for the cross-server battle history screen. It only forwards the standard constructors and
 * lifecycle hooks to GameViewBase and sets no controller. onKeyBackDown returns true for every
 * back-key press.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

public class BattleNetHistoryView extends GameViewBase<IBattleNetHistoryView>
implements IBattleNetHistoryView, IOnKeyBackDown {
	
	public BattleNetHistoryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BattleNetHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetHistoryView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onKeyBackDown() {
		return true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
