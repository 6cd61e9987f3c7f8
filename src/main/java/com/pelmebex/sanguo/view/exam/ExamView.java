/*
 * Drives the exam quiz screen. After inflation it looks up its child views and creates an
 * ExamViewController, which later installs listeners through the setters here. update switches
 * between a question layout and a description layout based on the model's under-way flag. A
 * per-question score (lost) is seeded in update and lowered on each server time tick, while the
 * view is attached to the window. choose marks one option button with a check drawable and a
 * Boolean tag, and getChoose reads those tags back.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class ExamView extends GameViewBase<IExamView> implements IExamView,
		TimeTickTask.TimeTickListener{

	private LinearLayout _layExamDescription = null;							// 科举叙述
	private LinearLayout _layExamQuestion = null;								// 科举题目
	private TextView _tvQuestionId = null;										// 题目号
	private TextView _tvQuestionContent = null;
	private Button _rbtnOptionA = null;
	private Button _rbtnOptionB = null;
	private Button _rbtnOptionC = null;
	private Button _btnSubmit = null;
	private LinearLayout _layExamProgress = null;
	private LinearLayout _layExamOperation = null;
	private TextView _tvExamNum = null;
	private TextView _tvScoreMax = null;											// 最高分数
	private TextView _tvProgress = null;
	private TextView _tvScore = null;												// 总分数
	private TextView _tvCurrentScore = null;										// 当前题目的分数
	private Button _btnBegin = null;
	private Button _btnTop = null;
	private Button _btnReward = null;

	public ExamView(Context context) {
		super(context);
	}

	public ExamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for ticks only while attached; the matching removal on detach stops onTimeTick
		// from touching a view that is off screen.
		GameMain.getInstance().addTimeTickListener(this);
	};
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views are looked up before the controller exists, so the setters it calls later
		// find non-null fields.
		setupViews();
		setController(new ExamViewController(this));
	}

	private void setupViews() {
		// 科举叙述
		_layExamDescription = (LinearLayout) findViewById(R.id.layExamDescription);
		// 科举题目
		_layExamQuestion = (LinearLayout) findViewById(R.id.layExamQuestion);
		_tvQuestionId = (TextView) findViewById(R.id.exam_tvQuestionId);
		_tvQuestionContent = (TextView) findViewById(R.id.exam_tvQuestionContent);
		_rbtnOptionA = (Button) findViewById(R.id.exam_rbtnOptionA);
		_rbtnOptionB = (Button) findViewById(R.id.exam_rbtnOptionB);
		_rbtnOptionC = (Button) findViewById(R.id.exam_rbtnOptionC);
		// Tags start as false so that getChoose can cast each tag to Boolean and unbox it; a null
		// tag would throw there.
		_rbtnOptionA.setTag(false);
		_rbtnOptionB.setTag(false);
		_rbtnOptionC.setTag(false);
		_btnSubmit = (Button) findViewById(R.id.exam_btnSubmit);
		_layExamProgress = (LinearLayout) findViewById(R.id.exam_layExamProgress);
		// 科举操作
		_layExamOperation = (LinearLayout) findViewById(R.id.exam_layExamOperation);
		_tvExamNum = (TextView) findViewById(R.id.exam_tvExamNum);
		_tvScoreMax = (TextView) findViewById(R.id.exam_tvScoreMax);
		_tvProgress = (TextView) findViewById(R.id.exam_tvProgress);
		_tvScore = (TextView) findViewById(R.id.exam_tvScore);
		_tvCurrentScore = (TextView) findViewById(R.id.exam_tvCurrentScore);
		_btnBegin = (Button) findViewById(R.id.exam_btnBegin);
		_btnTop = (Button) findViewById(R.id.exam_btnTop);
		_btnReward = (Button) findViewById(R.id.exam_btnReward);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#update(com.pelmebex.sanguo.model.exam.ExamModelData)
	 */
	@Override
	public void update(ExamModelData newValue){
		int underWay = newValue.getUnderWay();
		int examNum = newValue.getExamNum();
		int scoreMax = newValue.getScoreMax();
		// The countdown is seeded from the global model's lost time rather than from newValue. For
		// example, a lost time of 20 gives 85; a lost time of 3 gives 102, which is displayed as
		// 100.
		lost = 105 - GameModel.getInstance().getModelDataRoot().getExamModelData().getLostTime();
		_tvExamNum.setText(String.format("今日答题次数：%1$s/%2$s",examNum,newValue.getExamMax()));		
		_tvScoreMax.setText(String.format("今日答题最高总分：%1$s",scoreMax ));				
		// A value of 1 means a question is in progress. Any other value hides the question and
		// progress panels and shows the description and operation panels.
		if(underWay==1){	
			_layExamQuestion.setVisibility(View.VISIBLE);		
			_layExamDescription.setVisibility(View.GONE);
			_layExamProgress.setVisibility(View.VISIBLE);
			_layExamOperation.setVisibility(View.GONE);
			_tvQuestionContent.setText(newValue.getQuestionContent());
			// Reads indexes 0 to 2, so the options array must hold at least three entries.
			_rbtnOptionA.setText(newValue.getQuestionOptions()[0]);
			_rbtnOptionB.setText(newValue.getQuestionOptions()[1]);
			_rbtnOptionC.setText(newValue.getQuestionOptions()[2]);
			// setCompoundDrawables does not size the drawable, so its bounds must be set first or
			// the icon will not draw.
			Drawable nocheck = getResources().getDrawable(R.drawable.radio_checknull);
			nocheck.setBounds(0, 0, nocheck.getIntrinsicWidth(), nocheck.getIntrinsicHeight());
			// Each new question resets all three options to the unchecked icon. Their tags are not
			// changed here; the controller clears the selection with choose(-1) after a submit.
			_rbtnOptionA.setBackgroundColor(0);
			_rbtnOptionA.setCompoundDrawables(nocheck, null, null, null);
			_rbtnOptionB.setBackgroundColor(0);
			_rbtnOptionB.setCompoundDrawables(nocheck, null, null, null);	
			_rbtnOptionC.setBackgroundColor(0);
			_rbtnOptionC.setCompoundDrawables(nocheck, null, null, null);					
			_tvQuestionId.setText(String.format("第%1$s题：",newValue.getQuestionNum()));			
			_tvProgress.setText(String.format("当前答题进度：%1$s/%2$s", newValue.getQuestionNum(), newValue.getQuestionTotal()));
			_tvScore.setText(String.format("当前总分：%1$s", newValue.getScoreTotal()));				
			// The displayed score is capped at 100 even when the seed is higher.
			_tvCurrentScore.setText(String.format("本题得分：%1$s", lost>100? 100 : lost));
		}else{
			_layExamQuestion.setVisibility(View.GONE);		
			_layExamDescription.setVisibility(View.VISIBLE);
			_layExamProgress.setVisibility(View.GONE);
			_layExamOperation.setVisibility(View.VISIBLE);
		}		
	}	
	/**
	 * Current per-question score. It is set in update and lowered once per tick in onTimeTick.
	 */
	private int lost;
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#setBeginButtonOnClickListener(android.view.View.OnClickListener)
	 */
	@Override
	public void setBeginButtonOnClickListener( OnClickListener l){
		_btnBegin.setOnClickListener(l);
	}
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#setRadioButtonOnClickListener(android.view.View.OnClickListener)
	 */
	@Override
	public void setRadioButtonOnClickListener(OnClickListener l) {
		_rbtnOptionA.setOnClickListener(l);
		_rbtnOptionB.setOnClickListener(l);
		_rbtnOptionC.setOnClickListener(l);
	}
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#choose(int)
	 */
	@Override
	public void choose(int id){
		// Both drawables are sized before use so that setCompoundDrawables can draw them.
		Drawable nocheck = getResources().getDrawable(R.drawable.radio_checknull);
		Drawable checked = getResources().getDrawable(R.drawable.radio_checked);
		nocheck.setBounds(0, 0, nocheck.getIntrinsicWidth(), nocheck.getIntrinsicHeight());
		checked.setBounds(0,0, checked.getIntrinsicWidth(), checked.getIntrinsicHeight());
		
		Button arr[]={_rbtnOptionA,_rbtnOptionB,_rbtnOptionC};
		for(int i=0;i<arr.length;i++){
			// The button whose view id matches is checked and every other button is unchecked, so
			// at most one tag is ever true. Passing an id that no button has, such as the
			// controller's -1, clears all three.
			if(arr[i].getId()==id){
				arr[i].setCompoundDrawables(checked, null, null, null);	
				arr[i].setTag(true);
			}else{
				arr[i].setCompoundDrawables(nocheck, null, null, null);	
				arr[i].setTag(false);
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#setSubmitButtonOnClickListener(android.view.View.OnClickListener)
	 */
	@Override
	public void setSubmitButtonOnClickListener(OnClickListener l) {
		_btnSubmit.setOnClickListener(l);
	}
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#getChoose()
	 */
	@Override
	public int getChoose(){
		int result = -1;
		// Returns the index 0 to 2 of the option whose tag is true, or -1 if none is set. If
		// several were set, the last one would win.
		Button arr[]={this._rbtnOptionA,this._rbtnOptionB,this._rbtnOptionC};
		for(int i=0;i<arr.length;i++){
			if((Boolean)arr[i].getTag())result = i;
		}
		return result;
	}
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#setRewardButtonOnClickListener(android.view.View.OnClickListener)
	 */
	@Override
	public void setRewardButtonOnClickListener(OnClickListener l) {
		_btnReward.setOnClickListener(l);
	}
	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.exam.IExamView#setTopButtonOnClickListener(android.view.View.OnClickListener)
	 */
	@Override
	public void setTopButtonOnClickListener(OnClickListener l) {
		_btnTop.setOnClickListener(l);
	}
	
	@Override
	public void onTimeTick(long currentServerTime) {
		// The countdown runs only while the model says a question is under way.
		int underWay = GameModel.getInstance().getModelDataRoot().getExamModelData().getUnderWay();
		if(underWay==1){
			lost--;
			// The score never drops below 30. For example, 31 becomes 30 and then stays at 30.
			// Starting from 105, the first five ticks still display 100 because of the cap.
			if(lost<30)lost = 30;
			_tvCurrentScore.setText(String.format("本题得分：%1$s", lost<=100? lost : 100));
		}
	}
}
