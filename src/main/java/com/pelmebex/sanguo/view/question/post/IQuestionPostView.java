/*
 * Contract for the question-post view: a way to install the click handler of its official-website
 * link.
 */
package com.pelmebex.sanguo.view.question.post;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestionPostView extends IGameViewBase{
	
	/**
	 * 设置跳转至官网的点击事件
	 * 
	 * @param listener
	 */
	public void setGoOffWebClick(View.OnClickListener listener);

}
