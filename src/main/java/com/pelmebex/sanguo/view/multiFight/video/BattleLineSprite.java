/*
 * Renders the line battle. init builds a field group holding the two mini armies, their move
 * animations and the floating-text sprites, plus a field move animation and a wait animation, and
 * places each army on the diagonal where x is -1.5 times y. Most per-troop duel calls draw nothing
 * and fire their callback at once, while updateTroopSoldierNum only records target soldier counts
 * by army and grid. playBigBoutEnd plays every visible troop's action and a random attack sound,
 * then shifts the field by the gap in losses. Once each army's action callback has arrived,
 * allActionPlayEnd shows the count changes, moves the armies back and, after a short wait, runs
 * the stored bout callback.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.BlankWaitAnimation;
import com.pelmebex.lib.graphics2d.animation.MoveAnimation;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.view.duel.video.sprites.TextImgSprites;

import java.lang.reflect.Array;
import java.util.Random;
import java.util.UUID;

/**
 * 
 * 描述：矩形阵战斗面板
 */
public class BattleLineSprite extends SpriteGroup implements
		IBattleLineSprite {
	// 行动波次-End 更新兵力数
	private int[][] _bigBoutEndTroopSoldierNum;
	DuelData _duelData;

	private MiniArmySprite[] _miniArmySprite;// size:2

	/**
	 * Parent of both armies, their move animations and the text sprites, so moving it shifts the
	 * whole line.
	 */
	private SpriteGroup _field;
	
	/**
	 * Indexed by army and reused for the entry, exit and return moves, and each use sets its own
	 * end callback.
	 */
	private MoveAnimation[] _armyMoveAnim;
	private MoveAnimation _lineMoveAnim;
	private BlankWaitAnimation _waitAnim;

	/**
	 * Rest y for army 0 and army 1, added to each army's move-up offset.
	 */
	private int[] _initPosY = new int[] { 15, -15 };
	/**
	 * Start y for an army that enters new, before the field's y is subtracted.
	 */
	private int[] _enterPosY = new int[] { 100, -100 };
	
	private TextImgSprites _textSprites;
	
	/**
	 * 大回合播放结束后的回调
	 */
	private ReflectMethod _bigBoutPlayEndCallBack = null;
	private ReflectMethod _rmAllActionPlayEnd = new ReflectMethod(this, "allActionPlayEnd");
	/**
	 * Number of armies whose last visible troop carries _rmAllActionPlayEnd in the current bout,
	 * from 0 to 2.
	 */
	private int _pendingActionEnd = 0;
	

	/**
	 * When true, exits report back without animation and playBigBoutEnd does not shift the field.
	 */
	public void setIsMineFight(boolean isMineFight){
		_isMineFight = isMineFight;
	};
	private boolean _isMineFight = false;

	public BattleLineSprite() {

	}
	
	/**
	 * 根据坐标y获取坐标x
	 * 1/1 => 3/2
	 */
	private int getArmyStritePosXbyY(int posY){
		// Integer division truncates toward zero, so y 15 gives -22 and y -15 gives 22.
		return -posY*3/2;
	}

	@Override
	public void playEnter(int armyId, ReflectMethod playEndCallBack) 
	{
		// The target is the rest position. Frames are 0.4 per unit of distance, truncated, plus
		// one so that a zero distance still takes a frame; for example, 85 units give 35 frames.
		int desY = _miniArmySprite[armyId].getMoveUpOffsetY() + _initPosY[armyId];
		
		int frameNum = (int) (Math.abs(desY-_miniArmySprite[armyId].getPosY())*4/10f);
		
		frameNum++;
		_armyMoveAnim[armyId].setPlayEndCallBack(playEndCallBack);
		_armyMoveAnim[armyId].setAnimate(getArmyStritePosXbyY(desY), desY, frameNum);
		_armyMoveAnim[armyId].start();
		  
	}


	@Override
	public void init(DuelData duelData, boolean[] isNewEnter,int atkBoostNum,int defBoostNum) {

		// Removes every child of this group, a kept _field included, which is added back below.
		clear();
		_bigBoutPlayEndCallBack = null;
		
		_duelData = duelData;
		  
		if(_field==null)
		{
			_field = new SpriteGroup();
		}
		else 
		{   
			// 双方都是新进场则重建，否则保留
			if( (isNewEnter[0]) && (isNewEnter[1]) )
			{
				_field = new SpriteGroup();
			}
			else
			{
				// Only the field's children are removed here, and its position is not reset in
				// this method.
				_field.removeAllChild();	
			}
		}


		_miniArmySprite = new MiniArmySprite[2];
		
		
		_miniArmySprite[0] = new MiniArmySprite(_duelData.getAttackerArmyData(),true,atkBoostNum);
		_miniArmySprite[1] = new MiniArmySprite(_duelData.getDefenderArmyData(),false,defBoostNum);

		int initY = _miniArmySprite[0].getMoveUpOffsetY() + _initPosY[0];
		if(isNewEnter[0]){
			   
			// Offsets by the field's current y so the entry start takes account of a kept field's
			// shift.
			_miniArmySprite[0].setPos( getArmyStritePosXbyY(_enterPosY[0] - (int)_field.getPosY()) , _enterPosY[0] - _field.getPosY() );
			   
		}
		else{
			// A returning army starts at its rest position.
			_miniArmySprite[0].setPos(getArmyStritePosXbyY(initY), initY);
		}
		
		initY = _miniArmySprite[1].getMoveUpOffsetY() + _initPosY[1];
		if(isNewEnter[1]){
			  
			_miniArmySprite[1].setPos( getArmyStritePosXbyY(_enterPosY[1] - (int)_field.getPosY()) , _enterPosY[1] - _field.getPosY() );
		}
		else{
			_miniArmySprite[1].setPos( getArmyStritePosXbyY(initY), initY);
		}
		

		_field.addChild(_miniArmySprite[1]);
		_field.addChild(_miniArmySprite[0]);
		
		_armyMoveAnim = new MoveAnimation[2];
		_armyMoveAnim[0] = new MoveAnimation(_miniArmySprite[0],false);
		_armyMoveAnim[1] = new MoveAnimation(_miniArmySprite[1],false);
		_field.addChild(_armyMoveAnim[1]);
		_field.addChild(_armyMoveAnim[0]);
		
		_textSprites = new TextImgSprites();
		_field.addChild(_textSprites);
		
		addChild(_field);

		_lineMoveAnim = new MoveAnimation(_field, false);
		addChild(_lineMoveAnim);

		_waitAnim = new BlankWaitAnimation();
		_waitAnim.setPlayEndVisible(false);
		addChild(_waitAnim);
		
		int[] dimensions =  {2,9};
		// Zero-filled int[2][9], indexed by army and then by formation grid id 0 to 8; a grid id
		// outside that range would throw.
		_bigBoutEndTroopSoldierNum = (int[][]) Array.newInstance(Integer.TYPE,dimensions);

		// Seeds each troop's target with its current soldier count, and grids without a troop stay
		// 0.
		if( _duelData.getAttackerArmyData().getTroopDatas() != null  )
		{
			
			for(int i = 0; i < _duelData.getAttackerArmyData().getTroopDatas().length; i ++)
			{
				
				TroopData troopData = _duelData.getAttackerArmyData().getTroopDatas()[i];
				_bigBoutEndTroopSoldierNum[0][troopData.getFormationGridId()] = troopData.getSoldierCurNum();
			} 
		}
		if( _duelData.getDefenderArmyData().getTroopDatas() != null  )
		{
			for(int i = 0; i < _duelData.getDefenderArmyData().getTroopDatas().length; i ++)
			{
				
				TroopData troopData = _duelData.getDefenderArmyData().getTroopDatas()[i];
				_bigBoutEndTroopSoldierNum[1][troopData.getFormationGridId()] = troopData.getSoldierCurNum();
			}
		}
		
	}

	@Override
	public void playTroopActionResult(int resultType, int armyId, int gridId,
			ReflectMethod frameCallBack) {

		// Per-troop effects draw nothing here, and the callbacks fire at once so the controller's
		// sequence continues.
		if (frameCallBack != null) {
			frameCallBack.invoke();
		}

	}

	@Override
	public void playSkill(int skillId, int fromArmyId, int fromGridId,
			int toGridId, ReflectMethod arriveCallBack) {

		if (arriveCallBack != null) {
			arriveCallBack.invoke();
		}

	}

	@Override
	public void updateTroopStatus(int armyId, int gridId, int statusId,
			boolean isVisible) {

	}

	@Override
	public void updateTroopSoldierNum(int armyId, int gridId, int toSoldierNum) 
	{
		// Only records the target; allActionPlayEnd applies it to the troop sprite at the end of
		// the bout.
		_bigBoutEndTroopSoldierNum[armyId][gridId] = toSoldierNum;
	}

	@Override
	public void updateTroopMormal(int armyId, int gridId, int curMormal) 
	{

	}

	@Override
	public void playWait(int waitFrameNum, ReflectMethod playEndCallBack) 
	{
		_waitAnim.setPlayEndCallBack(null);
		_waitAnim.setWaitFrameNum(0);
		_waitAnim.setPlayEndCallBack(playEndCallBack);
		_waitAnim.setVisible(true);
		_waitAnim.start();	
	}

	@Override
	public void playTroopAction(int armyId, int gridId,
			ReflectMethod playEndCallBack) {

		if (playEndCallBack != null) {
			playEndCallBack.invoke();
		}

	}

	@Override
	public void playTroopDie(int armyId, int gridId, int aliveSoldierNum,
			ReflectMethod playEndCallback) 
	{	
		if (playEndCallback != null)
		{
			playEndCallback.invoke();
		}
	}
	
	@Override
	public void playTroopBehitted(int armyId, int gridId,ReflectMethod playEndCallBack) {
		if (playEndCallBack != null) {
			playEndCallBack.invoke();
		}
	}

	@Override
	public void playActionEffect(int effectId, int armyId, int gridId,
			ReflectMethod frameCallBack) {
		if (frameCallBack != null) {
			frameCallBack.invoke();
		}
	}

	@Override
	public void playTextGoUp(boolean isCriticalHit, String text, int armyId,
			int gridId,boolean redOrGreen)
	{
		
	}

	@Override
	public void clear() 
	{
		removeAllChild();
	}
	@Override
	public void playExit(int armyId, ReflectMethod playEndCallBack) 
	{
		// In this branch the callback runs synchronously and must not be null.
		if(_isMineFight)
		{
			playEndCallBack.invoke();
		}
		else
		{
			//退散
			for(int j = 0; j < 9; j ++)
			{
				if(_miniArmySprite[armyId].troopSprites[j] != null && _miniArmySprite[armyId].troopSprites[j].isVisible())
				{
					_miniArmySprite[armyId].troopSprites[j].playBack();
				}
			}
			//退散动画
			float desY = _miniArmySprite[armyId].getPosY()+85-armyId*170-_field.getPosY();
			int frameNum = (int) (Math.abs(desY-_miniArmySprite[armyId].getPosY())*4/10f);
			frameNum++;
			_armyMoveAnim[armyId].setPlayEndCallBack(playEndCallBack);
			_armyMoveAnim[armyId].setAnimate(getArmyStritePosXbyY((int)desY), desY, frameNum);
			_armyMoveAnim[armyId].start();
		}
	}
	
	@Override
	public void playWin(int armyId,ReflectMethod playEndCallBack) 
	{
		MiniTroopSprite lastMiniTroopSprite = null;
		// Every visible troop starts its win animation without a callback, and the last visible
		// one in slot order is then started again with it. With no visible troop the callback is
		// never invoked.
		for(int j = 0; j < 9; j ++)
		{
			if(_miniArmySprite[armyId].troopSprites[j] != null && _miniArmySprite[armyId].troopSprites[j].isVisible())
			{
				_miniArmySprite[armyId].troopSprites[j].playWin(null);
				lastMiniTroopSprite = _miniArmySprite[armyId].troopSprites[j];
			}
		}
		// 最后一个兵负责回调
		if(lastMiniTroopSprite != null)
		{
			lastMiniTroopSprite.playWin(playEndCallBack);
		}
	}
	@Override
	public void updateWinNum(int armyId, int winNum) 
	{
		_miniArmySprite[armyId].setWinNum(winNum);
	}
	
	//战斗波结束,更新兵力后再走回原来的位置
	@Override
	public void playBigBoutEnd(ReflectMethod playEndCallBack)
	{
		// Stores the bout callback for allActionPlayEnd and resets the army counter.
		_bigBoutPlayEndCallBack = playEndCallBack;
		_pendingActionEnd = 0;
		
		MiniTroopSprite lastMiniTroopSprite = null;
		for(int i = 0; i < 2; i ++)
		{
			// The all-action callback is attached once per army; allActionPlayEnd waits until
			// each army's call has arrived.
			lastMiniTroopSprite = null;
			for(int j = 0; j < 9; j ++)
			{
				if(_miniArmySprite[i].troopSprites[j] != null && _miniArmySprite[i].troopSprites[j].isVisible())
				{
					_miniArmySprite[i].troopSprites[j].playAction(null);
					lastMiniTroopSprite = _miniArmySprite[i].troopSprites[j];
				}
			}
			if(lastMiniTroopSprite != null)
			{
				_pendingActionEnd++;
				lastMiniTroopSprite.playAction(_rmAllActionPlayEnd);
			}
		}
		//发动攻击!
		
		int r = new Random(UUID.randomUUID().getMostSignificantBits())
				.nextInt(100);
		
		// r runs from 0 to 99: 60–99 plays Fight_attack (40%), 40–59 blood2, 20–39 blood, 10–19
		// hit and 0–9 hit2.
		if (r >= 60) {
			GameMain.getInstance().getAudioManager()
					.playSoundEffect(SoundEffects.Fight_attack);
		} else if (r >= 40) {
			GameMain.getInstance().getAudioManager()
					.playSoundEffect(SoundEffects.Fight_attack_blood2);
		}
		else if (r >= 20) {
			GameMain.getInstance().getAudioManager()
					.playSoundEffect(SoundEffects.Fight_attack_blood);
		}
		else if (r >= 10) {
			GameMain.getInstance().getAudioManager()
					.playSoundEffect(SoundEffects.Fight_attack_hit);
		}
		else {
			GameMain.getInstance().getAudioManager()
					.playSoundEffect(SoundEffects.Fight_attack_hit2);
		}
		
		if(!_isMineFight)//根据双方伤亡移动战线
		{
			// deadCount[i] sums current minus target soldiers over the visible troops, which is
			// the soldiers lost this bout; a gain lowers it.
			int[] deadCount = new int[2];
			int num;
			for(int i = 0; i < 2; i ++)
			{
				for(int j = 0; j < 9; j ++)
				{
					 if(_miniArmySprite[i].troopSprites[j] != null && _miniArmySprite[i].troopSprites[j].isVisible())
					 {
						 num = _bigBoutEndTroopSoldierNum[i][j] - _miniArmySprite[i].troopSprites[j].getCurSoldierNum();
						 deadCount[i] -= num;
					 }
				}
			}
			//默认左进攻，右防守
			_lineMoveAnim.setPlayEndCallBack(null);
			// Equal losses leave the field still. Otherwise, the loss gap as a whole-number
			// percent of the losing side's maximum soldiers picks a step of 30, 20, 10, 5 or 0.
			// _lineMoveAnim has no end callback, so the shift never delays the bout callback.
			if(deadCount[1]!=deadCount[0])//死人数量之差决定_field的移动幅度
			{
				int moveY;
				if(deadCount[1] > deadCount[0])//退
				{
					// Example: the defender lost 120 and the attacker 40, with a defender maximum
					// of 1000. 80*100/1000 is 8, which is above 5, so the step is 5.
					// getAllSoldierNumMax must be nonzero here.
					if((deadCount[1]-deadCount[0])*100/_duelData.getDefenderArmyData().getAllSoldierNumMax() > 30){
						moveY = 30;
					}
					else if((deadCount[1]-deadCount[0])*100/_duelData.getDefenderArmyData().getAllSoldierNumMax() > 20){
						moveY = 20;
					}
					else if((deadCount[1]-deadCount[0])*100/_duelData.getDefenderArmyData().getAllSoldierNumMax() > 10){
						moveY = 10;
					}else if((deadCount[1]-deadCount[0])*100/_duelData.getDefenderArmyData().getAllSoldierNumMax() > 5){
						moveY = 5;
					}else {
						moveY = 0;
					}
					// Clamps y at -85: a field at -83 with step 5 gets step 2 and lands on -85.
					if(_field.getPosY()-moveY < -85){
						moveY = (int) (85+_field.getPosY());
					}
					// x moves by 1.5 times the step with the opposite sign to y, keeping the field
					// on the diagonal, over 4 frames.
					_lineMoveAnim.setAnimate(_field.getPosX()+moveY*3/2, _field.getPosY()-moveY, 4);
					_lineMoveAnim.start();
				}
				// Mirror case: the attacker lost more, so the gap is measured against the
				// attacker's maximum and y rises, clamped at 85.
				if(deadCount[1] < deadCount[0])//进
				{
					if((deadCount[0]-deadCount[1])*100/_duelData.getAttackerArmyData().getAllSoldierNumMax() > 30){
						moveY = 30;
					}
					else if((deadCount[0]-deadCount[1])*100/_duelData.getAttackerArmyData().getAllSoldierNumMax() > 20){
						moveY = 20;
					}
					else if((deadCount[0]-deadCount[1])*100/_duelData.getAttackerArmyData().getAllSoldierNumMax() > 10){
						moveY = 10;
					}else if((deadCount[0]-deadCount[1])*100/_duelData.getAttackerArmyData().getAllSoldierNumMax() > 5){
						moveY = 5;
					}else {
						moveY = 0;
					}
					if(_field.getPosY()+moveY > 85){
						moveY = (int) (85-_field.getPosY());
					}
					_lineMoveAnim.setAnimate(_field.getPosX()-moveY*3/2, _field.getPosY()+moveY, 4);
					_lineMoveAnim.start();
				}
			}
		}
	}
	public void allActionPlayEnd()
	{
		// Each army's callback lowers the counter, and only the call that reaches 0 continues.
		// With both armies, 2 → 1 returns and 1 → 0 proceeds.
		if(_pendingActionEnd > 0 && --_pendingActionEnd > 0)
		{
			return;
		}
		int num;
		for(int i = 0; i < 2; i ++)
		{
			for(int j = 0; j < 9; j ++)
			{
				 if(_miniArmySprite[i].troopSprites[j] != null && _miniArmySprite[i].troopSprites[j].isVisible())
				 {
					 // A positive num is a gain and a negative one a loss. The floating text shows
					 // it, then the sprite takes the target count.
					 num = _bigBoutEndTroopSoldierNum[i][j] - _miniArmySprite[i].troopSprites[j].getCurSoldierNum();
					 if(num != 0){
						 playNumGoUp(num,i,j);
						 _miniArmySprite[i].troopSprites[j].updateSoldierNum(_bigBoutEndTroopSoldierNum[i][j]);
					 }
					
				 }
			}
			// An army away from its rest y goes back over 4 frames, with no callback.
			int desY = _miniArmySprite[i].getMoveUpOffsetY() + _initPosY[i];
			if(_miniArmySprite[i].getPosY() != desY)
			{
				_armyMoveAnim[i].setPlayEndCallBack(null);
				_armyMoveAnim[i].setAnimate(getArmyStritePosXbyY(desY), desY, 4);
				_armyMoveAnim[i].start();
			}
		}
		// The stored bout callback fires after a 4-frame wait and does not wait for the return
		// moves.
		playWaitDie(4,_bigBoutPlayEndCallBack);
	}
	/**
	 * 等待指定帧数后回调
	 */
	private void playWaitDie(int waitFrameNum, ReflectMethod playEndCallBack) 
	{
		_waitAnim.setPlayEndCallBack(null);
		_waitAnim.setWaitFrameNum(waitFrameNum);
		_waitAnim.setPlayEndCallBack(playEndCallBack);
		_waitAnim.setVisible(true);
		_waitAnim.start();	
	}
	private void playNumGoUp(int num,int armyId,int gridId) 
	{
		// The text starts at the troop's position plus its army's, shifted by -2 in x and +10 in
		// y.
		float px = _miniArmySprite[armyId].troopSprites[gridId].getPosX()+_miniArmySprite[armyId].getPosX()-2;
		float py = _miniArmySprite[armyId].troopSprites[gridId].getPosY()+_miniArmySprite[armyId].getPosY()+10;
		String text;
		int imgId;
		// Losses (-n) use image 4 and gains (+n) image 5; a zero change never reaches here.
		if(num<0)
		{
			text = num+"";
			imgId = 4;
		}
		else
		{
			text = "+"+num;
			imgId = 5;
		}
		if(ClientConfig.isOver800x480()) 
		{
			_textSprites.playTextImgGoUpAnimation(text, px, py, imgId,true);
		} 
		else 
		{
			_textSprites.playTextImgGoUpAnimation(text, px, py, imgId,true);
		}
		
	}
	@Override
	public void hideDieArmy(int armyId)
	{
		// Hides the whole mini army, all its troops included.
		_miniArmySprite[armyId].setVisible(false);
	}

}
