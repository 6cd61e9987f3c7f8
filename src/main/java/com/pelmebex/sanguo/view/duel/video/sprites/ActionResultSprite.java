/*
 * Shows result images at a point and fades them out, using nine reusable pairs of an image sprite
 * and a fade. The constructor loads five images by index and builds the pairs hidden. play gives
 * the next pair the image for the result type, starts its fade with the caller's callback, and
 * advances the slot index.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class ActionResultSprite extends SpriteGroup
{
	private ImageSprite _resultSprite[];
	private AlphaAnimation _alphaAnim[];
	private Bitmap _images[];
	private int _curPlaySpriteId;
	
	public ActionResultSprite()
	{
		_curPlaySpriteId = 0;
		// Result types index this array, so play accepts only the values 0 to 4.
		_images = new Bitmap[5];
		for(int i = 0; i < _images.length; i++)
		{
			_images[i] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.ACTION_RESULT_EFFECT_PATH+i+".png");
		}
		final int canPlaySpriteNum = 9;
		_resultSprite = new ImageSprite[canPlaySpriteNum];
		_alphaAnim = new AlphaAnimation[canPlaySpriteNum];
		for(int i = 0; i < canPlaySpriteNum; i++)
		{
			// Every slot starts with image 0; play swaps in the real image.
			_resultSprite[i] = new ImageSprite(_images[0], new RectF(0, 0, _images[0].getWidth(), _images[0].getHeight()), 0);
			_resultSprite[i].setVisible(false);
			addChild(_resultSprite[i]);

			_alphaAnim[i] = new AlphaAnimation(_resultSprite[i], false, 0xff, 25, -13);
			_alphaAnim[i].setVisible(false);
			_alphaAnim[i].setPlayEndVisible(false);
			_alphaAnim[i].setPlayEndSpriteInvisible(true);
			addChild(_alphaAnim[i]);
		}
	}
	
	public void play(int resultType,float posX,float posY,ReflectMethod playResultEffectFinishCallBack)
	{
		_resultSprite[_curPlaySpriteId].setImage(_images[resultType]);
		// Centers the image horizontally on posX and places it 20 pixels below posY.
		_resultSprite[_curPlaySpriteId].setPos(posX-_images[resultType].getWidth()/2, posY+20);
		_resultSprite[_curPlaySpriteId].setAlpha(0xff);
		_resultSprite[_curPlaySpriteId].setVisible(true);
		_alphaAnim[_curPlaySpriteId].setVisible(true);
		_alphaAnim[_curPlaySpriteId].setPlayEndCallBack(playResultEffectFinishCallBack);
		_alphaAnim[_curPlaySpriteId].start();
		// Wraps after slot 8 back to 0, so a tenth play reuses the oldest slot.
		_curPlaySpriteId = (_curPlaySpriteId+1)%9;
	}
}
