/*
 * Feeds LocalViewJunling from the game model. On each attach it rebinds data updates, reads the
 * player's junling and the CD entry of type 5, index 0, and packs them into a Bundle under the
 * keys refreschView reads. It also installs the clear-button listener, which works out a gold cost
 * and sends a clear request either directly or through a confirmation dialog, depending on a
 * stored preference. While bound, BindProcessor forwards changes of the junling value and of
 * type-5 CD entries to the view, and detaching unbinds.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

/** 
* @ClassName: LocalViewJunlingController 
* @Description: 军令模块
* */
public class LocalViewJunlingController extends GameViewControllerBase<ILocalJunling> 
{
	public static final String TAG = LocalViewJunlingController.class.getName();
	//绑定管理器
	private BindProcessor		_bindProcessor = new BindProcessor();
	private BindManager			_bindManager = new BindManager(_bindProcessor);
	
	public LocalViewJunlingController(ILocalJunling viewInterface) 
	{
		super(viewInterface);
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
		
		//重新绑定数据
		_bindManager.bindIBindableToData(_bindProcessor);
		
		PlayerInfoData player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		//找到征战cd信息
		CdInfo cd = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 5, 0);
		Bundle bundle = new Bundle();
		bundle.putInt("Junling", player.getJunling());
		// Without a CD entry the finish time is 0 and the entry counts as unlocked, so the view's
		// countdown hides on the next tick.
		bundle.putLong("cdFT", cd!=null?cd.getFinishTime():0);
		bundle.putBoolean("cdIL", cd!=null?cd.isLocked():false);
		getViewInterface().refreschView(bundle);
		
		getViewInterface().CdClearListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CdConfigRaw cd = new CdConfigRaw();
				CdConfigRaw.CdConfigData CdConfig = CdConfigRaw.getCdConfigData((byte) 5);
				// For example, 5 from getJunLingCD and a per-gold value of 120 give 5*60/120 = 2;
				// integer division drops any remainder.
				int gold = getViewInterface().getJunLingCD()*60/CdConfig.getClearCdTimePerGold();
				// Defaults to true, so the dialog is shown unless the preference has been stored
				// as false. Both branches use the same message 1901 with the CD id and expect
				// reply 11902.
				boolean NeedWarning = PreferenceManager.getInstance().getBoolean("102", true);	
				if (!NeedWarning) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,
							cd.getCdId((byte) 5, (byte) 0)), 11902);
				}else {
					MsgDialog dialog = MsgDialog.getInstance();
					dialog.OpenConfirm(String.format("确定要花费%s金币清除CD？", gold),
							ProtocolDefine.makeProtocolMsg(1901, cd.getCdId((byte) 5,(byte) 0)), 11902);
				}
				
			}
		});
	}
	
	
	
	@Override
	public void onViewDetachedFromWindow() 
	{
		super.onViewDetachedFromWindow();
		
		//解除绑定
		_bindManager.unbindAll();
	}
	
	
	
	private class BindProcessor implements IBindable 
	{
		@Override
		public boolean isBindValid() 
		{
			return true;
		}
		
		@BindToData("pi.jl")
		public void playerInfo_junLing(short oldValue, short newValue, final Object[] locateKeys) 
		{
			if (Log.enable)
				Log.e(TAG, "playerInfo_junLing");
			
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);


			getViewInterface().updateJunling(newValue);
		}

		
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, final Object[] locateKeys) 
		{
			if (Log.enable)
				Log.e(TAG, "update_cd_cdList_E");
			
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);


			// Only type 5, the same type read on attach, is forwarded; other CD entries are
			// ignored.
			if(newValue.getType()==5)
				getViewInterface().updateZhengZhanCD(newValue);
		}
		
	}
}
