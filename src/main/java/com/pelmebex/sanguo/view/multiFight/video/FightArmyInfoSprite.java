/*
 * Draws an army's label as three text lines from one origin: the name, the boost count and a
 * win-streak text, each in its own colour and spaced by the name text size. The setters only store
 * strings, and OnDraw configures the paint and draws all three.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.sanguo.config.ClientConfig;

public class FightArmyInfoSprite extends Sprite {
	/**
	 * Static, so once a constructor runs on a low resolution, the smaller size applies to every
	 * instance.
	 */
	static int NAME_NUM_TEXT_SIZE = 20;
	static int WIN_NUM_TEXT_SIZE = 20;
	static final int NAME_NUM_TEXT_CLOLR = 0xFFFFFFFF;
	static final int WIN_NUM_TEXT_COLOR = 0xFFFFEC00;
	static final int GUWU_TEXT_COLOR = 0xFFBFFF13;
	
	
	private String _name = "";
	private String _winNumText = "";
	private String _guwuNum = "";


	public FightArmyInfoSprite() {

		// 根据分辨率调整绘制参数
				if (!ClientConfig.isOver800x480()) {
					NAME_NUM_TEXT_SIZE = 14;
					WIN_NUM_TEXT_SIZE = 14;
				}
	}
	public void setBoostNum(int boostNum){
		// Zero or a negative count shows nothing.
		if(boostNum >0){
			_guwuNum = boostNum+"";
		}else {
			_guwuNum = "";
		}
	}
	public void setName(String name) {
		// A null name keeps the previous one. Centre alignment is set only here, so the text is
		// centred only after setName.
		if (name != null) {
			_name = name;
		}
		_paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setWinNum(int winNum) {
		// A streak below 2 shows nothing; 3 gives "3连胜".
		if (winNum < 2) {
			_winNumText = "";
		} else {
			_winNumText = winNum + "连胜";
		}

	}

	@Override
	public void reCycle() {
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setAntiAlias(true);
		_paint.setShadowLayer(2, 1, 1, 0xFF000000);
		_paint.setFakeBoldText(true);
		
		_paint.setTextSize(NAME_NUM_TEXT_SIZE);
		_paint.setColor(NAME_NUM_TEXT_CLOLR);
		canvas.drawText(_name, 0,0, _paint);
		
		_paint.setTextSize(WIN_NUM_TEXT_SIZE);
		_paint.setColor(GUWU_TEXT_COLOR);
		// The lines sit at y 0, size+2 and 2*size+2, which at size 20 is 0, 22 and 42.
		canvas.drawText(_guwuNum, 0,NAME_NUM_TEXT_SIZE+2, _paint);
		
		_paint.setTextSize(WIN_NUM_TEXT_SIZE);
		_paint.setColor(WIN_NUM_TEXT_COLOR);
		canvas.drawText(_winNumText, 0,NAME_NUM_TEXT_SIZE*2+2, _paint);

	}

}
