/*
 * Framed panel whose parts come from an inflated XML layout: help and close icons, a two-layer
 * title and a content area. setupViews looks these parts up only when inflation finishes, so the
 * setters work only on a panel built by inflation. The panel sizes itself and decodes its
 * background bitmap for the current pixel type. setFullScreen can later resize it to the screen or
 * to the image. setContentView replaces whatever the content area held.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BitmapUtils;
import com.pelmebex.sanguo.config.ClientConfig;

public class PanelView extends RelativeLayout
{
	
	/**
	 * Computed once when the class loads, so ClientConfig's mode and screen scale must be ready
	 * before first use. High-definition mode uses 340 by 230 dp, otherwise 540 by 360 px. The
	 * pixel-type-1 pair scales 540 by 360 by the screen factors instead, so a width factor of 0.6
	 * gives 324.
	 */
	private final static int w_800x480 = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(340) : 540;
	private final static int h_800x480 = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(230) : 360;
	private final static int w_480x320 = (int)(540 * ClientConfig.getScreenScaleW());
	private final static int h_480x320 = (int)(360 * ClientConfig.getScreenScaleH());

	private ImageView _ivHelp = null;
	private ImageView _ivClose = null;
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;
	private RelativeLayout _layTitle = null;
	private RelativeLayout _layContent = null;
	
	private Bitmap _imgBg = null;
	
	public PanelView(Context context)
	{
		super(context);
	}
	
	public PanelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PanelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
		return;
	}
	
	private void setupViews()
	{
		_ivHelp = (ImageView)findViewById(R.id.commonPanel_ivHelp);
		_ivClose = (ImageView)findViewById(R.id.commonPanel_ivClose);
		_tvTitleBorder = (TextView)findViewById(R.id.commonPanel_tvTitleBorder);
		// The border copy draws the same text as a 3px bold stroke, an outline paired with the
		// filled title; setTitle keeps both texts equal.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitle = (TextView) findViewById(R.id.commonPanel_tvTitle);
		_layTitle = (RelativeLayout)findViewById(R.id.commonPanel_layTitle);
		_layContent = (RelativeLayout)findViewById(R.id.commonPanel_layContent);
		RelativeLayout.LayoutParams lp=null;
		// Pixel type 1 uses the scaled size; every other type uses the default size, for both the
		// decoded background and the panel's own layout params.
		switch (ClientConfig.getPixelsType()) {
		case 1:
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.common_panel_bg, w_480x320, h_480x320);
			lp=new RelativeLayout.LayoutParams(w_480x320, h_480x320);
			setLayoutParams(lp);
			break;
		default:
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.common_panel_bg, w_800x480, h_800x480);
			lp=new RelativeLayout.LayoutParams(w_800x480, h_800x480);
			setLayoutParams(lp);
		}
		setBackgroundDrawable(new BitmapDrawable(_imgBg));
		
	}

	public void setContentView(View v)
	{
		_layContent.removeAllViews();
		_layContent.addView(v);
		return;
	}
	
	public void setHelpButtonOnClickListener(OnClickListener l)
	{
		_ivHelp.setOnClickListener(l);
	}
	
	public void setCloseButtonOnClickListener(OnClickListener l)
	{
		_ivClose.setOnClickListener(l);
	}
	
	public void setTitle(String newValue)
	{
		_tvTitleBorder.setText(newValue);
		_tvTitle.setText(newValue);
	}
	
	/**
	 * Replaces the title's layout params outright, dropping any rule set earlier such as
	 * setTitleOnLeft's left alignment. The top margin is 5px for pixel type 1 and 10px otherwise.
	 */
	public void setTitleOnCenter()
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
		switch (ClientConfig.getPixelsType()) {
		case 1:
			lp.setMargins(0, 5, 0, 0);
			break;
		default:
			lp.setMargins(0, 10, 0, 0);
			break;
		}
		_layTitle.setLayoutParams(lp);
	}
	
	/**
	 * Also replaces the params outright, dropping a centre rule; margins are 10 by 6 px for pixel
	 * type 1 and 15 by 9 px otherwise.
	 */
	public void setTitleOnLeft()
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		switch (ClientConfig.getPixelsType()) {
		case 1:
			lp.setMargins(10, 6, 0, 0);
			break;
		default:
			lp.setMargins(15, 9, 0, 0);
			break;
		}
		_layTitle.setLayoutParams(lp);
	}
	
	public void setHelpGone()
	{
		_ivHelp.setVisibility(View.GONE);
	}
	
	/**
	 * The first full decode only supplies the image's natural size. High-definition mode sizes the
	 * panel to the screen and samples the image for it. Otherwise the image is decoded again at
	 * its own size, and the panel takes that bitmap's dimensions. Only _imgBg and the layout
	 * params change; the background drawable set by setupViews is left as it was.
	 */
	public void setFullScreen(){
		_imgBg = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_panel_bg);
		if(ClientConfig.isHighDefinitionMode()){
			int width = ClientConfig.getScreenWidth();
			int height = ClientConfig.getScreenHeight();
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.common_panel_bg, width, height);
			setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		}else{
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.common_panel_bg, _imgBg.getWidth(), _imgBg.getHeight());
			setLayoutParams(new RelativeLayout.LayoutParams(_imgBg.getWidth(), _imgBg.getHeight()));
		}
	}
}
