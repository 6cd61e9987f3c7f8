/*
 * Runs the NPC legion team screen. `init` stores the map, corps and reward values and asks the
 * server for the team list. Button listeners on the view send create, join, disband, leave and
 * attack requests, or post local messages. The inner `BindProcessor` receives replies by message
 * id, rebuilds the team and member lists, and shows toasts or dialogs. Fields such as
 * `warpathMapId`, `corpId`, `bundle` and `_joinTeamId` are shared by the click handlers, the reply
 * handlers and `ActionListener`. Bindings and the tick listener are added on attach and removed on
 * detach; while attached, `onTimeTick` re-requests the list periodically.
 */
package com.pelmebex.sanguo.view.npcLegion;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.team.TeamInfo;
import com.pelmebex.sanguo.model.team.TeamMemberInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONArray;

public class NpcLegionViewController extends GameViewControllerBase<INpcLegionView>
    implements TimeTickTask.TimeTickListener
{
	/**
	 * Receives the server replies; the manager below is built around it but binds nothing until
	 * `onViewAttachedToWindow`.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/**
	 * Filled by the 12001 reply, but shown in the in-team panel only when a later 12000 reply sees
	 * `refreshRightTeamInfo` set.
	 */
	ArrayList<TeamMemberInfo> teamMemberInfoList = null;	
	ArrayList<TeamInfo> teamInfoList = null;
	// 地图id
	int warpathMapId = 0;
	// 兵团id
	int corpId = 0;
	int teamId = 0;
	int rewardJunGong = 0;
	boolean isJoin = false;
	/**
	 * Kept after a join click so `ActionListener` can resend the same join request with its final
	 * flag set to true.
	 */
	int _joinTeamId = 0;
	/**
	 * Holds the tag of the last create-button click; `ActionListener` with type 0 reads it, so it
	 * is null until create has been clicked once.
	 */
	Bundle bundle = null;
	boolean isFirstAttack = false;
	Context context = GameMain.getInstance().getActivity();
	GameInfoModelData gameInfoData = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
	/**
	 * Baseline for `onTimeTick`. It is read when the controller is constructed and reset after
	 * each refresh.
	 */
	long time = gameInfoData.getCurrentServerTime();
	/**
	 * Starts at 0, so the first invite passes the interval check whenever `Common.Now()` is larger
	 * than the interval.
	 */
	long sendLastTime = 0L;
	long nowTime = 0L;
	/**
	 * Read once at construction, so a VIP level change while this controller lives does not change
	 * the invite interval.
	 */
	boolean vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()>0? true : false;
	/**
	 * Minimum gap between invites, in the units of `Common.Now()`; 20000 and 30000 both fit a
	 * short, whose maximum is 32767.
	 */
	short Frequency = 0;
	
	public NpcLegionViewController( INpcLegionView viewInterface )
	{
		super(viewInterface);
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// Set for as long as the view is attached and cleared again in `onViewDetachedFromWindow`.
		GameMain.getInstance()._isTeaming = true;
		// 建立Model和View之间的数据绑定关系
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 在View从窗口移除时停止监听
		GameMain.getInstance().addTimeTickListener(this);

		getViewInterface().setCloseBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
			}
		});
		
		getViewInterface().setHelpBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 5);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
		
		getViewInterface().setCreateBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in the field, not a local, so a retry from the "troops not full" dialog
				// can rebuild the same 2002 request. The final false marks the first attempt; the
				// 12002 reply decides what follows.
				bundle = (Bundle)v.getTag();
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2002, 
								bundle.getInt("warpathMapId"), 
								bundle.getInt("corpId"), 
								bundle.getInt("limitLevel"),
								bundle.getInt("limitType"),
								false),
						12002);
			}
		});
		
		getViewInterface().setJoinBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结果在收到服务器响应时处理
				isJoin = true;
				Bundle bundle = (Bundle)v.getTag();
				// Saved for the same kind of retry through `ActionListener` type 1.
				_joinTeamId = bundle.getInt("teamId");
				
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2004,
								_joinTeamId,
								false),
						12004);
			}
		});
		
		getViewInterface().setDisSolveBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle)v.getTag();
				int _teamId = bundle.getInt("dissovleId");
				
				MsgDialog dialog = MsgDialog.getInstance();
				// The disband request and its reply id 12003 are handed to the dialog instead of
				// being sent directly from here.
				dialog.OpenConfirm("您确定要解散队伍吗？",
						ProtocolDefine.makeProtocolMsg(2003, _teamId), 
						12003);
				
			}
		});
		
		
		getViewInterface().setExitGroupBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle btnBundle = (Bundle)v.getTag();
				int exitGroupId = btnBundle.getInt("exitGroupId");
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(
								2005,
								exitGroupId),
								12005);
			}
		});
		
		
		// 邀请按钮
		getViewInterface().setInviteBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads preference key "6" with default true; when it is off, no invite is posted
				// and the interval is not touched.
				boolean boxIsChecked = PreferenceManager.getInstance().getBoolean(
						String.valueOf(6), true); // 获取是否接收组队消息信息
				if(!boxIsChecked)
				{
					ToastMgr.getInstance().showToast("您已停止接收组队频道消息.如要重新接收，请在频道选择中开启.");
				}
				else
				{	
					nowTime = Common.Now();
					// VIP players wait 20000 and others 30000. For a non-VIP with `sendLastTime`
					// 100000, a click at 125000 gives 25000, which is not above 30000, so it is
					// refused; a click at 130001 passes.
					if(vip)
					{
						Frequency = 20000;
					}
					else
					{
						Frequency = 30000;
					}
					// 判断发言是否太快
					if(nowTime - sendLastTime > Frequency)
					{
						Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"+sendLastTime + " 时间间隔:"+ (nowTime-sendLastTime)  );
						Log.i("team", "时间间隔小于Frequency？"+ ((nowTime-sendLastTime > Frequency) ? false : true) + " Frequency=" + Frequency);
	
						Bundle bundle = (Bundle)v.getTag();
						// Writes the current map id into the button's own tag bundle, then posts
						// that bundle to the main thread as message -100.
						bundle.putInt("warpathMapId",warpathMapId);
						System.out.println("teamName:"+bundle.getString("teamName"));
						System.out.println("armyName:"+bundle.getString("armyName"));
						
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-100, bundle));
						// Updated only when an invite is actually posted, so refused clicks do not
						// push the next allowed time further away.
						sendLastTime = nowTime;
						Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"+sendLastTime);
					}
					else
					{
						Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"+sendLastTime + " 时间间隔"+ (nowTime-sendLastTime)  );
						ToastMgr.getInstance().showToast("您发言太快!");
					}
				}
			}
		});
		
		getViewInterface().setAttckBTOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Bundle btnBundle = (Bundle)v.getTag();
					int attckTeamId = btnBundle.getInt("attckTeamId");
					System.out.println("attckTeamId"+attckTeamId);
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(2008, attckTeamId),
							12008);
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		GameMain.getInstance()._isTeaming = false;
		// 所有的数据绑定关系必须要在这里手动解除
		_bindManager.unbindAll();
		// After this the periodic list refresh in `onTimeTick` stops.
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	/**
	 * Stores the values used by later requests and the reward shown on the list panel. It then
	 * sends request 2000 through `sendMsgToServer` rather than the check-waiting variant, and the
	 * reply arrives as 12000.
	 */
	public void init(
			int warpathMapId, // 地图id
			int corpId,
			int rewardJunGong) {
		
		this.warpathMapId = warpathMapId;
		this.corpId = corpId;
		this.rewardJunGong = rewardJunGong;
		
		GameMain.getInstance().sendMsgToServer(
		ProtocolDefine.makeProtocolMsg(2000, 
				warpathMapId, corpId),
				12000);
	}

	/**
	 * 动作回调
	 * @param type 0 组建 1加入
	 * @param action 0继续 1 征兵
	 */
	public void ActionListener(int type,int action) {
		if (action==0) {
			if (type==0) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2002, 
								bundle.getInt("warpathMapId"), 
								bundle.getInt("corpId"), 
								bundle.getInt("limitLevel"),
								bundle.getInt("limitType"),
								true),
						12002);
			}else{
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(2004,
								_joinTeamId,
								true),
								12004);
			}
		}else{
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
		}
	}
	
	
	
	/**
	 * Each annotated method handles the server reply with that message id. `refreshRightTeamInfo`
	 * carries the "show in-team panel" request from the 12001 and 12004 handlers to the next 12000
	 * reply.
	 */
	private class BindProcessor implements IBindable 
	{
		boolean refreshRightTeamInfo = false;
		
		@Override
		public boolean isBindValid()
		{
			return true;
		}
		
		@BindToMessage( 12000 )
		public void team_teamList_update( Message msg )
		{
			// The reply array is [map id, corps id, JSON string of a `TeamInfo` array]. The list
			// is rebuilt from scratch on each reply, and the map and corps fields are overwritten.
			JSONArray ja = (JSONArray)msg.obj;
			teamInfoList = new ArrayList<TeamInfo>();
			warpathMapId = ja.optInt(0);
			corpId = ja.optInt(1);
			String dataStr = ja.optString(2);
			TeamInfo[] teamInfo = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, TeamInfo[].class);
			for(int i=0; i<teamInfo.length; i++)
			{
				teamInfoList.add(teamInfo[i]);
			}
			
			getViewInterface().setRewardJunGong(rewardJunGong);
			getViewInterface().showNpcTeamListPanel(warpathMapId, corpId, teamInfoList);
			
			// Resets the tick baseline, so the next periodic refresh is measured from this reply
			// rather than from the last tick.
			time = gameInfoData.getCurrentServerTime();
			if(refreshRightTeamInfo) {

				// Uses the `teamId` and member list stored by the most recent 12001 reply.
				getViewInterface().showInTeamPanel(teamId, corpId, teamMemberInfoList);
				refreshRightTeamInfo = false;
			}

		}
		
		@BindToMessage( 12001 )
		public void team_joinedTeamInfo_update( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;
			// The layout differs from 12000: [map id, team id, corps id, JSON string of a
			// `TeamMemberInfo` array], with the corps id at index 2.
			teamMemberInfoList = new ArrayList<TeamMemberInfo>();
			warpathMapId = ja.optInt(0);
			teamId = ja.optInt(1);
			corpId = ja.optInt(2);
			String dataStr = ja.optString(3);
			TeamMemberInfo[] teamMemberInfo = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, TeamMemberInfo[].class);
			for(int i=0; i<teamMemberInfo.length; i++)
			{
				teamMemberInfoList.add(teamMemberInfo[i]);
			}
			
			// Asks for a fresh team list with reply id 0. Setting the flag afterwards makes the
			// in-team panel appear together with that next 12000 list.
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(
							2000,
							warpathMapId,
							corpId),
					0);
			
			refreshRightTeamInfo = true;
		}
		
		// 创建队伍响应
		@BindToMessage(12002)
		public void team_found_resp( Message msg ) 
		{
			JSONArray ja = (JSONArray)msg.obj;
			// `optInt` returns 0 when the element is missing, so such a reply takes the success
			// branch.
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				ToastMgr.getInstance().showToast("创建成功");

				break;
			case 1:
				ToastMgr.getInstance().showToast("军令不足");
				break;
			case 2:
				ToastMgr.getInstance().showToast("军令冷却中");
				break;
			case 5:
				ToastMgr.getInstance().showToast("未打败前提部队");
				break;
			case 6:
				ToastMgr.getInstance().showToast("阵上武将不存在,请先布阵");
				break;	
			case 7:
				ToastMgr.getInstance().showToast("您的兵力空虚，请补充兵力");
				break;	
			// Troops are not full. "Create" resends the request with the final flag true through
			// `ActionListener(0,0)`, and "recruit" posts -651 through `ActionListener(0,1)`.
			case 8:
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
				dialog.setConfirm("创建").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActionListener(0,0);
						dialog.close();
					}
				});
				dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ActionListener(0,1);
						dialog.close();
					}
				});
				dialog.showAuto();
				break;	
				default:
					ToastMgr.getInstance().showToast("非法操作");
					break;	
			}
		}
		
		// 加入队伍响应
		@BindToMessage(12004)
		public void team_join( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch(result) {
				case 0:
					ToastMgr.getInstance().showToast("加入成功");
					// The panel is not shown here; it waits for the next 12000 reply, which the
					// 12001 handler or the periodic tick requests.
					refreshRightTeamInfo = true;
					break;
				case 1:
					ToastMgr.getInstance().showToast("军令不足,无法征战");
					break;
				case 2:
					ToastMgr.getInstance().showToast("军令冷却中");
					break;
				case 3:
					ToastMgr.getInstance().showToast("您与队长不在同一个国家");
					break;
				case 4:
					ToastMgr.getInstance().showToast("队伍不存在");
					break;
				case 5:
					ToastMgr.getInstance().showToast("未打败前提部队");
					break;
				case 6:
					ToastMgr.getInstance().showToast("阵上武将不存在,请先布阵");
					break;	
				case 7:
					ToastMgr.getInstance().showToast("您的兵力空虚，请补充兵力");
					break;	
				case 8:
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("加入").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActionListener(1,0);
							dialog.close();
						}
					});
					dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ActionListener(1,1);
							dialog.close();
						}
					});
					dialog.showAuto();
					break;	
				case 9:
					ToastMgr.getInstance().showToast("您与队长不在同一个军团");
					break;
				case 10:
					ToastMgr.getInstance().showToast("您的等级不够");
					break;
				case 11:
					ToastMgr.getInstance().showToast("队伍已满");
					break;
				// Every code not listed above, including negative ones, shows the "already in a
				// team" message.
				default:
					ToastMgr.getInstance().showToast("您已加入一个队伍");
					break;
			}
		}
		
		// 退出队伍响应
		@BindToMessage(12005)
		public void team_leave( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch(result) {
			case 0:
				ToastMgr.getInstance().showToast("已成功退出");
				break;
			case 1:
				ToastMgr.getInstance().showToast("队伍不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;	
			}
		}
		
		// 解散队伍响应
		@BindToMessage(12003)
		public void team_disband( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;	
			int result = ja.optInt(0);
			switch(result) {
			case 0:
				ToastMgr.getInstance().showToast("队伍解散成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("队伍不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;	
			}
		}
		
		// 踢出队伍响应
		@BindToMessage( 12006 )
		public void team_kick( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;	
			int result = ja.optInt(0);
			switch(result) {
			case 0:
				ToastMgr.getInstance().showToast("成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("操作的队伍成员不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;	
			}
		}
		
		// 改变出场顺序响应
		@BindToMessage( 12007 )
		public void team_setMemberPosition( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;	
			int result = ja.optInt(0);
			switch(result) {
			case 0:
				ToastMgr.getInstance().showToast("更改出场顺序成功");
				break;
			case 1:
				ToastMgr.getInstance().showToast("操作的队伍成员不存在");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;	
			}
		}
		
		// 开战
		@BindToMessage( 12008 )
		public void team_attack( Message msg )
		{
			JSONArray ja = (JSONArray)msg.obj;	
			int result = ja.optInt(0);
			switch(result) {
			case 0:
				// 成功时不做处理
				break;
			case 1:
				ToastMgr.getInstance().showToast("未达到开战最低人数");
				break;
			default:
				ToastMgr.getInstance().showToast("非法操作");
				break;	
			}
		}
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// Compares against the baseline plus 10 in server-time units. For example, with a baseline
		// of 1000, a tick at 1011 triggers a refresh. The new baseline is read again from
		// `gameInfoData` rather than taken from the tick argument, and the request uses reply id
		// 0.
		if (currentServerTime > time + 10){
			time = gameInfoData.getCurrentServerTime();
			GameMain.getInstance().sendMsgToServerCheckWaiting(
	                ProtocolDefine.makeProtocolMsg(2000,
	                        warpathMapId,
	                        corpId), 
	                        0);
		}
	}

}
