/*
 * Declares what a controller needs from the recommend screen: push model data and per-reward
 * counts into it, read the typed bind code and the stored own code, and attach click listeners to
 * its bind control, code link and three reward buttons.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.view.View;

import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.quest.RecommendReward;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecommendView extends IGameViewBase {

	void update(RecommendModelData newValue);
	void updateReward41(RecommendReward newValue);
	void updateReward61(RecommendReward newValue);
	void updateReward81(RecommendReward newValue);
	String getBindCode();
	void setBindButtonOnClickListener(View.OnClickListener l);
	void setRecommendCodeOnClickListener(View.OnClickListener l);
	String getRecommendCode();
	void setGift41ButtonOnClickListener(View.OnClickListener l);
	void setGift61ButtonOnClickListener(View.OnClickListener l);
	void setGift81ButtonOnClickListener(View.OnClickListener l);
	void empty();
}
