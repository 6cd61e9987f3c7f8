/*
 * Drives the preliminary-round screen of the cross-server battle. It shows a countdown to the
 * state's finish time, the current pairing with names, heads, levels and loss counts, and a list
 * of earlier rounds that replay when tapped. While attached, the view gets a server-time tick and
 * re-requests the state with protocol 4703 when a round runs past its finish time unchanged, or
 * while sign-up is finished. loadDuelData and updateBattleLog each download a round's JSON from
 * BattleNet_Url plus a round number and a player id, then parse it into DuelData with Gson. The
 * player id used for the next round follows the winner of each round.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跨服战-海选赛-界面
 *
 */
public class BattleNetPreliminaryView 
	extends GameViewBase<IBattleNetPreliminaryView>
	implements IBattleNetPreliminaryView, IOnKeyBackDown, TimeTickTask.TimeTickListener {
	private static final String TAG = BattleNetPreliminaryView.class.getSimpleName();
	
	private Button _btnExit = null;
	private Button _btnProgress = null;
	private ListView _lvBattleLog = null;
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;
	private TextView _tvRoundBorder = null;
	private TextView _tvRound = null;
	private TextView _tvScore = null;
	private TextView _tvTime = null;
	private TextView _tvLeftNickName = null;
	private TextView _tvRightNickName = null;
	private ImageView _ivLeftHead = null;
	private ImageView _ivRightHead = null;
	private TextView _tvLeftLevel = null;
	private TextView _tvRightLevel = null;
	private TextView _tvLeftFailNum = null;
	private TextView _tvRightFailNum = null;

	/**
	 * Round number recorded while the countdown is still positive. After time runs out, an equal
	 * model round means the server has not advanced yet, so the state is requested again.
	 */
	private int currentRound = 0;
	/**
	 * Raw JSON of the round last loaded by loadDuelData. It is replayed when the countdown reaches
	 * exactly zero.
	 */
	private String jsonStr = null; 
	private DuelData duelData = null;
	
	/**
	 * Player id whose rounds updateBattleLog follows; -1 means the local player's id. The field
	 * keeps its value between calls, so a later call starts from the last winner it found.
	 */
	int uid = -1;
	
	public BattleNetPreliminaryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BattleNetPreliminaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetPreliminaryView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and removing in onDetachedFromWindow limit onTimeTick to the time the
		// view is attached.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		_tvTitleBorder = (TextView) findViewById(R.id.battleNetPreliminary_tvTitleBorder);
		_tvTitle = (TextView) findViewById(R.id.battleNetPreliminary_tvTitle);
		_btnExit = (Button) findViewById(R.id.battleNetPreliminary_btnExit);
		_btnProgress = (Button) findViewById(R.id.battleNetPreliminary_btnProgress);
		_lvBattleLog   = (ListView) findViewById(R.id.battleNetPreliminary_lvBattleLog);
		_tvRoundBorder   = (TextView) findViewById(R.id.battleNetPreliminary_tvNumberBorder);
		_tvRound   = (TextView) findViewById(R.id.battleNetPreliminary_tvNumber);
		_tvScore = (TextView) findViewById(R.id.battleNetPreliminary_tvScore);
		_tvTime   = (TextView) findViewById(R.id.battleNetPreliminary_tvTime);
		_tvLeftNickName = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftNickName);
		_tvRightNickName   = (TextView) findViewById(R.id.battleNetPreliminary_tvRightNickName);
		_ivLeftHead   = (ImageView) findViewById(R.id.battleNetPreliminary_ivLeftHead);
		_ivRightHead = (ImageView) findViewById(R.id.battleNetPreliminary_ivRightHead);
		_tvLeftLevel   = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftLevel);
		_tvRightLevel   = (TextView) findViewById(R.id.battleNetPreliminary_tvRightLevel);
		_tvLeftFailNum  = (TextView) findViewById(R.id.battleNetPreliminary_tvLeftFailNum);
		_tvRightFailNum = (TextView) findViewById(R.id.battleNetPreliminary_tvRightFailNum);
				
		// Each border copy is drawn with a 3-pixel fill-and-stroke so it renders thicker than its
		// plain twin. setFlags replaces every paint flag, so it must come before setFakeBoldText,
		// which adds its own flag.
		_tvRoundBorder.getPaint().setStrokeWidth(3);
		_tvRoundBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvRoundBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvRoundBorder.getPaint().setFakeBoldText(true);
        
        _tvTitleBorder.getPaint().setStrokeWidth(3);
        _tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvTitleBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvTitleBorder.getPaint().setFakeBoldText(true);
        _tvTitleBorder.setText("第八届星河屌丝组跨服争霸赛");
        _tvTitle.setText("第八届星河屌丝组跨服争霸赛");
        // The controller is attached last, after every child view has been looked up.
        setController(new BattleNetPreliminaryViewController(this));
	}
	
	@Override
	public boolean onKeyBackDown() {
		return true;
	}
	
	@Override
	public void setExitButtonOnClickListener(OnClickListener l) {
		_btnExit.setOnClickListener(l);
	}

	
	@Override
	public void setProgressButtonOnClickListener(OnClickListener l) {
		_btnProgress.setOnClickListener(l);
	}

	//时间显示
	@Override
	public void onTimeTick(long currentServerTime) {
		BattleNetStateModelData battleNetStateModelData = 
				GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
		// The difference is in the model's time units; getDateStr multiplies it by 1000, which
		// treats it as seconds.
		long finishTime = battleNetStateModelData.getBattleNetStateFinishTime();
		long timeContain =  finishTime-currentServerTime;
		byte state = battleNetStateModelData.getBattleNetState();
		switch (state) {
		case BattleNetConstant.Preliminary_START:
			// A positive time left records the model's round. A negative one re-requests the state
			// on every tick until the model's round differs from currentRound. Exactly zero shows
			// waiting panel -506 and posts message -507 with the stored JSON.
			if (timeContain > 0) {
				currentRound = battleNetStateModelData.getBattleNetPreliminaryCurrentRound();
			} else if (timeContain < 0) {
				//超时且轮次仍未更新时，向服务器重新请求跨服战状态
				if (currentRound == battleNetStateModelData.getBattleNetPreliminaryCurrentRound()) {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),0);
				}
				
			}else {
				//到点时播放当前战报
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
						-507, 0, jsonStr));
			}
			// The countdown text is refreshed only during Preliminary_START; the other states
			// leave it or replace it.
			_tvTime.setText(getDateStr(currentServerTime));
			break;
		case BattleNetConstant.Preliminary_FINISH:
			_tvTime.setText("海选赛已结束");
			break;
		case BattleNetConstant.SignUp_FINISH:
			// While the state stays at SignUp_FINISH, every tick asks the server for the state
			// again.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),0);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Formats the time left as [hh:]mm:ss. Example: 3725 left gives day 0, hour 1, min 2, s 5, so
	 * "01:02:05", while 125 gives "02:05" with no hour part. Whole days are subtracted but not
	 * shown, so 90000 (one day and one hour) prints "01:00:00".
	 */
	private String getDateStr(long currentServerTime) {
		long timeContain =  GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData()
				.getBattleNetStateFinishTime()-currentServerTime;
		timeContain = timeContain*1000;
		long day = timeContain/(1000*24*60*60);
		//显示到时
		long hour = (timeContain / (1000 * 60 * 60))-day*24;
		//显示到分
		long min = (timeContain / (1000 * 60)) -day*24*60 - hour*60;
		//显示到秒
		long s = (timeContain/1000) - day*24*60*60 -hour*60*60 - min*60;
		
		String str = "";

		    // Seconds from 0 to 9 get a leading zero, and minutes below 10 always do. Hours are
		    // padded only from 1 to 9, and an hour of 0 is left out.
		    if(s>=0&&s<10){
		        str = "0"+s;
		    }else{
		        str = ""+s;
		    }

		 if(min<10){
		     str ="0"+min+":"+str;
		 }else {
		     str =min+":"+str;
		 }

		if(hour>0&&hour<10){
		    str="0"+hour+":"+str;
		}else if (hour>=10){
		     str=hour+":"+str;
		}
		return str;
		
	}

	/**
	 * 从文件服务器拉取当前轮次的战报，更新对阵信息并记录胜利方玩家id
	 */
	@Override
	public void loadDuelData() {
		BattleNetStateModelData battleNetStateModelData = 
				GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
		//当前轮次为-1时，取最大轮次-1
		int pcr = battleNetStateModelData.getBattleNetPreliminaryCurrentRound();
		// Example: a max round of 10 with a current round of -1 loads round 9.
		if (pcr == -1) {
			pcr = battleNetStateModelData.getBattleNetPreliminaryMaxRound()-1;
		}
		
		//优先使用本地保存的玩家id，没有则使用自己的玩家id
		String uidPreference = PreferenceManager.getInstance()
				.getString("battleNetPreliminaryPlayerId", "");
		String uidIn;
		if ("".equals(uidPreference)) {
			uidIn = String.valueOf(GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getPlayerId());
		} else {
			uidIn = uidPreference;
		}
		
		// The base, round and id are joined with no separator; for example, round 3 and id 1005
		// append "31005".
		String url = Config.instance().BattleNet_Url + pcr + uidIn;
		Log.e(TAG, "跨服战海选赛播放战报，url:" + url);
		// The returned body is kept in jsonStr so that onTimeTick can replay this round at zero.
		jsonStr =AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url, null);
		
		// Gson's fromJson returns null for null or empty input, which leads to the error dialog
		// below.
		duelData = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, DuelData.class);
		
		
		if(duelData==null)
			MsgDialog.getInstance().OpenMessage("战报数据获取失败");
		else
		{
			byte duelResult = duelData.duelResult();
			int id = -1;
			// When the attacker has two losses, the defender's id is saved unless duelResult is 1,
			// in which case -1 is saved. The saved id becomes the player id in the next call's
			// URL.
			if (duelData.getAtkFail() == 2) {
				//进攻方累计战败两次
				if (duelResult != 1) {
					//防守方胜利了
					id = duelData.getDefId();
				}
				SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
				e.putString("battleNetPreliminaryPlayerId", String.valueOf(id));
				e.commit();
			}
			// This check still runs after the attacker check. If both loss counts are 2 and
			// duelResult is 1, the attacker's id overwrites the -1 saved above; otherwise the
			// defender's id is saved again.
			if (duelData.getDefFail() == 2) {
				//防守方累计战败两次
				if (duelResult == 1) {
					//进攻方胜利了
					id = duelData.getAtkId();
				}
				SharedPreferences.Editor e = PreferenceManager.getInstance().edit();
				e.putString("battleNetPreliminaryPlayerId", String.valueOf(id));
				e.commit();
			}
			
			Log.e(TAG, "海选赛更新胜利方玩家id "+"duelResult="+duelResult+" getDefId="+id);
			Log.e(TAG, "海选赛更新胜利方玩家id "+"getAtkId="+duelData.getAtkId()+" id="+duelData.getDefId());
			
			// The label uses pcr unchanged, the same number that went into the URL.
			String strRound = (pcr) + "";
			
			//加载UI的变更，顶部显示轮次
			_tvRoundBorder.setText("第" + strRound + "局");
			_tvRound.setText("第" + strRound + "局");
			_tvLeftNickName.setText(duelData.getAttackerArmyData().getName());
			_tvRightNickName.setText(duelData.getDefenderArmyData().getName());
			//更换头像
			_ivLeftHead.setBackgroundDrawable(new BitmapDrawable(getResources(),GeneralHeadImageMgr.getInstance().getData(duelData.getAtkHeadId())));
			_ivLeftHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			_ivRightHead.setBackgroundDrawable(new BitmapDrawable(getResources(),GeneralHeadImageMgr.getInstance().getData(duelData.getDefHeadId())));
			_ivRightHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			//更换等级
			_tvLeftLevel.setText(duelData.getAttackerArmyData().getLevel()+"级");
			_tvRightLevel.setText(duelData.getDefenderArmyData().getLevel()+"级");
			
			_tvLeftFailNum.setText("累计战败：\n"+duelData.getAtkFail());
			_tvRightFailNum.setText("累计战败：\n"+duelData.getDefFail());
		}
		
	}
	
	
	// 这里点击打开播放已完成的战报
	@Override
	public void updateBattleLog() {

		// The adapter wraps this list, so rows added in the loop show once it is attached at the
		// end. Key "a" holds the row text and "b" holds the raw JSON for replay.
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		
		SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
				android.R.layout.simple_list_item_1, new String[] { "a" },
				new int[] { android.R.id.text1 });
		
		BattleNetStateModelData battleNetStateModelData = 
				GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
		int pcr = battleNetStateModelData.getBattleNetPreliminaryCurrentRound();
		int max = battleNetStateModelData.getBattleNetPreliminaryMaxRound();
		int length;
		// Earlier rounds are 0 through pcr-1, or 0 through max-1 when the current round is -1.
		// Example: a pcr of 3 fetches rounds 0, 1 and 2.
		if (pcr != -1) {
			length = pcr;
		} else {
			length = max;
		}
		for(int i=0;i<length;i++) {
			int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			// Each round is fetched for the winner tracked so far. The first round uses the local
			// player's id unless uid already holds one from an earlier call.
			if (uid != -1) {
				playerId = uid;
			}
			String url = Config.instance().BattleNet_Url + i + playerId;
			String jsonStr =AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url, null);
			
			DuelData duelData = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, DuelData.class);
			// A round whose fetch or parse failed is skipped.
			if (duelData == null) {
				continue;
			}
			byte duelResult = duelData.duelResult();
			
			// This is the same winner rule as loadDuelData, but kept in uid instead of
			// preferences. uid changes only when a side has two losses and the matching result
			// holds; otherwise the next round uses the same player.
			if (duelData.getAtkFail() == 2) {
				//进攻方累计战败两次
				if (duelResult != 1) {
					//防守方胜利了
					uid = duelData.getDefId();
				}
			}
			if (duelData.getDefFail() == 2) {
				//防守方累计战败两次
				if (duelResult == 1) {
					//进攻方胜利了
					uid = duelData.getAtkId();
				}
			}
			
			Log.e(TAG, "海选赛第" + (i+1) + "场 ");
			Log.e(TAG, "url="+url);
			Log.e(TAG, "getAtkId="+duelData.getAtkId()+" getDefId="+duelData.getDefId());
			Log.e(TAG, "AtkName="+duelData.getAttackerArmyData().getName()+" defName="+duelData.getDefenderArmyData().getName());
			Log.e(TAG, "getAtkFail="+duelData.getAtkFail()+" getDefFail="+duelData.getDefFail());
			Log.e(TAG, "duelResult="+duelResult+" uid="+uid);
			String t;
			// The row text names the attacker first when duelResult is 1 and the defender first
			// for any other value.
			if (duelResult == 1) {
				t = duelData.getAttackerArmyData().getName()+"击败了"+duelData.getDefenderArmyData().getName();
			} else {
				t = duelData.getDefenderArmyData().getName()+"击败了"+duelData.getAttackerArmyData().getName();
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("a", t);
			map.put("b", jsonStr);
			data.add(map);
		}
		
		// Every call builds a new adapter and listener, so rows from an earlier call are replaced,
		// not appended.
		_lvBattleLog.setAdapter(adapter);
		_lvBattleLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition returns the map added for that row, so "b" is the JSON of
				// exactly that round. The tap then replays it the same way onTimeTick does at
				// zero.
				HashMap<?, ?> map = (HashMap<?, ?>) parent.getItemAtPosition(position);
				String jsonStr  = (String) map.get("b");
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
						-507, 
						0, jsonStr));
			}
		});
	}
	
}
