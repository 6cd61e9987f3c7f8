/*
 * Shows the player's science list as a grid of icons, keeps one science selected, and fills a
 * detail panel with its level, upgrade costs and description. onFinishInflate binds the widgets,
 * copies the id and level arrays from the shared science model through setNewData(-1), builds the
 * grid with showScienceList, and then attaches a ScienceController. Clicking an icon goes through
 * showScienceInfo, which stores the choice in scienceShowId; doUpgrade sends that id to the
 * server. The grid builder, the click handler and showScienceInfo share scienceShowId and lastItem
 * to decide which icon carries the selection frame.
 */
package com.pelmebex.sanguo.view.general.science;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.ScienceDefine;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.rawdata.ScienceImageMgr;
import com.pelmebex.sanguo.rawdata.ScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;
import java.util.List;

public class ScienceView extends GeneralTabViewBase<IScienceView> implements
		IScienceView {

	TableLayout scienceArea = null;
	ImageView sciencePhoto = null;
	TextView scienceName = null;
	FlickerText scienceLevel = null;// #科技级别
	FlickerText scienceRequireLevelMultiplicand = null;//# 升级需要君主级别的系数
	FlickerText scienceRequireJunGongBase = null;// # 升级需要军功基础值
	FlickerText currentJunGong = null;

	TextView scienceDescription = null;// # 科技描述

	private AnimationDrawable scimg_anim = null;

	List<ImageView> scienceViewList = new ArrayList<ImageView>();

	/**
	 * The icon that currently has the selection frame; each click clears it and moves the frame to
	 * the clicked icon.
	 */
	ImageView lastItem = null;

	/**
	 * Indexed by science id, not by position in scienceList, so it must be longer than the largest
	 * id shown.
	 */
	short[] scienceLevelList = new short[0];
	short[] scienceList = new short[0];
	/**
	 * -1 means nothing is chosen yet; showScienceList replaces it with the first id in
	 * scienceList.
	 */
	short scienceShowId = -1;

	ScienceModelData scienceModelData = null;
	ScienceImageMgr scienceImage = null;
	private LinearLayout science_btnUpgrade_parent = null;
	private LinearLayout science_llUpgrade_parent = null;
	private TextView scienceUpMaxLevel= null;

	public ScienceView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		scienceArea = (TableLayout) findViewById(R.id.science_tlSkillArea);
		sciencePhoto = (ImageView) findViewById(R.id.science_ivSciencePhoto);
		sciencePhoto.setBackgroundResource(R.drawable.better_eqimg_anim);
		sciencePhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
		scienceName = (TextView) findViewById(R.id.science_tvScienceName);
		scienceLevel = (FlickerText) findViewById(R.id.science_tvScienceLevel);
		scienceRequireLevelMultiplicand = (FlickerText) findViewById(R.id.science_tvScienceRequireLevelMultiplicand);
		scienceRequireJunGongBase = (FlickerText) findViewById(R.id.science_tvScienceRequireJunGongBase);
		currentJunGong = (FlickerText) findViewById(R.id.science_tvCurrentJunGong);
		scienceDescription = (TextView) findViewById(R.id.science_tvScienceDescription);

		scienceModelData = GameModel.getInstance().getModelDataRoot()
				.getScienceModelData();

		science_btnUpgrade_parent = (LinearLayout) findViewById(R.id.science_btnUpgrade_parent);
		science_llUpgrade_parent = (LinearLayout) findViewById(R.id.science_llparent);
		scienceUpMaxLevel=(TextView) findViewById(R.id.science_tvUpMaxLevel);
		
		scienceImage = ScienceImageMgr.getInstance();

		// The arrays must be loaded before showScienceList runs, or the list is empty and the grid
		// is left unbuilt.
		setNewData(-1);
		showScienceList();
		setController(new ScienceController(this));
	}

	@Override
	public void setUpgradeOnClickListener(View.OnClickListener l) {
		findViewById(R.id.science_btnUpgrade).setOnClickListener(l);

	}

	@Override
	public void doUpgrade() {
		// Sends the selected scienceShowId with the request, so the upgrade always applies to the
		// science whose details are shown.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(815, scienceShowId), 10820);

	}

	@Override
	public void setNewData(int dType) {
		// -1 (first load) and 0 both refresh the arrays from the model; any other type leaves them
		// unchanged.
		if (dType == -1 || dType == 0) {
			scienceLevelList = scienceModelData.getScienceLevelList();
			scienceList = scienceModelData.getScienceList();
		}
		if (dType == -1) {
			GameModel.getInstance().getModelDataRoot()
					.getGeneralModelData().getGeneralNumMax();
		}
	}

	@Override
	public void selectScience(short scienceId) {

		scienceShowId = 1;
		lastItem = null;
		showScienceList();
		
	}

	@Override
	public void showScienceList() {
		if (scienceList == null || scienceList.length == 0) {
			return;
		} else {
			// The grid is rebuilt from scratch on each call, so the old icons are dropped and new
			// ones are created.
			scienceArea.removeAllViews();
			TableRow tr = new TableRow(getContext());
			TableRow.LayoutParams lp = null;
			// Icons are 74 px on screens larger than 800x480, 49 dp in high-definition mode, and
			// 48 px otherwise, with margins scaled to match.
			if (ClientConfig.isOver800x480()) {
				lp = new TableRow.LayoutParams(74, 74);
				lp.setMargins(0, 10, 10, 0);
				if (ClientConfig.isHighDefinitionMode()) {
					lp = new TableRow.LayoutParams(ClientConfig.dip2px(49),
							ClientConfig.dip2px(49));
					lp.setMargins(0, ClientConfig.dip2px(6),
							ClientConfig.dip2px(6), 0);
				}
			} else {
				lp = new TableRow.LayoutParams(48, 48);
				lp.setMargins(0, 5, 5, 0);
			}

			// Number of icon cells in each TableRow.
			int otherNum = 4;

			if (scienceShowId == -1) {
				scienceShowId = scienceList[0];
			}
			// 加可用科技的显示
			int itemIndex = 0;
			for (int i = 0; i < scienceList.length; i++) {// 遍历所有科技

				int scienceId = scienceList[i];
				ScienceRaw science = (ScienceRawDataMgr
						.getInstance()).getData((short) scienceId);// 取得科技的所有信息

				ImageView item = null;
				// Only sciences whose come-out level is at or below JJClevel get an icon; the
				// others are skipped and do not count toward itemIndex.
				if (JJClevel >= science.getComeOutLevel()) {// 是否可以开始学习

						item = new ImageView(getContext());

						item.setBackgroundDrawable(new BitmapDrawable(
								scienceImage.getData(scienceId)));

						item.setTag("science_" + scienceId);
						// Because the icons are new views, the frame is carried over by matching
						// the tag of the old lastItem, or by matching the selected id.
						if (scienceShowId != scienceId
								&& (lastItem == null || !lastItem.getTag()
										.equals(item.getTag()))) {
							item.setImageDrawable(null);
						} else {
							item.setImageResource(R.drawable.kuan_inside);
							lastItem = item;
						}

						item.setLayoutParams(lp);
						item.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tag "science_12" splits on "_" into "12", which is parsed
								// back to the short id.
								showScienceInfo(Short.valueOf(v.getTag()
										.toString().split("_")[1]));
								ImageView item = (ImageView) v;
								if (lastItem != null) {
									lastItem.setImageResource(R.drawable.none);
								}
								lastItem = item;
								item.setImageDrawable(getResources()
										.getDrawable(R.drawable.kuan_inside));
							}

						});
						scienceViewList.add(item);
						tr.addView(item);
						itemIndex++;
				}
			
				// A row is closed each time it holds otherNum icons or the list ends. With three
				// available sciences, the row closes at the last index with itemIndex 3, and one
				// blank cell pads it to four.
				if (itemIndex % otherNum == 0
					|| i == scienceList.length - 1) {
					
					if(Log.enable){
						Log.v("science", "addrow:"+itemIndex+","+i);
					}
					if (i == scienceList.length - 1 && itemIndex < otherNum) {
						for (int b = 0; b < otherNum - itemIndex; b++) {
							item = new ImageView(getContext());
							item.setBackgroundResource(R.drawable.general_none);
							item.setLayoutParams(lp);
							tr.addView(item);
						}
					}
					scienceArea.addView(tr);
					if (i != scienceList.length) {
						tr = new TableRow(getContext());
					}
				}
			}// for

			// Refreshes the panel for the selected science with isFlash true.
			showScienceInfo(scienceShowId, true);
		}

	}

	@Override
	public void showScienceInfo(short scienceId) {
		showScienceInfo(scienceId, false);
	}

	@Override
	public void showScienceInfo(short scienceId, Boolean isFlash) {
		// Passing -1 means "redisplay the current selection"; any other id becomes the new
		// selection.
		if (scienceId == -1) {
			scienceId = scienceShowId;
		} else {
			scienceShowId = scienceId;
		}

		if (scienceId != -1) {

			ScienceRaw science = (ScienceRawDataMgr.getInstance()).getData(scienceId);
			sciencePhoto.setImageBitmap(scienceImage.getData(science.getId()));

			scienceName.setText(science.getName());
			
			if(Log.enable){
				Log.i("scienceID=", scienceId+"");
			}

			int theLevel = scienceLevelList[scienceId];
			// The false branch passes false as the second setFlicker argument; the true branch
			// uses the one-argument form and then true.
			if(!isFlash){
				
			scienceLevel.setFlicker(theLevel + "",false);
			scienceRequireJunGongBase.setFlicker(ScienceDefine.getUpgradeNeedJunGong(
					science, theLevel) + "",false);// 升级需要的军功
			
			
			// At max level the cost row is hidden and the top-level label is shown instead, so no
			// next-level cost is asked for.
			if (theLevel >= science.getMaxLevel()) {
				science_llUpgrade_parent.setVisibility(View.GONE);
				scienceUpMaxLevel.setVisibility(View.VISIBLE);
				scienceUpMaxLevel.setText("已达到顶级");
			} else {
				science_llUpgrade_parent.setVisibility(View.VISIBLE);
				scienceUpMaxLevel.setVisibility(View.GONE);
				scienceRequireLevelMultiplicand.setFlicker(ScienceDefine
						.getUpgradeNeedJjcLevel(science, theLevel)
						+ "",false);// 升级需要君主级别
			}
			
		}else{
			
			scienceRequireJunGongBase.setFlicker(ScienceDefine.getUpgradeNeedJunGong(
					science, theLevel) + "");// 升级需要的军功
			scienceLevel.setFlicker(theLevel + "");
			scienceRequireJunGongBase.setFlicker(ScienceDefine.getUpgradeNeedJunGong(
					science, theLevel) + "",true);// 升级需要的军功
			
			if (theLevel >= science.getMaxLevel()) {
				science_llUpgrade_parent.setVisibility(View.GONE);
				scienceUpMaxLevel.setVisibility(View.VISIBLE);
				scienceUpMaxLevel.setText("已达到顶级");
			} else {
				science_llUpgrade_parent.setVisibility(View.VISIBLE);
				scienceUpMaxLevel.setVisibility(View.GONE);
				scienceRequireLevelMultiplicand.setFlicker(ScienceDefine
						.getUpgradeNeedJjcLevel(science, theLevel)
						+ "");// 升级需要君主级别
			}
		}
			currentJunGong.setFlicker(GameModel.getInstance()
					.getModelDataRoot().getPlayerInfoData().getJungong()
					+ "");
			scienceDescription.setText(science.getDescription());
		}
	}

	@Override
	public void setUpgradeSuccess() {
		// The animated background is reset on each success before it is read back as an
		// AnimationDrawable.
		sciencePhoto.setBackgroundResource(R.drawable.better_eqimg_anim);
		sciencePhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
		scimg_anim = (AnimationDrawable) sciencePhoto.getBackground();
		// AnimationDrawable.start() does nothing while the animation runs, so stopping first makes
		// a second success replay it from the start.
		if (scimg_anim.isRunning()) {
			scimg_anim.stop();
			if (Log.enable) {
				Log.i("eqimg_anim", "升级成功动画结束");
			}
		}
		scimg_anim.start();
		if (Log.enable) {
			Log.i("eqimg_anim", "升级成功动画开始");
		}

	}

	private AnimationDrawable btnAnim = null;

	@Override
	public void startButtonAnim() {
		// Resets the button background to the animation resource and restarts it in the same
		// stop-then-start way.
		science_btnUpgrade_parent
				.setBackgroundResource(R.anim.open_movie_btnbg);
		btnAnim = (AnimationDrawable) science_btnUpgrade_parent
				.getBackground();
		if (btnAnim != null && btnAnim.isRunning()) {
			btnAnim.stop();
		}
		btnAnim.start();
	}

	@Override
	public int getShowId() {
		// Widened from short; it is -1 until a science has been selected.
		return scienceShowId;
	}

	@Override
	public void respUpgradeBtnCoords() {
		// getLocationOnScreen fills the array with the button's top-left x and y in screen pixels.
		int[] coords = new int[2];
		View view = findViewById(R.id.science_btnUpgrade);
		view.getLocationOnScreen(coords);

		// The coordinates travel in arg1 and arg2 of the message, which is posted to the main
		// thread.
		Message respCoords = MessageFactory.creatMessage(-4715);
		respCoords.arg1 = coords[0];
		respCoords.arg2 = coords[1];
		if (Log.enable) {
			Log.i("BetterView", "科技界面升级按钮的中心坐标：（" + coords[0] + ","
					+ coords[1] + "）");
		}
		GameMain.getInstance().sendMsgToMainThread(respCoords);

	}
	@Override
	public void showGirlGuide(){
		// Selects a science and rebuilds the grid before the dialog opens, so the detail panel
		// already matches the guide text.
		selectScience((short)1);
				final MsgShowGirlDialog msg = new MsgShowGirlDialog(getContext());
				msg.setMessage("主公，阵法科技<font color='#ff4115'>升到2级就可布阵3名武将</font>！婵儿已为您选择了相应阵法科技，现在就<font color='#ff4115'>升级科技</font>吧");
				// The dialog keeps only its confirm button, and that button just closes the
				// dialog.
				msg.setCancelGone();
				msg.setConfirm("我知道了").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						msg.close();
					}
				});
				msg.show();
				// Pulses the upgrade button to point the player to the next step of the guide.
				startButtonAnim();
	}
}
