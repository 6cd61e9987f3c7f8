/*
 * Hosts the film surface, the title and dialog overlays, and the close and replay buttons.
 * play(name) and play(Uri) record the script source, then either start at once or show a waiting
 * panel if the player is connected with a valid id but no active generals are loaded. The
 * controller calls play() when message 10800 arrives. ControlHandle sends title and dialog
 * commands to the overlay views, and posts error toasts and the end-of-script close through
 * _handler.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.animationFilms.commands.Command;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Dialog;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_End;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Hide;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Layer;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Move;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Show;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Title;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Trans;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Wait;
import com.pelmebex.sanguo.view.animationFilms.sprites.ControlAnim;

public class AnimationFilmsView extends GameViewBase<IAnimationFilmsView> implements IAnimationFilmsView {
	private Handler _handler;
	private String _jsonFileName;
	private Uri _jsonFileUri;
	private AnimationTitle _title;
	private AnimationDialog _dialog;

	public AnimationFilmsView(Context context) {
		super(context);
	}

	public AnimationFilmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		Button btnClose = (Button) findViewById(R.id.btn_close);
		Button btnRePlay = (Button) findViewById(R.id.btn_rePlay);
		_dialog = (AnimationDialog) findViewById(R.id.animationDialog);
		_title = (AnimationTitle) findViewById(R.id.animationTitle);
		// Bound to the thread running onFinishInflate; the error and end callbacks post their UI
		// work here.
		_handler = new Handler();
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationFilms f = (AnimationFilms) findViewById(R.id.animationFilms);
				f.stop();
				AnimationDialog dialog = (AnimationDialog) findViewById(R.id.animationDialog);
				// The close button also stops the dialog's page timers and removes the window, but
				// it does not restore the page-card views the way close() does.
				dialog.stop();
				GameMain.getInstance().getGameStage().setAnimateWindow(null);
			}
		});
		btnRePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationFilms f = (AnimationFilms) findViewById(R.id.animationFilms);
				// Replay only sets the play flag on the thread that is already running, so startUp
				// must have run through play() first.
				f.play();
			}
		});
		setController(new AnimationFilmsViewController(this));
	}
	
	// 已连接且武将数据尚未加载时，先请求数据并等待
	private boolean checkSpritesParametsData() {
		// Waits only when all three conditions hold; offline play or an already loaded general
		// list starts at once.
		if (GameMain.getInstance().isConnected()
				&& GameModel.getInstance().getModelDataRoot().getPlayerInfoData().playerId > 0
				&& GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().isEmpty()) {
			// 10800 is also the message id that AnimationFilmsViewController binds to resume
			// playback.
			GameMain.getInstance().getGameStage().showWaitingPanel(10800);
			return false;
		}
		return true;
	}
	
	@Override
	public void play(String jsonFileName) {
		_jsonFileName = jsonFileName;
		if (checkSpritesParametsData()) {
			this.play();
		}
	}

	@Override
	public void play(Uri jsonFileUri) {
		_jsonFileUri = jsonFileUri;
		if (checkSpritesParametsData()) {
			this.play();
		}
	}
	
	@Override
	public void play() {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		AnimationFilms f = (AnimationFilms) findViewById(R.id.animationFilms);
		// The file name takes priority whenever it has been set; the Uri is used only when no name
		// was given.
		if(_jsonFileName != null) {
			f.prepare(_jsonFileName, new ControlHandle());
		}else {
			f.prepare(_jsonFileUri,new ControlHandle());
		}
		// Each call prepares a fresh DOMAnim and starts a new render thread.
		f.startUp();
		f.play();
		
	}

	@Override
	public void close() {
		AnimationFilms f = (AnimationFilms) findViewById(R.id.animationFilms);
		f.stop();
		GameMain.getInstance().getGameStage().setAnimateWindow(null);
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}

	private class ControlHandle implements ControlAnim.IControlHandle {
		@Override
		public void onShow(ControlAnim control, Command_Show command) {
		}

		@Override
		public void onMove(ControlAnim control, Command_Move command) {
		}

		@Override
		public void onWait(ControlAnim control, Command_Wait command) {
		}

		@Override
		public void onTitle(ControlAnim control, Command_Title command) {
			_title.show(command);
		}

		@Override
		public void onDialog(ControlAnim control, Command_Dialog command) {
			// The controller is passed on so the dialog can call skipDialog when it closes.
			_dialog.show(control, command);
		}

		@Override
		public void onHide(ControlAnim control, Command_Hide command) {
		}

		@Override
		public void onTrans(ControlAnim control, Command_Trans command) {
		}

		@Override
		public void onError(ControlAnim control, final Command command, Throwable ex) {
			_handler.post(new Runnable() {
				@Override
				public void run() {
					// Posted because Toast needs the handler's looper thread.
					Toast.makeText(getContext(), "错误脚本指令：" + command.orgCommandText + "！", Toast.LENGTH_LONG).show();
				}
			});
			Log.e("AnimationFilmsView", "错误脚本指令：" + command.orgCommandText + "！", ex);
		}

		@Override
		public void onEnd(ControlAnim control, Command_End command) {
			_handler.post(new Runnable() {
				@Override
				public void run() {
					// Script end stops the film, removes the window and restores the page-card
					// views.
					close();
				}
			});
		}

		@Override
		public void onLayer(ControlAnim control, Command_Layer command) {
		}
	}
}
