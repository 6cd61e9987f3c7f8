/*
 * Builds the city panel's behaviour: once attached, it wires the view's buttons so players can
 * migrate to the city, close it, open help, go to the city, or open the investment panel. init
 * must run before any button is clicked, because every listener reads cityRaw. Migration asks the
 * view for a result code first and only opens a confirmation dialog when that code is 0. The bind
 * processor's bindings are made on each attach and all dropped on detach.
 */
package com.pelmebex.sanguo.view.world.city;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

public class CityChildViewController extends GameViewControllerBase<ICityChildView>{
	CityRaw cityRaw = null;
	Context context = null;
	public  CityChildViewController(ICityChildView viewInterface) {
		super(viewInterface);
	}
	/**
	 * The bind manager is built around this processor, and the same processor is what gets bound
	 * in onViewAttachedToWindow.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	/**
	 * Stores the raw city even when the live City is not found, so the click handlers still work;
	 * the view is filled only when getCityById returns a city.
	 */
	public void init(CityRaw cityRaw) {
		this.cityRaw = cityRaw;
		City city = GameModel.getInstance().getModelDataRoot()
				.getWorldModelData().getCityById(cityRaw.getId());
		if (city != null)
			getViewInterface().init(cityRaw, city);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		context = GameMain.getInstance().getActivity();
		
		this.getViewInterface().setmoveImageViewOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// For example, city id 205 gives kingdom index 205/100-1 = 1; ids 100 to 199 give
				// 0.
				int cityId = cityRaw.getId();
				//处理迁徙
				int choicedKindomId = (cityId/100)-1;
				final MsgDialog dialog = MsgDialog.getInstance();
				// Code 0 opens a confirmation dialog, codes 1 to 4 are passed to setState
				// unchanged, and any other code becomes state 5.
				switch(getViewInterface().getMoveResult()){
				case 0:
					// A player whose kingdom id is negative and who picks a city with id above 99
					// is offered to migrate and join that city's kingdom. Otherwise, including
					// such a player picking a city at or below 99, an ordinary migration dialog is
					// shown.
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() < 0 && cityId > 99){
						// The panel is closed before the dialog opens, so cancelling the dialog
						// does not return to the panel.
						GameMain.getInstance().getGameStage().setMainWindow(null, true);
						if(choicedKindomId>-1){
							String kindName = KindomDefine.getName((byte)choicedKindomId);
							dialog.setMessage(String.format("你确定迁移到%1$s并加入%2$s国吗？", cityRaw.getName() , kindName));
							dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Sends request 903 with the derived kingdom index; 10904 is
									// passed along with it.
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(903, choicedKindomId), 10904);
									dialog.close();
								}
							});
							dialog.showAuto();
						}
					}else{
						dialog.setMessage(String.format("您确定迁徙至%s吗？", cityRaw.getName()));
						dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Unlike the join branch, the panel stays open until the player
								// confirms, then the request 901 carrying the city id is sent and
								// message -600 is posted to the main thread.
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(901, cityRaw.getId()), 10902);
								GameMain.getInstance().getGameStage().setMainWindow(null, true);
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
								dialog.close();
							}
						});
						dialog.showAuto();
					}

					break;
				case 1:
					getViewInterface().setState(1, null);
					break;
				case 2:
					getViewInterface().setState(2, null);
					break;		
				case 3:
					getViewInterface().setState(3, null);
					break;
				case 4:
					getViewInterface().setState(4, null);
					break;
				default:
					getViewInterface().setState(5, null);
					break;
				}
				
			}
			
		});
		this.getViewInterface().setcloseImageViewOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		});
		this.getViewInterface().setHelpImageViewOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The help request goes to the main thread as message -3900 with a bundle whose
				// "type" is 6.
				Bundle bundle = new Bundle();
				bundle.putInt("type", 6);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-3900,
								bundle));
			}
		});
		this.getViewInterface().setcomeImageViewOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the city id boxed as an Integer and closes the panel with false as the
				// second flag, unlike the other handlers, which pass true.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-900, Integer.valueOf(cityRaw.getId())));
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		this.getViewInterface().setinvestImageViewOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
				// Closes this panel, then hands the raw city to whichever handler is bound to
				// -602, which builds the investment view.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-602, cityRaw));
			}
		});
	}
	/**
	 * Has no message handlers of its own; isBindValid always returning true keeps it bindable
	 * while the view is attached.
	 */
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			return true;
		}
		
	}
}
