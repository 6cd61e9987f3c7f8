/*
 * Connects guide-animation messages to the general-animation view. While the view is attached, the
 * inner BindProcessor is bound to data and messages through _bindManager, and it is unbound on
 * detach. Most handlers read target coordinates from arg1/arg2 and call the matching start method
 * on the view. The handlers for -4703, -4709, -4711, -4713 and -4715 first call
 * setgetCoordsSuccess(true). One handler clears the popup and another replays the guide animation
 * by id.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 *
 * 用于指引中武将动画窗口的ViewController<br>
 */
public class GenAnimViewController extends GameViewControllerBase<IGenAnimView> {

	/**
	 * This must be declared before _bindManager, because field initializers run in order and the
	 * manager is built with this processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public GenAnimViewController(IGenAnimView p_viewInterface) {
		super(p_viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens on every attach, not only the first, to match unbindAll on each detach,
		// so handlers run only while the view is on screen.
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
		
		@BindToMessage(-4701)
		public void receive_RESP_WARIM_COORDS(Message p_msg){
			// Unlike -4703, this handler does not mark the coordinates as received.
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickWarAnim(x, y);
		
		}
		
		@BindToMessage(-4703)
		public void receive_RESP_BETTER_UPGRADE_COORDS(Message p_msg){
			// The success flag is set before the animation starts.
			getViewInterface().setgetCoordsSuccess(true);
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickBetterUpgradeAnim(x, y);
		
		}
		
		@BindToMessage(-4707)
		public void receive_RESP_GENERAL_ICON_COORDS(Message p_msg){
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClikcGenIconAnim(x, y);
		
		}
		
		@BindToMessage(-4709)
		public void receive_RESP_RECRUIT_BUTTON_COORDS(Message p_msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickRecruitBtnAnim(x, y);
		
		}
		
		@BindToMessage(-4711)
		public void receive_RESP_TRAIN_BEGIN_BUTTON_COORDS(Message p_msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickTrainBeginBtnAnim(x, y);
		
		}	
		
		@BindToMessage(-4713)
		public void receive_RESP_TRAIN_TUFEI_BUTTON_COORDS(Message p_msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickTuFeiBtnAnim(x, y);
		
		}	
		
		@BindToMessage(-4715)
		public void receive_RESP_SCIENCE_UPGRADE_BUTTON_COORDS(Message p_msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickScienceUpgradeAnim(x, y);
		
		}
		
		@BindToMessage(-4716)
		public void receive_BETTER_NOTICE_ANIM_TO_CLOSE(Message p_msg){
			if (Log.enable)
			Log.i("GenAnimViewController", "收到通知要关闭动画这个view");
			// Clears the popup directly instead of calling the view. The message's contents are
			// not used.
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		
		@BindToMessage(-4717)
		public void receive_NOTICE_BETTER_ANIM_TO_START(Message p_msg){
			if (Log.enable)
			Log.i("GenAnimViewController", "收到通知要启动非第一次强化界面升级动画");
			 // obj is unboxed from Integer, so a null obj throws here.
			 getViewInterface().showGuideAnim((Integer)p_msg.obj);
		}
	
		@BindToMessage(-4719)
		public void receive_RESP_TO_MAINCITY_COORDS(Message p_msg){
			if (Log.enable)
			Log.i("GenAnimViewController", "收到通知启动回主城动画");
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			 getViewInterface().startBackToMainCityAnim(x, y);
		
		}
		
		
		@BindToMessage(-4725)
		public void receive_RESP_WORLD_BUTTON_COORDS(Message p_msg){
			if (Log.enable)
			Log.i("GenAnimViewController", "收到通知世界按钮动画");
			int x = p_msg.arg1;
			int y = p_msg.arg2;
			getViewInterface().startClickWorldBtnAnim(x, y);
		
		}
		
		
		
		
	}
	
}
