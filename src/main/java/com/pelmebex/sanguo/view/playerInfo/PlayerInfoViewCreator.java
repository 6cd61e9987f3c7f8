/*
 * Relays server notices to the main thread and builds the player info panel once a role is
 * created. Messages 10304 and 10305 are forwarded as -208 and -209 with their payload unchanged.
 * Message 13202 becomes -2204 carrying the value 2 instead of the payload. On -50 it inflates
 * player_info, gives it a PlayerInfoViewController, adds it to the stage's player-info container
 * and clears RandomName.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.message.MessageFactory;

public class PlayerInfoViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {

		return true;
	}

	@BindToMessage(10304)
	public void receive_client_event_show_up_notice_resp(Message msg) {
		if (Log.enable) {
			Log.e("PlayerInfoDataUpdateProcessor",
					"receive_client_event_show_up_notice_resp");
		}
		Message message = MessageFactory
				.creatMessage(-208);
		message.obj = msg.obj;
		GameMain.getInstance().sendMsgToMainThread(message);
	}

	@BindToMessage(10305)
	public void receive_client_event_flash_notice_resp(Message msg) {
		if (Log.enable) {
			Log.e("PlayerInfoDataUpdateProcessor",
					"receive_client_event_flash_notice_resp");
		}
		Message message = MessageFactory
				.creatMessage(-209);
		message.obj = msg.obj;
		GameMain.getInstance().sendMsgToMainThread(message);
	}

	@BindToMessage(13202)
	public void receive_charge_gift_notice_resp(Message msg) {
		
		Message message = MessageFactory
				.creatMessage(-2204);
		message.obj = 2; //有gift
		GameMain.getInstance().sendMsgToMainThread(message);
	}
	
	/**
	 * 创建角色成功
	 * @param msg
	 */
	@BindToMessage(-50)	
	public void onCreatRoleSuccess(Message msg){
		
		// The two log calls record the time taken by the inflate step and by the container add.
		TimingLogger timings = TimingLogger.get();
		
		PlayerInfoView v = (PlayerInfoView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.player_info,
						null);
		
		timings.log(" inflate(R.layout.player_info) ");
		
		// The controller is set before the view joins the container, so it is already in place
		// when the stage shows the view.
		v.setController(new PlayerInfoViewController(v));
		
		GameMain.getInstance().getGameStage().addToPlayerInfoContainer(v);

		timings.log(" getGameStage().addToPlayerInfoContainer(v); ");
		
		RandomName.clear();
	}
}
