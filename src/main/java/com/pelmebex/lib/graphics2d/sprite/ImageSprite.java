/*
 * Draws one rectangle of a bitmap with a transform applied. The matrix applies the transform type
 * to the whole image and then shifts the clip rectangle's corner to the origin; OnDraw clips the
 * canvas to that rectangle's size. Changing the clip rectangle or transform type rebuilds the
 * matrix. With no clip rectangle, the whole transformed image is drawn.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.transform.Transform;

/**
 * 图片精灵，根据传入的裁剪区域得到要绘制的图片，然后根据翻转方式得到最终变换矩阵
 *
 */
public class ImageSprite extends Sprite {

    private Bitmap _image;
    private RectF _imageClipRectF;
    private int _transformType;

    private Matrix _matrix = new Matrix();

    public ImageSprite (Bitmap image, RectF imageClipRectF, int transformType) {

        _image = image;
        _imageClipRectF = imageClipRectF;
        _transformType = transformType;

        calculateMatrix();
    }

    private void calculateMatrix() {
        _matrix.reset();
        Transform.postTransformMatrix(_matrix, _transformType, _image.getWidth(), _image.getHeight());
        if (_imageClipRectF != null) {
            // Example clip (32, 64) to (64, 96): the image shifts by (-32, -64), and the 32 by 32
            // clip at the origin shows that region of the transformed image.
            _matrix.postTranslate(-_imageClipRectF.left, -_imageClipRectF.top);
        }
    }

    @Override
    protected void OnDraw(Canvas canvas) {
        if (_imageClipRectF != null) {
            canvas.clipRect(0, 0, _imageClipRectF.width(), _imageClipRectF.height());
        }
        
        canvas.drawBitmap(_image, _matrix, _paint);
    }

    public Bitmap getImage() {
        return _image;
    }

    public void setImage(Bitmap image) {
        // The matrix, which depends on the image size, is not rebuilt here; a bitmap of another
        // size keeps it until the clip or transform type is set.
        _image = image;
    }

    public RectF getImageClipRectF() {
        return _imageClipRectF;
    }

    public void setImageClipRectF(RectF imageClipRectF) {
        _imageClipRectF = imageClipRectF;
        calculateMatrix();
    }

    public int getTransformType() {
        return _transformType;
    }

    public void setTransformType(int transformType) {
        _transformType = transformType;
        calculateMatrix();
    }

    @Override
    public void reCycle() {
        if (_image != null &&!_image.isRecycled()) {
            _image.recycle();
        }
    }
}
