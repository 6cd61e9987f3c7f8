/*
 * Draws one soldier from a single sheet: a standing still image, action and be-hit frame
 * animations, and a fade applied to the whole group for death. Each play method stores its
 * callback and starts its animation. The matching play-end method, bound by name in the
 * constructor, restores the standing image and invokes the stored callback. Right-side soldiers
 * use transform 1 and a mirrored foot anchor.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

public class SoldierSprite extends SpriteGroup
{
	private SoldierAnimRaw _rawData;
	private ImageSprite _imgStand;
	
	private FrameAnimation _animAction;
	private FrameAnimation _animBeHitted;
	private AlphaAnimation _animDie;
	
	private boolean _isLeft;
	private int _frameWidth;
	
	private ReflectMethod _actionPlayEndCallBack = null;
	private ReflectMethod _behittedPlayEndCallBack = null;
	private ReflectMethod _diePlayEndCallBack = null;
	
	public SoldierSprite(Bitmap boutResumeImage, SoldierAnimRaw rawData, boolean isLeft)
	{
		_isLeft = isLeft;
		_rawData = rawData;
		
		int transType;
		Bitmap image = boutResumeImage;
		if(isLeft) transType = 0;
		else transType = 1;
		
		// Frame width is the whole sheet width, and each frame is the raw frame height tall.
		_frameWidth = image.getWidth();
		
		//站立
		_imgStand = new ImageSprite(image, new RectF(0, 0, image.getWidth(), _rawData.getFrameHeight()), transType);
		addChild(_imgStand);
		
		//动作
		_animAction = new FrameAnimation(image, _rawData.getFrameHeight(), _rawData.getActionFrameSecquence(), transType);
		_animAction.setVisible(false);
		_animAction.setPlayEndCallBack(new ReflectMethod(this, "actionPlayEnd"));
		addChild(_animAction);
		
		//受击
		_animBeHitted = new FrameAnimation(image, _rawData.getFrameHeight(), _rawData.getBehittedFrameSecquence(), transType);
		_animBeHitted.setVisible(false);
		_animBeHitted.setPlayEndCallBack(new ReflectMethod(this, "behittedPlayEnd"));
		addChild(_animBeHitted);

		// Fades this whole group rather than one child, so death dims every part of the soldier.
		_animDie = new AlphaAnimation(this, true, 0xff, 0, -70);
		_animDie.setPlayEndCallBack(new ReflectMethod(this, "diePlayEnd"));
		_animDie.setPlayEndVisible(false);
		_animDie.setVisible(false);
		addChild(_animDie);
	}
	
	/**
	 * Converts a foot-middle point to the group's top-left corner. For example, with width 100,
	 * offset 30 and fmpX 200, x is 170 on the left side and 200 - 100 + 30 = 130 on the right
	 * side, which mirrors the anchor.
	 */
	public void setFootMiddlePos(float fmpX,float fmpY)
	{
		_posY = fmpY - _rawData.getFootMiddleOffsetY();

		if(_isLeft)
		{
			_posX = fmpX - _rawData.getFootMiddleOffsetX();
		}
		else
		{
			_posX = fmpX - _frameWidth + _rawData.getFootMiddleOffsetX();
		}
	}
	
	public void playStand()
	{
		_imgStand.setVisible(true);
		_animAction.setVisible(false);
		_animBeHitted.setVisible(false);
		_animDie.setVisible(false);	
	}
	
	public void playAction(ReflectMethod actionPlayEndCallBack)
	{
		_imgStand.setVisible(false);
		_actionPlayEndCallBack = actionPlayEndCallBack;
		_animAction.setVisible(true);
		_animAction.start();
	}
	
	public void playBeHitted(ReflectMethod behittedPlayEndCallBack)
	{
		_imgStand.setVisible(false);
		_behittedPlayEndCallBack = behittedPlayEndCallBack;
    	_animBeHitted.setVisible(true);
    	_animBeHitted.start();
	}
	
	public void playDie(ReflectMethod diePlayEndCallBack)
	{
		_diePlayEndCallBack = diePlayEndCallBack;
		// Unlike action and be-hit, this leaves the standing image visible, and the fade covers
		// it.
		_animDie.setVisible(true);	
		_animDie.start();
	}
	
	public void actionPlayEnd()
	{
		_animAction.setVisible(false);
		_imgStand.setVisible(true);
		if(_actionPlayEndCallBack!=null)
		{
			_actionPlayEndCallBack.invoke();
		}
	}
	
	public void behittedPlayEnd()
	{
		_animBeHitted.setVisible(false);
		_imgStand.setVisible(true);
		if(_behittedPlayEndCallBack!=null)
		{
			_behittedPlayEndCallBack.invoke();
		}
	}
	
	public void diePlayEnd()
	{
		// Visibility is left to the fade's play-end setting; only the callback runs here.
		if(_diePlayEndCallBack!=null)
		{
			_diePlayEndCallBack.invoke(); 
		}
	}
}
