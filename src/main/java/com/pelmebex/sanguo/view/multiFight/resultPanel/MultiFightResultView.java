/*
 * Shows the outcome of a multi-player battle as a header image, participant counts, drop texts and
 * a sorted table of players. Once inflated, it looks up its child views, binds an empty row list
 * to a SimpleAdapter, and passes a new MultiFightResultViewController to setController. setDetail
 * then rebuilds that shared list from the data's two army arrays and computes a reward string for
 * each row. It sorts the rows and notifies the adapter. The value of getType decides which armies
 * are listed, whether rows show kingdom or group names, and which reward formula getRewardText
 * applies.
 */
package com.pelmebex.sanguo.view.multiFight.resultPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MultiFightResultView extends GameViewBase<IMultiFightResultView> implements IMultiFightResultView
{

	public MultiFightResultView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}


	/**
	 * initUI must run before settingUI, which calls methods on the views it looks up; the
	 * controller is created last, so every field is already set when it receives this view.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initUI();
		settingUI();
		setController(new MultiFightResultViewController(this));
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}

	
	
	
	
	
	/**
	 * Needs armyInfos to hold at least two non-null arrays and each listed entry to have a
	 * non-null name, since both are dereferenced below.
	 */
	@Override 
	public void setDetail(MultiFightData data) 
	{
		boolean isWin = data.isAttackerWin();
		int atkNum = data.armyInfos[0].length;
		int defNum = data.armyInfos[1].length;
		// The totals always count both sides, even when type is below 2 and only attackers are
		// listed.
		int tatalNum = atkNum + defNum;
		
		MultiFightArmyInfo[] atks;
		// For type 2 and above, attackers are copied first and defenders after them, so a row
		// index below armyInfos[0].length marks an attacker; the side checks further down rely on
		// this order.
		if(data.getType() < 2)
			atks = data.armyInfos[0];
		else
		{
			atks = new MultiFightArmyInfo[data.armyInfos[0].length + data.armyInfos[1].length];
			System.arraycopy(data.armyInfos[0], 0, atks, 0, data.armyInfos[0].length);
			System.arraycopy(data.armyInfos[1], 0, atks, data.armyInfos[0].length, data.armyInfos[1].length);
		}
		
		String nickName = "";
		// The local player's name is read only while connected; it marks which row is the player's
		// own for the drop and gem texts.
		if(GameMain.getInstance().isConnected())
			nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		
		// Cleared in place rather than replaced, because the adapter holds this same list object.
		_list.clear();
		for(int i = 0;i < atks.length;i++)
		{
			MultiFightArmyInfo atk = atks[i];
			
			HashMap<String, String> map = new HashMap<String, String>();
			// Type 0 shows each player's kingdom; other types show the group name of the row's
			// side, with a placeholder when that name is null.
			if(data.getType() < 1)
				map.put("Kindom", KindomDefine.getName(atk.kindomId));
			else
			{
				if(i < data.armyInfos[0].length)
				{
					if(data.atJuntuanName != null)
						map.put("Kindom", data.atJuntuanName);
					else
						map.put("Kindom", "-- --");
				}
				else
				{
					if(data.dfJuntuanName != null)
						map.put("Kindom", data.dfJuntuanName);
					else
						map.put("Kindom", "-- --");
				}
			}
			map.put("Name", atk.name);
			// Stored with a suffix for display; the comparator strips the suffix before parsing.
			map.put("Level", String.format("%s级", atk.level));
			map.put("VictoryNum", String.valueOf(atk.winNum));
			
			int army = 0;
			// The side is taken from the row's position in atks: 0 for attackers and 1 for
			// defenders.
			if(i < data.armyInfos[0].length) 
				army = 0;
			else 
				army = 1;
			
			map.put("Reward", getRewardText(data, atk, army));
			
			// Only the first reward item is used, and it is looked up by its absolute id. Each row
			// with a known item overwrites the same two labels, so the last such row in unsorted
			// order is the one shown.
			if(atk.rewardItemId != null && atk.rewardItemId.length != 0)
			{
				int itemId = atk.rewardItemId[0];
				EquipmentRaw ew = EquipmentRawDataMgr.getInstance().getData(Math.abs(itemId));
				if(ew != null)
				{
					// If the nickname is null, the label keeps its previous text while the item
					// name and colour still update.
					if(nickName != null)
					{
						if(nickName.equals(atk.name))
							_tvDropItemLabel.setText("您获得了");
						else
							_tvDropItemLabel.setText(atk.name + "获得了");
					}
					
					String itemName = ew.getName();
					_tvDropItemValue.setText(itemName);
					_tvDropItemValue.setTextColor(ew.getEquipmentColor());
					_tvDropItemLabel.setVisibility(View.VISIBLE);
					_tvDropItemValue.setVisibility(View.VISIBLE);
				}
			}
			
			// Only the local player's row sets the gem text, and only when its rewardType is
			// nonzero.
			if(atk.name.equals(nickName))
			{
				if(atk.rewardType != 0)
				{
					_tvDropGem.setText("您获得了\n" + atk.rewardType + "魂石");
				}
			}
			
			_list.add(map);
		}

		// Highest win streak first, then highest level
		Collections.sort
		(
			_list, 
			new Comparator<HashMap<String, String>>() 
			{
				@Override
				public int compare(HashMap<String, String> obj1, HashMap<String, String> obj2)
				{
					// Sorts in descending order by comparing obj2 to obj1. For example, rows with
					// 3 wins at level 40 and 3 wins at level 55 tie on wins, so the level-55 row
					// comes first.
					int c = Integer.valueOf(obj2.get("VictoryNum")).compareTo(Integer.valueOf(obj1.get("VictoryNum")));
					if(c == 0)
						c = Integer.valueOf(obj2.get("Level").replace("级", "")).compareTo(Integer.valueOf(obj1.get("Level").replace("级", "")));
					return c;
				}
			}
		);
		
		// This is the default column header; for type above 0 it is replaced further down.
		_tvRewardLabel.setText(rewardType[0]);
		if(isWin)
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		else
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_defense_victory);
		
		_tvJoinValue.setText(tatalNum + "人");
		_tvAttackValue.setText(atkNum + "人");
		_tvDefenseValue.setText(defNum + "人");
		
		// Called after sorting so the list redraws in the new order.
		_adapter.notifyDataSetChanged();
		
		
		if(data.getType() > 0)
		{
			_tvKindomLabel.setText("军团");
			_tvNameLabel.setText("名字");
			_tvLevelLabel.setText("等级");
			_tvVictoryNumLabel.setText("连胜");
			_tvRewardLabel.setText("军团贡献");
		}
		
	}

	/**
	 * For type above 0, returns the group contribution as a whole number. For type 0, splits
	 * rewardNum into a base part and a streak bonus, formatted as "base+bonus".
	 */
	private String getRewardText(MultiFightData data, MultiFightArmyInfo atk, int army)
	{
		String rewardStr = null; 
		if(data.getType() > 0)
		{
			boolean atWin = data.isAttackerWin();
			boolean isAt;
			if(army == 0)
				isAt = true;
			else
				isAt = false;
			
			// The bonus is 0 below 2 wins and 0.2 at 2 wins, then rises by 0.05 per win to 0.6 at
			// 10 or more.
			float winAdd = 0f;
			if(atk.winNum < 2)
				winAdd = 0f;
			else if(atk.winNum == 2)
				winAdd = 0.2f;
			else if(atk.winNum == 3)
				winAdd = 0.25f;
			else if(atk.winNum == 4)
				winAdd = 0.3f;
			else if(atk.winNum == 5)
				winAdd = 0.35f;
			else if(atk.winNum == 6)
				winAdd = 0.4f;
			else if(atk.winNum == 7)
				winAdd = 0.45f;
			else if(atk.winNum == 8)
				winAdd = 0.5f;
			else if(atk.winNum == 9)
				winAdd = 0.55f;
			else 
				winAdd = 0.6f;
			
			if(isAt)
			{
				// The winning side gets double. For example, an attacker at level 30 with 3 wins
				// when attackers win gets (30+50)*100 = 8000, times 1.25 is 10000, times 2 is
				// 20000; the cast truncates any fraction.
				int r = (int)((atWin ? 2 : 1) * ((1 + winAdd) * ((atk.level + 50) * 100))); 
				rewardStr = String.valueOf(r);
			}
			else
			{
				int r = (int)((atWin ? 1 : 2) * ((1 + winAdd) * ((atk.level + 50) * 100)));
				rewardStr = String.valueOf(r);
			}
		}
		else
		{
			int basic;
			int plus;
			// Divides out the streak factor that matches the win count. The default branch gives
			// 1.6 above 10 wins and no bonus below 2 wins.
			switch(atk.winNum)
			{
			case 2:
				basic = (int) (atk.rewardNum / 1.2);
				break;
			case 3:
				basic = (int) (atk.rewardNum / 1.25);
				break;
			case 4:
				basic = (int) (atk.rewardNum / 1.3);
				break;
			case 5:
				basic = (int) (atk.rewardNum / 1.35);
				break;
			case 6:
				basic = (int) (atk.rewardNum / 1.4);
				break;
			case 7:
				basic = (int) (atk.rewardNum / 1.45);
				break;
			case 8:
				basic = (int) (atk.rewardNum / 1.5);
				break;
			case 9:
				basic = (int) (atk.rewardNum / 1.55);
				break;
			case 10:
				basic = (int) (atk.rewardNum / 1.6);
				break;
			default:
				if(atk.winNum >= 10)
					basic = (int) (atk.rewardNum / 1.6);
				else
					basic = atk.rewardNum;
				break;
			}
			
			// The bonus is the remainder, so base plus bonus always equals rewardNum. For example,
			// rewardNum 500 with 3 wins gives 500/1.25 = 400, so the text is "400+100".
			plus = atk.rewardNum - basic;
			rewardStr = basic + "+" + plus;
		}
		
		return rewardStr;
	}
	
	/**
	 * Holds the single default reward header used by setDetail.
	 */
	private String[] rewardType = 
	{ 
		"军功 + 连胜"
	};
	
	private ImageView _ivResult;
	
	private TextView _tvKindomLabel;
	private TextView _tvNameLabel;
	private TextView _tvLevelLabel;
	private TextView _tvVictoryNumLabel;
	private TextView _tvRewardLabel;
	
	private TextView _tvJoinLabel;
	private TextView _tvJoinValue;
	private TextView _tvAttackLabel;
	private TextView _tvAttackValue;
	private TextView _tvDefenseLabel;
	private TextView _tvDefenseValue;
	
	private TextView _tvDropGem;
	private TextView _tvDropItemLabel;
	private TextView _tvDropItemValue;
	
	private Button _btnReplay;
	private Button _btnReturn;
	 
	private ListView _lvPlayers;
	/**
	 * Owned by this view and read by _adapter; each HashMap is one table row keyed by the column
	 * names used in settingUI.
	 */
	private List<HashMap<String, String>> _list;
	private SimpleAdapter _adapter;
	
	private void initUI()
	{
		_ivResult = (ImageView)findViewById(R.id.mutilFightResultPanel_ivResult);
		_tvKindomLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvKindomLabel);
		_tvNameLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvNameLabel);
		_tvLevelLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvLevelLabel);
		_tvVictoryNumLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvVictoryNumLabel);
		_tvRewardLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvRewardLabel);
		_tvJoinLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvJoinNumLabel);
		_tvJoinValue = (TextView)findViewById(R.id.mutilFightResultPanel_tvJoinNumValue);
		_tvAttackLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvAttackNumLabel);
		_tvAttackValue = (TextView)findViewById(R.id.mutilFightResultPanel_tvAttackNumValue);
		_tvDefenseLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvDefenseNumLabel);
		_tvDefenseValue = (TextView)findViewById(R.id.mutilFightResultPanel_tvDefenseNumValue);
		
		_lvPlayers = (ListView)findViewById(R.id.mutilFightResultPanel_lvPlayers);
		_tvDropGem = (TextView) findViewById(R.id.mutilFightResultPanel_tvDropGem);
		// A transparent cache hint keeps the list background from being painted over while it
		// scrolls.
		_lvPlayers.setCacheColorHint(0);
		_lvPlayers.setChoiceMode(ListView.CHOICE_MODE_NONE);
		
		_btnReplay = (Button)findViewById(R.id.mutilFightResultPanel_btnReplay);
		_btnReturn = (Button)findViewById(R.id.mutilFightResultPanel_btnReturn);
		
		_tvDropItemLabel = (TextView)findViewById(R.id.mutilFightResultPanel_tvDropItemLabel);
		_tvDropItemValue = (TextView)findViewById(R.id.mutilFightResultPanel_tvDropItemValue);
	}
	
	/**
	 * The from keys must match the map keys written in setDetail, and they pair in order with the
	 * row layout's view ids.
	 */
	private void settingUI()
	{
		_tvKindomLabel.getPaint().setFakeBoldText(true);
		_tvNameLabel.getPaint().setFakeBoldText(true);
		_tvLevelLabel.getPaint().setFakeBoldText(true);
		_tvVictoryNumLabel.getPaint().setFakeBoldText(true);
		_tvRewardLabel.getPaint().setFakeBoldText(true);
		
		String[] from = new String[]{"Kindom","Name","Level","VictoryNum","Reward"};
		_list = new ArrayList<HashMap<String, String>>();
		_adapter = new SimpleAdapter
		(
			getContext(), 
			_list, 
			R.layout.mutil_fight_result_panel_item,
			from,
			new int[]{R.id.mfrp_tvKindom, R.id.mfrp_tvName, R.id.mfrp_tvLevel, R.id.mfrp_tvVictoryNum, R.id.mfrp_tvReward}
		);
		_lvPlayers.setAdapter(_adapter);
		_lvPlayers.setDivider(null);
	}

	
	@Override
	public void setReplayButtonOnClickListener(OnClickListener listener) 
	{
		_btnReplay.setOnClickListener(listener);
	}

	@Override
	public void setReturnButtonOnClickListener(OnClickListener listener) 
	{
		_btnReturn.setOnClickListener(listener);
	}

	@Override
	public void setResultPanelVisible(boolean isVisible) 
	{
		if(isVisible)
			setVisibility(View.VISIBLE);
		else
			setVisibility(View.GONE);
	}

	

	
	
}
