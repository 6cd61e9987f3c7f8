package com.pelmebex.sanguo.view.workshop;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class WaresViewController extends GameViewControllerBase<IWaresView> {

	/**
	 * Handles production taps on one wares tile. It checks free production times and gold against
	 * the cost table, shows a one-time warning before the first paid production, and otherwise
	 * sends a production request to the server and waits for the reply.
	 */
	public WaresViewController(IWaresView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Resetting on detach makes the paid-production warning appear again the next time the
		// tile is shown.
		isFirst = true;
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Installed again on every attach, replacing the previous listener.
		getViewInterface().setWaresOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				WorkshopModelData modelInfo = GameModel.getInstance().getModelDataRoot().getWorkshopModelData();
				PlayerInfoData modelInfo2 = GameModel.getInstance().
						getModelDataRoot().getPlayerInfoData();
						
				int haveGold = modelInfo2.getGold();
				
				int freeTimes = modelInfo.getFreeTimes();
				int useGoldNum = modelInfo.getUseGoldNum();
				// The gold cost depends on how many gold productions have already been used.
				int userGold = WorkshopConstant.getWaresGoldByUseGoldNum(useGoldNum);
				int waredId = getViewInterface().getWaredId();
				int hotId = modelInfo.getHotId();
				
				boolean isprint = getViewInterface().getWorkshopView().isUseGold();
				if(isprint){
				    
					// The gold option costs 2 more gold.
					userGold += 2;
				}	
						
				// With no free times left and too little gold, the tap is refused. With no free
				// times and no gold used yet, the first tap only warns and the next tap sends.
				if (freeTimes == 0 && haveGold < userGold)
				{
					ToastMgr.getInstance().showToast("金币不足");
				}
				else if (freeTimes == 0 &&
					    useGoldNum == 0 &&
					    isFirst)
				{
					MsgDialog.getInstance().OpenMessage("今天的免费次数已用完，将消耗金币强制生产");
					isFirst = false;
				}
				else{
				
					// Request 2201 carries the wares id, the gold flag and the hot id; 12201 is
					// the reply id waited for.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(2201, 
					waredId ,isprint, hotId ),
					12201);
				}
			}
		});
		
	}


	
	/**
	 * True until the warning has been shown in this attachment.
	 */
	private boolean isFirst = true;
}
