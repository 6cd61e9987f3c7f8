/*
 * Wires the exchange dialog. The seek bar keeps the text field in sync, and typed amounts are
 * pushed back into the bar. The exchange button checks the daily quota and the 100000 ticket floor
 * before sending protocol 3003 and closing the child window. Cancel just closes it.
 */
package com.pelmebex.sanguo.view.business;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class ExchangeViewController extends GameViewControllerBase<IExchangeView> {
	
	public ExchangeViewController(IExchangeView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		getViewInterface().setExchangeBarOnChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				getViewInterface().updateCurrentExchangeNum();
			}
		});
		
		getViewInterface().setExchangeButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int current = getViewInterface().getCurrentExchangeNum();
				int accountLv = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
				int max = BusinessConstant.getExchangeMax(accountLv);
				
				int businessTicket = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket();
				int exchanged = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getExchangeNum();
				// The check uses the full quota from BusinessConstant, not the bar's max. The
				// request is refused when today's total already equals the quota or the chosen
				// amount would pass it. With a quota of 5000 and 4500 used, choosing 600 gives
				// 5100, so the limit toast shows.
				if(exchanged != max && current + exchanged <= max) {
					if(businessTicket <= 100000) {
						ToastMgr.getInstance().showToast("银票小于等于100000无法兑换银币");
					} else if (max == 0) {
						ToastMgr.getInstance().showToast("今日银币兑换量已满，请明日继续");
					} else {
						// A zero amount sends nothing but still closes the window.
						if(current != 0) {
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(3003, current),
									13003);
						}
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				} else {
					ToastMgr.getInstance().showToast("银币兑换数额已达上限，无法兑换");
				}
			}
		});
		
		getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		getViewInterface().setCurrentExchangeNumOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// value stays 0 if parsing fails, and the finally block also runs after the catch,
				// so unparseable input sets the bar to 0. A number above the bar's max has its
				// text replaced by that max before the bar is set. Returning false lets the editor
				// run its default action.
				int value = 0;
				
				try {
					value = Integer.parseInt(view.getText().toString());
				} catch (Exception e) {
					view.setText(String.valueOf(getViewInterface().getCurrentExchangeNum()));
					return false;
				} finally {
					if(value > getViewInterface().getExchangeMax()) {
						view.setText(String.valueOf(getViewInterface().getExchangeMax()));
					}
					getViewInterface().setCurrentExchangeNum(value);
				}
				
				return false;
			}
		});
	}
}
