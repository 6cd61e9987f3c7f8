/*
 * Drives the silver-mine battle screen by wiring the view's buttons and mine cells to server
 * requests and updating the view from the server's replies. On attach it sets global mine-fight
 * flags, binds the inner BindProcessor so its annotated methods receive messages, and sends the
 * enter request; detaching clears the flags and unbinds. Three mutually exclusive modes (raid,
 * run, disturb), kept in booleans, decide which request a tap on a mine cell sends, and several
 * replies switch them off again. A shared msgText is filled by attack and be-attacked replies and
 * shown only when a battle-end message arrives.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen logic for the mine fight; the typed view interface supplies every widget, toggle and
 * cooldown check used here.
 */
public class MineFightViewController extends GameViewControllerBase<IMineFightView> {
	private static final String TAG = MineFightViewController.class.getSimpleName();
	/**
	 * Declared before _bindManager so it is already constructed when the manager's initialiser
	 * receives it; swapping the two lines would pass null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	

	/**
	 * Mode flags mirror the view's toggle buttons: each is assigned the return value of the
	 * matching toggle call so flag and button stay in step, and at most one is true because
	 * switching one on toggles the others off.
	 */
	private boolean _useRaid = false;
	private boolean _useDisturb = false;
	private boolean _useRun = false;
	
	/**
	 * Set by a successful enter reply so the next map update calls initPlayerId exactly once,
	 * after the map status has been applied.
	 */
	private boolean _needInitPlayerId = false;
	/**
	 * Battle text held until a battle-end message (-502 or -512) arrives; an empty string means
	 * nothing is pending.
	 */
	private String msgText = "";
	/**
	 * Set from the be-attacked reply; when true, the -512 battle-end handler resets all modes and
	 * moves the player view back to its initial cell.
	 */
	private boolean _needReturn = false;

    public MineFightViewController(IMineFightView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        GameMain.getInstance()._isTeaming = false;
        _bindManager.unbindAll();
        MineFightConstant.atTheMineFight = false;
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        GameMain.getInstance()._isTeaming = true;
        MineFightConstant.atTheMineFight = true;
        // Both data and message bindings are made before the enter request goes out, so the 13101
        // reply cannot arrive unbound.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        // The second argument is the reply key; BindProcessor handles it in
        // receiver_mineFight_enter_resp.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3101), 13101);
        
        // Leaving is only offered as a confirm while the fight window is open; outside it the
        // dialog just posts -650 to the main thread.
        getViewInterface().setExitButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            	MsgDialog dialog = MsgDialog.getInstance();
            	
            	// The window is checked against server time rather than device time, so a wrong
            	// device clock does not change the outcome.
            	long time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
            	Date date = Common.getDate(time);
            	SimpleDateFormat df = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
            	String systemDate = df.format(date);
            	try {
        			// Builds the window bounds by replacing everything from the first space (the
        			// time part) with a fixed time; for example " 9:05:00" becomes " 21:00:00" and
        			// " 21:30:00" on the same day, and re-parsing gives the two bounds.
        			Date date1 = df.parse(systemDate.replace(systemDate.substring(systemDate.indexOf(" ")), " 21:00:00"));
        			Date date2 = df.parse(systemDate.replace(systemDate.substring(systemDate.indexOf(" ")), " 21:30:00"));
        			
        			// Both bounds are exclusive: a server time of exactly 21:00:00 or 21:30:00
        			// falls into the "fight has ended" branch, while 21:10:00 gets the confirm
        			// dialog.
        			if(date.after(date1) && date.before(date2))
        			{
        				dialog.setCloseIcon(8);                 
        				
        				// Confirming sends request 3102; its reply 13102 is what actually closes
        				// the screen.
        				dialog.OpenConfirm("退出银矿战界面后可再次进入，确定退出吗？", ProtocolDefine.makeProtocolMsg(3102), 13102);
        			}else {
        				dialog.setCloseIcon(8); 
        				// The message tells the player the mine fight has ended and to press
        				// confirm to leave.
        				dialog.setMessage("银矿战已结束，请点击确定退出");
        				dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View paramView) {
								dialog.close();
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
							}
						}); 
        				dialog.showAuto();
        			}
        		} catch (ParseException e) {
        			e.printStackTrace();
        		}
            }
            
        });
        
        // A mine cell tap is routed by the active mode, checked in the order raid, run, disturb,
        // and otherwise falls to doAction.
        getViewInterface().setMineFightInfoOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
        		// Taps are ignored until the view reports a current cell, since doRao and doAction
        		// read the adjacency list from it.
        		if(getViewInterface().getMineFightInfoView() != null)
        		{
                    MineFightInfoView target = (MineFightInfoView)v;
                    
                    // Level 0 is the cell the mine button treats as the base camp, so a tap on it
                    // does nothing here.
                    if(target.getLevel() == 0)
                    	return;
                    
                    if(_useRaid)//Xi
                    	doXi(target);
                    else if(_useRun)//Chi
                    	doChi(target);
                    else if(_useDisturb)//Rao
                    	doRao(target);
                    else
                    	doAction(target);            			
        		}
            }
        });
        
        
        // Mining is refused client-side on the base camp or while the view reports the mining
        // cooldown running; otherwise request 3104 is sent and 13104 carries the silver gained.
        getViewInterface().setMineButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
        		MineFightInfoView currentView = getViewInterface().getMineFightInfoView();
        		
        		if(currentView != null)
        		{
            		int level = currentView.getLevel(); 
            		
            		if(level == 0)
            		{
            			ToastMgr.getInstance().showToast("不可在大本营中挖矿");
            		}
            		else
            		{
            			if(getViewInterface().canMine()){
            				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3104), 13104);
            			}
            			else
            				ToastMgr.getInstance().showToast("挖矿CD冷却中");
            		}        			
        		}
            }
        });  
        
        // Detection costs 5 gold, checked locally first: with 4 gold only the "not enough gold"
        // toast appears, with 5 or more a confirm for request 3109 opens.
        getViewInterface().setDetectButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            	MsgDialog msg = MsgDialog.getInstance();
            	int currentGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
            	
            	if(currentGold < 5){
            		ToastMgr.getInstance().showToast("金币不足");
            	}
            	else{
            		// Skips opening a second confirm while the shared dialog is already showing.
            		if(!msg.isShowing()){
            			msg.OpenConfirm("您确定花费5金币对周围银矿侦查一次吗？", ProtocolDefine.makeProtocolMsg(3109), 13109);
            		}
            	}
            }
        });
        
        getViewInterface().setConscriptionButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
            	PlayerInfoData info = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
            	int current = info.getSoilderNum();
            	int full = info.getSoliderNumMax();
            	
            	// Only an exact match counts as full; any other soldier count sends the replenish
            	// request 3105.
            	if(current == full)
            		ToastMgr.getInstance().showToast("您的兵力已满，无须补充");
            	else
            		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3105), 13105);	
            }
        });
        
        // Raid, run and disturb buttons share one pattern: refuse while the move cooldown runs,
        // otherwise flip this mode and, when it turns on, turn off whichever other mode is on.
        getViewInterface().setRaidButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
            	if(getViewInterface().canMove())
            	{
            		// raidToggle flips the button and returns its new state, which becomes the
            		// flag.
            		_useRaid = getViewInterface().raidToggle();
            		if(_useRaid)
            		{
            			// Calling a toggle on a mode that is on switches it off and returns false,
            			// keeping the three flags exclusive.
            			if(_useRun) _useRun = getViewInterface().runToggle();
            			if(_useDisturb) _useDisturb = getViewInterface().disturbToggle();
            			
            			// Token ids pair with modes: 1 with raid, 2 with run, 3 with disturb; only
            			// the active mode's token is shown.
            			getViewInterface().hiddenTokenFromId(2);
            			getViewInterface().hiddenTokenFromId(3);
            			getViewInterface().showTokenFromId(1);
            			ToastMgr.getInstance().showToast("请选择要攻击的银矿");
            		}
            		else
            			getViewInterface().hiddenTokenFromId(1);
            	}
            	else
            		ToastMgr.getInstance().showToast("行动CD冷却中");
            }
        }); 
        
        // Run mode follows the raid pattern with token 2; its target is then handled by doChi.
        getViewInterface().setRunButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
            	if(getViewInterface().canMove()){
            		_useRun = getViewInterface().runToggle();
            		
            		if(_useRun)
            		{
            			if(_useRaid) _useRaid = getViewInterface().raidToggle();
            			if(_useDisturb) _useDisturb = getViewInterface().disturbToggle();
            			
            			getViewInterface().hiddenTokenFromId(1);
            			getViewInterface().hiddenTokenFromId(3);
            			getViewInterface().showTokenFromId(2);
            			ToastMgr.getInstance().showToast("请选择要移动的银矿");
            		}
            		else
            			getViewInterface().hiddenTokenFromId(2);
            		
            	}else
            		ToastMgr.getInstance().showToast("行动CD冷却中");
            }
        }); 
        
        // Disturb mode follows the same pattern with token 3; its target is then handled by doRao.
        getViewInterface().setDisturbButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
            	if(getViewInterface().canMove()){
            		_useDisturb = getViewInterface().disturbToggle();
            		
            		if(_useDisturb)
            		{
            			if(_useRaid) _useRaid = getViewInterface().raidToggle();
            			if(_useRun) _useRun = getViewInterface().runToggle();
            			
            			getViewInterface().hiddenTokenFromId(1);
            			getViewInterface().hiddenTokenFromId(2);
            			getViewInterface().showTokenFromId(3);
            			ToastMgr.getInstance().showToast("请选择要干扰的银矿");
            		}else
            			getViewInterface().hiddenTokenFromId(3);
            	}else
            		ToastMgr.getInstance().showToast("行动CD冷却中");
            }
        });
        
        // Posts -3900 with a bundle whose "type" is 11 to the main thread; this screen does not
        // handle that message itself.
        getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            	Bundle b = new Bundle();
    			b.putInt("type", 11);
    			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
    					-3900, b));
            }
        });
    }
    
    /**
     * Raid request: sends 3110 with the flag true only when the target belongs to neither the
     * player's kingdom nor the alliance kingdom; friendly targets are silently ignored. No
     * adjacency check is made here.
     */
    private void doXi(MineFightInfoView target)
    {
		byte playerKindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		int targetKindom = target.getKindomId();
		int allianceKindom = getViewInterface().getAllianceKindomId();
		
		// The player's kingdom is a byte widened to int for the comparison.
		if(targetKindom != playerKindom && targetKindom!= allianceKindom){
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(3110,target.getMineFightInfoId(),true), 
					13110);
		}
    }
    
    /**
     * Run request: sends 3103 with the flag true for the player's own, the alliance's or a -1
     * cell, the opposite set from doXi; enemy cells are silently ignored and adjacency is not
     * checked.
     */
    private void doChi(MineFightInfoView target)
    {
		byte playerKindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		int targetKindom = target.getKindomId();
		int allianceKindom = getViewInterface().getAllianceKindomId();
		
		if(targetKindom == playerKindom || targetKindom == allianceKindom || targetKindom == -1){
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(3103, target.getMineFightInfoId(),true), 
					13103);
		}
    }

    /**
     * Disturb request: needs the target to be adjacent to the player's current cell and held by an
     * enemy kingdom; it sends 3106 without the boolean flag the move and attack requests carry.
     */
    private void doRao(MineFightInfoView target)
    {
		MineFightInfoView currentView = getViewInterface().getMineFightInfoView();
		
		int[] relationship = currentView.getRelationship();
		boolean isRelationship = false;
		
        // Linear scan of the current cell's neighbour ids; an empty array leaves isRelationship
        // false, so nothing is sent.
        for(int i = 0; i < relationship.length; i++)
		{
			if(target.getMineFightInfoId() == relationship[i]){
				isRelationship = true; break;
			}
		}
        
        if(isRelationship){//相邻格子才能干扰
    		byte playerKind = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
    		int targetKind = target.getKindomId();
    		int allianceKind = getViewInterface().getAllianceKindomId();
    		
    		// Own, allied and -1 cells get a toast saying only enemy-held mines can be disturbed;
    		// non-adjacent taps get no feedback at all.
    		if(targetKind == -1 || targetKind == playerKind || targetKind == allianceKind)
    		{
    			ToastMgr.getInstance().showToast("只能扰乱敌军占领的银矿");
    		}else{
    			GameMain.getInstance().sendMsgToServerCheckWaiting(
    					ProtocolDefine.makeProtocolMsg(3106, target.getMineFightInfoId()), 
    					13106);	
    		}	
        }
    }
    
    /**
     * Default tap action: after the move-cooldown check, an adjacent target is moved to if
     * friendly and attacked if enemy, with the flag false; non-adjacent targets are ignored.
     */
    private void doAction(MineFightInfoView target)
    {
		if(getViewInterface().canMove())
		{
			int targetKind = target.getKindomId();
			byte playerKind = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			boolean isAlliance = getViewInterface().isAlliance();
			int allianceKind = getViewInterface().getAllianceKindomId();
			
			MineFightInfoView currentView = getViewInterface().getMineFightInfoView();
			
			// Same neighbour scan as in doRao, so the target must be adjacent to the player's
			// current cell.
			int[] relationship = currentView.getRelationship();
			boolean isRelationship = false;
			
            for(int i = 0; i < relationship.length; i++)
			{
				if(target.getMineFightInfoId() == relationship[i]){
					isRelationship = true; break;
				}
			}
            
				
			// Whether the alliance kingdom counts as friendly depends on isAlliance: with player
			// kingdom 1 and alliance kingdom 2, tapping an adjacent kingdom-2 cell moves when
			// allied but attacks when not.
			if(isAlliance){//同盟组队
				//非敌军，移动
				if(((targetKind == -1 || targetKind == playerKind || targetKind == allianceKind) && isRelationship)){
					// Move requests are answered on 13103, handled by
					// receiver_mineFight_move_resp.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(3103, target.getMineFightInfoId(),false), 
							13103);	
				}
				//敌军，攻击
				else if(targetKind != playerKind && targetKind != allianceKind && isRelationship) {
					// Attacks sent from here wait on -506, not 13110 as doXi does.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(3110,target.getMineFightInfoId(),false), 
							-506);
				}
			}else{
				//非同盟：非敌军移动，敌军攻击
				if(((targetKind == -1 || targetKind == playerKind) && isRelationship)){
					// Without an alliance only unowned (-1) or own cells count as friendly; every
					// other kingdom is attacked.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(3103, target.getMineFightInfoId(),false), 
							13103);
				}
				else if(targetKind != playerKind && isRelationship)
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(3110,target.getMineFightInfoId(),false), 
							-506);
			}
		}
		else
			ToastMgr.getInstance().showToast("行动CD冷却中");
    }
    
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Shows and clears any pending battle text; unlike the -512 handler it does not post -58
		 * or reset the modes.
		 */
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg)
		{
			Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
			
			// Comparing from the literal side also handles a null msgText without throwing.
			if(!"".equals(msgText))
			{
				ToastMgr.getInstance().showToast(msgText);
				msgText = "";
			}
		}
		
		/**
		 * Enter reply: element 0 is the result code and element 1 holds the mine, move and inspire
		 * cooldowns plus whether inspiring is possible.
		 */
		@BindToMessage(13101)
		public void receiver_mineFight_enter_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_enter_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			// optInt yields 0 when element 0 is missing, so such a reply is handled as a success.
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			
			// Success chains the next step: the cooldowns are applied, then request 3107 fetches
			// the inspire state, answered on 13107.
			if(result == 0)
			{
				JSONObject jo = ja.optJSONObject(1);
				
				long mic = jo.optLong("mic");
				long mvc = jo.optLong("mvc");
				long isc = jo.optLong("isc");
				boolean cis = jo.optBoolean("cis");
				
				Log.d(TAG, "mic:" + mic + " mvc:" + mvc);
				// Deferred because initPlayerId runs in the map-update handler, after the status
				// has been applied.
				_needInitPlayerId = true;
				
				getViewInterface().updateMineCD(mic);
				getViewInterface().updateMoveCD(mvc);
				getViewInterface().updateBoostCD(isc);
				getViewInterface().setCanBoost(cis);
				
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3107), 13107);
			}
			else if(result == 1)
			{
				// Result 1 (no general in the formation) toasts, while 1, -1 and 2 all post -650
				// to the main thread; any other code is ignored.
				ToastMgr.getInstance().showToast("阵上没有武将");
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
			else if(result == -1)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
			else if(result == 2) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		}
		
		/**
		 * Leave reply: only result 0 clears the stage's mine fight battle view and posts -650; a
		 * failed leave leaves the screen open.
		 */
		@BindToMessage(13102)
		public void receiver_mineFight_leave_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_leave_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				GameMain.getInstance().getGameStage().setMineFightBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		}
		
		/**
		 * Map update: element 1 is cell status, 2 alliance data, 3 weakness buffs, 4 the index for
		 * showDouble and 5 the people count, all passed straight to the view.
		 */
		@BindToMessage(13100)
		public void receiver_mineFight_mapUpdate_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_mapUpdate_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				JSONArray status = ja.optJSONArray(1);
				JSONArray alliance = ja.optJSONArray(2);
				JSONArray weak = ja.optJSONArray(3);
				int doubleIndex = ja.optInt(4);
				int peopleNum = ja.optInt(5);
				
				getViewInterface().updateStatus(status);
				getViewInterface().updateAlliance(alliance);
				getViewInterface().updateWeakBuff(weak);
				getViewInterface().showDouble(doubleIndex);
				
				getViewInterface().updateMinePeopleNum(peopleNum);
				
				// Runs once after entering, because the flag is cleared right after the call.
				if(_needInitPlayerId){
					getViewInterface().initPlayerId();
					_needInitPlayerId = false;
				}
			}     			
		}
		
		/**
		 * Replenish reply: on success the tokens in element 1 and the soldier display are
		 * refreshed before the "troops full" toast.
		 */
		@BindToMessage(13105)
		public void receiver_mineFight_conscription_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_conscription_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				JSONArray token = ja.optJSONArray(1);
				getViewInterface().updateToken(token);
				getViewInterface().updateSoldiers();
				ToastMgr.getInstance().showToast("您的兵力已补满");
			}        			
		}
		
		/**
		 * Move reply: on success element 1 holds the cooldowns, 2 the tokens, 3 the people count
		 * and 4 the player's new cell index.
		 */
		@BindToMessage(13103)
		public void receiver_mineFight_move_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_move_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			
			// Detection numbers are hidden before the result is checked, so a failed move also
			// clears them.
			getViewInterface().hiddenNumberFromDetect();
			
			switch(result)
			{
				case 0:
					JSONObject jo = ja.optJSONObject(1);
            		long mic = jo.optLong("mic");
            		long mvc = jo.optLong("mvc");
            		JSONArray token = ja.optJSONArray(2);
            		int peopleNum = ja.optInt(3);
            		int playerIndex = ja.optInt(4);
            		
            		// Only a move made in run mode ends that mode and refreshes the tokens; a
            		// default-tap move keeps the current tokens.
            		if(_useRun)
            		{
            			_useRun = false;
            			getViewInterface().updateToken(token);
            			getViewInterface().hiddenTokenFromId(2);
            		}
            		
            		getViewInterface().updatePlayerId(playerIndex);
            		getViewInterface().showCanMove();
            		getViewInterface().showCanAttack();
            		getViewInterface().updateMineCD(mic);
            		getViewInterface().updateMoveCD(mvc);
            		getViewInterface().updateStatus();
            		
            		getViewInterface().updateMinePeopleNum(peopleNum);
					break;
				// Any non-zero result just hides the waiting panel shown by
				// sendMsgToServerCheckWaiting.
				default: 
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					break;
			}
		}
		
		/**
		 * Attack reply: element 2 is the cell the player ends on, 3 the tokens, 4 the defender's
		 * name, 5 the battle outcome and 6 the people count.
		 */
		@BindToMessage(13110)
		public void receiver_mineFight_attack_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_attack_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			
			getViewInterface().hiddenNumberFromDetect();
			
			switch(result)
			{
				case 0: 
					JSONObject jo = ja.optJSONObject(1);
					long mic = jo.optLong("mic");
					long mvc = jo.optLong("mvc");
					int mineInfoId = ja.optInt(2);
					JSONArray tokens = ja.optJSONArray(3);
					String defName = ja.optString(4);
					int battleResult = ja.optInt(5);
					int peopleNum = ja.optInt(6);
					
					// The text is only stored: the win says the defender was sent back to base
					// with a 30 second mining cooldown cut, and any other outcome a failed attack
					// with a 15 second cut; it appears when -502 or -512 arrives.
					if(battleResult == 1)//胜利
						msgText = "您将" + defName + "击回了大本营，挖矿CD减少30秒";
					else
						msgText = "您攻击" + defName + "失败，挖矿CD减少15秒";
					
					getViewInterface().updateSoldiers();
					getViewInterface().updateMineCD(mic);
					getViewInterface().updateMoveCD(mvc);
            		getViewInterface().updatePlayerId(mineInfoId);
            		getViewInterface().showCanMove();
            		getViewInterface().showCanAttack();
            		getViewInterface().updateStatus();
            		
            		getViewInterface().updateMinePeopleNum(peopleNum);

            		// As in the move reply, only a raid-mode attack clears raid mode and replaces
            		// the tokens.
            		if(_useRaid)
            		{
            			_useRaid = false;
            			getViewInterface().updateToken(tokens);
            			getViewInterface().hiddenTokenFromId(1);
            		}
					break;
				// Non-zero results only hide the waiting panel; the mode stays on so the player
				// can pick again.
				default: 
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					break;
			}
		}
		
		/**
		 * Be-attacked notice: element 0 is the defence result, 1 whether the player must return to
		 * base, 2 the defence streak, 3 the attacker's name and 4 the tokens.
		 */
		@BindToMessage(13111)
		public void receiver_mineFight_beAttack_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_beAttack_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			// Stored in the field because the return to base is carried out later by the -512
			// handler.
			_needReturn = ja.optBoolean(1);
			int defineContinuousNum = ja.optInt(2);
			String atkName = ja.optString(3);
			JSONArray token = ja.optJSONArray(4);
			
			// Result 1 with a return stores the defeat text for the battle end; result 1 without a
			// return sets no text and shows no toast.
			if(result == 1 && _needReturn)//防御失败
				msgText = "您被" + atkName + "击败，返回大本营";
			if(result != 1 && _needReturn)//防御已满
				ToastMgr.getInstance().showToast("您的防御次数已满，回到大本营重新开始");
			// A failed attack on the player is shown immediately and posted as -58, and it also
			// stays in msgText, so the next -502 or -512 shows it once more.
			if(result != 1 && !_needReturn)
			{
				msgText = atkName + "攻打了您，失败了";
				ToastMgr.getInstance().showToast(msgText);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-58, msgText));
			}
			
			// These refreshes run in every case, whatever the result.
			getViewInterface().updateSoldiers();
			
			getViewInterface().updateDefineContinuous(defineContinuousNum);
			getViewInterface().updateToken(token);
			getViewInterface().updateStatus();
		}
		
		/**
		 * Battle end: clears the stage's battle view, shows and posts any pending text, and, when
		 * the be-attacked notice asked for a return, resets the board.
		 */
		@BindToMessage(-512)
		public void BATTLE_MINE_FIGHT_END(Message msg)
		{
			GameMain.getInstance().getGameStage().setBattleView(null);
			
			// The text is cleared after use so the next battle end does not repeat it.
			if(!"".equals(msgText))
			{
				ToastMgr.getInstance().showToast(msgText);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-58, msgText));
				msgText = "";
			}
			
			// Every active mode is toggled off together with its token before the player view is
			// put back at its initial cell.
			if(_needReturn){
				if(_useDisturb)
				{
					_useDisturb = getViewInterface().disturbToggle();
					getViewInterface().hiddenTokenFromId(3);
				}

				if(_useRaid)
				{
					_useRaid = getViewInterface().raidToggle();	
					getViewInterface().hiddenTokenFromId(1);
				}
				
				if(_useRun)
				{
					_useRun = getViewInterface().runToggle();
					getViewInterface().hiddenTokenFromId(2);
				}

				// The value returned by initPlayerId is passed on to updateMinePeopleNum.
				int id = getViewInterface().initPlayerId();
				getViewInterface().requestFocusFromPlayerView();	
				getViewInterface().updateMinePeopleNum(id);
				getViewInterface().showCanMove();
				getViewInterface().showCanAttack();
				getViewInterface().updateStatus();
				getViewInterface().hiddenNumberFromDetect();
				_needReturn = false;
			}
		}
		
		/**
		 * Disturb reply: on success disturb mode is switched off, the tokens refreshed and the
		 * toast reports the 30 seconds added to the target's mining cooldown.
		 */
		@BindToMessage(13106)
		public void receiver_mineFight_disturb_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_disturb_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				// The toggle call is needed to switch the button off as well; assigning false
				// alone would leave the button showing as on.
				if(_useDisturb)
					_useDisturb = getViewInterface().disturbToggle();
				JSONArray token = ja.optJSONArray(1);
				String targetName = ja.optString(2);
				
				getViewInterface().updateToken(token);
				ToastMgr.getInstance().showToast("扰乱成功，增加了" + targetName + "30秒采矿CD");
				getViewInterface().hiddenTokenFromId(3);
			}
		}
		
		/**
		 * Disturbed notice: element 1 is the attacker's name and element 2 the player's new mining
		 * cooldown.
		 */
		@BindToMessage(13112)
		public void receiver_mineFight_beDisturb_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_beDisturb_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				long mic = ja.optLong(2);
				String atkName = ja.optString(1);
				// This local shadows the msgText field, so the text goes straight to a toast and a
				// -58 post and is not held for a battle end.
				String msgText = atkName + "对您进行了扰乱，采矿CD增加30秒";
				
				getViewInterface().updateMineCD(mic);
				ToastMgr.getInstance().showToast(msgText);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-58, msgText));
			}
		}
		
		/**
		 * Mining reply: element 1 holds the new cooldowns and element 2 the silver gained, shown
		 * in a toast.
		 */
		@BindToMessage(13104)
		public void receiver_mineFight_mine_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_mine_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				JSONObject jo = ja.optJSONObject(1);
				long mic = jo.optLong("mic");
				long mvc = jo.optLong("mvc");
				int silver = ja.optInt(2);

				getViewInterface().updateMineCD(mic);
				getViewInterface().updateMoveCD(mvc);
				ToastMgr.getInstance().showToast("挖矿获得" + silver + "银币");
			}
		}
		
		/**
		 * Detection reply: element 1 is handed to the view, which shows the numbers until the next
		 * move, attack or return hides them.
		 */
		@BindToMessage(13109)
		public void receiver_mineFight_detect_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_detect_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				getViewInterface().showNumberFromDetect(ja.optJSONArray(1));
			}
		}
		
		/**
		 * Inspire state requested right after entering: element 1 initialises the boost, 2 the
		 * tokens and 3 the defence streak.
		 */
		@BindToMessage(13107)
		public void receiver_mineFight_inspireUpdate_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_inspireUpdate_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				JSONObject boostInit = ja.optJSONObject(1);
				JSONArray token = ja.optJSONArray(2);
				int winNum = ja.optInt(3);
				
				getViewInterface().initBoost(boostInit);
				getViewInterface().updateToken(token);
				getViewInterface().updateDefineContinuous(winNum);
			}
		}
		
		/**
		 * Inspire reply: element 1 is the boost type, 2 its cooldown and 3 whether another boost
		 * is allowed; failures leave the view unchanged.
		 */
		@BindToMessage(13108)
		public void receiver_mineFight_inspire_resp(Message msg)
		{
			Log.e(TAG, "receiver_mineFight_inspire_resp");
			JSONArray ja = (JSONArray) msg.obj;
			
			int result = ja.optInt(0);
			
			Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				int boostType = ja.optInt(1);
				long isc = ja.optLong(2);
				boolean cis = ja.optBoolean(3);				
				
				getViewInterface().updateBoost(boostType);
				getViewInterface().updateBoostCD(isc);
				getViewInterface().setCanBoost(cis);	
			}
		}
	}
}
