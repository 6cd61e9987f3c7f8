package com.pelmebex.sanguo.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelmebex.sanguo.GameMain;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Views leave the time tick from inside their own tick (the role-name prologue does so after its
 * last scene); the tick must go on to the other listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTickTaskTest {

	@Test
	public void listenerMayRemoveItselfDuringTick() {
		GameMain.creatInstance(Robolectric.buildActivity(Activity.class).setup().get());
		final TimeTickTask task = new TimeTickTask();
		final List<String> ticked = new ArrayList<String>();
		TimeTickTask.TimeTickListener leaving = new TimeTickTask.TimeTickListener() {
			@Override
			public void onTimeTick(long serverTime) {
				ticked.add("leaving");
				// Removing itself mid-tick must neither throw nor make the task skip the next
				// listener.
				task.removeTimeTickListener(this);
			}
		};
		TimeTickTask.TimeTickListener staying = new TimeTickTask.TimeTickListener() {
			@Override
			public void onTimeTick(long serverTime) {
				ticked.add("staying");
			}
		};
		task.addTimeTickListener(leaving);
		task.addTimeTickListener(staying);

		// Calling onProgressUpdate directly runs one tick synchronously without starting the task.
		task.onProgressUpdate();
		task.onProgressUpdate();

		// The first tick reaches both listeners in the order they were added, and the second
		// reaches only the one that stayed.
		assertEquals("[leaving, staying, staying]", ticked.toString());
	}
}
