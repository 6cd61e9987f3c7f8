/*
 * Client-side singleton that binds to UpdateService and exchanges Messenger messages with it.
 * connect binds and starts the service; once it is connected, the caller can send a check request,
 * which carries the reply messenger, and then a begin-download request. Replies arrive on a
 * handler on the main looper, which stores the reported state, progress or file name and then
 * calls whichever listener was last registered for that reply. Each register call replaces the
 * previous listener of its kind.
 */
package com.pelmebex.sanguo.Service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.pelmebex.lib.utils.Log;

public class UpdateServiceChecker
{
	/**
	 * These codes are shared with UpdateService, which switches on the same values, so both sides
	 * must change together.
	 */
	public static final int MSG_Check_Request = 0;
	public static final int MSG_Check_Result = 1;
	public static final int MSG_Begin_Download_Request = 3;
	public static final int MSG_Begin_Download_Result = 4;
	public static final int MSG_Check_Download_Progress_Result = 6;
	public static final int MSG_Download_Completed_Result = 7;

	/**
	 * Values carried in arg1 of check and begin replies and mirrored by getServiceState.
	 */
	public static final int Service_State_Waiting  = 1;
	public static final int Service_State_Downloading  = 2;
	public static final int Service_State_Error = 3;

	private Context _context;
	public String getServerInfo()
	{
		return _info;
	}
	public int getServiceState()
	{
		return _server_state;
	}
	public int getDownloadProgress()
	{
		return _download_progress;
	}
	// ///////////////////////////////
	// private client messanger
	private Messenger _client_messenger;
	// private server messanger
	private Messenger _server_messenger;
	
	private class UpdateServiceConnection implements ServiceConnection
	{
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			Log.i(UpdateService.class.getSimpleName(),"UpdateServiceConnection.onServiceConnected");
			// Requests cannot be sent before this assignment, since checkServiceState and
			// beginDownload both send through this messenger.
			_server_messenger = new Messenger(binder);
			_client_messenger = new Messenger(new ClientHandler(_context.getMainLooper()));

			// Called without a null check, so connect must be given a listener.
			_onServiceConnectedListenner.onReply();
		}

		public void onServiceDisconnected(ComponentName name)
		{
			Log.i(UpdateService.class.getSimpleName(),"UpdateServiceConnection.onServiceDisconnected");
		}
	}

	private class ClientHandler extends Handler
	{
		public ClientHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			if(msg == null)
			{
				Log.e("UpdateServiceCheck","ClientHandler.handleMessage.. msg==null ");
				return ;
			}
			try
			{
				Log.i(UpdateService.class.getSimpleName(),"UpdateServiceChecker._handleMessage msg:"+msg.what);
				_handleMessage(msg);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		public void _handleMessage(Message msg) throws Exception
		{
			if (msg.what == UpdateServiceChecker.MSG_Check_Result)
			{
				// Error reports from the service also arrive here with arg1 set to the error
				// state, so this listener sees both normal checks and failures.
				_server_state = msg.arg1;
				if(_onCheckListenner!=null)
					_onCheckListenner.onReply();
			}
			else if (msg.what == UpdateServiceChecker.MSG_Begin_Download_Result)
			{
				_server_state = msg.arg1;
				if(_onBeginDownload!=null)
					_onBeginDownload.onReply();
			}
			else if (msg.what == UpdateServiceChecker.MSG_Check_Download_Progress_Result)
			{
				_download_progress = msg.arg1;
				if(_onCheckDownload!=null)
					_onCheckDownload.onReply();
			}
			else if (msg.what == UpdateServiceChecker.MSG_Download_Completed_Result)
			{
				// Only the file name is passed, taken from the helper's file on the service side.
				_info = msg.getData().getString("file");
				if(_onDownloadCompleted!=null)
					_onDownloadCompleted.onReply();
			}
			
		}
	}

	// ///////////////////////////////
	// local singleton
	private static UpdateServiceChecker _instance = null;

	/**
	 * Synchronised lazy creation gives every caller one shared instance, so its listeners and
	 * state are shared too.
	 */
	public static synchronized UpdateServiceChecker getInstance()
	{
		if (_instance == null)
		{
			_instance = new UpdateServiceChecker();
		}
		return _instance;
	}

	private UpdateServiceChecker()
	{
	}

	/** callback */
	public interface Listenner
	{
		void onReply();
	}

	private Listenner _onServiceConnectedListenner;
	private Listenner _onCheckListenner;
	private Listenner _onBeginDownload;
	private Listenner _onCheckDownload;
	private Listenner _onDownloadCompleted;
	
	private String _info;

	private int _server_state;
	
	private int _download_progress;

	/** 绑定与UpdateService服务的连接 */
	public void connect(Context context, Listenner connectedListenner)
	{
		Log.i(UpdateService.class.getSimpleName(),"UpdateServiceChecker.connect");
		
		_context = context;
		_onServiceConnectedListenner = connectedListenner;

		Intent intent = new Intent(context, UpdateService.class);
		ServiceConnection c = new UpdateServiceConnection();
		// Binding and also starting keeps the service alive after unbinding, until it calls
		// stopSelf when a download completes.
		context.bindService(intent, c, Context.BIND_AUTO_CREATE);
		context.startService(intent);

	}

	public void checkServiceState(Listenner checkListenner)
	{
		Log.i(UpdateService.class.getSimpleName(),"UpdateServiceChecker.checkServiceState");
		_onCheckListenner = checkListenner;
		try
		{
			Message msg = Message.obtain();
			msg.what = MSG_Check_Request;
			// replyTo is how the service learns where to send every later reply, including those
			// for beginDownload.
			msg.replyTo = _client_messenger;
			_server_messenger.send(msg);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Unlike checkServiceState, a send failure here is thrown to the caller; the message carries
	 * no replyTo and relies on an earlier check.
	 */
	public void beginDownload(String apkUrl, String apkTitle,Listenner beginDownload) throws Exception
	{
		Log.i(UpdateService.class.getSimpleName(),"UpdateServiceChecker.beginDownload");
		_onBeginDownload =beginDownload;

		Message msg = Message.obtain();
		msg.what = UpdateServiceChecker.MSG_Begin_Download_Request;
		msg.getData().putString("apkurl", apkUrl);
		msg.getData().putString("apktitle", apkTitle);
		
		_server_messenger.send(msg);
		
	}
	public void checkDownloadProgress(Listenner checkListenner,Listenner downloadCompleted)
	{
		Log.i(UpdateService.class.getSimpleName(),"UpdateServiceChecker.checkDownloadProgress");
		// Nothing is sent: these listeners only wait for progress and completion messages that the
		// service pushes during a download.
		_onCheckDownload =checkListenner;
		_onDownloadCompleted = downloadCompleted;
	}
}
