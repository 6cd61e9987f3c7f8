/*
 * Fades a source sprite's alpha from one value toward another by a fixed step each frame. It
 * clamps at the target and ends the animation once the target is reached.
 */
package com.pelmebex.lib.graphics2d.animation;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

/**
 * 透明度动画
 *
 */
public class AlphaAnimation extends Animator {
    private int _formAlpha;
    private int _toAlpha;
    private int _curAlpha;
    private int _alphaStep;

    public AlphaAnimation(Sprite srcSprite, boolean isPlayEndRestoreSrc, int formAlpha, int toAlpha, int alphaStep) {
        super(srcSprite, isPlayEndRestoreSrc);
        _formAlpha = formAlpha;
        _toAlpha = toAlpha;
        _alphaStep = alphaStep;
    }

    @Override
    public void reCycle() {

    }

    @Override
    protected void preDrawFrameProcess() {
        // Example from 255 to 0 with step -50: 205, 155, 105, 55, 5, then -45 is clamped to 0. The
        // step's sign must point toward toAlpha, or the clamp is never reached.
        _curAlpha += _alphaStep;
        if ((_formAlpha > _toAlpha && _curAlpha < _toAlpha)
                || (_formAlpha< _toAlpha && _curAlpha > _toAlpha)) {
            _curAlpha = _toAlpha;
        }
        _srcSprite.setAlpha(_curAlpha);
    }

    @Override
    public void start() {
        // Animator's start snapshots the source's alpha before formAlpha is applied, so a restore
        // at play end returns the pre-animation alpha.
        super.start();
        _curAlpha = _formAlpha;
        _srcSprite.setAlpha(_curAlpha);
    }

    @Override
    protected void postDrawFrameProcess() {
        if (_curAlpha == _toAlpha) {
            playEnd();
        }
    }
}
