/*
 * Drives the workshop view. On each attach it registers a BindProcessor for model data and server
 * replies, requests workshop state and installs the two sell-button handlers; on detach it unbinds
 * everything. Workshop data bound under 'ws' is pushed into setDetail, sell confirmations send
 * request 2202, and replies 12202, 12201 and 12203 become toasts, dialogs or the reward animation.
 * The isTopLevel flag carries over between 12201 replies, so the quality-limit toast appears once
 * per run.
 */
package com.pelmebex.sanguo.view.workshop;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;

import org.json.JSONArray;

public class WorkshopViewController extends
		GameViewControllerBase<IWorkshopView> {

	private static final String TAG = WorkshopViewController.class
			.getSimpleName();
	//数据绑定管理
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Cleared after the quality-limit toast and set again by a successful give, so the toast shows
	 * once per run of limit replies.
	 */
	private boolean isTopLevel = true;

	public WorkshopViewController(IWorkshopView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the binds made in onViewAttachedToWindow.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Requests protocol 2200 on every attach, paired with reply id 12200.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(2200),
				12200);

		getViewInterface().setNormalSellButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The stock count comes from the view's label, so an empty workshop only
						// shows a toast and sends nothing.
						int repertoryNum = getViewInterface().getRepertoryNum();
						if (repertoryNum == 0) {
							ToastMgr.getInstance().showToast("没有商品可卖");
							return;
						}
						
						WorkshopModelData workshopModelData = GameModel
								.getInstance().getModelDataRoot()
								.getWorkshopModelData();
						final int hotId = workshopModelData.getHotId();
						final double priceLevel = workshopModelData
								.getPriceLevel();
						int total = getViewInterface().getNormalSellTotal();
						// Rounded the same way as the price label, and request 2202 carries this
						// rounded value.
						final double finalPriceLevel = new BigDecimal(
								priceLevel).setScale(2, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						String msg = String
								.format("当前物价为%1$s，卖出所有商品\n可获得%2$s银币，您确定卖出吗？",
										finalPriceLevel, total);
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage(msg);
						dialog.setConfirm("").setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.close();
										// Request 2202 with false as the last argument, paired
										// with reply id 12202.
										GameMain
												.getInstance()
												.sendMsgToServerCheckWaiting(
														ProtocolDefine
																.makeProtocolMsg(2202,
																		hotId,
																		finalPriceLevel,
																		false),
														12202);
									}
								});
						dialog.showAuto();
					}
				});
		getViewInterface().setBlackmarketSellButtonClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int repertoryNum = getViewInterface().getRepertoryNum();
						if (repertoryNum == 0) {
							ToastMgr.getInstance().showToast("没有商品可卖");
							return;
						}
						
						// Total at the fixed 2.0 level, computed on the client and used only for
						// the dialog text.
						int total = getViewInterface().getBlackmarketSellTotal();
						String msg = String
								.format("远销海外物价为2.0，卖出所有商品\n可获得%1$s银币，确定花费20金币卖出吗？",
										total);
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage(msg);
						dialog.setConfirm("").setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// With under 20 gold, only a toast shows and the dialog
										// stays open.
										if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 20) {
											ToastMgr.getInstance().showToast(
													"金币不足");
										} else {
											dialog.close();
											WorkshopModelData workshopModelData = GameModel
													.getInstance()
													.getModelDataRoot()
													.getWorkshopModelData();
											int hotId = workshopModelData
													.getHotId();
											double priceLevel = workshopModelData
													.getPriceLevel();
											// Unlike the normal sale, this sends the unrounded
											// price level, with true as the last argument.
											GameMain
													.getInstance()
													.sendMsgToServerCheckWaiting(
															ProtocolDefine
																	.makeProtocolMsg(
																			2202,
																			hotId,
																			priceLevel,
																			true),
															12202);
										}
									}
								});
						dialog.showAuto();
					}
				});

	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Each change to the 'ws' data redraws the whole view from the new value.
		 */
		@BindToData("ws")
		public void receive_update_workshop(WorkshopModelData oldValue,
				WorkshopModelData newValue, Object[] locateKeys) {
			if(Log.enable)
				Log.e(TAG, "receive_update_workshop");
			if(Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().setDetail(newValue);
		}

		@BindToMessage(12202)
		public void receive_workshop_sell_resp(android.os.Message msg) {
			if(Log.enable)
				Log.e(TAG, "receive_workshop_sell_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable)
				Log.d(TAG, "resultCode[" + resultCode + "]");

			// Code 0 carries the silver gained at index 1 and refreshes the gold label; code 11
			// carries the id of a ware with nothing to sell; other codes are ignored.
			switch (resultCode) {
			case 0:

				int total = ja.optInt(1);
				getViewInterface().updateGold();
				ToastMgr.getInstance().showToast("卖出成功，获得" + total + "银币");
				break;
			case 11:

				int waredId = ja.optInt(1);
				String waresName = WorkshopConstant
						.getWaresNameByWaresId(waredId);
				ToastMgr.getInstance().showToast("没有" + waresName + "可卖");
				break;
			default:
				break;
			}
		}

		@BindToMessage(12201)
		public void receive_workshop_give_resp(android.os.Message msg) {
			if(Log.enable)
				Log.e(TAG, "receive_workshop_give_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable)
				Log.d(TAG, "resultCode[" + resultCode + "]");

			// Both 0 and 13 play the animation for the count at index 1; 13 also shows the limit
			// toast unless it has already shown since the last 0.
			switch (resultCode) {
			case 0:
				int count = ja.optInt(1);
				isTopLevel = true;
				getViewInterface().playAnimation(count);
				break;
			case 13:
				int count2 = ja.optInt(1);
				if (isTopLevel) {
					ToastMgr.getInstance().showToast("品质已达上限，请先升级作坊等级");
					isTopLevel = false;
				}
				getViewInterface().playAnimation(count2);
				break;
			}
		}

		@BindToMessage(12203)
		public void workshop_empty_resp(android.os.Message msg) {
			if(Log.enable)
				Log.e(TAG, "workshop_empty_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable)
				Log.d(TAG, "resultCode[" + resultCode + "]");

			String text;

			// Only code 0 opens a dialog, with the silver total from index 1.
			switch (resultCode) {
			case 0:
				int totalMoney = ja.optInt(1);
				text = String
						.format("每天凌晨5点作坊余货将会廉价自动售出，今天自动出售获得%s银币",
								totalMoney);
				MsgDialog.getInstance().OpenMessage(text);
				break;
			}
		}

		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {

			if(Log.enable)
				Log.e(TAG, "RECEIVE_GAME_SETTING_CHARGED");
			// Redraws from the stored workshop data only when fpep changed, since setDetail shows
			// the event discount.
			if (GameSetting.getInstance().isSpecifyParamChanged("fpep")) {

				ToastMgr.getInstance().showToast("活动参数已发生变化");

				getViewInterface().setDetail(
						GameModel.getInstance().getModelDataRoot()
								.getWorkshopModelData());
			}
		}
	}
}
