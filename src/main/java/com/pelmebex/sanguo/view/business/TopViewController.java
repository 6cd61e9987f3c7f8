package com.pelmebex.sanguo.view.business;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.BusinessRankingModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * Loads the ranking from the server each time the view is attached.
 */
public class TopViewController extends GameViewControllerBase<ITopView> {
	private static final String TAG = TopViewController.class.getSimpleName();

	public TopViewController(ITopView viewInterface) {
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
		String url = ServerInfo.connectedServerInfo.getBrUrl()+"rich/richlist";
		if(Log.enable) Log.d(TAG, "url:"+url);
		// The request runs on a thread of its own; the list is filled on the view's thread once
		// the reply is in.
		new Thread(){
		@Override
		public void run() {
		String response = HttpUtils.httpGet(url);
		if(Log.enable) Log.d(TAG, "response:"+response);
		getViewInterface().post(new Runnable(){
		@Override
		public void run() {
		// No reply (null when the server is not reached) or one holding "404 Not Found" is
		// skipped and the list keeps its old content.
		if(response != null && !response.contains("404 Not Found")){
			BusinessRankingModelData businessRankingModelData = GameModel.getGson().fromJson(response, BusinessRankingModelData.class);
			getViewInterface().updateList(businessRankingModelData.getBusinessMans());
		}
		}
		});
		}
		}.start();
	}

}
