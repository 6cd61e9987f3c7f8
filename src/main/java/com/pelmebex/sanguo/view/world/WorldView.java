/*
 * Builds the world map. loadBackground creates a draggable, scalable layout sized to a map image
 * loaded from assets. init then fills it with one inflated city view per visible city and one per
 * siege city, each placed by absolute coordinates, and it shifts the map so the player's current
 * city sits near screen centre. onFinishInflate calls loadBackground before init because init
 * reads the layout and the image, then installs the controller. Clicks are told apart by each
 * view's tag: a city raw id, or a siege city id plus 10000.
 */
package com.pelmebex.sanguo.view.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.kindomFight.KindomFightEntranceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界地图容器
 * @see WorldViewController
 */
public class WorldView extends GameViewBase<IWorldView> implements
		IWorldView, IOnKeyBackDown {
	/**
	 * The map container. It is created in loadBackground and re-added to this view on every init,
	 * which first empties both it and this view.
	 */
	private DragScaleableLayout _dsMap = null;
	/**
	 * Created once and kept across init calls. init's removeAllViews detaches it, and
	 * initMineFightEnter's parent check then lets it be added again.
	 */
	private ScaleableImageView _ivMineFightEnter = new ScaleableImageView(
			getContext());
	// 势力战入口
	private KindomFightEntranceView kindomFightEntranceView = null;
	/**
	 * The map background. Its width and height size the map layout and bound the scroll margins
	 * computed at the end of init.
	 */
	Bitmap bitmap = null;
	//初始化默认城市显示列表 
	List<City> visibleCityList = null;
	/**
	 * 城市数据*
	 */
	public List<CityRaw> _cityRaw = new ArrayList<CityRaw>();
	
	/**
	 * Filled by init in the same order as the siege views are created, so index j here matches raw
	 * index j.
	 */
	public List<SeigeCityRaw> seigeCityRawList = new ArrayList<SeigeCityRaw>();
	/**
	 * 城市视图*
	 */
	private List<WorldCityInfoView> _world_CityViews = new ArrayList<WorldCityInfoView>();
	/**
	 * 城市图标*
	 */
	private Bitmap _world_cityImg;
	/**
	 * 城市国旗*
	 */
	private int[] cityFlag = { R.drawable.wei_flag, R.drawable.shu_flag,
			R.drawable.wu_flag };
	/**
	 * 攻城战城市图片*
	 */
	private int[] seigeImg = { R.drawable.seige_city_flag,
			R.drawable.seige_city };
	/**
	 * 当前城市视图宽高*
	 */
	int cityInfoWidth = 0;
	/**
	 * Size of every city view, ordinary and siege alike. It is set per layout type in init, and
	 * for any other type it keeps its previous value, initially 0.
	 */
	int cityInfoHeight = 0;
	/**
	 * 当前城位置*
	 */
	int cityPosX = 0;
	/**
	 * Scratch position of the city being placed, overwritten on each loop pass.
	 */
	int cityPosY = 0;

	int seigeCityPosX = 0;
	int seigeCityPosY = 0;
	/**
	 * 显示比例*
	 */
	float scrScale = 1.0f;
	/**
	 * 背景图*
	 */
	BitmapDrawable bgbm;

	public static WorldCityInfoView testMoveImage = null;
	public static String testMoveText = "";

	public WorldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must run before init, which dereferences _dsMap and bitmap.
		loadBackground();
		// The field is still null here, so init falls back to the model's visible city list.
		init(visibleCityList);
		// 设置相应的事件处理器
		setController(new WorldViewController(this));
		
		// 世界地图
		GuideManager.getInstance().triggerGuidEvent(30001);
	}

	/**
	 * 用于创建进入矿战的按钮，并详细的指定了相关位置参数
     */
	@Override
	public void initMineFightEnter(){
		_ivMineFightEnter.setBackgroundResource(R.drawable.minefight_enter);
		AbsoluteLayout.LayoutParams lp = null;
		// Type 1 places the button 88x86 at (150,50); type 0 places it 136x132 at (200,50).
		if(Common.getTypes()==1){
			lp = new AbsoluteLayout.LayoutParams(88,86,150,50);
		}else if(Common.getTypes()==0){
			lp = new AbsoluteLayout.LayoutParams(136,132,200,50);
		}
		_ivMineFightEnter.setLayoutParams(lp);
		// After init empties _dsMap the parent is null again, so the button is re-added on each
		// init.
		if(_ivMineFightEnter.getParent()==null){
			_dsMap.addView(_ivMineFightEnter);
		}
	}

	/**
	 * 为矿战按钮设置监听器
	 */
	@Override
	public void setMineFightOnClickListener(View.OnClickListener l){
		_ivMineFightEnter.setOnClickListener(l);
	}
	
	private void initKindomFightEnter(){
		AbsoluteLayout.LayoutParams lp = null;
		if(Common.getTypes()==1){
			lp = new AbsoluteLayout.LayoutParams(104,98,306,88);
		}else if(Common.getTypes()==0){
			lp = new AbsoluteLayout.LayoutParams(160,151,466,138);
		}
		// A fresh entrance view is inflated on every call; inflating with a null root gives an
		// unattached view, so the check passes.
		kindomFightEntranceView = (KindomFightEntranceView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight_entrance, null);
		if(kindomFightEntranceView.getParent()==null){
			_dsMap.addView(kindomFightEntranceView, lp);
		}
	}
	
	/**
	 * 初始化地图
	 * 
	 * @param visibleCityList
	 *            控制可见的城市列表
	 */
	@Override
	public void init(List<City> visibleCityList) {
		// City views are rebuilt from scratch, so setCityPathOnClickListener must be called again
		// after each init for the new views to get the listener.
		_dsMap.removeAllViews();
		_cityRaw.clear();
		_world_CityViews.clear();
		// 未加入势力不能进行矿战
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()!=-1){
			initMineFightEnter();
			initKindomFightEnter();
		}
		switch (Common.getTypes()) {
			case 0:
				cityInfoWidth = 126;
				cityInfoHeight = 100;
				break;
			case 1:
				cityInfoWidth = 90;
				cityInfoHeight = 75;
				break;
			default:
				break;
		}
		// Detaches _dsMap and any earlier mask from this view, so the later addView does not fail
		// on a child that already has a parent.
		removeAllViews();
		if (visibleCityList == null)
			visibleCityList = GameModel.getInstance().getModelDataRoot()
					.getWorldModelData().getVisibleCityList();
		// 通过配置文件获取城市数据，通过接口获取数据
		PlayerInfoData playerInfoData = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData();
		// 取得当前城市数据
		CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(
				playerInfoData.getCurrentCityRawId());
		for (int i = 0; i < visibleCityList.size(); i++) {
			// 获取建筑数据
			CityRaw mapData = CityRwaDataMgr.getInstance().getData(
					visibleCityList.get(i).getRawId());
			// 获得布局文件
			WorldCityInfoView wcfv = (WorldCityInfoView) GameMain
					.getInstance().getActivity().getLayoutInflater().inflate(
					R.layout.world_city_info, null);
			// Derived from the raw id. For example, raw id 205 gives 205/100 - 1 = 1, which
			// indexes cityFlag, while ids below 100 give -1, the neutral case tested below.
			int kindId = visibleCityList.get(i).getRawId() / 100 - 1;
			// 城池位置
			if (mapData == null)
				continue;
			switch (Common.getTypes()) {
				case 0:
					cityPosX = mapData.getPosX();
					cityPosY = mapData.getPosY();
					break;
				case 1:
					// Layout type 1 scales map coordinates by 0.65, so a raw x of 400 becomes 260.
					cityPosX = Math.round(mapData.getPosX() * 0.65f);
					cityPosY = Math.round(mapData.getPosY() * 0.65f);
					break;
				default:
					break;
			}
			// A null mapData is skipped before the switch above. The check
			// therefore only protects against a missing city icon.
			if (mapData != null && _world_cityImg != null) {
				// 城池位图
				Bitmap cityImg = _world_cityImg;
				// 是否有悬浮框
				Drawable roundBmp = null;
				// 是否显示城池信息
				boolean isOpenView = true;
				// 是否是主城
				boolean isMainCity = false;
				// 是否势力相同
				boolean isKindomEquals = playerInfoData.getKindomId()==kindId;
				// 是否是玩家所在城市
				boolean isPlayerLocateCity = mapData.getId()==playerInfoData.getCurrentCityRawId();
				// 未加入势力时视为势力相同
				if(playerInfoData.getKindomId()==-1){
					isKindomEquals = true;
				}
				
				// Info is closed for a city of another kingdom, for the player's current city, or
				// when the player's level exceeds the city's limit. Players with no kingdom count
				// as the same kingdom here.
				if (!isKindomEquals||isPlayerLocateCity || playerInfoData.getLevel().shortValue() > mapData.getLevelLimit()) {
					isOpenView = false;
				}
				if(playerInfoData.getKindomId()!=-1){
					// 玩家已经加入势力
					roundBmp = getResources()
						.getDrawable(R.drawable.round_other_city);
					// Ring precedence: the current city gets the main ring, then same-kingdom
					// cities get the same ring, and all others keep the other-city ring.
					if (playerInfoData.getCurrentCityRawId() == mapData.getId()){
						isMainCity = true;
						// 主城
						roundBmp = getResources()
							.getDrawable(R.drawable.round_main_city);
					}else if(isKindomEquals){
						// 非主城，是玩家所在的势力
						roundBmp = getResources()
							.getDrawable(R.drawable.round_same_city);
					}
					// 未攻占的建筑
					if (visibleCityList.get(i).getOperable() == 2) {
						// 中立地图
						if (kindId == -1) {
							// Neutral unconquered cities show only the plain icon, with no flag or
							// ring and no info.
							wcfv.init(new BitmapDrawable(cityImg), null,
									null, false, mapData.getName(), isMainCity,
									"");
						} else {
							// 所在势力距离过大
							if (playerInfoData.getCurrentCityRawId() != mapData.getId()){
								if(isKindomEquals&&cityRaw.getLevelLimit()< mapData.getLevelLimit()){
									isOpenView = true;
								}else {
									isOpenView = false;
								}
							}
							// The ring appears only on cities whose level limit equals the current
							// city's.
							if(cityRaw.getLevelLimit() == mapData.getLevelLimit()){
								// 同级城市显示同级城市标志
								wcfv.init(new BitmapDrawable(cityImg),
										getResources()
												.getDrawable(cityFlag[kindId]),
												roundBmp, isOpenView,
										mapData.getName(), isMainCity, "");
							}else {
								wcfv.init(new BitmapDrawable(cityImg),
										getResources()
												.getDrawable(cityFlag[kindId]),
												null, isOpenView,
										mapData.getName(), isMainCity, "");
							}

						}
					} else if (visibleCityList.get(i).getOperable() == 1) { // 已攻占
																			// 且
																			// 玩家可操作
						wcfv.init(getResources().getDrawable(
								R.drawable.city_over), null, null, false,
								mapData.getName(), isMainCity, "");
					} else {
						// Any operable value other than 1 or 2 shows the over image with no name.
						wcfv.init(getResources().getDrawable(
								R.drawable.city_over), null, null, false,
								null, isMainCity, "");
					}
				} else {
					
					
					// Branch for players without a kingdom. Here only the current city gets a
					// ring.
					if (kindId == -1 && cityRaw.getLevelLimit() > mapData.getLevelLimit()) {
						isOpenView = false;
					}
					if (playerInfoData.getCurrentCityRawId() == mapData.getId()){
						// 主城
						roundBmp = getResources()
							.getDrawable(R.drawable.round_main_city);
					}
					// A conquered city whose limit exceeds the current city's shows the over image
					// instead of the city icon.
					if (cityRaw.getLevelLimit() < mapData.getLevelLimit()
							&& visibleCityList.get(i).getOperable() == 1) {
						// 如果是已攻占的建筑 且 玩家所在城池比建筑城池小，显示没有数据
						wcfv.init(getResources().getDrawable(
								R.drawable.city_over), null, null, false,
								mapData.getName(), isMainCity, "");
					} else {
						wcfv.init(new BitmapDrawable(cityImg), null, roundBmp,
								isOpenView, mapData.getName(), true, "");
					}
				}

				// 在tag中保存了mapData的ID，从而记录了点击事件
				wcfv.setTag(mapData.getId());
				// 按坐标放置城市视图
				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(cityInfoWidth,
						cityInfoHeight, cityPosX, cityPosY);
				_dsMap.addView(wcfv, lp);
				// Only cities with a nonzero operable value get the click listener, but every
				// placed city is recorded in _cityRaw.
				if (visibleCityList.get(i).getOperable() != 0) {
					_world_CityViews.add(wcfv);
				}
				_cityRaw.add(mapData);
			}
		}
		
		// 攻城战图标
		SeigeCityRaw[] seigeCityRaw = SeigeCityRawMgr.getInstance().getAllSeigeCityRaw();

		if (Log.enable)
			Log.i("seige_city", "seigeCityRaw的个数" + seigeCityRaw.length);
		// 清除上一次的攻城战城市数据
		seigeCityRawList.clear();
		for (int j = 0; j < seigeCityRaw.length; j++) {
			if (Log.enable)
				Log.i("seige_city", "循环进来");
			SeigeCityRaw singleSeigeCityRaw = SeigeCityRawMgr.getInstance()
					.getSeigeCityRaw(j);
			// The flag text comes from the model at index j. When it is missing, empty or the text
			// "null", the first character of the NPC corps name is used instead.
			String flagName = GameModel.getInstance().getModelDataRoot().getWorldModelData().getBattleCityFlagNameList()[j];
			if(flagName == null || flagName.equals("") || flagName.equals("null")){
				flagName = singleSeigeCityRaw.getNpcCropsName().substring(0, 1);
			}
			if (Log.enable)
				Log.i("seige_city", "城市坐标:" + "X"
						+ singleSeigeCityRaw.getPosX() + " Y"
						+ singleSeigeCityRaw.getPosY());
			// Assigned before the switch so that layout types other than 0 and 1 keep the raw
			// coordinates.
			seigeCityPosX = singleSeigeCityRaw.getPosX();
			seigeCityPosY = singleSeigeCityRaw.getPosY();
			switch (Common.getTypes()) {
				case 0:
					seigeCityPosX = singleSeigeCityRaw.getPosX();
					seigeCityPosY = singleSeigeCityRaw.getPosY();
					if (Log.enable)
						Log.i("XY", "当前城市的XY坐标是" + seigeCityPosX + ","
								+ seigeCityPosY);
					break;

				case 1:
					seigeCityPosX = Math
							.round(singleSeigeCityRaw.getPosX() * 0.65f);
					seigeCityPosY = Math
							.round(singleSeigeCityRaw.getPosY() * 0.65f);
					if (Log.enable)
						Log.i("XY", "当前城市的XY坐标是" + seigeCityPosX + ","
								+ seigeCityPosY);
					break;
				default:
					break;
			}
			// 找到城市布局文件
			WorldCityInfoView sei_city = (WorldCityInfoView) GameMain
					.getInstance().getActivity().getLayoutInflater().inflate(
					R.layout.world_city_info, null);
			// 参数：城市图片、旗帜图、悬浮框、是否显示城市信息、城市名称、是否主城、旗帜文字
			sei_city.init(getResources().getDrawable(seigeImg[1]), getResources()
					.getDrawable(seigeImg[0]), null, false, singleSeigeCityRaw.getName(), false, flagName);
			// 设置位置
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(cityInfoWidth, cityInfoHeight,
					seigeCityPosX, seigeCityPosY);
			_dsMap.addView(sei_city, lp);
			if (Log.enable)
				Log.i("seige_city", "_daMap的个数" + _dsMap.getChildCount());
			_world_CityViews.add(sei_city);
			// 设置Tag(区别攻城点的id和建筑点的id)
			seigeCityRawList.add(singleSeigeCityRaw);
			// The offset keeps siege tags apart from city raw id tags; siege id 3 becomes tag
			// 10003.
			int seige_tag = singleSeigeCityRaw.getId() + 10000;

			sei_city.setTag(seige_tag);
			if (Log.enable)
				Log.i("compare", "worldview中j的值是" + j);
			if (Log.enable)
				Log.i("compare",
						"worldview中id的值是" + singleSeigeCityRaw.getId());
			if (Log.enable)
				Log.i("compare", "worldview中tag的值是" + seige_tag);
		}
		
		// The map takes the background's size, and margins shift it so the player's current city
		// is centred where the map edges allow.
		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(
				bitmap.getWidth(), bitmap.getHeight());
		int MarginX = 0, MarginY = 0;
		int pixelsWidth = ClientConfig.getScreenWidth();
		int pixelsHeight = ClientConfig.getScreenHeight();
		int posX = 0;
		int posY = 0;
		switch (Common.getTypes()) {
			case 0:
				posX = cityRaw.getPosX();
				posY = cityRaw.getPosY();
				break;

			case 1:
				posX = Math.round(cityRaw.getPosX() * 0.65f);
				posY = Math.round(cityRaw.getPosY() * 0.65f);
				break;
			default:
				break;
		}
		if (Log.enable)
			Log.e("world", "posx:" + posX + " pixe: " + pixelsWidth / 2
					+ "bit:" + bitmap.getWidth());
		// Worked example with screen width 800 and map width 1600. At posX 500, 400+500 ≤ 1600
		// gives MarginX = -(500-400) = -100. At posX 1400, 1800 > 1600 gives 800-1600 = -800,
		// aligning the right edges. At posX 400 or less the margin stays 0.
		if (posX > pixelsWidth / 2) {
			if (pixelsWidth / 2 + posX > bitmap.getWidth()) {
				MarginX = pixelsWidth - bitmap.getWidth();
				if (Log.enable)
					Log.e("world", "MarginX:" + MarginX);
			} else {
				MarginX = -(posX - pixelsWidth / 2);
			}
		}
		if (posY > pixelsHeight / 2) {
			if (pixelsHeight / 2 + posY > bitmap.getHeight()) {
				MarginY = pixelsHeight - bitmap.getHeight();
				if (Log.enable)
					Log.e("world", "MarginY:" + MarginY);
			} else {
				MarginY = -(posY - pixelsHeight / 2);
			}
		}
		lpS.leftMargin = MarginX;
		lpS.topMargin = MarginY;
		// Non-tablet screens larger than 1280x800 drop the horizontal shift.
		if (!ScreenFixing.isTablet() && ClientConfig.isLargerThan1280X800()) {
			lpS.leftMargin = 0;
		}
		addView(_dsMap, lpS);
		// 大屏下先用背景图遮罩，待布局完成后放大地图并移除遮罩
		final ImageView maskIv = new ImageView(getContext());
		// On large screens a full-screen mask of the background hides the map until the posted
		// runnable, run after layout, enlarges it 1.5 times and removes the mask. For example, a
		// 1600x1000 map becomes 2400x1500 and keeps the margins, since lpS is the same object.
		if (ClientConfig.isLargerThan1280X800()) {
			maskIv.setBackgroundDrawable(bgbm);
			maskIv.setLayoutParams(new RelativeLayout.LayoutParams(
					ClientConfig.getScreenWidth(), ClientConfig
							.getScreenHeight()));
			addView(maskIv);
			_dsMap.post(new Runnable() {

				@Override
				public void run() {
					if (ClientConfig.isLargerThan1280X800()) {
						// 地图缩放比例
						float screenScale = 1.5f;
						lpS.width = (int) (bitmap.getWidth() * screenScale);
						lpS.height = (int) (bitmap.getHeight() * screenScale);
						_dsMap.setLayoutParams(lpS);
						WorldView.this.removeView(maskIv);
					}
				}
			});
		}
	}

	/**
	 * 加载背景图片
	 */
	@Override
	public void loadBackground() {
		// 加载地图背景与城市图标
		_dsMap = new DragScaleableLayout(getContext());
		// The map image and the shared city icon both load from the world asset path. The map's
		// size is read right away, so it has to load.
		bitmap = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.WORLD_CITY_SHOW_PATH + "world.jpg");
		_world_cityImg = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.WORLD_CITY_SHOW_PATH + "city.png");
		bgbm = new BitmapDrawable(bitmap);
		_dsMap.setBackgroundDrawable(bgbm);
		// Provisional size; init re-adds _dsMap with its own parameters carrying the centring
		// margins.
		ViewGroup.LayoutParams lpS = new ViewGroup.LayoutParams(bitmap.getWidth(),
				bitmap.getHeight());
		_dsMap.setLayoutParams(lpS);
	}

	@Override
	public void setCityPathOnClickListener(View.OnClickListener l) {
		// Reaches only the views collected by the most recent init, including the siege views.
		for (WorldCityInfoView iv : _world_CityViews) {
			iv.setOnClickListener(l);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (_world_cityImg != null && _world_cityImg.isRecycled()) {
			_world_cityImg.recycle();
		}
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back-key press and takes no other action.
		return true;
	}

	/**
	 * 获得地图城市列表
	 */
	@Override
	public List<CityRaw> getCityRaw_list() {
		// Returns the field itself, which init clears and refills on each call.
		return _cityRaw;
	}
	/**
	 * 获得攻城战城市列表
	 */
	@Override
	public List<SeigeCityRaw> getSeigeCityRawList() {
		return seigeCityRawList;
	}
	
}
