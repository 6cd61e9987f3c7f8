/*
 * Connects an army marker's click to its detail window. On every attach it sets a listener that
 * records the army's id and defeated state on the owning war-path view. It then shows a BossView
 * for type 4 armies, or a WarpathDialogView for any other type, as the stage's main window.
 */
package com.pelmebex.sanguo.view.warpath;

import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.warpath.boss.BossView;
import com.pelmebex.sanguo.view.warpath.dialog.WarpathDialogView;

import java.util.HashMap;

public class ArmyViewController extends GameViewControllerBase<IArmyView> {

	public ArmyViewController(IArmyView viewInterface) {
		super(viewInterface);
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Set on every attach rather than only the first, and each call replaces the previous
		// listener.
		getViewInterface().setArmyOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap<String,String> army=getViewInterface().getData();
				int mapId=Integer.parseInt(army.get("mapId"));
				// The war-path view must already be set on the marker, and the map must hold
				// numeric id, mapId and type values, or the lookups and parses fail.
				getViewInterface().getWarpathView().setDefeatedArmyId(Integer.parseInt(army.get("id")));
				getViewInterface().getWarpathView().setIsDefeated(
						WarpathUtils.isDefeated(
								Integer.parseInt(army.get("id")),
								GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(mapId)));
				Log.e("DEBUG ArmyViewController", "id:" + getViewInterface().getWarpathView().getDefeatedArmyId());
				if(Integer.parseInt(army.get("type"))==4)
				{
					// The boss view gets the full army map and the map id before it is shown.
					BossView bossview = (BossView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_boss_view, null);
					bossview.initUi(army);
					bossview.initMapId(mapId);
					GameMain.getInstance().getGameStage().setMainWindow(bossview, true);
				}
				else
				{
					WarpathDialogView warpathDialogView = (WarpathDialogView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_dialog, null);

					
					warpathDialogView.setDetail(army);
					GameMain.getInstance().getGameStage().setMainWindow(warpathDialogView, true);
					// Attached after the dialog is shown; closing clears the stage's main window.
					warpathDialogView.setCloseButtonOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							GameMain.getInstance().getGameStage().setMainWindow(null,false);
						}
					});
				}
			}
		});
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}
}
