package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberio.AppUtils;
import com.cyberio.util.ErrorToast;

import org.json.JSONObject;

/**
 * Shows a dialog with a gift's title, content and icon from the detail reply.
 */
class GiftDetailHandler extends Handler {
    final GiftDetailRunnable request;

    GiftDetailHandler(GiftDetailRunnable giftDetailRunnable) {
        this.request = giftDetailRunnable;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // The progress dialog is dismissed before any branch, so it closes on success, error and
        // ignored codes alike.
        if (this.request.listener.owner.progressDialog != null && this.request.listener.owner.progressDialog.isShowing()) {
            this.request.listener.owner.progressDialog.dismiss();
        }
        switch (message.what) {
            case -1:
                ErrorToast.show(this.request.listener.owner.getActivity(), "网络异常，请稍后再试");
                return;
            case 0:
            default:
                return;
            case 1:
                try {
                    JSONObject jSONObject = new JSONObject(message.obj.toString());
                    // State is compared as the string "1"; any other state closes the spinner
                    // silently.
                    if (jSONObject.getString("state").equals("1")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                        View inflate = this.request.listener.owner.getActivity().getLayoutInflater().inflate(AppUtils.getResourceId("kefu_gift_detail", "layout", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()), null);
                        TextView textView = (TextView) inflate.findViewById(AppUtils.getResourceId("title", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        ImageView imageView = (ImageView) inflate.findViewById(AppUtils.getResourceId("icon", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        ImageView imageView2 = (ImageView) inflate.findViewById(AppUtils.getResourceId("close", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        TextView textView2 = (TextView) inflate.findViewById(AppUtils.getResourceId("content", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        textView.setText(jSONObject2.getString("title"));
                        textView2.setText(jSONObject2.getString("content"));
                        // The icon field is a path appended to the fixed file host.
                        String str = "http://file.gamebox.example:9000" + jSONObject2.getString("icon");
                        // A cached bitmap comes back at once; otherwise the callback fills the
                        // view once loading ends, and this stays null.
                        Bitmap bitmap = this.request.listener.owner.imageLoader.loadBitmap(str, imageView, new GiftDetailIconCallback(this));
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        Dialog dialog = new Dialog(this.request.listener.owner.getActivity(), AppUtils.getResourceId("kefu_dialog", "style", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        dialog.setContentView(inflate);
                        dialog.show();
                        // The close listener gets the bitmap, which may be null when it was not
                        // yet cached.
                        imageView2.setOnClickListener(new GiftDetailCloseListener(this, bitmap, dialog));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorToast.show(this.request.listener.owner.getActivity(), "网络异常，请稍后再试");
                    return;
                }
        }
    }
}
