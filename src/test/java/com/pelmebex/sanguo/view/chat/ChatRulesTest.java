package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.noticeReceive.NoticeStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat's own refusals, shown as system lines: an empty line, a line over 50 characters, and a
 * world-channel line from a level-1 player without VIP, which is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ChatRulesTest {
	private static final String ROLE = "聊天官";

	private Activity activity;

	@Test
	public void emptyLongAndWorldLinesAreRefusedWithTheCodesMessages() throws Exception {
		activity = NoticeStage.start(ROLE);
		NoticeStage.find(activity, R.id.chat_iv_pack).performClick();
		NoticeStage.idle();

		say("   ");
		assertTrue(lines(), lines().endsWith("【系统】|输入您想说的话\n"));
		say("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		assertTrue(lines(), lines().endsWith("【系统】|发言不能超过50字！\n"));

		// a level-1 player without VIP may not speak in the world channel; nothing is sent
		NoticeStage.find(activity, R.id.chat_input_area).performClick();
		NoticeStage.idle();
		click(NoticeStage.findText(activity.getWindow().getDecorView(), "世界"));
		say("天下英雄");
		assertTrue(lines(), lines().endsWith("【系统】|VIP或31级以上玩家才可在世界发言\n"));
		NoticeStage.run(1500);
		assertFalse(lines(), lines().contains("天下英雄"));
	}

	private void say(String text) {
		((TextView) NoticeStage.find(activity, R.id.chat_etInput)).setText(text);
		NoticeStage.find(activity, R.id.chat_input_submit).performClick();
		NoticeStage.idle();
	}

	private static void click(View v) {
		v.performClick();
		NoticeStage.idle();
	}

	/** The full chat window's lines, one a line: the channel, then the line as it shows ("name：text"). */
	private String lines() {
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.chat_full_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			String[] texts = NoticeStage.texts(list.getChildAt(i)).split("\n");
			// the channel's label, then the whole line (the first text with the speaker and words)
			String area = "", line = "";
			for (String t : texts) {
				if (t.startsWith("【") && area.isEmpty())
					area = t;
				else if (line.isEmpty() && !t.trim().isEmpty())
					line = t.trim();
			}
			sb.append(area).append('|').append(line).append('\n');
		}
		return sb.toString();
	}
}
