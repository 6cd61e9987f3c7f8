package com.pelmebex.sanguo.view.help;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The help pages: a page card's help button (-3900) opens the help at the section of the tab it
 * is on, and the customer service card's help tab shows the help's home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpTest {
	/**
	 * Loaded addresses are compared with this base as exact strings.
	 */
	private static final String HELP = "http://www.game.example/help/";

	private Activity activity;

	@Test
	public void helpButtonOpensTheTabsSectionAndTheHelpTabTheHome() throws Exception {
		activity = Stage.startNamed("帮助官");
		// the customer service card, from the mail box's customer service tab
		Stage.find(activity, R.id.player_iv_email).performClick();
		Stage.waitUntil(() -> Stage.findText(activity.getWindow().getDecorView(), "客服") != null);
		tab("客服");
		Stage.waitUntil(() -> Stage.findAny(R.id.curstomer_btSubmit) != null);

		Stage.find(activity, R.id.pagecard_iv_help).performClick();
		// help16.1 is the section for the customer service tab the card is on.
		Stage.waitUntil(() -> (HELP + "index.html?help16.1").equals(loaded()));

		tab("客服回复");
		tab("帮助");
		Stage.waitUntil(() -> (HELP + "index.html").equals(loaded()));
	}

	/** The address the shown help view loaded last, or null while none shows. */
	private String loaded() {
		WebView web = (WebView) Stage.findAny(R.id.help_wv_info);
		// Returns null while no help view shows, so the waits keep polling instead of throwing.
		return web == null ? null : shadowOf(web).getLastLoadedUrl();
	}

	/** Clicks a page card's tab. */
	private void tab(String text) {
		Stage.clickText(activity.getWindow().getDecorView(), text);
	}
}
