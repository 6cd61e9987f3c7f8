package com.pelmebex.sanguo.view.city;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.idle;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.push;
import static com.pelmebex.sanguo.Stage.shownContaining;
import static com.pelmebex.sanguo.Stage.waitFor;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.business.GoodsAdapter;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.HttpStandIn;

/**
 * The counting house's trade, opened as its button opens it (-4100): goods answered by the stand-in
 * game server, the rich list and price trends by the stand-in's report server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class BusinessTest {
	private static Activity openTrade() throws Exception {
		Activity activity = Stage.startCity(65, 61);
		// the model asks for the main castle (1000) when a screen first reads it (the stand-in
		// answers level 1), and the page's own request waits for that answer; then the counting
		// house at 61 again, which the trade needs
		GameModel.getInstance().getModelDataRoot().getMainCastleModelData();
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(15) == 1);
		push(11000, "[{\"tn\":1,\"bl\":[{\"rid\":0,\"lv\":65},{\"rid\":15,\"lv\":61}]}]");
		// the rich list and the price trends come from the server list's report server
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1,\"brUrl\":\"http://www.report.example/br/\"}", ServerData.class);
		post(MessageFactory.creatMessage(-4100));
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket() == 10
				&& shownContaining("燕窝") != null);
		return activity;
	}

	@Test
	public void buyingTheChosenGoods() throws Exception {
		Activity activity = openTrade();
		click(R.id.business_btnBuy);
		waitToast("请选定商品后再进行买入操作");
		ListView goods = activity.findViewById(R.id.business_lvGoods);
		goods.performItemClick(goods.getChildAt(1), 1, 1);
		idle();
		click(R.id.business_btnBuy);
		click(R.id.dialog_btn_confirm);
		waitToast("买入商品成功");
	}

	@Test
	public void theRichList() throws Exception {
		openTrade();
		click(R.id.business_btnTop);
		waitUntil(() -> shownContaining("陶朱公") != null);
	}

	@Test
	public void aGoodsPriceTrendIsDrawn() throws Exception {
		Activity activity = openTrade();
		shownContaining("钻石").performClick();
		// a frame lays the trend's card out before the screen is drawn
		waitFor(100);
		assertNotNull(shownContaining("价格曲线图"));
		View screen = activity.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The trend is asked for off the main thread: a report server that has not answered yet does not hold the tap up. */
	@Test
	public void aPriceTrendTapDoesNotWaitForTheServer() throws Exception {
		openTrade();
		try (ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address())) {
			reportServerAt(silent);
			long start = System.currentTimeMillis();
			shownContaining("钻石").performClick();
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
		waitUntil(() -> shownContaining("价格曲线图") != null);
	}

	/** A report server that cannot be reached leaves the trend's card empty, rather than ending the game. */
	@Test
	public void aPriceTrendWithTheServerDownShowsAnEmptyCard() throws Exception {
		openTrade();
		ServerSocket closed = new ServerSocket(0, 1, HttpStandIn.address());
		closed.close();
		reportServerAt(closed);
		shownContaining("钻石").performClick();
		waitUntil(() -> shownContaining("价格曲线图") != null);
	}

	/** The rich list is asked for off the main thread: a report server that has not answered yet does not hold its page up. */
	@Test
	public void theRichListDoesNotWaitForTheServer() throws Exception {
		openTrade();
		try (ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address())) {
			reportServerAt(silent);
			long start = System.currentTimeMillis();
			click(R.id.business_btnTop);
			idle();
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
		waitFor(500);
		assertNotNull(Stage.shownView(R.id.businessTop_lvTops));
	}

	/** A report server that cannot be reached leaves the rich list empty, rather than ending the game. */
	@Test
	public void theRichListWithTheServerDownStaysEmpty() throws Exception {
		openTrade();
		ServerSocket closed = new ServerSocket(0, 1, HttpStandIn.address());
		closed.close();
		reportServerAt(closed);
		click(R.id.business_btnTop);
		waitFor(500);
		assertNotNull(Stage.shownView(R.id.businessTop_lvTops));
		assertNull(shownContaining("陶朱公"));
	}

	/** An unchanged goods bound to a recycled row drops the arrow that the row showed before. */
	@Test
	public void anUnchangedGoodsShowsNoArrowOnARecycledRow() {
		HashMap<String, String> goods = new HashMap<String, String>();
		for (String key : new String[] { "goodsPrice", "goodsCost", "goodsTrend" }) {
			goods.put(key, "1");
		}
		GoodsAdapter adapter = new GoodsAdapter(Robolectric.buildActivity(Activity.class).setup().get(), Collections.singletonList(goods));
		View row = adapter.getView(0, null, null);
		goods.put("goodsTrend", "0");
		adapter.getView(0, row, null);
		assertNull(row.findViewById(R.id.businessGoods_ivTrend).getBackground());
	}

	/** The server list's report server set to this socket's port. */
	private static void reportServerAt(ServerSocket socket) throws Exception {
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1,\"brUrl\":\"http://"
				+ HttpStandIn.address().getHostAddress() + ":" + socket.getLocalPort() + "/br/\"}", ServerData.class);
	}
}
