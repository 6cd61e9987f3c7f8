package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 文本精灵，绘制一段文本
 *
 */
public class TextSprite extends Sprite {

    private String _text = "";

    /**
     * Shadows the base class paint, so the alpha set in draw does not reach this paint; OnDraw
     * applies the sprite's alpha to it for the text.
     */
    private Paint _paint = null;

    public TextSprite(String text, Paint paint) {
        _text = text;
        _paint = paint;
    }

    public void setText(String text) {
        _text = text;
    }

    public void setPaint(Paint paint) {
        _paint = paint;
    }

    public Paint getPaint() {
        // Created lazily, since the constructor and setPaint may store null.
        if (_paint == null) {
            _paint = new Paint();
        }

        return _paint;
    }

    @Override
    protected void OnDraw(Canvas canvas) {

        Paint paint = getPaint();
        // The sprite's alpha scales the paint's own for this text; the paint's is then restored.
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha * getFinalAlpha() / 255);
        canvas.drawText(_text, 0, 0, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public void reCycle() {

    }
}
