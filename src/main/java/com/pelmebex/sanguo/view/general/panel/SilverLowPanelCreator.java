/*
 * Opens the low-silver panel on message -709. It inflates R.layout.general_silverlow as a
 * SilverLowPanelView, puts it inside a FunctionPanel with help hidden and shows it as the stage's
 * child window. Both the close button and a touch outside the content box clear the child window.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.FunctionPanel;

public class SilverLowPanelCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	
	@BindToMessage(-709)
	public void onSoldier_recruit_show(Message msg){
		final FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity());
		
		// The cast needs the layout root to be SilverLowPanelView. Inflating it runs
		// onFinishInflate, which builds the buttons and sets the controller.
		final SilverLowPanelView view = (SilverLowPanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_silverlow, null);
		functionPanel.addContentView(view);
		functionPanel.setHelpGone();
		
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		// Touching outside the content view closes the panel
		functionPanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The content box is centred in the panel and is view.getRight() wide and
				// view.getBottom() tall, using integer division. With panel right 800 and view
				// right 400, touches are kept only for x from 200 to 600. Only ACTION_DOWN is
				// checked.
				if (event.getAction() == MotionEvent.ACTION_DOWN&&
						 (event.getX() < ((functionPanel.getRight() - view.getRight()) / 2) 
								   || event.getX() > functionPanel.getRight() / 2 + view.getRight() / 2
								   || event.getY() < functionPanel.getBottom() / 2 - view.getBottom() / 2
								   || event.getY()> functionPanel.getBottom() / 2 + view.getBottom() / 2)) {
						   GameMain.getInstance().getGameStage().setChildWindow(null, false);
					   }
				// Returning false leaves the touch unconsumed, even when the panel was just
				// closed.
				return false;
			}
		
		 });
		GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
	}
}
