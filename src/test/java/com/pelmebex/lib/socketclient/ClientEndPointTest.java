/*
 * Runs ClientEndPoint against a real loopback ServerSocket that acts as the game server, checking
 * the bytes on both sides of the wire. The first test checks the header and JSON body of a
 * request, then sends two replies in one write, the first longer than the read buffer, and expects
 * them as two messages in order. The second test sends half a frame and closes the socket, and
 * expects receive to end with null instead of blocking. The helper frame builds the little-endian
 * frames a server sends, and receive polls ep.receive because it returns null until a whole frame
 * has arrived. Each test sets the static ServerInfo.connectedServerInfo first, because that state
 * is shared across tests.
 */
package com.pelmebex.lib.socketclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame ClientEndPoint writes and reads, through the connected server's encoder and decoder. */
@RunWith(RobolectricTestRunner.class)
public class ClientEndPointTest {

	@Test
	public void requestFrameReachesTheServerAndRepliesComeBackInOrder() throws Exception {
		ServerInfo.connectedServerInfo = new Gson().fromJson(
				"{\"id\":1,\"address\":\"localhost\",\"port\":9100,\"state\":1}", ServerData.class);
		// Port 0 lets the system pick a free port, and binding to loopback keeps the test off the
		// network.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientEndPoint ep = new ClientEndPoint();
			assertTrue(ep.connect("localhost", server.getLocalPort()));
			// Net id 7 is expected back as the int at bytes 4 to 7 of the request header.
			ep.setNetId(7);
			try (Socket peer = server.accept()) {
				assertTrue(ep.send(ProtocolDefine.makeProtocolMsg(12, 1001, "key", "诸葛")));

				DataInputStream in = new DataInputStream(peer.getInputStream());
				byte[] head = new byte[12];
				in.readFully(head);
				// Request header: short total length including the 12 header bytes, short protocol
				// id (12), int net id, int -1, all little-endian.
				ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
				int length = h.getShort();
				assertEquals(12, h.getShort());
				assertEquals(7, h.getInt());
				assertEquals(-1, h.getInt());
				// The length counts the header, so the body is length minus 12 bytes.
				byte[] body = new byte[length - 12];
				in.readFully(body);
				// The message id 1001 comes first in the "msg" array, followed by the arguments,
				// and the Chinese text must arrive as UTF-8.
				assertEquals("{\"msg\":[1001,\"key\",\"诸葛\"]}", new String(body, StandardCharsets.UTF_8));

				// Two replies at once, the first longer than the client's 8192-byte read buffer.
				StringBuilder longText = new StringBuilder();
				for (int i = 0; i < 9000; i++)
					longText.append('x');
				OutputStream out = peer.getOutputStream();
				// This frame is 12 + 9000 + 24 bytes, so the client has to join several reads
				// before it can decode it.
				out.write(frame(112, "{\"msg\":[0,\"" + longText + "\",\"刘备\"]}"));
				out.write(frame(10206, "{\"msg\":[1,2]}"));
				out.flush();

				Message first = receive(ep);
				assertEquals(112, first.what);
				// obj is the decoded "msg" array, so index 1 is the 9000-character text.
				JSONArray ja = (JSONArray) first.obj;
				assertEquals(9000, ja.getString(1).length());
				assertEquals("刘备", ja.getString(2));
				Message second = receive(ep);
				assertEquals(10206, second.what);
				// The second frame, packed in the same write after the long one, must come out
				// whole and after it.
				assertEquals("[1,2]", second.obj.toString());
			}
			ep.disConnect();
		}
	}

	@Test
	public void frameCutShortByTheServersCloseEndsTheRead() throws Exception {
		ServerInfo.connectedServerInfo = new Gson().fromJson(
				"{\"id\":1,\"address\":\"localhost\",\"port\":9100,\"state\":1}", ServerData.class);
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientEndPoint ep = new ClientEndPoint();
			assertTrue(ep.connect("localhost", server.getLocalPort()));
			try (Socket peer = server.accept()) {
				// the header of a 23-byte body and 5 bytes of it, then the server goes away
				byte[] whole = frame(10206, "{\"msg\":[1,2,3,4,5,6,7]}");
				OutputStream out = peer.getOutputStream();
				// 17 bytes are the 12-byte header plus 5 of the 23 body bytes.
				out.write(whole, 0, 17);
				out.flush();
				// Half-closing sends end-of-stream, so the client's read sees the stream end in
				// the middle of the frame.
				peer.shutdownOutput();
				// Gives the partial bytes and the close time to reach the client before it reads.
				Thread.sleep(300);
				ExecutorService receiver = Executors.newSingleThreadExecutor();
				try {
					// Called on another thread so that a receive that blocks fails after 5 seconds
					// instead of hanging the test run.
					assertNull(receiver.submit(ep::receive).get(5, TimeUnit.SECONDS));
				} finally {
					receiver.shutdownNow();
				}
			}
			ep.disConnect();
		}
	}

	@Test
	public void argumentThatJsonCannotHoldGivesNoMessage() {
		// JSON cannot hold NaN, so building the message gives null instead of a frame.
		assertNull(ProtocolDefine.makeProtocolMsg(12, Double.NaN));
	}

	/**
	 * Polls every 5 ms for up to 5 s, because ep.receive returns null while no whole frame has
	 * arrived.
	 */
	private static Message receive(ClientEndPoint ep) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Message msg = ep.receive();
			if (msg != null)
				return msg;
			Thread.sleep(5);
		}
		throw new AssertionError("no frame arrived");
	}

	/**
	 * Builds a server-to-client frame: short total length, short id, int 0, int 1001, then the
	 * UTF-8 body.
	 */
	private static byte[] frame(int id, String json) {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ByteBuffer b = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		// The short length wraps above 32767 bytes, so frames built here must stay below that
		// size.
		b.putShort((short) (12 + body.length)).putShort((short) id).putInt(0).putInt(1001).put(body);
		return b.array();
	}
}
