/*
 * Keeps the dialog and its icon bitmap handed over by GiftDetailHandler so one tap releases both.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Closes the gift detail dialog and frees its icon.
 */
class GiftDetailCloseListener implements View.OnClickListener {
    final GiftDetailHandler handler;
    private final Bitmap icon;
    private final Dialog dialog;

    GiftDetailCloseListener(GiftDetailHandler handler, Bitmap icon, Dialog dialog) {
        this.handler = handler;
        this.icon = icon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Null when no icon was passed; the isRecycled check also skips a bitmap that is already
        // freed, as on a second tap.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
        dialog.dismiss();
    }
}
