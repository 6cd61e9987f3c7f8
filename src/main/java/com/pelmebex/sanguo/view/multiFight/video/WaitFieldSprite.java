/*
 * Lays out one side's waiting armies as a fixed set of WaitArmySprite slots: 9 during a fight, 50
 * otherwise. Side 0 fills diagonal rows near the bottom left, and the other side fills rows from
 * the top right. Every setData fills slots from 0 upward, taking armies from the last entry to the
 * first. Multi-fight playback uses setData(MultiFightArmyInfo[]) and removeWaitArmy. The siege
 * variant compares each team with the one shown before to trigger boost animations, as does
 * updateAndCheckBoost.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

public class WaitFieldSprite extends SpriteGroup {
	/**
	 * Rows hold 1 + 3 + 5 + 7 + 9 + 12 + 13 = 50 slots; a fight shows only the first three rows,
	 * which gives 9.
	 */
	public static final int MAX_ARMY_NUM = 50;
	private WaitArmySprite[] _waitArmySprite;
	// previously shown team, used to detect boost increases
	SeigeTeamInfo _seigeTeamInfo;

	public WaitFieldSprite(int armyId, Bitmap armyIconImage, boolean isInFight, Bitmap boostAnimImg) {
		if (isInFight)
			_waitArmySprite = new WaitArmySprite[9];
		else
			_waitArmySprite = new WaitArmySprite[MAX_ARMY_NUM];

		for (int j = 0; j < _waitArmySprite.length; j++) {
			_waitArmySprite[j] = new WaitArmySprite(armyIconImage, boostAnimImg);
			this.addChild(_waitArmySprite[j]);
		}

		// Each row steps 44 px right and 20 px down; for side 0, slot 4+i sits at (10 + 44i, 345 +
		// 20i), so slot 6 is at (98, 385).
		if (armyId == 0) {
			_waitArmySprite[0].setPos(10, 425);
			for (int i = 0; i < 3; i++) {
				_waitArmySprite[i + 1].setPos(i * 44 + 10, i * 20 + 345 + 40);
			}
			for (int i = 0; i < 5; i++) {
				_waitArmySprite[i + 4].setPos(i * 44 + 10, i * 20 + 345);
			}
			if (!isInFight) {
				for (int i = 0; i < 7; i++) {
					_waitArmySprite[i + 9].setPos(i * 44 + 10 + 70, i * 20 + 280);
				}
				for (int i = 0; i < 9; i++) {
					_waitArmySprite[i + 16].setPos(i * 44 + 10 + 90, i * 20 + 240);
				}
				for (int i = 0; i < 12; i++) {
					_waitArmySprite[i + 25].setPos(i * 44 + 10 + 90, i * 20 + 190);
				}
				for (int i = 0; i < 13; i++) {
					_waitArmySprite[i + 37].setPos(i * 44 + 10 + 90, i * 20 + 140);
				}
			}
		} else {
			_waitArmySprite[0].setPos(750 - 10, 0);
			for (int i = 0; i < 3; i++) {
				_waitArmySprite[i + 1].setPos(i * 44 + 570 + 80, i * 20);
			}
			for (int i = 0; i < 5; i++) {
				_waitArmySprite[i + 4].setPos(i * 44 + 570 - 10, i * 20);
			}
			if (!isInFight) {
				for (int i = 0; i < 7; i++) {
					_waitArmySprite[i + 9].setPos(i * 44 + 436, i * 20 + 29);
				}
				for (int i = 0; i < 9; i++) {
					_waitArmySprite[i + 16].setPos(i * 44 + 353, i * 20 + 33);
				}
				for (int i = 0; i < 12; i++) {
					_waitArmySprite[i + 25].setPos(i * 44 + 253, i * 20 + 33);
				}
				for (int i = 0; i < 13; i++) {
					_waitArmySprite[i + 37].setPos(i * 44 + 197, i * 20 + 53);
				}

			}
		}

	}

	/*
	 * Updates the named army and plays the boost animation if its boost count grew.
	 */
	public void updateAndCheckBoost(final String name, final int boostNum) {
		// The scan ends at the first hidden slot, because slots are filled contiguously from 0; a
		// slot hidden by removeWaitArmy also ends it. Every visible slot with the name is updated,
		// but only when the boost rises.
		for (int i = 0; i < _waitArmySprite.length; i++) {
			if (!_waitArmySprite[i].isVisible())
				break;
			if (_waitArmySprite[i]._nameText.equals(name) && boostNum > _waitArmySprite[i]._boostNum) {
				_waitArmySprite[i].setData(name, boostNum);
				_waitArmySprite[i].playBoostAnim();
			}
		}
	}

	/**
	 * Hides every slot, then fills min(length, slots) of them in reverse. A,B,C gives slot 0 = C,
	 * slot 1 = B, slot 2 = A. With 12 armies and 9 slots, entries 11 down to 3 are shown and
	 * entries 0 to 2 are dropped.
	 */
	public void setData(MultiFightArmyInfo[] armyInfoArray) {
		int j;
		for (j = 0; j < _waitArmySprite.length; j++) {
			_waitArmySprite[j].setVisible(false);
		}
		for (int i = 0; i < armyInfoArray.length && i < _waitArmySprite.length; i++) {
			// armies are shown in reverse order
			int index = armyInfoArray.length - i - 1;
			_waitArmySprite[i].setVisible(true);
			_waitArmySprite[i].setInfoData(armyInfoArray[index]);
		}
	}

	/**
	 * Siege variant of setData. A slot plays its boost animation when the same name was in the
	 * previous team with a smaller boost, so the first call animates nothing. NPC defenders take
	 * names from the map data with a boost of 0 and are never animated.
	 */
	public void setData(SeigeTeamInfo d, boolean isAttacker, boolean showBoostAnimation) {
		int j;
		for (j = 0; j < _waitArmySprite.length; j++) {
			_waitArmySprite[j].setVisible(false);
		}
		if (isAttacker) {
			for (int i = 0; i < d.getAttackerNames().length && i < _waitArmySprite.length; i++) {

				int index = d.getAttackerNames().length - i - 1;
				_waitArmySprite[i].setVisible(true);
				_waitArmySprite[i].setData(d.getAttackerNames()[index], d.getAttackerBoostNums()[index]);
				if (_seigeTeamInfo != null) {
					for (j = 0; j < _seigeTeamInfo.getAttackerNames().length; j++) {
						if (d.getAttackerNames()[index].equals(_seigeTeamInfo.getAttackerNames()[j])) {
							if (d.getAttackerBoostNums()[index] > _seigeTeamInfo.getAttackerBoostNums()[j]) {
								_waitArmySprite[i].playBoostAnim();
								break;
							}
						}
					}
				}
			}
		} else {
			if (d.isDefenderNpc()) {
				WarpathMapRaw mapData = WarpathMapRawDataMgr.getInstance().getData(d.getDefenderNpcCorpsId());
				for (int i = 0; i < mapData.getArmyDatas2().length && i < _waitArmySprite.length; i++) {
					int index = mapData.getArmyDatas2().length - i - 1;
					_waitArmySprite[i].setData(mapData.getArmyDatas2()[index].getName(),0);
					_waitArmySprite[i].setVisible(true);
				}
			} else {
				for (int i = 0; i < d.getDefenderNames().length && i < _waitArmySprite.length; i++) {
					int index = d.getDefenderNames().length - i - 1;
					_waitArmySprite[i].setVisible(true);
					_waitArmySprite[i].setData(d.getDefenderNames()[index], d.getDefenderBoostNums()[index]);
					if (_seigeTeamInfo != null) {
						for (j = 0; j < _seigeTeamInfo.getDefenderNames().length; j++) {
							if (d.getDefenderNames()[index].equals(_seigeTeamInfo.getDefenderNames()[j])) {
								if (d.getDefenderBoostNums()[index] > _seigeTeamInfo.getDefenderBoostNums()[j]) {
									_waitArmySprite[i].playBoostAnim();
									break;
								}
							}
						}
					}
				}
			}
		}
		// Kept as the baseline for the next call's boost comparison.
		_seigeTeamInfo = d;

	}

	/*
	 * Hides the first visible waiting army with the given name.
	 */
	public void removeWaitArmy(String armyName) {
		for (int i = 0; i < _waitArmySprite.length; i++) {
			if (_waitArmySprite[i].isVisible()) {
				if (_waitArmySprite[i].getMultiFightArmyInfo() != null
						&& _waitArmySprite[i].getMultiFightArmyInfo().name.equals(armyName)) {
					_waitArmySprite[i].setVisible(false);
					break;
				}
			}
		}
	}

}
