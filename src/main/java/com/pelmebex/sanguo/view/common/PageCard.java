/*
 * Builds a tabbed panel: a row of tab views along the top and a content area below that shows one
 * inflated layout at a time. addCard creates each tab, records its title and layout resource in
 * two lists kept parallel to the tab row's children, and wires its click to selectCard. selectCard
 * restyles every tab and inflates the chosen layout into the content area. The panel kind set by
 * setPageCardType decides which game-stage window slot closeCard clears. Attaching hides the game
 * stage's own views, and detaching clears all tabs and restores those views.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;

import java.util.ArrayList;

public class PageCard extends FrameLayout{
	//向下偏移量
	private int suitable = 0;
	//边框偏移量
	private int pMarginB = 13;
	private int pMarginR = 1;
	//页卡相关
	private ArrayList<String> TitleList = new ArrayList<String>();
	private ArrayList<Integer> LayoutList = new ArrayList<Integer>();
	private ViewGroup cardLayout = null;
	private ViewGroup showLayout = null;
	private LinearLayout layout_top_back =null;
	private ImageView pagecard_iv_help = null;
	private ImageView pagecard_close_button_img =null;
	private View _selectedView;
	private View _selectedButton;
	/**
	 * View id of the selected tab, or -1 when none is selected; selectCard skips all work when
	 * asked for this id, so clearCards resets it to let the next selection run.
	 */
	private int CurrentId = -1;
	public int pageCard_mainwindowOrChildwindow=0;//0 主窗口,1 子窗口.2 弹出窗口,3 队伍窗口
	/**
	 * Runs before the tab switch on every tab click, so it may call abortSelectCard to keep the
	 * current tab.
	 */
	public OnClickListener cardOnClickListener = null;
	public View.OnClickListener closeButtonOnClickListener = null;
	/// 页卡是否确认取消的标记
	private boolean _pagecardOnClickAbort = false;
	//点击关闭按钮时是否关闭页卡
	private boolean _close = true;
	public PageCard(Context context) {
		super(context);
		//设置界面大小
		ViewGroup.LayoutParams lp = null;
		// Pixel types 3 and above get a fixed 800 by 480 box unless high-definition mode is on;
		// every other case fills the parent.
		if(ClientConfig.getPixelsType() >= 3){
			if(Log.enable)Log.i("pagecardscreen", "显示页卡ClientConfig.getPixelsType() ="+ClientConfig.getPixelsType());
			lp = new ViewGroup.LayoutParams(800, 480);
			if(ClientConfig.isHighDefinitionMode()){
				//高清使用matchParent
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}else{
			if(Log.enable)Log.i("pagecardscreen", "全屏显示页卡");
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		
		setLayoutParams(lp);
		//正式设置
		ViewGroup pagecard = (ViewGroup) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.pagecard, null);
		addView(pagecard);
		layout_top_back=(LinearLayout)findViewById(R.id.pagecard_layout_top_back);
		// Outside high-definition mode the top back bar is invisible but still takes up its space
		// in the layout.
		if(!ClientConfig.isHighDefinitionMode()){
			layout_top_back.setVisibility(View.INVISIBLE);
		}
		pagecard_iv_help=(ImageView)findViewById(R.id.pagecard_iv_help);
		pagecard_close_button_img=(ImageView)findViewById(R.id.pagecard_close_button_img);
		
		// The external listener runs first, so it can call dontClose during the same click to keep
		// the panel open; the flag stays off until doClose.
		findViewById(R.id.pagecard_close_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(closeButtonOnClickListener!=null)closeButtonOnClickListener.onClick(v);
				if(_close)closeCard();
			}
		});
		// The help message carries the selected tab's tag, "layoutId_cardId". If no tab has been
		// selected yet, getSelectedButton() returns null and this click does nothing.
		findViewById(R.id.pagecard_iv_help).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getSelectedButton() == null)return;
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("viewTag", String.valueOf(getSelectedButton().getTag()));
				Log.e("pagecard", "pagecard:"+getSelectedButton().getTag());
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
		cardLayout = (ViewGroup)findViewById(R.id.pagecard_layout);
		showLayout = (ViewGroup)findViewById(R.id.pagecard_child);
		// Starts with an empty tab row and empty lists so the lists and the tab views line up from
		// the first addCard.
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();
	}
	//不要关闭页卡
	public void dontClose(){
		_close = false;
	}
	//选择关闭
	public void doClose(){
		_close = true;
	}
	public void setCloseButtonOnClickListener(View.OnClickListener l) {
		closeButtonOnClickListener = l;
	}
	//dp转换像素
	public static int dip2px(float dpValue) {
		Context context=GameMain.getInstance().getActivity();
		final float scale = context.getResources().getDisplayMetrics().density;
		if(Log.enable)Log.i("screenFix",dpValue+"dp="+(int) (dpValue * scale + 0.5f)+"px");
		return (int) (dpValue * scale + 0.5f);
	}
	//px转换dp
	public static int px2dip(float pxValue) {
		Context context=GameMain.getInstance().getActivity();
		final float scale = context.getResources().getDisplayMetrics().density;
		if(Log.enable)Log.i("screenFix",pxValue+"px="+(int) (pxValue / scale + 0.5f)+"dp");
		return (int) (pxValue / scale + 0.5f);
	}
	
	public void setCardHelpGone(){
		findViewById(R.id.pagecard_iv_help).setVisibility(View.GONE);
	}
	
	public void setCardHelpVisiable(){
		findViewById(R.id.pagecard_iv_help).setVisibility(View.VISIBLE);
	}
	
	public View getSelectedView() {
		return _selectedView;
	}

	public View getSelectedButton() {
		return _selectedButton;
	}
	/**
	 * Empties the content, the tabs and both lists together, and resets CurrentId so a later
	 * selectCard with any id takes effect.
	 */
	public void clearCards(){
		showLayout.removeAllViews();
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();
		CurrentId = -1;
	}
	
	/**
	 * Showing the panel hides the game stage's own views; onDetachedFromWindow reverses this.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		//隐藏原窗口视图
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}
	/**
	 * Removal from the window also drops every tab and its content, so a reused PageCard must be
	 * filled again.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//恢复原窗口视图
		clearCards();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	/**
	 * Sizes and colours a tab label from its length and selection state. With 1 to 3 characters it
	 * gets 17px when Common.getTypes() is 1 and 26px otherwise; 4 or 5 characters give 14px or
	 * 22px; any other length gives 26px. High-definition mode replaces this with min/1.5 in sp,
	 * truncated, so 26 becomes 17sp and 22 becomes 14sp. Selected tabs use the darker of the two
	 * colours.
	 */
	private void TitleState(TextView text,boolean select) {
		int color = 0xFFFFC896;
		if(select) color = 0xFFCE915B;
		float min=26;
		switch(text.getText().toString().length()){
			case 1:
			case 2:
			case 3:
				if(Common.getTypes() == 1){
					min=17;
				}
				break;
			case 4:
			case 5:
				if(Common.getTypes() == 1){
					min=14;
				}
				else{
					min=22;
				}
				break;
		}
		if(Log.enable)Log.i("screenFix", "ClientConfig.getScreenScaleW()"+ClientConfig.getScreenScaleW()+"ClientConfig.getScreenScaleH()="+ClientConfig.getScreenScaleH());
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
		if(ClientConfig.isHighDefinitionMode()){
			float scale = ClientConfig.getScreenScaleW()>ClientConfig.getScreenScaleH()?ClientConfig.getScreenScaleH():ClientConfig.getScreenScaleW();
			int txtSize = (int)(min/1.5);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
			
		}
		text.setTextColor(color);
		if(select)
		{
			text.setShadowLayer(3, 0, 0, 0xff000000);
		}
		else
		{
			text.setShadowLayer(3, 0, 0, 0xff000000);
		}
	}
	/**
	 * These overloads pass -1 for cardId, so the layout id becomes the tab id, false for select,
	 * and -1 for index, which appends.
	 */
	public void addCard(String label,int layoutId) {
		addCard(label,layoutId,-1,false,-1);
	}
	public void addCard(String label,int layoutId,boolean select) {
		addCard(label,layoutId,-1,select,-1);
	}

	public void addCard(String label,int layoutId,int cardId) {
		addCard(label,layoutId,cardId,false,-1);
	}
	public void addCard(String label,int layoutId,int cardId,boolean select) {
		addCard(label,layoutId,cardId,select,-1);
	}
	/**
	 * The tab's view id is cardId when it is zero or more, else layoutId, and its tag is
	 * "layoutId_cardId": addCard("A", 5) gives id 5 and tag "5_-1".
	 */
	public void addCard(String label,int layoutId,int cardId,boolean select,int index) {
		final int i=cardId>=0?cardId:layoutId;
		LinearLayout card_click = new LinearLayout(getContext());
		LinearLayout card_img=new LinearLayout(getContext());
		card_click.addView(card_img);
		// Tab height is 72px, or 60px when Common.getTypes() is 1. In high-definition mode the tab
		// wraps its content and the tab image becomes 72 by 23 dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 72);
		if(Common.getTypes() == 1)
		{
			lp.height = 60;
		}
		card_click.setLayoutParams(lp);
		card_click.setId(i);
		card_click.setTag(layoutId +"_"+cardId);
				
		LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 35);
		if(Common.getTypes() == 1)
		{
			lp_img.height = 23;
		}
		lp_img.rightMargin = 1;
		if(ClientConfig.isHighDefinitionMode()){
			lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
			//高清分辨率下转换为像素
			lp_img.width = ClientConfig.dip2px(72);
			lp_img.height = ClientConfig.dip2px(23);
		}
		card_img.setLayoutParams(lp_img);
		card_img.setBackgroundResource(R.drawable.pagecard_tab);
		card_img.setGravity(Gravity.CENTER);
		
		TextView text=new TextView(getContext());
		text.setText(label);
		// An index inside the current size inserts there; any other index, including -1, appends.
		// The view check runs after the lists have grown, so an index equal to the old size fails
		// the first test but passes the second. That tab is still added at the end, keeping the
		// lists and the views aligned.
		if(index>=0 && index<TitleList.size()){
			TitleList.add(index, label);
			LayoutList.add(index, layoutId);
		}else{
			TitleList.add(label);
			LayoutList.add(layoutId);
		}
	    	    	    
		if(index>=0 && index<TitleList.size()){ 
			//增加视图
			cardLayout.addView(card_click, index);
		}else{ 
			//增加视图
			cardLayout.addView(card_click);
		} 
		 
		// If cardOnClickListener called abortSelectCard, the tab does not switch; the flag stays
		// set until continueSelectCard.
		card_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(cardOnClickListener != null)cardOnClickListener.onClick(arg0);
				if(!_pagecardOnClickAbort)
					selectCard(i);
			}
		});
		card_img.addView(text);
		
		// A selected tab is styled by selectCard along with every other tab, so only an unselected
		// one needs TitleState here.
		if(select) selectCard(i);
		else TitleState(text, false);
	}
	/// 页卡确认取消
	public void abortSelectCard()
	{
		_pagecardOnClickAbort = true;
	}
	/// 页卡确认继续
	public void continueSelectCard()
	{
		_pagecardOnClickAbort = false;
	}
	/**
	 * Scales by the horizontal screen factor and truncates: 100 at a factor of 1.5 gives 150.
	 * getFlexibleHeigth does the same with the vertical factor.
	 */
	public int getFlexibleWidth(int width)
	{
		if(Log.enable)Log.i("screenFix", "ClientConfig.getScreenScaleW()="+ClientConfig.getScreenScaleW());
		return (int)(width * ClientConfig.getScreenScaleW());
	}
	
	public int getFlexibleHeigth(int height)
	{
		if(Log.enable)Log.i("screenFix", "ClientConfig.getScreenScaleH()="+ClientConfig.getScreenScaleH());
		return (int)(height * ClientConfig.getScreenScaleH());
	}
	
	public void setCardOnClickListener(OnClickListener l) {
		cardOnClickListener = l;
	}
	/**
	 * Linear scan of the tab row that returns the last tab with this id, or null when none
	 * matches.
	 */
	public View getCard(int CardId){
		View layout = null;
		for(int i=0;i<this.cardLayout.getChildCount();i++){
			if(this.cardLayout.getChildAt(i).getId() == CardId){
				layout = this.cardLayout.getChildAt(i);
			}
		}
		return layout;
	}
	/**
	 * Searches the content area, where selectCard gives the inflated view the selected tab's id,
	 * so only the currently shown content can be found.
	 */
	public View getCardContent(int cardId){
		View layout = null;
		for(int i=0;i<this.showLayout.getChildCount();i++){
			if(this.showLayout.getChildAt(i).getId() == cardId){
				layout = this.showLayout.getChildAt(i);
			}
		}
		return layout;
	}
	
	/**
	 * Removes the tab at the same position from both lists and from the row. If it was selected,
	 * the tab that moved into its place is chosen, or the one before it when the last tab went.
	 * Removing a selected B from A, B, C selects C; removing a selected C selects B. Removing the
	 * only tab closes the panel. selectCard still runs here because CurrentId keeps the removed
	 * id.
	 */
	public void removeCard(int cardId){
		for(int i=0;i<this.cardLayout.getChildCount();i++){
			int getId = this.cardLayout.getChildAt(i).getId();
			if(getId == cardId){
				this.TitleList.remove(i);
				this.LayoutList.remove(i);
				this.cardLayout.removeViewAt(i);
				if(CurrentId == getId){
					int newId = i;
					if(newId >= this.cardLayout.getChildCount())newId--;
					if(newId < 0){
						closeCard();
					}else{
						selectCard(this.cardLayout.getChildAt(newId).getId());	
					}
				}
				break;
			}
		}
	}
	/**
	 * Types 1, 2 and 3 clear the child, popup and team window slots; any other value clears the
	 * main window slot.
	 */
	public void closeCard() {		
		if(pageCard_mainwindowOrChildwindow==1){
			
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
		}else if(pageCard_mainwindowOrChildwindow==2){
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		}else if(pageCard_mainwindowOrChildwindow==3){
			GameMain.getInstance().getGameStage().setTeamWindow(null, true);
		}else{
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
		}
	}
	public void setPageCardType(int type){
		pageCard_mainwindowOrChildwindow=type;
	}
	//设置附着顶端
	public void setMarginTop(){
		// Uses 45px when Common.getTypes() is 1, else 64px; high-definition mode then overwrites
		// this with 41dp converted to pixels.
		int px = Common.getTypes() == 1 ? 45 : 64;
		setMarginTop(px);
		if(ClientConfig.isHighDefinitionMode())setMarginTop(ClientConfig.dip2px(41));
	}
	//设置附着顶端
	public void setMarginTop(int pixs){
		// Edits the content area's existing params in place, so the inflated layout must give
		// pagecard_child margin-capable layout params.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.showLayout.getLayoutParams();
		params.topMargin=pixs;
	}
	
	/**
	 * Does nothing when Id is already selected. Otherwise it walks every tab, and the matching tab
	 * gets the selected background. The content area is emptied, and when that tab's layout id is
	 * positive the layout is inflated with the tab's id and this PageCard as its tag. It is then
	 * recorded as the selected view and button. A layout id of zero or less leaves the content
	 * empty and the previous selection fields unchanged.
	 */
	public void selectCard(int Id) {
		if(Log.enable)Log.i("PageCard","CurrentId="+CurrentId+"/ID="+Id);
		if(CurrentId != Id){
			for(int i=0;i<cardLayout.getChildCount();i++){
				LinearLayout card = (LinearLayout) cardLayout.getChildAt(i);
				LinearLayout card_img = (LinearLayout) card.getChildAt(0);
			    
				if(card.getId() == Id){
					CurrentId = Id;
					//更改页卡背景图片
					card_img.setBackgroundResource(R.drawable.pagecard_tab_selected);
					showLayout.removeAllViews();
					if(LayoutList.get(i)>0){
						View av = GameMain.getInstance().getActivity().getLayoutInflater().inflate(LayoutList.get(i), null);
						av.setId(CurrentId);
						av.setTag(this);
						showLayout.addView(av);
						_selectedView = av;
						_selectedButton = card;
					}
				}else{
					//false时图片
					card_img.setBackgroundResource(R.drawable.pagecard_tab);
				}
				
				TextView text = (TextView) card_img.getChildAt(0);
				TitleState(text, card.getId() == Id);
			}
		}
	}
	
	public int getCurrentId() {
		return CurrentId;
	}
}
