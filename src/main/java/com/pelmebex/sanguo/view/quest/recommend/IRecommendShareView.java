/*
 * Declares the listener hooks a controller uses to wire share-icon and title clicks on the share
 * view.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecommendShareView extends IGameViewBase {

	void setShareButtonOnClickListener(View.OnClickListener l);
	void setTitleOnClickListener(View.OnClickListener l);
}
