/*
 * Sets what the screen must offer BetterViewController: refreshes driven by model bindings, slot
 * selection, animations, and the getters the controller reads when building requests.
 */
package com.pelmebex.sanguo.view.item.better;

import android.view.View;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

/**锻造屋升级装备*/
public interface IBetterView extends IGameViewBase{
	
	//刷新仓库中的装备列表
	public void RefreshWareHouse();
	
	//刷新当前的装备
	public void RefreshEquipment(Equipment eq);
	
	//选择武器
	public void selectWeapon(int id);
	
	//刷新当前装备的魔法值
	public void RefreshMagic();
	
	//设置按钮点击监听
	public void upBetterOnclickListener(View.OnClickListener listener);
	
	//银币改变
	public void updateSilver(int oldValue, int newValue);
	
	//装备升级成功动画
	public void setBetterSuccessAnim();
	
	/**
	 * Byte value sent with upgrade requests; the controller charges 100 minus it.
	 */
	public byte getCurrentMagic();
	
	public Equipment getCurrentEquipment();
	
	public boolean bothUpgradeToFive();

	public void respUpgradeBtnCoords();
	
	public void useGoldTrue();
	
	public boolean eqLevelOverFlow(Equipment eq, int num);
	
	public void CDInfoChange(); 
	
	/**
	 * A value of zero or less makes the controller skip the clear request.
	 */
	public int clearPrice();
	
	public void openBetterBtnAnim();
	
}
