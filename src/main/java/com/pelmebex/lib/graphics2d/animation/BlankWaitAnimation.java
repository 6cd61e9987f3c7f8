/*
 * Runs for a set number of frames, draws nothing, then ends and fires the play-end callback.
 */
package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Canvas;

/**
 * 空白等待动画
 *
 */
public class BlankWaitAnimation extends Animation {

    private int _waitFrameNum;
    private int _frameCount;

    public void setWaitFrameNum(int waitFrameNum) {
        _waitFrameNum = waitFrameNum;
    }

    @Override
    public void start() {
        super.start();
        _frameCount = 0;
    }

    @Override
    protected void preDrawFrameProcess() {
        _frameCount++;
    }

    @Override
    protected void postDrawFrameProcess() {
        // With waitFrameNum 3, the count reaches 4 on the fourth frame and the animation ends
        // there; with 0 it ends on the first frame.
        if (_frameCount > _waitFrameNum) {
            playEnd();
        }
    }

    @Override
    protected void OnDraw(Canvas canvas) {

    }

    @Override
    public void reCycle() {
    }
}
