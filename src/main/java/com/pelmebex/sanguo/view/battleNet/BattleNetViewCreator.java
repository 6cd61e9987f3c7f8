/*
 * Turns five main-thread message ids, -5300 through -5304, into battle-net screens: sign-up,
 * progress, history, preliminary and promotion. Every handler follows the same order. It posts
 * -1401, inflates its layout with no parent, casts the root to the matching view class, and hands
 * that view to the game stage's switchScene. Of these ids, the sign-up controller sends -5301 and
 * -5302.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;
import android.view.LayoutInflater;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * isBindValid returns true unconditionally, so this object never reports itself invalid to
 * whatever binds it.
 */
public class BattleNetViewCreator implements IBindable
{
	
	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-5300)
	public void onSignUpViewShow(Message msg)
	{
		if (Log.enable)
			Log.e("BattleNetViewCreator", "onSignUpViewShow");
		
		// -1401 is posted before each scene switch, the same in all five handlers.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));

		LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		// With a null parent the layout is only inflated, not attached. Its root element must be a
		// BattleNetSignUpView or the cast throws ClassCastException.
		BattleNetSignUpView signUpView = (BattleNetSignUpView) layoutInflater.inflate(R.layout.battlenet_signup, null);
		GameMain.getInstance().getGameStage().switchScene((signUpView));
	}
	
	
	@BindToMessage(-5301)
	public void onProgressViewShow(Message msg)
	{
		if (Log.enable)
			Log.e("BattleNetViewCreator", "onProgressViewShow");
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));

		LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		// The cast here requires a BattleNetProgressView root in battlenet_progress.
		BattleNetProgressView progressView = (BattleNetProgressView) layoutInflater.inflate(R.layout.battlenet_progress, null);
		GameMain.getInstance().getGameStage().switchScene((progressView));
	}
	
	
	@BindToMessage(-5302)
	public void onHistoryViewShow(Message msg)
	{
		if (Log.enable)
			Log.e("BattleNetViewCreator", "onHistoryViewShow");
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));

		LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		// The cast here requires a BattleNetHistoryView root in battlenet_history.
		BattleNetHistoryView historyView = (BattleNetHistoryView) layoutInflater.inflate(R.layout.battlenet_history, null);
		GameMain.getInstance().getGameStage().switchScene((historyView));
	}
	
	@BindToMessage(-5303)
	public void onPreliminaryViewShow(Message msg)
	{
		if (Log.enable)
			Log.e("BattleNetViewCreator", "onPreliminaryViewShow");
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));

		LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		BattleNetPreliminaryView preliminaryView = (BattleNetPreliminaryView) layoutInflater.inflate(R.layout.battlenet_preliminary, null);
		GameMain.getInstance().getGameStage().switchScene((preliminaryView));
	}


	@BindToMessage(-5304)
	public void onPromotionViewShow(Message msg)
	{
		if (Log.enable)
			Log.e("BattleNetViewCreator", "onPromotionViewShow");
	
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));

		LayoutInflater layoutInflater = GameMain.getInstance().getActivity().getLayoutInflater();
		BattleNetPromotionView promotionView = (BattleNetPromotionView) layoutInflater.inflate(R.layout.battlenet_promotion, null);
		GameMain.getInstance().getGameStage().switchScene((promotionView));
	}

}
