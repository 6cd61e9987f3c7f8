package com.pelmebex.sanguo.view.seige;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The siege's team window, entered from the siege city panel in the battle's hour. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class SeigeTeamTest {

	/**
	 * At 20:05 (server time, GMT+8) the panel's enter button joins the first battle (2802); the
	 * team window shows the stand-in's teams (2806), boosts (2804) and the countdown. A boost by
	 * merit with too little merit is refused on the spot; one by gold (2805) shows the attack boost
	 * it gave.
	 */
	@Test
	public void enterShowsTheTeamsAndBoosts() throws Exception {
		Activity activity = Stage.startItems();
		long day = 86400, gmt8 = 8 * 3600;
		long now = System.currentTimeMillis() / 1000;
		// 20:05 of the current GMT+8 day, in UTC seconds, whether or not that time has passed.
		// With now = 100000: floorDiv(128800, 86400) = 1, 86400 - 28800 = 57600 (that day's
		// midnight at GMT+8), and 57600 + 72000 + 300 = 129900.
		long at2005 = Math.floorDiv(now + gmt8, day) * day - gmt8 + 20 * 3600 + 300;
		// Both times are set to 20:05.
		Stage.push(11800, "[{\"ost\":" + at2005 + ",\"lst\":" + at2005 + "}]");
		// In the legion the stand-in's city lists for its first battle.
		Stage.push(10400, "[{\"ln\":\"蜀汉义军\"}]");
		Stage.post(MessageFactory.creatMessage(-653, Integer.valueOf(1)));
		// The panel must show its city before the formation is pushed and the enter button is
		// clicked.
		Stage.waitUntil(() -> {
			TextView name = (TextView) activity.getWindow().getDecorView().findViewById(R.id.seige_city_name);
			return name != null && "汜水关".contentEquals(name.getText());
		});
		// The stand-in's formation (asked for by the panel) names the sign-in's general, which this
		// game without sign-in has not got: a general on the default formation as the sign-in gives.
		Stage.waitFor(500);
		Stage.push(10801, "[{\"df\":0,\"fl\":[[-1,-1,-1,-1,1,-1,-1,-1,-1]]}]");
		Stage.click(R.id.seige_btn_enter);
		// The name view can exist while hidden, so the wait also needs it shown.
		Stage.waitUntil(() -> {
			TextView left = (TextView) activity.getWindow().getDecorView().findViewById(R.id.txt_left_Name);
			return left != null && left.isShown() && "蜀汉义军".contentEquals(left.getText());
		});
		assertEquals("2 / 50", ((TextView) Stage.shownView(R.id.txt_left_Num)).getText().toString());
		// the countdown to the first round (20:15) runs while the loading panel stays hidden
		Stage.waitUntil(() -> ((TextView) Stage.shownView(R.id.txt_mid_Time)).getText().toString().matches("[0-9]{2}:[0-9]{2}"));
		// The boosts answer arrives after the window, so the +2% is waited for.
		Stage.waitUntil(() -> "攻击 +2%".contentEquals(((TextView) Stage.shownView(R.id.txt_at)).getText()));

		Stage.click(R.id.btn_boost);
		Stage.waitToast("军功不足");
		Stage.click(R.id.btn_boost_use_gold);
		// The gold boost adds one point, taking +2% to +3%.
		Stage.waitUntil(() -> "攻击 +3%".contentEquals(((TextView) Stage.shownView(R.id.txt_at)).getText()));
	}
}
