/*
 * Runs the king competition screen: once the view is on screen it binds a processor to model data
 * keys and server reply ids, asks the server for the competition state, and wires each button of
 * the view either to a view switch or to a server request. Replies come back to BindProcessor,
 * either as model data changes or as raw JSON messages, and it pushes values into the view
 * interface. The TEST flag is shared between the challenge click handlers and the processor to
 * hold back data-driven redraws during a challenge. _needRefresh carries a successful fight reply
 * over to the end of duel playback. _pref is filled only in onViewFirstAttachedToWindow, which
 * must run before the OK button can be clicked.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.kingCompetition.Player;
import com.pelmebex.sanguo.model.kingCompetition.Report;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KingCompetitionViewController extends  GameViewControllerBase<IKingCompetitionView> {

	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The same BindProcessor instance is the owner given to the manager here and the target bound
	 * in onViewAttachedToWindow; unbindAll on detach releases those bindings.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Shared dialog instance, used here only for the clear-cooldown confirmation.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	
	/**
	 * Stays null until the first attach; the bet view OK handler dereferences it.
	 */
	private SharedPreferences _pref = null;
	
	public KingCompetitionViewController(IKingCompetitionView viewInterface) {
		super(viewInterface);
	}
	
	
	private int editOffcialRankIndex = -1;
	
	
	@Override
	public void onViewFirstAttachedToWindow() {

		super.onViewFirstAttachedToWindow();
		// Looked up once per controller, since only the first attach sets it.
		_pref=PreferenceManager.getInstance();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Bindings are made on every attach and paired with unbindAll in onViewDetachedFromWindow.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// The kingdom id is read again at each request rather than cached, so every request uses
		// the current player info.
		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2900, kindomId), 12900);
		
		// Repeats the same 2900 request that is sent on attach, with reply id 12900.
		getViewInterface().setRefreshButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2900, kindomId), 12900);
			}
		});
		
		// Only the request is sent here; the switch to the rank view happens in
		// update_kingOffcialRankList when the "kor" data changes.
		getViewInterface().setShowOffcialRankLabelOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2904, kindomId), 12905);
			}
		});
		
		getViewInterface().setReturnLabelOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target view depends on the stage id, and stage 0 also depends on the status.
				// For example, stage 0 with status 113 opens the competition view, stage 0 with
				// status 110 opens the bet view, stage 3 opens the bet view, and a stage id
				// outside 0 to 4 does nothing.
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				switch(stageId)
				{
				case 0:
					int status = KingCompetitionConstant.getStatus();
					switch(status)
					{
					case 101:
					case 102:
					case 113:
						getViewInterface().changeToCompetitionView();
						break;
					default:
						getViewInterface().changeToBetView();
						break;
					}
					break;
				case 1:
					getViewInterface().changeToCompetitionView();
					break;
				case 2:
				case 3:
				case 4:
					getViewInterface().changeToBetView();
					break;
				default:
					break;
				}
			}
		});
		
		getViewInterface().setOffcialRankViewShowAllKingLabelOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// Asks for history with indexes 0 and 0; the "kh" data handler then fills the
				// history and switches to the all-king view.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2905, kindomId,0,0), 12906);
			}
		});
		
		getViewInterface().setAllKingViewReturnButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back without a request, so the rank view shows whatever it last held.
				getViewInterface().changeToOffcialRankView();
			}
		});
		
		getViewInterface().setChallengeLeftPrinceOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At stage 0 only a toast is shown; any other stage id sends the challenge.
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				switch(stageId)
				{
				case 0:
					ToastMgr.getInstance().showToast("国王争霸战已结束");
					break;
				default:
					// Clearing TEST makes the reports, king and prince data handlers skip their
					// redraws until the 12902 or duel-end handlers set it back.
					TEST=false;
					// The second argument picks the side: 1 for the left prince here, 2 for the
					// right prince in the next handler.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2901, 1), 12902);
					break;
				}
			}
		});
		
		getViewInterface().setChallengeRightPrinceOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				switch(stageId)
				{
				case 0:
					ToastMgr.getInstance().showToast("国王争霸战已结束");
					break;
				default:
					TEST=false;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2901, 2), 12902);
					break;
				}
			}
		});
		
		getViewInterface().setBetMoneyOption1OnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The two money options are kept mutually exclusive by setting both flags on each
				// click; the bet button later reads the choice through getBetViewMoneyOption.
				getViewInterface().setBetMoneyOption1Selected(true);
				getViewInterface().setBetMoneyOption2Selected(false);
			}
		});
		
		getViewInterface().setBetMoneyOption2OnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().setBetMoneyOption1Selected(false);
				getViewInterface().setBetMoneyOption2Selected(true);
			}
		});
		
		
		getViewInterface().setBetViewBetButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int princeOption = getViewInterface().getBetViewPrinceOption();
				int moneyOption = getViewInterface().getBetViewMoneyOption();
				// The reply 12903 is handled by receiver_kingCompetition_bet_resp, which refreshes
				// the bet info only on result 0.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2902, princeOption,moneyOption), 12903);
			}
		});
		
		getViewInterface().setCompetitionViewClearCoolDownOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int gold = getViewInterface().getRequiredGoldForClearChallengeFinishTime();
				// The dialog is given request 2906 and reply id 12907;
				// receiver_kingCompetition_clear_challenge_resp hides the clear button when the
				// result is 0.
				dialog.OpenConfirm(String.format("您确定花费%s金币清除此CD时间吗？", gold), ProtocolDefine.makeProtocolMsg(2906), 12907);
			}
		});
		
		getViewInterface().setBetViewRewardButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
				int stageId = kingStageModelData.getStageId();
				// Stages 2, 3 and 4 only show a toast. Stage 0 sends the claim only if isReceive
				// is 0, and stage 1 or any other id does nothing.
				if(stageId==2 || stageId == 3 || stageId == 4)
				{
					ToastMgr.getInstance().showToast("请等待决出国王");
				}
				else if(stageId==0 && kingStageModelData.isReceive()==1)
				{
					ToastMgr.getInstance().showToast("您已领取该奖励");
				}
				else if(stageId==0 && kingStageModelData.isReceive()==0)
				{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2903), 12904);
				}
			}
		});
		
		getViewInterface().setHistoryViewPreviousButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// History is paged six entries at a time. For example, a current start of 12
				// requests indexes 6 and 12, while a current start of 3 gives -3 and shows the
				// first-page toast.
				int startIndex = GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getStartIndex()-6;
				if(startIndex<0)
				{
					ToastMgr.getInstance().showToast("这已是第一页了");
				}
				else
				{
					int endIndex = startIndex+6;
					byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2905, kindomId,startIndex, endIndex), 12906);
				}
			}
		});
		
		getViewInterface().setHistoryViewNextButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The last page starts at max minus max%6, or at max minus 6 when max is a
				// multiple of 6. With max 14 and a current start of 6, this gives a start of 12
				// and an end of 18, which is clamped to 13, and indexes 12 and 13 are requested.
				int startIndex = GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getStartIndex()+6;
				int endIndex = startIndex+6;
				
				int max = GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getSize();
				if(startIndex>max-(max%6==0 ? 6 : max%6))
				{
					startIndex = max-(max%6==0 ? 6 : max%6);
				}
				if(endIndex>max-1)
				{
					endIndex = max-1;
				}
				
				// The last-page test uses the current start, not the computed one. With max 14 and
				// a current start of 12, 12 >= 12 shows the toast. With max 0 the bound is -6, so
				// any non-negative start is treated as the last page.
				if(GameModel.getInstance().getModelDataRoot().getKingHistoryModelData().getStartIndex()>=max-(max%6!=0 ? max%6 : 6))
				{
					ToastMgr.getInstance().showToast("这已是最后一页了");
				}
				else
				{
					byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2905, kindomId,startIndex, endIndex), 12906);
				}
			}
		});
		
		getViewInterface().setOffcialRankOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The clicked view must be a TextView. Its text decides the branch below, and its
				// tag must hold an Integer.
				final TextView tv = (TextView)v;
				Player king = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData().getKing();
				// With no king the name stays empty, so a non-empty nickname never matches and the
				// player counts as not the king.
				String kingName="";
				if(king!=null)
				{
					kingName = king.getName(); 
				}
				
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				
				
				
				
				int stageId = GameModel.getInstance().getModelDataRoot().getKingStageModelData().getStageId();
				// Four cases. At stage 0 an empty slot shows a toast to a non-king and opens the
				// appointment dialog for the king. Any stage other than 0 shows a toast. Only the
				// remaining case, stage 0 with a filled slot, sends request 407 with the slot
				// text.
				if(stageId==0 && "".equals(tv.getText().toString())&&!nickName.equals(kingName))
				{
					ToastMgr.getInstance().showToast("只有国王才能任命大臣");
				}
				else if (stageId==0 && "".equals(tv.getText().toString())&&nickName.equals(kingName))
				{
					FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity());
					// Closing clears the stage's child window, which is the same slot the panel is
					// placed in below.
					functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
					});
					
					KingCompetitionDialogView kingCompetitionDialogView = (KingCompetitionDialogView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kingcompetition_dialog, null);
					// Unboxes the tag of the clicked view, so a tag that is missing or not an
					// Integer fails here.
					kingCompetitionDialogView.setNewValue((Integer)v.getTag());
					
					// The dialog gets the view interface so it can act on this screen after the
					// panel is shown.
					kingCompetitionDialogView.setIKingCompetitionView(getViewInterface());
					functionPanel.addContentView(kingCompetitionDialogView);
					GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
				}
				else if (stageId != 0)
				{
					ToastMgr.getInstance().showToast("正在进行国王争霸战，不可设置官员");
				}
				else
				{
					// The slot text is sent as the request argument, and the reply id is 10403;
					// this call goes through the waiting-check variant of the send.
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, tv.getText().toString()),
							10403);
				}
			}
		});
		
		getViewInterface().setBetViewOkButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				// The flag is kept per player, so the key for player id 42 is
				// "kingcompetition_ok42". A missing key reads as 0, which means the first click.
				int isClisked = _pref.getInt("kingcompetition_ok"+playerId, 0);
				if(isClisked==1)
				{
					getViewInterface().changeToOffcialRankView();
				}
				else
				{
					// The first click disables the button, stores 1 and asks for the official rank
					// list. Every later click, including after a restart, only switches to the
					// rank view.
					getViewInterface().disableOkButton();
					SharedPreferences.Editor edit = _pref.edit();
					edit.putInt("kingcompetition_ok"+playerId,1);
					// commit writes synchronously, so the flag is stored before the request goes
					// out.
					edit.commit();
					byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2904, kindomId), 12905);
				}
			}
		});
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// Drops the data and message bindings made in onViewAttachedToWindow.
		_bindManager.unbindAll();
		
	}

	
	
	/**
	 * While false, the data-bound handlers for reports, king and princes skip their view updates;
	 * a challenge click clears it, and it is set back to true after a 12902 result of 1 (the refresh
	 * then redraws), or after a result of 3 or a duel-playback end, which push the current model into
	 * the view in one pass.
	 */
	private boolean TEST = true;
	/**
	 * Set by a successful 12909 fight reply and cleared by the duel-end handler once it sends a
	 * refresh request.
	 */
	private boolean _needRefresh = false;
	
	/**
	 * Receives the model data changes and server replies bound in onViewAttachedToWindow;
	 * isBindValid returns true unconditionally, so the bindings stay valid until unbindAll.
	 */
	private  class BindProcessor implements IBindable
	{
		private final String TAG = BindProcessor.class.getSimpleName();
		@Override
		public boolean isBindValid()
		{
			return true;
		}
		
		
		@BindToData("kc.rs")
		public void update_kingCompetition_reports(Report[] oldValue, Report[] newValue,Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingCompetition_reports ");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// While TEST is false the new reports are dropped, not queued; the 12902 result 3 and
			// duel-end paths later read the reports straight from the model.
			if(TEST)
			{
				getViewInterface().updateBattleReportList(newValue);
			}
		}
		
		@BindToData("kc.k")
		public void update_kingCompetition_king(Player oldValue, Player newValue,Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingCompetition_king ");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			if(TEST)
			{
				// Only the king path and the two full-redraw paths refresh the bet info, stage,
				// report and score sections.
				getViewInterface().updateKing(newValue);
				getViewInterface().betInfo();
				getViewInterface().updateStage();
				getViewInterface().updateReport();
				getViewInterface().updateScore();
			}
		}
		
		@BindToData("kc.p1")
		public void update_kingCompetition_prince1(Player oldValue, Player newValue,Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingCompetition_prince1 ");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			if(TEST)
			{
				getViewInterface().updatePrince1(newValue);
			}
		}
		
		@BindToData("kc.p2")
		public void update_kingCompetition_prince2(Player oldValue, Player newValue,Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingCompetition_prince2 ");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			if(TEST)
			{
				getViewInterface().updatePrince2(newValue);
			}
		}
		
		@BindToData("kor")
		public void update_kingOffcialRankList(KingOffcialRankList oldValue, KingOffcialRankList newValue,Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingCompetition_offcialRank");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Not gated by TEST. It switches view before filling it, and it dereferences newValue,
			// so a null rank list fails here.
			getViewInterface().changeToOffcialRankView();
			getViewInterface().updateOffcialRankView(newValue.getOffcialList());
		}
		
		@BindToData("kh")
		public void update_kingHistory(KingHistoryModelData oldValue, KingHistoryModelData newValue,Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingHistory");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Fills the history before showing the all-king view; the previous and next buttons
			// page through the same model data.
			getViewInterface().updateHistory(newValue);
			getViewInterface().changeToAllKingView();
		}
		
		/**
		 * Stage changes are only logged. The click handlers read the stage id from the model at
		 * click time, so no view work is needed here.
		 */
		@BindToData("ks")
		public void update_kingStage(KingStageModelData oldValue, KingStageModelData newValue, Object[] locateKeys)
		{
			if(Log.enable) Log.e(TAG, "update_kingStage");
			if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
		}
		
		@BindToMessage(12903)
		public void receiver_kingCompetition_bet_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kingCompetition_bet_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 for a missing or non-numeric element, so an empty reply counts as
			// success.
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				getViewInterface().betInfo();
			}
		}
		
		@BindToMessage(12904)
		public void receiver_kingCompetition_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kingCompetition_reward_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			if(result == 0)
			{
				// On success the reward button is disabled and the rank list is requested again,
				// then a toast is chosen by status.
				getViewInterface().disableRewardButton();
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2904, kindomId), 12905);
				int status = KingCompetitionConstant.getStatus();
				// Statuses 110, 123 and 124 each show a fixed toast. Status 121 shows a toast only
				// if the prince the player bet on now holds the king's name. For example, bet
				// position 1, a first prince named like the king, and money position 2 give the
				// larger toast. Other statuses show nothing.
				switch(status)
				{
				case 110:
				case 123:
					ToastMgr.getInstance().showToast("领取成功，获得600000银币");
					break;
				case 121:
					KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
					KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
					
					String betName,kingName;
					if(kingStageModelData.getBetPosition()==1)
					{
						betName = kingCompetitionModelData.getPrince1().getName();
					}
					else
					{
						betName = kingCompetitionModelData.getPrince2().getName(); 
					}
					kingName = kingCompetitionModelData.getKing().getName();
					if(kingName.equals(betName))
					{
						if(kingStageModelData.getMoneyPosition()==1)
						{
							ToastMgr.getInstance().showToast("领取成功，获得40000银币");
						}
						else if(kingStageModelData.getMoneyPosition()==2)
						{
							ToastMgr.getInstance().showToast("领取成功，获得160000银币");
						}
					}
					
					break;
				case 124:
					ToastMgr.getInstance().showToast("领取成功，获得200000银币");
					break;
				default:
					break;
				}
			}
		}
		
		@BindToMessage(12902)
		public void receiver_kingCompetition_chanllenge_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kingCompetition_chanllenge_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			// Result 1 shows a toast, re-enables data redraws, and asks for the full state again.
			if(result == 1)
			{
				ToastMgr.getInstance().showToast("角逐冷却时间未结束");
				TEST = true;
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2900, kindomId), 12900);
			}
			else if(result==3)
			{
				// Result 3 redraws from the model only if TEST is still false, then compares the
				// player's nickname with the prince names now shown to pick a toast. Any other
				// result leaves TEST false until the duel-end handler runs.
				if(!TEST)
				{
					KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
					
					getViewInterface().updatePrince2(kingCompetitionModelData.getPrince2());
					getViewInterface().updatePrince1(kingCompetitionModelData.getPrince1());
					getViewInterface().updateBattleReportList(kingCompetitionModelData.getReports());
					getViewInterface().updateKing(kingCompetitionModelData.getKing());
					
					getViewInterface().betInfo();
					getViewInterface().updateStage();
					getViewInterface().updateReport();
					getViewInterface().updateScore();
					
					TEST = true;
				}
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				String leftPrinceName = getViewInterface().getLeftPrinceName();
				String rightPrinceName = getViewInterface().getRightPrinceName();
				if(nickName.equals(leftPrinceName))
				{
					ToastMgr.getInstance().showToast("您已成为左储君");
				}
				if(nickName.equals(rightPrinceName))
				{
					ToastMgr.getInstance().showToast("您已成为右储君");
				}
			}
		}
		
		@BindToMessage(12907)
		public void receiver_kingCompetition_clear_challenge_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kingCompetition_clear_challenge_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			// Any other result leaves the clear button visible.
			if(result == 0)
			{
				getViewInterface().hiddenClearChallengeButton();
			}
		}
		
		@BindToMessage(12909)
		public void receiver_kingCompetition_fight_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kingCompetition_fight_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			if(result==0)
			{
				// optString gives the second element, or an empty string when it is missing, as
				// the battle data to play.
				getViewInterface().playBattle(ja.optString(1));
				_needRefresh = true;
			}
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
			
			// Example: a challenge click sets TEST to false, reply 12902 with result 0 leaves it
			// false, and 12909 with result 0 sets _needRefresh. The playback end then redraws from
			// the model and sets TEST to true, leaving _needRefresh set. The next playback end
			// takes the else branch and sends 2900.
			if(!TEST)
			{
				KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
				
				getViewInterface().updatePrince2(kingCompetitionModelData.getPrince2());
				getViewInterface().updatePrince1(kingCompetitionModelData.getPrince1());
				getViewInterface().updateBattleReportList(kingCompetitionModelData.getReports());
				getViewInterface().updateKing(kingCompetitionModelData.getKing());
				
				getViewInterface().betInfo();
				getViewInterface().updateStage();
				getViewInterface().updateReport();
				getViewInterface().updateScore();
				
				TEST = true;
			}
			else if(_needRefresh)
			{
				// Asks for the competition state again after a fought duel; the flag is cleared so
				// later playback ends do not repeat the request.
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2900, kindomId), 12900);
				_needRefresh = false;
			}
			
		}
	}
	
	
}
