/*
 * Drives the formation screen: while its view is attached, an inner handler object is bound to
 * formation model data and to server messages, and each change or reply becomes calls that reload
 * view data by update type and redraw the formation list. Attaching also sends a request to the
 * server and hides the page-card views, and detaching unbinds everything and shows those views
 * again. A single flag links two handlers: the recruitment-guide message sets it and turns the
 * view's time tick on, and a successful set-formation reply turns the tick off and clears the
 * flag.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class FormationController extends GameViewControllerBase<IFormationView>{

	///是否来自美女招募引导
	private boolean fromGirlGuide = false;
	
	/**
	 * Receives every bound data and message callback; the bind manager on the next line is built
	 * around it and binds it again on each attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public FormationController(IFormationView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Both bindings are in place before the server request below is sent, so replies to it
		// have handlers waiting.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(801),10801);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		GameModel.getInstance().getModelDataRoot().getFormationModelData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Drops both bindings made on attach, so the handlers stop reacting until the next attach
		// binds them again.
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// Runs only on the first attach, so the click listener is set once and is not reset on
		// later attaches.
		getViewInterface().setUseFormationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getViewInterface().doUseFormation();
			}
		});
	}
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-4727)
		public void receive_OPEN_FORMATION_FOR_BIG_SCREEN(Message msg){
			//大屏幕过来时需要打开阵法动画
			getViewInterface().openFormationAnimForBigScreen();
		}
		@BindToMessage(-4720)
		public void receive_SHOWGIRL_RECRUIT_TO_FORMATION(Message msg){
			if (Log.enable) Log.i("FormationController", "收到从招募发来的美女消息");
			// Stays set until a successful set-formation reply, which then turns the time tick
			// switched on here back off.
			fromGirlGuide = true;
			getViewInterface().setIfNeedTimeTick(true);
			getViewInterface().openShowGirlGuide(true);
		}
		@BindToData("fo.df")
		public void update_formation_defaultId(byte oldValue,byte newValue,Object[] locateKeys){
			if(Log.enable) Log.e("FormationController" ,"update_formation_defaultId : " + newValue);
			// A new default formation reloads only update type 2, while a change to the whole list
			// reloads types 1 and 2.
			getViewInterface().setNewData(2);
			getViewInterface().showFormationList();
			
		}
		@BindToData("fo.fl")
		public void update_formation_formationList(int[][] oldValue,int[][] newValue,Object[] locateKeys){
			if(Log.enable) Log.e("FormationController" , "update_formation_formationList ");
			getViewInterface().setNewData(1);
			getViewInterface().setNewData(2);
			getViewInterface().showFormationList();
		}
		///更新特定阵法
		@BindToData("fo.fl._E")
		public void update_formation_formationList_E(int[] oldValue,int[] newValue,Object[] locateKeys){
			if(Log.enable) Log.e("FormationController" , "update_formation_formationList_E ");
			// The first locate key is the changed entry's index in the formation list, boxed as an
			// Integer.
			int formatId = (Integer)locateKeys[0];
			if(Log.enable) Log.e("FormationController" , "formatId : " + formatId);
			int[][] formationModelData = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
			if(Log.enable) Log.e("FormationController" , "formationModelData == null : " + (formationModelData == null));
			if(Log.enable) Log.e("FormationController" , "formationModelData[formatId] == null : " + (formationModelData[formatId] == null));
			getViewInterface().setNewData(1);
			getViewInterface().showFormationList();
				
				// Fires guide event 74000 when the fourth value of the list's first entry is 14.
				if(formationModelData[0][3] == 14){
					GuideManager.getInstance().triggerGuidEvent(74000);
				}
		}
		@BindToMessage(10815)
		public void receive_format_set_default_formation_resp(Message msg){
			if(Log.enable) Log.e("FormationController" , "receive_format_set_default_formation_resp");
			// The reply payload is a JSONArray: element 0 is the result code, where 0 means
			// success, and element 1 is the formation index used below.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				String[] formationNames = {"玄麟","长蛇","龙牙","虎翼","八卦","奇煌","背水","玄甲"};
				String[] forFeature = {"格挡几率","普攻伤害","战法伤害","暴击几率","闪避几率","策攻伤害"," 反击几率","防御能力"};
				// Both name arrays have eight entries, so the index must be 0 to 7; for example,
				// index 2 picks the third formation name and the third bonus text, each wrapped in
				// a yellow font tag for the toast.
				int forIndex = ja.optInt(1);
				String showTip = String.format("%1$s阵切换成功，%2$s提高", "<font color=\"#ffff00\">"+formationNames[forIndex]+"</font>","<font color=\"#ffff00\">"+forFeature[forIndex]+"</font>");
				ToastMgr.getInstance().showToast(showTip);
			}
			// The list is redrawn even when the result code is not 0.
			getViewInterface().showFormationList();
		}
		
		@BindToMessage(10814)
		public void receive_format_set_formation_resp(Message msg){
			if(Log.enable) Log.e("FormationController" , "receive_format_set_formation_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(result == 0){
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				// Only a change that follows the recruitment-guide message stops the time tick;
				// ordinary formation changes leave it untouched.
				if(fromGirlGuide){
					getViewInterface().setIfNeedTimeTick(false);
					fromGirlGuide = false;
				}
			}
			getViewInterface().showFormationList();
		}
	}
	
	
}
