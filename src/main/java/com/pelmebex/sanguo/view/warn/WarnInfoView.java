/*
 * Shows a slide-out side panel that lists countdown rows, one `CoolDown` per entry of the model's
 * shown CD list plus a trailing training row, and animates the panel between open, closed and a
 * further-hidden position. `RefreshCdList` rebuilds the rows and the badge count, and
 * `RefreshCdInfo` updates one row in place. While the panel is open, time ticks call
 * `RefreshOnlyTime` to redraw the countdowns. `PackUpLayout` starts a margin animation that
 * `TaskOpen` steps through a `Handler`, and `editState` settles `nowState` when it ends. Touches
 * and gestures on the panel open or close it. A row's button calls `OpenWindwos`, which sends a
 * request, shows a confirmation dialog or posts a message to the main thread.
 */
package com.pelmebex.sanguo.view.warn;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.LimitDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

//预警窗口
public class WarnInfoView extends GameViewBase<IWarnInfoView> implements IWarnInfoView,GestureDetector.OnGestureListener,TimeTickTask.TimeTickListener{   		
	/**
	 * Rows per vertical column in `RefreshCdList`; once a column reaches this count, a new column
	 * layout is started.
	 */
	private final int WARNINFO_MAX_SHOW = 50;
		
	private LinearLayout warnlayout = null;
	private LinearLayout warnInfo = null;
	private LinearLayout warncdList = null;
	private TextView warnWxist = null;
	/**
	 * Number of type 2 rows in the last rebuild; compared against the VIP limit in
	 * `RefreshVipData` and used to price a new build queue in `OpenWindwos`.
	 */
	private int buildCount = 0;
		
	/**
	 * One `CoolDown` per entry of `buildCdList`, including the trailing null entry; stays null
	 * until a rebuild finds a non-empty list.
	 */
	private ArrayList<CoolDown> CDList = null;
	/**
	 * The list returned by `getShowCdList`; `RefreshCdList` appends a null to it when its last
	 * element is not already null.
	 */
	private ArrayList<CdInfo> buildCdList = null;
	
	private RelativeLayout packLayout = null;
	private ImageView warnPcakup = null;
	/**
	 * 1 when open, 0 when closed, -1 when at or past the hidden margin; `PackUpLayout` stores
	 * whatever value it is given until `editState` recomputes it at the end of an animation.
	 */
	private int nowState = -1;
	/**
	 * True while a slide animation is in progress; `onTimeTick` and `onScroll` do nothing while it
	 * is set.
	 */
	private boolean Runing = false;
	
	private GestureDetector detector = null;
	private LinearLayout AddBuildLayout = null;
	
	private ScrollView svCdlist = null;
	
	/**
	 * When false, every badge update adds one to `unLockNum` before displaying it.
	 */
	private boolean IsTrainFull = false;
	
	/**
	 * Extra widths added into the open and closed margins; replaced in `onFinishInflate` for
	 * `Common.getTypes()` 1 and again for high-definition mode.
	 */
	private int extraOpenImgWidth = 24;
	private int extraCloseImgWidth = 22;
	
	
	/**
	 * Counts rows whose type is neither -2 nor -1 and that are unlocked; reset on each rebuild and
	 * adjusted by one in `RefreshCdInfo` when a row's lock flips.
	 */
	private int unLockNum=0;//用于计算气泡中显示的值
 
	
	public WarnInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}	
		
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops tick callbacks from reaching a view that is no longer attached.
		GameMain.getInstance().removeTimeTickListener(this);		
	}

	//界面加载完成
	@Override
	public void onFinishInflate() {
		// Looks up the child views, installs the controller and gesture detector, applies size
		// overrides and touch handlers, and schedules the first data request.
		super.onFinishInflate();
    	warnlayout = (LinearLayout)findViewById(R.id.warn_layout);
    	warnInfo = (LinearLayout)findViewById(R.id.warn_layout_info);
    	warncdList = (LinearLayout)findViewById(R.id.warn_layout_cdlist);
    	// Columns of rows are placed side by side.
    	warncdList.setOrientation(LinearLayout.HORIZONTAL);
    	warnWxist = (TextView)findViewById(R.id.warn_tv_wxist);
    	
    	packLayout = (RelativeLayout)findViewById(R.id.warn_layout_pcakup);
    	warnPcakup = (ImageView)findViewById(R.id.warn_pcakup_r2l);
   	    	
    	svCdlist = (ScrollView)findViewById(R.id.warn_sv_cdlist);
    	
    	

    	setController(new WarnInfoViewController(this));
    	
    	detector = new GestureDetector(this);    	    	
    	
    	// The high-definition block runs afterwards, so its dip-based widths win over these when
    	// both apply.
    	if(Common.getTypes() == 1)
    	{
    		extraOpenImgWidth = 30;
    		extraCloseImgWidth = 27;
    	}
    	
    	if(ClientConfig.isHighDefinitionMode())
    	{    		
    		// These fields have initializers lower in the class, but initializers run during
    		// construction, before inflation finishes, so these assignments are kept.
    		openWidth = ClientConfig.dip2px(45);
    		closeWidth = ClientConfig.dip2px(30);
    		
    		extraOpenImgWidth = ClientConfig.dip2px(16);
    		extraCloseImgWidth =  ClientConfig.dip2px(14);
    	}
    	
    	// One second after inflation, requests data from the server and seeds the training row as
    	// 0 of 1 with training not full, which adds one to the badge.
    	postDelayed(new Runnable(){
			@Override
			public void run() {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(822), 0);//默认请求一次建筑数据
				// Affects only rows that already exist; if no rebuild has happened yet, `CDList`
				// is null and nothing changes.
				TrainChange(0, 1);
				setIsTrainFull(false);
			} 
    		
    	}, 1000);
    	
    	RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.warn_layout_background);   	
    	// While the panel is open, any press on the background collapses it; returning false lets
    	// the event keep propagating.
    	backLayout.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{		
				if(nowState == 1)				
				{
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{					
						PackUpLayout(0);
						return false;
					}
				}									
				return false;
			}
		});
    	
    	// Panel touches go to the gesture detector, which calls the `OnGestureListener` methods
    	// below.
    	warnlayout.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return detector.onTouchEvent(event);
			}
		});           
    	
    	//分辨率适配
    	switch(ClientConfig.getPixelsType())
    	{
    	case 1:
    		warnTop = 82;
    		closeWidth = 25;
    		openWidth = 38;
    		fontSize = 16;
    		break;
    	case 2:
    		break;
    	case 3:
    		LinearLayout.LayoutParams wiParams = (LinearLayout.LayoutParams) warnInfo.getLayoutParams();
    		int pxOffset = ClientConfig.getScreenHeight() - 480;
    		
    		if(pxOffset > 0)
    		{
    			pxOffset /= 2;
    			wiParams.height += pxOffset;
    			warnTop = (ClientConfig.getScreenHeight() - wiParams.height) / 2;    			
    		}    		    
    		break;
    	}    	
	}			
	
	/**
	 * Runs on each tick when no animation is in progress. It builds rows lazily, redraws each one,
	 * and once no row is still counting down it replays the current state and unregisters from
	 * ticks.
	 */
	private void RefreshOnlyTime(long currentServerTime)
	{		
		if(CDList == null)
		{
			// `RefreshCdList` returns early when the model list is null, so `CDList` may still be
			// null after this call.
			RefreshCdList();
		}
		
		if(CDList != null)
		{			
			boolean IsCountDown = false;
			for(CoolDown coolDown:CDList)
			{				
				coolDown.Refresh(currentServerTime);
				if(coolDown.IsCountDown(currentServerTime))
					IsCountDown = true;				
			}	
			if(!IsCountDown)
			{				
				RestoreWindowState(true);				
			}
		}
	}
	
	@Override
	public void toBottom()
	{
		svCdlist.fullScroll(ScrollView.FOCUS_DOWN);
	}
		
	//CD列表发生变化
	@Override
	public void CDChange() 
	{
		if(Log.enable)
			Log.i("WarnInfoView", "建筑队列收到更新通知");
		
		// Rebuilds every row from the model.
		RefreshCdList();
	
		// Only an open panel needs per-second countdown updates.
		if(nowState == 1)
			GameMain.getInstance().addTimeTickListener(this);
	}
	
	/**
	 * Forwards the training counts only to rows of type -1, which is the type the trailing null
	 * entry receives in `RefreshCdList`.
	 */
	@Override
	public void TrainChange(final int use,final int max) 
	{		
		if(CDList != null)
		{									
			for(CoolDown cd : CDList)
			{
				if(cd == null)
					continue;
				if(cd.getType() == -1)
				{
					cd.RefreshTrain(use,max);
				}
			}
		}		
	}
	
	@Override
	public void RefreshCdInfo(CdInfo cdInfo)
	{		
		Log.i("cdcd", "气泡位置1unLockNum开始值："+unLockNum);
		// The loop reads `CDList` directly, so a prior `RefreshCdList` must have built the rows.
		for(CoolDown cd:CDList)
		{
			if(cd == null)
				continue;
			
			if(cd.getId() == cdInfo.getId())
			{
				// Keeps `unLockNum` consistent with the rebuild count: types -2 and -1 are never
				// counted, and other rows change the count only when their lock state flips. For
				// example, a locked row that arrives unlocked adds one.
				if(cdInfo.getType() != -2 && cdInfo.getType() != -1)
					if(cdInfo.isLocked() != cd.isLocked)//只有换锁的时候执行unlock状态组合起来的操作
					{
						if(cdInfo.isLocked())
							unLockNum--;
						else
							unLockNum++;
						Log.i("cdcd", "unlock发生了改变unLockNum="+unLockNum);			
					}							
				
				// The finish time arrives in seconds and is stored as milliseconds; `Refresh(0)`
				// then reads the current time from the model.
				cd.setCoolDown(cdInfo.getFinishTime(), cdInfo.isLocked());
				cd.Refresh(0);
				if(nowState == 1)
				{
					if(cd.IsCountDown(0))
						GameMain.getInstance().addTimeTickListener(this);
				}
						
				// Ids are matched to the first row only.
				break;
			}						
		}					
		
		//刷新unlock也就是气泡的状态值			
		int viewNum = unLockNum;
		if(!getIsTrainFull())//如果训练位还没满也要算上去
			viewNum+=1;
		
		warnWxist.setText(viewNum > 9?"9":""+viewNum);
		Log.i("cdcd", "显示气泡位置1unLockNum="+unLockNum);
		
		// Replays the current slide state after 200 ms without touching the tick listener.
		RestoreWindowState(false);
	}
	
	@Override
	public void RefreshCdList()
	{		
		// If the model list is null, the method returns with the count at 0 while the old rows
		// stay on screen.
		unLockNum=0;//初始清0
		buildCdList = GameModel.getInstance().getModelDataRoot().getCdModelData().getShowCdList();
		if(buildCdList == null)
			return;
				
		
		// Old columns are removed before the new ones are added.
		if(warncdList.getChildCount() > 0)
			warncdList.removeAllViews();
		
		if(buildCdList.size()>0)
		{
			// The null marker becomes the training row; the check stops a second marker being
			// appended when the same list is rebuilt again.
			if(buildCdList.get(buildCdList.size()-1) != null)
				buildCdList.add(null);
			
			// Each null entry decrements `nType`, so the single trailing null gets type -1.
			byte nType = 0;
			LinearLayout cdLayout = new LinearLayout(getContext());
			CDList = new ArrayList<CoolDown>();
			// `add` counts rows in the current column and `len` counts rows overall.
			int add=0;
			int len = 0 ; 
			int noLock=0;
			buildCount = 0;					
			
			for(final CdInfo cdInfo: buildCdList)
			{	
				byte cdType = 0;
				long finishTime = 0;
				boolean isLock = false;
				int cdId = 0;

				if(cdInfo == null)//最后一个添加建筑队伍
				{		
					cdType = --nType;				
				}
				else
				{
					cdType = cdInfo.getType();
					finishTime = cdInfo.getFinishTime();
					isLock = cdInfo.isLocked();
					cdId = cdInfo.getId();
				}
										
				// Copied into final locals so the click listener below can capture them.
				final byte b = cdType;
				final int i = cdId;					
							
				final CoolDown coolDown = this.new CoolDown(getContext(), cdId,cdType,finishTime,isLock);
				if(Log.enable)
					Log.i("WarnInfoView","cdInfo.getId()="+cdId+"/cdType="+cdType+"/cdName="+coolDown.text+"/isLock"+isLock);
				
				coolDown.Refresh(0);			
				CDList.add(coolDown);				
			
				// Column rollover example for 120 entries: rows 1–50 form column A, added when
				// `add` hits 50; rows 51–100 form column B; rows 101–120 form column C, added when
				// `len` reaches 120. Each column is inserted at index 0, so the order on screen is
				// C, B, A.
				if(add >= WARNINFO_MAX_SHOW)
				{
					cdLayout = new LinearLayout(getContext());
					add=0;
				}
				add++;
				len++;
				
				cdLayout.setOrientation(LinearLayout.VERTICAL);				
			
				cdLayout.addView(coolDown.layout);
				
				if(add >= WARNINFO_MAX_SHOW || len == buildCdList.size() )
					warncdList.addView(cdLayout,0);
							
				// Lock state and remaining seconds are read from the row at click time, not at
				// build time.
				coolDown.clear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 											
					{								
						OpenWindwos(b, i, coolDown.isLocked,coolDown.getFinishSecond());
					}
				});
				
				if(cdType >= 0 && !coolDown.isLocked)
					noLock++;
				
				if(cdType == 2)
					buildCount++;
				
				// The queue-expansion row is kept so `RefreshVipData` can hide it once the VIP
				// limit is reached.
				if(cdType == -2)
				{
					AddBuildLayout = coolDown.layout;
					RefreshVipData();
				}
				
				if((cdType != -2 && cdType!=-1 && !coolDown.isLocked ))//不是扩充队列 不是训练 并且是unlock的
				{					
					unLockNum++;
					Log.i("cdcd", "位置2改变unLockNum="+unLockNum);
				}
					
				if(Log.enable)
					Log.i("WarnInfoView","cdInfo.getId()A="+cdId+"/cdType="+cdType+"/cdName="+coolDown.text+"/coolDown.isLocked"+coolDown.isLocked);
			}
			
			// Replays the current slide state so the margins are recomputed from the widths after
			// the rows have changed.
			RestoreWindowState(false);
			int viewNum = unLockNum;
			if(!getIsTrainFull())//如果训练位还没满也要算上去
				viewNum+=1;
			
			warnWxist.setText(viewNum > 9?"9":""+viewNum);	
			Log.i("cdcd", "显示气泡位置2unLockNum+"+unLockNum);
		}									
					
	}		
	
	/**
	 * Hides the add-build row once `buildCount` reaches the limit `LimitDefine` gives for the
	 * player's VIP level, and shows it otherwise.
	 */
	private void RefreshVipData()
	{
		if(AddBuildLayout != null)
		{
			int myVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();					
			AddBuildLayout.setVisibility(buildCount >= LimitDefine.getVipLevelBuyBuild(myVipLevel)?View.GONE:View.VISIBLE);
		}
	}

	/**
	 * For types 0 to 4, a stored preference (default true) that is set to false sends the request
	 * for `cdId` at once and returns without a dialog. Otherwise, rows other than -1 and -2, and
	 * -1 or -2 rows with `Iscd` true, go to the clear-CD pricing path. The remaining cases open a
	 * purchase confirmation or post a message to the main thread.
	 */
	public void OpenWindwos(byte type,int cdId,boolean Iscd,long finishSecond)
	{
		//下面的判断是客户端判断是否要弹出对应的任务窗口
		SharedPreferences sp = PreferenceManager.getInstance();
		switch(type)
		{
		case 0://征收	
			if(!sp.getBoolean("302", true))
			{				
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,cdId), 11902);
				return;
			}
			break;
		case 1://突飞		
			if(!sp.getBoolean("202", true))
			{			
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,cdId), 11902);
				return;
			}
			break;
		case 2://建筑
			if(!sp.getBoolean("101", true))
			{				
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,cdId), 11902);
				return;
			}
			break;
		case 3://强化
			if(!sp.getBoolean("201", true))
			{				
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,cdId), 11902);
				return;
			}
			break;	
		case 4://委派
			if(!sp.getBoolean("103", true))
			{				
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901,cdId), 11902);
				return;
			}
			break;
		}
		
		MsgDialog dialog = MsgDialog.getInstance();
		if((type != -1 && type != -2) || Iscd)//清除CD
		{	
			int myGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
			// A price below 1 is treated as an ended CD and only shows a toast; otherwise the
			// dialog's last argument is 0 when the player's gold covers the price and 1 when it
			// does not.
			int price = Common.getClearCDPrice(type, finishSecond);
			if(Log.enable)
				Log.i("warn", "type="+type+"finishSecond="+finishSecond);
			if(price < 1)
				ToastMgr.getInstance().showToast("CD已结束");					
			else
				dialog.OpenConfirm(String.format("确定要花费%s金币清除CD？", price), ProtocolDefine.makeProtocolMsg(1901,cdId),11902, myGold >= price ? 0 : 1);
		}
		else		
		{			
			switch(type)
			{	
			case -2://扩容队列
				int myGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();				
				// The price depends on how many build rows exist.
				int price = Common.getCreateBuildPrice(buildCount);
				String cfmMsg = String.format("确定花费<font color=\"#FFFF00\">%s金币</font>购买建造队列？", price);
				dialog.OpenConfirm(cfmMsg, ProtocolDefine.makeProtocolMsg(1902),11903, myGold >= price ? 0 : 1);					
				break;
			case -1://可训练
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				break;
			case 6://征兵				
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
				break;
			case 3://强化
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301,R.layout.better));
				break;
			case 2://建造
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
				break;
			case 1://突飞
				View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_train, null);
				GameMain.getInstance().getGameStage().setMainWindow(v, true);
				break;
			case 5://征战
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
				break;
			case 0://征收
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));				
				break;				
			case 4://委派
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301,R.layout.item_appoint));	
				break;
			case 7://商店		
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-301,R.layout.item_shop));
				break;		
			
			}
		}
	}
		
	/**
	 * Waits 200 ms, then calls `PackUpLayout` with `nowState` as read at run time, not at post
	 * time; `removeTime` also unregisters the tick listener afterwards.
	 */
	private void RestoreWindowState(final boolean removeTime)
	{
		postDelayed(new Runnable() {						
			@Override
			public void run() 
			{
				PackUpLayout(nowState);
				
				if(removeTime)
					GameMain.getInstance().removeTimeTickListener(WarnInfoView.this);
			}
		}, 200);						    		
	}
	
	@Override
	public void setWarnPackOnClickListener(View.OnClickListener l)
	{
		warnPcakup.setOnClickListener(l);
	}
	
	/**
	 * Layout params cached by `PackUpLayout` and reused by `TaskOpen` and `onScroll`.
	 */
	private RelativeLayout.LayoutParams warnParams = null;
	private int warnWidth = 0;
	private int nowMargin = 0;
	private int endMargin = 0;
	/**
	 * Each animation step moves `moveSpeed` plus `moveCount` pixels every `moveTime` ms, and
	 * `moveCount` grows by 5 per step up to 100. Steps go 55, 60, 65, 70, 75, so a 300-pixel move
	 * reaches 325, is clamped, and finishes in 5 steps, about 100 ms.
	 */
	private int moveSpeed = 50;
	private int moveTime = 20;
	private int moveCount = 0;	
	/**
	 * Top margin that is re-applied on every animation step and drag.
	 */
	private int warnTop = 122;
	
	private int closeWidth = 45;//关闭状态剩余宽度
	/**
	 * Width shown beyond the info area when the panel is open.
	 */
	private int openWidth = 75;
	
	private int fontSize = 24;
	
	@Override
	public void OpenCloseWindows()
	{
		// An open panel closes; any other state opens.
		PackUpLayout(nowState == 1?0:1);
	}
	
	//变化侧边状态 0关闭,1打开,其他微微关闭
	@Override
	public void PackUpLayout(int open)
	{		
		// The requested state is stored immediately, and `editState` overwrites it when the
		// animation arrives.
		nowState = open;
		if(Log.enable)
			Log.i("WarnInfoView", "PackUpLayout=int"+open);
		Runing = true;
		
		// Cancels any pending step so only one animation runs; starting from the current
		// `leftMargin` lets a new request continue from wherever the previous one stopped.
		handler.removeCallbacks(TaskOpen);
		
		warnParams = (RelativeLayout.LayoutParams) warnlayout.getLayoutParams();
		warnWidth = warnlayout.getWidth();
		nowMargin = warnParams.leftMargin;
				
		switch(open)
		{
		case 0:
			endMargin = getCloseMargin();				
			GameMain.getInstance().removeTimeTickListener(this);
			break;
		case 1:				
			warnlayout.setBackgroundResource(R.drawable.warn_background);
			endMargin = getOpenMargin();
			GameMain.getInstance().addTimeTickListener(this);	
			RefreshVipData();
			break;
		default://微微关闭			
			// The slightly closed position lies 100 px, or 66 dp in high-definition mode, left of
			// the closed margin, the same value as `getHiddenMargin`.
			endMargin = getCloseMargin() - 100;
			
			if(ClientConfig.isHighDefinitionMode())
			{
				endMargin = getCloseMargin() - ClientConfig.dip2px(66);
			}	
			
			GameMain.getInstance().removeTimeTickListener(this);
			break;

		}
				
		// With no distance to cover, the animation is skipped and `editState` is not called, so
		// `nowState` keeps the passed value.
		if(nowMargin == endMargin)		
			Runing = false;		
		else
		{
			moveCount = 0;
			handler.postDelayed(TaskOpen, moveTime);						
		}
	}
    
	private int getOpenMargin()
	{
		// Left margin at which the info area and the open width are visible. Example: panel width
		// 400, info width 300, open width 75, extra 24 gives -1.
		return warnInfo.getWidth() + openWidth + extraOpenImgWidth - warnWidth;	
	}
	
	private int getCloseMargin()
	{
		// With the same numbers, 45 - 400 + 22 = -333, which leaves 67 px of the panel on screen.
		return closeWidth - warnWidth + extraCloseImgWidth;
	}
	
	private int getHiddenMargin()
	{
		// Closed margin moved a further 100 px, or 66 dp in high-definition mode, to the left;
		// -433 in the example above.
		return ClientConfig.isHighDefinitionMode()?(closeWidth - warnWidth - ClientConfig.dip2px(66) + extraCloseImgWidth) : (closeWidth - warnWidth + extraCloseImgWidth - 100);
	}
		
	private Handler handler = new Handler();			
				
	/**
	 * Runs when an animation ends. It derives the state from where the panel stopped, using widths
	 * measured at that moment, and sets the arrow image to match.
	 */
	private void editState()
	{		
		if(endMargin >= getOpenMargin())
		{
			warnPcakup.setImageResource(R.drawable.warn_r2l_normal);
			nowState = 1;
		}
		else
		{
			warnlayout.setBackgroundDrawable(null);
			
			warnPcakup.setImageResource(R.drawable.warn_l2r_normal);
			// At or beyond the hidden margin the state is -1; otherwise it is 0.
			nowState = (endMargin <= getHiddenMargin())? -1:0;
		}		
	}
		
	private Runnable TaskOpen = new Runnable()
    {
		@Override
		public void run() 
		{	
			// Accelerates each step, capped at 100 extra pixels.
			moveCount += 5;
			if(moveCount > 100) moveCount = 100;
			
			// Both directions clamp to `endMargin`, so the panel never overshoots the target.
			if(nowMargin > endMargin)
			{
				nowMargin -= moveSpeed + moveCount;
				if(nowMargin < endMargin)
					nowMargin = endMargin;
			}
			else
			{
				nowMargin += moveSpeed + moveCount;
				if(nowMargin > endMargin)
					nowMargin = endMargin;		
			}		
			
			// The step is rescheduled until the target is reached; the final step settles the
			// state.
			if(nowMargin != endMargin)
				handler.postDelayed(TaskOpen, moveTime);
			else
			{
				editState();
				Runing = false;
			}
			
			// The margin is applied on every step, including the final one.
			warnParams.setMargins(nowMargin, warnTop, 0, 0);
			warnlayout.setLayoutParams(warnParams);			
		}    	
    };
       
	
	@Override
	public int getState(){
		return nowState;
	}
	
	@Override
	public boolean onDown(MotionEvent event) 
	{
		if(Log.enable)
			Log.i("WarnInfoView", "onDown=====2");		 		  
		// Returning true here lets the detector go on to report scrolls and flings for this touch.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(Log.enable)
			Log.i("WarnInfoView", "onFling=====3=="+(e1.getX() - e2.getX()));		 		
	    //左右滑动	
		if((e1.getX() - e2.getX()) > 40)
		{		
			PackUpLayout(0);
		}		
		else if((e1.getX() - e2.getX()) < -30)
		{
			PackUpLayout(1);
		}
		else PackUpLayout(nowState);		
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) 
	{
		if(Log.enable)
			Log.i("WarnInfoView", "onLongPress=====4");		 		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {		
		if(Log.enable)
			Log.i("WarnInfoView", "onScroll=====5");		 		
		// While an animation runs the drag is ignored. `distanceX` is positive when dragging left,
		// and its integer part is halved: 30 gives 15, so a margin of -100 becomes -115, while
		// values under 2 give 0 and move nothing. The margin is clamped between the closed margin
		// and 0.
		if(!Runing)
		{
			int movePixs = (int)distanceX/2;
			if(movePixs != 0)
			{									
				nowMargin = warnParams.leftMargin;
				nowMargin -= movePixs;
				if(nowMargin > 0)		 			
					nowMargin = 0;
				if(nowMargin < getCloseMargin())		 			
					nowMargin = getCloseMargin();
				
				warnParams.setMargins(nowMargin, warnTop, 0, 0);
				warnlayout.setLayoutParams(warnParams);
				
				// Dragging within 50 px of the opposite end finishes the move with an animation.
				if(nowState == 1)
				{										
					if(nowMargin < getCloseMargin() + 50)
						PackUpLayout(0);
				}
				else			
					if(nowMargin > getOpenMargin() - 50)
						PackUpLayout(1);										
			}
		}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) 
	{
		if(Log.enable)
			Log.i("WarnInfoView", "onShowPress=====6");		 	
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) 
	{
		if(Log.enable)
			Log.i("WarnInfoView", "onSingleTapUp=====7");		 	
		return false;
	}
		
	//UI刷新线程
	@Override
	public void onTimeTick(long currentServerTime) {				
		// Skips redraws during an animation, when margins are changing every 20 ms.
		if(!Runing)
			RefreshOnlyTime(currentServerTime);
	}

	@Override
	public void setIsTrainFull(boolean b) 
	{
		// Updates the badge the same way as a rebuild: `unLockNum`, plus one when training is not
		// full, shown as "9" above 9.
		IsTrainFull = b;		
		int now = unLockNum;
		if(b)
		{
			warnWxist.setText(unLockNum > 9?"9":""+now);
		}
		else
		{
			warnWxist.setText(now + 1 > 9?"9":""+(now+1));
		}
	}

	@Override
	public boolean getIsTrainFull() {
		return IsTrainFull;
	}
	
	/**
	 * One panel row with an icon, a name label, a countdown text and an action button;
	 * `FinishTime` is in milliseconds.
	 */
	public class CoolDown
	{		
		private int Id = 0;
		private LinearLayout layout = null;
		private ImageView icon = null;
		private ImageView clear = null;
		private String text = null;
		private TextView Reciprocal = null;
		private long FinishTime = 0;
		private boolean isLocked = false;
		/**
		 * 0 for a new row, 1 while counting down, 2 once finished; visibility and text change only
		 * when this value changes.
		 */
		byte keepStat = 0;//状态保持，1&2
		private byte type = 0;
		
		/**
		 * The type selects the icon and text; unlisted types keep the default icon and text.
		 */
		public CoolDown(Context context,int ID,byte cdType,long finishTime,boolean isLock)
		{
			Id = ID;
			int iconId = R.drawable.warn_icon_build;
			text = "可操作";
			type = cdType;
			switch (cdType)
			{
			case -2://扩充队列
				iconId = R.drawable.warn_icon_build;
				text = "增加建造队伍";
				break;
			case -1://训练		
				iconId = R.drawable.warn_icon_train;
				text = "可训练";
				break;
			case 0://征收			
				iconId = R.drawable.warn_icon_levy;
				text = "可征收";
				break;
			case 1://突飞
				iconId = R.drawable.warn_icon_upgrade;
				text = "可突飞";
				break;
			case 2://建筑
				iconId = R.drawable.warn_icon_build;
				text = "可建造";				
				break;			
			case 3://强化
				iconId = R.drawable.warn_icon_better;
				text = "可强化";
				break;
			case 4://委派
				iconId = R.drawable.warn_icon_appoint;
				text = "可委派";
				break;
			case 5://征战
				iconId = R.drawable.warn_icon_war;
				text = "可征战";
				break;
			case 6://征兵
				iconId = R.drawable.warn_icon_build;
				text = "可征兵";
				break;
			case 7://商店
				iconId = R.drawable.warn_icon_build;
				text = "可购买";
				break;		
			}
			
			TextView name = new TextView(context);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			if(ClientConfig.isHighDefinitionMode())
			{				
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
			}
			name.setTextColor(Color.WHITE);
			// Only three-character texts give a label, made of the last two characters plus a
			// colon: "可征收" becomes "征收:", while the six-character expansion text gives an empty
			// label.
			name.setText(text.length() == 3?text.substring(1)+":":"");
			// The text is replaced after the label is set, so a finished build row shows the
			// waiting text while its label stays "建造:".
			if(text.equals("可建造"))	text = "建造队伍等待中";
			
			clear = new ImageView(context);
			clear.setScaleType(ImageView.ScaleType.FIT_CENTER);							
			clear.setLayoutParams(new LinearLayout.LayoutParams(ClientConfig.dip2px(27), ClientConfig.dip2px(20)));
			clear.setImageResource(R.drawable.arrow_clearcd);			

			// The expansion row shows an add image instead of the clear-CD arrow; the training row
			// has no button.
			switch(type)
			{
			case -2:
				clear.setImageResource(R.drawable.warn_add);
				break;
			case -1:
				clear.setVisibility(View.GONE);
				break;
			}
			
			icon = new ImageView(context);
			if (ClientConfig.isHighDefinitionMode()) {
				int itemWidth = ClientConfig.dip2px(20);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						itemWidth, itemWidth);
				icon.setLayoutParams(ll);
				icon.setScaleType(ImageView.ScaleType.FIT_CENTER);	
			}
			icon.setImageResource(iconId);

			Reciprocal = new TextView(context);			
			Reciprocal.setTextColor(Color.WHITE);			
			Reciprocal.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
			if(ClientConfig.isHighDefinitionMode())
			{				
				Reciprocal.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
			}
			
			Reciprocal.setGravity(Gravity.CENTER_VERTICAL);							
			FinishTime = finishTime*1000;			
			isLocked = isLock;			
			keepStat = 0;			
			
			//气泡的间距调整
			int layoutTopBottom = 9;
			// Screens that are not over 800x480 use 4 px vertical margins instead of 9.
			if(!ClientConfig.isOver800x480())
				layoutTopBottom = 4;
			
			layout = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
			    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, layoutTopBottom, 0,layoutTopBottom);
			layout.setLayoutParams(params);			
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);								
			layout.addView(icon);
			layout.addView(name);
			layout.addView(Reciprocal);			
			layout.addView(clear);			
			name.setPadding(5, 0, 0, 2);
			Reciprocal.setPadding(0, 0, 5, 2);
			// The countdown text takes the remaining width, which pushes the button to the right
			// end.
			LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rParams.weight = 1;			
			Reciprocal.setLayoutParams(rParams);						
		}
		
		public void setCoolDown(long finishTime,boolean isLock)
		{
			// Converts seconds to milliseconds; `keepStat` is left unchanged, so `Refresh` redraws
			// only when the row's state changes.
			FinishTime = finishTime*1000;	
			isLocked = isLock;
		}
		
		public int getId() 
		{
			return Id;
		}
		
		public byte getType() {
			return type;
		}
				
		public void RefreshTrain(final int use,final int max)
		{			
			// Text color depends on use: one color at 0, another once use reaches max, and a third
			// in between.
			if(type == -1 && Reciprocal != null)
			{				
				text = "训练"+use+"/"+max;				
				String s = use == 0?"77d253":use >= max?"fd2222":"58ced5";	
				Reciprocal.setText(text);
				Reciprocal.setTextColor(Common.str2Color(s));						
				Log.i("cdcd", "训练更新");
			}			
		}
		
		public void Refresh(long curServerTime)
		{
			// The training row only marks itself finished. Other rows use the given time, or the
			// model's time when given 0. Example: `FinishTime` 1,000,060,000 ms at server time
			// 1,000,000 s leaves 60,000 ms, which is drawn as remaining time.
			if(type == -1) 
			{				
				keepStat = 2;
			}
			else
			{
				long l = curServerTime == 0?GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime():curServerTime;
				long CountDown = FinishTime - l*1000;
				
				if(CountDown > 0)
				{				
					if(keepStat != 1)
					{
						clear.setVisibility(View.VISIBLE);
					}
					keepStat = 1;					
					Reciprocal.setTextColor(isLocked?0xFFFD2222:0xFF58CED5);
					Reciprocal.setText(Common.ReciprocalTime(CountDown));
				}
				else
				{
					if(keepStat != 2)
					{	
						Reciprocal.setTextColor(0xFF77D253);
						Reciprocal.setText(text);		
						
						if(type != -2)
							clear.setVisibility(View.GONE);
					}
					// A finished row is always marked unlocked, so a later click passes `Iscd`
					// false.
					isLocked = false;	
					keepStat = 2;						
				}
			}
		}
		
		/**
		 * Uses the same time source as `Refresh`; rows built from the null entry have `FinishTime`
		 * 0 and so report false for any non-negative time.
		 */
		public boolean IsCountDown(long curServerTime)
		{
			long l = curServerTime == 0?GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime():curServerTime;
			long CountDown = FinishTime - l*1000;
			return CountDown > 0;
		}
		
		/**
		 * Integer division truncates toward zero: 60,500 ms left gives 60, and 1,500 ms past the
		 * finish gives -1.
		 */
		public long getFinishSecond()
		{
			long curServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();			
			long CountDown = FinishTime - curServerTime*1000;
			return CountDown / 1000;
		}
	}
}
