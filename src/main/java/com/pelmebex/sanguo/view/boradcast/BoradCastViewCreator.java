/*
 * Handles bound messages that open broadcast windows or start the scrolling and game broadcasts.
 * Each @BindToMessage method runs when its message ID is dispatched. The web handlers inflate the
 * broadcast layout and place it either as a top window or as the stage's child window. They then
 * load a Notice taken from the message or parsed from an HTTP JSON body. When loading fails, the
 * exception paths take back that placement.
 */
package com.pelmebex.sanguo.view.boradcast;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.boradcast.scroll.ScrollBoradCast;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class BoradCastViewCreator implements IBindable
{
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-2602)
	public void onCreatRoleSuccess(Message msg)
	{
		BoradCastView view = (BoradCastView)GameMain.getInstance().getActivity().getLayoutInflater().
				inflate(R.layout.boradcast, null);
		view.setClickable(true);
		GameMain.getInstance().getGameStage().addTopWindow(view);
		try
		{
			// msg.obj must hold a Notice. A bad cast or a failure in loadUrl removes the window
			// that was just added.
			Notice notice = (Notice)msg.obj;
			view.loadUrl(notice);
		}
		catch ( Exception ex )
		{
			GameMain.getInstance().getGameStage().removeTopWindow(view);
			ex.printStackTrace();
		}
	}
	
	@BindToMessage(-2606)
	public void onShowShareAuthWeb(Message msg)
	{
		BoradCastView view = (BoradCastView)GameMain.getInstance().getActivity().getLayoutInflater().
				inflate(R.layout.boradcast, null);
		view.setBackgroundColor(0xaf000000);
		view.setClickable(true);
		// msg.obj must hold the caller's close listener. The wrapper calls it and then clears the
		// child window, so the caller is told before the window goes.
		final BoradCastView.OnCloseListener _onCloseListener = (BoradCastView.OnCloseListener)msg.obj;
		final BoradCastView.OnCloseListener onCloseListener = new BoradCastView.OnCloseListener()
		{
			@Override
			public void onClose()
			{
				_onCloseListener.onClose();
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		};

		GameMain.getInstance().getGameStage().setChildWindow(view, false);
		
		try
		{
			String url = msg.getData().getString("url");
			// This Notice has size {1,1}, which resolves to the full screen width and height, and
			// position 0,0, with the title bar shown.
			Notice notice = new Notice(url,true);
			view.setOnCloseListener(onCloseListener);
			view.loadUrl(notice);
		}
		catch ( Exception ex )
		{
			// On failure the child window is cleared, and the wrapped listener is still posted so
			// the caller gets its close callback.
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
			try	{ view.post(new Runnable()
				{
					@Override
					public void run()
					{
						onCloseListener.onClose();
					}
				}); }
			catch (Exception e){ex.printStackTrace();}
			ex.printStackTrace();
		}
	}

	@BindToMessage(-2603)
	public void onShowGameBoradCast(Message msg)
	{
		BoradCastView view = (BoradCastView)GameMain.getInstance().getActivity().getLayoutInflater().
				inflate(R.layout.boradcast, null);
		view.setBackgroundColor(0xaf000000);
		view.setClickable(true);
		GameMain.getInstance().getGameStage().setChildWindow(view, false);
		try
		{
			Notice notice = (Notice)msg.obj;
			view.loadUrl(notice);
		}
		catch ( Exception ex )
		{
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
			ex.printStackTrace();
		}
	}
	
	@BindToMessage(-2605)
	public void onHttpShow(Message msg)
	{
		Log.i("BROAD", "BORADCAST_HTTP_SHOW="+msg.toString());
		// arg1 carries the HTTP status and obj the response body. Any status other than 200 shows
		// the connection-failure toast. Gson returns null for a null or empty body, which shows
		// the busy toast.
		int state = msg.arg1;
		String Result = (String)msg.obj;
		if ( state != 200 ) ToastMgr.getInstance().showToast("服务器连接失败！");
		else
		{
			Gson gson = new Gson();
			Notice notice = gson.fromJson(Result, Notice.class);
			if ( notice == null ) ToastMgr.getInstance().showToast("服务器忙，请稍后重试");
			else
			{
				BoradCastView view = (BoradCastView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);				
				view.setClickable(true);
				GameMain.getInstance().getGameStage().addTopWindow(view);
				view.loadUrl(notice);
			}
		}
	}
	
	@BindToMessage(-50)
	public void game_ENTER(Message msg)
	{
		// Entering the game starts both the game broadcast and the scrolling broadcast.
		GameBoradCast.show();
		ScrollBoradCast.show();
	}
	
	@BindToMessage(10302)
	public void world_notice_resp(Message msg)
	{
		ScrollBoradCast.show();
	}
}
