/*
 * Keeps the entrance view in step with the battle-net state held in the model. While the view is
 * attached, an inner BindProcessor is bound to model data and messages through BindManager, and
 * protocol 4703 is sent to the server. Detaching unbinds everything. Each update to the "bsmd"
 * data is mapped onto the view's show, hide and flash calls.
 */
package com.pelmebex.sanguo.view.battleNet;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BattleNetEntranceViewController extends GameViewControllerBase<IBattleNetEntranceView>  {
	private static final String TAG = BattleNetEntranceViewController.class.getSimpleName();
	/**
	 * The same instance is both the target given to BindManager and the object bound on every
	 * attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager;
	
	public BattleNetEntranceViewController(
			IBattleNetEntranceView viewInterface) {
		super(viewInterface);
		_bindManager = new BindManager(_bindProcessor);
		
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the 4703 request, so the state update that follows it already has a
		// listener. unbindAll on detach pairs with this so bindings do not pile up across
		// reattaches.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 14703);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}

		// 数据绑定
		@BindToData("bsmd")
		public void update_battleNetState(BattleNetStateModelData oldValue,
				BattleNetStateModelData newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e(TAG, "update_battleNetState");
			
			Log.e(TAG, "battleNetState:"+newValue.getBattleNetState());
			//结束时隐藏入口，正式开始时显示但不闪烁，其余阶段显示并闪烁
			int state = newValue.getBattleNetState();
			switch (state) {
				case BattleNetConstant.BattleNet_FINISH: {
					getViewInterface().hide();
					break;
				}
				case BattleNetConstant.BattleNet_START:{
					getViewInterface().show();
					getViewInterface().hideFlash();
					break;
				}
			// Example: state 3 (Preliminary_START) reaches default, so the entrance is shown and
			// showFlash runs. State 0 shows it without flashing, and -1 hides it.
			default:
				getViewInterface().show();
				getViewInterface().showFlash();
				break;
			}
		}
	}
	
}
