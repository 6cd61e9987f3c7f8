/*
 * Runs the exam ranking screen: each time its view attaches, it binds the inner BindProcessor to
 * data and messages through BindManager, sends a request to the server and wires the kingdom
 * ranking button, and on detach it unbinds everything. The BindProcessor methods, each tied to a
 * data key by @BindToData, pass the new value to the matching ITopView update. The button inflates
 * a TopKindomView inside a PanelView and shows it as the game stage's child window, whose close
 * button clears that window again.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.exam.TopPlayer;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.PanelView;

public class TopViewController extends GameViewControllerBase<ITopView> {

	
	public static final String TAG = TopViewController.class.getSimpleName(); 
	private BindProcessor  _bindProcessor = new BindProcessor();
	/**
	 * Field initializers run top to bottom, so _bindProcessor must stay declared above this line
	 * or BindManager would be built with null.
	 */
	private BindManager  _bindManager = new BindManager(_bindProcessor);
	
	
	
	public TopViewController(ITopView viewInterface) {
		super(viewInterface);
	}	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Bindings are made on every attach and released by unbindAll in onViewDetachedFromWindow,
		// so these calls and that one must stay paired.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	
		{
			// Sent on every attach, not only the first, and after the bindings above are in place;
			// the two numbers are passed through unchanged.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4302), 14302);
		}
		
		
		//显示国家排名View
		getViewInterface().setTopKindomButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// A fresh ranking view and panel are inflated on every click with no parent; they
				// join the screen only when handed to setChildWindow below.
				TopKindomView skd = (TopKindomView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.exam_topkindom,null);
				
				PanelView pv = (PanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.common_panel, null);
				
				pv.setTitle("国家排名");
				pv.setHelpGone();
				pv.setContentView(skd);
				pv.setCloseButtonOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Passing null with false clears the child window that this panel
						// occupies.
						GameMain.getInstance().getGameStage().setChildWindow(null,false);
					}
				});
				
				GameMain.getInstance().getGameStage().setChildWindow(pv,true);
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	/**
	 * Reports itself valid unconditionally and only forwards data to the view, never reading
	 * oldValue or locateKeys.
	 */
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("tmd.mfs")
		public void update_exam_my_first_score(TopPlayer oldValue, TopPlayer newValue, Object[] locateKeys){
			if(Log.enable)  Log.i(TAG, "update_exam_my_first_score");
			
			getViewInterface().updateMyFirstScore(newValue);
		}
		
		@BindToData("tmd.eft")
		public void update_exam_top_first(TopPlayer[] oldValue, TopPlayer[] newValue, Object[] locateKeys){
			if(Log.enable)  Log.i(TAG, "update_exam_top_first");			
		
			getViewInterface().updateTopFirst(newValue);
		}
		
		@BindToData("tmd.efl")
		public void update_exam_top_final(TopPlayer[] oldValue, TopPlayer[] newValue, Object[] locateKeys){
			if(Log.enable)  Log.i(TAG, "update_exam_top_final");			

			getViewInterface().updateTopFinal(newValue);
		}
		
		@BindToData("tmd.tk")
		public void update_exam_top_kindom(TopKindom[] oldValue, TopKindom[] newValue, Object[] locateKeys){
			if(Log.enable)  Log.i(TAG, "update_exam_top_kindom");	
			
			getViewInterface().updateTopKindom(newValue);
		}
	}
}
