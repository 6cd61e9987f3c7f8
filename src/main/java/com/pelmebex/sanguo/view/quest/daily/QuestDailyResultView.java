/*
 * Summarises an auto-refresh run in a scrolling text panel. setDetail turns each JSON entry into a
 * DailyQuestModelData and writes one line per refresh with its highest star level, then a closing
 * line with the gold cost. Attaching scrolls to the bottom, and Close clears the child window.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import org.json.JSONArray;

public class QuestDailyResultView extends GameViewBase<IQuestDailyResultView>
										  implements IQuestDailyResultView {
	private ScrollView _svResult = null;
	private TextView _tvResult = null;
	private Button _btnClose = null;

	public QuestDailyResultView(Context context) {
		super(context);
	}

	public QuestDailyResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestDailyResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Posting defers the scroll until after layout, so the last lines of a long report are in
	 * view.
	 */
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    _svResult.post(new Runnable() {                
	        @Override
	        public void run() {
	        	_svResult.fullScroll(ScrollView.FOCUS_DOWN);               
	        } 
	    });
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

	@Override
	public void setDetail(JSONArray detail,boolean resfreshFinish) {
		String text="";
		// Overwritten for each entry, so the summary reports the last refresh's level, or 0 for an
		// empty array.
		int tempMaxLevel=0;//最大等级
		for (int i = 0; i < detail.length(); i++) {
			final DailyQuestModelData dailyQuestModel = GameModel.getGson().fromJson(
	                detail.optJSONObject(i).toString(), DailyQuestModelData.class);
			DailyQuest[] detailArray=dailyQuestModel.getCurrentCanChoiceQuestsList();
			tempMaxLevel=QuestDailyConstant.getQuestMaxLevel(detailArray);//检测最大等级
			// Each entry becomes an HTML line, numbered from 1 and ending in <br>.
			text+=String.format("第%s次", i+1)+"  "+String.format("刷到的任务最高星数为%s星<br>", tempMaxLevel);
		}
		// Both texts are the same; a true flag only wraps the summary in red font.
		if (resfreshFinish) {
			// The cost appends the character 0 to the entry count as text, e.g. 3 refreshes give
			// 30 and 12 give 120.
			text+=String.format("<font color=\"#ff1515\">刷到%1$s星任务，自动刷新已停止，共消耗%2$s金币</font>",tempMaxLevel,detail.length()+"0");
		}else {
			text+=String.format("刷到%1$s星任务，自动刷新已停止，共消耗%2$s金币",tempMaxLevel,detail.length()+"0");
		}
		// Html.fromHtml renders the br and font tags written above.
		_tvResult.setText(Html.fromHtml(text)); 
	}

	private void setupViews() {
		_svResult = (ScrollView)findViewById(R.id.questDailyAutoRefresh_svResult);
		_tvResult = (TextView)findViewById(R.id.questDailyAutoRefresh_tvResult);
		_btnClose = (Button)findViewById(R.id.questDailyAutoRefresh_btnClose);
		
		_btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}
}
