/*
 * RelativeLayout base for tab pages that, once inflation finishes, reads two numbers from the game
 * model into public fields for subclasses: the main-castle level of building JJCid and the
 * player's level.
 */
package com.pelmebex.sanguo.view.general.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.model.GameModel;

/**
 * 分页用view的父页面
 */
public class TabView extends RelativeLayout {
	public  String _active_tab  = "";
	public  String _active_group = "";
	
    public ImageButton btnClose = null;
    
	/**
	 * Level of building JJCid, filled in onFinishInflate; it stays 0 until inflation finishes.
	 */
	public int JJClevel = 0;
	public int level = 0;
	/**
	 * 军机处id
	 */
	public int JJCid = 8;

    public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 
    
    private void initTab() {
	}

	@Override  
    public void onAttachedToWindow() {  
        super.onAttachedToWindow();  
      }  
      
      @Override  
      public void onFinishInflate() {
    	  // The model chain is called with no null checks, so the model data must be loaded before
    	  // this layout inflates. Both levels are read once here and are not refreshed later in
    	  // this class.
    	  super.onFinishInflate();
    	  
    	//JJC
          JJClevel = GameModel.getInstance().getModelDataRoot()
                  .getMainCastleModelData().getBuildingLevelById(JJCid);
          level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
      }

	@Override  
    protected void onDetachedFromWindow() {  
          super.onDetachedFromWindow();
       }  
}
