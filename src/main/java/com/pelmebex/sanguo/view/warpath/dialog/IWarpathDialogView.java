/*
 * Interface for the army detail panel: it takes and returns the army's data as a string map, and
 * lets the caller attach click listeners to the attack, close, raid and help buttons.
 */
package com.pelmebex.sanguo.view.warpath.dialog;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;

public interface IWarpathDialogView extends IGameViewBase{
	void setDetail(HashMap<String, String> army);

	void setAttackedButtonOnClickListener(View.OnClickListener l);

	void setCloseButtonOnClickListener(View.OnClickListener l);

	void setRaidersButtonOnClickListener(View.OnClickListener l);

	void setHelpButtonOnClickListener(View.OnClickListener l);

	HashMap<String, String> getDetail();
}
