/*
 * Runs the battle-net sign-up screen. Each time the view is attached, the controller binds an
 * inner processor to model-data changes and server replies. It then requests the sign-up state
 * with 4704 and wires the view's buttons to either main-thread navigation messages or server
 * requests. The processor answers the "bsumd" data change and replies 14700, 14701 and 14702 by
 * sending follow-up requests or by pushing a parsed formation into the view. Detach removes every
 * binding, so handlers are live only between attach and detach.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetSignUpModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BattleNetSignUpViewController extends GameViewControllerBase<IBattleNetSignUpView>
{
	private static final String TAG = BattleNetSignUpViewController.class.getSimpleName();

	/**
	 * The same processor is handed to the BindManager constructor and later bound by it, so this
	 * field must be initialised before _bindManager.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BattleNetSignUpViewController(IBattleNetSignUpView viewInterface)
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

		// Binding happens on every attach rather than first attach because
		// onViewDetachedFromWindow unbinds everything; moving it would leave a reattached view
		// deaf to replies.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameModel.getInstance().getModelDataRoot().getScienceModelData();
		// Each request id is paired with a reply id 10000 higher, for example 4704 with 14704, and
		// the same holds for 4700, 4701 and 4702.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);

		// 退出
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-650));
			}
		});

		// 进度
		getViewInterface().setProgressButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-5301));
			}
		});

		// 报名
		getViewInterface().setSignUpButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4700), 14700); // 勇武会报名
			}
		});

		// 同步
		getViewInterface().setSyncButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The sync count is read from the model at click time. Zero stops the request
				// locally with a toast, and any other value, negative included, sends 4702.
				if (GameModel.getInstance().getModelDataRoot().getBattleNetSignUpModelData().getSyncNum() != 0)
				{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4702), 14702);
				}
				else
				{
					ToastMgr.getInstance().showToast("无同步次数");
				}
			}
		});

		// 战况
		getViewInterface().setHistoryLinkOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-5302));
			}
		});
		
		//帮助信息
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
			}
		});
		
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		/**
		 * Any change to the sign-up model data ignores both values and the keys and only asks for
		 * the formation with 4701. That reply reaches receiver_battleNet_getFormation_resp.
		 */
		@BindToData("bsumd")
		public void update_battleNetSignUp(BattleNetSignUpModelData oldValue, BattleNetSignUpModelData newValue,
				Object[] locateKeys)
		{
			if (Log.enable)
				Log.e(TAG, "update_battleNetSignUp");
			//阵型信息请求
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4701), 14701);
		}

		@BindToMessage(14700)
		public void receiver_battleNet_signUp_resp(Message msg)
		{
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_signUp_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// Element 0 is the result code. optInt yields 0 when the array is empty or the element
			// is not numeric, so such a reply takes the success branch.
			int result = ja.optInt(0);
			if (result == 0)
			{
				// 刷报名界面 
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);
			}
		}

		@BindToMessage(14702)
		public void receiver_battleNet_setFormation_resp(Message msg)
		{
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_setFormation_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Result 2 shows the no-sync toast and refreshes the sign-up state with 4704. Result 0
			// re-fetches the formation. Any other code does nothing.
			if (result == 2)
			{
				ToastMgr.getInstance().showToast("无同步次数");
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);
			}
			else if (result == 0)
			{
				//阵型信息请求
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4701), 14701);
			}
		}

		@BindToMessage(14701)
		public void receiver_battleNet_getFormation_resp(Message msg)
		{
			if (Log.enable)
				Log.d(TAG, "receiver_battleNet_getFormation_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0)
			{
				// Element 1 is turned back into JSON text and parsed by Gson into
				// FormationModelData. If it is missing or not an object, optJSONObject gives null
				// and toString() throws.
				FormationModelData formationModelData = GameModel.getGson().fromJson(ja.optJSONObject(1).toString(), FormationModelData.class);
				// 更新阵型信息
				getViewInterface().updateFormation(formationModelData);
			}
		}
	}

}
