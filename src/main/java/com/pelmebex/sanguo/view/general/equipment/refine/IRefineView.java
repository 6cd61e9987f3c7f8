/*
 * Declares the refine screen's view contract on top of IGameViewBase. Six setters wire click
 * handlers for the equipment display, the equipment list items and the refine, open, change and
 * keep buttons. The remaining methods push detail and list updates and select equipment by index
 * or id. They also report selection, lock, gold, alert and refine-type state back to the caller.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRefineView extends IGameViewBase {
	void setEquipmentShowOnClickListener(View.OnClickListener onClickListener);
	void setEquipmentItemOnClickListener(AdapterView.OnItemClickListener onItemClickListener);
	void setRefineButtonOnClickListener(View.OnClickListener onClickListener);
	void setOpenButtonOnClickListener(View.OnClickListener onClickListener);
	void setChangeButtonOnClickListener(View.OnClickListener onClickListener);
	void setKeepButtonOnClickListener(View.OnClickListener onClickListener);
	
	void setOpenButtonVisibility(boolean isVisible);
	void setDetail(Equipment equipment);
	void updateEquipmentList();
	void updateSpecialLabel();
	
	void selectByIndex(int index);
	void selectById(int id);
	int[] isRefine();
	int getSelectedEquipmentId();
	boolean isLockAll();
	int getRequireGoldToLockRefine();
	
	void resetNeedAlert();
	boolean getNeedAlert();
	
	int getRefineType();
}
