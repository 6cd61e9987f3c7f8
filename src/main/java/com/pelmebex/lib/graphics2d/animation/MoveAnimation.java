/*
 * Moves a source sprite in a straight line over a fixed number of frames. It starts from wherever
 * the sprite is when start runs, sets the position each frame and ends on the last frame.
 */
package com.pelmebex.lib.graphics2d.animation;

import com.pelmebex.lib.graphics2d.sprite.Sprite;

/**
 * 移动动画
 *
 */
public class MoveAnimation extends Animator {

	private float _orgX;
	private float _orgY;
	private float _desX;
	private float _desY;

	private int _moveFrameNum;
	
	private int _frameCount;

	public MoveAnimation (Sprite srcSprite, boolean isPlayEndRestoreSrc) {
		super(srcSprite, isPlayEndRestoreSrc);
	}
	
	/**
	 * 从当前位置移动到目标位置
	 */
	public void setAnimate(float desX, float desY, int moveFrameNum) {

		_moveFrameNum = moveFrameNum;
		_desX = desX;
		_desY = desY;
	}
	
	public void setAnimate(float fromX, float fromY, float toX, float toY, int moveFrameNum) {
		_srcSprite.setPos(fromX, fromY);
		setSrcSprite(_srcSprite);
		setAnimate(toX, toY, moveFrameNum);
	}

	@Override
	public void start() {
		super.start();
		_frameCount = 0;
		_orgX = _srcSprite.getPosX();
		_orgY = _srcSprite.getPosY();
	}

	@Override
    protected void preDrawFrameProcess() {
        _frameCount++;
        // Linear by frame count: from 0 to 100 over 4 frames gives 25, 50, 75 and 100, after which
        // postDraw ends it. moveFrameNum must be positive.
        _srcSprite.setPosX(_orgX + (_desX - _orgX) * _frameCount / _moveFrameNum);
        _srcSprite.setPosY(_orgY  + (_desY - _orgY)  * _frameCount / _moveFrameNum);
    }

    @Override
    protected void postDrawFrameProcess() {
        if (_frameCount >= _moveFrameNum) {
            playEnd();
        }
    }

    @Override
    public void reCycle() {

    }
}
