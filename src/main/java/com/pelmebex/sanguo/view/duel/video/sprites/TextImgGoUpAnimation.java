/*
 * Draws a number string from a digit image strip, zooming it in for ten frames and then fading it
 * while it rises, for fifteen frames in all. setText picks the glyph size from the image id and
 * the screen size, and must run before start. OnDraw maps each character to a row of the strip.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.animation.Animation;
import com.pelmebex.sanguo.config.ClientConfig;

public class TextImgGoUpAnimation extends Animation
{
	private int _frameCount;
	private Bitmap _image,_image_start,_image_end;
	
	private String _text;
	private boolean _isLeft;
	private int _frameTotal =15;

	private float _zoom = 0.5f;
	private int imgWidth  = 31;
	private int imgHeight = 37;
	
	public void setText(String text,int imgId, Bitmap imgBitmap,Boolean isLeft)
	{
		if(ClientConfig.isOver800x480())
		{
			// Ids other than 0, 2, 4, 5 and 7 keep the size from the previous call or the default
			// of 31 by 37.
			if(imgId==0||imgId==2)
			{
				imgWidth  = 31;
				imgHeight = 37;
			}
			else if(imgId==4||imgId==5)
			{
				imgWidth  = 18;
				imgHeight = 24;
			}
			else if(imgId==7)
			{
				imgWidth  = 36;
				imgHeight = 40;
			}
		}
		else
		{
			if(imgId==0||imgId==2)
			{
				imgWidth  = 20;
				imgHeight = 24;
			}
			else if(imgId==4||imgId==5)
			{
				imgWidth  = 14;
				imgHeight = 16;
			}
			else if(imgId==7)
			{
				imgWidth  = 23;
				imgHeight = 26;
			}
		}
		
		_alpha = 0xff;
		// Resets the zoom so the first frame's width compensation starts from 0.5.
		_zoom=0.5f;
		_text = text;
		_image = imgBitmap;
		_isLeft = isLeft;
		this.setPlayEndVisible(false);
	}

	@Override
	public void start()
	{
		super.start();
		_frameCount = 0;
		_visible = true;
	}
	
	@Override
	public void reCycle() {
		if(_image_end!=null)
			_image_end.recycle();
		if(_image_start!=null)
			_image_start.recycle();
	}

	/*
	 *  前10帧数字缩放，之后淡出并上移，共15帧。
	 */
	@Override
	protected void preDrawFrameProcess()
	{
		float old_zoom=_zoom;
		if(_frameCount==0)
			_zoom=0.7f;
		else if(_frameCount==1)
			_zoom=1.5f;
		else if(_frameCount==2)
			_zoom=2f;
		else if(_frameCount==3)
			_zoom=1.8f;
		else if(_frameCount==4)
			_zoom=1.4f;
		else if(_frameCount==5)
			_zoom=1.0f;
		else if(_frameCount<10)
		{
			_zoom=1.0f;
		}			
		else
		{
			// Frames 10 to 14 get alpha 250, 200, 150, 100 and 50.
			int alpha = (_frameTotal-_frameCount)*50;
			if(alpha>255)
				alpha = 255;
			else if(alpha<0)
				alpha = 0;
			setAlpha(alpha);
		}
		if(_frameCount>=10)
			_posY -= 10;
		else
			{				
				// Shifts left by half the change in width to keep the string centered. For
				// example, "+12" at width 31 going from zoom 0.5 to 0.7 changes the width from 31
				// to 43.4, so posX moves 6.2 to the left.
				float curWidht = (imgWidth*(_text.length()-1))*_zoom;
				float oldWidht = (imgWidth*(_text.length()-1))*old_zoom;
				_posX -= (curWidht-oldWidht)/2;
			}
		
		_frameCount++;
	}
	
	@Override
	protected void postDrawFrameProcess()
	{
		if(_frameCount >= _frameTotal)
		{
			playEnd();
		}
		
	}
	
	@Override
	protected void OnDraw(Canvas dc)
	{
		Rect src=new Rect(0,0,11,11);
		RectF dst=new RectF(0,0,11,11);
		
		float _offset=8.0f*_zoom;
		
		for(int i=0;i<_text.length();i++)
		{
			// Each glyph overlaps the one before it by 8 pixels times the zoom.
			dst.set(imgWidth*(i)*_zoom-(i)*_offset,0,imgWidth*(i+1)*_zoom-(i)*_offset,imgHeight*_zoom);
			
			if(_text.charAt(i)=='+'||_text.charAt(i)=='-')
				src.set(0,imgHeight*10,imgWidth, imgHeight*11);
			else
				src.set(0,imgHeight*(Integer.valueOf(_text.substring(i,i+1))),imgWidth,imgHeight*(Integer.valueOf(_text.substring(i,i+1))+1));
			
			dc.drawBitmap(_image, src, dst, _paint);
		}
	}
}
