/*
 * View contract used by GemSplitViewController. The controller sets both listeners, refreshes and
 * selects by list position, and sends the useGoldSplit value to the server, treating 1 as paying
 * gold.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemSplitView extends IGameViewBase {

	void setSplitButtonOnClickListener(View.OnClickListener splitOnClickListener);

	void setEquipmentOnClickListener(AdapterView.OnItemClickListener onItemClickListener);

	void updateEquipmentList();

	void selected(int i);

	void updateInfo(int position);

	void updateGemNum();

	Equipment getSelectedEquipment();

	void hiddenSplitButton();


	int useGoldSplit();
}
