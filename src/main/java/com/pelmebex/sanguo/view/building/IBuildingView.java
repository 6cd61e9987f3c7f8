/*
 * Operations the building controller calls on its view: upgrade animation and effects,
 * per-building level refresh, conscription and market results, center info text and the dialog
 * board; the two conscription overloads take a success flag and an int amount.
 */
package com.pelmebex.sanguo.view.building;

import android.os.Message;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBuildingView extends IGameViewBase {
    void startBuildingUpgradeAnim();
    void stopBuildingUpgradeAnim(int id,int level);

    void RefreshBuildingLeven(int id,short level);
    void UpgradeEffect();
    void listenerUpGrage();
    void showButton();
    void CDInfoChange();


    void show_conscription_result(boolean isExcellentResult);
    void show_conscription_result(int addedGold);

    //食物市场刷新
    void showMarketMsg(int MaxTime);

    void upCenterInfo(String info);

    void setCloseOnClickListener(View.OnClickListener listener);
    void addMsgToDialogBoard(Message msg);

}
