/*
 * Opens the resource fields by scene (-1000 with 2 for farmland, 3 for the silver mine) and drives
 * their grids and pages. The fields appear as a separate window, so find() searches top(), the
 * newest window root, and picks views by class and by a predicate. The tests check the occupy
 * prompt for troops that are not full, and that the page number does not pass the last page.
 */
package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.res.ResInfoView;
import com.pelmebex.sanguo.view.res.ResPanelView;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The farmland of the resource fields as the daily activity's link opens it (-1000, scene 2), its
 * grids as the stand-in game server sends them (1200), and a grid's panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ResFieldsTest {

	/** The first view of this class under v for which the test holds, or null. */
	private static <T extends View> T find(View v, Class<T> cls, Predicate<T> test) {
		// Searches depth-first in child order, checks a view before its children, and returns the
		// first match. It returns null when nothing under v matches.
		if (cls.isInstance(v) && test.test(cls.cast(v)))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T r = find(((ViewGroup) v).getChildAt(i), cls, test);
				if (r != null)
					return r;
			}
		return null;
	}

	private static View top() {
		// These are the roots of the windows added so far; the last one is the most recently
		// added, which here holds the fields.
		List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
		return roots.get(roots.size() - 1);
	}

	@Test
	public void occupyingFarmlandWithoutFullTroopsAsksFirst() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-1000, 2));
		// grid 5 is held by 张飞
		waitUntil(() -> shownContaining("张飞") != null);
		// The grid is chosen by the "isNPC" flag of its Bundle tag; it is the first such grid in
		// tree order.
		find(top(), ResInfoView.class, g -> ((Bundle) g.getTag()).getBoolean("isNPC")).performClick();
		Stage.idle();
		// the panel's occupy button (view id 1); 1201 answers 3 = troops not full
		find(top(), ResPanelView.class, p -> true).findViewById(1).performClick();
		waitUntil(() -> shownContaining("您的兵力未满，确定要进入战斗吗？") != null);
	}

	@Test
	public void theNextButtonStaysOnTheLastSilverMinePage() throws Exception {
		Stage.startCity(65, 61);
		post(MessageFactory.creatMessage(-1000, 3));
		// city 1 has 2 silver mine pages; grid 3 is held by 关羽
		waitUntil(() -> shownContaining("关羽") != null);
		Stage.click(R.id.resPage_btnNext);
		// The first next click goes from page 1 to page 2 of the two pages.
		waitUntil(() -> "2".equals(Stage.text(R.id.resPage_tvPageNumber)));
		Stage.click(R.id.resPage_btnNext);
		// After the second click, the wait for replies and the 300 ms pause give any page load
		// time to arrive, so "2" still showing means no page 3 was taken.
		Stage.waitReplies();
		Stage.waitFor(300);
		assertEquals("2", Stage.text(R.id.resPage_tvPageNumber));
	}
}
