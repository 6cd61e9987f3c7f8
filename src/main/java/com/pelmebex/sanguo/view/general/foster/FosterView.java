/*
 * Shows the fostering screen for active generals: a row of buttons, one per active general, picks
 * which general's attributes are shown, and the request methods send that general's id to the
 * server and wait for the matching reply. onFinishInflate finds the widgets, loads the general
 * list, builds the buttons and then attaches FosterController, while the listener setters let the
 * buttons be wired from outside. genShowId, the raw id of the shown general, is the state every
 * redraw and request reads. showResult redraws that general and the resource line after a reply
 * reporting 0.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 武将培养: the active generals' list, the chosen general's attributes, the foster value it has
 * ("aa" 0-2) and a rolled value waiting to be kept or taken ("aa" 3-5).
 */
public class FosterView extends GeneralTabViewBase<IFosterView> implements IFosterView {

	LinearLayout generalArea = null;

	ImageView genPhoto = null;

	TextView genName = null;

	TextView genLevel = null;

	TextView genSoldierName = null;

	TextView genSkillName = null;

	TextView soldierLevel = null;

	TextView genLeadership = null;

	TextView genCourage = null;

	TextView genIntelligence = null;

	TextView oldLeadership = null;

	TextView oldCourage = null;

	TextView oldIntelligence = null;

	LinearLayout newAttrArea = null;

	TextView newLeadership = null;

	TextView newCourage = null;

	TextView newIntelligence = null;

	TextView junGongCost = null;

	RadioGroup fosterTypeOption = null;

	Button btnKeep = null;

	Button btnReplace = null;

	GeneralHeadImageMgr headImage = null;

	/**
	 * Active generals, replaced wholesale by setNewData; the button row, getGen and toInheritView
	 * all read it, so a general missing from it cannot be shown or sent.
	 */
	List<General> genlist = new ArrayList<General>();

	/**
	 * Raw id of the shown general, not a list index; -1 means none chosen yet, which
	 * showGeneralList replaces with the first general's id.
	 */
	int genShowId = -1;

	public FosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		generalArea = (LinearLayout) findViewById(R.id.foster_llGeneralArea);
		genPhoto = (ImageView) findViewById(R.id.foster_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.foster_tvGeneralName);
		genLevel = (TextView) findViewById(R.id.foster_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.foster_tvSoldierName);
		genSkillName = (TextView) findViewById(R.id.foster_tvSkillName);
		soldierLevel = (TextView) findViewById(R.id.foster_tvSoldierLevel);
		genLeadership = (TextView) findViewById(R.id.foster_tvGeneralLeadership);
		genCourage = (TextView) findViewById(R.id.foster_tvGeneralCourage);
		genIntelligence = (TextView) findViewById(R.id.foster_tvGeneralIntelligence);
		oldLeadership = (TextView) findViewById(R.id.foster_tvGeneralLeadership_old);
		oldCourage = (TextView) findViewById(R.id.foster_tvGeneralCourage_old);
		oldIntelligence = (TextView) findViewById(R.id.foster_tvGeneralIntelligence_old);
		newAttrArea = (LinearLayout) findViewById(R.id.foster_llNewAttrArea);
		newLeadership = (TextView) findViewById(R.id.foster_tvGeneralLeadership_new);
		newCourage = (TextView) findViewById(R.id.foster_tvGeneralCourage_new);
		newIntelligence = (TextView) findViewById(R.id.foster_tvGeneralIntelligence_new);
		junGongCost = (TextView) findViewById(R.id.foster_tvJunGongCost);
		fosterTypeOption = (RadioGroup) findViewById(R.id.foster_rbRadioGroup);
		((RadioButton) fosterTypeOption.getChildAt(0)).setChecked(true);
		btnKeep = (Button) findViewById(R.id.foster_btnKeepProperty);
		btnReplace = (Button) findViewById(R.id.foster_btnReplaceProperty);

		headImage = GeneralHeadImageMgr.getInstance();
		// The list must be loaded before showGeneralList builds the buttons, because that method
		// does nothing while genlist is empty.
		setNewData(0);
		showGeneralList();

		setController(new FosterController(this));
	}

	@Override
	public void update() {
		PlayerInfoData player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// Both counts are read from the player data on each call, so a call after a reply shows
		// the new 军功 and gold.
		junGongCost.setText(String.format("军功：%1$s  金币：%2$s", player.getJungong(), player.getGold()));
	}

	@Override
	public void setNewData(int updateType) {
		genlist = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
	}

	@Override
	public void showGeneralList() {
		// With no active generals the old buttons stay and nothing is selected; the guard also
		// keeps genlist.get(0) below from running on an empty list.
		if (genlist.size() == 0) {
			return;
		}
		generalArea.removeAllViews();
		for (General gen : genlist) {
			// Each button's tag holds the raw id as general_<id>: the click handler strips the
			// prefix to get the id back, and showGeneralInfo compares tags to highlight the chosen
			// one, e.g. tag general_12 selects raw id 12.
			Button item = new Button(getContext(), null, R.style.btn_1);
			item.setTag("general_" + gen.getRawId());
			item.setText(gen.getGeneralRaw().getName());
			item.setTextColor(getResources().getColor(R.drawable.yellowT2));
			item.setBackgroundResource(R.drawable.btn_1);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showGeneralInfo(Integer.parseInt(v.getTag().toString().replace("general_", "")));
				}
			});
			generalArea.addView(item);
		}
		// Keeps the previous selection across rebuilds while that general is still active,
		// otherwise falls back to the first general in the list.
		if (genShowId == -1 || getGen(genShowId) == null) {
			genShowId = genlist.get(0).getRawId();
		}
		showGeneralInfo(genShowId);
	}

	/**
	 * Linear search by raw id; returns null when the id is not in the current list, which callers
	 * use to detect a general that has left it.
	 */
	private General getGen(int genId) {
		for (General gen : genlist) {
			if (genId == gen.getRawId()) {
				return gen;
			}
		}
		return null;
	}

	@Override
	public void showGeneralInfo(int position) {
		// A click selects the general without refreshing the resource line; mode 1 is only written
		// to the log.
		showGeneralInfo(position, 1, false);
	}

	@Override
	public void showGeneralInfo(int location, int mode, boolean isUpdateResource) {
		// -1 redraws the general already shown, as showResult does after a reply, instead of
		// selecting a new one.
		if (location != -1) {
			genShowId = location;
		}
		// If the id is no longer in the list, nothing is redrawn and the old widgets keep their
		// text.
		General gen = getGen(genShowId);
		if (gen == null) {
			return;
		}
		for (int i = 0; i < generalArea.getChildCount(); i++) {
			View item = generalArea.getChildAt(i);
			// Only the button whose tag matches the shown id gets the pressed background; all
			// others are reset.
			item.setBackgroundResource(item.getTag().equals("general_" + genShowId) ? R.drawable.btn_1_down : R.drawable.btn_1);
		}
		genPhoto.setImageBitmap(headImage.getData(gen.getGeneralRaw().getHeadId()));
		// Copied into a final local so the photo's click listener can send this general with
		// message -707; each redraw sets a new listener.
		final General tips_gen = gen;
		genPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-707, tips_gen));
			}
		});
		genName.setText(gen.getGeneralRaw().getName());
		genLevel.setText(String.valueOf(gen.getLevel()));
		genSoldierName.setText(gen.getGeneralRaw().getSoldierRaw().getName());
		genSkillName.setText(gen.getGeneralRaw().getSkillName());
		soldierLevel.setText(String.format("武将%s级", gen.getRebornLevel()));
		// Slots 0-2 hold the added points, so the totals are base plus added: base leadership 80
		// with attrs[0] 5 shows 85, and the old column shows 5.
		short[] attrs = gen.getAddAttribute();
		genLeadership.setText(String.valueOf(gen.getGeneralRaw().getLeadership() + attrs[0]));
		genCourage.setText(String.valueOf(gen.getGeneralRaw().getCourage() + attrs[1]));
		genIntelligence.setText(String.valueOf(gen.getGeneralRaw().getIntelligence() + attrs[2]));
		oldLeadership.setText(String.valueOf(attrs[0]));
		oldCourage.setText(String.valueOf(attrs[1]));
		oldIntelligence.setText(String.valueOf(attrs[2]));
		// A rolled value stands in slots 3-5 until it is kept or taken.
		int rolled = attrs.length >= 6 ? View.VISIBLE : View.INVISIBLE;
		newAttrArea.setVisibility(rolled);
		btnKeep.setVisibility(rolled);
		btnReplace.setVisibility(rolled);
		// Slots 3-5 are read only when the array has them, so a general with no rolled value never
		// indexes past slot 2.
		if (attrs.length >= 6) {
			newLeadership.setText(String.valueOf(attrs[3]));
			newCourage.setText(String.valueOf(attrs[4]));
			newIntelligence.setText(String.valueOf(attrs[5]));
		}
		if (Log.enable)
			Log.v("FosterView", "general " + genShowId + " mode " + mode);
		if (isUpdateResource) {
			update();
		}
	}

	/**
	 * The index of the checked radio button is the foster type sent with the roll request; with
	 * none checked it returns 0, the option checked in onFinishInflate.
	 */
	private int getFosterType() {
		for (int i = 0; i < fosterTypeOption.getChildCount(); i++) {
			if (((RadioButton) fosterTypeOption.getChildAt(i)).isChecked()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void doChangeProperty() {
		// The request carries the shown general's raw id and the foster type; recover, keep,
		// replace and reborn below send only the id.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(ProtocolDefine.culture_gamble_point_req, genShowId, getFosterType()),
				ProtocolDefine.culture_gamble_point_resp);
	}

	@Override
	public void setChangePropertyClickListener(OnClickListener listener) {
		findViewById(R.id.foster_btnChangeProperty).setOnClickListener(listener);
	}

	@Override
	public void doRecoveryProperty() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(ProtocolDefine.hero_roll_point_recover_req, genShowId),
				ProtocolDefine.hero_roll_point_recover_resp);
	}

	@Override
	public void setRecoverPropertyClickListener(OnClickListener listener) {
		findViewById(R.id.foster_btnRecoverProperty).setOnClickListener(listener);
	}

	@Override
	public void doKeepProperty() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(ProtocolDefine.culture_keep_point_req, genShowId),
				ProtocolDefine.culture_keep_point_resp);
	}

	@Override
	public void setKeepPropertyClickListener(OnClickListener listener) {
		btnKeep.setOnClickListener(listener);
	}

	@Override
	public void doReplaceProperty() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(ProtocolDefine.culture_switch_point_req, genShowId),
				ProtocolDefine.culture_switch_point_resp);
	}

	@Override
	public void setReplacePropertyClickListener(OnClickListener listener) {
		btnReplace.setOnClickListener(listener);
	}

	@Override
	public void doReBorn() {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(ProtocolDefine.train_reborn_req, genShowId),
				ProtocolDefine.general_train_reborn_resp);
	}

	@Override
	public void setReBornClickListener(OnClickListener listener) {
		findViewById(R.id.foster_btnReBorn).setOnClickListener(listener);
	}

	@Override
	public void setBtnInheritOnClickListener(OnClickListener listener) {
		findViewById(R.id.foster_btnInherit).setOnClickListener(listener);
	}

	@Override
	public void toInheritView() {
		// The inherit page opens with the shown general on the left and the next one on the right.
		Message msg = MessageFactory.creatMessage(-306);
		// arg1 is the shown general's position in genlist, or -1 if it is no longer there; arg2 is
		// the list size.
		msg.arg1 = genlist.indexOf(getGen(genShowId));
		msg.arg2 = genlist.size();
		GameMain.getInstance().sendMsgToMainThread(msg);
	}

	@Override
	public void showResult(int result) {
		// Only result 0 redraws; passing true also refreshes the 军功 and gold line through update.
		if (result == 0) {
			showGeneralInfo(-1, 1, true);
		}
	}
}
