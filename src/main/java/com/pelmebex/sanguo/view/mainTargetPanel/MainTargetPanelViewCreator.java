/*
 * Handles the bound message -3651 by inflating the main target panel layout with no parent and
 * installing it as the game stage's main window; isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class MainTargetPanelViewCreator implements IBindable
{
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-3651)
	public void main_target_panel(Message msg)
	{
		View v = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.main_target_panel, null);
		GameMain.getInstance().getGameStage().setMainWindow(v, true);
	}
}
