/*
 * Drives one round of a two-army line battle on top of the duel controller, with index 0 the
 * attacker on the left and index 1 the defender on the right. init gives the sprite the duel data,
 * boost counts and win counts. startBattleLineFight plays entry animations for newly arrived
 * armies and starts the fight once both are in place. videoEnd picks the winner from the surviving
 * troops, and its win animation leads to winPlayEnd. That makes an army leave at its win limit, or
 * the left army leave if it lost with troops remaining, and hands over to the base videoEnd only
 * after every exit has reported back.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.view.duel.video.DuelSpriteCtr;
import com.pelmebex.sanguo.view.duel.video.IDuelSound;

/**
 * 
 * 描述：矩形阵战斗控制器
 */
public class BattleLineCtr extends DuelSpriteCtr
{
	IBattleLineSprite _battleLineSprite;
	/**
	 * This is the array the caller passed to init, so the entry callbacks set the caller's entries
	 * to false.
	 */
	boolean[] _isNewEnter;
	/**
	 * The winner's currentWinCount is incremented in place in these objects.
	 */
	MultiFightArmyInfo[] _armyInfos;
	
	
	/**
	 * Passes IDuelSound.None to the base controller and keeps the sprite under its line-battle
	 * type for the extra calls.
	 */
	public BattleLineCtr(IBattleLineSprite sprite)
	{
		super(sprite, IDuelSound.None);	
		_battleLineSprite = sprite;
	}
	public void clear()
	{
		_duelData = null;
		_battleLineSprite.clear();
	}
	/**
	 * Needs at least two army infos, with the attacker at 0 and the defender at 1. super.init runs
	 * first, then the sprite is rebuilt and both win counts are shown.
	 */
	public void init(DuelData duelData, MultiFightArmyInfo[] arrmyInfos,boolean[] isNewEnter)
	{
		super.init(duelData);	
		_isNewEnter = isNewEnter;
		_armyInfos = arrmyInfos;
		_battleLineSprite.init(duelData,isNewEnter,_armyInfos[0].boostNum,_armyInfos[1].boostNum);
		_battleLineSprite.updateWinNum(0, _armyInfos[0].currentWinCount);
		_battleLineSprite.updateWinNum(1, _armyInfos[1].currentWinCount);

	}
	//进场前用得
	public void startBattleLineFight()
	{
		_isLogicRunning = true;
		//都是老兵
		if(!_isNewEnter[0] && !_isNewEnter[1]){
			startFight();
		}else {
			// Only new armies are animated. An army already on the field keeps its flag false, so
			// only the new ones are waited on.
			for (int i = 0; i < 2; i++) {
				if(_isNewEnter[i]){
					_battleLineSprite.playEnter(i, _rmEnterPlayEnd[i]);
				}
			}
		}
	}
	
	// 按军队下标区分的进场回调
	private ReflectMethod[] _rmEnterPlayEnd = new ReflectMethod[] { 
		new ReflectMethod(this, "atkerEnterPlayEnd"),
		new ReflectMethod(this, "defenderEnterPlayEnd") };
	
	//进攻者进场回调
	public void atkerEnterPlayEnd() 
	{
		_isNewEnter[0] = false;
		checkEnterPlayEnd();	
	}
	
	//防守者进场回调
	public void defenderEnterPlayEnd()
	{
		_isNewEnter[1] = false;
		checkEnterPlayEnd();	
	}
	
	/**
	 * Runs after each entry. With one new army, the fight starts as soon as that army's entry
	 * ends.
	 */
	private void checkEnterPlayEnd()
	{
	  if( !_isNewEnter[0] && !_isNewEnter[1] )
	  {
		  //  都进场动画结束后开始
		   startFight();
	  }
	}
	
	boolean _isLeftArmyDieAll;
	int _winArmyId;
	@Override
	public void videoEnd()
	{
		 // Scans the nine formation slots of each side, and a side with no non-null troop counts
		 // as wiped out.
		 _isLeftArmyDieAll = true;
		boolean isRightArmyDieAll = true;
		int i;
		for (i = 0; i < 9; i++)
		{
			if(_troops[0][i]!=null)
			{
				 _isLeftArmyDieAll = false;
				break;
			}
		}
		for (i = 0; i < 9; i++)
		{
			if(_troops[1][i]!=null)
			{
				isRightArmyDieAll = false;
				break;
			}
		}
		
		
		if(_isLeftArmyDieAll)
		{
			_battleLineSprite.hideDieArmy(0);
		}
		if(isRightArmyDieAll)
		{
			_battleLineSprite.hideDieArmy(1);
		}
		_winArmyId = 1;//默认右方胜利
		// Only a wiped-out right side gives the left the win, so if both sides are empty the left
		// still wins.
		if(isRightArmyDieAll)//左方胜利
		{
			_battleLineSprite.playWin(0, _rmWinPlayEnd);
			_winArmyId = 0;
		}
		else
		{
			_battleLineSprite.playWin(1, _rmWinPlayEnd);
		}
		// winPlayEnd compares this raised count against maxWinNum.
		_armyInfos[_winArmyId].currentWinCount++;
		_battleLineSprite.updateWinNum(_winArmyId, _armyInfos[_winArmyId].currentWinCount);
	}
			
		
	
	boolean[] _isArmyExit = new boolean[2];
	/**
	 * Counts the exitPlayEnd calls still expected: one for each playExit started, plus the direct
	 * call at the end of winPlayEnd.
	 */
	int _pendingExitCount;
	//退出的回调
	private ReflectMethod _rmExitPlayEnd = new ReflectMethod(this, "exitPlayEnd");
	/**
	 * Runs once per exiting army and once directly from winPlayEnd; the wait and the base
	 * videoEnd start only on the last of these calls.
	 */
	public void exitPlayEnd()
	{
		if(--_pendingExitCount > 0)
		{
			return;
		}
		// Armies that left are hidden before the wait that leads to videoEndWaitPlayEnd.
		if(_isArmyExit[0])
		{
			_battleLineSprite.hideDieArmy(0);
		}
		if(_isArmyExit[1])
		{
			_battleLineSprite.hideDieArmy(1);
		}
		_battleLineSprite.playWait(5, _rmVideoEndWaitPlayEnd);	
	}
	
	/**
	 * Method names are passed as strings, so renaming videoEndWaitPlayEnd, winPlayEnd, exitPlayEnd
	 * or the entry callbacks means changing the strings too.
	 */
	private ReflectMethod _rmVideoEndWaitPlayEnd = new ReflectMethod(this,"videoEndWaitPlayEnd");
	public void videoEndWaitPlayEnd()
	{
		super.videoEnd();
	}
	
	private ReflectMethod _rmWinPlayEnd = new ReflectMethod(this,"winPlayEnd");
	public void winPlayEnd()
	{
		_isArmyExit[0] = false;
		_isArmyExit[1] = false;
		// Starting at 1 reserves the direct call below. So even when playExit reports back at
		// once, the final exitPlayEnd cannot run before the exit flags are set. Example: the right
		// side wins at its limit while the left still has troops, so the count reaches 3 and only
		// the third call continues.
		_pendingExitCount = 1;
		//达到最大连胜数则退场
		if(_armyInfos[_winArmyId].currentWinCount >= _armyInfos[_winArmyId].maxWinNum)
		{
			_pendingExitCount++;
			_battleLineSprite.playExit(_winArmyId, _rmExitPlayEnd);
			_isArmyExit[_winArmyId] = true;
		}
		//左边的人没死光且右方胜利,左方退场
		if(!_isLeftArmyDieAll && _winArmyId != 0 )
		{
			_pendingExitCount++;
			_battleLineSprite.playExit(0, _rmExitPlayEnd);
			_isArmyExit[0] = true;
		}
		// With no exits the count is 1, and this call goes straight on to the hiding and the wait.
		exitPlayEnd();
		
	}

	
	
}
