/*
 * Declares the one update call a general tips view offers beyond the base game view contract.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGeneralTipsView extends IGameViewBase {

	/**
	 * 更新Tips简介面板数据
	 */
	public void updateGeneralTips(IGeneralInfoForShow general);

}
