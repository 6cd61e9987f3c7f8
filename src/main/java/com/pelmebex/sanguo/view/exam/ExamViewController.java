/*
 * Links the exam view to the model and the server. On attach it binds a processor to model key
 * "emd" and to server replies 14300, 14301, 14304 and 14305. It then requests exam state with 4300
 * and wires each button to send the matching request; each request code is paired with a reply id
 * 10000 higher. Reply handlers refresh the view, clear the selection, or open toasts and dialogs.
 * On detach it drops every binding and clears GameMain's _isTeaming flag.
 */
package com.pelmebex.sanguo.view.exam;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamViewController extends GameViewControllerBase<IExamView> {

	private static final String TAG = ExamViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager wraps the processor. Bindings are made on each attach and all are removed on
	 * detach.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Holds the shared MsgDialog instance, which the timeout and reward prompts reconfigure each
	 * time.
	 */
	private MsgDialog dialog;

	private class BindProcessor implements IBindable {

		@BindToData("emd")
		public void update_exam(ExamModelData oldValue,
				ExamModelData newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e(TAG, "update_exam");
			// Any change to the "emd" model data is pushed to the view as its new value.
			getViewInterface().update(newValue);
		}

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(14305)
		public void receiver_exam_submit_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_submit_resp");
			// Reply layout is [result, score, answered number, isNew]. A result of 0 means the
			// answer was scored; 1 or 2 opens the timeout dialog; any other value does nothing.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				int score = ja.optInt(1);
				int num = ja.optInt(2);		
				// Clears the selection so the next question starts with no option checked.
				getViewInterface().choose(-1);
				// When the answered number equals the question total, -5103 with isNew is sent to
				// the main thread before the same toast shown in the other branch.
				if(num == GameModel.getInstance().getModelDataRoot().getExamModelData().getQuestionTotal()){
					int isNew = ja.optInt(3);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-5103,isNew));	
					if (score!=0){
						ToastMgr.getInstance().showToast(String.format("回答正确，获得%1$s分",score));	
					}
					else ToastMgr.getInstance().showToast("回答错误，获得0分");	
				}
				else{
					if (score!=0){
						ToastMgr.getInstance().showToast(String.format("回答正确，获得%1$s分",score));	
					}
					else ToastMgr.getInstance().showToast("回答错误，获得0分");	
				}				
			}
			else if(result==2 || result==1){
				dialog = MsgDialog.getInstance();
				dialog.setMessage("答题时间已过，本次答题无效");
				dialog.setCancel(null);
				dialog.setConfirm("确定").setOnClickListener(
						new View.OnClickListener() {							
							@Override
							public void onClick(View view) {
								dialog.close();
								// The dialog is closed before -5100 is sent to the main thread.
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
							}
						});
				dialog.showAuto();
			}
		}

		@BindToMessage(14300)
		public void receiver_exam_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_update_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				// On success, index 1 holds a JSON object that is decoded with Gson and shown
				// directly; this handler does not store it in the model.
				JSONObject jo = ja.optJSONObject(1);
				ExamModelData examModelData = GameModel.getGson().fromJson(
						jo.toString(), ExamModelData.class);
				getViewInterface().update(examModelData);
			}
		}

		@BindToMessage(14301)
		public void receiver_exam_begin_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_begin_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				// A successful begin re-renders from the model's stored exam data, not from the
				// reply payload.
				getViewInterface().update(
						GameModel.getInstance().getModelDataRoot()
								.getExamModelData());
			}
		}

		@BindToMessage(14304)
		public void receiver_exam_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_begin_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				// Reply layout is [result, silver, gems, ranking, score]. A ranking of -1 selects
				// the plain reward message; otherwise an exam maximum of 1 adds the score to the
				// ranking message.
				int sl = ja.optInt(1);
				int gem = ja.optInt(2);
				int kindomRanking = ja.optInt(3);
				int score = ja.optInt(4);
				if (kindomRanking != -1) {
					if (GameModel.getInstance().getModelDataRoot()
							.getExamModelData().getExamMax() == 1) {
						MsgDialog.getInstance().OpenMessage(
								String.format(
										"您在殿试中得到%1$s分，您的国家殿试总分排名第%2$s，您总共获得%3$s银币，%4$s魂石",
										score, kindomRanking, sl, gem));
					} else {
						MsgDialog.getInstance().OpenMessage(
								String.format(
										"您的国家殿试总分排名第%1$s，您总共获得%2$s银币，%3$s魂石",
										kindomRanking, sl, gem));
					}
				} else {
					MsgDialog.getInstance().OpenMessage(
							String.format("恭喜您成功领取科举会试奖励%1$s银币%2$S魂石",
									sl, gem));
				}
			}
		}
	}

	public ExamViewController(IExamView viewInterface) {
		super(viewInterface);
		dialog=MsgDialog.getInstance();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// The flag is true only between attach and detach.
		GameMain.getInstance()._isTeaming = true;

		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// The initial state request is 4300, and its reply is handled by the 14300 receiver.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4300),
				14300);
		getViewInterface().setBeginButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine
										.makeProtocolMsg(4301),
								14301);
					}
				});
		getViewInterface().setRadioButtonOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Passes the clicked button's own id, which choose matches against the
						// three options.
						getViewInterface().choose(v.getId());	
					}
				});
		getViewInterface().setSubmitButtonOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int ansSelect = getViewInterface().getChoose();
						// A result of -1 means no option is picked. Otherwise the index 0 to 2 is
						// sent with request 4305.
						if(ansSelect==-1){
							ToastMgr.getInstance().showToast("请选择一个答案之后再提交");	
						}
						else{
							GameMain.getInstance().sendMsgToServer(
								ProtocolDefine
										.makeProtocolMsg(
												4305,ansSelect),
								14305);
						}
					}	
				});
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				int examNum = GameModel.getInstance().getModelDataRoot()
						.getExamModelData().getExamNum();
				int examMax = GameModel.getInstance().getModelDataRoot()
						.getExamModelData().getExamMax();
				int hasReward = GameModel.getInstance().getModelDataRoot()
						.getExamModelData().getHasReward();
				// Checks run in order: hasReward 0 means the reward was already taken; zero
				// attempts with a maximum of 3 blocks the claim; some attempts left with a maximum
				// of 3 asks for confirmation, for example 1 of 3; every other case, including any
				// maximum other than 3, claims at once with 4304.
				if(hasReward==0){
					ToastMgr.getInstance().showToast("您已领取过今日科举奖励，不可重复领取");	
				}else if (examNum==0&&examMax==3){
					ToastMgr.getInstance().showToast("您今日还没有完成过科举答题，无法领取奖励");	
				}
				else if(examNum<examMax&&examMax==3&&examNum!=0){
					dialog.setMessage("您今日还有剩余答题次数，可以继续挑战更高分数，领取奖励后不能再次答题，确定要领取吗？");
					dialog.setCloseIcon(View.GONE);
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View view) {
							dialog.close();
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(4304),
									14304);
						}
					});
					dialog.setCancel("取消");
					dialog.showAuto();	
				}
				else{
					GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4304),
							14304);
				}
			}	
		});
		getViewInterface().setTopButtonOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Sends -5101 to the main thread and talks to no server here.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-5101));					
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		GameMain.getInstance()._isTeaming = false;
		// Removes both the data and the message bindings so no handler runs after detach.
		_bindManager.unbindAll();
	}

}
