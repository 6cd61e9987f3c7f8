/*
 * Base for animations that change another sprite rather than drawing anything themselves. It holds
 * the source sprite and reuses its own inherited alpha and position fields as a snapshot of that
 * sprite. The snapshot is retaken on start. At play end the snapshot can be written back and the
 * source hidden before the base end handling runs.
 */
package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Canvas;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

/**
 * 动画基类
 *
 */
public abstract class Animator extends Animation {
	protected Sprite _srcSprite;
	
	protected boolean _isPlayEndRestoreSrc;
	
	protected boolean _playEndSpriteInvisible = false;
	
	public Animator(Sprite srcSprite, boolean isPlayEndRestoreSrc) {
		setSrcSprite(srcSprite);
		setIsPlayEndRestoreSrc(isPlayEndRestoreSrc);
	}
	
	public void setIsPlayEndRestoreSrc(boolean isPlayEndRestoreSrc) {
		_isPlayEndRestoreSrc = isPlayEndRestoreSrc;
	}
	
	public void setSrcSprite (Sprite srcSprite) {
		_srcSprite = srcSprite;
		// These inherited fields hold the copy that restoreSrcSprite writes back, so they do not
		// describe the animator's own drawing.
		_alpha = _srcSprite.getAlpha();
		_posX = _srcSprite.getPosX();
		_posY = _srcSprite.getPosY();
	}
	
	public Sprite getSrcSprite() {
		return _srcSprite;
	}
	
	public void restoreSrcSprite() {
		_srcSprite.setAlpha(_alpha);
		_srcSprite.setPos(_posX, _posY);
	}
	
	public void setPlayEndSpriteInvisible(boolean playEndSpriteInvisible) {
		_playEndSpriteInvisible = playEndSpriteInvisible;
	}
	
	@Override
	public void start() {
		super.start();
		setSrcSprite(_srcSprite);
	}
	
	@Override
	protected void playEnd() {
		if (_isPlayEndRestoreSrc) {
			restoreSrcSprite();
		}
		if (_playEndSpriteInvisible) {
			_srcSprite.setVisible(false);
		}
		super.playEnd();
	}
	
	@Override
	protected final void OnDraw(Canvas canvas) {

	}
}
