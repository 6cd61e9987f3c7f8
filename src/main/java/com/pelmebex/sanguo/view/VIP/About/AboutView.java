/*
 * Shows the VIP privilege text for one level at a time, from 1 to 10, with previous and next
 * buttons. onFinishInflate parses the recharge text JSON from assets, wires the buttons and opens
 * at the player's VIP level. Every level change goes through editPrivilege, which clamps the
 * level, rebuilds the text rows and restyles the buttons.
 */
package com.pelmebex.sanguo.view.VIP.About;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.Recharge.IRechargeView;
import com.pelmebex.sanguo.view.VIP.RechargeText;

import java.lang.reflect.Modifier;

public class AboutView extends GameViewBase<IRechargeView> {
	
	private RechargeText rechargeText = null;

	private LinearLayout Privilege = null;
	
	private TextView showLevel = null;
	
	/**
	 * Level currently shown; the buttons step from it by one, and editPrivilege keeps it within 1
	 * to 10.
	 */
	private int CurrentLevel = 0;
	
	private Button btnLast = null;
	private Button btnNext = null;
	/**
	 * Original button text colours, restored when a button leaves its greyed-out look.
	 */
	private ColorStateList oldColor = null;

	public AboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		GsonBuilder gsonBuild = new GsonBuilder();
		gsonBuild.excludeFieldsWithModifiers(Modifier.TRANSIENT);
		gsonBuild.setPrettyPrinting().serializeNulls();
		Gson gson = gsonBuild.create();
		// The parsed text must exist before editPrivilege runs below, since that method reads the
		// privilege strings from it.
		rechargeText = gson.fromJson(
				AssetsFileLoader.getInstance().loadFileToString("c_common/vip/recharge.json"),
				RechargeText.class);
		
		Privilege = (LinearLayout) findViewById(R.id.vipabout_ll_privilege);
		showLevel = (TextView) findViewById(R.id.vipabout_et_levelshow);	
		
		btnLast = (Button) findViewById(R.id.vipabout_btn_levellast);
		btnNext = (Button) findViewById(R.id.vipabout_btn_levelnext);
		
		oldColor = btnLast.getTextColors();
		
		btnLast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel - 1);
			}
		});
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel + 1);
			}
		});
		
		// A player with VIP level 0 or below opens at level 1 because editPrivilege clamps the
		// level.
		editPrivilege(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel());
	}

	private void editPrivilege(int level) {
		
		if (level < 1) {
			level = 1;
		}
		if (level > 10) {
			level = 10;
		}
		CurrentLevel = level;
		
		// Levels 1 to 10 map to array indexes 0 to 9. Tabs and carriage returns are stripped so
		// that only newlines split the text into rows.
		String nextPrivilege = rechargeText.getPrivileges()[level - 1].replace("\t", "").replace("\r","");
		// The template's %s becomes the coloured level label before the text is split into rows,
		// so level 3 inserts the HTML for VIP3.
		String[] aboutArray = String.format(nextPrivilege,vipText(level)).split("\n");
		Privilege.removeAllViews();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if (Log.enable)
			Log.e("VIP", "length:"+ aboutArray.length);
		// Vertical margin for each row, doubled when ClientConfig.isOver800x480 is true.
		int margin = 3;
		if(ClientConfig.isOver800x480()){
			margin = 6;
		}
		int fontsize = ClientConfig.getTextSize(21);
		for(int i =0;i<aboutArray.length;i++){
	    	TextView textView  = new TextView(getContext());
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontsize);
	    	// The first row is the title and is rendered as HTML. Later rows get the title colour
	    	// only on the part before their full-width colon.
	    	if(i == 0){
	    		textView.setTextColor(getResources().getColor(R.drawable.VIP_Title));
	    		textView.setText(Html.fromHtml(aboutArray[i]));
	    	}else{
	    		textView.setTextColor(getResources().getColor(R.drawable.VIP_Info));
	    		textView.setText(HtmlText(aboutArray[i]));
	    	}
	    	lp.setMargins(0, margin, 0, margin);  
	    	textView.setLayoutParams(lp);
	    	Privilege.addView(textView);		
		}
		// Shows the level against the maximum, e.g. 3/10.
		showLevel.setText(String.format("%s/10",level));
		// A button at a bound only turns grey and stays clickable. A click there calls
		// editPrivilege with an out-of-range level, which clamps back and redraws the same level.
		if (level <= 1) {
			btnLast.setBackgroundResource(R.drawable.btn_3_disable);
			btnLast.setTextColor(Color.GRAY);
		} else {
			btnLast.setBackgroundResource(R.drawable.btn_3);
			btnLast.setTextColor(oldColor);
		}
		if (level >= 10) {
			btnNext.setBackgroundResource(R.drawable.btn_3_disable);
			btnNext.setTextColor(Color.GRAY);
		} else {
			btnNext.setBackgroundResource(R.drawable.btn_3);
			btnNext.setTextColor(oldColor);
		}
	}

	private String vipText(int level) {
		String text = "<font color=\"#fdab59\">VIP%s</font>";		
		return String.format(text,level);
	}
	
	// colours the part before the full-width colon as a title
	private SpannableStringBuilder HtmlText(String str) {
		ForegroundColorSpan spans = new ForegroundColorSpan(getResources().getColor(R.drawable.VIP_Title));
		SpannableStringBuilder spannable = new SpannableStringBuilder(str);
		if (Log.enable)
			Log.e("vip","length:"+str.split("：")[0].length()+str.split(":")[0]);
		// split yields the text before the first full-width colon. With no colon this is the whole
		// row, so the whole row is coloured, and an empty row gets a zero-length span.
		spannable.setSpan(spans, 0, str.split("：")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
}
