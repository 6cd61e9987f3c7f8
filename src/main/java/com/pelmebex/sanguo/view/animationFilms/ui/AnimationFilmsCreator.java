/*
 * Binds three message ids to handlers that install a film window on the game stage. -2500 shows a
 * test layout, -2501 shows the film view and plays "test.json", and -2502 does nothing.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class AnimationFilmsCreator implements IBindable {
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-2500)
	public void showTestAminfilms(Message msg) {
		TestView tView = (TestView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.animation_films_test, null);
		GameMain.getInstance().getGameStage().setAnimateWindow(tView);
		// After the window is set, the page-card views are hidden behind it.
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}

	@BindToMessage(-2501)
	public void showAnimFilms(Message msg) {
		AnimationFilmsView tView = (AnimationFilmsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.animation_films, null);
		GameMain.getInstance().getGameStage().setAnimateWindow(tView);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		// Called after inflation, so onFinishInflate has already found the child views and set the
		// controller.
		tView.play("test.json");
	}

	@BindToMessage(-2502)
	public void showAnimFilmsList(Message msg) {
	}
}
