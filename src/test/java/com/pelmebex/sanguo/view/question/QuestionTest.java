package com.pelmebex.sanguo.view.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.HttpStandIn;
import standin.NoticeHttp;

/**
 * The question desk as the mail box's customer service tab opens it (-2300): a question asked
 * (question/post), then read with the desk's answer on the answers tab (question/list) and rated
 * (question/score).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class QuestionTest {
	private static final String QUESTION = "城池为何无法升级？";

	private Activity activity;

	/** The desk's stand-in keeps a day's questions for the JVM's life; each test asks its own. */
	@Before
	public void emptyDesk() {
		NoticeHttp.questions.clear();
	}

	@Test
	public void questionIsAskedAnsweredAndRated() throws Exception {
		activity = Stage.startNamed("提问官");
		openDesk(activity);
		TextView input = (TextView) Stage.find(activity, R.id.curstomer_etQuestionInfo);
		input.setText(QUESTION);
		Stage.find(activity, R.id.curstomer_rbSuggest).performClick();
		answered(R.id.curstomer_btSubmit);
		assertEquals("提交成功", Stage.lastToast());
		assertEquals("", input.getText().toString());

		Stage.clickText(decor(), "客服回复");
		Stage.waitUntil(() -> activity.findViewById(R.id.curstomer_lvQuestionList) != null
				&& ((android.view.ViewGroup) activity.findViewById(R.id.curstomer_lvQuestionList)).getChildCount() > 0);
		assertEquals("【已回复】\n" + QUESTION + "\n", Stage.texts(((android.view.ViewGroup) activity.findViewById(R.id.curstomer_lvQuestionList)).getChildAt(0)));
		assertEquals("[建议]：" + QUESTION, text(R.id.curstomer_tvSQuestionInfo));
		assertEquals("[客服MM]：您好，问题已收到，我们会尽快处理。", text(R.id.curstomer_tvReply));
		assertEquals("【请对本条客服回复进行评分】", text(R.id.player_tvEvaluateTip));

		Stage.find(activity, R.id.iv_choice4).performClick();
		answered(R.id.btn_commit);
		assertEquals("提交成功，感谢您的关注", Stage.lastToast());
		assertEquals("您的评分：4分", text(R.id.player_tvEvaluateScore));
		assertTrue(activity.findViewById(R.id.player_tvEvaluateScore).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.player_llEvaluate).getVisibility());
	}

	/**
	 * The refusals: an empty question and one over 140 characters are not sent (the client's checks),
	 * and the eleventh of a day is refused (the service's answer 3).
	 */
	@Test
	public void emptyLongAndEleventhQuestionsAreRefused() throws Exception {
		activity = Stage.startNamed("提问官");
		openDesk(activity);

		ask(" \n ");
		assertEquals("内容不能为空！", Stage.lastToast());
		StringBuilder longer = new StringBuilder();
		for (int i = 0; i < 141; i++)
			longer.append('问');
		ask(longer.toString());
		assertEquals("字数超限,不能超过140个字！", Stage.lastToast());

		for (int i = 1; i <= 10; i++) {
			ask("第" + i + "问");
			assertEquals("提交成功", Stage.lastToast());
		}
		ask("第11问");
		assertEquals("每天最多只能提交10次问题！", Stage.lastToast());
		assertEquals("第11问", ((TextView) activity.findViewById(R.id.curstomer_etQuestionInfo)).getText().toString());
	}

	/** A question sent while the desk's server has not answered yet does not hold the screen up. */
	@Test
	public void aQuestionDoesNotWaitForTheServer() throws Exception {
		activity = Stage.startNamed("提问官");
		openDesk(activity);
		String url = ServerInfo.setting.customUrl;
		try (ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address())) {
			ServerInfo.setting.customUrl = "http://" + HttpStandIn.address().getHostAddress() + ":" + silent.getLocalPort() + "/custom/";
			((TextView) Stage.find(activity, R.id.curstomer_etQuestionInfo)).setText(QUESTION);
			long start = System.currentTimeMillis();
			Stage.find(activity, R.id.curstomer_btSubmit).performClick();
			assertTrue(System.currentTimeMillis() - start < 4000);
		} finally {
			ServerInfo.setting.customUrl = url;
		}
		Stage.waitToast("提交失败,请检查网络连接！");
	}

	/** The answers tab opened while the desk's server has not answered yet does not hold the screen up. */
	@Test
	public void theAnswersDoNotWaitForTheServer() throws Exception {
		activity = Stage.startNamed("提问官");
		openDesk(activity);
		String url = ServerInfo.setting.customUrl;
		try (ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address())) {
			ServerInfo.setting.customUrl = "http://" + HttpStandIn.address().getHostAddress() + ":" + silent.getLocalPort() + "/custom/";
			long start = System.currentTimeMillis();
			Stage.clickText(decor(), "客服回复");
			Stage.idle();
			assertTrue(System.currentTimeMillis() - start < 4000);
		} finally {
			ServerInfo.setting.customUrl = url;
		}
		Stage.waitToast("网络连接错误");
	}

	private void ask(String question) throws Exception {
		((TextView) Stage.find(activity, R.id.curstomer_etQuestionInfo)).setText(question);
		answered(R.id.curstomer_btSubmit);
	}

	/** Clicks the button, then waits (the main looper running) until the toast that answers it shows. */
	private void answered(int button) throws Exception {
		Field f = ToastMgr.class.getDeclaredField("_tv");
		f.setAccessible(true);
		Object before = f.get(null);
		Stage.find(activity, button).performClick();
		Stage.waitUntil(() -> {
			try {
				return f.get(null) != before;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** The mail box from the player bar, then its customer service tab. */
	static void openDesk(Activity activity) throws InterruptedException {
		Stage.find(activity, R.id.player_iv_email).performClick();
		Stage.waitUntil(() -> Stage.findText(activity.getWindow().getDecorView(), "客服") != null);
		Stage.clickText(activity.getWindow().getDecorView(), "客服");
		Stage.waitUntil(() -> Stage.findAny(R.id.curstomer_btSubmit) != null);
	}

	private View decor() {
		return activity.getWindow().getDecorView();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}
}
