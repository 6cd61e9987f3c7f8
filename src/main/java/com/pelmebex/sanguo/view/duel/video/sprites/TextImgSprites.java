/*
 * Plays rising number images through a ring of eighteen TextImgGoUpAnimation children, loading
 * each image id once and caching the bitmap by id. reCycle recycles every cached bitmap.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;

import java.util.HashMap;
import java.util.Map;

public class TextImgSprites extends SpriteGroup
{
	private Map<Integer, Bitmap> _textGoupImages;
	private TextImgGoUpAnimation[] _textGoUpAnimation;
	private int _lastPlayAnimId;
	
	public TextImgSprites()
	{
		_lastPlayAnimId = -1;
		_textGoupImages = new HashMap<Integer, Bitmap>();
		// Eighteen slots: the nineteenth play restarts the slot used eighteen plays earlier.
		_textGoUpAnimation = new TextImgGoUpAnimation[18];
		for(int i = 0; i < _textGoUpAnimation.length; i++)
		{
			_textGoUpAnimation[i] = new TextImgGoUpAnimation();
			_textGoUpAnimation[i].setVisible(false);
			addChild(_textGoUpAnimation[i]);
		}
	}
	
	public void playTextImgGoUpAnimation(String str, float beginX, float beginY, int imgId, Boolean isLeft)
	{
		Bitmap image = _textGoupImages.get(imgId);
		// A null from the loader is also cached, and since get then returns null, the id is loaded
		// again on the next play.
		if(image == null){
			image = DuelResourceMrg.loadTextImage(imgId);
			_textGoupImages.put(imgId, image);
		}
		
		// Starting at -1 makes the first play use slot 0.
		_lastPlayAnimId = (_lastPlayAnimId + 1) % _textGoUpAnimation.length;
		_textGoUpAnimation[_lastPlayAnimId].setText(str,imgId,image, isLeft);
		_textGoUpAnimation[_lastPlayAnimId].setPos(beginX, beginY);
		_textGoUpAnimation[_lastPlayAnimId].start();
	}

	@Override
	public void reCycle()
	{
		for(Bitmap bmp : _textGoupImages.values())
		{
			if(bmp != null && !bmp.isRecycled())
				bmp.recycle();
		}
	}
}
