/*
 * Shows a spinning-circle overlay while the game waits for a reply with a given message id.
 * startWaiting records the id and, if the panel is hidden, shows it and starts the animation.
 * checkReceivedMsg hides it when the matching id arrives, and the end of the animation hides it
 * and notifies GameMain.
 */
package com.pelmebex.sanguo.view.waiting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class WaitingPanel extends RelativeLayout implements Animation.AnimationListener
{
	Animation _waitingAnim=null;
	View _ivCircle=null;
	/**
	 * Id that dismisses the panel; each startWaiting call replaces it, so only the latest id is
	 * matched.
	 */
	int _waitMsgId=0;
	public WaitingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Loaded once the layout's children exist; startWaiting needs both fields set, so the
		// panel must come from a layout holding waiting_ivCircle.
		_waitingAnim=AnimationUtils.loadAnimation(getContext(), R.anim.waiting_circle);
		_ivCircle=findViewById(R.id.waiting_ivCircle);
		_waitingAnim.setAnimationListener(this);
	}
	
	public void startWaiting(int waitMsgId)
	{
		if(Log.enable)
			Log.i("WaitingPanel", "startWaiting");
		_waitMsgId=waitMsgId;
		// A second call while the panel is visible only swaps the awaited id and leaves the
		// running animation alone.
		if(getVisibility()==View.GONE)
		{
			setVisibility(View.VISIBLE);
			_ivCircle.startAnimation(_waitingAnim);
		}
	}
	
	public boolean checkReceivedMsg(int msgId)
	{
		// Any other id returns false and leaves the panel showing.
		if(_waitMsgId==msgId)
		{
			_waitingAnim.reset();
			setVisibility(View.GONE);
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
		GameMain.getInstance().onWaitingPanelClose();
		if(Log.enable)
			Log.e("WaitingPanel", "onAnimationEnd _waitMsgId:" + _waitMsgId);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
