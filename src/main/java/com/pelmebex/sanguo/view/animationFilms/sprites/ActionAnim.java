/*
 * Frame animation over one resource bitmap, created by DOMAnim for show and move commands; the
 * constructor sets its repeat count to 0.
 */
package com.pelmebex.sanguo.view.animationFilms.sprites;

import android.graphics.Bitmap;

import com.pelmebex.lib.graphics2d.animation.FrameAnimation;

public class ActionAnim extends FrameAnimation {

	public ActionAnim(Bitmap bitmap, int frameH, byte[] frames, int transformType) {
		super(bitmap, frameH, frames, transformType);
		setRepeatTimes(0);
	}

}
