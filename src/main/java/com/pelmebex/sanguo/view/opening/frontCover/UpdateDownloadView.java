/*
 * Shows download progress for a new app version inside one shared container, which puts itself on
 * the game stage as the main window. show inflates the layout and fills the version label. It then
 * registers progress and completion listeners with UpdateServiceChecker and asks it for the
 * service state, so an error state becomes an interrupted message. UpdateVensionCreator and the
 * automatic download button in UpdateVersionView both call show.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

public class UpdateDownloadView extends LinearLayout implements IOnKeyBackDown{
	private LinearLayout _layout;
	private TextView 	 _tvProcess;
	private ProgressBar  _progressBar;
	private TextView     _tvName;
	/**
	 * Created lazily by getInstance and then kept, so every caller gets the same container view.
	 */
	private static UpdateDownloadView _updateDownloadView;
	private UpdateDownloadView(){
		super(GameMain.getInstance().getActivity());
	}
	
	public static UpdateDownloadView getInstance(){
		if(_updateDownloadView == null)
			_updateDownloadView=new UpdateDownloadView();
		return _updateDownloadView;
	}
	
	/**
	 * Each call inflates a fresh layout in place of the one before (a retry after a broken download
	 * shows it again).
	 */
	public  void show(){
		// The label joins name and code with a space; for example, name 1.2 and code 15 give v1.2
		// 15.
		String new_version ="v"+ ServerInfo.loginInfo.getNewVerName()+" "+ ServerInfo.loginInfo.getNewVerCode();
		_layout = (LinearLayout) GameMain.getInstance().getActivity().getLayoutInflater()
                .inflate(R.layout.update_download,null);
		_progressBar =(ProgressBar) _layout.findViewById(R.id.pbDownload);
		// A max of 100 lets the service's download progress value be shown directly as a
		// percentage.
		_progressBar.setMax(100);
		_tvName=(TextView) _layout.findViewById(R.id.tvName);
		_tvName.setText(new_version);
		_tvProcess =(TextView) _layout.findViewById(R.id.tvProcess);
		// Clearing first means only the newest inflated layout stays in this container when show
		// is called again.
		removeAllViews();
		addView(_layout);
		GameMain.getInstance().getGameStage().setMainWindow(this, true);
		UpdateServiceChecker.getInstance().checkDownloadProgress(new UpdateServiceChecker.Listenner() {
			
			@Override
			public void onReply() {
				onDownloading();
			}
		}, new UpdateServiceChecker.Listenner(){
			
			@Override
			public void onReply() {
				onDownloadCompleted();
			}
			
		});
		
		try {
			UpdateServiceChecker.getInstance().checkServiceState(new UpdateServiceChecker.Listenner(){
				
				@Override
				public void onReply() {
					// Only the error state changes the text; other states leave the current
					// progress display untouched.
					if (UpdateServiceChecker.getInstance().getServiceState() == UpdateServiceChecker.Service_State_Error)
						onDownloadError();
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onDownloadError(){
		_tvProcess.setText("下载中断，请重试");
	}
	
	private void onDownloading(){
		_progressBar.setProgress(UpdateServiceChecker.getInstance().getDownloadProgress());
		_tvProcess.setText(UpdateServiceChecker.getInstance().getDownloadProgress()+" %");
	}
	
	private void onDownloadCompleted(){
		_progressBar.setProgress(100);
		_tvProcess.setText("下载完毕:"+UpdateServiceChecker.getInstance().getServerInfo());
	}
	
	@Override
	public boolean onKeyBackDown() {
		return true;
	}
	

}
