/*
 * Runs the co-optation screen by reacting to two bound messages. Local message -5203 carries a
 * ShowGirl and sets the view up around that boss girl. Server reply 14604 either resets the view,
 * plays the animation and pushes the boss girl's updated model data, or shows an error toast. The
 * private BindProcessor holds both handlers; the BindManager binds it on every attach and calls
 * unbindAll on detach.
 */
package com.pelmebex.sanguo.view.harem.coOptation;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

import java.util.List;

public class CoOptationViewController extends GameViewControllerBase<ICoOptationView> {


	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the processor, and the same processor is passed again to both
	 * bind calls in onViewAttachedToWindow.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public CoOptationViewController(ICoOptationView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Runs on each attach, paired with unbindAll in onViewDetachedFromWindow.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-5203) 
		public void receive_SEND_CO_OPTATION_SHOWGIRL_ID(Message msg) {
			// msg.obj must be a ShowGirl, or the cast throws ClassCastException.
			ShowGirl bossGirl = (ShowGirl) msg.obj;
			getViewInterface().initParams();
			getViewInterface().showBossShowGirlData(bossGirl);
			getViewInterface().showHeadList(false);
		}
		
		@BindToMessage(14604)
		public void receive_harem_cards_shoubian_upgrade_resp(Message msg){
			// Reply layout: index 0 holds the result code and index 1 must be an object with an
			// "exp" field.
			JSONArray ja = (JSONArray)msg.obj;
			// optInt yields 0 when index 0 is missing or not numeric, so such a reply takes the
			// success branch.
			int resultCode = ja.optInt(0);
			if(resultCode == 0){
				getViewInterface().initParams();
				getViewInterface().showHeadList(false);
				// The boss id is read from the view after initParams and resetBtn run, then
				// matched against the model list below.
				int bossId = getViewInterface().getBossId();
				getViewInterface().resetBtn();
				int exp = ja.optJSONObject(1).optInt("exp");
				
				getViewInterface().setGetExt(exp);
				getViewInterface().startCoOptationAnim();
				List<ShowGirl> showGirlList =  GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList();
				// Linear scan by id. If no girl matches, neither updateBossShowGirlData nor
				// resetExpAndSilver runs.
				for(int i=0;i<showGirlList.size();i++){
					ShowGirl showGirl = showGirlList.get(i);
					if(showGirl.getId() == bossId){
						getViewInterface().updateBossShowGirlData(showGirl);
						getViewInterface().resetExpAndSilver();
						break;
					}
				}
				
			}else if(resultCode == 1){
				// Code 1 shows an insufficient-silver toast, and any other non-zero code shows an
				// illegal-operation toast.
				ToastMgr.getInstance().showToast("银币不足");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
	}
	
}
