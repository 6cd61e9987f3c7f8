/*
 * Replays a duel between two armies laid out on 3x3 grids, turning a DuelData record into a chain
 * of sprite animations, sounds and soldier-count changes. init fills the troop grid and startFight
 * resets the counters and calls nextBout. From then on each step hands the next method to the
 * sprite as a ReflectMethod callback, so control moves from one animation's end to the next rather
 * than through a loop. The armies alternate troop by troop through a big bout: each troop does a
 * skill, stratagem or normal attack, the damage methods update the shared grid, and a
 * counterattack reuses the same path with the roles swapped. Every chance roll comes from the
 * duel's stored random sequence, so the same data and call order replay the same fight.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.DuelTroop;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.battle.define.SoldierClass;
import com.pelmebex.sanguo.view.duel.DuelTips;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is per instance and is changed by the callbacks, so one duel runs at a time per
 * object. init must come before startFight, because every lookup reads _troops and _duelData.
 */
public class DuelSpriteCtr
{
	protected IDuelSprite _duelSprite;						// 精灵渲染工具
	protected IDuelSound  _duelSound = IDuelSound.None;		// 精灵音效工具
	protected DuelData    _duelData;
	public DuelData getDuelData() { return _duelData; }
	/**
	 * Troops indexed [army][grid]: army 0 is the attacker and 1 the defender, grid 0..8, with grid
	 * / 3 giving the group the code calls column and grid % 3 the row. A slot is null when it was
	 * empty at init or after troopDiePlayEnd or troopBeBlockDiePlayEnd removed a troop at zero
	 * soldiers. The end test and the target search treat null as gone.
	 */
	protected DuelTroop[][] _troops;

	public void setListener(IDuelCtrListener ctrListener)
	{
		_ctrListener = ctrListener;
	}
	private void troopActionEnd()
	{
		if (_ctrListener != null)
		{
			_ctrListener.onTroopActionEnd();
		}
	}

	/**
	 * Target search order per row of the acting troop (grid % 3): first the enemy grids on the
	 * same row, going from group 0 to group 2, then the other rows. For an actor on row 1 the
	 * order is 1, 4, 7, then row 0 with 0, 3, 6, then row 2 with 2, 5, 8. The first occupied enemy
	 * grid in the list becomes the target.
	 */
	private final int[][] _findTargetOrder = new int[][]
			{
							{ 0, 3, 6, 1, 4, 7, 2, 5, 8 },
							{ 1, 4, 7, 0, 3, 6, 2, 5, 8 },
							{ 2, 5, 8, 1, 4, 7, 0, 3, 6 } };

	private int _getRandomCount = 0;

	private int _actionArmyId;				// 行动的军队id
	private int _actionTroopGridId[] = new int[2];			// 左右两边已经行动到哪个部队id了
	private int _targetTroopGridId;			// 当前部队行动目标的部队id
	private int _curTargetTroopGridId;		// 当前行动动画行动目标的部队id
	/**
	 * Count of completed big bouts. It rises by one when neither army has a troop left to act in
	 * the current pass, scales damage through get_par_other and ends the fight at 30.
	 */
	private int _bigBoutCount;
	/**
	 * Casts made by the current troop in this turn, reset in nextTroopAction and raised by
	 * skillAction. canTriggerReskillAction only allows a recast while it is below 2, so a turn has
	 * at most two casts.
	 */
	private int _skillActionCount;

	/**
	 * Scratch list of the troops the current action hits. getEffectedTroops rebuilds it before an
	 * effect animation starts, and the damage callback reads it when the last animation ends, so
	 * nothing may refill it in between. Some stratagem branches clear and refill it themselves.
	 */
	List<DuelTroop> _effectedTroopList = new ArrayList<DuelTroop>();
	/**
	 * Outcome flags for the current action. curTroopAction and reSkillAction clear all three
	 * before rolling, and the later callbacks branch on them.
	 */
	private boolean _isBlock = false;
	private boolean _isCriticalHit = false;
	private boolean _isDodge = false;
	/**
	 * When true, the role helpers swap sides, so the former target acts against the former actor.
	 * Only actionEndCheckCounterAttack sets it, and every troop turn clears it at its start;
	 * because the check refuses while it is set, a counter is never countered.
	 */
	private boolean _isInCounterAttackPhase = false;

	/**
	 * Callbacks handed to the sprite so that a step continues when an animation ends. Each names a
	 * public method of this class by string, so renaming one of those methods needs the matching
	 * string changed too.
	 */
	private ReflectMethod _rmNormalActCriticalPlayEnd = new ReflectMethod(this, "normalActCriticalPlayEnd");
	private ReflectMethod _rmSkillActCriticalPlayEnd = new ReflectMethod(this, "skillActCriticalPlayEnd");
	private ReflectMethod _rmTroopNormalActPlayEnd = new ReflectMethod(this, "troopNormalActPlayEnd");
	private ReflectMethod _rmTroopStratagemActPlayEnd = new ReflectMethod(this, "troopStratagemActPlayEnd");
	private ReflectMethod _rmSkillFlyPlayEndCallBack = new ReflectMethod(this, "skillFlyPlayEndCallBack");

	private ReflectMethod _rmDealNormalDamage = new ReflectMethod(this, "dealNormalDamage");
	private ReflectMethod _rmDealStratagemDamage = new ReflectMethod(this, "dealStratagemDamage");
	private ReflectMethod _rmDealSkillDamage = new ReflectMethod(this, "dealSkillDamage");
	private ReflectMethod _rmDealBlockDamage  = new ReflectMethod(this, "dealBlockDamage");
	private ReflectMethod _rmTroopDiePlayEnd = new ReflectMethod(this, "troopDiePlayEnd");
	private ReflectMethod _rmTroopBeBlockDiePlayEnd = new ReflectMethod(this, "troopBeBlockDiePlayEnd");
	private ReflectMethod _rmNextBout = new ReflectMethod(this, "nextBout");
	private ReflectMethod _rmVideoEnd = new ReflectMethod(this, "videoEnd");
	private ReflectMethod _rmReskillAction = new ReflectMethod(this, "reSkillAction");
	private ReflectMethod _rmCurTroopAction = new ReflectMethod(this, "curTroopAction");

	/**
	 * Optional observer; every notification to it is guarded by a null check.
	 */
	IDuelCtrListener _ctrListener = null;


	public DuelSpriteCtr(IDuelSprite duelSprite, IDuelSound duelSound)
	{
		_duelSprite = duelSprite;
		_duelSound = duelSound;
	}

	protected boolean _isLogicRunning = false;
	public boolean isLogicRunning()
	{
		return _isLogicRunning;
	}
	/**
	 * Reached as the callback of the final big-bout animation when isFightEnd is true. It clears
	 * the running flag and tells the listener the replay is over.
	 */
	public void videoEnd()
	{
		_isLogicRunning = false;
		if (_ctrListener != null)
		{
			_ctrListener.onVideoEnd();
		}
	}

	/**
	 * Builds a fresh 2x9 grid, with army 0 taken from the attacker and army 1 from the defender.
	 * Troops with no current soldiers stay null, so they never act and are never targeted. A
	 * missing army or troop array leaves that whole side empty, which makes isFightEnd true at
	 * once. Two TroopData with the same formation grid id leave only the later one. Turn counters
	 * are not reset here; startFight does that.
	 */
	public void init(DuelData duelData)
	{
		_duelData = duelData;
		_isLogicRunning = false;
		_troops = new DuelTroop[2][9];

		if (_duelData.getAttackerArmyData() != null && _duelData.getAttackerArmyData().getTroopDatas() != null)
		{
			for (int i = 0; i < _duelData.getAttackerArmyData().getTroopDatas().length; i++)
			{
				TroopData data = _duelData.getAttackerArmyData().getTroopDatas()[i];
				if (data.getSoldierCurNum() > 0)
				{
					_troops[0][data.getFormationGridId()] = new DuelTroop(data);
					DuelTips.setTips(_troops[0][data.getFormationGridId()]);
				}
			}
		}
		if (_duelData.getDefenderArmyData() != null && _duelData.getDefenderArmyData().getTroopDatas() != null)
		{
			for (int i = 0; i < _duelData.getDefenderArmyData().getTroopDatas().length; i++)
			{
				TroopData data = _duelData.getDefenderArmyData().getTroopDatas()[i];
				if (data.getSoldierCurNum() > 0)
				{
					_troops[1][data.getFormationGridId()] = new DuelTroop(data);
					DuelTips.setTips(_troops[1][data.getFormationGridId()]);
				}
			}
		}
	}

    public void startFight()
    {
        log("startFight", "startFight enter");
        // Army id 1 is set so that the first flip in nextTroopAction makes the attacker, army 0,
        // act first. Pointers of -1 make each army's scan begin at grid 0.
        _actionArmyId = 1;
        _actionTroopGridId[0] = -1;
        _actionTroopGridId[1] = -1;
        _bigBoutCount = 0;
        // Resetting the roll count puts the random sequence back to its first slot, which is what
        // makes a replay repeat exactly.
        _getRandomCount = 0;
        // Only the first step runs inside this call; everything after it follows through animation
        // callbacks.
        nextBout();
        log("startFight", "exit");
    }

	private void log(String tag, String msg)
	{

	}

	/**
     * 当前战斗是否结束了。
     *
     * @return true:战斗结束了；false:战斗没有结束。
     */
    private boolean isFightEnd()
    {
        // The fight is over when either side has no troop left in _troops, or when both still have
        // troops but 30 big bouts have passed. A troop still counts until a die callback nulls its
        // slot, even if its soldiers are already at 0.
        boolean result = true;
        // 判断是谁赢了
        boolean isLeftArmyDieAll = true;
        boolean isRightArmyDieAll = true;
        for (int i = 0; i < 9; i++)
        {
            if (_troops[0][i] != null)
            {
                isLeftArmyDieAll = false;
                break;
            }
        }
        for (int i = 0; i < 9; i++)
        {
            if (_troops[1][i] != null)
            {
                isRightArmyDieAll = false;
                break;
            }
        }
        if (!isLeftArmyDieAll && !isRightArmyDieAll)
        {
            // The bout counter rises before nextBout is called again, so actions run with counts 0
            // to 29 and this test trips at the start of bout 30.
            if (_bigBoutCount >= 30)
            {
                if (Log.enable)
                {
                    log("isFightEnd", "_bigBoutCount >= 30");
                }
            }
            else
            {
                result = false;
            }
        }
        return result;
    }



	/**
	 * Central step, reached from startFight and as the callback after each troop's animations. It
	 * ends the fight, hands the turn to the next troop, or closes the big bout and schedules
	 * itself again after the bout-end animation.
	 */
	public void nextBout()
	{
        log("nextBout", "============nextBout enter==================");
        if (isFightEnd())
        {
            if (Log.enable)
            {
                log("nextBout", "isFightEnd : true");
            }
            troopActionEnd();
            // On fight end the big-bout animation calls videoEnd instead of nextBout, so the
            // callback chain stops here.
            _duelSprite.playBigBoutEnd(_rmVideoEnd);
            if (_ctrListener != null)
            {
                _ctrListener.onBigBoutEnd();
            }
        }
        else if (nextTroopAction() || nextTroopAction())
        {

        }
        else
        {
            // Neither army had a troop left after its pointer: the first nextTroopAction tried the
            // other army, and the second flipped back and tried the original one. Both returned
            // false, so a new big bout starts with the same reset as startFight, and nextBout runs
            // again when the bout-end animation finishes.
            _bigBoutCount += 1;
            _actionArmyId = 1;
            _actionTroopGridId[0] = -1;
            _actionTroopGridId[1] = -1;
            if (Log.enable)
            {
                log("nextBout", "#######################NextBigBout : "
                        + _bigBoutCount + "#######################");
            }
            _duelSprite.playBigBoutEnd(_rmNextBout);
            if (_ctrListener != null)
            {
                _ctrListener.onBigBoutEnd();
            }
        }
	}

	/**
	 * Flips to the other army and looks for its next occupied grid after the one it last used.
	 * Example: army 0 last acted at grid 2 and grids 3 and 4 are empty, so the scan checks 3, 4, 5
	 * and acts with the troop at 5. When no later grid holds a troop it returns false and leaves
	 * that army's pointer unchanged. The flip happens in both cases, and nextBout relies on that
	 * for its second try.
	 */
	private boolean nextTroopAction()
	{
        log("nextTroopAction", "-------nextTroopAction enter -------");
        // The listener hears that the previous action ended before the next one is chosen.
        troopActionEnd();
        // A new turn always starts outside the counter phase, with no casts counted yet.
        _isInCounterAttackPhase = false;
        _skillActionCount = 0;
        _actionArmyId = getOppositeArmyId(_actionArmyId);
        final int ind = _actionTroopGridId[_actionArmyId];
        for (int i = ind; i < 9 - 1; i++)
        {
            // 遍历队伍，找到第一个有兵的格子
            if (_troops[_actionArmyId][i + 1] == null)
            {
                continue;
            }
            _actionTroopGridId[_actionArmyId] = i + 1;
            if (Log.enable)
            {
                log("nextTroopAction", "_actionArmyId : " + _actionArmyId
                        + "| getCurActionTroopFormationGridId:"
                        + (int) getCurActionTroop().initData.getFormationGridId()
                        + "-------");
            }

            // 状态下标：0 混乱，2 密集阵，3 防御
            if (getCurActionTroop().status[2])
            {
                log("nextTroopAction", "getCurActionTroop().status[TroopStatusType.STATUS_DENSE]");
                getCurActionTroop().status[2] = false;
                _duelSprite.updateTroopStatus(_actionArmyId, i + 1,
                        2, false);
            }
            if (getCurActionTroop().status[3])
            {
                log("nextTroopAction", "getCurActionTroop().status[TroopStatusType.STATUS_GUARD]");
                getCurActionTroop().status[3] = false;
                _duelSprite.updateTroopStatus(_actionArmyId, i + 1,
                        3, false);
            }
            // A troop in chaos loses this turn: the flag is cleared, a wait plays and nextBout
            // moves on. It still counts as having acted, since its pointer already advanced.
            if (getCurActionTroop().status[0])
            {
            	log("nextTroopAction", "getCurActionTroop().status[TroopStatusType.STATUS_CHAOS]");
            	getCurActionTroop().status[0] = false;
            	_duelSprite.updateTroopStatus(_actionArmyId, i + 1,
            			0, false);
            	_duelSprite.playWait(6, _rmNextBout);
            } else
            {
                // The target is stored twice. _targetTroopGridId stays the actor's target for the
                // whole turn, while _curTargetTroopGridId follows whatever the current animation
                // aims at and is redirected during a counter.
                _targetTroopGridId = findActionTargetGridId(_actionArmyId,
                        _actionTroopGridId[_actionArmyId]);
                _curTargetTroopGridId = _targetTroopGridId;
                curTroopAction();
            }
            return true;
        }
        log("nextTroopAction", "--------nextTroopAction return false---------");
        return false;
	}

	/**
	 * Picks the action kind for the current actor, which in the counter phase is the troop hitting
	 * back. Status flag 1 leads to a skill, soldier type 2 to a stratagem, and anything else to a
	 * normal attack. It is also the callback that starts a counterattack, which is why it is
	 * public and clears the outcome flags first.
	 */
	public void curTroopAction()
	{
		_isDodge = false;
		_isBlock = false;
		_isCriticalHit = false;
		if (getCurActionTroop().status[1])
		{
			skillAction();
		}
		else
		{
			if (getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getSoldierType() == 2)
			{
				stratagemAction();
			}
			else
			{
                normalAction();
			}
		}
	}

	/** 普通动作 **/
	private void normalAction()
	{
		// 是否闪避
		if (Log.enable)
		{
			log("normalAction", "normalAction enter");
		}
		// Rates are fractions scaled to parts of 10000, plus a refine bonus already in those
		// units, compared with a roll in 0..9999. Example: army dodge 0.05 and soldier dodge 0.10
		// give 1500, and a refine bonus of 200 makes 1700, a 17% chance. Block is rolled only when
		// the dodge roll fails, and critical only when neither happened, so one to three sequence
		// slots are used.
		float dodR = (getCurTargetArmyData().getDodgeRate() + getCurTargetActionTroop().getSoldierRaw().getDodgeRate()) * 10000.0F
				+ getCurTargetActionTroop().initData.getRefineAddDodgeRate();
		_isDodge = getRandom(10000) < dodR;

		if (!_isDodge)
		{
			// 是否格挡
			float blR = (getCurTargetArmyData().getBlockRate() + getCurTargetActionTroop().getSoldierRaw().getBlockRate()) * 10000.0F
					+ getCurTargetActionTroop().initData.getRefineAddBlockRate();
			_isBlock = getRandom(10000) < blR;
			if (Log.enable)
			{
				log("normalAction", "blR : " + blR);
			}
		}
		if (Log.enable)
		{
			log("normalAction", "_isBlock : " + _isBlock);
		}

		if (!_isDodge && !_isBlock)
		{
			// 是否暴击
			float ctR = (getCurActionArmyData().getCriticalRate() + getCurActionTroop().getSoldierRaw().getCriticalRate()) * 10000.0F
					+ getCurActionTroop().initData.getRefineAddCriticalRate();
			_isCriticalHit = getRandom(10000) < ctR;

			if (Log.enable)
			{
				log("normalAction", "ctR : " + ctR);
			}
		}
		if (Log.enable)
		{
			log("normalAction", "_isCriticalHit : " + _isCriticalHit);
		}

		// A critical first plays its result animation and continues in normalActCriticalPlayEnd
		// through the callback. Otherwise that method is called directly, so both paths play the
		// attack the same way.
		if (_isCriticalHit)
		{
			_duelSprite.playTroopActionResult(2,
					getCurActionArmyId(), getCurActionTroopGridId(), _rmNormalActCriticalPlayEnd);
		}
		else
		{
			_duelSound.normalAttack(0);
			normalActCriticalPlayEnd();
		}
	}

	/**
	 * Outside a counter this is the turn owner; during a counter it is the opposite army.
	 */
	private int getCurActionArmyId()
	{
		return _isInCounterAttackPhase ? getOppositeArmyId(_actionArmyId)
				: _actionArmyId;
	}

	/**
	 * Always the army opposite getCurActionArmyId, so during a counter it is the turn owner.
	 */
	private int getCurTargetArmyId()
	{
		return _isInCounterAttackPhase ? _actionArmyId
				: getOppositeArmyId(_actionArmyId);
	}

	/**
	 * During a counter the acting grid is the turn's target grid, which is where the
	 * counterattacking troop stands.
	 */
	private int getCurActionTroopGridId()
	{
		return _isInCounterAttackPhase ? _targetTroopGridId
				: _actionTroopGridId[_actionArmyId];
	}

	/**
	 * Plays the attack animation for the current actor, continuing in troopNormalActPlayEnd; on a
	 * critical the passive sound starts alongside it.
	 */
	public void normalActCriticalPlayEnd()
	{
		_duelSprite.playTroopAction(getCurActionArmyId(),
				getCurActionTroopGridId(), _rmTroopNormalActPlayEnd);
		// 被攻击方动画
		if (_isCriticalHit)
		{
			_duelSound.normalAttackPassive(3);
		}
	}

	/**
	 * Resolves the outcome rolled in normalAction. A dodge shows its result on the target and ends
	 * the turn. A block plays the hit effect on the attacker's own grid and leads to
	 * dealBlockDamage. Otherwise every troop in the attack's range gets the effect animation, and
	 * only the last one carries the dealNormalDamage callback, so damage is dealt once after all
	 * effects have started.
	 */
	public void troopNormalActPlayEnd()
	{
		if (_isDodge)
		{
			_duelSprite.playTroopActionResult(0,
					getCurTargetArmyId(), _curTargetTroopGridId, _rmNextBout);
		}
		else
		{

			final int actionEffectType = getCurActionTroop().initData
					.getGeneralRaw().getSoldierRaw().getActionEffectAnimId();
			if (_isBlock)
			{
				_duelSprite.playTroopActionResult(1,
						getCurTargetArmyId(), _curTargetTroopGridId, null);
				_duelSprite.playActionEffect(actionEffectType,
						getCurActionArmyId(), getCurActionTroopGridId(),
						_rmDealBlockDamage);
			}
			else
			{
				getEffectedTroops(getCurActionTroop().initData.getGeneralRaw()
						.getSoldierRaw().getActionEffectRangeType());
				// An empty range leaves nothing to hit, so the turn just waits and moves on.
				if (_effectedTroopList.size() == 0)
				{
					_duelSprite.playWait(6,
							_rmNextBout);
				}
				else
				{
					_duelSound
							.normalAttackPassive(0);
					for (int i = 0; i < _effectedTroopList.size(); i++)
					{
						if (i == _effectedTroopList.size() - 1)
						{
							// 最后一个设置回调函数
							_duelSprite.playActionEffect(actionEffectType,
									getCurTargetArmyId(),
									_effectedTroopList.get(i).initData
											.getFormationGridId(),
									_rmDealNormalDamage);
							// Returning here skips the call below for the last troop, which
							// already got its own animation with the callback.
							return;
						}
						_duelSprite.playActionEffect(actionEffectType,
								getCurTargetArmyId(),
								_effectedTroopList.get(i).initData
										.getFormationGridId(), null);
					}
				}
			}
		}
	}

	/**
	 * Applies normal damage to every troop in _effectedTroopList, then gives 34 morale to the
	 * actor and to the main target, and finally decides on a counterattack. Only a hit on the
	 * turn's main target grid can lead to a counter.
	 */
	public void dealNormalDamage()
	{
		if (Log.enable)
		{
			log("dealNormalDamage", "dealNormalDamage enter");
		}
		boolean isFirstTargetBeHitted = false;
		int beEffectedArmyId = getCurTargetArmyId();
		for (int i = 0; i < _effectedTroopList.size(); i++)
		{
			DuelTroop targetTroop = _effectedTroopList.get(i);
			int beEffectedGridId = targetTroop.initData.getFormationGridId();
			if (_curTargetTroopGridId == beEffectedGridId)
			{
				isFirstTargetBeHitted = true;
			}
			_duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId,
					null); // 闪被攻击部队
			int damage;
			// A dense troop always takes exactly 1, with no critical or guard factor and no cap;
			// the floor at zero below covers a troop with no soldiers left.
			if (targetTroop.status[2])
			{
				log("dealNormalDamage", "targetTroop.status[TroopStatusType.STATUS_DENSE]");
				damage = 1; // 密集阵无法伤血，只能减血1
			}
			else
			{
				damage = calculateNormalDamage(getCurActionTroop(), targetTroop,
						getCurActionArmyData(), getCurTargetArmyData(),
						_bigBoutCount);
				// The int compound assignments truncate at each step: a base of 101 becomes 151 on
				// a critical, and 151 against a guarding troop becomes 90.
				if (_isCriticalHit)
				{
					damage *= 1.5;
				}

				if (targetTroop.status[3])
				{
					damage *= 0.6;
				}

				// Damage is capped at the soldiers left, so the number shown never exceeds what
				// the troop loses.
				if (damage > targetTroop.curSoldierNum)
				{
					damage = targetTroop.curSoldierNum;
				}
			}
			targetTroop.curSoldierNum -= damage;
			if (targetTroop.curSoldierNum < 0)
			{
				targetTroop.curSoldierNum = 0;
			}
			if (Log.enable)
			{
				log("dealNormalDamage", "beEffectedArmyId : " + beEffectedArmyId
						+ " | beEffectedGridId :" + beEffectedGridId
						+ " | damage : " + damage);
			}

			// A big hit is a kill that took at least 30% of the troop's starting count, or any hit
			// of at least half of it. Example with 1000 at the start: a 400 that wipes the troop
			// out counts, a 400 that leaves survivors does not, and 500 always counts. For normal
			// attacks the big text shows only when the hit was also a critical.
			boolean isBigHit = (targetTroop.curSoldierNum == 0 && damage >= targetTroop.initData
					.getSoldierCurNum() * 0.3);
			if (!isBigHit)
			{
				isBigHit = damage >= targetTroop.initData.getSoldierCurNum()
						* 0.5;
			}

			_duelSprite.playTextGoUp(_isCriticalHit && isBigHit, "" + damage, beEffectedArmyId,
					beEffectedGridId, true);
			// Only the last troop's die animation carries troopDiePlayEnd, which refreshes the
			// counts and removes dead troops from the grid in one pass.
			ReflectMethod callBack = null;
			if (i == _effectedTroopList.size() - 1)
			{
				callBack = _rmTroopDiePlayEnd;
			}
			_duelSprite.playTroopDie(getCurTargetArmyId(), beEffectedGridId,
					targetTroop.curSoldierNum, callBack);
		}

		// Morale changes go through addMoralAndUpdataTroopStatus, which skips null troops and
		// those that cannot gain morale. The main target is read from the grid, where it is still
		// present because removal waits for the die callback.
		addMoralAndUpdataTroopStatus(getCurActionArmyId(),
				getCurActionTroop(), 34);
		addMoralAndUpdataTroopStatus(getCurTargetArmyId(),
				getCurTargetActionTroop(), 34);

		// 被攻击方是否反击
		actionEndCheckCounterAttack(isFirstTargetBeHitted);
	}

	/**
	 * Ends an action either with a counter or with a wait followed by nextBout. A counter needs
	 * all of these: not already countering, the main target was hit, that target is still in the
	 * grid with soldiers, it is not in chaos, and a roll falls under its counter rate, which is
	 * computed like the dodge rate in normalAction.
	 */
	private void actionEndCheckCounterAttack(boolean isTargetBeHitted)
	{
		DuelTroop targetTroop = getCurTargetActionTroop();
		if (!_isInCounterAttackPhase && isTargetBeHitted && targetTroop != null && targetTroop.curSoldierNum > 0)
		{
			if (!targetTroop.status[0])
			{
				float cr = (getCurTargetArmyData().getCounterattackRate() + getCurTargetActionTroop().getSoldierRaw()
						.getCounterattackRate())
						* 10000.0F
						+ getCurTargetActionTroop().initData.getRefineAddCounterAtkRate();
				if (getRandom(10000) < cr)
				{
					log("actionEndCheckCounterAttack", "! CounterAttack !");
					// 反击反着打
					final int targetArmyIdForPlayTroopActRsl = getCurTargetArmyId();
					final int targetTroopGridIdForPlayTroopActRsl = _curTargetTroopGridId;

					_curTargetTroopGridId = getCurActionTroopGridId();
					_isInCounterAttackPhase = true;
					_duelSprite.playTroopActionResult(3,
							targetArmyIdForPlayTroopActRsl, targetTroopGridIdForPlayTroopActRsl, _rmCurTroopAction);
					return;
				}
			}
		}
		_duelSprite.playWait(6, _rmNextBout);
	}

	/** 普通攻击格挡 **/
	public void dealBlockDamage()
	{
		if (Log.enable)
		{
			log("dealBlockDamage", "dealBlockDamage enter");
		}
		// On a block the attacker takes the hit. Damage is 0.8 of a normal attack computed with
		// the actor as both attacker and defender and its own army data on both sides; for
		// example, a self-computed 250 becomes 200, then it is capped at the actor's soldiers.
		// troopBeBlockDiePlayEnd removes the actor if it dies, and a block never leads to a
		// counter because the turn goes straight to the wait.
		int beEffectedArmyId = getCurActionArmyId();
		DuelTroop targetTroop = getCurActionTroop();
		int beEffectedGridId = targetTroop.initData.getFormationGridId();
		_duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId, null); // 闪被攻击部队
		int damage = (int) (0.8F * calculateNormalDamage(getCurActionTroop(),
				targetTroop, getCurActionArmyData(), getCurActionArmyData(), _bigBoutCount));
		if (damage > targetTroop.curSoldierNum)
		{
			damage = targetTroop.curSoldierNum;
		}
		if (Log.enable)
		{
			log("dealBlockDamage", "beEffectedArmyId : " + beEffectedArmyId
					+ " | beEffectedGridId :" + beEffectedGridId
					+ " | damage : " + damage);
		}
		_duelSprite.playTextGoUp(_isCriticalHit, "" + damage, beEffectedArmyId,
				beEffectedGridId, true);
		targetTroop.curSoldierNum -= damage;
		if (targetTroop.curSoldierNum < 0)
		{
			targetTroop.curSoldierNum = 0;
		}
		_duelSprite.playTroopDie(getCurActionArmyId(), beEffectedGridId, targetTroop.curSoldierNum, _rmTroopBeBlockDiePlayEnd);
		_duelSprite.playWait(6, _rmNextBout);
	}

	/** 计略动作 **/
	private void stratagemAction()
	{
		// Starts a stratagem: the sound picked by the soldier's action effect type plays, and the
		// actor's animation leads to troopStratagemActPlayEnd. Stratagems draw no dodge, block or
		// critical rolls.
		log("stratagemAction", "stratagemAction enter");
		final byte actionEffectType = getCurActionTroop().initData
				.getGeneralRaw().getSoldierRaw().getActionEffectType();
		_duelSound.stratagem(actionEffectType);
		_duelSprite.playTroopAction(getCurActionArmyId(),
				getCurActionTroopGridId(), _rmTroopStratagemActPlayEnd);
	}

	/**
	 * Branches on the action effect type: 8 and 9 restore soldiers to the own army, 6 and 13 may
	 * raise one own troop to full morale, 7 lifts own morale and lowers the enemy's, and every
	 * other type is an attack. The recover and boost methods schedule nextBout themselves, type 7
	 * schedules it here, and attacks reach it through dealStratagemDamage.
	 */
	public void troopStratagemActPlayEnd()
	{
		final byte actionEffectType = getCurActionTroop().initData
				.getGeneralRaw().getSoldierRaw().getActionEffectType();
		// 回兵
		if (actionEffectType == 8
				|| getCurActionTroop().initData.getGeneralRaw()
						.getSoldierRaw().getActionEffectType() == 9)
		{
			final int num = dealStratagemRecover();
			_duelSound.stratagemPassive(actionEffectType, num);
		}
		// 涨士气
		else if (actionEffectType == 6
				|| actionEffectType == 13)
		{
			// The boost's success rate comes from ActionEffectType for this type; the sound gets 1
			// on success and 0 otherwise.
			boolean eff = dealStratagemBoost(ActionEffectType
					.getSuccessRate(actionEffectType));
			_duelSound.stratagemPassive(actionEffectType, eff ? 1 : 0);
		}
		// 援护
		else if (actionEffectType == 7)
		{
			// Type 7: every other own troop that can gain morale gets 34, then every enemy troop
			// with morale above 0 loses 5. It draws no roll and never leads to a counter.
			_effectedTroopList.clear();
			int num;
			getEffectedTroopsExceptSelfCanAddMorale(getCurActionArmyId(), getCurActionTroopGridId());
			for (int i = 0; i < _effectedTroopList.size(); i++)
			{
				DuelTroop targetTroop = _effectedTroopList.get(i);
				num = 34;
				addMoralAndUpdataTroopStatus(getCurActionArmyId(), targetTroop, num);
			}
			_effectedTroopList.clear();
			getEffectedTroopsHasMorale(getCurTargetArmyId());
			for (int i = 0; i < _effectedTroopList.size(); i++)
			{
				DuelTroop targetTroop = _effectedTroopList.get(i);
				addMoralAndUpdataTroopStatus(getCurTargetArmyId(), targetTroop, -5);
			}
			_duelSound.stratagemPassive(actionEffectType, 1);
			_duelSprite.playWait(6, _rmNextBout);
		}
		// 计略攻击
		else
		{
			// For an attack the animation id decides the path. A negative id deals damage
			// immediately with no effect animation. Otherwise each troop in range gets the effect,
			// and the last one calls dealStratagemDamage, which reads the list filled here.
			final int actionEffectTypeForPlaySC = getCurActionTroop().initData
					.getGeneralRaw().getSoldierRaw().getActionEffectAnimId();
			getEffectedTroops(getCurActionTroop().initData.getGeneralRaw()
					.getSoldierRaw().getActionEffectRangeType());
			if (actionEffectTypeForPlaySC < 0)
			{
				int damage = dealStratagemDamage();
				_duelSound.stratagemPassive(actionEffectType, damage);
			}
			else
			{
				if (_effectedTroopList.size() == 0)
				{
					_duelSprite.playWait(6,
							_rmNextBout);
				}
				else
				{
					for (int i = 0; i < _effectedTroopList.size(); i++)
					{
						if (i == _effectedTroopList.size() - 1)
						{
							// 最后一个设置回调函数
							_duelSprite.playActionEffect(actionEffectTypeForPlaySC,
									getCurTargetArmyId(),
									_effectedTroopList.get(i).initData.getFormationGridId(),
									_rmDealStratagemDamage);
							return;
						}
						_duelSprite.playActionEffect(actionEffectTypeForPlaySC,
								getCurTargetArmyId(),
								_effectedTroopList.get(i).initData.getFormationGridId(), null);
					}
				}
			}
		}
	}

	/**
	 * Each troop in range gets its own success roll, and the attack fails on it when a roll in
	 * 0..999 exceeds 1000 times the success rate. Example: a rate of 0.8 gives a threshold of 800,
	 * so rolls 0 to 800 succeed, 801 of 1000. A failed troop only shows result 4. The return value
	 * is the capped damage summed over all troops; the direct call passes it to the sound, while
	 * the animation callback ignores it.
	 */
	public int dealStratagemDamage()
	{
		if (Log.enable)
		{
			log("dealStratagemDamage", "dealStratagemDamage enter");
		}
		boolean isFirstTargetBeHitted = false;
		int beEffectedArmyId = getCurTargetArmyId();
		boolean isAddedCallBack = false;
		int damage;
		int allDamage = 0;
		final int actionEffectType = getCurActionTroop().initData
				.getGeneralRaw().getSoldierRaw().getActionEffectType();
		for (int i = 0; i < _effectedTroopList.size(); i++)
		{
			DuelTroop targetTroop = _effectedTroopList.get(i);
			int beEffectedGridId = targetTroop.initData.getFormationGridId();
			// 成功率
			if (getRandom(1000) > 1000.0F
					* ActionEffectType.getSuccessRate(actionEffectType))
			{
				_duelSprite.playTroopActionResult(4,
						beEffectedArmyId, beEffectedGridId, null);
			}
			else
			{
				if (beEffectedGridId == _curTargetTroopGridId)
				{
					isFirstTargetBeHitted = true;
				}

				// 被击中方动画
				if (actionEffectType == 12) // 火烧
				{
					// Type 12 only puts the troop in chaos and deals no damage. Clearing the hit
					// flag here means this type never gives the main target a counter.
					targetTroop.status[0] = true;
					_duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId,
							0, targetTroop.status[0]);
					isFirstTargetBeHitted = false;
				}
				else
				{
					if (actionEffectType == 1 // 落雷
							|| actionEffectType == 2)
					{
						if (Log.enable)
						{
							log("dealStratagemDamage", "actionEffectType == ActionEffectType.LIGHTNING "
											+ "|| actionEffectType == ActionEffectType.ADVANCED_LIGHTNING");
						}
						// Types 1 and 2 add chaos and still deal the damage below.
						targetTroop.status[0] = true;
						_duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId,
								0, targetTroop.status[0]);
					}

					_duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId, null); // 闪被攻击部队
					damage = calculateStratagemDamage(getCurActionTroop(), targetTroop,
							getCurActionArmyData(),
							getCurTargetArmyData(), _bigBoutCount);
					// 防御姿态减半
					if (targetTroop.status[3])
					{
						// Unlike the 0.6 factor of normal and skill hits, this halving rounds down
						// through the cast, so 75 becomes 37; no critical factor applies to
						// stratagems.
						damage = (int) (damage * 0.5);
					}

					if (damage > targetTroop.curSoldierNum)
					{
						damage = targetTroop.curSoldierNum;
					}
					allDamage += damage;
					if (Log.enable)
					{
						log("dealStratagemDamage", "beEffectedArmyId : "
								+ beEffectedArmyId + " | beEffectedGridId :"
								+ beEffectedGridId + " | damage : " + damage);
					}
					boolean isBigHit = (targetTroop.curSoldierNum == 0 && damage >= targetTroop.initData
							.getSoldierCurNum() * 0.3);
					if (!isBigHit)
					{
						isBigHit = damage >= targetTroop.initData.getSoldierCurNum()
								* 0.5;
					}
					// The big text here does not need a critical, since stratagems never roll one.
					_duelSprite.playTextGoUp(isBigHit, "" + damage, beEffectedArmyId,
							beEffectedGridId, true);
					targetTroop.curSoldierNum -= damage;
					if (targetTroop.curSoldierNum < 0)
					{
						targetTroop.curSoldierNum = 0;
					}
					if (Log.enable)
					{
						log("dealStratagemDamage",
								"beEffectedArmyId : " + beEffectedArmyId
										+ " | beEffectedGridId :"
										+ beEffectedGridId
										+ " | targetTroop.curSoldierNum : "
										+ targetTroop.curSoldierNum);
					}

					// isAddedCallBack stays false, so every successful hit passes troopDiePlayEnd.
					// That method rescans the whole grid, so running it more than once leaves the
					// same result.
					ReflectMethod callBack = null;
					if (!isAddedCallBack)
					{
						callBack = _rmTroopDiePlayEnd;
					}
					_duelSprite.playTroopDie(getCurTargetArmyId(), beEffectedGridId,
							targetTroop.curSoldierNum, callBack);
				}
			}
		}
		// 被攻击方是否反击
		actionEndCheckCounterAttack(isFirstTargetBeHitted);
		return allDamage;
	}


	/**
	 * Restores soldiers to every own troop, each with its own success roll as in
	 * dealStratagemDamage. Type 8 gives level * 2 + 40 + actionDamage / 4 and type 9 divides by 5
	 * instead; the army's stratagem increase rate then scales the amount. Example for type 8:
	 * level 10 and action damage 200 give 20 + 40 + 50 = 110, and a rate of 0.2 makes 132. It
	 * rebuilds _effectedTroopList itself and schedules nextBout; no counter follows.
	 */
	public int dealStratagemRecover()
	{
		if (Log.enable)
		{
			log("dealStratagemRecover", "dealStratagemRecover enter");
		}
		final int beEffectedArmyId = getCurActionArmyId();
		_effectedTroopList.clear();
		getEffectedTroopsAtAll(beEffectedArmyId);
		// 中小回兵
		final int actionEffectType = getCurActionTroop().initData
				.getGeneralRaw().getSoldierRaw().getActionEffectType();

		double cal_recoverNum;
		int recoverNum;
		int allRecoverNum = 0;

		for (int i = 0; i < _effectedTroopList.size(); i++)
		{
			DuelTroop targetTroop = _effectedTroopList.get(i);
			final int beEffectedGridId = targetTroop.initData.getFormationGridId();
			// 成功率
			if (getRandom(1000) > 1000.0F
					* ActionEffectType.getSuccessRate(actionEffectType))
			{
				if (Log.enable)
				{
					log("dealStratagemRecover", "beEffectedArmyId : "
							+ beEffectedArmyId + " | beEffectedGridId :"
							+ beEffectedGridId
							+ " | TroopActResultType.FAILURE");
				}
				_duelSprite.playTroopActionResult(4,
						beEffectedArmyId, beEffectedGridId, null);
			}
			else
			{
				cal_recoverNum = 0;
				if (actionEffectType == 8)
				{
					cal_recoverNum = getCurActionTroop().initData.getSoldierLevel() * 2 + 40
							+ getCurActionTroop().initData.getActionDamage() / 4;
				}
				if (actionEffectType == 9)
				{
					cal_recoverNum = getCurActionTroop().initData.getSoldierLevel() * 2 + 40
							+ getCurActionTroop().initData.getActionDamage() / 5;
				}
				// 回兵提升
				recoverNum = (int) (cal_recoverNum * (1 + getCurActionArmyData().getStratagemIncreaseRate()));
				// The total is summed before the cap at full strength, so the number returned for
				// the sound can exceed what the troops actually gained.
				allRecoverNum += recoverNum;

				// 不能超过满兵
				if (targetTroop.curSoldierNum + recoverNum > targetTroop.initData
						.getSoldierMaxNum())
				{
					// Example of the cap: a troop at 950 of 1000 that would receive 132 gets 50.
					recoverNum = targetTroop.initData.getSoldierMaxNum()
							- targetTroop.curSoldierNum;
				}
				if (Log.enable)
				{
					log("dealStratagemRecover", "beEffectedArmyId : "
							+ beEffectedArmyId + " | beEffectedGridId :"
							+ beEffectedGridId + " | damage : " + recoverNum);
				}
				_duelSprite.playTextGoUp(_isCriticalHit, "" + recoverNum,
						beEffectedArmyId, beEffectedGridId, false);
				targetTroop.curSoldierNum += recoverNum;
				_duelSprite.updateTroopSoldierNum(beEffectedArmyId, beEffectedGridId, targetTroop.curSoldierNum);
				if (Log.enable)
				{
					log("dealStratagemRecover",
							"beEffectedArmyId : " + beEffectedArmyId
									+ " | beEffectedGridId :"
									+ beEffectedGridId
									+ " | targetTroop.curSoldierNum : "
									+ targetTroop.curSoldierNum);
				}
			}
		}
		_duelSprite.playWait(6, _rmNextBout);
		return allRecoverNum;
	}

	/**
	 * Chooses one own troop that can gain morale and lacks status flag 1, then rolls for success
	 * the same way as the stratagem attack. With no candidate, no success roll is drawn and the
	 * turn just waits. On success the troop's morale goes to 100 and its flag-1 display is
	 * refreshed from the model. Every branch schedules nextBout.
	 */
	public boolean dealStratagemBoost(float successRate)
	{
		log("dealStratagemBoost", "dealStratagemBoost enter");
		boolean boosted = false;
		DuelTroop targetTroop = getRandomTroopCanBoost(getCurActionArmyId());
		if (targetTroop == null)
		{
			_duelSprite.playWait(6, _rmNextBout);
		}
		else
		{
			if (getRandom(1000) > 1000.0F * successRate)
			{
				if (Log.enable)
				{
					log("dealStratagemBoost", "beEffectedArmyId : "
							+ getCurActionArmyId() + " | beEffectedGridId :"
                                    + (int) targetTroop.initData.getFormationGridId()
                                    + " | TroopActResultType.FAILURE");
				}
				final int teGridId = targetTroop.initData.getFormationGridId();
				_duelSprite.playTroopActionResult(4,
						getCurActionArmyId(), teGridId, null);
				_duelSprite.playWait(6, _rmNextBout);
			}
			else
			{
				targetTroop.addMoraleTo100();
				_duelSprite.updateTroopMormal(getCurActionArmyId(),
						targetTroop.initData.getFormationGridId(), targetTroop
								.getMorale());
				if (Log.enable)
				{
					log("dealStratagemBoost", "beEffectedArmyId : "
							+ getCurActionArmyId() + " | beEffectedGridId :"
                                    + (int) targetTroop.initData.getFormationGridId()
                                    + " | addMoraleTo100()");
				}
				_duelSprite.updateTroopStatus(getCurActionArmyId(), targetTroop.initData
                        .getFormationGridId(),
						1,
						targetTroop.status[1]);
				_duelSprite.playWait(6, _rmNextBout);
				boosted = true;
			}
		}
		return boosted;
	}

	/**
	 * Rolls for a skill: dodge from the target's rates as in normalAction, then a critical only
	 * when not dodged; skills have no block roll. Each call counts as one cast for
	 * canTriggerReskillAction.
	 */
	private void skillAction()
	{
		log("skillAction", "skillAction enter");
		_skillActionCount++;

		// 是否闪避
		float dodR = (getCurTargetArmyData().getDodgeRate() + getCurTargetActionTroop().getSoldierRaw().getDodgeRate())
				* 10000.0F
				+ getCurTargetActionTroop().initData.getRefineAddDodgeRate();
		_isDodge = getRandom(10000) < dodR;

		if (Log.enable)
		{
			log("skillAction", "_isDodge : " + _isDodge);
		}
		if (!_isDodge)
		{
			// 是否暴击
			float ctR = (getCurActionArmyData().getCriticalRate() + getCurActionTroop().getSoldierRaw().getCriticalRate()) * 10000.0F
					+ getCurActionTroop().initData.getRefineAddCriticalRate();
			_isCriticalHit = getRandom(10000) < ctR;
		}
		if (Log.enable)
		{
			log("skillAction", "_isCriticalHit : " + _isCriticalHit);
		}

		// As with normal attacks, a critical first plays its result animation and continues
		// through the callback.
		if (_isCriticalHit)
		{
			_duelSprite.playTroopActionResult(2,
					getCurActionArmyId(), getCurActionTroopGridId(),
					_rmSkillActCriticalPlayEnd);
		}
		else
		{
			skillActCriticalPlayEnd();
		}
	}

	/**
	 * Recast reached from a wait or a result animation callback. If the current target is gone or
	 * has no soldiers, a new one is found from the actor's row. In a counter only the animation
	 * target changes, so the turn owner's own target stays put. With no enemy left the search
	 * gives -1 and the turn ends through nextBout.
	 */
	public void reSkillAction()
	{
		if (getCurTargetActionTroop() == null || getCurTargetActionTroop().curSoldierNum <= 0)
		{
			if (_isInCounterAttackPhase)
			{
				_curTargetTroopGridId = findActionTargetGridId(getCurActionArmyId(),
						getCurActionTroopGridId());
			}
			else
			{
				_targetTroopGridId = findActionTargetGridId(getCurActionArmyId(),
						getCurActionTroopGridId());
				_curTargetTroopGridId = _targetTroopGridId;
			}
		}
		if (_curTargetTroopGridId == -1)
		{
			nextBout();
		}
		else
		{
			_isDodge = false;
			_isBlock = false;
			_isCriticalHit = false;
			skillAction();
		}
	}

	/**
	 * On a dodge the cast still spends the actor's morale: it drops to 0, unless skill bit 4096
	 * sets it to 100 or bit 131072 sets it to 70; with both bits the later 70 wins. On a hit only
	 * the display shows morale 0 and flag 1 off here, and the model is reset in dealSkillDamage
	 * after the last cast of the turn. The actor animation and skill flight then play, and the
	 * flight ends in skillFlyPlayEndCallBack.
	 */
	public void skillActCriticalPlayEnd()
	{
		// 有音效
		_duelSound.skill(0);
		if (_isDodge)
		{
			getCurActionTroop().setMorale(0);
			if (hasSkillEffect(getCurActionTroop(), 4096))
			{
				getCurActionTroop().setMorale(100);
			}
			if (hasSkillEffect(getCurActionTroop(), 131072))
			{
				getCurActionTroop().setMorale(70);
			}
			_duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().getMorale());
			_duelSprite.updateTroopStatus(getCurActionArmyId(),
					getCurActionTroopGridId(), 1,
					getCurActionTroop().status[1]);
		}
		else
		{
			_duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), 0);
			_duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(),
					1, false);
		}
		_duelSprite.playTroopAction(getCurActionArmyId(),getCurActionTroopGridId(), null);
		_duelSprite.playSkill(getCurActionTroop().initData.getGeneralRaw().getSkillId(),
				getCurActionArmyId(), getCurActionTroopGridId(),
				_curTargetTroopGridId, _rmSkillFlyPlayEndCallBack);
	}

	/**
	 * A dodged skill shows the dodge on the target, then recasts or ends the turn as
	 * canTriggerReskillAction decides. A hit goes on to self effects and the range below.
	 */
	public void skillFlyPlayEndCallBack()
	{
		if (_isDodge)
		{
			log("skillFlyPlayEndCallBack", "_isDodge");
			if (canTriggerReskillAction())
			{
				_duelSprite.playTroopActionResult(0,
						getCurTargetArmyId(), _curTargetTroopGridId,
						_rmReskillAction);
			}
			else
			{
				_duelSprite.playTroopActionResult(0,
						getCurTargetArmyId(), _curTargetTroopGridId,
						_rmNextBout);
			}
		}
		else
		{
			// Skill bits 32 and 64 put the actor itself into dense or guard, which nextTroopAction
			// clears at its next turn.
			if (hasSkillEffect(getCurActionTroop(), 32))
			{
				log("skillFlyPlayEndCallBack", "hasSkillEffect(getCurActionTroop(),SkillEffectType.DENSE");
				getCurActionTroop().status[2] = true;
				_duelSprite.updateTroopStatus(getCurActionArmyId(),
						getCurActionTroopGridId(), 2,
						getCurActionTroop().status[2]);
			}
			if (hasSkillEffect(getCurActionTroop(), 64))
			{
				log("skillFlyPlayEndCallBack", "hasSkillEffect(getCurActionTroop(),SkillEffectType.GUARD");
				log("skillFlyPlayEndCallBack", "hasSkillEffect(getCurActionTroop(),SkillEffectType.GUARD");
				getCurActionTroop().status[3] = true;
				_duelSprite.updateTroopStatus(getCurActionArmyId(),
						getCurActionTroopGridId(), 3,
						getCurActionTroop().status[3]);
			}

			int effectRange = getCurActionTroop().initData.getGeneralRaw()
					.getSkillRaw().getEffectRangeType();

			// When the range is empty, or bit 65536 or 32768 marks a skill that works on the
			// listed troops without hitting them, dealSkillDamage runs at once. Otherwise each
			// troop gets effect animation 4 and the last one carries the dealSkillDamage callback.
			getEffectedTroops(effectRange);
			if (_effectedTroopList.size() == 0)
			{
				dealSkillDamage();
			}
			else if (hasSkillEffect(getCurActionTroop(),
					65536))
			{
				dealSkillDamage();
			}
			else if (hasSkillEffect(getCurActionTroop(),
					32768))
			{
				dealSkillDamage();
			}
			else
			{
				for (int i = 0; i < _effectedTroopList.size(); i++)
				{
					if (i == _effectedTroopList.size() - 1)
					{
						// 最后一个设置回调函数
						_duelSprite.playActionEffect(
								4,
								getCurTargetArmyId(),
                                _effectedTroopList.get(i).initData.getFormationGridId(),
								_rmDealSkillDamage);
						return;
					}
					_duelSprite.playActionEffect(4,
							getCurTargetArmyId(),
                            _effectedTroopList.get(i).initData.getFormationGridId(),
							null);
				}
			}

		}
	}

	/**
	 * Applies the skill to each troop in _effectedTroopList. Bit 65536 gives each listed troop 120
	 * morale and bit 32768 puts each into guard, both reported on the actor's side. Otherwise the
	 * troop is damaged and may also lose morale, fall into chaos or feed soldiers back to the
	 * actor. After the loop either a recast is scheduled, or the actor's morale is spent and the
	 * counter check ends the action.
	 */
	public void dealSkillDamage()
	{
		if (Log.enable)
		{
			log("dealSkillDamage", "dealSkillDamage enter");
		}
		boolean isFirstTargetBeHitted = false;
		int beEffectedArmyId = getCurTargetArmyId();
		int beEffectedGridId;
		int damage;
		int recoverNum;
		boolean isBigHit; // 大中暴击的
		DuelTroop targetTroop;
		int chaosTroopNum = 0;

		for (int i = 0; i < _effectedTroopList.size(); i++)
		{
			targetTroop = _effectedTroopList.get(i);
			if (hasSkillEffect(getCurActionTroop(),
					65536))
			{
				if (Log.enable)
				{
					log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),"
							+ "SkillEffectType.MORALE_ADD_120");
				}
				addMoralAndUpdataTroopStatus(getCurActionArmyId(),
						targetTroop, 120);
			}
			else if (hasSkillEffect(getCurActionTroop(),
					32768))
			{
				targetTroop.status[3] = true;
				_duelSprite.updateTroopStatus(getCurActionArmyId(),
						targetTroop.initData.getFormationGridId(),
						3,
						targetTroop.status[3]);
			}
			else
			{
				beEffectedGridId = targetTroop.initData.getFormationGridId();
				if (beEffectedGridId == _curTargetTroopGridId)
				{
					isFirstTargetBeHitted = true;
				}
				// 被击中方动画
				_duelSprite.playTroopBehitted(beEffectedArmyId,
						beEffectedGridId, null); // 闪被攻击部队
				// Dense again limits any skill hit to exactly 1.
				if (targetTroop.status[2])
				{
					if (Log.enable)
					{
						log("dealSkillDamage",
								"targetTroop.status[TroopStatusType.STATUS_DENSE]");
					}
					damage = 1;
				}
				else
				{
					damage = calculateSkillDamage(getCurActionTroop(),
							targetTroop, getCurActionArmyData(),
							getCurTargetArmyData(), _bigBoutCount);
					// Bit 128 adds a full normal attack on top of the skill damage.
					if (hasSkillEffect(getCurActionTroop(),
							128))
					{
						damage += calculateNormalDamage(getCurActionTroop(), targetTroop,
										getCurActionArmyData(), getCurTargetArmyData(), _bigBoutCount);
					}
					// 兵越少伤害越大
					if (hasSkillEffect(getCurActionTroop(),
							8192))
					{
						// Fewer soldiers mean more damage: at 250 of 1000 the factor is 1 + 2 *
						// 0.75 = 2.5, at full strength it is 1, and near zero it approaches 3.
						float par = 1
								+ 2.0F
								* (1 - (float) getCurActionTroop().curSoldierNum
										/ getCurActionTroop().initData.getSoldierMaxNum());
						if (Log.enable)
						{
							log("dealSkillDamage", "FURIOUS par : " + par);
						}
						damage *= par;
					}
					// The int compound assignments truncate after each factor, applied in the
					// order furious, critical, guard.
					if (_isCriticalHit)
					{
						damage *= 1.5;
					}

					if (targetTroop.status[3])
					{
						damage *= 0.6;
					}

					if (damage > targetTroop.curSoldierNum)
					{
						damage = targetTroop.curSoldierNum;
					}
				}
				if (Log.enable)
				{
					log("dealSkillDamage", "beEffectedArmyId : "
							+ beEffectedArmyId + " | beEffectedGridId :"
							+ beEffectedGridId + " | damage : " + damage);
				}

				// Same big-hit rule as in dealNormalDamage, but here the big text does not need a
				// critical.
				isBigHit = targetTroop.curSoldierNum == 0
						&& damage >= targetTroop.initData.getSoldierCurNum()
								* 0.3;
				if (!isBigHit)
				{
					isBigHit = damage >= targetTroop.initData.getSoldierCurNum()
							* 0.5;
				}
				_duelSprite.playTextGoUp(isBigHit, "" + damage, beEffectedArmyId,
						beEffectedGridId, true);

				targetTroop.curSoldierNum -= damage;
				if (targetTroop.curSoldierNum < 0)
				{
					targetTroop.curSoldierNum = 0;
				}

				if (Log.enable)
				{
					log("dealSkillDamage",
							"beEffectedArmyId : " + beEffectedArmyId
									+ " | beEffectedGridId :"
									+ beEffectedGridId
									+ " | targetTroop.curSoldierNum : "
									+ targetTroop.curSoldierNum);
				}

				if (hasSkillEffect(getCurActionTroop(), 512))
				{
					if (Log.enable)
					{
						log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),SkillEffectType.ROAR)");
					}
					// The morale loss is the actor's courage minus the target's plus 20, kept
					// within 20..80. Example: 90 against 60 gives 50, while 50 against 80 gives
					// -10, which is raised to 20.
					int effectValue = getCurActionTroop().initData
							.getGeneralCurrentCourage()
							- targetTroop.initData.getGeneralCurrentCourage()
							+ 20;
					if (effectValue < 20)
					{
						effectValue = 20;
					}
					if (effectValue > 80)
					{
						effectValue = 80;
					}
					addMoralAndUpdataTroopStatus(beEffectedArmyId,
							targetTroop, -effectValue);
				}
				if (hasSkillEffect(getCurActionTroop(),
						1024))
				{
					if (Log.enable)
					{
						log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),"
										+ "SkillEffectType.MORALE_CLEAR)");
					}
					// Removes all of the target's morale by adding its negative.
					addMoralAndUpdataTroopStatus(beEffectedArmyId,
							targetTroop, -targetTroop.getMorale());
				}
				if (hasSkillEffect(getCurActionTroop(), 4))
				{
					if (Log.enable)
					{
						log("dealSkillDamage", "hasSkillEffect(getCurActionTroop()," +
							"SkillEffectType.CHAOS_100)");
					}
					// Bit 4 sets chaos with no roll and does not count toward chaosTroopNum.
					targetTroop.status[0] = true;
					_duelSprite.updateTroopStatus(beEffectedArmyId,
							beEffectedGridId, 0,
							targetTroop.status[0]);
				}
				// Chance-based chaos stops once chaosTroopNum reaches 2 in this cast. It counts
				// successful rolls across the whole list, so one troop hit by both chaos rolls
				// uses up both.
				if (chaosTroopNum < 2
						&& hasSkillEffect(getCurActionTroop(),
                        1))
				{
					if (Log.enable)
					{
						log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),"
							+ "SkillEffectType.CHAOS_30)");
					}
					// 普通战斗
					double chaosRate = 25.0;

					// pvp的战斗
					if (_duelData.isPvp())
					{
						// In PvP the chance shrinks with the size gap: 12.5 plus 12.5 times the
						// cube of 0.75 * actor max / (target max + 1), capped at 1. Example: 1000
						// against 999 gives 0.75, cubed 0.42, so about 17.8 instead of 25.
						chaosRate = 12.5 + 12.5
								* Math.min(1.0, Math.pow((double) getCurActionTroop().initData.getSoldierMaxNum()
										* 0.75
										/ (targetTroop.initData.getSoldierMaxNum() + 1), 3));
					}

					if (getRandom(100) < chaosRate)
					{
						if (Log.enable)
						{
							log("dealSkillDamage",
									"targetTroop.status[TroopStatusType.STATUS_CHAOS] = true");
						}
						targetTroop.status[0] = true;
						_duelSprite.updateTroopStatus(beEffectedArmyId,
								beEffectedGridId, 0,
								targetTroop.status[0]);
						chaosTroopNum++;
					}
				}
				if (chaosTroopNum < 2 && hasSkillEffect(getCurActionTroop(),
						2))
				{
					if (Log.enable)
					{
						log("dealSkillDamage",
								"hasSkillEffect(getCurActionTroop(),SkillEffectType.CHAOS_80)");
					}

					double chaosRate = 80.0;

					// pvp的战斗
					if (_duelData.isPvp())
					{
						// Same PvP scaling with a base of 40: for the same cube of 0.42 the chance
						// is 40 + 16.9 = 56.9.
						chaosRate = 40.0 + 40.0
								* Math.min(1.0, Math.pow((double) getCurActionTroop().initData.getSoldierMaxNum()
										* 0.75
										/ (targetTroop.initData.getSoldierMaxNum() + 1), 3));
					}

					if (getRandom(100) < chaosRate)
					{
						if (Log.enable)
						{
							log("dealSkillDamage",
									"targetTroop.status[TroopStatusType.STATUS_CHAOS] = true");
						}
						targetTroop.status[0] = true;
						_duelSprite.updateTroopStatus(beEffectedArmyId,
								beEffectedGridId, 0,
								targetTroop.status[0]);
						chaosTroopNum++;
					}
				}
				if (hasSkillEffect(getCurActionTroop(), 256))
				{
					if (Log.enable)
					{
						log("dealSkillDamage",
								"hasSkillEffect(getCurActionTroop(),SkillEffectType.MUTINY)");
					}
					// The actor regains soldiers equal to the damage just dealt, capped at its
					// maximum, so a troop already at full gains 0.
					recoverNum = damage;
					// 不能超过满兵
					if (getCurActionTroop().curSoldierNum + recoverNum > getCurActionTroop().initData
							.getSoldierMaxNum())
					{
						recoverNum = getCurActionTroop().initData
								.getSoldierMaxNum()
								- getCurActionTroop().curSoldierNum;
					}
					if (Log.enable)
					{
						log("SkillEffectType.MUTINY", "recoverNum : "
								+ recoverNum);
					}
					_duelSprite.playTextGoUp(_isCriticalHit, "" + recoverNum,
							getCurActionArmyId(),
							getCurActionTroopGridId(), false);
					getCurActionTroop().curSoldierNum += recoverNum;

					_duelSprite.updateTroopSoldierNum(getCurActionArmyId(),
							getCurActionTroopGridId(),
							getCurActionTroop().curSoldierNum);
					if (Log.enable)
					{
						log("SkillEffectType.MUTINY",
								"getCurActionTroop().curSoldierNum : "
										+ getCurActionTroop().curSoldierNum);
					}
				}

				// Only the last troop's die animation carries the grid cleanup callback.
				ReflectMethod callBack = null;
				if (i == _effectedTroopList.size() - 1)
				{
					callBack = _rmTroopDiePlayEnd;
				}
				_duelSprite.playTroopDie(getCurTargetArmyId(), beEffectedGridId,
						targetTroop.curSoldierNum, callBack);
			}
		}
		// While a recast is allowed, the actor's morale is kept and the counter check is skipped;
		// both run after the last cast.
		if (canTriggerReskillAction())
		{
			_duelSprite.playWait(6, _rmReskillAction);
		}
		else
		{
			if (hasSkillEffect(getCurActionTroop(), 16384))
			{
				if (Log.enable)
				{
					log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),SkillEffectType.SELF_MUTILATE)");
				}
				// Bit 16384 costs the actor a tenth of its soldiers, rounded down by int division:
				// 457 loses 45.
				damage = getCurActionTroop().curSoldierNum / 10;
				_duelSprite.playTextGoUp(_isCriticalHit, "" + damage,
						getCurActionArmyId(), getCurActionTroopGridId(), true);
				getCurActionTroop().curSoldierNum -= damage;
				_duelSprite.updateTroopSoldierNum(getCurActionArmyId(),
						getCurActionTroopGridId(), getCurActionTroop().curSoldierNum);
			}

			getCurActionTroop().setMorale(0);
			if (hasSkillEffect(getCurActionTroop(),	2048))
			{
				if (Log.enable)
				{
					log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),SkillEffectType.MORALE_STEAL");
				}
				// Bit 2048 moves the main target's morale to the actor after the actor's reset to
				// 0, so the actor's new morale comes from the target.
				getCurActionTroop().addMorale(getCurTargetActionTroop().getMorale());
				addMoralAndUpdataTroopStatus(beEffectedArmyId, getCurTargetActionTroop(),
						-getCurTargetActionTroop().getMorale());
			}
			// Bits 4096 and 131072 set floors of 100 and 70 after the steal. 4096 is checked
			// first, so with both bits the floor is 100, unlike the dodge path where 70 wins.
			if (hasSkillEffect(getCurActionTroop(),4096)
					&& getCurActionTroop().getMorale() < 100)
			{
				getCurActionTroop().setMorale(100);
			} else if (hasSkillEffect(getCurActionTroop(), 131072)
					&& getCurActionTroop().getMorale() < 70)
			{
				getCurActionTroop().setMorale(70);
			}
			_duelSprite.updateTroopMormal(getCurActionArmyId(),
					getCurActionTroopGridId(), getCurActionTroop().getMorale());
			_duelSprite.updateTroopStatus(getCurActionArmyId(),
					getCurActionTroopGridId(), 1,
					getCurActionTroop().status[1]);
			actionEndCheckCounterAttack(isFirstTargetBeHitted);
		}
	}

	/**
	 * Allows a second cast only while fewer than two casts were made this turn. Bit 16 always
	 * allows it, and bit 8 allows it on a roll under 60 of 100. A roll is drawn only when bit 16
	 * is absent and bit 8 present, so the number of rolls used depends on the skill.
	 */
	private boolean canTriggerReskillAction()
	{
		boolean canTrigger = false;
		if (_skillActionCount < 2)
		{
			if (hasSkillEffect(getCurActionTroop(),
					16))
			{
				canTrigger = true;
			}
			else if (hasSkillEffect(getCurActionTroop(),
					8) && getRandom(100) < 60)
			{
				canTrigger = true;
			}
		}
		return canTrigger;
	}

	/**
	 * Cleanup callback after the die animations: pushes every troop's soldier count to the sprite
	 * and nulls each slot whose troop has none left. Running it again changes nothing further,
	 * since removed slots are skipped.
	 */
	public void troopDiePlayEnd()
	{
		if (Log.enable)
		{
			log("troopDiePlayEnd", "troopDiePlayEnd enter");
		}
		for (int j = 0; j < 2; j++)
		{
			for (int i = 0; i < 9; i++)
			{
				if (_troops[j][i] != null)
				{
					_duelSprite.updateTroopSoldierNum(j, i,
							_troops[j][i].curSoldierNum);
					if (Log.enable)
					{
						log("troopDiePlayEnd", "ArmyId:" + j + ",gridId:" + i
										+ ",curSoldierNum:"
										+ _troops[j][i].curSoldierNum);
					}
					if (_troops[j][i].curSoldierNum <= 0)
					{
						_troops[j][i] = null;
					}
				}
			}
		}
	}

	/**
	 * Same cleanup for the attacker alone after it hurt itself on a block. It reads the current
	 * actor, so it relies on the action roles being unchanged when the animation ends.
	 */
	public void troopBeBlockDiePlayEnd()
	{
		if (Log.enable)
		{
			log("troopBeBlockDiePlayEnd", "troopBeBlockDiePlayEnd enter");
		}
		int beEffectedArmyId = getCurActionArmyId();
		DuelTroop targetTroop = getCurActionTroop();
		int beEffectedGridId = targetTroop.initData.getFormationGridId();
		_duelSprite.updateTroopSoldierNum(beEffectedArmyId, beEffectedGridId,
				targetTroop.curSoldierNum);
		if (Log.enable)
		{
			log("troopBeBlockDiePlayEnd", "ArmyId:" + beEffectedArmyId + ",gridId:" + beEffectedGridId
					+ ",curSoldierNum:" + targetTroop.curSoldierNum);
		}
		if (targetTroop.curSoldierNum <= 0)
		{
			_troops[beEffectedArmyId][beEffectedGridId] = null;
		}
	}


	/**
	 * 普通伤害结算
	 * @param actionTroop	行动方部队信息
	 * @param targetTroop	目标方部队信息
	 * @param actionArmyData	行动方军队的附加属性
	 * @param targetArmyData	目标方军队的附加属性
	 * @param bigBoutCount	当前大回合数
	 * @return	伤害值
	 */
	private static int calculateNormalDamage(
			DuelTroop actionTroop, DuelTroop targetTroop,
			ArmyData actionArmyData, ArmyData targetArmyData, int bigBoutCount)
	{
		// Attack against defense: when attack is at least defense the base is half the gap plus
		// 50, otherwise 50 scaled by (attack / 2 + 50) / (defense / 2 + 50). Both forms give 50
		// when the two are equal. Example: 300 against 200 gives 100, and 200 against 300 gives
		// 150 * 50 / 200 = 37.5.
		float dv_AtkDef;
		if (actionTroop.initData.getActionDamage() >= targetTroop.initData
				.getPhysicalDefenses())
		{
			dv_AtkDef = actionTroop.initData.getActionDamage()
					* 0.5F
					- targetTroop.initData.getPhysicalDefenses()
					* 0.5F + 50.0F;
		}
		else
		{
			dv_AtkDef = (actionTroop.initData.getActionDamage()
					* 0.5F + 50.0F)
					* 50.0F
					/ (targetTroop.initData.getPhysicalDefenses()
							* 0.5F + 50.0F);
		}
		int dv_curAtt = actionTroop.initData.getGeneralCurrentLeadership()
				- targetTroop.initData.getGeneralCurrentLeadership();
		int dv_baseAtt = actionTroop.initData.getGeneralRaw().getLeadership()
				- targetTroop.initData.getGeneralRaw().getLeadership();
		int dv_soldierLv = get_dv_soldierLv(actionTroop, targetTroop);

		float dv_ind = actionTroop.initData.getActDamageIndicial()
				- targetTroop.initData.getPhysicalDamageIndicial();
		float dv_damIncDec = get_dv_damIncDec(actionArmyData, targetArmyData);
		float dv_soldierMutual = SoldierClass.getMutualRestriction(actionTroop.
						initData.getGeneralRaw().getSoldierRaw(),
				                targetTroop.initData.getGeneralRaw().getSoldierRaw());
		float par_other = get_par_other(bigBoutCount);
		// Gaps in current leadership, base leadership and soldier level raise or lower the base,
		// and the factor never falls below 0.1. Example: gaps of 20, 10 and 2 give 1 + 0.09 +
		// 0.025 + 0.02 = 1.135.
		double tempPar = 1.0 + dv_curAtt * 0.0045 + dv_baseAtt * 0.0025
				+ dv_soldierLv * 0.01;
		if (tempPar < 0.1)
		{
			tempPar = 0.1;
		}
		// The scaled base is raised to the difference of the damage exponents. It is then
		// multiplied by a troop size factor (1.0 at full strength, 0.75 at half), the army
		// increase/reduce and class matchup term, the bout factor and the army's physical increase
		// rate, and the cast truncates. Example with an exponent of 1 and every other term
		// neutral: 100 * 1.135 gives 113.
		double damage = Math.pow(dv_AtkDef * tempPar, dv_ind)
				* (0.5 + 0.5 * actionTroop.curSoldierNum / actionTroop
						.initData.getSoldierMaxNum()) * (1 + dv_damIncDec + dv_soldierMutual) * par_other
				* (1 + actionArmyData.getPhysicsIncreaseRate());
		return (int) damage;
	}

	/**
	 * Same shape as calculateNormalDamage, but with skill damage against skill defenses and
	 * courage gaps, plus a morale factor and the general's skill damage coefficient. Morale 100
	 * leaves that factor at 1, 50 gives 0.8 and 0 gives 0.6. The exponent uses the same indicial
	 * terms as normal damage.
	 */
	private static int calculateSkillDamage(
			DuelTroop actionTroop, DuelTroop targetTroop,
			ArmyData actionArmyData, ArmyData targetArmyData, int bigBoutCount)
	{
		float dv_AtkDef;
		if (actionTroop.initData.getSkillDamage() >= targetTroop.initData
				.getSkillDefenses())
		{
			dv_AtkDef = actionTroop.initData.getSkillDamage()
					* 0.5F
					- targetTroop.initData.getSkillDefenses()
					* 0.5F + 50.0F;
		}
		else
		{
			dv_AtkDef = (actionTroop.initData.getSkillDamage()
					* 0.5F + 50.0F)
					* 50.0F
					/ (targetTroop.initData.getSkillDefenses()
							* 0.5F + 50.0F);
		}
		int dv_curAtt = actionTroop.initData.getGeneralCurrentCourage()
				- targetTroop.initData.getGeneralCurrentCourage();
		int dv_baseAtt = actionTroop.initData.getGeneralRaw().getCourage()
				- targetTroop.initData.getGeneralRaw().getCourage();
		int dv_soldierLv = get_dv_soldierLv(actionTroop, targetTroop);

		float dv_ind = actionTroop.initData.getActDamageIndicial()
				- targetTroop.initData.getPhysicalDamageIndicial();
		float dv_damIncDec = get_dv_damIncDec(actionArmyData, targetArmyData);
		float dv_soldierMutual = SoldierClass.getMutualRestriction(
				actionTroop.initData.getGeneralRaw().getSoldierRaw()
				, targetTroop.initData.getGeneralRaw().getSoldierRaw());
		float par_other = get_par_other(bigBoutCount);
		double tempPar = 1.0 + dv_curAtt * 0.0045 + dv_baseAtt * 0.0025
				+ dv_soldierLv * 0.01;
		if (tempPar < 0.1)
		{
			tempPar = 0.1;
		}
		double damage = Math.pow(dv_AtkDef * tempPar, dv_ind)
				* (0.5 + 0.5 * actionTroop.curSoldierNum / actionTroop
						.initData.getSoldierMaxNum())
				* (1 + dv_damIncDec + dv_soldierMutual) * par_other
				* (1 + 0.004 * (actionTroop.getMorale() - 100))
				* actionTroop.initData.getSkillDamageCoefficient()
				* (1 + actionArmyData.getSkillIncreaseRate());
		return (int) damage;
	}

	/**
	 * Stratagem version: action damage against stratagem defenses, intelligence gaps, the target's
	 * stratagem damage exponent and the army's stratagem increase rate, with no morale term.
	 */
	private static int calculateStratagemDamage(
			DuelTroop actionTroop, DuelTroop targetTroop,
			ArmyData actionArmyData, ArmyData targetArmyData, int bigBoutCount)
	{
		float dv_AtkDef;
		if (actionTroop.initData.getActionDamage() >= targetTroop.initData
				.getStratagemDefenses())
		{
			dv_AtkDef = actionTroop.initData.getActionDamage()
					* 0.5F
					- targetTroop.initData.getStratagemDefenses()
					* 0.5F + 50.0F;
		}
		else
		{
			dv_AtkDef = (actionTroop.initData.getActionDamage()
					* 0.5F + 50.0F)
					* 50.0F
					/ (targetTroop.initData.getStratagemDefenses()
							* 0.5F + 50.0F);
		}
		int dv_curAtt = actionTroop.initData.getGeneralCurrentIntelligence()
				- targetTroop.initData.getGeneralCurrentIntelligence();
		int dv_baseAtt = actionTroop.initData.getGeneralRaw()
				.getIntelligence()
				- targetTroop.initData.getGeneralRaw().getIntelligence();
		int dv_soldierLv = get_dv_soldierLv(actionTroop, targetTroop);

		float dv_ind = actionTroop.initData.getActDamageIndicial()
				- targetTroop.initData.getStratagemDamageIndicial();
		float dv_damIncDec = get_dv_damIncDec(actionArmyData, targetArmyData);

		float dv_soldierMutual = SoldierClass.getMutualRestriction(
				actionTroop.initData.getGeneralRaw().getSoldierRaw()
				, targetTroop.initData.getGeneralRaw().getSoldierRaw() );
		float par_other = get_par_other(bigBoutCount);
		double tempPar = 1.0 + dv_curAtt * 0.0045 + dv_baseAtt * 0.0025
				+ dv_soldierLv * 0.01;
		if (tempPar < 0.1)
		{
			tempPar = 0.1;
		}
		double damage = Math.pow(dv_AtkDef * tempPar, dv_ind)
				* (0.5 + 0.5 * actionTroop.curSoldierNum / actionTroop
						.initData.getSoldierMaxNum())
				* (1 + dv_damIncDec + dv_soldierMutual) * par_other
				* (1 + actionArmyData.getStratagemIncreaseRate());
		return (int) damage;
	}

	private static int get_dv_soldierLv(DuelTroop actionTroop,
			DuelTroop targetTroop)
	{
		return actionTroop.initData.getSoldierLevel()
				- targetTroop.initData.getSoldierLevel();
	}

	private static float get_dv_damIncDec(ArmyData actionArmyData,
			ArmyData targetArmyData)
	{
		// The attacker's damage increase minus the defender's reduction, added to 1 together with
		// the class matchup term.
		return actionArmyData.getDamageIncreaseRate()
				- targetArmyData.getDamageReduceRate();
	}

	/**
	 * Damage grows by 3% per completed big bout: 1.0 in bout 0, 1.3 in bout 10 and 1.87 in bout
	 * 29, the last bout that is played.
	 */
	private static float get_par_other(int bigBoutCount)
	{
		return 0.03F * bigBoutCount + 1;
	}

	/**
	 * Changes morale only for a present troop that canAddMorale allows. Afterwards it redraws both
	 * the flag-1 display and the morale number from the model.
	 */
	private void addMoralAndUpdataTroopStatus(int armyId, DuelTroop troop,
			int addValue)
	{
		if (troop != null && troop.canAddMorale())
		{
			troop.addMorale(addValue);
			if (Log.enable)
			{
				log("addMoralAndUpdataTroopStatus", "armyId : " + armyId + " | FormationGridId : " +
						(int) troop.initData.getFormationGridId() + " | addValue : "
						+ addValue + " | troop.getMorale() : " + troop.getMorale());
			}
			_duelSprite.updateTroopStatus(armyId,
					troop.initData.getFormationGridId(),
					1, troop.status[1]);
			_duelSprite.updateTroopMormal(armyId, troop.initData
					.getFormationGridId(), troop.getMorale());
		}
	}

	/**
	 * Tests bits of the general's skill extra-effect mask, and a general with no skill has none.
	 * Example: a mask of 40 holds bits 32 and 8, so tests for 32 and 8 pass and a test for 16
	 * fails.
	 */
	private boolean hasSkillEffect(DuelTroop troop, int skillEffectType)
	{
		return troop.initData.getGeneralRaw().getSkillRaw() != null ? ((troop.initData
				.getGeneralRaw().getSkillRaw().getExtraEffect() & skillEffectType) != 0)
				: false;
	}

	/**
	 * Clears and refills _effectedTroopList from a range type. Enemy-side types are measured from
	 * _curTargetTroopGridId: 0 the target, 1 its grid / 3 group, 2 its grid % 3 row, 3 the target
	 * plus its neighbours, 4 all enemies, 5 the first troop past it on its row, 8 enemies with
	 * morale. Own-side types: 6 all, 9 all others that can gain morale, 7 one random troop that
	 * can be boosted. Any other value falls back to the single target.
	 */
	private void getEffectedTroops(int actionEffectRangeType)
	{
		_effectedTroopList.clear();
		if (actionEffectRangeType == 0)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.SINGLE");
			}
			_effectedTroopList.add(getCurTargetActionTroop());
		}
		else if (actionEffectRangeType == 1)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.COLUMN");
			}
			getEffectedTroopsAtColumn(getCurTargetArmyId(),
					getAtColumn(_curTargetTroopGridId));
		}
		else if (actionEffectRangeType == 2)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.ROW");
			}
			getEffectedTroopsAtRow(getCurTargetArmyId(),
					getAtRow(_curTargetTroopGridId));
		}
		else if (actionEffectRangeType == 3)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.SURROUND");
			}
			getEffectedTroopsAtSurround(getCurTargetArmyId(), _curTargetTroopGridId);
		}
		else if (actionEffectRangeType == 4)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.OPPOSITE_ALL");
			}
			getEffectedTroopsAtAll(getCurTargetArmyId());
		}
		else if (actionEffectRangeType == 5)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.BEYOND_SINGLE");
			}
			getEffectedTroopsAtBeyondSingle(getCurTargetArmyId(), _curTargetTroopGridId);
		}
		else if (actionEffectRangeType == 8)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.OPPOSITE_HAS_MORALE");
			}
			getEffectedTroopsHasMorale(getCurTargetArmyId());
		}
		else if (actionEffectRangeType == 6)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.SELF_ALL");
			}
			getEffectedTroopsAtAll(getCurActionArmyId());
		}
		else if (actionEffectRangeType == 9)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.SELF_CAN_ADD_MORALE");
			}
			getEffectedTroopsExceptSelfCanAddMorale(getCurActionArmyId(),
					getCurActionTroopGridId());
		}
		else if (actionEffectRangeType == 7)
		{
			if (Log.enable)
			{
				log("getEffectedTroops", "EffectRangeType.SELF_CAN_BOOST_RANDOM");
			}
			_effectedTroopList.add(getRandomTroopCanBoost(getCurActionArmyId()));
		}
		else
		{
			_effectedTroopList.add(getCurTargetActionTroop());
			if (Log.enable)
			{
				log("duel", "!!!actionEffectRangeType :" + actionEffectRangeType);
			}
		}

		if (Log.enable)
		{
			log("getEffectedTroops", "_effectedTroopList.size() : "
					+ _effectedTroopList.size());
		}
	}

	/**
	 * Hits the first occupied grid past the target on the same row, stepping by 3, or the target
	 * itself when none is found. Example: a target at 1 with grid 4 empty and grid 7 occupied hits
	 * 7; from group 2 (grids 6..8) nothing lies past, so the target itself is hit. It appends
	 * without clearing and relies on getEffectedTroops for that.
	 */
	private void getEffectedTroopsAtBeyondSingle(int armyId, int girdId)
	{
		if (girdId >= 0)
		{
			if (getAtColumn(girdId) == 0)
			{


				if (_troops[armyId][girdId + 3] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId + 3]);
				} else if (_troops[armyId][girdId + 6] != null) {
					_effectedTroopList.add(_troops[armyId][girdId + 6]);
				}
				else{
					_effectedTroopList.add(_troops[armyId][girdId]);
				}
			}

			if (getAtColumn(girdId) == 1)
			{
				if (_troops[armyId][girdId + 3] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId + 3]);
				}

				else{
					_effectedTroopList.add(_troops[armyId][girdId]);
				}
			}
			if (getAtColumn(girdId) == 2)
			{
				_effectedTroopList.add(_troops[armyId][girdId]);

			}
		}
	}

	/**
	 * Adds the target and its occupied neighbours: plus or minus 1 within rows 0..2, plus or minus
	 * 3 across groups. Example: grid 4 gives 4, 5, 3, 7, 1 in that order, and grid 0 gives 0, 1,
	 * 3. A grid of -1 adds nothing.
	 */
	private void getEffectedTroopsAtSurround(int armyId, int girdId)
	{
		if (girdId >= 0)
		{
			if (_troops[armyId][girdId] != null)
			{
				_effectedTroopList.add(_troops[armyId][girdId]);
			}

			if (getAtRow(girdId) == 0)
			{
				if (_troops[armyId][girdId + 1] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId + 1]);
				}

			}
			if (getAtRow(girdId) == 1)
			{
				if (_troops[armyId][girdId + 1] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId + 1]);
				}
				if (_troops[armyId][girdId - 1] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId - 1]);
				}
			}
			if (getAtRow(girdId) == 2)
			{
				if (_troops[armyId][girdId - 1] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId - 1]);
				}
			}

			if (getAtColumn(girdId) == 0)
			{
				if (_troops[armyId][girdId + 3] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId + 3]);
				}
			}
			if (getAtColumn(girdId) == 1)
			{
				if (_troops[armyId][girdId + 3] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId + 3]);
				}
				if (_troops[armyId][girdId - 3] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId - 3]);
				}
			}
			if (getAtColumn(girdId) == 2)
			{
				if (_troops[armyId][girdId - 3] != null)
				{
					_effectedTroopList.add(_troops[armyId][girdId - 3]);
				}
			}
		}
	}

	/**
	 * Own troops that can gain morale, skipping the actor's own grid.
	 */
	private void getEffectedTroopsExceptSelfCanAddMorale(int armyId,
			int selfGridId)
	{
		for (int i = 0; i < 9; i++)
		{
			if (_troops[armyId][i] != null
					&& _troops[armyId][i].canAddMorale() && i != selfGridId)
			{
				_effectedTroopList.add(_troops[armyId][i]);
			}
		}

	}

	private void getEffectedTroopsHasMorale(int armyId)
	{
		for (int i = 0; i < 9; i++)
		{
			if (_troops[armyId][i] != null && _troops[armyId][i].getMorale() > 0)
			{
				_effectedTroopList.add(_troops[armyId][i]);
			}
		}
	}

    private void getEffectedTroopsAtAll(int armyId)
    {
        for (int i = 0; i < 9; i++)
        {
            if (_troops[armyId][i] != null)
            {
                _effectedTroopList.add(_troops[armyId][i]);
            }
        }
    }

	/**
	 * Collects own troops that can gain morale and lack status flag 1, then picks one with a roll
	 * over the list size. With no candidates it returns null, and the short-circuit means no roll
	 * is drawn.
	 */
	private DuelTroop getRandomTroopCanBoost(int armyId)
	{
		DuelTroop result = null;
		List<DuelTroop> troops = new ArrayList<DuelTroop>();

		for (int i = 0; i < 9; i++)
		{
			if (_troops[armyId][i] != null && _troops[armyId][i].canAddMorale()
					&& !_troops[armyId][i].status[1])
			{
				troops.add(_troops[armyId][i]);
			}
		}
		result = troops.size() == 0 ? null : troops.get(getRandom(troops
				.size()));
		return result;
	}

    private void getEffectedTroopsAtColumn(int armyId, int column)
    {
        for (int i = 0; i < 9; i++)
        {
            if (_troops[armyId][i] != null && getAtColumn(i) == column)
            {
                _effectedTroopList.add(_troops[armyId][i]);
            }
        }
    }

    private void getEffectedTroopsAtRow(int armyId, int row)
    {
        for (int i = 0; i < 9; i++)
        {
            if (_troops[armyId][i] != null && getAtRow(i) == row)
            {
                _effectedTroopList.add(_troops[armyId][i]);
            }
        }
    }

	/**
	 * Row is grid % 3 and the group called column is grid / 3; for example, grid 7 is row 1,
	 * column 2.
	 */
	private int getAtRow(int girdId)
	{
		return girdId % 3;
	}

	private int getAtColumn(int girdId)
	{
		return girdId / 3;
	}

	/**
	 * Returns the first occupied enemy grid in the order listed for the actor's row, or -1 when
	 * the enemy side is empty. Example: an actor at grid 5 (row 2) facing enemies only at 4 and 6
	 * checks 2, 5, 8, 1, 4 and returns 4.
	 */
	private int findActionTargetGridId(int actArmyId, int actTroopAtGridId)
	{
		int id = -1;
		int targetArmyId = getOppositeArmyId(actArmyId);
		int actTroopAtRow = getAtRow(actTroopAtGridId);
		for (int j = 0; j < 9; j++)
		{
			if (_troops[targetArmyId][_findTargetOrder[actTroopAtRow][j]] != null)
			{
				id = _findTargetOrder[actTroopAtRow][j];
				break;
			}
		}
		return id;
	}

	private DuelTroop getCurTargetActionTroop()
	{
		return _troops[getCurTargetArmyId()][_curTargetTroopGridId];
	}

	/**
	 * Maps 0 to 1 and 1 to 0.
	 */
	private int getOppositeArmyId(int armyId)
	{
		return (armyId + 1) % 2;
	}

	private DuelTroop getCurActionTroop()
	{
		return _troops[getCurActionArmyId()][getCurActionTroopGridId()];
	}

	/**
	 * Army 0 uses the attacker's data and army 1 the defender's. The target side is always the
	 * opposite of the current actor, including during a counter.
	 */
	private ArmyData getCurActionArmyData()
	{
		return getCurActionArmyId() == 0 ? _duelData.getAttackerArmyData()
				: _duelData.getDefenderArmyData();
	}

	private ArmyData getCurTargetArmyData()
	{
		return getCurActionArmyId() != 0 ? _duelData.getAttackerArmyData()
				: _duelData.getDefenderArmyData();
	}

	// 按战斗数据中的随机序列取值，保证同一战斗回放结果一致
	private int getRandom(int n)
	{
		// The slot is the roll count modulo the sequence length, so the sequence must be non-empty
		// and is reused cyclically. The count is then raised and mixed in, so a reused slot gives
		// a different value. Example: length 4 and count 5 read slot 1, the count becomes 6, and
		// the result is abs(seq[1] + 436392) % n. Adding, removing or reordering any call shifts
		// every later roll.
		int randomSequenceIndex = _getRandomCount
				% _duelData.getRandomSequence().length;
		_getRandomCount++;
		int result = Math.abs(_duelData.getRandomSequence()[randomSequenceIndex] + _getRandomCount
						* 72732) % n;
		if (Log.enable)
		{
			log("getRandom", "result : " + result + " | _getRandomCount : " + _getRandomCount);
		}
		return result;
	}

    /**
     * Total current soldiers of one army; a troop at 0 that is still in the grid adds 0.
     */
    public int getArmyCurrentSoldier(int armyId)
    {
        int num = 0;
        for (int i = 0; i < 9; i++)
        {
            if (_troops[armyId][i] != null)
            {
                num += _troops[armyId][i].curSoldierNum;
            }
        }
        return num;
    }

	public int getBigBoutCount()
	{
		return _bigBoutCount;
	}

	/**
	 * Callbacks to the owner: onTroopActionEnd before each troop turn and at fight end,
	 * onBigBoutEnd when a big bout or the fight ends, and onVideoEnd from videoEnd.
	 */
	public interface IDuelCtrListener
	{
		public void onTroopActionEnd();
		public void onBigBoutEnd();
		public void onVideoEnd();
	}
}
