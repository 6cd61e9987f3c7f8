/*
 * Shows a text banner that plays a show animation, stays for five seconds, then plays a close
 * animation and hides itself. The public show() stores the command and starts a chain of steps.
 * Each step posts a code through a Handler to the inner UI class, and its receive() runs the
 * matching step. The animation listeners and a Timer task post the codes that follow. stop()
 * cancels the current timer so a pending close step is never posted.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Title;

import java.util.Timer;
import java.util.TimerTask;

public class AnimationTitle extends RelativeLayout
{

	private Handler		_handler;
	private UI			_ui;
	private boolean		_init	= false;
	private TextView	_textView;
	private Animation	_animation_show;
	private Animation	_animation_close;
	private Command_Title _command = null;
	private Timer _timer;

	public AnimationTitle(Context context)
	{
		super(context);
		init();
	}

	public AnimationTitle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		// Both constructors call init, and the flag limits inflation and setup to one run per
		// instance.
		if (!_init)
		{
			_init = true;
			LayoutInflater.from(this.getContext()).inflate(R.layout.animation_title, this);

			_textView = (TextView) findViewById(R.id.textViewTitle);
			// Created without a Looper, so messages run on the looper of the thread that built the
			// view, including those posted from the timer thread.
			_handler = new Handler() {
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					_ui.receive(msg.what);
				};
			};

			_timer = new Timer();

			_ui = new UI();

			_animation_show = AnimationUtils.loadAnimation(getContext(), R.anim.animation_title_show);
			_animation_close = AnimationUtils.loadAnimation(getContext(), R.anim.animation_title_close);

			// Keeps each animation's final state after it ends, until close() clears it.
			_animation_show.setFillAfter(true);
			_animation_close.setFillAfter(true);

			_animation_show.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					_ui.send(UI.SHOW);
				}
			});

			_animation_close.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					_ui.send(UI.CLOSE);
				}
			});
		}
	}

	/**
	 * The command must be non-null with txt set, because preShow reads it when the posted message
	 * runs.
	 */
	public void show(Command_Title command)
	{
		_command = command;
		_ui.send(UI.PRE_SHOW);
	}

	public void stop()
	{
		_timer.cancel();
		_timer.purge();
	}

	private class UI
	{
		public static final int	PRE_ClOSE	= 4;
		public static final int	PRE_SHOW	= 7;
		public static final int	SHOW		= 6;
		public static final int	CLOSE		= 3;

		public void send(int op)
		{
			_handler.sendEmptyMessage(op);
		}

		public void receive(int op)
		{
			// Codes other than the four below are ignored.
			switch (op)
			{
			case CLOSE:
				close();
				break;
			case PRE_ClOSE:
				preClose();
				break;
			case SHOW:
				show();
				break;
			case PRE_SHOW:
				preShow();
				break;
			}
		}

		private void show()
		{
			clearAnimation();
			// A cancelled Timer cannot schedule again, so each display gets a fresh one, which
			// preClose and stop later cancel.
			_timer = new Timer();
			// Fires once after 5000 ms on the timer thread, so it posts the close step through the
			// handler instead of touching views.
			_timer.schedule(new TimerTask() {
				@Override
				public void run()
				{
					send(PRE_ClOSE);
				}
			}, 5000);
		}

		private void preShow()
		{
			_textView.setText(_command.txt);
			AnimationTitle.this.setVisibility(View.VISIBLE);
			AnimationTitle.this.startAnimation(_animation_show);
		}

		private void preClose()
		{
			_timer.cancel();
			_timer.purge();
			AnimationTitle.this.startAnimation(_animation_close);
		}

		private void close()
		{
			AnimationTitle.this.setVisibility(View.GONE);
			AnimationTitle.this.clearAnimation();
		}

	}

}
