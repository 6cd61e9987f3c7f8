/*
 * Progress bar that paints its own "current/max" label, bold and orange, centred over the bar.
 * Each setProgress call rebuilds the label text. onDraw measures the text to centre it and picks
 * the text size from the device type and screen size.
 */
package com.pelmebex.sanguo.view.workshop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;

public class WaresProgress extends ProgressBar {

	// 绘制文本信息
	private Paint mPaint = null;
	/**
	 * Stays empty, so nothing is drawn, until the first setProgress call builds the label.
	 */
	private String text = "";

	public WaresProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public WaresProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public WaresProgress(Context context) {
		super(context);
		initText();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Replaces the paint again once inflation finishes, with the same colour and
		// anti-aliasing.
		initText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setText(progress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Moves the measured text's centre onto the view centre. Bounds sit above the baseline, so
		// centerY is negative: with height 40 and bounds top -12, bottom 0, y = 20 - (-6) = 26.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		mPaint.setTextSize(16);
		if(Common.getTypes() == 1){
			mPaint.setTextSize(12);
		}
		
		// On larger screens this overrides the size chosen above: with a height scale of 2 the
		// size is 16 * 2 * 0.75 = 24.
		if(ClientConfig.isOver960X640()){
			mPaint.setTextSize( 16 * ClientConfig.getScreenScaleH() * 0.75f
				);	
		}
		
		mPaint.setFakeBoldText(true);
		canvas.drawText(this.text, x, y, this.mPaint);
	}

	/**
	 * 初始化，画笔
	 */
	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setColor(Color.parseColor("#fdab59"));
		this.mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private void setText() {
		setText(getProgress());
	}

	/**
	 * 进度文本：当前值/最大值
	 * 
	 * @param progress
	 */
	private void setText(int progress) {
		// For example, progress 30 with max 100 gives "30/100".
		this.text = progress + "/" + getMax();
	}

}
