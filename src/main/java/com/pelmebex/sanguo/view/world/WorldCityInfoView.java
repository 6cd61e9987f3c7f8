/*
 * A scalable layout that draws one city marker on the world map: image, flag, ring, name, a banner
 * text and an optional animated arrow. onFinishInflate looks up the child views and gives the
 * second name label and the second banner label a bold stroke. Because init and moving use those
 * looked-up views, they must run only after inflation. init fills the children each time it is
 * called, and moving turns the arrow on or off; the arrow's animation starts on the next pre-draw
 * pass. Attach and detach events go to the controller given through setController.
 */
package com.pelmebex.sanguo.view.world;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ScaleableLayout;

public class WorldCityInfoView extends ScaleableLayout implements
		IWorldCityInfoView, ViewTreeObserver.OnPreDrawListener {

	private ImageView world_city_image = null;
	private ImageView world_city_flag = null;
	private ImageView world_city_round = null;
	private ImageView world_main_city_round = null;
	private ImageView world_city_move = null;
	private TextView world_city_name = null;
	private TextView world_city_name2 = null;

	private AnimationDrawable _animFlag = null;

	private TextView word_flag_TextView = null;
	private TextView world_flag_text2 = null;

	private GameViewControllerBase<IWorldCityInfoView> _controller = null;
	/**
	 * Makes onViewFirstAttachedToWindow fire only once; it stays true until an attach happens with
	 * a controller set, so attaching before setController does not use it up.
	 */
	private boolean _isFirstAttachedToWindow = true;

	public WorldCityInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		world_city_image = (ImageView) findViewById(R.id.world_ivcity_image);
		world_city_flag = (ImageView) findViewById(R.id.world_ivcity_flag);
		world_city_round = (ImageView) findViewById(R.id.world_ivcity_round);
		world_main_city_round = (ImageView) findViewById(R.id.world_ivMain_city_round);
		world_city_move = (ImageView) findViewById(R.id.world_ivcity_move);
		world_city_name = (TextView) findViewById(R.id.world_tvcity_name);
		world_city_name2 = (TextView) findViewById(R.id.world_tvcity_name2);
		word_flag_TextView = (TextView) findViewById(R.id.world_flag_text);
		world_flag_text2 = (TextView) findViewById(R.id.world_flag_text2);

		// 设置城池名称的描边
		TextPaint tp = world_city_name2.getPaint();
		// The stroke is 3 px, or 2 px when Common.getTypes() returns 1; with FILL_AND_STROKE the
		// glyphs are both filled and stroked at that width.
		tp.setStrokeWidth(3.0f);
		if(Common.getTypes()==1){
			tp.setStrokeWidth(2.0f);
		}
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);

		// 设置城池动态文字的描边
		tp = world_flag_text2.getPaint();
		tp.setStrokeWidth(2.0f);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);
	}

	public void init(Drawable image, Drawable flag, Drawable round,
			boolean move, String name, boolean isMainCity, String flagtext) {
		world_city_image.setImageDrawable(image);
		world_city_image.setScaleType(ImageView.ScaleType.FIT_XY);
		if (flag != null) {
			world_city_flag.setImageDrawable(flag);
			world_city_flag.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			world_city_flag.setImageDrawable(null);
		}
		if (round != null) {
			// 主城圈和普城圈显示不同的背景
			if (!isMainCity) {
				world_city_round.setVisibility(View.VISIBLE);
				world_main_city_round.setVisibility(View.GONE);

				world_city_round.setImageDrawable(round);
				world_city_round.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				world_main_city_round.setVisibility(View.VISIBLE);
				world_city_round.setVisibility(View.GONE);

				world_main_city_round.setImageDrawable(round);
				world_main_city_round.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			world_city_round.setImageDrawable(null);
		}
		if (move) {
			moving(true);
		} else {
			moving(false);
		}
		if (name != null) {
			world_city_name.setText(name);
			world_city_name2.setText(name);
		} else {
			world_city_name.setText("");
		}
		// 设置动态文字
		if (!"".equals(flagtext) && flagtext != null) {
			word_flag_TextView.setText(flagtext);
			world_flag_text2.setText(flagtext);
		}

		// 如果是较大分辨率的布局,调整相关字体
		if (ClientConfig.isLargerThan1280X800()) {
			world_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7.0F);
			world_city_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7.0F);
			word_flag_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7.0F);
			world_flag_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7.0F);

		}
	}

	public void setController(
			GameViewControllerBase<IWorldCityInfoView> controller) {
		_controller = controller;
	}

	/**
	 * With true, the arrow drawable becomes the background and this view is registered for
	 * pre-draw, and onPreDraw then starts the animation. onPreDraw casts that background to
	 * AnimationDrawable, so R.drawable.city_arrow must be an animation drawable. With false, the
	 * background is dropped.
	 */
	public void moving(boolean isAnim) {
		if (isAnim) {
			world_city_move.setBackgroundResource(R.drawable.city_arrow);
			// 绘制前启动动画
			world_city_move.getViewTreeObserver().addOnPreDrawListener(this);
		} else {
			world_city_move.setBackgroundDrawable(null);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first-attach callback runs before the regular attach callback, and at most once for
		// each view instance.
		if (_isFirstAttachedToWindow && _controller != null) {
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}
		if (_controller != null) {
			_controller.onViewAttachedToWindow();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (_controller != null) {
			_controller.onViewDetachedFromWindow();
		}
	}

	@Override
	public boolean onPreDraw() {
		// Unregistering first means the start is tried only on the first draw pass after
		// moving(true); returning true lets that frame draw. If moving(false) ran before this
		// pass, the background is null and nothing starts.
		world_city_move.getViewTreeObserver().removeOnPreDrawListener(this);
		_animFlag = (AnimationDrawable) world_city_move.getBackground();
		if (_animFlag != null && !_animFlag.isRunning()) {
			_animFlag.start();
		}
		return true;
	}
}
