/*
 * Shows the result of a multi-army fight. update takes a MultiFightData and splits armyInfos into
 * an attacking array (index 0) and a defending array (index 1). It sorts each array by winNum,
 * highest first, and turns each entry into a row of string fields in the list it shares with
 * KindomFightResultViewAdapter. It also sets the result image, the local player's reward and the
 * head counts. onFinishInflate finds the widgets before it creates the controller, which installs
 * the button listeners through the view interface; getData returns whatever update last stored.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群雄战战斗结果
 *
 */
public class KindomFightResultView extends GameViewBase<IKindomFightResultView>
							implements IKindomFightResultView, IOnKeyBackDown{
	/**result图片*/
	private ImageView _ivResult = null;
	/**奖励*/
	private TextView _tvRewardLabel = null;
	/**
	 * Holds the reward text built by getRewardStr, and changes only when the player's nickname is
	 * found on one of the two sides.
	 */
	private TextView _tvRewardValue = null;
	/**参战人数*/
	private TextView _tvJoinNumLabel = null;
	private TextView _tvJoinNumValue = null;
	/**进攻方人数*/
	private TextView _tvAtkNumLabel = null;
	private TextView _tvAtkNumValue = null;
	/**防守方人数*/
	private TextView _tvDefNumLabel = null;
	private TextView _tvDefNumValue = null;
	/**表头*/
	private TextView[] _tvTitles = null;
	/**战报*/
	private ListView _lvResult = null;
	/**回放*/
	private Button _btnReplay = null;
	/**返回*/
	private Button _btnReturn = null;
	
	/**
	 * This same list instance is handed to the adapter, and update clears and refills it in place;
	 * assigning a new list here would leave the adapter still showing the old one.
	 */
	private List<HashMap<String, String>> _data = null;
	private KindomFightResultViewAdapter _adapter = null;
	
	/**
	 * Stays null until the first update call, so getData returns null before then.
	 */
	private MultiFightData _multiFightData = null;
	
	public KindomFightResultView(Context context) {
		super(context);
	}
	public KindomFightResultView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public KindomFightResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The widgets must be looked up first, because the controller reaches the buttons through
		// the setters below once it is attached.
		setupViews();
		
		//view / controller
		setController(new KindomFightResultViewController(this));
	}
	
	/**
	 * 管理控件对象
	 */
	private void setupViews(){
		_tvRewardLabel = (TextView)findViewById(R.id.kindomFightResult_tvRewardLabel);
		_tvRewardValue = (TextView)findViewById(R.id.kindomFightResult_tvRewardValue);
		_tvJoinNumLabel = (TextView)findViewById(R.id.kindomFightResult_tvJoinNumLabel);
		_tvJoinNumValue = (TextView)findViewById(R.id.kindomFightResult_tvJoinNumValue);
		_tvAtkNumLabel = (TextView)findViewById(R.id.kindomFightResult_tvAttackNumLabel);
		_tvAtkNumValue = (TextView)findViewById(R.id.kindomFightResult_tvAttackNumValue);
		_tvDefNumLabel = (TextView)findViewById(R.id.kindomFightResult_tvDefenseNumLabel);
		_tvDefNumValue = (TextView)findViewById(R.id.kindomFightResult_tvDefenseNumValue);
		
		_tvTitles = new TextView[]{
				(TextView)findViewById(R.id.kindomFightResult_tvKindomLabel),
				(TextView)findViewById(R.id.kindomFightResult_tvNameLabel),
				(TextView)findViewById(R.id.kindomFightResult_tvLevelLabel),
				(TextView)findViewById(R.id.kindomFightResult_tvVictoryNumLabel),
				(TextView)findViewById(R.id.kindomFightResult_tvRewardLabel)
				};
		
		_ivResult = (ImageView)findViewById(R.id.kindomFightResult_ivResult);
		_btnReplay = (Button)findViewById(R.id.kindomFightResult_btnReplay);
		_btnReturn = (Button)findViewById(R.id.kindomFightResult_btnReturn);
		
		// Created here and passed to the adapter, so the view and the adapter share one row list.
		_data = new ArrayList<HashMap<String,String>>();
		_adapter = new KindomFightResultViewAdapter(this.getContext(),_data);
		_lvResult = (ListView)findViewById(R.id.kindomFightResult_lvResult);
		
		_lvResult.setAdapter(_adapter);
	}
	
	/**
	 * test controls to draw
	 */
	private void testViews(){
		for(int i = 0; i < 20; i++){
			HashMap<String, String> item = new HashMap<String, String>();
			
			item.put("name", "名称" + i);
			item.put("kindomName", "国家" + i);
			item.put("level", "等级" + i);
			item.put("winNum", "连胜" + i);
			item.put("reward", i + "/" + i);
			
			_data.add(item);
		}
		_adapter.notifyDataSetChanged();
		
		_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		
		_tvRewardLabel.setText("您获得了");
		_tvRewardValue.setText("10000威望");
		_tvAtkNumValue.setText("50人");
		_tvDefNumValue.setText("50人");
		_tvJoinNumValue.setText("100人");
	}
	
	@Override
	public void setReturnButtonOnClickListener(
			View.OnClickListener l) {
		_btnReturn.setOnClickListener(l);
		
	}
	@Override
	public void setReplayButtonOnClickListener(
			View.OnClickListener l) {
		_btnReplay.setOnClickListener(l);
		
	}
	@Override
	public void update(MultiFightData newValue) {
		 _multiFightData = newValue;
		
		// Index 0 is read as the attacking side and index 1 as the defending side; both arrays
		// must be present.
		MultiFightArmyInfo[] atkArmys = newValue.armyInfos[0];
		MultiFightArmyInfo[] defArmys = newValue.armyInfos[1];
		
		/*
		 * 输赢效果
		 */
		boolean isWin = newValue.isAttackerWin();
		// getRewardStr returns "" when the player's nickname is not on that side, so the defending
		// side is searched only if the player is not among the attackers.
		String rewardText = getRewardStr(atkArmys);
		if("".equals(rewardText)){
			rewardText = getRewardStr(defArmys);
		}
		
		// arrayToList sorts in place, so the arrays inside newValue are reordered as well.
		List<HashMap<String, String>> atkList = arrayToList(atkArmys);
		List<HashMap<String, String>> defList = arrayToList(defArmys);
		
		// The winning side's rows come first. On an attacker win the list holds attacker rows then
		// defender rows with the attack-victory image; otherwise defender rows come first with the
		// defense-victory image.
		_data.clear();
		if(isWin){
			_data.addAll(atkList);
			_data.addAll(defList);
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_attack_victory);
		} else {
			_data.addAll(defList);
			_data.addAll(atkList);
			_ivResult.setBackgroundResource(R.drawable.mutil_fight_defense_victory);
		}
		
		// Without this notification the ListView keeps drawing the old rows even though the shared
		// list has changed.
		_adapter.notifyDataSetChanged();
		
		/*
		 * 参战个人奖励
		 */
		if(!"".equals(rewardText)){
			_tvRewardLabel.setText("您获得了");
			_tvRewardValue.setText(rewardText);
		}
		/*
		 * 参战人数
		 */
		_tvAtkNumValue.setText(atkArmys.length + "人");
		_tvDefNumValue.setText(defArmys.length + "人");
		// Java adds the two int lengths before it appends the string, so 3 + 5 + "人" gives "8人",
		// not "35人".
		_tvJoinNumValue.setText(atkArmys.length + defArmys.length + "人");
	}
	/**
	 * 对结果按连胜数降序排序
	 * @param array
	 */
	private void sortByWinNum(MultiFightArmyInfo[] array){
		// Bubble sort, largest first. Each pass walks from the end towards index i and swaps only
		// on a strictly larger winNum, so equal values keep their order. It stops early after a
		// pass with no swaps; for example, [2,5,5,1] becomes [5,5,2,1].
		int len = array.length;
		for(int i = 0; i < len - 1; i++){
			boolean isExchanged = false;
			for(int j = len - 1; j > i; j--){
				if(array[j].winNum > array[j-1].winNum){
					MultiFightArmyInfo temp = array[j];
					array[j] = array[j-1];
					array[j-1] = temp;
					isExchanged = true;
				}
			}
			if(!isExchanged){
				break;
			}
		}
	}
	
	/**
	 * Builds the rows with the keys name, kindomId, level (with 级 appended), winNum and reward.
	 * Reward is "a/b" from rewardValues[0] and [1], so {100, 2000} gives "100/2000". The adapter
	 * reads these same keys, so a key must be renamed in both places.
	 */
	private List<HashMap<String, String>> arrayToList(MultiFightArmyInfo[] array){
		sortByWinNum(array);
		List<HashMap<String, String>> atkList = new ArrayList<HashMap<String,String>>();
		for(int i = 0; i < array.length; i++){
			MultiFightArmyInfo armyInfo = array[i];

			HashMap<String, String> item = new HashMap<String, String>();
			item.put("name", armyInfo.name);
			item.put("kindomId", String.valueOf(armyInfo.kindomId));
			item.put("level", armyInfo.level + "级");
			item.put("winNum", String.valueOf(armyInfo.winNum));
			item.put("reward", armyInfo.rewardValues[0] + "/" + armyInfo.rewardValues[1]);
			atkList.add(item);
		}
		return atkList;
	}
	@Override
	public MultiFightData getData() {
		return _multiFightData;
	}
	
	/**
	 * Checks every entry against the player's nickname, and the last match sets the text. For
	 * example, rewardValues {100, 2000} gives "100威望 2000银币". An empty array or no match gives "".
	 */
	private String getRewardStr(MultiFightArmyInfo[] array){
		String str = "";
		for(int i = 0; i < array.length; i++){
			MultiFightArmyInfo armyInfo = array[i];
			//如果是自己
			if(armyInfo.name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())){
				str = armyInfo.rewardValues[0] + "威望 " + armyInfo.rewardValues[1] + "银币";
			} 
		}
		return str;
	}
	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back-key press, whatever the view's state.
		return true;
	}
}
