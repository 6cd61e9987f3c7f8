package com.pelmebex.sanguo.config;

import java.io.InputStream;

/**
 * One game server of the server list, read with Gson from the setting or login reply.
 * state 0 means full and 3 means under maintenance (see GameMain.connectServer).
 */
public class ServerData {
	/** Turns a whole outgoing socket frame into the bytes that are written. */
	public interface SocketMsgEncoder {
		/**
		 * Returns the same array it was given; nothing is copied.
		 */
		SocketMsgEncoder PLAIN = new SocketMsgEncoder() {
			public byte[] encode(byte[] data) {
				return data;
			}
		};

		byte[] encode(byte[] data);
	}

	/** Wraps the socket's input stream; ClientEndPoint reads every later frame from the result. */
	public interface SocketMsgDecoder {
		/**
		 * Returns the socket's own stream unchanged.
		 */
		SocketMsgDecoder PLAIN = new SocketMsgDecoder() {
			public InputStream decode(InputStream in) {
				return in;
			}
		};

		InputStream decode(InputStream in);
	}

	/**
	 * Filled by Gson from keys named as the fields; id, port and state are 0 when absent.
	 */
	private int id;
	private String name;
	private String address;
	private int port;
	private int state;
	/**
	 * ServerInfo.getBattleReportURL appends the report id directly, so this must end with '/'.
	 */
	private String brUrl;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public int getState() {
		return state;
	}

	/** Base URL of the battle-report files, ending with '/'. */
	public String getBrUrl() {
		return brUrl;
	}

	/** No cipher is used on the socket: frames go out as ClientEndPoint builds them. */
	public SocketMsgEncoder getSocketMsgEncoder() {
		return SocketMsgEncoder.PLAIN;
	}

	public SocketMsgDecoder getSocketMsgDecoder() {
		return SocketMsgDecoder.PLAIN;
	}
}
