/*
 * Shows one tab of the legion screen in a single ListView; the view's own id picks the tab.
 * getInitData hides the form and action button, turns them back on only where the tab needs them,
 * and sends the tab's request to the server. The replies come back through setCorpsData or
 * setScienceData, which replace the shared rows list and refresh the adapter. Most other callbacks
 * just rerun getInitData to reload the tab. Each row's class decides its text and which request
 * buttons it gets.
 */
package com.pelmebex.sanguo.view.corps.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.ApplicantInfo;
import com.pelmebex.sanguo.model.legion.LegionDefine;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.LegionModelData;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The corps_list layout of the corps page card. The card id the page card gives the content (its
 * view id) tells the cards apart: 1 the legion list (join, or found a legion), 2 the members, 4
 * the science and its donations, 5 the applicants.
 */
public class CorpsListView extends GameViewBase<ICorpsListView> implements ICorpsListView
{
	/**
	 * These must match the view id. An id matching none of them sends no request from getInitData
	 * and leaves the form and button hidden.
	 */
	public static final int	CARD_LIST			= 1;
	public static final int	CARD_MEMBER			= 2;
	public static final int	CARD_SCIENCE		= 4;
	public static final int	CARD_APPLICANT		= 5;

	private ListView		list				= null;
	private TextView		info				= null;
	private View			form				= null;
	private EditText		name				= null;
	private EditText		declaration			= null;
	private Button			action				= null;

	/**
	 * Holds LegionInfo, MemberInfo or ApplicantInfo objects, or int[] science rows. getView tells
	 * them apart by class and casts anything else to int[].
	 */
	private final List<Object>	rows			= new ArrayList<Object>();
	private final RowAdapter	adapter			= new RowAdapter();

	public CorpsListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		// Each child is found by its tag; list and action are used right below, so the layout must
		// contain both.
		list = (ListView) findViewWithTag("list");
		info = (TextView) findViewWithTag("info");
		form = findViewWithTag("form");
		name = (EditText) findViewWithTag("name");
		declaration = (EditText) findViewWithTag("declaration");
		action = (Button) findViewWithTag("action");
		list.setAdapter(adapter);
		action.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getId() here resolves to this CorpsListView's id (the card), not the clicked
				// button's, because OnClickListener has no getId. On the member card the same
				// button sends the leave request.
				if (getId() == CARD_LIST)
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1705, name.getText().toString(),
							declaration.getText().toString()), 11705);
				else if (getId() == CARD_MEMBER)
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1708), 11708);
			}
		});
		setController(new CorpsListController(this));
	}

	/**
	 * Asks for the card's list; the 11700 legion update calls it again.
	 */
	@Override
	public void getInitData()
	{
		LegionModelData legion = GameModel.getInstance().getModelDataRoot().getLegionModelData();
		// The player counts as joined only when both the legion and the player's own member record
		// are known.
		boolean joined = legion.getJoinLegionInfo() != null && legion.getSelfMemberInfo() != null;
		// Resetting first means a reload never keeps the previous state's form or button; only the
		// branches below show them again.
		form.setVisibility(View.GONE);
		action.setVisibility(View.GONE);
		switch (getId())
		{
		case CARD_LIST:
			// The found-a-legion form is for players in no legion and with no application pending.
			if (!joined && legion.getApplyingLegionId() == -1)
			{
				form.setVisibility(View.VISIBLE);
				action.setVisibility(View.VISIBLE);
				action.setText("建立军团");
				info.setText("建立军团需要消耗500军功");
			} else
				info.setText("");
			// This is sent on every reload of the list card, whichever branch above ran.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1701, 0), 11701);
			break;
		case CARD_MEMBER:
			// The leave button shows on the member card for every member, the leader included; the
			// send itself is in the listener set in onFinishInflate.
			action.setVisibility(View.VISIBLE);
			action.setText("退出军团");
			info.setText("");
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1702, 0), 11702);
			break;
		// The science card leaves info alone here; setScienceData writes today's donation total
		// into it.
		case CARD_SCIENCE:
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1704), 11704);
			break;
		case CARD_APPLICANT:
			info.setText("");
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1703, 0), 11703);
			break;
		}
	}

	@Override
	public void setCorpsData(Object[] array, int totalPage)
	{
		// Rows are replaced, never appended, so the list always shows exactly one reply's results.
		rows.clear();
		if (array != null)
			for (Object o : array)
				rows.add(o);
		// On a null or empty result only the applicant card shows a placeholder; the other cards
		// keep whatever info text getInitData set.
		if (array == null || array.length == 0)
			info.setText(getId() == CARD_APPLICANT ? "暂无申请" : info.getText());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setScienceData(LegionScience legionScience)
	{
		rows.clear();
		short[] levels = legionScience.getLevels();
		// With the null check in the loop condition, missing levels give no rows. Contribution
		// values are read at the same index, so that array must be at least as long as levels.
		for (int i = 0; levels != null && i < levels.length; i++)
			rows.add(new int[] { i, levels[i], legionScience.getContributeValues()[i] });
		info.setText("今日捐献：" + legionScience.getTodayDonatedSilverNum());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void RefreshList()
	{
		getInitData();
	}

	@Override
	public void delData(int playerId)
	{
		// The player id is ignored; the whole card reloads from the server instead of one row
		// being removed.
		getInitData();
	}

	@Override
	public void CreatLegion()
	{
		// Only the form fields are cleared; nothing is reloaded here.
		name.setText("");
		declaration.setText("");
	}

	@Override
	public void ExitLegion()
	{
		// The list is emptied locally, with no request sent.
		rows.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void ChangeLeaveWords()
	{
		getInitData();
	}

	@Override
	public void legionPromote()
	{
		getInitData();
	}

	@Override
	public void sendToastErr(String message)
	{
		ToastMgr.getInstance().showToast(message);
	}

	/** One row: the row's text and, where the player may act on it, its buttons. */
	private class RowAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return rows.size();
		}

		@Override
		public Object getItem(int position)
		{
			return rows.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// convertView is ignored, so every call builds a new row with fresh buttons.
			LinearLayout row = new LinearLayout(getContext());
			row.setPadding(4, 4, 4, 4);
			TextView text = new TextView(getContext());
			text.setTextColor(Color.parseColor("#FFE4B5"));
			text.setTextSize(15);
			// Zero width with weight 1 lets the text take all the space the buttons leave.
			row.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			Object o = rows.get(position);
			if (o instanceof LegionInfo)
			{
				final LegionInfo l = (LegionInfo) o;
				text.setText(String.format("%s  %s级  %s/%s人  %s  %s", l.getName(), l.getLevel(), l.getMemberNum(), l.getMaxMemberNum(),
						l.getLeaderName(), KindomDefine.getName(l.getKimdomId())));
				// Join buttons appear only while the player belongs to no legion.
				if (GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo() == null)
					addButton(row, "申请加入", new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							final MsgDialog dialog = MsgDialog.getInstance();
							dialog.setMessage("申请加入" + l.getName() + "，加入宣言：");
							dialog.setEditText("", 3);
							dialog.setConfirm("确认").setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// A null entry from the dialog is sent as an empty string.
									String words = dialog.getEditString() == null ? "" : dialog.getEditString();
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1706, l.getId(), words), 11706);
									dialog.close();
								}
							});
							dialog.setCancel("取消");
							dialog.showAuto();
						}
					});
			} else if (o instanceof MemberInfo)
			{
				final MemberInfo m = (MemberInfo) o;
				text.setText(String.format("%s  %s级  %s  贡献%s", m.getName(), m.getLevel(), LegionDefine.getlegionOfficeName(m.getLegionOffice()),
						m.getContribution()));
				MemberInfo self = GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo();
				// Only a member whose office is OFFICE_JUN_TUAN_ZHANG gets kick buttons, and never
				// on that member's own row.
				if (self != null && self.getLegionOffice() == LegionDefine.OFFICE_JUN_TUAN_ZHANG && self.getPlayerId() != m.getPlayerId())
					addButton(row, "踢出", send(1716, m.getPlayerId(), 11716));
			} else if (o instanceof ApplicantInfo)
			{
				ApplicantInfo a = (ApplicantInfo) o;
				text.setText(String.format("%s  %s级  %s", a.getName(), a.getLevel(), a.getLeaveWords()));
				// Approve and reject send the same applicant id with different requests.
				addButton(row, "通过", send(1714, a.getPlayerId(), 11714));
				addButton(row, "拒绝", send(1715, a.getPlayerId(), 11715));
			} else
			{
				// Any row of another class is taken to be a science triple from setScienceData.
				int[] science = (int[]) o;
				// The shown number is 1-based: index 0 appears as science 1.
				text.setText(String.format("军团科技%s  %s级  当前捐献：%s", science[0] + 1, science[1], science[2]));
				addButton(row, "捐献", send(1712, science[0], 11712));
			}
			return row;
		}

		/**
		 * The listener sends one request carrying one id, and passes the given reply code along to
		 * sendMsgToServer.
		 */
		private OnClickListener send(final int request, final int id, final int reply)
		{
			return new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(request, id), reply);
				}
			};
		}

		private void addButton(LinearLayout row, String label, OnClickListener l)
		{
			Button b = new Button(getContext());
			b.setText(label);
			b.setTextSize(14);
			b.setTextColor(Color.parseColor("#FFE4B5"));
			b.setBackgroundResource(R.drawable.btn_3);
			b.setOnClickListener(l);
			row.addView(b, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
