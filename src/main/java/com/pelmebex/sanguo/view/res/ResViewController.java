/*
 * Connects ResView to model data and server replies while the view is attached. A private
 * BindProcessor carries methods bound by annotation to data keys and message ids. They are bound
 * on attach and unbound on detach, so callbacks reach the view only in between. On attach the
 * controller also requests grid data for the view's current scene.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.resource.ResGridInfoList;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ResViewController extends GameViewControllerBase<IResView>
{
	private static final String TAG = ResViewController.class.getSimpleName();

	private class BindProcessor implements IBindable
	{
		public boolean isBindValid()
		{
			return true;
		}

		/**
		 * Rebuilds the tiles from the new list, then repaints their backgrounds for page 0.
		 */
		@BindToData("res.fgl")
		public void update_resource_farmGridInfoList(ResGridInfoList oldValue, ResGridInfoList newValue, Object[] locateKeys)
		{
			if (Log.enable) Log.e(TAG, "update_resource_farmGridInfoList");
			if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			
			// 设置服务器数据
			getViewInterface().updateRes(newValue);
			// 设置页面上的数据
			getViewInterface().updateResBg(0);
		}
		
		/**
		 * Only rebuilds the tiles; the page is set by the res.csp handler.
		 */
		@BindToData("res.sgl")
		public void update_resource_silverGridInfoList(ResGridInfoList oldValue, ResGridInfoList newValue, Object[] locateKeys)
		{
			if (Log.enable) Log.e(TAG, "update_resource_silverGridInfoList");
			if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			
			// 设置服务器数据
			getViewInterface().updateRes(newValue);
		}
		
		@BindToData("res.csp")
		public void update_resource_curSilverPageId(byte oldValue, byte newValue, Object[] locateKeys)
		{
			if (Log.enable) Log.e(TAG, "update_resource_curSilverPageId");
			if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			
			// A negative page id is clamped to 0, so a value of -1 repaints page 0.
			byte tmp = newValue;
			if (tmp < 0)
			{
				tmp = 0;
			}
			
			getViewInterface().updateResBg(tmp);
		}

		@BindToMessage(11205)
		public void receive_resource_silvermine_rushHarvest_resp(Message msg)
		{
			if (Log.enable) Log.e(TAG, "receive_resource_silvermine_rushHarvest_resp");
			
			// optInt returns 0 when index 0 is missing or not numeric. The result is only logged,
			// and the open panel is closed either way.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result:" + result);
			
			GameMain.getInstance().getGameStage().setMainWindow(null,false);
		}
		
		/**
		 * Handled the same way as the reply above.
		 */
		@BindToMessage(11202)
		public void receive_resource_farmland_rushHarvest_resp(Message msg)
		{
			if (Log.enable) Log.e(TAG, "receive_resource_farmland_rushHarvest_resp");
			
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result:" + result);
			
			GameMain.getInstance().getGameStage().setMainWindow(null,false);
		}
	}

	/**
	 * The manager is built around the same processor it later binds and unbinds.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ResViewController(IResView viewInterface)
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
		// Binding happens on each attach and is balanced by unbindAll on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
				-1400, 1));
		
		GameModel.getInstance().getModelDataRoot().getResModelData().getFarmlandGridInfoList();
		GameModel.getInstance().getModelDataRoot().getResModelData().getFarmlandIncreaseRate();
		GameModel.getInstance().getModelDataRoot().getResModelData().getSilverMineIncreaseRate();
		// 请求当前场景的数据
		if (getViewInterface().getCurrentSceneId() == 3)
		{
			int page = GameModel.getInstance().getModelDataRoot().getResModelData().getCurrentSilverMinePageId();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1204, page), 11200);
		}
		else
		{
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1200), 11200);
		}
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
}
