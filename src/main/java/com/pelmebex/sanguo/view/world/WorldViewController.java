/*
 * Drives the world map screen. On each attach it binds a private handler object to model data and
 * messages, then asks the server for a world update (request 900, whose reply is routed as 10900);
 * on detach it unbinds everything. When the 10900 reply arrives, the handler rebuilds the view
 * from the model's visible city list. It also installs a click listener that maps a tapped
 * element's integer tag to a city or a siege city and posts the matching main-thread message. The
 * first attach also installs a city listener and gates the silver-mine fight button by season,
 * time window and formation.
 */
package com.pelmebex.sanguo.view.world;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class WorldViewController  extends GameViewControllerBase<IWorldView> {

	public WorldViewController(IWorldView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding happens before the request below is sent, so the 10900 reply has a bound handler
		// on the processor by the time it comes back.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		//请求服务器更新世界地图数据
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(900), 
				10900);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// This pairs with the two bind calls on attach, so each attach starts from a fresh set of
		// bindings rather than stacking duplicates.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400,1));
		
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
		
		// This listener lives only until the first 10900 reply, when update_view installs a
		// replacement that also handles siege cities. The tag must be an Integer: a null tag fails
		// on unboxing, and any other type fails on the cast.
		getViewInterface().setCityPathOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every raw city whose id equals the tag posts -601 with that CityRaw, so
				// duplicate ids would post more than once.
				for(int i = 0; i < getViewInterface().getCityRaw_list().size(); i++){
					
					int cityId = getViewInterface().getCityRaw_list().get(i).getId();
					if(cityId == (Integer)arg0.getTag()){
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-601,getViewInterface().getCityRaw_list().get(i)));
					}
				}
			}
		});
		
		getViewInterface().setMineFightOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Server time feeds both the season check and the clock check, so the window
				// follows the server rather than the device clock.
				long gameTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				byte season = Common.getGameSeason(gameTime);
				
				Date date = Common.getDate(gameTime);
				SimpleDateFormat s = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
				String strNow = s.format(date);
				
				Date nowTime, startTime, endTime;
				try {
					nowTime = date;
					// The time part after the first space (for example " 9:05:00") is replaced
					// with " 21:00:00" and reparsed, which yields the same day at 21:00 in the
					// formatter's zone. The line below builds 21:30 the same way.
					startTime = s.parse(strNow.replace(strNow.substring(strNow.indexOf(" ")), " 21:00:00"));
					endTime = s.parse(strNow.replace(strNow.substring(strNow.indexOf(" ")), " 21:30:00"));

					// after and before are strict, so exactly 21:00:00 or 21:30:00 falls outside
					// the window, as does any season value other than 2.
					if (season == 2
							&& nowTime.after(startTime)
							&& nowTime.before(endTime)) {
						
						int[][] formation = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
						int formationIndex = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
						boolean hasOfficer = false;
						// Any slot not equal to -1 in the default formation's row counts as an
						// officer. For example, {-1, -1, 5} gives true and {-1, -1, -1} gives
						// false.
						for(int i=0; i<formation[formationIndex].length; i++){
							if(formation[formationIndex][i] != -1)
								hasOfficer = true;
						}
						if(hasOfficer) {				
							// -1401 is posted before -4200, in that order, only when the formation
							// holds someone.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4200));
						}
						else
						ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
					} else {
						ToastMgr.getInstance().showToast("每年秋天晚上21:00—21:30开启银矿战");
					}
				} catch (ParseException e) {
					// A parse failure is only printed, and no toast is shown.
					e.printStackTrace();
				}
				

			}
		});
	}
	
	/**
	 * Field initializers run in declaration order, so _bindProcessor already exists when
	 * _bindManager is constructed with it below.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Receives bound callbacks by message id and by the data path "wd.kr". isBindValid always
	 * returns true, so bindings never lapse on their own.
	 */
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(10902) 
		public void receive_world_migrate_resp(Message msg){
			if(Log.enable)Log.e("WorldViewController", "receive_world_migrate_resp");
			// The background reloads for every result code. The JSONArray's first element picks
			// the branch, and optInt gives 0 when it is missing, which is treated as success.
			getViewInterface().loadBackground();
			JSONArray jArray = (JSONArray)msg.obj;
			int result = jArray.optInt(0);
			switch(result){
			case 0: //迁徙成功，更新世界地图数据
				// A successful migration re-requests the world data, so the map refreshes through
				// the 10900 handler below.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(900), 
						10900);
				break;
			case 2: //迁徙CD未到
				long cdTime = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getMigrateCD();
				long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				// Both values are seconds scaled to milliseconds. For example, a cooldown end of
				// 1000 and a server time of 940 give 60000 ms to format.
				long dTime = cdTime * 1000 - currentServerTime * 1000;
				String toastString = String.format("迁徙冷却中，离下次迁徙还需%s", Common.ReciprocalTime(dTime));
				if (Common.getTypes() == 1) {
					toastString = String.format(
							"离下次迁徙还需<font color='red'>%s</font>",
							Common.ReciprocalTime(dTime));
				}
				ToastMgr.getInstance()
						.showToast(toastString);
				break;
			}
		}
		
		@BindToMessage(10904)
		public void receive_world_select_kindom_resp(Message msg){
			if(Log.enable)Log.e("WorldViewController", "receive_world_select_kindom_resp");
		}
		
		/**
		 * Only logs; the old and new values and locate keys are not read.
		 */
		@BindToData("wd.kr")
		public void update_world_kingdomRelations(boolean[] oldValue, boolean[] newValue, Object[] locateKeys) {
			if(Log.enable)Log.e("WorldViewController", "update_world_kingdomRelations");
		}
		
		@BindToMessage(10900)
		public void receive_world_update_resp(Message msg){
			if(Log.enable)Log.e("WorldViewController", "update_world_visibleCityList");
			update_view();
		}
		
		/**
		 * Rebuilds the view from the model's current visible cities and then replaces the click
		 * listener. Because of that, the listener sees the city and siege lists that init just
		 * set.
		 */
		public void update_view(){
			List<City> visibleCityList = GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();
			getViewInterface().init(visibleCityList);
			getViewInterface().setCityPathOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					for(int j=0; j<getViewInterface().getCityRaw_list().size(); j++){
						
						int cityId = getViewInterface().getCityRaw_list().get(j).getId();
						if(cityId == (Integer)arg0.getTag()){
							
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-601,getViewInterface().getCityRaw_list().get(j)));
							if(Log.enable) if(Log.enable) Log.i("Seige_message", "world已经向服主线程发送了请求");
						}
						
					}
					// Siege elements are tagged with 10000 added to their id. Tag 10003 matches
					// siege city 3 and posts -653 with that id, while tag 3 only matches plain
					// city 3 in the loop above.
					for(int j=0; j<getViewInterface().getSeigeCityRawList().size(); j++){
						int seigeCityId = getViewInterface().getSeigeCityRawList().get(j).getId();
						
						if(Log.enable) Log.i("Seige_message", "seigeCityId的值"+seigeCityId+"(seigeCityId==((Integer)arg0.getTag()-10000)?)"+(seigeCityId == ((Integer)arg0.getTag())-10000));
						
						
						if(seigeCityId == ((Integer)arg0.getTag())-10000){
							
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-653,seigeCityId));
							if(Log.enable) Log.i("compare", "controller中j的值是"+j);
							if(Log.enable) Log.i("Seige_message", "seige已经向主线程发送了请求");
						}
						
					}
					
					
				}
			});
			if(Log.enable) Log.e("WorldViewController", "visibleCityList.size()"+visibleCityList.size());
			 
		}
		
	}
	
	

}
