/*
 * Shows the detail panel for one town building: its level, name, intro, head image and a row of
 * per-building function buttons, plus an upgrade button. A BuildingShow passed through
 * addMsgToDialogBoard fills the panel, and BuildingId decides which buttons getWorldCityId
 * creates, how showButton highlights them and how OnClickDealwith routes their clicks. Upgrade
 * clicks check the level rules and then send protocol messages to the server, and
 * RefreshBuildingLeven and UpgradeEffect update the panel when the new level arrives. For the
 * barrack, the view also listens to time ticks and counts down the volunteer conscription cooldown
 * held in finishTime and keepStat.
 */
package com.pelmebex.sanguo.view.building;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mcSubsystem.Conscription;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;

/**
 * 所有建筑物界面
 */
public class BuildingView extends GameViewBase<IBuildingView> implements IBuildingView, TimeTickTask.TimeTickListener {
	/** 主城 */
	public static final int BUILDING_MAINCITY = 0;
	/** 农舍 */
	public static final int BUILDING_FARMERS_HOUSE = 2;
	/** 店铺 */
	public static final int BUILDING_SHOP = 6;
	/** 兵营 */
	public static final int BUILDING_BARRACK = 11;
	/** 私塾 */
	public static final int BUILDING_SCHOOL_FIELD = 7;
	/** 军科院 */
	public static final int BUILDING_ARMY = 8;
	/** 市场 */
	public static final int BUILDING_MARKET = 10;
	/** 账房 */
	public static final int BUILDING_ACCOUNTANT = 15;
	/** 工坊(作坊) */
	public static final int BUILDING_WORKSHOP = 19;
	
	/**
	 * Cooldown end in milliseconds; CDInfoChange converts the model's seconds value and onTimeTick
	 * compares it with server time times 1000.
	 */
	private long finishTime;
	private int leftMargin = 31;
	/** 建筑物功能按钮 */
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
	/** 建筑物功能按钮背景闪烁 */
	private ArrayList<ImageView> imgAnimList = new ArrayList<ImageView>();
	/**
	 * Stays -1 until addMsgToDialogBoard reads the BuildingShow, so the switches and click
	 * handlers match no building before then.
	 */
	private int BuildingId = -1;
	private TextView prompt = null;

	private LinearLayout yibingLL = null;
	private FlickerText stateTV = null;
	private TextView remainTimeTV = null;
	/**
	 * Countdown phase for onTimeTick: 0 after CDInfoChange, 1 while the cooldown runs, 2 once the
	 * one-time "ready" transition has run.
	 */
	private int keepStat = 0;
	/**
	 * Set while a countdown is shown, so that when the cooldown ends onTimeTick refreshes the
	 * volunteer button once through show_conscription_result(false).
	 */
	boolean isConscription = false;
	private ImageView ivUpgrade = null;

	private AnimationDrawable titleUpAnimationDrawable = null;
	private FlickerText tvBuildingLevel = null;
	private short CurrentLevel = 0;
	private BorderText tvBuildingName = null;
	private TextView tvBuildingIntro = null;
	private ImageView ivHeadImage = null;
	private TextView tvPrompt = null;
	private ImageView upgradeEffect = null;
	private ImageView helpIV = null;
	private ImageView upgradeBtnAnim=null;
	private AnimationDrawable upgradeAnim=null;
	private AnimationDrawable buildingUpgradeAnim=null;
	/**
	 * True while the conscription cooldown is locked or counting down; listenerUpGrage shows the
	 * ready text only when this is false.
	 */
	private boolean isCdLocked=false;
	PlayerInfoData playData=null;
	/**
	 * Saturation is set to 0 in onFinishInflate, so colorMatrixFilter draws disabled buttons in
	 * greyscale.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;
	/**
	 * Field initializers run after the View constructor, so getContext() already returns the
	 * inflating context here; this one dialog is reused for every upgrade refusal.
	 */
	MsgShowGirlDialog msgShowGirlDialog=new MsgShowGirlDialog(getContext());

	public BuildingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds child views once the XML is inflated; the controller is attached last, after playData
	 * and the filter exist.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		yibingLL = (LinearLayout) findViewById(R.id.building_layout_yibing);
		stateTV = (FlickerText) findViewById(R.id.building_tvstate);
		remainTimeTV = (TextView) findViewById(R.id.building_tv_remaintime);
		ivUpgrade = (ImageView) findViewById(R.id.maincity_iv_upgrade);
		tvBuildingLevel = (FlickerText) findViewById(R.id.building_tv_leven);
		tvBuildingName = (BorderText) findViewById(R.id.building_tv_name);
		tvBuildingIntro = (TextView) findViewById(R.id.building_tv_intro);
		ivHeadImage = (ImageView) findViewById(R.id.building_iv_head);
		tvPrompt = (TextView) findViewById(R.id.building_tv_prompt);
		helpIV = (ImageView) findViewById(R.id.building_iv_help);
		upgradeBtnAnim=(ImageView) findViewById(R.id.maincity_iv_upgradeAnim);
		
		ImageView ivClose = (ImageView) findViewById(R.id.building_iv_close);

		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closing replaces the stage's main window with nothing, which detaches this view
				// and triggers onDetachedFromWindow.
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		});
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		// leftMargin drops from 31 to 20 on screens not larger than 800x480.
		if (!ClientConfig.isOver800x480()) {
			leftMargin = 20;
		}
		playData=GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		setController(new BuildingViewController(this));
	}
	/**
	 * 按钮闪动
	 * @param buildingRawId 建筑物ID
	 */
	public void flickerUpgradeBtn(int buildingRawId){
		if (Log.enable) Log.i("BuildingView","按钮闪动buildingRawId="+buildingRawId);
		int curCityRawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		int pingyuanTopLev = 9;
		int luoyangTopLev = 15;
		int curBuildingLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(buildingRawId);
		int mainCityLev=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		int schoolLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_SCHOOL_FIELD);
		int shopLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_SHOP);
		int farmerHouseLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_FARMERS_HOUSE);
		int armyScienceLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_ARMY);
		int barrackLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_BARRACK);
		// Workshop below level 9 while the main city is in 34..40, or accountant below 61 while
		// the main city is in 61..65; these win over the per-city chains.
		if(buildingRawId==BUILDING_WORKSHOP&&mainCityLev>=34&&mainCityLev<=40&&curBuildingLev<9){//工坊在主城34-40级时闪动
			startBuildingUpgradeAnim();
		}else if(buildingRawId==BUILDING_ACCOUNTANT&&curBuildingLev<61&&(mainCityLev>=61)&&(mainCityLev<=65)){//账房在主城61-65级时闪动
			startBuildingUpgradeAnim();
		}else{
			if(curCityRawId<=2){
				if(curCityRawId==1){//平原城
					// A building already at the city cap never flickers, whatever the chain says.
					if(curBuildingLev<pingyuanTopLev){
						switch (buildingRawId) {
						// City 1 order: main city until the cap, then school, shop, farmers house
						// and accountant, each needing all earlier ones at exactly 9.
						case BUILDING_MAINCITY://主城
							if(mainCityLev<pingyuanTopLev){//平原城等级
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_SCHOOL_FIELD://私塾
							if(mainCityLev==pingyuanTopLev){//满9
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_SHOP://店铺
							if((mainCityLev==pingyuanTopLev) && (schoolLev==pingyuanTopLev)){//满9
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_FARMERS_HOUSE://农舍
							if((mainCityLev==pingyuanTopLev) && (schoolLev==pingyuanTopLev) && (shopLev==pingyuanTopLev)){//满9
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_ACCOUNTANT://账房
							if((mainCityLev==pingyuanTopLev) && (schoolLev==pingyuanTopLev) && (shopLev==pingyuanTopLev) && (farmerHouseLev==pingyuanTopLev)){//满9
								startBuildingUpgradeAnim();
							}
							break;
						
						default:
							break;
						}
					}
				}else if(curCityRawId==2){//洛阳城
					if(curBuildingLev<luoyangTopLev){
						switch (buildingRawId) {
						// City 2 order: main city, army academy, school, shop, farmers house,
						// barrack, then accountant, each needing the earlier ones at 15 or more.
						case BUILDING_MAINCITY://主城
							if(mainCityLev<luoyangTopLev){//洛阳城等级
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_ARMY://军科院
							if(mainCityLev>=luoyangTopLev){//满15
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_SCHOOL_FIELD://私塾
							if(mainCityLev>=luoyangTopLev&&armyScienceLev>=luoyangTopLev){//满15
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_SHOP://店铺
							if(mainCityLev>=luoyangTopLev&&armyScienceLev>=luoyangTopLev&&schoolLev>=luoyangTopLev){//满15
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_FARMERS_HOUSE://农舍
							if(mainCityLev>=luoyangTopLev&&armyScienceLev>=luoyangTopLev&&schoolLev>=luoyangTopLev&&shopLev>=luoyangTopLev){//满15
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_ACCOUNTANT://账房
							if(mainCityLev>=luoyangTopLev&&armyScienceLev>=luoyangTopLev&&schoolLev>=luoyangTopLev&&shopLev>=luoyangTopLev&&farmerHouseLev>=luoyangTopLev
							&& barrackLev>=luoyangTopLev){//满15
								startBuildingUpgradeAnim();
							}
							break;
						case BUILDING_BARRACK://兵营
							if(mainCityLev>=luoyangTopLev&&armyScienceLev>=luoyangTopLev&&schoolLev>=luoyangTopLev&&shopLev>=luoyangTopLev&&farmerHouseLev>=luoyangTopLev){//满15
								startBuildingUpgradeAnim();
							}
							break;
						
						default:
							break;
						}
					
					}
			}
		}
	  }
	}
	/**
	 * 按钮闪动动画
	 */
	@Override
	public void startBuildingUpgradeAnim() {
			// Assigns the highlight drawable now, but fetches it as an AnimationDrawable inside
			// post() so start() runs on the UI thread after the background is in place; the cast
			// requires btn_highlight to be an animation drawable.
			upgradeBtnAnim.setBackgroundResource(R.drawable.btn_highlight);
				// When Common.getTypes() is 1 the button row is nudged by margins 10 and -15 so
				// the highlight lines up with it.
				if(Common.getTypes()==1){
					RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) findViewById(R.id.building_layout_button).getLayoutParams();
					rl.setMargins(10, -15, 0, 0);
					findViewById(R.id.building_layout_button).setLayoutParams(rl);
				}
				upgradeBtnAnim.post(new Runnable() {
					@Override
					public void run() {
							buildingUpgradeAnim = (AnimationDrawable) upgradeBtnAnim.getBackground();
							// Stopping first makes a repeated call restart the looping animation
							// instead of leaving it where it was.
							if(buildingUpgradeAnim.isRunning()){
								buildingUpgradeAnim.stop();
							}
							buildingUpgradeAnim.setOneShot(false);
							buildingUpgradeAnim.start();
					}
				});
	}

	@Override
	public void setCloseOnClickListener(OnClickListener l) {
		findViewById(R.id.building_iv_close).setOnClickListener(l);
	}

	/**
	 * 刷新建筑等级
	 * 
	 * @param newLeven
	 */
	@Override
	public void RefreshBuildingLeven(int RefreshId, short newLeven) {
		if (tvBuildingLevel != null && this.BuildingId == RefreshId) {
			CurrentLevel = newLeven;
			tvBuildingLevel.setFlicker("" + newLeven);
			stopBuildingUpgradeAnim(RefreshId,newLeven);
		}
	}

	/**
	 * Handles the upgrade button. Any building other than the main city may not reach the player
	 * level, read here as the main-city level; a refusal shows a dialog up to level 20 and a toast
	 * above. Otherwise protocol 1001 with this building id is sent, except for the main city at
	 * 35, which asks for confirmation first, and the market case below.
	 */
	private void BuildingUpgrade() {
		if (this.BuildingId != BUILDING_MAINCITY && this.CurrentLevel >= GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue()) {
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue()<=20) {
				msgShowGirlDialog.setCancel("暂不升级");
				msgShowGirlDialog.setMessage("升级没成功呢，主公，<font color='#ff4115'>城中所有建筑等级不能超过主城等级</font>哟，要先去<font color='#ff4115'>升级主城</font>么？");
				msgShowGirlDialog.setConfirm("升级主城").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgShowGirlDialog.close();
						Common.CloseWorldCityWindows();
						// Closes the world-city windows and posts message -4722 with
						// BUILDING_MAINCITY so the main-city panel can be opened.
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722, Integer.valueOf(BUILDING_MAINCITY)));
				
					}
				});
				// The shared dialog may still be open from an earlier refusal, so it is closed
				// before being animated and shown again.
				if(msgShowGirlDialog.isShowing()){
					msgShowGirlDialog.close();
				}
				msgShowGirlDialog.forceStartAnim();
				msgShowGirlDialog.show();
			}else{
				ToastMgr.getInstance().showToast("等级不可超过主城等级");
			}
		} else {
			Message msg = ProtocolDefine.makeProtocolMsg(1001, BuildingId);
			if (this.BuildingId == BUILDING_MAINCITY && this.CurrentLevel == 35) {
				// The confirm dialog keeps the prepared 1001 message and its reply code 11003 and
				// sends them only if the player accepts.
				MsgDialog.getInstance().OpenConfirm("升级到36级，征战失败将会扣除军令，您确定升级吗", msg, 11003);
			} else {
				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				// Market at level 9 or more while the player is at most 30: protocol 1303 is sent
				// instead of the upgrade request, and nothing is sent as 1001 here.
				if (BuildingId==BuildingView.BUILDING_MARKET && playerLev<=30 && CurrentLevel>=9) {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1303), 11303);
				} else {
					if(this.BuildingId == BUILDING_MAINCITY) {
						int nInitLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
						if (nInitLev == 24 || nInitLev == 38) {
							GameModel.getInstance().getModelDataRoot().getRecommendModelData();
						}
					}
					
					// The upgrade request waits for reply 11003; protocol 2100 follows, expecting
					// 12100.
					GameMain.getInstance().sendMsgToServerCheckWaiting(msg, 11003);
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2100), 12100);
				}
			}
		}
	}

	/**
	 * 交易量大于0的时候弹出来提示
	 * 
	 * @param marketId
	 */
	@Override
	public void showMarketMsg(final int marketId) {

		final int tradingVolume = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData()
				.getTradingVolume();
		final int marketLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_MARKET);
		if (Log.enable) Log.i("BuildingView", "当前建筑ID是：" + BuildingId + ",marketId=" + marketId + ",剩余交易量：" + tradingVolume);
		final Message msg = ProtocolDefine.makeProtocolMsg(1001, marketId);
		if (tradingVolume > 0 && marketLev>=9) {
			final MsgShowGirlDialog girlMsg=new MsgShowGirlDialog(getContext());
			
			girlMsg.setMessage("主公，市场<font color='#ff4115'>有粮草交易量没使用</font>哟，要先用完交易量么？<font color='#ff4115'>升级市场了刷新交易量</font>的！");
			
			girlMsg.setConfirm("交易粮草").setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					girlMsg.close();
					Common.CloseWorldCityWindows();
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-603));
										
				}
			});
			girlMsg.setCancel("升级市场").setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					girlMsg.close();
					GameMain.getInstance().sendMsgToServer(msg, 11003);
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2100), 12100);
				}
			});
			girlMsg.show();
		} else {
			GameMain.getInstance().sendMsgToServer(msg, 11003);
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2100), 12100);
		}
	}

	@Override
	public void addMsgToDialogBoard(Message msg) {
		BuildingShow buildingShow = (BuildingShow) msg.obj;
		BuildingId = buildingShow.getId();

		tvBuildingLevel.setFlicker("" + buildingShow.getLevel(), false);
		this.CurrentLevel = buildingShow.getLevel();

		tvBuildingName.setText(buildingShow.getName());
		tvBuildingIntro.setText(buildingShow.getIntro());
		ivHeadImage.setImageResource(buildingShow.getHeadId());
		helpIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// BuildingId is read when the click happens, so the help page gets whatever
				// building is displayed by then.
				if (Log.enable) Log.e("help", "help" + BuildingId);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putInt("buildingId", BuildingId);
				// Help opens through message -3900 with a Bundle holding type 2 and the building
				// id.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
		/**
		 * 纠正主城黄色小模型
		 */
		if (this.BuildingId == BUILDING_MAINCITY) {
			ivHeadImage.setImageResource(R.drawable.city_iv_build27_small);
		}
		if (this.BuildingId == BUILDING_MARKET) {
			ivHeadImage.setImageResource(R.drawable.city_iv_build5_small);
		}
		tvPrompt.setText(buildingShow.getPrompt());
		// With UnionSet.isKoreaVersion set, the prompt size is 12sp in high-definition mode and
		// 18px otherwise.
		if (UnionSet.isKoreaVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {
				tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			}
		}

		// The volunteer row with the remaining free conscription count shows only for the barrack.
		if (BuildingId == BUILDING_BARRACK) {// 兵营
			Conscription conscription = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getConscriptionData();
			remainTimeTV.setText("今日剩余次数：" + (int) conscription.getFreeConscriptionTimes());
			yibingLL.setVisibility(View.VISIBLE);
		} else {
			yibingLL.setVisibility(View.GONE);
		}
		LinearLayout btnLayout = (LinearLayout) findViewById(R.id.building_layout_button);

		prompt = (TextView) findViewById(R.id.building_tv_prompt);
		prompt.setText(buildingShow.getPrompt());

		ivUpgrade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BuildingUpgrade();// 点击升级按钮
			}
		});
		
		//按钮闪动
		flickerUpgradeBtn(BuildingId);
		int[] wcArray = getWorldCityId(BuildingId);
		if (wcArray != null) {
			// One params object is shared by every button: 84x84 px by default, 56dp in
			// high-definition mode, and 48x48 when Common.getTypes() is 1, which overrides both.
			// The highlight slots use 102, 68dp or 60 the same way.
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(84, 84);
			btnParams.setMargins(9, 6, 12, 0);
			if(ClientConfig.isHighDefinitionMode()){
				btnParams = new LinearLayout.LayoutParams(ClientConfig.dip2px(56), ClientConfig.dip2px(56));
				btnParams.setMargins(ClientConfig.dip2px(6), ClientConfig.dip2px(4), ClientConfig.dip2px(8), 0);
			}
			LinearLayout.LayoutParams btnAnimParams = new LinearLayout.LayoutParams(102, 102);
			btnAnimParams.setMargins(0, 0, 3, 0);
			if(ClientConfig.isHighDefinitionMode()){
				btnAnimParams = new LinearLayout.LayoutParams(ClientConfig.dip2px(68), ClientConfig.dip2px(68));
				btnAnimParams.setMargins(0, 0, ClientConfig.dip2px(2), 0);
			}
			if(Common.getTypes()==1){
				btnParams.width=48;
				btnParams.height=48;
				btnParams.setMargins(6, 4, 8, 0);
				btnAnimParams.width=60;
				btnAnimParams.height=60;
				btnAnimParams.setMargins(0, 0, 2, 0);
			}
			LinearLayout btnLayoutAnim = (LinearLayout) findViewById(R.id.building_layout_buttonAnim);
			//开始添加按钮
			for (int i = 0; i < wcArray.length; i++) {
				final ImageView btn = new ImageView(getContext());
				final ImageView btnAnim=new ImageView(getContext());
				btn.setImageResource(wcArray[i]);
				btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
				btn.setLayoutParams(btnParams);
				btnAnim.setLayoutParams(btnAnimParams);
				// Click indexes are one-based: the first drawable in wcArray is index 1 in
				// OnClickDealwith.
				final int index = i + 1;
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OnClickDealwith(BuildingId, index);// 点击子按钮
					}
				});
				final int upResId = wcArray[i];
				// 按下状态的图片名：去掉末位字符后接 "3"
				String s = getResources().getResourceName(upResId);
				// Example: "com.pkg:drawable/maincity_grain1" becomes "maincity_grain3"; the text
				// after the slash loses its last character and gets "3".
				s = s.substring(s.indexOf("/") + 1, s.length() - 1) + "3";
				final int downResId = getResources().getIdentifier(s, "drawable", getContext().getPackageName());
				// getIdentifier returns 0 when no such drawable exists, so that button gets no
				// pressed image.
				if (downResId > 0) {
					btn.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v1, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								btn.setImageResource(downResId);
								break;
							case MotionEvent.ACTION_UP:
								btn.setImageResource(upResId);
								break;
							}
							// Returning false leaves the event to the click listener, so the image
							// swap and the click both happen.
							return false;
						}
					});
				}
				imgList.add(btn);
				btnLayout.addView(btn);
				btnLayoutAnim.addView(btnAnim);
				imgAnimList.add(btnAnim);
			}
			// Run after all buttons are added, because showButton reads them by index.
			showButton();
		}
	}
	/**
	 * 按钮上背景闪动
	 */
	@Override
	public void showButton() {
		switch (BuildingId) {
		case BUILDING_MAINCITY:
			int myLeven = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
			// Index 1 is the second main-city button. At level 21 or more it is shown; below that
			// it is hidden along with its highlight slot.
			if(imgList.size()>=2){
				if (myLeven >= 21) {
					imgList.get(1).setVisibility(View.VISIBLE);
					if(playData.getOfficialLevel()<65){
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgList.get(1).getLayoutParams();
						// Office data is indexed by official level, so the next rank's entry is
						// officialLevel + 1; the < 65 check bounds that index.
						OfficeRaw.OfficeLevelData officeRaws = OfficeRaw.getOfficeLevelDatas()[playData.getOfficialLevel()+1];
						int playerWeiwang =GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWeiwang();
						if((playerWeiwang)>=officeRaws.getRequireWeiWang()){
							imgAnimList.get(1).setBackgroundResource(R.drawable.btn_highlight);
							imgAnimList.get(1).setScaleType(ImageView.ScaleType.CENTER);
							upgradeAnim = (AnimationDrawable)imgAnimList.get(1).getBackground();
							upgradeAnim.setOneShot(false);
							upgradeAnim.start();
						}else{
							if (upgradeAnim != null) {
								upgradeAnim.stop();
							}
							upgradeAnim = null;
							imgAnimList.get(1).setBackgroundDrawable(null);
						}
					}
				} else {
					imgList.get(1).setVisibility(View.GONE);
					imgAnimList.get(1).setVisibility(View.INVISIBLE);
				}
			}
			break;

		case BUILDING_BARRACK:
			Conscription conscription = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getConscriptionData();			
			// The volunteer button, index 1, is usable only with free conscriptions left and the
			// cooldown end no later than the current server time.
			if (conscription.getFreeConscriptionTimes() > 0
					&& conscription.getFreeConscriptionCdFinishTime() <= GameModel.getInstance().getModelDataRoot()
							.getGameInfoModelData().getCurrentServerTime()) {
				
				imgList.get(1).setEnabled(true);
				imgList.get(1).setImageDrawable(getResources().getDrawable(R.drawable.maincity_volunteer1));
			} else {
				imgList.get(1).setEnabled(false);
				imgList.get(1).setColorFilter(colorMatrixFilter);
			}
			break;
		case BUILDING_SHOP:
			int btnListSize = imgList.size();
			if (btnListSize>=3) {
				int mainCityLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				// The shop highlights apply only up to main-city level 40; the keys include the
				// server id and player id, so each flickers until its key exists in preferences
				// for that player on that server.
				if(mainCityLev<=40){//40级后不管什么功能都结束失效
					int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
					SharedPreferences sp = PreferenceManager.getInstance();
					String buyKey = ServerInfo.connectedServerInfo.getId()+"_flicker_shop_buy_button_"+playerId;
					String weipaiKey = ServerInfo.connectedServerInfo.getId()+"_flicker_shop_weipai_button_"+playerId;
					int i;
					// With 3 buttons the buy button is index 2; with 4, the appoint button takes
					// index 2 and buy moves to 3, matching getWorldCityId.
					if (btnListSize==3) {
						i=2;
					} else {
						i=3;
					}
					int weipaiIndex=2;
					// The buy highlight needs a main-city level above 20 as well as a missing key.
					if (!sp.contains(buyKey)&&mainCityLev>20) {//20级以上才闪动
						imgAnimList.get(i).setVisibility(View.VISIBLE);
						imgAnimList.get(i).setBackgroundResource(R.drawable.btn_highlight);
						imgAnimList.get(i).setScaleType(ImageView.ScaleType.CENTER);
						AnimationDrawable anim = (AnimationDrawable) imgAnimList.get(i).getBackground();
						if (anim.isRunning()) {
							anim.stop();
						}
						anim.start();
					}
					if (btnListSize==4&&!sp.contains(weipaiKey)) {
						imgAnimList.get(weipaiIndex).setBackgroundResource(R.drawable.btn_highlight);
						imgAnimList.get(weipaiIndex).setScaleType(ImageView.ScaleType.CENTER);
						AnimationDrawable anim = (AnimationDrawable) imgAnimList.get(weipaiIndex).getBackground();
						if (anim.isRunning()) {
							anim.stop();
						}
						anim.start();
					}
				}
			}
			break;
		case BUILDING_ACCOUNTANT:
			int mainCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
			// Between main-city levels 61 and 65 the accountant's only button, index 0, flickers
			// until its preference key exists.
			if (mainCityLevel >= 61 && mainCityLevel <= 65) {
				int myId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				SharedPreferences sps = PreferenceManager.getInstance();
				String tradeKey = ServerInfo.connectedServerInfo.getId()+"_flicker_zhagnfang_trade_button_" + myId;
				if (!sps.contains(tradeKey)) {
					imgAnimList.get(0).setBackgroundResource(R.drawable.btn_highlight);
					imgAnimList.get(0).setScaleType(ImageView.ScaleType.CENTER);
					AnimationDrawable anim = (AnimationDrawable) imgAnimList.get(0).getBackground();
					if (anim.isRunning()) {
						anim.stop();
					}
					anim.start();
				}
			} 
			break;
		default:
			break;
		}
	}

	@Override
	public void upCenterInfo(String text) {
		if (Log.enable) {
			Log.i("TIGER", "WORLDCITY_CENTERINFO=B=" + text);
		}
		if (prompt != null) {
			prompt.setText(text);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tvBuildingLevel != null) {
			tvBuildingLevel.remove();
		}
		GameMain.getInstance().removeTimeTickListener(this);
		findViewById(R.id.building_iv_close).setOnClickListener(null);
		findViewById(R.id.maincity_iv_upgrade).setOnClickListener(null);
		findViewById(R.id.maincity_iv_upgrade).setOnTouchListener(null);
		for (ImageView iv : imgList) {
			iv.setOnClickListener(null);
			iv.setOnTouchListener(null);
		}
		removeAllViews();
		imgList.clear();
	}
	

	@Override
	public void onAttachedToWindow() {
		// CDInfoChange runs before the listener is added so the first onTimeTick already sees the
		// current finishTime and keepStat 0.
		super.onAttachedToWindow();
		CDInfoChange();
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void show_conscription_result(int addActiveGenSolder) {
		int addCitySolider = conscriptionData() - addActiveGenSolder;
		View Viewlayout = LayoutInflater.from(getContext()).inflate(R.layout.conscription_tips, null);
		final LinearLayout layout = (LinearLayout) Viewlayout.findViewById(R.id.layout_parent);
		TextView costTV = (TextView) Viewlayout.findViewById(R.id.cost);
		TextView zhengzhaoTV = (TextView) Viewlayout.findViewById(R.id.zhengzhao);
		TextView bcwujiangTV = (TextView) Viewlayout.findViewById(R.id.bcwujiang);
		TextView bczhuchengTV = (TextView) Viewlayout.findViewById(R.id.bczhucheng);
		if (Log.enable) {
			Log.i("tips", "招募的总兵力conNumber()=" + conscriptionData());
		}
		if (Log.enable) {
			Log.i("tips", "补充阵上武将兵力addActiveGenSolder=" + addActiveGenSolder);
		}
		if (Log.enable) {
			Log.i("tips", "补充主城兵力addCitySolider=" + addCitySolider);
		}
		costTV.setText("0");
		zhengzhaoTV.setText("" + conscriptionData());
		bcwujiangTV.setText("" + addActiveGenSolder);
		bczhuchengTV.setText("" + addCitySolider);
		// Any touch or click on the popup removes it from the stage.
		Viewlayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Log.enable) {
					Log.i("onTouch", "onTouch按下去了");
				}
				if (Log.enable) {
					Log.i("onTouch", "onTouch计算好了：Left:" + layout.getLeft() + " Right:" + layout.getRight());
				}
				
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				
				return false;
			}
		});
		Viewlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Log.enable) {
					Log.i("onClick", "onClick按下去了");
				}
			
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			
			}
		});
		GameMain.getInstance().getGameStage().setPopupWindow(Viewlayout, true);
	}

	/**
	 * Volunteer count for the current barrack level, read from a JSON int array at index level - 1
	 * on every call. A level of 0 or less returns 0 without loading the file.
	 */
	public int conscriptionData() {
		int buildingLV = GameModel.getInstance().getModelDataRoot().getMainCastleModelData()
				.getBuildingLevelById(BUILDING_BARRACK);
		int conscriptionData = 0;
		if (buildingLV > 0) {
			conscriptionData = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class,
					"common/max_limit_params/volunteer_solider_num_limit.json")[buildingLV - 1];
		}
		return conscriptionData;
	}

	@Override
	public void show_conscription_result(boolean isCDLocked) {
		GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getConscriptionData();
		Conscription conscription = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getConscriptionData();
		if (isCDLocked) {
			CDInfoChange();
			GameMain.getInstance().addTimeTickListener(BuildingView.this);
		}
		// With zero free times the button is disabled either way; only when the cooldown is over
		// is the state text also cleared.
		if (conscription.getFreeConscriptionTimes() == 0) {
			if (conscription.getFreeConscriptionCdFinishTime() > GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime()) {			
				imgList.get(1).setEnabled(false);
				imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
			} else {
				imgList.get(1).setEnabled(false);
				imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
				stateTV.setText("");
			}
		} else {
			// With times left, the button is enabled only when the count is not negative and the
			// cooldown has ended.
			if (conscription.getFreeConscriptionTimes() < 0 || conscription.getFreeConscriptionCdFinishTime() > GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime()) {				
				imgList.get(1).setEnabled(false);
				imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
			} else {
				imgList.get(1).setEnabled(true);
				imgList.get(1).getDrawable().clearColorFilter();
			}
		}
		// Any count of zero or less shows the exhausted text and disables the button again,
		// overriding the branch above.
		if (conscription.getFreeConscriptionTimes() > 0) {
			
			remainTimeTV.setText("今日剩余次数：" + (int) conscription.getFreeConscriptionTimes());
		} else {
			remainTimeTV.setText("今日招募义兵次数已用完");
			imgList.get(1).setEnabled(false);
			imgList.get(1).getDrawable().setColorFilter(colorMatrixFilter);
			stateTV.setText("");
		}
		
	}

	@Override
	public void listenerUpGrage() {
		
		if(!isCdLocked){
		stateTV.mustFlicker(String.format("可招募%s义兵", conscriptionData()));
		}
		
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		long dTime = finishTime - (currentServerTime * 1000);
		if (dTime > 0) {
			if (keepStat != 1) {

			}
			// While counting down, a free count of zero shows the exhausted text instead of the
			// countdown and leaves the flags unchanged.
			if(GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getConscriptionData().getFreeConscriptionTimes()==0){
				stateTV.setText("今日招募义兵次数已用完");
			}else{
			stateTV.setText("离下次招募义兵  " + ReciprocalTime(dTime));
			keepStat = 1;
			isConscription = true;
			isCdLocked=true;
			}
		} else {
			// The first tick after the cooldown ends shows the ready text, refreshes the button if
			// a countdown was seen, restores the text colour and unregisters; keepStat 2 keeps
			// later ticks from repeating this.
			if (keepStat != 2) {
				stateTV.setFlicker(String.format("可招募%s义兵", conscriptionData()));
				if (isConscription) {
					show_conscription_result(false);	
					isConscription = false;								
				}
						
				stateTV.setTextColor(getResources().getColor(R.drawable.conscriptionFree_font));
				GameMain.getInstance().removeTimeTickListener(this);
				isCdLocked=false;					
			}
			keepStat = 2;
		}
	}

	@Override
	public void CDInfoChange() {
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 6, 0);
		finishTime = cdinfo.getFinishTime() * 1000L;
		keepStat = 0;
		if (cdinfo.isLocked()) {
			isCdLocked=true;
			stateTV.setTextColor(getContext().getResources().getColor(R.drawable.cd_red));
		} else {
			isCdLocked=false;
			stateTV.setTextColor(getResources().getColor(R.drawable.conscriptionFree_font));
		}
		
	}

	/**
	 * Formats a millisecond span as "hh:mm:ss" by dividing by hour, minute and second sizes in
	 * turn, then returns characters 3..7, the "mm:ss" part. Example: 125000 gives "00", "02" with
	 * 5000 left, then "05", so "00:02:05" becomes "02:05".
	 */
	public String ReciprocalTime(long tl) {
		String Result = "";
		if (tl < 0) {
			tl = Math.abs(tl);
			Result = "-";
		}
		long[] numAry = { 3600000, 60000, 1000 };
		for (long num : numAry) {
			if (num != numAry[0]) {
				Result += ":";
			}
			// A unit not strictly larger than tl writes "00" and leaves tl unchanged for the next
			// unit.
			if (tl > num) {
				long Resint = (tl / num);
				if (Resint < 10) {
					Result += "0" + (tl / num);
				} else {
					Result += (tl / num);
				}
				tl %= num;
			} else {
				Result += "00";
			}
		}
		return Result.substring(3, 8);
	}

	/**
	 * Returns the drawable ids of the function buttons for a building; their order fixes the click
	 * indexes in OnClickDealwith and the indexes used in showButton. Returns null for buildings
	 * not listed, and for the accountant below level 61, so no buttons are added.
	 */
	public int[] getWorldCityId(int buildingId) {
		int[] wcId = null;
		int myLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		switch (buildingId) {
		case BUILDING_MAINCITY:// 主城
			wcId = new int[] { R.drawable.maincity_collection1, R.drawable.maincity_promoted1 };
			// At level 31 or more a third main-city button is appended.
			if (myLevel >= 31) {
				wcId = new int[] { R.drawable.maincity_collection1, R.drawable.maincity_promoted1, R.drawable.maincity_harem1 };
			}
			break;
		case BUILDING_SHOP:
			wcId = new int[] { R.drawable.maincity_warehouse1, R.drawable.maincity_better1 };
			// A shop at level 21..30 gets three buttons with buy third; from 31 appoint is
			// inserted before buy. At 31 or more both guide events 20012 and 20010 fire, since
			// both checks pass.
			if (myLevel >= 21) {
				wcId = new int[] { R.drawable.maincity_warehouse1, R.drawable.maincity_better1, R.drawable.maincity_buy1 };
				if (Log.enable) Log.w("weipai", "购买升级");
				GuideManager.getInstance().triggerGuidEvent(20012);
				if (Log.enable) Log.w("weipaihou", "购买升级后");
			}
			if (myLevel >= 31) {
				wcId = new int[] { R.drawable.maincity_warehouse1, R.drawable.maincity_better1, R.drawable.maincity_appoint1, R.drawable.maincity_buy1 };
				if (Log.enable) Log.w("goumai", "委派升级");
				GuideManager.getInstance().triggerGuidEvent(20010);
				if (Log.enable) Log.w("goumaihou", "委派升级后");
			}
			
			break;
		case BUILDING_BARRACK:// 兵营
			wcId = new int[] { R.drawable.maincity_draft1, R.drawable.maincity_volunteer1 };
			break;

		case BUILDING_SCHOOL_FIELD:
			// Level 30 and above gets the third school button.
			if(myLevel>30){
				wcId = new int[] { R.drawable.maincity_training1, R.drawable.maincity_culture1,R.drawable.btn_arena };				
			}else if(myLevel==30){
				wcId = new int[] { R.drawable.maincity_training1, R.drawable.maincity_culture1,R.drawable.btn_arena };				
			}else{
				wcId = new int[] { R.drawable.maincity_training1, R.drawable.maincity_culture1 };
			}
			break;
		case BUILDING_ARMY:
			wcId = new int[] { R.drawable.maincity_tech1 };
			break;
		case BUILDING_MARKET:
			wcId = new int[] { R.drawable.maincity_grain1 };
			break;
		case BUILDING_ACCOUNTANT:// 账房
			int accountLevel = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_ACCOUNTANT);
			if (accountLevel >= 61){ 
				wcId = new int[] { R.drawable.btn_business };
			}
			break;
		case BUILDING_WORKSHOP://工坊
			wcId = new int[] { R.drawable.btn_production };
			break;
		}
		return wcId;
	}

	/**
	 * Routes a function-button click by building id and one-based button index. Most buttons post
	 * a negative-coded message to the main thread, and the barrack's second button sends protocol
	 * 1302 to the server, waiting for reply 11302.
	 */
	private void OnClickDealwith(int BuildId, int clickId) {
		switch (BuildId) {
		case BUILDING_MAINCITY:// 主城
			switch (clickId) {
			case 1:// 名将
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
				break;
			case 2:// 后宫
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1300));
				break;
			case 3:// 内政
				if (Log.enable) {
					Log.i("TIGER", "内政" + clickId);
				}
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));
				break;
			default:
				if (Log.enable) {
					Log.i("TIGER", "主城=" + clickId);
				}
				break;
			}
			break;

		case BUILDING_SHOP:// 店铺
			switch (clickId) {
			case 1:// 仓库
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.warehouse));
				break;
			case 2:// 商城
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.better));
				break;
			case 3:// 委派
				// Index 3 is the buy button at levels 21..30 and the appoint button from 31, so
				// its target depends on the current level; index 4 exists only from 31 and opens
				// the item shop.
				int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
				if (level >= 21 && level < 31) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessageInt(-301, R.layout.item_shop));
				} else {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessageInt(-301, R.layout.item_appoint));
				}

				break;
			case 4:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.item_shop));
				break;
			}
			break;
		case BUILDING_SCHOOL_FIELD:// 私塾
			switch (clickId) {
			case 1:// 教育
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				break;
			case 2:// 修炼
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-702));
				break;
			case 3:// 竞技
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
				break;
			}
			break;
		case BUILDING_ARMY:// 军科院
			switch (clickId) {
			case 1:// 科研
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
				break;
			}
			break;
		case BUILDING_MARKET:// 市场
			switch (clickId) {
			case 1:// 交易
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-603));
				break;
			}
			break;
		case BUILDING_ACCOUNTANT:
			switch (clickId) {
			case 1://工匠
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4100));
				break;
				
			}
			break;
		 case BUILDING_BARRACK://兵营
			switch (clickId) {
			case 1:// 征召义兵
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
				break;
			case 2://招募义兵
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1302), 11302);
		    	break;
			}
			break;
		 case BUILDING_WORKSHOP://工坊
			 switch (clickId) {
				case 1:// 循环图
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
					break;
			 }
			 break;			
			// Building ids without a case above reach this branch: index 0 shows one fixed dialog
			// and any other index shows a dialog ending with the building id.
			default:
				if (clickId == 0) {
					MsgDialog.getInstance().OpenMessage("英雄，升级成功！");
				} else {
					MsgDialog.getInstance().OpenMessage("英雄，你要干嘛？" + BuildId);
				}
				break;
			}
	}

	@Override
	public void UpgradeEffect() {
		GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
		upgradeEffect = (ImageView) findViewById(R.id.building_iv_upgrade);
		// On screens larger than 854x480 the effect is centred over the head image with matching
		// bottoms. Fallback sizes replace values below 1 from views not yet laid out; with all
		// fallbacks, left = (150 - 165) / 2 + 172 = 165 and top = 100 - 152 + 90 = 38.
		if (ClientConfig.isOver854x480()) {
			int[] animXy = getLocationXY(ivHeadImage);
			int ufWidth = upgradeEffect.getWidth();
			int ufHeight = upgradeEffect.getHeight();
			if (animXy[0] < 1) {
				animXy[0] = 172;
			}
			if (animXy[1] < 1) {
				animXy[1] = 90;
			}
			if (animXy[2] < 1) {
				animXy[2] = 150;
			}
			if (animXy[3] < 1) {
				animXy[3] = 100;
			}
			if (ufWidth < 1) {
				ufWidth = 165;
			}
			if (ufHeight < 1) {
				ufHeight = 152;
			}
			animXy[0] = (animXy[2] - ufWidth) / 2 + animXy[0];
			animXy[1] = animXy[3] - ufHeight + animXy[1];
			RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) upgradeEffect.getLayoutParams();
			rlParams.leftMargin = animXy[0];
			rlParams.topMargin = animXy[1];
		}
		upgradeAnim = (AnimationDrawable) upgradeEffect.getBackground();
		if (upgradeAnim != null) {
			if (Log.enable) {
				Log.e("building", "isvisible" + upgradeAnim.isVisible());
			}
			if (upgradeAnim.isVisible()) {
				upgradeEffect.setVisibility(View.VISIBLE);
			}
			// Stopping first makes a running effect restart from the beginning.
			if (upgradeAnim.isRunning()) {
				upgradeAnim.stop();
			}
			upgradeAnim.start();
			// 计算所有帧的总时长
			int duration = 0;
			for (int i = 0; i < upgradeAnim.getNumberOfFrames(); i++) {
				duration += upgradeAnim.getDuration(i);
			}
			final int du = duration;
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(upgradeAnim.isRunning()){
						upgradeAnim.stop();
					}
					upgradeEffect.setVisibility(View.GONE);
					upgradeAnim.setVisible(true, true);
					if (Log.enable) {
						Log.i("TIGER", du + "毫秒后隐藏");
					}
				}
			}, duration);
		}
	}

	/**
	 * Builds {left, top, width, height} for a view, adding the offsets of each LinearLayout or
	 * RelativeLayout ancestor and stopping at the first parent of any other type, so the position
	 * is relative to that parent.
	 */
	private int[] getLocationXY(View view) {
		int left = view.getLeft();
		int top = view.getTop();
		int width = view.getWidth();
		int height = view.getHeight();
		ViewParent vp = view.getParent();
		while (vp != null) {
			if (vp instanceof LinearLayout) {
				LinearLayout lLayout = (LinearLayout) vp;
				left += lLayout.getLeft();
				top += lLayout.getTop();
			} else if (vp instanceof RelativeLayout) {
				RelativeLayout rLayout = (RelativeLayout) vp;
				left += rLayout.getLeft();
				top += rLayout.getTop();
			} else {
				break;
			}
			vp = vp.getParent();
		}
		return new int[] { left, top, width, height };
	}

	@Override
	public void stopBuildingUpgradeAnim(int buildingId, int newLevel) {
		int curCityRawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		if(curCityRawId<=2){//平原城和洛阳城特定按钮才闪动
			if (null!=buildingUpgradeAnim && buildingUpgradeAnim.isRunning()) {
				if (buildingId != BUILDING_MAINCITY && newLevel == GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel().shortValue()) {
					buildingUpgradeAnim.stop();
					upgradeBtnAnim.setBackgroundDrawable(null);
				}
			}
		}
	}
}
