/*
 * Builds a miniature army out of ArmyData. Each troop gets one MiniTroopSprite, placed on a 3x3
 * formation grid, and an info sprite shows the army's name, boost and wins. The defending side
 * uses a mirrored layout and the reverse child order.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.TroopData;

public class MiniArmySprite extends SpriteGroup
{

	public MiniTroopSprite troopSprites[];
	FightArmyInfoSprite _fightArmyInfoSprite;
	boolean _isAtkSide;
	
	public MiniArmySprite(ArmyData armyData, boolean isAtkSide, int boostNum)
	{
		_isAtkSide = isAtkSide;
		// Holds nine slots, indexed by formation grid id 0 to 8. A slot with no troop stays null,
		// and the slots exist even when armyData is null.
		troopSprites = new MiniTroopSprite[9];
		if (armyData != null && armyData.getTroopDatas() != null)
		{
			for (int i = 0; i < armyData.getTroopDatas().length; i++)
			{
				TroopData troopData = armyData.getTroopDatas()[i];
				int formationGrid = troopData.getFormationGridId();
				troopSprites[formationGrid] = new MiniTroopSprite(
						troopData.getGeneralRaw().getSoldierRaw().getSoldierClass(),
						troopData.getGeneralRaw().getSoldierRaw().getSoldierFormatType(),
						isAtkSide, troopData.getSoldierCurNum(),
						troopData.getSoldierMaxNum());
				// Grid id g gives column g%3 and row g/3. For g=4 the attacker is placed at
				// (30-25, 20+15) = (5, 35) and the defender at (30+25, -20+15) = (55, -5).
				if (isAtkSide)
					troopSprites[formationGrid].setPos(
							(formationGrid % 3) * 30 - (formationGrid / 3) * 25, 
							(formationGrid / 3) * 20 + (formationGrid % 3) * 15);
				else
					troopSprites[formationGrid].setPos(
							(formationGrid % 3) * 30 + (formationGrid / 3) * 25, 
							-(formationGrid / 3) * 20 + (formationGrid % 3) * 15);
			}
			
			// Children are added from grid 0 up to 8 for the attacker and from 8 down to 0 for the
			// defender. Null grids are skipped.
			for (int i = 0; i < 9; i++)
			{
				int index = i;
				if (!isAtkSide)
					index = 8 - i;
				if(troopSprites[index] != null)
					this.addChild(troopSprites[index]);
			}
			
			_fightArmyInfoSprite = new FightArmyInfoSprite();
			_fightArmyInfoSprite.setName(armyData.getName());
			_fightArmyInfoSprite.setBoostNum(boostNum);
			if (isAtkSide)
				_fightArmyInfoSprite.setPos(7, 30);
			else
				_fightArmyInfoSprite.setPos(47, -10);
			this.addChild(_fightArmyInfoSprite);
		}
		
	}
	
	public void setWinNum(int winNum)
	{
		// The info sprite is created only when armyData and its troop array are non-null, so the
		// null check is needed.
		if (_fightArmyInfoSprite != null)
			_fightArmyInfoSprite.setWinNum(winNum);
	}
	
	/**
	 * Returns the row offset of the first visible troop, negated for the attacker. If no troop is
	 * visible, the loop ends with index 8. Example: the first visible troop at grid 4 is in row 1,
	 * giving -20 for the attacker and 20 for the defender.
	 */
	public int getMoveUpOffsetY()
	{
		int notEmptyIndex = 0;
		for (int i = 0; i < 9; i++)
		{
			notEmptyIndex = i;
			if(troopSprites[i] != null && troopSprites[i].isVisible())
				break;
		}
		return _isAtkSide ? -(notEmptyIndex / 3) * 20 : (notEmptyIndex / 3) * 20;
	}
}
