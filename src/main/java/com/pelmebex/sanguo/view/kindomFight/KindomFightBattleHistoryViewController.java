/*
 * Feeds battle history into its view. While the view is attached, an inner processor is bound to
 * data and messages and the history is requested from the server. Each "bh" data change then
 * forwards the new value to the view's update. Detaching removes every binding.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightBattleHistoryViewController extends GameViewControllerBase<IKindomFightBattleHistoryView> 
{	
	private final static String TAG = KindomFightBattleHistoryViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor it later binds, so both bind calls refer to
	 * one object.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public KindomFightBattleHistoryViewController(IKindomFightBattleHistoryView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// Binding happens before the server request, so the processor is already registered when
		// the requested data arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// The request is sent on every attach, not only the first, so reopening the view fetches
		// fresh history.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3312), 13312);
		
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		// Undoes both bindings made on attach, so data changes stop reaching a view that is off
		// screen.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid()
		{
			// Always true, so the binding stays active until unbindAll removes it.
			return true;
		}

		@BindToData("bh")
		public void update_kindomFight_battleHistory(BattleHistoryModelData oldValue, BattleHistoryModelData newValue, Object[] locateKeys)
		{
			if (Log.enable)
				Log.e(TAG, "update_kindomFight_battleHistory");

			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			// Only the new value is passed on; the old value and locate keys are used just for
			// logging.
			getViewInterface().update(newValue);
		}
		
	}
}
