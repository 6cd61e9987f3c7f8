/*
 * Drives the trading screen. On each attach it binds a private processor to the business model
 * data and to server replies, and requests the market state with protocol 3000. It also wires the
 * view's buttons to confirm dialogs that send buy (3001), sell (3002) and cooldown-clear (3005)
 * requests. Replies 13001, 13002, 13003 and 13005 reach the processor, which toasts the outcome
 * and refreshes tickets and selection. Model updates under key "bs" redraw the cooldown, goods
 * list, storage and ticket bar. The last list row tapped is kept in _selGoods so the reply
 * handlers can select it again.
 */
package com.pelmebex.sanguo.view.business;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.BusinessModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class BusinessViewController extends GameViewControllerBase<IBusinessView>{
	private static final String TAG = BusinessViewController.class.getSimpleName();

	/**
	 * Built in the constructor around _bindProcessor; both references become null on detach.
	 */
	private BindManager _bindManager;
	private BindProcessor _bindProcessor = new BindProcessor();
	private MsgDialog dialog = MsgDialog.getInstance();
	/**
	 * Last list position the player tapped, -1 until a row is tapped; the reply handlers pass it
	 * back to the view to restore the selection.
	 */
	private int _selGoods = -1;
	
	public BusinessViewController(IBusinessView viewInterface) {
		super(viewInterface);
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinds while the processor reference still exists, so model and reply handlers stop
		// being routed to it before the fields are cleared.
		_bindManager.unbindAll();
		_bindProcessor = null;
		_bindManager = null;
		dialog = null;
		this.setViewInterface(null);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
		// Runs once per controller, unlike the bindings and listeners below, which are set again
		// on every attach.
		writeEnterInfo();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Both bindings are needed: the processor's @BindToData method follows model key "bs", and
		// its @BindToMessage methods take the server replies.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// Asks the server for the current market state, passing 13000 in the same request/reply
		// pairing the buttons below use (3001/13001 and so on).
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3000),
				13000);
		
		this.getViewInterface().setTopButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getViewInterface().openTopView();
			}
		});
		
		this.getViewInterface().setExchangeButtonOnCliskListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Date date = Common.getDate(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
				SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		        String dateStr = sdf.format(date);
				// exchanging is only possible from 09:00 server time on
				dateStr = dateStr.replace(dateStr.substring(dateStr.indexOf(" ")), " 09:00:00");
				// Replacing the text after the first space with 09:00:00 and parsing it back gives
				// today's opening time. A server time of 7:45:00 is before it, so the toast shows
				// and the exchange view stays closed. If parsing fails, the trace is printed and
				// the view opens anyway.
				try {
					if(date.before(sdf.parse(dateStr))) {
						ToastMgr.getInstance().showToast("请在9：00-24：00开市期间兑换银币");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				getViewInterface().openExchangeView();
			}
		});
		
		this.getViewInterface().setBuyButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int sn = getViewInterface().getSelectedGoods();
				int price = getViewInterface().getSelectedGoodsPrice();
				int priceVol = getViewInterface().getSelectedGoodsVolume();
				String goodsName = getViewInterface().getSelectedGoodsName();
				
				// getSelectedGoods gives -1 when no row is selected; the cooldown check runs
				// before any request is built.
				if(sn == -1) {
					ToastMgr.getInstance().showToast("请选定商品后再进行买入操作");
				} else if(getViewInterface().isBusinessCD()) {
					ToastMgr.getInstance().showToast("贸易冷却中，无法买入");
				} else {
					// The request numbers goods from 1 while the view's index starts at 0, so row
					// 0 is sent as 1. The dialog shows price times volume (12 × 10 shows 120), but
					// the request carries the unit price; reply code 5 is handled as a price
					// change.
					sn += 1;
					dialog.OpenConfirm(String.format("是否以%1$s的价格买入%2$s？", price * priceVol, goodsName),
						ProtocolDefine.makeProtocolMsg(3001, sn, price), 13001);
				}
			}
		});
		
		this.getViewInterface().setSellButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int sn = getViewInterface().getSelectedGoods();
				int price = getViewInterface().getSelectedGoodsPrice();
				int priceVol = getViewInterface().getSelectedGoodsVolume();
				int num = getViewInterface().getSelectedGoodsRepertoryNum();
				String goodsName = getViewInterface().getSelectedGoodsName();
				
				if(sn == -1) {
					ToastMgr.getInstance().showToast("请选定商品后再进行卖出操作");
				} else if(getViewInterface().isBusinessCD()) {
					ToastMgr.getInstance().showToast("贸易冷却中，无法卖出");
				} else if(num == 0){
					ToastMgr.getInstance().showToast("无此商品，无法卖出");
				} else {
					sn += 1;
					dialog.OpenConfirm(String.format("是否以%1$s的价格卖出%2$s？", price * priceVol, goodsName),
							ProtocolDefine.makeProtocolMsg(3002, sn, price), 13002);
				}
			}
		});
		
		this.getViewInterface().setClearButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The gold cost comes from the view; the confirm dialog sends 3005, and the reply
				// goes to receive_business_clear_resp.
				int requiredGold = getViewInterface().requiredGoldForClearBusinessCD();
				dialog.OpenConfirm(String.format("是否要花费%1$s金币清除贸易冷却？", requiredGold),
						ProtocolDefine.makeProtocolMsg(3005), 13005);
			}
		});
		
		this.getViewInterface().setGoodsListOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is pushed to the view and also kept in _selGoods for the reply
				// handlers.
				getViewInterface().setSelectedGoods(position);
				_selGoods = position;
			}
		});
	}
	
	public void writeEnterInfo() {
		// The level is read through shortValue, and only levels 61 to 65 inclusive write the flag.
		int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		if (playerLev >= 61 && playerLev <= 65) {
			SharedPreferences sp = PreferenceManager.getInstance();
			int playid = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			// The key combines the connected server id and the player id, so each player on each
			// server has its own entry. An existing key is left alone, so the value 1 is written
			// only once.
			String key = ServerInfo.connectedServerInfo.getId() + "_flicker_zhagnfang_trade_button_" + playid;
			if (!sp.contains(key)) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt(key, 1);
				ed.commit();
			}
		}
	}
	
	/**
	 * Receives model updates and server replies for the enclosing controller and reports itself
	 * valid unconditionally.
	 */
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@SuppressWarnings("unused")
		@BindToData("bs")
		public void update_business(BusinessModelData oldValue, BusinessModelData newValue, Object[] locateKeys) {
			if(Log.enable) {
				Log.e(TAG, "receive_business！！！！！");
			}
			
			if(Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			
			// The reward flag is read from the model root rather than from newValue. The amount
			// shown is 100 per account grade level, so grade 3 shows 300.
			if(GameModel.getInstance().getModelDataRoot().getBusinessModelData().getReward() == 1){
				ToastMgr.getInstance().showToast(
						String.format("获得每日贸易奖励%s银票", newValue.getAccountGradeLevel() * 100));
			}
			
			getViewInterface().updateBusinessCD(newValue.getBusinessCD());
			
			getViewInterface().updateList(newValue.getGoods());
			getViewInterface().updateRepertory();
			
			// The ticket cap depends on the account grade level; the reply handlers below compute
			// the same current/cap pair from the model.
			int max = BusinessConstant.getTicketMax(newValue.getAccountGradeLevel());
			getViewInterface().updateTicket(newValue.getBusinessTicket(), max);
		}
		
		@BindToMessage(13001)
		public void receive_business_buy_resp(Message msg) {
			if(Log.enable) {
				Log.e(TAG, "receive_business_buy_resp");
			}
			
			// Element 0 of the reply array is the result code; optInt returns 0 for a missing or
			// non-numeric element.
			JSONArray ja = (JSONArray) msg.obj;
			
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			
			// On success the storage and ticket areas flash with values read from the model, and
			// the remembered row is selected and flashed. Codes other than 0 and 5 change nothing.
			if(resultCode == 0) {
				ToastMgr.getInstance().showToast("买入商品成功");
				getViewInterface().flickerRepertory();
				BusinessModelData md = GameModel.getInstance().getModelDataRoot().getBusinessModelData();
				int max = BusinessConstant.getTicketMax(md.getAccountGradeLevel());
				int cur = md.getBusinessTicket();
				getViewInterface().flickerTicket(cur, max);
				getViewInterface().setSelectedGoods(_selGoods);
				getViewInterface().setSelectedFlicker(_selGoods);
			} else if(resultCode == 5) {
				ToastMgr.getInstance().showToast("商品价格已发生变化，请重试");
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
		
		@BindToMessage(13002)
		public void receive_business_sell_resp(Message msg) {
			if(Log.enable) {
				Log.e(TAG, "receive_business_sell_resp");
			}
			
			JSONArray ja = (JSONArray) msg.obj;
			
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			
			// Same flow as the buy reply, except that the price-change code checked here is 4.
			if(resultCode == 0) {
				ToastMgr.getInstance().showToast("卖出商品成功");
				getViewInterface().flickerRepertory();
				BusinessModelData md = GameModel.getInstance().getModelDataRoot().getBusinessModelData();
				int max = BusinessConstant.getTicketMax(md.getAccountGradeLevel());
				int cur = md.getBusinessTicket();
				getViewInterface().flickerTicket(cur, max);
				getViewInterface().setSelectedGoods(_selGoods);
				getViewInterface().setSelectedFlicker(_selGoods);
			} else if(resultCode == 4) {
				ToastMgr.getInstance().showToast("商品价格已发生变化，请重试");
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
		
		@BindToMessage(13003)
		public void receive_business_exchange_resp(Message msg) {
			if(Log.enable) {
				Log.e(TAG, "receive_business_exchange_resp");
			}
			
			JSONArray ja = (JSONArray) msg.obj;
			
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			
			if(resultCode == 0) {
				// Element 1 holds the silver gained and is shown in the toast. A nonzero code
				// leaves the view unchanged.
				int addSilvers = ja.optInt(1);
				ToastMgr.getInstance().showToast("成功兑换" + addSilvers + "银币");
				
				BusinessModelData md = GameModel.getInstance().getModelDataRoot().getBusinessModelData();
				int max = BusinessConstant.getTicketMax(md.getAccountGradeLevel());
				int cur = md.getBusinessTicket();
				getViewInterface().flickerTicket(cur, max);
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}

		@BindToMessage(13005)
		public void receive_business_clear_resp(Message msg) {
			if(Log.enable) {
				Log.e(TAG, "receive_business_clear_resp");
			}
			
			JSONArray ja = (JSONArray) msg.obj;
			
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			
			// Only the selection is restored here on success.
			if(resultCode == 0) {
				getViewInterface().setSelectedGoods(_selGoods);
			}
		}
	}
}
