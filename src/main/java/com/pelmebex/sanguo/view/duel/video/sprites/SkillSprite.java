/*
 * Plays a skill as a name banner plus a three-stage projectile: a start animation at the caster, a
 * flight moved to the target entry point, and an end animation there. playSkillAnim stores the
 * target and the arrival callback, and each stage's play-end callback then starts the next stage.
 * moveAnimPlayEnd invokes the arrival callback, and endAnimPlayEnd hides the group. The sprite
 * owns the bitmaps passed to it and recycles them in reCycle.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.animation.MoveAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;

public class SkillSprite extends SpriteGroup
{
	private Bitmap _nameImages[];
	private Bitmap _animImage;
	
	private ImageSprite _nameSprite;
	private AlphaAnimation _alphaAnim;
	
	private FrameAnimation _startAnim;
	private MoveAnimation _moveAnim;
	private FrameAnimation _flyAnim;
	private FrameAnimation _endAnim;
	
	/**
	 * Set on each play and invoked once the flight arrives; a second play before arrival replaces
	 * it.
	 */
	private ReflectMethod _arriveCallBack = null;
	private float _desX;
	private float _desY;
	
	/**
	 * Vertical lift of the projectile above the foot point: 110 pixels on large screens and 70
	 * otherwise.
	 */
	private int _offsetY = 110;
	
	public SkillSprite(Bitmap[] images, Bitmap animImage)
	{
		setVisible(false);
		_nameImages = images;
		_animImage = animImage;
		
		Bitmap tmpNameImage = null;
		// The last non-null name image sizes the name sprite; if all are null, no name sprite is
		// created.
		for(Bitmap image : images)
		{
			if(image != null)
				tmpNameImage = image;
		}
		if(tmpNameImage!=null)
		{
			_nameSprite = new ImageSprite(tmpNameImage, new RectF(0, 0, tmpNameImage.getWidth(), tmpNameImage.getHeight()), 0);
			addChild(_nameSprite);
			_alphaAnim = new AlphaAnimation(_nameSprite, false, 0xff, 100,-8);
			addChild(_alphaAnim);
		}
		
		int frameH = 210;
	    if(!ClientConfig.isOver800x480())
	    {
	    	frameH = 137;
	    	_offsetY = 70;
	    }
		// The start stage plays frames 0 to 4 with repeats, the fly stage holds frame 4, and the
		// end stage plays 4, 5 and 6, so each stage picks up on a shared frame.
		_startAnim = new FrameAnimation(_animImage, frameH, new byte[]{0,0,1,1,1,2,2,3,3,4,4}, 0);
	    _startAnim.setVisible(false);
	    // These strings name this class's own methods, so they must change together with those
	    // method names.
	    _startAnim.setPlayEndCallBack(new ReflectMethod(this, "startAnimPlayEnd"));
	    addChild(_startAnim);
	    
	    _flyAnim = new FrameAnimation(_animImage, frameH, new byte[]{4}, 0);
	    _flyAnim.setVisible(false);
	    _flyAnim.setRepeatTimes(0);
	    addChild(_flyAnim);
	    
	    // The move animation drives the fly sprite's position; its end callback, not the fly
	    // frames, decides when the flight ends.
	    _moveAnim = new MoveAnimation(_flyAnim,false);
	    _moveAnim.setPlayEndCallBack(new ReflectMethod(this, "moveAnimPlayEnd"));
	    addChild(_moveAnim);
	    
	    _endAnim = new FrameAnimation(_animImage, frameH, new byte[]{4,5,6}, 0);
	    _endAnim.setVisible(false);
	    _endAnim.setPlayEndCallBack(new ReflectMethod(this, "endAnimPlayEnd"));
	    addChild(_endAnim);
	}
	
	private Bitmap getNameImage(int skillId)
	{
		// Ids past the end fall back to image 0; for example, id 7 with five images uses index 0.
		return skillId<_nameImages.length?_nameImages[skillId]:_nameImages[0];
	}
	
	public void playSkillAnim(int skillId, float fmpX, float fmpY, float entryX, float entryY, boolean isLeftTroop, ReflectMethod arriveCallBack)
	{
		setVisible(true);
		
		_arriveCallBack = arriveCallBack;
		_desX = entryX;
		_desY = entryY;
		
		_nameSprite.setImage(getNameImage(skillId));
		_nameSprite.setPos(fmpX - getNameImage(skillId).getWidth()/2 + 10, fmpY + 5);
		_nameSprite.setAlpha(0xff);
		_alphaAnim.start();
	    
		_flyAnim.setVisible(false);
		_endAnim.setVisible(false);
		
		_startAnim.setPos(fmpX - _animImage.getWidth()/2, fmpY - _offsetY);
	    _startAnim.setVisible(true);
	    _startAnim.start();
		
	    if(!isLeftTroop)
	    {
	    	_startAnim.setTransformType(1);
	    	_flyAnim.setTransformType(1);
	    	_endAnim.setTransformType(1);
	    }
	    else
	    {
	    	_startAnim.setTransformType(0);
	    	_flyAnim.setTransformType(0);
	    	_endAnim.setTransformType(0);
	    }
	}
	
	public void startAnimPlayEnd()
	{
		_startAnim.setVisible(false);
		_flyAnim.setPos(_startAnim.getPosX(), _startAnim.getPosY());
	    _flyAnim.setVisible(true);
	    _flyAnim.start();
		
		// The target gets the same centering and lift as the start position; for example, entryX
		// 400 with a 100-pixel-wide image and _offsetY 110 gives x 350 and y entryY minus 110.
		_moveAnim.setAnimate(_desX - _animImage.getWidth()/2, _desY - _offsetY, 5);
		_moveAnim.start();
	}
	
	public void moveAnimPlayEnd()
	{
		_flyAnim.setVisible(false);
		_endAnim.setPos(_flyAnim.getPosX(), _flyAnim.getPosY());
	    _endAnim.setVisible(true);
	    _endAnim.start();
	    
	    if(_arriveCallBack!=null)
	    {
	    	_arriveCallBack.invoke();
	    }
	}
	
	public void endAnimPlayEnd()
	{
		this.setVisible(false);
	}
	

	@Override
	public void reCycle()
	{
		super.reCycle();
		
		for(Bitmap image : _nameImages)
		{
			if(image!=null && !image.isRecycled())
				image.recycle();
		}
		this._nameImages = null;
		
		if(this._animImage!=null && !this._animImage.isRecycled())
			this._animImage.recycle();
	}
}
