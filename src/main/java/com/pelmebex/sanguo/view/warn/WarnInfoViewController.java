/*
 * Drives the warn/CD panel from bound game messages and model data. The inner BindProcessor holds
 * handlers keyed by message id or data path. The BindManager binds them on each attach and unbinds
 * them all on detach, so the panel reacts only while it is on screen. Message handlers open, close
 * or bottom-align the panel through PackUpLayout. Training-data handlers recompute used versus
 * maximum training slots, and CD-data handlers refresh either the whole list or one entry.
 */
package com.pelmebex.sanguo.view.warn;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.cd.CdInfoList;
import com.pelmebex.sanguo.model.general.TrainTaskList;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class WarnInfoViewController extends GameViewControllerBase<IWarnInfoView> {

	public WarnInfoViewController(IWarnInfoView viewInterface) {
		super(viewInterface);
	}
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-1403)
		public void openPanel(Message message)
		{	
			if(Log.enable)
				Log.i("WarnInfoView", "GameMessageDefine.CD_OPEN=");
			getViewInterface().PackUpLayout(0);
		}
		
		@BindToMessage(-1400)
		public void CloseCDPanel1(Message message)
		{
			// A message with no payload is ignored; otherwise the payload must be an Integer, or
			// the cast throws.
			if (message.obj == null) {
				return;
			}
			int state = (Integer)message.obj;
			if(Log.enable)
				Log.i("WarnInfoView", "GameMessageDefine.REREA_SHOW="+state);
			// Only state 2 opens the panel with PackUpLayout(0); any other value, for example 1,
			// closes it with -1.
			getViewInterface().PackUpLayout(state==2?0:-1);
		}
		
		@BindToMessage(-1401)
		public void CloseCDPanel2(Message message)
		{
			if(Log.enable)
				Log.i("WarnInfoView", "GameMessageDefine.REREA_GONE");
			getViewInterface().PackUpLayout(-1);
		}
		
		@BindToMessage(-1402)
		public void CD_GONE(Message message)
		{
			if(Log.enable)
				Log.i("WarnInfoView", "GameMessageDefine.CD_GONE");
			// Reopens to state 0 only when the panel is not currently closed, so a closed panel
			// stays closed.
			if(getViewInterface().getState()!=-1)
				getViewInterface().PackUpLayout(0);
		}
		
		
		@BindToMessage(-1406)
		public void openShow(Message message)
		{
			if(Log.enable)
				Log.i("WarnInfoView", "GameMessageDefine.CD_OPEN=");
			// State 1 shows the whole panel inside the screen, and toBottom runs after it.
			getViewInterface().PackUpLayout(1);
			getViewInterface().toBottom();
		}
		
		@BindToMessage(-1407)
		public void RECEIVE_CD_REFRESH(Message message)
		{
			if(Log.enable)
				Log.i("WarnInfoView", "RECEIVE_CD_REFRESH");
			getViewInterface().RefreshCdList();
		}
		/**
		 * 训练信息
		 */
		@BindToData("tr.pn")
		public void update_train_posNumMax(byte oldValue,byte newValue,Object[] locateKeys)
		{
			// Ignores the old and new values and re-reads the task count and the slot maximum from
			// the model, so all three training bindings give the same result; for example, 3 tasks
			// in 3 slots marks the panel full.
			int useNum=GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
			int maxNum=GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
			getViewInterface().TrainChange(useNum,maxNum);
			getViewInterface().setIsTrainFull(useNum >= maxNum);
		}
		@BindToData("tr.tl")
		public void update_train_taskList(TrainTaskList oldValue,TrainTaskList newValue,Object[] locateKeys)
		{
			int useNum=GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
			int maxNum=GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
			getViewInterface().TrainChange(useNum,maxNum);
			getViewInterface().setIsTrainFull(useNum >= maxNum);
		}
		
		@BindToData("tr.tl.tl")
		public void update_train_taskList_E(TrainTaskList oldValue,TrainTaskList newValue,Object[] locateKeys)
		{
			int useNum=GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
			int maxNum=GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
			getViewInterface().TrainChange(useNum,maxNum);
			getViewInterface().setIsTrainFull(useNum >= maxNum);
		}
		
		@BindToMessage(10829)
		public void Refresh_Train(Message message)
		{
			// The payload is a JSONArray of [used, max], and optInt gives 0 for a missing entry,
			// so an empty array reports 0/0, which counts as full because 0 >= 0.
			JSONArray ja=(JSONArray)message.obj;
			if(Log.enable)
				Log.i("WarnInfoView", "收到训练位更新通知="+ja.optInt(0)+"/"+ja.optInt(1));
			getViewInterface().TrainChange(ja.optInt(0), ja.optInt(1));
			getViewInterface().setIsTrainFull(ja.optInt(0) >= ja.optInt(1));
		}
		
		/**CD列表的刷新*/
		@BindToData("cd.cl")
		public void update_cd_cdList(CdInfoList oldValue,CdInfoList newValue,Object[] locateKeys)
		{
			if(Log.enable){
				// newValue.size() is evaluated only when logging is enabled.
				Log.e("WarnInfoViewController", "update_cd_cdList : "+newValue.size());
			}
			getViewInterface().RefreshCdList();
		}
		
		/**CD列表的刷新*/
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue,CdInfo newValue,Object[] locateKeys)
		{
			if(Log.enable){
				Log.e("WarnInfoViewController", "update_cd_cdList_E");
			}
			// Updates only the changed CD entry instead of rebuilding the list.
			getViewInterface().RefreshCdInfo(newValue);
		}
	}
	private BindProcessor _bindProcessor=new BindProcessor();
	/**
	 * The manager is built around the same processor it later binds; both are created once per
	 * controller and reused on every attach.
	 */
	private BindManager _bindManager=new BindManager(_bindProcessor);
	
	@Override
	public void onViewAttachedToWindow() {
		// Runs on every attach, paired with unbindAll on detach, so each time the panel is on
		// screen it gets one fresh set of bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameModel.getInstance().getModelDataRoot().getCdModelData();// 获取cd的modeldata，因为要用
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// Registered only on the first attach, unlike the bindings, which are redone on every
		// attach.
		getViewInterface().setWarnPackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getViewInterface().OpenCloseWindows();
			}
		});
	}
}
