/*
 * Drives the panel for teaming up against one NPC corps on a warpath map, with a list of open
 * teams on one side and the current team's members on the other. An outside controller feeds data
 * in through showNpcTeamListPanel and showInTeamPanel and registers click listeners through the
 * set*OnClickListener methods. Every button click packs its arguments into a Bundle set as the
 * clicked view's tag and then forwards the view to the matching registered listener. A few actions
 * skip the controller and send protocol messages straight through GameMain: reordering members,
 * kicking a member and the automatic start when the team is full. showInTeamPanel relies on
 * teamInfoList, which showNpcTeamListPanel fills, to find out whether the current team has the
 * first-attack flag.
 */
package com.pelmebex.sanguo.view.npcLegion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.team.TeamInfo;
import com.pelmebex.sanguo.model.team.TeamMemberInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CorpsInfoRaw;
import com.pelmebex.sanguo.rawdata.common.CorpsInfoRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements INpcLegionView itself, so the same object is both the view and the interface the
 * controller calls.
 */
public class NpcLegionView extends GameViewBase<INpcLegionView> implements
		INpcLegionView {
	/**
	 * Listeners registered by the controller. A click handler calls one of these directly, so its
	 * setter must run before that button can be clicked.
	 */
	private OnClickListener _createOnClickListener = null;
	private OnClickListener _disSolveOnClickListener = null;
	private OnClickListener _joinOnClickListener = null;
	private OnClickListener _exitOnClickListener = null;
	private OnClickListener _attckOnClickListener = null;
	private OnClickListener _inviteOnClickListener = null;
	/**
	 * Drag-enabled list of the non-leader team members, backed by MyAdapter.
	 */
	private DragListView listView = null;
	private ImageView closeIV = null;
	private ImageView dlwpIV = null;
	private ImageView worldFlagIV = null;
	private ImageView helpIV = null;
	/**
	 * Rebuilt on each non-empty showInTeamPanel call; the onDrop listener reads and reorders it.
	 */
	MyAdapter adapter = null;
	private TextView teamNameTV = null;
	private TextView teamLevelTV = null;
	private TextView teamAwardTV = null;
	private TextView teamMaxNumberTV = null;
	private TextView teamMaxWinTV = null;
	private TextView dlwpTV = null;
	private TextView teamWarMum = null;
	private TextView dropRateTV = null;
	private AutoCompleteTextView levelRequestAU = null;
	private ImageView dropItemIV = null;
	private TextView teamNumberTV = null;// 人数

	private Button createBT = null;
	private Button dissovleBT = null;
	private Button inviteBT = null;
	private Button attckBT = null;
	private Button exitGroupBT = null;
	private RadioGroup radioGroup = null;
	private RadioButton radioButton1 = null;
	private RadioButton radioButton2 = null;
	private RadioButton radioButton3 = null;
	private CheckBox seeDuelCB = null;
	private CheckBox autoWar = null;

	private LinearLayout teamInfoLayout = null;
	private LinearLayout requestInfoLayout = null;
	private RelativeLayout frameLayout = null;
	private RelativeLayout groupInfoLayout = null;
	private LinearLayout grouperLayout = null;
	private LinearLayout leaderLayout = null;
	private TextView _NameTV = null;
	private TextView _LevelTV = null;
	private TextView requestLVTV = null;
	private TextView isFullSoldier = null;
	private TextView auto_warTV = null;
	/**
	 * Tracks whether the level drop-down is open, so the arrow image can toggle it.
	 */
	private boolean isShow = false;
	/**
	 * Team restriction chosen by the radio group: 0 none, 1 own kingdom, 2 own legion, as the
	 * invite log text spells out.
	 */
	int limitType = 0;
	/**
	 * Map and corps ids from the last showNpcTeamListPanel call; the create and invite bundles
	 * send them.
	 */
	int warpathMapId = 0;
	int corpId = 0;
	/**
	 * Id of the team currently shown on the right; isFirstAttack() and the drop listener use it.
	 */
	int _teamId = 0;
	/**
	 * Merit reward shown in the header; it must be set before the first showNpcTeamListPanel,
	 * because the header is filled only once.
	 */
	int rewardJunGong = 0;
	/**
	 * Member count including the leader, as sent with an invite.
	 */
	int teamMemberNum = 0;// 队伍成员人数
	boolean isFirstAttack = false;
	PlayerInfoData playInfo = null;
	TeamMemberInfo team = null;
	EquipmentImageMgr eqImage = null;
	EquipmentRaw equipmentRaw = null;
	WarpathArmyRaw warpathArmyRaw = null;

	/**
	 * True when the local player is the team's first member; drag reordering and the auto-war
	 * checkbox depend on it.
	 */
	boolean isLeader = false;// 判断是否是队长
	boolean isJoinTeam = false;// 判定是否加入了队伍
	boolean isJoin = false;

	/**
	 * Flag drawables indexed by kingdom id, so only ids 0 to 2 have a flag here.
	 */
	int[] imagemIds = { R.drawable.wei_flag, R.drawable.shu_flag,
			R.drawable.wu_flag };

	public NpcLegionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Raises the global teaming flag while this panel is attached; onDetachedFromWindow clears it
	 * again.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		GameMain.getInstance()._isTeaming = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance()._isTeaming = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills the level choices with the 11 strings "0", "10", ... "100" (i from 0 to 10, times
		// 10).
		for (int i = 0; i <= 10; i++) {
			array.add("" + i * 10);
		}
		playInfo = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		listView = (DragListView) findViewById(R.id.npc_llgroup_list);
		closeIV = (ImageView) findViewById(R.id.npc_ivclose);
		helpIV = (ImageView) findViewById(R.id.npc_ivHelp);
		dlwpIV = (ImageView) findViewById(R.id.npc_iv_dlwp);
		teamNameTV = (TextView) findViewById(R.id.npc_tvteam_name);
		teamLevelTV = (TextView) findViewById(R.id.npc_tvlevel);
		teamAwardTV = (TextView) findViewById(R.id.npc_tvarmy_reward_info);
		teamMaxNumberTV = (TextView) findViewById(R.id.npc_tvarmy_number_info);
		teamMaxWinTV = (TextView) findViewById(R.id.npc_tvarmy_ls_info);
		dlwpTV = (TextView) findViewById(R.id.npc_tvdlwp);
		dropRateTV = (TextView) findViewById(R.id.npc_tvdlwp_gl);
		levelRequestAU = (AutoCompleteTextView) findViewById(R.id.npc_actvlevel_list);
		dropItemIV = (ImageView) findViewById(R.id.npc_ivdrop);
		requestLVTV = (TextView) this.findViewById(R.id.npc_tv_requestlevel);
		isFullSoldier = (TextView) this.findViewById(R.id.npc_tvTissoldier_full);
		teamWarMum = (TextView) this.findViewById(R.id.npc_tvarmy_warMun_info);
		auto_warTV = (TextView) this.findViewById(R.id.npc_auto_warTV);
		teamNumberTV = (TextView) findViewById(R.id.npc_tvgroup_number_info);
		worldFlagIV = (ImageView) findViewById(R.id.npc_ivWorldFlag);
		createBT = (Button) findViewById(R.id.npc_btcreate);
		dissovleBT = (Button) findViewById(R.id.npc_btdissolve);
		inviteBT = (Button) findViewById(R.id.npc_btinvite);
		attckBT = (Button) findViewById(R.id.npc_btattck);
		exitGroupBT = (Button) findViewById(R.id.npc_btgroup_exit);
		frameLayout = (RelativeLayout) findViewById(R.id.team_rlFrame);
		requestInfoLayout = (LinearLayout) findViewById(R.id.npc_llarmy_request);
		groupInfoLayout = (RelativeLayout) findViewById(R.id.npc_llgroup_lay);
		teamInfoLayout = (LinearLayout) findViewById(R.id.npc_llarmy_list);
		leaderLayout = (LinearLayout) findViewById(R.id.npc_llbt_list);
		grouperLayout = (LinearLayout) findViewById(R.id.npc_llgrouper_lay);
		autoWar = (CheckBox) findViewById(R.id.npc_auto_war);
		// Restores the saved auto-fight choice before its listener is attached, so this call
		// writes nothing back.
		autoWar.setChecked(isAutoFight());
		radioGroup = (RadioGroup) findViewById(R.id.npc_rglimit);
		radioButton1 = (RadioButton) findViewById(R.id.npc_rblimit_no);
		radioButton2 = (RadioButton) findViewById(R.id.npc_rblimit_world);
		radioButton3 = (RadioButton) findViewById(R.id.npc_rblimit_army);
		seeDuelCB = (CheckBox) findViewById(R.id.npc_cbSeeDuelCB);
		eqImage = EquipmentImageMgr.getInstance();

		// Starts on the "no limit" option; limitType is already 0 to match.
		radioButton1.setChecked(true);

		// The level requirement defaults to 0; the create and invite handlers parse this text back
		// into an int.
		requestLVTV.setText("0");

		// 设置AutoComplete列表数据
		LevelArray adapter = new LevelArray(getContext(),
				R.layout.npc_legion_level, array);
		levelRequestAU.setAdapter(adapter);
		levelRequestAU
				.setDropDownBackgroundResource(R.drawable.team_in_level);

		// 点击切换下拉框的显示与关闭
		dropItemIV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isShow can be stale if the list closed some other way, in which case the next
				// click only flips the flag.
				if (isShow == true) {
					levelRequestAU.dismissDropDown();
					isShow = false;
				} else {
					// show就是下拉框
					levelRequestAU.showDropDown();
					isShow = true;
				}
			}
		});
		levelRequestAU
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reopens the list after a pick, copies the chosen value such as "30" into
						// the requirement label, then clears the typed text so filtering restarts
						// from the full list.
						levelRequestAU.showDropDown();
						requestLVTV.setText(array.get(position));
						levelRequestAU.setText("");
					}
				});

		// RadioGroup
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Maps each radio button id to limitType 0, 1 or 2; any other id leaves
						// the previous value.
						if (checkedId == radioButton1.getId()) {
							limitType = 0;
						} else if (checkedId == radioButton2.getId()) {
							limitType = 1;
						} else if (checkedId == radioButton3.getId()) {
							limitType = 2;
						}
					}
				});
		// A click elsewhere on the frame only resets the flag, so the next arrow click opens the
		// list.
		frameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isShow = false;
			}
		});
		// Kingdom id -1 means the player has no kingdom, so the "own kingdom" option is greyed out
		// and made unclickable.
		if (playInfo.getKindomId() == -1) {
			radioButton2.setClickable(false);
			radioButton2.setButtonDrawable(R.drawable.radio_checknull_over);
			radioButton2.setTextColor(getResources().getColor(
					R.drawable.color_over));

		}
		// A legion name that is null, empty or the literal text "null" counts as having no legion,
		// so the "own legion" option is disabled.
		if (playInfo.getLegionName() == null
				|| playInfo.getLegionName().equals("")
				|| playInfo.getLegionName().equals("null")) {
			radioButton3.setClickable(false);
			radioButton3.setButtonDrawable(R.drawable.radio_checknull_over);
			radioButton3.setTextColor(getResources().getColor(
					R.drawable.color_over));

		}

		createBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty requirement label is treated as level 0; any other text must parse as
				// an integer.
				int limitLevel = 0;
				if (!requestLVTV.getText().toString().equals("")) {
					limitLevel = Integer.valueOf(requestLVTV
							.getText().toString());
				}
				// 获取数据
				Bundle bTag = new Bundle();
				// The controller reads these four keys from the tag of the clicked view.
				bTag.putInt("warpathMapId", warpathMapId);
				bTag.putInt("corpId", corpId);
				bTag.putInt("limitLevel", limitLevel);
				bTag.putInt("limitType", limitType);
				v.setTag(bTag);
				_createOnClickListener.onClick(v);

			}
		});

		seeDuelCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Saves the "show result directly" choice on every toggle; isSeeDuel reads
						// the same key.
						SharedPreferences sharedPreferences = PreferenceManager
								.getInstance();

						SharedPreferences.Editor ed = sharedPreferences.edit();
						ed.putBoolean("mf_direct_show_result", isChecked);
						ed.commit();
					}
				});

		// 自动战斗设置
		autoWar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Saves the auto-fight choice under "is_auto_fight", the key isAutoFight reads at
				// inflate time.
				SharedPreferences sharedPreferences = PreferenceManager
						.getInstance();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("is_auto_fight", isChecked);
				editor.commit();
			}
		});
		// Runs after the checkbox listener is attached, so restoring the value also writes it back
		// unchanged.
		isSeeDuel();
	}

	// 显示右边队伍成员信息
	@Override
	public void showInTeamPanel(int _teamId, int corpId,
			ArrayList<TeamMemberInfo> teamMemberList) {
		if (Log.enable) {
			Log.e("team", "（右边）队伍成员信息");
		}

		// Works on a copy, so removing the leader below leaves the caller's list untouched.
		ArrayList<TeamMemberInfo> teamMemberInfoArray = new ArrayList<TeamMemberInfo>(
				teamMemberList);

		// An empty member list means the player is in no team: the request form comes back, the
		// close and help icons show, and the member list is cleared.
		if (teamMemberList.size() <= 0) {
			requestInfoLayout.setVisibility(View.VISIBLE);
			groupInfoLayout.setVisibility(View.GONE);
			team = null;
			showClose(false);
			listView.setAdapter(null);
			listView.setDropListener(null, isLeader);
		} else {
			requestInfoLayout.setVisibility(View.GONE);
			groupInfoLayout.setVisibility(View.VISIBLE);
			showClose(true);

			this._teamId = _teamId;

			// The first member is taken as the leader and shown in the header instead of the list.
			team = teamMemberInfoArray.get(0);

			if (team.getPlayerId() == playInfo.getPlayerId()) {
				// 自己是队长，能拖动
				isLeader = true;
				auto_warTV.setVisibility(View.VISIBLE);
				autoWar.setVisibility(View.VISIBLE);
				leaderLayout.setVisibility(View.VISIBLE);
				grouperLayout.setVisibility(View.GONE);

				// The invite button appears only for a leader whose team entry in teamInfoList has
				// the first-attack flag.
				if (isFirstAttack()) {
					inviteBT.setVisibility(View.VISIBLE);// 首次攻击才能出现
				} else {
					inviteBT.setVisibility(View.GONE);
				}

			} else {
				// 自己不是队长，不能拖动
				isLeader = false;
				leaderLayout.setVisibility(View.GONE);
				grouperLayout.setVisibility(View.VISIBLE);
				autoWar.setVisibility(View.GONE);
				auto_warTV.setVisibility(View.GONE);
			}
			// The count includes the leader; with 5 members the label reads "5/8".
			teamMemberNum = teamMemberList.size();
			teamNumberTV.setText(teamMemberNum + "/8");
			_NameTV = (TextView) findViewById(R.id.npc_tvTgroup_info);
			_NameTV.setText(team.getName());
			_LevelTV = (TextView) findViewById(R.id.npc_tvTgoruper_level);
			_LevelTV.setText(String.format("%s级", team.getLevel()));

			if (Log.enable) {
				Log.e("team", "team" + team.getKindomId());
			}
			// A kingdom id of -1 or less shows no flag; other ids index imagemIds.
			if (team.getKindomId() <= -1) {
				worldFlagIV.setBackgroundDrawable(null);
				worldFlagIV.setImageDrawable(null);
			} else {
				worldFlagIV.setBackgroundDrawable(getResources().getDrawable(
						imagemIds[team.getKindomId()]));
			}
			if (!team.getIsSoldierFull()) {
				isFullSoldier.setText("兵力未满");
			} else {
				isFullSoldier.setText("");
			}

			// 队长单独显示，列表中只放其他成员
			teamMemberInfoArray.remove(0);

			// The adapter gets the list without the leader, so row positions start at the first
			// ordinary member.
			adapter = new MyAdapter(getContext(), R.layout.npc_legion_group,
					isLeader, teamMemberInfoArray, _teamId);
			// Only a leader gets a drop listener, so others cannot reorder rows.
			listView.setAdapter(adapter);
			// 如果不是队长，设置不能拖动
			if (isLeader) {
				listView.setDropListener(onDrop, isLeader);
			} else {
				listView.setDropListener(null, isLeader);
			}

			// These handlers are reattached on each call and capture this call's team id
			// parameter.
			attckBT.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取数据
					Bundle bTag = new Bundle();
					bTag.putInt("attckTeamId", _teamId);
					v.setTag(bTag);
					_attckOnClickListener.onClick(v);

				}
			});
			dissovleBT.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取数据
					Bundle bTag = new Bundle();
					bTag.putInt("dissovleId", _teamId);
					v.setTag(bTag);
					_disSolveOnClickListener.onClick(v);
				}
			});
			exitGroupBT.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取数据
					Bundle bTag = new Bundle();
					bTag.putInt("exitGroupId", _teamId);
					v.setTag(bTag);
					_exitOnClickListener.onClick(v);
				}
			});
			inviteBT.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取数据
					Bundle bTag = new Bundle();
					// Same empty-means-0 parsing as the create button; the other values come from
					// the current map, corps and team state.
					int limitLevel = 0;
					if (!requestLVTV.getText().toString().equals("")) {
						limitLevel = Integer.valueOf(requestLVTV
								.getText().toString());
					}
					// warpathArmyRaw is set by showNpcTeamListPanel, which has to run before an
					// invite click.
					bTag.putString("armyName", warpathArmyRaw.getName());
					if (Log.enable) {
						Log.i("team_add", "NPC界面_地图名称" + warpathArmyRaw.getName());
					}
					// The bundle uses the flag looked up in teamInfoList, while the log line below
					// prints the isFirstAttack field.
					bTag.putBoolean("isFristAttck", isFirstAttack());
					if (Log.enable) {

						Log.i("team_add", "NPC界面_是否首攻" + isFirstAttack);
					}
					bTag.putInt("teamMemberNum", teamMemberNum);
					if (Log.enable) {

						Log.i("team_add", "NPC界面_已有人数" + teamMemberNum);
					}
					bTag.putInt("teamLimitLevel", limitLevel);
					if (Log.enable) {

						Log.i("team_add", "NPC界面_等级限制" + limitLevel);
					}
					bTag.putInt("teamLimitType", limitType);
					if (Log.enable) {

						Log.i("team_add", "NPC界面_其他限制" + limitType
								+ " (0表示无限制，1表示本国，2表示本军团)");
					}
					bTag.putInt("corpId", corpId);
					if (Log.enable) {

						Log.i("team_add", "NPC界面_军团编号" + corpId);
					}

					v.setTag(bTag);
					_inviteOnClickListener.onClick(v);

				}
			});
			// With all 8 seats filled, a leader (the only one who sees the checkbox) with auto-war
			// checked sends message 2008 for this team, with 12008 as the second argument.
			if (teamMemberList.size() == 8) {
				if (autoWar.getVisibility() == View.VISIBLE) {
					if (autoWar.isChecked()) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(2008, _teamId),
								12008);
					}

				}
			}
		}

	}

	@Override
	public void setRewardJunGong(int rewardJunGong) {
		this.rewardJunGong = rewardJunGong;
	}

	/**
	 * Stores a flag that the invite log prints; isFirstAttack() does not read it.
	 */
	public void setIsFirstAttack(boolean isFirstAttack) {
		this.isFirstAttack = isFirstAttack;
	}

	@Override
	public void showNpcTeamListPanel(int mapId, int corpId,
			ArrayList<TeamInfo> teamInfoList) {
		if (Log.enable) {
			Log.e("team", "更新左边队伍");
		}
		// Empties the previous list object before replacing it with the caller's list, which
		// isFirstAttack() then scans.
		this.teamInfoList.clear();
		this.warpathMapId = mapId;
		this.corpId = corpId;

		this.teamInfoList = teamInfoList;
		WarpathMapRaw mapData = WarpathMapRawDataMgr.getInstance()
				.getData(mapId);
		// Looks up the corps' army data on this map and its corps table entry; rows are built only
		// when both lookups succeed.
		warpathArmyRaw = mapData.getWarpathArmyRawById(corpId);
		CorpsInfoRaw corpsInfoRaw = CorpsInfoRawDataMgr.getInstance()
				.getData(corpId);
		View v = null;
		teamInfoLayout.removeAllViews();
		if (teamInfoList.size() >= 0) {
			if (warpathArmyRaw != null) {
				if (corpsInfoRaw != null) {

					// Inflates one row per open team, replacing all rows from the previous call.
					for (int i = 0; i < teamInfoList.size(); i++) {
						v = inflate(getContext(),
								R.layout.npc_legion_armylist, null);
						TextView founderNameTV = (TextView) v
								.findViewById(R.id.armylist_tvnick_name);
						TextView worldTV = (TextView) v
								.findViewById(R.id.armylist_tvworld);
						TextView levelTV = (TextView) v
								.findViewById(R.id.armylist_tvlevel_info);
						TextView menberTV = (TextView) v
								.findViewById(R.id.armylist_tvplayer_number_info);
						TextView firstAttackTV = (TextView) v
								.findViewById(R.id.armylist_tvfirst_att);
						Button joinBT = (Button) v
								.findViewById(R.id.armylist_btjoin);

						founderNameTV.setText(teamInfoList.get(i)
								.getFounderName());
						// For limit type 1 the description holds a kingdom id, parsed as a byte
						// and shown as the kingdom's name; other types show the description as is.
						if (teamInfoList.get(i).getLimitType() == 1) {
							worldTV.setText(KindomDefine
									.getName(Byte.parseByte(teamInfoList.get(i)
											.getLimitTypeDes())));
						} else {
							worldTV.setText(teamInfoList.get(i)
									.getLimitTypeDes());
						}
						levelTV.setText(String.format("%s级以上",
								teamInfoList.get(i).getLimitLevel()));
						menberTV.setText(String.valueOf(teamInfoList.get(i)
								.getJoinedMemberNum()));
						if (teamInfoList.get(i).isFirstAttack) {
							firstAttackTV.setText("(首次攻击)");
						} else {
							firstAttackTV.setText("");
						}
						// Captured per row, so each join button sends its own team's id under
						// "teamId".
						final int teamId = teamInfoList.get(i).getId();
						joinBT.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 获取数据
								Bundle bundle = new Bundle();
								bundle.putInt("teamId", teamId);
								v.setTag(bundle);
								_joinOnClickListener.onClick(v);
							}
						});
						teamInfoLayout.addView(v);
					}
					if (Log.enable) {
						Log.e("team", teamNameTV.getText().toString());
					}
					// The header is filled only while the name field is still empty, so only the
					// first call with valid data sets it.
					if (teamNameTV.getText().equals("")) {

						teamNameTV.setText(warpathArmyRaw.getName());
						teamLevelTV.setText(String.format("lv %s",
								warpathArmyRaw.getLevel()));
						teamAwardTV.setText(String.format("%s军功",
								rewardJunGong));
						teamMaxNumberTV.setText("" + corpsInfoRaw.getArmyNum());
						teamMaxWinTV.setText(""
								+ corpsInfoRaw.getContinuousWinMaxNum());
						dlwpIV.setBackgroundDrawable(new BitmapDrawable(
								getResources(),
								eqImage.getData(Integer.valueOf(warpathArmyRaw
										.getDropItemId()))));
						dlwpIV.setScaleType(ImageView.ScaleType.FIT_XY);
						// Shows army count divided by the win-streak cap, plus one; for example 10
						// armies with a cap of 3 give 10/3 + 1 = 4.
						teamWarMum
								.setText(""
										+ (corpsInfoRaw.getArmyNum()
												/ corpsInfoRaw
														.getContinuousWinMaxNum() + 1));
						// Looks up the drop item's equipment entry to colour and name the drop
						// label.
						equipmentRaw = EquipmentRawDataMgr.getInstance()
								.getData(
										Integer.valueOf(warpathArmyRaw
												.getDropItemId()));
						dlwpTV.setTextColor(equipmentRaw.getEquipmentColor());
						dlwpTV.setText(equipmentRaw.getName());
						String dropRate;
						// A drop rate up to 0.3 is labelled as a small chance and anything above
						// that as a large chance.
						if (warpathArmyRaw.getDropRate() <= 0.3) {
							dropRate = "（小概率）";
						} else {
							dropRate = "（大概率）";
						}
						dropRateTV.setText(dropRate);
					}

				}
			}
		}
	}

	/**
	 * Finds the entry in teamInfoList whose id equals _teamId and returns its flag, or false when
	 * no entry matches.
	 */
	public boolean isFirstAttack() {
		boolean isFirstAttack = false;
		for (int i = 0; i < teamInfoList.size(); i++) {
			if (teamInfoList.get(i).getId() == _teamId) {
				isFirstAttack = teamInfoList.get(i).isFirstAttack;
				break;
			}
		}
		return isFirstAttack;
	}

	@Override
	public void isJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	// 设置关闭框是否显示
	public void showClose(boolean isJoinTeam) {
		// Passing true (player is in a team) hides both the close and help icons; false shows
		// them.
		if (isJoinTeam) {
			closeIV.setVisibility(View.GONE);
			helpIV.setVisibility(View.GONE);
		} else {
			helpIV.setVisibility(View.VISIBLE);
			closeIV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setCreateBTOnClickListener(OnClickListener l) {
		this._createOnClickListener = l;
	}

	@Override
	public void setDisSolveBTOnClickListener(OnClickListener l) {
		this._disSolveOnClickListener = l;
	}

	@Override
	public void setInviteBTOnClickListener(OnClickListener l) {
		this._inviteOnClickListener = l;
	}

	@Override
	public void setAttckBTOnClickListener(OnClickListener l) {
		this._attckOnClickListener = l;
	}

	@Override
	public void setExitGroupBTOnClickListener(OnClickListener l) {
		this._exitOnClickListener = l;
	}

	/**
	 * Unlike the stored listeners, close and help are attached straight to their icons, with no
	 * bundle.
	 */
	@Override
	public void setCloseBTOnClickListener(OnClickListener l) {
		closeIV.setOnClickListener(l);
	}

	@Override
	public void setHelpBTOnClickListener(OnClickListener l) {
		helpIV.setOnClickListener(l);
	}

	@Override
	public void setJoinBTOnClickListener(OnClickListener l) {
		_joinOnClickListener = l;
	}

	/**
	 * Restores the "show result directly" checkbox from preferences, defaulting to unchecked.
	 */
	public void isSeeDuel() {
		// 是否直接显示战斗结果
		boolean is_direct_show_result = PreferenceManager.getInstance()
				.getBoolean("mf_direct_show_result", false);
		seeDuelCB.setChecked(is_direct_show_result);
	}

	/**
	 * Saved auto-fight preference, false when it has never been set.
	 */
	private boolean isAutoFight() {
		return PreferenceManager.getInstance()
				.getBoolean("is_auto_fight", false);
	}

	/**
	 * Moves the dragged member inside the adapter first, then tells the server only if the
	 * position actually changed.
	 */
	private DragListView.DropListener onDrop = new DragListView.DropListener() {
		public void drop(int from, int to) {
			// Also checked here, because this listener instance is reused across rebuilds.
			if (isLeader) {
				TeamMemberInfo item = adapter.getItem(from);
				// 拖动时删除
				adapter.remove(item);
				// 拖动完成后插入，第二个参数是插入位置
				adapter.insert(item, to);
				if (from != to) {

					// Sends message 2007 with the team id, the member's player id and the target
					// index plus one; dropping onto row 2 sends 3.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(2007, _teamId,
									item.getPlayerId(), to + 1),
							12007);
				}
			}

		}

	};
	/**
	 * Level strings shared with the drop-down adapter; filled once in onFinishInflate.
	 */
	ArrayList<String> array = new ArrayList<String>();
	/**
	 * Starts empty so isFirstAttack() can scan it before the first list update arrives.
	 */
	ArrayList<TeamInfo> teamInfoList = new ArrayList<TeamInfo>();

	/**
	 * Drop-down adapter that draws each level string in the custom npc_legion_level row.
	 */
	class LevelArray extends ArrayAdapter<String> {
		ArrayList<String> arrayList = null;

		public LevelArray(Context context, int resource, List<String> objects) {
			super(context, resource, objects);

			// Keeps its own reference to the list passed in and reads it by position in getView.
			arrayList = (ArrayList<String>) objects;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.npc_legion_level, null);
			}

			TextView levelTV = (TextView) convertView
					.findViewById(R.id.npc_tvlevel_adapt);
			levelTV.setText(arrayList.get(position));

			return convertView;
		}
	}

	/**
	 * Rows of the team members other than the leader. The leader sees a kick button on each row,
	 * which asks the server to remove that member from the team.
	 */
	class MyAdapter extends ArrayAdapter<TeamMemberInfo> {
		/**
		 * Leader state captured when the adapter is built; showInTeamPanel makes a new adapter on
		 * each update, so this stays current.
		 */
		boolean isLeader = false;
		int teamId = 0;

		public MyAdapter(Context context, int resource, boolean isLeader,
				List<TeamMemberInfo> objects, int teamId) {
			super(context, resource, objects);
			this.isLeader = isLeader;
			this.teamId = teamId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.npc_legion_group, null);
			}
			// Row fields are set again on every bind, because recycled rows keep values from other
			// members.
			final TeamMemberInfo member = getItem(position);
			((TextView) convertView.findViewById(R.id.npc_tvgroup_info))
					.setText(member.getName());
			((TextView) convertView.findViewById(R.id.npc_tvgoruper_level))
					.setText(String.format("%s级", member.getLevel()));
			ImageView flagIV = (ImageView) convertView
					.findViewById(R.id.npc_ivflag);
			// Same flag rule as the leader header: ids of -1 or less get no flag.
			if (member.getKindomId() <= -1) {
				flagIV.setBackgroundDrawable(null);
			} else {
				flagIV.setBackgroundDrawable(getResources().getDrawable(
						imagemIds[member.getKindomId()]));
			}
			((TextView) convertView.findViewById(R.id.npc_tvissoldier_full))
					.setText(member.getIsSoldierFull() ? "" : "兵力未满");
			View delIV = convertView.findViewById(R.id.npc_ivdel);
			// Only the leader sees the kick icon; the listener is still attached for every row.
			delIV.setVisibility(isLeader ? View.VISIBLE : View.GONE);
			delIV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends message 2006 with the team id and that member's player id; the row
					// stays in the adapter after the click.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(2006, teamId,
									member.getPlayerId()), 12006);
				}
			});
			return convertView;
		}
	}

}
