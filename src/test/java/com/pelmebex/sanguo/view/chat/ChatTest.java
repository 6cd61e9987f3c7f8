/*
 * Drives the chat window of a role that Stage starts in the main scene. setUp opens the window,
 * and each test then types into the input, presses submit or switches channel from the menu. It
 * reads the result back through lines(), which turns every row of the full list into "label|line",
 * and through faceIn(), which finds the source of the last ImageSpan. Every click is followed by
 * Stage.idle or a waitUntil, because echoes and server lines arrive after the click has returned.
 */
package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Chat from the main scene's chat button: lines sent in the region and country channels come back
 * from the stand-in, another player's line goes through GameMain's sensitive-word filter thread
 * and shows its face, a system notice reaches the system channel; the code's own refusals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ChatTest {
	/**
	 * Also used inside the expected rows, so the speaker in "【地区】|聊天官：大家好" matches the role
	 * started in setUp.
	 */
	private static final String ROLE = "聊天官";

	private Activity activity;

	/** A new role in the main scene, its chat window opened from the chat button. */
	@Before
	public void setUp() throws Exception {
		// The window is opened by clicking chat_iv_pack; idling afterwards lets the tests find
		// chat_etInput and the other chat views at once.
		activity = Stage.startNamed(ROLE);
		Stage.find(activity, R.id.chat_iv_pack).performClick();
		Stage.idle();
	}

	@Test
	public void linesInEachChannelWithFacesAndTheFilter() throws Exception {
		// the region channel is the input's default
		say("大家好");
		// This is a wait and not an assert, because the own line may come back only after the send
		// has been answered.
		Stage.waitUntil(() -> lines().contains("【地区】|" + ROLE + "：大家好"));
		// then the stand-in's world line: "fuck" masked by the filter thread, face /01 drawn
		Stage.waitUntil(() -> lines().contains("张飞"));
		// The rows are read once and kept, so that both the positive and the negative check
		// describe the same list, and a failure prints that list.
		String lines = lines();
		assertTrue(lines, lines.contains("【世界】|张飞：**** 欢迎新主公"));
		assertFalse(lines, lines.contains("fuck"));
		// Here the drawn face is the last one in the list, so the world line's image must follow
		// the own line's rows.
		assertEquals("face_01", faceIn(R.id.chat_full_list));
		Stage.waitUntil(() -> lines().contains("【系统】|系统公告：今晚八点全服双倍经验"));

		// the country channel from the channel menu, a face from the face panel
		Stage.find(activity, R.id.chat_input_area).performClick();
		Stage.idle();
		// The channel menu opened by chat_input_area is searched from the decor view by its label,
		// because the menu's items have no ids.
		click(Stage.findText(activity.getWindow().getDecorView(), "国家"));
		((TextView) Stage.find(activity, R.id.chat_etInput)).setText("为国效力");
		Stage.find(activity, R.id.chat_btn_face).performClick();
		Stage.idle();
		// The panel's first child is a row of faces; its second child inserts "/02", as the
		// assertion on the input below shows.
		ViewGroup faces = (ViewGroup) Stage.find(activity, R.id.chat_layout_face);
		((ViewGroup) faces.getChildAt(0)).getChildAt(1).performClick();
		Stage.idle();
		assertEquals("为国效力/02", ((TextView) Stage.find(activity, R.id.chat_etInput)).getText().toString());
		Stage.find(activity, R.id.chat_input_submit).performClick();
		// The list is switched with chat_btn_area4 before the own country line is waited for.
		Stage.find(activity, R.id.chat_btn_area4).performClick();
		Stage.waitUntil(() -> lines().contains("【国家】|" + ROLE + "：为国效力"));
		// The "/02" typed with the text comes back drawn as face_02 rather than as plain text.
		assertEquals("face_02", faceIn(R.id.chat_full_list));
	}

	/**
	 * The chat's own refusals, shown as system lines: an empty line, a line over 50 characters, and a
	 * world-channel line from a level-1 player without VIP, which is not sent.
	 */
	@Test
	public void emptyLongAndWorldLinesAreRefusedWithTheCodesMessages() throws Exception {
		// Three spaces are refused with the empty-line message, so blank input counts as empty.
		say("   ");
		// endsWith checks that the refusal is the newest row, not an older one.
		assertTrue(lines(), lines().endsWith("【系统】|输入您想说的话\n"));
		// Five runs of ten characters plus one make 51 characters, one over the 50 limit.
		say("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		assertTrue(lines(), lines().endsWith("【系统】|发言不能超过50字！\n"));

		// a level-1 player without VIP may not speak in the world channel; nothing is sent
		Stage.find(activity, R.id.chat_input_area).performClick();
		Stage.idle();
		click(Stage.findText(activity.getWindow().getDecorView(), "世界"));
		say("天下英雄");
		assertTrue(lines(), lines().endsWith("【系统】|VIP或31级以上玩家才可在世界发言\n"));
		// The pause gives a send that should not happen time to echo back before its absence is
		// checked.
		Stage.waitFor(1500);
		assertFalse(lines(), lines().contains("天下英雄"));
	}

	/** A tour broadcast (type 40) in the world channel: a beauty of level 5 won on a tour. */
	@Test
	public void tourBroadcastNamesTheBeautysLevel() throws Exception {
		// In the pushed entry the 5 inside [[10, 1, 5]] comes back as "5级" in the broadcast text
		// below.
		Stage.push(10300, "[10005, 40, \"张飞\", [[10, 1, 5]], 0]");
		Stage.waitUntil(() -> lines().contains("貂蝉"));
		assertTrue(lines(), lines().contains("张飞通过游历获得了5级貂蝉"));
	}

	/**
	 * Types into the input, presses submit and idles, so a refusal row is already in the list when
	 * the caller reads it.
	 */
	private void say(String text) {
		((TextView) Stage.find(activity, R.id.chat_etInput)).setText(text);
		Stage.find(activity, R.id.chat_input_submit).performClick();
		Stage.idle();
	}

	private static void click(View v) {
		v.performClick();
		Stage.idle();
	}

	/** The full chat window's lines, one a line: the channel, then the line as it shows ("name：text"). */
	private String lines() {
		// The list is looked up anew on every call, so the rows read are the current ones.
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.chat_full_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Stage.texts returns a row's texts joined by newlines; splitting them gives the
			// candidates for the label and the line.
			String[] texts = Stage.texts(list.getChildAt(i)).split("\n");
			// the channel's label, then the whole line (the first text with the speaker and words)
			String area = "", line = "";
			for (String t : texts) {
				// The first text that starts with 【 is taken as the label; the first other
				// non-blank text, trimmed, is taken as the line. A row without a label gives
				// "|line".
				if (t.startsWith("【") && area.isEmpty())
					area = t;
				else if (line.isEmpty() && !t.trim().isEmpty())
					line = t.trim();
			}
			// For example, a region row becomes "【地区】|聊天官：大家好\n", which is what the contains and
			// endsWith checks match against.
			sb.append(area).append('|').append(line).append('\n');
		}
		return sb.toString();
	}

	/** The drawable name of the last face shown in the list under this id, or null. */
	private String faceIn(int listId) {
		return lastFace(activity.findViewById(listId), null);
	}

	/**
	 * Walks depth-first: a view's own spans are read before its children's, so later rows
	 * overwrite found. The source of the last ImageSpan in tree order wins, and null stays when
	 * there is none.
	 */
	private static String lastFace(View v, String found) {
		if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
			Spanned s = (Spanned) ((TextView) v).getText();
			// Only the span's source string is compared, for example "face_01", not the drawable
			// itself.
			for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class))
				found = span.getSource();
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found = lastFace(((ViewGroup) v).getChildAt(i), found);
		return found;
	}
}
