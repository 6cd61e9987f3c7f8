/*
 * Popup view that fills one equipment tip, either from a live Equipment or from a raw template id.
 * updateEquipmentTips rebuilds the refine-attribute rows as two parallel columns, one for names
 * and one for values, colored by refine quality. Once the player's game step reaches 13000, it
 * also shows the mounted gem icon and per-attribute gem bonuses, which add ten percent of the
 * value per mount level. updateEquipmentRawTips fills only the template fields and shows a single
 * "?" row for extra attributes. A touch that starts outside the inner table closes the popup.
 */
package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;

import java.math.BigDecimal;

public class EquipmentTipsView extends GameViewBase<IEquipmentTips> implements IEquipmentTips{
    //图片
	private ImageView eqImg = null;
	//名称
	private TextView eqName = null;
	//绑定
	private TextView eqBind = null;
	//武将穿戴需求
	private TextView eqWearingRequire = null;
	//评级
	private TextView eqBetterLevel = null;
	//主属性
	private TextView eqMainAttr = null;
	//主属性数值
	private TextView eqMainAttrNum = null;
	//介绍
	private TextView eqIntro = null;

	//附加属性区域
	private LinearLayout eqViceAttr = null;
	
	private LinearLayout eqViceAttrValue = null;
	
	private LinearLayout eqViceGemAttr = null;
	
	private TableLayout tips_eq_layout = null;
	
	/**
	 * Pixel size used for the attribute rows; the loop sets it to 12 when Common.getTypes() is 1,
	 * and that value stays for later calls on this instance.
	 */
	private int textSize = 18;
	//附加属性按精炼品质显示的颜色
	int[] colorArr = new int[] {0xFF82BCDF, 0xff00ff00, 0xFFFFFF00, 0xFFFD4D30, 0xFFFC23EF };
	
	EquipmentImageMgr eqImage = EquipmentImageMgr.getInstance();

	public EquipmentTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EquipmentTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EquipmentTipsView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every update method dereferences these fields, so the view must come from inflation
		// (which runs this method) before any update call.
		eqImg = (ImageView) findViewById(R.id.eqImg);
		eqName = (TextView) findViewById(R.id.eqName);
		eqBind = (TextView) findViewById(R.id.eqBind);
		eqWearingRequire = (TextView) findViewById(R.id.eqWearingRequire);
		eqBetterLevel = (TextView) findViewById(R.id.eqBetterLevel);
		eqMainAttr = (TextView) findViewById(R.id.eqMainAttr);
		eqMainAttrNum = (TextView) findViewById(R.id.eqMainAttrNum);
		eqIntro = (TextView) findViewById(R.id.equipment_tip_Info);
		eqViceAttr = (LinearLayout) findViewById(R.id.eqViceAttr);
		eqViceAttrValue = (LinearLayout) findViewById(R.id.eqViceAttrValue);
		eqViceGemAttr = (LinearLayout) findViewById(R.id.eqViceGemAttr);
		tips_eq_layout = (TableLayout) findViewById(R.id.tips_eq_layout);
		_layEquipmentGem = (RelativeLayout)findViewById(R.id.equipment_layGem);
		_ivEquipmentGem = (ImageView)findViewById(R.id.eqIvGem);
		_ivEquipmentGemAnim = (ImageView)findViewById(R.id.eqIvAnim);
		_tvEquipmentGem = (TextView)findViewById(R.id.eqTvGem);	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked, against tips_eq_layout's edges in this view's coordinates;
		// a press outside them removes the popup by setting it to null, and every event still
		// reaches super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (event.getX() < tips_eq_layout.getLeft() || event.getX() > tips_eq_layout.getRight() 
					|| event.getY() <  tips_eq_layout.getTop() || event.getY() > tips_eq_layout.getBottom()) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void updateEquipmentTips(Equipment eq) {
		eqImg.setBackgroundDrawable(new BitmapDrawable(getResources(), eqImage.getData(eq.getRawId())));
		eqIntro.setText(eq.getEquipmentRaw().getDescription());
		
		// The name is cut at the first "(", e.g. "Sword(+3)" shows as "Sword".
		if(eq.getName().contains("(")){
			int index = eq.getName().indexOf("(");
			String equipmentName = eq.getName().substring(0,index);
		    eqName.setText(equipmentName);
		}else{
		    eqName.setText(eq.getName());
		}
		if(Log.enable){
			Log.i("eqshow", "装备名称"+eq.getName()+"文本:"+eqName.getText());
		}
		
		eqName.setTextColor(eq.getEquipmentRaw().getEquipmentColor());
		
		
		eqBind.setText(getEquipmentBindState(eq.getLockstate()));
		eqWearingRequire.setText(String.format("%s级可装备",eq.getEquipmentRaw().getRequireLevel()));
		eqBetterLevel.setText(eq.getLevelName());

		eqMainAttr.setText(eq.getEquipmentRaw().getMainAttributeName());
		// The main attribute value is computed for the equipment's current level and shown with a
		// leading "+".
		eqMainAttrNum.setText(String.format("+%s", eq.getMainAttributeValue(eq.getLevel())));
		
		// Both columns are cleared first so that earlier rows are not appended to when this
		// instance is filled again.
		eqViceAttr.removeAllViews();
		eqViceAttrValue.removeAllViews();
		// One LayoutParams object is shared by every row added below; its margins depend on
		// whether the screen is larger than 800x480.
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With no refine attributes, a single "无" row goes in the name column and the value column
		// stays empty.
		if (eq.getRefineAttNum() < 1) {
			TextView otherAttTV = new TextView(getContext());
			otherAttTV.setText("无");
			otherAttTV.setTextColor(Common.str2Color("d6a274"));
			otherAttTV.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
			// High-definition mode replaces the pixel size with 12sp.
			if(ClientConfig.isHighDefinitionMode()){
			    otherAttTV.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,12);
			}
			
			if(ClientConfig.isOver800x480()){
			    pic_llp.setMargins(0, 0, 0, 1);
			}else{
			    pic_llp.setMargins(0, 2, 0, 0);
			}
			otherAttTV.setLayoutParams(pic_llp);
			eqViceAttr.addView(otherAttTV);
		} else {
			// Each entry of getAllRefineAtts is a pair of attribute type and value; each pair adds
			// one name view and one value view at the same position in the two columns.
			for (int i = 0; i < eq.getRefineAttNum(); i++) {
					//所有的属性，包括附加属性颜色和其他属性颜色
					 int colorIndex = RefineConstant.getRefineIndex(eq.getEquipmentRaw().getColor(),
							eq.getAllRefineAtts()[i][0], eq.getAllRefineAtts()[i][1]);
					 
					 // The color index comes from the raw equipment color and the attribute's type
					 // and value; the name, the value and the gem bonus all share it.
					 TextView otherAttTV = new TextView(getContext());
					 otherAttTV.setTextColor(colorArr[colorIndex]);
					 TextView tvAttVal = new TextView(getContext());
					 tvAttVal.setTextColor(colorArr[colorIndex]);
					 if (Common.getTypes() == 1){
						 textSize = 12;
					 }
					 otherAttTV.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
					 tvAttVal.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
					 if(ClientConfig.isHighDefinitionMode()){
					     otherAttTV.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,12);
					     tvAttVal.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,12);
					 }
					 // 6 及以下为数值属性，其余为百分比属性
					 if (eq.getAllRefineAtts()[i][0] <= 6 ){
						 // REFINE_ATTRIBUTE_NAMES is indexed directly by attribute type, so every
						 // type must fall inside that array.
						 otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq.getAllRefineAtts()[i][0]]);
						 tvAttVal.setText(String.valueOf(eq.getAllRefineAtts()[i][1]));
					 } else {
						 // Values are stored in hundredths of a percent, e.g. 1250 becomes 12.50
						 // and is shown as "12.50%".
						 BigDecimal attrNewValue1 = new BigDecimal(eq.getAllRefineAtts()[i][1] / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
						 otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq.getAllRefineAtts()[i][0]]);
						 tvAttVal.setText(attrNewValue1 + "%");												
					 }
					 if(ClientConfig.isOver800x480()){
						 pic_llp.setMargins(0, 0, 0, 1);
					 }else{
						 pic_llp.setMargins(0, 2, 0, 0);
					 }
					 if (eq.getRefineAttNum() < 1) {
						otherAttTV.setText("无");
					 }
					 otherAttTV.setLayoutParams(pic_llp);
					 tvAttVal.setLayoutParams(pic_llp);
					 eqViceAttr.addView(otherAttTV);
					 eqViceAttrValue.addView(tvAttVal);
					 
					 // The game step is read for every attribute; at 13000 or above the gem area
					 // is shown, otherwise it is hidden.
					 int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
		                    .getGameStep();
					 if(gameStep >= 13000){
						 _layEquipmentGem.setVisibility(View.VISIBLE);
						 //宝石加成值
						 if(eq.getMountLevel()!=0){
							 TextView tvGemAtt = new TextView(getContext());
							 tvGemAtt.setTextColor(colorArr[colorIndex]);
							 tvGemAtt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
							 if(ClientConfig.isHighDefinitionMode()){
							     tvGemAtt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,12);
							 }
							 // Each mount level adds 10 percent; e.g. mount level 5 gives a rate
							 // of 0.5, so a value of 250 shows "+125" after rounding down.
							 float rate = eq.getMountLevel() * 0.1f;
							 if(eq.getAllRefineAtts()[i][0] <= 6){
								 BigDecimal val = new BigDecimal(eq.getAllRefineAtts()[i][1]*rate).setScale(0, BigDecimal.ROUND_DOWN);
								 tvGemAtt.setText("+" + val);
							} else {
								 BigDecimal val = new BigDecimal(eq.getAllRefineAtts()[i][1] / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
								 // For percent types, e.g. 1250 at mount level 2: 12.50 × 2 =
								 // 25.00, then ÷ 10 = 2.50, shown as "+2.50%". Dividing by ten
								 // always terminates, so divide needs no rounding mode here.
								 val = val.multiply(new BigDecimal(eq.getMountLevel())).divide(BigDecimal.TEN).setScale(2, BigDecimal.ROUND_DOWN);
								 tvGemAtt.setText("+" + val + "%");
							}
							tvGemAtt.setLayoutParams(pic_llp);
							eqViceGemAttr.addView(tvGemAtt);
						  }	
					      //显示宝石图标
						  if(eq.getMountLevel() == 0){
							 _ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
							 _ivEquipmentGem.setImageResource(R.drawable.gem_small_bg);
							 _tvEquipmentGem.setText("未镶嵌");
							 _ivEquipmentGemAnim.setVisibility(View.GONE);	
						  }else{
							 _ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
							 _ivEquipmentGem.setImageResource(GemConstant.getGemSmallResourceId(eq.getMountLevel()));
							 _tvEquipmentGem.setText(String.format("%1$s级 副属额外+%2$s", eq.getMountLevel(),
							                                       eq.getMountLevel()*10)+"%");
							 _ivEquipmentGemAnim.setBackgroundResource(R.drawable.gem_small_bg_anim);
							 // This cast requires the background set on the line above to be an
							 // AnimationDrawable.
							 final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnim.getBackground();
							// The posted runnable runs after the current UI work. If the image is
							// GONE it is only made visible, and the animation is not started in
							// that run; otherwise the animation starts.
							_ivEquipmentGemAnim.post(new Runnable() {
								@Override
								public void run() {
									if(_ivEquipmentGemAnim.getVisibility() == View.GONE){
										_ivEquipmentGemAnim.setVisibility(View.VISIBLE);
									}else{
										animationDrawable.start();
									}
								}
							});
						}		
				    }else{
					   _layEquipmentGem.setVisibility(View.GONE);
				    }	 													
			}
		}
		
	}
	
	@Override
	public void updateEquipmentRawTips(int eqRawID) {
		// The template is looked up by raw id, and that id also picks the image, so both sources
		// must know the id.
		EquipmentRaw eqRaw = EquipmentRawDataMgr.getInstance().getData(eqRawID);
		eqImg.setBackgroundDrawable(new BitmapDrawable(getResources(), eqImage.getData(eqRawID)));
		eqIntro.setText((eqRaw).getDescription());
		
		eqName.setText(eqRaw.getName());
		if(Log.enable){
			Log.i("eqshow", "装备名称"+eqRaw.getName()+"文本:"+eqName.getText());
		}
		
		eqName.setTextColor(eqRaw.getEquipmentColor());
		
		eqWearingRequire.setText(String.format("%s级可装备",eqRaw.getRequireLevel()));
		// A template has no enhancement level or rolled attributes, so a fixed "1星", the initial
		// attribute value and a single "?" row are shown instead.
		eqBetterLevel.setText("1星");
		eqMainAttr.setText(eqRaw.getMainAttributeName());
		eqMainAttrNum.setText(String.format("+%s", eqRaw.getInitialAttributeValue()));
		
		eqViceAttr.removeAllViews();
		TextView otherAttTV = new TextView(getContext());
		otherAttTV.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 18);
		if(ClientConfig.isHighDefinitionMode()){
		    otherAttTV.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,12);
		}
		otherAttTV.setTextColor(Color.parseColor("#ffc784"));
		otherAttTV.setText("?");
		eqViceAttr.addView(otherAttTV);
	}
	
	/**
	 * 获取装备的绑定状态描述
	 * @param lockstate 装备状态
	 * @return 对应的装备状态
	 */
	private String getEquipmentBindState(int lockstate){
		// Lock states other than 0, 1 and 2 return an empty string, so the bind label shows blank.
		String lockStateTips = "";
		
		switch (lockstate) {
		case 0:
			lockStateTips = "未绑定";
			break;
		case 1:
			lockStateTips = "已绑定";
			break;
		case 2:
			lockStateTips = "解绑中";
			break;
		default:
			break;
		}
		return lockStateTips;
	}
	
	private RelativeLayout _layEquipmentGem = null;
	private ImageView _ivEquipmentGem = null;
	private ImageView _ivEquipmentGemAnim = null;
	private TextView _tvEquipmentGem = null;

}
