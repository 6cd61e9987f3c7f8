/*
 * Overlay that plays a click-point frame animation wherever a touch goes down, while leaving the
 * touch to the views beneath. One ImageView is created hidden and becomes visible on the first
 * press. Each press moves it to the raw screen point, shifted 19 pixels left and up, and restarts
 * the frames.
 */
package com.pelmebex.sanguo.view.clickAnim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;

/**
 * 点击动画层
 * */
public class ClickAnimateLayer extends AbsoluteLayout {

	/**
	 * 放置动画的ImageView
	 */
	ImageView ivClickImageView = null;
	/**
	 * 帧动画drawable
	 */
	AnimationDrawable clickFrameAnim = null;

	public ClickAnimateLayer(Context context) {
		super(context);
		ivClickImageView = new ImageView(getContext());
		ivClickImageView.setBackgroundResource(R.drawable.click_point);
		addView(ivClickImageView);
		clickFrameAnim = (AnimationDrawable) ivClickImageView.getBackground();
		ivClickImageView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking strips the pointer-index bits from the action, so only the action code is
		// compared.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			if (ivClickImageView.getVisibility() == View.INVISIBLE) {
				ivClickImageView.setVisibility(View.VISIBLE);
			}
			// 算出点击的坐标
			int cX = (int) event.getRawX();
			int cY = (int) event.getRawY();
			// 设置动画点击的位置
			LayoutParams lp = (LayoutParams) ivClickImageView.getLayoutParams();
			lp.x = cX - 19;
			lp.y = cY - 19;
			// Stopping first makes start replay from the first frame, even if the previous flash
			// is still running.
			clickFrameAnim.stop();
			clickFrameAnim.start();
			ivClickImageView.requestLayout();
		}
		// Returning false lets the event continue to the views beneath, so this layer only
		// decorates touches.
		return false;// 不处理点击事件
	}

}
