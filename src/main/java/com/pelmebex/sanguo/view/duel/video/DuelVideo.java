/*
 * A SurfaceView that renders a duel on a thread of its own. play builds a SpriteGroup scene from
 * the DuelData, with one TroopSprite for each troop that still has soldiers, placed by army and
 * grid. It loads only the action effects and skill-name images those troops need, then loops,
 * ticking about every 60 ms until stop clears _isRunning. DuelSpriteCtr drives the fight by
 * calling the IDuelSprite methods, which forward to the sprite at [armyId][gridId] or to shared
 * effect sprites, and it reports back through IDuelCtrListener. Frames draw straight to the
 * surface or, when isOver854x480 holds, into an 800x480 buffer that is then scaled onto it.
 */
package com.pelmebex.sanguo.view.duel.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.BlankWaitAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.TroopStatusAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.TroopStatusAnimRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;
import com.pelmebex.sanguo.view.duel.DuelTips;
import com.pelmebex.sanguo.view.duel.video.sprites.ActionEffects;
import com.pelmebex.sanguo.view.duel.video.sprites.ActionResultSprite;
import com.pelmebex.sanguo.view.duel.video.sprites.SkillSprite;
import com.pelmebex.sanguo.view.duel.video.sprites.TextImgSprites;
import com.pelmebex.sanguo.view.duel.video.sprites.TopInfoSprite;
import com.pelmebex.sanguo.view.duel.video.sprites.TroopSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one duel report: DuelSpriteCtr runs the fight from the report's random sequence and this
 * view draws it, the attacker's 3x3 formation on the left and the defender's on the right, in
 * 800x480 design coordinates. When the fight ends (or is skipped with stop()) message -501 carries
 * the DuelData to the duel view's controller, which shows the result panel.
 */
public class DuelVideo extends SurfaceView implements SurfaceHolder.Callback, Runnable, IDuelSprite,
		DuelSpriteCtr.IDuelCtrListener
{
	// 部队状态动画数：0 混乱，1 满士气，2 密集阵，3 防御
	private static final int TROOP_STATUS_NUM = 4;
	/**
	 * This sizes the load flags, so every soldier's actionEffectAnimId must be below it or init
	 * throws.
	 */
	private static final int ACTION_EFFECT_NUM = 14;
	private static final int SKILL_EFFECT_ANIM_ID = 4;

	/**
	 * These map the 800x480 design buffer onto the full screen; the buffer and its canvas exist
	 * only when isOver854x480 holds.
	 */
	Rect _srcRect;
	Rect _dstRect;
	Bitmap _buffBitmap;
	Canvas _buffCanvas;

	private SurfaceHolder _surfaceHolder;
	private Thread _thread;
	/**
	 * Set by play and cleared by stop; the draw loop checks it once per frame.
	 */
	private boolean _isRunning = false;
	private long _lastTickStartTime = 0;
	private long _sleepTime = 0;

	private DuelData _duelData;
	private DuelSpriteCtr _duelSpriteCtr;
	private IDuelVideoTroopActionEndListener _troopActionEndListener = null;

	private SpriteGroup _battleField = null;
	/**
	 * Indexed [armyId][gridId]. Slots of troops that had no soldiers stay null, so callers must
	 * only name grids that hold a troop.
	 */
	private TroopSprite[][] _troopSprites;
	/**
	 * Same layout as _troopSprites, with one TroopDieEnd per placed troop.
	 */
	private TroopDieEnd[][] _troopDieEnds;
	private ActionEffects _actionEffects;
	private ActionResultSprite _actionResultSprite;
	private SkillSprite _skillSprite;
	private TextImgSprites _textImgSprites;
	private BlankWaitAnimation _waitAnim;
	private BlankWaitAnimation _bigBoutWaitAnim;

	public DuelVideo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Drawing starts in play, not in surfaceCreated; the surface callbacks here only end the
		// loop.
		_surfaceHolder = getHolder();
		_surfaceHolder.addCallback(this);
	}

	public void setTroopActionEndListener(IDuelVideoTroopActionEndListener listener)
	{
		_troopActionEndListener = listener;
	}

	/**
	 * Design position of a troop's top-left corner. Grid id % 3 is the row (top to bottom), grid id
	 * / 3 the column counted from the front line, so both armies' front columns face each other.
	 */
	private static float getTroopPosX(int armyId, int gridId)
	{
		int column = gridId / 3;
		// Attacker columns run leftwards from x=290 and defender columns rightwards from 430. Grid
		// 5 is column 1, row 2, so the attacker draws it at (180, 350) and the defender at (540,
		// 350).
		return armyId == 0 ? 290 - column * 110 : 430 + column * 110;
	}

	private static float getTroopPosY(int gridId)
	{
		return 150 + gridId % 3 * 100;
	}

	private static float getTroopMiddleX(int armyId, int gridId)
	{
		// The centre sits 35 right of and 55 below the top-left corner; action effects and skill
		// paths are placed on it.
		return getTroopPosX(armyId, gridId) + 35;
	}

	private static float getTroopMiddleY(int gridId)
	{
		return getTroopPosY(gridId) + 55;
	}

	private void init(DuelData duelData)
	{
		_duelData = duelData;
		if (ClientConfig.isOver854x480())
		{
			// The buffer and its canvas are made once and reused by later plays, replays included.
			if (_buffBitmap == null)
				_buffBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			if (_buffCanvas == null)
				_buffCanvas = new Canvas(_buffBitmap);
		}
		// The source is the design size and the destination the real screen, so the buffer is
		// stretched by screenWidth/800 and screenHeight/480.
		_srcRect = new Rect(0, 0, 800, 480);
		_dstRect = new Rect(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());

		// A replay recycles the previous scene before building a new one.
		if (_battleField != null)
			_battleField.reCycle();
		_battleField = new SpriteGroup();
		// Smaller screens draw the scene directly, scaled by 0.6 and 0.667, which turns 800x480
		// into about 480x320.
		if (!ClientConfig.isOver800x480())
		{
			_battleField.setParentScaleX(0.6f);
			_battleField.setParentScaleY(0.667f);
		}
		_battleField.addChild(new ImageSprite(DuelResourceMrg.loadDuelBackGround(duelData.getBackGroundId()), null, 0));
		_battleField.addChild(new TopInfoSprite(AssetsFileLoader.getInstance().loadImageFile(PathDefine.DUEL_TOP_BG_FILE)));

		// Status images and data are loaded once and shared by every troop sprite.
		Bitmap[] statusImages = new Bitmap[TROOP_STATUS_NUM];
		TroopStatusAnimRaw[] statusData = new TroopStatusAnimRaw[TROOP_STATUS_NUM];
		for (int i = 0; i < TROOP_STATUS_NUM; i++)
		{
			statusImages[i] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_STATUS_ANIM_FILE_PATH + i + ".png");
			statusData[i] = TroopStatusAnimRawDataMgr.getInstance().getData(i);
		}
		Bitmap barBg = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_BAR_BG_IMAGE_PATH);
		Bitmap mormalBar = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_MORAL_BAR_IMAGE_PATH);
		Bitmap soldierBar = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_SOLDIER_BAR_IMAGE_PATH);
		// Index 0 (blue) is the attacker's flag and 1 (red) the defender's, picked by armyId
		// below.
		Bitmap[] flags = new Bitmap[] {
				AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_BLUE_FLAG_IMAGE_PATH),
				AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_RED_FLAG_IMAGE_PATH) };

		// Only the effects and skills the two armies can use are loaded; the skill damage always
		// plays effect 4.
		boolean[] isNeedLoadEffect = new boolean[ACTION_EFFECT_NUM];
		isNeedLoadEffect[SKILL_EFFECT_ANIM_ID] = true;
		int maxSkillId = 0;
		List<Integer> skillIds = new ArrayList<Integer>();

		DuelTips.init();
		_troopSprites = new TroopSprite[2][9];
		_troopDieEnds = new TroopDieEnd[2][9];
		for (int armyId = 0; armyId < 2; armyId++)
		{
			ArmyData armyData = duelData.getArmyData(armyId);
			// A missing army or troop list just leaves that side empty.
			if (armyData == null || armyData.getTroopDatas() == null)
				continue;
			for (TroopData troopData : armyData.getTroopDatas())
			{
				// A troop with no soldiers gets no sprite and no tip, and its slot stays null.
				if (troopData.getSoldierCurNum() <= 0)
					continue;
				int gridId = troopData.getFormationGridId();
				GeneralRaw generalRaw = troopData.getGeneralRaw();
				TroopSprite troop = new TroopSprite(generalRaw.getSoldierRaw().getSoldierAnimId(),
						generalRaw.getSoldierRaw().getSoldierFormatType(), armyId == 0,
						troopData.getSoldierCurNum(), troopData.getSoldierMaxNum(), statusImages, statusData,
						flags[armyId], barBg, mormalBar, soldierBar, generalRaw.getName());
				troop.setPos(getTroopPosX(armyId, gridId), getTroopPosY(gridId));
				_troopSprites[armyId][gridId] = troop;
				_troopDieEnds[armyId][gridId] = new TroopDieEnd(troop);
				_battleField.addChild(troop);
				DuelTips.addTips(troopData, getTroopPosX(armyId, gridId), getTroopPosY(gridId));

				// Only troops actually placed add to the effect flags and the skill list.
				isNeedLoadEffect[generalRaw.getSoldierRaw().getActionEffectAnimId()] = true;
				// A negative skill id means the general has no skill.
				if (generalRaw.getSkillId() >= 0)
				{
					skillIds.add(generalRaw.getSkillId());
					maxSkillId = Math.max(maxSkillId, generalRaw.getSkillId());
				}
			}
		}

		// This needs the complete flags, so it is built only after every troop has been looked at.
		_actionEffects = new ActionEffects(ACTION_EFFECT_NUM, isNeedLoadEffect);
		_battleField.addChild(_actionEffects);

		// The array is indexed by skill id: skills 2 and 7 give 8 slots, of which only 2 and 7 get
		// images. The null check loads a repeated id only once.
		Bitmap[] skillNameImages = new Bitmap[maxSkillId + 1];
		for (int skillId : skillIds)
		{
			if (skillNameImages[skillId] == null)
				skillNameImages[skillId] = AssetsFileLoader.getInstance().loadImageFile(
						PathDefine.SKILL_FILE_PATH + "sn_" + skillId + ".png");
		}
		_skillSprite = new SkillSprite(skillNameImages,
				AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "skill.png"));
		_battleField.addChild(_skillSprite);

		_actionResultSprite = new ActionResultSprite();
		_battleField.addChild(_actionResultSprite);
		_textImgSprites = new TextImgSprites();
		_battleField.addChild(_textImgSprites);

		_waitAnim = new BlankWaitAnimation();
		// The wait animations hide when they finish, and playWait and playBigBoutEnd show them
		// again.
		_waitAnim.setPlayEndVisible(false);
		_battleField.addChild(_waitAnim);
		_bigBoutWaitAnim = new BlankWaitAnimation();
		_bigBoutWaitAnim.setPlayEndVisible(false);
		_battleField.addChild(_bigBoutWaitAnim);

		_duelSpriteCtr = new DuelSpriteCtr(this, IDuelSound.None);
		_duelSpriteCtr.setListener(this);
		// Links every tip added above to its live troop.
		_duelSpriteCtr.init(duelData);
	}

	public void play(DuelData duelData)
	{
		// Set before the thread starts, so the loop's first check cannot fail.
		_isRunning = true;
		init(duelData);
		// The report is loaded: the waiting panel of the challenge (-506) closes.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-506));
		// Each play starts a new thread running run().
		_thread = new Thread(this);
		_thread.start();
	}

	public void rePlay()
	{
		// Everything is rebuilt from the stored DuelData, so play must have run at least once
		// before.
		play(_duelData);
	}

	/**
	 * Skips the rest of the fight: the loop ends after the current frame and the result is shown.
	 */
	public void stop()
	{
		// onVideoEnd, surfaceDestroyed and onDetachedFromWindow call this too; the loop exits
		// after the frame in progress.
		_isRunning = false;
	}

	public int getArmyCurrentSoldier(int armyId)
	{
		// The live counts are held by the controller, so this works only after play.
		return _duelSpriteCtr.getArmyCurrentSoldier(armyId);
	}

	public int getBigBoutCount()
	{
		return _duelSpriteCtr.getBigBoutCount();
	}

	@Override
	public void run()
	{
		// Message -504 is sent from the draw thread before the fight starts.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-504));
		_duelSpriteCtr.startFight();
		// Same 60 ms frame budget as the multi-fight video.
		while (_isRunning)
		{
			_lastTickStartTime = System.currentTimeMillis();
			tick();
			// A 15 ms tick sleeps 45 ms; a 70 ms tick gives -10, which is clamped to 0 so the next
			// frame starts at once.
			_sleepTime = 60 - (System.currentTimeMillis() - _lastTickStartTime);
			if (_sleepTime < 0)
				_sleepTime = 0;
			try
			{
				Thread.sleep(_sleepTime);
			}
			catch (InterruptedException e)
			{
				// An interrupt is only printed; the loop goes on while _isRunning holds.
				e.printStackTrace();
			}
		}
		// This is reached whether the fight ended by itself or through stop, so each run sends the
		// result once.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-501, _duelData));
	}

	public void tick()
	{
		// preDraw and postDraw run on every frame, even when the surface gives no canvas.
		_battleField.preDraw();
		if (ClientConfig.isOver854x480())
			_battleField.draw(_buffCanvas);

		Canvas canvas = _surfaceHolder.lockCanvas();
		if (null == canvas)
		{
			if (Log.enable)
				Log.e("DuelVideo", "drawView canvas is null !!!!");
		}
		else
		{
			// Clears the surface's previous content before the frame is drawn.
			canvas.drawColor(Color.BLACK);
			if (ClientConfig.isOver854x480())
				canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
			else
				_battleField.draw(canvas);
			_surfaceHolder.unlockCanvasAndPost(canvas);
		}
		_battleField.postDraw();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Leaving the window ends the loop, and the loop still posts its -501 result.
		stop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// With the surface gone the loop stops after its current frame.
		stop();
	}

	// ---- DuelSpriteCtr.IDuelCtrListener ----

	@Override
	public void onTroopActionEnd()
	{
		// Forwarded only when a listener has been set.
		if (_troopActionEndListener != null)
			_troopActionEndListener.onTroopActionEnd();
	}

	@Override
	public void onBigBoutEnd()
	{
	}

	@Override
	public void onVideoEnd()
	{
		// A fight that ends by itself takes the same path as a skip.
		stop();
	}

	// ---- IDuelSprite ----

	@Override
	public void updateTroopSoldierNum(int armyId, int gridId, int toSoldierNum)
	{
		// The grid must hold a troop; an empty slot is null here.
		_troopSprites[armyId][gridId].updateSoldierNum(toSoldierNum);
	}

	@Override
	public void updateTroopStatus(int armyId, int gridId, int statusId, boolean isVisible)
	{
		_troopSprites[armyId][gridId].updateStatus(statusId, isVisible);
	}

	@Override
	public void playTroopAction(int armyId, int gridId, ReflectMethod playEndCallBack)
	{
		_troopSprites[armyId][gridId].playAction(playEndCallBack);
	}

	@Override
	public void playTroopBehitted(int armyId, int gridId, ReflectMethod playEndCallBack)
	{
		_troopSprites[armyId][gridId].playBeHitted(playEndCallBack);
	}

	@Override
	public void playTroopDie(int armyId, int gridId, int aliveSoldierNum, ReflectMethod playEndCallBack)
	{
		// The dead figures fade first; their troop's soldier count is only lowered afterwards.
		TroopDieEnd dieEnd = _troopDieEnds[armyId][gridId];
		dieEnd.aliveSoldierNum = aliveSoldierNum;
		dieEnd.callBack = playEndCallBack;
		// The sprite gets the holder's callback instead of the controller's, so playEnd lowers the
		// count before the controller goes on.
		_troopSprites[armyId][gridId].playDie(aliveSoldierNum, dieEnd.rmPlayEnd);
	}

	@Override
	public void playWait(int waitFrameNum, ReflectMethod playEndCallBack)
	{
		// The callback is cleared before the new frame count is set and attached again only
		// afterwards, so the old callback is not attached while the wait is reconfigured.
		_waitAnim.setPlayEndCallBack(null);
		_waitAnim.setWaitFrameNum(waitFrameNum);
		_waitAnim.setPlayEndCallBack(playEndCallBack);
		_waitAnim.setVisible(true);
		_waitAnim.start();
	}

	@Override
	public void updateTroopMormal(int armyId, int gridId, int curMormal)
	{
		_troopSprites[armyId][gridId].updateMormal(curMormal);
	}

	@Override
	public void playActionEffect(int effectId, int armyId, int gridId, ReflectMethod frameCallBack)
	{
		_actionEffects.playActionEffect(effectId, getTroopMiddleX(armyId, gridId), getTroopMiddleY(gridId),
				armyId == 0, frameCallBack);
	}

	@Override
	public void playSkill(int skillId, int fromArmyId, int fromGridId, int toGridId, ReflectMethod arriveCallBack)
	{
		// The target is always in the other army: 0 maps to 1 and 1 to 0.
		int toArmyId = (fromArmyId + 1) % 2;
		_skillSprite.playSkillAnim(skillId, getTroopMiddleX(fromArmyId, fromGridId), getTroopMiddleY(fromGridId),
				getTroopMiddleX(toArmyId, toGridId), getTroopMiddleY(toGridId), fromArmyId == 0, arriveCallBack);
	}

	@Override
	public void playTroopActionResult(int resultType, int armyId, int gridId, ReflectMethod frameCallBack)
	{
		// Result markers sit at the troop's horizontal centre but at its top edge.
		_actionResultSprite.play(resultType, getTroopMiddleX(armyId, gridId), getTroopPosY(gridId), frameCallBack);
	}

	@Override
	public void playBigBoutEnd(ReflectMethod playEndCallBack)
	{
		_bigBoutWaitAnim.setPlayEndCallBack(null);
		// A fixed 6-frame pause, about 360 ms at the 60 ms frame budget.
		_bigBoutWaitAnim.setWaitFrameNum(6);
		_bigBoutWaitAnim.setPlayEndCallBack(playEndCallBack);
		_bigBoutWaitAnim.setVisible(true);
		_bigBoutWaitAnim.start();
	}

	/**
	 * Damage rises as a red number (a larger one for a critical hit), healing as a plus.
	 */
	@Override
	public void playTextGoUp(boolean isCriticalHit, String text, int armyId, int gridId, boolean redOrGreen)
	{
		int imgId;
		// Critical damage "120" becomes "-120" with image 7, plain damage "-120" with image 0, and
		// healing "+120" with image 5.
		if (redOrGreen)
		{
			text = "-" + text;
			imgId = isCriticalHit ? 7 : 0;
		}
		else
		{
			text = "+" + text;
			imgId = 5;
		}
		_textImgSprites.playTextImgGoUpAnimation(text, getTroopPosX(armyId, gridId), getTroopPosY(gridId), imgId,
				armyId == 0);
	}

	/**
	 * Finishes one troop's die animation; kept per troop so the weakly held callback stays alive.
	 */
	public static class TroopDieEnd
	{
		final TroopSprite troop;
		int aliveSoldierNum;
		ReflectMethod callBack;
		/**
		 * Made once per troop; playDie reuses it, overwriting aliveSoldierNum and callBack at each
		 * death.
		 */
		final ReflectMethod rmPlayEnd = new ReflectMethod(this, "playEnd");

		TroopDieEnd(TroopSprite troop)
		{
			this.troop = troop;
		}

		public void playEnd()
		{
			// The lowered count is applied only now that the die animation is over, then control
			// goes back to the controller's callback if there is one.
			troop.updateSoldierNum(aliveSoldierNum);
			if (callBack != null)
				callBack.invoke();
		}
	}
}
