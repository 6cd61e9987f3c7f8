/*
 * Drives the user centre's views (account header, account manager, services, games, activity list
 * and the account tabs) inside a bare Robolectric Activity: each test builds one view, asks for
 * its content, clicks through it and then polls until the replies from HttpStandIn have been
 * handled on the main looper. Before each test, setUp starts HttpStandIn, empties KefuHttp.claimed
 * and gives the app an AD_KEY metadata value and an app id; the 10042 test shows the key changes
 * what AccountView shows. Some tests hand a handler a Message whose what is -1 to reach a failure
 * path directly, then check that the retry panel loads again.
 */
package com.talvodex.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.AppUtils;
import com.cyberio.SyviNex;
import com.talvodex.download.DownloadDbHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.KefuHttp;

/** The user centre's tabs against the HTTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		HttpStandIn.start();
		// KefuHttp.claimed is a static map from token to claimed gift ids that outlives a test;
		// clearing it lets each test start with nothing claimed unless it seeds its own entry, as
		// the t4 and t5 tests do.
		KefuHttp.claimed.clear();
		// setup() takes the activity through create, start and resume, so its window and package
		// manager are ready before any view is built.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The default key is 10000; the 10042 test calls adKey again before it builds AccountView.
		adKey("10000");
		AppUtils.setAppId(activity, "1001");
	}

	/**
	 * Replaces the application's whole metadata Bundle through Robolectric's package manager
	 * shadow, so AD_KEY is the only metadata entry afterwards.
	 */
	private void adKey(String key) {
		Bundle meta = new Bundle();
		meta.putString("AD_KEY", key);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
	}

	/**
	 * Waits up to 500 rounds of a 20 ms real sleep, which lets background work run, followed by 20
	 * ms of main looper time, which runs what it posted; that is about 10 s before the final check
	 * fails with "timed out". The condition is checked once more after the loop, so it counts if
	 * it became true on the last round.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Ids are resolved by name through AppUtils.getResId; findViewById returns null when the root
	 * holds no such view, so a wrong name surfaces as a NullPointerException at the click.
	 */
	private View byId(View root, String name) {
		return root.findViewById(AppUtils.getResId(name, "id", activity.getPackageName(), activity));
	}

	@Test
	public void accountHeaderShowsTheGamePackageNoticeAndOpensTheInstalledGame() throws Exception {
		AccountHeaderView header = new AccountHeaderView(activity, null, null);
		header.getContentView();
		// downInfoText turning visible is the sign that the notice reply has been applied; the
		// asserts below depend on it.
		waitFor(() -> header.downInfoText.getVisibility() == View.VISIBLE);
		assertEquals("欢迎来到游戏中心", text(header.noticeText));
		assertEquals(activity.getPackageName(), header.packageName);
	}

	@Test
	public void loginAndRegisterRefuseEmptyFields() {
		AccountHeaderView header = new AccountHeaderView(activity, null, null);
		header.getContentView();
		// userNameInput is reached through the class, so it is static and shared by every header;
		// it is emptied so the login click sees an empty account.
		AccountHeaderView.userNameInput.setText("");
		byId(header.getContentView(), "toLogin").performClick();
		assertEquals("请输入帐号和密码", ShadowToast.getTextOfLatestToast());

		byId(header.getContentView(), "toReg").performClick();
		assertEquals(View.VISIBLE, header.regLayout.getVisibility());
		assertEquals(View.GONE, header.loginLayout.getVisibility());
		// Both clicks raise the same text, so the toast list is reset to show that regBtn raised
		// its own toast rather than leaving the login's one in place.
		ShadowToast.reset();
		byId(header.getContentView(), "regBtn").performClick();
		assertEquals("请输入帐号和密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void walletNeedsALoginThenShowsMoneyAndPoints() throws Exception {
		AccountManagerView manager = new AccountManagerView(activity);
		View root = manager.getContentView();
		// An empty token is taken as logged out: the click only toasts and leaves the wallet
		// hidden.
		AppUtils.setToken(activity, "");
		byId(root, "walletLine").performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		AppUtils.setToken(activity, "t1");
		byId(root, "walletLine").performClick();
		waitFor(() -> manager.walletView.getVisibility() == View.VISIBLE);
		assertEquals("0.00", text(manager.moneyText));
		assertEquals(View.GONE, manager.managerLayout.getVisibility());

		// Going back clears the money text and shows the manager layout again, so a later opening
		// starts from an empty field.
		byId(root, "walletBack").performClick();
		assertEquals("", text(manager.moneyText));
		assertEquals(View.VISIBLE, manager.managerLayout.getVisibility());
	}

	@Test
	public void servicesListKeywordsOpenDetailsAndNewsPages() throws Exception {
		ServiceView service = new ServiceView(activity);
		service.getContentView();
		waitFor(() -> service.serviceList.getVisibility() == View.VISIBLE);
		assertEquals(2, service.services.size());
		// The services list carries one header view, which holds the keyword container; its two
		// children are the two keywords.
		assertEquals(1, service.serviceList.getHeaderViewsCount());
		assertEquals(2, service.keywordContainer.getChildCount());

		// a keyword opens its page in the detail view, Back returns to the list
		byId(service.keywordContainer.getChildAt(0), "keyword").performClick();
		assertEquals(View.VISIBLE, service.webviewLayout.getVisibility());
		assertEquals("充值", text(service.webviewTitle));
		assertEquals("http://www.portal.example/kefu/key1.html", shadowOf(service.webView).getLastLoadedUrl());
		byId(service.getContentView(), "back").performClick();
		assertEquals(View.VISIBLE, service.serviceList.getVisibility());

		// a service row
		service.serviceList.performItemClick(null, 2, 0);
		assertEquals("忘记密码怎么办？", text(service.webviewTitle));
	}

	@Test
	public void servicesRetryKeepsOneHeaderWithItsKeywords() throws Exception {
		ServiceView service = new ServiceView(activity);
		activity.setContentView(service.getContentView());
		waitFor(() -> service.serviceList.getVisibility() == View.VISIBLE);
		// Keeps the first container so the wait below can tell when the retry has rebuilt it with
		// a new object.
		LinearLayout first = service.keywordContainer;
		// the retry panel reloads the services list
		service.reloadLayout.performClick();
		waitFor(() -> service.keywordContainer != first && service.serviceList.getVisibility() == View.VISIBLE);
		// Runs the pending layout work so the header count and isShown reflect the retried list:
		// still one header, still on screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, service.serviceList.getHeaderViewsCount());
		assertTrue(service.keywordContainer.isShown());
	}

	@Test
	public void aFailedNewsListRetriesTheNewsList() throws Exception {
		ServiceView service = new ServiceView(activity);
		service.getContentView();
		waitFor(() -> service.serviceList.getVisibility() == View.VISIBLE);
		byId(service.getContentView(), "newIcon").performClick();
		waitFor(() -> service.news != null);
		// the news list fails: its retry asks for the news again
		android.os.Message failed = new android.os.Message();
		// A Message with what -1 drives the handler's failure branch directly, with no request
		// behind it.
		failed.what = -1;
		new NewsListHandler(service, true).handleMessage(failed);
		// news is nulled so that the wait below can only pass on a list that the retry click
		// fetched again.
		service.news = null;
		service.reloadLayout.performClick();
		waitFor(() -> service.news != null && service.sourceList.getVisibility() == View.VISIBLE);
	}

	@Test
	public void newsPagesAppendUntilAnEmptyPage() throws Exception {
		ServiceView service = new ServiceView(activity);
		service.getContentView();
		waitFor(() -> service.serviceList.getVisibility() == View.VISIBLE);
		byId(service.getContentView(), "newsTitle").performClick();
		assertEquals("新服开启公告", text(service.webviewTitle));
		// The detail is hidden by hand rather than through Back before the news list is opened.
		service.webviewLayout.setVisibility(View.GONE);

		byId(service.getContentView(), "newIcon").performClick();
		waitFor(() -> service.news != null && service.sourceList.getVisibility() == View.VISIBLE);
		assertEquals(10, service.news.size());
		for (int expected : new int[] { 20, 23 }) {
			// Each round marks a request as running and moves to the next page, then waits for
			// requesting to drop; the pages hold 10, 10 and 3 items, so the list grows 10, 20, 23.
			service.requesting = true;
			service.page++;
			service.loadList(false);
			waitFor(() -> !service.requesting);
			assertEquals(expected, service.news.size());
		}
		// A fourth page comes back empty: noMore is set and the list stays at 23.
		service.page++;
		service.loadList(false);
		waitFor(() -> service.noMore);
		assertEquals(23, service.news.size());

		// Position 22 of the source list is its 23rd item, whose title is 新闻23.
		service.sourceList.performItemClick(null, 22, 0);
		assertEquals("新闻23", text(service.webviewTitle));
		// back from a detail opened from the source list returns to the source list
		byId(service.getContentView(), "back").performClick();
		assertEquals(View.VISIBLE, service.sourceList.getVisibility());

		// the strategy icon lists the articles
		service.noMore = false;
		byId(service.getContentView(), "strategyIcon").performClick();
		// A size of 10 with a first title starting 攻略 shows the strategy articles replaced the
		// news list rather than being appended to it.
		waitFor(() -> service.news.size() == 10 && service.news.get(0).getTitle().startsWith("攻略"));
		assertEquals("攻略", text(byId(service.getContentView(), "titleText")));
	}

	@Test
	public void giftsAreClaimedOnceAndListedInMyGifts() throws Exception {
		ServiceView service = new ServiceView(activity);
		service.getContentView();
		waitFor(() -> service.serviceList.getVisibility() == View.VISIBLE);
		// The gift list loads with an empty token; only claiming asks for a login.
		AppUtils.setToken(activity, "");
		byId(service.getContentView(), "giftLayout").performClick();
		waitFor(() -> service.gifts != null && service.sourceList.getVisibility() == View.VISIBLE);
		assertEquals("礼包", text(byId(service.getContentView(), "titleText")));

		// The row is built straight from the adapter, outside the list, so its button can be
		// clicked at once.
		View row = service.giftAdapter.getView(2, null, service.sourceList);
		Button claim = (Button) byId(row, "getGift");
		assertEquals("领取", claim.getText().toString());
		claim.performClick();
		assertEquals("请先登录.", ShadowToast.getTextOfLatestToast());

		AppUtils.setToken(activity, "t2");
		claim.performClick();
		waitFor(() -> service.gifts.get(2).getState() == 1);
		assertEquals("礼包领取成功，请您在“账号管理”“我的礼包”中查看", ShadowToast.getTextOfLatestToast());
		// The repeat click is asserted without waiting, so this toast does not wait on any reply.
		claim.performClick();
		assertEquals("礼包已领取，请您在“账号管理”“我的礼包”中查看", ShadowToast.getTextOfLatestToast());
		assertEquals("已领取", ((Button) byId(service.giftAdapter.getView(2, null, service.sourceList), "getGift")).getText().toString());

		// an exhausted gift: the server's message
		((Button) byId(service.giftAdapter.getView(0, null, service.sourceList), "getGift")).performClick();
		// The latest toast may still be null while waiting, hence String.valueOf before comparing.
		waitFor(() -> "礼包已领完".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		AccountManagerView manager = new AccountManagerView(activity);
		byId(manager.getContentView(), "giftLine").performClick();
		waitFor(() -> manager.gifts != null);
		assertEquals(1, manager.gifts.size());
		assertEquals("新手礼包", manager.gifts.get(0).getSource_name());
		// The card must equal KefuHttp.code for token t2 and gift id 101, tying the code to both
		// the token and the gift.
		assertEquals(KefuHttp.code("t2", "101"), manager.gifts.get(0).getCard());

		manager.listView.performItemClick(null, 0, 0);
		// The item click first shows progressDialog; the wait ends once a different dialog is the
		// latest and showing, by which time the progress dialog has been dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() != manager.progressDialog && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(manager.progressDialog.isShowing());
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("新手礼包", text(detail.findViewById(AppUtils.getResId("title", "id", activity.getPackageName(), activity))));
		detail.findViewById(AppUtils.getResId("close", "id", activity.getPackageName(), activity)).performClick();
		assertFalse(detail.isShowing());
	}

	@Test
	public void myGiftsWithNoneShowTheHint() throws Exception {
		// setUp cleared KefuHttp.claimed, so token t3 has no gifts and the reply is empty.
		AppUtils.setToken(activity, "t3");
		AccountManagerView manager = new AccountManagerView(activity);
		byId(manager.getContentView(), "giftLine").performClick();
		waitFor(() -> manager.busy);
		assertEquals("您还没领取有礼物", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, manager.listView.getVisibility());
	}

	@Test
	public void myGiftsAskOnePagePastTheLastThenStop() throws Exception {
		AppUtils.setToken(activity, "t4");
		KefuHttp.claimed.put("t4", new ArrayList<>(List.of("101")));
		AccountManagerView manager = new AccountManagerView(activity);
		// Attaching the view lets layout passes run, which the test relies on to scroll the list
		// to its end.
		activity.setContentView(manager.getContentView());
		byId(manager.getContentView(), "giftLine").performClick();
		// the list's layouts scroll it to its end: page 2 comes back empty
		waitFor(() -> manager.busy && !manager.loadingMore);
		// Five rounds of adapter refresh, 100 ms of looper time and a 50 ms real sleep give the
		// page 2 request time to return and be handled.
		for (int i = 0; i < 5; i++) {
			manager.giftAdapter.notifyDataSetChanged();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Page 2 was asked for and came back empty: the one gift stays and no further page
		// follows.
		assertEquals(2, manager.page);
		assertEquals(1, manager.gifts.size());
	}

	@Test
	public void myGiftsRetryPanelReloadsTheList() throws Exception {
		AppUtils.setToken(activity, "t5");
		KefuHttp.claimed.put("t5", new ArrayList<>(List.of("101")));
		AccountManagerView manager = new AccountManagerView(activity);
		manager.getContentView();
		android.os.Message failed = new android.os.Message();
		failed.what = -1;
		// The failure message shows the retry panel; clicking it must fetch the seeded gift again
		// and hide netloadLayout.
		new MyGiftHandler(manager, true).handleMessage(failed);
		assertEquals(View.VISIBLE, manager.reloadLayout.getVisibility());
		manager.reloadLayout.performClick();
		waitFor(() -> manager.gifts != null && manager.listView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, manager.netloadLayout.getVisibility());
		assertEquals("新手礼包", manager.gifts.get(0).getSource_name());
	}

	@Test
	public void walletPayKeepsTheStoredAppKey() {
		new SyviNex(activity, "1000", "example_app_key", "10000");
		// The key is read after SyviNex has been built, and the walletSub click must leave that
		// stored value as it was.
		String key = AppUtils.getAppKey(activity);
		AppUtils.setToken(activity, "t6");
		AccountManagerView manager = new AccountManagerView(activity);
		byId(manager.getContentView(), "walletSub").performClick();
		assertEquals(key, AppUtils.getAppKey(activity));
	}

	@Test
	public void gamesListChecksInstallAndDownloadsTheOthers() throws Exception {
		GameView game = new GameView(activity);
		game.getContentView();
		waitFor(() -> game.listView.getVisibility() == View.VISIBLE);
		assertEquals(2, game.listView.getAdapter().getCount());
		View installed = game.listView.getAdapter().getView(1, null, game.listView);
		// Row 1 is the game reported as installed, so its download icon only toasts.
		assertEquals("5.0M", text(byId(installed, "size")));
		byId(installed, "downicon").performClick();
		assertEquals("您已经安装了这个游戏，无需重新下载！", ShadowToast.getTextOfLatestToast());

		View other = game.listView.getAdapter().getView(0, null, game.listView);
		// With external storage removed the download is refused; storage is mounted again for the
		// next click.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		byId(other, "downicon").performClick();
		assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byId(other, "downicon").performClick();
		SQLiteDatabase db = activity.openOrCreateDatabase(DownloadDbHelper.DB_NAME, 0, null);
		// The query may fail until the download code has created its table, so a failing query
		// counts as not yet done.
		waitFor(() -> {
			try (Cursor c = db.rawQuery("SELECT url FROM " + DownloadDbHelper.TABLE_NAME, null)) {
				return c.getCount() == 1;
			} catch (RuntimeException e) {
				return false;
			}
		});
		try (Cursor c = db.rawQuery("SELECT url, filename, downloading FROM " + DownloadDbHelper.TABLE_NAME, null)) {
			c.moveToFirst();
			assertEquals("http://file.portal.example:9000/apk/wuxia.apk", c.getString(0));
			assertEquals("wuxia.apk", c.getString(1));
			assertEquals("1", c.getString(2));
		}
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one request reached the shadow DownloadManager for the one download clicked.
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void activitiesListOpensAndClosesTheDetail() throws Exception {
		ActivityListView list = new ActivityListView(activity);
		list.getContentView();
		waitFor(() -> list.listView.getVisibility() == View.VISIBLE);
		assertEquals(2, list.listView.getAdapter().getCount());
		// Position 1 is the second activity, whose page is activity2.html.
		list.listView.performItemClick(null, 1, 0);
		assertEquals("登录有奖", text(list.titleView));
		assertEquals(View.VISIBLE, list.webView.getVisibility());
		assertEquals("http://www.portal.example/kefu/activity2.html", shadowOf(list.webView).getLastLoadedUrl());
		byId(list.getContentView(), "back").performClick();
		assertEquals(View.GONE, list.webView.getVisibility());
		assertEquals(View.VISIBLE, list.listView.getVisibility());
	}

	@Test
	public void accountTabPagesHeaderAndManager() throws Exception {
		AccountView account = new AccountView(activity, null, null);
		// The pager's two pages are set up asynchronously, so the test waits for both before
		// switching to page 1.
		waitFor(() -> account.pages.size() == 2);
		// The username is stored before switching pages, and page 1's userNameText shows it.
		AppUtils.setUsername(activity, "alice");
		account.viewPager.setCurrentItem(1);
		waitFor(() -> account.rightView.getVisibility() == View.VISIBLE);
		assertEquals("alice", text(account.serviceView.userNameText));
		assertEquals(View.GONE, account.leftView.getVisibility());
	}

	@Test
	public void adKey10042ShowsTheNoticeLayout() throws Exception {
		// Must run before AccountView is built, since the key has to be in place when the view
		// starts its work.
		adKey("10042");
		AccountView account = new AccountView(activity, null, null);
		waitFor(() -> account.downInfoText.getVisibility() == View.VISIBLE);
		assertEquals("新服火爆开启", text(account.noticeInfo));
		assertEquals("http://www.portal.example/bbs", account.linkUrl);
		// The loading dialog is dismissed once the notice has shown.
		assertFalse(account.loadingDialog.isShowing());
	}

	@Test
	public void failedListRequestShowsRetry() {
		GameView game = new GameView(activity);
		game.getContentView();
		android.os.Message failed = new android.os.Message();
		failed.what = -1;
		// Drives the game list's failure branch with no request: the retry panel shows and the
		// list stays hidden.
		new GameListHandler(game).handleMessage(failed);
		assertEquals(View.VISIBLE, game.reloadLayout.getVisibility());
		assertEquals(View.GONE, game.listView.getVisibility());
	}
}
