/*
 * Builds and shows the resource view when message -1000 arrives, using the scene id carried in the
 * message.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ResViewCreator implements IBindable
{
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-1000)
	public void onCreate(Message msg)
	{
		// The stage's scene is cleared before the new view is built.
		GameMain.getInstance().getGameStage().switchScene(null);
		
		// The text of msg.obj must parse as an integer, or Integer.valueOf throws
		// NumberFormatException before the view is installed.
		ResView fieldView = (ResView) GameMain.getInstance().getActivity().getLayoutInflater().
		      inflate(R.layout.res, null);
		
		// 不用controller来setScene了， 这里的切换是比较特殊的
		fieldView.switchScene(Integer.valueOf(msg.obj.toString()));
		GameMain.getInstance().getGameStage().switchScene(fieldView);
	}
}
