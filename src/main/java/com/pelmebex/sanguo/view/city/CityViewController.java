/*
 * Drives the city screen. While its view is attached to a window, an inner processor is registered
 * through a bind manager to receive game messages and model-data changes, and detaching unbinds
 * everything. Attaching also posts message -1400 with argument 2 and fires guide event 4. Message
 * handlers find a building by id in the main-castle building list and post a BuildingShow panel to
 * the main thread. Data-change handlers re-run the view's init() so the city redraws from the
 * model.
 */
package com.pelmebex.sanguo.view.city;

import android.app.Activity;
import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.model.maincastle.BuildingList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.building.BuildingShow;

import java.util.ArrayList;

import org.json.JSONArray;

public class CityViewController extends GameViewControllerBase<ICityView>
{
	/**
	 * The same processor is passed to the manager's constructor and to both bind calls on attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public CityViewController(ICityView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		// Binding here and unbinding on detach keeps the handlers active only while the view is
		// attached to a window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameModel.getInstance().getModelDataRoot().getMainCastleModelData();
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, Integer.valueOf(2)));
		// 触发新手引导
		GuideManager.getInstance().triggerGuidEvent(4);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{

	}

	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		/** 打开建筑物信息 */
		@BindToMessage(-4722)
		public void receive_SHOWGIRT_OPEN_BUILDING(Message msg)
		{
			// 建筑id
			int buildingId = (Integer) msg.obj;
			Activity context = GameMain.getInstance().getActivity();
			// Linear scan for the building whose raw id matches; if none matches, bdData stays
			// null and the handler sends nothing.
			ArrayList<Building> buildingList = GameModel
					.getInstance().getModelDataRoot().getMainCastleModelData()
					.getBuildingList();
			int getId = buildingId;
			Building bdData = null;
			for (int i = 0; i < buildingList.size(); i++)
			{
				if (buildingList.get(i).getBuildingRaw().getId() == getId)
				{
					bdData = buildingList.get(i);
					break;
				}
			}
			if (bdData != null)
			{
				short getLevel = bdData.getLevel();
				int getImgId = bdData.getBuildingRaw().getImgId();
				String getName = bdData.getBuildingRaw().getName();
				String getDescription = bdData.getBuildingRaw().getDescription();
				// The drawable is looked up by name, e.g. image id 3 gives city_iv_build3;
				// getIdentifier returns 0 when no such drawable exists.
				int resID = context.getResources().getIdentifier("city_iv_build" + getImgId, "drawable",
						context.getPackageName());
				// Upgrade time is shown in whole minutes by integer division, so 150 seconds shows
				// as 2 and anything under 60 shows as 0.
				String centerInfo = String.format("升级需要%s银币%s分钟CD",
						Integer.valueOf(bdData.getUpgradeCostSliver()), Integer.valueOf(bdData.getUpgradeCostSecond() / 60));
				BuildingShow buildingShow = new BuildingShow(getId, resID, getName, getLevel, getDescription, centerInfo);
				// Posts the panel data as -10051 and then message -4723; openBarracks sends only
				// the first.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-10051, buildingShow));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4723));
			}

		}

		/**
		 * 刷新升官图标
		 */
		@BindToMessage(-207)
		public void onReceiver_PLAYER_UPDATE_SHENGGUAN(Message msg)
		{
			if (Log.enable) Log.i("shengguan", "收到消息更新升官图标");
			getViewInterface().init();
		}

		@BindToMessage(10902)
		public void receive_world_migrate_resp(Message msg)
		{
			if (Log.enable) Log.w("GuideManager", "receive_world_migrate_resp");

			// The first element of the response array is the result code; optInt yields 0 when
			// that element is absent or not numeric, so an empty array also takes the success
			// branch.
			JSONArray ja = (JSONArray) msg.obj;

			int resultCode = ja.optInt(0);

			if (resultCode == 0)
			{
				// On code 0, fires guide event 76000 and sends the message built for protocol 900
				// to the server, with 10900 as the second argument.
				GuideManager.getInstance().triggerGuidEvent(76000);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(900), 10900);
			}
		}

		/**
		 * 显示建筑信息
		 */
		@BindToMessage(-10053)
		public void openBarracks(Message msg)
		{

			Activity context = GameMain.getInstance().getActivity();
			ArrayList<Building> bl = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingList();
			// Same lookup and panel as receive_SHOWGIRT_OPEN_BUILDING, but the id comes from arg1
			// instead of obj and no follow-up message is posted.
			int getId = msg.arg1;
			Building bdData = null;
			for (int i = 0; i < bl.size(); i++)
			{
				if (bl.get(i).getBuildingRaw().getId() == getId)
				{
					bdData = bl.get(i);
					break;
				}
			}
			if (bdData != null)
			{
				short getLevel = bdData.getLevel();
				int getImgId = bdData.getBuildingRaw().getImgId();
				String getName = bdData.getBuildingRaw().getName();
				String getDescription = bdData.getBuildingRaw().getDescription();
				int resID = context.getResources().getIdentifier("city_iv_build" + getImgId, "drawable",
						context.getPackageName());
				String centerInfo = String.format("升级需要%s银币%s分钟CD",
						Integer.valueOf(bdData.getUpgradeCostSliver()), Integer.valueOf(bdData.getUpgradeCostSecond() / 60));
				BuildingShow buildingShow = new BuildingShow(getId, resID, getName, getLevel, getDescription, centerInfo);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-10051, buildingShow));
			}
		}

		/**建筑list更新*/
		@BindToData("mc.bl")
		public void update_mainCastle_buildingList(BuildingList oldValue, BuildingList newValue, Object[] locateKeys)
		{
			// Runs when the whole building list value is replaced; the view rebuilds through
			// init().
			if (Log.enable) Log.e("CityViewController", "update_mainCastle_buildingList");
			getViewInterface().init();
		}

		/**建筑list元素更新*/
		@BindToData("mc.bl._E")
		public void update_mainCastle_buildingList_E(Building oldValue, Building newValue, Object[] locateKeys)
		{
			// locateKeys[0] carries the changed building's id as an Integer.
			int buildingId = (Integer) locateKeys[0];
			if (Log.enable) Log.e("CityViewController", "update_mainCastle_buildingList_E() buildingId:" + buildingId);
			// UI显示 刷新,刷新建筑等级....
			getViewInterface().init();

			if (Log.enable) Log.i("TIGER", "刷新建筑ID" + buildingId);

			// Only building id 0 triggers extra actions, and only at exact new levels: 10 sends
			// action 1 through the action handler, 21 posts -213 with int 10, 31 posts -1407, and
			// any other level does nothing more.
			if (buildingId == 0)
			{
				// 建筑升级
				if (newValue.getLevel() == 10)
				{
					GameMain.getInstance().getTapjoyActionHandler().sendAction(1);
				} else if (newValue.getLevel() == 21)
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-213, 10));
				}
				else if (newValue.getLevel() == 31)
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1407));
				}

			}
		}

	}
}
