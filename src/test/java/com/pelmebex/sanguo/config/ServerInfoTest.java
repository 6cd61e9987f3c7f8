/*
 * Exercises the static ServerInfo fields and the Setting, LoginInfo and UpdateInfo types. URLs are
 * built from ServerInfo.setting, qd_code and connectedServerInfo, Gson parses two shapes of login
 * reply, and Setting.load and UpdateInfo.load fetch JSON over HTTP from a local server. The tests
 * write the shared static fields directly, so each test sets every static field it reads.
 */
package com.pelmebex.sanguo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The setting, login reply and URLs that sign-in, pay and battle reports are built on. */
@RunWith(RobolectricTestRunner.class)
public class ServerInfoTest {

	@Test
	public void payAndReportUrlsComeFromTheSettingChannelAndServer() {
		// Only payUrl is given; both pay URLs append to it after its trailing slash, as channel/
		// plus qd_code and as record/.
		ServerInfo.setting = new Gson().fromJson("{\"payUrl\":\"http://pay.example/\"}", Setting.class);
		ServerInfo.qd_code = "qd7";
		ServerInfo.connectedServerInfo = new Gson().fromJson(
				"{\"id\":3,\"brUrl\":\"http://www.report.example/br/\"}", ServerData.class);

		assertEquals("http://pay.example/channel/qd7", ServerInfo.getPayChannel());
		assertEquals("http://pay.example/record/", ServerInfo.getPayReocrdUrl());
		// A null second argument gives brUrl plus the report id. With "5", the id gets d/5
		// appended.
		assertEquals("http://www.report.example/br/r42", ServerInfo.getBattleReportURL("r42", null));
		assertEquals("http://www.report.example/br/r42d/5", ServerInfo.getBattleReportURL("r42", "5"));
	}

	/** Read the way UnionLoginViewController reads it; UnionCommon sends guest as a string. */
	@Test
	public void loginReplyReadsGuestTimestampAndServerList() {
		// Transient fields are skipped, so only the declared JSON fields are filled from a reply.
		Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.setPrettyPrinting().serializeNulls().create();
		ServerInfo.setting = new Gson().fromJson(
				"{\"serverlist\":[{\"id\":1,\"name\":\"S1\",\"address\":\"s1.game.example\",\"port\":9100,\"state\":1}],"
						+ "\"other\":{\"bsFilt\":true,\"payPoint\":[0,1]}}", Setting.class);

		// The SDK reply carries guest and timestamp as strings, with tabs between its fields, and
		// guest "0" reads as not a guest. The reply has no server list, so the one read below
		// comes from ServerInfo.setting.
		LoginInfo sdk = gson.fromJson("{\t\"result\":0,\t\"msg\":\"\",\t\"openid\":\"acc\",\t\"username\":\"acc\","
				+ "\t\"guest\":\"0\",\t\"key\":\"sig\",\t\"timestamp\":\"123\"}", LoginInfo.class);
		assertFalse(sdk.isGuest());
		assertEquals("123", sdk.getTimeStamp());
		assertEquals("s1.game.example", sdk.getServerList()[0].getAddress());
		assertEquals(9100, sdk.getServerList()[0].getPort());

		// The web reply gives guest as the number 1 and has no timestamp, which reads as null. It
		// brings its own server list.
		LoginInfo web = gson.fromJson("{\"result\":0,\"userid\":1001,\"key\":\"k\",\"guest\":1,"
				+ "\"serverlist\":[{\"id\":2,\"name\":\"S2\"}]}", LoginInfo.class);
		assertTrue(web.isGuest());
		assertNull(web.getTimeStamp());
		assertEquals(1001, web.getUserId());
		assertEquals(2, web.getServerList()[0].getId());

		assertTrue(ServerInfo.setting.other.isBsFilt());
		// getPayPoint returns the entry at an index and 0 past the end of the list, here index 5
		// of a list of two.
		assertEquals(1, ServerInfo.setting.other.getPayPoint(1));
		assertEquals(0, ServerInfo.setting.other.getPayPoint(5));
	}

	/** A null load is what sends the login screen to the backup setting URL. */
	@Test
	public void settingLoadsFromTheServerAndIsNullWhenItFails() throws Exception {
		// Port 0 on the loopback address lets the system pick a free port, which is read back when
		// the base URL is built.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/setting.json", ex -> {
			byte[] body = "{\"payUrl\":\"http://pay.example/\",\"upgradeUrl\":\"u\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.createContext("/broken.json", ex -> {
			byte[] body = "<html>".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			String base = "http://localhost:" + http.getAddress().getPort();
			Setting s = Setting.load(base + "/setting.json");
			assertEquals("http://pay.example/", s.payUrl);
			assertEquals("u", s.upgradeUrl);
			// No context exists for missing.json, so the server answers 404; broken.json answers
			// 200 with a body that is not JSON. Both loads give null instead of throwing.
			assertNull(Setting.load(base + "/missing.json"));
			assertNull(Setting.load(base + "/broken.json"));
			assertNull(UpdateInfo.load(base + "/missing.json"));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			http.stop(0);
		}
	}
}
