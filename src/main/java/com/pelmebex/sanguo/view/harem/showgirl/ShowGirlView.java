/*
 * Renders one show girl card: quality background, star row, level, experience bar and label,
 * portrait, type icon, an outlined name, bind lock, attribute lines, clickable combine names and
 * description. onFinishInflate binds every child view and installs the controller, so the other
 * public methods need inflation to have finished. setShowGirlInfo fills the card from an owned
 * ShowGirl and stores it. showOriginalShowGirlInfo fills it from a raw record alone, with level-1
 * placeholders, and clearShowgirlInfo blanks it. refreshExperienceUp compares the stored showGirl
 * with the model's latest copy to decide on the level-up animation, so a girl must have been
 * stored by setShowGirlInfo or setShowgirl first. Sizes and margins switch on ClientConfig
 * high-definition mode, then on Common.getTypes() == 1.
 */
package com.pelmebex.sanguo.view.harem.showgirl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

public class ShowGirlView extends GameViewBase<IShowGirlView> implements
		IShowGirlView {
	private static final String TAG = ShowGirlView.class.getName();

	// 美女背景
	private RelativeLayout showgirlBackground = null;
	// 美女星级
	private LinearLayout showgirlStar = null;
	// 美女等级
	private TextView showgirlLevel = null;
	// 美女升华
	private TextView showgirlSublimate = null;
	// 美女图
	private ImageView showgirlImage = null;
	// 美女类型
	private ImageView showgirlType = null;
	// 美女绑定图
	private ImageView showgirlLock = null;
	// 美女经验提升
	private ImageView showgirlExperienceUp = null;
	// 美女名字
	private TextView showgirlName = null;
	// 美女名字(描边)
	private TextView showgirlNameAfter = null;
	// 属性
	private LinearLayout showgirlAttribute = null;
	// 星阵
	private LinearLayout showgirlCombine = null;
	// 经验
	private TextView showgirlExperience = null;
	// 描述
	private TextView showgirlDescription = null;
	// 进度
	private ProgressBar showgirlProgressBar = null;
	// 美女
	private ShowGirl showGirl = null;

	// 美女类型图
	private int[] typeImages = {
			R.drawable.showgirl_type1,
			R.drawable.showgirl_type2,
			R.drawable.showgirl_type3,
			R.drawable.showgirl_type4, };

	// 美女品质图
	private int[] qualityImages = {
			R.drawable.showgirl_bg_blue, // 蓝色
			R.drawable.showgirl_bg_gree, // 绿色
			R.drawable.showgirl_bg_yellow, // 黄色
			R.drawable.showgirl_bg_red, // 红色
			R.drawable.showgirl_bg_purple // 紫色
	};

	/**
	 * Starts at 160 and is replaced by 108 dip converted to pixels in high-definition mode once
	 * inflation finishes.
	 */
	private int width = 160;

	/**
	 * onFinishInflate runs only after inflation from XML, so with this constructor alone the child
	 * view fields stay null.
	 */
	public ShowGirlView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this constructor; onFinishInflate then binds the child views.
	 */
	public ShowGirlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		Log.i("ShowgirlView", "onfinish");
		// Each lookup expects its id in the inflated layout; a missing id leaves the field null,
		// and the first setter that touches it throws NullPointerException.
		showgirlBackground = (RelativeLayout) findViewById(R.id.showgirl_rlBackground);
		showgirlStar = (LinearLayout) findViewById(R.id.showgirl_llStar);
		showgirlLevel = (TextView) findViewById(R.id.showgirl_tvLevel);
		showgirlSublimate = (TextView) findViewById(R.id.showgirl_tvSublimate);
		showgirlImage = (ImageView) findViewById(R.id.showgirl_ivImage);
		showgirlType = (ImageView) findViewById(R.id.showgirl_ivType);
		showgirlLock = (ImageView) findViewById(R.id.showgirl_ivLock);
		showgirlExperienceUp = (ImageView) findViewById(R.id.showgirl_ivExpUp);
		showgirlName = (TextView) findViewById(R.id.showgirl_tvName);
		showgirlNameAfter = (TextView) findViewById(R.id.showgirl_tvName_after);
		// The second name view is drawn with a 3 px filled stroke and fake bold, giving an
		// outline; both name views are always given the same text.
		TextPaint textPaint = showgirlNameAfter.getPaint();
		textPaint.setStrokeWidth(3);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setFakeBoldText(true);// 加粗
		showgirlAttribute = (LinearLayout) findViewById(R.id.showgirl_llAttribute);
		showgirlCombine = (LinearLayout) findViewById(R.id.showgirl_llCombine);
		showgirlExperience = (TextView) findViewById(R.id.showgirl_tvExperience);
		showgirlDescription = (TextView) findViewById(R.id.showgirl_tvDescription);
		showgirlProgressBar = (ProgressBar) findViewById(R.id.showgirl_pbProgress);

		if (ClientConfig.isHighDefinitionMode()) {
			width = ClientConfig.dip2px(108);
		}

		// The controller is created last, after every field it might reach is bound.
		setController(new ShowGirlViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/***
	 * 设置美女信息
	 * 
	 * @param showGirl
	 */
	public void setShowGirlInfo(ShowGirl showGirl) {
		// Kept as the baseline level that refreshExperienceUp compares against.
		this.showGirl = showGirl;
		// Quality is 1-based: quality 1 selects the first (blue) background through the minus one,
		// and the loop below draws that many stars.
		ShowGirlRaw showGirlRaw = showGirl.getShowGirlRaw();

		// 设置品质背景
		showgirlBackground
				.setBackgroundResource(qualityImages[showGirlRaw.getQuanlity() - 1]);

		// Star margin is 5 px by default, 3 dip in high-definition mode, and 3 px when types is 1;
		// high-definition wins when both hold.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			params.leftMargin = ClientConfig.dip2px(3f);
		} else if (Common.getTypes() == 1) {
			params.leftMargin = 3;
		}

		// 设置星级
		showgirlStar.removeAllViews();
		// The row was emptied first so repeated calls don't accumulate stars; quality 3 gives
		// three. All stars share one LayoutParams, so the margin and the 20 dip size in
		// high-definition mode apply to each.
		for (int i = 0; i < showGirlRaw.getQuanlity(); i++) {
			ImageView imageView = new ImageView(this.getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				params.width = ClientConfig.dip2px(20f);
				params.height = ClientConfig.dip2px(20f);
			}
			imageView.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(imageView);
			imageView.setLayoutParams(params);
		}

		Log.i(TAG, "id:" + showGirl.getId());
		Log.i(TAG, "升华+" + showGirl.getSublimate());
		Log.i(TAG, "level:" + showGirl.getLevel());
		Log.i(TAG, "type:" + showGirlRaw.getType());
		Log.i(TAG, "name:" + showGirlRaw.getName());
		Log.i(TAG, "quanlity:" + showGirlRaw.getQuanlity());
		showgirlLevel.setText(showGirl.getLevel() + "");
		// Level text starts at 16 px and keeps it unless one of the branches below applies; levels
		// of 100 and above get the smaller size. The types-1 branches call setTextSize(float),
		// which uses sp rather than px.
		showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);

		if (showGirl.getLevel() >= 100) {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ClientConfig.dip2px(8f));
			} else if (Common.getTypes() == 1) {
				showgirlLevel.setTextSize(8f);
			}
		} else {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ClientConfig.dip2px(11f));
			} else if (Common.getTypes() == 1) {
				showgirlLevel.setTextSize(12f);
			}
		}

		// 经验、进度
		int currentLevelExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl
				.getLevel());
		// The span of the current level is the cumulative total for level + 1 minus the total for
		// the current level, floored at 0: totals 100 and 160 give 60.
		int nextNeedExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl
				.getLevel() + 1) - currentLevelExp;

		if (nextNeedExp < 0) {
			nextNeedExp = 0;
		}

		// The bar shows the experience earned inside the current level divided by that span,
		// scaled by 100 and truncated to int.
		float currentProgressPercent = (showGirl.getExperience() - currentLevelExp)
				/ nextNeedExp;
		showgirlProgressBar.setProgress((int) (currentProgressPercent * 100));
		// The label shows earned/span: experience 130 with a level start of 100 and span 60 reads
		// "30/60".
		showgirlExperience.setText((int) (showGirl.getExperience() - currentLevelExp)
				+ "/" + nextNeedExp);
		// 升华+
		showgirlSublimate.setText("升华+" + showGirl.getSublimate());

		// 美女图
		showgirlImage.setImageDrawable(new BitmapDrawable(getResources(), 
				ShowGirlWholeBodyImageMgr.getInstance().getData(showGirlRaw.getHeadId())));
		// 美女类型
		showgirlType.setImageResource(typeImages[showGirlRaw.getType()]);
		// Both views get the name so the outline and the fill stay in step.
		showgirlName.setText(showGirlRaw.getName());
		showgirlNameAfter.setText(showGirlRaw.getName());

		// 绑定
		if (showGirl.isBind()) {
			// The lock is shown only for a bound girl; GONE frees its space otherwise.
			showgirlLock.setVisibility(View.VISIBLE);
		} else {
			showgirlLock.setVisibility(View.GONE);
		}

		// 属性
		showgirlAttribute.removeAllViews();

		// Shared by every attribute and combine label: 5 px margin, or 3 dip in high-definition
		// mode, with no types-1 case, unlike the stars.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			params2.leftMargin = ClientConfig.dip2px(3f);
		}

		// Each attribute row is a [type, value] pair; the type is cast to int. ShowGirlUtil
		// formats it with the girl's level, so the text follows the current level.
		for (int i = 0; i < showGirlRaw.getAttrArray().length; i++) {
			int type = (int) showGirlRaw.getAttrArray()[i][0];
			float value = showGirlRaw.getAttrArray()[i][1];
			String str = ShowGirlUtil.getAttrContent(type, value,
					showGirl.getLevel());

			TextView textView = new TextView(this.getContext());
			textView.setLayoutParams(params2);
			textView.setText(str);
			Log.i(TAG, str);

			// Labels are 15 px by default, 10 dip in high-definition mode, and 10 px when types is
			// 1.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ClientConfig.dip2px(10f));
			} else if (Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
			}

			textView.setTextColor(Color.parseColor("#fffbcc"));
			showgirlAttribute.addView(textView);
		}
		// 星阵
		showgirlCombine.removeAllViews();
		// With no combine names, one plain "无" label is shown, without underline or click handler.
		if (showGirlRaw.getComineNameArray().length == 0) {
			TextView textView = new TextView(this.getContext());
			textView.setText("无");
			textView.setLayoutParams(params2);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ClientConfig.dip2px(10f));
			} else if (Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
			}

			textView.setTextColor(Color.parseColor("#ffe700"));
			showgirlCombine.addView(textView);
		} else {
			for (int i = 0; i < showGirlRaw.getComineNameArray().length; i++) {
                // The position is copied into a final local so the click handler passes this
                // entry's index in getComineNameArray.
                final int index = i;
				TextView textView = new TextView(this.getContext());
				textView.setLayoutParams(params2);
				textView.setText(showGirlRaw.getComineNameArray()[i]);

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if (ClientConfig.isHighDefinitionMode()) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ClientConfig.dip2px(10f));
				} else if (Common.getTypes() == 1) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
				}

				textView.setTextColor(Color.parseColor("#ffe700"));
				// The underline marks the name as tappable; anti-aliasing smooths the drawn text.
				textView.getPaint().setUnderlineText(true);
                textView.getPaint().setAntiAlias(true);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // The handler reads the label's current text together with the raw record
                        // and the captured index.
                        ShowGirlUtil.showCombineInfo(textView.getText().toString(), showGirlRaw, index);
					}
				});

				Log.i(TAG, showGirlRaw.getComineNameArray()[i]);
				showgirlCombine.addView(textView);
			}
		}

		// 描述
		showgirlDescription.setText(showGirlRaw.getDescription());
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));
	}

	/***
	 * 清空美女信息
	 */
	public void clearShowgirlInfo() {
		// Resets to placeholders, level 1 and 0/0. The quality background, the experience-up
		// image, the sublimate label's visibility and the stored showGirl are left as they were.
		showgirlLevel.setText("1");
		showgirlExperience.setText("0/0");
		showgirlProgressBar.setProgress(0);
		showgirlSublimate.setText("");
		// 星级
		showgirlStar.removeAllViews();
		// 美女类型
		showgirlType.setImageDrawable(null);
		showgirlName.setText("");
		showgirlNameAfter.setText("");
		// 不绑定锁图
		showgirlLock.setVisibility(View.GONE);
		// 美女图片
		showgirlImage.setImageDrawable(null);
		// 属性
		showgirlAttribute.removeAllViews();
		// 星阵
		showgirlCombine.removeAllViews();
		// 描述
		showgirlDescription.setText("");
	}

	/***
	 * 显示美女原始信息
	 * 
	 * @param showGirlRawId
	 */
	public void showOriginalShowGirlInfo(int showGirlRawId) {
		// Only the raw record for the id is used; the stored showGirl field is not changed by this
		// method.
		final ShowGirlRaw girlRaw = ShowGirlRawDataMgr
				.getInstance().getData(showGirlRawId);

		// 设置品质背景
		showgirlBackground.setBackgroundResource(qualityImages[girlRaw
				.getQuanlity() - 1]);

		// 设置星级
		showgirlStar.removeAllViews();

		// Unlike setShowGirlInfo, the star margin has no types-1 case, so it stays 5 px there.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			params.leftMargin = ClientConfig.dip2px(3f);
		}
		for (int i = 0; i < girlRaw.getQuanlity(); i++) {
			ImageView imageView = new ImageView(this.getContext());

			if (ClientConfig.isHighDefinitionMode()) {
				params.width = ClientConfig.dip2px(20f);
				params.height = ClientConfig.dip2px(20f);
			}

			imageView.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(imageView);
			imageView.setLayoutParams(params);
		}

		// 经验、进度
		showgirlLevel.setText("1");
		// Fixed placeholder values instead of ShowGirlUtil results. The sublimate label is hidden
		// with INVISIBLE, so it keeps its space, and nothing shown here makes it visible again.
		showgirlExperience.setText("0/25");
		showgirlSublimate.setVisibility(View.INVISIBLE);
		showgirlProgressBar.setProgress(0);

		// 美女图
		showgirlImage.setImageDrawable(new BitmapDrawable(getResources(), 
				ShowGirlWholeBodyImageMgr.getInstance().getData(
						girlRaw.getHeadId())));
		// 美女类型
		showgirlType.setImageResource(typeImages[girlRaw.getType()]);
		showgirlName.setText(girlRaw.getName());
		showgirlNameAfter.setText(girlRaw.getName());

		// 星阵
		showgirlCombine.removeAllViews();
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			params2.leftMargin = ClientConfig.dip2px(3f);
		}
		// Combine labels follow the same rules as in setShowGirlInfo: "无" when the list is empty,
		// otherwise underlined clickable names.
		if (girlRaw.getComineNameArray().length == 0) {
			TextView textView = new TextView(this.getContext());
			textView.setText("无");
			textView.setLayoutParams(params2);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ClientConfig.dip2px(10f));
			} else if (Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
			}

			textView.setTextColor(Color.parseColor("#ffe700"));
			showgirlCombine.addView(textView);
		} else
			for (int i = 0; i < girlRaw.getComineNameArray().length; i++) {
                final int index = i;
				TextView textView = new TextView(this.getContext());
				textView.setLayoutParams(params2);
				textView.setText(girlRaw.getComineNameArray()[i]);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if (ClientConfig.isHighDefinitionMode()) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ClientConfig.dip2px(10f));
				} else if (Common.getTypes() == 1) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
				}

				textView.setTextColor(Color.parseColor("#ffe700"));
				textView.getPaint().setUnderlineText(true);
                textView.getPaint().setAntiAlias(true);
				// A final alias is needed so the anonymous listener can read this label's text.
				final TextView view = textView;
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowGirlUtil.showCombineInfo(view.getText().toString(),
								girlRaw, index);
					}
				});
				Log.i(TAG, girlRaw.getComineNameArray()[i]);
				showgirlCombine.addView(textView);
			}

		// 属性
		showgirlAttribute.removeAllViews();
		// getOriginalAttrContent takes no level, so the text shows base values from the raw
		// record; the bind lock is not touched.
		for (int i = 0; i < girlRaw.getAttrArray().length; i++) {
			int type = (int) girlRaw.getAttrArray()[i][0];
			float value = girlRaw.getAttrArray()[i][1];
			String str = ShowGirlUtil.getOriginalAttrContent(type, value);
			TextView textView = new TextView(this.getContext());
			textView.setLayoutParams(params2);
			textView.setText(str);
			Log.i(TAG, str);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);

			if (ClientConfig.isHighDefinitionMode()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ClientConfig.dip2px(10f));
			} else if (Common.getTypes() == 1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
			}

			textView.setTextColor(Color.parseColor("#fffbcc"));
			showgirlAttribute.addView(textView);
		}

		// 描述
		showgirlDescription.setText(girlRaw.getDescription());
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));
	}

	/***
	 * 刷新进度
	 * 
	 * @param showGirl
	 */
	private void refreshProgress(ShowGirl showGirl) {
		// The same span and progress computation as in setShowGirlInfo; only the bar and the
		// earned/span label change.
		int currentLevelExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl
				.getLevel());
		int nextNeedExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl
				.getLevel() + 1) - currentLevelExp;
		if (nextNeedExp < 0) {
			nextNeedExp = 0;
		}
		float currentProgressPercent = (showGirl.getExperience() - currentLevelExp)
				/ nextNeedExp;
		showgirlProgressBar.setProgress((int) (currentProgressPercent * 100));
		showgirlExperience.setText((int) (showGirl.getExperience() - currentLevelExp)
				+ "/" + nextNeedExp);
	}

	/***
	 * 刷新经验
	 * 
	 * @param showgirlId
	 */
	public void refreshExperienceUp(int showgirlId) {
		// Reads the girl's latest state from the model; the stored showGirl is dereferenced below,
		// so both must be non-null.
		ShowGirl latestShowGirl = GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getShowGirl(showgirlId);
		Log.i(TAG, "level:" + showGirl.getLevel() + "  latestLevel:"
				+ latestShowGirl.getLevel());
		// The animation plays only when the level rose: stored 5 and latest 6 plays it, while an
		// experience-only gain skips it.
		if (latestShowGirl.getLevel() > showGirl.getLevel()) {
			// 开始执行级别提升动画
			showgirlExperienceUp
					.setBackgroundResource(R.anim.showgirl_level_up);
			// The background set from R.anim.showgirl_level_up is the AnimationDrawable cast here.
			// start() does nothing while the animation runs, so a running one is stopped first to
			// replay from the first frame.
			AnimationDrawable animationDrawable = (AnimationDrawable) showgirlExperienceUp
					.getBackground();
			if (animationDrawable != null && animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.start();
		}
		// The stored showGirl is not replaced, so a later call still compares against the level
		// stored earlier; the text size chosen in setShowGirlInfo is kept.
		showgirlLevel.setText(latestShowGirl.getLevel() + "");

		// 刷新进度
		refreshProgress(latestShowGirl);
	}

	/***
	 * 刷新绑定
	 * 
	 * @param showGirl
	 */
	public void refreshBindState(ShowGirl showGirl) {
		// Updates only the lock; the stored showGirl is not replaced.
		if (showGirl.isBind()) {
			showgirlLock.setVisibility(View.VISIBLE);
		} else {
			showgirlLock.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the comparison baseline for refreshExperienceUp without redrawing anything.
	 */
	public void setShowgirl(ShowGirl showGirl) {
		this.showGirl = showGirl;
	}
}
