/*
 * Shows the cross-server sign-up screen. onFinishInflate looks up the child views, sets their
 * texts and creates the controller that wires the listeners. While the view is attached, each time
 * tick reads the battle-net state and sign-up models, draws a countdown for states 1 and 2, and
 * shows either the sign-up button or the signed-up label. updateFormation renders the player's
 * default formation as a nine-cell image, drawing each cell open or closed by comparing a science
 * level with per-formation open levels.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetSignUpModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * 跨服赛报名View
 * 
 */
public class BattleNetSignUpView extends GameViewBase<IBattleNetSignUpView> implements IBattleNetSignUpView,
		IOnKeyBackDown, TimeTickTask.TimeTickListener {
	private Button _btnExit = null;
	private Button _btnProgress = null;
	private TextView _tvJoinLabel = null;
	private TextView _tvWatchLabel = null;
	private TextView _tvTime = null;
	private Button _btnSignUp = null;
	private TextView _tvSignUp = null;
	private Button _btnSync = null;
	private TextView _tvHistory = null;
	private Button _btnHelp = null;
	private ImageView _ivFormation = null;
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;

	public BattleNetSignUpView(Context context) {
		super(context);
	}

	public BattleNetSignUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetSignUpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registered here and removed in onDetachedFromWindow, so onTimeTick runs only while the
		// view is in a window.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_btnExit = (Button) findViewById(R.id.battleNetSignUp_btnExit);
		_btnProgress = (Button) findViewById(R.id.battleNetSignUp_btnProgress);
		_tvTime = (TextView) findViewById(R.id.battleNetSignUp_tvTime);
		_btnSignUp = (Button) findViewById(R.id.battleNetSignUp_btnSignUp);
		_tvSignUp = (TextView) findViewById(R.id.battleNetSignUp_tvSignUp);
		_btnSync = (Button) findViewById(R.id.battleNetSignUp_btnSync);
		_tvHistory = (TextView) findViewById(R.id.battleNetSignUp_tvHistory);
		_btnHelp = (Button) findViewById(R.id.battleNetSignUp_btnHelp);
		_tvJoinLabel = (TextView) findViewById(R.id.battleNetSignUp_tvJoinLabel);
		_tvWatchLabel = (TextView) findViewById(R.id.battleNetSignUp_tvWatchLabel);
		_ivFormation = (ImageView) findViewById(R.id.battleNetSignUp_ivFormation);
		_tvTitleBorder = (TextView) findViewById(R.id.battleNetSignUp_tvTitleBorder);
		_tvTitle = (TextView) findViewById(R.id.battleNetSignUp_tvTitle);
		
		// The border view gets a thick filled stroke and is given the same text as _tvTitle below.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// setFlags replaces every paint flag, so it has to come before setFakeBoldText; called
		// afterwards, it would clear the fake-bold flag.
		_tvTitleBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvTitleBorder.getPaint().setFakeBoldText(true);

		_tvTitleBorder.setText("\u7b2c\u516b\u5c4a\u4e50\u9017\u5c4c\u4e1d\u7ec4\u8de8\u670d\u4e89\u9738\u8d5b");
		_tvTitle.setText("\u7b2c\u516b\u5c4a\u4e50\u9017\u5c4c\u4e1d\u7ec4\u8de8\u670d\u4e89\u9738\u8d5b");
		_btnSignUp.setText("\u62a5\u540d\u53c2\u8d5b");
		_btnSync.setText("\u540c\u6b65\u5e03\u9635");
		_btnHelp.setText("\u6bd4\u8d5b\u89c4\u5219");
		_btnProgress.setText("\u8d5b\u7a0b\u8868");
		_btnExit.setText("\u9000\u51fa");
		_tvSignUp.setText(Html.fromHtml("<u>\u60a8\u5df2\u62a5\u540d</u>"));
		_tvHistory.setText(Html.fromHtml("<u><font color=\"#fdc581\">\u67e5\u770b\u5386\u5c4a\u8d5b\u51b5</font></u>"));
		_tvJoinLabel.setText(Html.fromHtml("<font color=\"#fdc581\">\u53c2\u8d5b\u6761\u4ef6\uff1a</font><font color=\"#ffffff\">81\u7ea7\u4ee5\u4e0a</font>"));
		_tvWatchLabel.setText(Html.fromHtml("<font color=\"#fdc581\">\u89c2\u8d5b\u6761\u4ef6\uff1a</font><font color=\"#ffffff\">61\u7ea7\u4ee5\u4e0a</font>"));

		// Created only after every field is assigned, because the listener setters below
		// dereference those fields.
		setController(new BattleNetSignUpViewController(this));
	}

	@Override
	public void setExitButtonOnClickListener(OnClickListener listener) {
		_btnExit.setOnClickListener(listener);
	}

	@Override
	public void setProgressButtonOnClickListener(OnClickListener listener) {
		_btnProgress.setOnClickListener(listener);
	}

	@Override
	public void setSignUpButtonOnClickListener(OnClickListener listener) {
		_btnSignUp.setOnClickListener(listener);
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back press.
		return true;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		BattleNetStateModelData battleNetStateModelData = GameModel.getInstance().getModelDataRoot()
				.getBattleNetStateModelData();
		BattleNetSignUpModelData battleNetSignUpModelData = GameModel.getInstance().getModelDataRoot().getBattleNetSignUpModelData();
		// Server time here is in seconds: getDateStr multiplies the same difference by 1000 to get
		// milliseconds.
		long remainingTime = battleNetStateModelData.getBattleNetStateFinishTime() - currentServerTime;

		byte state = battleNetStateModelData.getBattleNetState();
		int signed = battleNetSignUpModelData.getSigned();
		
		switch (state) {
		// 报名阶段
		case 1:
			// After the deadline the countdown is blanked and request 4703 is sent with reply id
			// 0; this repeats on every tick while the state is still 1.
			if (remainingTime < 0) {
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">\u79bb\u62a5\u540d\u622a\u6b62\uff1a</font><font color=\"#ff0000\">%1$s</font>", "")));
				// 时间结束后再请求一遍服务器消息
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 0);
			} else {
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">\u79bb\u62a5\u540d\u622a\u6b62\uff1a</font><font color=\"#ff0000\">%1$s</font>", getDateStr(currentServerTime))));
			}
			break;
		// 海选赛开始前
		case 2:
			// This plain, non-Html text is always overwritten by one of the two branches below.
			_tvTime.setText(String.format("<font color=\"#fdc581\">\u79bb\u6d77\u9009\u8d5b\u5f00\u59cb\uff1a</font><font color=\"#ff0000\">%1$s</font>", getDateStr(currentServerTime)));
			if (remainingTime < 0) {
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">\u79bb\u6d77\u9009\u8d5b\u5f00\u59cb\uff1a</font><font color=\"#ff0000\">%1$s</font>", "")));
				// Posts -5303 to the main thread on every tick until the state changes.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5303));
			} else {
				_tvTime.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">\u79bb\u6d77\u9009\u8d5b\u5f00\u59cb\uff1a</font><font color=\"#ff0000\">%1$s</font>", getDateStr(currentServerTime))));
			}
			break;
		default:
			break;
		}
		
		// 是否报过名
		if (signed == 0) {
			_btnSignUp.setVisibility(View.VISIBLE);
			_tvSignUp.setVisibility(View.GONE);
		} else {
			_btnSignUp.setVisibility(View.GONE);
			_tvSignUp.setVisibility(View.VISIBLE);
		}
	}

	private String getDateStr(long currentServerTime) {
		// Converts the remaining seconds to milliseconds before splitting them into fields.
		// Example: 3725 s becomes 3,725,000 ms, giving day 0, hour 1, min 2, s 5.
		long remainingTime = (GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData()
				.getBattleNetStateFinishTime() - currentServerTime) * 1000;

		// Days are computed only so they can be subtracted from the later fields, and they are not
		// shown. For 90061 s the result is day 1, hour 1, min 1, s 1, which prints "01:01:01".
		long day = remainingTime / (24 * 60 * 60 * 1000);
		long hour = (remainingTime / (60 * 60 * 1000) - day * 24);
		long min = ((remainingTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (remainingTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		String str = "";
		String sStr = "";
		// Seconds and minutes are zero-padded to two digits; continuing the 3725 s example gives
		// "02:05".
		if (s >= 0 && s < 10)
			sStr = "0" + "" + s;
		else
			sStr = s + "";
		if (min < 10)
			str += "0" + "" + min + ":" + sStr;
		else
			str += min + ":" + sStr;
		
		// A zero hour is omitted, so under an hour shows "mm:ss"; otherwise the hour is prefixed,
		// padded below 10, e.g. "01:02:05".
		if (hour > 0 && hour < 10)
			str = "0" + "" + hour + ":" + str;
		else if (hour >= 10) {
			str = hour + ":" + str;
		}

		return str;
	}

	@Override
	public void setSyncButtonOnClickListener(OnClickListener listener) {
		_btnSync.setOnClickListener(listener);
	}

	@Override
	public void setHelpButtonOnClickListener(OnClickListener listener) {
		_btnHelp.setOnClickListener(listener);
	}

	@Override
	public void setHistoryLinkOnClickListener(OnClickListener listener) {
		_tvHistory.setOnClickListener(listener);
	}

	@Override
	public void updateFormation(FormationModelData newValue) {
		// The default formation id selects both the science id and the row of open levels used in
		// getFormationImage.
		int defaultFormation = newValue.getDefaultFormationId();
		_ivFormation.setImageBitmap(getFormationImage(defaultFormation));
		_ivFormation.setScaleType(ImageView.ScaleType.CENTER);
		// CENTER is set first and then replaced by FIT_CENTER in high-definition mode.
		if (ClientConfig.isHighDefinitionMode()) {
			_ivFormation.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

	private Bitmap getFormationImage(int formationId) {
		Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.formation_grid);
		Bitmap block_0 = BitmapFactory.decodeResource(getResources(), R.drawable.formation_block_0);
		Bitmap block_1 = BitmapFactory.decodeResource(getResources(), R.drawable.formation_block_1);

		int[][] pos_xy;
		// Two nine-entry tables of cell offsets, picked by screen size; index i matches
		// GRID_OPEN_LEVEL[formationId][i]. Entries 0–2 share the largest x and entries 6–8 the
		// smallest.
		if (ClientConfig.isOver800x480()) {
			pos_xy = new int[][] { { 48, 5 }, { 48, 26 }, { 48, 47 }, { 27, 5 }, { 27, 26 }, { 27, 47 }, { 6, 5 },
					{ 6, 26 }, { 6, 47 } };
		} else {
			pos_xy = new int[][] { { 32, 4 }, { 32, 18 }, { 32, 32 }, { 18, 4 }, { 18, 18 }, { 18, 32 }, { 4, 4 },
					{ 4, 18 }, { 4, 32 } };
		}

		// A new ARGB_8888 bitmap the size of the grid receives all drawing and is returned; the
		// three source bitmaps are only read from.
		Bitmap bmpTemp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmpTemp);

		cv.drawBitmap(bg, 0, 0, null);
		for (int i = 0; i < pos_xy.length; i++) {
			// Neither the science id nor its level depends on i, so every cell is compared against
			// the same level.
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
			int scienceLevel = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[scienceId];
			int grid = FormationDefine.GRID_OPEN_LEVEL[formationId][i];
			// A threshold of -1 or lower always draws a closed cell. Otherwise the cell is open
			// once the level reaches it; for example, threshold 3 with level 5 draws block_1.
			if (grid > -1 && scienceLevel >= grid) {
				cv.drawBitmap(block_1, pos_xy[i][0], pos_xy[i][1], null);
			} else {
				cv.drawBitmap(block_0, pos_xy[i][0], pos_xy[i][1], null);
			}
		}

		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		// The decoded sources are recycled once drawing is finished; the returned bmpTemp keeps
		// its own pixels.
		bg.recycle();
		block_0.recycle();
		block_1.recycle();
		return bmpTemp;
	}
}
