/*
 * Shows a resource map scene as a background image with sixteen clickable grid tiles and a page
 * bar along the bottom, and refreshes those tiles from server grid lists. switchScene builds the
 * view: it loads the scene bitmap, adds the page bar, then initRes lays out sixteen tiles in their
 * NPC state. initRes also sorts the tile list so each tile's index equals its gridId. updateRes
 * and updateResBg, driven by the controller, rebuild or repaint those tiles, and a tile click
 * opens a detail panel filled from the tile's tag bundle. switchScene must run before updateRes,
 * because initRes clears the background layout that switchScene creates.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.resource.ResGridInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;

import java.util.ArrayList;

public class ResView extends GameViewBase<IResView>  implements IResView, IOnKeyBackDown
{
   private static final String TAG = ResView.class.getSimpleName();
   
   /**
    * Zero-based page index passed to each tile; the page bar shows it plus one.
    */
   private int _pageId;
   private AbsoluteLayout _layBG = null;
   private Bitmap _imgBG = null;
   /**
    * The sixteen tiles built by initRes. After its sort, the tile at index g has gridId g, and
    * updateRes relies on this to find tiles.
    */
   private ArrayList<ResInfoView> _rivs = new ArrayList<ResInfoView>();
   /**
    * Page bar, recreated on every switchScene through loadResPage.
    */
   private ResPageView _rpv = null;
   /**
    * Static, so the scene id is shared by every ResView instance and kept across inflations until
    * the next switchScene sets it.
    */
   private static int currentSceneId = 0;
   private ResPanelView _resPanelView = null ;

   /**
    * Opens a detail panel for the clicked tile. The tile's tag bundle gets the current scene added
    * and is handed to a new ResPanelView, which sits inside a FunctionPanel set as the stage's
    * main window. The bundle is the tile's own tag, so the added key stays on it.
    */
   View.OnClickListener resInfoOnClick = new View.OnClickListener()
   {
       public void onClick(View v)
       {
    	   _resPanelView = (ResPanelView)GameMain.getInstance().getActivity().
				getLayoutInflater().inflate(R.layout.res_panel,null);
    	   _resPanelView.setResView(ResView.this);
    	   
		   Bundle bundle_info = (Bundle)v.getTag();
		   bundle_info.putInt("currentSceneId", currentSceneId);
		   _resPanelView.setDetails(bundle_info);
		   
		   FunctionPanel functionPanel = new FunctionPanel(getContext(),2);
		   functionPanel.addContentView(_resPanelView);
		   functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {
		    	   // Closing clears the main window, which drops the panel.
		    	   GameMain.getInstance().getGameStage().setMainWindow(null,false);
		    	   
		       }
		   });
		   functionPanel.setHelpBtnOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {
		    	    // send help msg to  main thread
		   			Bundle bundle = new Bundle();			
					bundle.putInt("type", 8);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
					
		       }
		   });
		   
   		   GameMain.getInstance().getGameStage().setMainWindow(functionPanel,true);
       }
   };
   
   
   public ResView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();

      // The controller is attached once the layout's children are inflated.
      setController(new ResViewController(this));
   }

   @Override
   public void onDetachedFromWindow()
   {
	   super.onDetachedFromWindow() ;
   }

   @Override
   public void onAttachedToWindow()
   {
      super.onAttachedToWindow() ;
   }
   
   /**
    * Rebuilds all sixteen tiles through initRes, which discards earlier server data, then writes
    * each server entry into the tile whose list index equals its gridId. gridId must be 0 to 15,
    * or get throws IndexOutOfBoundsException. Tiles not named in resList stay in their NPC state.
    */
   public void updateRes(ArrayList<ResGridInfo> resList)
   {
	   initRes();
	   for (int i=0; i<resList.size(); i++)
	   {
		   ResGridInfo rgi = resList.get(i);
		   int gridId = rgi.getId();
		   boolean isRushHarvest = rgi.isRushHarvest();
		   String nickName = rgi.getOccupyPlayerInfo().getNickName();
		   short level = rgi.getOccupyPlayerInfo().getLevel();
		   String flagName = rgi.getOccupyPlayerInfo().getFlag();
		   int playerId = rgi.getOccupyPlayerInfo().getPlayerId();
		   long occupyTime = rgi.getOccupyFinishTime();
		   
		   ResInfoView riv = _rivs.get(gridId);
		   Bundle b = (Bundle)riv.getTag();
		   b.putString("nickName", nickName);
		   b.putInt("currentSceneId", currentSceneId);
		   b.putInt("playerId", rgi.getOccupyPlayerInfo().getPlayerId());
		   b.putInt("pageId", GameModel.getInstance().getModelDataRoot().
				   getResModelData().getCurrentSilverMinePageId());
		   b.putShort("level", level);
		   b.putString("flagName", flagName);
		   b.putBoolean("isRushHarvest", isRushHarvest);
		   b.putBoolean("isNPC", false);
		   b.putInt("playerId", playerId);
		   b.putLong("occupyTime", occupyTime);
		   // The bundle is both shown and stored as the tag, so a later click passes these values
		   // to the detail panel.
		   riv.setResInfoView(b);
		   riv.setTag(b);
	       riv.setOnClickListener(resInfoOnClick);
	       // A rushed tile shows the rush marker in place of the flag; otherwise the flag shows.
	       if(isRushHarvest)
		   {
			   riv.setFlagVisibility(false);
			   riv.setRushVisibility(true);
		   }
	       else
	       {
	    	   riv.setFlagVisibility(true);
			   riv.setRushVisibility(false);
	       }
	   }
	   // The page bar counts from one, so a _pageId of 0 shows page 1.
	   _rpv.setCurrentPageNumber(_pageId+1);
   }
   
   public ResPageView getResPageView()
   {
	   return _rpv;
   }
   
   /**
    * Stores the page so that later initRes calls use it. It then repaints each current tile's
    * background from a fresh bundle holding only scene and page, leaving the tile data alone.
    */
   public void updateResBg(int pageId)
   {
	   _pageId = pageId;
	   for(int i=0;i<_rivs.size();i++)
	   {
		   ResInfoView riv = _rivs.get(i);
		   Bundle b = new Bundle();
		   b.putInt("currentSceneId", currentSceneId);
		   b.putInt("pageId", _pageId);
		   riv.updateBg(b);
	   }
   }

  /**
   * Order matters here. removeAllViews drops the old background and page bar, and the new
   * background is added first so the page bar added in loadResPage sits above it. initRes then
   * needs the new _layBG.
   */
  public void switchScene(int sceneId)
  {
	  currentSceneId = sceneId; 
	  removeAllViews();
	  
	  _imgBG = ResBitmapMgr.getInstance().getData(sceneId);
      _layBG = new AbsoluteLayout(getContext());
      _layBG.setBackgroundDrawable(new BitmapDrawable(_imgBG));
      ViewGroup.LayoutParams lpBG = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
      addView(_layBG, lpBG);
      loadResPage();
      initRes();
  }
  
   public int getCurrentSceneId() {
    	return currentSceneId;
    }
  
  private void initRes()
  {
	  if (Log.enable) Log.d(TAG, "iniRes");
	  
	  if (Log.enable) Log.d(TAG, "currentSceneId["+currentSceneId+"],pageId["+_pageId+"]");
	  // Clearing both the layout and the list keeps them in step, so every call leaves exactly
	  // sixteen tiles.
	  _layBG.removeAllViews();
	  _rivs.clear();
	  
	  ClientConfig.isOver800x480();
	  
	  // Holds each gridId from 0 to 15 once. It sets the order in which tiles are added and drawn,
	  // while each tile's position comes from xyLocation by its gridId; the first tile, for
	  // example, gets gridId 10 and xyLocation[10].
	  int[] gridSort = {10, 11, 5, 3, 15, 9, 0, 1, 8, 2, 6, 13, 4, 14, 12, 7};
      for(int i=0;i<16;i++)
      {
    	  ResInfoView riv = (ResInfoView)GameMain.getInstance().getActivity().
    	  		getLayoutInflater().inflate(R.layout.res_info,null);
    	  
    	  // NPC占位格子
    	  Bundle b = new Bundle();
		  b.putInt("currentSceneId", currentSceneId);
		  b.putInt("gridId", gridSort[i]);
		  b.putInt("cityId", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId());
		  // Every tile starts as an NPC tile; updateRes sets isNPC to false for the tiles the
		  // server reports.
		  b.putBoolean("isNPC", true);
		  b.putInt("pageId", _pageId);
		  b.putBoolean("isResize", true);
		  riv.setResInfoView(b);
		  riv.setTag(b);
		  riv.setOnClickListener(resInfoOnClick);
      
    	  int[][] xyLocation = ResConstants.getLocationXY(currentSceneId);
    	  AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
      			AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
      			xyLocation[gridSort[i]][0], xyLocation[gridSort[i]][1]);
          riv.setFlagVisibility(false);
          riv.updateBg(b);
          _layBG.addView(riv, lp);
          _rivs.add(riv);
      }
      //按gridId对list进行排序，使下标与gridId对应，以便收到服务器数据后按gridId取格子
      int len = _rivs.size();
	  // Bubble sort on the gridId in each tag, stopping early once a pass swaps nothing. Because
	  // gridSort is a permutation of 0 to 15, the first tile built, gridId 10, ends at index 10.
	  for (int i=0; i < len-1; i++)
	  {
		  boolean isExchanged = false; 
		  for (int j= len-1; j > i; j--)
		  {
			  Bundle jtmp = (Bundle)_rivs.get(j).getTag();
			  Bundle jntmp = (Bundle)_rivs.get(j-1).getTag();
			  
			  if (jntmp.getInt("gridId") > jtmp.getInt("gridId"))
			  {
				  ResInfoView tmp = _rivs.get(j);
				  _rivs.set(j, _rivs.get(j-1));
				  _rivs.set(j-1, tmp);
				  
				  isExchanged = true;
			  }
			  
		  }
		  if (!isExchanged)
		  {
			  break;
		  }
	  }
  }

@Override
public boolean onKeyBackDown() {
	return true;
}


/**
 * Shows a one-time guide dialog to players below level 31. The preference key joins the connected
 * server id, scene id and player id, so the guide appears once per server, scene and player. The
 * key's presence, not its value, marks the guide as shown. Scene 2 selects one set of wordings and
 * any other scene the other.
 */
private void showFirstAttachGuide() {
	if (GameModel.getInstance()
			.getModelDataRoot().getPlayerInfoData().getLevel() < 31) {
		int sceneId = getCurrentSceneId();
		int playerId = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getPlayerId();
		String preKey = ServerInfo.connectedServerInfo.getId() + "_"
				+ "showgirl_res_guide_" + sceneId+"_"+playerId;
		if (Log.enable) Log.i("ResView", "key" + preKey);
		boolean isShowed = PreferenceManager.getInstance().contains(preKey);
		if (isShowed == false) {
			String kind = (sceneId == 2) ? "农田"
					: "银矿";
			String content = String
					.format("这就是<font color='#ff4115'>本地区的%1$s</font>，<font color='#ff4115'>占领%2$s一定时间后</font>，可在<font color='#ff4115'>占领结束时收获%3$s</font>。<font color='#ff4115'>点击任意一片%4$s就可占领</font>啦！",
							kind, kind, sceneId == 2 ? "粮草" : "银币", kind);
			MsgShowGirlDialog.openconfirmMessage(
					content,
					"我知道了");
			// The key is written right after the dialog opens, so later visits skip the dialog.
			SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
			editor.putString(preKey, preKey);
			editor.commit();
		}
	}
}

/**
 * Builds the bottom page bar. Its switch button moves scene 2 to 3 and any other scene to 2,
 * rebuilding the whole view through switchScene before sending the matching server request. The
 * request sent when leaving scene 2 carries page 0.
 */
private void loadResPage()
  {      
	  if (Log.enable) Log.i("ResView", "当前在："+getCurrentSceneId());
	  
	  showFirstAttachGuide();
	  
	  _rpv = (ResPageView)GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.res_page,null);
	  _rpv.setSwitchButtonOnClickListener(new View.OnClickListener()
	   {
	       public void onClick(View v)
	       {
	    	   int sceneId = getCurrentSceneId();
	    	   if (sceneId == 2)
	    	   {
	    		   switchScene(3);
	    		   
	    		   GameMain.getInstance().sendMsgToServerCheckWaiting(
			       			ProtocolDefine.makeProtocolMsg(1204, 0), 11200);
	    		   
	    	   }
    		   else
    		   {
    			   switchScene(2);
    			   
    			   GameMain.getInstance().sendMsgToServerCheckWaiting(
    			      			ProtocolDefine.makeProtocolMsg(1200), 11200);
    		   }
    	   }
	   });
	   RelativeLayout.LayoutParams lpRpv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	   lpRpv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   lpRpv.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
	   addView(_rpv, lpRpv);
	  
	  // Only scenes 2 and 3 set the button text and page number visibility, and the page number
	  // shows only in scene 3.
	  if(currentSceneId == 2)
   	  {
   		  _rpv.setSwitchButtonText("去银矿");
   		  _rpv.setPageNumberVisibility(false);
      }
	  else if(currentSceneId == 3)
	  {
		  _rpv.setSwitchButtonText("去农田");
   		  _rpv.setPageNumberVisibility(true);
	  }
	  // A new page bar starts at page 1, whatever _pageId holds.
	  _rpv.setCurrentPageNumber(1);  
  }
}
