/*
 * Shows the player's current office and the next one, the salary and promotion state, and a second
 * panel listing every office level with its rewards. onFinishInflate looks up the widgets,
 * attaches an OfficialViewController, fills the page through showOfficial and wires the back and
 * award buttons. showOfficial caches the player data and capped level in fields. setOffcialSalary,
 * getSalary, showList and the row colouring read those fields, so it must run first. The salary
 * shown and returned is multiplied according to the player's index in the king competition rank
 * list.
 */
package com.pelmebex.sanguo.view.official;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.kingCompetition.KingCompetitionConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 玩家官职信息界面 OfficialView.java
 */
public class OfficialView extends GeneralTabViewBase<IOfficialView> implements
		IOfficialView {

	// 官职页面控件
	/* 官职名称 */
	private TextView offNameTV = null;
	/* 威望 */
	private TextView offWeiWangTV = null;
	/* 俸禄 */
	private TextView offSalaryTV = null;
	/* 领取俸禄提示 */
	private TextView offTipTV = null;

	// 下一官职
	/* 名称 */
	private TextView offNextOffTV = null;
	/* 所需威望 */
	private TextView offNeedWeiWTV = null;
	/* 俸禄 */
	private TextView offGetSalaryTV = null;
	/* 升级可获得的奖励 */
	private TextView oWarad = null;
	/**
	 * Second award line for the next office: the part after the first space of its description,
	 * empty when there is none.
	 */
	private TextView tWarad = null;

	/* 领取俸禄按钮 */
	private Button offGetSalaryBT = null;
	/* 晋升按钮 */
	private Button offPromotedBT = null;

	/* 官职界面布局 */
	private LinearLayout offTopLL = null;
	/* 升级奖励 */
	private LinearLayout awardLL = null;
	/* 奖励界面布局 */
	private LinearLayout awardTopLL = null;
	/* 奖励列表 */
	private ListView awardListLV = null;

	/* 奖励界面返回按钮 */
	private Button awardReBackBT = null;
	/* 官职奖励按钮 */
	private Button offLAwaryBT = null;

	/**
	 * Player data cached by showOfficial; getSalary and office_levelUp_award read it, so they
	 * depend on showOfficial having run.
	 */
	private PlayerInfoData playData = null;

	int position = 0;

	/**
	 * Office level stored by showOfficial and capped at 65. It indexes the office table in
	 * setOffcialSalary, sets the initial list selection and decides which list row is drawn green.
	 */
	short officialLevel = 0;

	public OfficialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// 初始化官职界面控件
		offNameTV = (TextView) findViewById(R.id.official_tvoff_name);
		offWeiWangTV = (TextView) findViewById(R.id.official_tvweiwang);
		offSalaryTV = (TextView) findViewById(R.id.official_tvsalary);
		offTipTV = (TextView) findViewById(R.id.official_tvoff_tip);
		oWarad = (TextView) findViewById(R.id.official_tvOaward);
		tWarad = (TextView) findViewById(R.id.official_tvTaward);

		// 初始化下级官职界面控件
		offNextOffTV = (TextView) findViewById(R.id.official_tvnext_off);
		offNeedWeiWTV = (TextView) findViewById(R.id.official_tvneed_weiwang);
		offGetSalaryTV = (TextView) findViewById(R.id.official_tvget_salary);

		// 初始化按钮
		offGetSalaryBT = (Button) findViewById(R.id.official_btget_salary);
		offLAwaryBT = (Button) findViewById(R.id.official_btlaward);
		offPromotedBT = (Button) findViewById(R.id.official_btpromoted);

		// 初始化布局
		offTopLL = (LinearLayout) findViewById(R.id.official_ll_top);
		awardLL = (LinearLayout) findViewById(R.id.award_llList_off);
		awardTopLL = (LinearLayout) findViewById(R.id.award_lllay);
		awardReBackBT = (Button) findViewById(R.id.award_btreback);

		// The controller is set before the page is filled, so it is in place when showOfficial
		// runs below.
		setController(new OfficialViewController(this));
		// 初始化官职页面数据
		showOfficial();

		// 设置返回官职页面
		setReBack();
		// 设置官职奖励按钮
		setOffLAwaryBT();
		// showOfficial has just made the salary button visible only for office levels above 0, so
		// guide event 20016 fires only for players who already hold an office.
		if(offGetSalaryBT.getVisibility() == View.VISIBLE){
			if(Log.enable){
				Log.i("TAG", "当前领取俸禄是否可见"+offGetSalaryBT.getVisibility());
			}
			GuideManager.getInstance().triggerGuidEvent(20016);
		}
	}

	/**
	 * 初始化官职界面数据
	 */
	@Override
	public void showOfficial() {

		// Reloads player data and level from the model on every call, so the page reflects the
		// model at call time.
		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		officialLevel = playData.getOfficialLevel();
		// The level is used directly as an index into the office table; that entry describes the
		// current office.
		OfficeRaw.OfficeLevelData officeRaw = OfficeRaw.getOfficeLevelDatas()[officialLevel];

		if (playData == null || officeRaw == null)
			return;

		// Caps the level at 65, the top level this view handles; the next-office lookups below
		// only read index officialLevel + 1 while the level is under 65.
		if (officialLevel >= 65)
			officialLevel = 65;

		offNameTV.setText(officeRaw.getName() + "("
				+ String.format("%s级", officeRaw.getLevel()) + ")");
		offWeiWangTV.setText(playData.getWeiwang() + "");

		setOffcialSalary();

		// Level 0 means no office is held, so the salary button is hidden; any higher level shows
		// it.
		if (playData.getOfficialLevel() <= 0) {
			offGetSalaryBT.setVisibility(View.GONE);
		} else {
			offGetSalaryBT.setVisibility(View.VISIBLE);
		}

		// The promotion button gets the active style when prestige reaches the next level's
		// requirement. For example, prestige 500 against a requirement of 800 gives the disabled
		// style. At level 65 the true set here is overridden to false in the top-level branch
		// below.
		if (officialLevel < 65
				&& playData.getWeiwang() < OfficeRaw.getOfficeLevelDatas()[officialLevel + 1]
						.getRequireWeiWang()) {
			setOffTip(false);
		} else {
			setOffTip(true);
		}

		// When today's salary is already drawn, the button is greyed and disabled. Otherwise its
		// normal style is restored and it is enabled, so each call follows the current flag.
		if (playData.isDrawedSalary()) {
			offTipTV.setText("今日已领取");

			offGetSalaryBT
					.setBackgroundResource(R.drawable.btn_3_disable);
			offGetSalaryBT.setTextColor(getResources().getColor(
					R.drawable.color_over));
			offGetSalaryBT.setEnabled(false);
		} else {
			offTipTV.setText("");

			offGetSalaryBT
					.setTextColor(getResources()
							.getColor(R.drawable.bt3_font_style));
			offGetSalaryBT.setBackgroundResource(R.drawable.btn_3);
			offGetSalaryBT.setEnabled(true);
		}

		// At level 65 there is no next office, so every next-office field shows 无 and the
		// promotion style is forced to disabled.
		if (officialLevel + 1 >= 66) {
			offNextOffTV.setText("无");
			offNeedWeiWTV.setText("无");
			offGetSalaryTV.setText("无");
			oWarad.setText("无");
			tWarad.setText("");
			setOffTip(false);
		} else {
			OfficeRaw.OfficeLevelData officeRaws = OfficeRaw
					.getOfficeLevelDatas()[officialLevel + 1];

			offNextOffTV.setText(officeRaws.getName() + "("
					+ String.format("%s级", officeRaws.getLevel()) + ")");
			offNeedWeiWTV.setText(officeRaws.getRequireWeiWang() + "");
			offGetSalaryTV.setText(officeRaws.getSalary() + "");
			// The placeholder token is removed from the description before it is split.
			// getOff_level_up then appends the recruitable general name for the player's kingdom
			// to the first part.
			oWarad.setText(getOff_level_up(
					officeRaws.getDescription().replace(
							"addCanRecruitGeneralName", ""),
					playData.getKindomId(), officeRaws)[0]);
			tWarad.setText(getOff_level_up(
					officeRaws.getDescription().replace(
							"addCanRecruitGeneralName", ""),
					playData.getKindomId(), officeRaws)[1]);
		}
	}

	/**
	 * 获取俸禄按钮监听
	 */
	@Override
	public void setOffGetSalaryBTListener(View.OnClickListener l) {
		offGetSalaryBT.setOnClickListener(l);
	}

	/**
	 * 晋升按钮监听
	 */
	@Override
	public void setOffPromotedBTListener(View.OnClickListener l) {
		offPromotedBT.setOnClickListener(l);
	}

	/**
	 * 返回官职页面
	 */
	public void setReBack() {
		// Returns from the award list to the office page by swapping which of the two panels is
		// visible.
		awardReBackBT.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				offTopLL.setVisibility(View.VISIBLE);
				awardTopLL.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 官职奖励
	 */
	public void setOffLAwaryBT() {
		// The list is rebuilt on every open, so it reflects the current table and level, and then
		// the panels are swapped.
		offLAwaryBT.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				showList();
				offTopLL.setVisibility(View.GONE);
				awardTopLL.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Builds two award lines from a description split on single spaces. With two words, the first
	 * line is word one plus the kingdom's general name and a comma, and the second line is word
	 * two. For example, "A B" with general G gives {"AG,", "B"}. One word gives {"AG", ""}. A raw
	 * description of exactly 无 gives {"无", ""}. Other word counts leave both entries null.
	 */
	public String[] getOff_level_up(String description, int kindId,
			OfficeRaw.OfficeLevelData officeRaw) {

		String off_level_award[] = new String[2];

		String dec[] = description.trim().split(" ");

		// Kingdom id -1 is mapped to 0, the first column of the per-kingdom general-name array.
		if (kindId == -1)
			kindId = 0;

		// This test reads the raw description of officeRaw, not the description parameter passed
		// in.
		if (officeRaw.getDescription().equals("无")
				&& officeRaw.getDescription().length() <= 1) {

			off_level_award[0] = "无";
			off_level_award[1] = "";

		} else if (dec.length == 2) {
			off_level_award[0] = dec[0]
					+ officeRaw.getAddCanRecruitGeneralName()[kindId] + ",";
			off_level_award[1] = dec[1];
		} else if (dec.length == 1) {
			off_level_award[0] = dec[0]
					+ officeRaw.getAddCanRecruitGeneralName()[kindId];
			off_level_award[1] = "";
		}
		return off_level_award;
	}

	@Override
	public void setGetSalaryTip() {
		// Only disables the button; the greyed style is applied by showOfficial on its next run.
		offGetSalaryBT.setEnabled(false);
	}

	/**
	 * 获得每日俸禄
	 */

	@Override
	public int getSalary() {

		// Salary is the current level's base salary times a multiplier chosen by the player's
		// index in the rank list, matched by nickname. Index 0 gives ×4, 1–2 give ×3, 3–5 give
		// ×2.5 truncated, and 6 up to KingCompetitionConstant.names.length give ×2. For example,
		// base 101 at index 4 gives (int) 252.5 = 252. With no rank list or no match, the base
		// salary is returned.
		int salary = 0;

		// Uses the uncapped level from the cached playData, so showOfficial must have run first.
		OfficeRaw.OfficeLevelData officeRaw = OfficeRaw.getOfficeLevelDatas()[playData
				.getOfficialLevel()];
		salary = officeRaw.getSalary();

		KingOffcialRankList kingOffcialRankList = GameModel.getInstance()
				.getModelDataRoot().getKingOffcialRankList();
		if (kingOffcialRankList != null) {
			OffcialRank offcialRank[] = kingOffcialRankList.getOffcialList();
			String nickName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName();
			if (offcialRank != null) {
				for (int i = 0; i < offcialRank.length; i++) {

					String offcialName = offcialRank[i] != null ? offcialRank[i]
							.getOffcialName() : "";

					// The loop does not stop at a match, so if the nickname appears at several
					// indices the last one decides.
					if (nickName.equals(offcialName)) {

						if (i == 0) {

							salary = officeRaw.getSalary() * 4;

						} else if (i > 0 && i <= 2) {

							salary = officeRaw.getSalary() * 3;

						} else if (i > 2 && i <= 5) {
							double temp = officeRaw.getSalary() * 2.5;
							salary = (int) temp;

						} else if (i > 5
								&& i <= KingCompetitionConstant.names.length) {

							salary = officeRaw.getSalary() * 2;

						}
					}
				}
			}
		} else {
			salary = officeRaw.getSalary();
		}

		return salary;
	}

	@Override
	public void setOffTip(boolean isOnClick) {
		// Changes only the promotion button's colours and background; its enabled state and click
		// listener are untouched.
		if (isOnClick) {
			offPromotedBT.setTextColor(getContext().getResources().getColor(
					R.drawable.bt3_font_style));
			offPromotedBT.setBackgroundDrawable(getContext().getResources()
					.getDrawable(R.drawable.btn_3));
		} else {
			offPromotedBT.setTextColor(getContext().getResources().getColor(
					R.drawable.color_over));
			offPromotedBT.setBackgroundDrawable(getContext().getResources()
					.getDrawable(R.drawable.btn_3_disable));
		}
	}

	// 官职升级提示奖励

	@Override
	public void office_levelUp_award() {
		// Reads the level fresh from the model, so after a promotion the toast describes the new
		// level. It shows three times the new level's salary, plus the award text unless the award
		// is 无. The kingdom id comes from the cached playData field, and the placeholder token is
		// stripped from the combined text rather than before splitting.
		PlayerInfoData _playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();

		short OfficialLevel = _playData.getOfficialLevel();
		OfficeRaw.OfficeLevelData _officeRaw = OfficeRaw
				.getOfficeLevelDatas()[OfficialLevel];

		String award[] = getOff_level_up(_officeRaw.getDescription(),
				playData.getKindomId(), _officeRaw);

		// For example, salary 200 gives 获得600银币.
		String award_tip = String.format("获得%s银币", _officeRaw.getSalary() * 3);
		if (!award[0].equals("无"))
			award_tip += "," + award[0] + award[1];
		ToastMgr.getInstance().showToast(
				award_tip.replace(
						"addCanRecruitGeneralName", ""));
	}

	// 列表名称，级别，所需威望，俸禄，升级奖励
	public void showList() {

		// This local shadows the field, so the rewards use fresh model data, while the selection
		// and highlighting still use the officialLevel field set by showOfficial.
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int id = playData.getKindomId();
		if (id == -1)
			id = 0;
		// The previous ListView is removed before a new one is built, so repeated opens don't
		// stack lists inside awardLL.
		if (awardListLV != null)
			awardLL.removeView(awardListLV);
		awardListLV = new ListView(getContext());
		List<OfficeListModel> data = new ArrayList<OfficeListModel>();
		for (int i = 0; i < OfficeRaw.getOfficeLevelDatas().length; i++) {
			OfficeRaw.OfficeLevelData officeRaw = OfficeRaw
					.getOfficeLevelDatas()[i];
			String reward = "";
			// Level 0 shows 无. Each other level's reward is found by comparing it with the
			// previous table entry. A higher general limit gives the new limit, with a recruit
			// link added when the level also rose and the first kingdom's name is non-empty.
			// Otherwise the reward is a recruit link for the kingdom's name, or 无 when that name
			// is empty.
			if (i != 0) {

				if (officeRaw.getCanRecruitGeneralNum() > OfficeRaw
						.getOfficeLevelDatas()[i - 1].getCanRecruitGeneralNum()) {
					if (officeRaw.getLevel() > OfficeRaw.getOfficeLevelDatas()[i - 1]
							.getLevel()
							&& !officeRaw.getAddCanRecruitGeneralName()[0]
									.equals("")) {
						reward = reward
								+ String
										.format("可招募:%s",
												"<a href=\"http://www.game.example/\">"
														+ officeRaw
																.getAddCanRecruitGeneralName()[id]
														+ "</a>")
								+ "，携带武将上限达到:"
								+ (int) officeRaw.getCanRecruitGeneralNum();
					} else {
						reward = reward
								+ "携带武将上限达到:"
								+ (int) officeRaw.getCanRecruitGeneralNum();
					}
				} else {
					if (officeRaw.getAddCanRecruitGeneralName()[id].equals("")) {
						reward = "无";
					} else {
						reward = reward
								+ String
										.format("可招募%s",
												"<a href=\"http://www.game.example/\">"
														+ officeRaw
																.getAddCanRecruitGeneralName()[id]
														+ "</a>");
					}
				}

				// A rise in farmland or silver-mine slots replaces any reward text built above.
				// Silver mine is checked last, so it wins when both rose.
				if (officeRaw.getCanOccupyFarmlandNum() > OfficeRaw
						.getOfficeLevelDatas()[i - 1]
						.getCanOccupyFarmlandNum()) {
					reward = "可同时占领两块农田";
				}

				if (officeRaw.getCanOccupySilverMineNum() > OfficeRaw
						.getOfficeLevelDatas()[i - 1]
						.getCanOccupySilverMineNum()) {
					reward = "可同时占领两座银矿";
				}
			} else {
				reward = "无";
			}

			OfficeListModel officeListModel = new OfficeListModel();
			officeListModel.setOfficeName(officeRaw.getName());
			officeListModel.setOfficeLevel(officeRaw.getLevel());
			officeListModel.setNeedWW(officeRaw.getRequireWeiWang());
			officeListModel.setOfficeSalary(officeRaw.getSalary());
			officeListModel.setOfficeReward(reward);
			data.add(officeListModel);
		}
		// The adapter keeps the rows in its own officeData list; getCount and getView read that
		// list, not the ArrayAdapter's internal storage.
		OfficeListAdapter adapter = new OfficeListAdapter(getContext(), 0, data);
		awardListLV.setCacheColorHint(0);
		awardListLV.setAdapter(adapter);

		// officialLevel is used as a row position, which matches because rows were added in table
		// order.
		awardListLV.setSelection(officialLevel);

		awardLL.addView(awardListLV);
	}

	/**
	 * Renders OfficeListModel rows. It extends ArrayAdapter<String> but overrides getCount and
	 * getView to use officeData instead.
	 */
	class OfficeListAdapter extends ArrayAdapter<String> {

		List<OfficeListModel> officeData = null;
		Context context = null;

		public OfficeListAdapter(Context context, int textViewResourceId,
				List<OfficeListModel> officeData) {
			super(context, textViewResourceId);

			this.officeData = officeData;
			this.context = context;
		}

		@Override
		public int getCount() {

			return officeData.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View row = convertView;

			// A row is inflated only when no recycled view is passed in; every field is rebound
			// below, so reused rows show the new position.
			if (row == null) {
				row = LayoutInflater.from(context).inflate(
						R.layout.official_listview, null);
			}

			TextView officeName = (TextView) row.findViewById(R.id.off_tvgz);
			TextView officeLevel = (TextView) row.findViewById(R.id.off_tvle);
			TextView officeNeedWW = (TextView) row.findViewById(R.id.off_tvww);
			TextView officeSalary = (TextView) row.findViewById(R.id.off_tvfl);
			TextView officeReward = (TextView) row.findViewById(R.id.off_tvjl);

			// The row whose level equals the player's level is green and all others are white.
			// Both branches set every field, so a recycled row never keeps an old colour.
			if (officeData.get(position).getOfficeLevel() == officialLevel) {
				officeName.setTextColor(context.getResources().getColor(
						R.drawable.green));
				officeLevel.setTextColor(context.getResources().getColor(
						R.drawable.green));
				officeNeedWW.setTextColor(context.getResources().getColor(
						R.drawable.green));
				officeSalary.setTextColor(context.getResources().getColor(
						R.drawable.green));
				officeReward.setTextColor(context.getResources().getColor(
						R.drawable.green));
				officeReward.setLinkTextColor(context.getResources().getColor(
						R.drawable.green));
			} else {
				officeName.setTextColor(context.getResources().getColor(
						R.drawable.white));
				officeLevel.setTextColor(context.getResources().getColor(
						R.drawable.white));
				officeNeedWW.setTextColor(context.getResources().getColor(
						R.drawable.white));
				officeSalary.setTextColor(context.getResources().getColor(
						R.drawable.white));
				officeReward.setTextColor(context.getResources().getColor(
						R.drawable.white));
				officeReward.setLinkTextColor(context.getResources().getColor(
						R.drawable.white));
			}
			officeName.setText(officeData.get(position).getOfficeName());
			officeLevel.setText(officeData.get(position).getOfficeLevel() + "");
			officeNeedWW.setText(officeData.get(position).getNeedWW() + "");
			officeSalary
					.setText(officeData.get(position).getOfficeSalary() + "");
			officeReward.setText(Html.fromHtml(officeData.get(position)
					.getOfficeReward()));

			// The kingdom is read from the model on each bind.
			int kindomId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getKindomId();
			// 未加入国家时按第一个国家处理
			if (kindomId == -1)
				kindomId = 0;
			// The row position doubles as the office table index to find the general id for this
			// row's link.
			final int genId = OfficeRaw.getOfficeLevelDatas()[position]
					.getAddCanRecruitGeneralRawId()[kindomId];

			// LinkMovementMethod makes the anchor in the reward text clickable. PathTextOnClick
			// attaches the listener, which looks up the general's raw data by genId and posts it
			// to the main thread in a message created with -713.
			officeReward.setMovementMethod(LinkMovementMethod.getInstance());
			PathTextOnClick pathTextOnClick = new PathTextOnClick();
			IComfirmClickListener listener = null;
			listener = new IComfirmClickListener() {

				@Override
				public void onClick(String mUrl) {

					GeneralRaw genRaw = GeneralRawDataMgr.getInstance()
							.getData(genId);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-713,
									genRaw));
				}
			};
			IComfirmClickListener listeners[] = { listener };
			pathTextOnClick.setClickableSpan(getContext(), officeReward,
					listeners);

			return row;
		}

	}

	/**
	 * Captures the text between a '>' and the next '</'; for example, "<a>abc</a>" gives "abc". An
	 * empty string is returned when nothing matches.
	 */
	private Pattern _p_nick_name = Pattern.compile(">([^><]+)</");

	private String isNickName(String str) {
		Matcher mc = _p_nick_name.matcher(str);
		if (mc != null && mc.find()) {
			return mc.group(1);
		} else
			return "";
	}

	// 设置俸禄，俸禄等级
	@Override
	public void setOffcialSalary() {

		// Shows the base salary. When the nickname is in the rank list, the official title and
		// multiplier follow in brackets, for example "300 (title x3)" at index 1; this must stay
		// in step with the multipliers in getSalary. When the rank list exists but its array is
		// null, the text is left unchanged.
		OfficeRaw.OfficeLevelData officeRaw = OfficeRaw.getOfficeLevelDatas()[officialLevel];
		KingOffcialRankList kingOffcialRankList = GameModel.getInstance()
				.getModelDataRoot().getKingOffcialRankList();
		if (kingOffcialRankList != null) {
			OffcialRank offcialRank[] = kingOffcialRankList.getOffcialList();
			String nickName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName();
			if (offcialRank != null) {

				String text = String.valueOf(officeRaw.getSalary());
				for (int i = 0; i < offcialRank.length; i++) {

					String offcialName = offcialRank[i] != null ? offcialRank[i]
							.getOffcialName() : "";
					if (nickName.equals(offcialName)) {

						// Each matching index appends the title and one multiplier suffix to the
						// same text.
						text = text + " ("
								+ KingCompetitionConstant.getOffcialTitle(i);

						// 按排名显示俸禄倍数
						if (i == 0) {
							text = text + "x4)";
						} else if (i > 0 && i <= 2) {
							text = text + "x3)";
						} else if (i > 2 && i <= 5) {
							text = text + "x2.5)";
						} else if (i > 5
								&& i <= KingCompetitionConstant.names.length) {
							text = text + "x2)";
						}
					}
				}

				offSalaryTV.setText(text);
			}
		} else {
			offSalaryTV.setText(officeRaw.getSalary() + "");
		}
	}
}
