/*
 * Handles message -1703 by inflating guide_gen_anim as a GenAnimView, setting it as the popup, and
 * then starting its guide animation with the message's Integer obj.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 *
 * 用于指引中武将动画窗口的消息绑定<br>
 */
public class GenAnimViewCreator implements IBindable {
	
	@BindToMessage(-1703)
	public void guide_genanim(Message p_msg){
		GenAnimView _view = (GenAnimView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.guide_gen_anim, null);
		GameMain.getInstance().getGameStage().setPopupWindow(_view, true);
		_view.showGuideAnim((Integer)p_msg.obj);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
	
}
