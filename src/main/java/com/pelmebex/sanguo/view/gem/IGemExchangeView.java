/*
 * View contract for a gem exchange screen. A controller sets the exchange button and list
 * listeners, pushes data through updateList, and selects or shows entries either by list position
 * or by id.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemExchangeView extends IGameViewBase {
	void setExchangeButtonOnClickListener(
			View.OnClickListener mergeButtonOnClickListener);

	void setEquipmentOnClickListener(AdapterView.OnItemClickListener onItemClickListener);

	void updateList(GemExchangeModelData modelData);

	void selectedByPostition(int num);

	void selectedById(int id);

	int selectedOption();

	int getSelectedEquipmentId();
	
	void updateInfoByPosition(int position);
	
	void updateInfoById(int id);
}
