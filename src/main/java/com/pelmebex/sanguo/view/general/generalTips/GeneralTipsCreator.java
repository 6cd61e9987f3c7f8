/*
 * Handles three bound messages that each open a general tips popup: the handler inflates a fresh
 * general_tips layout, installs it as the stage popup, then fills it from msg.obj. Each handler
 * casts msg.obj to the type its update method expects, so the sender must put a matching object
 * there. Inflation runs onFinishInflate before returning, so the view's child lookups are done
 * before the fill.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;

public class GeneralTipsCreator implements IBindable {

	/**
	 * 武将tips接收响应
	 */
	@BindToMessage(-707)
	public void onReceiver_GENERAL_TIPS(Message msg) {
		GeneralTipsView GeneralTipsView = (GeneralTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.general_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(GeneralTipsView, false);
		GeneralTipsView.updateGeneralTips((IGeneralInfoForShow) msg.obj);
	}

	/**
	 * 武将tips未上场武将接收响应
	 */
	@BindToMessage(-708)
	public void onReceiver_GENERAL_TIPS_TWO(Message msg) {
		// Same flow as above, but the view is filled from raw general data, so it shows level 1
		// and the raw maximum troops.
		GeneralTipsView GeneralTipsView = (GeneralTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.general_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(GeneralTipsView, false);
		GeneralTipsView.updateGeneralTipsTWO((IGeneralRawInfoForShow) msg.obj);

	}
	
	/**
	 * 武将tips接收响应(按初始兵力显示)
	 */
	@BindToMessage(-713)	
	public void onReceiver_GENERAL_TIPS_SHOW_THREE(Message msg) {
		GeneralTipsView GeneralTipsView = (GeneralTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.general_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(GeneralTipsView, false);
		// Fills from raw data showing initial troops, with attacks and defenses shown as 0.
		GeneralTipsView.updateGeneralTipsThree((IGeneralRawInfoForShow) msg.obj);

	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
