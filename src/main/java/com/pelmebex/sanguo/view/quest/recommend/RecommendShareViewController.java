/*
 * Handles clicks on the share panel. Tapping the title copies the player's own invite code to the
 * clipboard. Tapping an icon reads its tag and builds a share message from the code and the
 * connected server name. One tag value hands the message to the union login creator; any other tag
 * opens a confirm dialog. Confirming shows a waiting panel and sends through a share helper, whose
 * callbacks hide the panel and report the result. The helper field is replaced on every share and
 * read back in the result callback.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.content.Context;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.share.QuestShareHelper;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

public class RecommendShareViewController extends GameViewControllerBase<IRecommendShareView> {

	/**
	 * A single dialog instance obtained from the singleton; its title, message and buttons are set
	 * again on each share.
	 */
	MsgDialog msgDialog = MsgDialog.getInstance();
	QuestShareHelper _helper = null;
	
	public RecommendShareViewController(IRecommendShareView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Listeners are set on every attach, not only the first. The tag that the view put on the
		// clicked icon selects the share target.
		getViewInterface().setShareButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String type = view.getTag().toString();
				shareWeb(view, type);
			}
		});

		getViewInterface().setTitleOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClipboardManager cm = (ClipboardManager)GameMain.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode());
				ToastMgr.getInstance().showToast("该玩家邀请Id已复制，请使用手机粘贴功能");
			}
		});

	}
	
	private void shareWeb(View view, final String type) {
		
		String mycode = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode();
		String serverName = ServerInfo.connectedServerInfo.getName();
		// The format receives the own code as its first argument and the server name as its
		// second.
		final String msg = String.format(Strings.recommend.$分享的内容$,mycode,serverName );

		// This tag skips the dialog. A message with arg1 201 and a title/message pair goes to the
		// union login creator, and the method returns before any helper is created.
		if(type.equals("efun")) {
			Message message = new Message(); 
			message.arg1 = 201;
			message.obj = new String[]{"您分享的内容:\r\n", msg};
			
			UnionLoginViewCreator.getInstance().receiveMsg(message);
			return;
		}
		
		// A new helper is made for each share. send_share_event reads its result field, so a later
		// share replaces the one an earlier callback would see.
		_helper = new QuestShareHelper(view);
		
		msgDialog.setTitle("您分享的内容:\r\n");
		msgDialog.setMessage(msg);
		msgDialog.setCloseIcon(8);
		msgDialog.setCancelAble(false);
		msgDialog.setConfirm("分享").setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				msgDialog.close();
				GameMain.getInstance().getGameStage().showWaitingPanel(0);
				// The first runnable only hides the waiting panel; the second reports the outcome
				// from the helper's result field and hides the panel as well.
				_helper.sendShare(msg, type,
						new Runnable(){public void run(){
							open_auth_web_listener();
						}}, 
						new Runnable(){public void run(){
							send_share_event(type);
							GameMain.getInstance().getGameStage().hideWaitingPanel();
						}});
			}});
		msgDialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msgDialog.close();
			}
		});
		msgDialog.showAuto();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}
	
	private void open_auth_web_listener() {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
	}
	
	private void send_share_event(String type) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		// A result of exactly 1 counts as success. Any other value opens a failure dialog, which
		// adds re-login guidance for one specific tag.
		if(_helper.send_share_result == 1) {
			ToastMgr.getInstance().showToast("分享成功");
		}
		else {
			if(type.equals("facebook")) {
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限\r\n请于游戏自动登入时点击'取消'即可重新登入设定权限");
			}
			else {
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限");
			}
		}
	}
	
}
