/*
 * Shows the outcome panel after a duel. setResultDetail reads a DuelData, stores its totals and
 * loss ratios in fields, and fills the loss, drop and tip texts. It then calls win, fail or draw
 * for result 1, -1 or 0, which pick the music, background, rating image and reward lines. Most
 * text is written twice, once to a plain TextView and once to a stroked copy prepared in
 * setupViews. Star and counter effects run on short worker threads that send Bundles or arg1
 * values to a Handler, which updates the views. The shared isQuit flag, raised on detach, ends
 * those loops.
 */
package com.pelmebex.sanguo.view.duel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ListenAnimationDrawable;
import com.pelmebex.sanguo.view.duel.duelFail.DuelFailView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuelResultView extends GameViewBase<IDuelResultView> implements IDuelResultView{

	private static final String TAG = DuelResultView.class.getSimpleName();
	// 加载攻方损失
	private static final int TAG_LOAD_ATT_LOSS = 1;
	// 加载防方损失
	private static final int TAG_LOAD_DEF_LOSS = 2;
	// 加载攻方获得
	private static final int TAG_LOAD_ATT_GET = 3;
	// 加载星级
	private static final int TAG_LOAD_STAR = 0;
	// 失败困难
	private static final int TAG_LEVEL_FAIL_DANGEROUS = 1;
	// 失败吃力
	private static final int TAG_LEVEL_FAIL_WELL = 2;
	// 失败一般
	private static final int TAG_LEVEL_FAIL_NORMAL = 3;
	// 失败轻松
	private static final int TAG_LEVEL_FAIL_GREAT = 4;
	// 失败完美
	private static final int TAG_LEVEL_FAIL_PERFECT = 5;
	// 胜利困难
	private static final int TAG_LEVEL_WIN_DANGEROUS = 6;
	// 胜利吃力
	private static final int TAG_LEVEL_WIN_WELL = 7;
	// 胜利一般
	private static final int TAG_LEVEL_WIN_NORMAL = 8;
	// 胜利轻松
	private static final int TAG_LEVEL_WIN_GREAT = 9;
	// 胜利完美
	private static final int TAG_LEVEL_WIN_PERFECT = 10;
	/**
	 * Draw takes row 0 so that the tags 0 to 10 also serve as row indexes into LEVEL. The rows
	 * must stay in tag order for LEVEL[tag][1] to give the matching drawable.
	 */
	private static final int TAG_LEVEL_DRAW = 0;
	
	// 结果 损失 提示
	private static final int[][] LEVEL = {
			{ TAG_LEVEL_DRAW, R.drawable.font_draw },
			{ TAG_LEVEL_FAIL_DANGEROUS, R.drawable.font_fail1 },
			{ TAG_LEVEL_FAIL_WELL, R.drawable.font_fail2 },
			{ TAG_LEVEL_FAIL_NORMAL, R.drawable.font_fail3 },
			{ TAG_LEVEL_FAIL_GREAT, R.drawable.font_fail4 },
			{ TAG_LEVEL_FAIL_PERFECT, R.drawable.font_fail5 },
			{ TAG_LEVEL_WIN_DANGEROUS, R.drawable.font_win1 },
			{ TAG_LEVEL_WIN_WELL, R.drawable.font_win2 },
			{ TAG_LEVEL_WIN_NORMAL, R.drawable.font_win3 },
			{ TAG_LEVEL_WIN_GREAT, R.drawable.font_win4 },
			{ TAG_LEVEL_WIN_PERFECT, R.drawable.font_win5 }, };
	
	//被点击状态
	private boolean isClickReply = false;
	//是否已退出，用于停止加载线程
	private boolean isQuit = false;
	
	// 星级
	private LinearLayout layStar;
	// 结果 损失 提示
	private ImageView tvResultLevel;
	// 我方已损失兵力
	private TextView tvAttackedLoss;
	// 我方已损失兵力（描边）
	private TextView tvAttackedLossAfter;
	// 敌方已损失兵力
	private TextView tvDefensedLoss;
	// 敌方已损失兵力（描边）
	private TextView tvDefensedLossAfter;
	//掉落物品
	private TextView tvDropItem;
	//掉落物品（描边）
	private TextView tvDropItemAfter;
	//掉落内容父节点
	private RelativeLayout rlDropItemParent;
	// 攻方获得军功
	private TextView tvAttackedGet;
	// 攻方获得军功（描边）
	private TextView tvAttackedGetAfter;
	// 胜利时提示
	private TextView tvResult;
	// 胜利时提示（描边）
	private TextView tvResultAfter;
	// 重玩按钮 
	private Button btnReplay;
	// 返回按钮
	private Button btnReturn;
	//分享炫耀
	private TextView tvShareBattleResult;
	// 新纪录图标
	private ImageView ivNew;
	/**
	 * Copied from DuelData in setResultDetail. The star handler reads it when the last star
	 * lights, to decide whether to play the new-record animation.
	 */
	private boolean isNewRecord;
	/**
	 * Holds the wrapper around the first new-record animation, which playNewAnimation sets as
	 * ivNew's background.
	 */
	ListenAnimationDrawable ld;
	// 胜利提示
	private TextView tvInfomation;
	// 胜利提示（描边）
	private TextView tvInfomationAfter;
	/**
	 * Destroy line and its stroked copy. They are shown only in a PVP win whose DuelData names a
	 * destroyed building, and setupViews hides their parent at start.
	 */
	private TextView tvDestroyInformation;
	private TextView tvDestroyInformationAfter;
	private RelativeLayout rlDestroyInformationParent;
	//提示边框
	private TextView _tvTipsBorder = null;
	//提示
	private TextView _tvTips = null;
	// 结果界面父容器
	private RelativeLayout _duelResult_parent = null;
	// 结果界面按钮父容器
	private LinearLayout _btnReturn_parent = null;
	//战斗结果背景
	private ImageView ivBg;
	private Bitmap imgBg;
	/**
	 * Result code from DuelData: -1 selects fail, 0 draw, 1 win. Any other value leaves the panel
	 * as it was before.
	 */
	private byte duelResult;
	/**
	 * Read by the tips lookup, the reward switches and the handler. The code treats 0 as
	 * battlefield, 1 as PVP, 4 as farmland, 5 as silver mine, and 6 as a type whose drop value is
	 * a soul stone count.
	 */
	private byte duelType;
	private int atkInitSoldierNum;
	private int defInitSoldierNum;	
	private int addJunGong;
	private int addWeiWang;
	private int lianShengAddWeiWang;
	/**
	 * Lost soldiers over initial soldiers for each side, as a float. win rates the player by the
	 * attacker ratio and fail by the defender ratio; 300 lost of 1000 gives 0.3.
	 */
	private float atkLostPercent;
	private float defLostPercent;
	// 摧毁建筑的id
	private int destroyBuildingId;
	// 被摧毁的建筑的名字
	private String defensedUnitName;
	// 被攻打的名字
	private String defensedName;
	// 掉落物品的id
	private int dropEquipmentRawId;
	// 返回按钮动画
	private AnimationDrawable returnBtnAnim = null;
	// 失败详情
	private DuelFailView _duelFailView = null;
	// 结果界面线性父容器
	private LinearLayout _duelResult_llParent = null;
	
	//战报ID
	private String _battleId;
	//战报链接
	private String _battleUrl;
	// 新纪录出现动画
	private Animation shake;
	private Animation scaleStar;
	private RelativeLayout _layContent;
	
	public DuelResultView(Context context) {
		super(context);
	}

	public DuelResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fills the parent and dims everything behind the panel with translucent black at alpha 0xaf.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(0xaf000000);
	}

	/**
	 * Unless the replay path has set isClickReply, leaving the window clears the stage's battle
	 * view. It also raises isQuit, so each worker loop in this class ends at its next check.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(!isClickReply){
			GameMain.getInstance().getGameStage().setBattleView(null);
			isQuit = true;
		}
	}
	
	/**
	 * setupViews needs the inflated children, so the lookups wait until inflation has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}

	@Override
	public void setResultPanelVisible(boolean isVisible) {
		// Showing the panel also fires guide event 3 on GuideManager. Hiding uses INVISIBLE, which
		// keeps the panel's layout space.
		if (isVisible) {
			this.setVisibility(VISIBLE);
			GuideManager.getInstance().triggerGuidEvent(3);
		} else {
			this.setVisibility(INVISIBLE);
		}
	}


	/**
	 * These setters only attach the caller's listeners. They need setupViews to have run first,
	 * otherwise the target fields are still null.
	 */
	@Override
	public void setReturnButtonOnClickListener(OnClickListener l) {
		btnReturn.setOnClickListener(l);
	}

	@Override
	public void setReplayButtonOnClickListener(OnClickListener l) {
		btnReplay.setOnClickListener(l);
	}

	@Override
	public void setShareBattleButtonOnclickListener(OnClickListener l) {
		tvShareBattleResult.setOnClickListener(l);
	}

	/**
	 * Returns 0 until setResultDetail has stored a result.
	 */
	public byte getResult() {
		return duelResult;
	}

	public byte getType() {
		return duelType;
	}
	public String getBattleId(){
		return _battleId;
	}

	@Override
	public void setBattleId(String battleId) {
		_battleId = battleId;
	}

	/**
	 * Must be called after inflation, since it writes to views found in setupViews. It first
	 * passes the data to the fail view, then caches every value that later steps and the handler
	 * read, and fills the texts. Only then does it branch on duelResult, so win, fail and draw see
	 * the final fields.
	 */
	@Override
	public void setResultDetail(DuelData duelData) {
		_duelFailView.updateduelFailToast(duelData);
		// 胜负结果
		this.duelResult= duelData.duelResult();
		// 对战类型
		this.duelType= duelData.getType();
		// 攻方损失
		int attackedLoss= duelData.getAttackerLost();
		// A negative loss is clamped to 0 before it is shown or divided.
		if (attackedLoss < 0) {
			attackedLoss = 0;
		}
		// 防方损失
		int defensedLoss= duelData.getDefenderLost();
		if (defensedLoss < 0) {
			defensedLoss = 0;
		}
		// 攻方出兵
		this.atkInitSoldierNum= duelData.getAtkInitSoldierNum();
		// 防方出兵
		this.defInitSoldierNum= duelData.getDefInitSoldierNum();
		// 获得军功
		this.addJunGong= duelData.getAddJunGong();
		// 获得威望
		this.addWeiWang= duelData.getAddWeiWang();
		// 连胜威望
		this.lianShengAddWeiWang= duelData.getLianShengAddWeiWang();
		// 摧毁建筑
		this.destroyBuildingId= duelData.getDestroyBuildingId();
		// 掉落物品
		this.dropEquipmentRawId= duelData.getDropEquipmentRawId();
		// 防方名称
		String defName = duelData.getDefenderArmyData().getName();
		// A missing defender name becomes empty, so the later concatenations show nothing instead
		// of the word null.
		if (defName == null)
			defName = "";
		this.defensedName= defName;
		//是否是新纪录
		isNewRecord = duelData.isNewRecord();
		// 如果摧毁了建筑
		if (destroyBuildingId != -1) {
			// A destroyBuildingId of -1 means nothing was destroyed. Otherwise the building name
			// comes from the building table and win shows it in the result row.
			this.defensedUnitName= BuildingRawDataMgr.getInstance()
					.getData(destroyBuildingId).getName();
		}
		// 计算损失比例
		this.atkLostPercent= Float.valueOf((attackedLoss))
				/ Float.valueOf(atkInitSoldierNum);
		this.defLostPercent= Float.valueOf((defensedLoss))
				/ Float.valueOf(defInitSoldierNum);
		
		if(Log.enable)Log.d(TAG, "setResultDetail:战斗结果[" + duelResult + "],战斗类型[" + duelType
				+ "],攻方损失[" + attackedLoss + "],防方损失[" + defensedLoss + "],攻方损失率["
				+ atkLostPercent + "],防方损失率[" + defLostPercent + "],攻方出兵[" + atkInitSoldierNum
				+ "],防方出兵[" + defInitSoldierNum + "],获得军功[" + addJunGong + "],获得威望["
				+ addWeiWang + "],连胜威望[" + lianShengAddWeiWang + "],摧毁建筑[" + destroyBuildingId
				+ "],掉落物品[" + dropEquipmentRawId + "],防方名称[" + defensedName + "],是新纪录["
				+ isNewRecord + "]");
		
		// The new-record badge starts hidden; playNewAnimation reveals it after the last star.
		ivNew.setVisibility(View.GONE);// GONE

		// 我方损失
		tvAttackedLoss.setText(String.format("我方损失：%1$s兵力", attackedLoss));
		tvAttackedLossAfter.setText(String.format("我方损失：%1$s兵力", attackedLoss));
		tvDefensedLoss.setText(String.format("敌方损失：%1$s兵力", defensedLoss));
		tvDefensedLossAfter.setText(String.format("敌方损失：%1$s兵力", defensedLoss));

		String nickName =  GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();//当前玩家名称
		String attackerName = duelData.getAttackerArmyData().getName();
		// This local shadows the field and holds the raw defender name. The share link is hidden
		// when the player's nickname matches neither army name.
		String defensedName = duelData.getDefenderArmyData().getName();
		if( !nickName.equals(attackerName) && !nickName.equals(defensedName)){
			tvShareBattleResult.setVisibility(View.GONE);
		}
		// 掉落物品的提示
		if (dropEquipmentRawId != 0) {
			// Zero means no drop. For type 6 the value is a count, so 3 reads as 3 soul stones.
			// Otherwise it is an equipment id whose negative sign marks a fragment: -12 looks up
			// id 12 and appends the fragment suffix. An id missing from the table leaves the item
			// name empty.
			EquipmentRaw ew= null;
			String itemName = "";
			// 此对战类型掉落的是魂石数量
			if(duelType == 6){
				itemName = String.format("%s魂石", dropEquipmentRawId);
				if(Log.enable)Log.i(TAG, "获得魂石数量：" + dropEquipmentRawId);
			}else{
				ew = EquipmentRawDataMgr.getInstance()
						.getData(Math.abs(dropEquipmentRawId));
				itemName = ew == null ? itemName : ew.getName();
				//如果是负数则表示掉落碎片
				if(dropEquipmentRawId < 0){
					itemName = itemName + "碎片";
				}
				if(Log.enable)Log.d(TAG, "获得物品：" + itemName);
			}
			// 设置显示内容
			tvDropItem.setText(Html
					.fromHtml("<font color='#ffde92'>您获得了：</font>"
							+ itemName +  ""));
			// The stroked copy gets plain text, because the font tag only colours the label part
			// of the styled view.
			tvDropItemAfter.setText("您获得了：" + itemName +  "");
			tvDropItem.setVisibility(View.VISIBLE);
			tvDropItemAfter.setVisibility(View.VISIBLE);
			
			// 如果不是魂石，需要根据配置的颜色显示
			if(duelType != 6 && ew != null){
				// The configured equipment colour sets the plain view's text colour. The label
				// keeps the colour from its font tag.
				tvDropItem.setTextColor(ew.getEquipmentColor());
			}
			
		} else {
			// 隐藏掉落区域
			tvDropItem.setVisibility(View.GONE);
			tvDropItemAfter.setVisibility(View.GONE);
		}

		// 成败 战斗类型区分
		switch (duelResult) {

		// A result other than -1, 0 or 1 skips all three branches, so music, background and rating
		// stay untouched.
		case -1:
			fail(duelType);
			break;

		case 0:
			draw(duelType);
			break;

		case 1:
			win(duelType);
			break;

		default:
			break;
		}

		// 获取表里对应的提示
		String text = getTipsFromDuelType(duelType);

		// 更新提示
		_tvTipsBorder.setText(text);
		// An empty tip clears both the border view and the plain tip view.
		_tvTips.setText(text);
	}

	/**
	 * 从战斗类型获取相应的Tips
	 * 
	 * @param duelType
	 *            战斗类型
	 * @return 提示字符串
	 */
	private String getTipsFromDuelType(int duelType) {
		// The tips JSON holds one array per duel family: warpath for type 0, pvp for type 1, and
		// res for types 4 and 5. Each family holds inner arrays read at indexes 0 to 6 by the
		// player's level band.
		JSONObject jo = AssetsFileLoader.getInstance().loadJSONFile(
				"c_common/duelTips/duelTips.json");
		short level = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		Random r = new Random();
		switch (duelType) {
		case 0:
			JSONArray warpath= jo.optJSONArray("warpath");
			JSONArray warpathTips= null;
			try {
				// Level bands map to indexes: up to 9 gives 0, 10 to 20 gives 1, 21 to 34 gives 2,
				// 35 to 40 gives 3, 41 to 60 gives 4, 61 to 80 gives 5, and above 80 gives 6. So
				// level 37 reads index 3, and the same bands repeat for the other families.
				if (level <= 9) {
					warpathTips= warpath.optJSONArray(0);
				} else if (level > 9 && level <= 20) {
					warpathTips= warpath.optJSONArray(1);
				} else if (level >= 21 && level <= 34) {
					warpathTips= warpath.optJSONArray(2);
				} else if (level > 34 && level <= 40) {
					warpathTips= warpath.optJSONArray(3);
				} else if (level > 40 && level <= 60) {
					warpathTips= warpath.optJSONArray(4);
				} else if (level > 60 && level <= 80) {
					warpathTips= warpath.optJSONArray(5);
				} else if (level > 80) {
					warpathTips= warpath.optJSONArray(6);
				}
			} catch (Exception e) {
				// On any exception the tips array stays null, and the check below returns an empty
				// tip.
				Log.e(TAG,"读取战斗小提示配置文件的时候发生异常，战斗类型："
								+ duelType + " 玩家等级：" + level);
			}
			
			if (warpathTips == null) {
				return "";
			}
			// nextInt(length + 1) can return length itself, and optString then yields an empty
			// string. With 4 tips there is a 1 in 5 chance of showing no tip. An empty entry also
			// returns empty instead of the prefixed text.
			int i= r.nextInt(warpathTips.length() + 1);
			return ("".equals(warpathTips.optString(i))) ? ""
					: "小提示：" + warpathTips.optString(i);

		case 1:
			JSONArray pvp= jo.optJSONArray("pvp");
			JSONArray pvpTips= null;
			if (level <= 9) {
				pvpTips= pvp.optJSONArray(0);
			} else if (level > 9 && level <= 20) {
				pvpTips= pvp.optJSONArray(1);
			} else if (level >= 21 && level <= 34) {
				pvpTips= pvp.optJSONArray(2);
			} else if (level > 34 && level <= 40) {
				pvpTips= pvp.optJSONArray(3);
			} else if (level > 40 && level <= 60) {
				pvpTips= pvp.optJSONArray(4);
			} else if (level > 60 && level <= 80) {
				pvpTips= pvp.optJSONArray(5);
			} else if (level > 80) {
				pvpTips= pvp.optJSONArray(6);
			}
			if (pvpTips == null) {
				return "";
			}
			int j= r.nextInt(pvpTips.length() + 1);
			return ("".equals(pvpTips.optString(j))) ? ""
					: "小提示：" + pvpTips.optString(j);

		// Types 4 and 5 share the res tips and the same level bands.
		case 4:
		case 5:
			JSONArray res = jo.optJSONArray("res");
			JSONArray resTips = null;
			if (level <= 9) {
				resTips = res.optJSONArray(0);
			} else if (level > 9 && level <= 20) {
				resTips = res.optJSONArray(1);
			} else if (level >= 21 &&  level <= 34) {
				resTips = res.optJSONArray(2);
			} else if (level > 34 && level <= 40) {
				resTips = res.optJSONArray(3);
			} else if (level > 40 && level <= 60) {
				resTips = res.optJSONArray(4);
			} else if (level > 60 && level <= 80) {
				resTips = res.optJSONArray(5);
			} else if (level > 80) {
				resTips = res.optJSONArray(6);
			}
			if (resTips == null) {
				return "";
			}
			int k = r.nextInt(resTips.length() + 1);
			return ("".equals(resTips.optString(k))) ? ""
					: "小提示：" + resTips.optString(k);
		// Any type without a tips family, including 6, shows no tip.
		default:
			return "";
		}
	}

	/**
	 * 胜利
	 * 
	 * @param duelType
	 *            战斗类型
	 */
	private void win(byte duelType) {

		// 播放胜利音乐
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Win);

		// 分辨率区分
		if (ClientConfig.isOver854x480())
			ivBg.setBackgroundResource(R.drawable.duel_result_panel_hd);
		else
			ivBg.setBackgroundResource(R.drawable.duel_result_panel);
		
		// Tiers step by 0.2 of the attacker's own loss ratio. A ratio of 0.15 gives the fifth win
		// image and 5 stars, 0.5 gives the third and 3 stars, and 0.9 gives the first and 1 star.
		int startNum= 0;
		// 结果星级评定
		if (atkLostPercent >= 0 && atkLostPercent <= 0.2F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_PERFECT][1]);
			startNum= 5;
		} else if (atkLostPercent > 0.2F && atkLostPercent <= 0.4F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_GREAT][1]);
			startNum= 4;
		} else if (atkLostPercent > 0.4F && atkLostPercent <= 0.6F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_NORMAL][1]);
			startNum= 3;
		} else if (atkLostPercent > 0.6F && atkLostPercent <= 0.8F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_WELL][1]);
			startNum= 2;
		} else if (atkLostPercent > 0.8F && atkLostPercent <= 1) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_WIN_DANGEROUS][1]);
			startNum= 1;
		}

		// loadStar resets the five slots and lights startNum of them over time; a value of 0
		// leaves every slot dark.
		loadStar(startNum);

		// 根据战斗类型添加提示信息
		// 胜利结果
		if (!"".equals(defensedUnitName) && defensedUnitName != null) {
			// A destroyed building name shows the result row. Without one, the row is hidden only
			// while a drop line is visible.
			tvResult.setText(Html
					.fromHtml(String
							.format("<font color='#ffde92'>您摧毁了：%1$s的%2$s</font>",
									defensedName, defensedUnitName)));
			tvResultAfter.setText(String.format("您摧毁了：%1$s的%2$s",
					defensedName, defensedUnitName));
			_duelResult_parent.setVisibility(View.VISIBLE);
		} else {
			if (tvDropItem.getVisibility() == View.VISIBLE) {
				_duelResult_parent.setVisibility(View.GONE);
			}
		}

		// Each listed type writes its reward and defeated-opponent lines. Any other type keeps
		// whatever those views already held.
		switch (duelType) {
		case 0:// 战场
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>您获得了：</font><font color='#fffbcc'>"
							+ addJunGong + "军功</font>"));
			tvAttackedGetAfter.setText("您获得了：" + addJunGong + "军功");
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您击败了："
					+ "</font><font color='#fffbcc'>" + defensedName
					+ "</font>"));
			tvInfomationAfter.setText("您击败了：" + defensedName);
			break;
		case 1:// PVP
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>您获得了：</font><font color='#fffbcc'>"
							+ addWeiWang + "威望</font>"));
			tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您击败了："
					+ "</font><font color='#fffbcc'>" + defensedName
					+ "</font>"));
			tvInfomationAfter.setText("您击败了：" + defensedName);
			// 摧毁
			if (destroyBuildingId != -1) {
				// In PVP, a destroyed building swaps the drop and result rows for the destroy row.
				rlDestroyInformationParent.setVisibility(View.VISIBLE);
				//隐藏掉落内容
				rlDropItemParent.setVisibility(View.GONE);
				_duelResult_parent.setVisibility(View.GONE);
				String buildingName= BuildingRawDataMgr.getInstance()
						.getData(destroyBuildingId).getName();
				tvDestroyInformation.setText(String.format("并摧毁了其%s",
						buildingName));
				tvDestroyInformationAfter.setText(String.format("并摧毁了其%s",
						buildingName));
			}
			// An empty defender name blanks the opponent lines written above.
			if ("".equals(defensedName)) {
				tvInfomation.setText("");
				tvInfomationAfter.setText("");
			}
			Log.i("DuelResultView", "destroyBuildingId:" + destroyBuildingId);
			break;
		case 4:// 占领农田
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您击败了："
					+ "</font><font color='#fffbcc'>" + defensedName
					+ "</font>"));
			tvInfomationAfter.setText("您击败了：" + defensedName);
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>成功占领了这块农田</font>"));
			tvAttackedGetAfter.setText(Html.fromHtml("成功占领了这块农田"));
			break;
		case 5:// 占领银矿
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您击败了："
					+ "</font><font color='#fffbcc'>" + defensedName
					+ "</font>"));
			tvInfomationAfter.setText("您击败了：" + defensedName);
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>成功占领了这块银矿</font>"));
			tvAttackedGetAfter.setText("成功占领了这块银矿");
			break;
		// Type 6 uses the same merit and defeated-opponent wording as type 0.
		case 6:
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>您获得了：</font><font color='#fffbcc'>"
							+ addJunGong + "军功</font>"));
			tvAttackedGetAfter.setText("您获得了：" + addJunGong + "军功");
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您击败了："
					+ "</font><font color='#fffbcc'>" + defensedName
					+ "</font>"));
			tvInfomationAfter.setText("您击败了：" + defensedName);
			break;
		}
	}

	/**
	 * 失败
	 * 
	 * @param duelType
	 *            战斗类型
	 */
	private void fail(byte duelType) {

		// 播放失败音乐
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Fail);

		// 分辨率区分
		if (ClientConfig.isOver854x480())
			ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel_hd);
		else
			ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel);

		// 结果星级评定
		if (defLostPercent >= 0 && defLostPercent <= 0.2F) {
			// A loss is graded by how much the defender lost: 0.1 gives the fifth fail image and
			// 0.9 the first. No stars are loaded on a loss.
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_PERFECT][1]);
		} else if (defLostPercent > 0.2F && defLostPercent <= 0.4F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_GREAT][1]);
		} else if (defLostPercent > 0.4F && defLostPercent <= 0.6F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_NORMAL][1]);
		} else if (defLostPercent > 0.6F && defLostPercent <= 0.8F) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_WELL][1]);
		} else if (defLostPercent > 0.8F && defLostPercent <= 1) {
			tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_FAIL_DANGEROUS][1]);
		}
		// This text is the default for every type. The farmland and mine cases overwrite it below,
		// and types other than 1, 4 and 5 leave the reward line unchanged.
		tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您没能打败"
				+ defensedName + "</font>"));
		tvInfomationAfter.setText("您没能打败" + defensedName);
		switch (duelType) {
		case 1:// PVP
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>您获得了：</font><font color='#fffbcc'>"
							+ addWeiWang + "威望</font>"));
			tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
			break;
		case 4:// 占领农田
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您败给了"
					+ defensedName + "</font>"));
			tvInfomationAfter.setText("您败给了" + defensedName);
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>占领农田失败</font>"));
			tvAttackedGetAfter.setText("占领农田失败");
			break;
		case 5:// 占领银矿
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您败给了"
					+ defensedName + "</font>"));
			tvInfomationAfter.setText("您败给了" + defensedName);
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>占领银矿失败</font>"));
			tvAttackedGetAfter.setText("占领银矿失败");
			break;
		}
	}

	/**
	 * 平局
	 * 
	 * @param duelType
	 *            战斗类型
	 */
	private void draw(byte duelType) {
		// 播放失败音乐
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Fail);

		// 分辨率区分
		if (ClientConfig.isOver854x480())
			ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel_hd);
		else
			ivBg.setBackgroundResource(R.drawable.duel_result_fail_panel);

		// 结果星级评定
		tvResultLevel.setImageResource(LEVEL[TAG_LEVEL_DRAW][1]);

		// A draw uses the fail music, the fail background and the draw image from LEVEL row 0, and
		// grants no stars.
		tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您没能打败"
				+ defensedName + "</font>"));
		tvInfomationAfter.setText("您没能打败" + defensedName);

		switch (duelType) {
		case 1:// PVP
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>您获得了：</font><font color='#fffbcc'>"
							+ addWeiWang + "威望</font>"));
			tvAttackedGetAfter.setText("您获得了：" + addWeiWang + "威望");
			// 平局时显示失败面板
			setFailViewVisible(true);
			break;
		case 4:// 占领农田
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您败给了"
					+ defensedName + "</font>"));
			tvInfomationAfter.setText("您败给了" + defensedName);
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>占领农田失败</font>"));
			tvAttackedGetAfter.setText("占领农田失败");
			break;
		case 5:// 占领银矿
			tvInfomation.setText(Html.fromHtml("<font color='#ffde92'>您败给了"
					+ defensedName + "</font>"));
			tvInfomationAfter.setText("您败给了" + defensedName);
			tvAttackedGet.setText(Html
					.fromHtml("<font color='#ffde92'>占领银矿失败</font>"));
			tvAttackedGetAfter.setText("占领银矿失败");
			break;
		}
	}

	/**
	 * Clears layStar and adds five dark star slots, then starts a thread that asks the handler to
	 * light the next slot every 500 ms. For star 3, slots 0, 1 and 2 light at about 0.5, 1 and 1.5
	 * seconds. Each message carries starMax 3, so the handler can tell when slot 2 is the last.
	 * The loop stops early once isQuit is set.
	 */
	private void loadStar(final int star) {
		layStar.removeAllViews();
		// 胜利时星星加载效果
		for(int i= 0; i < 5; i ++){
			ImageView iv= new ImageView(getContext());
			iv.setBackgroundResource(R.drawable.star_back);
			layStar.addView(iv);
			
			if(ClientConfig.isHighDefinitionMode()){
				//修改大小
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv.getLayoutParams();
				// addView gave the slot LinearLayout.LayoutParams, so the cast holds.
				// High-definition mode sets a 28 by 27 dip size in place.
				ll.width = ClientConfig.dip2px(28);
				ll.height = ClientConfig.dip2px(27);
			}
		}

		new Thread() {

			public void run() {
				
				for (int i= 0; i < 
						star && !isQuit; i++) {
					
					try {
						// Sleeping before each message spaces the stars evenly, including the
						// first one.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// starIndex picks the child to light, and starMax tells the handler which slot
					// is the last.
					Bundle data = new Bundle();
					data.putInt("starIndex", i);
					data.putInt("starMax", star);
					sendMessage(TAG_LOAD_STAR, data);
				}
			};
		}.start();
	}

	/**
	 * Counts the attacker loss shown from 0 toward count, sending one handler message every 10 ms.
	 * After one second it sends count itself and stops, so a count of 500 reaches its final value
	 * after about a second instead of five. The loop also ends when isQuit is set.
	 */
	private void loadAttackedLoss(final int count) {
		new Thread() {
			@SuppressWarnings("unused")
			public void run() {

				long startTime= System.currentTimeMillis();

				for (int i= 0; i <= 
						count && !isQuit; i++) {
					Message msg= handler.obtainMessage();
					if (System.currentTimeMillis() - startTime >= 1000) {
						sendMessage(TAG_LOAD_ATT_LOSS, count);
						break;
					}
					sendMessage(TAG_LOAD_ATT_LOSS, i);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * The same count-up as loadAttackedLoss, applied to the defender loss line.
	 */
	private void loadDefensedLoss(final int count) {

		new Thread() {
			@SuppressWarnings("unused")
			public void run() {
				
				long startTime= System.currentTimeMillis();
				for (int i= 0; i <= 
						count && !isQuit; i++) {
					
					if (System.currentTimeMillis() - startTime >= 1000) {
						sendMessage(TAG_LOAD_DEF_LOSS, count);
						break;
					}
					sendMessage(TAG_LOAD_DEF_LOSS, i);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * Counts the reward up for at most one second, tagging each step with attGetType 1. Once a
	 * second has passed, it sends the current value with type 0 and stops. Only type 0 makes the
	 * PVP text add the streak bonus. If count is reached first, no type 0 message is sent.
	 */
	private void loadGet(final int count) {

		new Thread() {

			public void run() {
				long startTime= System.currentTimeMillis();
				for (int i= 0; i < count && !isQuit; i++) {
					if (System.currentTimeMillis() - startTime < 1000) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Bundle data = new Bundle();
						data.putInt("attGet", i);
						data.putInt("attGetType", 1);
						sendMessage(TAG_LOAD_ATT_GET, data);
					} else {
						Bundle data = new Bundle();
						data.putInt("attGet", i);
						data.putInt("attGetType", 0);
						sendMessage(TAG_LOAD_ATT_GET, data);
						break;
					}
				}
			};
		}.start();
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the view. The worker threads reach the views only through these messages.
	 */
	private Handler handler= new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TAG_LOAD_STAR: {
				int starIndex = msg.getData().getInt("starIndex");
				int starMax = msg.getData().getInt("starMax");
				// starIndex must stay below the five children that loadStar added.
				final ImageView iv = (ImageView) layStar.getChildAt(starIndex);
				iv.setBackgroundResource(R.drawable.duelresult_star);
				// The new star background is an AnimationDrawable. Its start is posted to the
				// view's queue, and stopping it first makes an already running animation restart
				// from the first frame.
				iv.post(new Runnable() {
					public void run() {
						AnimationDrawable starAnim = (AnimationDrawable) iv.getBackground();
						if (starAnim.isRunning()) {
							starAnim.stop();
						}
						starAnim.start();
					}
				});
				// 最后一颗星出现后播放新纪录动画
				if (starIndex + 1 == starMax && isNewRecord) {
					playNewAnimation();
				}
				break;
			}
			case TAG_LOAD_ATT_LOSS:
				// arg1 carries the current count from loadAttackedLoss, or the final count once a
				// second has passed.
				tvAttackedLoss.setText(String.format("我方损失：%s兵力", msg.arg1));
				tvAttackedLossAfter.setText(String.format("我方损失：%s兵力", msg.arg1));
				break;
			case TAG_LOAD_DEF_LOSS:
				tvDefensedLoss.setText(String.format("敌方损失：%s兵力", msg.arg1));
				tvDefensedLossAfter.setText(String.format("敌方损失：%s兵力", msg.arg1));
				break;
			case TAG_LOAD_ATT_GET:
				int attGet= msg.getData().getInt("attGet");
				int attGetType= msg.getData().getInt("attGetType");
				
				if(Log.enable)Log.i(TAG, "attGet:"+attGet+" attGetType:"+attGetType);
				
				// duelType is the field set by setResultDetail. Types other than 0, 1 and 6 ignore
				// the message.
				switch (duelType) {
				case 0:// 战场
					tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
							+ "</font><font color='#fffbcc'>" + attGet + "军功</font>"));
					tvAttackedGetAfter.setText("您获得了：" + attGet + "军功");
					break;
				case 1:// PVP
					// Type 1 messages show the plain running count. The single type 0 message
					// appends the streak bonus in parentheses.
					if(attGetType == 1){
						tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
								+ "</font><font color='#fffbcc'>" + attGet + "威望</font>"));
						tvAttackedGetAfter.setText("您获得了：" + attGet + "威望");
					}else if(attGetType == 0){
						tvAttackedGet.setText(Html.fromHtml(String.format("<font color='#ffde92'>您获得了："
								+ "</font><font color='#fffbcc'>%1$s威望（连胜%2$s）</font>", attGet, lianShengAddWeiWang)));
						tvAttackedGetAfter.setText(String.format("<font color='#ffde92'>您获得了："
								+ "</font><font color='#fffbcc'>%1$s威望（连胜%2$s）</font>", attGet, lianShengAddWeiWang));
					}
					break;
				case 6:
					if(Log.enable)Log.i("DuelResultView", "准备显示军功");
					tvAttackedGet.setText(Html.fromHtml("<font color='#ffde92'>您获得了："
							+ "</font><font color='#fffbcc'>" + attGet + "军功</font>"));
					tvAttackedGetAfter.setText("您获得了：" + attGet + "军功");
					break;
				}
				break;
			}
		};
	};

	/**
	 * 
	 * @param what
	 *            消息id
	 */
	private void sendMessage(int what) {
		// obtainMessage takes a pooled Message already targeted at handler, and sendToTarget
		// queues it.
		android.os.Message msg= handler.obtainMessage();
		msg.what= what;
		msg.sendToTarget();
	}

	/**
	 * 
	 * @param what
	 *            消息id
	 */
	private void sendMessage(int what, int arg1) {
		// arg1 carries a single int count without needing a Bundle.
		android.os.Message msg= handler.obtainMessage();
		msg.what= what;
		msg.arg1= arg1;
		msg.sendToTarget();
	}

	/**
	 * 
	 * @param what
	 *            消息id
	 * @param data
	 *            消息信息
	 */
	private void sendMessage(int what, Bundle data) {
		// Used where a message needs two named int values, such as index and maximum, or value and
		// type.
		android.os.Message msg= handler.obtainMessage();
		msg.what= what;
		msg.setData(data);
		msg.sendToTarget();
	}
	
	/**
	 * Set by the replay path. When true, detaching keeps the stage's battle view and does not
	 * raise isQuit.
	 */
	public boolean isClickReply(){
		return isClickReply;
	}
	public void setClickReply(boolean isClickReply){
		this.isClickReply = isClickReply;
	}


	/**
	 * Looks up every child once after inflation and applies the outline style to each stroked
	 * copy. The Korea flag hides two of the copies, the share link becomes visible from level 31,
	 * and the tips border gets a thicker stroke of 3. It ends by starting the return button
	 * animation; setResultDetail has not run yet at that point, so getType() still returns 0.
	 */
	private void setupViews() {

		_layContent = (RelativeLayout) findViewById(R.id.duel_result_layContent);
		_duelResult_parent = (RelativeLayout) findViewById(R.id.DuelResult_rlParent);
		_duelResult_llParent = (LinearLayout) findViewById(R.id.DuelResult_llParent);
		if (ClientConfig.isOver854x480() && !ClientConfig.isHighDefinitionMode()) {
		} else {
		}
		ivBg = (ImageView) findViewById(R.id.ResultPanel_ivBg);
		// High-resolution screens get the HD panel at once; win, fail and draw choose the
		// background again later.
		if (ClientConfig.isOver854x480())
			ivBg.setBackgroundResource(R.drawable.duel_result_panel_hd);
		layStar = (LinearLayout) findViewById(R.id.DuelResult_layStar);
		tvResultLevel = (ImageView) findViewById(R.id.DuelResult_tvResultLevel);
		tvAttackedLoss= (TextView) findViewById(R.id.DuelResult_tvAttackedLoss);
		tvAttackedLossAfter = (TextView)findViewById(R.id.DuelResult_tvAttackedLoss_after);
		setViewStroke(tvAttackedLossAfter);
		tvDefensedLoss= (TextView) findViewById(R.id.ResultPanel_tvDefensedLoss);
		tvDefensedLossAfter = (TextView) findViewById(R.id.ResultPanel_tvDefensedLoss_after);
		setViewStroke(tvDefensedLossAfter);
		tvAttackedGet= (TextView) findViewById(R.id.ResultPanel_tvAttackedGet);
		tvAttackedGetAfter = (TextView) findViewById(R.id.ResultPanel_tvAttackedGet_After);
		setViewStroke(tvAttackedGetAfter);
		//韩版中不显示描边
		if(UnionSet.isKoreaVersion) tvAttackedGetAfter.setVisibility(View.GONE);
		tvResult= (TextView) findViewById(R.id.ResultPanel_tvResult);
		tvResultAfter = (TextView) findViewById(R.id.ResultPanel_tvResult_After);
		setViewStroke(tvResultAfter);
		tvDropItem = (TextView) findViewById(R.id.rp_tvDropItem);
		tvDropItemAfter = (TextView)findViewById(R.id.rp_tvDropItem_After);
		rlDropItemParent = (RelativeLayout)findViewById(R.id.rp_tvDropItem_parent);
		setViewStroke(tvDropItemAfter);
		btnReplay= (Button) findViewById(R.id.DuelResult_btnReplay);
		btnReturn= (Button) findViewById(R.id.DuelResult_btnReturn);
		tvShareBattleResult = (TextView)findViewById(R.id.DuelResult_tvShareBattlelog);
		tvShareBattleResult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tvShareBattleResult.getPaint().setAntiAlias(true);//抗锯齿  
		//等级不低于31级才显示按钮
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getLevel().shortValue() >= 31){
			tvShareBattleResult.setVisibility(View.VISIBLE);
		}
		ivNew= (ImageView) findViewById(R.id.DuelResult_ivNew);
		tvInfomation= (TextView) findViewById(R.id.ResultPanel_tvInfomation);
		tvInfomationAfter= (TextView) findViewById(R.id.ResultPanel_tvInfomation_after);
		tvDestroyInformation = (TextView) findViewById(R.id.ResultPanel_tvDestroyInfomation);
		tvDestroyInformationAfter= (TextView) findViewById(R.id.ResultPanel_tvDestroyInfomation_after);
		rlDestroyInformationParent = (RelativeLayout)findViewById(R.id.ResultPanel_tvDestroyInfomation_parent);
		rlDestroyInformationParent.setVisibility(View.GONE);
		setViewStroke(tvInfomationAfter);
		//韩版中不显示提示描边
		if(UnionSet.isKoreaVersion) tvInfomationAfter.setVisibility(View.GONE);
		setViewStroke(tvDestroyInformationAfter);
		// 提示部分
		_tvTipsBorder = (TextView) findViewById(R.id.DuelResult_tvTopsBorder);
		_tvTipsBorder.getPaint().setStrokeWidth(3);
		_tvTipsBorder.getPaint()
				.setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTipsBorder.getPaint().setFakeBoldText(true);
		_tvTips = (TextView) findViewById(R.id.DuelResult_tvTips);
		_btnReturn_parent = (LinearLayout) findViewById(R.id.DuelResult_btnReturn_parent);
		_duelFailView = (DuelFailView) findViewById(R.id.DuelResult_rlFail);

		// 返回按钮动画
		startRetrunAnim();

	}

	/**
	 * 出现新纪录
	 */
	private void playNewAnimation() {

		// shake动画
		Animation.AnimationListener listener= new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

				// UI线程
				final AnimationDrawable adRear= (AnimationDrawable) getResources()
						.getDrawable(R.drawable.duelresult_new_part2);
				ivNew.setBackgroundDrawable(adRear);
				ivNew.post(new Runnable() {
					public void run() {
						if(Log.enable)Log.d(TAG, "run");
						if (adRear.isRunning()) {
							adRear.stop();
						}
						adRear.start();
					}
				});
			}
		};
		// The shake animation is loaded with a listener that runs when shake ends. The listener
		// replaces ivNew's background with the second-part animation and starts it on the next
		// post.
		shake= AnimationUtils.loadAnimation(getContext(),
				R.anim.shake);
		shake.setAnimationListener(listener);

		final AnimationDrawable adFront= (AnimationDrawable) getResources()
				.getDrawable(R.drawable.duelresult_new_part1);
		// The first part is wrapped in ListenAnimationDrawable, whose end callback here only logs.
		ld = new ListenAnimationDrawable(adFront) {
			@Override
			protected void onAnimationEnd() {
				if(Log.enable)Log.d(TAG, "onAnimationEnd");
			}
		};
		ivNew.setBackgroundDrawable(ld);
		// The badge becomes visible on the next pass of ivNew's message queue, after its
		// background is set.
		ivNew.post(new Runnable() {
			public void run() {
				if(Log.enable)Log.d(TAG, "run");
				ivNew.setVisibility(VISIBLE);
			}
		});
	}

	/**
	 * 返回按钮动画
	 */
	private void startRetrunAnim() {

		if(Log.enable)Log.i("duel_type", "getType()=" + getType());

		///战场类型时只有等级小于等于150级的玩家才有动画效果，其他类型都有
		if((getType() == 0 &&  
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() <= 150) ||
				getType() != 0){
			// btn_minefight must be an AnimationDrawable, because the background is cast to one
			// below. The animation plays unless the type is 0 and the player is above level 150.
			_btnReturn_parent.setBackgroundResource(R.drawable.btn_minefight);

			// Stops any earlier animation before the field is replaced.
			if (returnBtnAnim != null) {

				if (returnBtnAnim.isRunning())
					returnBtnAnim.stop();
			}

			returnBtnAnim= (AnimationDrawable) _btnReturn_parent.getBackground();
			// The start is posted, so it runs from the view's queue after this call returns.
			_btnReturn_parent.post(new Runnable() {
				public void run() {
					returnBtnAnim.start();
				}
			});
		}
	}

	/**
	 * 停止播放返回按钮动画
	 */
	private void stopReturnAnim() {
		// The background is cleared only when the animation was running, which also removes its
		// frames from the return row.
		if (returnBtnAnim != null) {
			if (returnBtnAnim.isRunning()) {
				returnBtnAnim.stop();
				_btnReturn_parent.setBackgroundResource(0);
			}
		}
	}

	@Override
	public void setFailViewVisible(boolean isVisible) {

		// Showing the fail view first stops the return button animation.
		if (isVisible) {
			// 停止播放返回动画
			stopReturnAnim();
			// 获取武将数据与阵型数据
			GameModel.getInstance().getModelDataRoot().getGeneralModelData();
			GameModel.getInstance().getModelDataRoot().getFormationModelData();
			_duelFailView.setVisibility(VISIBLE);
		} else {
			_duelFailView.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * 设置View的描边
	 * @param textView
	 */
	private void setViewStroke(TextView textView){
		// Changes the view's own TextPaint so glyphs draw filled and outlined with a 1 px stroke
		// and synthetic bold, which thickens the copy.
		TextPaint textPaint = textView.getPaint();
		textPaint.setStrokeWidth(1);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setFakeBoldText(true);
	}

	public String getBattleUrl() {
		return _battleUrl;
	}

	@Override
	public void setBattleUrl(String battleUrl) {
		this._battleUrl = battleUrl;
	}
}
