/*
 * Displays the lines of a multi-fight battle report as a list. After inflation it finds the
 * ListView, backs it with an adapter over a list of row maps, and attaches its controller. update
 * turns each report line into a map of the line's report id, the stored multi-fight battle id and
 * both kingdoms' names, then notifies the adapter.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.model.battle.MultiFightLineReportData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KindomFightBattleDetailView extends
		GameViewBase<IKindomFightBattleDetailView> implements
		IKindomFightBattleDetailView {

	private ListView _lvBattleDetail = null;
	/**
	 * The adapter keeps this same list object, so update clears and refills it in place rather
	 * than replacing it.
	 */
	private List<HashMap<String, String>> _data = null;
	private KindomFightBattleDetailAdapter _adapter = null;
	private String _battleId;

	public KindomFightBattleDetailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KindomFightBattleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightBattleDetailView(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		setController(new KindomFightBattleDetailViewController(this));
	}

	private void setupViews() {
		_lvBattleDetail = (ListView) findViewById(R.id.kindomFightBattleDetail_lvBattleDetail);
		_data = new ArrayList<HashMap<String, String>>();
		_adapter = new KindomFightBattleDetailAdapter(getContext(), _data);
		_lvBattleDetail.setAdapter(_adapter);
	}

	@Override
	public void update(MultiFightData newValue) {
		// Line i's attacker and defender come from armyInfos[0][i] and armyInfos[1][i], so both
		// rows need at least reportData.length entries or the loop throws
		// ArrayIndexOutOfBoundsException.
		int count = newValue.reportData.length;
		_data.clear();
		for (int i = 0; i < count; ++i) {
			MultiFightLineReportData lineReportData = newValue.reportData[i];
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("battleId", lineReportData.reportId);
			// Holds the id from the last two-argument update; it is null if only the one-argument
			// form has been called.
			item.put("multiFightBattleId", _battleId);
			item.put("atkKindomName",
					KindomDefine.getName(newValue.armyInfos[0][i].kindomId));
			item.put("defKindomName",
					KindomDefine.getName(newValue.armyInfos[1][i].kindomId));
			_data.add(item);
		}

		_adapter.notifyDataSetChanged();
	}

	@Override
	public void update(MultiFightData newValue, String battleId) {
		_battleId = battleId;
		update(newValue);
	}
}
