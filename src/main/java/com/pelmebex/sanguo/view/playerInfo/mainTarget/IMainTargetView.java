/*
 * Contract between the city story-target controller and its view: reload the current target, set
 * the tap listener, read the loaded model data, and show or hide the panel.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import android.view.View;

import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
*
* <p>Discription:[主城剧情目标]</p>
*/
public interface IMainTargetView extends IGameViewBase
{
    void getCurTarget();
    
    void setLayoutRLOnClick(View.OnClickListener l);
    
    MainTargetModelData getMainTargetModelData();
    
    void setTargetViewVisibility(boolean isVisibility);
}
