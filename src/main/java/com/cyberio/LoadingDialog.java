/*
 * Shows a full-screen loading dialog that the user cannot cancel, with a logo, a title line and a
 * row of six dots whose highlight moves along the row. onCreate builds the view tree in code and
 * starts a PageIndicatorRunnable thread. That thread sends the next dot index to dotHandler, a
 * PageIndicatorHandler, every 300 ms, and the handler repaints the dots on its own looper thread.
 * The shared running flag keeps that loop going until onStop clears it.
 */
package com.cyberio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	Context context;
	/**
	 * Filled in onCreate before the indicator thread starts, so the handler never reaches a null
	 * array when messages arrive.
	 */
	ImageView[] dots;
	/**
	 * Loop condition read by PageIndicatorRunnable; once onStop clears it, the thread exits after
	 * its current 300 ms sleep at most.
	 */
	boolean running = true;
	/**
	 * Counts the messages sent so far; the runnable takes it modulo 6 to choose the lit dot, so a
	 * count of 7 selects dot 1.
	 */
	int dotIndex;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
	 * dot repaints run on that thread.
	 */
	Handler dotHandler = new PageIndicatorHandler(this);

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
		// The back key and outside touches do not close this dialog; its owner has to call
		// dismiss.
		setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		FrameLayout layout1 = new FrameLayout(this.getContext());
		FrameLayout layout2 = new FrameLayout(this.getContext());
		LinearLayout layout3 = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams layout3Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout3.setLayoutParams(layout3Params);
		layout3.setBackgroundColor(Color.parseColor("#d3ecf5"));
		layout3.setGravity(Gravity.CENTER);
		layout3.setOrientation(LinearLayout.VERTICAL);
		ImageView logo = new ImageView(this.getContext());
		// Drawables are looked up by name at runtime, so the host package is expected to contain
		// one called paylogo.
		logo.setImageResource(AppUtils.getResourceId("paylogo", "drawable",
				context.getPackageName(), context));
		TextView appNameView = new TextView(this.getContext());
		LinearLayout.LayoutParams appNameViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		appNameView.setLayoutParams(appNameViewParams);
		appNameView.setGravity(Gravity.CENTER);
		appNameView.setTextColor(Color.BLACK);
		appNameView.setPadding(0, 10, 0, 20);
		appNameView.setTextSize(18);
		appNameView.setText("\u53ea\u6dd8\u7cbe\u54c1\u7f51\u6e38");

		LinearLayout layout4 = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams layout4Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout4.setLayoutParams(layout4Params);
		// All six dots start unlit with fg_point_0, and the handler later swaps one of them to
		// fg_point_1.
		dots = new ImageView[6];
		for (int i = 0; i < 6; i++) {
			ImageView dot = new ImageView(this.getContext());
			dot.setImageResource(AppUtils.getResourceId("fg_point_0",
					"drawable", context.getPackageName(), context));
			dot.setPadding(15, 5, 15, 5);
			layout4.addView(dot);
			dots[i] = dot;
		}
		// Started only after dots is filled, because the first message the handler receives
		// indexes into that array.
		new Thread(new PageIndicatorRunnable(this)).start();

		layout3.addView(logo);
		layout3.addView(appNameView);
		layout3.addView(layout4);

		layout2.addView(layout3);
		ViewGroup.LayoutParams layout2Params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout2.setLayoutParams(layout2Params);
		layout1.addView(layout2);
		FrameLayout.LayoutParams layout1Params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout1.setLayoutParams(layout1Params);

		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

		addContentView(layout1, new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onStop() {
		super.onStop();
		running = false;
	}

}
