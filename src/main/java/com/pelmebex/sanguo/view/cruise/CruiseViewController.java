/*
 * Controls the cruise screen through an inner processor whose @BindToMessage handlers take server
 * replies. When attached, it binds that processor and sends request 3500, waiting for reply 13500.
 * Each handler reads a JSONArray payload and either passes the values to ICruiseView (initUI,
 * openBatchView) or shows a toast. Batch replies become a list of BatchEventItem, with titles
 * drawn at random from CruiseUtils. When detached, it unbinds every handler and stores the view's
 * last event string in shared preferences under a key tied to the player.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.SharedPreferences;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CruiseViewController extends GameViewControllerBase<ICruiseView>{

	/**
	 * The same processor goes to the BindManager constructor and to both bind calls, so its
	 * annotated handlers are the ones that receive the replies.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private SharedPreferences sp = PreferenceManager.getInstance();
	/**
	 * The editor is taken once, when the controller is built, and saveLastEvent reuses it for
	 * every save.
	 */
	private SharedPreferences.Editor ed = sp.edit();

	public CruiseViewController(ICruiseView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs before the request goes out, so the 13500 reply can reach
		// receive_travel_sys_info_resp.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(3500), 13500);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// saveLastEvent still reads from the view interface after the handlers are unbound.
		_bindManager.unbindAll();
		saveLastEvent();
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() {
			// Always true, so this processor never reports its binding as stale.
			return true;
		}

			@BindToMessage(13501)
			public void receive_travel_resp(Message msg){
				JSONArray ja = (JSONArray) msg.obj;
				int resultCode = ja.optInt(0);
				int data = ja.optInt(1);
				
				if(ja.optInt(0) == 0 ){
					if(Log.enable)	
						Log.i("cruiseController", "\u5de1\u6e38\u6210\u529f");
				}else if(resultCode == 1){
					ToastMgr.getInstance().showToast("\u5a01\u671b\u4e0d\u8db3");
				}else if(resultCode == 2){
					ToastMgr.getInstance().showToast("\u91d1\u5e01\u4e0d\u8db3");
				}else if(resultCode == 3){
					ToastMgr.getInstance().showToast("\u5b98\u804c\u8fc7\u4f4e");
				}else if(resultCode == 4){
					ToastMgr.getInstance().showToast("\u5de1\u6e38\u6b21\u6570\u5df2\u5b8c");
				}else{
					ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c");
				}
			}
			
			@BindToMessage(13500)
			public void receive_travel_sys_info_resp(Message msg){
				JSONArray ja = (JSONArray)msg.obj;
				int resultCode = ja.optInt(0);
				if(resultCode == 0){
					int surplusTime = ja.optInt(1);
					int nextWwCost = ja.optInt(2);
					int nextGoldCost = ja.optInt(3);
					if(ja.optJSONArray(4)!=null){//有事件返回
						// Slot 4 holds [eventType, params], and the params array goes to initUI
						// unchanged.
						int eventType = ja.optJSONArray(4).optInt(0);
						JSONArray eventJSONArray = ja.optJSONArray(4).optJSONArray(1);
						boolean hasRecruit = eventJSONArray.optBoolean(1);
						if (eventJSONArray.optString(2).equals("yellow")) {
							
						}
						boolean hasTry = eventJSONArray.optBoolean(3);
						if(Log.enable){
							Log.i("cruiseController", "eventType ="+eventType);
							Log.i("cruiseController", "surplusTime ="+surplusTime);
							Log.i("cruiseController", "nextWwCost ="+nextWwCost);
							Log.i("cruiseController", "nextGoldCost ="+nextGoldCost);
							Log.i("cruiseController", "eventJSONArray ="+eventJSONArray.toString());
						}
						getViewInterface().initUI(eventType, surplusTime, nextWwCost, nextGoldCost, eventJSONArray);
					}else{//没有事件返回,eventType = -1;
						// With no event slot, the view gets eventType -1 and a null array, so
						// initUI must accept null in that case.
						getViewInterface().initUI(-1, surplusTime, nextWwCost, nextGoldCost, null);
					}
				}else{
					ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c");
				}
			}
			
			@BindToMessage(13502)
			public void receive_batch_travel_resp(Message msg){
				//[int result, [[eventType, [params....]]]]
				JSONArray ja = (JSONArray) msg.obj;
				int resultCode = ja.optInt(0);
				
					
					if (resultCode == 0) {
					JSONArray eventArray = ja.optJSONArray(1);
					ArrayList<BatchEventItem> batchList = new ArrayList<BatchEventItem>();
					
					// Both stay -1 unless a type 2 entry has hasRecruit false. A later such entry
					// overwrites an earlier one.
					int genId = -1;
				    int genItemIndex = -1;
				    if (Log.enable) 
				    	Log.i("CruiseViewController", "\u6279\u91cf\u5de1\u6e38\u6570\u7ec4\u7684\u957f\u5ea6eventArray.length()=" + eventArray.length());
				    
					for(int i = 0; i < eventArray.length(); i++){
						// A JSONException from get(i) drops only that entry, and the loop carries
						// on with the next one.
						try {
							BatchEventItem item = new BatchEventItem();
							JSONArray enentItem = (JSONArray)eventArray.get(i);
							// Types other than 0, 1 and 2 are still added, with only the type set.
							byte eventType = (byte)enentItem.optInt(0);
							JSONArray eventInfo = enentItem.optJSONArray(1);
							item.setEnentType(eventType);
								if(eventType == 0){//金钱

									String rewardType = eventInfo.optString(0); 
									int rewardNum = eventInfo.optInt(1); 
									int criticalMagnification = eventInfo.optInt(2); 

									item.setEventReward(CruiseUtils.combineColorStr(rewardNum,
											rewardType, criticalMagnification));

									// Integer division turns magnification into a color. For
									// example, 10 or 11 gives 5, which getEventMaxIndex maps to
									// 30, while 4 gives 2, which maps to 10.
									int colorType = criticalMagnification/2;
									int eventMaxIndex = getEventMaxIndex(eventType, colorType);
									String title = CruiseUtils.getOrdEvent(colorType,
											CruiseUtils.RandomIndex(eventMaxIndex)).getEventTitle();
										item.setEventTitle(title);
									}	else if (eventType == 1) {// 装备
										// The equipment color picks both the title pool and the
										// colored reward name. colorName holds the equipment's
										// name, not a color.
										int equimentId = eventInfo.optInt(0);
										int eqColor = EquipmentRawDataMgr.getInstance()
												.getData(equimentId).getColor();
										int eventMaxIndex = getEventMaxIndex(eventType,
												eqColor);
										String colorName = EquipmentRawDataMgr
												.getInstance().getData(equimentId).getName();
										String title = CruiseUtils.getEqEvent(eqColor,
												CruiseUtils.RandomIndex(eventMaxIndex)).getEventTitle();
										String rewardStr = CruiseUtils.getColorName(eqColor,
												colorName);
										
										item.setEventReward(rewardStr);
										item.setEventTitle(title);
									} else if (eventType == 2) {// 武将
										// Params are read as [generalId, hasRecruit, color], and
										// hasRecruit chooses which of the two reward formats is
										// used.
										int generalId = eventInfo.optInt(0);
										boolean hasRecruit = eventInfo.optBoolean(1);
										eventInfo.optInt(3);
										if (hasRecruit == false) {
											genId = generalId;
											genItemIndex = i;
										}
										int color = eventInfo.optInt(2);
										int eventMaxIndex = getEventMaxIndex(eventType,
												color);
										String genName = GeneralRawDataMgr.getInstance()
												.getData(generalId).getName();
										genName = CruiseUtils.getColorName(color, genName);
										
										String s = hasRecruit?String.format("\u53d1\u73b0\u9ebe\u4e0b\u6b66\u5c06%s", genName):String.format("\u53d1\u73b0\u65b0\u6b66\u5c06%s", genName);		
										String title = CruiseUtils.getGenEvent(color,
												CruiseUtils.RandomIndex(eventMaxIndex)).getEventTitle();
											item.setEventReward(s);
											item.setEventTitle(title);
									}
								batchList.add(item);
								getViewInterface().updateCurrentReputation();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					// genItemIndex is a position in eventArray. It matches the position in
					// batchList only when no earlier entry was dropped.
					getViewInterface().openBatchView(batchList, genId, genItemIndex);
					} else{
						ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c");
					}
			}
	}
	
	/**
	 * Only type 0 with color 5 gets 30. Every other pair gets 10, including types 1 and 2 at any
	 * color.
	 */
	private int getEventMaxIndex(int eventType, int colorType){
		int maxIndex = 0;
		if (eventType == 0) {//金钱
			if (colorType == 5) {
				maxIndex = 30;
			} else {
				maxIndex = 10;
			}
		} else {
			maxIndex = 10;
		}
		return maxIndex ;
	}
	
	  /**
	   * 保存上次事件的信息
	   */
	  private void saveLastEvent() {
	    // The key joins the player id and a suffix, so player 1024 gives "1024_cruiseEvent" and
	    // each player keeps a separate record. commit writes synchronously before returning.
	    int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
		  .getPlayerId();
	    String key = playerId + "_cruiseEvent";
      String value = getViewInterface().getLastEventInfo();
      ed.putString(key, value);
      ed.commit();
	}
}
