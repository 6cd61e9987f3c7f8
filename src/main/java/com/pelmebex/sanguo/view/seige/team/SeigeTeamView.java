/*
 * A full-screen siege team panel showing both sides' legions, member counts, boost levels and a
 * countdown to the battle. Each button action is handled by a SeigeTeamViewController created in
 * onFinishInflate. init must have run before the controller's listener setters are called, since
 * those setters use the button fields init fills. While attached, the panel gets time ticks from
 * GameMain. Each tick redraws the countdown, runs the refresh callback every 15 server seconds and
 * switches to the loading panel when the countdown ends. Boost and team data arrive through
 * updateBoostInfo and updateTeamInfo, which also pass them to the MultiFightGrouping child.
 */
package com.pelmebex.sanguo.view.seige.team;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeBoostModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightGrouping;

import java.util.Date;
import java.util.TimeZone;

public class SeigeTeamView extends
		GameViewFrameLayoutBase<ISeigeTeamView> implements ISeigeTeamView,IOnKeyBackDown,TimeTickTask.TimeTickListener{
	private Button btn_result=null;
	private Button btn_close=null;
	private Button btn_boost_use_gold=null;
	private Button btn_boost=null;
	private CheckBox ckb_view_Fight = null;//显示战斗效果
	private ViewGroup pnl_loading=null;
	
	/**
	 * City id given to init; the controller sends it with every leave, boost and refresh request.
	 */
	private int cityId=0;
	/**
	 * Refresh callback installed by the controller; onTimeTick runs it when a countdown is showing
	 * and the server time in seconds is a multiple of 15.
	 */
	private Runnable time15secondsUpdateSeigeTeamInfo = null;

	MultiFightGrouping multiFightGrouping = null;

	public SeigeTeamView(Context context) {
		super(context);
	}

	public SeigeTeamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
	}
	
	public void init(int cityId){
		btn_result=(Button) findViewById(R.id.btn_result);
		btn_close=(Button)findViewById(R.id.btn_close);
		btn_boost_use_gold=(Button)findViewById(R.id.btn_boost_use_gold);
		// When pay point 5 equals 1 the gold boost button is shown; any other value hides it as
		// INVISIBLE, so it keeps its space in the layout.
		if (ServerInfo.setting.other.getPayPoint(5)==1) {
			btn_boost_use_gold.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_boost_use_gold.setVisibility(View.INVISIBLE);
		}
		btn_boost=(Button)findViewById(R.id.btn_boost);
		pnl_loading=(ViewGroup)findViewById(R.id.pnl_loading);
		this.cityId=cityId;
		ckb_view_Fight = (CheckBox)findViewById(R.id.ckb_view_Fight);
		
		// Saves the checkbox state under mf_direct_show_result, the key that updateTeamInfo reads
		// back to restore the checkbox.
		ckb_view_Fight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences pref = PreferenceManager.getInstance();
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("mf_direct_show_result", isChecked);
				editor.commit();
			}
		});

		multiFightGrouping = (MultiFightGrouping)findViewById(R.id.MultiFight_Grouping);
		multiFightGrouping.showGrouping();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Stretches the panel over its whole parent before the controller is attached.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		setController(new SeigeTeamViewController(this));
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks only arrive between attach and detach, and _isTeaming is true for exactly that
		// span.
		GameMain.getInstance().addTimeTickListener(this);
		GameMain.getInstance()._isTeaming=true;
	}	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering here stops ticks from reaching a detached view.
		GameMain.getInstance().removeTimeTickListener(this);
		GameMain.getInstance()._isTeaming=false;
	}
	@Override
	public void setCloseBtnOnClickListener(View.OnClickListener onClickListener) {
		btn_close.setOnClickListener(onClickListener);
	}
	@Override
	public void setResultBtnOnClickListener(View.OnClickListener onClickListener) {
		btn_result.setOnClickListener(onClickListener);
	}
	@Override
	public void setBoostUseGoldBtnOnClickListener(
			View.OnClickListener onClickListener) {
		btn_boost_use_gold.setOnClickListener(onClickListener);
	}
	@Override
	public void setBoostBtnOnClickListener(View.OnClickListener onClickListener) {
		btn_boost.setOnClickListener(onClickListener);
	}
	/**
	 * Flashes a number by posting 9 colour changes 150 ms apart, at 0, 150 and so on up to 1200
	 * ms. Even steps 0–6 use one colour and odd steps 1–7 another. Step 8 sets a third colour,
	 * which stays.
	 */
	private void playTxtEffect(final TextView tv){
		for (int i = 0; i < 9; i++) {
			final int index=i;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (index==8) {
						tv.setTextColor(0xFFFFFBCC);	
					}
					else
					{
						if (index%2==0) {
							tv.setTextColor(0xFFFBCF4B);
						}
						else
						{
							tv.setTextColor(0xFFFE372D);
						}
					}
				}
			}, i*150);
		}
	}
	@Override
	public void updateBoostInfo(SeigeBoostModelData data) {
		TextView txt_at_num=(TextView)findViewById(R.id.txt_at_num);
		TextView txt_df_num=(TextView)findViewById(R.id.txt_df_num);
		TextView txt_sl_num=(TextView)findViewById(R.id.txt_sl_num);
		TextView txt_at=(TextView)findViewById(R.id.txt_at);
		TextView txt_df=(TextView)findViewById(R.id.txt_df);
		TextView txt_sl=(TextView)findViewById(R.id.txt_sl);
		
		// Each label is compared with the new value before the setText calls below, so only
		// numbers that changed flash; doing the compare after setting would never detect a change.
		if (!txt_at_num.getText().equals(String.valueOf(data.getAttackAddNum()))) {
			playTxtEffect(txt_at_num);
		}
		if (!txt_df_num.getText().equals(String.valueOf(data.getDefendAddNum()))) {
			playTxtEffect(txt_df_num);
		}
		if (!txt_sl_num.getText().equals(String.valueOf(data.getLianShengAddNum()))) {
			playTxtEffect(txt_sl_num);
		}
		txt_at_num.setText(String.valueOf(data.getAttackAddNum()));
		txt_df_num.setText(String.valueOf(data.getDefendAddNum()));
		txt_sl_num.setText(String.valueOf(data.getLianShengAddNum()));
		
		txt_at.setText("攻击 +"+data.getAttackAddNum()+"%");
		txt_df.setText("防御 +"+data.getDefendAddNum()+"%");
		// The win-streak label shows the layer count divided by 5 with integer division, e.g. 12
		// layers gives "连胜 +2".
		txt_sl.setText("连胜 +"+data.getLianShengAddNum()/5);
		
		// A total of 30 or more tags both boost buttons with 30; the controller treats any
		// non-null tag as full and calls boostFull instead of sending a request. Example: 12 + 10
		// + 8 = 30 sets the tags. No branch clears the tags once set.
		if (data.getAttackAddNum()+data.getDefendAddNum()+data.getLianShengAddNum()>=30) {
			btn_boost.setTag(30);
			btn_boost_use_gold.setTag(30);
		}
		
		multiFightGrouping.updateAndCheckBoost(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName(), data.getAttackAddNum()+data.getDefendAddNum()+data.getLianShengAddNum());
	}
	@Override
	public void updateTeamInfo(SeigeTeamInfo data) {
		
		TextView txt_left_Name=(TextView)findViewById(R.id.txt_left_Name);
		TextView txt_left_Num=(TextView)findViewById(R.id.txt_left_Num);
		TextView txt_right_Name=(TextView)findViewById(R.id.txt_right_Name);
		TextView txt_right_Num=(TextView)findViewById(R.id.txt_right_Num);
		TextView txt_mid_Name=(TextView)findViewById(R.id.txt_mid_Name);
		TextView view = (TextView)findViewById(R.id.txt_mid_Time);
		TextView txt_jungong=(TextView)findViewById(R.id.txt_jungong);
		// Shows player level × 3 + 100, e.g. level 20 gives "160军功".
		txt_jungong.setText(String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()*3+100)+"军功");
		
		boolean isDirectShowResult = PreferenceManager.getInstance().getBoolean("mf_direct_show_result", false);//从设置中获取是否需要观看战斗
		ckb_view_Fight.setChecked(isDirectShowResult);
		
		txt_left_Name.setText(data.getAttackLegionName());
		// Member counts are shown against a fixed 50, e.g. 17 attackers gives "17 / 50".
		txt_left_Num.setText(data.getAttackerNames().length+" / 50");
		txt_right_Name.setText(data.getDefendLegionName());
		txt_right_Num.setText(data.getDefenderNames().length+" / 50");
		SeigeCityRaw seigeCityRaw = SeigeCityRawMgr.getInstance().getSeigeCityRaw(data.getSeigeCityRawId());
		
		// For an NPC defender, the right side's name and count are replaced. The name comes from
		// the city's raw data. The count is the NPC corps' army list length, shown as n / n.
		if (data.isDefenderNpc()) {
			WarpathMapRaw mapData = WarpathMapRawDataMgr.getInstance().getData(data.getDefenderNpcCorpsId());
			txt_right_Name.setText(seigeCityRaw.getNpcCropsName());
			int npcNum = mapData.getArmyDatas2().length;
			txt_right_Num.setText(npcNum+" / "+npcNum);
		}
		
		txt_mid_Name.setText(seigeCityRaw.getName()+"城");
		multiFightGrouping.updateGrouping(data);
	}
	
	
	@Override
	public void onTimeTick(long currentServerTime) {
		// Once the loading panel is visible the countdown stops updating, so loading() runs at
		// most once per visible panel.
		if (pnl_loading.getVisibility()!=View.VISIBLE) {
			long time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
			TimeZone tz = TimeZone.getTimeZone("GMT+8");
			// Sets the process-wide default zone to GMT+8, because the Date(year, month, day, h,
			// m, s) constructors below interpret their fields in the default zone.
			TimeZone.setDefault (tz);
			Date t= new Date(time*1000);
			// countdown to 20:15, then to 20:35; before 20:00 no countdown
			Date t8 = new Date(t.getYear(), t.getMonth(), t.getDate(), 20, 0, 0);
			Date t8_15 = new Date(t.getYear(), t.getMonth(), t.getDate(), 20,15, 0);
			Date t8_35 = new Date(t.getYear(), t.getMonth(), t.getDate(), 20,35, 0);
			int seconds=0;
			// Before 20:00 the value stays −1 and "--:--" is shown. From 20:00 to 20:15 it counts
			// down to 20:15, and from 20:15 to 20:35 it counts down to 20:35. From 20:35 on it
			// stays 0, which triggers loading. Example: 20:13:30 gives 90 s, shown as "01:30".
			if (t.compareTo(t8)<0) {
				seconds=-1;
			}
			else if (t.compareTo(t8_15)<0) {
				seconds=(int) ((t8_15.getTime()-t.getTime())/1000);
			}
			else if (t.compareTo(t8_35)<0) {
				seconds=(int) ((t8_35.getTime()-t.getTime())/1000);
			}
			if (seconds<0) {
				((TextView)findViewById(R.id.txt_mid_Time)).setText("--:--");
			}
			else if (seconds<=1) {
				// Reached when 1 or fewer seconds remain, or at any time after 20:35.
				loading();
			}
			else
			{
				TextView txt_mid_Time = (TextView)findViewById(R.id.txt_mid_Time);
				txt_mid_Time.setText((String.format("%02d", seconds/60))+":"+(String.format("%02d", seconds%60)));
				
				// Uses the raw server time in seconds, so the refresh fires on ticks where that
				// value divides by 15.
				if (time%15==0) {
					time15secondsUpdateSeigeTeamInfo.run();
				}
			}
		}
	}

	private void loading() {
		pnl_loading.setVisibility(View.VISIBLE);
		// Hides children from index 2 up to but excluding the last child, leaving the first two
		// and the last child as they were.
		for (int i = 2; i < getChildCount()-1; i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
	}

	@Override
	public int getCityId() {
		return cityId;
	}

	@Override
	public void setTimeUpdateTeamInfoListener(Runnable seigeMessage) {
		time15secondsUpdateSeigeTeamInfo = seigeMessage;
	}

	@Override
	public void boostFull() {
		// Only changes how the two boost buttons look and shows a toast; their click listeners and
		// tags are left unchanged.
		btn_boost_use_gold.setBackgroundResource(R.drawable.btn_3_disable);
		btn_boost_use_gold.setTextColor(getResources().getColor(R.drawable.color_over));

		btn_boost.setBackgroundResource(R.drawable.btn_3_disable);
		btn_boost.setTextColor(getResources().getColor(R.drawable.color_over));
		ToastMgr.getInstance().showToast("您已鼓舞到最高状态了");
	}

}
