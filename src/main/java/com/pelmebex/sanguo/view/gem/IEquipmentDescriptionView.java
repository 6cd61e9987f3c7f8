/*
 * View contract for a panel that can show or hide its children and display one equipment.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEquipmentDescriptionView extends IGameViewBase {
	void setChildVisibility(int visibility);

	void update(Equipment eq);
}
