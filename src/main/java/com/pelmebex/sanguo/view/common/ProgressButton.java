/*
 * Progress bar that, after its normal drawing, paints one drawable resource centred on top of the
 * bar.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressButton extends ProgressBar
{
	private int _imgId;
	//画刷
    Paint mPaint;
	
	/**
	 * Must name a bitmap drawable resource before the first draw, because onDraw looks it up and
	 * casts it to BitmapDrawable on every frame.
	 */
	public void set_imgId(int _imgId) {
		this._imgId = _imgId;
	}
	/**
	 * create the component
	 * @param context which component will be displayed. it should be a activity
	 */
	public ProgressButton(Context context)
	{
		super(context);
		initText();
	}

	public ProgressButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initText() ;
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initText() ;
	}
    
	
	public void setProgress(int progress)
	{
		super.setProgress(progress);
	}
	/**
	 * 在进度条中央绘制图片
	 */
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
		Bitmap b = ((BitmapDrawable)this.getResources().getDrawable(_imgId)).getBitmap();

		// Centres the image by offsetting half the size difference: a 200px-wide bar and a
		// 40px-wide image give x = 100 - 20 = 80.
		int x = getWidth()/2 - b.getWidth()/2;
		int y = getHeight()/2 - b.getHeight()/2;

		canvas.drawBitmap(b, x, y, mPaint);
    }

    /**
     * 只是初始化画刷
     */
    private void initText(){
    	mPaint = new Paint();
    	mPaint.setColor(Color.WHITE);
    }
	
}
