/*
 * Fills the update screen with the installed version, the offered version and the update message,
 * and wires two ways to update. One is a download through UpdateServiceChecker that switches to
 * UpdateDownloadView once it replies. The other opens the update link in whatever activity handles
 * a VIEW intent. Widgets are looked up in onFinishInflate, so setManualDownloadBtnGone must be
 * called after inflation.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

public class UpdateVersionView  extends GameViewBase<IUpdateVersionView> implements IUpdateVersionView, IOnKeyBackDown {

	private TextView text_Info = null;

	private Button btn_auto_update = null,btn_web_update = null;

	private TextView txt_old_version = null, txt_new_version = null;
	
	private EditText tv_VerMsg=null;
	

	public UpdateVersionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		txt_old_version = (TextView) findViewById(R.id.update_tvOldVersion);

		txt_new_version = (TextView) findViewById(R.id.update_tvNewVersion);

		btn_auto_update = (Button) findViewById(R.id.update_ivlink);

		btn_web_update = (Button) findViewById(R.id.update_btnUpdate);
		tv_VerMsg=(EditText)findViewById(R.id.update_tvVerMsg);

		// Both labels are prefixed with v; for example, VersionName 1.0 becomes v1.0.
		String old_version ="v"+ Config.instance().VersionName;
		String new_version ="v"+ ServerInfo.loginInfo.getNewVerName();
		txt_old_version.setText(old_version);
		txt_new_version.setText(new_version);
		tv_VerMsg.setText(ServerInfo.loginInfo.getVerMsg());

		btn_auto_update.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String apkUrl= ServerInfo.loginInfo.getApkDlLink();
				Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
				try {
					// The download title is a fixed string followed by the new version label built
					// above.
					UpdateServiceChecker.getInstance().beginDownload(apkUrl,
							Strings.opening.$风云天下_C5$ + new_version,
							new UpdateServiceChecker.Listenner() {

								@Override
								public void onReply() {
									UpdateDownloadView.getInstance().show();
								}

							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btn_web_update.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				down();
			}
		});

	}

	void down() {
	    // The link is parsed as a URI, and the VIEW action lets the system pick the app that opens
	    // it.
	    Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(ServerInfo.loginInfo.getUpdateLink()));
        getContext().startActivity(intent);
    }
	
	@Override
	public boolean onKeyBackDown() {
		if(Log.enable){
			  Log.e("updateVesion", "返回键禁用!");
		}
		return true;
	}
	
	
	
	/**
	 * Hides only the browser-link button, which leaves automatic download as the only choice.
	 */
	public void setManualDownloadBtnGone() {
	    btn_web_update.setVisibility(View.GONE);
	}
}
