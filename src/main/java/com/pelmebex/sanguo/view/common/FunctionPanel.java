/*
 * Builds a framed panel from code-created views: a content area whose background is a bitmap, a
 * border image, a header strip, a close button, an outlined title made of two stacked TextViews
 * and, in some cases, a help icon. The constructors create the views, size their layout params
 * from the bitmap or from fixed dp values in high-definition mode, and add them in a fixed
 * stacking order. onAttachedToWindow then adds alignment rules and margins that depend on
 * Common.getTypes(), high-definition mode and screen size. addContentView rebuilds the same
 * children and puts a caller's view centred inside the content area.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;

public class FunctionPanel extends RelativeLayout {
	// 关闭按钮
	ImageButton btnClose = null;

	ImageView btnHelp = null;
	//内容区
	RelativeLayout ivPanel = null;

	LinearLayout topBack = null;
	
		// 布局参数

	RelativeLayout.LayoutParams lpTopBack = null;
	RelativeLayout.LayoutParams lpPanel = null;
	RelativeLayout.LayoutParams lpClose = null;
	RelativeLayout.LayoutParams lpHelp = null;

	// 图片资源

	Bitmap imgBg = null;
	StateListDrawable stateListDrawable = null;
	
	// 边框
	ImageView _ivBorder = null;
	RelativeLayout.LayoutParams layBorder = null;
	
	//书卷类型
	int dialogType = 0;
	
	/**
	 * Sits under _tvTitle with the same params and text and is drawn as a stroked outline, so the
	 * title appears bordered.
	 */
	TextView _tvTitleBorder = null;
	TextView _tvTitle = null;
	//标题框
	RelativeLayout.LayoutParams _lpTitle = null;

	/**
	 * Fixed pixel sizes converted from dp; in high-definition mode they replace the background
	 * bitmap's own size.
	 */
	int imgBgWidth = ClientConfig.dip2px(340);
	int imgBgHeigth = ClientConfig.dip2px(230);
	
	int helpWidth = ClientConfig.dip2px(36);
	int helpHeight = ClientConfig.dip2px(24);

	int closeWidth = ClientConfig.dip2px(26);
	int closeHeight = ClientConfig.dip2px(24);

	int topBackHeight = ClientConfig.dip2px(35);
	
	public FunctionPanel(Context context) {
		super(context);
		
		dialogType = 0;
		
		ivPanel = new RelativeLayout(context);
		// Ids 1 and 2 are what the RelativeLayout rules below use to align siblings against the
		// content area and the border.
		ivPanel.setId(1);
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);

		imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
				R.drawable.function_panel_bg));
		// Sized to the background bitmap in pixels at first; the high-definition branch further
		// down replaces these params.
		lpPanel = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg
				.getHeight());

		stateListDrawable = (StateListDrawable) getResources().getDrawable(
				R.drawable.union_close);
		// The close button keeps its drawable's intrinsic size unless high-definition mode
		// overrides it with dp values.
		lpClose = new RelativeLayout.LayoutParams(stateListDrawable
				.getIntrinsicWidth(), stateListDrawable.getIntrinsicHeight());
		lpHelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if(ClientConfig.isHighDefinitionMode()) {
			lpClose.width = closeWidth;
			lpClose.height = closeHeight;
			
			lpHelp.width = helpWidth;
			lpHelp.height = helpHeight;
		}

		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);
		layBorder = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg
				.getHeight());

		lpTopBack = new RelativeLayout.LayoutParams(imgBgWidth, topBackHeight);
		lpTopBack.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		lpTopBack.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());
		
		topBack = new LinearLayout(context);
		topBack.setBackgroundResource(R.drawable.pagecard_frame_new);
		// The header strip shows only in high-definition mode here; onAttachedToWindow sets it to
		// GONE on smaller screens.
		if(!ClientConfig.isHighDefinitionMode()) {
			topBack.setVisibility(View.INVISIBLE);
		}

		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);
		_lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		_lpTitle.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());
		// Margins here are raw pixels, not converted from dp.
		_lpTitle.setMargins(20, 10, 0, 0);
		
		_tvTitleBorder.getPaint().setStrokeWidth(3f);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));
		
		if (ClientConfig.isHighDefinitionMode()) {
			lpPanel = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);
			layBorder = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);
		}

		// Add order sets drawing order: the border and header go over the content area, then the
		// close button, and the stroked title is added before the filled one so the fill paints on
		// top.
		this.addView(ivPanel, lpPanel);
		this.addView(_ivBorder, layBorder);
		this.addView(topBack, lpTopBack);
		
		this.addView(btnClose, lpClose);
		this.addView(_tvTitleBorder, _lpTitle);
		this.addView(_tvTitle, _lpTitle);
	}

	/**
	 * Works like the one-argument constructor, but stores the given type, sets title margins from
	 * Common.getTypes() and also adds the help icon.
	 */
	public FunctionPanel(Context context, int type) {
		super(context);
		
		dialogType = type;
		
		ivPanel = new RelativeLayout(context);
		ivPanel.setId(1);
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);

		imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
				R.drawable.function_panel_bg));
		lpPanel = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		
		stateListDrawable = (StateListDrawable) getResources().getDrawable(
				R.drawable.union_close);
		lpClose = new RelativeLayout.LayoutParams(stateListDrawable
				.getIntrinsicWidth(), stateListDrawable.getIntrinsicHeight());
		lpHelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if(ClientConfig.isHighDefinitionMode()) {
			lpClose.width = closeWidth;
			lpClose.height = closeHeight;
			
			lpHelp.width = helpWidth;
			lpHelp.height = helpHeight;
		}

		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);
		layBorder = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());

		lpTopBack = new RelativeLayout.LayoutParams(imgBgWidth, topBackHeight);
		lpTopBack.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		lpTopBack.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());
		
		topBack = new LinearLayout(context);
		topBack.setBackgroundResource(R.drawable.pagecard_frame_new);
		if(!ClientConfig.isHighDefinitionMode()) {
			topBack.setVisibility(View.INVISIBLE);
		}

		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);
		_lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		_lpTitle.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());
		// A value of 1 gives zero margins and 0 gives 20 and 10 px; any other value leaves the
		// params' default margins.
		if(Common.getTypes() == 1){
			_lpTitle.setMargins(0, 0, 0, 0);
		}else if(Common.getTypes() == 0){
			_lpTitle.setMargins(20, 10, 0, 0);
		}
		
		
		_tvTitleBorder.getPaint().setStrokeWidth(3f);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));
		
		if (ClientConfig.isHighDefinitionMode()) {
			lpPanel = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);
			layBorder = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);
		}
		
		this.addView(ivPanel, lpPanel);
		this.addView(_ivBorder, layBorder);
		this.addView(topBack, lpTopBack);
		
		this.addView(btnClose, lpClose);
		this.addView(_tvTitleBorder, _lpTitle);
		this.addView(_tvTitle, _lpTitle);
		this.addView(btnHelp, lpHelp);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		ivPanel.setBackgroundDrawable(new BitmapDrawable(imgBg));
		lpPanel.addRule(RelativeLayout.CENTER_IN_PARENT);
		layBorder.addRule(RelativeLayout.CENTER_IN_PARENT);
		btnClose.setBackgroundDrawable(stateListDrawable);

		// 关闭按钮
		lpClose.addRule(RelativeLayout.ALIGN_RIGHT, ivPanel.getId());
		lpClose.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());

		// 帮助按钮
		btnHelp.setScaleType(ImageView.ScaleType.FIT_CENTER);
		btnHelp.setImageResource(R.drawable.help);
		lpHelp.addRule(RelativeLayout.ALIGN_RIGHT, ivPanel.getId());
		lpHelp.addRule(RelativeLayout.ALIGN_TOP, ivPanel.getId());

		// 标题背景
		lpTopBack.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		lpTopBack.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());
		// Close and help margins depend on Common.getTypes(); the negative top margin moves the
		// help icon above the panel's top edge, and in high-definition mode the default case swaps
		// in dp-based top and right margins.
		switch (Common.getTypes()) {
		case 1:
			lpClose.setMargins(-1, 5, 0, 0);
			lpHelp.setMargins(5, -29, 45, 0);
			break;
		default:
			lpClose.setMargins(-3, 8, 0, 0);
			lpHelp.setMargins(-3, -44, 54, 0);
			
			if(ClientConfig.isHighDefinitionMode()) {
				lpClose.setMargins(-3, ClientConfig.dip2px(5), ClientConfig.dip2px(8), 0);
				lpHelp.setMargins(-3, -42, ClientConfig.dip2px(38), 0);
			}
		}
		// 边框
		layBorder.addRule(RelativeLayout.ALIGN_TOP, ivPanel.getId());
		layBorder.addRule(RelativeLayout.ALIGN_LEFT, ivPanel.getId());

		// The border is made larger than the panel and moved up and left by negative margins so it
		// frames it; for example on a screen not over 800x480 it gets the bitmap width plus 10 and
		// height plus 39, sits 5 px left and 33 px up, and the header strip is removed.
		if (ClientConfig.isOver800x480()) {
			layBorder.height += 60;
			
			if(ClientConfig.isHighDefinitionMode()) {
				layBorder.width += ClientConfig.dip2px(12);
				lpTopBack.width += ClientConfig.dip2px(12);
				lpPanel.width += ClientConfig.dip2px(8);
				layBorder.setMargins(-8, -50, 0, 0);
			} else {
				layBorder.width += 17;
				layBorder.setMargins(-8, -50, 0, 0);
			}
		} else {
			topBack.setVisibility(View.GONE);
			layBorder.height += 39;
			layBorder.width += 10;
			layBorder.setMargins(-5, -33, 0, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the references to views, params and images and removes every child.
		btnClose = null;
		ivPanel = null;
		lpPanel = null;
		lpClose = null;
		lpHelp = null;
		imgBg = null;
		stateListDrawable = null;
		removeAllViews();
	}

	public void setCloseBtnOnClickListener(View.OnClickListener l) {
		btnClose.setOnClickListener(l);
	}

	public void setHelpBtnOnClickListener(View.OnClickListener l) {
		btnHelp.setOnClickListener(l);
	}

	public void addContentView(View child) {
		// The panel's own children are re-added in constructor order so stacking stays the same;
		// the help icon is added unless dialogType is 3, also for panels made with the
		// one-argument constructor.
		removeAllViews();
		this.addView(ivPanel, lpPanel);
		this.addView(_ivBorder, layBorder);
		this.addView(topBack, lpTopBack);
		this.addView(btnClose, lpClose);
		this.addView(_tvTitleBorder, _lpTitle);
		this.addView(_tvTitle, _lpTitle);
		if(dialogType != 3) {
			this.addView(btnHelp, lpHelp);
		}
		
		// The child takes the bitmap size, or the dp size with a 40 px top margin in
		// high-definition mode, centred in the content area; earlier children of ivPanel are not
		// removed.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		if(ClientConfig.isHighDefinitionMode()) {
			params = new RelativeLayout.LayoutParams(imgBgWidth, imgBgHeigth);
			params.topMargin = 40;
		}
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ivPanel.addView(child, params);
	}

	public void setHelpGone() {
		btnHelp.setVisibility(View.GONE);
	}
	
	public void setTitle(String str) {
		// Both TextViews need the same text so the outline and the fill line up.
		_tvTitleBorder.setText(str);
		_tvTitle.setText(str);
	}
}
