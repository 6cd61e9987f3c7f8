/*
 * Declares what the siege city panel offers its controller: setters for its five button listeners,
 * the city and server time it holds, and calls that refresh the panel.
 */
package com.pelmebex.sanguo.view.seige;

import android.view.View;

import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISeigeView extends IGameViewBase {

    public void initAttackBtn();

    public void initEnterBtn();
    public SeigeCity getSeigeCity();
    /**
     * SeigeViewController reads element 0 as the hour and element 1 as the minute.
     */
    public int[] getGameTime();
    public void setHelpBtnOnClickListener(View.OnClickListener l);
    public void setAttackBtnOnClickListener(View.OnClickListener l);
    public void setCloseBtnOnClickListener(View.OnClickListener l);
    public void setEnterBtnOnClickListener(View.OnClickListener l);
    public void setHarvestBtnOnClickListener(View.OnClickListener l);
    public void updateSeigeCityPanel(SeigeCity seigeCity);
    public void changeBtn();
    public void showTV();
    public void countDown();
}
