/*
 * Detail panel for one piece of equipment. onFinishInflate binds every child view once. update
 * then fills in the icon, bind state, name in its color, required level, level name, main
 * attribute, description and up to three refine attributes, plus the gem section once the player's
 * game step reaches 13000. Each refine entry from getAllRefineAtts is an int pair of attribute
 * index and value, and that pair drives the refine text, its color from RefineConstant, and the
 * gem bonus text. update does nothing on null, which leaves the previous content on screen.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;

import java.math.BigDecimal;

public class EquipmentDescriptionView extends
		GameViewBase<IEquipmentDescriptionView> implements
		IEquipmentDescriptionView {
	private ImageView _ivEquipmentIcon = null;
	private TextView _tvEquipmentLockState = null;
	private TextView _tvEquipmentName = null;
	private TextView _tvEquipmentRequireLevel = null;

	private TextView _tvEquipmentLevel = null;

	private TextView _tvMainAttribute = null;

	private TextView _tvEquipmentRefineAtt1 = null;
	private TextView _tvEquipmentRefineAtt2 = null;
	private TextView _tvEquipmentRefineAtt3 = null;
	private TextView _tvEquipmentRefineAttValue1 = null;
	private TextView _tvEquipmentRefineAttValue2 = null;
	private TextView _tvEquipmentRefineAttValue3 = null;

	private TextView _tvEquipmentGemAtt1 = null;
	private TextView _tvEquipmentGemAtt2 = null;
	private TextView _tvEquipmentGemAtt3 = null;

	private TextView _tvEquipmentDescription = null;
	private RelativeLayout _layEquipentGem = null;
	private ImageView _ivEquipmentGemIcon = null;
	private ImageView _ivEquipmentGemIconAnim = null;
	/**
	 * Kept in a field so the Runnable posted in update can start it.
	 */
	private AnimationDrawable animationDrawable = null;
	private TextView _tvEquipmentGem = null;

	public EquipmentDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {

		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are bound here, so update must not run before inflation finishes.
		setupViews();
	}

	private void setupViews() {
		_ivEquipmentIcon = (ImageView) findViewById(R.id.gem_ivEquipmentIcon);
		_tvEquipmentLockState = (TextView) findViewById(R.id.gem_tvLockState);
		_tvEquipmentName = (TextView) findViewById(R.id.gem_tvEquipmentName);
		_tvEquipmentRequireLevel = (TextView) findViewById(R.id.gem_tvEquipmentRequireLevel);
		_tvEquipmentLevel = (TextView) findViewById(R.id.gem_tvEquipmentLevel);
		_tvMainAttribute = (TextView) findViewById(R.id.gem_tvEquipmentMainAttribute);
		_tvEquipmentRefineAtt1 = (TextView) findViewById(R.id.gem_tvEquipmentRefineAtt1);
		_tvEquipmentRefineAtt2 = (TextView) findViewById(R.id.gem_tvEquipmentRefineAtt2);
		_tvEquipmentRefineAtt3 = (TextView) findViewById(R.id.gem_tvEquipmentRefineAtt3);

		_tvEquipmentRefineAttValue1 = (TextView) findViewById(R.id.gem_tvEquipmentRefineAttValue1);
		_tvEquipmentRefineAttValue2 = (TextView) findViewById(R.id.gem_tvEquipmentRefineAttValue2);
		_tvEquipmentRefineAttValue3 = (TextView) findViewById(R.id.gem_tvEquipmentRefineAttValue3);
		_tvEquipmentGemAtt1 = (TextView) findViewById(R.id.gem_tvEquipmentGemAtt1);
		_tvEquipmentGemAtt2 = (TextView) findViewById(R.id.gem_tvEquipmentGemAtt2);
		_tvEquipmentGemAtt3 = (TextView) findViewById(R.id.gem_tvEquipmentGemAtt3);
		_tvEquipmentDescription = (TextView) findViewById(R.id.gem_tvEquipmentDescription);
		_layEquipentGem = (RelativeLayout) findViewById(R.id.gem_layEquipmentGem);
		_ivEquipmentGemIcon = (ImageView) findViewById(R.id.gem_ivEquipentGemIcon);
		_ivEquipmentGemIconAnim = (ImageView) findViewById(R.id.gem_ivEquipmentGemIconAnim);
		_tvEquipmentGem = (TextView) findViewById(R.id.gem_tvEquipmentGem);
	}

	@Override
	public void update(Equipment m_equipment) {
		Equipment equipment = m_equipment;

		if (null != equipment) {
			// 装备图标

			int equipmentRawId = equipment.getRawId();
			Bitmap equipmentIcon = EquipmentImageMgr.getInstance().getData(
					equipmentRawId);
			// 装备锁定状态
			short equipmentLockState = equipment.getLockstate();

			// 装备名称
			String equipmentName = equipment.getName();
			// Looks up raw data by raw id and dereferences the result directly, so data must exist
			// for this id.
			int equipmentColor = EquipmentRawDataMgr.getInstance()
					.getData(equipmentRawId).getEquipmentColor();
			// 需要等级
			short equipmentRequireLevel = equipment.getEquipmentRaw()
					.getRequireLevel();
			// 阶级
			short equipmentLevel = equipment.getLevel();
			// 基础属性
			String equipmentMainAttributeName = equipment.getEquipmentRaw()
					.getMainAttributeName();
			int equipmentMainAttributeValue = equipment
					.getMainAttributeValue(equipmentLevel);

			byte equipmentColorType = equipment.getEquipmentRaw().getColor();
			int[][] RefineAtts = equipment.getAllRefineAtts();
			byte gemLevel = equipment.getMountLevel();

			_ivEquipmentIcon.setImageBitmap(equipmentIcon);
			// Any nonzero lock state counts as bound.
			_tvEquipmentLockState.setText(equipmentLockState != 0 ? "已绑定"
					: "未绑定");
			_tvEquipmentName.setText(equipmentName);
			_tvEquipmentName.setTextColor(equipmentColor);
			_tvEquipmentRequireLevel.setText(String.format("%1$s级可装备",
					equipmentRequireLevel));
			_tvEquipmentLevel.setText(equipment.getEquipmentRaw().getLevelName(
					equipmentLevel));
			_tvMainAttribute.setText(equipmentMainAttributeName + " +"
					+ equipmentMainAttributeValue);
			_tvEquipmentDescription.setText(equipment.getEquipmentRaw()
					.getDescription());

			TextView[] tvRefineAtts = { _tvEquipmentRefineAtt1,
					_tvEquipmentRefineAtt2, _tvEquipmentRefineAtt3 };

			TextView[] tvRefineAttValues = { _tvEquipmentRefineAttValue1,
					_tvEquipmentRefineAttValue2, _tvEquipmentRefineAttValue3 };

			// Every slot is reset first so entries from an earlier, longer refine list do not
			// linger; labels use INVISIBLE to keep their space, while values use GONE.
			for (TextView tv : tvRefineAtts) {
				tv.setVisibility(View.INVISIBLE);
			}
			for (TextView tv : tvRefineAttValues) {
				tv.setVisibility(View.GONE);
			}
			// The view arrays have three slots, so this loop needs at most three refine pairs; the
			// first element of each pair indexes REFINE_ATTRIBUTE_NAMES.
			for (int i = 0; i < RefineAtts.length; i++) {
				tvRefineAtts[i]
						.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[RefineAtts[i][0]]);
				tvRefineAttValues[i].setText(RefineConstant
						.getRefineAttValue(RefineAtts[i]));
				int colorIndex = RefineConstant.getRefineIndex(
						equipmentColorType, RefineAtts[i][0], RefineAtts[i][1]);
				tvRefineAtts[i].setTextColor(RefineConstant.colorArr[colorIndex]);
				tvRefineAtts[i].setVisibility(View.VISIBLE);
				tvRefineAttValues[i].setTextColor(RefineConstant.colorArr[colorIndex]);
				tvRefineAttValues[i].setVisibility(View.VISIBLE);
			}
			// gem
			TextView[] tvGemAtts = { _tvEquipmentGemAtt1,
					_tvEquipmentGemAtt2, _tvEquipmentGemAtt3 };
			// Gem rows start hidden and are filled only when a gem is mounted.
			for (TextView tv : tvGemAtts) {
				tv.setVisibility(View.INVISIBLE);
			}
			
			int gameStep = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep();
            // Below game step 13000 the whole gem layout is INVISIBLE and nothing else in it is
            // touched.
            if(gameStep >= 13000){
            	_layEquipentGem.setVisibility(View.VISIBLE);
            	if (gemLevel > 0) {
        			_ivEquipmentGemIcon.setBackgroundResource(R.drawable.gem_small_bg);
        			_ivEquipmentGemIcon
        					.setImageResource(GemConstant.getGemSmallResourceId(gemLevel));
        			// Gem level 3 shows "3级 副属额外+30%"; the percent sign is appended outside
        			// format, so it needs no escaping.
        			_tvEquipmentGem.setText(String.format("%1$s级 副属额外+%2$s",gemLevel,gemLevel * 10)+"%");
				
        			_ivEquipmentGemIconAnim.setBackgroundResource(R.drawable.gem_small_bg_anim);
					animationDrawable = (AnimationDrawable)_ivEquipmentGemIconAnim.getBackground();
					// Posted so it runs on the UI thread after the current pass. If an earlier
					// no-gem update left the image GONE, this run only makes it visible and does
					// not start the animation.
					_ivEquipmentGemIconAnim.post(new Runnable() {
								@Override
								public void run() {
									if (_ivEquipmentGemIconAnim.getVisibility() == View.GONE) {
										_ivEquipmentGemIconAnim.setVisibility(View.VISIBLE);
									} else {
										animationDrawable.start();
									}
								}
							});

        			
        			
        			// 宝石附加属性 宝石等级*10/100 向下取整
        			float newRate = gemLevel * 0.1f;
        			for (int i = 0; i < RefineAtts.length; i++) {
        				int[] refineAttr = RefineAtts[i];
        				// Indices 7 to 10 are shown as percentages with two decimals, truncated at
        				// each step. For a value of 250 at gem level 3: 2.50 × 3 = 7.50, divided
        				// by 10 is 0.75, shown as "+0.75%".
        				switch (refineAttr[0]) {
        				case 7:
        				case 8:
        				case 9:
        				case 10:
        					int rate = refineAttr[1];
        					BigDecimal temp = new BigDecimal((new Double(rate / 100.00)))
        							.setScale(2, BigDecimal.ROUND_DOWN);

        					temp = temp.multiply(new BigDecimal(gemLevel)).divide(BigDecimal.TEN)
        							.setScale(2, BigDecimal.ROUND_DOWN);

        					tvGemAtts[i].setText("+" + temp + "%");
        					break;
        				// Other attributes use value × (gemLevel × 0.1), truncated to a whole
        				// number: 45 at level 3 gives about 13.5 and shows "+13".
        				default:
        					int value = refineAttr[1];
        					BigDecimal bd = new BigDecimal((double) (value * newRate))
        							.setScale(0, BigDecimal.ROUND_DOWN);
        					tvGemAtts[i].setText("+" + bd);
        					break;
        				}
        				// Uses the same color index as the matching refine row, so the gem bonus
        				// colors line up with it.
        				int colorIndex = RefineConstant.getRefineIndex(
        						equipmentColorType, RefineAtts[i][0],
        						RefineAtts[i][1]);
        				tvGemAtts[i].setTextColor(RefineConstant.colorArr[colorIndex]);
        				tvGemAtts[i].setVisibility(View.VISIBLE);
        			}
        		} else {
        			// With no gem mounted, both layers show the empty slot background and the
        			// animated layer is hidden.
        			_ivEquipmentGemIcon.setBackgroundResource(R.drawable.gem_small_bg);
        			_ivEquipmentGemIcon.setImageResource(R.drawable.gem_small_bg);
        			_tvEquipmentGem.setText("未镶嵌");
        			_ivEquipmentGemIconAnim.setVisibility(View.GONE);
        		}
            }else{
            	_layEquipentGem.setVisibility(View.INVISIBLE);
            }
		}
	}

	@Override
	public void setChildVisibility(int isVisibility) {
		// Changes direct children only; the container keeps its own visibility.
		for(int i = 0 ; i < this.getChildCount(); i ++){
			this.getChildAt(i).setVisibility(isVisibility);
		}
	}

}
