/*
 * Drives the beauty-show screen by routing server replies and local messages to the
 * IBeautyShowView interface while the view is attached. On attach it binds the inner
 * BindProcessor's @BindToMessage handlers and then requests a state update with 4609. The 14609
 * reply fills in action points, progress, energy and box state. A 14611 dice reply sets up and
 * starts the dice animation, -5208 from the scene scroll ends the move, and 14612 delivers a box
 * reward or a dialog explaining why it was refused.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautyShowViewController extends GameViewControllerBase<IBeautyShowView>
{
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BeautyShowViewController(IBeautyShowView viewInterface)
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

		// Binding happens on every attach and is released on detach, so the handlers fire only
		// while the view is on screen; it comes before the 4609 request so that the 14609 reply is
		// caught.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// The returned model is not used here.
		GameModel.getInstance().getModelDataRoot().getShowGirlModelData();
		//更新数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4609), 14609);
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
			// Always valid, so the manager keeps the handlers live until unbindAll.
			return true;
		}

		@BindToMessage(14611)
		public void receive_harem_other_dice_resp(final Message message)
		{
			if(Log.enable) Log.i("BeautyShowViewController", "ProtocolDefine.harem_other_dice_resp：收到扔骰子消息");
			JSONArray ja = (JSONArray)message.obj;
			int resultCode = ja.optInt(0);
			// Replies arrive as a JSONArray of [resultCode, payload]; the payload is read only
			// when the code is 0.
			JSONObject jo = ja.optJSONObject(1);
			if (resultCode == 0)
			{
				// Fields read from the payload: num is the dice points, rs the event id, its the
				// girl id list parsed to int[] by Gson, and bx the destination status. All of them
				// are set before startDiceAnim so the animation sees them, and
				// stopDiceAnimOnSpecialTime is called right after it.
				int dicePoints = jo.optInt("num");
				int eventId = jo.optInt("rs");
				JSONArray ids = jo.optJSONArray("its");
				int reachDestinationStatues = jo.optInt("bx");
				int[] girlIds = GameModel.getGson().fromJson(ids.toString(), int[].class);
				getViewInterface().setDicePoints(dicePoints);
				getViewInterface().setEventId(eventId);
				getViewInterface().setGirlIds(girlIds);
				getViewInterface().setReachDestinationStatues(reachDestinationStatues);
				getViewInterface().startDiceAnim();
				getViewInterface().stopDiceAnimOnSpecialTime();
			}
			else if (resultCode == 1)
			{
				ToastMgr.getInstance().showToast("不在活动时间，无法微服选秀");
			}
			else if (resultCode == 2)
			{
				ToastMgr.getInstance().showToast("行动力不足");
			}
			else if (resultCode == 3)
			{
				ToastMgr.getInstance().showToast("玩家等级未到31");
			}
			else
			{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		@BindToMessage(-5201)
		public void receive_SIMULATE_MESSAGE(final Message message)
		{
			if(Log.enable) Log.i("BeautyShowViewController", "ProtocolDefine.harem_other_dice_resp：收到扔骰子消息");
			// This local simulation uses a fixed roll of 1 and sets no event, girl ids or
			// destination status before starting the animation.
			int dicePoints = 1;
			if(Log.enable) Log.i("BeautyShowViewController", "当前骰子点数是" + dicePoints + "点");
			getViewInterface().setDicePoints(dicePoints);
			getViewInterface().startDiceAnim();
		}

		@BindToMessage(14609)
		public void receive_harem_other_update_resp(final Message message)
		{
			JSONArray ja = (JSONArray)message.obj;
			int resultCode = ja.optInt(0);
			JSONObject jo = ja.optJSONObject(1);
			if (resultCode == 0)
			{
				int actionPoints = jo.optInt("str");
				// updateView runs at this point, after only the action points have been set;
				// progress, energy, box and dice state are refreshed afterwards by their own
				// calls. Both box flags are set before updateBoxStatues reads them. Non-zero codes
				// are ignored without feedback.
				getViewInterface().setActionPoints(actionPoints);
				getViewInterface().updateView();
				int currentStep = jo.optInt("st");
				getViewInterface().initProgress(currentStep);
				int energyNum = jo.optInt("en");
				getViewInterface().setEnergyNum(energyNum);
				boolean ifCanGetBox = jo.optBoolean("fb");
				boolean ifHasGetBox = jo.optBoolean("btag");
				getViewInterface().setIfHasGetBox(ifHasGetBox);
				getViewInterface().setIfCanGetBox(ifCanGetBox);
				getViewInterface().updateBoxStatues();
				getViewInterface().updateDiceStatues();
			}
		}

		@BindToMessage(14612)
		public void receive_harem_get_boxrw_resp(final Message message)
		{
			JSONArray ja = (JSONArray)message.obj;
			int resultCode = ja.optInt(0);
			JSONObject jo = ja.optJSONObject(1);
			if (resultCode == 0)
			{
				JSONArray ids = jo.optJSONArray("its");
				int energyNum = jo.optInt("en");
				int fragments = jo.optInt("cp");
				// its holds the rewarded girl ids, en the energy and cp the fragments, all passed
				// together to getBoxSuccess.
				int[] girlIds = GameModel.getGson().fromJson(ids.toString(), int[].class);
				getViewInterface().getBoxSuccess(girlIds, energyNum, fragments);
			}
			else if (resultCode == 2)
			{
				// Code 2 shows the shared MsgDialog: confirming closes it and opens the
				// harem_showgirl_upgrade page, while cancelling only closes it.
				final MsgDialog gilrFullMsg = MsgDialog.getInstance();
				gilrFullMsg.setMessage("后宫秀女已满，无法领取通关宝箱，请主公先到后宫收编或遣散不需要的秀女.");
				gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						gilrFullMsg.close();
						HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
					}
				});
				gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						gilrFullMsg.close();
					}
				});
				gilrFullMsg.show();
			}
			else if (resultCode == 3)
			{
				// Code 3 uses the same dialog pattern and the same target page as code 2, with a
				// different message.
				final MsgDialog energyFullMsg = MsgDialog.getInstance();
				energyFullMsg.setMessage("精力值将超出上限，无法领取通关宝箱，请主公先到后宫宠幸秀女消耗精力值.");
				energyFullMsg.setConfirm("亲密").setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						energyFullMsg.close();
						HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
					}
				});
				energyFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						energyFullMsg.close();
					}
				});
				energyFullMsg.show();
			}
			else
			{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		@BindToMessage(-5208)
		public void receive_SCENE_MOVE_END(final Message message)
		{
			// -5208 is sent by BackSceneView when the scroll has covered the rolled distance.
			getViewInterface().moveSceneEnd();
		}
	}
}
