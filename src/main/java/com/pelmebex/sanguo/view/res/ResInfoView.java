/*
 * Shows one resource point's detail: the occupier's nickname, the flag name, an animated flag and
 * arrow when the current player holds it, and a background picked by scene, page and grid.
 * setResInfoView stores gridId, and updateBg reads it to index ResConstants.farmStyle or
 * mineStyle. setResInfoView must therefore run before updateBg; otherwise gridId is still 0. The
 * child views are looked up once in setupViews after inflation, so every other method needs
 * inflation to have finished.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 资源点图标视图
 * 
 */
public class ResInfoView extends GameViewBase<IResInfoView> implements
		IResInfoView, IGameViewBase {
	private final static String TAG = ResInfoView.class.getSimpleName();

	/**
	 * Text views come in pairs 1 and 2 with the same text; setupViews adds the stroke only to the
	 * first of each pair.
	 */
	private TextView _tvName1 = null;
	private TextView _tvName2 = null;
	private TextView _tvRush1 = null;
	private TextView _tvRush2 = null;
	private TextView _tvFlag1 = null;
	private TextView _tvFlag2 = null;

	private ImageView _ivFlag = null;
	private ImageView _ivBackGround = null;
	private ImageView _ivArrow = null;

	/**
	 * Grid id of the point shown, kept for updateBg's style lookup; it must be within 0 to 15 to
	 * index the style arrays.
	 */
	private int gridId = 0;
	/**
	 * Player id of the occupier, compared with the current player to choose the flag.
	 */
	private int occupyPlayerId = -1;

	/**
	 * The flag animation, obtained from _ivFlag's background once it is set.
	 */
	private AnimationDrawable _animFlag = null;

	/**
	 * Last background bitmap chosen; a scene id other than FARM or MINE leaves it as it was.
	 */
	private Bitmap _imgBackGround = null;

	public ResInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The views are looked up only after the layout children exist.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setResInfoView(Bundle bundle) {
		// A missing key gives the Bundle defaults: null for strings and 0 for ints.
		String nickName = bundle.getString("nickName");
		String flagName = bundle.getString("flagName");
		occupyPlayerId = bundle.getInt("playerId");

		gridId = bundle.getInt("gridId");
		int currentPlayerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();

		_tvName1.setText(nickName);
		_tvName2.setText(nickName);
		_tvFlag1.setText(flagName);
		_tvFlag2.setText(flagName);

		// Own occupation shows the animated flag and the arrow; anyone else's shows the other flag
		// and hides the arrow.
		if (occupyPlayerId == currentPlayerId) {
			_ivFlag.setBackgroundResource(R.drawable.local_flag);
			// Reading the AnimationDrawable is posted to the view's queue so it runs after the
			// background is set and the view is ready. Stopping it first makes a repeat call
			// restart the animation from the start.
			_ivFlag.post(new Runnable() {
				@Override
				public void run() {
					_animFlag = (AnimationDrawable) _ivFlag.getBackground();
					if (_animFlag.isRunning()) {
						_animFlag.stop();
					}
					_animFlag.start();
				}
			});

			_ivArrow.setVisibility(View.VISIBLE);
		} else { // 其他玩家占领
			_ivFlag.setBackgroundResource(R.drawable.local_flag1);
			_ivArrow.setVisibility(View.GONE);
		}

	}

	@Override
	public void updateBg(Bundle bundle) {
		int currentSceneId = bundle.getInt("currentSceneId");
		int pageId = bundle.getInt("pageId");
		boolean isResize = bundle.getBoolean("isResize");

		// On the farm scene the image always follows farmStyle[gridId]. On the mine scene only
		// page 0 uses mineStyle; every other page uses MINE1 for all grids.
		switch (currentSceneId) {
		case ResConstants.FARM:
			_imgBackGround = ResBitmapMgr.getInstance().getData(
					ResConstants.farmStyle[gridId]);
			break;
		case ResConstants.MINE:
			if (pageId == 0) {
				_imgBackGround = ResBitmapMgr.getInstance().getData(
						ResConstants.mineStyle[gridId]);
			} else {
				_imgBackGround = ResBitmapMgr
						.getInstance()
						.getData(ResBitmapMgr.MINE1);
			}
			break;
		}

		_ivBackGround.setImageBitmap(_imgBackGround);

		// Rescaling happens only when asked and only above 854x480. The size is the bitmap's own
		// times the screen scale; for example, a 100x80 bitmap at scale 1.5 gets a 150x120 layout.
		if (isResize) {
			// 按屏幕比例调整背景尺寸
			if (ClientConfig.isOver854x480()) {
				RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) _ivBackGround
						.getLayoutParams();

				ipParams.width = (int) (_imgBackGround.getWidth() * ClientConfig
						.getScreenScaleW());

				ipParams.height = (int) (_imgBackGround.getHeight() * ClientConfig
						.getScreenScaleH());
		
				_ivBackGround.setLayoutParams(ipParams);
			}
		}
	}

	@Override
	// 暴击按钮
	public void setRushVisibility(boolean bool) {
		// INVISIBLE rather than GONE keeps the space these labels take in the layout.
		_tvRush1.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
		_tvRush2.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	// 旗子按钮
	public void setFlagVisibility(boolean bool) {
		_ivFlag.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
		_tvFlag1.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
		_tvFlag2.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
	}

	private void setupViews() {

		_ivBackGround = (ImageView) findViewById(R.id.resInfo_ivBg);

		_ivFlag = (ImageView) findViewById(R.id.resInfo_ivFlag);

		_tvName1 = (TextView) findViewById(R.id.resInfo_tvName1);
		_tvName2 = (TextView) findViewById(R.id.resInfo_tvName2);

		_tvRush1 = (TextView) findViewById(R.id.resInfo_tvRush1);
		_tvRush2 = (TextView) findViewById(R.id.resInfo_tvRush2);

		_tvFlag1 = (TextView) findViewById(R.id.resInfo_tvFlag1);
		_tvFlag2 = (TextView) findViewById(R.id.resInfo_tvFlag2);

		_ivArrow = (ImageView) findViewById(R.id.resInfo_ivArrow);

		// The flag's top margin is 15 by default and 35 on screens over 854x480x320; the second
		// setMargins replaces the first.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _ivFlag
				.getLayoutParams();
		params.setMargins(10, 15, 0, 0); // 旗子的边距
		if (ClientConfig.isOver854x480x320()) {
			params.setMargins(10, 35, 0, 0); // 旗子的边距
		}
		_ivFlag.setLayoutParams(params);

		// 添加描边
		_tvName1.getPaint().setStrokeWidth(3);
		_tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvName1.getPaint().setFakeBoldText(true);

		_tvRush1.getPaint().setStrokeWidth(3);
		_tvRush1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvRush1.getPaint().setFakeBoldText(true);

		_tvFlag1.getPaint().setStrokeWidth(3);
		_tvFlag1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvFlag1.getPaint().setFakeBoldText(true);

	}

}
