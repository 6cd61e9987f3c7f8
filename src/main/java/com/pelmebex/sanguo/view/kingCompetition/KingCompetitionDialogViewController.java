/*
 * Handles the appointment dialog's buttons and the server reply. On each attach the bind processor
 * is registered for data and for message 12908, and both button listeners are set; detaching
 * unregisters everything. Submitting opens a confirmation that sends request 2907 with office
 * index, name and kingdom id. The reply handler closes the dialog and marks the office taken on
 * the main competition view.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KingCompetitionDialogViewController extends GameViewControllerBase<IKingCompetitionDialogView>{
	private final String TAG = KingCompetitionDialogViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	private MsgDialog dialog = MsgDialog.getInstance();
	
	public KingCompetitionDialogViewController(IKingCompetitionDialogView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Without unbinding, replies arriving after the dialog closed would still reach this
		// processor.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding on every attach pairs with unbindAll on every detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setSubmitButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				String name = getViewInterface().getContent();
				int index = getViewInterface().getRankingIndex();
				Player playerKing = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData().getKing();
				String king = "";
				if(playerKing != null)
				{
					king = playerKing.getName();
				}
				// An empty name shows a prompt to enter one, and a name equal to the current
				// king's shows that the king cannot appoint himself; the confirmation appears only
				// in the remaining case. Names are compared untrimmed, so added spaces make them
				// differ.
				if("".equals(name))
					ToastMgr.getInstance().showToast("请输入玩家名");
				else if(king.equals(name))
				{
					ToastMgr.getInstance().showToast("您已是国王，不能再封官");
				}
				else
				{
					// The confirmation warns that the appointment cannot be changed and names the
					// office; 12908 is the reply it waits for.
					dialog.OpenConfirm(
							String.format("官员一旦设定将不可更改，您确定将该玩家设为%s吗？", KingCompetitionConstant.getOffcialTitle(index)),
							ProtocolDefine.makeProtocolMsg(2907, index, name, kindomId),
							12908);
				}
			}
		});
		
		getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Cancel just clears the stage's child window.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * 收到消息：回复国王封官玩家
		 * @param msg
		 */
		@BindToMessage(12908)
		public void receiver_kingCompetition_king_set_offocer_resp(Message msg)
		{
			if(Log.enable)
				Log.e(TAG, "receiver_kingCompetition_king_set_offocer_resp");
			// The reply's first element is the result code; optInt yields 0 for a missing element,
			// so an empty array counts as success.
			JSONArray ja =(JSONArray)msg.obj;
			int result = ja.optInt(0);
			if(Log.enable)
				Log.d(TAG, "result:"+result);
			if(result == 0)
			{
				// Index and name are read from the dialog at reply time, and that office on the
				// main view is disabled showing the name. A nonzero result leaves the dialog open.
				getViewInterface().getKingCompetitionView().disableOffcialByIndex(
						getViewInterface().getRankingIndex(), 
						getViewInterface().getContent());
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
			
		}
	}
}
