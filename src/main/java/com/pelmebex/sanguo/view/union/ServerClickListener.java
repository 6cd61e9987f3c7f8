/*
 * Click handler tied to one ServerData; each click passes that fixed entry to the owning view's
 * LoginServer, so the target server is fixed when the listener is built.
 */
package com.pelmebex.sanguo.view.union;

import android.view.View;

import com.pelmebex.sanguo.config.ServerData;

class ServerClickListener implements View.OnClickListener {
	final UnionLoginView loginView;
	final ServerData server;

	ServerClickListener(UnionLoginView view, ServerData data) {
		loginView = view;
		server = data;
	}

	public void onClick(View v) {
		loginView.LoginServer(server);
	}
}
