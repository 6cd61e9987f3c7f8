/*
 * Controls the gift-code panel: on each attach it binds a private BindProcessor for messages and
 * installs the submit handler, and on detach it unbinds everything. Submission normalises and
 * checks the code locally, then sends request 2400 to the server with 12400 as the reply id.
 * BindProcessor receives that reply and turns its result code into a tip or, on success, a dialog
 * listing the rewards.
 */
package com.pelmebex.sanguo.view.gift;

import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GiftRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GiftViewController extends GameViewControllerBase<IGiftView>
{
	private static final String TAG = GiftViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();		// 绑定处理器
	/**
	 * The manager wraps the same processor it later binds, so unbindAll on detach releases the
	 * handlers bound on attach.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public GiftViewController(IGiftView viewInterface) 
	{
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() 
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();		
	}
	
	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() 
	{
		super.onViewAttachedToWindow();
		// Binding happens on every attach, not only the first, because every detach unbinds all.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 设置奖励按钮点击监听
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				String key = getViewInterface().getKey();
				// Only space characters are removed before lowercasing, so " AB12 cd34" becomes
				// "ab12cd34", which passes the length check of 8.
				key = key.replaceAll(" ", "").toLowerCase();				
				
				if ("".equals(key)) // 是否为空
					getViewInterface().showTips("请输入礼品码");
				else if (key.length() != 8) // 长度是否为8
					getViewInterface().showTips("礼品码格式不正确");
				else
				{
					boolean bool = true;
					// 判断是否都为数字或字母
					for (int i = 0; i < key.length(); i ++)
					{
						char c = key.charAt(i);
						// The empty branch accepts a-z and 0-9; any other character, such as '-',
						// sets bool to false, and the loop still runs to the end.
						if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
						else
							bool = false;
					}
					
					if (!bool)
						getViewInterface().showTips("礼品码格式不正确");
					else
					{
						// The second argument is the reply message id, the one
						// receive_gift_reward_resp is bound to.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2400, key),
								12400);
					}
				}
			}
		});
	}
	
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() 
		{
			return true;
		}
		
		/** 领取奖励返回信息 */
		@BindToMessage(12400)
		public void receive_gift_reward_resp(Message msg)
		{
			if (Log.enable)
				Log.e(TAG, "receive_onlineReward_update_resp");
			
			// 解析服务器消息
			JSONArray ja = (JSONArray)msg.obj;
			// Element 0 of the reply array is the result code; on 0, element 1 holds the gift id.
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			
			switch (result)
			{
			case 1: // 该礼品码已被使用过
				getViewInterface().showTips("该礼品码已被使用过");
				break;
				
			case 2: // 该礼品码不存在
				getViewInterface().showTips("该礼品码不存在");
				break;
				
			case 3: // 您已领取过该礼品
				getViewInterface().showTips("您已领取过该礼品");
				break;
				
			case -1: // 非法操作
				getViewInterface().showTips("非法操作");
				break;
				
			case 0: // 领取成功
				// 解析奖品
				int key = ja.optInt(1);
				
				GiftRaw raw = GiftRawDataMgr.getInstance().getData(key);
				
				List<String> items = new ArrayList<String>();
				
				// Silver, gold and each item are collected as display strings; zero amounts are
				// left out, and item ids are looked up by absolute value.
				if (raw.getSl() != 0) // 判断银币个数
					items.add(String.format("%s银币", raw.getSl())); // 创建字符串
				
				if (raw.getGl() != 0) // 判断金币个数
					items.add(String.format("%s金币", raw.getGl())); // 创建字符串
				
				if (raw.getItems().length != 0) // 判断道具个数
					for (int i = 0; i < raw.getItems().length; i ++)
						items.add(EquipmentRawDataMgr.getInstance().getData(Math.abs(raw.getItems()[i].getId())).getName());
				
				// The list's toString gives "[a, b]"; stripping the brackets leaves "a, b", which
				// fills the prompt's second slot after the card name.
				String p = String.format(Config.instance().QD_Gift_Prompt, raw.getCardName(), items.toString().replace("[", "").replace("]", ""));
				
				// 显示领取对话框
				MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage(p);
				dialog.getFaceText().setGravity(Gravity.CENTER_HORIZONTAL);
				dialog.showAuto();
				
				// 清空控件
				getViewInterface().clear();
				getViewInterface().showTips("");
				break;
				
			default:
				break;
			}
		}				
	}
}
