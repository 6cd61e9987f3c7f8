/*
 * Shows one boss encounter in two stages: initUi fills the fixed part (head image, name, level and
 * taunt line) from a string map, and initChangeAbleData later fills the cost, reward and
 * kill-ranking text from server counters. The view creates its BossViewController once its layout
 * is inflated. It exposes button hooks for the controller to fill and holds the boss id, map id,
 * army map and order cost that dealAttack and doAttack read. initChangeAbleData parses
 * "dropItemId", "level" and "rewardJunGong" from the map stored by initUi, so initUi must run
 * first. A confirmed attack goes to the server as message 4000.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.HashMap;

public class BossView extends GameViewBase<IBossView> implements IBossView{
	
	private ImageView bossHeadImg = null;
	private TextView bossName1 = null;
	private TextView bossName2 = null;
	private TextView bossLevel1 = null;
	private TextView bossLevel2 = null;
	private TextView attackCost = null;
	private TextView winMayGet = null;
	private TextView winSureGet = null;
	private TextView bossConversation = null;
	private TextView rankingsDescription;
	private ImageView attackBossBtn = null;
	private ImageView rankingsListBtn = null;
	private ImageView closeBtn  = null;
	private ImageView helpBtn = null;
	private ImageView firstAttackImg = null;
	/**
	 * Parsed from the army map's "id" in initUi and sent with every attack request.
	 */
	public int bossId;
	/**
	 * Set only through initMapId; it stays 0 if that is never called, and that value is then sent
	 * with the attack.
	 */
	public int mapId;
	/**
	 * Order cost computed by initChangeAbleData, shown in the label and checked again in
	 * dealAttack; it is 0 until that call.
	 */
	int costJunling;
	/**
	 * True once the server reports a ranking of 0 or more for this player.
	 */
	boolean hasDefeated;
	/**
	 * Replaced entirely by initUi; while it is still this empty map, parsing its entries in
	 * initChangeAbleData would throw NumberFormatException.
	 */
	HashMap<String , String > bossArmy = new HashMap<String, String>();
	
	public BossView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bossHeadImg = (ImageView) findViewById(R.id.bossView_head);
		bossName1 = (TextView) findViewById(R.id.bossView_boss_name1);
		bossName2 = (TextView) findViewById(R.id.bossView_boss_name2);
		bossLevel1 = (TextView) findViewById(R.id.bossView_boss_level1);
		bossLevel2 = (TextView) findViewById(R.id.bossView_boss_level2);
		attackCost = (TextView) findViewById(R.id.bossView_attack_cost);
		winMayGet = (TextView) findViewById(R.id.bossView_may_get);
		winSureGet = (TextView) findViewById(R.id.bossView_sure_get);
		bossConversation = (TextView) findViewById(R.id.bossView_Conversation);
		rankingsDescription = (TextView) findViewById(R.id.bossView_rankingsDescription);
		attackBossBtn = (ImageView) findViewById(R.id.bossView_attack);
		rankingsListBtn = (ImageView) findViewById(R.id.bossView_rankingListBtn);
		closeBtn = (ImageView) findViewById(R.id.bossView_close);
		helpBtn = (ImageView) findViewById(R.id.bossView_help);
		firstAttackImg = (ImageView) findViewById(R.id.bossView_isFirstAttack);
		// The controller is created only after every child view is found, so its listener setup
		// can reach the buttons.
		setController(new BossViewController(this));
	}

	public void initMapId(int mapId){
		this.mapId = mapId;
	}
	
	@Override
	public void initUi(HashMap<String, String> army) {
		bossArmy = army;
		if (Log.enable) {
			Log.i("BossView", "BOSS界面用征战界面的东西,编号["+ army.get("id") +"],名称["+ army.get("name") +"],类型["+ army.get("type") +"],攻击前提编号["+ army.get("attackableId") +"],攻击前提名称["+ army.get("attackableName") +"],是否已打过["+ army.get("defeated") +"],是否可攻击["+ army.get("attackableBool") +"],星级["+ army.get("startLevel") +"],可获军功["+ army.get("rewardJunGong") +"],头像编号["+ army.get("leaderGeneralRawId") +"],掉落魂石数量："+ army.get("dropItemId") +"],物品掉落率["+ army.get("dropRate") +"],小台词["+ army.get("tips") +"]");
		}
		bossId = Integer.parseInt(army.get("id"));
		int leaderGeneralRawId = Integer.parseInt(army.get("leaderGeneralRawId"));
		// The map carries no image id; it is looked up through the leader general's raw data
		// record.
		int headId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
		String name = army.get("name");
		String level = army.get("level");
		String conversation = army.get("words");
		// When Common.getTypes() is 1, full-width commas become ASCII commas and full-width
		// exclamation marks are dropped, so "来吧，杀！" becomes "来吧,杀".
		if (Common.getTypes() == 1) {
			conversation = conversation.replaceAll("，", ",").replaceAll("！", "");
		}
		bossHeadImg.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
		bossName1.setText(name);
		// Both name labels and both level labels get the same text.
		bossName2.setText(name);
		bossLevel1.setText(String.format("%s级", level ));
		bossLevel2.setText(String.format("%s级", level ));
		bossConversation.setText(conversation);
	}
	
	@Override
	public void initChangeAbleData(int bossIsKilledTimes, int iKillBossTimes, int myRankings) {
		// The server sends -1 for a player who has not killed this boss, so any rank from 0 up
		// counts as defeated.
		hasDefeated = (myRankings >= 0 ? true : false);
		int [] costArray = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/bossSystem/bossJunlingCost.json");
		// The kill count is capped at 7, so the cost table needs at least eight entries; 10 kills
		// reads costArray[7], 3 kills reads costArray[3].
		int costIndex = (iKillBossTimes >= 7 ? 7 : iKillBossTimes);
		// A player who has not yet defeated the boss pays nothing, so the first kill is free.
		costJunling = (hasDefeated ? costArray[costIndex] : 0);
		int baseDropStone = Integer.parseInt(bossArmy.get("dropItemId"));
		// The stone reward starts from the base drop, is adjusted for the boss level by
		// calculateLevelGapStone, then for the global kill count and this player's defeat flag.
		int mayGetStone = BossUtils.calculateStone(BossUtils.calculateLevelGapStone(Integer.parseInt(bossArmy.get("level")), baseDropStone), bossIsKilledTimes, hasDefeated);
		int baseJunGong = Integer.parseInt(bossArmy.get("rewardJunGong"));
		int sureGetJunGong = BossUtils.calculateJungong(bossIsKilledTimes, baseJunGong, hasDefeated);
		String mayGetStr = (hasDefeated ? String.format("几率获得 <font color = '#e96301'>%s魂石</font>", mayGetStone)  : String.format("几率获得 <font color = '#e96301'>%s魂石</font>", mayGetStone) + "<font color = '#e96301'>（首攻必掉）</font>");
		// myRankings is zero-based, so a rank of 0 is shown as 第1名.
		String rankingsStr = (hasDefeated ? String.format("已有%s人成功击杀 ", bossIsKilledTimes) + String.format("您第%s名击杀", myRankings+1) : String.format("已有%s人成功击杀 ", bossIsKilledTimes) + "您还未成功击杀");
		attackCost.setText(String.format("消耗：%s军令", costJunling));
		winMayGet.setText(Html.fromHtml(mayGetStr));
		winSureGet.setText(Html.fromHtml(String.format("必定获得<font color = '#e96301'> %s军功</font>", sureGetJunGong)));
		rankingsDescription.setText(rankingsStr);
		// The first-attack badge shows only while this player has not defeated the boss.
		firstAttackImg.setVisibility((hasDefeated) ? (View.GONE) : (View.VISIBLE));
	}
	
	@Override
	public void setAttackBtnOnClickListener(View.OnClickListener l) {
		attackBossBtn.setOnClickListener(l);
	}

	@Override
	public void setRankingListBtnOnClickListener(View.OnClickListener l) {
		rankingsListBtn.setOnClickListener(l);
	}

	@Override
	public void setCloseBtnOnClickListener(View.OnClickListener l) {
		closeBtn.setOnClickListener(l);
	}

	@Override
	public void sethelpBtnOnClickListener(View.OnClickListener l) {
		helpBtn.setOnClickListener(l);
	}

	@Override
	public int getBossID() {
		return bossId;
	}

	@Override
	public int getMapId() {
		return mapId ;
	}
	
	@Override
	public HashMap<String, String> getBossData() {
		return bossArmy;
	}

	@Override
	public void dealAttack() {
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage(String.format("当前击败%1$s将消耗<font color = '#e96301'>%2$s军令</font>，确定要攻击吗？",bossArmy.get("name"),  costJunling));
		msg.setCancel("取消");
		msg.setConfirm("攻击").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				msg.close();
				// Checks run in order: enough orders, cooldown not locked, then at least one
				// filled formation slot. The first check that fails shows a toast and sends
				// nothing.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling() < costJunling) {
					ToastMgr.getInstance().showToast("军令不足");
				}else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().isCDLocked()) {
					ToastMgr.getInstance().showToast("军令CD未冷却");
				}else {
					int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
					int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
					boolean hasGeneral = false;
					// Scans every slot of the default formation; -1 marks an empty slot.
					for (int i = 0; i < formationList[defaultFormationId].length; i++) {
						if(formationList[defaultFormationId][i] != -1){
							hasGeneral = true;
						}
					}
					if (!hasGeneral) {
						ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
					}else {
						// The first send passes true; the controller resends with false after the
						// player confirms reply code 7.
						doAttack(true);
					}
				}
			}
		});
		msg.show();
	}

	@Override
	public void doAttack(boolean forceAttack) {
		// The second argument, 14000, matches the message id that the controller's attack-reply
		// handler binds to.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(4000, bossId, mapId, forceAttack), 14000);
	}

}
