/*
 * Four listener setters, one per panel button, letting SilverLowPanelController wire clicks
 * without reaching into the image views.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISilverLowPanelView extends IGameViewBase{
	void setProductionButtonOnClickListener(View.OnClickListener l);
	void setTitleupButtonOnClickListener(View.OnClickListener l);
	void setLevyButtonOnClickListener(View.OnClickListener l);
	void setQuestButtonOnClickListener(View.OnClickListener l);
}
