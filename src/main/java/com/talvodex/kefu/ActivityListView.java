/*
 * Shows a list of activities fetched from the server and, when one is tapped, that activity's page
 * in a WebView on the same screen. onFinishInflate binds views by resource name, wires the reload,
 * item-click and back listeners, and sends the first request through loadActivities with an
 * ActivityListHandler. The list, WebView, header views, activities and dateFormat are package
 * fields that the helper listeners and adapter read and toggle directly.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.ActivityBean;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.AppUtils;
import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ActivityListView extends AbstractView {

	/**
	 * Turns add_time milliseconds into a year-month-day string for both the list rows and the
	 * opened page's header.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Button backView;

	public ActivityListView(Activity activity) {
		super(activity);
	}

	/**
	 * Puts the screen in its loading state before sending the request with this app's id: the
	 * loading panel is shown, and the reload panel and list are hidden. The reload panel's click
	 * calls this again.
	 */
	final void loadActivities() {
		this.netLoadLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.reloadLayout.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);

		RequestParams params = new RequestParams();
		params.addParam("app_id",
				AppUtils.getAppId(this.getActivity()));

		HttpClient2.sendRequest("http://app.portal.example:9000/server/game_activity_list.php",
				params, new ActivityListHandler(this));
	}

	/**
	 * Indexed by row position in the adapter and item listener; null until assigned.
	 */
	public List<ActivityBean> activities;

	public WebView webView;

	public ViewGroup netLoadLayout;

	ViewGroup loadingLayout;

	ViewGroup reloadLayout;

	public TextView titleView;

	public TextView timeView;

	public ListView listView;

	@Override
	protected View getParent() {
		return this.inflate(AppUtils.getResourceId(
				"view_activities", "layout",
				this.getActivity().getPackageName(), this.getActivity()));
	}

	@Override
	protected void onFinishInflate() {
		this.backView = (Button) findViewById(AppUtils.getResourceId("back",
				"id", this.getActivity().getPackageName(), this.getActivity()));

		netLoadLayout = (ViewGroup) this
				.findViewById(AppUtils.getResourceId("netload", "id",
						this.getActivity().getPackageName(), this.getActivity()));
		loadingLayout = (ViewGroup) this.findViewById(AppUtils.getResourceId(
				"loading", "id", this.getActivity().getPackageName(), this
						.getActivity()));
		reloadLayout = (ViewGroup) this.findViewById(AppUtils.getResourceId(
				"reload", "id", this.getActivity().getPackageName(), this
						.getActivity()));
		reloadLayout.setOnClickListener(new ReloadActivityClickListener(this));
		listView = (ListView) this
				.findViewById(AppUtils.getResourceId("listView", "id",
						this.getActivity().getPackageName(), this.getActivity()));
		// The request is sent before the WebView and its header views are looked up below.
		this.loadActivities();

		titleView = (TextView) this.findViewById(AppUtils.getResourceId(
				"webviewTitle", "id",
				this.getActivity().getPackageName(), this.getActivity()));
		timeView = (TextView) this.findViewById(AppUtils.getResourceId(
				"webviewTime", "id",
				this.getActivity().getPackageName(), this.getActivity()));
		webView = (WebView) this.findViewById(AppUtils.getResourceId("webView",
				"id", this.getActivity().getPackageName(), this.getActivity()));

		// Load errors in the WebView are replaced by the bundled error page.
		webView.setWebViewClient(new ActivityErrorWebViewClient(
				this));

		// Item taps switch to the WebView, and the back button swaps back to the list.
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
		backView.setOnClickListener(new BackToActivityListClickListener(this));
	}

}
