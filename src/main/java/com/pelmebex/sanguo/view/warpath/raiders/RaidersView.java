/*
 * Raiders panel that shows three rankings for one map and army: a single first-defeat record, a
 * single best-defeat record and a list of the newest defeats. Child views are looked up once in
 * onFinishInflate, so every update and setter needs inflation to have finished.
 * RaidersViewController pushes data in through the IRaidersView methods and installs the button
 * handlers. The newest-list rows are the one place where the view wires clicks itself, building
 * each row's URL from the IDs given by setWarpathMapIdAndArmyId.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RaidersView extends GameViewBase<IRaidersView> implements IRaidersView {
	
	/**
	 * IDs handed over by the controller; only the newest-list row URLs read them, so they must be
	 * set before updateNewestDown runs.
	 */
	private int _mapId;
	private int _armyId;
	
	/**
	 * Container that the newest-defeat rows are rebuilt into on each updateNewestDown.
	 */
	private LinearLayout _layRecent				= null;
	private TextView _tvFirstName				= null;
	private TextView _tvFirstAbout				= null;
	private TextView _tvFirstTimes				= null;
	private TextView _tvFirstDetail				= null;
	private TextView _tvBestName				= null;
	private TextView _tvBestAbout				= null;
	private TextView _tvBestTimes				= null;
	private TextView _tvBestDetail				= null;
	private ImageView _ivClose					= null;
	private ImageView _ivHelp					= null;

	public RaidersView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setupViews();
	}

	@Override
	public void updateFirstDown(WarpathRaidersFirstDownModelData newValue) {
		// A null record only swaps the about line to a placeholder; name, date and detail link
		// keep whatever an earlier call set, so the link stays visible if a record was shown
		// before.
		if (newValue != null) {
			_tvFirstName.setText(newValue.getDefeatedName());
			String kindomName = KindomDefine.getName(newValue.getDefeatedKindomId());
			String defeatedTimes = "";
			// Days are cut at midnight GMT+8 whatever the device's zone, so one timestamp shows
			// the same day on every device.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8")); 
			// The server time is in seconds, held in a long, so the milliseconds cannot overflow.
			defeatedTimes = sdf.format(new Date(newValue.getDefeatedTimes() * 1000L)); 
			_tvFirstAbout.setText(String.format("(%1$s级 %2$s)", newValue.getDefeatedLevel(), kindomName));
			_tvFirstTimes.setText(defeatedTimes);			
			// The detail link is made visible only once a record has actually been shown.
			_tvFirstDetail.setVisibility(View.VISIBLE);
		} else {
			_tvFirstAbout.setText("虚位以待");
		}
		
	}

	@Override
	public void updateBestDown(WarpathRaidersBestDownModelData newValue) {
		// Same rules as updateFirstDown, applied to the best-defeat views.
		if (newValue != null) {
			_tvBestName.setText(newValue.getDefeatedName());
			String kindomName = KindomDefine.getName(newValue.getDefeatedKindomId());
			String defeatedTimes = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8")); 
			defeatedTimes = sdf.format(new Date(newValue.getDefeatedTimes() * 1000L)); 
			_tvBestAbout.setText(String.format("(%1$s级 %2$s)", newValue.getDefeatedLevel(), kindomName));
			_tvBestTimes.setText(defeatedTimes);			
			_tvBestDetail.setVisibility(View.VISIBLE);
		} else {
			_tvBestAbout.setText("虚位以待");
		}
		
	}

	@Override
	public void updateNewestDown(WarpathRaidersNewestDownModelData newValue) {
		// newValue must be non-null; the controller filters null before calling.
		List<WarpathRaidersFirstDownModelData> newestList = newValue.getNewestList();
		// Old rows are dropped first, so a repeated update replaces the list instead of appending
		// to it.
		_layRecent.removeAllViews();
		for(int i = 0; i < newestList.size(); i++){
			final WarpathRaidersFirstDownModelData item = newestList.get(i);
			
			View v = LayoutInflater.from(this.getContext()).inflate(R.layout.warpath_raiders_item, null);
			
			TextView tvName = (TextView) v.findViewById(R.id.warpath_raiders_tvName);
			TextView tvAbout = (TextView) v.findViewById(R.id.warpath_raiders_tvAbout);
			TextView tvDetail = (TextView) v.findViewById(R.id.warpath_raiders_tvDetail);
			
			tvName.setText(item.getDefeatedName());
			String kindomName = KindomDefine.getName(item.getDefeatedKindomId());
			tvAbout.setText(String.format("(%1$s级 %2$s)", item.getDefeatedLevel(), kindomName));
			tvDetail.setText("[战报]");
			
			// Only rows after the first get top padding, in pixels: 15 when Common.getTypes() is
			// 1, otherwise 30.
			if (i != 0) {
				if( Common.getTypes() ==1){
					v.setPadding(0, 15, 0, 0);
				} else {
					v.setPadding(0, 30, 0, 0);
				}
			}
			
			_layRecent.addView(v);

			// the server keeps the newest records in a ring of 5 slots
			int index = (newValue.getNewestStartIndex() + i) % 5;
			// Row i links to slot (start + i) % 5, so start 3 gives slots 3, 4, 0 for three rows;
			// the IDs are appended as text, so map 3, army 12 and slot 0 give
			// "story_ranking/312nd0".
			final String url = ServerInfo.connectedServerInfo.getBrUrl()
					+ "story_ranking/" 
					+ _mapId
					+ _armyId 
					+ "nd" + index;
			
			// The click shows the waiting panel, posts message -509 with this row's URL to the
			// main thread and closes the child window, the same sequence the controller uses for
			// the first and best links.
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	            	GameMain.getInstance().showWaitingPanel(-506);
	            	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
	            	GameMain.getInstance().getGameStage().setChildWindow(null, false);
					
				}
			});
		}
	}

	@Override
	public void setWarpathMapIdAndArmyId(int mapId, int armyId) {
		// Only stored; rows already built keep the URLs they captured when created.
		_mapId = mapId;
		_armyId = armyId;
	}

	@Override
	public void setFirstDownLinkOnClickListener(android.view.View.OnClickListener l) {
		_tvFirstDetail.setOnClickListener(l);
	}

	@Override
	public void setBestDownLinkOnClickListener(android.view.View.OnClickListener l) {
		_tvBestDetail.setOnClickListener(l);
	}

	@Override
	public void setCloseButtonOnClickListener(android.view.View.OnClickListener l) {
		_ivClose.setOnClickListener(l);
	}
	
	@Override
	public void setHelpButtonOnClickListener(View.OnClickListener l) {
		_ivHelp.setOnClickListener(l);
	}

	/**
	 * Runs from onFinishInflate; until then every view field is null, so no other method of this
	 * class may run earlier.
	 */
	private void setupViews() {
		_tvFirstName = (TextView) findViewById(R.id.warpath_raiders_tvFirstName);
		_tvFirstAbout = (TextView) findViewById(R.id.warpath_raiders_tvFirstAbout);
		_tvFirstTimes = (TextView) findViewById(R.id.warpath_raiders_tvFirstTimes);
		_tvFirstDetail = (TextView) findViewById(R.id.warpath_raiders_tvFirstDetail);

		_tvBestName = (TextView) findViewById(R.id.warpath_raiders_tvBestName);
		_tvBestAbout = (TextView) findViewById(R.id.warpath_raiders_tvBestAbout);
		_tvBestTimes = (TextView) findViewById(R.id.warpath_raiders_tvBestTimes);
		_tvBestDetail = (TextView) findViewById(R.id.warpath_raiders_tvBestDetail);

		_ivClose = (ImageView) findViewById(R.id.warpath_raiders_ivClose);
		_ivHelp = (ImageView) findViewById(R.id.warpath_raiders_ivHelp);
		
		_layRecent = (LinearLayout) findViewById(R.id.warpath_raiders_layRecent);
		// The help button is shown only from game step 200 on; INVISIBLE still keeps its space in
		// the layout.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 200) {
			_ivHelp.setVisibility(View.VISIBLE);
		} else {
			_ivHelp.setVisibility(View.INVISIBLE);
		}
	}


}
