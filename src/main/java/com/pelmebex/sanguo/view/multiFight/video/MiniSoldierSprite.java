/*
 * Draws one soldier from a sheet cut into strips of height frameH. A static stand image and a back
 * image are shown, along with an action animation, a win animation and an alpha fade for death.
 * Each play method switches which child is visible. When the action or win animation ends, the
 * stand image comes back. All three end handlers forward to the ReflectMethod the caller passed,
 * which may be null.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;

public class MiniSoldierSprite extends SpriteGroup
{
	private ImageSprite _imgStand, _imgBack;
	private FrameAnimation _animAction, _animWin;
	private AlphaAnimation _animDie;
	/**
	 * Distance from a frame's top-left corner to the middle of the soldier's feet, used by
	 * setFootMiddlePos.
	 */
	private int _fOffsetX, _fOffsetY;
	private ReflectMethod _actionPlayEndCallBack = null;
	private ReflectMethod _diePlayEndCallBack = null;
	private ReflectMethod _winPlayEndCallBack = null;
	
	public MiniSoldierSprite(Bitmap image, byte soldierClass, boolean isAttacker)
	{
		int transformType = 0;
		
		// Frame indices passed to FrameAnimation, which uses frameH as the frame height. The win
		// sequence alternates between 11 and 12 and ends on 0.
		byte[] actionFrames = new byte[] {0,8,9,10,10};
		byte[] winFrames = new byte[] {0,11,11,11,12,12,12,11,11,11,12,12,12,11,11,11,12,12,12,11,11,11,12,12,12,0,0};
		int frameH;
		// Attacker and defender sheets differ in frame height and foot X offset.
		if (isAttacker)
		{
			frameH = 42;
			_fOffsetX = 19;
			_fOffsetY = 32;
		}
		else
		{
			frameH = 43;
			_fOffsetX = 23;
			_fOffsetY = 32;
		}
		
		// soldier class 4 uses smaller frames and its own foot offsets
		if (soldierClass == 4)
		{
			frameH = 16;
			_fOffsetX = isAttacker ? 6 : 7;
			_fOffsetY = 14;
			// On screens not over 800x480, class 4 uses even smaller foot offsets.
			if (!ClientConfig.isOver800x480())
			{
				_fOffsetX = 2;
				_fOffsetY = 4;
			}
		}
		// The stand image is the first strip, spanning the full bitmap width.
		RectF standRF = new RectF(0, 0, (float) image.getWidth(), (float) frameH);
		_imgStand = new ImageSprite(image, standRF, transformType);
		addChild(_imgStand);
		
		// The back image is the fifth strip, from y=4*frameH to 5*frameH. With frameH 42 that is y
		// 168 to 210.
		_imgBack = new ImageSprite(image, new RectF(0, frameH * 4, (float) image.getWidth(), frameH * 5), transformType);
		_imgBack.setVisible(false);
		addChild(_imgBack);
		
		_animAction = new FrameAnimation(image, frameH, actionFrames, transformType);
		_animAction.setVisible(false);
		_animAction.setPlayEndCallBack(new ReflectMethod(this, "actionPlayEnd"));
		addChild(_animAction);
		
		// Fades this whole group from alpha 255 toward 0 in steps of -70. setPlayEndVisible(false)
		// leaves the soldier hidden once the fade ends.
		_animDie = new AlphaAnimation(this, true, 255, 0, -70);
		_animDie.setPlayEndCallBack(new ReflectMethod(this, "diePlayEnd"));
		_animDie.setPlayEndVisible(false);
		_animDie.setVisible(false);
		addChild(_animDie);
		
		_animWin = new FrameAnimation(image, frameH, winFrames, transformType);
		_animWin.setVisible(false);
		_animWin.setPlayEndCallBack(new ReflectMethod(this, "winPlayEnd"));
		addChild(_animWin);
		
	}
	
	public void setFootMiddlePos(float fmpX, float fmpY)
	{
		// Sets the inherited position so the feet land on the given point. Example: an attacker at
		// (10, 20) is placed at (-9, -12).
		_posX = fmpX - _fOffsetX;
		_posY = fmpY - _fOffsetY;
	}
	
	public void playStand()
	{
		_imgStand.setVisible(true);
		_imgBack.setVisible(false);
		_animAction.setVisible(false);
		_animDie.setVisible(false);
		_animWin.setVisible(false);
	}
	
	/**
	 * Only swaps the stand image for the back image and leaves running animations alone.
	 */
	public void playBack()
	{
		_imgStand.setVisible(false);
		_imgBack.setVisible(true);
	}
	
	/**
	 * Replaces any earlier callback. A null callback means nobody is notified.
	 */
	public void playAction(ReflectMethod actionPlayEndCallBack)
	{
		_imgStand.setVisible(false);
		_actionPlayEndCallBack = actionPlayEndCallBack;
		_animAction.setVisible(true);
		_animAction.start();
	}
	
	public void playDie(ReflectMethod diePlayEndCallBack)
	{
		_diePlayEndCallBack = diePlayEndCallBack;
		_animDie.setVisible(true);
		_animDie.start();
	}
	
	/**
	 * Reached by reflection under the name "actionPlayEnd", so this method must stay public and
	 * keep that name. The same holds for diePlayEnd and winPlayEnd.
	 */
	public void actionPlayEnd()
	{
		_animAction.setVisible(false);
		_imgStand.setVisible(true);
		
		if (_actionPlayEndCallBack != null)
			_actionPlayEndCallBack.invoke();
	}
	
	/**
	 * Changes no visibility here, because the fade's play-end setting already hides the soldier.
	 */
	public void diePlayEnd()
	{
		if (_diePlayEndCallBack != null)
			_diePlayEndCallBack.invoke();
	}
	
	public void playWin(ReflectMethod winPlayEndCallBack)
	{
		_imgStand.setVisible(false);
		_winPlayEndCallBack = winPlayEndCallBack;
		_animWin.setVisible(true);
		_animWin.start();
	}
	
	public void winPlayEnd()
	{
		_animWin.setVisible(false);
		_imgStand.setVisible(true);
		
		if (_winPlayEndCallBack != null)
			_winPlayEndCallBack.invoke();
	}
}
