/*
 * Drives the guide reward box: a click on the box sends a request carrying the reward's Progress,
 * and the reply handler in BindProcessor opens the box, shows a toast listing the rewards, and
 * hands the guide step back to the view to close. setArgInfo must run before the box is clicked or
 * a reply arrives, since both read the stored raw records. The inner processor reaches controller
 * state and the view through the outer instance.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.guide.GuideRewardDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardData;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class GuideRewardController extends GameViewControllerBase<IGuideRewardView> {
	private GuideRewardRaw _GuideRewardRaw = null;
	private GuideDataRaw _GuideDataRaw=null;
	/**
	 * When false, a successful reply skips opening the box and the toast but still advances to
	 * nextGuide.
	 */
	private boolean flag = false;
	public GuideRewardController(IGuideRewardView viewInterface) {
		super(viewInterface);
	}

	public void setArgInfo(boolean flag,GuideRewardRaw _GuideRewardRaw,GuideDataRaw _GuideDataRaw) {
		this._GuideRewardRaw = _GuideRewardRaw;
		this._GuideDataRaw=_GuideDataRaw;
		this.flag = flag;
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	/**
	 * Declared before _bindManager so it is already built when passed to the BindManager
	 * constructor in the next initializer.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		 @BindToMessage(10402)
		public void player_novice_progress_update_resq(Message msg) {
			// Only the first element of the reply array is read; 0 is the only handled result, and
			// any other value does nothing, so the box stays closed.
			int result = ((JSONArray) msg.obj).optInt(0);
			String rewardTip = "";
			switch (result) {
			case 0:
				// j counts equipment names appended so far and decides where commas go.
				int j=0;
				if (flag) {
					getViewInterface().setBoxState(true);
					GuideRewardData[] guideRewardData = _GuideRewardRaw.GuideRewardData;
					// An empty reward list returns here, before the toast and before nextGuide is
					// called.
					if(guideRewardData.length==0){
						return;
					}
					for (GuideRewardData _GuideRewardData: guideRewardData) {
						switch (_GuideRewardData.rewardType) {
						case 0:
							if(_GuideRewardData.arg.length==0){
								return;
							}
							// Each equipment id is looked up, and its name plus the type text is
							// appended; for arg {a, b} the tip becomes aT,bT, with T from
							// getRewardType.
							for (int eId:_GuideRewardData.arg) {
								EquipmentRaw equipmentRaw=EquipmentRawDataMgr.getInstance().getData(eId);
								rewardTip=rewardTip+equipmentRaw.getName()+GuideRewardDefine.getRewardType((byte) _GuideRewardData.rewardType);
								j++;
								if(_GuideRewardData.arg.length!=j){
									rewardTip=rewardTip+",";
								}
							}
							break;
						case 1:
							// Types 1 to 3 append only the first arg value followed by the type
							// text, with no separator between entries.
							rewardTip=rewardTip+_GuideRewardData.arg[0]+GuideRewardDefine.getRewardType((byte) _GuideRewardData.rewardType);
							break;
						case 2:
							rewardTip=rewardTip+_GuideRewardData.arg[0]+GuideRewardDefine.getRewardType((byte) _GuideRewardData.rewardType);
							break;
						case 3:
							rewardTip=rewardTip+_GuideRewardData.arg[0]+GuideRewardDefine.getRewardType((byte) _GuideRewardData.rewardType);
							break;
						}
					}
					rewardTip=String.format("获得了%s", rewardTip);
					ToastMgr.getInstance().showToast(rewardTip);
				}             
				// Reached on result 0 whether or not flag is set; the view closes the guide after
				// its own delay.
				getViewInterface().nextGuide(_GuideDataRaw);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setBoxClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reply id 10402 matches the handler in BindProcessor, which processes the outcome
				// of this request.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								405,
								_GuideRewardRaw.Progress),
						10402);
			}
		});
	}

}
