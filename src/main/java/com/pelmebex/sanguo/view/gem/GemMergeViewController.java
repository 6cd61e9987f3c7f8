/*
 * Drives the gem merge screen. When the view attaches, it binds a processor for server replies,
 * refreshes the gem list and installs listeners for gem selection, the merge button, the plus and
 * minus buttons and the quantity field. The merge button checks the owned count in the model's gem
 * array and a science level read from index 31 of the science level list. It then asks for
 * confirmation through the shared MsgDialog before sending request 3702 with the target level and
 * quantity. The reply arrives as message 13702 in BindProcessor, which shows a toast and refreshes
 * the gems, and the bindings made on attach are released on detach.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigInteger;

import org.json.JSONArray;

public class GemMergeViewController extends GameViewControllerBase<IGemMergeView> {
	public static final String TAG = GemMergeViewController.class.getSimpleName();

	/**
	 * The processor is both the data target and the message target of _bindManager, so it must
	 * exist before the manager is built from it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/**
	 * One shared dialog instance serves the confirmation and upgrade prompts, so each flow sets
	 * its message, cancel and confirm text again before showing it.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	
	public GemMergeViewController(IGemMergeView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// 为指定的界面元素绑定事件
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
				
		GameModel.getInstance().getModelDataRoot().getScienceModelData();
		
		getViewInterface().updateGems();
		
		getViewInterface().setGemOnClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 选中点击的宝石
				getViewInterface().selected(position);
			}
		});
		
		getViewInterface().setMergeButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read once per click and captured by the confirm listener below, so the check
				// after confirmation uses the level from when the button was pressed.
				short gemScienceLevel = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[31];
				
				int gemId = getViewInterface().getSelectedGemId();
				int numbers = getViewInterface().getNumbers();
				GemModelData gmd = GameModel.getInstance().getModelDataRoot().getGemModelData();
				int[] gems = gmd.getGemList();
				
				// The view returns -1 when no gem is selected, and the click then does nothing.
				if (gemId != -1 ) { // 如果选中了一个宝石
					// Id 0 converts at 10 to 1 and every higher id merges at 2 to 1. For example,
					// id 0 with 9 owned, or id 3 with 1 owned, stops here with a toast.
					if (gemId == 0) {
						if (gems[gemId] < 10) { // 判断魂石是否至少有10个
							ToastMgr.getInstance().showToast("魂石数量不足10个，不可转化");
							return;
						}
					} else {
						if (gems[gemId] < 2) { // 判断宝石是否至少有2个
							ToastMgr.getInstance().showToast("战魂不足，不可合成"); 
							return;
						}
					}
					

					// A level of 0 blocks any conversion. Confirming this prompt sends local
					// message -704 to the main thread instead of a server request.
					if (gemScienceLevel == 0) {
						dialog.setMessage("魂石转化战魂需要1级以上神兵铸魂科技，该科技在军机处100级出现。请先升级科技再转化。");
						dialog.setCancel("取消");
						dialog.setConfirm("去升级").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.close();
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
							}
						});
						dialog.showAuto();
						
						return;
					}
					
					
					// The last array slot is the highest level and has nothing to merge into.
					if (gemId == gems.length - 1) {
						ToastMgr.getInstance().showToast("您的战魂已达最高级！");
						return;
					}
					
					if (gemId == 0) { // 魂石转化的相关提示
						// The amounts shown are the input quantity times the rate, so numbers = 3
						// asks about 30 of id 0 or 6 of the selected level.
						dialog.setMessage(String.format("您确定将%1$s个魂石转化成%2$s个1级战魂吗？", numbers * 10, numbers));
					} else {
						dialog.setMessage(String.format("您确定将%1$s个%2$s级战魂合成%3$s个%4$s级战魂吗？", numbers * 2, gemId, numbers, gemId + 1));
					}
					
					dialog.setCancel("取消");
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
	
							// Producing level gemId + 1 needs a science level at least that high.
							// For example, merging id 2 into 3 with level 2 shows this upgrade
							// prompt instead of sending.
							if (gemScienceLevel < gemId + 1) {
								dialog.setMessage(String.format("合成%1$s级战魂需要%2$s级神兵铸魂科技，请先升级科技再转化。", gemId, gemId + 1));
								dialog.setCancel("取消");
								dialog.setConfirm("升科技").setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.close();
										GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
									}
								});
								dialog.showAuto();
								return;
							}
							
							// Sends the target level (gemId + 1) and the quantity. The reply is
							// expected under 13702, which BindProcessor listens for.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3702, gemId + 1, numbers), 13702);
						}
					});
				
					dialog.showAuto();
				}
			}
		});
		
		// 减号按钮事件
		getViewInterface().setSubButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().sub();
			}
		});
		
		// 加号按钮事件
		getViewInterface().setPlusButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getViewInterface().plus();
			}
		});
		
		// 输入框完成输入事件，判断是否合法
		getViewInterface().setNumberOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String text = v.getText().toString(); // 获取文本输入框中的字符
				
				// 根据玩家拥有的指定宝石的个数计算最大可合成数量
				GemModelData gmd = GameModel.getInstance().getModelDataRoot().getGemModelData();
				int gemId = getViewInterface().getSelectedGemId();
				if (gemId == -1) { // 未选中宝石
					return false;
				}
				int[] gems = gmd.getGemList();
				int gemNums = 0; 
				// The cap is how many outputs the owned count can pay for: 25 of id 0 allows 2,
				// and 7 of id 4 allows 3.
				if (gemId == 0) { // 魂石的话需要自动除10
					gemNums = gems[gemId] / 10;
				} else {
					gemNums = gems[gemId] / 2;
				}
				
				// Empty or non-digit input resets the field to the cap. Digit strings of any
				// length are parsed with BigInteger, and an intValue above the cap is replaced by
				// the cap.
				if ( "".equals(text) || !text.matches("^[0-9]*$") ) { 
					getViewInterface().updateNumber(gemNums);
				} else {
					if (new BigInteger(text).intValue() > gemNums) {
						getViewInterface().updateNumber(gemNums);
					} else {
						getViewInterface().updateNumber(new BigInteger(text).intValue());
					}
				}
				// Returning false leaves the editor action to its default handling as well.
				return false;
			}
		});
		
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// Pairs with the two bind calls made in onViewAttachedToWindow.
		_bindManager.unbindAll();
	}

	/**
	 * 接受发来的消息
	 * 
	 */
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			// Reports itself valid unconditionally, so its lifetime is governed by the unbind in
			// onViewDetachedFromWindow.
			return true;
		}
		
		// 宝石合成服务器回复
		@BindToMessage(13702)
		public void receive_gem_merge_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receive_gem_merge_resp");
			
			JSONArray ja = (JSONArray)msg.obj;
			// Index 0 is the result code and 0 means success; index 1 is the produced level and
			// index 2 the produced count, with optInt giving 0 for missing entries. Level 1 comes
			// from converting id 0, so it gets the conversion wording.
			int result = ja.optInt(0); // 获取结果
			int gemLevel, gemNumber;
			if (result == 0) {
				gemLevel = ja.optInt(1); // 获取宝石等级
				gemNumber = ja.optInt(2);// 获取宝石个数
					
				if (gemLevel == 1) {
					ToastMgr.getInstance().showToast(String.format("转化成功，获得%1$s个%2$s级战魂", gemNumber, gemLevel));
				} else {
					ToastMgr.getInstance().showToast(String.format("合成成功，获得%1$s个%2$s级战魂", gemNumber, gemLevel));
				}
				
				// Redraws the counts from the model, since the list is not changed locally here.
				getViewInterface().updateGems(); // 刷新
			}
		}
	
	}
}
