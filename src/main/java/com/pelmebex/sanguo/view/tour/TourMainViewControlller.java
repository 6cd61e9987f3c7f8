/*
 * Controller for the activity main screen. On each attach it binds its handlers, then asks the
 * server for the activity settings and for the player's own progress. It turns the two replies
 * into ITourMainView calls. Binding comes before the requests so that both replies find a handler,
 * and everything is unbound on detach.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourMainViewControlller extends GameViewControllerBase<ITourMainView>{

	
	public TourMainViewControlller(ITourMainView viewInterface)
	{
		super(viewInterface);
	}
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		//请求游历考古活动信息
    	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4800),14800);
    	//请求玩家游历考古活动信息
    	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4801),14801);
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	/////////////////////////////////////////////////////////////////
	
	/**
	 * 此类的作用：用于监听服务器返回消息，并改变绘制在界面上的信息，或者显示界面
	 *
	 */
	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		//接收游历考古活动信息
		@BindToMessage(14800)
		public void receive_tour_activity_info_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
    		if(resultCode == 0){
    			JSONObject jo = ja.optJSONObject(1);
    			
    			// Element 1 of a code 0 reply holds the start and end times, a version number and
    			// three JSON arrays. Gson converts each array from its string form into int[] or
    			// int[][][].
    			long startTimeStame = jo.optLong("aot");
    			long endTimeStame = jo.optLong("act");
    			int timeStampVersion = jo.optInt("aet");
    			//考核奖励
    			JSONArray scoreJa = jo.optJSONArray("adpml");
				int[] activityScoreArray = GameModel.getGson().fromJson(scoreJa.toString(), int[].class);
				// updateActivityInfo stores the caps that updateIntegralArray checks before it
				// fills its labels. It also starts the main view's countdown.
				getViewInterface().updateActivityInfo(startTimeStame, endTimeStame, activityScoreArray);
				
				//游历奖励列表
				JSONArray rewardGoods = jo.optJSONArray("arl");
				int[][][] tourRewardGoodsArray = GameModel.getGson().fromJson(rewardGoods.toString(), int[][][].class);
			    getViewInterface().setTourRewardGoodsArray(tourRewardGoodsArray);
			    
			    // The version number is only stored in the view, which passes it to the lottery
			    // popups it opens.
			    getViewInterface().setTimeStampVersion(timeStampVersion);
			    
				//考古奖励列表
				JSONArray archaeologyGoods = jo.optJSONArray("aarl");
				int[][][] archaeologyRewardGoodArray = GameModel.getGson().fromJson(archaeologyGoods.toString(), int[][][].class);
			    getViewInterface().setArchaeologyRewardGoodArray(archaeologyRewardGoodArray);
			    
    		}else{
    			ToastMgr.getInstance().showToast("非法操作");
    		}
		}
		
		//收到游历考古活动玩家信息返回
		@BindToMessage(14801)
		public void receive_tour_activity_player_info_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
    		if(resultCode == 0){
    			JSONObject jo = ja.optJSONObject(1);
    			// Each of "cp", "ap" and "pdpl" is applied only when present and non-null. A
    			// partial reply therefore leaves the other values on screen as they were.
    			if(!jo.isNull("cp")){
    				int tourGoodsNum = jo.optInt("cp");
    				getViewInterface().updateTourGoodsNum(tourGoodsNum);
    			}
    			if(!jo.isNull("ap")){
    				int archaeologyGoodsNum = jo.optInt("ap");
    				getViewInterface().updateArchaeologyGoodsNum(archaeologyGoodsNum);
    			}
    			
    			//考核数值
    			if(!jo.isNull("pdpl")){
    				JSONArray scoreJa = jo.optJSONArray("pdpl");
    				// The scores arrive as a JSON array, converted like the caps so the two can be
    				// compared index by index.
    				int[] integralArray = GameModel.getGson().fromJson(scoreJa.toString(), int[].class);
    				getViewInterface().updateIntegralArray(integralArray);
    			}
    		}else{
    			ToastMgr.getInstance().showToast("非法操作");
    		}
		}
		
	}
	

}
