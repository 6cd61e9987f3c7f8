/*
 * Drives the territory dialog through the ILocalDialogView interface. It wires the title and each
 * button to a server request, a main-thread message or an edit form, and reacts to server replies
 * for flag, leave-word and attack requests. Replies arrive at the BindProcessor's @BindToMessage
 * methods. The BindManager binds these on each attach and unbinds them on detach. The flag and
 * message buttons open a LocalFormView in a child window. A successful reply closes that window
 * and asks the view to refresh its flag name or leave word.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class LocalDialogViewController extends
		GameViewControllerBase<ILocalDialogView> {
	final private static String TAG = LocalDialogViewController.class.getSimpleName();

	/**
	 * The same processor is given to the BindManager here and again to both bind calls on attach.
	 */
	private LocalDialogViewController.BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public LocalDialogViewController(ILocalDialogView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Paired with the binds in onViewAttachedToWindow so a detached dialog's handlers are
		// released.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens on every attach, matching the unbindAll on every detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The title sends request 407 with the shown player's title as the nick name, through the
		// waiting-check send path with 10403.
		getViewInterface().setTipsOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String nickName = getViewInterface().getTitle();
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nickName), 10403);
			}
		});

		getViewInterface().setAttackButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int playerId = getViewInterface().getPlayerId();
				// Sends request 1103 with the target id and true; its reply is handled by
				// receive_local_attack_player_resp.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1103, playerId, true), -506);
			}
		});

		getViewInterface().setEnterButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closes the main window before posting -650 to the main thread.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		});
		
		getViewInterface().setFlagButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				createForm( 2 );
			}
		});
		
		getViewInterface().setMessageButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				createForm( 3 );
			}
		});
		
		getViewInterface().setVipButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
			}
		});
		
		getViewInterface().setMailButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The mail request carries the shown player's title under "name" in a bundle
				// posted as -1101.
				Bundle bundle = new Bundle();
				bundle.putString("name", getViewInterface().getTitle());
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-1101, bundle) );
			}
		});
	}
	
	
	/**
	 * Builds a FunctionPanel, with help hidden and a close button that clears the child window,
	 * and puts a LocalFormView in it for the flag or the leave-word form.
	 */
	public void createForm(int formType) {
		// The panel is built with the application context, not the activity.
		Context context = GameMain.getInstance().getActivity().getApplicationContext();
		FunctionPanel formPanel = new FunctionPanel( context );
		formPanel.setHelpGone();
		formPanel.setCloseBtnOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		LocalFormView _editFlagForm, _editMessageForm;

		// A formType other than 2 or 3 adds no content, but the empty panel is still shown.
		switch (formType) {
		case 2:
			_editFlagForm = (LocalFormView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.local_form, null);
			
			Bundle bundleFlag = new Bundle();
			// The form's "type" is 0 for the flag form and 1 for the leave-word form.
			bundleFlag.putInt("type", 0);
			bundleFlag.putInt("playerId", getViewInterface().getPlayerId());
			
			_editFlagForm.setDetail(bundleFlag);
			formPanel.addContentView( _editFlagForm );
			break;
		case 3:
			_editMessageForm = (LocalFormView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.local_form, null);
			
			Bundle bundleMessage = new Bundle();
			bundleMessage.putInt("type", 1);
			bundleMessage.putInt("playerId", getViewInterface().getPlayerId());

			_editMessageForm.setDetail(bundleMessage);
			
			formPanel.addContentView( _editMessageForm );
			break;
		}
		
		// The panel replaces whatever child window is open.
		GameMain.getInstance().getGameStage().setChildWindow( formPanel ,  false);
	}
	
	
	/**
	 * Holds the reply handlers that BindManager routes by message id. isBindValid returns true, so
	 * the processor never reports itself invalid.
	 */
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage( 11101 )
		public void receive_local_change_flag_resp(Message msg)
		{
			if(Log.enable)
				Log.i( TAG, "receive_local_change_flag_resp" );
			
			// The reply body is a JSONArray whose first element is the result; optInt returns 0
			// when it is missing or not numeric, so that case takes the success path.
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			// Only -1 and 0 are handled; any other result changes nothing.
			switch(result)
			{
			case -1:			//修改失败
				ToastMgr.getInstance().showToast("修改旗号失败！");
				break;
			case 0:				//修改成功
				// 关闭窗口
				GameMain.getInstance().getGameStage().setChildWindow( null, false);
				// 更新旗号
				getViewInterface().updateLocalInfoFlagName();
				break;
			}
		}
		
		@BindToMessage( 11102 )
		public void receive_local_change_leave_words_resp(Message msg)
		{
			if(Log.enable)
				Log.i( TAG, "receive_local_change_leave_words_resp" );
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch(result)
			{
			case -1:			//修改失败
				ToastMgr.getInstance().showToast("修改留言失败！");
				break;
			case 0:				//修改成功
				// 关闭窗口
				GameMain.getInstance().getGameStage().setChildWindow( null, false);
				// 更新留言
				getViewInterface().updateMessage();
				break;		
			}
		}
		
		@BindToMessage( 11103 )
		public void receive_local_attack_player_resp(Message msg)
		{
			if(Log.enable)
				Log.e( TAG, "receive_local_attack_player_resp" );
			// The main window is closed whatever the result is.
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			JSONArray ja = (JSONArray)msg.obj;
			final int result = ja.optInt(0);
			// Any nonzero result hides the waiting panel; only result 4 shows a dialog.
			if( result != 0 )
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			
			if( result == 4 ) //士兵不足
			{
				// Players at level 30 or below get the illustrated dialog; higher levels get the
				// plain MsgDialog.
				if( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 30 ){
					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					msgShowGirlDialog.setCancel("出战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							msgShowGirlDialog.close();
							int playerId = getViewInterface().getPlayerId();
							// Resends request 1103 for the same player with false instead of the
							// true sent by the attack button.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1103, new Object[]{playerId, false}), -506);
						}
					});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							msgShowGirlDialog.close();
							GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-651) );		
						}
					});
					msgShowGirlDialog.show();
				}
				else{
					// The shared MsgDialog puts "fight" on confirm and "recruit" on cancel, the
					// reverse of the low-level dialog.
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int playerId = getViewInterface().getPlayerId();
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1103, new Object[]{playerId, false}), -506);
							dialog.close();
						}
					});
					dialog.setCancel("征兵").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-651) );
							dialog.close();
						}
					});
					dialog.showAuto();
				}
			}
		}
	}
}
