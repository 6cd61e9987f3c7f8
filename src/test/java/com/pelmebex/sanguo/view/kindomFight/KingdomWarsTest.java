package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.HttpStandIn;

/** The kingdom wars screens as the program opens them, answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class KingdomWarsTest {

	/**
	 * The world map's Chang'an entrance (-4301) opens the panel, which asks for the king (3311) and
	 * shows him; with no general in the default formation, joining (the panel's join button) asks
	 * for a formation first.
	 */
	@Test
	public void kingdomFightPanelShowsTheKingAndJoinAsksForAFormation() throws Exception {
		Activity activity = Stage.startItems();
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
		Stage.waitFor(500);
		Stage.push(10801, "[{\"df\":0,\"fl\":[[-1,-1,-1,-1,-1,-1,-1,-1,-1]]}]");
		Stage.post(MessageFactory.creatMessage(-4301));
		// The panel shows the model on the game's time tick.
		Stage.waitUntil(() -> "曹孟德".equals(Stage.text(R.id.kindomFightPanel_tvKingName)));
		assertEquals("武皇", Stage.text(R.id.kindomFightPanel_tvKingTitle));
		// The button shows in the fight's hours only; its action does not depend on them.
		activity.findViewById(R.id.kindomFightPanel_ivJoin).performClick();
		Stage.waitUntil(() -> Stage.shown("您的阵上没有武将，请先布阵") != null);
		assertNotNull(Stage.shown("布阵"));
	}

	/**
	 * Watching (the panel's watch button, 3303) leaves the panel for the fight, which shows the
	 * kingdoms' score (3316); at noon, out of a battle's last minutes, it asks nothing first.
	 */
	@Test
	public void watchingOpensTheFight() throws Exception {
		Activity activity = Stage.startItems();
		Stage.push(11800, "[{\"ost\": 1767000000, \"lst\": 1767240000}]");
		Stage.post(MessageFactory.creatMessage(-4301));
		Stage.waitUntil(() -> "曹孟德".equals(Stage.text(R.id.kindomFightPanel_tvKingName)));
		// The button shows in the fight's hours only; its action does not depend on them.
		activity.findViewById(R.id.kindomFightPanel_ivWatch).performClick();
		Stage.waitUntil(() -> "3 : 2".equals(Stage.text(R.id.kindomFight_tvScore)));
		assertNull(activity.findViewById(R.id.kindomFightPanel_tvKingName));
	}

	/** At 21:25 of a summer day, after the first battle, the panel names its winner and loser (3311). */
	@Test
	public void panelNamesTheFirstBattlesWinnerAndLoser() throws Exception {
		Stage.startItems();
		Stage.push(11800, "[{\"ost\": 1767000000, \"lst\": 1767101100}]");
		Stage.post(MessageFactory.creatMessage(-4301));
		Stage.waitUntil(() -> "曹孟德".equals(Stage.text(R.id.kindomFightPanel_tvKingName)));
		assertEquals("第一场  已结束  魏国打败了蜀国", Stage.text(R.id.kindomFightPanel_tvFirstDescription));
	}

	/** A siege city on the world map (-653) opens its panel with the city the server describes (2800). */
	@Test
	public void siegePanelShowsTheCity() throws Exception {
		Activity activity = Stage.startItems();
		Stage.post(MessageFactory.creatMessage(-653, Integer.valueOf(1)));
		Stage.waitUntil(() -> {
			TextView name = (TextView) activity.getWindow().getDecorView().findViewById(R.id.seige_city_name);
			return name != null && "汜水关".contentEquals(name.getText());
		});
		TextView occupy = (TextView) activity.getWindow().getDecorView().findViewById(R.id.seige_city_occupy);
		assertTrue(occupy.getText().toString().contains("西凉铁骑"));
	}

	/**
	 * The panel's king history lists the kings the stand-in sends (3306); a page back from the
	 * first page is refused on the spot; its battle report page shows the year's battles (3312).
	 */
	@Test
	public void kingHistoryListsTheKingsAndBattles() throws Exception {
		Activity activity = Stage.startItems();
		Stage.post(MessageFactory.creatMessage(-4301));
		Stage.waitUntil(() -> {
			TextView name = (TextView) activity.getWindow().getDecorView().findViewById(R.id.kindomFightPanel_tvKingName);
			return name != null && "曹孟德".contentEquals(name.getText());
		});
		Stage.click(R.id.kindomFightPanel_ivKingHistory);
		Stage.waitUntil(() -> Stage.shown("皇帝：孙仲谋") != null);

		Stage.click(R.id.kindomFightKingHistory_btnPrevious);
		Stage.waitToast("这已是第一页了");

		// The page's tab: its label's clickable parent.
		android.view.View tab = Stage.shown("战报");
		while (!tab.isClickable())
			tab = (android.view.View) tab.getParent();
		tab.performClick();
		Stage.idle();
		Stage.waitUntil(() -> Stage.shown("魏国在三国争霸战第二场中战胜了吴国") != null);
	}

	/** A battle's duel report that the report server does not have leaves its row's text, rather than ending the game. */
	@Test
	public void aBattleDetailRowWithoutItsReportKeepsItsText() throws Exception {
		Stage.open();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("battleId", "404");
		row.put("multiFightBattleId", "k3001");
		row.put("atkKindomName", "魏");
		row.put("defKindomName", "蜀");
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		rows.add(row);
		View item = new KindomFightBattleDetailAdapter(GameMain.getInstance().getActivity(), rows).getView(0, null, null);
		Stage.waitFor(500);
		assertEquals("", ((TextView) item.findViewById(R.id.kindomFightBattleDetailItem_tvContent)).getText().toString());
	}

	/** A row's duel report is loaded off the main thread: a report server that has not answered yet does not hold the list up. */
	@Test
	public void aBattleDetailRowDoesNotWaitForTheServer() throws Exception {
		Stage.open();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("battleId", "1");
		row.put("multiFightBattleId", "k3001");
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		rows.add(row);
		ServerSocket silent = new ServerSocket(0, 1, HttpStandIn.address());
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\":1,\"state\":1,\"brUrl\":\"http://"
				+ HttpStandIn.address().getHostAddress() + ":" + silent.getLocalPort() + "/br/\"}", ServerData.class);
		// the server hangs up after 5 s (the load has no time-out of its own)
		new Thread(() -> {
			try {
				Thread.sleep(5000);
				silent.close();
			} catch (Exception e) {
			}
		}).start();
		long start = System.currentTimeMillis();
		new KindomFightBattleDetailAdapter(GameMain.getInstance().getActivity(), rows).getView(0, null, null);
		assertTrue(System.currentTimeMillis() - start < 4000);
		Stage.waitFor(5500);
	}
}
