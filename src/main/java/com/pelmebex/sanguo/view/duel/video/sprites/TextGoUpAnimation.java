/*
 * Draws a centered line of text that rises 2 pixels per frame and fades out, ending after eight
 * frames.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmebex.lib.graphics2d.animation.Animation;

public class TextGoUpAnimation extends Animation
{
	private int _frameCount;
	
	private String _text;
	
	

	public void setText(String text, int color, float size)
	{
		_text = text;
		_paint.setTextSize(size);
		_paint.setColor(color);
		_paint.setTextAlign(Paint.Align.CENTER);
		this.setPlayEndVisible(false);
		
	}
	
	@Override
	public void start()
	{
		super.start();
		_frameCount = 0;
		setAlpha(0xff);
		_visible = true;
	}
	
	@Override
	public void reCycle() {
	}

	@Override
	protected void preDrawFrameProcess()
	{
		_posY -= 2;
		// Frames 0 to 3 stay opaque; frames 4 to 7 get alpha 200, 150, 100 and 50.
		if(_frameCount>3)
		{
			this.setAlpha((8-_frameCount)*50);
		}
		_frameCount ++ ;
	}

	@Override
	protected void postDrawFrameProcess()
	{
		if(_frameCount >= 8)
		{
			playEnd();
		}
	}
	
	@Override
	protected void OnDraw(Canvas dc)
	{
		// Draws at the local origin, and the center alignment set in setText puts the middle of
		// the text there.
		dc.drawText(_text, 0, 0, _paint);
	}
}
