/*
 * Opens the three-tab customer-service window (question post, reply list, help) as a child window
 * of the game stage. It can pre-fill the question text.
 */
package com.pelmebex.sanguo.view.question.post;

import android.os.Message;
import android.widget.EditText;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class QuestionPostViewCreator implements IBindable {
    
	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 * Runs for bound message -2300 and selects the question-post tab. msg.obj must be a String or
	 * null; a non-null string is written into that tab's question box.
	 */
	@BindToMessage(-2300)
	public void questionPostView(Message msg) {
		PageCard pageCard = showPageCards(R.layout.question_post);
		String defMsg = (String)msg.obj;
		if (defMsg != null) {
			EditText et = (EditText) pageCard.getSelectedView()
					.findViewById(R.id.curstomer_etQuestionInfo);
			et.setText(defMsg);
		}
	}
	
	/**
	 * Tabs are added in a fixed order and then selected by layout id. The card is shown before it
	 * is returned, so callers can reach the selected view.
	 */
	public static PageCard showPageCards(int selectedCardId) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("提问客服",R.layout.question_post);
		pagecard.addCard("客服回复",R.layout.question_list);
		pagecard.addCard("帮助",R.layout.help);
		pagecard.selectCard(selectedCardId);
		pagecard.setPageCardType(1);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
		return pagecard;
	}
}
