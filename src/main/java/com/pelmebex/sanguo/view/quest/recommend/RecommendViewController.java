/*
 * Drives the recommendation screen. On each attach it registers a bind processor for model paths
 * and server replies, asks the server for recommendation data when the player level is above 20,
 * and wires the view's buttons. The bind button checks the typed code locally before sending it,
 * and the share button opens a panel as a child window. The three gift buttons request a reward
 * tier only when the level and claim counts allow it. Replies 14101 and 14102 come back through
 * the inner processor as toasts, changes under "rmd" are pushed into the view, and detaching
 * unbinds everything registered on attach.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.quest.RecommendReward;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PanelView;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.share.QuestShareHelper;

import org.json.JSONArray;

public class RecommendViewController extends GameViewControllerBase<IRecommendView> {
	private static final String TAG = RecommendViewController.class
			.getSimpleName();

	/**
	 * A single processor instance holds every data and message handler; the manager below is built
	 * around it, so both fields must refer to the same object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RecommendViewController(IRecommendView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {

		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding is done before any request is sent, so the 14101 and 14102 handlers are
		// registered before those replies can arrive.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// The level is read fresh on every attach; it is a boxed Short and is unboxed in the
		// comparison below.
		Short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		if( level > 20) {
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(4100),
					14100);
		}
		else {
			// At level 20 or below no request is sent and the view is told to show its empty state
			// instead.
			getViewInterface().empty();
		}
		
		//绑定
		getViewInterface().setBindButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Surrounding whitespace is trimmed, so a code typed with stray spaces still
				// passes the checks below.
				String bindCode = getViewInterface().getBindCode().trim();
				if( "".equals(bindCode) ) {
					ToastMgr.getInstance().showToast("\u683c\u5f0f\u9519\u8bef\uff0c\u63a8\u8350\u7801\u7531\u6570\u5b57\u7ec4\u6210");
				}
				else if( bindCode.equals(GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode())) {
					ToastMgr.getInstance().showToast("\u4e0d\u53ef\u8f93\u5165\u81ea\u5df1\u7684\u63a8\u8350\u7801");
				}
				else if( bindCode.length() > 2 ) {
					int checkNum;
					try {
						// Only the last two characters are parsed, so earlier characters are never
						// validated here; for "12345" the parsed value is 45.
						checkNum = Integer.parseInt(bindCode.substring(bindCode.length()-2));
					} catch (NumberFormatException e) {
						ToastMgr.getInstance().showToast("\u683c\u5f0f\u9519\u8bef\uff0c\u63a8\u8350\u7801\u7531\u6570\u5b57\u7ec4\u6210");
						return;
					}
					// Local check digit test: 45 % 7 is 3, so "12345" is sent; 44 % 7 is 2, so
					// "12344" is rejected with a toast and nothing is sent.
					if( checkNum %7 != 3 ) {
						ToastMgr.getInstance().showToast("\u8be5\u53f7\u7801\u4e0d\u5b58\u5728");
						return;
					}
					// The request carries the trimmed code, and its answer is handled by
					// receive_recommend_bind_resp under 14102.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(4102, bindCode),
							14102);
				}
			}
		});
		
		//分享
		getViewInterface().setRecommendCodeOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both the share view and the surrounding panel are inflated anew on each click,
				// with no parent attached.
				RecommendShareView shareView = (RecommendShareView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.recommend_share, null);
				PanelView pv = (PanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.common_panel, null);
				pv.setTitle("\u5206\u4eab");
				pv.setHelpGone();
				pv.setContentView(shareView);
				pv.setCloseButtonOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Passing null with false clears the child window that the click handler
						// below installed.
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				});
				GameMain.getInstance().getGameStage().setChildWindow(pv, true);
			}
		});
		
		//奖励
		getViewInterface().setGift41ButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same three-step rule applies to all gift buttons: below level 81 only a
				// toast is shown; otherwise the request is sent while the claimed count is under
				// the maximum.
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				if( level < 81 ) {
					ToastMgr.getInstance().showToast( String.format("\u4e3b\u57ce\u7b49\u7ea7\u5347\u5230%1$s\u7ea7\u5c31\u80fd\u63a8\u8350\u597d\u53cb\u83b7\u53d6\u5956\u52b1\u5566", 81));
				}
				else {
					RecommendReward rr = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getG41();
					// With getGetted 2 and getMax 3 the request goes out; once getGetted reaches 3
					// only the condition toast is shown.
					if( rr.getGetted() < rr.getMax() ) {
						// The second argument picks the tier, 1 here, 2 and 3 for the other
						// buttons; all three share reply 14101.
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(4101, 1),
								14101);
					}
					else {
						ToastMgr.getInstance().showToast( String.format("\u63a8\u8350\u7684\u597d\u53cb%1$s\u5929\u5185\u5347\u7ea7\u81f3%2$s\u7ea7\u5c31\u53ef\u4ee5\u9886\u53d6\u5956\u52b1\u5566", 3,41));
					}
				}
			}
		});
		
		getViewInterface().setGift61ButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				if( level < 81 ) {
					ToastMgr.getInstance().showToast( String.format("\u4e3b\u57ce\u7b49\u7ea7\u5347\u5230%1$s\u7ea7\u5c31\u80fd\u63a8\u8350\u597d\u53cb\u83b7\u53d6\u5956\u52b1\u5566", 81));
				}
				else {
					RecommendReward rr = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getG61();
					if( rr.getGetted() < rr.getMax() ) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(4101, 2),
								14101);	
					}
					else {
						ToastMgr.getInstance().showToast( String.format("\u63a8\u8350\u7684\u597d\u53cb%1$s\u5929\u5185\u5347\u7ea7\u81f3%2$s\u7ea7\u5c31\u53ef\u4ee5\u9886\u53d6\u5956\u52b1\u5566", 20,61));
					}
				}
			}
		});
		
		getViewInterface().setGift81ButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				if( level < 81 ) {
					ToastMgr.getInstance().showToast( String.format("\u4e3b\u57ce\u7b49\u7ea7\u5347\u5230%1$s\u7ea7\u5c31\u80fd\u63a8\u8350\u597d\u53cb\u83b7\u53d6\u5956\u52b1\u5566", 81));
				}
				else {
					RecommendReward rr = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getG81();
					if( rr.getGetted() < rr.getMax() ) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(4101, 3),
								14101);
					}
					else {
						ToastMgr.getInstance().showToast( String.format("\u63a8\u8350\u7684\u597d\u53cb%1$s\u5929\u5185\u5347\u7ea7\u81f3%2$s\u7ea7\u5c31\u53ef\u4ee5\u9886\u53d6\u5956\u52b1\u5566", 60,81));
					}
				}
			}
		});
		
		
	}

	/**
	 * Receives both kinds of callback: methods tagged BindToMessage get server replies by message
	 * id, and methods tagged BindToData get old and new values for a model path.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {

			// The processor reports itself valid for as long as it stays bound; unbinding happens
			// only through unbindAll on detach.
			return true;
		}

		@BindToMessage(14101)
		public void receive_recommend_reward_resp(Message msg) {
			if( Log.enable ) Log.i(TAG,"receive_recommend_reward_resp");
			
			// The reply is a JSON array whose first element is the result code; any code other
			// than 0 is logged and ignored.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			
			if( Log.enable ) Log.e(TAG,"result code:"+result);
			if (result == 0) {
				// Index 0 is an empty entry, so real type ids start at 1; the last two entries are
				// identical.
				String[] goodTypeReward = {"","\u6b66\u5c06", "\u88c5\u5907", "\u94f6\u5e01","\u91d1\u5e01",
											"\u519b\u529f","\u519b\u4ee4","\u5a01\u671b","\u9b42\u77f3"
											,"\u9b42\u77f3"}; 
				// Element 1 of the reply is a pair of type id and amount: for [0,[3,500]] the
				// toast shows 500 followed by the name at index 3.
				ToastMgr.getInstance().showToast(String.format("\u9886\u53d6\u6210\u529f\uff0c\u83b7\u5f97%1$s%2$s",
						ja.optJSONArray(1).optInt(1), goodTypeReward[ja.optJSONArray(1).optInt(0)]));
			}
		}

		@BindToMessage(14102)
		public void receive_recommend_bind_resp(Message msg) {
			if( Log.enable ) Log.i(TAG,"receive_recommend_bind_resp");
			
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			
			if( Log.enable ) Log.e(TAG,"result code:"+result);
			// On success the toast always shows the fixed amount 200, whatever else the reply
			// contains.
			if (result == 0) {
				ToastMgr.getInstance().showToast(String.format("\u63a8\u8350\u7801\u53d1\u9001\u6210\u529f\uff0c\u60a8\u83b7\u5f97\u4e86%1$s\u91d1\u5e01",
						200));
				
			}
			
		}
		
		/**
		 * Fires when the whole recommendation model changes; the old value and locate keys are
		 * only logged.
		 */
		@BindToData("rmd")
		public void update_recommend(RecommendModelData oldValue, RecommendModelData newValue, Object[] locateKeys) {
			if( Log.enable ) Log.e(TAG,"update_recommend");
			if( Log.enable ) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().update(newValue);
		}
		
		/**
		 * The three reward handlers listen to sub-paths of "rmd", so a change to one tier
		 * refreshes only its own row in the view.
		 */
		@BindToData("rmd.g41")
		public void update_recommend_reward41(RecommendReward oldValue, RecommendReward newValue, Object[] locateKeys) {
			if( Log.enable ) Log.e(TAG,"update_recommend_reward41");
			if( Log.enable ) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateReward41(newValue);
		}
		
		@BindToData("rmd.g61")
		public void update_recommend_reward61(RecommendReward oldValue, RecommendReward newValue, Object[] locateKeys) {
			if( Log.enable ) Log.e(TAG,"update_recommend_reward61");
			if( Log.enable ) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateReward61(newValue);
		}
		
		@BindToData("rmd.g81")
		public void update_recommend_reward81(RecommendReward oldValue, RecommendReward newValue, Object[] locateKeys) {
			if( Log.enable ) Log.e(TAG,"update_recommend_reward81");
			if( Log.enable ) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateReward81(newValue);
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Removes every binding made on attach, so repeated attach and detach cycles keep one
		// registration at a time.
		_bindManager.unbindAll();
		
	}
	
	QuestShareHelper _helper = null;
	private void open_auth_web_listener()
	{
		// Only dismisses the waiting panel; nothing else is done here.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
	}
	
	
	
	private void send_share_event(String sharetype)
    {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
    	// A result of 1 counts as success; any other value shows a failure dialog instead of a
    	// toast.
    	if(_helper.send_share_result == 1)
    	{
    		ToastMgr.getInstance().showToast("分享成功");
    	}else
    	{
    		
    		// The "facebook" share type gets a longer dialog text than every other share type.
    		if(sharetype.equals("facebook"))
    		{
    			MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限\r\n请于游戏自动登入时点击'取消'即可重新登入设定权限");
    		}else
    		{
        		MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限");
    		}
    		
    		
    	}
    }
}
