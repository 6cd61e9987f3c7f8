/*
 * Click handler for one row's download icon. It looks up the game at its fixed position in the
 * game view's list, then either warns that the game's package is already installed or starts an
 * APK download of the game's package URL.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.download.FileDownloader;
import com.talvodex.kefu.entity.Game;
import com.cyberio.util.ErrorToast;

class GameDownloadClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
	
	/**
	 * Captured when the row is bound. getView creates a new listener on every bind, so a recycled
	 * row always carries its current position.
	 */
	private final int position;
    GameDownloadClickListener(GameListAdapter adapter,int position){
    	this.adapter = adapter;
    	this.position=position;
    }

    @Override
    public void onClick(View v) {
    	Game g=adapter.gameView.games.get(position);
        // The game view's installedPackages must be filled before any click, because this lookup
        // reads it directly.
        if (adapter.gameView.installedPackages.containsKey(g.getApk_package())) {
        	ErrorToast.show(adapter.gameView.getActivity(), "您已经安装了这个游戏，无需重新下载！");
        } else {
        	FileDownloader fileDownloader=new FileDownloader(adapter.gameView.getActivity());
        	fileDownloader.download(g.getPackage_url(),"apk");
        }
    }
}
