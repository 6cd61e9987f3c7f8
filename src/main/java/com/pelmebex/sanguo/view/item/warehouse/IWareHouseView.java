/*
 * Declares the warehouse screen contract: listener hooks for its buy-space, sell, demote, binding
 * and warehouse-to-equip buttons, refresh calls for space, one equipment or a list position,
 * setters for binding texts, a flicker toggle, and access to the currently selected equipment.
 */
package com.pelmebex.sanguo.view.item.warehouse;

import android.view.View;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWareHouseView extends IGameViewBase {

    void RefreshEquipment(Equipment equip);

    void setBuySpaceButtonOnClickListener(View.OnClickListener clickListener);
    void setSellButtonOnClickListener(View.OnClickListener clickListener);
    void setDemoteButtonOnClickListener(View.OnClickListener clickListener);
    void setBindingButtonOnClickListener(View.OnClickListener clickListener);
    void setWarehouse_to_equipOnclickListener(View.OnClickListener clickListener);

    void RefreshSpace();
    void RefreshWareHouse(int position);
    void setBindBtnTV(String text);
    void SetBindEqTV(String text);
    void changeFlicker();
    Equipment getCurrentEquipment();

}
