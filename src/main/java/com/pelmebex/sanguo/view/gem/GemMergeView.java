/*
 * A gem-merge panel built on a list of per-index gem counts from the game model. Non-empty indices
 * are shown as selectable grid rows, and the chosen row fills a recipe area. Index 0 converts
 * groups of 10 into one level-1 item; any other index combines pairs into the next level. The
 * quantity is set with plus/minus buttons or typed into a field, and the controller created after
 * inflation wires those listeners. A merge plays a chained animation (playMergeAnim, then
 * playAnimBottom, then playNumAnim, then the callback), and every delayed step checks the shared
 * _isRunning flag.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.battleNet.ImageUtil;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 宝石合并
 *
 */
public class GemMergeView extends GameViewBase<IGemMergeView> implements IGemMergeView {

	/**
	 * 宝石列表
	 */
	private GridView _gvMerge = null;
	/**
	 * Each row map holds "gemId" (the index into the model's gem list, as text), "gemNum" (its
	 * count) and "selected" ("true"/"false", written by selected()). The adapter shares this same
	 * list instance, so it is cleared and refilled in place and never replaced.
	 */
	private List<HashMap<String, String>> _data = null;
	private GemAdapter _adapter = null;
	/**
	 * 合成宝石相关
	 */
	private ImageView _ivBg = null;
	private TextView _tvInput = null;
	private EditText _tvNumber = null;
	private ImageView _btnSub = null;
	private ImageView _btnPlus = null;
	private Button _btnMerge = null;
	private LinearLayout _layNumber = null;
	private ImageView _ivGem1 = null;
	private ImageView _ivGem2 = null;
	private ImageView _ivGem3 = null;
	private ImageView _ivGemDes = null;
	private RelativeLayout _layMerge = null;
	private TextView _tvBlank = null;
	// 魂石边
	private TextView _tvGemNameBorder1 = null;
	private TextView _tvGemName1 = null;
	private TextView _tvGemNumBorder1 = null;
	private TextView _tvGemNum1 = null;
	
	private TextView _tvGemDesNameBorder = null;
	private TextView _tvGemDesName = null;
	private TextView _tvGemDesNumBorder = null;
	private TextView _tvGemDesNum = null;
	private TextView _tvGemDesLvBorder = null;
	private TextView _tvGemDesLv = null;
	// 战魂边
	private TextView _tvGemLvBorder2 = null;
	private TextView _tvGemLv2 = null;
	private TextView _tvGemLvBorder3 = null;
	private TextView _tvGemLv3 = null;
	
	/**
	 * True from the start of playMergeAnim until the number animation ends. Delayed steps check it
	 * before touching views. selected() clears it and reloads the list, so picking a row
	 * mid-animation stops the later steps.
	 */
	private boolean _isRunning = false;
	
	public GemMergeView(Context context) {
		super(context);
	}
	
	/**
	 * Used when the view is inflated from XML. Child lookups wait for onFinishInflate because the
	 * children do not exist yet at construction.
	 */
	public GemMergeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GemMergeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Child views can only be found after inflation, so setupViews runs here. The controller is
	 * built after it so the fields it registers listeners on are already set.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//构建该组ui
		setupViews();
		//构建逻辑代理
		setController(new GemMergeViewController(this));
	}

	private void setupViews() {
		_gvMerge = (GridView)this.findViewById(R.id.gemMerge_gvGem);
		//数据与适配器相绑定
		_data = new ArrayList<HashMap<String, String>>();
		// The adapter gets the live _data list, so later edits only need notifyDataSetChanged to
		// redraw.
		_adapter = new GemAdapter(	
				_data, 
				getContext());
		_gvMerge.setAdapter(_adapter);
		
		_ivBg = (ImageView)findViewById(R.id.gemMerge_ivBg);
		_tvInput = (TextView)findViewById(R.id.gemMerge_tvInput);
		_tvNumber = (EditText)findViewById(R.id.gemMerge_tvNumber);
		_btnSub = (ImageView)findViewById(R.id.gemMerge_btnSub);
		_btnPlus = (ImageView)findViewById(R.id.gemMerge_btnPlus);
		_btnMerge = (Button)findViewById(R.id.gemMerge_btnMerge);
		_layNumber = (LinearLayout)findViewById(R.id.gemMerge_layNumber);
		_ivGem1 = (ImageView)findViewById(R.id.gemMerge_ivGem1);
		_ivGem2 = (ImageView)findViewById(R.id.gemMerge_ivGem2);
		_ivGem3 = (ImageView)findViewById(R.id.gemMerge_ivGem3);
		_ivGemDes = (ImageView)findViewById(R.id.gemMerge_ivGemDes);
		_layMerge = (RelativeLayout)findViewById(R.id.gemMerge_layMerge);
		_tvBlank = (TextView)findViewById(R.id.gemMerge_tvBlank);
		// Fixed help text, shown in place of the merge area while that area is locked by the check
		// at the end of this method.
		_tvBlank.setText("1.击败吕布后开放合成功能。\n\n2.魂石可以转化为战魂，战魂可镶嵌在装备上额外提升装备的副属性，但不会改变装备的原副属性。");
		
		// 魂石边
		_tvGemNameBorder1 = (TextView)findViewById(R.id.gemMerge_tvGemNameBorder1);
		// Each "Border" TextView gets a 3-pixel fill-and-stroke paint and fake bold. Every label
		// in this class is set twice, once on the stroked view and once on its plain twin, so each
		// pair always carries identical text.
		_tvGemNameBorder1.getPaint().setStrokeWidth(3f);
		_tvGemNameBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemNameBorder1.getPaint().setFakeBoldText(true);
		_tvGemName1 = (TextView)findViewById(R.id.gemMerge_tvGemName1);
		_tvGemNumBorder1 = (TextView)findViewById(R.id.gemMerge_tvGemNumBorder1);
		_tvGemNumBorder1.getPaint().setStrokeWidth(3f);
		_tvGemNumBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemNumBorder1.getPaint().setFakeBoldText(true);
		_tvGemNum1 = (TextView)findViewById(R.id.gemMerge_tvGemNum1);
		
		_tvGemDesNameBorder = (TextView)findViewById(R.id.gemMerge_tvGemDesNameBorder);
		_tvGemDesNameBorder.getPaint().setStrokeWidth(3f);
		_tvGemDesNameBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemDesNameBorder.getPaint().setFakeBoldText(true);
		_tvGemDesName = (TextView)findViewById(R.id.gemMerge_tvGemDesName);
		_tvGemDesNumBorder = (TextView)findViewById(R.id.gemMerge_tvGemDesNumBorder);
		_tvGemDesNumBorder.getPaint().setStrokeWidth(3f);
		_tvGemDesNumBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemDesNumBorder.getPaint().setFakeBoldText(true);
		_tvGemDesNum = (TextView)findViewById(R.id.gemMerge_tvGemDesNum);
		_tvGemDesLvBorder = (TextView)findViewById(R.id.gemMerge_tvGemDesLvBorder);
		_tvGemDesLvBorder.getPaint().setStrokeWidth(3f);
		_tvGemDesLvBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemDesLvBorder.getPaint().setFakeBoldText(true);
		_tvGemDesLv = (TextView)findViewById(R.id.gemMerge_tvGemDesLv);
		// 战魂边
		_tvGemLvBorder2 = (TextView)findViewById(R.id.gemMerge_tvGemLvBorder2);
		_tvGemLvBorder2.getPaint().setStrokeWidth(3f);
		_tvGemLvBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemLvBorder2.getPaint().setFakeBoldText(true);
		_tvGemLv2 = (TextView)findViewById(R.id.gemMerge_tvGemLv2);
		_tvGemLvBorder3 = (TextView)findViewById(R.id.gemMerge_tvGemLvBorder3);
		_tvGemLvBorder3.getPaint().setStrokeWidth(3f);
		_tvGemLvBorder3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE); 
		_tvGemLvBorder3.getPaint().setFakeBoldText(true);
		_tvGemLv3 = (TextView)findViewById(R.id.gemMerge_tvGemLv3);
		
		
		// The merge area is shown only when the player's game step is at least 13000; otherwise
		// the help text is shown. This is checked only here, at setup.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 13000) {
			_layMerge.setVisibility(View.VISIBLE);
			_tvBlank.setVisibility(View.GONE);
		} else {
			_layMerge.setVisibility(View.GONE);
			_tvBlank.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the rows from the model, skipping zero counts, so a row's position and its gemId
	 * can differ. Example: counts {25, 0, 3} give two rows, gemId 0 with 25 and gemId 2 with 3.
	 * With at least one row, the quantity controls are shown and the first row is selected; with
	 * none, they are hidden.
	 */
	@Override
	public void updateGems() {
		GemModelData gemModelData = GameModel.getInstance().getModelDataRoot().getGemModelData();
		int[] gems = gemModelData.getGemList();		//宝石列表
		_data.clear();
		for(int i = 0; i < gems.length; i++) {
			if (gems[i] != 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("gemId", String.valueOf(i));	//宝石ID
				map.put("gemNum", String.valueOf(gems[i]));	//宝石数量
				_data.add(map);
			}
		}
		_adapter.notifyDataSetChanged();
		if (_data.size() != 0) {
			_layNumber.setVisibility(View.VISIBLE);
			_btnMerge.setVisibility(View.VISIBLE);
			// Selecting row 0 also resets the quantity field to that gem's maximum.
			selected(0);
		} else {
			_layNumber.setVisibility(View.GONE);
			_btnMerge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setGemOnClickListener(AdapterView.OnItemClickListener l) {
		_gvMerge.setOnItemClickListener(l);
	}
	
	/**
	 * Marks one row as selected and rebuilds the recipe area for its gem. The default quantity is
	 * the largest possible: count/10 for index 0, count/2 otherwise.
	 */
	@Override
	public void selected(int position) {	
		// An animation in progress means counts have changed, so the flag is cleared and the list
		// reloaded first. If the merge emptied a row, the list shrank, and a position equal to the
		// new size is pulled back to the last row.
		if (_isRunning) {
			_isRunning = false;
			updateGems();
			if (position == _data.size()) {
				position = _data.size() - 1;
			}
		}
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, String> gemData = _data.get(i);
			if (position == i) {
				gemData.put("selected", "true");
			} else {
				gemData.put("selected", "false");
			}
		}
		_adapter.notifyDataSetChanged();
		
		// The gemId is read from the row, not taken from the position, because empty indices are
		// skipped in the list.
		int gemId = Integer.parseInt(_data.get(position).get("gemId"));
		GemModelData gemModelData = GameModel.getInstance().getModelDataRoot().getGemModelData();
		int[] gems = gemModelData.getGemList();
		// Index 0 is the conversion case: one source icon, and the target is index 1 shown as
		// level 1. The consumed amount is the count rounded down to a multiple of 10; for example,
		// count 37 gives quantity 3 and consumed 30.
		if (gemId == 0) {
			_ivBg.setBackgroundResource(R.drawable.gem_merge_bg2);
			_tvNumber.setText(String.valueOf(gems[gemId]/ 10));
			// 文字
			_tvGemNameBorder1.setText("魂石");
			_tvGemName1.setText("魂石");
			_tvGemNumBorder1.setText(String.valueOf(gems[gemId] - gems[gemId] % 10));
			_tvGemNum1.setText(String.valueOf(gems[gemId] - gems[gemId] % 10));
			
			_tvGemDesNumBorder.setText(String.valueOf(gems[gemId]/ 10));
			_tvGemDesNum.setText(String.valueOf(gems[gemId]/ 10));
			
			//资源
			_ivGem1.setImageResource(GemConstant.getGemResourceId(gemId));
			_tvGemDesNameBorder.setText("战魂");
			_tvGemDesName.setText("战魂");
			_ivGemDes.setImageResource(GemConstant.getGemResourceId(gemId+ 1));
			_tvGemDesLvBorder.setText(String.format("%1$s级", gemId + 1));
			_tvGemDesLv.setText(String.format("%1$s级", gemId + 1));
			
			// 显隐性
			_ivGem1.setVisibility(View.VISIBLE); // 显示魂石图标
			_ivGem2.setVisibility(View.GONE);	// 隐藏战魂图标
			_ivGem3.setVisibility(View.GONE);	// 隐藏战魂图标
			_tvGemNameBorder1.setVisibility(View.VISIBLE); 
			_tvGemName1.setVisibility(View.VISIBLE);
			_tvGemNumBorder1.setVisibility(View.VISIBLE); 
			_tvGemNum1.setVisibility(View.VISIBLE);
			_tvGemLvBorder2.setVisibility(View.GONE);
			_tvGemLv2.setVisibility(View.GONE);
			_tvGemLvBorder3.setVisibility(View.GONE);
			_tvGemLv3.setVisibility(View.GONE);
			
			_ivGemDes.setVisibility(View.VISIBLE); // 显示战魂图标
			_tvGemDesNameBorder.setVisibility(View.VISIBLE);
			_tvGemDesName.setVisibility(View.VISIBLE);
			_tvGemDesNumBorder.setVisibility(View.VISIBLE);
			_tvGemDesNum.setVisibility(View.VISIBLE);
			_tvGemDesLvBorder.setVisibility(View.VISIBLE);
			_tvGemDesLv.setVisibility(View.VISIBLE);
			
			// 魂石数量不够10
			if (gems[gemId] < 10 || gems[gemId]/ 10 == 1) {
				_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
				if (gems[gemId] < 10) {
					_tvGemNumBorder1.setText("");
					_tvGemNum1.setText("");
					_tvGemDesNumBorder.setText("");
					_tvGemDesNum.setText("");
					_btnMerge.setBackgroundResource(R.drawable.btn_3_disable);
					_btnMerge.setTextColor(getResources().getColor(R.drawable.color_over));
					_ivGemDes.setVisibility(View.GONE);
					_tvGemDesNameBorder.setVisibility(View.GONE);
					_tvGemDesName.setVisibility(View.GONE);
					_tvGemDesNumBorder.setVisibility(View.GONE);
					_tvGemDesNum.setVisibility(View.GONE);
					_tvGemDesLvBorder.setVisibility(View.GONE);
					_tvGemDesLv.setVisibility(View.GONE);
				} else if (gems[gemId]/ 10 == 1) {
					_btnMerge.setBackgroundResource(R.drawable.btn_3);
					_btnMerge.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
					_ivGemDes.setVisibility(View.VISIBLE);
					_tvGemDesNameBorder.setVisibility(View.VISIBLE);
					_tvGemDesName.setVisibility(View.VISIBLE);
					_tvGemDesNumBorder.setVisibility(View.VISIBLE);
					_tvGemDesNum.setVisibility(View.VISIBLE);
				}
			} else {
				_btnSub.setBackgroundResource(R.drawable.btn_gemsub);
				_btnMerge.setBackgroundResource(R.drawable.btn_3);
				_btnMerge.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
			}
			// Plus starts with the disabled look because the quantity field was just set to its
			// maximum.
			_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
			_btnMerge.setText("转化");
			_tvInput.setText("输入转化数量：");
			
		} else {
			// Other indices show two copies of the same gem as inputs and the next index as the
			// target. The input level label is gemId itself and the target label is gemId + 1.
			_ivBg.setBackgroundResource(R.drawable.gem_merge_bg3);
			// The default quantity is count/2; for example, count 7 gives 3, with one left over.
			_tvNumber.setText(String.valueOf(gems[gemId]/ 2));
			_tvGemLvBorder2.setText(String.format("%1$s级", gemId));
			_tvGemLv2.setText(String.format("%1$s级", gemId));
			_tvGemLvBorder3.setText(String.format("%1$s级", gemId));
			_tvGemLv3.setText(String.format("%1$s级", gemId));
			
			_tvGemDesNameBorder.setText("战魂");
			_tvGemDesName.setText("战魂");
			_tvGemDesLvBorder.setText(String.format("%1$s级", gemId + 1));
			_tvGemDesLv.setText(String.format("%1$s级", gemId + 1));
			_tvGemDesNumBorder.setText(String.valueOf(gems[gemId]/ 2));
			_tvGemDesNum.setText(String.valueOf(gems[gemId]/ 2));
			
			//资源
			_ivGem2.setImageResource(GemConstant.getGemResourceId(gemId));
			_ivGem3.setImageResource(GemConstant.getGemResourceId(gemId));
			_ivGemDes.setImageResource(GemConstant.getGemResourceId(gemId + 1));
			
			// 显隐性
			_ivGem1.setVisibility(View.GONE); // 隐藏魂石图标
			_ivGem2.setVisibility(View.VISIBLE);	// 显示战魂图标
			_ivGem3.setVisibility(View.VISIBLE);	// 显示战魂图标
			_tvGemNameBorder1.setVisibility(View.GONE); 
			_tvGemName1.setVisibility(View.GONE);
			_tvGemNumBorder1.setVisibility(View.GONE); 
			_tvGemNum1.setVisibility(View.GONE);
			_tvGemLvBorder2.setVisibility(View.VISIBLE);
			_tvGemLv2.setVisibility(View.VISIBLE);
			_tvGemLvBorder3.setVisibility(View.VISIBLE);
			_tvGemLv3.setVisibility(View.VISIBLE);
			
			_ivGemDes.setVisibility(View.VISIBLE); // 显示战魂图标
			// The target name and number are hidden here and shown again below only when at least
			// 2 are owned.
			_tvGemDesNameBorder.setVisibility(View.GONE);
			_tvGemDesName.setVisibility(View.GONE);
			_tvGemDesNumBorder.setVisibility(View.GONE);
			_tvGemDesNum.setVisibility(View.GONE);
			
			// 战魂个数不足2
			if (gems[gemId] < 2) {
				_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
				_btnMerge.setBackgroundResource(R.drawable.btn_3_disable);
				_btnMerge.setTextColor(getResources().getColor(R.drawable.color_over));
				_ivGem3.setImageResource(0);
				_tvGemLvBorder3.setText("");
				_tvGemLv3.setText("");
				_ivGemDes.setVisibility(View.GONE);
				_tvGemDesLvBorder.setVisibility(View.GONE);
				_tvGemDesLv.setVisibility(View.GONE);
			} else {
				// Counts of 2 or 3 allow exactly one combination, so minus gets the disabled look.
				if (gems[gemId]/ 2 == 1) {
					_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
				} else {
					_btnSub.setBackgroundResource(R.drawable.btn_gemsub);
				}
				_btnMerge.setBackgroundResource(R.drawable.btn_3);
				_btnMerge.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
				_ivGemDes.setVisibility(View.VISIBLE);
				_tvGemDesNameBorder.setVisibility(View.VISIBLE);
				_tvGemDesName.setVisibility(View.VISIBLE);
				_tvGemDesNumBorder.setVisibility(View.VISIBLE);
				_tvGemDesNum.setVisibility(View.VISIBLE);
				_tvGemDesLvBorder.setVisibility(View.VISIBLE);
				_tvGemDesLv.setVisibility(View.VISIBLE);
			}
			_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
			_btnMerge.setText("合成");
			_tvInput.setText("输入合成数量：");
			// 最高级
			if (gemId == gems.length - 1) {
				_ivGemDes.setVisibility(View.GONE);
				_tvGemDesLvBorder.setVisibility(View.GONE);
				_tvGemDesLv.setVisibility(View.GONE);
				
				_tvGemDesNameBorder.setVisibility(View.GONE);
				_tvGemDesName.setVisibility(View.GONE);
				_tvGemDesNumBorder.setVisibility(View.GONE);
				_tvGemDesNum.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void setMergeButtonOnClickListener(OnClickListener l) {
		_btnMerge.setOnClickListener(l);
	}
	
	@Override
	public void setSubButtonOnClickListener(OnClickListener l) {
		_btnSub.setOnClickListener(l);
	}
	
	@Override
	public void setPlusButtonOnClickListener(OnClickListener l) {
		_btnPlus.setOnClickListener(l);
	}
	
	/**
	 * Lowers the quantity by one, with a floor of 1. It updates the plus/minus looks and the
	 * target count, and for index 0 the consumed amount (value × 10). Example: count 45 and value
	 * 4 give 3, consumed 30, and plus enabled because 3 is not the maximum of 4.
	 */
	@Override
	public void sub() {
		GemModelData gemModelData = GameModel.getInstance().getModelDataRoot().getGemModelData();
		int[] gems = gemModelData.getGemList();
		int gemId = getSelectedGemId();
		int value = getNumbers();
		// -1 means no row is selected, so nothing changes.
		if (gemId == -1) {
			return;
		}
		// Too few to convert: only a toast is shown, and the field keeps its text.
		if (gemId == 0) {
			if (gems[gemId] < 10) {
				ToastMgr.getInstance().showToast("魂石数量不足10个，不可转化");
				return;
			}
			// Values 0, 1 and 2 all end at 1, because 2 − 1 already reaches the floor. In each of
			// these cases minus is disabled and the "minimum reached" toast is shown.
			if (value - 1 == 1 || value == 1 || value == 0) {
				value = 1;
				if (value != gems[gemId]/10) {
					_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
				} else {
					_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				}
				_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
				ToastMgr.getInstance().showToast("已达允许的最小值");
			} else {
				// A normal step down. Plus is re-enabled unless the new value still equals the
				// maximum, which happens only if the typed value was at the maximum.
				value -= 1;
				if (value != gems[gemId]/10) {
					_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
				} else {
					_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				}
				_btnSub.setBackgroundResource(R.drawable.btn_gemsub);
			}
			_tvGemNumBorder1.setText(String.valueOf(value * 10));
			_tvGemNum1.setText(String.valueOf(value * 10));
		} else {
			// Fewer than 2 means no pair to combine: only a toast is shown.
			if (gems[gemId] < 2) {
				ToastMgr.getInstance().showToast("战魂不足，不可合成");		
				return;
			}
			if (value - 1 == 1 || value == 1 || value == 0) {
				value = 1;
				if (value != gems[gemId]/2) {
					_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
				} else {
					_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				}
				_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
				ToastMgr.getInstance().showToast("已达允许的最小值");
			} else {
				value -= 1;
				if (value != gems[gemId]/2) {
					_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
				} else {
					_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				}
				_btnSub.setBackgroundResource(R.drawable.btn_gemsub);
			}
		}
		_tvNumber.setText(String.valueOf(value));
		_tvGemDesNumBorder.setText(String.valueOf(value));
		_tvGemDesNum.setText(String.valueOf(value));
	}
	
	/**
	 * Raises the quantity by one, with a cap of count/10 for index 0 and count/2 otherwise.
	 * Reaching or already being at the cap sets the cap, disables plus and shows the "maximum
	 * reached" toast. Example: index 2 with count 9 has a cap of 4, and value 3 jumps to 4 with
	 * plus disabled.
	 */
	@Override
	public void plus() {
		GemModelData gemModelData = GameModel.getInstance().getModelDataRoot().getGemModelData();
		int[] gems = gemModelData.getGemList();
		int gemId = getSelectedGemId();
		int value = getNumbers();
		if (gemId == -1) {
			return;
		}
		if (gemId == 0) {
			if (gems[gemId] < 10) {
				ToastMgr.getInstance().showToast("魂石数量不足10个，不可转化");
				return;
			}
			if (value + 1 == gems[gemId]/10 || value == gems[gemId]/10) {
				value = gems[gemId]/10;
				_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				ToastMgr.getInstance().showToast("已达允许的最大值");
			} else {
				value += 1;
				// This clamp catches typed values above the cap. For example, 10 with a cap of 4
				// becomes 11 and is then clamped to 4.
				if (value > gems[gemId]/10) {
					value = gems[gemId]/10;
				}
				_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
			}
			_tvGemNumBorder1.setText(String.valueOf(value * 10));
			_tvGemNum1.setText(String.valueOf(value * 10));
		} else {
			if (gems[gemId] < 2) {
				ToastMgr.getInstance().showToast("战魂不足，不可合成");	
				return;
			}
			if (value + 1 == gems[gemId]/2 || value == gems[gemId]/2) {
				value = gems[gemId]/2;
				_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				ToastMgr.getInstance().showToast("已达允许的最大值");
			} else {
				value += 1;
				if (value > gems[gemId]/2) {
					value = gems[gemId]/2;
				}
				_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
			}
		}
		// The minus look follows the final value: disabled at 0 or 1.
		if (value == 0 || value == 1) {
			_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
		} else {
			_btnSub.setBackgroundResource(R.drawable.btn_gemsub);
		}
		_tvNumber.setText(String.valueOf(value));
		_tvGemDesNumBorder.setText(String.valueOf(value));
		_tvGemDesNum.setText(String.valueOf(value));
	}

	/**
	 * Returns the gemId of the row whose "selected" is "true". If several are marked, the last one
	 * wins. Returns -1 when none is marked, as before the first selected() call or with an empty
	 * list. Boolean.valueOf(null) is false, so rows without the key count as unselected.
	 */
	@Override
	public int getSelectedGemId() {
		HashMap<String, String> data = null;
		for (int i = 0; i < _data.size(); i++) {
			if (Boolean.valueOf(_data.get(i).get("selected"))) {
				data = _data.get(i);
			}
		}
		return data != null ? Integer.parseInt(data.get("gemId")) : -1;
	}
	
	/**
	 * Reads the typed quantity, giving 0 for empty or whitespace-only text. Any parse failure is
	 * caught and also gives 0. Only the emptiness test trims, so text like " 3" fails to parse and
	 * yields 0.
	 */
	@Override
	public int getNumbers() {
		int value = 0;
		try {
			if (!"".equals(_tvNumber.getText().toString().trim())) {
				value = Integer.parseInt(_tvNumber.getText().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return value;
	}
	
	@Override
	public void setNumberOnEditorActionListener(TextView.OnEditorActionListener l) {
		_tvNumber.setOnEditorActionListener(l);
	}
	
	/**
	 * Applies a typed quantity without capping it at the maximum. For index 0 with fewer than 10,
	 * the raw count is shown and the target count is cleared. Otherwise the value is floored at 1,
	 * and the consumed amount (×10) and the target count are updated. For other indices, the value
	 * is floored at 1 only when at least 2 are owned.
	 */
	@Override
	public void updateNumber(int newValue) {
		int[] gems = GameModel.getInstance().getModelDataRoot().getGemModelData().getGemList();
		int gemId = getSelectedGemId();
		
		if (gemId == 0) {
			if (gems[0] < 10) {
				_tvGemNumBorder1.setText(String.valueOf(gems[0]));
				_tvGemNum1.setText(String.valueOf(gems[0]));
				_tvGemDesNumBorder.setText("");
				_tvGemDesNum.setText("");
			} else {
				if (newValue < 1) {
					newValue = 1;
				} 
				_tvGemNumBorder1.setText(String.valueOf(newValue * 10));
				_tvGemNum1.setText(String.valueOf(newValue * 10));
				_tvGemDesNumBorder.setText(String.valueOf(newValue));
				_tvGemDesNum.setText(String.valueOf(newValue));
			}
		}  else {
			if (gems[gemId] >= 2 && newValue < 1) {
				newValue = 1;
			}
		}
		if (gemId == 0) {
			// The plus look is recomputed only above 10 (or above 2 further down); at exactly 10
			// or 2 it keeps its earlier look. Example: count 47 has a cap of 4, so a typed 3
			// satisfies 3 + 1 == 4 and disables plus.
			if (gems[gemId] > 10) {
				if (newValue + 1 == gems[gemId]/10 || newValue == gems[gemId]/10) {
					_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				} else {
					_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
				}
			}
		} else {
			if (gems[gemId] > 2) {
				if (newValue + 1 == gems[gemId]/2 || newValue == gems[gemId]/2) {
					_btnPlus.setBackgroundResource(R.drawable.gem_plus_disable);
				} else {
					_btnPlus.setBackgroundResource(R.drawable.btn_gemplus);
				}
			}
		}
		if (newValue == 1 || newValue == 0) {
			_btnSub.setBackgroundResource(R.drawable.gem_sub_disable);
		} else {
			_btnSub.setBackgroundResource(R.drawable.btn_gemsub);
		}
		// The field is rewritten with the adjusted value; for example, a typed 0 becomes 1 when
		// enough are owned.
		_tvNumber.setText(String.valueOf(newValue));
	}
	
	/**
	 * Starts the merge animation and hides the target views until the later stage reveals them.
	 * Conversion animates one source slot; combining animates both input slots in parallel. Each
	 * slot follows the same timeline: at 500 ms its overlay is shown if hidden, otherwise its
	 * frames are started. At 1000 ms the slot's icon and labels are hidden if still running. At
	 * 1100 ms the overlay is hidden and the next stage begins.
	 */
	@Override
	public void playMergeAnim(final int gemNumber, final int gemLevel, final GemSplitCallBack callBack) {
		_isRunning = true;
		_ivGemDes.setVisibility(View.GONE);
		_tvGemDesNameBorder.setVisibility(View.GONE);
		_tvGemDesName.setVisibility(View.GONE);
		_tvGemDesNumBorder.setVisibility(View.GONE);
		_tvGemDesNum.setVisibility(View.GONE);
		_tvGemDesLvBorder.setVisibility(View.GONE);
		_tvGemDesLv.setVisibility(View.GONE);
		// The selection read here picks the path, so it must still be the row being merged.
		if (getSelectedGemId() == 0) { // 拆分魂石
			final ImageView _ivMergeAnim1 = (ImageView)findViewById(R.id.gemMerge_ivGemAnim1);
			
			_ivMergeAnim1.setBackgroundResource(R.drawable.gem_merge_anim_top);
			// The cast holds only if gem_merge_anim_top is a frame-animation drawable; any other
			// drawable type throws here.
			final AnimationDrawable _adMergeTop1 = (AnimationDrawable) _ivMergeAnim1.getBackground();
			
			_ivMergeAnim1.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Skipped after an interruption, so the views that selected() has just rebuilt
					// are not hidden.
					if (_isRunning) {
						_ivGem1.setVisibility(View.GONE);
						_tvGemNumBorder1.setVisibility(View.GONE);
						_tvGemNum1.setVisibility(View.GONE);
						_tvGemNameBorder1.setVisibility(View.GONE);
						_tvGemName1.setVisibility(View.GONE);
					}
				}
			}, 1000);
			
			_ivMergeAnim1.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (_ivMergeAnim1.getVisibility() == View.GONE) {
						_ivMergeAnim1.setVisibility(View.VISIBLE);
					} else {
						_adMergeTop1.start();
					}
				}
			}, 500);
			
			_ivMergeAnim1.postDelayed(new Runnable() {
				@Override
				public void run() {
					_ivMergeAnim1.setVisibility(View.GONE);
					if (_isRunning) {
						playAnimBottom(gemNumber, gemLevel, callBack);
					}
				}
			}, 1100);
		} else { // 合成战魂
			final ImageView _ivMergeAnim2 = (ImageView)findViewById(R.id.gemMerge_ivGemAnim2);
			final ImageView _ivMergeAnim3 = (ImageView)findViewById(R.id.gemMerge_ivGemAnim3);
			
			_ivMergeAnim2.setBackgroundResource(R.drawable.gem_merge_anim_top);
			_ivMergeAnim3.setBackgroundResource(R.drawable.gem_merge_anim_top);
			final AnimationDrawable _adMergeTop2 = (AnimationDrawable) _ivMergeAnim2.getBackground();
			final AnimationDrawable _adMergeTop3 = (AnimationDrawable) _ivMergeAnim3.getBackground();
			
			_ivMergeAnim2.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (_isRunning) {
						_ivGem2.setVisibility(View.GONE);
						_tvGemLvBorder2.setVisibility(View.GONE);
						_tvGemLv2.setVisibility(View.GONE);
					}
				}
			}, 1000);
			
			_ivMergeAnim2.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (_ivMergeAnim2.getVisibility() == View.GONE) {
						_ivMergeAnim2.setVisibility(View.VISIBLE);
					} else {
						_adMergeTop2.start();
					}
				}
			}, 500);
			
			_ivMergeAnim2.postDelayed(new Runnable() {
				@Override
				public void run() {
					// This chain only hides its own overlay. The next stage is started from the
					// third slot's chain at the same 1100 ms, so playAnimBottom runs once per
					// merge.
					_ivMergeAnim2.setVisibility(View.GONE);
				}
			}, 1100);
			
			_ivMergeAnim3.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (_isRunning) {
						_ivGem3.setVisibility(View.GONE);
						_tvGemLvBorder3.setVisibility(View.GONE);
						_tvGemLv3.setVisibility(View.GONE);
					}
				}
			}, 1000);
			
			_ivMergeAnim3.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (_ivMergeAnim3.getVisibility() == View.GONE) {
						_ivMergeAnim3.setVisibility(View.VISIBLE);
					} else {
						_adMergeTop3.start();
					}
				}
			}, 500);
			
			_ivMergeAnim3.postDelayed(new Runnable() {
				@Override
				public void run() {
					_ivMergeAnim3.setVisibility(View.GONE);
					if (_isRunning) {
						playAnimBottom(gemNumber, gemLevel, callBack);
					}
				}
			}, 1100);
		}
	}
	
	// 播放从上往下动画
	private void playAnimBottom(final int gemNumber, final int gemLevel, final GemSplitCallBack callBack) {
		final ImageView _ivMergeDes = (ImageView)findViewById(R.id.gemMerge_ivGemDesAnim);
		
		_ivMergeDes.setBackgroundResource(R.drawable.gem_merge_anim_bottom);
		final AnimationDrawable _adMergeDes = (AnimationDrawable) _ivMergeDes.getBackground();
		
		_ivMergeDes.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (_isRunning) {
					_ivGemDes.setVisibility(View.VISIBLE);
					_tvGemDesNameBorder.setVisibility(View.VISIBLE);
					_tvGemDesName.setVisibility(View.VISIBLE);
					_tvGemDesNumBorder.setVisibility(View.VISIBLE);
					_tvGemDesNum.setVisibility(View.VISIBLE);
					_tvGemDesLvBorder.setVisibility(View.VISIBLE);
					_tvGemDesLv.setVisibility(View.VISIBLE);
				}
			}
		}, 800);
		
		_ivMergeDes.postDelayed(new Runnable() {
			@Override
			public void run() {
				_ivMergeDes.setVisibility(View.GONE);
				if (_isRunning) {
					playNumAnim(gemNumber, gemLevel, callBack);
				}
			}
		}, 1500);

		_ivMergeDes.post(new Runnable() {
			@Override
			public void run() {
				if (_ivMergeDes.getVisibility() == View.GONE) {
					_ivMergeDes.setVisibility(View.VISIBLE);
				} else {
					_adMergeDes.start();
				}
			}
		});
	}
	
	// 播放数字动画
	private void playNumAnim(int gemNumber, int gemLevel, final GemSplitCallBack callBack) {
		final RelativeLayout _layMergeX = (RelativeLayout)findViewById(R.id.gemMerge_layMergeX);
		final ImageView _ivMergeX = (ImageView)findViewById(R.id.gemMerge_ivMergeX);
		final ImageView _ivNum = (ImageView)findViewById(R.id.gemMerge_ivMergeNum);
		final ImageView _ivLev = (ImageView)findViewById(R.id.gemMerge_ivMergeLev);
		
		Bitmap numberImage = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
				R.drawable.gem_num));
		Bitmap bitmapNum = ImgNumber.fromAssert(numberImage, gemNumber).getBitmap();
		Bitmap bitmapLevel = ImgNumber.fromAssert(numberImage, gemLevel).getBitmap();
		_ivNum.setImageBitmap(bitmapNum);
		_ivLev.setImageBitmap(bitmapLevel);
		
		// There are three sizing cases. High-definition with pixel type 3 scales the bitmaps by
		// the screen width scale. Other high-definition types use a 20 dp width and dip2px of the
		// bitmap height. Non-high-definition with pixel type 1 keeps the natural size. Any other
		// setting keeps the layout's own params with the unscaled bitmaps set above. In each case
		// the count sits 85 dp from the left and the level at 120 or 125 dp.
		if(ClientConfig.isHighDefinitionMode() ){
			if (ClientConfig.getPixelsType() == 3) {
				int widthNum = (int) (bitmapNum.getWidth() * ClientConfig.getScreenScaleW());
				int heightNum = (int) (bitmapNum.getHeight() * ClientConfig.getScreenScaleW());
				int widthLev = (int) (bitmapLevel.getWidth() * ClientConfig.getScreenScaleW());
				int heightLev = (int) (bitmapLevel.getHeight() * ClientConfig.getScreenScaleW());
				
				RelativeLayout.LayoutParams lpNum = new RelativeLayout.LayoutParams(widthNum, heightNum);
				lpNum.setMargins(ClientConfig.dip2px(85f), ClientConfig.dip2px(8f), 0, 0);
				_ivNum.setLayoutParams(lpNum);
				_ivNum.setImageBitmap(ImageUtil.zoomBitmap(bitmapNum, widthNum, heightNum));
	
				RelativeLayout.LayoutParams lpLev = new RelativeLayout.LayoutParams(widthLev, heightLev);
				lpLev.setMargins(ClientConfig.dip2px(120f), ClientConfig.dip2px(8f), 0, 0);
				_ivLev.setLayoutParams(lpLev);
				_ivLev.setImageBitmap(ImageUtil.zoomBitmap(bitmapLevel, widthLev, heightLev));
			} else {
				RelativeLayout.LayoutParams lpNum = new RelativeLayout.LayoutParams(ClientConfig.dip2px(20f),
						ClientConfig.dip2px(bitmapNum.getHeight()));
				lpNum.setMargins(ClientConfig.dip2px(85f), ClientConfig.dip2px(10f), 0, 0);
				_ivNum.setLayoutParams(lpNum);
				_ivNum.setImageBitmap(ImageUtil.zoomBitmap(bitmapNum, ClientConfig.dip2px(20f), ClientConfig.dip2px(bitmapNum.getHeight())));
	
				RelativeLayout.LayoutParams lpLev = new RelativeLayout.LayoutParams(ClientConfig.dip2px(20f),
						ClientConfig.dip2px(bitmapLevel.getHeight()));
				lpLev.setMargins(ClientConfig.dip2px(120f), ClientConfig.dip2px(10f), 0, 0);
				_ivLev.setLayoutParams(lpLev);
				_ivLev.setImageBitmap(ImageUtil.zoomBitmap(bitmapLevel, ClientConfig.dip2px(20f),ClientConfig.dip2px(bitmapLevel.getHeight())));
			}
		} else {
			if (ClientConfig.getPixelsType() == 1) {
				int widthNum = bitmapNum.getWidth();
				int heightNum = bitmapNum.getHeight();
				int widthLev = bitmapLevel.getWidth();
				int heightLev = bitmapLevel.getHeight();
				
				RelativeLayout.LayoutParams lpNum = new RelativeLayout.LayoutParams(widthNum, heightNum);
				lpNum.setMargins(ClientConfig.dip2px(85f), ClientConfig.dip2px(8f), 0, 0);
				_ivNum.setLayoutParams(lpNum);
				_ivNum.setImageBitmap(ImageUtil.zoomBitmap(bitmapNum, widthNum, heightNum));
	
				RelativeLayout.LayoutParams lpLev = new RelativeLayout.LayoutParams(widthLev, heightLev);
				lpLev.setMargins(ClientConfig.dip2px(125f), ClientConfig.dip2px(8f), 0, 0);
				_ivLev.setLayoutParams(lpLev);
				_ivLev.setImageBitmap(ImageUtil.zoomBitmap(bitmapLevel, widthLev, heightLev));
			}
		}
		
		// At level 1 a different multiplier image is used and the level digits are hidden.
		if (gemLevel == 1) {
			_ivMergeX.setBackgroundResource(R.drawable.gem_merge_x1);
			_ivLev.setVisibility(View.GONE);
		} else {
			_ivMergeX.setBackgroundResource(R.drawable.gem_merge_x);
			_ivLev.setVisibility(View.VISIBLE);
		}
		
		//分解动画
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.gem_split_x);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				_layMergeX.setVisibility(View.GONE);
				// After an interruption the callback is skipped. The flag is cleared only after
				// the callback returns, so a selected() call made inside the callback still takes
				// its reload path.
				if (callBack != null && _isRunning) {
					callBack.onSplitFinish();
				}
				_isRunning = false;
			}
		});
		_layMergeX.setVisibility(View.VISIBLE);
		_layMergeX.startAnimation(anim);
	}
}
