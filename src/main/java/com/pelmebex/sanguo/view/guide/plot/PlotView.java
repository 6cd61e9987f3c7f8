/*
 * Plays a two-sided dialogue scene that is loaded for an army ID. Each line is typed out one
 * character at a time on the left or right panel, chosen by that line's turn entry. Layout and
 * portrait animations chain into the typing runnables, which repost themselves until the line is
 * fully shown and then advance plotProgress. Touches share the flags touchTag, timeToNext and the
 * two speaking flags: a touch either finishes the current line at once or, once a line is
 * complete, starts the next speaker or ends the scene. If the scene was opened with isConflict
 * set, detaching the view shows a reward message built from a JSON asset.
 */
package com.pelmebex.sanguo.view.guide.plot;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GuidePlotDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.SimplePlot;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlotView extends GameViewBase<IPlot> implements IPlot{
	
	// 左面最下层的布局
	private LinearLayout plot_left_layout = null;
	private ImageView plot_left_person = null;
	private TextView plot_left_words = null;
	private TextView plot_left_person_name = null;
	/**
	 * The current line after the player name has been substituted into it, markup included; both
	 * runnables write it, and onTouchEvent uses it to show the whole line at once.
	 */
	String curWords;
	// 右面最下层的布局
	private LinearLayout plot_right_layout = null;
	private ImageView plot_right_person = null;
	private TextView plot_right_words = null;
	private TextView plot_right_person_name = null;

	private Animation leftLayoutAnimation = null;
	private Animation leftPersonAnimation = null;
	private Animation rightLayoutAnimation = null;
	private Animation rightPersonAnimation = null;

	/**
	 * True only while that side's runnable is still typing; onTouchEvent checks it to decide which
	 * runnable to cancel.
	 */
	private boolean leftPersonSpeaking = false;
	private boolean rightPersonSpeaking = false;

	private boolean isConflict = false;
	private int currentArmyID = 0;
	
	/**
	 * Matches any span from '<' to the next '>', so filterHtml strips whole tags but leaves the
	 * text between them.
	 */
	private final String regxpForHtml = "<([^>]*)>";

	private int timeToSpeak = 0;

	private Handler handler = null;
	private Runnable leftRunnable = null;
	private Runnable rightRunnable = null;
	
	/**
	 * Number of raw characters of curWords shown so far, markup included; reset to 0 whenever a
	 * new line starts on that side.
	 */
	private int leftWordIndex = 0;
	private int rightWordIndex = 0;

	private SimplePlot simplePlot = null;
	/**
	 * Index of the line being typed; it moves past a line once, either in a runnable's finishing
	 * branch or when a touch skips the line.
	 */
	private int plotProgress = 0;
	private int maxPlotProgress = 0;
	/**
	 * True while a line is being typed (a touch skips it); false once the line is complete.
	 */
	private boolean touchTag = true;
	/**
	 * True when a finished line is waiting for a touch to move on; the animation listeners clear
	 * it so that touches during an animation cannot advance the scene.
	 */
	private boolean timeToNext = false;
	
	String playerName;

	int bigScreenSize = 11;

	public PlotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		plot_left_layout = (LinearLayout) findViewById(R.id.plot_left_layout);
		plot_left_person = (ImageView) findViewById(R.id.plot_left_person);
		plot_left_words = (TextView) findViewById(R.id.plot_left_words);
		plot_right_layout = (LinearLayout) findViewById(R.id.plot_right_layout);
		plot_right_person = (ImageView) findViewById(R.id.plot_right_person);
		plot_right_words = (TextView) findViewById(R.id.plot_right_words);
		plot_left_person_name = (TextView) findViewById(R.id.plot_left_person_name);
		plot_right_person_name = (TextView) findViewById(R.id.plot_right_person_name);
		// The nickname is read once at inflate time and reused for every line.
		playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		
		
		if (ClientConfig.isOver854x480()) {
			
		}

		if (ClientConfig.isOver960X640()) {
			
		}
		// Created on the thread that inflates the view, so both runnables and their reposts run on
		// that thread's looper.
		handler = new Handler();
		rightRunnable = new Runnable() {
			@Override
			public void run() {			
				
				//玩家自己的名字，需要一个颜色标签
				curWords = String.format(simplePlot.getPlotWords()[plotProgress], "<font color=\"#ff7315\">"+playerName+"</font>");
				// These span from the first '<' to the last '>', so the whole tagged name counts
				// as one block; without tags both are -1 and the skip below never fires.
				int colorStartIndex = curWords.indexOf("<");
				int colorEndIndex = curWords.lastIndexOf(">");
				// Compares the visible text with the tag-stripped length; for the example above
				// that length is 6 ("Li, go").
				if (plot_right_words.getText().toString().length() < filterHtml(curWords).length()) {
					rightPersonSpeaking = true;
					touchTag = true;
					timeToNext = false;
					//跳过那一行标签
					if(rightWordIndex > colorStartIndex && rightWordIndex <= colorEndIndex){
						rightWordIndex = colorEndIndex + 1;
					}
					plot_right_words.setText(Html.fromHtml(curWords.substring(0, rightWordIndex)));
					rightWordIndex++;

					// Reposting every 40 ms reveals one character per tick until the length check
					// fails.
					handler.postDelayed(this, 40L);
					if(Log.enable){
						Log.i("plot", "右边的人在说话");
					}
				} else {
					// The line is complete. plotProgress now points at the next line, so
					// findSpeaker reports the next speaker, and the next touch goes to
					// dealSpeakingEnd.
					plotProgress++;
					rightPersonSpeaking = false;
					touchTag = false;
					timeToNext = true;
					rightWordIndex = 0;
					timeToSpeak = findSpeaker();
					// Drops any pending repost, so a late tick cannot type into the next line.
					handler.removeCallbacks(this);	
					if(Log.enable){
						Log.i("plot", "右边的人不说话了，把runnable去掉了");
					}
				}

			}
		};

		// Types a line on the left panel exactly as rightRunnable does on the right, with extra
		// logging of the indexes.
		leftRunnable = new Runnable() {
			@Override
			public void run() {
				
				//玩家自己的名字，需要一个颜色标签
				curWords = String.format(simplePlot.getPlotWords()[plotProgress], "<font color=\"#ff7315\">"+playerName+"</font>");
				int colorStartIndex = curWords.indexOf("<");
				int colorEndIndex = curWords.lastIndexOf(">");
				if(Log.enable){
					Log.i("plot_check", "curWords="+curWords+" colorStartIndex="+colorStartIndex+" colorEndIndex="+colorEndIndex+" curWords.length()="+curWords.length());
				}
				if (plot_left_words.getText().toString().length() < filterHtml(curWords).length()) {
					leftPersonSpeaking = true;
					if(leftWordIndex > colorStartIndex && leftWordIndex <= colorEndIndex){
						leftWordIndex = colorEndIndex + 1;
					}
					if(Log.enable){
						Log.i("plot_error","当前textview长度"+plot_left_words.getText().toString().length());
						Log.i("plot_error","当前leftWordIndex="+leftWordIndex+" 当前话:"+curWords.substring(0, leftWordIndex));
					}
					
					plot_left_words.setText(Html.fromHtml(curWords.substring(0, leftWordIndex)));					
					leftWordIndex++;
					touchTag = true;
					timeToNext = false;

					handler.postDelayed(this, 40L);
					if(Log.enable){
						Log.i("plot", "左边的人在说话");
					}
				} else {
					plotProgress++;
					leftPersonSpeaking = false;
					touchTag = false;
					timeToNext = true;
					leftWordIndex = 0;
					timeToSpeak = findSpeaker();
					handler.removeCallbacks(this);
					if(Log.enable){
						Log.i("plot", "左边的人不说话了，把runnable去掉了");
					}
				}
			}
		};
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The reward dialog appears only for scenes opened with isConflict set, and only when the
		// view leaves the window.
		if(isConflict){
			showReward();
		}
	}

	/**
	 * Called on a touch after a line is complete. It either closes the scene or prepares the panel
	 * of the next speaker.
	 */
	public void dealSpeakingEnd() {

		if (Log.enable)
			Log.i("plot_toast", "又一个人把话说完了，下面该干什么呢 timeToNext=" + timeToNext + " touchTag=" + touchTag);
		// 该关掉了
		if (plotProgress >= maxPlotProgress) {
			if (timeToNext == true) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
			if (Log.enable)
				Log.i("plot_toast", "没人有话说，把剧情关掉吧");
		}
		else if (timeToNext == true) {
			// A hidden panel plays its full chain (layout animation, then portrait animation, then
			// typing). A visible panel with the same name shown skips the animations, and a new
			// name replays only the portrait animation.
			if (findSpeaker() == 1) {
				plot_left_words.setText("");
				leftWordIndex = 0;
				if (plot_left_layout.getVisibility() != View.VISIBLE) {
					LeftLayoutAnimBegin();
				} else {
					if (plot_left_person_name.getText().toString().equals(simplePlot.getPlotNames()[plotProgress])) {
						handler.post(leftRunnable);
						if (Log.enable)
							Log.i("plot_toast", "左边还是同一个人，继续说话");
					} else {
						leftPersonSpeakBegin();
						if (Log.enable)
							Log.i("plot_toast", "左边有一个新人头要说话了，先出动画");
					}
				}
			} else if (findSpeaker() == 2) {
				plot_right_words.setText("");
				rightWordIndex = 0;
				if (plot_right_layout.getVisibility() != View.VISIBLE) {
					rightLayoutAnimBegin();
				} else {
					if (plot_right_person_name.getText().toString().equals(simplePlot.getPlotNames()[plotProgress])) {
						handler.post(rightRunnable);
						if (Log.enable)
							Log.i("plot_toast", "右边还是同一个人，继续说话");
					} else {
						rightPersonSpeakBegin();
						if (Log.enable)
							Log.i("plot_toast", "右边有一个新人头要说话了，先出动画");
					}

				}
			} else {
				// Reached when the turn entry is neither "left" nor "right"; nothing is started,
				// so a later touch finds timeToNext still true and lands here again.
				if (Log.enable)
					Log.i("plot_toast", "怎么没人说话呢");
			}

		}
	}

	/**
	 * Returns 1 for "left", 2 for "right", and 0 past the end or for any other turn text; the turn
	 * entry must be non-null because equals is called on it.
	 */
	public int findSpeaker() {
		int speaker = 0;
		if (plotProgress < maxPlotProgress) {
			if (simplePlot.getPlotTurn()[plotProgress].equals("left")) {
				speaker = 1;
			}
			if (simplePlot.getPlotTurn()[plotProgress].equals("right")) {
				speaker = 2;
			}
		}
		return speaker;
	}

	/**
	 * Shows the portrait and name for the line at plotProgress. When the portrait animation ends,
	 * its listener posts leftRunnable 300 ms later.
	 */
	public void leftPersonSpeakBegin() {
		plot_left_layout.setVisibility(View.VISIBLE);
		plot_left_person.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(simplePlot.getPhotoId()[plotProgress]));
		plot_left_person_name.setText(simplePlot.getPlotNames()[plotProgress]);
		leftPersonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_left_person_anim);
		leftPersonAnimation.setFillAfter(false);
		leftPersonAnimation.setAnimationListener(new LeftPersonAnimationListener());
		plot_left_person.startAnimation(leftPersonAnimation);
		// The same Animation object drives both the portrait and the name.
		plot_left_person_name.startAnimation(leftPersonAnimation);
	}

	public void rightPersonSpeakBegin() {
		plot_right_layout.setVisibility(View.VISIBLE);
		plot_right_person.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(simplePlot.getPhotoId()[plotProgress]));
		plot_right_person_name.setText(simplePlot.getPlotNames()[plotProgress]);
		rightPersonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_right_person_anim);
		rightPersonAnimation.setFillAfter(false);
		rightPersonAnimation.setAnimationListener(new RightPersonAnimationListener());
		plot_right_person.startAnimation(rightPersonAnimation);
		plot_right_person_name.startAnimation(rightPersonAnimation);
	}

	/**
	 * The panel is made visible before animating it, and the listener starts the portrait step
	 * when the layout animation ends.
	 */
	public void LeftLayoutAnimBegin() {
		plot_left_layout.setVisibility(View.VISIBLE);
		leftLayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_left_layout_anim);
		leftLayoutAnimation.setAnimationListener(new LeftLayoutAnimationListener());
		leftLayoutAnimation.setFillAfter(false);
		plot_left_layout.startAnimation(leftLayoutAnimation);
	}

	/**
	 * Right-side counterpart of LeftLayoutAnimBegin, which ends by calling rightPersonSpeakBegin.
	 */
	public void rightLayoutAnimBegin() {
		plot_right_layout.setVisibility(View.VISIBLE);
		rightLayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_right_layout_anim);
		rightLayoutAnimation.setAnimationListener(new RightLayoutAnimationListener());
		rightLayoutAnimation.setFillAfter(false);
		plot_right_layout.startAnimation(rightLayoutAnimation);
	}

	private class RightPersonAnimationListener implements android.view.animation.Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画结束");
			}
			// The 300 ms pause gives the portrait time to settle before typing starts.
			handler.postDelayed(rightRunnable, 300L);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画重复");
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画开始");
			}
			// Clearing the flag here keeps a touch during the animation from calling
			// dealSpeakingEnd again.
			timeToNext = false;
		}

	}

	private class LeftPersonAnimationListener implements android.view.animation.Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画结束");
			}
			handler.postDelayed(leftRunnable, 300L);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画重复");
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画开始");
			}
			timeToNext = false;
		}

	}

	private class RightLayoutAnimationListener implements android.view.animation.Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "右边黑边框动画结束");
			}
			// Re-asserts visibility before the portrait step; setFillAfter(false) means the panel
			// returns to its own layout state after the animation.
			plot_right_layout.setVisibility(View.VISIBLE);
			rightPersonSpeakBegin();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

			if(Log.enable){
				Log.i("plotAnim", "动画重复");
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画开始");
			}
			timeToNext = false;
		}
	}

	private class LeftLayoutAnimationListener implements android.view.animation.Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "左边黑边框动画结束");
			}
			leftPersonSpeakBegin();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画重复");
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if(Log.enable){
				Log.i("plotAnim", "动画开始");
			}
			timeToNext = false;
		}
	}

	@Override
	public void initPlot(int armyID,boolean isConflict) {
		this.currentArmyID = armyID;
		this.isConflict = isConflict;
		simplePlot = GuidePlotDataMgr.getInstance().loadData(armyID);
		// The number of lines is taken from the photo ID array, so the name, turn and word arrays
		// need at least as many entries.
		maxPlotProgress = simplePlot.getPhotoId().length;
		// 刚进来不知道说话的是谁
		if (findSpeaker() == 1) {
			LeftLayoutAnimBegin();
		}

		if (findSpeaker() == 2) {
			rightLayoutAnimBegin();
		}

	}
	
	/**
	 * Removes every tag and keeps the text between tags; e.g. <font color="#ff7315">Li</font>, go
	 * becomes "Li, go".
	 */
	public String filterHtml(String s){
        Pattern pattern = Pattern.compile(regxpForHtml);
        Matcher matcher = pattern.matcher(s);
        StringBuffer sb = new StringBuffer();
        boolean result1 = matcher.find();
        while(result1){
            // An empty replacement deletes each match, and appendTail adds the text after the last
            // tag.
            matcher.appendReplacement(sb, "");
            result1 = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
	
	/**
	 * 在打败NPC时必须调用此函数显示派发的奖励
	 */
	public void showReward() {
		// The map index comes from integer division of the army ID; e.g. army 3005 gives 3005/1000
		// - 1 = 2.
		int igrMapId = (currentArmyID / 1000) - 1;
		String lastPassedNpcMapName = WarpathMapRawDataMgr.getInstance().getData(igrMapId).getWarpathArmyRawById(currentArmyID).getName();
		String nextMapName = "";
		// The next map name is loaded only for indexes below 20; otherwise it stays empty in the
		// message.
		if(igrMapId < 20){
			nextMapName = WarpathMapRawDataMgr.getInstance().getData(igrMapId+1).getName();
		}
		// Reads the "rw" object stored under the army ID key of the asset. Its keys select the
		// reward kinds handled below: "eq", "gl" and "zh".
		JSONObject rewardObject = AssetsFileLoader.getInstance().loadJSONFile("common/warpathEffect/beat_boss.json").optJSONObject(String.valueOf(currentArmyID)).optJSONObject("rw");// /{需要奖励填写的Array}/rw/{需要得到的奖励}/{奖励id数组}
		
		JSONArray rewardNames = rewardObject.names();
		String rewardsNamesStr = "";
		// names() gives null for an empty "rw" object, and in that case no dialog is shown.
		if (rewardNames != null) {			
			for(int i = 0;i<rewardNames.length();i++) {
				if("eq".equals(rewardNames.optString(i))) {
					JSONArray eqIdArray = rewardObject.optJSONArray("eq");
					for(int j = 0;j<eqIdArray.length();j++) {
						// Equipment names are separated by commas. The gold and fight-soul parts
						// are appended directly, with no separator, in the order the keys are
						// returned.
						if (j > 0) {
							rewardsNamesStr += ",";
						}
						// The hex string of the colour int has its first two characters dropped;
						// e.g. 0xFF00FF00 gives "ff00ff00", which becomes "00ff00" for the font
						// tag.
						String eqColor = Integer.toHexString(EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getEquipmentColor());
						eqColor = eqColor.substring(2);
						String eqName = EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getName();
						rewardsNamesStr += String.format("<font color=\"#%1$s\">%2$s</font>",eqColor, eqName);
					}
				}
				if ("gl".equals(rewardNames.optString(i))) {
					String goldNum = String.format("%s金币",rewardObject.optString("gl"));
					rewardsNamesStr += goldNum;
				}
				if ("zh".equals(rewardNames.optString(i))) {
					JSONArray array = rewardObject.optJSONArray("zh");
					// Only the first entry of the "zh" array is used, as the level.
					String fightSoul = String.format("<font color='#FFFF00'>%s级战魂</font>",array.optInt(0));
					rewardsNamesStr += fightSoul;
				}
			}
			String beatBossStr = String.format("恭喜您击败了%1$s,已获得过图奖励%2$s,现在您可以开始征战下一地图%3$s了！", "<font color=\"#FFFF00\">" + lastPassedNpcMapName + "</font>",
					rewardsNamesStr, "<font color=\"#FFFF00\">" + nextMapName + "</font>");
			
			if (Log.enable) {
				Log.i("beatboss", "收到打败NPC消息");
				Log.i("beatboss", "rewardObject==null?"+(rewardObject==null));
				Log.i("beatboss", "rewardNamesja=" + rewardNames.toString());
			}
			// Shows the message with the defeated army's name, the reward list and the next map
			// name.
			MsgDialog.getInstance().OpenMessage(beatBossStr);
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean tag = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (Log.enable) {
				Log.i("plot_touch", "当前touchTag=" + touchTag + " 当前timeToNext=" + timeToNext);
				Log.i("plot_touch", "点了一下");
			}
			if (touchTag && leftPersonSpeaking == true) {
				// Cancelling the runnable and advancing plotProgress here means each line moves
				// past exactly once, whether it was skipped or finished typing.
				handler.removeCallbacks(leftRunnable);

				leftPersonSpeaking = false;
				plot_left_words.setText(Html.fromHtml(curWords));
				plotProgress++;
				timeToNext = true;
				touchTag = false;
				return tag;
			}

			// A line is complete and waiting, so the next speaker is set up or the scene ends.
			if (touchTag == false && timeToNext == true) {
				dealSpeakingEnd();
				return tag;
			}

			if (touchTag && rightPersonSpeaking == true) {
				handler.removeCallbacks(rightRunnable);

				rightPersonSpeaking = false;
				plot_right_words.setText(Html.fromHtml(curWords));
				plotProgress++;
				// 代表可以进行下一句话了
				touchTag = false;
				timeToNext = true;
				return tag;
			}

		}
		tag = super.onTouchEvent(event);
		return tag;
	}

}
