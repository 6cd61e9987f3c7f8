/*
 * Operations CorpsListController calls on the legion list view when replies arrive.
 */
package com.pelmebex.sanguo.view.corps.list;

import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICorpsListView extends IGameViewBase
{
	/**
	 * Receives parsed legion, member or applicant arrays, or null for empty legion and applicant
	 * pages, plus the count from index 3.
	 */
	public void setCorpsData(Object[] array, int totalPage);

	public void getInitData();

	public void RefreshList();

	public void delData(int playerId);

	public void CreatLegion();

	public void ExitLegion();

	public void ChangeLeaveWords();
	
	public void legionPromote();

	public void setScienceData(LegionScience legionScience);
	
	public void sendToastErr(String message);
}
