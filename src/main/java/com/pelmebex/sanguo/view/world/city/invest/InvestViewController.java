/*
 * Controller for the investment panel: it loads the live City for a raw city, wires the close,
 * cancel and confirm buttons, and handles the server reply. Confirm sends request 902 with the
 * city id and the chosen multiplier, and the handler bound to 10903 receives the reply while the
 * view is attached. init must run before the first attach, because show_invest_panel needs the
 * city and confirm needs cityRaws.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONArray;

public class InvestViewController extends
		GameViewControllerBase<IInvestView> {
	private CityRaw cityRaws = null;
	private City city = null;

	public InvestViewController(IInvestView viewInterface) {
		super(viewInterface);

	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * The panel closes on any reply. The prestige toast appears only when the first element of
		 * the JSON array is 0, and every other result is ignored silently.
		 */
		@BindToMessage(10903)
		public void world_invest_resp(Message msg) {
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			System.out.println("result" + result);
			switch (result) {
			case 0:
				getViewInterface().show_getWeiWang();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	/**
	 * A null cityRaw leaves both fields null, and a later confirm click would then fail on
	 * cityRaws.getId().
	 */
	public void init(CityRaw cityRaw) {
		if (cityRaw != null) {
			this.cityRaws = cityRaw;
			city = GameModel.getInstance().getModelDataRoot().getWorldModelData()
					.getCityById(cityRaw.getId());
			getViewInterface().init(city);
		}
	}

	@Override
	public void onViewFirstAttachedToWindow() {

		// Labels are filled before the base attach logic runs; this needs the City passed in by
		// init.
		getViewInterface().show_invest_panel();
		super.onViewFirstAttachedToWindow();
		getViewInterface().setCloseInvestViewOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
					}
				});
		getViewInterface().setComfirmButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int picnum = getViewInterface().radioGropListener();
						// A multiplier of 0 is refused with a message dialog and no request is
						// sent.
						if (picnum == 0) {
							MsgDialog.getInstance().OpenMessage("没选择不能投资");
						} else {
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(902,
											cityRaws.getId(), picnum), 10903);
						}
					}
				});
		getViewInterface().setCalceButtonOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, true);
					}
				});

	}
}
