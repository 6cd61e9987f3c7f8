/*
 * Updates the incorporate screen from four bound messages and sends no requests of its own. A
 * 14605 success hands the new girl id to the view and starts the animation. A 14607 success toasts
 * the silver gained, refreshes the list and clears girl details. A 14604 success only refreshes
 * the list, and local message -5207 refreshes the current girl. Binding happens on every attach,
 * and detach only calls the base class.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncorporateViewController extends GameViewControllerBase<IIncorporateView> {
	
	private static final String TAG = IncorporateViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public IncorporateViewController(IIncorporateView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binds on each attach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(14605)
		public void receive_harem_cards_replace_resp(Message msg){
			if(Log.enable) {
				Log.e(TAG, "receive_harem_cards_replace_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
			if(resultCode == 0){
				// The index 1 object carries the new girl's "id". optInt gives 0 if that key is
				// absent, and 0 is then passed on.
				JSONObject jo = ja.optJSONObject(1);
				int showgirlId = jo.optInt("id");
				getViewInterface().generateShowgirlId(showgirlId);
				getViewInterface().startAnim();
			}
		}
		
		@BindToMessage(14607)
		public void receive_harem_cards_disband_resp(Message msg){
			if(Log.enable) {
				Log.e(TAG, "receive_harem_cards_disband_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(Log.enable) {
				Log.e(TAG, "resultCode:" + resultCode);
			}
			if(resultCode == 0){
				JSONObject jo = ja.optJSONObject(1);
				// "sl" is the silver gained. For example {"sl":500} produces a toast saying the
				// disband succeeded and 500 silver was gained.
				int silver = jo.optInt("sl");
				ToastMgr.getInstance().showToast(String.format("遣散成功，获得%d银币", silver));
				// The list is refreshed first, then the shown girl's details are cleared.
				getViewInterface().refreshShowgirlList();
				getViewInterface().clearShowgirlInfo();
			}
		}
		
		@BindToMessage(14604)
		public void receive_harem_cards_shoubian_upgrade_resp(Message msg){
			if(Log.enable) {
				Log.e(TAG, "haha:receive_harem_cards_shoubian_upgrade_resp");
			}
			JSONArray ja = (JSONArray)msg.obj;
			int resultCode = ja.optInt(0);
			if(resultCode == 0){
				getViewInterface().refreshShowgirlList();
			}
		}
		
		@BindToMessage(-5207) 
		public void RECEIVE_REFRESH_SHOWGIRL_LIST(Message msg) {
			if(Log.enable) {
				Log.e("UpgradeViewController", "RECEIVE_REFRESH_SHOWGIRL_LIST");
			}
			// The message payload is not read. The view refreshes its current girl on its own.
			getViewInterface().refreshCurrentShowgirl();
		}
	}
}
