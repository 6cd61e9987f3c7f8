/*
 * Plays tiles from a bitmap stacked as rows of frameHeight pixels. The frame sequence gives a tile
 * index for each frame, a matrix shifts the chosen tile to the origin, and OnDraw clips to one
 * tile. preDraw picks the tile for the current frame and advances the counter. postDraw fires an
 * optional frame callback and handles repeats or the end.
 */
package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.transform.Transform;

/**
 * 帧动画
 *
 */
public class FrameAnimation extends Animation {

    private Bitmap _image;
    private int _frameHeight;
    
    private byte[] _frameSequence;
    private int _transformType;

    /**
     * Passes through the sequence before ending; 0 repeats without end.
     */
    private int _repeatTimes = 1;

    private int _repeatCount = 0;
    private int _frameCount = 0;
    private int _currentTileId = -1;

    private Matrix _matrix = new Matrix();

    /**
     * Fires on each pass when the counter equals this value after its increment, so 1 fires after
     * a pass's first frame; -1 never matches.
     */
    private int _frameIndexToCallBack = -1;
    private ReflectMethod _frameCallBack = null;

    public FrameAnimation (Bitmap image, int frameHeight, byte[] frameSequence, int transformType) {
        _image = image;
        _frameHeight = frameHeight;
        _frameSequence = frameSequence;
        _transformType = transformType;

        calculateMatrix(true);
    }
    
    public void setTransformType(int transformType) {
    	_transformType = transformType;
    	calculateMatrix(true);
    }

    public void setFrameCallBack(int frameIndexToCallBack, ReflectMethod frameCallBack) {
        _frameIndexToCallBack = frameIndexToCallBack;
        _frameCallBack = frameCallBack;
    }

    protected void invokeFrameCallBack() {
        if (_frameCallBack != null) {
            _frameCallBack.invoke();
        }
    }

    @Override
    public void start() {
        super.start();
        _frameCount = 0;
        _repeatCount = 0;

        calculateMatrix(true);
    }

    @Override
    protected void OnDraw(Canvas canvas) {
        // The clip is one tile tall and is undone by the restore in Sprite.draw.
        canvas.clipRect(0, 0, _image.getWidth(), _frameHeight);
        canvas.drawBitmap(_image, _matrix, _paint);
    }

    @Override
    public void preDrawFrameProcess() {
        calculateMatrix(false);
        _frameCount++;
    }

    @Override
    protected void postDrawFrameProcess() {
        if (_frameCount == _frameIndexToCallBack) {
            invokeFrameCallBack();
        }
        
        // Example: a sequence of 3 with repeatTimes 2. After the third frame the pass count
        // becomes 1 and the counter resets; after the sixth it becomes 2, playEnd runs and the
        // counter stays at 3.
        if (_frameCount >= _frameSequence.length) {
            _repeatCount++;
            if (_repeatTimes != 0 && _repeatCount >= _repeatTimes) {
                playEnd();
            } else {
                _frameCount = 0;
            }
        }
    }

    private void calculateMatrix (boolean isForce) {

        // Guarded because _frameCount stays at the sequence length once playback ends; recomputation
        // is skipped when the tile id is unchanged unless forced.
        if (_frameCount < _frameSequence.length
                && (isForce || _currentTileId != _frameSequence[_frameCount])) {
            _currentTileId = _frameSequence[_frameCount];

            // The transform is applied to the whole image first, then the shift, so tile 2 with
            // height 32 moves up by 64 in the transformed image.
            _matrix.reset();
            Transform.postTransformMatrix(_matrix, _transformType, _image.getWidth(), _image.getHeight());
            _matrix.postTranslate(0, -_currentTileId * _frameHeight);
        }
    }

    public int getRepeatTimes() {
        return _repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        _repeatTimes = repeatTimes;
    }
    
    @Override
    public void reCycle() {
    	if (_image != null &&!_image.isRecycled()) {
            _image.recycle();
        }
    }
}
