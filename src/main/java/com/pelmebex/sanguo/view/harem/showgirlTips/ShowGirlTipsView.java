/*
 * Fills and runs a popup card that describes one show girl. After inflation, onFinishInflate binds
 * every child view and attaches a ShowGirlTipsViewController. setShowGirlInfo must then be called
 * with a ShowGirl. It reads the girl and her ShowGirlRaw to set the quality background and stars,
 * level, experience bar, portrait, type icon, lock, attribute lines, combine links and
 * description. A press outside the card's background bounds clears the stage popup.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

public class ShowGirlTipsView extends GameViewBase<IShowGirlTipsView>implements
		IShowGirlTipsView {
	private static final String TAG = ShowGirlTipsView.class.getName();
	private RelativeLayout showgirlBackground = null;
	private LinearLayout showgirlStar = null;
	private TextView showgirlLevel = null;

	private TextView showgirlSublimate = null;
	private ImageView showgirlImage = null;
	private ImageView showgirlType = null;
	private ImageView showgirlLock = null;
	private TextView showgirlName = null;
	private TextView showgirlNameAfter = null;

	private LinearLayout showgirlAttribute = null;
	private LinearLayout showgirlCombine = null;
	private RelativeLayout showgirlProgressParent = null;
	private RelativeLayout showgirlProgress = null;
	private TextView showgirlExperience = null;
	private TextView showgirlDescription = null;

	/**
	 * Indexed directly by the raw type, so the valid types are 0 to 3.
	 */
	private int[] typeImages = { R.drawable.showgirl_type1,
			R.drawable.showgirl_type2, R.drawable.showgirl_type3,
			R.drawable.showgirl_type4 };

	/**
	 * Indexed by quality minus one, so quality runs from 1 to 5; quality 3 picks index 2.
	 */
	private int[] qualityImages = { R.drawable.showgirl_bg_blue,
			R.drawable.showgirl_bg_gree, R.drawable.showgirl_bg_yellow,
			R.drawable.showgirl_bg_red, R.drawable.showgirl_bg_purple };
	/**
	 * Pixel width of the experience bar at 100 percent progress.
	 */
	private int width = 160;

	public ShowGirlTipsView(Context context) {
		super(context);
	}

	public ShowGirlTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		requestFocus();
		showgirlBackground = (RelativeLayout) findViewById(R.id.showgirlTips_rlBackground);
		showgirlStar = (LinearLayout) findViewById(R.id.showgirlTips_llStar);
		showgirlLevel = (TextView) findViewById(R.id.showgirlTips_tvLevel);
		showgirlSublimate = (TextView) findViewById(R.id.showgirlTips_tvSublimate);
		showgirlImage = (ImageView) findViewById(R.id.showgirlTips_ivImage);
		showgirlType = (ImageView) findViewById(R.id.showgirlTips_ivType);
		showgirlLock = (ImageView) findViewById(R.id.showgirlTips_ivLock);
		showgirlName = (TextView) findViewById(R.id.showgirlTips_tvName);
		showgirlNameAfter = (TextView) findViewById(R.id.showgirlTips_tvName_after);

		// 加粗描边
		TextPaint tp = showgirlNameAfter.getPaint();
		// Stroke width 3 with FILL_AND_STROKE thickens each glyph of the second name label only;
		// the first name label keeps its plain paint, though both get the same text.
		tp.setStrokeWidth(3);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);

		showgirlAttribute = (LinearLayout) findViewById(R.id.showgirlTips_llAttribute);
		showgirlCombine = (LinearLayout) findViewById(R.id.showgirlTips_llCombine);
		showgirlProgressParent = (RelativeLayout) findViewById(R.id.showgirlTips_rlProgressParent);

		showgirlProgress = (RelativeLayout) findViewById(R.id.showgirlTips_rlProgress);
		showgirlExperience = (TextView) findViewById(R.id.showgirlTips_tvExperience);
		showgirlDescription = (TextView) findViewById(R.id.showgirlTips_tvDescription);

		// The controller is created last, once every child field is bound.
		this.setController(new ShowGirlTipsViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	/**
	 * Needs the fields bound in onFinishInflate. Every container is cleared before it is refilled,
	 * so calling this again for another girl replaces the old content rather than adding to it.
	 */
	public void setShowGirlInfo(ShowGirl showGirl) {
		ShowGirlRaw showGirlRaw = showGirl.getShowGirlRaw();
		showgirlBackground.setBackgroundResource(qualityImages[showGirlRaw
				.getQuanlity() - 1]);
		// One params object (wrap content, 5 pixel left margin) is shared by every star and by the
		// attribute and combine labels, so changing it changes all of them.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 5;

		showgirlStar.removeAllViews();
		// Adds one star per quality point; quality 4 adds four stars.
		for (int i = 0; i < showGirlRaw.getQuanlity(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(imageView);
			imageView.setLayoutParams(layoutParams);
		}

		Log.i(TAG, "升华+" + showGirl.getSublimate());
		Log.i(TAG, "level:" + showGirl.getLevel());
		Log.i(TAG, "type:" + showGirlRaw.getType());
		Log.i(TAG, "name:" + showGirlRaw.getName());

		// The level text is size 16 by default. From level 100 up it becomes dip-scaled 8 in
		// high-definition mode, or plain 8 when Common.getTypes() is 1; otherwise it stays 16.
		showgirlLevel.setText(showGirl.getLevel() + "");
		showgirlLevel.setTextSize(16);
		if (showGirl.getLevel() >= 100) {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlLevel.setTextSize(ClientConfig.dip2px(8));
			} else {
				if (Common.getTypes() == 1){
					showgirlLevel.setTextSize(8);
				}
			}
		}

		// Progress is measured within the current level. If this level's total is 100 and the next
		// is 250, nextNeedExp is 150; with 175 experience the girl has 75, so the percent is 0.5
		// and the bar is 80 of 160 pixels.
		int currentLevelExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl
				.getLevel());
		int nextNeedExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl
				.getLevel() + 1)
				- currentLevelExp;
		// Clamped to zero when the next level's total is not above the current one.
		if (nextNeedExp < 0) {
			nextNeedExp = 0;
		}

		// Experience below the level's total is clamped to zero, so the bar never gets a negative
		// width.
		float experience = showGirl.getExperience() - currentLevelExp;
		if (experience < 0) {
			experience = 0;
		}
		float currentProgressPercent = (experience / nextNeedExp);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showgirlProgress
				.getLayoutParams();
		params.width = (int) (width * currentProgressPercent);
		showgirlProgress.setLayoutParams(params);
		// Shows the experience gained within the level over the amount the level needs, for
		// example 75/150.
		showgirlExperience.setText((int) experience + "/" + nextNeedExp);
		showgirlSublimate.setText("升华+" + showGirl.getSublimate());

		// The portrait bitmap is looked up by the raw's head id.
		showgirlImage.setImageDrawable(new BitmapDrawable(getResources(),
				ShowGirlWholeBodyImageMgr.getInstance().getData(
						showGirlRaw.getHeadId())));
		showgirlType.setImageResource(typeImages[showGirlRaw.getType()]);
		showgirlName.setText(showGirlRaw.getName());
		showgirlNameAfter.setText(showGirlRaw.getName());
		// The lock icon shows only for bound girls; GONE also frees its space.
		if (showGirl.isBind()) {
			showgirlLock.setVisibility(View.VISIBLE);
		} else {
			showgirlLock.setVisibility(View.GONE);
		}
		showgirlAttribute.removeAllViews();
		int attrType = 0;
		float value = 0;
		String showGirlAttrContent = "";
		// Each attribute row holds its type in column 0 and its value in column 1. ShowGirlUtil
		// turns both, together with the level, into one text line.
		for (int i = 0; i < showGirlRaw.getAttrArray().length; i++) {
			attrType = (int) (showGirlRaw.getAttrArray()[i][0]);
			value = showGirlRaw.getAttrArray()[i][1];
			showGirlAttrContent = ShowGirlUtil.getAttrContent(attrType, value,
					showGirl.getLevel());
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(layoutParams);
			textView.setText(showGirlAttrContent);
			Log.i(TAG, showGirlAttrContent);
			// Sizes are in pixels: 15 by default, dip-scaled 10 in high-definition mode, or 10
			// when Common.getTypes() is 1. The combine labels below repeat this rule.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
			} else {
				if (Common.getTypes() == 1){
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				}
			}
			textView.setTextColor(Color.parseColor("#fffbcc"));
			showgirlAttribute.addView(textView);
		}

		showgirlCombine.removeAllViews();
		// With no combine names, one non-clickable placeholder label is shown instead.
		if (showGirlRaw.getComineNameArray().length == 0) {
			TextView textView = new TextView(getContext());
			textView.setText("无");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
			} else {
				if (Common.getTypes() == 1){
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				}
			}
			textView.setTextColor(Color.parseColor("#ffe700"));
			showgirlCombine.addView(textView);

		} else {
			for (int i = 0; i < showGirlRaw.getComineNameArray().length; i++) {
				// A final copy of the loop index, so each click listener captures its own label's
				// position.
				final int index = i;
				final TextView textView = new TextView(getContext());
				textView.setLayoutParams(layoutParams);
				textView.setText(showGirlRaw.getComineNameArray()[i]);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if (ClientConfig.isHighDefinitionMode()) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
				} else {
					if (Common.getTypes() == 1){
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
					}
				}
				textView.setTextColor(Color.parseColor("#ffe700"));
				// The underline marks the name as clickable.
				textView.getPaint().setUnderlineText(true);
				textView.getPaint().setAntiAlias(true);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Passes the label's current text, the raw data and this label's index.
						ShowGirlUtil.showCombineInfo(textView.getText()
								.toString(), showGirlRaw, index);
					}
				});
				Log.i(TAG, showGirlRaw.getComineNameArray()[i]);
				showgirlCombine.addView(textView);
			}
		}

		showgirlDescription.setText(showGirlRaw.getDescription());
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));

	}

	/**
	 * Only ACTION_DOWN is checked. The event is always handed to the superclass afterward, so
	 * closing the popup does not consume it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("ShowGirl", "down...");

			// a touch outside the card closes the popup
			if (event.getX() < showgirlBackground.getLeft()
					|| event.getX() > showgirlBackground.getRight()
					|| event.getY() < showgirlBackground.getTop()
					|| event.getY() > showgirlBackground.getBottom()) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		}

		return super.onTouchEvent(event);
	}

}
