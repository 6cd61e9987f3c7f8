/*
 * Listens for server message 13504, the reply to the reputation exchange request sent from
 * ReputationGenItemView. It binds on each attach and unbinds everything on detach, so replies are
 * handled only while the view is attached.
 */
package com.pelmebex.sanguo.view.cruise;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ReputationViewController extends GameViewControllerBase<IReputationView>
{
	//#region constructor
	public ReputationViewController(IReputationView viewInterface)
	{
		super(viewInterface);
	}
	//#endregion
	
	//#region life cycle override
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}
	//#region end
	
	//#region bind class object or method
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Declared after _bindProcessor because field initializers run in order and BindManager
	 * receives that object.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private class BindProcessor implements IBindable
	{
		@BindToMessage(13504)
		public void receive_hero_exchange_resp(Message msg)
		{
			JSONArray ja = (JSONArray)msg.obj;
			if (Log.enable) Log.i("ReputationViewController", "ja="+ja.toString());
			// optInt returns 0 for a missing or non-numeric first element, so such a reply counts
			// as success. On success the page currently shown is redrawn, re-reading reputation
			// and the recruit list from GameModel so the item buttons reflect them. Code 1 means
			// reputation is too low.
			if(ja.optInt(0) == 0){
				ToastMgr.getInstance().showToast("兑换成功");
				int curPage = getViewInterface().getCurrentPage();
				getViewInterface().updateCurrentPage(curPage);
			}else if(ja.optInt(0) == 1){
				ToastMgr.getInstance().showToast("声望值不足，每巡游一次可积累1点声望");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
			
		}
		@Override
		public boolean isBindValid() { return true; }
	}
	//#endregion
	
}
