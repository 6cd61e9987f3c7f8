/*
 * Operations for the top-list screen: refreshing the first-round and final rankings and the
 * player's own first-round score from TopPlayer data, the kingdom rankings from TopKindom entries,
 * and a hook for the kingdom button.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.exam.TopPlayer;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopView extends IGameViewBase{
	public void updateTopFirst(TopPlayer[] newValue);
	public void updateTopFinal(TopPlayer[] newValue);
	public void updateMyFirstScore(TopPlayer newValue);
	public void updateTopKindom(TopKindom[] list);
	public void setTopKindomButtonOnClickListener(final View.OnClickListener l);
}
