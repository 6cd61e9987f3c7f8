/*
 * Shows one army's detail panel from a string map. onFinishInflate first looks up the child views
 * through setupViews and sizes the border, then creates a WarpathDialogViewController with this
 * view. setDetail, the listener setters and the view fields they use all need setupViews to have
 * run first. setDetail parses the map into fields, then fills every widget: name, lines, level,
 * merit, leader head image and drop item. It also sets the attack button's enabled look and, for
 * type 3 only, the time-window display. getDetail returns the map last passed in.
 */
package com.pelmebex.sanguo.view.warpath.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.warpath.WarpathUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 征战兵团信息面板：显示兵团名称、星级、军功、掉落物品等信息
 */
public class WarpathDialogView extends GameViewBase<IWarpathDialogView> implements IWarpathDialogView {
	/**
	 * Log tag used only by the debug dump in setDetail.
	 */
	private final static String TAG = WarpathDialogView.class.getSimpleName();

	// 将领头像
	private ImageView _ivHead = null;
	// 攻击按钮
	private ImageView _ivAttacked = null;
	// 军队名称(header)
	private TextView _tvName1 = null;
	// 军队名称(body)
	private TextView _tvName2 = null;
	// 星级
	private TextView _tvLevel = null;
	// 军功
	private TextView _tvJunGong = null;
	// 军队类型(header)
	private TextView _tvType1 = null;
	// 军队类型(body)
	private TextView _tvType2 = null;
	// 掉落物品
	private TextView _tvDrop = null;
	// 可否攻击
	private TextView _ivTip = null;
	//装备或道具
	private LinearLayout _layDrop = null;
	// 掉落率
	private TextView _tvDropRate = null;
	// 军队对话
	private TextView _btnConversation = null;
	// 扫荡按钮
	private ImageView _ivRaiders = null;
	// 关闭按钮
	private ImageView _ivClose = null;
	// 帮助按钮
	private ImageView _ivHelp = null;
	// 数据
	private HashMap<String, String> _detail;

	// 精英部队开放时间时间图标
	private ImageView _ivPeriodOfTime = null;
	// 精英部队开放时间段
	private TextView _tvPeriodOfTime = null;
	// 精英部队对军功的加成比例
	private TextView _tvPeriodOfTimeDescription = null;

	/**
	 * Border is sized and placed against _ivBg in setupViews.
	 */
	private ImageView _ivBorder = null;
	private ImageView _ivBg = null;
	
	/**
	 * The fields below are parsed from the map on each setDetail call.
	 */
	private String name ; // 兵团名字
	private String words ; // 台词
	private String level; // 星级
	private String rewardJunGong;//奖励军功
	private int leaderGeneralRawId;//将领id
	
	private int type ;//兵团类型	
	private int dropItemId;//掉落id
	private Float dropItemRate ;//掉落率

	//兵团类型
	private String[] armyType = new String []{"(普通)","(精英)","(主将)","(组队)"};
	private boolean attackableBool; // 是否可攻

	/**
	 * Kept as a field so that a later setDetail call with an army that cannot be attacked can stop
	 * the flicker started for an earlier army.
	 */
	private  AnimationDrawable attack_anim = null;
	private	 LinearLayout ivattack_parent = null;
	public WarpathDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach fires guide event 2 on the GuideManager singleton.
		GuideManager.getInstance().triggerGuidEvent(2);
	}
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onFinishInflate() {
		super.onFinishInflate();

		this.setupViews();
		// The controller is created only after the views are found, so it can attach listeners
		// straight away.
		this.setController(new WarpathDialogViewController(this));
	}

	public void setDetail(HashMap<String, String> army) {
		if (Log.enable) {
			Log.d(TAG,
					new StringBuilder().append("编号[").append(army.get("id"))
							.append("],").append("名称[").append(army.get("name"))
							.append("],").append("类型[").append(army.get("type"))
							.append("],").append("攻击前提编号[")
							.append(army.get("attackableId")).append("],")
							.append("攻击前提名称[")
							.append(army.get("attackableName")).append("],")
							.append("是否已打过[").append(army.get("defeated"))
							.append("],").append("是否可攻击[")
							.append(army.get("attackableBool")).append("],")
							.append("星级[").append(army.get("startLevel"))
							.append("],").append("可获军功[")
							.append(army.get("rewardJunGong")).append("],")
							.append("头像编号[").append(army.get("leaderGeneralRawId"))
							.append("],").append("掉落物品[").append(army.get("dropItemId"))
							.append("],").append("物品掉落率[").append(army.get("dropRate"))
							.append("],")
							.append("小台词[").append(army.get("tips"))
							.append("]").toString());
		}
		// Stores the caller's map itself, so getDetail returns that same object.
		_detail = army;

		// Boolean.valueOf is true only for "true", ignoring case; null or any other text gives
		// false.
		attackableBool = Boolean.valueOf(army.get("attackableBool"));
		name = army.get("name");
		words = army.get("words");
		level = army.get("level");
		rewardJunGong = army.get("rewardJunGong");
		// Integer.parseInt throws on a missing or non-numeric value, so the leaderGeneralRawId,
		// type and dropItemId keys are required; Float.valueOf on a null dropRate throws too.
		leaderGeneralRawId = Integer.parseInt(army.get("leaderGeneralRawId"));

		type = Integer.parseInt(army.get("type"));
		dropItemId = Integer.parseInt(army.get("dropItemId"));
		dropItemRate = Float.valueOf(army.get("dropRate"));
		// 兵团名字
		_tvName1.setText(name);
		_tvName2.setText(name);

		// 兵团对话
		_btnConversation.setText(WarpathUtils.stringFilter(WarpathUtils
				.ToDBC(words)));

		// 星级
		_tvLevel.setText(String.format("%s级", level));
		_tvJunGong.setText(String.format("%s军功", rewardJunGong));

		// 将领头像
		
		int headId = GeneralRawDataMgr.getInstance()
				.getData(leaderGeneralRawId).getHeadId();
		// The same head bitmap is set as both the background and the image.
		_ivHead.setBackgroundDrawable(new BitmapDrawable(
				GeneralHeadImageMgr.getInstance().getData(headId)));
		_ivHead.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));

		// (普通)、(精英)、(主将)、(组队)
		_tvType1.setText(armyType[type]);// 类型
		_tvType2.setText(armyType[type]);// 类型

		if(attackableBool){
			_ivTip.setText("当前可攻击");
			_ivAttacked.clearColorFilter();
			_ivAttacked.setImageResource(R.drawable.btn_attack);		
				//引导按钮动态背景
				if(Integer.parseInt(army.get("id")) / 1000 == 1 && attackableBool){
					ivattack_parent.setBackgroundResource(R.drawable.btn_flicker);
					attack_anim = (AnimationDrawable) ivattack_parent.getBackground();
					// The start is posted so it runs from the message queue after this call
					// returns. Stopping first makes a running animation restart from its first
					// frame.
					ivattack_parent.post(new Runnable(){
						public void run() {
							if (attack_anim != null && attack_anim.isRunning()) attack_anim.stop();	
							attack_anim.start();
						}
					});
				}
		}else{
			_ivTip.setText(String.format("必须先击败[%s]才可攻击", army.get("attackableName")));
			// Saturation 0 turns the attack button grey. Only its look changes here.
			ColorMatrix cm_1 = new ColorMatrix();
			cm_1.setSaturation(0);
			ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm_1);
			_ivAttacked.setColorFilter(cmcf);
			
			// Clears the flicker that a previous army may have left on the shared parent layout.
			if (attack_anim != null && attack_anim.isRunning()) attack_anim.stop();	
			ivattack_parent.setBackgroundDrawable(null);
		}
		if(dropItemId!=0){
			// The absolute value is used, so a negative id looks up the same equipment as its
			// positive form.
			String dropName = EquipmentRawDataMgr.getInstance().getData(Math.abs(dropItemId)).getName();
			if(dropItemId<0){
			}
			// A rate of 0.3 or below gets the small-chance label; for example 0.3 is small and
			// 0.31 is large.
			String itemtype = dropItemRate <= 0.3?"（小概率）":"（大概率）";
			_layDrop.setVisibility(View.VISIBLE);
			_tvDrop.setText(dropName);//掉落名称
			_tvDropRate.setText(itemtype);//掉落概率
			
		    EquipmentRaw ew = EquipmentRawDataMgr.getInstance().getData(Math.abs(dropItemId));
			_tvDrop.setTextColor(ew.getEquipmentColor());
	
		}
		else{
			// INVISIBLE keeps the drop row's space in the layout, unlike GONE.
			_layDrop.setVisibility(View.INVISIBLE);
		}
		
		// Type 3 is the last armyType entry; only it shows the daily time windows instead of the
		// tip and raid button.
		if(type==3) {

			// 显示精英部队开放时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			// The windows are computed in GMT+8, whatever the device's time zone.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// The server time is in seconds; multiplying by 1000L turns it into milliseconds using
			// long arithmetic.
			long serverSecondTime = GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime() * 1000L;
			Date serverDate = new Date(serverSecondTime);
			String str = sdf.format(serverDate);

			try {
				// Everything from the first space onward is swapped for a fixed clock time, giving
				// the same day at 13:00:00; the next three lines do the same for the other bounds.
				String afterNoonStartStr = str.replace(
						str.substring(str.indexOf(" ")), " 13:00:00");
				String afterNoonEndStr = str.replace(
						str.substring(str.indexOf(" ")), " 14:00:00");
				String eveningStartStr = str.replace(
						str.substring(str.indexOf(" ")), " 20:00:00");
				String eveningEndStr = str.replace(
						str.substring(str.indexOf(" ")), " 23:00:00");

				Date afterNoonStart = sdf.parse(afterNoonStartStr);
				Date afterNoonEnd = sdf.parse(afterNoonEndStr);
				Date eveningStart = sdf.parse(eveningStartStr);
				Date eveningEnd = sdf.parse(eveningEndStr);

				//精英时间活动
				if (serverDate.after(afterNoonEnd) && serverDate.before(eveningEnd)) {
					_tvPeriodOfTime.setText("20:00-23:00");
				} else {
					_tvPeriodOfTime.setText("13:00-14:00");
				}

				// The "0%" pattern multiplies by 100 and rounds, so 0.5 formats as "50%".
				DecimalFormat df = new DecimalFormat("0%");
				String addPercent = df.format(GameSetting.getInstance().getLegionJungongSpecialTime());
				_tvPeriodOfTimeDescription.setText(String.format("精英时间内攻打兵团军功+%s", addPercent));

				// Both bounds are exclusive, so the exact start and end instants count as outside
				// a window. Both text views share one Animation instance.
				if ((serverDate.after(afterNoonStart) && serverDate
						.before(afterNoonEnd))
						|| (serverDate.after(eveningStart) && serverDate
								.before(eveningEnd))) {
					_ivPeriodOfTime.setBackgroundResource(R.drawable.isecsoftime);
					
					_tvPeriodOfTime.setTextColor(Color.parseColor("#" + "d6a274"));
					_tvPeriodOfTimeDescription.setTextColor(Color.parseColor("#" + "d6a274"));
					Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
					_tvPeriodOfTime.startAnimation(anim);
					_tvPeriodOfTimeDescription.startAnimation(anim);


				} else {
					_ivPeriodOfTime.setBackgroundResource(R.drawable.isnescoftime);
					
					_tvPeriodOfTime.setTextColor(Color.parseColor("#" + "ffffff"));
					_tvPeriodOfTimeDescription.setTextColor(Color.parseColor("#" + "ffffff"));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Both branches set every one of these visibilities, so reusing the view for another
			// army type leaves no stale state.
			_ivTip.setVisibility(View.GONE);
			_ivPeriodOfTime.setVisibility(View.VISIBLE);
			_tvPeriodOfTime.setVisibility(View.VISIBLE);
			_tvPeriodOfTimeDescription.setVisibility(View.VISIBLE);
			_ivRaiders.setVisibility(View.GONE);
		} else {

			_ivTip.setVisibility(View.VISIBLE);
			_ivPeriodOfTime.setVisibility(View.GONE);
			_tvPeriodOfTime.setVisibility(View.GONE);
			_tvPeriodOfTimeDescription.setVisibility(View.GONE);
			_ivRaiders.setVisibility(View.VISIBLE);
		}
		
		// The help button shows only once the player's game step reaches 200.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getGameStep() >= 200) {
			_ivHelp.setVisibility(View.VISIBLE);
		}else{
			_ivHelp.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Must not be called before onFinishInflate, since _ivAttacked is null until setupViews runs.
	 */
	public void setAttackedButtonOnClickListener(OnClickListener l) {
		_ivAttacked.setOnClickListener(l);
	}

	public void setCloseButtonOnClickListener(OnClickListener l) {
		_ivClose.setOnClickListener(l);
	}

	public void setRaidersButtonOnClickListener(OnClickListener l) {
		_ivRaiders.setOnClickListener(l);
	}

	public void setHelpButtonOnClickListener(OnClickListener l) {
		_ivHelp.setOnClickListener(l);
	}

	/**
	 * Returns null until setDetail has been called.
	 */
	public HashMap<String, String> getDetail() {
		return _detail;
	}

	/**
	 * Caches the child views and sizes the decorative border over the background image.
	 */
	private void setupViews() {

		// 兵团名称(header)
		_tvName1 = (TextView) this.findViewById(R.id.warpath_tvarmy_name1);
		// 兵团名称(body)
		_tvName2 = (TextView) this.findViewById(R.id.warpath_tvarmy_name2);
		_ivHead = (ImageView) this.findViewById(R.id.warpath_ivhead);

		_tvLevel = (TextView) this.findViewById(R.id.warpath_tvlevel);
		_tvJunGong = (TextView) this.findViewById(R.id.warpath_tvjungong);
		// 攻击按钮
		_ivAttacked = (ImageView) this.findViewById(R.id.warpath_ivattack);
		_ivTip = (TextView) this.findViewById(R.id.warpath_ivTip);
		_tvType1 = (TextView) this.findViewById(R.id.warpath_tvgrade1);
		_tvType2 = (TextView) this.findViewById(R.id.warpath_tvgrade2);
		_tvDrop = (TextView) this.findViewById(R.id.warpath_tvDrop);
		_layDrop = (LinearLayout) this.findViewById(R.id.warpath_layDrop);
		_tvDropRate = (TextView) this.findViewById(R.id.warpath_tvDropRate);
		_btnConversation = (TextView) this
				.findViewById(R.id.warpathArmyPanel_btnConversation);
		_ivRaiders = (ImageView) this.findViewById(R.id.warpath_ivRaiders);
		_ivClose = (ImageView) this.findViewById(R.id.warpathArmyPanel_close);
		_ivHelp = (ImageView) this.findViewById(R.id.warpathArmyPanel_help);

		_ivPeriodOfTime = (ImageView) findViewById(R.id.warpathArmyPanel_ivPeriodOfTime);
		_tvPeriodOfTime = (TextView) findViewById(R.id.warpathArmyPanel_tvPeriodOfTime);
		_tvPeriodOfTimeDescription = (TextView) findViewById(R.id.warpathArmyPanel_tvPeriodOfTimeDescription);
		
		_ivBg = (ImageView) findViewById(R.id.warpathArmyPanel_bg);
		_ivBorder = (ImageView) findViewById(R.id.warpathArmyPanel_ivBorder);
		 //引导攻击按钮动态背景
		 ivattack_parent = (LinearLayout) this.findViewById(R.id.warpath_ivattack_parent);
		
		// Fill-and-stroke with width 3 plus fake bold thickens the glyphs of the header name and
		// the header type.
		_tvName1.getPaint().setStrokeWidth(3);
		_tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvName1.getPaint().setFakeBoldText(true);
		_tvType1.getPaint().setStrokeWidth(3);
		_tvType1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvType1.getPaint().setFakeBoldText(true);
		// 边框宽高
		  Bitmap bgBitmap = TypeConvert.Drawable2Bitmap(this.getResources().getDrawable(R.drawable.function_panel_bg));
		  
		  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _ivBorder.getLayoutParams();
		  if(!ClientConfig.isHighDefinitionMode()) {
			  params.width = bgBitmap.getWidth();
			  params.height = bgBitmap.getHeight();
		  }
			
		  // Aligning top and left to _ivBg lets the margins below move the border relative to the
		  // background.
		  params.addRule(RelativeLayout.ALIGN_TOP, _ivBg.getId());
		  params.addRule(RelativeLayout.ALIGN_LEFT, _ivBg.getId());
		  
		// 边框尺寸补偿与位置
				if(ClientConfig.isOver800x480()) {
					if(!ClientConfig.isHighDefinitionMode()) {
						params.height += 60;
						params.width += 20;
					}
					params.setMargins(-10, -50, 0, 0);
				} else {
					params.height += 40;
					params.width += 10;
					params.setMargins(-5, -33, 0, 0);
				}
	}
}
