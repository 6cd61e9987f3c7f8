/*
 * Binds message -2301 to a handler that opens the question_list layout through
 * QuestionPostViewCreator.showPageCards, ignoring the message contents; isBindValid returns true
 * unconditionally.
 */
package com.pelmebex.sanguo.view.question.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreator;

public class QuestionListViewCreator implements IBindable
{

	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-2301)
	public void questionListView(Message msg)
	{
		QuestionPostViewCreator.showPageCards(R.layout.question_list);
	}

}
