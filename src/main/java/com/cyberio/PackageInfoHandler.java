/*
 * Handles the package-info response for LoginDialog2. It first dismisses the progress dialog,
 * then, for message code 1 with a JSON state of 1, copies the data fields into the dialog.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

import com.cyberio.util.AdKeyProvider;

import org.json.JSONObject;

class PackageInfoHandler extends Handler {
	final LoginDialog2 dialog;

	PackageInfoHandler(LoginDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.dialog.progressDialog.isShowing()) {
			this.dialog.progressDialog.dismiss();
		}
		// Code 1 carries the response body in msg.obj; -1 and any other code only close the
		// progress dialog.
		switch (msg.what) {
		case 1:
			try {
				JSONObject outer = new JSONObject(msg.obj.toString());
				int state = outer.getInt("state");
				// Any state other than 1 leaves every dialog field at its earlier value.
				if (state != 1) {
					break;
				}
				JSONObject data = outer.getJSONObject("data");
				this.dialog.apkPackage = data.getString("apk_package");
				this.dialog.packageUrl = data.getString("package_url");
				this.dialog.noticeView.setText(data.getString("notice"));
				AdKeyProvider.checkPackage(this.dialog.context, this.dialog.context
						.getPackageName());
				// remark and bbs are optional; if a key is missing or JSON null, the earlier value
				// is kept.
				if (!data.isNull("remark")) {
					this.dialog.remark = data.getString("remark");
				}
				if (!data.isNull("bbs")) {
					this.dialog.bbsUrl = data.getString("bbs");
				}
			} catch (Exception e) {
			}
			break;
		case -1:
		default:
			break;
		}
	}
}
