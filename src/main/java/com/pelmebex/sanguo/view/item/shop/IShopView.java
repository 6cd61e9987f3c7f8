/*
 * Declares what the shop screen offers its controller: a click-listener hook, getters for the
 * selected equipment and resource, refresh callbacks that ShopViewController fires on model and
 * server updates, and the purchase actions the controller calls when a button is clicked.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.view.View;
import android.widget.Button;

import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShopView extends IGameViewBase {

    void setShopViewOnclickListener(View.OnClickListener onClickListener);

    String getEquipmentName();
    String getSelectedResource();
    void RefreshShopList();

    /**
     * ShopViewController passes true when the shop number list in the model changes.
     */
    void RefreshRestrictionsPurchase(boolean isPurForceRefresh);
    boolean isPurchaseLimiteResoucePackage();
    void setLastGetTimeAndInitRefreshTime(long lastGetTime);
    void RefreshEquipmentRaw(ShopItem item, Button bt);
    void RefreshLimiteResourcePackage(ShopItem item, Button bt);
    void RefreshSpace();
    void RefreshGold(int newvalue);

    void buyWareHouseSpace();
    void buyEquipmentRaw();
    EquipmentRaw getCurrentEquipmentRaw();
    void CDInfoChange();

    void ShopWareHouseSpaceBuy();

}
