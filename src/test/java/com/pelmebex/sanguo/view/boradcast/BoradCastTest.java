package com.pelmebex.sanguo.view.boradcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.boradcast.scroll.ScrollBoradCast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.HttpStandIn;

/**
 * The broadcasts of a new player's first entry into the game: the scrolling notice the stand-in
 * serves crosses the screen on its timer, and the game notice, held back while a role is created,
 * opens from the player bar's notice button with the stand-in's title and page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class BoradCastTest {

	@Test
	public void scrollingNoticeCrossesAndGameNoticeOpensFromTheBar() throws Exception {
		final List<String> scrolled = new ArrayList<String>();
		Activity activity = Stage.startNamed("广播官", a -> {
			// the scrolling notice passes through the top window (its line taken as it comes in)
			ViewGroup top = (ViewGroup) a.findViewById(R.id.gameStage_topWindowContainer);
			top.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
				@Override
				public void onChildViewAdded(View parent, View child) {
					TextView info = (TextView) child.findViewById(R.id.tv_Info);
					if (info != null)
						scrolled.add(info.getText().toString());
				}

				@Override
				public void onChildViewRemoved(View parent, View child) {
				}
			});
		});

		// entering the game (-50) fetches the scrolling notice; its timer plays it after a second
		Stage.waitUntil(() -> !scrolled.isEmpty());
		assertEquals("欢迎来到风云天下，祝主公武运昌隆！", scrolled.get(0));

		// a new role's game notice waits for the player: none shows until the bar's button
		assertNull(Stage.findAny(R.id.boradcast_bt_title));
		Stage.find(activity, R.id.notice).performClick();
		Stage.waitUntil(() -> Stage.findAny(R.id.boradcast_bt_title) != null);
		assertEquals("游戏公告", ((BorderText) Stage.findAny(R.id.boradcast_bt_title)).getText());
		WebView page = (WebView) Stage.findAny(R.id.boradcast_wv_webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.game.example/notice/page/1.html?"));

		Stage.findAny(R.id.boradcast_iv_close).performClick();
		// the close clears the window in a runnable it posts, which runs after the pending frame
		Stage.waitFor(100);
		assertNull(Stage.findAny(R.id.boradcast_bt_title));
	}

	/** The scrolling notice is asked for off the main thread: a notice server that has not answered yet holds nothing up. */
	@Test
	public void theScrollingNoticeDoesNotWaitForTheServer() throws Exception {
		Stage.open();
		try (ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address())) {
			ServerInfo.setting.noticeUrl = "http://" + HttpStandIn.address().getHostAddress() + ":" + silent.getLocalPort() + "/notice/";
			long start = System.currentTimeMillis();
			ScrollBoradCast.show();
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
	}
}
