/*
 * Central game controller that sits between the socket framework, the main-thread message
 * dispatcher and the game stage. Socket events, chat packets filtered on a background thread, and
 * timer ticks all become messages sent to the main thread, where they are dispatched to the view
 * creators bound by registerComponentCreators. On the way out, sendMsgToServer can show a waiting
 * panel, and it spaces out repeated player-info requests. The timer listener sends periodic
 * heartbeats, credits training experience, and exits on large server-time jumps. The exit methods
 * choose between a training prompt and a confirmation dialog before shutting the process down.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.framework.GameFramework;
import com.pelmebex.lib.socketclient.ISocketListener;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.audio.AudioManager;
import com.pelmebex.sanguo.audio.IAudioManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.MessageResult;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.TrainTask;
import com.pelmebex.sanguo.model.general.TrainTypeDefine;
import com.pelmebex.sanguo.rawdata.GeneralExpRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.IGameStage;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.VIP.firstCharge.FirstChargeViewCreator;
import com.pelmebex.sanguo.view.VIP.giftBag.VipGiftBagCreator;
import com.pelmebex.sanguo.view.animationFilms.ui.AnimationFilmsCreator;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.arena.list.ArenaListViewCreator;
import com.pelmebex.sanguo.view.battleNet.BattleNetViewCreator;
import com.pelmebex.sanguo.view.boradcast.BoradCastViewCreator;
import com.pelmebex.sanguo.view.building.BuildingViewCreator;
import com.pelmebex.sanguo.view.business.BusinessViewCreator;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.chat.ChatViewCreator;
import com.pelmebex.sanguo.view.city.CityViewCreator;
import com.pelmebex.sanguo.view.city.ConscriptionViewCreator;
import com.pelmebex.sanguo.view.city.countryChoose.CountryChooseViewCreator;
import com.pelmebex.sanguo.view.city.forceMigrate.ForceMigrateViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.corps.CorpsViewCreator;
import com.pelmebex.sanguo.view.cruise.MeetGenViewCreator;
import com.pelmebex.sanguo.view.duel.DuelViewCreator;
import com.pelmebex.sanguo.view.duel.duelFail.DuelFailViewCreator;
import com.pelmebex.sanguo.view.email.EmailViewCreator;
import com.pelmebex.sanguo.view.exam.ExamViewCreator;
import com.pelmebex.sanguo.view.gem.GemCreator;
import com.pelmebex.sanguo.view.general.equipment.EquipmentCreator;
import com.pelmebex.sanguo.view.general.equipment.equipmentips.EquipmentTipsCreator;
import com.pelmebex.sanguo.view.general.formation.FormationCreator;
import com.pelmebex.sanguo.view.general.foster.FosterCreator;
import com.pelmebex.sanguo.view.general.generalTips.GeneralTipsCreator;
import com.pelmebex.sanguo.view.general.inherit.InheritCreator;
import com.pelmebex.sanguo.view.general.panel.SilverLowPanelCreator;
import com.pelmebex.sanguo.view.general.recruit.RecruitCreator;
import com.pelmebex.sanguo.view.general.science.ScienceCreator;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.giftbag.GiftBagViewCreator;
import com.pelmebex.sanguo.view.guide.GuideViewCreator;
import com.pelmebex.sanguo.view.guide.btnAnim.BtnAnimViewCreator;
import com.pelmebex.sanguo.view.guide.genAnim.GenAnimViewCreator;
import com.pelmebex.sanguo.view.guide.plot.PlotCreator;
import com.pelmebex.sanguo.view.guide.reward.GuideRewardCreator;
import com.pelmebex.sanguo.view.guide.specialGuide.SpecialGuideViewCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.showgirlTips.ShowgirlTipsCreator;
import com.pelmebex.sanguo.view.help.HelpViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.kindomFight.KindomFightCreator;
import com.pelmebex.sanguo.view.local.LocalViewCreator;
import com.pelmebex.sanguo.view.mainTargetPanel.MainTargetPanelViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.TaxViewCreator;
import com.pelmebex.sanguo.view.mineFight.MineFightCreator;
import com.pelmebex.sanguo.view.multiFight.MultiFightViewCreator;
import com.pelmebex.sanguo.view.noticeReceive.NoticeReceive;
import com.pelmebex.sanguo.view.npcLegion.NpcLegionViewCreator;
import com.pelmebex.sanguo.view.official.OfficialViewCreator;
import com.pelmebex.sanguo.view.opening.OpeningViewsCreator;
import com.pelmebex.sanguo.view.opening.frontCover.UpdateVensionCreator;
import com.pelmebex.sanguo.view.other.account.AccountCreator;
import com.pelmebex.sanguo.view.playerInfo.PlayerInfoViewCreator;
import com.pelmebex.sanguo.view.playerInfo.consumptionactivity.ConsumptionActivityCreator;
import com.pelmebex.sanguo.view.playerInfo.onlineReward.OnlineRewardCreator;
import com.pelmebex.sanguo.view.playerInfo.playerTips.PlayerTipsCreator;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;
import com.pelmebex.sanguo.view.quest.dailylottery.LotteryViewCreator;
import com.pelmebex.sanguo.view.question.list.QuestionListViewCreator;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreator;
import com.pelmebex.sanguo.view.rbarea.RAreaViewCreator;
import com.pelmebex.sanguo.view.rechargeactivity.RechargeActivityViewCreator;
import com.pelmebex.sanguo.view.res.ResViewCreator;
import com.pelmebex.sanguo.view.seige.SeigeViewCreator;
import com.pelmebex.sanguo.view.tour.TourViewCreator;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warn.WarnInfoViewCreator;
import com.pelmebex.sanguo.view.warpath.WarpathViewCreator;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersViewCreator;
import com.pelmebex.sanguo.view.workshop.WorkshopViewCreator;
import com.pelmebex.sanguo.view.world.WorldViewCreator;
import com.pelmebex.sanguo.view.world.city.CityChildViewCreator;
import com.pelmebex.sanguo.view.world.city.invest.InvestViewCreator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 游戏的主类，负责游戏相关初始化工作
 */
public class GameMain extends GameFramework implements TimeTickTask.TimeTickListener {

    /**
     * Cache of base training experience per training-building level. getAddExpPerMinute fills it
     * from the assets JSON the first time it is null or empty, and every later call reuses it.
     */
    public static int[] expNumArray;

	/**
	 * Copied once from Config when the class loads, so later changes to Config are not seen here.
	 */
	@Deprecated
	public static boolean IS_DEBUG = Config.instance().IS_DEBUG;

	/**
	 * Read from Config once when the class initializes.
	 */
	@Deprecated
	public static int VERSION = Config.instance().VersionCode;
	/**
	 * In debug builds this is the bare version code. Otherwise it is the version name followed by
	 * the two channel codes in parentheses, for example name "1.2" with codes 3 and 4 gives
	 * "1.2(3.4)".
	 */
	@Deprecated
	public static String VERSION_STR = Config.instance().IS_DEBUG ? ""
			+ Config.instance().VersionCode : Config.instance().VersionName
			+ "(" + Config.instance().QD_Code1 + "."
			+ Config.instance().QD_Code2 + ")";
	/**
	 * Singleton slot filled by creatInstance. getInstance returns null until creatInstance has
	 * run, and the socket and timer callbacks rely on it being set.
	 */
	private static GameMain _instance = null;

	/**
	 * Stage used by connectServer, showWaitingPanel and onMessageSendedToMainThread without a null
	 * check, so it must be set through setGameStage before any of them runs.
	 */
	private IGameStage _stage = null;
	

	/**
	 * Holds every creator added by registerComponentCreators, in the order they are bound to
	 * messages.
	 */
	private List<IBindable> _componentCreators = new ArrayList<IBindable>();
	/**
	 * Tick source for the whole game. This class and any other registered listener are called from
	 * it.
	 */
	private TimeTickTask _timeTickTask = new TimeTickTask();

	/**
	 * Counts ticks toward the 60-tick training-experience update in onTimeTick.
	 */
	private int _heartBeatTimeCount = 0;
	/**
	 * Counts ticks toward the heartbeat message sent every 20 ticks in onTimeTick.
	 */
	private int _heartBeatTimeCount_20 = 0;
	// 标记游戏是否有未处理的服务器消息,此消息拦住所有其他消息不让发送
	boolean _isWaiting = false;
	/**
	 * 标记是否正在发起协助
	 */
	public boolean _isTeaming = false;

	// 标记是否拦截消息
	boolean _isBlockingMsg = false;
	ArrayList<Message> _blockMsgList = new ArrayList<Message>();

	/**
	 * Time at or after which the next player-info request may go out. It can lie in the future
	 * when a request has been delayed, which keeps queued requests 5000 ms apart.
	 */
	long sendPlayerSimpleinfoReqTime = 0l;

	// 上次时钟回调时的服务器时间
	private long lastUpdateTime = 0;

	/**
	 * Background looper that filters chat text, so the sensitive-word check does not run on the
	 * main thread.
	 */
	private HandlerThread _chatMessageFlitThread = null;
	private Handler _chatFlitThreadMessageHandler = null;

	// 声音播放管理器
	private IAudioManager _audioManager = null;

    /**
     * Replaces any earlier instance, so callers holding the old one keep a separate object.
     */
    public static void creatInstance(Activity activity) {
		_instance = new GameMain(activity);
	}

	public static GameMain getInstance() {
		return _instance;
	}

	/**
	 * The listener turns socket events into negative message ids sent to the main thread, so
	 * handlers bound to those ids react on the UI thread. A clean close sends nothing.
	 */
	private GameMain(Activity activity) {
		super(activity);
		this.setSocketListener(new ISocketListener() {

			@Override
			public void onSocketExeption(Exception e) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-56));

			}

			@Override
			public void onSocketConnected() {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-54));

			}

			@Override
			public void onSocketConnectExeption(Exception e) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-55));

			}

			@Override
			public void onSocketClosed() {

			}

		});

	}


	/**
	 * Creates the thread and its handler only while the thread field is null, so repeated calls
	 * reuse the first thread. Each chat packet is optionally filtered at index 3 and then
	 * forwarded to the main thread as message -199, carrying the same JSONArray.
	 */
	public void startChatFlitThread(){
		if(_chatMessageFlitThread == null){
			_chatMessageFlitThread = new HandlerThread("chatMessageFlitThread");
			_chatMessageFlitThread.start();
			_chatFlitThreadMessageHandler = new Handler(_chatMessageFlitThread.getLooper(),new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					
					JSONArray data = (JSONArray) msg.obj;
					// A missing or non-numeric type reads as 0, which passes every range test, so
					// such packets are filtered too.
					int chatType = data.optInt(0);
					// 仅过滤普通聊天频道的内容，跳过 21-25、31-35、41-45 及 10000 以上的类型
					if (chatType < 10000
							&& (chatType <= 20 || chatType > 25)
							&& (chatType <= 30 || chatType >= 36)
							&& (chatType <= 40 || chatType >= 46)) {

						// The chat text is read from position 3 of the array and written back to
						// the same position, so the array is changed in place.
						String sMsg = data.optString(3);
						
						sMsg = ChatViewController.filterSensitiveWords(sMsg);
						
						try {
							data.put(3, sMsg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-199,
									data));
					// Returning false reports the message as not handled by the callback. The
					// filtering and forwarding have already happened at this point.
					return false;
				}
			});
		}
	}
	
	/**
	 * Must be called after startChatFlitThread, because before that the handler field is null. A
	 * fresh Message is built from what and obj so the caller's Message object is not enqueued a
	 * second time.
	 */
	public void sendChatMsgToFiltThread(Message msg){
		_chatFlitThreadMessageHandler.sendMessage(
				MessageFactory.creatMessage(msg.what,msg.obj));
	}
	
	/**
	 * Only asks the looper to quit. The thread and handler fields keep their references.
	 */
	public void stopChatMsgFiltThread(){
		if(_chatMessageFlitThread != null){
			_chatMessageFlitThread.quit();
		}
	}
	
	/**
	 * Refuses to connect when the chosen server's state is 0 or 3, showing a dialog and returning
	 * before anything else happens. Otherwise it shows the waiting panel, loads sensitive words
	 * before any chat can arrive, starts the channel login, and only then opens the socket.
	 */
	@Override
	public void connectServer(String ip, int port) {
		int hostState = ServerInfo.connectedServerInfo.getState();
		if (hostState == 0) {
			MsgDialog.getInstance().OpenMessage("服务器在线人数过多,请稍后尝试!");
			return;
		} else if (hostState == 3) {
			MsgDialog.getInstance().OpenMessage("服务器正在维护中,请稍后尝试!");
			return;
		}
		// This calls the stage directly rather than this.showWaitingPanel, so _isWaiting is not
		// set by a connection attempt.
		_stage.showWaitingPanel(-54);

		// 在这里做两件事
		// 1.加载脏话,很多地方都需要用到
		ChatViewController.loadSensitiveWords();

		// 2.调用平台类登录服务器
        UnionLoginViewCreator.getInstance().ServerLogin(ServerInfo.connectedServerInfo.getId());
		super.connectServer(ip, port);

	}

	/**
	 * Starts the tick task. Listeners added through addTimeTickListener receive ticks only after
	 * this call.
	 */
	public void startTimeTickTask() {
		this._timeTickTask.execute();
	}

	public void stopTimeTickTask() {
		_timeTickTask.stopTick();
	}

	public void addTimeTickListener(TimeTickTask.TimeTickListener listener) {

		_timeTickTask.addTimeTickListener(listener);
	}

	public void removeTimeTickListener(TimeTickTask.TimeTickListener listener) {
		_timeTickTask.removeTimeTickListener(listener);
	}

	public final IGameStage getGameStage() {
		return _stage;
	}

	public final void setGameStage(IGameStage stage) {
		_stage = stage;
	}

	// 将消息发送至服务器
	public boolean sendMsgToServer(Message msg, int waitMsgid) {
		if (Log.enable) {
			Log.e("sendMsgToServer >>>>", msg.toString());
		}

		// 发送时、如果指定了网络协议后的waitMsgid，则显示等待界面
		if (waitMsgid != 0) {
			this.showWaitingPanel(waitMsgid);
		}

		// 玩家信息，处理方式为，如果距上次请求>=5秒，就直接发送，如果<5秒就延迟发送
		if (msg.what == 407
				|| msg.what == 406) {
			long now = System.currentTimeMillis();
			long tmpTime = now - sendPlayerSimpleinfoReqTime;
			if (tmpTime < 5000) {
				super.sendMsgToServer(msg, 5000 - tmpTime);
				sendPlayerSimpleinfoReqTime = now + 5000 - tmpTime;
				// Returns false for a delayed request even though it is scheduled, so callers
				// cannot treat false as "not sent".
				return false;
			}

			sendPlayerSimpleinfoReqTime = now;
		}
		

		return super.sendMsgToServer(msg);
	}

	/**
	 * 检测是否有	_isWaiting状态，并发送
	 * @param msg
	 * @param waitMsgid
	 * @return
	 */
	public boolean sendMsgToServerCheckWaiting(Message msg, int waitMsgid) {
		// While a waiting panel is open, the message is dropped, not queued, and false is
		// returned. It is only logged when logging is enabled.
		boolean result = false;
		if ( _isWaiting ) {
			if ( Log.enable )
				Log.w("sendMsgToServerCheckWaiting", "_isWaiting = true , msgId = "+msg.what);
		}else {
			result = sendMsgToServer(msg, waitMsgid);
		}
		return result;
	}

	/**
	 * 注册所有Creator
	 */
	public void registerComponentCreators() {
		_componentCreators.add(new NoticeReceive());
		_componentCreators.add(new OpeningViewsCreator());
		_componentCreators.add(new UpdateVensionCreator());
		_componentCreators.add(new WarpathViewCreator());
		_componentCreators.add(new RaidersViewCreator());
		_componentCreators.add(new PlayerInfoViewCreator());
		_componentCreators.add(new ItemViewCreator());
		_componentCreators.add(new CorpsViewCreator());
		_componentCreators.add(new EmailViewCreator());
		_componentCreators.add(new QuestViewCreator());
		_componentCreators.add(new WarnInfoViewCreator());
		_componentCreators.add(new ChatViewCreator());
		_componentCreators.add(new DuelViewCreator());
		_componentCreators.add(new RAreaViewCreator());
		_componentCreators.add(new BuildingViewCreator());
		_componentCreators.add(new ConscriptionViewCreator());
		_componentCreators.add(new FoodMarketViewCreator());
		_componentCreators.add(new TaxViewCreator());

		_componentCreators.add(new UnionLoginViewCreator());

		_componentCreators.add(new VIPViewCreator());

		_componentCreators.add(new EquipmentTipsCreator());
		_componentCreators.add(new EquipmentCreator());
		_componentCreators.add(new FormationCreator());
		_componentCreators.add(new FosterCreator());
		_componentCreators.add(new RecruitCreator());
		_componentCreators.add(new ScienceCreator());
		_componentCreators.add(new TrainCreator());
		_componentCreators.add(new GeneralTipsCreator());
		_componentCreators.add(new CityViewCreator());
		_componentCreators.add(new WorldViewCreator());
		_componentCreators.add(new CityChildViewCreator());
		_componentCreators.add(new InvestViewCreator());

		_componentCreators.add(new LocalViewCreator());
		_componentCreators.add(new ResViewCreator());
		_componentCreators.add(new OfficialViewCreator());
		_componentCreators.add(new NpcLegionViewCreator());

		_componentCreators.add(new GuideViewCreator());
		_componentCreators.add(new AccountCreator());
		_componentCreators.add(new WorkshopViewCreator());
		_componentCreators.add(new MultiFightViewCreator());
		_componentCreators.add(new GuideRewardCreator());
		_componentCreators.add(new SpecialGuideViewCreator());
		_componentCreators.add(new QuestionListViewCreator());
		_componentCreators.add(new QuestionPostViewCreator());
		_componentCreators.add(new AnimationFilmsCreator());
		_componentCreators.add(new BusinessViewCreator());
		_componentCreators.add(new PlayerTipsCreator());

		_componentCreators.add(new ArenaViewCreator());
		_componentCreators.add(new ArenaListViewCreator());
		_componentCreators.add(new MainTargetPanelViewCreator());
		_componentCreators.add(new BoradCastViewCreator());
		_componentCreators.add(new OnlineRewardCreator());
		_componentCreators.add(new HelpViewCreator());

		_componentCreators.add(new SilverLowPanelCreator());
		_componentCreators.add(new SeigeViewCreator());
		_componentCreators.add(new CountryChooseViewCreator());
		_componentCreators.add(new GenAnimViewCreator());

		_componentCreators.add(new DuelFailViewCreator());
		_componentCreators.add(new VipGiftBagCreator());

		_componentCreators.add(new MineFightCreator());

		_componentCreators.add(new LotteryViewCreator());
		_componentCreators.add(new InheritCreator());
		_componentCreators.add(new KindomFightCreator());

		_componentCreators.add(new FirstChargeViewCreator());
		_componentCreators.add(new PlotCreator());

		_componentCreators.add(new GiftBagViewCreator());
		_componentCreators.add(new MeetGenViewCreator());
		_componentCreators.add(new GemCreator());
		_componentCreators.add(new BtnAnimViewCreator());
		_componentCreators.add(new ForceMigrateViewCreator());
        _componentCreators.add(new RechargeActivityViewCreator());
        _componentCreators.add(new ConsumptionActivityCreator());
		_componentCreators.add(new ExamViewCreator());
		_componentCreators.add(new BattleNetViewCreator());
		_componentCreators.add(new HaremViewCreator());
		_componentCreators.add(new ShowgirlTipsCreator());

		_componentCreators.add(new TourViewCreator());
		
		// Binding happens only after all creators are added, so every creator is registered before
		// this method returns.
		for (IBindable creator : _componentCreators) {
			bindIBindableToMessage(creator);
		}

	}

	@Override
	public void onMessageSendedToMainThread(Message msg) {
		if (Log.enable) {
			Log.e("SendedToMainThread <<<<", msg.toString());
		}
		_mainThreadMessageDispatcher.invoke(msg.what, msg);
		_stage.checkReceivedMsg(msg.what);

		// 服务器消息结果检查
		MessageResult.checkMessageResult(msg);
	}

	/**
	 * Sets the flag that makes sendMsgToServerCheckWaiting drop messages. The flag is cleared only
	 * through onWaitingPanelClose.
	 */
	public void showWaitingPanel(int waitMsgid) {
		_isWaiting = true;
		_stage.showWaitingPanel(waitMsgid);
	}

	/**
	 * 等待面板关闭时清除等待状态
	 */
	public void onWaitingPanelClose() {
		_isWaiting = false;
	}

	@Override
	public void onTimeTick(long serverTime) {
		if (isConnected()) {
			long now_serverTime = serverTime;

			if (GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getLoginServerTime() != 0) {
				// 游戏不能在窗口挂起的状态停留过长时间。
				if (lastUpdateTime == 0) {
					lastUpdateTime = now_serverTime;
				}
				// A jump of more than 60 in either direction between consecutive ticks disconnects
				// and exits. For example, last 1000 and now 1070 gives 70, so the game exits,
				// while 1050 is accepted and stored.
				if (now_serverTime - lastUpdateTime > 60
						|| now_serverTime - lastUpdateTime < -60) {
					disConnect();
					GameMain.getInstance().exit();
					return;
				} else {
					lastUpdateTime = now_serverTime;
				}
			}

			_heartBeatTimeCount_20 += 1;
			if (_heartBeatTimeCount_20 >= 20) {
				_heartBeatTimeCount_20 = 0;
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(401),
						0);

			}
			

			_heartBeatTimeCount += 1;
			if (_heartBeatTimeCount >= 60) {
				_heartBeatTimeCount = 0;

				if (GameModel.getInstance().getModelDataRoot()
						.isNeedUpdateTrain()) {
					updateExpPerMinute(now_serverTime);
				}
			}

		}

	}

	/**
	 * For each training task still running at now_serverTime, this adds one step of experience to
	 * the general, but only if the general's level is below the player's level. When the new total
	 * reaches the cost entry for its level, a level-up request (823) is sent. Tasks whose finish
	 * time has passed produce request 818 instead.
	 */
	private void updateExpPerMinute(long now_serverTime) {
		int trainBuildLevel = GameModel.getInstance().getModelDataRoot()
				.getMainCastleModelData()
				.getBuildingLevelById(7);

		List<TrainTask> trainTaskList = GameModel.getInstance()
				.getModelDataRoot().getTrainModelData().getTrainTaskList();
		// Indexed by general level, so the table needs an entry for each level a training general
		// can have.
		int[] levelExperienceCosts = GeneralExpRawDataMgr.getInstance().getData(0);

		int playerLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		for (TrainTask trainTask : trainTaskList) {
			// 剩余时间，此处应该考虑网络时间和本地时间的差值
			if (trainTask.getFinishTime() > now_serverTime) {
				// 训练中的武将
				General gen = GameModel.getInstance().getModelDataRoot()
						.getGeneralModelData()
						.getActiveGeneral(trainTask.getGeneralId());
				if (Log.enable) {
					Log.v("GameMain", "gen:" + gen.getLevel() + ","
							+ gen.getExperience() + ","
							+ levelExperienceCosts[gen.getLevel()]);
				}
				if ( gen.getLevel() < playerLevel ) {
					// 满级时，不再增加exp
					
					// +经验
					int addExp = getAddExpPerMinute(gen.getLevel(),
							trainBuildLevel, trainTask.getType());
					gen.addExp(addExp);
					if (gen.getExperience() >= levelExperienceCosts[gen
							.getLevel()]) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										823,
										gen.getRawId()), 0);

					}
				}
			} else {
				// 通知服务器任务结束，将武将拉回
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								818,
								trainTask.getGeneralId(), true), 0);
			}
		}
	}

	/**
	 * Returns the training-type multiplier times the base experience for the building level,
	 * truncated to int. Building level 1 reads index 0, so trainBuildLevel must be at least 1. For
	 * example, a multiplier of 1.5 and a base of 7 give 10.5, which truncates to 10.
	 */
	private int getAddExpPerMinute(int genLevel, int trainBuildLevel,
			int trainType) {
		// 首次使用时加载配置文件
		if (expNumArray == null || expNumArray.length == 0) {
			JSONArray ja = AssetsFileLoader.getInstance()
					.loadJSONFile("common/train_effect_pararm/train.json")
					.optJSONArray("train_exp_base");
			expNumArray = GameModel.getGson().fromJson(ja.toString(),
					int[].class);
		}

		return (int) (TrainTypeDefine.TYPE_EFFECT_VALUE[trainType] * expNumArray[trainBuildLevel - 1]);

	}

	/**
	 * Offers a choice between exiting now and posting message -705 to the main thread. The dialog
	 * is closed before either action runs.
	 */
	public void openConfirmMsg() {
		final MsgShowGirlDialog msg = new MsgShowGirlDialog(getActivity());
		msg.setMessage("主公要离开了么？现在还有<font color='#ff4115'>训练位空闲</font>着，要不要先将武将<font color='#ff4115'>转入训练状态</font>呢？<font color='#ff4115'>下线后武将也会继续训练升级</font>哦!");
		msg.setCancel("退出游戏").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().exit();
				
			}
		});
		msg.setConfirm("训练武将").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				
			}
		});
		msg.show();

	}

	/**
	 * The channel flag skips the training prompt entirely. Logged-in players of level 8 to 30 get
	 * a check after 400 ms that compares used training slots with the maximum. Any free slot opens
	 * the training prompt, and otherwise the normal exit dialog is shown.
	 */
	public void GameExit() {
        if (UnionSet.isMMBChannel) {
        	commonGameExit();
        } else {

			// 判断是否快速转训 ： 有条件、有条件状态、有训练位
			if ( Common.ifLogin() &&
					GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() <= 30 &&
					GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 8) {

				GameModel.getInstance().getModelDataRoot().getTrainModelData();
				GameModel.getInstance().getModelDataRoot().getGeneralModelData();

			// The delayed check reads the training model when it runs, not when the handler is
			// posted.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					//判断训练位是否有解锁未使用
					int trainingNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainTaskList().size();
					int trainMaxNum = GameModel.getInstance().getModelDataRoot().getTrainModelData().getTrainPositionNumMax();
					int freeNum = trainMaxNum - trainingNum;
					if (freeNum > 0 ) {
						GameMain.getInstance().openConfirmMsg();
					} else {
						commonGameExit();
					}
				}
			}, 400);

			} else {
				commonGameExit();
			}

		}
	}
	/**
	 * The dialog cannot be dismissed with the back key, so a button must be chosen. Confirming
	 * schedules the offline push notifications only when a server is connected, then exits. The
	 * extra button exists only for the channel flag, and cancelling just closes the dialog.
	 */
	public void commonGameExit() {

		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		Uri uri = Uri.parse("http://game.10086.cn/a/");
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		b.setCancelable(false);
		b.setIcon(R.drawable.icon);
		b.setTitle(Strings.GameMain.$风云天下$);
		b.setMessage(Strings.GameMain.$你确定要退出风云天下吗_C12$);
		b.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if (Log.enable) {
							Log.i("main", "进来了");
						}
						//推送相关
						if (ServerInfo.connectedServerInfo != null) {

                            //进行推送
                            android.util.Log.e("ExitPush","commonGameExit");
                            // A ParseException here is printed, and the remaining pushes and the
                            // exit still run.
                            try {
                                ServiceCommon.nextSevenDayPush();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            ServiceCommon.twoDaysOfflinePush();
                            ServiceCommon.fourDaysOfflinePush();
                            android.util.Log.e("ExitPush","服务器名称啊："+ServerInfo.connectedServerInfo.getName());
                            android.util.Log.e("ExitPush","季节:"+Common.getGameSeason(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()));
                        }
						GameMain.getInstance().exit();
					}
				});
		if (UnionSet.isMMBChannel) {
			b.setNeutralButton("更多游戏",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							GameMain.getInstance().getActivity()
									.startActivity(intent);
						}
					});
		}
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		AlertDialog d = b.create();
		d.show();
	}

	/**
	 * Lets the channel login run its exit step first. The process is killed only when the channel
	 * flag does not ask to handle shutdown itself.
	 */
	public void exit() {
		UnionLoginViewCreator.getInstance().GameExit();
		if (!UnionSet.doSomethingbeforeExit) {
            System.exit(0);
        }
	}

	/**
	 * Created on the first call and returned on every later call.
	 */
	public IAudioManager getAudioManager(){
		if ( _audioManager == null )
			_audioManager = new AudioManager();
		
		return _audioManager;
	}

	/**
	 * Starts as a no-op handler, so getTapjoyActionHandler never returns null until
	 * setTapjoyActionHandler is given null.
	 */
	private TapjoyActionHandler tapjoy = new TapjoyActionHandler() {
		@Override
		public void sendAction(int actionIndex) {

		}
	};

	public void setTapjoyActionHandler(TapjoyActionHandler handler) {
		tapjoy = handler;
	}
	public TapjoyActionHandler getTapjoyActionHandler(){
		return tapjoy;
	}

	/**
	 * Receives an action key whenever the game reports an action through the handler returned by
	 * getTapjoyActionHandler.
	 */
	public interface TapjoyActionHandler{
		void sendAction(int actionKey);
	}

}
