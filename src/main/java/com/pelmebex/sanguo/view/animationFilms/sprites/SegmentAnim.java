/*
 * Moving wrapper around one ActionAnim, tagged with the command id that DOMAnim uses to find,
 * replace, layer or hide it. A pause flag skips the inherited per-frame processing, and both start
 * and stop clear that flag.
 */
package com.pelmebex.sanguo.view.animationFilms.sprites;

import com.pelmebex.lib.graphics2d.animation.MoveAnimation;

public class SegmentAnim extends MoveAnimation{
	private String _id;
	private boolean _pause = false;
	public SegmentAnim(String id, ActionAnim actionAnim, short fromX,
			short fromY, short toX, short toY, int moveFrameNum) {
		super(actionAnim,false);
		setAnimate(fromX, fromY, toX, toY, moveFrameNum);
		setPlayEndSpriteInvisible(false);
		_id = id;
	}
	
	public ActionAnim getActionAnim() {
		return (ActionAnim) getSrcSprite();
	}
	
	public String getId() {
		return _id;
	}
	
	@Override
	public void start() {
		super.start();
		_pause = false;
	}
	
	@Override
	public void stop() {
		super.stop();
		_pause = false;
	}
	
	public void reset(){
		// Restores the wrapped sprite through the superclass before restarting, which also clears
		// the pause.
		super.restoreSrcSprite();
		start();
	}
	public void pause() {
		_pause = true;
	}
	
	public void resume() {
		_pause = false;
	}

	@Override
	protected void preDrawFrameProcess()
	{
		if(!_pause){
			super.preDrawFrameProcess();
		}
	}
	@Override
	protected void postDrawFrameProcess()
	{
		if(!_pause){
			super.postDrawFrameProcess();
		}
	}
}
