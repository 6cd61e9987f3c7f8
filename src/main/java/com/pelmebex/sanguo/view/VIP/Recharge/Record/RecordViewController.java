/*
 * Keeps a binding alive only while the record view is attached. Attaching binds BindProcessor to
 * data and messages through BindManager, and detaching unbinds everything. Message -3006, the id
 * used by the view's HTTP request, arrives with the HTTP status in arg1 and the body in obj and is
 * passed to upRechargeRecord.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class RecordViewController extends GameViewControllerBase<IRecordView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RecordViewController(IRecordView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable{
		@BindToMessage(-3006)
		public void RechargeRecord(Message msg) {
			if (Log.enable) Log.i("TIGER", "收到充值记录数据：" + msg.toString());
			getViewInterface().upRechargeRecord(msg.arg1, (String)msg.obj);
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
