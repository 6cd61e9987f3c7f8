/*
 * Shows the screen where the player raises a chosen show girl's experience through one of three
 * paid actions, and opens the incorporation page. onFinishInflate binds the child views, prints
 * the level-based gains and prices, builds the thumbnail list and installs UpgradeViewController.
 * A press on an option icon runs local checks, asks for confirmation in the shared MsgDialog and
 * sends request 4602 with the girl id and option tag. The IUpgradeView methods then bring back the
 * event id, spirit value and cooldown end. VibratorAndPlayAnimation() refreshes the data and, 2
 * seconds later, shows a result built from the loveType and currentExperience stored when the
 * dialog text was made.
 */
package com.pelmebex.sanguo.view.harem.upgrade;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for game time ticks so the cooldown label can count down while the view is
 * attached.
 */
public class UpgradeView extends GameViewBase<IUpgradeView> implements IUpgradeView,TimeTickTask.TimeTickListener {
	private LinearLayout upgradeShowGirlList = null; //等待亲密的秀女列表
	private TextView upgradeNum = null;  
	private RelativeLayout upgradeProgressParent = null; //精力值进度
	private RelativeLayout upgradeProgress = null;
	private TextView upgradeExperienceAfter = null;
	private TextView upgradeExperience = null; //精力值
	private TextView upgradeCooling = null; //亲密时等待的冷却时间
	
	private ImageView upgradeHead = null; //秀女全身像
	private ImageView upgradeAnimation = null;
	private TextView upgradeHeartExp = null;
	private TextView upgradeHeartPrice = null;
	private TextView upgradeCandleExp = null;
	private TextView upgradeCandlePrice = null;
	private TextView upgradeGoldExp = null;
	private TextView upgradeGoldPrice = null;
	private ImageView upgradeHeart = null;
	private ImageView upgradeCandle = null;
	private ImageView upgradeGold = null;
	
	private Button upgradeIncorporation = null;
	
	private ShowGirlView showGirlView = null;  //秀女详细信息

	/**
	 * Set only once, to the first girl of the first non-empty list; showGirlList() shows this
	 * girl's details again on every rebuild.
	 */
	private int showGirlId = -1; //秀女id
	private int spiritValue = 0; //精力值
	private int level =0 ; //玩家等级
	/**
	 * The thumbnail that carries the frame; getContentByTag also hands it to
	 * ShowGirlUtil.getRawIdByTag for the colour name.
	 */
	private ImageView selectedImage = null; //选择的秀女头像
	private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>(); 
	private ShowGirl currentShowGirl = null;
	/**
	 * Written only by onTimeTick, so it holds the state from the last tick received while
	 * attached.
	 */
	private boolean isCooling = false;
	/**
	 * Cooldown end in the same unit as the tick time; onTimeTick multiplies the difference by 1000
	 * before splitting it, so both are handled as seconds.
	 */
	private long timestamp = 0;
	private String loveType = ""; //标签
	private int currentExperience = 0; //点击标签后增加的的经验
	/**
	 * Recomputed on each press and read again by the confirm handler for the overflow warning.
	 */
	private int maxLevel = 0;
	/**
	 * -1 means no event; AnimationEndRunnable reads it when it fires, not when it is posted.
	 */
	private int eventId = -1; 
	/**
	 * Index 0, 1 or 2 of the last pressed option, parsed from the icon's view tag; it picks the
	 * price check, the gain, the animation and the request argument.
	 */
	private int tag = -1;
	/**
	 * Indexed by tag, in the same heart, candle, gold order as the price and gain labels.
	 */
	private int [] animations = {R.anim.showgirl_love_heart,R.anim.showgirl_love_candle,
			R.anim.showgirl_love_gold};//亲密动画
	
	private String resultContent = ""; //事件内容
	private Handler handler = new Handler();
	
	/**
	 * Posted with a 2000 ms delay, the same length as the vibration, so the result dialog opens
	 * after the animation has had time to play.
	 */
	Runnable AnimationEndRunnable = new Runnable() { //动画结束后显示事件结果
        @Override
		public void run() {
        	showEventContent(eventId);
        }
    };
	public UpgradeView(Context context) {
		super(context);
	}
	public UpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UpgradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks arrive only between attach and detach, because the listener is removed again in
		// onDetachedFromWindow.
		GameMain.getInstance().addTimeTickListener(this);;
	};
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);;
	};
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The level is read once; the gains, prices and level cap below use this value for the
		// life of the view.
		this.level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		upgradeShowGirlList = (LinearLayout)findViewById(R.id.showgirlUpgrade_llConferList);
		upgradeNum = (TextView)findViewById(R.id.showgirlUpgrade_tvNum);
		
		upgradeExperience = (TextView)findViewById(R.id.showgirlUpgrade_tvExperience);
		
		upgradeExperienceAfter = (TextView)findViewById(R.id.showgirlUpgrade_tvExperience_after);
		// Stroke plus fake bold thickens this label; refreshSpiritProgress writes the same text to
		// it and to upgradeExperience.
		TextPaint tp = upgradeExperienceAfter.getPaint(); 
		tp.setStrokeWidth(2f);  
		tp.setStyle(Paint.Style.FILL_AND_STROKE);  
		tp.setFakeBoldText(true); 
		
		upgradeCooling = (TextView)findViewById(R.id.showgirlUpgrade_tvCooling);
		upgradeProgressParent = (RelativeLayout)findViewById(R.id.showgirlUpgrade_rlProgressParent);
		upgradeProgress = (RelativeLayout)findViewById(R.id.showgirlUpgrade_rlProgress);
		upgradeHead = (ImageView)findViewById(R.id.showgirlUpgrade_ivHead);
		upgradeAnimation = (ImageView)findViewById(R.id.showgirlUpgrade_ivAnimation);
		upgradeHeartExp = (TextView)findViewById(R.id.showgirlUpgrade_tvHeartExp);
		upgradeHeartPrice = (TextView)findViewById(R.id.showgirlUpgrade_tvHeartPrice);
		upgradeCandleExp = (TextView)findViewById(R.id.showgirlUpgrade_tvCandleExp);
		upgradeCandlePrice = (TextView)findViewById(R.id.showgirlUpgrade_tvCandlePrice);
		upgradeGoldExp = (TextView)findViewById(R.id.showgirlUpgrade_tvGoldExp);
		upgradeGoldPrice = (TextView)findViewById(R.id.showgirlUpgrade_tvGoldPrice);
		
		upgradeHeart = (ImageView)findViewById(R.id.showgirlUpgrade_ivHeart);
		upgradeCandle = (ImageView)findViewById(R.id.showgirlUpgrade_ivCandle);
		upgradeGold = (ImageView)findViewById(R.id.showgirlUpgrade_ivGold);
		TouchListener touchListener = new TouchListener();
		upgradeHeart.setOnTouchListener(touchListener);
		upgradeCandle.setOnTouchListener(touchListener);
		upgradeGold.setOnTouchListener(touchListener);
		
		upgradeIncorporation = (Button)findViewById(R.id.showgirlUpgrade_btnIncorporation) ;
		upgradeIncorporation.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Incorporation needs a selected girl below the full level that
				// ShowGirlUtil.getFullLev gives for her sublimate count.
				if(currentShowGirl == null ){
					ToastMgr.getInstance().showToast("请选定要进行收编操作的秀女，该秀女将收编其他秀女");
				}else if(currentShowGirl.getLevel() == ShowGirlUtil.getFullLev(currentShowGirl.getSublimate())){
					ToastMgr.getInstance().showToast("收编秀女已达当前等级上限，无法收编");
				}else{
					// Opens the incorporation page as a child window, then posts message -5203
					// with the current girl to the main thread.
					PageCard card = new PageCard(GameMain.getInstance().getActivity());
					card.addCard("收编", R.layout.harem_co_optation_view);
					card.selectCard(R.layout.harem_co_optation_view);
					card.setPageCardType(1);
					GameMain.getInstance().getGameStage().setChildWindow(card, true);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5203, currentShowGirl));	
				}
			}
		});
		
		showGirlView = (ShowGirlView)findViewById(R.id.showgirlUpgrade_showgirl);
		showGirlList = ShowGirlUtil.upgradeAndIncorporateSort();
		showGirlList();
		// The count is shown against a fixed 80.
		upgradeNum.setText(showGirlList.size()+ "/80");
		// Gains cast level^1.41 to int before multiplying: at level 20 that gives 68, 136 and 204
		// experience. Prices are (level+30)^2 silver and four times that, 2500 and 10000 at level
		// 20, and gold is a flat 50. getExperienceByTag and the silver checks in TouchListener
		// repeat these formulas, so change them together.
		upgradeHeartExp.setText((int)Math.pow(level,1.41) +"经验");
		upgradeCandleExp.setText((int)Math.pow(level, 1.41)*2+"经验");
		upgradeGoldExp.setText((int)Math.pow(level, 1.41)*3+"经验");
		upgradeHeartPrice.setText((int)Math.pow(level+30, 2)+"银币");
		upgradeCandlePrice.setText((int)Math.pow(level+30, 2)*4+"银币");
		upgradeGoldPrice.setText("50金币");
		setController(new UpgradeViewController(this));
		
		
	}

	/**
	 * Rebuilds the thumbnail list from showGirlList, two per row, and wires each thumbnail to
	 * select its girl.
	 */
	public void showGirlList(){
		// An empty list returns before removeAllViews, so thumbnails from an earlier build stay on
		// screen.
		if(showGirlList.size() == 0){  //如果没有收集到秀女就不显示View
			return;
		}
		upgradeShowGirlList.removeAllViews();
		upgradeNum.setText(showGirlList.size()+ "/80");
		LinearLayout conferLayout = new LinearLayout(getContext());
		conferLayout.setGravity(Gravity.CENTER_VERTICAL);
		for(int i = 0 ; i < showGirlList.size(); i++){
			final ShowGirl showGirl = showGirlList.get(i);
			ImageView selectImage = new ImageView(getContext());
			selectImage.setTag("showgirl_"+showGirl.getId());
				
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(3, 3, 3, 3);
			// High definition mode sizes thumbnails in dip; type 1 uses a fixed 48 px; otherwise
			// they keep wrap_content with 3 px margins.
			if(ClientConfig.isHighDefinitionMode()){
				lp.width = ClientConfig.dip2px(50);
				lp.height = ClientConfig.dip2px(50);
				lp.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2));
			}else if(Common.getTypes() == 1){ 
				lp.width = 48;
				lp.height = 48;
				lp.setMargins(2, 2, 2, 2);
			}
			selectImage.setBackgroundDrawable(new BitmapDrawable(getResources(),ShowGirlHeadImageMgr.getInstance().getData(showGirl.getShowGirlRaw().getHeadId())));
			selectImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			selectImage.setLayoutParams(lp);
			// Only the first build, while selectedImage is still null, selects and frames the
			// first girl; later rebuilds keep the earlier selectedImage and currentShowGirl.
			if(selectedImage == null ){
				selectedImage = selectImage;
				currentShowGirl = showGirl;
				showGirlView.setShowGirlInfo(showGirl);
				selectImage.setImageResource(R.drawable.showgirl_frame);
				upgradeHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlWholeBodyImageMgr.getInstance().getData(showGirl.getShowGirlRaw().getImageId())));
			}
			
			// Moves the frame from the old thumbnail to the clicked one and makes its girl the
			// target for the options and for incorporation.
			selectImage.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ImageView image = (ImageView)v;
					selectedImage.setImageResource(0);
					image.setImageResource(R.drawable.showgirl_frame);
					selectedImage = image;
					currentShowGirl = showGirl;
					upgradeHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlWholeBodyImageMgr.getInstance().getData(showGirl.getShowGirlRaw().getImageId())));
					showGirlView.setShowGirlInfo(showGirl);
				}
			});
			conferLayout.addView(selectImage);
			// A row is added after each odd index, and an even last index adds its half-filled
			// row: 5 girls give rows [0,1], [2,3], [4].
			if(i%2 !=0){
				upgradeShowGirlList.addView(conferLayout);
				conferLayout = new LinearLayout(getContext());
			}else{
				if(i == showGirlList.size()-1){
					upgradeShowGirlList.addView(conferLayout);
				}
			}
			
			// Runs on every pass, so the detail panel ends up on the girl with showGirlId,
			// overwriting what the selection block set.
			if(showGirlId == -1){
				if(showGirlList.size()>0){
					showGirlId = showGirlList.get(0).getId();
				}
			}
			showGirlInfo(showGirlId);
		}
	}
	/**
	 * Searches the model's full girl list by id, not the sorted list; an id not found leaves the
	 * panel unchanged.
	 */
	private void showGirlInfo(int showGirlId){
		List<ShowGirl> showGirlList = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList();
		for(int i = 0 ; i < showGirlList.size(); i++){
			ShowGirl showGirl = showGirlList.get(i);
			if(showGirl.getId() == showGirlId){
				showGirlView.setShowGirlInfo(showGirl);
			}
		}
	}
	@Override
	public void setSpiritValue(int value){
		this.spiritValue = value;
	}
	@Override
	public void refreshSpiritProgress() {
		// Spirit runs out of 50: a value of 30 gives scale 0.6 and a bar 60% of the parent's
		// measured width, which is 0 before layout.
		float scale = this.spiritValue/50f; 
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)upgradeProgress.getLayoutParams();
		layoutParams.width = (int) (upgradeProgressParent.getWidth()*scale);
		upgradeProgress.setLayoutParams(layoutParams);
		upgradeExperience.setText(this.spiritValue+"/50");
		upgradeExperienceAfter.setText(this.spiritValue+"/50");
	}

	/**
	 * Shared by the three option icons; it shows a highlight on press, clears it on release, and
	 * all checks and requests happen on ACTION_DOWN.
	 */
	class TouchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView image = (ImageView)v;
			// The icon's view tag must parse as an int, or parseInt throws.
			tag = Integer.parseInt(v.getTag().toString()); //区分点了哪个标签
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(currentShowGirl == null){
						ToastMgr.getInstance().showToast("请选定秀女再亲密");
					}else{
						image.setImageResource(R.drawable.showgirl_upgrade_out_light);
						if(selectedImage != null ){
							// From player level 100 the cap is 100 plus 10 per sublimation, so 2
							// sublimations give 120; below 100 it equals the player level.
							if(level >= 100){ 
							maxLevel = 100 + currentShowGirl.getSublimate()*10;  //100级后上限随升华次数每次加10
						}else{
							maxLevel = level;   //未到100级时上限等于玩家等级
						}
						// Checks run in order: level cap, cooldown, silver for tags 0 and 1, gold
						// for tag 2, then at least 10 spirit; only the first failure is shown.
						if(currentShowGirl.getLevel()>= maxLevel ){    //已达上限的秀女不能再增加经验
							ToastMgr.getInstance().showToast("该秀女已达当前等级上限，无法亲密");
						}else if(isCooling){ //冷却中不能亲密
							ToastMgr.getInstance().showToast("亲密冷却中，请保重龙体");
						}else if((tag == 0 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < Math.pow(level+30, 2))
								||(tag == 1 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < Math.pow(level+30, 2)*4)){
							ToastMgr.getInstance().showToast("银币不足无法亲密");
						}else if(tag == 2 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 50){
							ToastMgr.getInstance().showToast("金币不足无法亲密");
						}else if(spiritValue < 10){
							ToastMgr.getInstance().showToast("10点精力才可亲密,每天回复30点精力");
							
						}else{
								// The dialog is a shared instance, so the overflow branch below
								// reuses it by replacing the message and confirm handler instead
								// of opening a new one.
								final MsgDialog msgDialog = MsgDialog.getInstance();
								String content = getContentByTag(tag);
								msgDialog.setMessage(content);
								msgDialog.setConfirm("亲密").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Warns when current experience plus this gain exceeds the
										// total experience of the cap level, since the excess
										// would be lost.
										if(currentShowGirl.getExperience()+ getExperienceByTag(tag) > ShowGirlUtil.getCurrentLevelTotalExp(maxLevel)){
											msgDialog.setMessage("该秀女即将达到当前等级上限且有部分经验值会浪费，确定要继续亲密吗？");
											msgDialog.setConfirm("继续").setOnClickListener(new OnClickListener(){
												@Override
												public void onClick(View v) {
													// Request 4602 carries the girl id and option tag;
													// the result arrives later through the IUpgradeView
													// methods.
													GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4602, currentShowGirl.getId(),tag), 0);
													msgDialog.close();
												}
											});
											msgDialog.setCancel("").setOnClickListener(
												new OnClickListener() {
													@Override
													public void onClick(View v) {
														msgDialog.close();
											}});
											msgDialog.showAuto();
										}else{
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4602, currentShowGirl.getId(),tag), 0);
											msgDialog.close();
										}
									}
								});
								msgDialog.setCancel("").setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												msgDialog.close();
									}});
								msgDialog.showAuto();
							}
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// Clears the highlight on release; the icon's background is not changed.
					image.setImageDrawable(null);
				}
			return true; //如果直接return true, 则不会进onclick，可以利用ACTION_DOWN和ACTION_UP来实现
		} 
	}
	
	/**
	 * Same formulas as the labels in onFinishInflate; any tag other than 0, 1 or 2 gives 0.
	 */
	private int getExperienceByTag(int tag){
		int exp = 0;
		if(tag == 0 ){
			exp = (int)Math.pow(level,1.41);
		}else if(tag == 1){
			exp = (int)Math.pow(level,1.41)*2;
		}else if(tag == 2){
			exp = (int)Math.pow(level, 1.41)*3;
		}
		return exp;
	}
	
	/**
	 * Besides building the text, it stores currentExperience and loveType, which showEventContent
	 * later uses in the result message.
	 */
	private String getContentByTag(int tag){
		String colorName = ShowGirlRawDataMgr.getInstance().getData(ShowGirlUtil.getRawIdByTag(selectedImage)).getColorName();
		currentExperience = getExperienceByTag(tag); //点击标签后增加的经验
		String content = "";
		if(tag == 0 ){
			loveType = "甜言蜜语";
			// The price is the label text with its unit, e.g. "2500银币" at level 20.
			content = String.format("确定要消耗%1$s对%2$s%3$s使其增加%4$d经验值吗？", upgradeHeartPrice.getText().toString(),colorName,loveType,currentExperience);
		}else if(tag == 1){
			loveType = "山盟海誓";
			content = String.format("确定要消耗%1$s对%2$s%3$s使其增加%4$d经验值吗？", upgradeCandlePrice.getText().toString(),colorName,loveType,currentExperience);
		}else if(tag == 2){
			loveType = "赠送豪礼";
			content = String.format("确定要消耗%1$s对%2$s%3$s使其增加%4$d经验值吗？", upgradeGoldPrice.getText().toString(),colorName,loveType,currentExperience);
		}
		return content;
	}
	
	/**
	 * Vibrates for 2000 ms, needing the vibrate permission, plays the frame animation for the tag,
	 * refreshes the girl's data, then schedules the result dialog.
	 */
	private void VibratorAndPlayAnimation(int tag){
		Vibrator vibrator = (Vibrator) GameMain.getInstance().getActivity().getSystemService(Context.VIBRATOR_SERVICE); //震动效果
		vibrator.vibrate(2000L);
		// setBackgroundResource installs the animation for this tag; if it is already running it
		// is stopped first so start() plays it again.
		upgradeAnimation.setBackgroundResource(animations[tag]); //帧动画
		AnimationDrawable animationDrawable = (AnimationDrawable)upgradeAnimation.getBackground();
		if(animationDrawable != null && animationDrawable.isRunning()){  //关闭上一个动画
			animationDrawable.stop();
		}
		animationDrawable.start();
		// Runs before the delay, so the list and panel show new values while the animation plays.
		refreshExperience(); //根据上一条返回信息刷新秀女升级
		
		handler.postDelayed(AnimationEndRunnable,2000); //handler来进行延时处理，先把动画 播放完毕
	}
	
	
	/**
	 * 亲密冷却倒计时的刷新
	 */
	@Override
	public void onTimeTick(long time) {
		// Remaining time is timestamp minus now: a difference of 125 becomes 125000 ms, giving 0
		// days, 0 hours, 2 minutes, 5 seconds and "02:05".
		long cha = timestamp - time;
		if( cha >= 0){
			cha *= 1000;
			long day = cha/(1000*60*60*24);
			long hour = cha/(1000*60*60)-day*24;
			long minute = cha/(1000*60) - day*24*60 - hour*60;
			long second = cha/1000 - day*24*60*60-hour*60*60-minute*60;
			String minute_str = "";
			String second_str = "";
			// Pads one-digit minutes and seconds with a leading zero.
			if(minute <= 9){
				minute_str = "0"+ minute;
			}else{
				minute_str = String.valueOf(minute);
			}
			if(second <= 9){
				second_str = "0"+ second;
			}else{
				second_str = String.valueOf(second);
			}
			// Only minutes and seconds are printed; a difference of 3700 gives 1 hour, 1 minute,
			// 40 seconds but shows "01:40".
			upgradeCooling.setText(String.format("亲密冷却    %1$s:%2$s",minute_str,second_str)); 
			// A difference of exactly 0 still counts as cooling; it clears on the next tick.
			isCooling = true; 
		}else{
			upgradeCooling.setText("");
			isCooling = false;
		}
	}
	@Override
	public void setCoolEndTime(long value) {
		this.timestamp = value;
	}
	@Override
	public void showEventContent(int eventId) { 
		Log.i("UpgradeView","eventId:" + eventId + "   ahah");
		// With no event id nothing is shown and resultContent is left unchanged.
		if(eventId != -1){ //如果没有事件id，就不会获得资源名称和事件发生后的描述
			String evenDescription = ""; //事件描述
			String colorName = ShowGirlRawDataMgr.getInstance().getData(currentShowGirl.getRawId()).getColorName();
			// Events 0 to 4 report 0, 5, 10, 10 and 10 spirit spent and 1, 1, 1.5, 2 and 1 times
			// currentExperience; these numbers are only message text.
			switch (eventId) { //事件
			case 0:{
				evenDescription = "温文尔雅大方得体";
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", colorName,loveType,evenDescription,0,colorName,currentExperience+"");	
				break;
			}
			case 1:{
				evenDescription = "口若悬河滔滔不绝";
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", colorName,loveType,evenDescription,5,colorName,currentExperience+"");	
				break;
			}
			case 2:{
				evenDescription = String.format("%s十分满意", colorName);
				// With currentExperience 68, (int)(68*1.5) reports 102.
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", colorName,loveType,evenDescription,10,colorName,(int)(currentExperience*1.5)+"");	
				break;
			}
			case 3:{
				evenDescription = String.format("%s好感倍增", colorName);
				// With currentExperience 68, this reports 136.
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", colorName,loveType,evenDescription,10,colorName,(2*currentExperience)+"");	
				break;
			}
			case 4:{
				evenDescription = String.format("%s平淡相迎", colorName);
				resultContent = String.format("您对%1$s%2$s，%3$s，消耗了%4$d点精力值并使%5$s增加了%6$s经验值！！ ", colorName,loveType,evenDescription,10,colorName,currentExperience+"");	
				break;
			}
			}	
		// Any other id reaches here with resultContent unchanged, so the previous message is shown
		// again.
		MsgDialog.getInstance().OpenMessage(resultContent);
	}
}
	
	@Override
	public void refreshExperience() { //刷新当前秀女的升级数据和页面显示数据
		// Needs a non-null currentShowGirl, as set by an earlier selection.
		showGirlView.refreshExperienceUp(currentShowGirl.getId());
		refreshShowgirlList(); //刷新秀女列表
		// Fetches the girl again from the model by id, so the level cap and overflow checks use
		// her updated level and experience.
		currentShowGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(currentShowGirl.getId());
		showGirlView.setShowGirlInfo(currentShowGirl);
	}
	@Override
	public void setEventId(int value) {
		eventId = value;
	}
	@Override
	public void VibratorAndPlayAnimation() {
		VibratorAndPlayAnimation(tag);
	}
	
	@Override
	public void refreshShowgirlList() {
		// Sorts again before rebuilding so the thumbnail order follows the updated girl data.
		showGirlList = ShowGirlUtil.upgradeAndIncorporateSort();
		showGirlList();
	}
}
