/*
 * Slides three scene images and three road images to the left by shrinking their left margins a
 * few pixels per tick, so the background scrolls for a distance set by a dice roll.
 * onFinishInflate must run first, because it creates the Timer and the Handler and reads the
 * starting margins that startMoveBack relies on. Each MyTimer tick on the Timer thread posts
 * message 292 to the Handler, and the Handler moves all six images there. When the scrolled
 * distance reaches gridWidth × dicePoints, the task is cancelled and message -5208 is sent to the
 * main thread.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.Timer;
import java.util.TimerTask;

public class BackSceneView extends GameViewBase<IBackSceneView> implements
		IBackSceneView {
	private ImageView roadImg1 = null;
	private ImageView roadImg2 = null;
	private ImageView roadImg3 = null;
	private ImageView sceneImg1 = null;
	private ImageView sceneImg2 = null;
	private ImageView sceneImg3 = null;
	private Handler handler = null;
	/**
	 * Current left margins, seeded from the layout in onFinishInflate and lowered by
	 * intervalMargins on every tick.
	 */
	private int sceneMargin1 = 0;
	private int sceneMargin2 = 0;
	private int sceneMargin3 = 0;
	private int roadMargin1 = 0;
	private int roadMargin2 = 0;
	private int roadMargin3 = 0;

	RelativeLayout.LayoutParams rlScene1 = null;
	RelativeLayout.LayoutParams rlScene2 = null;
	RelativeLayout.LayoutParams rlScene3 = null;
	RelativeLayout.LayoutParams rlroad1 = null;
	RelativeLayout.LayoutParams rlroad2 = null;
	RelativeLayout.LayoutParams rlroad3 = null;

	private ScrollView sceneScrollView = null;
	
	int dicePoints;

	/**
	 * Wrap thresholds for the high-definition branch: an image that reaches -oneMargin jumps to
	 * twoMargin.
	 */
	int oneMargin = ClientConfig.dip2px(324);
	int twoMargin = ClientConfig.dip2px(648);
	
	/**
	 * Pixels scrolled per dice point; with the default 133 and a roll of 3, scrolling stops once
	 * moveDistance reaches 399.
	 */
	int gridWidth = 133;
	boolean isBigScreenMobile = false;
	boolean isSmallScreenMobile = false;
	
	private int moveDistance = 0;
	Timer timer = null;
	TimerTask timerTask = null;
	
	/**
	 * Pixels moved per 40 ms tick: 6 by default, 4 on small screens, dip2px(4) in high-definition
	 * mode.
	 */
	int intervalMargins = 6;
	public BackSceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// If both screen flags end up set, gridWidth comes from the high-definition branch and
		// intervalMargins is 4, because the small-screen assignment runs last; the tick's wrap
		// test checks isBigScreenMobile first.
		if(Common.getTypes() == 1){
			isSmallScreenMobile = true;
			oneMargin = 324;
			twoMargin = 648;
			gridWidth = 88;
		}
		
		if(ClientConfig.isHighDefinitionMode()){
			isBigScreenMobile = true;
			gridWidth = ClientConfig.dip2px(88.6f);
		}
		
		if(isBigScreenMobile)
			this.intervalMargins = ClientConfig.dip2px(4);
		if(isSmallScreenMobile)
			this.intervalMargins = 4;
		timer = new Timer();
		sceneScrollView = (ScrollView)findViewById(R.id.sceneScrollView);
		roadImg1 = (ImageView) findViewById(R.id.beauty_show_road1);
		roadImg2 = (ImageView) findViewById(R.id.beauty_show_road2);
		roadImg3 = (ImageView) findViewById(R.id.beauty_show_road3);
		sceneImg1 = (ImageView) findViewById(R.id.sceneImg1);
		sceneImg2 = (ImageView) findViewById(R.id.sceneImg2);
		sceneImg3 = (ImageView) findViewById(R.id.sceneImg3);

		// Starting offsets come from the XML layout, so the scroll begins wherever the layout
		// placed each image.
		rlScene1 = (RelativeLayout.LayoutParams) sceneImg1.getLayoutParams();
		sceneMargin1 = rlScene1.leftMargin;
		rlScene2 = (RelativeLayout.LayoutParams) sceneImg2.getLayoutParams();
		sceneMargin2 = rlScene2.leftMargin;
		rlScene3 = (RelativeLayout.LayoutParams) sceneImg3.getLayoutParams();
		sceneMargin3 = rlScene3.leftMargin;
		rlroad1 = (RelativeLayout.LayoutParams) roadImg1.getLayoutParams();
		roadMargin1 =  rlroad1 .leftMargin;
		rlroad2 = (RelativeLayout.LayoutParams) roadImg2.getLayoutParams();
		roadMargin2 =  rlroad2 .leftMargin;
		rlroad3 = (RelativeLayout.LayoutParams) roadImg3.getLayoutParams();
		roadMargin3 =  rlroad3 .leftMargin;
		
		// Returning true consumes every touch, so the user cannot scroll this ScrollView by hand;
		// only the margin changes move the content.
		sceneScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				// 292 is the tick posted by MyTimer
				if (msg.what == 292) {
					sceneMargin1 -= intervalMargins;
					sceneMargin2 -= intervalMargins;
					sceneMargin3 -= intervalMargins;
					moveDistance += intervalMargins;
					rlScene1.setMargins(sceneMargin1, 0, 0, 0);
					sceneImg1.setLayoutParams(rlScene1);
					
					rlScene2.setMargins(sceneMargin2, 0, 0, 0);
					sceneImg2.setLayoutParams(rlScene2);
					
					rlScene3.setMargins(sceneMargin3, 0, 0, 0);
					sceneImg3.setLayoutParams(rlScene3);
					
					// The wrap happens after setLayoutParams, so the jumped value is shown on the
					// next tick, already reduced by intervalMargins; in the default branch, an
					// image at -486 jumps to 972 and is drawn at 966.
					if(isBigScreenMobile){
						if (sceneMargin1 <= -oneMargin)
							sceneMargin1 = twoMargin;

						if (sceneMargin2 <= -oneMargin)
							sceneMargin2 = twoMargin;
						
						if (sceneMargin3 <= -oneMargin)
							sceneMargin3 = twoMargin;
					}else if(isSmallScreenMobile){
						if (sceneMargin1 <= -324)
							sceneMargin1 = 648;

						if (sceneMargin2 <= -324)
							sceneMargin2 = 648;

						if (sceneMargin3 <= -324)
							sceneMargin3 = 648;
					}else{
						if (sceneMargin1 <= -486)
							sceneMargin1 = 972;

						if (sceneMargin2 <= -486)
							sceneMargin2 = 972;

						if (sceneMargin3 <= -486)
							sceneMargin3 = 972;
					}
					
					
					//路
					roadMargin1 -= intervalMargins;
					roadMargin2 -= intervalMargins;
					roadMargin3 -= intervalMargins;
					
					rlroad1.setMargins(roadMargin1, 0, 0, 0);
					roadImg1.setLayoutParams(rlroad1);
					
					rlroad2.setMargins(roadMargin2, 0, 0, 0);
					roadImg2.setLayoutParams(rlroad2);
					
					rlroad3.setMargins(roadMargin3, 0, 0, 0);
					roadImg3.setLayoutParams(rlroad3);
					
					// Road images wrap at the same thresholds as the scene images in each screen
					// branch.
					if(isBigScreenMobile)
					{
						if (roadMargin1 <= -oneMargin)
							roadMargin1 = twoMargin;

						if (roadMargin2 <= -oneMargin)
							roadMargin2 = twoMargin;
						
						if (roadMargin3 <= -oneMargin)
							roadMargin3 = twoMargin;
					}else if(isSmallScreenMobile){
						if (roadMargin1 <= -324)
							roadMargin1 = 648;

						if (roadMargin2 <= -324)
							roadMargin2 = 648;

						if (roadMargin3 <= -324)
							roadMargin3 = 648;
					}else{
						if (roadMargin1 <= -486)
							roadMargin1 = 972;

						if (roadMargin2 <= -486)
							roadMargin2 = 972;

						if (roadMargin3 <= -486)
							roadMargin3 = 972;
					}
					
					// The check runs after the move, so the scroll can overshoot; with 399 to go
					// at 6 px per tick, it stops after 67 ticks at 402. Only the task is
					// cancelled, so the Timer stays usable for the next startMoveBack.
					if(moveDistance >= gridWidth*dicePoints){
						timerTask.cancel();
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5208));
						resetMoveDistance();
					}
				}
			}
		};
	}

	/**
	 * Each call schedules a fresh MyTimer with no delay and a 40 ms period; timerTask keeps only
	 * the newest task, and that is the one the stop check cancels.
	 */
	public void startMoveBack(int dicePoint){
		dicePoints = dicePoint;
		timerTask = new MyTimer();
		timer.schedule(timerTask, 0, 40);
	}
	
	private void resetMoveDistance(){
		moveDistance = 0;
	}
	
	/**
	 * Runs on the Timer's background thread and does not touch views; it only posts to the
	 * Handler, which performs the layout changes.
	 */
	class MyTimer extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 292;
			handler.sendMessage(msg);
		}
	}
}
