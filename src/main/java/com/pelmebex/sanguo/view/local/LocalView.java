/*
 * Hosts the local area scene: a background layout on which one info card per player is placed at
 * fixed coordinates, a page navigator, and a power-and-influence panel. Inflation runs setupViews
 * and attaches a LocalViewController. The controller then calls setCityId and, when page data
 * arrives, updateList, which rebuilds every card and passes the city and page to the navigator.
 * highlighted shows the arrow only on the card at a given grid, and detaching drops all child
 * views and the controller.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsoluteLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.kindomFight.KindomFightPowerAndInfluenceView;

import java.util.ArrayList;
import java.util.List;

public class LocalView extends GameViewBase<ILocalView> implements ILocalView,IOnKeyBackDown{
	private LocalPageView localPageView;
	private Bitmap _imgBg;
	private AbsoluteLayout _layBg;
	private int _pageId;
	private int _cityId;

	/**
	 * Cards currently on the background, kept so highlighted can reach them; the list is rebuilt
	 * on each updateList.
	 */
	private List<LocalInfoView> _localInfoViews = new ArrayList<LocalInfoView>();

	// 势力值和影响力显示
	private KindomFightPowerAndInfluenceView _kindomFightPowerAndInfluenceView = null;

	public LocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setupViews();
		setController(new LocalViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeAllViews();
		setController(null);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
	}

	@Override
	public void highlighted(int gridId) {
		for (int i = 0; i < _localInfoViews.size(); i++) {
			LocalInfoView li = _localInfoViews.get(i);
			// Only cards whose grid matches show the arrow; passing a grid that no card holds
			// hides every arrow.
			li.setArrowVisibility(gridId == li.getGridId());
		}
	}

	@Override
	public void setCityId(int cityId) {
		_cityId = cityId;
	}

	private void setupViews() {
		_imgBg = LocalBitmapMgr.getInstance().getData(2);
		_layBg = (AbsoluteLayout) findViewById(R.id.local_layBackGround);
		_layBg.setBackgroundDrawable(new BitmapDrawable(_imgBg));

		localPageView = (LocalPageView) findViewById(R.id.local_localPageView);
		
		_kindomFightPowerAndInfluenceView = (KindomFightPowerAndInfluenceView) findViewById(R.id.local_powerAndInfluence);

	}

	/**
	 * Builds one card from a player's record. The card is inflated without a parent and filled
	 * through a Bundle of flag, name, level, kingdom, message, city, enmity, protection cooldown
	 * and location. It is then given absolute layout params at the coordinates listed for its
	 * grid.
	 */
	private LocalInfoView getInfoView(LocalPlayerInfo localPlayerInfo) {
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

		SimplePlayerInfo simplePlayerInfo = localPlayerInfo
				.getSimplePlayerInfo();

		LocalInfoView localInfoView = (LocalInfoView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.local_info, null);

		String flagImg = PathDefine.LOCAL_PATH + "image159.png";

		String flagName = simplePlayerInfo.getFlag();

		String photoImg = PathDefine.LOCAL_PATH + "image169.png";

		String photoName = simplePlayerInfo.getNickName();
		short level = simplePlayerInfo.getLevel();
		byte kindomId = localPlayerInfo.getKindomId();
		int playerId = simplePlayerInfo.getPlayerId();
		String leaveWord = localPlayerInfo.getLeaveWord();
		int localtionId = simplePlayerInfo.getLocateGrid();
		int cityId = simplePlayerInfo.getCurrentCityRawId();
		int enmity = localPlayerInfo.getEnmity();
		long protectCD = localPlayerInfo.getProtectCd();

		Bundle bundle = new Bundle();
		bundle.putString("flagImg", flagImg);
		bundle.putString("photoImg", photoImg);
		bundle.putString("flagName", flagName);
		bundle.putString("photoName", photoName);
		bundle.putInt("playerId", playerId);
		bundle.putString("title", photoName);
		bundle.putShort("level", level);
		bundle.putByte("kindomId", kindomId);
		bundle.putString("leaveWord", leaveWord);
		// _pageId is the value set by the current updateList call, so every card of a page carries
		// the same page id.
		bundle.putInt("pageId", _pageId);
		bundle.putInt("cityId", cityId);
		bundle.putInt("enmity", enmity);
		bundle.putLong("protectCD", protectCD);
		bundle.putInt("localtionId", localtionId);

		localInfoView.setDetail(bundle);

		int[][] xyLocation = LocalConstant.getLocationXY();

		// localtionId indexes the coordinate table directly, so a grid outside the table's rows
		// throws instead of being skipped.
		AbsoluteLayout.LayoutParams lpLocalInfo = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				xyLocation[localtionId][0], xyLocation[localtionId][1]);
		localInfoView.setLayoutParams(lpLocalInfo);

		return localInfoView;
	}

	@Override
	public void updateList(int pageId, List<LocalPlayerInfo> localPlayerInfoList) {
		Log.e("LocalView", "updateList in=====>>");
		// Old cards are removed from both the layout and the list before the new page is drawn, so
		// nothing from a previous page remains.
		_layBg.removeAllViews();
		_localInfoViews.clear();
		// Set before the loop because getInfoView copies _pageId into each card.
		_pageId = pageId;

		// The outer loop over gridSort fixes the order in which cards are added. A player whose
		// grid is not listed in gridSort gets no card, null entries are skipped, and two players
		// on one grid both get cards.
		for (int i = 0; i < LocalConstant.gridSort.length; i++) {
			for (int j = 0; j < localPlayerInfoList.size(); j++) {
				if (localPlayerInfoList.get(j) != null && localPlayerInfoList.get(j).getSimplePlayerInfo().getLocateGrid()
						== LocalConstant.gridSort[i]) {
					LocalInfoView localInfoView = getInfoView(localPlayerInfoList
							.get(j));
					_layBg.addView(localInfoView);
					// 加入列表
					_localInfoViews.add(localInfoView);
				}
			}
		}

		Log.e("LocalView", "updateList call setDetail=====>>");
		// The navigator receives the city from setCityId, which the controller calls before
		// requesting data, and the page id just stored.
		localPageView.setDetail(_cityId, _pageId);
		Log.e("LocalView", "updateList finish setDetail=====>>");
		Log.e("LocalView", "updateList out=====>>");
	}

	@Override
	public void updatePowerAndInfluence() {
		_kindomFightPowerAndInfluenceView.update();
	}

}
