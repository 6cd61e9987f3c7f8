/*
 * A background thread that polls a ClientEndPoint and forwards each received message to a Handler.
 * It drains every message that is ready, sleeps for the interval in milliseconds, and repeats
 * until quit is called. It then disconnects the endpoint on its own thread.
 */
package com.pelmebex.lib.socketclient;

import android.os.Handler;
import android.os.Message;

public class NetMessageReceiver extends Thread 
{
	private int _receiveInterval;
	private ClientEndPoint _clientEP = null;
	private Handler _handler = null;
	private boolean _isQuit = false;

	public NetMessageReceiver(ClientEndPoint clientEP, Handler handler,
			int intervalTime) 
	{
		this._clientEP = clientEP;
		this._handler = handler;
		this._receiveInterval = intervalTime;
	}

	public void quit() {
		this._isQuit = true;
	}

	public void run() 
	{
		// The flag is checked only after a drain and a sleep, so the thread can run for up to one
		// more interval after quit.
		while (!_isQuit) {
			Message msg;
			// receive returns null both when no data is ready and after a failed read; either case
			// ends the drain.
			while((msg = this._clientEP.receive()) != null) {
				this._handler.sendMessage(msg);
			}
			try {
				sleep(_receiveInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		this._clientEP.disConnect();
	}
}
