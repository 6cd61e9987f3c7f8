package com.cyberio;

import android.content.Context;

/**
 * {@link GameSdk} under the name and call forms its example screen and the user center use:
 * created with (context, app id, app key, channel id); login, play (quick login), read (the local
 * user), inServer (the game-login report), mmPay (the quick fee pay).
 */
public class SyviNex extends GameSdk {
	public SyviNex(Context context, String appId, String appKey, String channelId) {
		// GameSdk takes the channel id before the app key, so the last two arguments are swapped
		// here. Callers of SyviNex pass the key before the channel.
		super(context, appId, channelId, appKey);
	}

	public void login(ResultListener listener) {
		showLogin(listener);
	}

	public void play(ResultListener listener) {
		quickLogin(listener);
	}

	public void read(ResultListener listener) {
		getLocalUser(listener);
	}

	public void inServer(String serverId) {
		reportGameLogin(serverId);
	}

	public void mmPay(int money, String object, String sid, ResultListener listener) {
		quickPay(money, object, sid, listener);
	}
}
