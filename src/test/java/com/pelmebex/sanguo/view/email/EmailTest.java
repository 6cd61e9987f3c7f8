package com.pelmebex.sanguo.view.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;

import org.junit.Before;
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

	/** A new role in the main scene, its mail box opened from the player bar with the two mails listed. */
	@Before
	public void setUp() throws Exception {
		activity = Stage.startNamed("邮件官");
		Stage.find(activity, R.id.player_iv_email).performClick();
		Stage.waitUntil(() -> activity.findViewById(R.id.email_lllist) != null
				&& ((ListView) activity.findViewById(R.id.email_lllist)).getAdapter() != null
				&& ((ListView) activity.findViewById(R.id.email_lllist)).getAdapter().getCount() == 2);
	}

	@Test
	public void readAnswerAndDeleteBesideTheWelcomeMail() throws Exception {
		// The two mails may be listed in either order, so both orders pass.
		assertTrue(senders(), senders().equals("系统\n张飞\n") || senders().equals("张飞\n系统\n"));

		// read the player's mail, answer it: the stand-in's 11404 [0] clears the addressee
		answerPlayersMail();
		((TextView) activity.findViewById(R.id.email_etlet_info)).setText("多谢翼德");
		Stage.find(activity, R.id.email_btsend).performClick();
		// The addressee is cleared once the answer is sent.
		Stage.waitUntil(() -> "".equals(Stage.text(R.id.email_etaddressee)));

		// delete it: the code asks first, then the list holds only the welcome mail
		Stage.find(activity, R.id.email_btdel).performClick();
		Stage.idle();
		assertEquals("您确定要删除本邮件吗，删除邮件将无法找回.", ((TextView) Stage.findAny(R.id.dialog_tv_speak)).getText().toString());
		Stage.findAny(R.id.dialog_btn_confirm).performClick();
		Stage.idle();
		assertEquals("系统\n", senders());
	}

	/** The mail box's own refusals: a new letter below level 10, and an answer over 140 characters, which is not sent. */
	@Test
	public void writingNeedsLevelTenAndAnAnswerItsLength() throws Exception {
		// a level-1 player may not write a new letter
		Stage.find(activity, R.id.email_btwrite_let).performClick();
		Stage.idle();
		assertEquals("需要10级以上才可以发送邮件", Stage.lastToast());
		// The writing pane stays hidden.
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.email_lle_right).getVisibility());

		// an answer over 140 characters is not sent: the addressee stays
		answerPlayersMail();
		StringBuilder letter = new StringBuilder();
		// 141 characters, one over the 140 limit.
		for (int i = 0; i < 141; i++)
			letter.append('书');
		((TextView) activity.findViewById(R.id.email_etlet_info)).setText(letter);
		Stage.find(activity, R.id.email_btsend).performClick();
		Stage.idle();
		assertEquals("邮件内容不可超过140字", Stage.lastToast());
		// Waits out the time a sent answer would take to clear the addressee. The kept name then
		// shows that nothing was sent.
		Stage.waitFor(1500);
		assertEquals("张飞", Stage.text(R.id.email_etaddressee));
	}

	/** Reads the player's mail (张飞's) and opens its answer, addressed to him. */
	private void answerPlayersMail() {
		ListView list = (ListView) activity.findViewById(R.id.email_lllist);
		// The row of 张飞's mail: 0 when it is first in senders(), else 1. Only two mails are
		// listed.
		int row = senders().indexOf("张飞") == 0 ? 0 : 1;
		// The row is built with getView for the click, so the list need not have laid out its
		// rows.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Stage.idle();
		assertEquals("主公，久仰大名！", Stage.text(R.id.email_tvemail_info));
		Stage.find(activity, R.id.email_btreply).performClick();
		assertEquals("张飞", Stage.text(R.id.email_etaddressee));
	}

	/** The sender of each listed mail, one a line, in the list's order. */
	private String senders() {
		ListView list = (ListView) activity.findViewById(R.id.email_lllist);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = Stage.texts(list.getAdapter().getView(i, null, list));
			// Each row is cut down to its sender so order checks do not depend on the rest of its
			// text. Any other row keeps its full text.
			sb.append(row.startsWith("张飞") ? "张飞" : row.startsWith("系统") ? "系统" : row).append('\n');
		}
		return sb.toString();
	}

}
