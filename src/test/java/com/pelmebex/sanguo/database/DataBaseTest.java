/*
 * Checks the SQLite stores through EmailDataBase and LoginDataBase, opened on a SanGuoActivity
 * built afresh for each test. The mail test posts message -61 to the main thread, drains the main
 * looper, and then opens the mail file by its per-player name. The login test writes rows straight
 * into the login table and reads them back through AccountView2, whose result depends on the
 * static ServerInfo.connectedServerInfo.
 */
package com.pelmebex.sanguo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.other.account.AccountView2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The local databases: each player's mail in its own file, as the welcome mail is stored at role
 * creation and the mail screens read it; the login table as the account page reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class DataBaseTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SanGuoActivity.class).setup().get();
	}

	@Test
	public void theWelcomeMailIsStoredForItsPlayerOnly() throws Exception {
		// Game info and a player id are set before the message is sent, because the id names the
		// mail file read below.
		GameModel.getInstance().updateModelData("gi", "[]", new JSONObject("{\"ost\": 1700000000, \"lst\": 1700000000}"));
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().playerId = 42;
		Message msg = MessageFactory.creatMessage(-61);
		msg.obj = "欢迎您来到风云天下世界";
		GameMain.getInstance().sendMsgToMainThread(msg);
		// Idling the main looper runs the queued message before the database is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The file name is the player id followed by email.db.
		SQLiteDatabase db = new EmailDataBase(activity, "42email.db", null, 1).getReadableDatabase();
		// the mail screens' list of team 0 and the player bar's "_id = 1" unread check
		Cursor c = db.rawQuery("select * from email where team = 0", null);
		assertTrue(c.moveToNext());
		// The welcome mail is the only row of team 0; it has _id 1 and is still unread, with
		// is_readed 0.
		assertEquals(1, c.getInt(c.getColumnIndex("_id")));
		assertEquals(0, c.getInt(c.getColumnIndex("is_readed")));
		assertEquals("系统", c.getString(c.getColumnIndex("sender_name")));
		assertEquals("欢迎您来到风云天下世界", c.getString(c.getColumnIndex("content")));
		assertFalse(c.moveToNext());
		c.close();
		db.close();

		// Another player's file holds no rows, so the welcome mail is stored only for player 42.
		db = new EmailDataBase(activity, "43email.db", null, 1).getReadableDatabase();
		c = db.rawQuery("select _id from email", null);
		assertEquals(0, c.getCount());
		c.close();
		db.close();
	}

	@Test
	public void theAccountPageReadsTheLatestLoginOfItsServer() {
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\": 1, \"address\": \"s1.game.example\"}", ServerData.class);
		SQLiteDatabase db = new LoginDataBase(activity, "LOGIN.db", null, 1).getWritableDatabase();
		// Two logins share s1.game.example and one is on s2, and each row has a different
		// lastTime.
		db.insert("login", null, login("zhang", "s1.game.example", 100));
		db.insert("login", null, login("li", "s1.game.example", 200));
		db.insert("login", null, login("wang", "s2.game.example", 300));
		db.close();

		// Two rows match the connected address, yet only one comes back. For server 3 no row
		// matches, so the list is empty.
		assertEquals(1, new AccountView2(activity, null).selectPlayerInfo().size());
		ServerInfo.connectedServerInfo = new Gson().fromJson("{\"id\": 3, \"address\": \"s3.game.example\"}", ServerData.class);
		assertEquals(0, new AccountView2(activity, null).selectPlayerInfo().size());
	}

	/**
	 * Builds one login row. passWord and isDemo are fixed, so rows differ only in account, server
	 * and lastTime.
	 */
	private static ContentValues login(String account, String server, long time) {
		ContentValues v = new ContentValues();
		v.put("account", account);
		v.put("passWord", "pw");
		v.put("server", server);
		v.put("lastTime", time);
		v.put("isDemo", 0);
		return v;
	}
}
