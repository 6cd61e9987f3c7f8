/*
 * Holds the state for a moving, optionally speaking animated sprite. It resolves drawable names
 * into resource ids, picking a direction-suffixed image from the start and end points of the
 * movement. It also computes how many steps a move takes at the current speed. A main-thread
 * Handler and a task that hides the speech text cover timed clearing.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.AbsoluteLayout;

public class AnimImage extends ScaleableLayout{

    private final int SPEAK_SHOW_TIME = 4000;
	private boolean deBugMode = false; // 特效动画编辑开关
	private int iWidth = 26,iHeight=33;
	private int Runing=0,Paceing = 0; // 当前处于哪种动画
	private String Image = ""; // 动画素材取自哪个资源文件
	private long delay = 100; // 动画间隔时间
	private int speed=1,pace=1,startX=0,startY=0,endX=0,endY=0;
	private byte spMode = 1; // 特效说话的方式 0 不显示说话，1 常示，2 闪现，3 延迟清除，time = -2~Integer.MAX, -1 清除提示
	private String Speak = ""; //说话内容
	private AnimLocus[] animLocusArray = null;
	private AnimationDrawable animFlag = null;
	private AbsoluteLayout.LayoutParams zParams = null;
	private AbsoluteLayout.LayoutParams sParams = null;
	private AbsoluteLayout.LayoutParams bParams = null;
	private int zHeight = 73;
	private ScaleableTextView spText = null;
	
	private ScaleableImageView Baby = null;
	
	public IOnKeyListener iOnKeyListener = null;

	public AnimImage(Context context) {
		super(context);
	}
	


	/**
	 * Returns 0 for null or empty, -1 for "gone", and otherwise a drawable id, which is 0 if none
	 * matches. Example for "auto" with start (0,0) and end (100,20): the horizontal distance 100
	 * is larger than 20 and endX is larger, so the id of Image + "_l" is looked up.
	 */
	public int getResId(String res) {
		int resid = 0;
		if (res == null || res.equals("")) {
		} else if (res.equals("gone")) {
			resid = -1;
		} else {
			Context ct = getContext();
			if (res.equals("auto") || res.equals("lr") || res.equals("tb")) {
				String ac = "t";
				if (res.equals("lr")
						|| (res.equals("auto") && Math.abs(endX - startX) > Math
								.abs(endY - startY))) {
					if (endX > startX) {
						ac = "l";
					} else {
						ac = "r";
					}
				} else {
					if (endY > startY) {
						ac = "t";
					} else {
						ac = "b";
					}
				}
				// 按移动方向取对应素材
				resid = getResources().getIdentifier(Image + "_" + ac,
						"drawable", ct.getPackageName());
			} else {
				resid = getResources().getIdentifier(res, "drawable",
						ct.getPackageName());
				Image = res;
				// Stores the base name without any trailing _l, _r, _t or _b, so a later "auto",
				// "lr" or "tb" lookup can append a fresh direction. For example, "soldier_r"
				// becomes "soldier".
				Image = Image.replaceAll("\\_[lrtb]$", "");
			}
		}
		return resid;
	}

	/**
	 * Steps = straight-line distance divided by speed, with integer division. Example: (0,0) to
	 * (30,40) is 50 long, and speed 5 gives 10. Speed below 1 is raised to 1 in the field itself
	 * to avoid dividing by zero.
	 */
	private int getPace() {
		int width = Math.abs(endX - startX);
		int height = Math.abs(endY - startY);
		int len = (int) Math.hypot(width, height);
		if (speed < 1) {
			speed = 1;
		}
		int pace = len / speed;
		return pace;
	}

	private Handler handler = new Handler();

	/**
	 * Runs on the Handler's thread and needs spText to have been created beforehand.
	 */
	private Runnable Task2 = new Runnable() {
		public void run() {
			spText.setVisibility(GONE);
		}
	};

	
}
