/*
 * Opens the exam screens in response to bound messages: -5100, -5101 and -5102 each rebuild the
 * exam window with the exam, top-list or champion-list tab selected, and -5103 shows a result
 * panel as a child window. showPageCard clears the main window, builds a new PageCard with all
 * three tabs and installs it as the team window. Its tab and close listeners check the exam model:
 * while tab 1 is current and getUnderWay() returns 1, leaving is held back until the user confirms
 * in the shared MsgDialog.
 */
package com.pelmebex.sanguo.view.exam;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PanelView;

/**
 * 科举创建器
 */
public class ExamViewCreator implements IBindable{
	private static final String TAG = ExamViewCreator.class.getSimpleName();
	/**
	 * Tab ids, used both to register the three cards and to choose the one selected first; the
	 * leave checks compare against the literal 1, which equals EXAM_VIEW.
	 */
	public static final int EXAM_VIEW = 1;      //科举界面
	public static final int EXAM_TOP_VIEW = 2;  //金榜题名界面
	public static final int EXAM_HISTORY_VIEW = 3;  //状元榜界面

	/**
	 * Holds the dialog last taken from MsgDialog.getInstance(), so the confirm listener can close
	 * the same instance it set up.
	 */
	MsgDialog dialog = null;

	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 * 显示结果
	 * @param msg
	 */
	@BindToMessage(-5103)
	public void showResult(Message msg){
		// msg.obj is read through toString and parsed as an int, so a non-numeric value throws
		// NumberFormatException; ResultView.update treats 1 as a new daily best and any other
		// value as not.
		int isNew = Integer.parseInt(msg.obj.toString());
		final ResultView rv = (ResultView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.exam_result, null);
		rv.update(isNew);

		PanelView pv = (PanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.common_panel, null);
		pv.setTitle("");
		pv.setHelpGone();
		pv.setContentView(rv);
		// Closing the panel clears the child window, the same as ResultView's return button.
		pv.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setChildWindow(pv, true);
	}
	
	@BindToMessage(-5100)
	public void onCreate(Message msg){
		showPageCard(EXAM_VIEW);
	}
	
	/**
	 * 金榜题名界面
	 * @param msg
	 */
	@BindToMessage(-5101)
	public void topShow(Message msg){
		showPageCard(EXAM_TOP_VIEW);
	}
	
	/**
	 * 状元榜界面
	 * @param msg
	 */
	@BindToMessage(-5102)
	public void historyShow(Message msg){
		showPageCard(EXAM_HISTORY_VIEW);
	}
	
	private void showPageCard(int cardId){
		// The main window is cleared before the exam card is installed as the team window.
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
		final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("科举考试", R.layout.exam, EXAM_VIEW);
		pagecard.addCard("金榜题名", R.layout.exam_top, EXAM_TOP_VIEW);
		pagecard.addCard("状元榜", R.layout.exam_history, EXAM_HISTORY_VIEW);
		pagecard.selectCard(cardId);
		pagecard.setCardOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Runs on every tab click, using the clicked view's id as the card id. When
				// leaving tab 1 mid-exam, the switch is aborted and only replayed on confirm. For
				// example, clicking tab 3 from tab 1 with underway 1 shows the dialog, and confirm
				// calls continueSelectCard and then selectCard(3); cancel leaves tab 1 shown.
				int cardId = view.getId();
				int underway = GameModel.getInstance().getModelDataRoot().getExamModelData().getUnderWay();
				if (pagecard.getCurrentId() == 1 && underway == 1 && view.getId() != 1) {
					pagecard.abortSelectCard();
					dialog = MsgDialog.getInstance();
					dialog.setMessage("您已开始科举考试，确定要离开吗？\n（在考试结束前可回来继续考试）");
					dialog.setCancel("取消");
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.close();
							// continueSelectCard runs before the deferred selectCard, undoing the
							// earlier abortSelectCard for this selection.
							pagecard.continueSelectCard();
							pagecard.selectCard(cardId);
						}
					});
					dialog.showAuto();
				}
			}
		});
		
		pagecard.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int underway = GameModel.getInstance().getModelDataRoot().getExamModelData().getUnderWay();
				// Same guard as tab switching: dontClose holds the close, and only the confirm
				// button runs doClose and then closeCard; when the dialog is not confirmed,
				// nothing here closes the window.
				if (pagecard.getCurrentId() == 1 && underway == 1) {
					pagecard.dontClose();
					dialog = MsgDialog.getInstance();
					dialog.setMessage("您已开始科举考试，确定要离开吗？\n（在考试结束前可回来继续考试）");
					dialog.setCancel("取消");
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.close();
							pagecard.doClose();
							pagecard.closeCard();
						}
					});
					dialog.showAuto();
				}
			}
		});
		
		pagecard.setPageCardType(3);
		GameMain.getInstance().getGameStage().setTeamWindow(pagecard, true);

		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
}
