/*
 * Hosts the duel screen. It wires the inflated widgets, then starts DuelVideo playback with both
 * armies' names, levels, portraits and soldier bars. Each time the video reports a troop action,
 * it redraws the bars and the round counter. Those callbacks may arrive off the UI thread, so
 * onTroopActionEnd posts this Runnable and run does the drawing. A DuelResultView is inflated
 * separately and laid over the screen with replay, return and share handlers, and
 * DuelViewController shows it when playback ends.
 */
package com.pelmebex.sanguo.view.duel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ImgNumber;
import com.pelmebex.sanguo.view.duel.video.DuelVideo;
import com.pelmebex.sanguo.view.duel.video.IDuelVideoTroopActionEndListener;

import java.util.Random;
import java.util.UUID;

public class DuelView extends GameViewBase<IDuelView> implements IDuelView, IDuelVideoTroopActionEndListener, Runnable {


	private View _finishButton;
	private DuelResultView _resultPanel;
	private ImageView _bout;
	
	/**
	 * Army maxima captured in startDuelVideo; both must be positive before any bar is drawn,
	 * because they are the divisors of each fill ratio.
	 */
	private int _atkMaxSoldierNum;
	private int _defMaxSoldierNum;
	
	
	private TextView _nameL;
	private TextView _nameR;
	private TextView _levelL;
	private TextView _levelR;
	private ImageView _headL;
	private ImageView _headR;
	private ImageView _barL;
	private ImageView _barR;
	private DuelVideo _duelVideo;

	public DuelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		
		super.onFinishInflate();
		
		_nameL = (TextView) findViewById(R.id.duel_tvNameL);
		_nameR = (TextView) findViewById(R.id.duel_tvNameR);
		_levelL = (TextView) findViewById(R.id.duel_tvLevelL);
		_levelR = (TextView) findViewById(R.id.duel_tvLevelR);
		_headL = (ImageView) findViewById(R.id.duel_ivHeadL);
		_headR = (ImageView) findViewById(R.id.duel_ivHeadR);
		_barL = (ImageView) findViewById(R.id.duel_ivBarBlue);
		_barR = (ImageView) findViewById(R.id.duel_ivBarRed);
		_duelVideo = (DuelVideo) findViewById(R.id.Duel_duelVideo);
		
		// Inflated without a parent; it is added to this view further down in this method and
		// starts out invisible.
		_resultPanel =  (DuelResultView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.duel_result, null);
		
		
		_resultPanel.setReplayButtonOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Marks the panel as replayed, hides it and restarts the same video; the finish
				// button comes back so the replay can be skipped again.
				_resultPanel.setClickReply(true);
				_resultPanel.setResultPanelVisible(false);
				_duelVideo.rePlay();
				_finishButton.setVisibility(View.VISIBLE);
			}
			
		});

		_resultPanel.setReturnButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Log.enable) Log.i("tag", "当前战斗结果为:"+_resultPanel.getResult());
				if(Log.enable) Log.i("tag", "当前战斗类型为:"+_resultPanel.getType());				
				_resultPanel.setClickReply(false);
				_resultPanel.setResultPanelVisible(false);				
				// Leaving drops the battle view from the game stage, sends message -502 to the
				// main thread and switches the music back to BGM_War.
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-502));	
				GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
			}
			
		});

		_resultPanel.setShareBattleButtonOnclickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Bundle m = new Bundle();
				// A non-empty battle URL is sent with an underscore prefix under the same
				// "battleId" key; otherwise the plain battle id is used. Both army names are taken
				// from the header text.
				if (!_resultPanel.getBattleUrl().equals("")) {
					m.putString("battleId", "_" + _resultPanel.getBattleUrl());
				} else {
					m.putString("battleId", _resultPanel.getBattleId());
				}
				m.putString("attackerArmyName", _nameL.getText().toString());
				m.putString("defenderArmyName", _nameR.getText().toString());
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-556, m));
			}
		});
		
		setController(new DuelViewController(this));

		_finishButton = findViewById(R.id.Duel_btnFinish);
		_finishButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops playback and hides the button so it cannot be pressed a second time.
				_duelVideo.stop();
				_finishButton.setVisibility(View.INVISIBLE);
			}
		});
		
		_resultPanel.setVisibility(View.INVISIBLE);
		addView(_resultPanel);
		
		_duelVideo.setTroopActionEndListener(this);

		_bout = (ImageView) findViewById(R.id.duel_tBout);

		// Returns false so the touch is not consumed; every touch is also offered to DuelTips,
		// which ignores it until its init has run.
		setOnTouchListener(
			new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					DuelTips.clickTips(event.getX(), event.getY());
					return false;
				}
			}
		);
	}

	// 开始播放战斗动画
	@Override
	public void startDuelVideo(DuelData duelData, String battleId, String battleUrl) {
		// Seeded from UUID bits. number falls in 0..99, so the track is Fight for 60..99 (40%),
		// Map for 30..59 (30%) and War for 0..29 (30%).
		Random r = new Random(UUID.randomUUID().getMostSignificantBits());
		int number = r.nextInt(100);
		
		if(number >= 60){
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Fight);
		}else if(number >= 30)
		{
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
		}else{
			GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_War);
		}
		
		TextView tvBattleId = (TextView) findViewById(R.id.duel_tvBattleId);
		tvBattleId.setText("战报ID:" + battleId);
		// The id text is filled in but kept hidden.
		tvBattleId.setVisibility(View.GONE);
		
		_duelVideo.play(duelData);
		
		_resultPanel.setBattleId(battleId);
		_resultPanel.setBattleUrl(battleUrl);
		
		_atkMaxSoldierNum = duelData.getAtkMaxSoldierNum();
		_defMaxSoldierNum = duelData.getDefMaxSoldierNum();
		
		_nameL.setText(duelData.getAttackerArmyData().getName());
		_nameR.setText(duelData.getDefenderArmyData().getName());
		_levelL.setText("LV:" + duelData.getAttackerArmyData().getLevel());
		_levelR.setText("LV:" + duelData.getDefenderArmyData().getLevel());
		_headL.setBackgroundDrawable(new BitmapDrawable(getResources(),GeneralHeadImageMgr.getInstance().getData(duelData.getAtkHeadId())));
		_headL.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		_headR.setBackgroundDrawable(new BitmapDrawable(getResources(),GeneralHeadImageMgr.getInstance().getData(duelData.getDefHeadId())));
		_headR.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The initial bars show starting soldiers over the maximum, so 150 of 300 fills half; both
		// bars are skipped if either maximum is not positive.
		if (_atkMaxSoldierNum>0&&_defMaxSoldierNum>0){
			_barL.setImageBitmap(BloodBar.getLeft((float) duelData.getAtkInitSoldierNum() / _atkMaxSoldierNum));
			_barR.setImageBitmap(BloodBar.getRight((float) duelData.getDefInitSoldierNum() / _defMaxSoldierNum));
		}
		
		
	}

	// 返回战斗结果面板
	@Override
	public DuelResultView getDuelResultView() {
		return _resultPanel;
	}

	@Override
	public void onTroopActionEnd() {
		//此方法可能被非UI线程调用，因此将其放入UI线程队列中
		post(this);
	}

	@Override
	public void run() {
		
		// Index 0 feeds the left (attacker) bar and index 1 the right (defender) bar.
		int numL = _duelVideo.getArmyCurrentSoldier(0);
		int numR = _duelVideo.getArmyCurrentSoldier(1);
		if (_atkMaxSoldierNum>0&&_defMaxSoldierNum>0){
			
			_barL.setImageBitmap(BloodBar.getLeft((float) numL / _atkMaxSoldierNum));
			_barR.setImageBitmap(BloodBar.getRight((float) numR / _defMaxSoldierNum));
			// Shows getBigBoutCount plus one, capped at 30, so a count of 35 still displays 30.
			int bout_num = _duelVideo.getBigBoutCount() + 1;
			if(bout_num > 30){
				bout_num = 30;
			}
			// The source text image is only needed to render the digits, so it is recycled as soon
			// as ImgNumber has produced its bitmap.
			Bitmap original = DuelResourceMrg.loadTextImage(6);
			Bitmap bitmap = ImgNumber.fromAssert(original, bout_num).getBitmap();
			original.recycle();original = null;
			_bout.setImageBitmap(bitmap);
			
		}
	}

	@Override
	public void playFightStartAnim() {
		
	}
	
	/**
	 * Builds a fresh bar bitmap on every call from two source images decoded in prepare. prepare
	 * must come before any getLeft or getRight call, and after recycle neither may be called until
	 * prepare runs again.
	 */
	public static class BloodBar {
		private static Bitmap org_left = null;
		private static Bitmap org_right = null;

		public static void prepare() {
			org_left = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.blood_left);
			org_right = BitmapFactory.decodeResource(GameMain.getInstance()
					.getActivity().getResources(), R.drawable.blood_right);
		}

		public static void recycle() {
			org_left.recycle();
			org_left = null;

			org_right.recycle();
			org_right = null;
		}

		public static Bitmap getLeft(float rate) {
			int width = 228;
			int height = 16;
			// Bars are 228x16 on larger screens and 134x10 otherwise.
			if(!ClientConfig.isOver800x480())
			{
				width = 134;
				height = 10;
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
			// The fill width truncates toward zero. Rate 0.5 on a 228-pixel bar gives 114, rates
			// above 1 are clamped to full width, and a width of zero or less leaves the bitmap
			// fully transparent.
			int draw_width = (int) (width * rate);
			if (draw_width > width) {
				draw_width = width;
			}
			if (draw_width > 0) {
				Canvas canvas = new Canvas(bitmap);

				// Copies the leftmost draw_width columns of the source to the same place, so the
				// left bar shrinks toward its left edge.
				canvas.drawBitmap(org_left, new Rect(0, 0, draw_width, height),
						new Rect(0, 0, draw_width, height), null);
				canvas.save();
				canvas.restore();
			}

			return bitmap;
		}

		public static Bitmap getRight(float rate) {
			int width = 228;
			int height = 16;
			if(!ClientConfig.isOver800x480())
			{
				width = 134;
				height = 10;
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			// Same sizing and clamping as getLeft.
			int draw_width = (int) (width * rate);
			if (draw_width > width) {
				draw_width = width;
			}
			if (draw_width > 0) {
				Canvas canvas = new Canvas(bitmap);

				// Copies the rightmost columns instead; rate 0.5 on a 228-pixel bar draws x
				// 114..228, so the right bar shrinks toward its right edge.
				canvas.drawBitmap(org_right, new Rect(width - draw_width, 0,
						width, height), new Rect(width - draw_width, 0, width,
						height), null);
				canvas.save();
				canvas.restore();
			}
			
			return bitmap;
		}

	}

	@Override
	public void hideFinishBtn() {
		// The controller calls this once playback ends, so skipping is no longer offered.
		_finishButton.setVisibility(INVISIBLE);
	}
}
