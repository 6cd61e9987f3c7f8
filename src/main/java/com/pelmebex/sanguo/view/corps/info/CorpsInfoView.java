/*
 * Shows the joined legion's details and lets members with a high enough office edit the
 * declaration and buy the next emblem level. Inflation wires both buttons, creates a
 * CorpsInfoController and fills the fields once from the legion model. The controller calls
 * getInitData again on each 11700 update, and calls changeDeclaration when an 11718 reply reports
 * result 0. The edit dialog validates and filters the text, keeps it in newDeclaration and sends
 * it with protocol 1718; the label changes only once that reply arrives.
 */
package com.pelmebex.sanguo.view.corps.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class CorpsInfoView extends GameViewBase<ICorpsInfoView> implements ICorpsInfoView
{

	public CorpsInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * -1 means no pending application; any other value stops getInitData from filling the fields.
	 */
	private int				applyingLegionId	= -1;
	private LegionInfo		joinedLegionInfo	= null;
	private MemberInfo		selfMemberInfo		= null;

	private Button			upgradeLogo			= null;
	/**
	 * Holds the filtered text between sending 1718 and the 11718 reply, so changeDeclaration shows
	 * exactly what was sent.
	 */
	private String			newDeclaration		= "";

	private TextView		corpsDeclaration	= null;
	private Button			corpsMass			= null;

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		corpsDeclaration = ((TextView) findViewById(R.id.corps_tv_declaration));
		corpsMass = (Button) findViewById(R.id.corps_btn_editdeclaration);
		corpsMass.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final MsgDialog edDialog = MsgDialog.getInstance();
				edDialog.setMessage("修改军团宣言：");
				edDialog.setEditText(corpsDeclaration.getText().toString(), 3);
				edDialog.setConfirm("保存").setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String ediText = edDialog.getEditString();
						// A null edit string is treated as empty, which then fails the length
						// check below.
						if (ediText == null)
							ediText = "";

						// [\s\S] matches any character, line breaks included, so only the length
						// is checked: 0 or 41 or more characters shows the toast and keeps the
						// dialog open.
						if (!Common.chkStr(ediText, "^[\\s\\S]{1,40}$"))
						{
							ToastMgr.getInstance().showToast("军团宣言限1-40字，请重新输入！");

						} else
						{
							// Filtering happens after the length check, so the stored and sent
							// text is the filtered form.
							ediText = ChatViewController.filterSensitiveWords(ediText);
							newDeclaration = ediText;
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1718, ediText),
									11718);
							edDialog.close();
						}

					}
				});

				edDialog.setCancel("");
				edDialog.showAuto();
			}
		});

		upgradeLogo = (Button) findViewById(R.id.corps_btn_upgradelogo);
		upgradeLogo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Clicks made before legion data has loaded do nothing.
				if (joinedLegionInfo == null)
					return;
				final MsgDialog upDialog = MsgDialog.getInstance();
				// Reads joinedLegionInfo, which getInitData must have found before the click does anything.
				upDialog.setMessage(String.format("升级军团军徽到%1$s级需消耗%2$s金币，确认升级么？", (joinedLegionInfo.getLogoLevel() + 1),
						joinedLegionInfo.getLogoNextPrice()));
				// Confirm sends protocol 1709 with reply id 11709 and closes the dialog without
				// waiting for the reply.
				upDialog.setConfirm("").setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1709),
								11709);
						upDialog.close();
					}
				});
				upDialog.showAuto();
			}

		});

		// This comes after the buttons are looked up because getInitData, called right after, uses
		// corpsMass.
		setController(new CorpsInfoController(this));
		getInitData();
	}

	@Override
	public void changeDeclaration()
	{
		// Uses the text saved when the request was sent, not anything carried by the reply.
		corpsDeclaration.setText(newDeclaration);	
	}
	
	@Override
	public void getInitData()
	{
		applyingLegionId = GameModel.getInstance().getModelDataRoot().getLegionModelData().getApplyingLegionId();
		joinedLegionInfo = GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo();
		selfMemberInfo = GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo();
		if (Log.enable)
			Log.i("TIGER", "getLegionModelData.appId=" + applyingLegionId + "/joinedLegionInfo=" + (joinedLegionInfo != null) + "/selfMemberInfo="
					+ (selfMemberInfo != null));

		// Fields are filled only when the player is in a legion, is not applying elsewhere and has
		// a member record; otherwise whatever was shown stays.
		if (applyingLegionId == -1 && joinedLegionInfo != null && selfMemberInfo != null)
		{

			byte myOffice = selfMemberInfo.getLegionOffice();
			// Offices 0 to 2 see the edit button; INVISIBLE keeps its layout space so the row does
			// not shift.
			corpsMass.setVisibility(myOffice <= 2 ? View.VISIBLE : View.INVISIBLE);

			TextView Declaration = ((TextView) findViewById(R.id.corps_tv_declaration));
			TextView founderName = ((TextView) findViewById(R.id.corps_tv_foundername));
			TextView leaderName = ((TextView) findViewById(R.id.corps_tv_leadername));
			TextView foundTime = ((TextView) findViewById(R.id.corps_tv_foundtime));
			TextView memberNum = ((TextView) findViewById(R.id.corps_tv_membernum));
			TextView memberMax = ((TextView) findViewById(R.id.corps_tv_membermax));
			TextView corpsLevel = ((TextView) findViewById(R.id.corps_tv_level));
			TextView logoLevel = ((TextView) findViewById(R.id.corps_tv_logolevel));
			TextView corpsKimdom = ((TextView) findViewById(R.id.corps_tv_kimdom));

			LinearLayout logoLayout = (LinearLayout) findViewById(R.id.corps_ly_logo);
			TextView nextLogoLevel = ((TextView) findViewById(R.id.corps_tv_nextlogolevel));
			TextView nextLogoPrice = ((TextView) findViewById(R.id.corps_tv_nextlogoprice));
			TextView nextLogoMember = ((TextView) findViewById(R.id.corps_tv_nextlogomember));

			Declaration.setText(joinedLegionInfo.getDeclaration());
			founderName.setText(joinedLegionInfo.getFounderName());
			leaderName.setText(joinedLegionInfo.getLeaderName());
			foundTime.setText(Common.getGameYearName(joinedLegionInfo.getFoundTime()));
			// Numbers are concatenated into strings because TextView.setText(int) would treat them
			// as resource ids.
			memberNum.setText("" + joinedLegionInfo.getMemberNum());
			memberMax.setText("" + joinedLegionInfo.getMaxMemberNum());
			corpsLevel.setText("" + joinedLegionInfo.getLevel());
			logoLevel.setText("" + joinedLegionInfo.getLogoLevel());
			corpsKimdom.setText(KindomDefine.getName(joinedLegionInfo.getKimdomId()));

			// Below level 10 the next-level row shows level+1, its price and its member gain, e.g.
			// level 9 shows 10; at 10 or above the row is GONE.
			if (joinedLegionInfo.getLogoLevel() < 10)
			{
				logoLayout.setVisibility(View.VISIBLE);
				nextLogoLevel.setText("" + (joinedLegionInfo.getLogoLevel() + 1));
				nextLogoPrice.setText("" + joinedLegionInfo.getLogoNextPrice());
				nextLogoMember.setText("" + joinedLegionInfo.getLogoNextAddMember());

			} else
			{
				logoLayout.setVisibility(View.GONE);

			}

		}

	}

}
