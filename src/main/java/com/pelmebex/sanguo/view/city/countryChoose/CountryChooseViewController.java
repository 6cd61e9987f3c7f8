/*
 * Wires the kingdom choice screen. On attach it sets click listeners on all four buttons and binds
 * a processor that declares no handlers; on detach it removes the bindings. Each kingdom button
 * opens the shared MsgDialog with a description of that kingdom and a confirm action that sends
 * request 903 with the kingdom index, 0, 1 or 2, expecting reply 10904. The random button sends
 * index -1 and states the silver reward in its text. The 10904 reply is handled in
 * CountryChooseViewCreator.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

public class CountryChooseViewController extends
		GameViewControllerBase<ICountryChooseView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public CountryChooseViewController(ICountryChooseView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		setAllOnClickListener();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	public void setAllOnClickListener(){
		getViewInterface().setWeiguoOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog is a shared instance held in a final local so the confirm listener
				// can close it after sending.
				final MsgDialog weiguo = MsgDialog.getInstance();
				weiguo.setCancel("取消");
				String text_wei = "加入<font color=\"#FEA027\">魏国</font>，我方主城将在世界地图中自动迁移到<font color=\"#8CC957\">北平</font>。魏国有<font color=\"#E65218\">典韦，司马懿</font>等名将，国家官职达到一定级别后可招募！要加入魏国么？";
				weiguo.setMessage(text_wei);
				// setConfirm returns the confirm control, so the listener goes on that control and
				// not on the dialog.
				weiguo.setConfirm("").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Index 0 matches kingdom id 0, which CountryChooseViewCreator maps to 北平,
						// the city named in this dialog.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903,0), 10904);
						weiguo.close();
					}
				});
				weiguo.showAuto();
				
			}
		});
		
		getViewInterface().setShuguoOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog shuguo = MsgDialog.getInstance();
				shuguo.setCancel("取消");
				String text_wei = "加入<font color=\"#FEA027\">蜀国</font>，我方主城将在世界地图中自动迁移到<font color=\"#8CC957\">建宁</font>。蜀国有<font color=\"#E65218\">赵云，诸葛亮</font>等名将，国家官职达到一定级别后可招募！要加入蜀国么？";
				shuguo.setMessage(text_wei);
				shuguo.setConfirm("").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Index 1 pairs with 建宁 in the reply handler.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903,1), 10904);
						shuguo.close();
					}
				});
				shuguo.showAuto();
			}
		});
		
		getViewInterface().setWuguoOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog wuguo = MsgDialog.getInstance();
				wuguo.setCancel("取消");
				String text_wu = "加入<font color=\"#FEA027\">吴国</font>，我方主城将在世界地图中自动迁移到<font color=\"#8CC957\">吴郡</font>。吴国有<font color=\"#E65218\">周瑜，陆逊</font>等名将，国家官职达到一定级别后可招募！要加入吴国么？";
				wuguo.setMessage(text_wu);
				wuguo.setConfirm("").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Index 2 pairs with 吴郡 in the reply handler.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903,2), 10904);
						wuguo.close();
					}
				});
				wuguo.showAuto();
			}
		});
		
		getViewInterface().setRandomOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog random_choose = MsgDialog.getInstance();
				// The reward is read from the view when the button is clicked, so the dialog shows
				// the value for the current server day.
				int silver = getViewInterface().getRewardSilver();
				String enterMsg = String.format("随机加入国家将获得%s银币奖励，同时我方主城将在世界地图中自动迁移到对应国家的初始城池。确认要随机加入国家么？", silver);
				random_choose.setCancel("取消");
				random_choose.setMessage(enterMsg);
				random_choose.setConfirm("").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
				
						// Index -1 asks for a random kingdom, and this call uses the check-waiting
						// variant, unlike the three fixed choices above.
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(903, -1), 10904);
								random_choose.close();
					}
				});
				random_choose.showAuto();
			}
		});
	}
	
	/**
	 * Declares no annotated handlers, so the bind calls in onViewAttachedToWindow register nothing
	 * for it to receive.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
