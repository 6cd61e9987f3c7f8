/*
 * Base for sprite-based animations: a running flag gates the per-frame hooks that subclasses
 * implement. playEnd stops the animation, sets its visibility and fires an optional callback.
 * Subclass frame logic runs only between start and stop, and only while the sprite is visible,
 * because Sprite's preDraw and postDraw check visibility first.
 */
package com.pelmebex.lib.graphics2d.animation;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.sprite.Sprite;

/**
 * 所有动画的基类
 *
 */
public abstract class Animation extends Sprite {

    private boolean _isRunning = false;

    protected ReflectMethod _playEndCallBack = null;

    protected boolean _playEndVisible = true;

    public void start() {
        _isRunning = true;
    }

    public void stop() {
        _isRunning = false;
    }

    public boolean isRunning() {
        return _isRunning;
    }

    protected void playEnd() {
        // Stops before the callback runs, so a callback that calls start again leaves the
        // animation running.
        stop();
        setVisible(_playEndVisible);
        invokePlayEndCallBack();
    }
    
    public void setPlayEndVisible(boolean playEndVisible) {
    	_playEndVisible = playEndVisible;
    }

    @Override
    protected final void preDrawProcess() {
        if (_isRunning) {
            preDrawFrameProcess();
        }
    }

    @Override
    protected final void postDrawProcess() {
        if (_isRunning) {
            postDrawFrameProcess();
        }
    }

    public void setPlayEndCallBack(ReflectMethod playEndCallBack) {
        _playEndCallBack = playEndCallBack;
    }

    protected void invokePlayEndCallBack() {
        if (_playEndCallBack != null) {
            _playEndCallBack.invoke();
        }
    }

    protected abstract void postDrawFrameProcess();
    protected abstract void preDrawFrameProcess();
}
