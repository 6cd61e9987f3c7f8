/*
 * Drives the conscription panel. When the view attaches, it registers a bind processor for data
 * and message bindings and wires the panel's two cancel controls, confirm button and seek bar. On
 * detach it removes every binding. Confirm sends request 1301 with the chosen soldier count and
 * waits for reply 11301, which the processor handles by closing the child window and showing a tip
 * on success. Changes under the bound data paths "ms.co" and "sc.scl" both redraw the panel
 * through showPanel.
 */
package com.pelmebex.sanguo.view.city;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mcSubsystem.Conscription;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ConscriptionViewController extends
		GameViewControllerBase<IConscriptionView> {

	/**
	 * Handler object whose annotated methods receive the bound message and data callbacks; it is
	 * an inner class, so it reaches the view through getViewInterface.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Declared after _bindProcessor because field initializers run in order, and the manager is
	 * built around the processor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ConscriptionViewController(IConscriptionView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Drops the data and message bindings so the handlers stop redrawing a panel that is no
		// longer on screen.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData()
				.getConscriptionData();
		super.onViewAttachedToWindow();
		// Both cancel controls close the panel by clearing the stage's child window with null.
		getViewInterface().setCalceBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage()
						.setChildWindow(null, true);
			}
		});
		getViewInterface().setComfirmBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The second argument, 11301, is the reply id that reciver_conscription_conscript
				// is bound to; the count comes from the view at click time, not from the seek bar
				// listener.
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(1301,
								getViewInterface().conNumber()), 11301);

			}
		});
		getViewInterface().setCalceIBClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage()
						.setChildWindow(null, true);
			}
		});
		getViewInterface().setSeekBarOnProessChange(
				new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Seek bar progress is shown as the soldier count as it is, with no
						// scaling.
						getViewInterface().showNumSoldierTV(progress);
					}
				});

	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(value = 11301)
		public void reciver_conscription_conscript(Message msg) {
			// The reply body is a JSONArray of result code and soldiers added; optInt yields 0 for
			// a missing index, so a short array reads as success with 0 soldiers.
			JSONArray jo = (JSONArray) msg.obj;
			int result = jo.optInt(0);
			int addActiveGenSolder = jo.optInt(1);
			// The panel closes for every result code; only result 0 also shows the tip, e.g. [0,
			// 500] closes the window and calls showConTips(500).
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
			if (result == 0) {
				getViewInterface().showConTips(addActiveGenSolder);
				if (Log.enable)
					Log.i("addActiveGenSolder", "addActiveGenSolder="
							+ addActiveGenSolder);
			}
		}

		@BindToData(value = "ms.co")
		public void update_mcSubSystem_conscription(Conscription oldValue,
				Conscription newValue, Object[] locateKeys) {
			if (Log.enable) {
				Log.e("ConscriptionViewController",
						"update_mcSubSystem_conscription ");
			}
		    
			// Any change to the conscription data redraws the whole panel rather than patching
			// single fields.
			getViewInterface().showPanel();

		}
		
		
		@BindToData(value = "sc.scl")
		public void update_general_scienceList(short[] oldValue,
				short[] newValue, Object[] locateKeys) {
			if (Log.enable) {
				Log.e("ScienceController",
						"update_general_scienceList newValue.size() : "
								+ newValue.length);
			}
			// The science list is also bound because the panel is redrawn from it as well; the log
			// line reads newValue.length, so a null list here would throw.
			getViewInterface().showPanel();

		}

	}

}
