package com.pelmebex.sanguo.specially.impl.effects;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.specially.ISpecialEffect;

/**
 * Shakes a view; attach a view before each play.
 */
public class ViewVibrateEffect implements ISpecialEffect {

	View _stage;

	public ViewVibrateEffect attach(View view) {
		_stage = view;
		return this;
	}

	@Override
	public void play() {
		// Posted so that the animation starts on the view's UI thread.
		final View stage = _stage;
		// The view is cleared after each play, so attach must be called again before the
		// next play.
		_stage = null;
		stage.post(new Runnable() {
			@Override
			public void run() {
				stage.startAnimation(AnimationUtils.loadAnimation(GameMain.getInstance().getActivity(), R.anim.stage_vibrate_effect));
			}
		});
	}
}
