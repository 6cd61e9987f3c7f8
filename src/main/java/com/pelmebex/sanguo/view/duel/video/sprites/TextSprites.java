package com.pelmebex.sanguo.view.duel.video.sprites;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;

/**
 * 负责管理扣血、加血显示的Sprites
 */
public class TextSprites extends SpriteGroup
{
	/**
	 * 记录上一次播放效果的索引值
	 */
	private int _lastPlayAnimId = -1;
	/**
	 * TextGoUpAnimation对象的数组
	 */
	private TextGoUpAnimation[] _textGoUpAnimation = new TextGoUpAnimation[18];

	/**
	 * 构造函数
	 */
	public TextSprites()
	{
		// All 18 slots are created hidden up front and reused; a slot only shows once start is
		// called on it.
		for (int i = 0; i < _textGoUpAnimation.length; i++) {
			_textGoUpAnimation[i] = new TextGoUpAnimation();
			_textGoUpAnimation[i].setVisible(false);
			addChild(_textGoUpAnimation[i]);
		}
	}

	/**
	 * 播放动画
	 * @param text 文本
	 * @param posX 文本显示X位置
	 * @param posY 文本显示Y位置
	 * @param color 文本颜色值
	 * @param size 文本大小
	 */
	public void playTextGoUpAnimation(String text, float posX, float posY, int color, float size)
	{
		// Round-robin slot choice: the 19th call reuses slot 0, restarting whatever text was still
		// rising there.
		_lastPlayAnimId = (_lastPlayAnimId + 1) % _textGoUpAnimation.length;
		_textGoUpAnimation[_lastPlayAnimId].setText(text, color, size);
		_textGoUpAnimation[_lastPlayAnimId].setPos(posX, posY);
		_textGoUpAnimation[_lastPlayAnimId].start();
	}
}
