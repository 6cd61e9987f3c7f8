/*
 * Handles the form's two buttons. Cancel clears the child window. Enter validates the text
 * according to the view's type and sends it to the server: a flag goes out as protocol 1101 and
 * waits on 11101, a message as 1102 and waits on 11102. The listeners are installed each time the
 * view attaches.
 */
package com.pelmebex.sanguo.view.local;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class LocalFormViewController extends GameViewControllerBase<ILocalFormView>
{

	public LocalFormViewController(ILocalFormView viewInterface)
	{
		super(viewInterface);
	}
	
	//******************start IViewController********************
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
	}

	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		getViewInterface().setCancelOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		getViewInterface().setEnterOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				int type = getViewInterface().getTypeId();
				String content = getViewInterface().getContent();
				switch(type)
				{
					case LocalFormView.FLAG://旗号
					{
						// The flag must be exactly one character after trimming, for example " x "
						// passes as "x" and "ab" is rejected. Only the trimmed text is sent.
						if(content.length() == 0 || "".equals(content.trim()))
						{
							ToastMgr.getInstance().showToast("旗号不可为空");
						}
						else if(content.trim().length() > 1)
						{
							ToastMgr.getInstance().showToast("旗号不可超过一个字");
						}
						else
						{
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1101, content.trim()), 11101);
						}
					}
					break;
					case LocalFormView.MESSAGE://留言
					{
						//留言不能超过20个字符
						if(content != null && !"".equals(content.trim()) && content.length() >= 20)
						{
							content = content.substring(0, 20);
						}
						else if(content == null || "".equals(content.trim()))
						{
							content = GameMain.getInstance().getActivity().getApplicationContext().getResources().getString(R.string.localForm_DefaultMessage);
						}
						
						//采用与聊天相同的过滤词组
						content = ChatViewController.filterSensitiveWords(content.replaceAll(" ", ""));
						
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1102, content), 11102);
					}
					break;
				}
			}
		});
	}
	//*********************end IViewController******************
}
