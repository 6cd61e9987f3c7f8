/*
 * Panel content showing the total exam score and whether it beat the day's best. ExamViewCreator
 * inflates it, calls update with the flag parsed from message -5103, and shows it in a child
 * window. After inflation it looks up its children and attaches a ResultViewController, which
 * wires the top-list and return buttons.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 结果View
 */
public class ResultView extends GameViewBase<IResultView> implements IResultView{
	private TextView _tvScore = null;
	private TextView _tvResult = null;
	private Button _btnTop = null;
	private Button _btnReturn = null;
	
	public ResultView(Context context) {
		super(context);
	}
	
	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		// Children are looked up before the controller is attached, so the button setters it calls
		// on attach find the fields set.
		setupViews();
		setController(new ResultViewController(this));
	}
	
	private void setupViews(){
		_tvScore = (TextView) findViewById(R.id.examResult_tvScore);
		_tvResult = (TextView) findViewById(R.id.examResult_tvResult);
		_btnTop = (Button) findViewById(R.id.examResult_btnTop);
		_btnReturn = (Button) findViewById(R.id.examResult_btnReturn);
	}

	@Override
	public void update(int newValue) {
		// The score is read from the global exam model at call time, not taken from the argument.
		// Only newValue 1 picks the success text; 0 or any other value shows the miss text.
		_tvScore.setText(String.format("本次答题总分为：%1$s", GameModel.getInstance().getModelDataRoot().getExamModelData().getScoreTotal()));
		if (newValue == 1) {
			_tvResult.setText("恭喜您成功刷新今日答题最高总分！");
		}
		else {
			_tvResult.setText("很遗憾您没能刷新今日答题最高总分");
		}
	}

	@Override
	public void setTopButtonOnClickListener(View.OnClickListener l) {
		_btnTop.setOnClickListener(l);
	}

	@Override
	public void setReturnButtonOnClickListener(View.OnClickListener l) {
		_btnReturn.setOnClickListener(l);
	}
}
