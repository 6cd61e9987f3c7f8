/*
 * Stand-in for the 360 (qihoo) game SDK's entry point (an outside sign-in/billing SDK that no
 * registry serves). It does not reach 360: for a sign-in request (function_code 1) it shows a plain
 * dialog; "登录" answers with the JSON the SDK returns on sign-in (error_code 0 and an authorization
 * code that the SDK's server stand-in accepts), "取消" answers null (cancelled). Every other
 * request (pay) is answered as cancelled, unpaid.
 */
package com.qihoopay.insdk.matrix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoopay.sdk.protocols.IDispatcherCallback;

public class Matrix {
	/** The authorization code the stand-in hands out; the server stand-in maps it to a 360 user. */
	public static final String STANDIN_CODE = "qihoo-standin-code";

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		if (intent.getIntExtra("function_code", 0) != 1) {
			callback.onFinished("{\"error_code\":-1,\"error_msg\":\"cancelled\"}");
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("360 登录 (stand-in)")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onFinished("{\"error_code\":0,\"content\":{\"code\":\"" + STANDIN_CODE + "\"}}");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onFinished(null);
					}
				})
				.setCancelable(false)
				.show();
	}
}
