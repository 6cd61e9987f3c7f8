/*
 * Controller that links the inherit view to two bound messages: -307 fills the left and right
 * general slots, and 10830 reports the result of an inherit request. BindProcessor is bound to
 * data and messages through BindManager on every attach. The begin-button listener is installed
 * only on first attach and just forwards the click to the view's dealBeginOnClick. Both handlers
 * act only through getViewInterface(), MsgDialog and ToastMgr.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class InheritController extends GameViewControllerBase<IInherit>{
	private BindManager _bindManager;
	private BindProcessor _bindProcessor;
	public InheritController(IInherit viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		setAllOnClick();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	/**
	 * The listener holds no state of its own; all begin-click handling lives in the view's
	 * dealBeginOnClick.
	 */
	void setAllOnClick(){
		getViewInterface().setBeginInhertiOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getViewInterface().dealBeginOnClick();				
			}
		});
	}
	
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {

			return true;
		}		
		//武将传承
		@BindToMessage(-307)
		public void receive_INHERIT_SHOW(Message msg){
			// arg1 is narrowed to short, so values outside the short range wrap before being used
			// as the left index.
			short  _Gen_left = (short) msg.arg1;  //选定的武将
			// The right slot starts on the next general and wraps: with left 4 and arg2 5 it gets
			// 0. arg2 must be nonzero, or the modulo throws ArithmeticException.
			int _Gen_right = (_Gen_left + 1) % msg.arg2;
			getViewInterface().setRightSelectedIndex(_Gen_right);
			getViewInterface().setLeftSelectedIndex(_Gen_left);
			getViewInterface().initInheritGen(_Gen_left);			
			// The right slot is first shown with value 0 and flag false.
			getViewInterface().initBeInheritGen(_Gen_right, (short)0, false);
			getViewInterface().setSivler();
		}
		
		//传承武将
		@BindToMessage(10830)
		public void onReceiver_gen_inherit_resp(Message msg){
			Log.i("giftBox", "_controller_收到更新box数组");
			// msg.obj must be a JSONArray, or the cast throws. optInt(0) returns 0 when the
			// element is missing or not numeric, so an empty array takes the success branch.
			final JSONArray ja = (JSONArray)msg.obj;
			if (ja.optInt(0) == 0) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("武将传承成功！");
				// No cancel button, not cancelable and no close icon, so the confirm button is the
				// only way out; it closes the dialog and clears the stage's child window.
				msgDialog.setCancel(null);
				msgDialog.setCancelable(false);
				msgDialog.setCloseIcon(View.GONE);
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						msgDialog.close();
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				});
				msgDialog.show();
				
			} else {
				// Result codes 1 to 4 each get their own toast: already inherited, already been
				// inherited from, not enough silver, not enough gold. Any other nonzero code gets
				// the illegal-operation toast.
				if (ja.optInt(0)== 1) {
					ToastMgr.getInstance().showToast("您选定的武将已经进行过传承，无法再次传承");
				}else if((ja.optInt(0)== 2)){
					ToastMgr.getInstance().showToast("您选定的武将已经被传承过，无法再次被传承");
				}else if((ja.optInt(0)== 3)){
					ToastMgr.getInstance().showToast("银币不足，无法传承");
				}else if((ja.optInt(0)== 4)){
					ToastMgr.getInstance().showToast("金币不足，无法传承");
				}else {					
					ToastMgr.getInstance().showToast("非法操作");
				}
			}	

		}
	}
}
