/*
 * Displays one building on the main city screen: its image, its name drawn twice, and a promotion
 * badge for the main castle. The name appears as a plain label and as a bold stroked copy that can
 * fade-animate. onFinishInflate looks up the child views and the player data, so init,
 * flickerBuildName, startNameAnim and setImageWH need to run after inflation. flickerBuildName
 * reads building and player levels from GameModel and starts the name animation when that
 * building's guidance condition holds. Attach and detach events are forwarded to an optional
 * controller, which also gets a one-time first-attach callback.
 */
package com.pelmebex.sanguo.view.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ScaleableLayout;

public class CityInfo extends ScaleableLayout implements ICityInfo
{
	private ImageView city_image = null;
	private TextView city_name = null;
	private TextView nameAfter = null;
	private Animation anim;
	private ImageView shengGuan_image = null;
	private GameViewControllerBase<ICityInfo> _controller = null;
	/**
	 * Cleared only once a controller is present, so a view attached before setController still
	 * gets its first-attach callback on a later attach.
	 */
	private boolean _isFirstAttachedToWindow = true;
	/**
	 * Raw building ids, compared with buildingRawId in flickerBuildName and passed to
	 * getBuildingLevelById.
	 */
	public static final int BUILDING_MAINCITY = 0;
	public static final int BUILDING_FARMERS_HOUSE = 2;
	public static final int BUILDING_SCHOOL_FIELD = 7;
	public static final int BUILDING_ACCOUNTANT = 15;
	public static final int BUILDING_ARMY = 8;
	public static final int BUILDING_BARRACK = 11;
	public static final int BUILDING_MARKET = 10;
	public static final int BUILDING_SHOP = 6;
	public static final int BUILDING_WORKSHOP = 19;

	public CityInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	PlayerInfoData playData = null;
	@Override
	protected void onFinishInflate(){
		playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		city_image = (ImageView) this.findViewById(R.id.city_iv_image);
		city_name = (TextView) this.findViewById(R.id.city_tv_namebefore);
		nameAfter = (TextView) this.findViewById(R.id.city_tv_nameafter);
		shengGuan_image = (ImageView) this.findViewById(R.id.main_city_shengguan);

		city_name.setGravity(Gravity.CENTER);
		nameAfter.setGravity(Gravity.CENTER);
		// Stroke width 3 with fill-and-stroke and fake bold thickens only the nameAfter copy;
		// city_name keeps its default paint.
		TextPaint tp = nameAfter.getPaint();
		tp.setStrokeWidth(3f);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);
		anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.guid_next_alpha);
		super.onFinishInflate();
	}
	public void startNameAnim()
	{
		// Recolors both name views, but only nameAfter runs the fade animation loaded in
		// onFinishInflate.
		nameAfter.setTextColor(Color.parseColor("#f9ff54"));
		city_name.setTextColor(Color.parseColor("#004712"));
		nameAfter.startAnimation(anim);
	}
	/**
	 * 根据建筑id设置动画
	 * @param buildingRawId
	 */
	public void flickerBuildName(int buildingRawId)
	{
		if(Log.enable){
			Log.i("CityInfo", "名字闪动buildingRawId="+buildingRawId);
		}
		// Level of the building being checked; the workshop, accountant and per-city branches
		// compare it against their caps.
		int curBuildingLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(buildingRawId);
		int mainCityLev= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		int curCityRawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// Shop hint for main levels 21 to 40. From 21 to 30 it flickers until this server and
		// player has the buy-button preference key; from 31 to 40 it waits for the weipai-button
		// key instead. For example, level 25 with no buy key flickers, while level 25 with the key
		// matches this branch and shows nothing.
		if(buildingRawId ==BUILDING_SHOP && mainCityLev>=21 && mainCityLev <=40){
			String buyKey = ServerInfo.connectedServerInfo.getId()+"_flicker_shop_buy_button_"+playerId;
			String weipaiKey = ServerInfo.connectedServerInfo.getId()+"_flicker_shop_weipai_button_"+playerId;
			SharedPreferences sp = PreferenceManager.getInstance();
			if(mainCityLev <=30 && !sp.contains(buyKey)){
				startNameAnim();
			}else if(mainCityLev >30 && !sp.contains(weipaiKey)){
				startNameAnim();
			}
		}else if(buildingRawId ==BUILDING_WORKSHOP &&mainCityLev>=34&&mainCityLev <=40 && curBuildingLev< 9){//工坊等级小于9
			startNameAnim();
		}else if(buildingRawId== BUILDING_ACCOUNTANT&&curBuildingLev <61 && mainCityLev>=61 && mainCityLev <=65){//主城等级达到61级户部等级小于61级
			startNameAnim();
		}else if(curCityRawId <=2){
			// Reached only when no earlier branch matched; the workshop and accountant branches
			// fall through here when their level limits fail. City 1 guides upgrades up to level 9
			// and city 2 up to 15.
			final int pingyuanTopLev = 9;
			final int luoyangTopLev = 15;
			int schoolLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_SCHOOL_FIELD);
			int shopLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_SHOP);
			int farmerHouseLev =  GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_FARMERS_HOUSE);
			int armyScienceLev =  GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_ARMY);
			int barrackLev =  GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_BARRACK);
			// While the checked building is below 9, city 1 hints in order: main castle until it
			// reaches 9, then school field, then shop once the school is 9, then farmers' house
			// once school and shop are 9, then accountant once the farmers' house is 9 as well.
			// The equality checks mean a main level above 9 stops these hints.
			if(curCityRawId== 1 &&curBuildingLev< pingyuanTopLev){
				switch(buildingRawId){
				case BUILDING_MAINCITY:
					if(mainCityLev<pingyuanTopLev){
						startNameAnim();
					}
					break;
				case BUILDING_FARMERS_HOUSE:
					if(mainCityLev ==pingyuanTopLev ){
						if(schoolLev ==pingyuanTopLev &&shopLev ==pingyuanTopLev ){
							startNameAnim();
						}
					}
					break;
				case BUILDING_SCHOOL_FIELD:
					if(mainCityLev ==pingyuanTopLev){
						startNameAnim();
					}
					break;
				case BUILDING_SHOP:
					if(mainCityLev ==pingyuanTopLev && schoolLev ==pingyuanTopLev){
						startNameAnim();
					}
					break;
				case BUILDING_ACCOUNTANT:
					if(mainCityLev ==pingyuanTopLev && schoolLev ==pingyuanTopLev &&shopLev ==pingyuanTopLev && farmerHouseLev==pingyuanTopLev){
						startNameAnim();
					}
					break;
				}
			}else if(curCityRawId== 2 &&curBuildingLev< luoyangTopLev){
				// City 2 uses at-least-15 checks in a chain: army once main is 15, then school
				// field, then shop, then farmers' house, then barracks, then accountant, each
				// needing all earlier ones at 15. The main castle hints while it is below 15, and
				// any building hints only while it is still below 15.
				switch(buildingRawId){
				case BUILDING_MAINCITY:
					if(mainCityLev<luoyangTopLev){
						startNameAnim();
					}
					break;
				case BUILDING_FARMERS_HOUSE:
					if(mainCityLev >=luoyangTopLev &&armyScienceLev >=luoyangTopLev &&schoolLev >= luoyangTopLev && shopLev>=luoyangTopLev ){
						startNameAnim();
					}
					break;
				case BUILDING_BARRACK:
					if(mainCityLev>=luoyangTopLev &&armyScienceLev >=luoyangTopLev &&schoolLev >= luoyangTopLev && shopLev>=luoyangTopLev &&farmerHouseLev >=luoyangTopLev){
						startNameAnim();
					}
					break;
				case BUILDING_SHOP:
					if(mainCityLev >= luoyangTopLev &&armyScienceLev >= luoyangTopLev && schoolLev >= luoyangTopLev ){
						startNameAnim();
					}
					break;
				case BUILDING_SCHOOL_FIELD:
					if(mainCityLev >= luoyangTopLev && armyScienceLev >=luoyangTopLev ){
						startNameAnim();
					}
					break;
				case BUILDING_ACCOUNTANT:
					if(mainCityLev >= luoyangTopLev &&armyScienceLev >=luoyangTopLev && schoolLev>=luoyangTopLev && shopLev >=luoyangTopLev && farmerHouseLev>=luoyangTopLev && barrackLev >=luoyangTopLev){
						startNameAnim();
					}
					break;
				case BUILDING_ARMY:
					if(mainCityLev >= luoyangTopLev ){
						startNameAnim();
					}
					break;
					}
			}
		}
	}

	/**
	 * Sets the image and both name labels. When ClientConfig.isOver854x480() is true it uses fixed
	 * pixel text sizes: 9 px for names containing 商店 and 10 px for the rest.
	 */
	public void init(int resId, String name)
	{
		if(Log.enable){
			Log.i("cityInfo", "建筑ID="+resId+",名称："+name);
		}
		city_image.setImageResource(resId);
		city_image.setScaleType(ImageView.ScaleType.FIT_XY);

		city_name.setText(name);
		nameAfter.setText(name);
		if(ClientConfig.isOver854x480()){
			if(name.indexOf("商店") >=0){
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
				city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
			}else{
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
		
		if(Log.enable){
			Log.i("resId", "resId="+resId+"name="+name);
		}
		// The badge check runs only for names containing 主城 with official level below 65 and
		// player level at least 21, and otherwise leaves the badge visibility unchanged. The
		// requirement comes from the next office entry, e.g. official level 10 reads entry 11.
		if (name.indexOf("主城") >= 0 && playData.getOfficialLevel() < 65
				&& playData.getLevel() >= 21)
		{

			OfficeRaw.OfficeLevelData officeRaws = OfficeRaw.getOfficeLevelDatas()[playData
					.getOfficialLevel() + 1];

			int playerWeiwang = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getWeiwang();

			// The badge shows once prestige meets the next level's requirement; when
			// Common.getTypes() is 1 it is also placed at fixed pixel bounds.
			if (playerWeiwang >= officeRaws.getRequireWeiWang())
			{
				shengGuan_image.setVisibility(View.VISIBLE);
					shengGuan_image.setBackgroundResource(R.drawable.main_city_shengguan);
					if (Common.getTypes() == 1)
					{
						AbsoluteLayout.LayoutParams sp = (AbsoluteLayout.LayoutParams) shengGuan_image.getLayoutParams();
						sp.width = 87;
						sp.height = 33;
						sp.x = 48;
						sp.y = 42;
						shengGuan_image.setLayoutParams(sp);
					}
					shengGuan_image.setScaleType(ImageView.ScaleType.FIT_XY);
				if(Log.enable){
					Log.i("resId", "主城显示升官");
				}
			}
			else
			{
				shengGuan_image.setVisibility(View.GONE);
			}
		}
	}
	
	
	
	/**
	 * The null check lets this be called before onFinishInflate has looked up the view.
	 */
	public void hideShengGuanImage(){
		if(shengGuan_image!=null){
			shengGuan_image.setVisibility(View.GONE);
		}
	}
	
	public void setController(GameViewControllerBase<ICityInfo> controller)
	{
		_controller = controller;
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (_isFirstAttachedToWindow)
		{
			if (_controller != null)
			{
				_isFirstAttachedToWindow = false;
				_controller.onViewFirstAttachedToWindow();
			}
		}
		if (_controller != null)
		{
			_controller.onViewAttachedToWindow();
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (_controller != null)
		{
			_controller.onViewDetachedFromWindow();
		}
	}

	/**
	 * Stretches the image to w by h at the origin and makes both name labels w wide at y 10. It
	 * edits the existing AbsoluteLayout params objects in place, without calling setLayoutParams.
	 */
	public void setImageWH(int w, int h)
	{
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) city_image.getLayoutParams();
		lp.width = w;
		lp.height = h;
		lp.x = 0;
		lp.y = 0;
		AbsoluteLayout.LayoutParams tp = (AbsoluteLayout.LayoutParams) city_name.getLayoutParams();
		tp.width = w;
		tp.x = 0;
		tp.y = 10;
		AbsoluteLayout.LayoutParams ep = (AbsoluteLayout.LayoutParams) nameAfter.getLayoutParams();
		ep.width = w;
		ep.x = 0;
		ep.y = 10;
	}
}
