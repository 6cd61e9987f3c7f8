/*
 * Drives a siege city card screen from server replies. On each attach it binds a message processor
 * and sends request 2800 with argument -1, expecting reply 12800. That reply carries a status and
 * a JSON city that Gson turns into a SeigeCity for updateSeigeCard. A successful 12808 reply sends
 * the same request again so the card reloads. Replies 12807 and 12808 also show toasts. A -5000
 * settings change refreshes the adapter only when parameter "srp" changed. All bindings last until
 * unbindAll runs on detach.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SeigeCityCardViewController extends
		GameViewControllerBase<ISeigeCityCardView> {

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Reports valid unconditionally, so the processor's lifetime is governed by bind on
			// attach and unbindAll on detach.
			return true;
		}

		@BindToMessage(12807)
		public void onReceiver_seige_tax_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// Element 0 is a status: 0 formats the amount in element 1 into the toast, 1 shows the
			// membership-time notice, and any other value shows nothing.
			if (ja.optInt(0) == 0) {
				ToastMgr.getInstance().showToast(
						String.format("征税获得%s银币", ja.optInt(1)));
			}else if(ja.optInt(0) == 1){
				ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
			}
		}

		@BindToMessage(12808)
		public void onReceiverseige_level_limit_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0) {
				// On success the card data is requested again with the same 2800/-1 message used
				// on attach, so the 12800 handler redraws the card.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2800,
								-1), 12800);
				ToastMgr.getInstance().showToast("等级限制设置成功");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		@BindToMessage(12800)
		public void onReceiver_player_simpleinfo_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			if (Log.enable)
				Log.i("SeigeViewCreator", ja.toString());
			if (Log.enable)
				Log.i("SeigeViewCreator", "ja的长度" + ja.length());
			// Status 0 means element 1 holds the city as a JSON string; any other status calls
			// updateSeigeCard with code 1 and a null city, so the view must handle null.
			if (ja.optInt(0) == 0) {
				String jsonStr = ja.optString(1);
				SeigeCity seigeCity = AssetsFileLoader.getInstance().getGson()
						.fromJson(jsonStr, SeigeCity.class);
				if (Log.enable)
					Log.i("SeigeViewCreator", seigeCity.toString());
				getViewInterface().updateSeigeCard(0, seigeCity);
			} else {
				getViewInterface().updateSeigeCard(1, null);
			}

		}

		// 系统配置更新
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable)
				Log.e("SeigeCityController", "RECEIVE_GAME_SETTING_CHARGED");

			// Other changed settings are ignored here; only "srp" triggers the toast and the
			// adapter refresh.
			if (GameSetting.getInstance().isSpecifyParamChanged("srp")) {
				// 改变界面上的活动倍数
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				getViewInterface().refreshAdapter();
			}
		}
	}

	/**
	 * One processor instance is passed to the BindManager and to both bind calls, so unbindAll
	 * removes data and message bindings together.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public SeigeCityCardViewController(ISeigeCityCardView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(2800,
						-1), 12800);
		GameModel.getInstance()
				.getModelDataRoot().getFormationModelData();
		GameModel.getInstance()
				.getModelDataRoot().getGeneralModelData();

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding on detach stops replies from reaching a view that is no longer on screen.
		_bindManager.unbindAll();
	}

}
