package com.syvinex.pay.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Hands a signed order to the secure payment service of the pay app installed on the device; the
 * service answers the pay result to the caller's handler with the caller's message code. Without
 * that app nothing is paid and pay() answers false.
 */
public class SecurePayer {
	/**
	 * Intent action the pay service is found by; pay() resolves and binds through it.
	 */
	static final String PAY_SERVICE = "com.alipay.android.app.IAlixPay";

	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		Intent intent = new Intent(PAY_SERVICE);
		// Resolving first lets pay() answer false when no app offers the service, instead of
		// binding to nothing.
		ResolveInfo service = activity.getPackageManager().resolveService(intent, 0);
		if (service == null)
			return false;
		// The action alone names no component, so the bind targets the resolved package and class.
		intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
		Context app = activity.getApplicationContext();
		// Bound on the application context so the binding does not hang on the activity. True
		// means only that binding started, not that anything was paid.
		return app.bindService(intent, new PayConnection(app, orderInfo, callback, what), Context.BIND_AUTO_CREATE);
	}

	/**
	 * One connection per pay() call: it sends the order once bound, then unbinds itself.
	 */
	static class PayConnection implements ServiceConnection {
		private final Context context;
		private final String orderInfo;
		private final Handler callback;
		private final int what;

		PayConnection(Context context, String orderInfo, Handler callback, int what) {
			this.context = context;
			this.orderInfo = orderInfo;
			this.callback = callback;
			this.what = what;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Message msg = Message.obtain(null, what);
			Bundle data = new Bundle();
			data.putString("order_info", orderInfo);
			msg.setData(data);
			// The service replies through this messenger, so the result reaches the caller's
			// handler.
			msg.replyTo = new Messenger(callback);
			try {
				new Messenger(service).send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Unbinds even when the send failed, so no binding stays open.
			context.unbindService(this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
}
