/*
 * Shows a troop as nine MiniSoldierSprites on a 3x3 block. How many are visible is in proportion
 * to living soldiers, rounded up. A die order picks which positions vanish first and is mirrored
 * by column for the attacker. Group play calls go out to every soldier, but only the last visible
 * soldier, or the last fading one for death, carries a callback. Its completion returns through
 * this troop's end methods to the caller's ReflectMethod.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;

public class MiniTroopSprite extends SpriteGroup
{
	private MiniSoldierSprite[] _soldierSprites;
	private byte[] _soldierDieOrder;
	/**
	 * Serves as the divisor in calculateShowSoldierSpriteNum, so it must be positive.
	 */
	private int _maxSoldierNum;
	private int _curSoldierNum;

	private ReflectMethod _actionPlayEndCallBack = null;
	private ReflectMethod _behittedPlayEndCallBack = null;
	private ReflectMethod _diePlayEndCallBack = null;
	private ReflectMethod _winPlayEndCallBack = null;
	
	public int getCurSoldierNum()
	{
		return _curSoldierNum;
	}
	
	public MiniTroopSprite(byte soldierClass, int soldierFormatType, boolean isLeft, int curSoldierNum, int maxSoldierNum)
	{	
		_maxSoldierNum = maxSoldierNum;
		initSoldierSprites(soldierClass, soldierFormatType, isLeft);
		updateSoldierNum(curSoldierNum);
	}

	/**
	 * Ceiling of alive*sprites/max. With max 100 and 9 sprites, 1 alive shows 1, 50 shows
	 * (450+99)/100 = 5, and 100 shows 9.
	 */
	private static int calculateShowSoldierSpriteNum(int aliveSoldierNum, int maxSoldierNum, int maxSoliderSpriteNum)
	{
		return (aliveSoldierNum * maxSoliderSpriteNum + maxSoldierNum - 1) / maxSoldierNum;
	}

	protected void initSoldierSprites(byte soldierClass, int soldierFormatType, boolean isAttacker)
	{
		Bitmap soldierBitmap = MultiFightResourceMgr
				.getInstance().getSoldierBitMap(isAttacker, soldierClass);

		int soldierSpriteMaxNum = 9;
		// Positions in die order. For the attacker, each column c becomes 2-c, which turns the
		// order into {2,6,8,0,3,1,7,5,4}.
		_soldierDieOrder = new byte[] {0,8,6,2,5,1,7,3,4};
		if (isAttacker)
		{
			for (int i = 0; i < _soldierDieOrder.length; i++)
			{
				_soldierDieOrder[i] = (byte) ((_soldierDieOrder[i]/3)*3 + 2 - (_soldierDieOrder[i]%3));
			}
		}

		_soldierSprites = new MiniSoldierSprite[soldierSpriteMaxNum];
		for (int i = 0; i < soldierSpriteMaxNum; i++)
		{
			_soldierSprites[i] = new MiniSoldierSprite(soldierBitmap, soldierClass, isAttacker);
		}

		
		for (int i=0; i<soldierSpriteMaxNum; i++)
		{
			// Foot point for index i. Example: i=4 gives (8-6, 5+4) = (2, 9). Both sides use the
			// same layout.
			_soldierSprites[i].setFootMiddlePos(i % 3 * 8 - (i / 3) * 6, (i / 3) * 5 + (i % 3) * 4);
			this.addChild(_soldierSprites[i]);
		}
	}

	/**
	 * Highest index whose soldier is visible, or -1 if none is.
	 */
	private int getLastDrawSoldierIndex()
	{
		for (int i=_soldierSprites.length - 1; i >= 0; i--)
		{
			if (_soldierSprites[i].isVisible())
				return i;
		}
		return -1;
	}
	
	public void playBack()
	{
		for (MiniSoldierSprite soldierSprite : _soldierSprites)
		{
			soldierSprite.playBack();
		}
	}
	
	/**
	 * All soldiers animate, but only the last visible one reports back, so the troop callback
	 * fires once.
	 */
	public void playAction(ReflectMethod actionPlayEndCallBack)
	{
		for (MiniSoldierSprite soldierSprite : _soldierSprites)
		{
			soldierSprite.playAction(null);
		}
		MiniSoldierSprite soldierSprite = _soldierSprites[getLastDrawSoldierIndex()];
		soldierSprite.playAction(new ReflectMethod(this, "actionPlayEnd"));
		
		_actionPlayEndCallBack = actionPlayEndCallBack;
	}
	
	public void playBeHitted(ReflectMethod behittedPlayEndCallBack)
	{
		
	}
	
	public void playWin(ReflectMethod winPlayEndCallBack)
	{
		for (MiniSoldierSprite soldierSprite : _soldierSprites)
		{
			soldierSprite.playWin(null);
		}
		MiniSoldierSprite soldierSprite = _soldierSprites[getLastDrawSoldierIndex()];
		soldierSprite.playWin(new ReflectMethod(this, "winPlayEnd"));
		
		_winPlayEndCallBack = winPlayEndCallBack;
	}
	
	/**
	 * Leaves _curSoldierNum unchanged; updateSoldierNum is what sets it.
	 */
	public void playDie(int aliveSoldierNum, ReflectMethod diePlayEndCallBack)
	{
		_diePlayEndCallBack = diePlayEndCallBack;
		
		int oldShowSpriteNum = calculateShowSoldierSpriteNum(_curSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
		int newShowSpriteNum = calculateShowSoldierSpriteNum(aliveSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
		// If the visible count does not drop, no soldier fades and the callback runs at once.
		if (oldShowSpriteNum <= newShowSpriteNum)
		{
			if (_diePlayEndCallBack != null)
				_diePlayEndCallBack.invoke();
		}
		else
		{
			// Fades the first 9-new entries of the die order. Example: going from 100 to 40 of 100
			// moves from 9 to 4 visible sprites, so entries 0 to 4 fade and entry 4 carries the
			// callback. Hidden soldiers are skipped.
			for (int i = 0; i < _soldierDieOrder.length - newShowSpriteNum; i++)
			{
				MiniSoldierSprite soldierSprite = _soldierSprites[_soldierDieOrder[i]];
				if (soldierSprite.isVisible())
				{
					if (i == _soldierDieOrder.length - newShowSpriteNum - 1)
						soldierSprite.playDie(new ReflectMethod(this, "diePlayEnd"));
					else
						soldierSprite.playDie(null);
				}
			}
		}
	}
	
	public void updateSoldierNum(int toSoldierNum)
	{
		// At zero, resets every soldier to stand and hides the whole troop. This branch does not
		// change _curSoldierNum.
		if (toSoldierNum == 0)
		{
			for (int i=0; i<_soldierDieOrder.length; i++)
			{
				MiniSoldierSprite soldierSprite = _soldierSprites[_soldierDieOrder[i]];
				soldierSprite.playStand();
			}
			setVisible(false);
		}
		else
		{
			int showSpriteNum = calculateShowSoldierSpriteNum(toSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
			for (int i=0; i<_soldierDieOrder.length; i++)
			{
				MiniSoldierSprite soldierSprite = _soldierSprites[_soldierDieOrder[i]];
				// The first 9-showNum die-order entries are hidden. Among the rest, only soldiers
				// that were hidden are made visible and reset to stand.
				if (i < _soldierDieOrder.length - showSpriteNum)
				{
					soldierSprite.playStand();
					soldierSprite.setVisible(false);
				}
				else if (!soldierSprite.isVisible())
				{
					soldierSprite.setVisible(true);
					soldierSprite.playStand();
				}
			}
			_curSoldierNum = toSoldierNum;
		}
	}
	
	public void actionPlayEnd()
	{
		if (_actionPlayEndCallBack != null)
			_actionPlayEndCallBack.invoke();
	}
	
	public void behittedPlayEnd()
	{
		if (_behittedPlayEndCallBack != null)
			_behittedPlayEndCallBack.invoke();
	}
	
	public void diePlayEnd()
	{
		if (_diePlayEndCallBack != null)
			_diePlayEndCallBack.invoke();
	}
	
	public void winPlayEnd()
	{
		if (_winPlayEndCallBack != null)
			_winPlayEndCallBack.invoke();
	}
}
