/*
 * Base for drawable items with position, visibility, alpha and scale, where alpha and scale
 * combine with values pushed down by a parent. draw translates the canvas to the position, applies
 * the combined alpha to the paint and calls OnDraw inside a save and restore. preDraw and postDraw
 * run per-frame hooks. All three do nothing while the sprite is hidden.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 精灵基类
 *
 */
public abstract class Sprite {

	protected float _posX = 0;
	protected float _posY = 0;

	protected boolean _visible = true;
	protected int _parentAlpha = 255;
	protected int _alpha = 255;
	protected float _parentScaleX = 1f;
	protected float _scaleX = 1f;
	protected float _parentScaleY = 1f;
	protected float _scaleY = 1f;

	protected Paint _paint = new Paint();

	public void setParentAlpha(int parentAlpha) {
		_parentAlpha = parentAlpha;
	}

	public void setAlpha(int alpha) {
		_alpha = alpha;
	}

	public int getAlpha() {
		return _alpha;
	}

	public int getFinalAlpha() {
		// Example: parent 128 and own 128 give 128 * 128 / 255 = 64 after integer division.
		return _parentAlpha * _alpha / 255;
	}

	public void setPos(float posX, float posY) {
		setPosX(posX);
		setPosY(posY);
	}

	public final void draw(Canvas canvas) {
		if (_visible) {
			_paint.setAlpha(getFinalAlpha());

			canvas.save();
			// Only the offset is scaled; the canvas itself is not, so OnDraw draws at unscaled
			// size.
			canvas.translate(getPosX() * getFinalScaleX(), getPosY()
					* getFinalScaleY());

			OnDraw(canvas);

			// Also drops any clip set in OnDraw, as ImageSprite and FrameAnimation set.
			canvas.restore();
		}
	}

	public final void preDraw() {
		if (_visible) {
			preDrawProcess();
		}
	}

	protected void preDrawProcess() {

	}

	public final void postDraw() {
		if (_visible) {
			postDrawProcess();
		}
	}

	protected void postDrawProcess() {

	}

	protected abstract void OnDraw(Canvas canvas);

	public float getPosX() {
		return _posX;
	}

	public void setPosX(float posX) {
		_posX = posX;
	}

	public float getPosY() {
		return _posY;
	}

	public void setPosY(float posY) {
		_posY = posY;
	}

	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		_visible = visible;
	}

	public final float getScaleX() {
		return _scaleX;
	}

	public void setScaleX(float scaleX) {
		_scaleX = scaleX;
	}

	public final float getScaleY() {
		return _scaleY;
	}

	public void setScaleY(float scaleY) {
		_scaleY = scaleY;
	}

	public void setParentScaleX(float parentScaleX) {
		_parentScaleX = parentScaleX;
	}

	public void setParentScaleY(float parentScaleY) {
		_parentScaleY = parentScaleY;
	}

	public final float getFinalScaleX() {
		return _parentScaleX * _scaleX;
	}

	public final float getFinalScaleY() {
		return _parentScaleY * _scaleY;
	}

	public abstract void reCycle();
}
