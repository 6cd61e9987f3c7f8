/*
 * Receives the reply to a gift-detail request and shows it in a dialog. GiftDetailRunnable creates
 * one handler per request and passes it to HttpClient2.request. handleMessage treats what as -1
 * for a failed request and as 1 for a reply whose obj holds JSON text. Everything it touches is
 * reached through request.listener.owner, the AccountManagerView whose progress dialog, activity
 * and image loader it shares.
 */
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

class GiftDetailHandler extends Handler {
    final GiftDetailRunnable request;

    GiftDetailHandler(GiftDetailRunnable giftDetailRunnable) {
        this.request = giftDetailRunnable;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // The progress dialog shown by GiftItemClickListener is dismissed before any case runs, so
        // it closes on failure, on an ignored code and on success alike.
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
                    JSONObject reply = new JSONObject(message.obj.toString());
                    // Only state "1" builds the dialog. Any other state returns with no toast, and
                    // a parse error or a missing field falls to the catch below.
                    if (reply.getString("state").equals("1")) {
                        JSONObject data = reply.getJSONObject("data");
                        View detailView = this.request.listener.owner.getActivity().getLayoutInflater().inflate(AppUtils.getResourceId("kefu_gift_detail", "layout", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()), null);
                        TextView titleView = (TextView) detailView.findViewById(AppUtils.getResourceId("title", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        ImageView iconView = (ImageView) detailView.findViewById(AppUtils.getResourceId("icon", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        ImageView closeView = (ImageView) detailView.findViewById(AppUtils.getResourceId("close", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        TextView contentView = (TextView) detailView.findViewById(AppUtils.getResourceId("content", "id", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        titleView.setText(data.getString("title"));
                        contentView.setText(data.getString("content"));
                        // The JSON icon field is a path; it is appended to a fixed file-server
                        // base to form the URL given to the image loader.
                        String iconUrl = "http://file.gamebox.example:9000" + data.getString("icon");
                        Bitmap bitmap = this.request.listener.owner.imageLoader.loadBitmap(iconUrl, iconView, new GiftDetailIconCallback(this));
                        // Only a non-null result from loadBitmap is set here; the
                        // GiftDetailIconCallback goes to the loader together with the view.
                        if (bitmap != null) {
                            iconView.setImageBitmap(bitmap);
                        }
                        Dialog dialog = new Dialog(this.request.listener.owner.getActivity(), AppUtils.getResourceId("kefu_dialog", "style", this.request.listener.owner.getActivity().getPackageName(), this.request.listener.owner.getActivity()));
                        dialog.setContentView(detailView);
                        dialog.show();
                        // closeView lives inside this dialog's content, so each opened detail gets
                        // its own dialog and its own close listener.
                        closeView.setOnClickListener(new GiftDetailCloseListener(this, bitmap, dialog));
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
