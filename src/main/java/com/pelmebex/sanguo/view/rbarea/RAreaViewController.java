/*
 * Drives the lower-right button panel of the game screen: it wires each panel button to a click
 * listener that mostly posts a numbered message to the main thread through GameMain, and reacts to
 * incoming messages by toggling the panel or answering coordinate requests. The int field type
 * records the last navigation message (-1404, -1405 or -1400) and decides what the spread button
 * does, while isMenuShowed holds the toggle state shared by the role-creation handler and that
 * button. Message handlers and listeners are registered on the first attach; the inner
 * BindProcessor is bound on every attach and unbound on each detach, and follows player level,
 * game step and world-migration replies.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * The generic parameter IRAreaView is the view interface reached through getViewInterface(); every
 * visible effect of this controller goes through it.
 */
public class RAreaViewController extends GameViewControllerBase<IRAreaView> {

	public static boolean isComplete = false;
	public boolean isMenuShowed = true;
	/**
	 * Stays 0 until a navigation message arrives; -1404 sets 1, -1405 sets 2 and -1400 sets 3.
	 * Values 1 and 2 make the spread button navigate instead of toggling the menu.
	 */
	private int type = 0;
	private String TAG = RAreaViewCreator.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built around the same BindProcessor instance that is later bound, so all data and message
	 * bindings route to that one inner object.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RAreaViewController(IRAreaView irAreaView) {
		super(irAreaView);
	}

	@BindToMessage(-1400)
	public void onCreatRoleSuccess(Message msg) {
		if (msg.obj == null) {
			return;
		}
		// The cast expects msg.obj to carry an Integer; a null obj is ignored above.
		int result = (Integer) msg.obj;
		type = 3;
		int openView = 0;
		// Maps the result to the menu state: 0 gives false, 1 gives true, and any other value
		// gives false with openView 1, e.g. result 2 calls openControl(false, 1).
		if (result == 0) {
			isMenuShowed = false;
		} else if (result == 1) {
			isMenuShowed = true;
		} else {
			isMenuShowed = false;
			openView = 1;
		}
		if(Log.enable){
			Log.i("v.getTag=", "result="+result+" openView="+openView);
		}
		getViewInterface().openControl(isMenuShowed, openView);
		// Inverted after opening so the spread button's next toggle goes the other way; e.g.
		// result 1 opens with true and leaves isMenuShowed false.
		isMenuShowed = !isMenuShowed;
		getViewInterface().dealWorldBtnAnim();
	}
	
	@BindToMessage(-1401)
	public void goneView(Message msg){
		getViewInterface().goneView();
	}

	@BindToMessage(-1404)
	public void rarea_to_maincity(Message msg) {
		type = 1;
	}

	@BindToMessage(-1405)
	public void rarea_to_world(Message msg) {
		type = 2;
	}
	
	/**
	 * Each coordinate request handler only asks the view to answer with the position of one
	 * button.
	 */
	@BindToMessage(-4700)
	public void req_warim_coords(Message msg){
		getViewInterface().respWarImgCoords();
	}
	@BindToMessage(-4706)
	public void req_general_icon_coords(Message msg){
		getViewInterface().respGeneralIconCoords();
	}
	@BindToMessage(-4718)
	public void req_to_maincity_coords(Message msg){
		getViewInterface().respToMainCityCoords();
	}
	@BindToMessage(-4724)
	public void req_world_button_coords(Message msg){
		getViewInterface().respWorldCoords();
	}

	@Override
	public void onViewAttachedToWindow() {
		// Rebinds on every attach and is paired with unbindAll on detach, so BindProcessor
		// receives updates only while the view is in a window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {

		GameModel.getInstance().getModelDataRoot().getFormationModelData();

		// Each GameMain handler is registered by its method name as a string, so renaming a
		// handler above means changing its string here too.
		GameMain.getInstance().bindMethodToMessage(-1400, getClass(), RAreaViewController.this, "onCreatRoleSuccess");
		GameMain.getInstance().bindMethodToMessage(-1401, getClass(), RAreaViewController.this, "goneView");
		GameMain.getInstance().bindMethodToMessage(-1404, getClass(), RAreaViewController.this, "rarea_to_maincity");
		GameMain.getInstance().bindMethodToMessage(-1405, getClass(), RAreaViewController.this, "rarea_to_world");
		
		GameMain.getInstance().bindMethodToMessage(-4700, getClass(), RAreaViewController.this, "req_warim_coords");
		GameMain.getInstance().bindMethodToMessage(-4706, getClass(), RAreaViewController.this, "req_general_icon_coords");
		GameMain.getInstance().bindMethodToMessage(-4718, getClass(), RAreaViewController.this, "req_to_maincity_coords");
		GameMain.getInstance().bindMethodToMessage(-4724, getClass(), RAreaViewController.this, "req_world_button_coords");
		getViewInterface().cityButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});

		getViewInterface().warnButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
			}
		});

		getViewInterface().areaButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Any kingdom id other than -1 counts as the player having a kingdom.
				boolean hasKindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()!=-1;
				long currDate = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				// The season comes from server time; a getGameSeason result of 0 is treated as
				// spring and 2 as autumn.
				boolean isSpring = Common.getGameSeason(currDate)==0;
				boolean isAutumn = Common.getGameSeason(currDate)==2;
				Date date=Common.getDate(currDate);
				Date date1 = null,date2 = null,date3 = null;
				try {
					SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
					// Sets the JVM-wide default zone to GMT+8 before formatting, so the day and
					// the fixed clock times below are taken in that zone.
					TimeZone.setDefault(TimeZone.getTimeZone("GMT+8:00"));
					sdf.setTimeZone(TimeZone.getDefault()); 
					
					// Same server day at the given clock times
					String currentDate = sdf.format(date);
					// Replaces everything from the first space onward with a fixed time, keeping
					// the day: the H:mm:ss part becomes 14:00:00.
					String nDate14=currentDate.replace(currentDate.substring(currentDate.indexOf(" ")), " 14:00:00");
					String nDate2130=currentDate.replace(currentDate.substring(currentDate.indexOf(" ")), " 21:30:00");
					
					
					date1 = sdf.parse(nDate14);
					date2 = sdf.parse(nDate2130);
					
					// After parsing, date1 is 14:00, date3 is 21:00 and date2 is 21:30, all on the
					// current server day.
					date3 = sdf.parse(currentDate.replace(currentDate.substring(currentDate.indexOf(" ")), " 21:00:00"));
					date2 = sdf.parse(nDate2130);
					
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				
				KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
				
				// The king competition page opens only with a kingdom, in spring, after 14:00 and
				// with a nonzero stage id. Otherwise, in autumn between 21:00 and 21:30 the
				// formation check runs, and any other case posts -3700.
				boolean kingCompetitionTime = date.after(date1) && kingStageModelData.getStageId()!=0;
				if(hasKindom&&isSpring&&kingCompetitionTime){
					ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
				}else if(isAutumn &&date.after(date3)&&date.before(date2)){		
					int[][] formationList=GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
					int formationId=GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
					boolean hasGeneral=false;
					// The default formation counts as staffed if any slot holds something other
					// than -1; e.g. {-1, 5, -1} passes.
					for(int i=0;i<formationList[formationId].length;i++){
						if(formationList[formationId][i]!=-1){
							hasGeneral=true;
						}
					}
					// Hides the panel through -1401 before posting -4200; with no general a toast
					// asks the player to set up a formation first.
					if(hasGeneral){
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4200));
					}else{
						ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
					}
				}else{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
				}
			}
		});

		getViewInterface().spreaButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Log.enable){
					Log.i("v.getTag=", ""+v.getTag());
				}
				// A click whose tag is the "mainView" literal does nothing while the player level
				// is 20 or below.
				if(v.getTag() == "mainView"){
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 20){
						return;
					}
				}
				
				// Types 1 and 2, set by -1404 and -1405, turn the button into navigation through
				// -650 or -600.
				if (type == 1) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
				} else if (type == 2) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
				} else {
					// An "otherView" tag posts -650, opens the control with false and marks the
					// menu shown. Any other tag passes the current isMenuShowed to openControl and
					// then flips it.
					if(v.getTag() == "otherView"){
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
					getViewInterface().openControl(false, 1);
					isMenuShowed = true;
					}else{
					if (isMenuShowed) {
						getViewInterface().openControl(isMenuShowed, 1);
						isMenuShowed = false;
					} else {
						getViewInterface().openControl(isMenuShowed, 1);
						isMenuShowed = true;
					}
				}
				}
			}
		});

		getViewInterface().secretButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 2));
			}
		});

		getViewInterface().worldButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));

			}
		});

		getViewInterface().strongButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The better layout id travels with -301 as an int argument.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301, R.layout.better));
			}
		});

		getViewInterface().haremButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5200));  
			}
		});

		getViewInterface().corpsButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-302));
			}
		});

		getViewInterface().taskButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
			}
		});

		getViewInterface().armysButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
			}
		});

		getViewInterface().fieldButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400));
			}
		});


	}
	
	/**
	 * Receives bound data changes and messages between attach and detach, and reports itself valid
	 * unconditionally.
	 */
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Any change to "pi.lv" asks the view to open the task entry; the old and new values are
		 * not used.
		 */
		@BindToData("pi.lv")
		public void playerInfo_level(int oldValue,int newValue,Object[] locateKeys){
			getViewInterface().open_task();
		}
		@BindToData("pi.gs")
		public void playerInfo_gameStep(int oldValue,int newValue,Object[] locateKeys){
			getViewInterface().open_world_area();
			
			// Only a real change from a nonzero step to a multiple of 1000 counts as a completed
			// map. One 1000 is subtracted, e.g. 3000 becomes 2000 before getCompletedMapName.
			if(oldValue != 0 && oldValue != newValue && newValue%1000 == 0){
				if(newValue >= 1000)
					newValue -= 1000;
				String mapName = GameStepDefine.getCompletedMapName(newValue);
				// Hands the map name directly to UnionLoginViewCreator with arg1 101 instead of
				// posting it to the main thread.
				Message unionMsg = new Message();
				unionMsg.arg1 = 101;
				unionMsg.obj = mapName;
				UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
			}
		}
		
		@BindToMessage(10902)
		public void receive_world_migrate_resp(Message msg){
			if(Log.enable){
				Log.e("RAreaViewController", "receive_world_migrate_resp,收到迁移消息");
			}
			// The reply is a JSONArray whose first element is the result; optInt returns 0 when
			// that element is missing, which takes the success path.
			JSONArray array = (JSONArray) msg.obj;
			int result = array.optInt(0);
			if(result == 0){
				getViewInterface().dealWorldBtnAnim();
			       int curCityId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
					// Reads the level limit of the player's current city from raw city data; a
					// limit of 40 shows a dialog saying the main city moved to a level-40 region
					// and can now be upgraded to 40.
					int cityMaxLev = CityRwaDataMgr.getInstance().getData(curCityId).getLevelLimit();
					
					if (Log.enable) {
						Log.i("RAreaViewController", "cityMaxLev="+ cityMaxLev);
					}
					if(cityMaxLev == 40 ){
						MsgShowGirlDialog.openconfirmMessage("恭喜主公，主城已经<font color='#ff4115'>迁移</font>到<font color='#ff4115'>40级地区</font>啦！主城可以<font color='#ff4115'>升级</font>到40级了哟!", "我知道了");
					}
			}
		}

	}

}
