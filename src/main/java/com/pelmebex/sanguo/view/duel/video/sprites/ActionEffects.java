/*
 * Keeps pools of frame-animation sprites for action effects, nine per effect type, and plays one
 * at a target point. The constructor builds pools only for the types flagged in the load array,
 * each from that type's image and raw animation data. playActionEffect rotates through the type's
 * pool, so several effects of one type can overlap.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.rawdata.ActionEffectAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.ActionEffectAnimRaw;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;

public class ActionEffects extends SpriteGroup
{
	/**
	 * Pool size per type: a tenth play of the same type reuses the sprite started nine plays
	 * earlier.
	 */
	private final static int ACTION_EFFECT_NUM_PER_TYPE = 9;
	private FrameAnimation _effects[][];
	private int _dealEffectFrameId[];
	private int _lastPlayAnimId[];
	private ActionEffectAnimRaw _rawData[];

	public ActionEffects(final int EFFECT_NUM, boolean[] isNeedLoadArray)
	{
		_effects = new FrameAnimation[EFFECT_NUM][ACTION_EFFECT_NUM_PER_TYPE];
		_lastPlayAnimId =  new int[EFFECT_NUM];
		_dealEffectFrameId = new int[EFFECT_NUM];
		_rawData = new ActionEffectAnimRaw[EFFECT_NUM];
		
		for(int i = 0; i < EFFECT_NUM; i++)
		{
			if(isNeedLoadArray[i])
			{
				Bitmap bmp = DuelResourceMrg.loadActionEffectAnimImage(i);
				_rawData[i] = ActionEffectAnimRawDataMgr.getInstance().getData(i);
				for(int j = 0; j < ACTION_EFFECT_NUM_PER_TYPE; j++)
				{
					_effects[i][j] = new FrameAnimation(bmp, _rawData[i].getFrameHeight(), _rawData[i].getActionFrameSecquence(), 0);
					_effects[i][j].setVisible(false);
					_effects[i][j].setPlayEndVisible(false);
					addChild(_effects[i][j]);
					// Effect type 4 alone is drawn at alpha 220 of 255.
					if(i==4)
					{
						_effects[i][j].setAlpha(220);
					}
				}
				// Starting at -1 makes the first play use slot 0.
				_lastPlayAnimId[i] = -1;
				_dealEffectFrameId[i] = _rawData[i].getDealEffectFrameId();
			}
		}
	}
	
	public void playActionEffect(int animId, float toPosX, float toPosY, boolean isTargetAtLeft, ReflectMethod effectSpriteFrameCallBack)
	{
		// Ring index: -1 becomes 0, 0 becomes 1, and 8 wraps back to 0.
		_lastPlayAnimId[animId] = (_lastPlayAnimId[animId]+1)%ACTION_EFFECT_NUM_PER_TYPE;
		FrameAnimation effectSprite = _effects[animId][_lastPlayAnimId[animId]];
    	effectSprite.setVisible(true);
    	// The caller's callback is attached to the deal-effect frame id read from the raw data for
    	// this type.
    	effectSprite.setFrameCallBack(_dealEffectFrameId[animId], effectSpriteFrameCallBack);
    	
    	// Centers the effect on the target by subtracting the raw middle offset from the target
    	// point.
    	effectSprite.setPos(toPosX - _rawData[animId].getMiddleOffsetX(), toPosY - _rawData[animId].getMiddleOffsetY());
    	if(isTargetAtLeft)
    	{
    		effectSprite.setTransformType(1);
    	}
    	else
    	{
    		effectSprite.setTransformType(0);
    	}
    	effectSprite.start();
	}
}
