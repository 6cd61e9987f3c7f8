/*
 * Draws a background bitmap at the sprite's origin with two strings over it on baseline 35: one
 * left-aligned 42 pixels from the left edge, one right-aligned 42 pixels from the right edge.
 * setText replaces both strings for the next draw, and reCycle frees the bitmap.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

public class TopInfoSprite extends Sprite
{
	private Bitmap _backImage;
	private String _textL = "";
	private String _textR = "";
	public TopInfoSprite(Bitmap image)
	{
		_backImage = image;
		_paint.setTextSize(20);
		_paint.setColor(0xFFFDAB59);
	}
	
	/**
	 * set text
	 * @param textL 左侧文本
	 * @param textR 右侧文本
	 */
	public void setText(String textL, String textR)
	{
		_textL = textL;
		_textR = textR;
	}

	@Override
	protected void OnDraw(Canvas canvas)
	{
		canvas.drawBitmap(_backImage, 0, 0, _paint);
		_paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(_textL, 42, 35, _paint);
		// With right alignment x marks where the text ends, so the right string always ends 42
		// pixels in from the bitmap's right edge, whatever its length.
		_paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(_textR, _backImage.getWidth()-42, 35, _paint);
		
	}
	
	/**
	 * 清除相关资源
	 */
	@Override
	public void reCycle()
	{
		if (_backImage != null) {
			_backImage.recycle();
		}
	}

}
