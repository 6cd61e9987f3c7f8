/*
 * Shows the list of hot games fetched from the server, with a guide overlay shown until first
 * touched and a detail dialog on tap. The constructor creates the ImageLoader that
 * GameItemClickListener uses for icons. onFinishInflate binds views by resource name, fills the
 * set of installed package names, sends the request through loadGames with a GameListHandler, and
 * wires the listeners. games and imageLoader are package fields read directly by the helper
 * classes.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvodex.kefu.entity.Game;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient2;
import com.cyberio.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameView extends AbstractView {
	
	public List<Game> games;
	
	ImageLoader imageLoader;
	
	ViewGroup netLoadLayout;
	
	ViewGroup loadingLayout;
	
	ViewGroup reloadLayout;
	
	ListView listView;
	
	ImageView guideView;
	
	/**
	 * Used as a set: each package name maps to an empty string, so containsKey tells whether a
	 * package is installed.
	 */
	Map<String, String> installedPackages;
	
	public GameView(Activity activity) {
		super(activity);
		
		this.imageLoader = new ImageLoader(activity);
	}
	
	/**
	 * With flags 0 the PackageManager returns basic ApplicationInfo entries, and only their
	 * package names are kept.
	 */
	private void loadInstalledPackages() {
		this.installedPackages = new HashMap<String, String>();
		List<ApplicationInfo> pkgs = this.getActivity().getPackageManager()
				.getInstalledApplications(0);
		for (ApplicationInfo pkg : pkgs) {
			this.installedPackages.put(pkg.packageName, "");
		}
	}
	
	/**
	 * Shows the loading panel and hides the reload panel and list before sending the request with
	 * this app's id; the reload panel's click repeats it.
	 */
	final void loadGames() {
		this.netLoadLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.reloadLayout.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);
		
		RequestParams params = new RequestParams();
		params.addParam("app_id",
				AppUtils.getAppId(this.getActivity()));
		
		HttpClient2.sendRequest("http://app.portal.example:9000/server/game_hot_list.php",
				params, new GameListHandler(this));
	}
	
	/**
	 * Rebuilds the package set from scratch on each call, so names no longer returned by
	 * PackageManager drop out.
	 */
	public void resetInstalledPackages() {
		this.installedPackages = new HashMap<String, String>();
		this.loadInstalledPackages();
	}

	@Override
	protected View getParent() {
		return this.inflate(AppUtils.getResourceId("view_game", "layout", this.getActivity().getPackageName(), this
				.getActivity()));
	}

	@Override
	protected void onFinishInflate() {
		guideView = (ImageView) this.findViewById(AppUtils.getResourceId("guide", "id", this.getActivity().getPackageName(), this
				.getActivity()));
		
		netLoadLayout = (ViewGroup) this.findViewById(AppUtils.getResourceId("netload", "id", this.getActivity().getPackageName(), this
						.getActivity()));		
		loadingLayout = (ViewGroup) this.findViewById(AppUtils
				.getResourceId("loading", "id", this.getActivity().getPackageName(), this.getActivity()));
		reloadLayout = (ViewGroup) this.findViewById(AppUtils
				.getResourceId("reload", "id", this.getActivity().getPackageName(), this.getActivity()));
		reloadLayout.setOnClickListener(new ReloadGameClickListener(this));
		
		// The guide is visible only while AppUtils reports it should be shown; the first touch
		// hides it and clears that flag.
		guideView.setOnTouchListener(new GuideTouchListener(this));
		if (AppUtils.isShowGuide(this.getActivity())) {
			guideView.setVisibility(View.VISIBLE);
		} else {
			guideView.setVisibility(View.GONE);
		}

		listView = (ListView) this
				.findViewById(AppUtils.getResourceId("listView", "id", this.getActivity().getPackageName(), this.getActivity()));

		// Installed packages are gathered before the game request is sent.
		this.resetInstalledPackages();

		// 读取游戏
		this.loadGames();
		
		// 初始化事件
		listView.setOnItemClickListener(new GameItemClickListener(this));
	}
}
