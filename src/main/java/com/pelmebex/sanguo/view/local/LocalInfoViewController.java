/*
 * Gives a player tile its click behaviour and reacts to flag-change responses. While the view is
 * attached, a BindProcessor is bound to data and to messages, and it is unbound on detach.
 * Clicking the tile looks up the player in the model's local page data, fills a LocalDialogView
 * and shows it inside a FunctionPanel as the main window. The 11101 response, which
 * LocalFormViewController waits on after sending a flag, triggers updateFlagName on success.
 */
package com.pelmebex.sanguo.view.local;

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
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;

import org.json.JSONArray;

public class LocalInfoViewController extends GameViewControllerBase<ILocalInfoView>
{
	private final static String TAG = LocalInfoViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public LocalInfoViewController(ILocalInfoView viewInterface)
	{
		super(viewInterface);
	}


	//******************start IViewController********************
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		// Unbinding on detach pairs with the binds in onViewAttachedToWindow, so each attach
		// starts from a clean state.
		_bindManager.unbindAll();
	}

	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setLocalInfoViewOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				int pageId = getViewInterface().getPageId();
				int cityId = getViewInterface().getCityId();
				int playerId = getViewInterface().getPlayerId();
				// The lookup uses the cityId, pageId and playerId stored by
				// LocalInfoView.setDetail.
				LocalPlayerInfo localPlayerInfo = GameModel.getInstance().getModelDataRoot().getLocalModelData().getLocalPageData(cityId, pageId).getLocalPlayerInfoByPlayerId(playerId);
				LocalDialogView panelView = (LocalDialogView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.local_dialog, null);
				
				// The dialog is inflated and shown even when the player is not found; in that case
				// it simply never receives setDetail.
				if(localPlayerInfo != null)
				{
					Bundle bundle = new Bundle();
					bundle.putInt("pageId", pageId);
					bundle.putInt("cityId", cityId);
					bundle.putInt("playerId", playerId);
					bundle.putInt("enmity", localPlayerInfo.getEnmity());//仇恨值
					bundle.putLong("protectCD", localPlayerInfo.getProtectCd());//保护CD
					bundle.putInt("attackTimes", localPlayerInfo.getAttackTimes());//进攻次数
					bundle.putInt("beAttackTimes", localPlayerInfo.getBeAttackedTimes());//被进攻次数
					bundle.putByte("kindomId", localPlayerInfo.getKindomId());
					bundle.putShort("level", localPlayerInfo.getLevel());
					bundle.putString("title", localPlayerInfo.getNickName());
					bundle.putString("leaveWord", localPlayerInfo.getLeaveWord());//留言
					bundle.putString("flagName", localPlayerInfo.getFlag());//旗号
					bundle.putString("leaveWord", localPlayerInfo.getLeaveWord());//留言内容
					// The rank comes from the nested simple player info.
					bundle.putInt("rank", localPlayerInfo.getSimplePlayerInfo().getRank());//玩家Rank值
					
					panelView.setDetail(bundle);
				}
				
				FunctionPanel panel =  new FunctionPanel(GameMain.getInstance().getActivity().getApplicationContext());
				panel.addContentView(panelView);
				panel.setCloseBtnOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
					}
				});
				
				panel.setHelpBtnOnClickListener(new View.OnClickListener() {
					/**模块帮助新手引导**/
					public void onClick(View v) 
					{
						Bundle bundle = new Bundle();
						bundle.putInt("type", 7);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
					}
				});
				
				GameMain.getInstance().getGameStage().setMainWindow(panel, true);
			}
		});
	}
	//*********************end IViewController******************
	
	private class BindProcessor implements IBindable
	{
		//******************start IBindable********************
		public boolean isBindValid()
		{
			// Always reports the binding as valid, so its handlers stay active until unbindAll.
			return true;
		}
		//*******************end IBindable*******************
		
		//**********************消息响应************************
		/**修改旗号**/
		@BindToMessage(11101)
		public void receive_local_change_flag_resp(Message msg)
		{
			if(Log.enable)
			{
				Log.e(TAG, "receive_local_change_flag_resp");
			}
			
			JSONArray jsonArray = (JSONArray)msg.obj;
			// The first array element is the result code; optInt gives 0 when that element is
			// missing. Only 0 refreshes the flag name.
			int code = jsonArray.optInt(0);
			
			if(code == 0)//修改旗号成功
			{
				getViewInterface().updateFlagName();
			}
		}
		//************************end**************************
	}
}
