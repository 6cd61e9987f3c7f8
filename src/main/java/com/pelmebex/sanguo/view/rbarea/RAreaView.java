/*
 * Shows a panel of image buttons for the main game screen and keeps their visibility, images and
 * animations in step with the player's level, game step and the server clock. onFinishInflate
 * looks up the views, builds four slide animations, sets the first visibility and attaches a
 * RAreaViewController; the OnClickListener setters wire click handlers onto the buttons. While
 * attached, the view gets a time tick from GameMain and picks the area button's image from the
 * season and time of day. Through the IRAreaView methods, other code can expand or collapse two
 * button rows, flash buttons, or post a button's screen position to the main thread.
 */
package com.pelmebex.sanguo.view.rbarea;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RAreaView extends GameViewBase<IRAreaView> implements IRAreaView, TimeTickTask.TimeTickListener, ViewTreeObserver.OnPreDrawListener{
	public ImageView warnButton = null;// 征战区
	public ImageView areaButton = null;// 江湖区
	public ImageView worldButton = null;//英雄区
	public ImageView spreaButton = null;// 添加召唤区
	public ImageView haremButton= null;//后宫
	public ImageView corpsButton = null;//军团区
	public ImageView taskButton = null;//任务
	public ImageView strongButton = null;//强化区
	public ImageView armysButton = null;//武将
	public LinearLayout l3layout = null;
	public LinearLayout l4layout = null;
	private Animation l3mShowAction = null;
	private Animation l4mShowAction = null;
	private Animation l3mHiddenAction = null;
	private Animation l4mHiddenAction = null;	
	private AnimationDrawable fight_btn_anim = null;
	private AnimationDrawable task_btn_anim = null ;
	private AnimationDrawable world_btn_anim = null ;
	private RelativeLayout relativeLayout = null;
	boolean isOpen = true;

	public RAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		warnButton = (ImageView) findViewById(R.id.br_ivwarn);// 征战区
		areaButton = (ImageView) findViewById(R.id.br_ivregion);// 江湖区
		worldButton = (ImageView) findViewById(R.id.br_ivworld);//英雄区(世界)
		spreaButton = (ImageView) findViewById(R.id.br_ivsprea);// 添加召唤区
		haremButton= (ImageView) findViewById(R.id.br_ivharem);//后宫
		// The harem button is only made visible here, at level 31 or above; below that it keeps
		// whatever visibility the layout gives it.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()>=31){
			haremButton.setVisibility(View.VISIBLE);
		}
		corpsButton = (ImageView) findViewById(R.id.br_ivcorps);//军团区
		taskButton = (ImageView) findViewById(R.id.br_ivtask);//任务
		strongButton = (ImageView) findViewById(R.id.br_ivstrong);//强化区
		
		armysButton = (ImageView) findViewById(R.id.br_ivarmys);//武将
		l3layout = (LinearLayout) findViewById(R.id.br_linearLayout3);
		l4layout = (LinearLayout) findViewById(R.id.br_linearLayout4);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

		// Show for row 3: the Y offset runs from one row height (1, relative to itself) down to 0,
		// so the row slides up into place over 400 ms.
		l3mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				1, Animation.RELATIVE_TO_SELF, 0);
		l3mShowAction.setDuration(400);

		// Show for row 4: the X offset runs from one row width to 0, so the row slides in from the
		// right.
		l4mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		l4mShowAction.setDuration(400);

		// The two hide animations are the reverse of the show ones: row 3 slides down by its own
		// height and row 4 slides right by its own width.
		l3mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		l3mHiddenAction.setDuration(400);

		l4mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		l4mHiddenAction.setDuration(400);
		
		// These calls read the buttons found above, so they must come after every findViewById.
		open_world_area();
		open_task();
		// The pre-draw listener defers the fight button's animation until the view is about to
		// draw; onPreDraw removes it again after the first call.
		warnButton.getViewTreeObserver().addOnPreDrawListener(this);
		
		this.setController(new RAreaViewController(this));
		dealWorldBtnAnim();
	}

	public void cityButtonOnClickListener(OnClickListener l) {
	}

	public void warnButtonOnClickListener(OnClickListener l) {
		warnButton.setClickable(true);
		warnButton.setOnClickListener(l);
	}

	public void areaButtonOnClickListener(OnClickListener l) {
		areaButton.setClickable(true);
		areaButton.setOnClickListener(l);
	}

	public void worldButtonOnClickListener(OnClickListener l) {
		worldButton.setClickable(true);
		worldButton.setOnClickListener(l);
	}

	public void fieldButtonOnClickListener(OnClickListener l) {
	}

	public void spreaButtonOnClickListener(OnClickListener l) {
		spreaButton.setClickable(true);
		spreaButton.setOnClickListener(l);
		spreaButton.setTag("mainView");
	}
	public void secretButtonOnClickListener(OnClickListener l) {
	}
	@Override
	public void haremButtonOnClickListener(OnClickListener l) {
		haremButton.setClickable(true);
		haremButton.setOnClickListener(l);
		
	}

	public void corpsButtonOnClickListener(OnClickListener l) {
		corpsButton.setClickable(true);
		corpsButton.setOnClickListener(l);
	}
	
	public void taskButtonOnClickListener(OnClickListener l) {
		taskButton.setClickable(true);
		taskButton.setOnClickListener(l);
		
	}
	public void strongButtonOnClickListener(OnClickListener l) {
		strongButton.setClickable(true);
		strongButton.setOnClickListener(l);
		
	}
	public void armysButtonOnClickListener(OnClickListener l) {
		armysButton.setClickable(true);
		armysButton.setOnClickListener(l);
		
	}

	/**
	 * Collapses (show true) or expands (show false) the two button rows; each branch only acts
	 * when row 4 is in the opposite state, so repeated calls don't replay the slide. The tag on
	 * the spread button records which image it shows.
	 */
	public void openControl(boolean show, int openView) {
		relativeLayout.setVisibility(View.VISIBLE);
		if (show) {
			if (l4layout.getVisibility() == View.VISIBLE) {
				l3layout.startAnimation(l3mHiddenAction);
				l4layout.startAnimation(l4mHiddenAction);
				l3layout.setVisibility(View.GONE);
				l4layout.setVisibility(View.GONE);
				spreaButton.setImageDrawable(getResources().getDrawable(
						R.drawable.main_world_season));
				spreaButton.setTag("mainView");
			}
		} else {
			if (l4layout.getVisibility() == View.GONE) {
				l3layout.startAnimation(l3mShowAction);
				l4layout.startAnimation(l4mShowAction);
				l3layout.setVisibility(View.VISIBLE);
				l4layout.setVisibility(View.VISIBLE);
				spreaButton.setVisibility(View.VISIBLE);
				spreaButton.setImageDrawable(getResources().getDrawable(
						R.drawable.main_world_down));
				spreaButton.setTag("mainView");
			}
		}
		// another view is shown: the button leads back to the main city
		if (openView == 0) {
			spreaButton.setImageDrawable(getResources().getDrawable(
					R.drawable.reback_main));
			spreaButton.setTag("otherView");
		}
	}
	
	/**
	 * Hides the rows and the spread button at once, with no animation; openControl(false, ...)
	 * makes the spread button visible again.
	 */
	public void goneView(){
		l3layout.setVisibility(View.GONE);
		l4layout.setVisibility(View.GONE);
		spreaButton.setVisibility(View.GONE);
		
		
		
	}

	public void open_world_area(){
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// The world button is shown only once the game step reaches 1000, e.g. step 999 hides it
		// and step 1000 shows it.
		if(playData.getGameStep()>= 1000){
			worldButton.setVisibility(View.VISIBLE);
		}else{
			worldButton.setVisibility(View.GONE);
		}
	}
	
	public void open_task(){
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		
		// Level thresholds: corps at 21, area at 30. onTimeTick applies the same level-30 rule to
		// the area button on every tick.
		if(playData.getLevel()>=21){
			corpsButton.setVisibility(View.VISIBLE);
		}else{
			corpsButton.setVisibility(View.GONE);
		}
		
		if(playData.getLevel()>=30){
			areaButton.setVisibility(View.VISIBLE);
		}else{
			areaButton.setVisibility(View.GONE);
		}
		
			taskButton.setVisibility(View.VISIBLE);
	}


	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with removal in onDetachedFromWindow so GameMain stops calling a
		// detached view.
		GameMain.getInstance().addTimeTickListener(this);
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		// Also removed here in case the view is detached before onPreDraw has run and removed it.
		warnButton.getViewTreeObserver().removeOnPreDrawListener(this);
	}

	@Override
	public void onTimeTick(long serverTime) {
		short playerLvl = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			if(playerLvl>=30){
				boolean hasKindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() !=-1;
				// Season codes from Common.getGameSeason: 0 selects the king competition case and
				// 2 the mine fight case.
				boolean isSpring = Common.getGameSeason(serverTime) == 0;
				boolean isAutumn = Common.getGameSeason(serverTime) == 2;
				
				// king competition from 14:00, mine fight between 21:00 and 21:30
				SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
				TimeZone.setDefault(TimeZone.getTimeZone("GMT+8:00"));
				sdf.setTimeZone(TimeZone.getDefault());
				Date date = Common.getDate(serverTime);
				String strTime = sdf.format(date);
				String strTimeKing = strTime.replace(strTime.substring(strTime.indexOf(" ")), " 14:00:00");
				String strTimeTask = strTime.replace(strTime.substring(strTime.indexOf(" ")), " 21:30:00");
				Date timeKing = null;
				Date startTime31 = null;
				Date endTime31 = null;
				try {
					timeKing = sdf.parse(strTimeKing);
					sdf.parse(strTimeTask);
					startTime31 = sdf.parse(strTime.replace(strTime.substring(strTime.indexOf(" ")), " 21:00:00"));
					endTime31 = sdf.parse(strTime.replace(strTime.substring(strTime.indexOf(" ")), " 21:30:00"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				boolean isKingTime = false;
				KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
				// after() is strict, so a tick at exactly 14:00:00 is not yet king time; a stage
				// id of 0 keeps it off all day.
				if (date.after(timeKing) && kingStageModelData.getStageId() != 0) {
					isKingTime = true;
				}
				
				// Order matters: the king competition wins over the mine fight. Example: autumn at
				// 21:10 gives the mine fight image, while 21:00:00 or 21:30:00 exactly gives
				// arena, since both bounds are exclusive.
				if (hasKindom && isSpring && isKingTime) {
					areaButton.setBackgroundResource(R.drawable.kingcompetition);
					areaButton.setVisibility(View.VISIBLE);
				} else if (isAutumn && (date.after(startTime31)
						&& date.before(endTime31))) {
					areaButton.setBackgroundResource(R.drawable.minefight_time);
					areaButton.setVisibility(View.VISIBLE);
				} else {
					areaButton.setBackgroundResource(R.drawable.arena);
					areaButton.setVisibility(View.VISIBLE);
				}
			}else{
				areaButton.setVisibility(View.GONE);
			}
		}

	@Override
	public boolean onPreDraw() {
		
		warnButton.getViewTreeObserver().removeOnPreDrawListener(this);
		fight_btn_anim = (AnimationDrawable) warnButton.getBackground();
		// Before game step 1000 the fight button animates; from 1000 on its animated background is
		// stopped and removed.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep()<1000){
			fight_btn_anim.start();
		}else{
			if(fight_btn_anim!=null){
				fight_btn_anim.stop();
			}
			warnButton.setBackgroundDrawable(null);
		}
		
		return true;
	}
	
	@Override
	public void showQuestFlash(){
		taskButton.setBackgroundResource(R.drawable.task_btn_anim);
		task_btn_anim = (AnimationDrawable) taskButton.getBackground();
		// start() is posted to the button's queue instead of being called at once, so it runs on a
		// later pass of the UI thread after the new background has been set.
		taskButton.post(new Runnable() {
			@Override
			public void run() {
				task_btn_anim.start();
			}
		});
	}

	@Override
	public void hiddenQuestFlish(){
		// The null check covers a call made before showQuestFlash has ever run.
		if (task_btn_anim != null && task_btn_anim.isRunning()) {
			task_btn_anim.stop();
		}
		taskButton.setBackgroundDrawable(null);
	}
	
	@Override
	public void respWarImgCoords() {
		int[] location = new int[2];
		warnButton.getLocationOnScreen(location);
		int warMiddleX = location[0] ;
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4701);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if(Log.enable){
			Log.i("RAreaView", "征战按钮的中心坐标：（"+warMiddleX+","+warMiddleY+"）");
		}
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}

	@Override
	public void respGeneralIconCoords() {
		int[] location = new int[2];
		armysButton.getLocationOnScreen(location);
		int warMiddleX = location[0] ;
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4707);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if(Log.enable){
			Log.i("RAreaView", "武将按钮的中心坐标：（"+warMiddleX+","+warMiddleY+"）");
		}
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}
	
	@Override
	public void respToMainCityCoords(){
		int[] location = new int[2];
		spreaButton.getLocationOnScreen(location);
		int warMiddleX = location[0] ;
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4719);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if(Log.enable){
			Log.i("RAreaView", "回城按钮的中心坐标：（"+warMiddleX+","+warMiddleY+"）");
		}
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}
	
	/**
	 * Any running world animation is stopped first, so a second call with true restarts rather
	 * than stacks it. With false the current background stays in place, only stopped.
	 */
	public void openWorldBtnAnim(boolean open){
		if (world_btn_anim != null && world_btn_anim.isRunning()) {
			world_btn_anim.stop();
		}
		if(open){
			worldButton.setBackgroundResource(R.anim.world_btn_anim);
			world_btn_anim = (AnimationDrawable) worldButton.getBackground();
			worldButton.post(new Runnable() {
				@Override
				public void run() {
					world_btn_anim.start();
					
				}
			});
		}
	}

	@Override
	public void dealWorldBtnAnim() {
		int curCityId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getCurrentCityRawId();
		int cityMaxLev = CityRwaDataMgr.getInstance().getData(curCityId)
				.getLevelLimit();
		int curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		if(Log.enable){
			Log.i("RAreaView", "cityMaxLev=" + cityMaxLev + ","
					+ "curGameStep=" + curGameStep);
		}
		if (cityMaxLev < 40 && curGameStep >= 3000) {
			openWorldBtnAnim(true);
		} else {
			openWorldBtnAnim(false);
		}
	}

	@Override
	public void respWorldCoords() {
		int[] location = new int[2];
		worldButton.getLocationOnScreen(location);
		int warMiddleX = location[0] ;
		int warMiddleY = location[1];
		Message respCoords = MessageFactory.creatMessage(-4725);
		respCoords.arg1 = warMiddleX;
		respCoords.arg2 = warMiddleY;
		if(Log.enable){
			Log.i("RAreaView", "世界图标坐标：（"+warMiddleX+","+warMiddleY+"）");
		}
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}
	
}
