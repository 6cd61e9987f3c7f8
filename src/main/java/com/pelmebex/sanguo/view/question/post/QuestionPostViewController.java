/*
 * When the view is first attached to the window, it gives the question-post view a website-link
 * click handler that opens a fixed URL through Common.OpenUrl.
 */
package com.pelmebex.sanguo.view.question.post;

import android.view.View;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class QuestionPostViewController  extends GameViewControllerBase<IQuestionPostView>{
	
	public QuestionPostViewController(IQuestionPostView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		
		getViewInterface().setGoOffWebClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Common.OpenUrl("http://3g.d.cn/444?djca=2");
			}
		});
	}

}
