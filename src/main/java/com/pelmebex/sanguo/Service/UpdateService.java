/*
 * Runs an APK download for a bound client, which talks to it only through Messenger messages. A
 * check request records the client's reply messenger and returns the current state; a begin
 * request switches the state to downloading, shows the notification and runs UpdateHelper.downFile
 * on a new thread. Helper callbacks feed progress, completion and error back both to the
 * notification and to the recorded client. The state goes from waiting to downloading, then back
 * to waiting on completion or to error on failure.
 */
package com.pelmebex.sanguo.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.pelmebex.lib.utils.Log;

public class UpdateService extends Service
{
	private class ServerHandler extends Handler
	{
		/**
		 * Each failure while handling a message is printed and swallowed, so one bad request does
		 * not stop the handler.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			if (msg != null)
			{
				try
				{
					Log.i(TAG,"UpdateService._handleMessage msg"+ msg.what);
					_handleMessage(msg);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		private void _handleMessage(Message msg) throws Exception
		{
			if (msg.what == UpdateServiceChecker.MSG_Check_Request)
			{
				Message r = Message.obtain();
				r.what = UpdateServiceChecker.MSG_Check_Result;
				r.arg1 = _server_state;
				// This is the only place the client messenger is set, so a client must send a
				// check request before a begin request, or the begin reply and every later
				// progress message have nowhere to go.
				_clientMessenger = msg.replyTo;
				_clientMessenger.send(r);
				
				// A client that checks in during a download gets the last progress at once instead
				// of waiting for the next callback.
				if(_server_state == UpdateServiceChecker.Service_State_Downloading)
				{
					onDownloadProgress();
				}
			}
			else if (msg.what == UpdateServiceChecker.MSG_Begin_Download_Request)
			{
				// Both bundle keys must match the ones UpdateServiceChecker.beginDownload puts in;
				// a missing key arrives here as null.
				beginDownload(msg.getData().getString("apkurl"),
						msg.getData().getString("apktitle"));
				Message r = Message.obtain();
				r.what = UpdateServiceChecker.MSG_Begin_Download_Result;
				r.arg1 = _server_state;
				_clientMessenger.send(r);
			}
		}

	}

	private final static String TAG = "UpdateService";

	/**
	 * The handler is built during field initialisation, so it runs on the looper of the thread
	 * creating the service; the binder returned from onBind routes client messages to it.
	 */
	Messenger _serverMessenger = new Messenger(new ServerHandler());

	Messenger _clientMessenger = null;

	/**
	 * Read by check and begin replies; only beginDownload, onDownloadCompleted and onDownloadError
	 * change it.
	 */
	int _server_state = UpdateServiceChecker.Service_State_Waiting;

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.i(TAG,"UpdateService.onBind");
		return _serverMessenger.getBinder();
	}

	@Override
	public void onRebind(Intent intent)
	{
		Log.i(TAG,"UpdateService.onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.i(TAG,"UpdateService.onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate()
	{
		Log.i(TAG,"UpdateService.onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		Log.i(TAG,"UpdateService.onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i(TAG,"UpdateService.onStartCommand");
		// START_NOT_STICKY means a killed service is not restarted by the system, so an
		// interrupted download is only resumed by a new begin request.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		Log.i(TAG,"UpdateService.onDestroy");
		super.onDestroy();
	}

	UpdateNotification _notification;
	UpdateHelper _updateHelper;
	int _progress;
	Thread _t;

	private void beginDownload(String url, String title)
	{
		// The state flips before anything else, so a check that arrives while this method is still
		// running already reports downloading.
		_server_state = UpdateServiceChecker.Service_State_Downloading;
		Log.i(TAG,"UpdateService.beginDownload");
		_notification = new UpdateNotification(this, title);
		_notification.start();
		
		_updateHelper = new UpdateHelper(url, "fytx_install.apk");
		_updateHelper.setOnDownFileListener(new UpdateHelper.OnDownFileListener()
		{
			public void onProgress(int progress)
			{
				_progress = progress;
				onDownloadProgress();
			}

			public void onCompleted()
			{
				onDownloadCompleted();
			}

			public void onError(Exception ex, String info)
			{
				onDownloadError(ex,info);
			}
		});
		// downFile blocks while fetching, so it runs on its own thread to keep the handler thread
		// free for messages.
		_t = new Thread(new Runnable()
		{
			public void run()
			{
				_updateHelper.downFile();
			}
		});
		_t.start();
	}
	public void onDownloadProgress()
	{
		Log.i(TAG,"UpdateService.onDownloadProgress "+_progress);
		// The notification is updated before the client message, and its failure is caught
		// separately so a missing notification does not stop the client update.
		try{_notification.notify(_progress);}catch(Exception e){e.printStackTrace();}
		
        Message r = Message.obtain();
        r.what = UpdateServiceChecker.MSG_Check_Download_Progress_Result;
        r.arg1 = _progress;
        try
        {
            _clientMessenger.send(r);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
		
	}
	public void onDownloadCompleted()
	{
        // Going back to waiting lets a later begin request start a fresh download.
        _server_state = UpdateServiceChecker.Service_State_Waiting;
        Log.i(TAG,"UpdateService.onDownloadCompleted ");
        Message r = Message.obtain();
        r.what = UpdateServiceChecker.MSG_Download_Completed_Result;
        r.arg1 = 1;
        r.getData().putString("file", _updateHelper.getFile().getName());
        try { _clientMessenger.send(r); } catch (Exception e){e.printStackTrace(); }
		
		// Install and close share one try, so if instanll throws, close is skipped and the
		// notification stays; stopSelf still runs afterwards.
		try{_updateHelper.instanll(this);_notification.close();}catch(Exception e){e.printStackTrace();}
		try { stopSelf(); }catch (Exception ex) { ex.printStackTrace(); }

	}
	public void onDownloadError(Exception ex, String info)
	{
        _server_state = UpdateServiceChecker.Service_State_Error;
        Log.i(TAG,"UpdateService.onDownloadError ");
        Message r = Message.obtain();
        // Errors reach the client as a check result whose arg1 is the error state, with the
        // message in the bundle under info.
        r.what = UpdateServiceChecker.MSG_Check_Result;
        r.arg1 = UpdateServiceChecker.Service_State_Error;
        r.getData().putString("info", info);
		try { _notification.error(info);  }catch (Exception e){ e.printStackTrace(); }
		
		try {  _clientMessenger.send(r); } catch (Exception e) { e.printStackTrace(); }
	}
}
