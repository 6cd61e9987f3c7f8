/*
 * Handles the order string returned for a JavaScript payment request in PayWebDialog, signs it,
 * and starts SecurePayer with the owner's handler.
 */
package com.cyberio;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.syvinex.pay.util.SecurePayer;
import com.cyberio.util.ErrorToast;

import java.net.URLEncoder;

class PayJsHandler extends Handler {
	final PayWebDialog.JsObj jsObj;

	PayJsHandler(PayWebDialog.JsObj jsObj) {
		this.jsObj = jsObj;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		jsObj.owner.dismissProgress();
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				String tmpResult = msg.obj.toString();
				String signType = jsObj.owner.getSignType();
				String sign = jsObj.owner.sign(signType, tmpResult);
				sign = URLEncoder.encode(sign);
				// Example: tmpResult a=1 and sign xy+z give a=1&sign="xy%2Bz"& followed by the
				// sign type string. URLEncoder.encode with one argument uses the platform default
				// charset.
				String result = tmpResult + "&sign=\"" + sign + "\"&"
				        + jsObj.owner.getSignType();

				boolean ret = new SecurePayer().pay(result,
				        jsObj.owner.handler, 1, (Activity) jsObj.owner.context);
				if (ret) {
					jsObj.owner.dismissProgress();
				}
			}
			break;
		case -1:
			ErrorToast.show(jsObj.owner.getContext(), "网络异常，请稍候再试。");
			break;
		}
	}
}
