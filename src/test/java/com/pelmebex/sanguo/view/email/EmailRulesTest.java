package com.pelmebex.sanguo.view.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.noticeReceive.NoticeStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mail box's own refusals: a new letter below level 10, and an answer over 140 characters,
 * which is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class EmailRulesTest {
	private Activity activity;

	@Test
	public void writingNeedsLevelTenAndAnAnswerItsLength() throws Exception {
		openMailBox();
		// a level-1 player may not write a new letter
		NoticeStage.find(activity, R.id.email_btwrite_let).performClick();
		NoticeStage.idle();
		assertEquals("需要10级以上才可以发送邮件", NoticeStage.lastToast());
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.email_lle_right).getVisibility());

		// an answer over 140 characters is not sent: the addressee stays
		ListView list = (ListView) activity.findViewById(R.id.email_lllist);
		int row = senders().indexOf("张飞") == 0 ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		NoticeStage.find(activity, R.id.email_btreply).performClick();
		StringBuilder letter = new StringBuilder();
		for (int i = 0; i < 141; i++)
			letter.append('书');
		((TextView) activity.findViewById(R.id.email_etlet_info)).setText(letter);
		NoticeStage.find(activity, R.id.email_btsend).performClick();
		NoticeStage.idle();
		assertEquals("邮件内容不可超过140字", NoticeStage.lastToast());
		NoticeStage.run(1500);
		assertEquals("张飞", text(R.id.email_etaddressee));
	}

	private void openMailBox() throws Exception {
		activity = NoticeStage.start("邮件官");
		NoticeStage.find(activity, R.id.player_iv_email).performClick();
		NoticeStage.waitUntil(() -> activity.findViewById(R.id.email_lllist) != null
				&& ((ListView) activity.findViewById(R.id.email_lllist)).getAdapter() != null
				&& ((ListView) activity.findViewById(R.id.email_lllist)).getAdapter().getCount() == 2);
	}

	/** The sender of each listed mail, one a line, in the list's order. */
	private String senders() {
		ListView list = (ListView) activity.findViewById(R.id.email_lllist);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = NoticeStage.texts(list.getAdapter().getView(i, null, list));
			sb.append(row.startsWith("张飞") ? "张飞" : row.startsWith("系统") ? "系统" : row).append('\n');
		}
		return sb.toString();
	}

	private String text(int id) {
		return text(activity.findViewById(id));
	}

	private static String text(android.view.View v) {
		return ((TextView) v).getText().toString();
	}
}
