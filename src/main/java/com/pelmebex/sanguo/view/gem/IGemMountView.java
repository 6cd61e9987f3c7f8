/*
 * View contract for a gem mount screen with an equipment list and a gem list. A controller wires
 * both lists and the mount button, and can select or show equipment either by id or by list
 * position.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemMountView extends IGameViewBase {
	void setMountButtonOnClickListener(
			View.OnClickListener gemMountButtonOnClickListener);

	void setEquipmentOnClickListener(
			AdapterView.OnItemClickListener equipmentListOnItemClickListener);

	void setGemOnClickListener(AdapterView.OnItemClickListener gemListOnItemClickListener);

	void selectedEquipmentById(int eqId);

	void selectedGem(int gemId);

	Equipment getSelectedEquipment();

	byte getSelectedEquipmentMountLevel();

	/**
	 * Returns an int, unlike the void updateEquipmentList of IGemSplitView.
	 */
	int updateEquipmentList();

	void updateInfoById(int mId);

	void updateGems();

	int getSelectedGemId();

	void selectedEquipmentByPosition(int position);

	void updateInfoByPosition(int position);

	void updateGemInfo(int gemId);
}
