/*
 * Plays a DOMAnim script on a SurfaceView from its own thread, aiming at one frame every 60 ms.
 * prepare builds the animation from a JSON script file or Uri, and startUp then starts the thread.
 * play, pause, resume and stop only set flags, which the thread applies at the top of its next
 * frame, so DOMAnim's start, pause, resume, stop and reCycle run on the render thread. Each frame
 * clears the surface to black and lets the animation draw between preDraw and postDraw.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.view.animationFilms.script.ScriptDOM;
import com.pelmebex.sanguo.view.animationFilms.sprites.ControlAnim;
import com.pelmebex.sanguo.view.animationFilms.sprites.DOMAnim;

/**
 * 屏幕动画<br>
 * 注：本动画有独立的线程进行动作的循环。
 */
public class AnimationFilms extends SurfaceView {
	private SurfaceHolder _surfaceHolder; // 操作surfaceView的Handle
	private DOMAnim _anim;
	private Thread _thread;
	/**
	 * Frame timing values, written and read only by the render thread.
	 */
	private long _lastTickStartTime = 0L;
	private long _sleepTime = 0L;
	private AnimRunnable _running = null;

	public AnimationFilms(Context context) {
		super(context);
		_surfaceHolder = getHolder();
	}

	public AnimationFilms(Context context, AttributeSet attrs) {
		super(context, attrs);
		_surfaceHolder = getHolder();
	}

	public void prepare(String jsonScriptFile, ControlAnim.IControlHandle controlHandle) {
		ScriptDOM scriptDOM = ScriptDOM.createScriptDOM(jsonScriptFile);
		_anim = new DOMAnim(scriptDOM, controlHandle);
	}
	
	public void prepare(Uri jsonScriptUri, ControlAnim.IControlHandle controlHandle) {
		ScriptDOM scriptDOM = ScriptDOM.createScriptDOM(jsonScriptUri);
		_anim = new DOMAnim(scriptDOM, controlHandle);
	}

	/**
	 * prepare must run first; play, pause and resume need startUp, because _running is null until
	 * then.
	 */
	public void startUp() {
		_running = new AnimRunnable();
		_thread = new Thread(_running);
		_thread.start();
	}

	public void play() {
		_running.play();
	}

	public void pause() {
		_running.pause();
	}

	public void resume() {
		_running.resume();
	}

	public void stop() {
		// A film still waiting for its data was never started up, so there is no thread to stop.
		if (_running != null) {
			_running.stop();
		}
	}

	private class AnimRunnable implements Runnable {
		private boolean _stop = false;
		private boolean _play = false;
		private boolean _pause = false;
		private boolean _resume = false;

		public void play() {
			_play = true;
		}

		public void pause() {
			_pause = true;
		}

		public void resume() {
			_resume = true;
		}

		public void stop() {
			_stop = true;
		}

		private void opare() {
			// Within one frame, requests are applied in the order start, pause, resume, stop.
			if (_play) {
				_play = false;
				_anim.start();
			}

			if (_pause) {
				_pause = false;
				_anim.pause();
			}

			if (_resume) {
				_resume = false;
				_anim.resume();
			}

			// Stop also sets the loop's exit flag; run calls opare once more after the loop ends,
			// so stop and reCycle still run.
			if (_stop) {
				_stop = false;
				_anim.stop();
				_anim.reCycle();
			}
		}

		private void tick() {
			// lockCanvas returns null while the surface is not ready, and that frame is then
			// skipped.
			Canvas canvas = _surfaceHolder.lockCanvas();
			if (canvas == null) {
				Log.e("AnimationFilms", "drawView canvas is null !!!!");
			} else {
				_anim.preDraw();
				canvas.drawColor(Color.BLACK);
				_anim.draw(canvas);
				_surfaceHolder.unlockCanvasAndPost(canvas);
				_anim.postDraw();
			}
		}

		@Override
		public void run() {
			// One frame is drawn and the thread waits 200 ms before the loop applies any play
			// request.
			tick();

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace(); 
			}

			while (!_stop) {

				opare();

				_lastTickStartTime = System.currentTimeMillis();

				tick();

				// Pads each frame to 60 ms: a 15 ms tick sleeps 45 ms, and an 80 ms tick gives
				// -20, which is clamped to 0.
				_sleepTime = 60 - (System.currentTimeMillis() - _lastTickStartTime);
				if (_sleepTime < 0) {
					_sleepTime = 0;
				}

				try {
					Thread.sleep(_sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}

			// Apply the stop request that ended the loop.
			opare();

		}
	}

}
