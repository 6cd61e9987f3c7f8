/*
 * Draws one waiting army: its icon, its name and, when positive, its boost count as text, plus an
 * optional four-frame boost animation that plays once when triggered. Instances start hidden;
 * WaitFieldSprite fills them through setInfoData or setData and toggles their visibility.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;

public class WaitArmySprite extends SpriteGroup {
	final static int NAME_NUM_TEXT_CLOLR = 0xFFFFFFFF;
	final static int GUWU_TEXT_CLOLR = 0xFFBFFF13;
	static int NAME_NUM_TEXT_SIZE = 12;

	/**
	 * _boostNum and _nameText are read by WaitFieldSprite.updateAndCheckBoost to match a name and
	 * detect a higher boost.
	 */
	int _boostNum = 0;
	String _guwuNum = "";
	String _nameText = "";

	ImageSprite _imageWaitArmy;
	/**
	 * Only setInfoData sets this, so removeWaitArmy cannot find sprites that were filled through
	 * setData(name, boostNum).
	 */
	MultiFightArmyInfo _infoData;
	FrameAnimation _boostAnim = null;

	public WaitArmySprite(Bitmap armyImg, Bitmap boostAnimImg) {
		_imageWaitArmy = new ImageSprite(armyImg, null, 0);
		addChild(_imageWaitArmy);
		if (boostAnimImg != null) {
			// the boost animation strip holds four frames stacked vertically
			int baH = boostAnimImg.getHeight() / 4;
			// Each of the four frames shows for two steps; a 200 px strip gives 50 px frames
			// placed 25 px above the icon.
			_boostAnim = new FrameAnimation(boostAnimImg, baH, new byte[] { 0, 0, 1, 1, 2, 2, 3, 3 }, 0);
			_boostAnim.setVisible(false);
			_boostAnim.setPlayEndVisible(false);
			_boostAnim.setPos(0, -baH / 2);
			addChild(_boostAnim);
		}
		if (!ClientConfig.isOver800x480())
			NAME_NUM_TEXT_SIZE = 12;
		setVisible(false);
	}

	public MultiFightArmyInfo getMultiFightArmyInfo() {
		return _infoData;
	}
	
	public void setInfoData(MultiFightArmyInfo infoData){
		_infoData =infoData;
		this.setData(_infoData.name, _infoData.boostNum);
	}

	/**
	 * A null name keeps the previous name. A boost of zero or less shows no number, while 3 shows
	 * "3".
	 */
	public void setData(String name, int boostNum) {
		_boostNum = boostNum;
		if (name != null)
			_nameText = name;
		if (boostNum > 0)
			_guwuNum = "" + boostNum;
		else
			_guwuNum = "";
	}

	public void playBoostAnim() {
		// The animation only starts on a visible sprite that has one.
		if (_visible)
			if (_boostAnim != null) {
				_boostAnim.setVisible(true);
				_boostAnim.start();
			}
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		super.OnDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setAntiAlias(true);
		_paint.setShadowLayer(2, 1, 1, Color.BLACK);
		_paint.setFakeBoldText(true);
		// army name
		_paint.setTextSize(NAME_NUM_TEXT_SIZE);
		_paint.setColor(NAME_NUM_TEXT_CLOLR);
		canvas.drawText(_nameText, 0, 20, _paint);
		// boost count
		_paint.setColor(GUWU_TEXT_CLOLR);
		canvas.drawText(_guwuNum, 15, 34, _paint);
	}
}
