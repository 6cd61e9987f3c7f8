/*
 * Drives the food market screen: it binds a handler to the "ms.fm" model data and to server
 * replies, hands slider and button listeners to the view, and asks for a market refresh (request
 * 1303, reply 11303) on every attach. Sliders turn a position into a quantity in steps of 100 and
 * show a price preview. Buttons store the chosen quantity in a field and send a buy, sell or
 * black-market request. Each reply handler reads that stored field to word its success toast, then
 * resets the sliders and asks for the market state again.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mcSubsystem.FoodMarket;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class FoodMarketViewController extends GameViewControllerBase<IFoodMarketView> {

	/**
	 * Quantities last sent in buy, sell and black-market requests; the reply handlers read them
	 * back for the toast text. They hold 100 until the first click.
	 */
	int buyNumber = 100;
	int sellNumber = 100;
	int blackNumber = 100;
	/**
	 * Silver the last sell request is expected to earn, computed on the client when the sell
	 * button is pressed.
	 */
	int sellNewPrice = 0;
	
	public FoodMarketViewController(IFoodMarketView viewInterface) {
		super(viewInterface);
	}
	
	Context context = GameMain.getInstance().getActivity();

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Target of both data and message bindings; isBindValid always returns true, so validity never
	 * depends on the controller's state.
	 */
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}
		/**
		 * Ignores the old and new values and has the view redraw itself.
		 */
		@BindToData("ms.fm")
		public void update_mcSubSystem_foodMarket(FoodMarket oldValue, FoodMarket newValue, Object[] locatekeys)
		{
			getViewInterface().showFoodMarket();
			if(Log.enable)Log.e("FoodMarket", "update_mcSubSystem_foodMarket ");
		}
		
		/**
		 * Reply to refresh request 1303, which is sent on attach and after every trade reply; it
		 * only resets the sliders.
		 */
		@BindToMessage(11303)
		public void RECEIVE_FOODMARKET_UPDATE_RESP (Message msg)
		{
			getViewInterface().resetSeekbar();
			if(Log.enable)Log.i("FoodMarket","收到更新消息 ");
		}
		
		@BindToMessage(11304)
		public void foodMarket_buy_resp (Message msg)
		{
			if(Log.enable)Log.e("FoodMarket","foodMarket_buy_resp");
			// The reply body is a JSONArray whose first element is a result code; optInt yields 0
			// for a missing or non-numeric element, which takes the success branch.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			// Only code 0 shows a toast; any other code is silent, yet the sliders are still reset
			// and the market is still refreshed below.
			switch ( result) {
				case 0:
					if(Log.enable)Log.e("maogo","buyNumber---:"+buyNumber);
					// buyNumber is the quantity from the last buy click, not a figure from the
					// reply.
					ToastMgr.getInstance().showToast(String.format("获得%s粮食", buyNumber));
					break;
			}
			getViewInterface().resetSeekbar();
			// Asks for the market state again after every buy reply, whatever the result code.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1303), 11303);
		}
		
		@BindToMessage(11305)
		public void foodMarket_sell_resp (Message msg)
		{
			if(Log.enable)Log.e("FoodMarket","foodMarket_sell_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch ( result) {
				case 0:
					if(Log.enable)Log.e("maogo","sellNewPrice--:"+sellNewPrice);
					// Shows the silver computed at sell time, not an amount returned by the
					// server.
					ToastMgr.getInstance().showToast(String.format("获得%s银币", sellNewPrice));
					break;
			}
			getViewInterface().resetSeekbar();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1303), 11303);
		}
		
		@BindToMessage(11306)
		public void foodMarket_blackmarketBuy_resp (Message msg)
		{
			if(Log.enable)Log.e("FoodMarket","foodMarket_blackmarketBuy_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch ( result) {
				case 0:
					if(Log.enable)Log.e("maogo","blackNumber---:"+blackNumber);
					// blackNumber is the quantity from the last black-market click.
					ToastMgr.getInstance().showToast(String.format("获得%s粮食", blackNumber));
					break;
			}
			getViewInterface().resetSeekbar();
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1303), 11303);
		}
		
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		// Undoes the data and message bindings that onViewAttachedToWindow makes.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bindings and listeners are created anew on every attach, matching the unbindAll on
		// detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		OnSeekBarChangeListener buyOnChangeListener = new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Position p maps to quantity (p+1)*100, so position 0 is 100 and position 4 is
				// 500; cost uses integer math, e.g. price 3 and 500 food gives 3*500/100 = 15.
				int bn = (progress+1)*100;
				int newPrice = getViewInterface().getNowPrice() * bn / 100;
				getViewInterface().showBuyText(String. valueOf(newPrice),String. valueOf(bn));
				if(Log.enable)Log.e("maogo","bn:"+bn);
			}
		};
		getViewInterface().onBuyChangeProgress(buyOnChangeListener);
		
		OnSeekBarChangeListener sellOnChangeListener = new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Same 100-step quantity, but the price comes from the model as a float.
				int sn = (progress+1)*100;
				float price = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice();
				// The price is first cut to hundredths, then scaled: price 1.237 and 300 food
				// gives 123*300/100 = 369, the same formula the sell click uses, so the preview
				// matches the toast.
				int sp = ((int)(price*100))*sn /100;
				getViewInterface().showSellText(String. valueOf(sn),String. valueOf(sp));
				if(Log.enable)Log.e("maogo","sp:"+sp);
			}
		};
		getViewInterface().onSellChangeProgress(sellOnChangeListener);
		
		OnSeekBarChangeListener costOnChangeListener = new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int bn = (progress+1)*100;
				// Black-market cost is twice the normal buy: price 3 and 200 food gives
				// 2*(3*200)/100 = 12.
				int newPrice = 2 * (getViewInterface().getNowPrice() * bn) / 100;
				getViewInterface().showCostText(String. valueOf(newPrice),String. valueOf(bn));
			}
		};
		getViewInterface().onCostOnChangeProgress(costOnChangeListener);
		
		OnClickListener buyBtonClick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity comes from the view rather than from the slider listener; it is
				// kept so the reply handler can name it.
				buyNumber=getViewInterface().getbuyProgressNum();
				if(Log.enable)Log.e("maogo","blackNumber:"+buyNumber);
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1304,
						buyNumber,
						GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice()),
						11304);
			}
		};
		getViewInterface().setBuyBTOnClickListener(buyBtonClick);
		
		OnClickListener weiwangUpdateOnclick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Read at click time for the dialog text only; the confirm handler reads the cost
				// again.
				final int weiwangPay = getViewInterface().getWeiwangCost();
				
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setCancel("取消");
				dialog.setMessage(String.format("刷新市场交易量需消耗%s威望，确认刷新吗？", weiwangPay));
				// On confirm, prestige is checked against the current cost; if short a toast is
				// shown, otherwise request 1307 is sent; the dialog closes either way.
				dialog.setConfirm("").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Prestige equal to the cost is enough to proceed.
						if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWeiwang() < getViewInterface().getWeiwangCost())
						{
							ToastMgr.getInstance().showToast("您的威望不足");
						}
						else
						{
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1307), 11307);
						}
						dialog.close();
						
					}
				});
				
				dialog.showAuto();
			}
		};
		getViewInterface().setWeiwangUpdateBbtnOnClickListener(weiwangUpdateOnclick);
		
		OnClickListener sellBtonClick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When sellInfo returns true, sellNumber is set to 0 and no request is sent.
				boolean flag = getViewInterface().sellInfo();
				if(flag == true)
				{
					sellNumber=0;
				}
				else
				{
					sellNumber=getViewInterface().getSellProgressNum();
					float price = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice();
					// Computed before sending so the sell reply handler can show it.
					sellNewPrice = sellNumber*((int)(price*100))/100;
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1305,
							sellNumber,
							GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice()),
							11305);
				}
				
			}

			
		};
		getViewInterface().setSellBTOnClickListener(sellBtonClick);
		
		OnClickListener costBtonClick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean isFirstClick = getViewInterface().getIsFirstClick();
				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				int remainingTradeNum = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getTradingVolume();
				
				// A player at level 30 or below who clicks while the trading volume is 0 or less
				// gets a one-time hint and no request; clearing the flag means the next click
				// sends the black-market request.
				if(isFirstClick && playerLev <= 30 && remainingTradeNum <= 0)
				{
					getViewInterface().setIsFirstClick(false);
					MsgShowGirlDialog.openconfirmMessage("主公，市场<font color='#ff4115'>今日粮草交易量已达上限</font>啦。现在可通过<font color='#ff4115'>黑市买粮</font>来获得粮草，不过<font color='#ff4115'>很贵</font>，<font color='#ff4115'>升级市场可立刻刷新交易量</font>哟", "我知道了");
				}
				else
				{
					blackNumber=getViewInterface().getBlackBuyProgressNum();
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1306,
							blackNumber,
							GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getFoodMarketData().getCurrentPrice()),
							11306);
				}
			}
		};
		getViewInterface().setCostBTOnClickListener(costBtonClick);
		
	//刷新市场界面	
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1303), 11303);
	}


}
