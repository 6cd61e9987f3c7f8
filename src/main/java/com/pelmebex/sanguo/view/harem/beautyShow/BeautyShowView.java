/*
 * A dice-board mini game view. Clicking the dice button checks its gates and sends protocol
 * request 4611. The overridden IBeautyShowView methods then store the roll, event id, girl ids,
 * box flags and destination status, and drive a timed animation chain: the dice spins, stops on
 * the rolled face, and then the scene and the boy's running animation move by the roll. When
 * moveSceneEnd is called, an expression animation plays, the progress bar advances, and a reward
 * dialog follows once the expression's frames finish. The flags boyIsRunning, diceIsRuning and
 * diceCanClick, set and cleared along this chain, keep a second roll from starting while one is
 * still in progress.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BeautyShowEventDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BeautyShowEventRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

import java.util.Arrays;

/**
 * Custom view inflated from XML; all setup happens in onFinishInflate, which also attaches
 * BeautyShowViewController with this view as its IBeautyShowView.
 */
public class BeautyShowView extends GameViewBase<IBeautyShowView> implements IBeautyShowView{
	// 骰子按钮
	private ImageButton diceBtn = null;
	// 元宝选秀
	private ImageButton goldChoiceBtn = null;
	// 元宝选秀消费
	private TextView goldChoice = null;
	// 元宝选秀消费背景阴影
	private TextView goldChoiceBack = null;
	// 通关宝箱
	private ImageButton boxBtn = null;
	// 闪烁的宝箱
	private ImageView boxAnimImg = null;
	// 奖励事件库
	private BeautyShowEventRaw[] beautyShowEventRaws = null;
	// 帧动画
	private ImageView diceAnimImg = null;
	/**
	 * Shared by the standing, running and expression frame animations; each start replaces this
	 * view's background, so only one of them shows at a time.
	 */
	private ImageView boyImage = null;
	
	// 动画效果和背景
	private BackSceneView backSceneView = null;
	// 步数
	private TextView stepNum = null;
	// 行动力
	private TextView actionPointsBackTV = null;
	/**
	 * updateView writes the same text into both this label and actionPointsBackTV.
	 */
	private TextView actionPointsFrontTV = null;
	// 骰子动画结束后执行的runnable
	private Runnable diceAnimEndRunnable = null;
	/**
	 * Second stage of the dice chain, posted by diceAnimEndRunnable after
	 * dicePointBeforeDisappearDuration.
	 */
	private Runnable afterShowPointsRunnable = null;
	// runnable的handler
	private Handler handler = null;
	// 进度条
	private ProgressBar stepBar = null;
	// 骰子点数
	private int dicePoints = 1;

	// 当前进度
	int currentStep;
	/**
	 * True from startMoveScene until moveSceneEnd; while set, a dice click only shows a wait
	 * toast.
	 */
	private boolean boyIsRunning = false;
	/**
	 * Set in startDiceAnim and cleared in diceAnimEndRunnable, so clicks are refused while the
	 * dice spins.
	 */
	private boolean diceIsRuning = false;
	/**
	 * Cleared when the request is sent, and set again in showRewardEvent or when
	 * startExpressionAnim sees event id -1. A second roll is refused until the previous one has
	 * been fully shown.
	 */
	private boolean diceCanClick = true;
	// 奖励事件id
	private int eventId = 0;
	// 行动力
	int actionPoints;
	// 精力值
	int energyNum;
	// 送了哪些妞
	private int[] girlIds;
	// 是否已领取通关宝箱
	boolean ifHasGetBox;
	// 是否有通关宝箱，可领取
	boolean ifCanGetBox;
	// 是否到达终点
	int reachDestinationStatues;
	// 帧动画
	private AnimationDrawable diceFrameAnimationDrawable = null;
	/**
	 * Each drawable is read back from the background of the view it animates and kept here, so the
	 * start methods and stopAllFrameAnimation can stop it later.
	 */
	private AnimationDrawable boyRunningAnimationDrawable = null;
	private AnimationDrawable boyStandingAnimationDrawable = null;
	private AnimationDrawable expressionAnimationDrawable = null;
	/**
	 * Taken from boxAnimImg's existing background, which must already be an AnimationDrawable in
	 * the layout.
	 */
	private AnimationDrawable boxAnimationDrawable = null;
	/**
	 * Idle animation on the dice button itself, separate from diceFrameAnimationDrawable, which is
	 * the rolling dice overlay.
	 */
	private AnimationDrawable diceAnimationDrawable = null;
	// 骰子动画的持续时间
	private long diceAnimDuration = 1000;
	// 骰子点数图片显示持续时间
	private long dicePointBeforeDisappearDuration = 1000;
	// 进度背景
	int progressBackWidth = 500;
	// 是否首次初始化进度，好让步数框出现在正确的地方
	boolean isFirstAttachToWindow = true;
	// 骰子点数图片
	private int[] dicePiontImg = {R.drawable.dice_point1, R.drawable.dice_point2,
		R.drawable.dice_point3, R.drawable.dice_point4,	R.drawable.dice_point5,
		R.drawable.dice_point6 };
	
	// 表情动画
	private int[] expressionsAnim = {R.anim.beauty_show_surprised_anim, R.anim.beauty_show_laugh_anim, 
			R.anim.beauty_show_lust_anim, R.anim.beauty_show_meet_anim, 
			R.anim.beauty_show_comfortable_anim, R.anim.beauty_show_inspire_anim, 
			R.anim.beauty_show_embarrassed_anim};
	// 宝箱过期的颜色过滤矩阵
	ColorMatrix colorMatrix = new ColorMatrix();
	// 宝箱过期的颜色过滤矩阵的filter
	ColorMatrixColorFilter colorMatrixFilter = null;
	// 是不是大屏手机
	boolean isBigScreenMobile = false;
	// 是不是小屏手机
	boolean isSmallScreenMobile = false;
	
	public BeautyShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stopping the animations and dropping the queued dice runnables keeps those callbacks
		// from touching this view after it leaves the window.
		stopAllFrameAnimation();
		removeAllRunnable();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		System.gc();
		// Every later step dereferences the views found here, so this must run first.
		initViews();
		// Creates the handler and the two dice runnables that the click and animation methods rely
		// on.
		initOthers();
		strokeTv();
		setAllOnClickListeners();
		startBoyStandingAnim();
		// The controller is attached last, once the views, handler and listeners exist.
		setController(new BeautyShowViewController(this));
	}
	

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// 骰子按钮
		diceBtn = (ImageButton) this.findViewById(R.id.beauty_show_dice_btn);
		// 元宝选秀
		goldChoiceBtn = (ImageButton) this.findViewById(R.id.beautyShow_goldChoice);
		goldChoice = (TextView) this.findViewById(R.id.beautyShowGold);
		goldChoiceBack = (TextView) this.findViewById(R.id.beautyShowGoldBack);
		// 是否开启元宝选秀
		if (ServerInfo.setting.other.getPayPoint(1) == 0) {
			// Pay point 1 equal to 0 turns the gold draw off. INVISIBLE, unlike GONE, keeps the
			// button's layout space.
			goldChoiceBtn.setVisibility(View.INVISIBLE);
			goldChoice.setVisibility(View.INVISIBLE);
			goldChoiceBack.setVisibility(View.INVISIBLE);
		}
		
		// 宝箱按钮
		boxBtn = (ImageButton) this.findViewById(R.id.beautyShow_boxBtn);
		// 骰子动画的imageView
		diceAnimImg = (ImageView) this.findViewById(R.id.beauty_diceAnim);
		// 男友帧动画的imageView
		boyImage = (ImageView) this.findViewById(R.id.beauty_show_boy);
		
		actionPointsBackTV = (TextView) this.findViewById(R.id.beautyShowActionPointBack);
		actionPointsFrontTV = (TextView) this.findViewById(R.id.beautyShowActionPointFront);
		// 步数
		stepNum = (TextView) this.findViewById(R.id.beauty_show_stepNumber);
	
		// 通关宝箱闪烁的动画的imageView
		boxAnimImg = (ImageView) this.findViewById(R.id.beautyShow_boxBtnAnim);
		
		// 进度条
		stepBar = (ProgressBar) this.findViewById(R.id.beauty_show_stepBar);
		
		// 动画效果和背景
		backSceneView = (BackSceneView) this.findViewById(R.id.beauty_show_backScene);
	}

	private void strokeTv() {
		
	}

	/**
	 * 初始化一些变量
	 */
	private void initOthers() {
		// progressBackWidth is the pixel length over which the step label slides: 500 by default,
		// 300 for type 1. High definition is checked second, so it wins when both apply.
		if (Common.getTypes() == 1) {
			isSmallScreenMobile = true;
			progressBackWidth = 300;
		}
		if (ClientConfig.isHighDefinitionMode()) {
			isBigScreenMobile = true;
			progressBackWidth = ClientConfig.dip2px(333.33f);
		}
		// Saturation 0 turns the matrix into a grayscale filter, which updateBoxStatues applies to
		// an already claimed box.
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		// showRewardEvent and startExpressionAnim index this table and expressionsAnim directly by
		// eventId.
		beautyShowEventRaws = BeautyShowEventDataMgr.getInstance().getAllEvent();
		// new Handler() binds to the looper of the thread running onFinishInflate, so the posted
		// runnables run on that thread.
		handler = new Handler();
		afterShowPointsRunnable =  new Runnable() {
			public void run() {
				// Hides the rolled face, then starts the board move and the running animation
				// together.
				diceAnimImg.setVisibility(View.INVISIBLE);
				startMoveScene();
				startBoyRunningAnim();
			}
		};
		diceAnimEndRunnable = new Runnable() {
			public void run() {
				// Assumes startDiceAnim has already created diceFrameAnimationDrawable; the dice
				// chain only reaches here after it.
				if (diceFrameAnimationDrawable.isRunning()) {
					diceFrameAnimationDrawable.stop();
				}
				diceIsRuning = false;
				// A transparent background replaces the spinning frames so the static face image
				// is what remains visible.
				diceAnimImg.setBackgroundColor(Color.parseColor("#00000000"));
				// dicePoints must be 1..6. For example, a roll of 4 selects index 3, dice_point4.
				diceAnimImg.setImageResource(dicePiontImg[dicePoints - 1]);
				// With both durations at 1000 ms, the board starts moving about 2000 ms after
				// stopDiceAnimOnSpecialTime is called.
				handler.postDelayed(afterShowPointsRunnable, dicePointBeforeDisappearDuration);
			}
		};
	}

	/**
	 * 设置进度条和步数框
	 */
	private void setProgressAndStepNum() {
		if (Log.enable) {
			Log.i("currentStep", "setProgressAndStepNum_currentStep=" + currentStep);
		}
		// The track is 50 steps and the bar is in percent: step 20 gives 20*100/50 = 40.
		stepBar.setProgress(currentStep * 100 / 50);
		LinearLayout.LayoutParams stepNumLl = 
				(LinearLayout.LayoutParams) stepNum.getLayoutParams();
		// Multiplying before dividing avoids truncating to 0. For example, 500*20/50 = 200 px puts
		// the label at step 20.
		stepNumLl.setMargins(progressBackWidth * currentStep / 50, 3, 0, 0);
		// Reassigning the params is what makes the new margin take effect.
		stepNum.setLayoutParams(stepNumLl);
		stepNum.setText(currentStep + "");
	}

	/**
	 * 男友在不在跑路
	 * @param isRunning
	 */
	private void setIsRunningState(boolean isRunning) {
		boyIsRunning = isRunning;
	}

	/**
	 * 设置所有点击监听器
	 */
	public void setAllOnClickListeners() {
		// 骰子按钮监听
		diceBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first failing check wins: running, spinning, no action points, level below
				// 31, early hour, full harem, then full energy.
				if (boyIsRunning) {
					ToastMgr.getInstance().showToast("行动中，请稍等");
				} else if (diceIsRuning) {
					ToastMgr.getInstance().showToast("骰子转动中，请稍等");
				} else if (actionPoints <= 0) {
					ToastMgr.getInstance().showToast("行动力不足");
				} else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 31) {
					ToastMgr.getInstance().showToast("玩家等级未到31");
				} else if (Integer.parseInt(Common.getGameHour().substring(0, 2)) < 10) {
					ToastMgr.getInstance().showToast("不在活动时间，无法微服选秀");
				} else if (GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData().getShowGirlList().size() >= 80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法选秀，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
				} else if (energyNum >= 50 && diceCanClick) {
					final MsgDialog msg = MsgDialog.getInstance();
					
					msg.setMessage("当前精力值已满，无法获得精力值奖励，是否继续选秀？");
					msg.setConfirm("继续").setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							msg.close();
							sendMsgToServer();
						}
					});
					msg.setCancel("").setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							msg.close();
						}
					});
					msg.show();
					
				} else if (diceCanClick) {
					sendMsgToServer();
				}
			}
		});
		// 元宝选秀
		goldChoiceBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike the dice, the gold draw only checks the 80-girl cap, with no
				// action-point, level or hour gate.
				if (GameModel.getInstance().getModelDataRoot()
						.getShowGirlModelData().getShowGirlList().size() >= 80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法领取宝箱，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							gilrFullMsg.close();
							// Clears the game stage's child window before opening the harem page;
							// the other two full-harem dialogs skip this step.
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
				} else {
					showGoldChooseGirlView();
				}
			}
		});
		
		// 宝箱
		boxBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (GameModel.getInstance().getModelDataRoot()
						.getShowGirlModelData().getShowGirlList().size() >= 80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法选秀，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
				} else if (!ifCanGetBox && !ifHasGetBox) {
					ToastMgr.getInstance().showToast("每日通关1次后才可领取通关宝箱");
				} else if (!ifCanGetBox && ifHasGetBox) {
					ToastMgr.getInstance().showToast("今日已领取过通关宝箱");
				} else {
					openChooseBoxView();
				}
			}
		});
	}

	/**
	 * 打开宝箱视图
	 */
	public void openChooseBoxView() {
		FunctionPanel functionPanel = new FunctionPanel(this.getContext());
		
		functionPanel.setCloseBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing clears the stage's popup window, which is where this panel is placed
				// below.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		// Inflated with a null parent and then added to the panel as its content.
		BeautyShowChooseBoxView chooseBoxView = (BeautyShowChooseBoxView) GameMain.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.beauty_show_choose_box_view, null);
		functionPanel.setHelpGone();
		functionPanel.addContentView(chooseBoxView);
		
		GameMain.getInstance().getGameStage().setPopupWindow(functionPanel, true);
	}

	/**
	 * 发送消息给服务器
	 */
	public void sendMsgToServer() {
		// Stays false until showRewardEvent or startExpressionAnim re-enables it, so repeated
		// clicks cannot send duplicate requests.
		diceCanClick = false;
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4611), 0);
	}

	/**
	 * 打开金币选秀视图
	 */
	public void showGoldChooseGirlView() {
		PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
		
		pageCard.addCard("金币选秀",
				R.layout.beauty_show_choose_girl);
		pageCard.setCardHelpGone();
		pageCard.setPageCardType(1);
		pageCard.selectCard(R.layout.beauty_show_choose_girl);
		GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
		// After the card is shown, a message created with code -5202 is passed to the main thread.
		Message msg = MessageFactory.creatMessage(-5202);
		GameMain.getInstance().sendMsgToMainThread(msg);
		if (Log.enable) {
			Log.i("beautyShowView_showGoldChooseGirlView", "msg.arg1="+msg.arg1+",msg.arg2"+msg.arg2);
		}
	}

	/**
	 * 执行视图的移动和背景变化动画
	 */
	private void startMoveScene() {
		// The running flag is raised before the move starts, and moveSceneEnd lowers it.
		setIsRunningState(true);
		// The scene advances by the stored roll, so setDicePoints must run before this.
		backSceneView.startMoveBack(dicePoints);
	}

	@Override
	public void startDiceAnim() {
		diceIsRuning = true;
		// Clears the last rolled face so only the spinning frames show.
		diceAnimImg.setImageDrawable(null);
		diceAnimImg.setVisibility(View.VISIBLE);
		if (diceFrameAnimationDrawable != null && diceFrameAnimationDrawable.isRunning()) {
			diceFrameAnimationDrawable.stop();
		}
		// The loop is stopped only by diceAnimEndRunnable, which stopDiceAnimOnSpecialTime
		// schedules.
		diceAnimImg.setBackgroundResource(R.anim.dice_anim);
		diceFrameAnimationDrawable = (AnimationDrawable)diceAnimImg.getBackground();//获取图片
		diceFrameAnimationDrawable.setOneShot(false);//是否只动画播放一次
		diceFrameAnimationDrawable.start();
	}
	
	/**
	 * The value is later used as dicePoints - 1 into the six face images, so it must be in 1..6.
	 */
	@Override
	public void setDicePoints(int dicePoint) {
		this.dicePoints = dicePoint;
	}
	
	/**
	 * 显示奖励弹框
	 */
	public void showRewardEvent() {
		// Re-enables the dice as soon as the reward is about to be shown.
		diceCanClick = true;
		String eventReward = "";
		// Events 0..2 list the girls received. For example, a girl id of 12003 is looked up as raw
		// entry 12003/1000 = 12, and the names are joined with commas.
		if (eventId <= 2) {
			for (int i = 0; i < girlIds.length; i++) {
				
				if (i > 0) {
					eventReward = eventReward + ",";
				}
				if (Log.enable) {
					Log.i("bs", "girlIds[i]="+girlIds[i]);
				}
				String showGirlName = ShowGirlRawDataMgr.getInstance().getData(girlIds[i] / 1000).getColorName();
				
				eventReward = eventReward + showGirlName;
			}
		} else {
			// Other events use the reward text stored on the event entry.
			eventReward = beautyShowEventRaws[eventId].getEventReward();
		}
		String rewardStr = String.format("您得到了%s", eventReward);
		// An empty reward or the literal text "null" becomes the got-nothing message.
		if (eventReward.equals("") || eventReward.equals("null")) {
			rewardStr = "您什么也没得到！";
		}
		if (Log.enable) {
			Log.i("showRewardEvent", "reachDestinationStatues="+reachDestinationStatues+",rewardStr"+rewardStr);
		}
		// eventId must be a valid index into beautyShowEventRaws.
		String msgTips = beautyShowEventRaws[eventId].getEventContent()+"，" + rewardStr;
		// Status 2 appends the completion line, and status 1 appends the first-clear line with the
		// box. Any other value adds nothing.
		if (reachDestinationStatues == 2) {
			msgTips += "\n恭喜您通关成功！";
		} else if (reachDestinationStatues == 1) {
			msgTips += "\n恭喜您今日首次通关成功，获得通关宝箱一个！（点击确定重新计数）";
		}
		final MsgDialog msgDialog = MsgDialog.getInstance();
		
		msgDialog.setDialogTitle(beautyShowEventRaws[eventId].getEventTitle());
		msgDialog.setMessage(msgTips);
		msgDialog.setCancel(null);
		msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				msgDialog.close();
				// Forcing isFirstAttachToWindow lets initProgress redraw the bar and label at the
				// stored currentStep, since it otherwise only stores the value.
				if (reachDestinationStatues == 1 || reachDestinationStatues == 2) {
					isFirstAttachToWindow = true;
					initProgress(currentStep);
					isFirstAttachToWindow = false;
				}
			}
		});
		msgDialog.show();
	}
	
	@Override
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	
	@Override
	public void stopDiceAnimOnSpecialTime() {
		// Lets the dice spin for diceAnimDuration (1000 ms) before diceAnimEndRunnable stops it on
		// the rolled face.
		handler.postDelayed(diceAnimEndRunnable, diceAnimDuration);
	}
	
	/**
	 * 开始跑路动画
	 */
	public void startBoyRunningAnim() {
		if (boyRunningAnimationDrawable != null && boyRunningAnimationDrawable.isRunning()) {
			boyRunningAnimationDrawable.stop();
		}
		// Loops until stopAllFrameAnimation runs in moveSceneEnd.
		boyImage.setBackgroundResource(R.anim.boy_running_anim);
		boyRunningAnimationDrawable = (AnimationDrawable)boyImage.getBackground();
		boyRunningAnimationDrawable.setOneShot(false);
		boyRunningAnimationDrawable.start();
		
	}
	public void startBoyStandingAnim() {
		if (boyStandingAnimationDrawable != null && boyStandingAnimationDrawable.isRunning()) {
			boyStandingAnimationDrawable.stop();
		}
		boyImage.setBackgroundResource(R.anim.beauty_show_stand_anim);
		boyStandingAnimationDrawable = (AnimationDrawable)boyImage.getBackground();
		boyStandingAnimationDrawable.setOneShot(false);
		// Posting defers start() until the view's queue runs it, after the current call such as
		// onFinishInflate returns.
		boyImage.post(new Runnable() {
			
			@Override
			public void run() {
				boyStandingAnimationDrawable.start();
			}
		});
	}
	/**
	 * 停止所有帧动画
	 */
	public void stopAllFrameAnimation() {
		// Box flicker and the idle dice-button animation are not stopped here; stopBoxAnim and
		// stopDiceFrameAnim cover those.
		if (boyStandingAnimationDrawable != null && boyStandingAnimationDrawable.isRunning()) {
			boyStandingAnimationDrawable.stop();//停止
		}
		if (boyRunningAnimationDrawable != null && boyRunningAnimationDrawable.isRunning()) {
			boyRunningAnimationDrawable.stop();//停止
		}
		if (diceFrameAnimationDrawable != null && diceFrameAnimationDrawable.isRunning()) {
			diceFrameAnimationDrawable.stop();//停止
		}
		if (expressionAnimationDrawable != null && expressionAnimationDrawable.isRunning()) {
			expressionAnimationDrawable.stop();//停止
		}
	}
	/**
	 * 销毁所有handler的runnable
	 */
	public void removeAllRunnable() {
		// Only the two reusable dice runnables are removed.
		handler.removeCallbacks(afterShowPointsRunnable);
		handler.removeCallbacks(diceAnimEndRunnable);
	}
	/**
	 * 停止表情动画
	 */
	public void stopExpressionAnim() {
		if (expressionAnimationDrawable != null && expressionAnimationDrawable.isRunning()) {
			expressionAnimationDrawable.stop();//停止
		}
	}
	/**
	 * 执行表情动画
	 */
	public void startExpressionAnim() {
		// Event id -1 means no event: no expression or dialog is shown, and the dice is simply
		// unlocked.
		if (eventId != -1) {
			stopExpressionAnim();
			// expressionsAnim has 7 entries, so any other event id here must be 0..6.
			boyImage.setBackgroundResource(expressionsAnim[eventId]);
			expressionAnimationDrawable = (AnimationDrawable)boyImage.getBackground();
			// Summing the frame durations gives the delay. For example, 5 frames of 200 ms give
			// 1000 ms, after which the runnable stops the loop, restores the standing pose and
			// shows the reward.
			int frames = expressionAnimationDrawable.getNumberOfFrames();
			long frameDurations = 0;
			for (int i = 0; i < frames; i++) {
				frameDurations += expressionAnimationDrawable.getDuration(i);
			}
			expressionAnimationDrawable.start();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					stopExpressionAnim();
					startBoyStandingAnim();
					showRewardEvent();
				}
			}, frameDurations);
			
		} else {
			diceCanClick = true;
		}
			
	}
	@Override
	public void setGirlIds(int[] ids) {
		if (Log.enable) {
			Log.i("beautyshow", "给数组赋值:girlIds="+Arrays.toString(girlIds)+",ids="+Arrays.toString(ids));
		}
		// showRewardEvent reads this array for events 0..2, so it must be set before the reward is
		// shown.
		girlIds = ids;
		if (Log.enable) {
			Log.i("beautyshow", "给数组赋值:girlIds="+Arrays.toString(girlIds)+",ids="+Arrays.toString(ids));
		}
	}
	@Override
	public void setActionPoints(int actionPoints) {
		this.actionPoints = actionPoints;
	}
	
	@Override
	public void updateView() {
		// The maximum of 10 is fixed in the text; both stacked labels get the same string.
		actionPointsBackTV.setText(String.format("行动力%s/10", actionPoints));
		actionPointsFrontTV.setText(String.format("行动力%s/10", actionPoints));
	}
	
	@Override
	public void getBoxSuccess(int [] girlIds, int energyNum, int fragments) {
		StringBuffer girlNames = new StringBuffer();
		
		// Names come from the player's own show-girl model by id, not from raw data by id/1000 as
		// in showRewardEvent.
		for (int i = 0; i < girlIds.length; i++) {
			if (i > 0) {
				girlNames.append("，");
			}
			girlNames.append(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(girlIds[i]).getShowGirlRaw().getColorName());
		}
		// The positional arguments fill names, energy and fragment count in order.
		MsgDialog.getInstance().OpenMessage(String.format("恭喜您成功领取通关宝箱.\n获得了：%1$s，%2$s精力值，%3$s个仕女图碎片", 
					girlNames, energyNum, fragments));
	}

	@Override
	public void setReachDestinationStatues(int reachDestinationStatues) {
		this.reachDestinationStatues = reachDestinationStatues;
	}
	
	@Override
	public void initProgress(int currentStep) {
		// The step is always stored, but the bar and label are only redrawn while
		// isFirstAttachToWindow is true.
		this.currentStep = currentStep;
		if (Log.enable) {
			Log.i("currentStep", "initProgress_currentStep=" + currentStep);
		}
		if (isFirstAttachToWindow) {
			int step = currentStep;

			stepNum.setText(step + "");
			stepBar.setProgress(step * 100 / 50);
			LinearLayout.LayoutParams stepNumLl = 
					(LinearLayout.LayoutParams) stepNum.getLayoutParams();
			stepNumLl.setMargins(progressBackWidth * step / 50, 3, 0, 0);
			if (currentStep == 0) {
				stepNumLl.setMargins(0, 3, 0, 0);
			}
			// Clearing the flag makes later calls just record the step until showRewardEvent
			// forces another redraw.
			isFirstAttachToWindow = false;
		}
		
	}
	@Override
	public void setIfCanGetBox(boolean ifCanGetBox) {
		this.ifCanGetBox = ifCanGetBox;
	}
	
	@Override
	public void updateBoxStatues() {
		// Neither flag set means a normal box with no flicker, and both set means a normal box
		// that flickers. Claimed-but-unavailable means grayscale with no flicker. ifCanGetBox true
		// with ifHasGetBox false matches no branch and leaves the box unchanged.
		if (!ifCanGetBox && !ifHasGetBox) {
			boxBtn.getDrawable().setColorFilter(null);
		} else if (ifHasGetBox && ifCanGetBox) {
			boxBtn.getDrawable().setColorFilter(null);
			startFlickerBoxAnim();
		} else if (!ifCanGetBox && ifHasGetBox) {
			boxBtn.getDrawable().setColorFilter(colorMatrixFilter);
			stopBoxAnim();
		}
	}
	@Override
	public void updateDiceStatues() {
		// The old idle animation is stopped before the background is replaced.
		stopDiceFrameAnim();
		// With action points left, the button loops its animation; at 0 it shows the static image.
		if (actionPoints > 0) {
			diceBtn.setBackgroundResource(R.anim.beauty_show_dice_anim);
			diceAnimationDrawable = (AnimationDrawable) diceBtn.getBackground();
			diceAnimationDrawable.setOneShot(false);
			diceAnimationDrawable.start();
		} else {
			diceBtn.setBackgroundResource(R.drawable.beauty_show_dice_btn);
		}
	}

	/**
	 * 停止骰子动画
	 */
	public void stopDiceFrameAnim() {
		if (diceAnimationDrawable != null && diceAnimationDrawable.isRunning()) {
			diceAnimationDrawable.stop();//停止
		}
	}

	/**
	 * 开启宝箱闪烁效果
	 */
	public void startFlickerBoxAnim() {
		boxAnimImg.setVisibility(View.VISIBLE);
		// Stops a running flicker before restarting it from boxAnimImg's background.
		stopBoxAnim();
		boxAnimationDrawable = (AnimationDrawable) boxAnimImg.getBackground();
		boxAnimationDrawable.setOneShot(false);
		boxAnimationDrawable.start();
		
	}
	
	public void stopBoxAnim() {
		// Only stops the flicker; boxAnimImg stays visible.
		if (boxAnimationDrawable != null && boxAnimationDrawable.isRunning()) {
			boxAnimationDrawable.stop();//停止
		}
	}
	@Override
	public void setIfHasGetBox(boolean ifHasGetBox) {
		this.ifHasGetBox = ifHasGetBox;
	}

	@Override
	public void setEnergyNum(int energyNum) {
		this.energyNum = energyNum;
	}
	@Override
	public void moveSceneEnd() {
		// Stops the running loop before the expression animation takes over boyImage.
		stopAllFrameAnimation();
		startExpressionAnim();
		// Advances the bar and label to the currentStep stored earlier.
		setProgressAndStepNum();
		// The running flag is lowered last. Dice clicks still wait on diceCanClick until the
		// reward or event id -1 unlocks them.
		setIsRunningState(false);
	}
}
