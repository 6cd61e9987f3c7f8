/*
 * Hosts the replay screen of a multi-unit battle. startVideo picks background music, shows the
 * battle id and starts the video child found at inflation. onFinishInflate wires the finish,
 * replay and return controls, and stacks a hidden result panel and the banner overlay over the
 * layout. While the view is attached, an inner bind processor handles two messages. For -552 (end
 * of playback) it shows either a cached kingdom-fight result window for type 3 or the built-in
 * result panel, and for -555 it forwards banner requests to the overlay.
 */
package com.pelmebex.sanguo.view.multiFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.kindomFight.KindomFightResultView;
import com.pelmebex.sanguo.view.multiFight.resultPanel.MultiFightResultView;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightVideo;

import java.util.Random;
import java.util.UUID;

public class MultiFightView extends RelativeLayout {

	Bitmap _buffBitmap;
	Canvas _buffCanvas;
	Rect _dstRect;
	Rect _srcRect;

	private MultiFightVideo _video;
	private MultiFightResultView _resultPanel;
	private View _finishButton;

	private MultiFightDialog _multiFightDialog;

	public MultiFightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	String _battleId;

	/**
	 * Must run after inflation, because _video is only set in onFinishInflate.
	 */
	public void startVideo(MultiFightData mfd, String battleId,
			boolean isDirectShowResult) {
		_battleId = battleId;
		// r is uniform in 0..99: 60-99 (40%) picks fight music, 30-59 (30%) war music and 0-29
		// (30%) map music; for example, r = 45 gives war music.
		Random random = new Random(UUID.randomUUID().getMostSignificantBits());
		int r = random.nextInt(100);
		if (r >= 60) {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Fight);
		} else if (r >= 30) {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
		} else {
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
		}
		((TextView) findViewById(R.id.MultiFight_tvBattleId)).setText("战报ID:"
				+ battleId);
		_video.play(mfd, isDirectShowResult);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		_video = (MultiFightVideo) findViewById(R.id.MultiFight_video);
		_resultPanel = (MultiFightResultView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.mutil_fight_result, null);

		// Replay hides the panel, restarts the video and brings back the finish button that the
		// end of playback hid.
		_resultPanel.setReplayButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_resultPanel.setResultPanelVisible(false);
				_video.rePlay();
				_finishButton.setVisibility(View.VISIBLE);
			}
		});
		// Return clears the battle view from the stage, sends -551 and switches to war music.
		_resultPanel.setReturnButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				_resultPanel.setResultPanelVisible(false);
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-551));
				//--------------播放战斗音乐------------------
				GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
			}

		});
		_finishButton = findViewById(R.id.MultiFight_btnFinish);
		// Finish stops playback and hides itself until a replay shows it again.
		_finishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_video.stop();
				_finishButton.setVisibility(View.INVISIBLE);
			}
		});

		_resultPanel.setVisibility(INVISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Added after the layout's own children, so it draws over the video at full size.
		addView(_resultPanel, lp);

		_multiFightDialog=new MultiFightDialog(getContext());
		// Added last, so banners draw above the result panel as well.
		addView(_multiFightDialog);
	}

	public void hideFinishBtn() {
		_finishButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Declared before _bindManager, so the processor already exists when field initialization
	 * passes it to the manager.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Bindings exist only while the view is attached; onDetachedFromWindow drops them all with
		// unbindAll.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		KindomFightResultView _resultView = null;

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-552)
		public void onPlayEnd(Message msg) {
			// msg.obj must be a MultiFightData. Type 3 takes the kingdom-fight result window and
			// every other type takes the local result panel.
			MultiFightData _multiFightData = (MultiFightData) msg.obj;
			if (_multiFightData.getType() == 3) {
				// The window is inflated and filled by update only at the first type-3 end; later
				// ends show the same cached instance.
				if (_resultView == null) {
					_resultView = (KindomFightResultView) GameMain.getInstance().getActivity().getLayoutInflater()
							.inflate(R.layout.kindomfight_result, null);
					_resultView.update(_multiFightData);
					_resultView
							.setReplayButtonOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Closes the child window before replaying and restores the
									// finish button.
									GameMain.getInstance().getGameStage().setChildWindow(null, false);
									_video.rePlay();
									_finishButton
											.setVisibility(View.VISIBLE);
								}
							});
				}
				GameMain.getInstance().getGameStage().setChildWindow(_resultView, true);
			} else {
				_resultPanel.setDetail(_multiFightData);
				_resultPanel.setResultPanelVisible(true);
				hideFinishBtn();
			}

		}
		
		@BindToMessage(-555)
		public void show_dialog(Message msg){
			// Reads the keys written by MultiFightDialog.showDialog; a missing key reads as 0.
			byte category=msg.getData().getByte("category");
			byte dialogType=msg.getData().getByte("dialogType");
			int winNum=msg.getData().getInt("winNum");
			_multiFightDialog.show(category,dialogType,winNum);
		}
	}

}
