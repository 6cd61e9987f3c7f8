/*
 * What the exam screen offers its controller: refresh from ExamModelData, setting and reading the
 * chosen answer, and hooks for the radio, begin, submit, reward and top-list buttons.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IExamView extends IGameViewBase{
	public void update(ExamModelData newValue);
	public void choose(int id); //选择题目
	public int getChoose(); //获取答案的选择
	public void setRadioButtonOnClickListener(final View.OnClickListener l);  //设置单选按钮单击事件
	public void setBeginButtonOnClickListener(final View.OnClickListener l);  //设置开始按钮单击事件
	public void setSubmitButtonOnClickListener(final View.OnClickListener l);  //设置提交按钮单击事件
	public void setRewardButtonOnClickListener(final View.OnClickListener l);  //设置领奖按钮单击事件
	public void setTopButtonOnClickListener(final View.OnClickListener l);  //设置金榜按钮单击事件
}
