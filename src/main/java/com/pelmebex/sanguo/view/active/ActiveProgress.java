/*
 * ProgressBar that draws a centred caption over the bar, built from the current progress and
 * maximum and noting a daily refresh at 5. Every constructor builds the paint, and onFinishInflate
 * builds it again. setProgress refreshes the caption text each time, and onDraw paints it after
 * the bar.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;

public class ActiveProgress extends ProgressBar {

	private Paint _paint = null;
	private String _text = "";
	
	public ActiveProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}
	
	public ActiveProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}
	
	public ActiveProgress(Context context) {
		super(context);
		initText();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initText();
	}

	/**
	 * Keeps the caption in step with the value. A later setMax leaves the caption's maximum stale
	 * until the next setProgress.
	 */
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setText(progress);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		_paint.getTextBounds(_text, 0, _text.length(), rect);
		// getTextBounds measures from the baseline, so subtracting centerY centres the glyphs.
		// With height 40 and bounds top -14, bottom 4, centerY is -5 and y is 25.
		int y = (getHeight() / 2) - rect.centerY();
		int x = (getWidth() / 2) - rect.centerX();
		canvas.drawText(_text, x, y, _paint);
	}
	
	private void initText() {
		_paint = new Paint();
		_paint.setFakeBoldText(true);
		_paint.setColor(Color.parseColor("#fdc581"));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Text size is 18 by default and 12 when Common.getTypes() returns 1. High-definition mode
		// overrides both with 18 times the screen height scale.
		_paint.setTextSize(18f);
		if(Common.getTypes() == 1)_paint.setTextSize(12f);
		
        if(ClientConfig.isHighDefinitionMode()) {
        	_paint.setTextSize(18f * ClientConfig.getScreenScaleH());
        }
	}
	
	private void setText() {
		setText(getProgress());
	}
	
	private void setText(int progress) {
		_text = String.format("今日活跃度：%1$s/%2$s (每天5点刷新)", progress, getMax());
	}
}
