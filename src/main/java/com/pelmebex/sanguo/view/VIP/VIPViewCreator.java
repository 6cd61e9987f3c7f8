/*
 * Turns recharge results from message 115 into a dialog and a report to UnionLoginViewCreator, and
 * opens the tabbed VIP window through showPGcard on message -2200. The result is a JSONArray:
 * entry 0 is the status (0 means success), entry 1 is the order number and entry 2 is the gold
 * amount. Optional later entries carry a failure reason and bonus gold.
 */
package com.pelmebex.sanguo.view.VIP;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONArray;

public class VIPViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	private final int FIRST_GOLD = 100;

	@BindToMessage(115)
	public void RechargeGold(Message msg) {
		if (Log.enable)
			Log.i("TIGER", "rechargeGold_resp=" + msg.toString());
		boolean rgResult = false;
		// msg.obj must be a JSONArray. optInt and optString return 0 or empty text for absent
		// entries, and the length checks below decide which entries are read.
		JSONArray ja = (JSONArray) msg.obj;
		String rgUnit = "元";

		if (ja.length() >= 7) {
			rgUnit = ja.optString(6);
		}

		// With fewer than five entries only a toast is shown. No dialog appears and nothing is
		// reported to UnionLoginViewCreator.
		if (ja.length() < 5) {
			ToastMgr.getInstance().showToast("充值返回数据异常");
		} else {
			MsgDialog dialog = MsgDialog.getInstance();
			String message;
			final String questionStr;
			if (ja.optInt(0) == 0) {
				rgResult = true;
				String firstText = "";

				// this recharge just crossed the FIRST_GOLD threshold: the VIP1 gift is now claimable
				int rechargeGold = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getRechargeGold();
				// The model total is taken to already include this recharge. A total of 120 after
				// a recharge of 50 gives 70 before it, which is below 100, so the note is added; a
				// total of 150 after 30 gives 120 before, so it is not.
				if (rechargeGold >= FIRST_GOLD
						&& rechargeGold - ja.optInt(2) < FIRST_GOLD) {
					firstText = "<br/>已可领<font color=\"#FFFF00\">VIP1礼包</font>！请到VIP礼包界面领取";
				}
				
				String extraText = "";
				int extraGold = 0;
				if (ja.length() >= 8) {
					extraGold = ja.optInt(7);
				}
				if (extraGold > 0) {
					extraText = String.format("，游戏特别赠送您%1$s金币", extraGold);
				}

				// The text shows the gold from entry 2 followed by the bonus sentence, if there is
				// one.
				message = String
						.format("充值成功！您充值获得<font color=\"#FFFF00\">%3$s金币</font>%6$s，祝您游戏愉快。",
								ja.optString(3), ja.optString(4),
								ja.optString(2), ja.optString(1),
								rgUnit, extraText, firstText);

				// Login type 11 replaces the text with a short line that holds only the gold
				// amount.
				if (Config.instance().Login_Type == 11) {
					message = String.format("充值成功！恭喜获得%s金币。",
							ja.optString(2));
				}

				dialog.setMessage(message);
				dialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.close();
							}
						});
				dialog.setCancel(null);
			} else {
				// With a sixth entry, the reason from entry 5 is shown before the order number.
				// Otherwise only the order number is shown, taken from entry 1 through %4$s.
				if (ja.length() >= 6) {
					message = String
							.format("很遗憾！%1$s，充值失败，详情请联系客服。\n订单号：%2$s",
									ja.optString(5), ja.optString(1));
				} else {
					message = String
							.format("很遗憾！充值失败，详情请联系客服。\n订单号%4$s",
									ja.optString(3), ja.optString(4),
									rgUnit, ja.optString(1));
				}
				dialog.setCloseIcon(0);
				dialog.setMessage(message);
				dialog.setConfirm("复制订单").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Common.setClipboard("订单号" + ja.optString(1));
								ToastMgr.getInstance().showToast("订单号已经复制");
							}
						});

				String rechargeFail = "充值失败，请查询！";

				// Only the failure branch builds this text, so it always starts with the
				// recharge-failed line and ends with the order number.
				questionStr = String.format("%4$s\n订单号%5$s",
						ja.optString(3), ja.optString(4), rgUnit,
						ja.optInt(0) != 0 ? rechargeFail : "",
						ja.optString(1));

				dialog.setCancel("联系客服").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Posts message -2300 with the question text to the main thread,
								// then closes the dialog.
								GameMain.getInstance()
										.sendMsgToMainThread(
												MessageFactory
														.creatMessage(
																-2300,
																questionStr));
								dialog.close();
							}
						});
			}
			dialog.showAuto();

			UnionLoginViewCreator.getInstance().rechargeReceive(rgResult, message);
		}
	}
	
	@BindToMessage(-2200)
	public void onCreatRoleSuccess(Message msg) {
		int defId = 1;
		if (msg != null && msg.obj != null) {
			defId = (Integer) msg.obj;
		}

		showPGcard(defId);
	}

	public static void showPGcard(int defId) {
		final PageCard pagecard = new PageCard(GameMain.getInstance()
				.getActivity());
		// The third argument is the card id that defId and selectCard refer to: 1 recharge, 10 VIP
		// gift, 3 activity gift, 9 settings and 11 help, plus 6 account and 8 user center when
		// those cards are added.
		pagecard.addCard("充值", R.layout.vip_recharge, 1);
		pagecard.addCard("VIP礼包", R.layout.vip_gift_bag, 10);
		if (GameSetting.getInstance().getIngcsu()) {
			pagecard.addCard("活动礼包", R.layout.gift_new, 3);
		} else {
			pagecard.addCard("活动礼包", R.layout.gift, 3);
		}
		pagecard.addCard("设置", R.layout.game_set, 9);
		pagecard.addCard("帮助", R.layout.help, 11);
		if (Config.instance().Login_Type >= 0) {
			// no account card in this mode, fall back to the recharge card
			if (defId == 6) {
				defId = 1;
			}
			if (Log.enable)
				Log.i("TIGER", "defId=" + defId);
		} else {
			if (Log.enable)
				Log.i("TIGER", "账号=" + defId);
			pagecard.addCard("账号", R.layout.game_other_userinfo2, 6);
		}
		
		if (UnionSet.UserCenterName != null) {
			pagecard.addCard(UnionSet.UserCenterName, 0, 8);
			pagecard.getCard(8).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UnionLoginViewCreator.getInstance().openUserCenter(null);
				}
			});
		}
		pagecard.selectCard(defId < 1 ? 1 : defId);
		pagecard.setCardOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clicking the view whose id is 11, the id given to the help card, hides the card
				// help. Any other click shows it.
				if (view.getId() == 11) {
					pagecard.setCardHelpGone();
				} else {
					pagecard.setCardHelpVisiable();
				}
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}
