/*
 * Declares what a login screen offers game code: server selection and start, reading the typed
 * account and password, menu and layout switching, notices, registration, click wiring and
 * queueing a Runnable through post.
 */
package com.pelmebex.sanguo.view.union;

import android.view.View;

import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUnionLoginView extends IGameViewBase {

	void selectServer(ServerData[] myServers);

	void showNotice();

	void StartGame(ServerData[] servers);

	String getAccount();

	String getPassWord();

	void showMenu(int type);

	void RegistAccount();

	void openLayout(byte layoutID);

	boolean backLogin();

	void setOnClickListen(View.OnClickListener lis);

	boolean post(Runnable action);

}
