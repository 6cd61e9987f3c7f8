package com.pelmebex.sanguo.view.mineFight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.graphics2d.sprite.TextSprite;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.view.world.WorldView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The mine fight, reached from the world map's entrance in its hour. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class MineFightTest {

	private static WorldView worldView(View v) {
		if (v instanceof WorldView)
			return (WorldView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WorldView w = worldView(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	/**
	 * In autumn at 21:05 (server time, GMT+8) the world map's mine entrance opens the mine fight,
	 * which enters (3101) and shows the map the stand-in sends (13100: a weak-kingdom buff for the
	 * player's kingdom); mining in the base camp is refused on the spot.
	 */
	@Test
	public void entranceInItsHourOpensTheMineFight() throws Exception {
		Activity activity = Stage.startItems();
		long day = 86400, gmt8 = 8 * 3600;
		long now = System.currentTimeMillis() / 1000;
		Stage.push(10400, "[{\"cid\":2}]");
		long at2105 = Math.floorDiv(now + gmt8, day) * day - gmt8 + 21 * 3600 + 300;
		// The opening day two days later: the game day is -2, autumn.
		Stage.push(11800, "[{\"ost\":" + (at2105 + 2 * day) + ",\"lst\":" + at2105 + "}]");
		Stage.post(MessageFactory.creatMessage(-600));
		Stage.waitUntil(() -> worldView(activity.getWindow().getDecorView()) != null);
		// The stand-in's formation (asked for by the map) names the sign-in's general, which this
		// game without sign-in has not got: a general on the default formation as the sign-in gives.
		Stage.waitFor(500);
		Stage.push(10801, "[{\"df\":0,\"fl\":[[-1,-1,-1,-1,1,-1,-1,-1,-1]]}]");
		// in once the map's pending frame has run (until then the looper holds the messages back)
		Stage.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList() != null);
		Field f = WorldView.class.getDeclaredField("_ivMineFightEnter");
		f.setAccessible(true);
		View enter = (View) f.get(worldView(activity.getWindow().getDecorView()));
		// A touch on the entrance (the map opens on the player's city, Luoyang, with the entrance's
		// lower part on the screen) fires on the map's up, which the map hands to its children.
		int[] at = new int[2];
		enter.getLocationInWindow(at);
		float x = at[0] + enter.getWidth() / 2f, y = at[1] + enter.getHeight() - 10;
		View root = enter.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t + 200, t + 200, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t + 200, t + 250, MotionEvent.ACTION_UP, x, y, 0));
		Stage.idle();
		// the map's first update shows the buff and puts the player's marker on the base
		Stage.waitUntil(() -> {
			View buff = activity.findViewById(R.id.mineFight_tvWeakBuff);
			View player = activity.findViewById(R.id.mineFightPlayer_ivPlayer);
			return buff != null && buff.isShown() && ((MineFightPlayerView) player.getParent()).getX_2() >= 0;
		});
		assertEquals("同仇敌忾", ((TextView) activity.findViewById(R.id.mineFight_tvWeakBuff)).getText().toString());
		// and plays the marker's frames
		Drawable marker = activity.findViewById(R.id.mineFightPlayer_ivPlayer).getBackground();
		assertTrue(marker instanceof AnimationDrawable && ((AnimationDrawable) marker).isRunning());
		Stage.click(R.id.mineFight_ivMine);
		Stage.waitToast("不可在大本营中挖矿");
	}

	/** The battle video's text sprites (the armies' names) take the alpha of their sprite group. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTextSpriteDrawsWithItsGroupsAlpha() {
		final List<Integer> alphas = new ArrayList<Integer>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				alphas.add(paint.getAlpha());
			}
		};
		Paint p = new Paint();
		p.setColor(-3092272);
		SpriteGroup field = new SpriteGroup();
		field.addChild(new TextSprite("黄巾军   LV10", p));
		field.setAlpha(128);
		field.draw(canvas);
		field.setAlpha(255);
		field.draw(canvas);
		assertEquals(Arrays.asList(128, 255), alphas);
	}
}
