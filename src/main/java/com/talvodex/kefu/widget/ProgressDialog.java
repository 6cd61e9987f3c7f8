package com.talvodex.kefu.widget;

import android.content.Context;

/**
 * The SDK's busy dialog: the platform progress dialog with the SDK's default text.
 */
public class ProgressDialog extends android.app.ProgressDialog {
	public ProgressDialog(Context context) {
		super(context);
		// This is only the default text; a caller may still call setMessage afterwards.
		setMessage("正在处理中...");
	}
}
