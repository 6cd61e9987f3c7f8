/*
 * Builds the mail tab set when message -1101 arrives: five cards share the player_email layout
 * with ids 0 to 4, and a sixth card with id 5 has layout 0 and instead clears the main window and
 * posts -2300 when clicked. The tab set becomes the main window, and any data bundle on the
 * incoming message is forwarded as message -1102.
 */
package com.pelmebex.sanguo.view.email;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * 创建邮件界面
 */
public class EmailViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1101)
	public void onCreatRoleSuccess(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("全部", R.layout.player_email, 0, true);
		pagecard.addCard("系统", R.layout.player_email, 1);

		pagecard.addCard("战报", R.layout.player_email, 2);
		pagecard.addCard("玩家", R.layout.player_email, 3);
		pagecard.addCard("保存", R.layout.player_email, 4);
		pagecard.addCard("客服", 0, 5);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		// 点击切换页面触发
		pagecard.getCard(5).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2300));
			}
		});
		if (msg.getData() != null) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1102, msg.getData()));
		}
	}
}
