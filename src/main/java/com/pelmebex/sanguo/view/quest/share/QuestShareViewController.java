/*
 * Controls the share view: it binds a processor to data and message updates each time the view is
 * attached, sends a server request built from protocol 2100 (with 12100 passed to the waiting
 * check), and unbinds everything on detach.
 */
package com.pelmebex.sanguo.view.quest.share;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class QuestShareViewController extends GameViewControllerBase<IQuestShareView> 
{
	private BindProcessor _bindProcessor;		//	绑定处理
	private BindManager _bindManager;			//	绑定管理
	
	public QuestShareViewController(IQuestShareView mainViewInterface) {
		super(mainViewInterface);

		_bindProcessor = new BindProcessor();
		// The manager wraps the processor, which is also the object it binds.
		_bindManager = new BindManager(_bindProcessor);
		
		
	}
	
	//***********************************************************************************
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		// Binding is repeated on each attach, so each detach unbinds all of it.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);	//注册数据更新用户回调
		_bindManager.bindIBindableToMessage(_bindProcessor); //注册Msg回调
		
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2100), 12100);
	}
	


	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			// Reports the binding as valid on every call.
			return true;
		}
		
	}
}
