/*
 * Story-target banner that shows the current target's name and highlights it when the target's
 * state is 1. onFinishInflate looks up the child views and attaches MainTargetViewController,
 * which calls getCurTarget when the server replies. getCurTarget reads the shared game model and
 * hides the banner once isFinishAll reports true. Otherwise it sets the text and colours and
 * passes the state to targetComplete. targetComplete records the state in isComplete and registers
 * a one-shot pre-draw listener, so the background animation is started, or swapped back to the
 * static image, in onPreDraw on the next frame.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.rawdata.MainTargetDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
*
* <p>Discription:[主城剧情目标]</p>
 */
public class MainTargetView extends GameViewBase<IMainTargetView> implements IMainTargetView,  ViewTreeObserver.OnPreDrawListener
{
    private BorderText targetTV = null;
    private RelativeLayout LayoutRL = null;
    private LinearLayout LayoutLL = null;
    MainTargetModelData mainTargetModelData = null;
    /**
     * Kept after onPreDraw starts it, so a later call with a non-complete state can stop the same
     * animation.
     */
    private AnimationDrawable _anim = null;
    /**
     * Written by targetComplete and read by the next onPreDraw; the two must run in that order.
     */
    boolean isComplete = false;
    
    public MainTargetView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        targetTV = (BorderText) findViewById(R.id.target_tvTargetName);
        LayoutRL = (RelativeLayout) findViewById(R.id.target_llLayout);
        LayoutLL = (LinearLayout) findViewById(R.id.target_llRlayout);
        
        setController(new MainTargetViewController(this));
    }
    
	@Override
	public void getCurTarget() {
		// Reloaded from the global model on every call, so getMainTargetModelData returns the last
		// fetched value; a null model leaves the banner unchanged.
		mainTargetModelData = GameModel.getInstance().getModelDataRoot().getMainTargetModelData(); 
		if (mainTargetModelData != null) {
			if (mainTargetModelData.isFinishAll(mainTargetModelData)) {
				setTargetViewVisibility(false);
			}else {
				// The Korean build keeps the name on one line; otherwise every space becomes a
				// line break, so "A B" shows as two lines.
				if (UnionSet.isKoreaVersion) {
					targetTV.setText(MainTargetDataMgr.getInstance().getData(mainTargetModelData.getId()).getName()
							.toString());
				}else {
					targetTV.setText(MainTargetDataMgr.getInstance().getData(mainTargetModelData.getId()).getName()
							.toString().replace(" ", "\n"));
				}
				// State 0 picks one text and border colour pair; any other value picks the other
				// pair.
				if (mainTargetModelData.getTargetState() == 0) {
					targetTV.setTextColor(getResources().getColor(R.drawable.marget_isComplete));
					targetTV.setBorderColor(getResources().getColor(R.drawable.marget_isCompleteBor));
					
				}else {
					targetTV.setTextColor(getResources().getColor(R.drawable.marget_Complete));
					targetTV.setBorderColor(getResources().getColor(R.drawable.marget_CompleteBor));
				}
				// Only state 1 counts as complete inside targetComplete; every other value takes
				// its else branch.
				targetComplete(mainTargetModelData.getTargetState());
			}
		}
		
	}

	@Override
	public void setLayoutRLOnClick(View.OnClickListener l) {
		LayoutRL.setOnClickListener(l);
	}

	@Override
	public MainTargetModelData getMainTargetModelData() {
		return mainTargetModelData;
	}
	
	@Override
	public void setTargetViewVisibility(boolean isVisibility) {
		if (isVisibility) {
			LayoutRL.setVisibility(View.VISIBLE);
		}else {
			LayoutRL.setVisibility(View.GONE);
		}
	}
	
	public void targetComplete(int state) {
		if (state == 1) {
			LayoutLL.setBackgroundResource(R.anim.xml);
			isComplete = true;
			// Both branches add the listener, and onPreDraw removes it first, so each call to
			// targetComplete leads to exactly one onPreDraw pass.
			LayoutLL.getViewTreeObserver().addOnPreDrawListener(this);
		}else {
			isComplete = false;
			LayoutLL.getViewTreeObserver().addOnPreDrawListener(this);
		}
	}

	@Override
	public boolean onPreDraw() {
		// Unregistering first makes the work below run once per targetComplete call instead of on
		// every frame.
		LayoutLL.getViewTreeObserver().removeOnPreDrawListener(this);
        if (isComplete) {
        	// Padding depends on whether the screen is larger than 800x480.
        	if (ClientConfig.isOver800x480()) {
				targetTV.setPadding(8, 3, 0, 0);
			}else {
				targetTV.setPadding(5, 3, 0, 0);
			}
	        	// The cast relies on targetComplete having set R.anim.xml as the background just
	        	// before this frame.
	        	_anim = (AnimationDrawable) LayoutLL.getBackground();
	        	_anim.start();
		}else {
			targetTV.setPadding(0, 0, 0, 0);
			// Restores the static background; the animation is stopped only if one was started
			// earlier.
			LayoutLL.setBackgroundResource(R.drawable.main_target_background);
			if (_anim != null) {
				_anim.stop();
			}
		}
		// Returning true lets the current frame draw.
		return true;
	}
	
}
