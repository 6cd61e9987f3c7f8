/*
 * Routes legion-related server replies to the list view while it is attached. Attaching binds a
 * private BindProcessor through a BindManager and requests protocol 1700; its 11700 reply makes
 * the view reread the legion model, and detaching drops all bindings. List replies 11701, 11702
 * and 11703 are JSON arrays: index 0 is -1 on error, index 3 is passed on as totalPage, and index
 * 4 is a JSON string that Gson turns into typed arrays. Most action replies check index 0 for
 * result 0 before telling the view to refresh, leave or update.
 */
package com.pelmebex.sanguo.view.corps.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.ApplicantInfo;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class CorpsListController extends GameViewControllerBase<ICorpsListView>
{

	public CorpsListController(ICorpsListView viewInterface)
	{
		super(viewInterface);
	}

	private BindProcessor	_bindProcessor	= new BindProcessor();

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(11701)
		public void getLegionInfoList(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			// Index 3 at zero or below sends null instead of parsing, so an empty page still
			// reaches the view with its count.
			if (ja.optInt(0) == -1)
				getViewInterface().sendToastErr("数据获取出错");
			else if (ja.optInt(3) <= 0)
			{
				getViewInterface().setCorpsData(null, ja.optInt(3));
			} else
			{
				String dataStr = ja.optString(4);
				LegionInfo[] legionInfoArray = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, LegionInfo[].class);
				getViewInterface().setCorpsData(legionInfoArray, ja.optInt(3));

				if (Log.enable)

					Log.i("TIGER", "收到军团列表数据=" + ja.optInt(0) + "/" + ja.optInt(1) + "/" + ja.optInt(2) + "/" + ja.optInt(3) + "/size=" + legionInfoArray.length);

			}
		}

		@BindToMessage(11702)
		public void getMemberInfoList(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == -1)
				getViewInterface().sendToastErr("数据获取出错");
			else
			{
				// Unlike the legion and applicant lists, index 4 is parsed here whatever index 3
				// holds.
				String dataStr = ja.optString(4);
				MemberInfo[] legionInfoArray = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, MemberInfo[].class);
				getViewInterface().setCorpsData(legionInfoArray, ja.optInt(3));

				if (Log.enable)

					Log.i("TIGER", "收到成员数据=" + ja.optInt(0) + "/" + ja.optInt(1) + "/" + ja.optInt(2) + "/" + ja.optInt(3) + "/size=" + legionInfoArray.length);

			}
		}

		@BindToMessage(11703)
		public void getApplicantInfoList(Message msg)
		{
			if (Log.enable)

				Log.i("TIGER", "收到申请数据=");

			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == -1)
				getViewInterface().sendToastErr("数据获取出错");
			else
			{
				if (Log.enable)

					Log.i("TIGER", "收到申请数据=" + "ja.optInt(3)=" + ja.optInt(3));

				if (ja.optInt(3) <= 0)
				{
					getViewInterface().setCorpsData(null, ja.optInt(3));
				} else
				{
					String dataStr = ja.optString(4);
					ApplicantInfo[] applicantInfoArray = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, ApplicantInfo[].class);
					getViewInterface().setCorpsData(applicantInfoArray, ja.optInt(3));

					if (Log.enable)
						Log.i("TIGER", "收到申请数据=" + ja.optInt(0) + "/" + ja.optInt(1) + "/" + ja.optInt(2) + "/" + ja.optInt(3) + "/size="
								+ applicantInfoArray.length + "/null=" + (applicantInfoArray == null));
				}
			}
		}

		@BindToMessage(11700)
		public void updateLegionModelDate(Message msg)
		{
			if (Log.enable)
				Log.i("TIGER", "收到军团数据更新通知");
			// Reloads view state from the legion model rather than from the message contents.
			getViewInterface().getInitData();

		}

		@BindToMessage(11704)
		public void legionScienceUpdate(Message msg)
		{
			if (Log.enable)
				Log.i("TIGER", "收到军团科技数据==");

			JSONArray ja = (JSONArray) msg.obj;

			// The science reply carries its JSON object at index 0 and has no result-code check.
			String dataStr = ja.optString(0);
			LegionScience legionScience = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, LegionScience.class);
			getViewInterface().setScienceData(legionScience);

		}

		@BindToMessage(11705)
		public void legionFound(Message msg)
		{

			if (Log.enable)
				Log.i("TIGER", "建团成功==");
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0)
			{
				// On success the view is told first; then message -302 goes to the main thread and
				// a message with arg1 103 goes to UnionLoginViewCreator.
				getViewInterface().CreatLegion();
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-302));
				Message unionMsg = new Message();
				unionMsg.arg1 = 103;
				UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
			}
		}

		@BindToMessage(11708)
		public void legionQuit(Message msg)
		{

			if (Log.enable)
				Log.i("TIGER", "退出军团==");
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0)
			{
				getViewInterface().ExitLegion();
				// Leaving posts the same -302 main-thread message as founding.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-302));
				
			}
		}

		@BindToMessage(11716)
		public void legionKickOut(Message msg)
		{

			if (Log.enable)
				Log.i("TIGER", "踢出军团==");
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0)
			{
				// The view gets -1, not the removed player's id.
				getViewInterface().delData(-1);
			} else if (ja.optInt(0) == 2)
			{
				// Result 2 opens a dialog; other non-zero codes are ignored.
				MsgDialog.getInstance().OpenMessage("军团踢人次数已达本日上限");
			}

		}

		@BindToMessage(11717)
		public void legionSwitchLeader(Message msg)
		{

			if (Log.enable)
				Log.i("TIGER", "转让团长==");
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0)
			{

				getViewInterface().RefreshList();
				// After a successful transfer the list is refreshed first, then the main window is
				// set to null.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}
		}

		@BindToMessage(11721)
		public void legionwasKicked(Message msg)
		{

			// Being kicked exits the view at once, without reading any result code.
			getViewInterface().ExitLegion();
		}

		@BindToMessage(11711)
		public void legionPromote(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			if (Log.enable)
				Log.i("TIGER", "升官==" + ja.optInt(0));
			if (ja.optInt(0) == 0)
			{
				if (Log.enable)
					Log.i("TIGER", "升官成功=======");
				getViewInterface().legionPromote();
			} else if (ja.optInt(0) == 1)
			{
				// Result 1 shows a toast instead; other non-zero codes are ignored.
				ToastMgr.getInstance().showToast("军团长5天未上线才能被顶替");
			}
		}

		@BindToMessage(11710)
		public void changeLeaveWords(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			if (Log.enable)
				Log.i("TIGER", "修改军团留言==" + ja.optInt(0));
			if (ja.optInt(0) == 0)
			{
				if (Log.enable)
					Log.i("TIGER", "修改军团留言成功=======");
				getViewInterface().ChangeLeaveWords();
			}
		}

		@BindToMessage(11714)
		public void legion_acceptApply_resp(Message msg)
		{

			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0)
			{
				// Accepting and rejecting an applicant both only refresh the list on result 0.
				getViewInterface().RefreshList();
			}
		}

		@BindToMessage(11715)
		public void legion_rejectApply_resp(Message msg)
		{

			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0)
			{
				getViewInterface().RefreshList();
			}
		}
	}

	/**
	 * Declared after _bindProcessor, so the field initializer receives a constructed processor.
	 */
	private BindManager	_bindManager	= new BindManager(_bindProcessor);

	@Override
	public void onViewFirstAttachedToWindow()
	{

	}

	@Override
	public void onViewAttachedToWindow()
	{
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// The request is sent after binding, so the 11700 reply can reach updateLegionModelDate.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1700), 11700);
		// The returned model is not used here.
		GameModel.getInstance().getModelDataRoot().getLegionModelData();

	}

	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}

}
