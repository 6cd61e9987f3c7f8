/*
 * Handles message -1706 by inflating guide_btn_anim as a BtnAnimView, showing it as the popup, and
 * passing the message's obj as its guide id; obj must be an Integer.
 */
package com.pelmebex.sanguo.view.guide.btnAnim;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 *
 * 用于按钮动画窗口的消息绑定<br>
 */
public class BtnAnimViewCreator implements IBindable {
	
	@BindToMessage(-1706)
	public void guide_btnanim(Message p_msg){
		BtnAnimView _view = (BtnAnimView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.guide_btn_anim, null);
		GameMain.getInstance().getGameStage().setPopupWindow(_view, true);
		_view.setGuideEventId((Integer)p_msg.obj);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
