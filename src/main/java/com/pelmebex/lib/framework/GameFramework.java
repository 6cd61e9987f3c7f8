/*
 * Ties an activity to a socket client through two message queues. Main-thread messages go to a
 * handler on the activity's main looper, which dispatches them by their what code through a
 * BindToMessageBinder. Server messages go to a handler on a background HandlerThread, which passes
 * each one to the client endpoint's send. startMsgLoop must run before sendMsgToServer, since the
 * sender handler is created there; stopMsgLoop quits both loops.
 */
package com.pelmebex.lib.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessageBinder;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.socketclient.ClientEndPoint;
import com.pelmebex.lib.socketclient.ISocketListener;
import com.pelmebex.lib.socketclient.NetMessageReceiver;

public class GameFramework {
	private Activity _activity = null;
	private ClientEndPoint _clientEP = new ClientEndPoint();
	private NetMessageReceiver _netMessageReceiver = null;
	private HandlerThread _netMessageSender = null;
	private Handler _senderThreadMessageHandler = null;
	private Handler _mainThreadMessageHandler = null;
	protected BindToMessageBinder _mainThreadMessageDispatcher = null;

	public GameFramework(Activity activity) {
		_activity = activity;
		_mainThreadMessageDispatcher = new BindToMessageBinder();
		// The callback returns false, so the Handler's own handleMessage also runs afterwards; it
		// does nothing for a plain Handler.
		_mainThreadMessageHandler = new Handler(_activity.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						onMessageSendedToMainThread(msg);
						return false;
					}
				});
	}

	public void setSocketListener(ISocketListener l) {
		_clientEP.setSocketListener(l);
	}

	public void onMessageSendedToMainThread(Message msg) {
		// Runs on the main thread. msg.what selects the bound methods, and the Message itself is
		// the only argument passed to them.
		_mainThreadMessageDispatcher.invoke(msg.what, msg);
	}

	public boolean sendMsgToMainThread(Message msg) {
		return _mainThreadMessageHandler.sendMessage(msg);
	}

	public boolean sendMsgToMainThread(Message msg, long delayMillis) {
		return _mainThreadMessageHandler.sendMessageDelayed(msg, delayMillis);
	}

	protected boolean sendMsgToServer(Message msg) {
		return _senderThreadMessageHandler.sendMessage(msg);
	}

	protected boolean sendMsgToServer(Message msg, long delayMillis) {
		return _senderThreadMessageHandler.sendMessageDelayed(msg, delayMillis);
	}

	public int bindMethodToMessage(int msgId, Class<?> cls, Object receiver, String methodName) {
		// The bound method must be public and take exactly one Message parameter. The returned id
		// is what unbindToMessage takes.
		return _mainThreadMessageDispatcher.bind(msgId, methodName, cls, receiver, Message.class);
	}

	public int bindIBindableToMessage(IBindable receiver) {
		return _mainThreadMessageDispatcher.bind(receiver);
	}

	public void unbindToMessage(int bindId) {
		_mainThreadMessageDispatcher.unbind(bindId);
	}

	public void connectServer(final String host, final int port) {
		// The connection is made off the calling thread, so this returns before it completes.
		new Thread(new Runnable() {
					public void run() {
						_clientEP.connect(host, port);
					}
				}).start();
	}

	public void startMsgLoop(int receiveInterval) {
		_netMessageReceiver = new NetMessageReceiver(_clientEP, _mainThreadMessageHandler, receiveInterval);
		_netMessageReceiver.start();
		_netMessageSender = new HandlerThread("netMessageSender");
		_netMessageSender.start();
		// getLooper waits until the HandlerThread has started its looper, so the handler is ready
		// when this line finishes.
		_senderThreadMessageHandler = new Handler(_netMessageSender.getLooper(),new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								_clientEP.send(msg);
								return false;
							}
						});
	}

	public void stopMsgLoop() {
		// The null checks let this run safely before startMsgLoop has been called.
		if (_netMessageReceiver != null) {
			_netMessageReceiver.quit();
		}
		if (_netMessageSender != null) {
			_netMessageSender.quit();
		}
	}

	public final Activity getActivity() {
		return _activity;
	}

	public boolean isConnected() {
		return _clientEP.isConnected();
	}

	public void disConnect() {
		_clientEP.disConnect();
	}
}
