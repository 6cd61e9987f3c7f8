/*
 * Drives the resource panel for a farmland or silver-mine grid: on each attach it wires the view's
 * occupy, give-up and rush buttons to protocol requests sent through GameMain, and binds an inner
 * BindProcessor whose annotated methods receive the server replies. Grid and page ids are read
 * from the view at attach time and read again by every listener when clicked. Give-up confirms
 * snapshot the player's food or silver before sending, and the matching reply handler subtracts
 * that snapshot from the refreshed value to toast the gain. Bindings made on attach are dropped on
 * detach.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ResPanelViewController extends GameViewControllerBase<IResPanelView> {

	private static final String TAG = ResPanelViewController.class
			.getSimpleName();
	/**
	 * Refreshed from the view on every attach; listeners read this field at click time, so they
	 * see the latest grid rather than the one current when they were created.
	 */
	private int _gridId;
	private int _pageId;
	/**
	 * Food recorded in the farmland give-up confirm just before request 1203, and subtracted by
	 * the 11203 handler; it stays 0 until the first such confirm.
	 */
	private int oldValueFood;
	private int oldValueSilver;
	/**
	 * Field initializers run in textual order, so this must stay above _bindManager, which
	 * receives it in its constructor and would otherwise get null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ResPanelViewController(IResPanelView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the binds in onViewAttachedToWindow, so the reply handlers stop being driven
		// once the panel leaves the window.
		_bindManager.unbindAll();

	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Done on every attach, not just the first, because detach unbinds everything and a
		// re-attached panel must bind again.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		_gridId = this.getViewInterface().getGridId();
		_pageId = this.getViewInterface().getPageId();

		this.getViewInterface().setOccupyFarmButtonOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The trailing true is what the result-3 retry in the 11201 handler sends
						// as false; -506 is passed through to sendMsgToServerCheckWaiting
						// unchanged.
						GameMain.getInstance()
						.sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(
										1201,
										_gridId, true),
								-506);

					}

				});

		this.getViewInterface().setGiveUpFarmButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage("您确定要放弃农田吗？");
						dialog.setConfirm("").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The food snapshot must be taken before the request goes
										// out, so the 11203 handler can compute the gain from the
										// value refreshed afterwards.
										PlayerInfoData data = GameModel
												.getInstance()
												.getModelDataRoot()
												.getPlayerInfoData();
										oldValueFood = data.getFood();
										GameMain.getInstance()
												.sendMsgToServerCheckWaiting(
														ProtocolDefine
																.makeProtocolMsg(
																		1203,
																		_gridId),
														11203);
										// The scene is switched right after sending, without
										// waiting for the 11203 reply.
										int sceneId = getViewInterface()
												.getCurrentSceneId();
										getViewInterface().getResView()
												.switchScene(sceneId);
										dialog.close();
									}

								});
						dialog.showAuto();
					}

				});

		this.getViewInterface().setRushFarmButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final MsgDialog dialog = MsgDialog.getInstance();
						// Warns that rushing doubles resources but lowers the flag so the tile
						// looks unoccupied and is more exposed to attack.
						dialog.setMessage("抢收期间资源翻倍。但同时会降下军旗，使田矿看来像无玩家占领状态，增加田矿被其他玩家攻击的风险。确认要抢收吗？");
						dialog.setConfirm("抢收").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Farmland requests carry only the grid id, while the mine
										// requests below put the page id before the grid id.
										GameMain.getInstance()
												.sendMsgToServerCheckWaiting(
														ProtocolDefine
																.makeProtocolMsg(
																		1202,
																		_gridId),
														11202);
										dialog.close();
									}
								});
						dialog.setCancel("取消");
						dialog.showAuto();
					}

				});

		this.getViewInterface().setOccupyMineButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						GameMain.getInstance()
								.sendMsgToServerCheckWaiting(
										ProtocolDefine
												.makeProtocolMsg(
														1205,
														_pageId, _gridId, true),
										-506);

					}

				});

		this.getViewInterface().setGiveUpMineButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage("您确定要放弃银矿吗？");
						dialog.setConfirm("").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										PlayerInfoData data = GameModel
												.getInstance()
												.getModelDataRoot()
												.getPlayerInfoData();
										// Same snapshot pattern as the farmland give-up, but for
										// silver, read back by the 11206 handler.
										oldValueSilver = data.getSilver();
										// Request 1207 names 11206 as its reply id, which is the
										// id the silver give-up handler below is bound to.
										GameMain.getInstance()
												.sendMsgToServerCheckWaiting(
														ProtocolDefine
																.makeProtocolMsg(
																		1207,
																		_pageId,
																		_gridId),
														11206);
										int sceneId = getViewInterface()
												.getCurrentSceneId();
										getViewInterface().getResView()
												.switchScene(sceneId);
										dialog.close();
									}

								});
						dialog.showAuto();
					}

				});

		this.getViewInterface().setRushMineButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage("抢收期间资源翻倍。但同时会降下军旗，使田矿看来像无玩家占领状态，增加田矿被其他玩家攻击的风险。确认要抢收吗？");
						dialog.setConfirm("抢收").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										GameMain.getInstance()
												.sendMsgToServerCheckWaiting(
														ProtocolDefine
																.makeProtocolMsg(
																		1206,
																		_pageId,
																		_gridId),
														11205);
										dialog.close();
									}
								});
						dialog.setCancel("取消");
						dialog.showAuto();
					}

				});
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Reports valid unconditionally, whether or not the view is currently attached.
			return true;
		}

		@BindToMessage(11201)
		public void receive_resource_farmland_attack_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_farmland_attack_resp");
			// optInt returns 0 when the first element is missing or not numeric, so an empty array
			// is treated as result 0.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			// Only nonzero results hide the waiting panel here; on 0 this handler leaves it as it
			// is.
			if (result != 0) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}

			// Result 3: troops not full; let the player attack anyway or
			// go recruit, with a different dialog depending on level.
			if (result == 3) {
				int level = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel();
				// The bound is inclusive: level 30 gets the girl dialog, level 31 gets the plain
				// MsgDialog.
				if (level <= 30) {
					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(
							GameMain.getInstance().getActivity());
					msgShowGirlDialog
							.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					// In this dialog the cancel button attacks and the confirm button recruits,
					// the reverse of the MsgDialog branch below.
					msgShowGirlDialog.setCancel("出战").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									msgShowGirlDialog.close();
									// Resends the occupy request with the flag false, so the troop
									// check that produced result 3 is not asked for again in the
									// same way.
									GameMain.getInstance()
											.sendMsgToServerCheckWaiting(
													ProtocolDefine
															.makeProtocolMsg(
																	1201,
																	_gridId,
																	false),
													-506);

								}

							});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									msgShowGirlDialog.close();
									// The recruit choice posts a local -651 message to the main
									// thread instead of contacting the server.
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(-651));
								}

							});
					msgShowGirlDialog.show();
				} else {
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									GameMain.getInstance()
											.sendMsgToServerCheckWaiting(
													ProtocolDefine
															.makeProtocolMsg(
																	1201,
																	_gridId,
																	false),
													-506);
									dialog.close();
								}
							});
					dialog.setCancel("征兵").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(-651));
									dialog.close();
								}
							});
					dialog.showAuto();
				}

			}
			// Runs for every result, including 0 and 3, after any dialog has been shown.
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
		}

		/**
		 * Mirrors the farmland handler for silver mines; its retries resend 1205 with the page id
		 * before the grid id and the flag false.
		 */
		@BindToMessage(11204)
		public void receive_resource_silvermine_attack_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_silvermine_attack_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// Same parsing as the farmland handler: an empty or non-numeric first element yields
			// 0.
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			if (result != 0) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}

			// Result 3: troops not full; let the player attack anyway or
			// go recruit, with a different dialog depending on level.
			if (result == 3) {
				int level = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel();
				// Same inclusive level 30 split as the farmland handler.
				if (level <= 30) {
					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(
							GameMain.getInstance().getActivity());
					msgShowGirlDialog
							.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					msgShowGirlDialog.setCancel("出战").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									msgShowGirlDialog.close();
									GameMain.getInstance()
											.sendMsgToServerCheckWaiting(
													ProtocolDefine
															.makeProtocolMsg(
																	1205,
																	_pageId,
																	_gridId,
																	false),
													-506);

								}

							});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									msgShowGirlDialog.close();
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(-651));
								}

							});
					msgShowGirlDialog.show();
				} else {
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Unlike the girl dialog branch, the confirm button here
									// attacks and the cancel button recruits.
									GameMain.getInstance()
											.sendMsgToServerCheckWaiting(
													ProtocolDefine
															.makeProtocolMsg(
																	1205,
																	_pageId,
																	_gridId,
																	false),
													-506);
									dialog.close();
								}
							});
					dialog.setCancel("征兵").setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(-651));
									dialog.close();
								}
							});
					dialog.showAuto();
				}

			}
			GameMain.getInstance().getGameStage().setMainWindow(null, false);

		}

		@BindToMessage(11203)
		public void receive_resource_farmland_gaveUp_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_farmland_gaveUp_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			// The gain is current food minus the snapshot taken at confirm: with 500 before and
			// 620 now, the toast reads 120; the result code is only logged and the toast is shown
			// whatever it is.
			PlayerInfoData data = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData();
			int newValue = data.getFood();
			int value = newValue - oldValueFood;
			ToastMgr.getInstance().showToast(String.format("获得了%d粮食", value));

			// Clears the main window after the toast, as every reply handler here does.
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
		}

		@BindToMessage(11206)
		public void receive_resource_silvermine_gaveUp_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_silvermine_gaveUp_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			PlayerInfoData data = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData();
			// Same subtraction for silver: 1000 before and 1300 now toasts 300.
			int newValue = data.getSilver();
			int value = newValue - oldValueSilver;
			ToastMgr.getInstance().showToast(String.format("获得了%d银币", value));
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
		}
	}
}
