package com.pelmebex.sanguo.view.animationFilms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The scripted film as the program joins it: its message (-2501) opens the films window, whose
 * render thread plays the script c_800x480/animationFilms/test.json: it draws the script's
 * images, shows its title and its dialog page by page, and its end closes the window.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi", shadows = AnimationFilmsTest.DrawnSurfaceView.class)
public class AnimationFilmsTest {
	@Test
	public void theFilmPlaysItsScriptAndClosesAtItsEnd() throws Exception {
		Stage.startCreated("擂台官");
		Stage.post(MessageFactory.creatMessage(-2501));
		Stage.waitUntil(() -> Stage.findAny(R.id.animationTitle) != null);
		assertEquals("黄巾起义", Stage.text(R.id.textViewTitle));
		// The script's background image (64x64, green) is drawn at 0,0 of the film's surface.
		Stage.waitUntil(() -> DrawnSurfaceView.frame.getPixel(10, 10) == Color.rgb(40, 90, 40));
		Stage.waitUntil(() -> Stage.findAny(R.id.animationDialog) != null);
		View dialog = Stage.findAny(R.id.animationDialog);
		assertEquals("黄巾贼众来袭", Stage.text(dialog, R.id.textViewDialog));
		assertEquals("主公", Stage.text(dialog, R.id.textViewImgName_left));
		dialog.performClick();
		// the click turns the page through the dialog's handler, whose message waits for the next frame
		Stage.waitUntil(() -> !"黄巾贼众来袭".equals(Stage.text(dialog, R.id.textViewDialog)));
		assertEquals("请主公出兵讨伐", Stage.text(dialog, R.id.textViewDialog));
		// Past the last page the dialog closes, the script goes on to its end and the window closes.
		dialog.performClick();
		Stage.waitUntil(() -> Stage.findAny(R.id.animationFilms) == null);
	}

	/**
	 * No answer to the general model's request (800): the film waits for it, the waiting panel
	 * times out after 30 s, and the close button closes the film that never started.
	 */
	@Test
	public void closingAFilmThatNeverStartedClosesIt() throws Exception {
		Stage.open();
		// asked before the connection, so the request is lost and no 10800 comes
		GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		Stage.connect();
		Stage.push(10400, "[{\"pi\":1,\"nn\":\"擂台官\",\"lv\":10,\"olv\":3,\"gs\":200,\"kid\":1,\"cid\":1}]");
		Stage.post(MessageFactory.creatMessage(-2501));
		Stage.waitUntil(() -> Stage.findAny(R.id.waiting) != null);
		// the waiting panel's 30 s pass with no reply
		for (int i = 0; i < 320; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Stage.click(R.id.btn_close);
		Stage.waitUntil(() -> Stage.findAny(R.id.animationFilms) == null);
	}

	/** A surface that gives the film's render thread a canvas (Robolectric's gives none), drawing into one bitmap. */
	@Implements(SurfaceView.class)
	public static class DrawnSurfaceView extends ShadowSurfaceView {
		static final Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}
}
