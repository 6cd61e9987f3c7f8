package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.message.MessageFactory;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * Chat as the program joins it: a chat line from the server (10300) goes through NoticeReceive
 * and GameMain's sensitive-word filter thread to the chat window (-199).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ChatTest {
	private Activity activity;

	@Before
	public void start() throws Exception {
		HttpStandIn.start();
		GameServer.start();
		activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
		GameMain.getInstance().connectServer("s1.game.example", GameServer.PORT);
		waitFor(() -> GameMain.getInstance().isConnected());
		server(10400, "[{\"pi\":7,\"nn\":\"刘备\",\"lv\":20,\"gs\":200,\"jl\":10,\"kid\":1}]");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-50));
		waitFor(() -> find(activity.getWindow().getDecorView(), R.id.chat_full_list) != null);
	}

	@Test
	public void aServerChatLineShowsWithItsSensitiveWordMasked() throws Exception {
		server(10300, "[5, \"张飞\", \"\", \"fuck 欢迎新主公\"]");
		waitFor(() -> fullText().contains("**** 欢迎新主公"));
		assertTrue(!fullText().contains("fuck"));
	}

	private String fullText() {
		StringBuilder b = new StringBuilder();
		collect(find(activity.getWindow().getDecorView(), R.id.chat_full_list), b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}

	private static void server(int id, String args) throws Exception {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(id, new JSONArray(args)));
		idle(50);
	}

	private static View find(View v, int id) {
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), id);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	interface Check {
		boolean ok() throws Exception;
	}

	private static void waitFor(Check c) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!c.ok()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle(20);
		}
	}

	private static void idle(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
