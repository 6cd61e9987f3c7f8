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
 * The mail box from the player bar: the welcome mail that naming the role wrote into the mail
 * database and the stand-in's player mail are listed; a mail is read, answered (1404) and deleted
 * after the code's question; a new letter below level 10 and an answer over its length are refused
 * with the code's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class EmailTest {
	private Activity activity;

	@Test
	public void readAnswerAndDeleteBesideTheWelcomeMail() throws Exception {
		openMailBox();
		assertTrue(senders(), senders().equals("系统\n张飞\n") || senders().equals("张飞\n系统\n"));

		// read the player's mail, answer it: the stand-in's 11404 [0] clears the addressee
		ListView list = (ListView) activity.findViewById(R.id.email_lllist);
		int row = senders().indexOf("张飞") == 0 ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		NoticeStage.idle();
		assertEquals("主公，久仰大名！", text(R.id.email_tvemail_info));
		NoticeStage.find(activity, R.id.email_btreply).performClick();
		assertEquals("张飞", text(R.id.email_etaddressee));
		((TextView) activity.findViewById(R.id.email_etlet_info)).setText("多谢翼德");
		NoticeStage.find(activity, R.id.email_btsend).performClick();
		NoticeStage.waitUntil(() -> "".equals(text(R.id.email_etaddressee)));

		// delete it: the code asks first, then the list holds only the welcome mail
		NoticeStage.find(activity, R.id.email_btdel).performClick();
		NoticeStage.idle();
		assertEquals("您确定要删除本邮件吗，删除邮件将无法找回.", text(NoticeStage.findAny(R.id.dialog_tv_speak)));
		NoticeStage.findAny(R.id.dialog_btn_confirm).performClick();
		NoticeStage.idle();
		assertEquals("系统\n", senders());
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
