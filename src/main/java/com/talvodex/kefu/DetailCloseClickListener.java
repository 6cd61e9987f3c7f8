/*
 * Closes a game detail dialog and frees the icon bitmap it was given.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {

	final GameItemClickListener itemListener;

	private final Bitmap icon;
	private final Dialog dialog;

	DetailCloseClickListener(GameItemClickListener itemListener, Bitmap icon, Dialog dialog) {
		this.itemListener = itemListener;
		this.icon = icon;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The bitmap is null when loadImage returned nothing at once, and an already recycled
		// bitmap is not recycled again.
		if (icon != null && !icon.isRecycled()) {
			icon.recycle();
		}
		dialog.dismiss();

	}
}
