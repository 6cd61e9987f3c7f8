/*
 * Builds the main-city screen. When inflated, it sizes the background map for the screen and calls
 * init, which places a clickable tile for each castle building with raw data, plus farm and
 * silver-mine tiles, inside a draggable layout. It then attaches a CityViewController and posts
 * the kingdom-choice, migration and refine-feature prompts. init can run again to rebuild the
 * tiles, and the building id last clicked is kept in BuildingId so the next rebuild reposts that
 * building's upgrade cost. Clicks become messages posted to the main thread through GameMain, and
 * tutorial steps go through GuideManager.
 */
package com.pelmebex.sanguo.view.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.BuildingRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.building.BuildingShow;
import com.pelmebex.sanguo.view.common.AnimImage;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.IOnKeyListener;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.util.ArrayList;

/**
 * 主城页面.
 */
public class CityView extends GameViewBase<ICityView>  implements ICityView,
		IOnKeyBackDown {
	
	/**农田、银矿开放所需的主城等级*/  
	private int[] upWhere = {11,21};  
	
	/**地图主视图*/
	private DragScaleableLayout _dsMap = null;
	
	/**
	 * Id of the last building opened by a click; starts at 0, so the first init posts the cost
	 * text of the building with id 0.
	 */
	private int BuildingId = 0;
	/**
	 * Background size in pixels before scaling; onFinishInflate multiplies both sides by scrScale.
	 */
	private int backWidth = 1280;
	private int backHeight = 800;
	private float scrScale = 1.0f;
	/**
	 * Margins placing the map relative to this view, so part of the background sits off screen;
	 * they are multiplied by scrScale when the scale is not 1.
	 */
	private int leftOffset = -268;
	private int topOffset = -42;
	private ArrayList<AnimImage> CityAnimList = new ArrayList<AnimImage>();
	/**
	 * When true, tapping a tile selects it for moving with keys instead of opening it.
	 */
	private boolean debugMode = false;
	
	public CityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Moves the tile chosen in debug mode by changing its absolute-layout position, and always
	 * returns true, so keys count as handled even when no tile is chosen.
	 */
	public IOnKeyListener iOnKeyListener = null;
	public CityInfo testMoveLayout = null;
	public String testMoveText = "";
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		int width = ClientConfig.getScreenWidth();
		
		// Pixel type 1 scales against an 800-wide base, e.g. width 480 gives 0.6 and a 768x480
		// map; type 3 keeps scale 1 and clamps the horizontal shift to 0..62, e.g. width 1240
		// gives leftOffset -40.
		switch (ClientConfig.getPixelsType()) {
		case 1:
			scrScale = (float) width / 800f;
			backWidth = (int) (backWidth * scrScale);
			backHeight = (int) (backHeight * scrScale);
			
			break;
		case 3:
			int moveX = 1280 - width;
			if (moveX <= 0) moveX = 0;
			if (moveX >= 62) moveX = 62;
			
			leftOffset = -moveX;
			topOffset = 0;
			break;
		}
		
		// Scale against 1280 but never below 1, e.g. width 1920 gives 1.5 and a 1920x1200 map;
		// this runs after the switch, so both adjustments apply when both conditions hold.
		if (ClientConfig.isOver960X640()) {
			scrScale = (float) ClientConfig.getScreenWidth() / 1280f;
			scrScale = scrScale > 1f ? scrScale : 1f;
			backWidth = (int) (backWidth * scrScale);
			backHeight = (int) (backHeight * scrScale);
		}
		if (Log.enable) Log.i("TIGER", "backWidth="+backWidth + ",backHeight"+backHeight);
		
		// init needs the sizes and offsets computed above, because it uses scrScale for tile
		// positions and the margins.
		init();
		
		this.setController(new CityViewController(this));
		
		iOnKeyListener = new IOnKeyListener() {
			
			@Override
			public boolean onKey(int keyCode, KeyEvent event) {
				// Letter keys set the step to 20 and then fall through into the matching arrow
				// case, so A moves left 20 pixels while the left arrow moves 1.
				if (testMoveLayout != null) {
					AbsoluteLayout.LayoutParams lpold =(AbsoluteLayout.LayoutParams) testMoveLayout.getLayoutParams();
					
					int width = lpold.width;
					int height = lpold.height;
					int x = lpold.x;
					int y = lpold.y;
					String bk="KEYCODE_";
					int ad = 1;
					
					// 字母键移动20像素，方向键移动1像素
					switch (keyCode) {
					case KeyEvent.KEYCODE_A:
						ad = 20;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						bk += "LEFT";
						x -= ad;
						break;
					case KeyEvent.KEYCODE_D:
						ad = 20;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						bk += "RIGHT";
						x += ad;
						break;
					case KeyEvent.KEYCODE_W:
						ad = 20;
					case KeyEvent.KEYCODE_DPAD_UP:
						bk += "UP";
						y -= ad;
						break;
					case KeyEvent.KEYCODE_S:
						ad = 20;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						bk += "DOWN";
						y += ad;
						break;
					}
					
					if (Log.enable) Log.i("TIGER", bk+"__"+testMoveText+"__"+x+"×"+y);
					
					// New params are built from the old size with the shifted position, since the
					// tile is placed by absolute coordinates.
					AbsoluteLayout.LayoutParams lpnew = new AbsoluteLayout.LayoutParams(width, height, x, y);
					testMoveLayout.setLayoutParams(lpnew);
				}
				return true;
			}
		};
		
		//新手引导进度已到且尚未选择国家，则弹出选择国家
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 2000 && 
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getKindomId() < 0){
			// Fires once the game step reaches 2000 while the kingdom id is still negative,
			// meaning no kingdom has been chosen.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory
					.creatMessage(-205));
		}
		if(Log.enable) Log.i("chooseCity", "国家ID" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getKindomId());
		if(Log.enable) Log.i("qianyi", "当前新手引导进度" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNoviceProgress());
		//仍在初始城时提示迁移
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId() < 2
				&& GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 1000
				&& GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNoviceProgress() != 10045)
		{
			// Needs all three: a city raw id below 2, a game step of at least 1000, and a novice
			// progress other than 10045.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-210));
		}

		showMigrateGuide();
		
		//显示洗炼功能开启的提示
		showDefeatedHuaTuo();
	}
	
	/**
	 * 游戏进度达到后，首次提示装备洗炼功能开启
	 */
	public void showDefeatedHuaTuo(){
		// The preference key joins the connected server id and the player id, so each player on
		// each server gets the dialog once.
		int curGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		int lev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		SharedPreferences sp = PreferenceManager.getInstance();
		String key = ServerInfo.connectedServerInfo.getId()+ "_" + "showGirlDefeatedHuaTuo_" + playerId;
		int showedTime = sp.getInt(key, 0);
		// The dialog needs game step 4000 or more, level 35 or less and a stored count of 0; the
		// count is then raised, so later calls skip it.
		if (curGameStep >= 4000 && lev <= 35 && showedTime == 0) {
			final MsgShowGirlDialog msg = new MsgShowGirlDialog(getContext());
			msg.setMessage("主公，现在装备的<font color='#ff4115'>洗炼功能开启</font>了哟，<font color='#ff4115'>黄色品质以上的装备可通过洗炼增加副属性</font>啦！现在就去查看一下吧");
			msg.setCancelGone();
			GameModel.getInstance().getModelDataRoot().getEquipmentModelData();
					
					msg.setConfirm("查看洗炼").setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							msg.close();
							
							ItemViewCreator.showPageCards(R.layout.refine);
						}
					});
			msg.show();
			
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt(key, showedTime+1);
			// commit writes synchronously, so the count is stored before this method returns.
			ed.commit();
		}
	}
	
	/**
	 * 在主城场景完成迁徙的新手引导
	 */
	public void showMigrateGuide() {
		// The tutorial event fires only while the current city's level limit is below 40 and the
		// game step is at least 3000.
		int curCityId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		int cityMaxLev = CityRwaDataMgr.getInstance().getData(curCityId).getLevelLimit();
		int curGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if (Log.enable) Log.i("cityView", "cityMaxLev= " + cityMaxLev + ",curGameStep=" + curGameStep);
		if (cityMaxLev < 40 && curGameStep >= 3000) {
			GuideManager.getInstance().triggerGuidEvent(94000);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {   
		case MotionEvent.ACTION_UP:    
			event.getX();
				
		   break;   
		}   
		
		return super.onTouchEvent(event);
	}

	
	@Override
	public void init() {
		
		// The first call creates the map layout; later calls empty it and this view so the tiles
		// can be rebuilt without duplicates.
		if (_dsMap == null) {
			_dsMap = new DragScaleableLayout(this.getContext(), false);
			_dsMap.setBackgroundResource(R.drawable.city_background);
			
			if (Log.enable) Log.i("TIGER", "加载背景");
			
		}else{
			if (Log.enable) Log.i("TIGER", "刷新建筑");
			_dsMap.removeAllViews();
			this.removeAllViews();
			
			CityAnimList.clear();
		}
		
		CityInfo cityInfo = null;
		// Filled from the building with id 0 during the loop; the farm and mine entries come last,
		// so they see that level.
		int mainCityLeven = 0;
		
		int getId = 0;
		int getImgId = 0;
		String getName = "";
		String getDescription = "";
		String getLeven = "";
		int getPosX = 0;
		int getPosY = 0;
		int getRawId = -101;
		
		ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
		
		if (Log.enable) Log.i("TIGER", "SIZE="+bl.size());
		
		// 列表末尾追加农田和银矿
		if (bl.size() > 0 && bl.get(bl.size() - 1).getRawId() >= 0) {
			bl.add(new Building(-3));
			bl.add(new Building(-2));
		}
		
		for (int j = 0; j < bl.size(); j++) {
			String centerInfo = "";
			boolean Ishave = false;
			int getPrice = 0;
			int getSecond = 0;
			BuildingRaw mapData = null;
			
			Building bdData = bl.get(j);
			getRawId = bdData.getRawId();
			
			switch (getRawId) {
			case -1:
				getId = 99;
				getImgId = 99;
				getName = "";
				getLeven = "";
				getPosX = 108;
				getPosY = 281;
				getDescription = "";
				Ishave = true;
				break;
			case -2:
				getId = 26;
				getImgId = 26;
				getName = "银矿";
				getLeven = "";
				getPosX = 144;
				getPosY = 389;
				getDescription = "可以采矿";
				if (mainCityLeven >= upWhere[1]) Ishave = true;
				break;
			case -3:
				getId = 25;
				getImgId = 25;
				getName = "农田";
				getLeven = "";
				getPosX = 185;
				getPosY = 483;
				getDescription = "可以种田";
				if (mainCityLeven >= upWhere[0]) Ishave = true;
				break;
			case -101:
				getId = 98;
				getImgId = 98;
				getName = "";
				getLeven = "";
				// With raw id -101 this gives x 950 and y 109, but the later raw-id check at -100
				// leaves such entries undrawn.
				getPosX = (getRawId + 110) * 50 + 500;
				getPosY = getRawId + 110 + 100;
				getDescription = "";
				Ishave = true;
				break;
			default:
				mapData = bdData.getBuildingRaw();
				// Buildings without raw data are skipped entirely, with no tile and no cost
				// message.
				if(mapData == null) continue;
				Ishave = true;
								
				getId = mapData.getId();
				getImgId = mapData.getImgId();
				getName = mapData.getName();
				getDescription = mapData.getDescription();
				getPosX = mapData.getPosX();
				getPosY = mapData.getPosY();				
				
				getLeven = String.format("%s级", bdData.getLevel()); 
				getPrice = bdData.getUpgradeCostSliver();
				// Upgrade time in whole minutes by integer division, e.g. 150 seconds gives 2.
				getSecond = bdData.getUpgradeCostSecond()/60;
				
				if (getId == 0) mainCityLeven = bdData.getLevel();
				break;
			}
			
			//如果是修改图片缩放，则图片坐标需要调整
			if (scrScale != 1.0f) {
				// Positions are designed for the unscaled background, e.g. x 185 at scale 0.6
				// becomes 111.
				getPosX = (int) (getPosX * scrScale);
				getPosY = (int) (getPosY * scrScale);
			}
			
			centerInfo = String.format("升级需要%s银币%s分钟CD", getPrice, getSecond);
			// On a rebuild, reposts the cost text of the building opened last so any open detail
			// view can refresh.
			if (BuildingId == getId) {
				Message msg = MessageFactory.creatMessage(-10052);
				msg.obj = centerInfo;
				GameMain.getInstance().sendMsgToMainThread(msg);
			}
			
			if (Log.enable) Log.i("TIGER", "DATA="+getId+"="+getName);
			
			// Only unlocked entries with a raw id of at least -100 get a tile.
			if (Ishave && getRawId >= -100) {
				
				// The drawable is looked up by name from the image id, so each building image must
				// exist as city_iv_build followed by that id.
				int resID = getResources().getIdentifier("city_iv_build"+getImgId, "drawable" , getContext().getPackageName()); 
				
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Decoding bounds only reads the image size without loading pixels, and that size
				// becomes the tile size.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(), resID, opt);
				
				int armyWidth = opt.outWidth;
				int armyHeight = opt.outHeight;
				
				if (scrScale != 1.0f) {
					armyWidth = (int) (armyWidth * scrScale);
					armyHeight = (int) (armyHeight * scrScale);
				}
				
				 cityInfo = (CityInfo) GameMain.getInstance().getActivity()
						.getLayoutInflater().inflate(R.layout.cityinfo, null);
				
				// The farm and mine show their name only; other buildings add a level label and a
				// flicker effect keyed by raw id.
				if (getId == 25|| getId == 26 ) {
					cityInfo.init(resID, getName);
				}else {
					//闪烁 建筑ID
					cityInfo.init(resID, getName+" "+ getLeven);
					cityInfo.flickerBuildName(getRawId);
				}
				
				cityInfo.setTag(getId);
				
				// Final copies let the click handler see this iteration's values, since the loop
				// variables keep changing.
				final int i1 = getId;
				final String s = getName;
				final String s1 = getDescription;
				final CityInfo fcinfo = cityInfo;
				final String centerInfo_T3 = centerInfo;
				
				cityInfo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					
						if (debugMode) {
							testMoveLayout = fcinfo;
							testMoveText = fcinfo.getTag()+s;
						}else {
							if (Log.enable) Log.i("CityView", "getId="+i1+"/getName="+s);
							
							// Id 0 hides its image and then opens normally; 25 and 26 post message
							// -1000 with 2 or 3 and stop; 97 to 99 do nothing.
							switch (i1) {
							case 0:
								fcinfo.hideShengGuanImage();
								break;
							case 25:
								//打开种田阁窗口
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(
												-1000,
												2));
								return;
							case 26:
								//打开采矿界面
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(
												-1000,
												3));
								return;
							case 97:
							case 98:
							case 99:
								return;
								default:
									break;
							}
							
							// Recording the id here lets the next init repost this building's cost
							// text.
							BuildingId = i1;
							BuildingShow mBS = new BuildingShow(i1,resID,s,
									bdData.getLevel(),s1,centerInfo_T3);
							if (Log.enable) Log.i("cityView", "getId=" + i1 + ",resID=" + resID + ",getName=" + s
									+ " bdData.getLevel()=" + bdData.getLevel() + ",getDescription=" + s1
									+ ",centerInfo=" + centerInfo_T3);
							GameMain.getInstance().sendMsgToMainThread(MessageFactory
									.creatMessage(-10051, mBS));
							
							// 点击建筑，触发对应的新手引导
							if (BuildingId == 0) {
								//主城点击，触发新手引导
								GuideManager.getInstance().triggerGuidEvent(10000);
							}
							if (BuildingId == 6) {
								GuideManager.getInstance().triggerGuidEvent(10001);
							}
							if (BuildingId == 7) {
								GuideManager.getInstance().triggerGuidEvent(10002);
							}
							if (BuildingId == 11) {
								GuideManager.getInstance().triggerGuidEvent(10003);
							}
							if (BuildingId == 8) {
								GuideManager.getInstance().triggerGuidEvent(10004);
							}
							if (BuildingId == 15) {
								GuideManager.getInstance().triggerGuidEvent(10005);
							}
							
							if (BuildingId == 10) {
								GuideManager.getInstance().triggerGuidEvent(10007);
							}
							
							if (BuildingId == 19) {
								GuideManager.getInstance().triggerGuidEvent(20014);
								
							}
						}
					}
				});
				
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(armyWidth, armyHeight, 
						getPosX, getPosY);
				
				cityInfo.setImageWH(armyWidth, armyHeight);
				// Tiles go into the draggable map, so they pan and scale with the background.
				_dsMap.addView(cityInfo, lp);
				
				if(mapData != null) _buildingRaw.add(mapData);
				}
			} //end FOR
		
		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(backWidth, 
				backHeight);
		
		// Unscaled screens use the offsets as set; otherwise they scale too, e.g. -268 at 1.5
		// gives -402.
		if (scrScale == 1.0f) {
			lpS.leftMargin = leftOffset;
			lpS.topMargin = topOffset;
		}else {
			lpS.leftMargin = (int) (leftOffset * scrScale);
			lpS.topMargin = (int) (topOffset * scrScale);
		}
		
		// Index 0 puts the map below any later children of this view.
		this.addView(_dsMap, 0, lpS);
		
	}//end init
	
		public void setFree_Conscription() {
			
		}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posts code -1001 to the union login windows each time the city view is attached, and
		// -1002 when it is detached.
		UnionLoginViewCreator.getInstance().openWindows(-1001);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		UnionLoginViewCreator.getInstance().openWindows(-1002);
	}

	@Override
	public boolean onKeyBackDown() {
		// Returning true marks the back key as handled, so the city screen stays open.
		return true;//处理
	}
}
