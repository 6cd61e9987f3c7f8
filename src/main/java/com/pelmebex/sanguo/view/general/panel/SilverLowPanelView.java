/*
 * Panel content that creates four image buttons in code and adds a level-dependent set to
 * silverLowPanel_layButtons. Levels below 21 get quest and levy, 21 to 33 also get titleup, and 34
 * and up get production first and then all three. Below 34 the quest button gets an animated
 * highlight. Margins are set next, high-definition sizing then overrides them, and the controller
 * is installed last.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

public class SilverLowPanelView extends GeneralTabViewBase<ISilverLowPanelView> implements ISilverLowPanelView{

	public SilverLowPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private LinearLayout _layButtons = null;
	private ImageView _ivQuest = null;
	private ImageView _ivLevy = null;
	private ImageView _ivTitleup = null;
	private ImageView _ivProduction = null;
	
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		_layButtons = (LinearLayout)findViewById(R.id.silverLowPanel_layButtons);
			_ivQuest = new ImageView(GameMain.getInstance().getActivity());
			_ivQuest.setImageResource(R.drawable.btn_quest);
			_ivLevy = new ImageView(GameMain.getInstance().getActivity());
			_ivLevy.setImageResource(R.drawable.btn_levy);
			_ivTitleup = new ImageView(GameMain.getInstance().getActivity());
			_ivTitleup.setImageResource(R.drawable.btn_titleup);
			_ivProduction = new ImageView(GameMain.getInstance().getActivity());
			_ivProduction.setImageResource(R.drawable.btn_production);
			// The level is read only here, so the button set is fixed for the life of this view.
			short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			if(level < 21){
				_layButtons.addView(_ivQuest);
				_layButtons.addView(_ivLevy);
				_ivQuest.setBackgroundResource(R.drawable.btn_highlight);
				_ivQuest.setScaleType(ImageView.ScaleType.CENTER);
				// The animation is started through post rather than during inflation. The cast
				// needs btn_highlight to be an AnimationDrawable, or it throws ClassCastException.
				_ivQuest.post(new Runnable() {
					
					@Override
					public void run() {
						AnimationDrawable animation = (AnimationDrawable)_ivQuest.getBackground();
						animation.start();
					}
				});
			}else if(level >=21 && level < 34){
				_layButtons.addView(_ivQuest);
				_layButtons.addView(_ivLevy);
				_layButtons.addView(_ivTitleup);
				_ivQuest.setBackgroundResource(R.drawable.btn_highlight);
				_ivQuest.setScaleType(ImageView.ScaleType.CENTER);
				_ivQuest.post(new Runnable() {
					
					@Override
					public void run() {
						AnimationDrawable animation = (AnimationDrawable)_ivQuest.getBackground();
						animation.start();
					}
				});
			}else {
				_layButtons.addView(_ivProduction);
				_layButtons.addView(_ivQuest);
				_layButtons.addView(_ivLevy);
				_layButtons.addView(_ivTitleup);
			}
		
		// One params object is shared by quest, levy and production. Titleup is not given it, so
		// outside high-definition mode it keeps the params from addView and has no right margin.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The right margin is in raw pixels: 25 when Common.getTypes() is 0, otherwise 15.
		ll.setMargins(0, 0, Common.getTypes() ==0 ? 25 : 15, 0);
		_ivQuest.setLayoutParams(ll);
		_ivLevy.setLayoutParams(ll);
		_ivProduction.setLayoutParams(ll);
		// In high-definition mode this replaces the params set above.
		buttonsFixable();
		
		// Installed only after all four image views exist, because the controller's listener
		// setters dereference every one of them.
		setController(new SilverLowPanelController(this));
	}
	
	/**
	 * In high-definition mode every button, titleup included, becomes a 56dp square with a 16dp
	 * right margin. Otherwise nothing changes.
	 */
	public void buttonsFixable(){
		if(ClientConfig.isHighDefinitionMode()){
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ClientConfig.dip2px(56), ClientConfig.dip2px(56));
			ll.setMargins(0, 0, ClientConfig.dip2px(16), 0);
			_ivQuest.setLayoutParams(ll);
			_ivLevy.setLayoutParams(ll);
			_ivTitleup.setLayoutParams(ll);
			_ivProduction.setLayoutParams(ll);
		}
	};

	@Override
	public void setProductionButtonOnClickListener(
			android.view.View.OnClickListener l) {
		_ivProduction.setOnClickListener(l);
	}

	@Override
	public void setTitleupButtonOnClickListener(
			android.view.View.OnClickListener l) {
		_ivTitleup.setOnClickListener(l);
	}

	@Override
	public void setLevyButtonOnClickListener(
			android.view.View.OnClickListener l) {
		_ivLevy.setOnClickListener(l);		
	}

	@Override
	public void setQuestButtonOnClickListener(
			android.view.View.OnClickListener l) {
		_ivQuest.setOnClickListener(l);
	}

}
