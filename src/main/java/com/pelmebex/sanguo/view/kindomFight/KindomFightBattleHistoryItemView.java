/*
 * Fills one row of the kingdom-fight history: the year, two battle sentences with kingdom names
 * coloured by kingdom id, the final result, and two report links. Clicking a link shows waiting
 * panel -506 and sends message -550 with that battle's report id to the main thread. Views are
 * looked up in onFinishInflate, so update must come after inflation or it meets null fields.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryItem;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightBattleHistoryItemView extends GameViewBase<IKindomFightBattleHistoryItemView> implements
		IKindomFightBattleHistoryItemView {

	private TextView _tvBattleYear = null;
	private TextView _tvFirstBattle = null;
	private TextView _tvFirstBattleLink = null;
	private TextView _tvSecondBattleLink = null;
	private TextView _tvSecondBattle = null;
	private TextView _tvFinalResult = null;

	public KindomFightBattleHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KindomFightBattleHistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightBattleHistoryItemView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}

	private void setupViews() {
		_tvBattleYear = (TextView) findViewById(R.id.kindomFightBattleHistory_tvYear);
		_tvFirstBattle = (TextView) findViewById(R.id.kindomFightBattleHistory_tvFirstBattle);
		_tvFirstBattleLink = (TextView) findViewById(R.id.kindomFightBattleHistory_tvFirstBattleLink);
		_tvSecondBattle = (TextView) findViewById(R.id.kindomFightBattleHistory_tvSecondBattle);
		_tvSecondBattleLink = (TextView) findViewById(R.id.kindomFightBattleHistory_tvSecondBattleLink);
		_tvFinalResult = (TextView) findViewById(R.id.kindomFightBattleHistory_tvResult);
	}

	@Override
	public void update(final BattleHistoryItem newValue) {
		// Colours are picked by kingdom id, so every winner and loser id must be 0, 1 or 2, or the
		// lookup throws ArrayIndexOutOfBoundsException.
		String[] kindomColor = { "#4e5dd7", "#61a83c", "#d55439" };
		_tvBattleYear.setText(String.format("%1$s年", Common.getGameYear(newValue.getBattleYear())));
		// Kingdom names are put into HTML font tags without escaping before Html.fromHtml parses
		// the string.
		_tvFirstBattle.setText(Html.fromHtml(String.format(
				"<font color=\"%1$s\">%2$s国</font><font color=\"#fffbcc\">在三国争霸战第一场中战胜了</font><font color=\"%3$s\">%4$s国</font>",
				kindomColor[newValue.getFirstBattleWinKindomId()], KindomDefine.getName(newValue
						.getFirstBattleWinKindomId()), kindomColor[newValue.getFirstBattleFailKindomId()], KindomDefine
						.getName(newValue.getFirstBattleFailKindomId()))));
		_tvSecondBattle.setText(Html.fromHtml(String
				.format("<font color=\"%1$s\">%2$s国</font><font color=\"#fffbcc\">在三国争霸战第二场中战胜了</font><font color=\"%3$s\">%4$s国</font>",
						kindomColor[newValue.getSecondBattleWinKindomId()],
						KindomDefine.getName(newValue.getSecondBattleWinKindomId()),
						kindomColor[newValue.getSecondBattleFailKindomId()],
						KindomDefine.getName(newValue.getSecondBattleFailKindomId()))));
		// The final result is set as plain text, with no colour markup, and names the winning
		// kingdom, year and king.
		_tvFinalResult
				.setText(String.format("%1$s国收获了%2$s年三国争霸战的最终胜利，%3$s成为了皇帝。",
						KindomDefine.getName(newValue.getFinalWinKindomId()),
						Common.getGameYear(newValue.getBattleYear()), newValue.getKingName()));

		_tvFirstBattleLink.setText(Html.fromHtml("<u><font color=\"#fec431\">战报</font></u>"));
		_tvSecondBattleLink.setText(Html.fromHtml("<u><font color=\"#fec431\">战报</font></u>"));

		// The ids are copied into finals for the listeners; each update replaces both listeners,
		// so a reused row opens the reports of its latest item.
		final String firstBattleReportId = newValue.getFirstBattleId();
		final String secondBattleReportId = newValue.getSecondBattleId();
		_tvFirstBattleLink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, firstBattleReportId));
			}

		});
		_tvSecondBattleLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, secondBattleReportId));
			}
		});
	}
}
