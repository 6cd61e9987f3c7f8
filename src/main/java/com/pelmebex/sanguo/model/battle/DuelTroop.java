/*
 * Wraps one TroopData for a running duel with a mutable soldier count and a morale value. Morale
 * changes only for troops whose soldier raw type is 0; for every other type all three morale
 * setters do nothing, and morale stays 0. Each setter that changes morale also refreshes
 * status[1], so that flag tracks morale >= 100.
 */
package com.pelmebex.sanguo.model.battle;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public class DuelTroop{
	/**
	 * 状态标记，下标1表示士气不低于100
	 */
	public boolean[] status;
	/**
	 * 士兵数量
	 */
	public int curSoldierNum;
	/**
	 * 兵种数据
	 */
	public TroopData initData;
	/**
	 * Copies the troop's current soldier count into curSoldierNum, so later changes here leave the
	 * TroopData value as it was. The status array has 4 slots.
	 */
	public DuelTroop(TroopData unit){
		status=new boolean[4];
		initData = unit;
		curSoldierNum=unit.getSoldierCurNum();
	}
	
	public boolean canAddMorale(){
		return initData.getGeneralRaw().getSoldierRaw().getSoldierType()==0;
	}
	/**
	 * 士气
	 */
	private int _morale = 0;
	/**
	 * @return 士气，上限为300
	 */
	public int getMorale() {
		return _morale;
	}
	/**
	 * Unlike addMorale, it does not clamp, so a value above 300 or below 0 is stored as given.
	 */
	public void setMorale(int value) {
		if(canAddMorale()){
			_morale = value;
			status[0x01]=_morale>=100;
		}
	}
	/**
	 * Clamps to 0..300; for example, 250 plus 80 gives 300, 30 minus 50 gives 0, and 250 plus 80
	 * sets status[1] true.
	 */
	public void addMorale(int addValue){
		if(canAddMorale()){
			_morale += addValue;
			if (_morale < 0)
				_morale = 0;
			
			if (_morale > 300)
				_morale = 300;
			
			status[0x01]=_morale>=100;
		}
	}
	/**
	 * 士气不足100时补到100
	 */
	public void addMoraleTo100(){
		// Only raises morale: 40 becomes 100, while 150 stays 150.
		if(canAddMorale()&&_morale<100){
			_morale=100;
			status[0x01]=true;
		}
	}
	
	public SoldierRaw getSoldierRaw(){
		return initData.getGeneralRaw().getSoldierRaw();
	}
}
