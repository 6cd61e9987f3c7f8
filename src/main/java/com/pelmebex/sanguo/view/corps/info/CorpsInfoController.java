/*
 * Bridges server replies to the legion info view. On each attach, a private BindProcessor is bound
 * through a BindManager for data and messages, and on detach every binding is dropped. Message
 * 11700 makes the view reread the legion model. Message 11718 with result 0 makes the view show
 * the declaration it stored before sending.
 */
package com.pelmebex.sanguo.view.corps.info;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class CorpsInfoController extends GameViewControllerBase<ICorpsInfoView>
{

	public CorpsInfoController(ICorpsInfoView viewInterface)
	{
		super(viewInterface);
	}

	private BindProcessor	_bindProcessor	= new BindProcessor();

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(11700)
		public void updateLegionModelDate(Message msg)
		{
			if (Log.enable)
				Log.i("TIGER", "收到军团数据更新通知");
			getViewInterface().getInitData();

		}

		
		@BindToMessage(11718)
		public void changeDeclaration(Message msg)
		{

			if (Log.enable)
				Log.i("TIGER", "军团宣言修改成功==");

			JSONArray ja = (JSONArray) msg.obj;
			// Only result code 0 at index 0 updates the text; any other code leaves the old
			// declaration shown.
			if (ja.optInt(0) == 0)
			{
				getViewInterface().changeDeclaration();
			}
		}
		
	}

	/**
	 * Declared after _bindProcessor, so field initialization order hands it an already constructed
	 * processor.
	 */
	private BindManager	_bindManager	= new BindManager(_bindProcessor);

	@Override
	public void onViewFirstAttachedToWindow()
	{

	}

	@Override
	public void onViewAttachedToWindow()
	{
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameModel.getInstance().getModelDataRoot().getLegionModelData();

	}

	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}

}
