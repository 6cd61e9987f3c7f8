/*
 * Bridges purchase events to the UI thread: a message whose what is INIT_FINISH makes the wrapped
 * PayWebDialog place its order, and showDialog builds an alert with a single OK button.
 * PurchaseResultSender posts messages here with obtainMessage, so handleMessage runs on the Looper
 * of the thread that created this handler.
 */
package com.syvinex.pay.mopay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.PayWebDialog;
import com.cyberio.AppUtils;

public class IAPHandler extends Handler 
 {
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;

	private Context context;
	private PayWebDialog pay;

	/**
	 * The no-Looper Handler constructor binds this handler to the creating thread's Looper, so it
	 * must be built on a thread that has one.
	 */
	public IAPHandler(Context context, PayWebDialog pay) {
		this.context = context;
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only INIT_FINISH is acted on; every other what value, including the query and billing
		// codes, falls through unhandled.
		switch (msg.what) {
		case INIT_FINISH:
			pay.placeOrder();
			break;
		}
	}

	public void showDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(title);
		// The icon is looked up by the resource name "icon" in the app's drawable resources.
		builder.setIcon(this.context.getResources().getDrawable(
				AppUtils.getResourceId("icon", "drawable", this.context
						.getPackageName(), this.context)));
		// A null message is replaced so the dialog never shows an empty body.
		if (message == null) {
			message = "Undefined error";
		}
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DismissClickListener(this));

		Dialog dialog = builder.create();
		dialog.show();
	}
}
