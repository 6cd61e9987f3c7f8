/*
 * Plays a recorded multi-line battle on a SurfaceView. play() or rePlay() builds the sprite scene
 * through init, then starts a render thread whose run loop calls tick about every 60 ms. tick
 * draws either straight to the surface or into an 800x480 off-screen bitmap that is scaled to the
 * screen. Duels are scheduled by battleLineDuelEnd, which runs once when the thread starts and
 * again from each line controller's onVideoEnd listener. When every report has been started and no
 * line is still running, _isRunning clears, the loop ends and message -552 is posted with the
 * fight data. _isRunning is the only stop signal; the UI side clears it through stop,
 * surfaceDestroyed and reCycle.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.duel.video.DuelSpriteCtr;

public class MultiFightVideo extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * Source region of the off-screen bitmap, fixed at 800x480; _dstRect is the full screen, so
	 * drawBitmap scales one onto the other.
	 */
	Rect _srcRect;
	Rect _dstRect;
	// off-screen buffer used when the screen is larger than 854x480
	Bitmap _buffBitmap;
	Canvas _buffCanvas;

	private SurfaceHolder _surfaceHolder;
	/**
	 * Fight being played: reportData gives the duel order, and each entry names a lineIndex and a
	 * reportId.
	 */
	MultiFightData _multiFightData;
	private ImageSprite _spriteBackGround;
	// scenery drawn above the battle lines
	private ImageSprite[] _spriteUpLayer;

	// waiting armies of both sides
	private WaitFieldSprite[] _waitFieldSprite;
	private BattleLineSprite[] _battleLines;
	private BattleLineCtr[] _battleLineCtrs;
	private SpriteGroup _battleField = null;

	private Thread _thread;
	/**
	 * Loop condition of the render thread; set before the thread starts, cleared by stop() or once
	 * all duels have finished.
	 */
	private boolean _isRunning = false;
	// number of duel reports already started
	private int _duelCount = 0;
	private long _lastTickStartTime = 0;
	private long _sleepTime = 0;
	/**
	 * Number of battle lines, taken from lineCount; it sizes both line arrays.
	 */
	private int _lineNum;

	public MultiFightVideo(Context context) {
		super(context);
		_surfaceHolder = this.getHolder();
		_surfaceHolder.addCallback(this);
	}

	public MultiFightVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		_surfaceHolder = this.getHolder();
		_surfaceHolder.addCallback(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		reCycle();
	}

	/**
	 * Rebuilds the whole scene for one playback and resets each army's currentWinCount on both
	 * sides. _spriteBackGround must already exist because it is added as a child here.
	 */
	private void init(MultiFightData multiFightData) {
		if (ClientConfig.isOver854x480()) {
			// The buffer survives between playbacks and is only created when missing; reCycle
			// nulls it so a later init makes a new one.
			if (_buffBitmap == null)
				_buffBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			if (_buffCanvas == null) {
				_buffCanvas = new Canvas(_buffBitmap);
			}
		}

		_srcRect = new Rect(0, 0, 800, 480);
		_dstRect = new Rect(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
		_multiFightData = multiFightData;
		_duelCount = 0;
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < _multiFightData.armyInfos[j].length; i++) {
				_multiFightData.armyInfos[j][i].currentWinCount = 0;
			}
		}
		_battleField = new SpriteGroup();
		// Smaller screens scale the 800x480 layout, e.g. 800*0.6 = 480 wide and 480*0.667 ≈ 320
		// high.
		if (!ClientConfig.isOver800x480()) {
			_battleField.setParentScaleX(0.6f);
			_battleField.setParentScaleY(0.667f);
		}
		_battleField.addChild(_spriteBackGround);

		_lineNum = _multiFightData.lineCount;
		_battleLines = new BattleLineSprite[_lineNum];
		_battleLineCtrs = new BattleLineCtr[_lineNum];
		int start_x = 160;
		int d_x = 115;
		int start_y = 130;
		int d_y = 55;
		// screen slot of each battle line
		int[] posIndex = { 2, 3, 1, 0, 4 };
		for (int i = 0; i < _lineNum; i++) {
			_battleLines[i] = new BattleLineSprite();
			_battleLineCtrs[i] = new BattleLineCtr(_battleLines[i]);

			_battleLines[i].setPosX(posIndex[i] * d_x + start_x);
			_battleLines[i].setPosY(posIndex[i] * d_y + start_y);
			// Only onVideoEnd is used: each finished duel gives the scheduler a chance to start
			// the next reports.
			_battleLineCtrs[i].setListener(new DuelSpriteCtr.IDuelCtrListener() {

				@Override
				public void onVideoEnd() {
					battleLineDuelEnd();
				}

				@Override
				public void onTroopActionEnd() {
				}

				@Override
				public void onBigBoutEnd() {
				}
			});
			_battleField.addChild(_battleLines[i]);
		}

		// Index 0 holds the attacker side and index 1 the defender side; battleLineDuelEnd removes
		// attacker names from [0] and defender names from [1].
		_waitFieldSprite = new WaitFieldSprite[2];
		_waitFieldSprite[0] = new WaitFieldSprite(0, MultiFightResourceMgr.getInstance().getWaitArmyBitmap(0), true,
				null);
		_waitFieldSprite[0].setData(_multiFightData.armyInfos[0]);
		_battleField.addChild(_waitFieldSprite[0]);
		_waitFieldSprite[1] = new WaitFieldSprite(1, MultiFightResourceMgr.getInstance().getWaitArmyBitmap(1), true,
				null);
		_waitFieldSprite[1].setData(_multiFightData.armyInfos[1]);
		_battleField.addChild(_waitFieldSprite[1]);

		// Only type 0 gets the four scenery sprites drawn over the lines.
		if (multiFightData.getType() == 0) {
			Bitmap[] upLayerBmp = MultiFightResourceMgr.getInstance().getBGUpLayer(multiFightData.getType());
			_spriteUpLayer = new ImageSprite[4];
			for (int i = 0; i < _spriteUpLayer.length; i++) {
				_spriteUpLayer[i] = new ImageSprite(upLayerBmp[i], null, 0);
				_battleField.addChild(_spriteUpLayer[i]);
			}
			_spriteUpLayer[0].setPos(654, 82);
			_spriteUpLayer[1].setPos(564, 0);
			_spriteUpLayer[3].setPos(149, 258);
			if (ClientConfig.isOver800x480())
				_spriteUpLayer[2].setPos(293, 412);
			else
				_spriteUpLayer[2].setPos(290, 315);

		}
	}

	/**
	 * Scheduler for duel reports. Reports start strictly in order: the loop stops at the first
	 * report whose target line is still running and waits for a later onVideoEnd. Once all reports
	 * are started, the render loop is only stopped after every line has finished its logic.
	 */
	final private void battleLineDuelEnd() {
		if (!_isRunning)
			return;
		if (_duelCount >= _multiFightData.reportData.length) {
			for (int i = 0; i < _battleLineCtrs.length; i++) {
				if (_battleLineCtrs[i].isLogicRunning())
					return;
			}
			_isRunning = false;
			return;
		} else {
			while (_duelCount < _multiFightData.reportData.length
					&& !_battleLineCtrs[_multiFightData.reportData[_duelCount].lineIndex].isLogicRunning()) {
				BattleLineCtr btc = _battleLineCtrs[_multiFightData.reportData[_duelCount].lineIndex];
				DuelData dd = MultiFightResourceMgr.getInstance().getDuelData(
						_multiFightData.reportData[_duelCount].reportId);
				// Missing duel data ends the playback and posts -554; run still posts -552
				// afterwards, since the loop sees _isRunning cleared.
				if (dd == null) {
					stop();
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-554));
					return;
				}
				// an army still shown on another line is moved over without an entry animation
				boolean needPlayEnter = true;
				int lineIndex = _multiFightData.reportData[_duelCount].lineIndex;
				// Another line holding a duel with the same attacker or defender name must be
				// cleared first. If that line is still running, scheduling stops here and is
				// retried on a later onVideoEnd.
				for (int i = 0; i < _battleLineCtrs.length; i++) {
					if (lineIndex != i) {
						if (_battleLineCtrs[i].getDuelData() != null) {
							if (_battleLineCtrs[i].getDuelData().getAttackerArmyData().getName()
									.equals(dd.getAttackerArmyData().getName())
									|| _battleLineCtrs[i].getDuelData().getDefenderArmyData().getName()
											.equals(dd.getDefenderArmyData().getName())) {
								if (_battleLineCtrs[i].isLogicRunning())
									return;
								_battleLineCtrs[i].clear();
								needPlayEnter = false;
							}
						}
					}
				}

				// [0] is the attacker and [1] the defender, and both default to false. An empty
				// line makes both enter; otherwise only a side whose army name changed enters. For
				// example, the same attacker with a new defender gives {false, true}.
				boolean[] isNewEnter = new boolean[2];
				if (needPlayEnter) {
					if (btc.getDuelData() == null) {
						isNewEnter[0] = true;
						isNewEnter[1] = true;
					} else {
						if (dd.getAttackerArmyData() == null || dd.getAttackerArmyData().getTroopDatas() == null) {
							isNewEnter[0] = false;
						} else if (!dd.getAttackerArmyData().getName()
								.equals(btc.getDuelData().getAttackerArmyData().getName()))
							isNewEnter[0] = true;
						if (dd.getDefenderArmyData() == null || dd.getDefenderArmyData().getTroopDatas() == null) {
							isNewEnter[1] = false;
						} else if (!dd.getDefenderArmyData().getName()
								.equals(btc.getDuelData().getDefenderArmyData().getName()))
							isNewEnter[1] = true;
					}
				}

				// Armies taken into a duel leave the waiting field, matched by name.
				_waitFieldSprite[0].removeWaitArmy(dd.getAttackerArmyData().getName());
				_waitFieldSprite[1].removeWaitArmy(dd.getDefenderArmyData().getName());

				// Looks up each side's MultiFightArmyInfo by name; an entry stays null when no
				// name matches.
				MultiFightArmyInfo[] armyInfos = new MultiFightArmyInfo[2];
				for (int i = 0; i < 2; i++) {
					for (int j = 0; j < _multiFightData.armyInfos[i].length; j++) {
						if (dd.getArmyData(i).getName().equals(_multiFightData.armyInfos[i][j].name)) {
							armyInfos[i] = _multiFightData.armyInfos[i][j];
							break;
						}
					}
				}
				btc.init(dd, armyInfos, isNewEnter);
				btc.startBattleLineFight();
				// Consumes the report so the next loop pass looks at the following one.
				_duelCount++;

			}
		}
	}

	@Override
	public void run() {
		if (Log.enable)
			Log.w("MultiFightVideo", "playing  MultiFight!!!!");
		// Starts the first batch of duels. With an empty reportData, _duelCount 0 >= length 0 and
		// no line is running, so _isRunning clears and -552 is posted at once.
		battleLineDuelEnd();
		while (_isRunning) {
			_lastTickStartTime = System.currentTimeMillis();
			tick();
			// 60 ms frame budget: a tick that takes 25 ms sleeps 35 ms, and one over 60 ms does
			// not sleep.
			_sleepTime = 60 - (System.currentTimeMillis() - _lastTickStartTime);
			if (_sleepTime < 0)
				_sleepTime = 0;
			try {
				Thread.sleep(_sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-552, _multiFightData));
	}

	/**
	 * With isDirectShowResult, -552 is posted at once and no scene or thread is made. Otherwise
	 * _isRunning is set before the thread starts, so that the first battleLineDuelEnd call is not
	 * rejected by its guard.
	 */
	public void play(MultiFightData multiFightData, boolean isDirectShowResult) {
		_multiFightData = multiFightData;
		if (isDirectShowResult) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-552, multiFightData));
			return;
		}
		_isRunning = true;
		
		if (_spriteBackGround == null) {
			_spriteBackGround = new ImageSprite(MultiFightResourceMgr.getInstance().getBackGroundBitmap(
					multiFightData.getType()), null, 0);
		}
		drawLoading("加载战斗数据中... 0%");
		init(multiFightData);
		_thread = new Thread(this);
		_thread.start();
	}

	/**
	 * Reloads the fight data from the resource manager and plays it again. If the background was
	 * never built, it needs _multiFightData from an earlier play() for its type.
	 */
	public void rePlay() {
		_isRunning = true;
		
		if (_spriteBackGround == null) {
			_spriteBackGround = new ImageSprite(MultiFightResourceMgr.getInstance().getBackGroundBitmap(
					_multiFightData.getType()), null, 0);
		}
		drawLoading("加载战斗数据中...");
		MultiFightResourceMgr.getInstance().reloadMultiFightData();
		init(MultiFightResourceMgr.getInstance().getMultiFightData());
		_thread = new Thread(this);
		_thread.start();
	}

	public void stop() {
		// Only clears the flag; the render thread exits after its current tick and sleep.
		_isRunning = false;
	}

	/**
	 * Paints black and then the background; it does nothing when the surface cannot be locked.
	 * _spriteBackGround must be non-null.
	 */
	public void drawLoading(String progressMsg) {
		Canvas canvas = _surfaceHolder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			_spriteBackGround.draw(canvas);
			_surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * On screens over 854x480, the scene is drawn into the 800x480 buffer and then scaled to the
	 * screen through _srcRect and _dstRect. postDraw runs only when a frame was actually posted.
	 */
	public void tick() {
		_battleField.preDraw();
		if (ClientConfig.isOver854x480())
			_battleField.draw(_buffCanvas);

		Canvas canvas = _surfaceHolder.lockCanvas();
		if (null == canvas) {
			if (Log.enable)
				Log.e("DuelVideo", "drawView canvas is null !!!!");
		} else {
			if (ClientConfig.isOver854x480()) {
				canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
			} else
				_battleField.draw(canvas);
			_surfaceHolder.unlockCanvasAndPost(canvas);
			_battleField.postDraw();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (Log.enable)
			Log.e("MultiFightVideo", "surfaceDestroyed()");
		// Stops the loop so the render thread no longer locks a surface that is gone.
		stop();
	}

	/**
	 * Stops and joins the render thread before freeing sprites, resources and the buffer, so the
	 * thread never draws into a recycled bitmap.
	 */
	public void reCycle() {
		stop();
		// Joining the current thread would block forever, so the join is skipped when reCycle runs
		// on the render thread itself.
		if (_thread != null && _thread != Thread.currentThread()) {
			// Wakes the thread from getDuelData's wait, which would hold this join up to 15 s.
			_thread.interrupt();
			try {
				_thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (_battleField != null)
			_battleField.reCycle();
		MultiFightResourceMgr.getInstance().recycleAll();
		if (_buffBitmap != null && !_buffBitmap.isRecycled()) {
			_buffBitmap.recycle();
		}
		_buffBitmap = null;
		_buffCanvas = null;
	}

}
