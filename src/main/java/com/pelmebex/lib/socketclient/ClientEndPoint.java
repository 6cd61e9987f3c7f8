/*
 * Holds one TCP connection to the game server and frames messages in both directions.
 * send(Message) writes a 12-byte little-endian header (total length, message id, net id, player
 * id) before the UTF-8 JSON body, and send(byte[]) passes the frame through the connected server's
 * encoder. receive decodes the input stream, reads one frame, parses its body as JSON and returns
 * a Message holding the "msg" array. connect must succeed before send or receive do anything, and
 * disConnect resets the ids and closes the streams.
 */
package com.pelmebex.lib.socketclient;

import android.os.Message;

import com.pelmebex.sanguo.config.ServerInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONObject;

public class ClientEndPoint {
	private static final String PROTOCOL_STR = "msg";
	private static final String ENCODING_STR = "utf-8";
	
	private Socket _socket = null;
	private OutputStream _outputStream = null;
	private ByteArrayOutputStream _bytesOutputStream = null;
	private InputStream _inputStream = null;

	/**
	 * Scratch space for the body; it is filled one byte at a time in chunks of up to 8192 bytes.
	 */
	private byte[] _msgBuffer = new byte[8192];
	/**
	 * The header-plus-body length of the frame being read, or -1 before a header is read; receive
	 * uses it to decide whether to start a new frame.
	 */
	private int _messageLength = -1;
	/**
	 * Collects the body across chunks and is reset after every message or failure.
	 */
	private ByteArrayOutputStream _baos = new ByteArrayOutputStream();
	private int _playerId = -1;
	private int _netId = -1;
	private boolean _isConnected = false;

	private ISocketListener _socketListener = null;

	public void setSocketListener(ISocketListener listener) {
		this._socketListener = listener;
	}

	public boolean isConnected() {
		return this._isConnected;
	}

	public int getPlayerId() {
		return this._playerId;
	}

	public void setNetId(int netId) {
		this._netId = netId;
	}

	public void disConnect() {
		this._messageLength = -1;
		this._playerId = -1;
		this._netId = -1;
		this._isConnected = false;
		try {
			if (this._inputStream != null)
				this._inputStream.close();
			if (this._outputStream != null)
				this._outputStream.close();
			if (this._socket != null)
				this._socket.close();

			this._inputStream = null;
			this._outputStream = null;
			this._socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success onSocketConnected runs on the calling thread; on failure onSocketConnectExeption
	 * is called, opened streams are closed, and false is returned.
	 */
	public boolean connect(String host, int port) {
		boolean ret = true;
		try {
			this._socket = new Socket(host, port);
			this._inputStream = this._socket.getInputStream();
			this._outputStream = this._socket.getOutputStream();
			// One buffer is reused by every send(Message) call to build the frame.
			this._bytesOutputStream = new ByteArrayOutputStream();
			this._isConnected = true;
			if (this._socketListener != null)
				this._socketListener.onSocketConnected();
		} catch (Exception e) {
			e.printStackTrace();
			this._isConnected = false;
			if (this._socketListener != null) {
				this._socketListener.onSocketConnectExeption(e);
			}
			try {
				if (this._inputStream != null)
					this._inputStream.close();
				if (this._outputStream != null)
					this._outputStream.close();
				if (this._socket != null)
					this._socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			ret = false;
		}
		return ret;
	}

	public boolean send(Message msg) {
		boolean flag = true;
		if (this._outputStream == null)
			flag = false;
		else
			try {
				this._bytesOutputStream.reset();
				byte[] byteMsg = ((String) msg.obj)
						.getBytes(ENCODING_STR);
				// The length counts the 12 header bytes (2 length, 2 id, 4 net id, 4 player id),
				// so a 30-byte body gives 42.
				int length = byteMsg.length + 12;
				writeSmallEndianShort(this._bytesOutputStream, (short) length);
				writeSmallEndianShort(this._bytesOutputStream,
						(short) msg.what);
				writeSmallEndianInt(this._bytesOutputStream, this._netId);
				writeSmallEndianInt(this._bytesOutputStream, this._playerId);
				this._bytesOutputStream.write(byteMsg);
				this._bytesOutputStream.flush();
				send(this._bytesOutputStream.toByteArray());
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
				if (this._socketListener != null)
					this._socketListener.onSocketExeption(e);
			}
		return flag;

	}

	public boolean send(byte[] data) {
		boolean flag = false;
		if (this._outputStream != null)
			try {
				// Every frame goes through the encoder of ServerInfo.connectedServerInfo, so that
				// object must be set before sending.
				byte[] encoded = ServerInfo.connectedServerInfo.getSocketMsgEncoder()
						.encode(data);
				this._outputStream.write(encoded);
				flag = true;
			} catch (IOException e) {
				e.printStackTrace();
				if (this._socketListener != null)
					this._socketListener.onSocketExeption(e);
			}
		return flag;
	}

	/**
	 * Returns null when there is no stream, when fewer than 2 bytes are ready for a new frame, or
	 * when reading or parsing fails; otherwise the rest of the frame is read with blocking reads.
	 */
	public Message receive() {
		Message msg = null;
		if(_inputStream == null)
			return msg;
			
		if (_messageLength == -1) {
			try {
				if (_inputStream.available() < 2)
					return msg;
				// The stream returned by the decoder replaces _inputStream for this read and all
				// later ones.
				_inputStream = ServerInfo.connectedServerInfo.getSocketMsgDecoder().decode(
						_inputStream);
				this._messageLength = readSmallEndianShort();
			} catch (Exception e) {
				e.printStackTrace();
				if (this._socketListener != null)
					this._socketListener.onSocketExeption(e);
			}
		}

		try {
			short msgId = readSmallEndianShort();
			this.readSmallEndianInt(); //net id
			this.readSmallEndianInt(); //player id
			// The length includes the header, so 42 leaves a 30-byte body, and any value below 12
			// is rejected.
			int jsonLen = this._messageLength - 12;
			if (jsonLen < 0)
				throw new IOException("Invalid message length: " + this._messageLength);
			int remaining = jsonLen;
			// The body is read in chunks no larger than _msgBuffer, so a body over 8192 bytes
			// takes several passes.
			while (remaining > 0) {
				int chunk = Math.min(remaining, this._msgBuffer.length);
				for (int index = 0; index < chunk; index++)
					this._msgBuffer[index] = ((byte) blockRead());
				this._baos.write(this._msgBuffer, 0, chunk);
				remaining -= chunk;
			}
			String strContent = this._baos.toString(ENCODING_STR);
			JSONObject jsonObj = new JSONObject(strContent);
			this._baos.reset();
			this._messageLength = -1;
			// The net id and player id from the header are discarded; the caller gets the id and
			// the "msg" array, and obj is null when the JSON has no such array.
			msg = Message.obtain();
			msg.what = msgId;
			msg.obj = jsonObj.optJSONArray(PROTOCOL_STR);
			
		} catch (Exception e) {
			this._baos.reset();
			this._messageLength = -1;
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * Reads one byte. A closed stream returns -1, which ends the read with an IOException.
	 */
	private int blockRead() throws Exception 
	{
		int data = -1;
		while (true) {
			data = this._inputStream.read();
			if (data != -1)
				break;
			throw new IOException("Stream closed");
		}
		return data;
	}

	private int readSmallEndianInt() throws Exception 
	{
		int b0 = blockRead();
		int b1 = blockRead();
		int b2 = blockRead();
		int b3 = blockRead();
		// Each byte is 0 to 255, so adding the shifted bytes equals OR-ing them, lowest byte
		// first; e.g. 2A 00 00 00 gives 42.
		int value = b0 + (b1 << 8) + (b2 << 16) + (b3 << 24);
		
		return value;
	}

	private short readSmallEndianShort() throws Exception
	{
		int b0 = blockRead();
		int b1 = blockRead();
		// The cast keeps the low 16 bits, so bytes FF FF give -1.
		short value = (short) (b0 + (b1 << 8));
		return value;
	}

	private void writeSmallEndianInt(OutputStream os,
			int data) throws IOException 
	{
		// OutputStream.write keeps only the low 8 bits of its argument, so each shift emits the
		// next byte, lowest first.
		os.write(data);
		os.write(data >> 8);
		os.write(data >> 16);
		os.write(data >> 24);
	}

	private void writeSmallEndianShort(OutputStream os,
			short data) throws IOException 
	{
		os.write(data);
		os.write(data >> 8);
	}
}
