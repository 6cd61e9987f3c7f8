/*
 * Renders the barracks conscription panel. showPanel reads player food, level, soldier counts and
 * the level of the 20th science entry, then works out how many soldiers can be recruited and sets
 * the seek bar range, labels and confirm button. The seek bar's position, kept in progress, is the
 * number to recruit. needFood and showNumSoldierTV turn it back into food with the inverse of the
 * recruit formula. Button and seek-bar listeners are supplied from outside through the setter
 * methods, and showConTips shows an overlay of where the recruited soldiers go.
 */
package com.pelmebex.sanguo.view.city;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.model.mcSubsystem.Tax;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ScreenFixing;

class ConscriptionView extends GameViewBase<IConscriptionView> implements
		IConscriptionView
{
	private FlickerText numSoldierTV = null;// 底部中显示的 召唤的士兵数量
	private TextView maxSoldierTV = null; // 第二行右侧的最大数量
	private FlickerText needFoodTV = null;// 花费的粮草数量

	private TextView soliderMaxTV = null; // 第二行左侧下方的召唤数量
	private TextView soliderMinTV = null;// 第二行左侧下方的0
	private TextView tipsTV = null;// 提示信息，兵营已满或粮食不足时不能征兵
	private TextView curSoiderTV = null;// 现在的士兵数
	private TextView _soliderMaxTV = null;//士兵的上限

	private SeekBar seekbar = null;// 滑动条
	private Button comfirmBT = null; // 开始征兵
	private Button calceBT = null; // 取消征兵
	private ImageButton cacalIB = null; //取消征兵的按钮

	/**
	 * Model references captured by showPanel; playerData stays null until then, which
	 * showNumSoldierTV checks.
	 */
	PlayerInfoData playerData = null; // 玩家的数据
	Tax taxData = null; // 赋税数据
	ScienceModelData scienceModelData = null; // 科技等级数据
	/**
	 * Number of soldiers to recruit; conNumber returns it and needFood derives the cost from it.
	 */
	int progress = 0; // 滑动条的进度值

	ScienceRaw science = null; // 征兵术科技，第20个
	int scienceLevel = 0; // 征兵术的等级
	int needFoodNum = 0; //FlickerText的数据
	BitmapDrawable thumb = null;

	public ConscriptionView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		needFoodTV = (FlickerText) findViewById(R.id.conscription_tvneedfood);
		numSoldierTV = (FlickerText) findViewById(R.id.conscription_tvnumsoldier);
		maxSoldierTV = (TextView) findViewById(R.id.conscription_tvmaxsoldier);
		seekbar = (SeekBar) findViewById(R.id.conscription_skbproess);
		soliderMaxTV = (TextView) findViewById(R.id.conseription_tvmax);
		soliderMinTV = (TextView) findViewById(R.id.conseription_tvmin);
		tipsTV = (TextView) findViewById(R.id.conscription_tvtips);
		curSoiderTV = (TextView) findViewById(R.id.consription_tvCurBing);
		_soliderMaxTV = (TextView) findViewById(R.id.consription_tvMaxBing);
		comfirmBT = (Button) findViewById(R.id.conscription_btcomfirm);
		calceBT = (Button) findViewById(R.id.conscription_btcalce);
		cacalIB = (ImageButton) findViewById(R.id.conscription_btnClose);

		thumb = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
		seekbar.setThumb(thumb);

		// Fills the panel before the controller is created and super.onFinishInflate runs, so
		// playerData and progress already hold values by then.
		showPanel();

		setController(new ConscriptionViewController(this));
		super.onFinishInflate();
		// 粮草不足时提示获取粮草
		showConscriptionToast();
	}

	/**
	 * 等级低于31且没有粮草时，提示获取粮草的途径
	 */
	public void showConscriptionToast()
	{
		// The dialog shows only when player level is below 31 and food is zero or less. Both
		// buttons close it and clear the child window, then send ActiveConstant index 5 (farmland
		// button) or 6 (market button).
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel() < 31)
		{
			int food = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getFood();
			if (food <= 0)
			{
				final MsgShowGirlDialog msg = new MsgShowGirlDialog(getContext());
				msg.setMessage("主公，现在主城<font color='#ff4115'>没有粮草啦</font>，<font color='#ff4115'>无法征召士兵</font>哟，先去<font color='#ff4115'>市场购买</font>一些粮草或者<font color='#ff4115'>占领农田</font>获取粮草吧");
				msg.setCancel("占田产粮").setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						msg.close();
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
						ActiveConstant
								.sendMsgByIndex(5);
					}
				});
				msg.setConfirm("市场买粮").setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						msg.close();
						GameMain.getInstance().getGameStage()
								.setChildWindow(null, false);
						ActiveConstant
								.sendMsgByIndex(6);
					}
				});
				msg.show();
			}
		}
	}

	/*** 征兵按钮的监听 *@param l */
	@Override
	public void setComfirmBTOnClickListener(OnClickListener l)
	{
		comfirmBT.setOnClickListener(l);
	}

	/** 取消征兵的按钮监听@param l  */
	@Override
	public void setCalceBTOnClickListener(OnClickListener l)
	{
		calceBT.setOnClickListener(l);
	}

	/**加上右上角的关闭按钮的监听 @param l */
	@Override
	public void setCalceIBClickListener(OnClickListener l)
	{
		cacalIB.setOnClickListener(l);
	}

	/**
	 * 读取数据，展示面板
	 */
	@Override
	public void showPanel()
	{
		playerData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		taxData = GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getTaxData();

		// scienceLevel征兵术的等级
		scienceModelData = GameModel.getInstance().getModelDataRoot()
				.getScienceModelData();
		// Index 19 is the 20th science entry, whose level raises the recruit yield by 2% per
		// level.
		scienceLevel = scienceModelData.getScienceLevelList()[19];

		//主城等级
		int level = playerData.getLevel();

		// 可征兵数 = 粮草 × 1000 × (1 + 科技等级 × 2%) / (3 × 等级)
		long food = playerData.getFood();
		System.out.println("scienceLevel : " + scienceLevel);
		// Recruit cap from food is round(1000 × food × (1 + 0.02 × scienceLevel) / (3 × level));
		// e.g. food 30, level 10, science 5 gives 33000 / 30 = 1100.
		int actualSoilderNum = Math.round((1000 * food * (1 + scienceLevel * 0.02f))
				/ (3 * level));
		// The current count takes one color when it equals the maximum and another otherwise.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getSoilderNum() == GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getSoliderNumMax())
		{
			curSoiderTV.setTextColor(0xffafff50);
		} else
		{
			curSoiderTV.setTextColor(0xffd6a274);
		}
		curSoiderTV.setText(""
				+ GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getSoilderNum());
		_soliderMaxTV
				.setText("/"
						+ GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSoliderNumMax());
		System.out.println("actualSoilderNum : " + actualSoilderNum);
		// Free barracks room; the slider's maximum becomes the smaller of this and
		// actualSoilderNum.
		int conscriptionNum = playerData.getSoliderNumMax()
				- playerData.getSoilderNum();

		// When the barracks are full, every number shows 0 and the confirm button is disabled.
		if (conscriptionNum == 0)
		{
			tipsTV.setText("兵营已满，无法再征兵");
			soliderMaxTV.setText("0");
			maxSoldierTV.setText("/0");
			numSoldierTV.setText("0");
			needFoodTV.setText("0");
			seekbar.setMax(0);
			seekbar.setClickable(false);
			disOnClick(false);
		} else
		{
			if (food == 0)
			{
				tipsTV.setText("粮食不足，无法征兵");
				// setMax(0) pulls the seek bar's progress down to 0, so progress reads 0. The
				// labels then show the free room and the food needed to fill it, and confirm is
				// disabled.
				seekbar.setMax(0);
				progress = seekbar.getProgress();
				int foodNum = Math.round(3.0f * level * conscriptionNum
						/ (1000 * (1 + scienceLevel * 0.02f)));

				soliderMaxTV.setText(String.valueOf(0));
				maxSoldierTV.setText("/" + String.valueOf(conscriptionNum));
				numSoldierTV.setText(String.valueOf(conscriptionNum));
				needFoodTV.setText(String.valueOf(foodNum));
				seekbar.setClickable(false);
				disOnClick(false);
			} else
			{
				// Food is the limit when it covers less than the free room; otherwise the room is.
				// In both cases the slider starts at its maximum.
				if (actualSoilderNum < conscriptionNum)
				{
					seekbar.setMax(actualSoilderNum);
					seekbar.setProgress(actualSoilderNum);
					progress = seekbar.getProgress();
					// Inverse of the recruit formula: round(3 × level × progress / (1000 × (1 +
					// 0.02 × scienceLevel))); with level 10, progress 1100 and science 5 this
					// gives 33000 / 1100 = 30.
					int foodNum = Math.round(3.0f * level * progress
							/ (1000 * (1 + scienceLevel * 0.02f)));
					soliderMaxTV.setText(String.valueOf(actualSoilderNum));
					maxSoldierTV.setText("/" + String.valueOf(actualSoilderNum));
					numSoldierTV.setText(String.valueOf(actualSoilderNum));
					needFoodTV.setText(String.valueOf(foodNum));
				} else
				{
					seekbar.setMax(conscriptionNum);
					seekbar.setProgress(conscriptionNum);
					progress = seekbar.getProgress();
					int foodNum = Math.round(3.0f * level * progress
							/ (1000 * (1 + scienceLevel * 0.02f)));
					soliderMaxTV.setText(String.valueOf(conscriptionNum));
					numSoldierTV.setText(String.valueOf(conscriptionNum));
					maxSoldierTV.setText("/" + String.valueOf(conscriptionNum));
					needFoodTV.setText(String.valueOf(foodNum));
				}
				seekbar.setClickable(true);
				disOnClick(true);
				soliderMinTV.setText("0");
			}

		}

	}

	@Override
	public void showConTips(int addActiveGenSolder)
	{
		// Soldiers left for the city after topping up the active generals; e.g. 500 recruited with
		// 200 going to generals leaves 300.
		int addCitySolider = conNumber() - addActiveGenSolder;
		View Viewlayout = LayoutInflater.from(getContext()).inflate(R.layout.conscription_tips, null);
		final LinearLayout layout = (LinearLayout) Viewlayout.findViewById(R.id.layout_parent);
		if (Log.enable) Log.i("onTouch", "tips的宽是：" + layout.getWidth() + " 高是" + layout.getHeight());
		TextView costTV = (TextView) Viewlayout.findViewById(R.id.cost);
		TextView zhengzhaoTV = (TextView) Viewlayout.findViewById(R.id.zhengzhao);
		TextView bcwujiangTV = (TextView) Viewlayout.findViewById(R.id.bcwujiang);
		TextView bczhuchengTV = (TextView) Viewlayout.findViewById(R.id.bczhucheng);

		if (Log.enable) Log.i("tips", "花费食物needFood()=" + needFood());
		if (Log.enable) Log.i("tips", "招募的总兵力conNumber()=" + conNumber());
		if (Log.enable) Log.i("tips", "补充阵上武将兵力addActiveGenSolder=" + addActiveGenSolder);
		if (Log.enable) Log.i("tips", "补充主城兵力addCitySolider=" + addCitySolider);
		costTV.setText(needFood() + "");
		zhengzhaoTV.setText(conNumber() + "");
		bcwujiangTV.setText(addActiveGenSolder + "");
		bczhuchengTV.setText(addCitySolider + "");
		// onTouch returns false, so the touch is not consumed and the click listener still runs;
		// both close the overlay.
		Viewlayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (Log.enable) Log.i("onTouch", "onTouch按下去了");
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
				return false;
			}
		});
		Viewlayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (Log.enable) Log.i("onClick", "onClick按下去了");
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(Viewlayout, true);
	}

	@Override
	public int conNumber()
	{
		return progress;
	}

	@Override
	public int needFood()
	{
		// Same cost formula as showPanel, computed from the current progress and the player's
		// current level.
		return Math.round(3.0f * playerData.getLevel() * progress
				/ (1000 * (1 + scienceLevel * 0.02f)));
	}

	@Override
	public void showNumSoldierTV(int prcess)
	{
		// progress is stored even before showPanel has run; the food and count labels update only
		// once playerData is set.
		progress = prcess;
		if (playerData != null)
		{
			needFoodNum = Math.round(3.0f * playerData.getLevel() * progress
					/ (1000 * (1 + scienceLevel * 0.02f)));
			needFoodTV.setFlicker(String.valueOf(needFoodNum));
			numSoldierTV.setFlicker(String.valueOf(prcess));
		}
	}

	@Override
	public void setSeekBarOnProessChange(SeekBar.OnSeekBarChangeListener l)
	{
		seekbar.setOnSeekBarChangeListener(l);
	}

	/**
	 * true enables the confirm button with its normal look; false greys it out and disables it.
	 */
	public void disOnClick(boolean isDisOnClick)
	{
		if (!isDisOnClick)
		{
			comfirmBT.setTextColor(this.getResources().getColor(
					R.drawable.color_over));
			comfirmBT.setBackgroundResource(R.drawable.btn_3_disable);
			comfirmBT.setEnabled(false);
		} else
		{
			comfirmBT.setBackgroundResource(R.drawable.btn_3);
			comfirmBT.setTextColor(this.getResources().getColor(
					R.drawable.bt3_font_style));
			comfirmBT.setEnabled(true);
		}
	}
}
