/*
 * A SurfaceView that draws the grouping screen: a background and two WaitFieldSprites held in a
 * sprite tree, redrawn by its own thread about every 100 ms. surfaceCreated waits for any old
 * thread, builds the scene when needed and starts a new thread. surfaceDestroyed calls stop, which
 * ends the loop, and the thread then recycles the bitmaps. Screens over 854x480 draw into an
 * 800x480 offscreen bitmap that is scaled to the screen. Other screens draw directly, and screens
 * not over 800x480 also shrink the tree.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class MultiFightGrouping extends SurfaceView implements
		SurfaceHolder.Callback, Runnable
{
	/**
	 * Loop condition for the render thread. Set in surfaceCreated and cleared by stop.
	 */
	private boolean _isRunning = false;
	
	private Thread _thread;
	
	private SurfaceHolder _surfaceHolder;
	
	/** 整个战场 **/
	private SpriteGroup _battleField;
	Canvas _buffCanvas;
	Bitmap _buffBitmap;
	Rect _srcRect, _dstRect;
	/** 背景图 **/
	private Bitmap bmpBack = null;
	/** 等待区域图 **/
	private Bitmap[] bmpWaitArmy = new Bitmap[2];
	private Bitmap bmpBoost = null;
	
	/** 背景图精灵 **/
	private ImageSprite _spriteBackGround;
	/** 等待区域精灵(攻守各一个) **/
	private WaitFieldSprite[] _waitFieldSprite;

	/** 是否需要重新初始化 **/
	private boolean _isNeedInit = true;
	
	public MultiFightGrouping(Context context)
	{
		super(context);		
		_surfaceHolder = this.getHolder();
		_surfaceHolder.addCallback(this);
	}
	public MultiFightGrouping(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_surfaceHolder = this.getHolder();
		_surfaceHolder.addCallback(this);
	}
	
	/**
	 * Passes the boost to both wait fields. Before the first init the array is null and nothing
	 * happens.
	 */
	public void updateAndCheckBoost(String teamName, int boost)
	{
		if (_waitFieldSprite != null)
		{
			for (WaitFieldSprite w : _waitFieldSprite)
			{
				w.updateAndCheckBoost(teamName, boost);
			}
		}
	}

	/** 背景图Id **/
	private int _bmpBackId = 1;
	
	private void initGrouping()
	{
		// Allocated only when null and set to null by reCycle, so each new scene gets a fresh
		// buffer.
		if (ClientConfig.isOver854x480())
		{
			if (_buffBitmap == null)
				_buffBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			if (_buffCanvas == null)
				_buffCanvas = new Canvas(_buffBitmap);
		}
		
		_srcRect = new Rect(0, 0, 800, 480);
		_dstRect = new Rect(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
		
		_battleField = new SpriteGroup();
		// 800*0.6 = 480 and 480*0.667 ≈ 320, so the 800x480 layout fits a 480x320 screen.
		if (!ClientConfig.isOver800x480())
		{
			_battleField.setParentScaleX(0.6f);
			_battleField.setParentScaleY(0.667f);
		}

		// 初始化背景图
		bmpBack = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.MULTIFIGHT_BACKGROUND_FILE_PATH
						+ _bmpBackId + ".jpg");
		_spriteBackGround = new ImageSprite(bmpBack, null, 0);
		_battleField.addChild(_spriteBackGround);
		
		//初始化等待区域
		bmpWaitArmy[0] = AssetsFileLoader
				.getInstance().loadImageFile(PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/wa_0.png");
		bmpWaitArmy[1] = AssetsFileLoader
				.getInstance().loadImageFile(PathDefine.CLIENT_FILE_ROOT_PATH + "multiFight/wa_1.png");
		
		bmpBoost = AssetsFileLoader
				.getInstance().loadImageFile(PathDefine.MULTIFIGHT_BOOST_ANIM_PATH);


		_waitFieldSprite = new WaitFieldSprite[2];
		// 初始化攻方精灵
		_waitFieldSprite[0] = new WaitFieldSprite(0, bmpWaitArmy[0], false,
				bmpBoost);
		_battleField.addChild(_waitFieldSprite[0]);

		// 初始化守方精灵
		_waitFieldSprite[1] = new WaitFieldSprite(1, bmpWaitArmy[1], false,
				bmpBoost);
		_battleField.addChild(_waitFieldSprite[1]);
		

		

		

		// Cleared so a later surfaceCreated skips rebuilding until stop sets it again.
		_isNeedInit = false;
	}
	
	/**
	 * 设置背景图
	 * 
	 * @param mapId
	 */
	public void setBmpBack(int mapId)
	{
		_bmpBackId = mapId;
	}
	
	
	/**
	 * reCycle runs on this thread after the last tick, so no frame draws bitmaps that have been
	 * freed.
	 */
	public void run()
	{
		while (_isRunning)
		{
			tick();
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// 清理资源
		reCycle();
	}
	
	public void showGrouping()
	{
	}
	
	/**
	 * Ignored while not running. Field 0 is given true as its second argument and field 1 false.
	 */
	public void updateGrouping(SeigeTeamInfo seigeTeamInfo)
	{
		if (_isRunning)
		{
			// 更新等待区域显示
			_waitFieldSprite[0].setData(seigeTeamInfo, true, true);
			_waitFieldSprite[1].setData(seigeTeamInfo, false, true);
		}
	}

	public void stop()
	{
		_isRunning = false;
		// Forces a rebuild on the next surfaceCreated, since the exiting thread frees the scene's
		// bitmaps.
		_isNeedInit = true;
	}


	public void tick()
	{
		// preDraw runs before drawing. postDraw runs only after a canvas was obtained and posted,
		// so a frame without a canvas skips it.
		_battleField.preDraw();
		if (ClientConfig.isOver854x480())
			_battleField.draw(_buffCanvas);

		Canvas canvas = _surfaceHolder.lockCanvas();
		if (canvas == null)
		{
			if(Log.enable)
				Log.e("DuelVideo", "drawView canvas is null !!!!");
		}
		else
		{
			if(ClientConfig.isOver854x480())
			{
				// Scales the 800x480 buffer to the full screen through _srcRect and _dstRect.
				canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
			}
			else
			{
				_battleField.draw(canvas);
			}
			_surfaceHolder.unlockCanvasAndPost(canvas);
			
			_battleField.postDraw();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Waits for the old thread to finish reCycle. That thread nulls the same fields
		// initGrouping fills, and could otherwise free the freshly loaded bitmaps.
		if (_thread != null)
		{
			try
			{
				_thread.join();
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		if (_isNeedInit)
		{
			
			initGrouping();
			
		}
		// A new render thread starts on each creation, after the previous one has exited and
		// released its resources.
		_isRunning = true;
		_thread = new Thread(this);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(Log.enable)
			Log.e("MultiFightVideo", "surfaceDestroyed()");
		// 停止渲染线程, 线程结束时释放资源
		stop();
	}
	
	/**
	 * Frees the sprite tree, then each bitmap, and sets the fields to null. The null and
	 * isRecycled checks let it run on a partly built or already freed scene.
	 */
	private void reCycle(){
		if (_battleField != null)
			_battleField.reCycle();
		

		
		if (bmpWaitArmy[0] != null && !bmpWaitArmy[0].isRecycled())
			bmpWaitArmy[0].recycle();
		bmpWaitArmy[0] = null;
		
		if (bmpWaitArmy[1] != null && !bmpWaitArmy[1].isRecycled())
			bmpWaitArmy[1].recycle();
		bmpWaitArmy[1] = null;


		if (bmpBack != null && !bmpBack.isRecycled())
			bmpBack.recycle();
		bmpBack = null;
		

		if (bmpBoost != null && !bmpBoost.isRecycled())
			bmpBoost.recycle();
		bmpBoost = null;

		if (_buffBitmap != null && !_buffBitmap.isRecycled())
			_buffBitmap.recycle();
		_buffBitmap = null;
		_buffCanvas = null;
	}

}
