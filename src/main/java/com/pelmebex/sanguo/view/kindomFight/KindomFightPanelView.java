/*
 * Shows the current king on the kingdom fight screen, and sets its action buttons and two schedule
 * rows from the server time. While attached to a window, the panel is registered with GameMain as
 * a time-tick listener, and it unregisters on detach. Each tick runs update, which re-reads the
 * king detail model from GameModel and then refreshes the king fields, the description rows and
 * button visibility. setDescription and setButtonVisibility both read _kingDetailModelData, so
 * they run only after update has stored a non-null value. Click listeners arrive through the
 * setters from IKindomFightPanelView, and a KindomFightPanelViewController is created once the
 * child views are found.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.Date;

/**
 * The same instance is both the view handed to its controller and the tick listener, so button
 * wiring and per-tick refresh share the same cached child views.
 */
public class KindomFightPanelView extends GameViewBase<IKindomFightPanelView> implements
        IKindomFightPanelView, TimeTickTask.TimeTickListener {

    private ImageView _ivIcon               = null;
    private ImageView _ivApplyList          = null;
    private ImageView _ivReward             = null;
    private ImageView _ivKingHistory        = null;
    private ImageView _ivWatch              = null;
    private ImageView _ivJoin               = null;
    private ImageView _ivKingTitle          = null;
    private ImageView _ivExam              = null;
    private TextView  _tvKingName           = null;
    private TextView  _tvKindomName         = null;
    private TextView  _tvOccupyTime         = null;
    private TextView  _tvKingTitle          = null;
    
    /**
     * Last snapshot fetched in update; it is overwritten on every tick and is null when the model
     * has no king data.
     */
    private KingDetailModelData _kingDetailModelData = null;
    
    private String[] kindomColor = {"#4e5dd7","#61a83c","#d55439"};
    
    /**
     * First and second schedule rows; setDescription rewrites their text, colour and visibility on
     * each tick while king data exists.
     */
    private TextView  _tvFirstLabel           = null;
    private TextView  _tvFirstDescription          = null;
    
    private TextView  _tvSecondLabel           = null;
    private TextView  _tvSecondDescription          = null;
	
    public KindomFightPanelView(Context context) {
        super(context);
    }

    public KindomFightPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KindomFightPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }    
    
	/**
	 * Removing the listener here pairs with the add in onAttachedToWindow, so a detached panel
	 * stops receiving ticks.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		GameMain.getInstance().addTimeTickListener(this);
    }
	
    /**
     * Views are looked up before the controller is built, so if the controller calls the listener
     * setters while it is constructed, the fields are already non-null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupViews();
        setController(new KindomFightPanelViewController(this));
    }

    /**
     * Caches every child widget once after inflation; later methods use these fields without
     * looking views up again.
     */
    private void setupViews() {
        _ivIcon         = (ImageView) findViewById(R.id.kindomFightPanel_ivIcon);
        _ivApplyList    = (ImageView) findViewById(R.id.kindomFightPanel_ivApplyList);
        _ivReward       = (ImageView) findViewById(R.id.kindomFightPanel_ivReward);
        _ivKingHistory  = (ImageView) findViewById(R.id.kindomFightPanel_ivKingHistory);
        _ivWatch        = (ImageView) findViewById(R.id.kindomFightPanel_ivWatch);
        _ivJoin         = (ImageView) findViewById(R.id.kindomFightPanel_ivJoin);
        _ivKingTitle    = (ImageView) findViewById(R.id.kindomFightPanel_ivKingTitle);
        _ivExam         = (ImageView) findViewById(R.id.kindomFightPanel_ivExam);
        
        _tvKingName     = (TextView) findViewById(R.id.kindomFightPanel_tvKingName);
        _tvKindomName   = (TextView) findViewById(R.id.kindomFightPanel_tvKindomName);    
        _tvOccupyTime   = (TextView) findViewById(R.id.kindomFightPanel_tvOccupyTime);
        _tvKingTitle    = (TextView) findViewById(R.id.kindomFightPanel_tvKingTitle);
    
        _tvFirstLabel               = (TextView) findViewById(R.id.kindomFightPanel_tvFirstLabel);
        _tvFirstDescription         = (TextView) findViewById(R.id.kindomFightPanel_tvFirstDescription);    
        _tvSecondLabel              = (TextView) findViewById(R.id.kindomFightPanel_tvSecondLabel);
        _tvSecondDescription        = (TextView) findViewById(R.id.kindomFightPanel_tvSecondDescription);
        
    }
    
    /**
     * Shows only the join button and makes it open an inflated KindomFightView directly, without
     * going through the controller's listeners.
     */
    private void testViews() {
    	_ivJoin.setVisibility(View.VISIBLE);
    	_ivWatch.setVisibility(View.GONE);
    	_ivReward.setVisibility(View.GONE);
    	_ivApplyList.setVisibility(View.GONE);
    	_ivKingTitle.setVisibility(View.GONE);
    	_ivKingHistory.setVisibility(View.GONE);
    	 	
    	_ivJoin.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
			   	// The root of the inflated layout must be a KindomFightView, or this cast throws
			   	// ClassCastException.
			   	KindomFightView kindomFightView = (KindomFightView) GameMain.getInstance()
			   			.getActivity().getLayoutInflater().inflate(R.layout.kindomfight, null);		
			   	
				GameMain.getInstance().getGameStage().setTeamWindow(kindomFightView, true);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);			
			}
        });    	
    }

    /**
     * Each setter forwards the listener straight to one cached image view, so it relies on
     * setupViews having run.
     */
    @Override
    public void setApplyListButtonOnClickListener(OnClickListener listener) {
        _ivApplyList.setOnClickListener(listener);
    }

    @Override
    public void setRewardButtonOnClickListener(OnClickListener listener) {
        _ivReward.setOnClickListener(listener);
    }

    @Override
    public void setKingHistoryButtonOnClickListener(OnClickListener listener) {
        _ivKingHistory.setOnClickListener(listener);
    }

    @Override
    public void setWatchButtonOnClickListener(OnClickListener listener) {
        _ivWatch.setOnClickListener(listener);
    }

    @Override
    public void setJoinButtonOnClickListener(OnClickListener listener) {
        _ivJoin.setOnClickListener(listener);
    }

    @Override
    public void setKingTitleButtonOnClickListener(OnClickListener listener) {
        _ivKingTitle.setOnClickListener(listener);
    }

    @Override
    public void setExamButtonOnClickListener(OnClickListener listener) {
        _ivExam.setOnClickListener(listener);
    }

	/**
	 * Fills name, kingdom and occupy time with the same defaults update uses when no king is
	 * recorded; the time becomes 1 followed by the year suffix.
	 */
	@Override
	public void initKing() {
        _tvKingName.setText("汉献帝");
        _tvKindomName.setText("汉");
        _tvOccupyTime.setText(String.format("%1$s年", 1));
	}
    
	/**
	 * Receives the server time from GameMain's tick and passes it unchanged to update.
	 */
	@Override
	public void onTimeTick(long currentServerTime) {
		update(currentServerTime);
	}

	private void update(long currentServerTime) {			
        // The model is fetched fresh each tick rather than kept, so the panel follows model
        // changes without any explicit notification.
        _kingDetailModelData = GameModel.getInstance().getModelDataRoot().getKingDetailModelData();
	    
		if(_kingDetailModelData != null){
			// Defaults are shown only when the head id is -1 and the name is also empty; a record
			// with just one of those values takes the else branch.
			if(_kingDetailModelData.getKingHeadId() == -1 && "".equals(_kingDetailModelData.getKingName())){				
				_ivIcon.setBackgroundResource(R.drawable.kindomfight_defaultking);	
		        _tvKingName.setText("汉献帝");
		        _tvKindomName.setText("汉");
		        _tvOccupyTime.setText(String.format("%1$s年", 1));
		        _tvKingTitle.setText("汉");
			}else{
				// The head bitmap is looked up by head id and wrapped as a drawable for the icon
				// background.
				Bitmap kingHead = GeneralHeadImageMgr.getInstance().getData(_kingDetailModelData.getKingHeadId());
				BitmapDrawable bmpDraw = new BitmapDrawable(kingHead);
				_ivIcon.setBackgroundDrawable(bmpDraw);	
				_tvKingName.setText(_kingDetailModelData.getKingName());
				_tvKindomName.setText(KindomDefine.getName(_kingDetailModelData.getOccupyKindomId()));
				// The occupy kingdom id picks both the name and its colour; for example, id 1 uses
				// the second entry of kindomColor.
				_tvKindomName.setTextColor(Color.parseColor(kindomColor[_kingDetailModelData.getOccupyKindomId()]));
				_tvOccupyTime.setText(_kingDetailModelData.getOccupyTime() + "年");
				_tvKingTitle.setText(_kingDetailModelData.getKingTitle());
			}
			
			// The description is refreshed before button visibility, and both re-derive the fight
			// window from the same currentServerTime.
			setDescription(currentServerTime);
			
			setButtonVisibility(currentServerTime);
		}else{
			// Without model data the default king is shown and the action buttons are hidden,
			// except the exam button, which is not touched. The description rows keep whatever
			// they last showed.
			_ivIcon.setBackgroundResource(R.drawable.kindomfight_defaultking);
	        _tvKingName.setText("汉献帝");
	        _tvKindomName.setText("汉");
	        _tvOccupyTime.setText(String.format("%1$s年", 1));
	        _tvKingTitle.setText("汉");
	        
	        _ivJoin.setVisibility(GONE);
	        _ivWatch.setVisibility(GONE);
	        _ivReward.setVisibility(GONE);
	        _ivKingTitle.setVisibility(GONE);
	        _ivApplyList.setVisibility(GONE);
	        _ivKingHistory.setVisibility(GONE);	        
		}
	}

	/**
	 * Chooses which action buttons show. Inside the fight window it offers the apply list before
	 * 20:50 and join or watch afterwards. Outside the window it shows reward and king title
	 * depending on the king data.
	 */
	private void setButtonVisibility(long currentServerTime) {
		boolean inTheTimeOfKindomFight = false;
		byte inTheSeason = Common.getGameSeason(currentServerTime);	
		Date current = Common.getDate(currentServerTime);
		Date start = KindomFightConstant.getDate("09:00:00");
		Date finish = KindomFightConstant.getDate("21:35:00");
		// the fight only takes place in season 1 between start and finish
		if((inTheSeason == 1) && (current.after(start) && current.before(finish))){
			inTheTimeOfKindomFight = true;
		}else{
			inTheTimeOfKindomFight = false;
		}
		
		// The player's kingdom id is compared below with the attacking and defending ids to choose
		// between join and watch.
		byte myKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		byte atkKindomId = _kingDetailModelData.getAtkKindomId();
		byte defKindomId = _kingDetailModelData.getDefKindomId();	
		int kingHeadId = _kingDetailModelData.getKingHeadId();
		int howToGet = _kingDetailModelData.getHowToGet();
		int isKing = _kingDetailModelData.getKing();
		
		if(inTheTimeOfKindomFight){
			_ivReward.setVisibility(GONE);
			_ivKingTitle.setVisibility(GONE);
			
			Date applyFinishTime = KindomFightConstant.getDate("20:50:00");
			// Before 20:50 only registration is open, so join and watch are hidden and the apply
			// list is offered.
			if(current.before(applyFinishTime))
			{
				_ivJoin.setVisibility(GONE);
	        	_ivWatch.setVisibility(GONE);
	        	
	        	_ivApplyList.setVisibility(VISIBLE);										
			}
			else
			{
	        	_ivApplyList.setVisibility(GONE);
	        	
	        	// Example: at 20:55, with getInList() returning 1 and myKindomId equal to
	        	// atkKindomId, join is shown and watch hidden; any other combination shows watch.
	        	if(_kingDetailModelData.getInList() == 1) //是否在争霸名单中(1为是)
	        	{
	        		if(myKindomId == atkKindomId || myKindomId == defKindomId)
	        		{
	        			_ivWatch.setVisibility(GONE);	
	        			_ivJoin.setVisibility(VISIBLE);		        			
	        		}
	        		else
	        		{
	        			_ivJoin.setVisibility(GONE);
	                	_ivWatch.setVisibility(VISIBLE);		        			
	        		}
	        	}
	        	else
	        	{
	        		_ivJoin.setVisibility(GONE);
		        	_ivWatch.setVisibility(VISIBLE);		        			
	        	}				
			}
			
			
		}
		else
		{
	    	_ivApplyList.setVisibility(GONE);
	    	_ivJoin.setVisibility(GONE);
		    _ivWatch.setVisibility(GONE);
	        // A king head id of 0 hides the reward button; any other value shows it.
	        _ivReward.setVisibility(kingHeadId == 0 ? GONE : VISIBLE);	        
            // The king title button needs both isKing equal to 1 and howToGet equal to 0; for
            // example, isKing 1 with howToGet 1 hides it.
            if(isKing == 1 && howToGet == 0)
            {
		        _ivKingTitle.setVisibility(VISIBLE);
            }
            else
            {
		        _ivKingTitle.setVisibility(GONE);             	
            }
	
		}
		
		// Set after both branches, so the history button is visible whichever branch ran.
		_ivKingHistory.setVisibility(VISIBLE);			
	}

	/**
	 * Fills the two rows either with the fixed registration and battle times, or, inside the fight
	 * window, with the current stage. The stages are registration, first match pending, first
	 * match counting down, first result with the second match pending, and second match counting
	 * down.
	 */
	private void setDescription(long currentServerTime) {
		boolean inTheTimeOfKindomFight = false;
		byte inTheSeason = Common.getGameSeason(currentServerTime);	
		Date current = Common.getDate(currentServerTime);
		Date start = KindomFightConstant.getDate("09:00:00");
		Date finish = KindomFightConstant.getDate("21:35:00");
		if((inTheSeason == 1) && (current.after(start) && current.before(finish))){
			inTheTimeOfKindomFight = true;
		}else{
			inTheTimeOfKindomFight = false;
		}
		
		// Win and fail ids describe the finished first match; atk and def ids describe the match
		// being listed.
		byte winKindomId = _kingDetailModelData.getWinKindomId();
		byte failKindomId = _kingDetailModelData.getFailKindomId();
		byte atkKindomId = _kingDetailModelData.getAtkKindomId();
		byte defKindomId = _kingDetailModelData.getDefKindomId();	
		
		if(inTheTimeOfKindomFight)
		{
			Date applyFinishTime = KindomFightConstant.getDate("20:50:00");
			Date firstBattleStartTime = KindomFightConstant.getDate("21:00:00");
			Date firstBattleFinishTime = KindomFightConstant.getDate("21:15:00");
			Date secondBattleStartTime = KindomFightConstant.getDate("21:20:00");			
			// Stages are tested in time order with strict comparisons. A time exactly equal to
			// 20:50, 21:00, 21:15 or 21:20 matches no branch, so the rows keep their previous
			// text.
			if(current.before(applyFinishTime))
			{
				_tvFirstLabel.setText("争霸战报名: ");
				_tvFirstDescription.setText("夏季9:00-20:50");	
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战战斗: ");
				_tvSecondDescription.setText("夏季21:00-21:35");	
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));
				
				_tvFirstLabel.setVisibility(VISIBLE);
				_tvFirstDescription.setVisibility(VISIBLE);
				_tvSecondLabel.setVisibility(VISIBLE);
				_tvSecondDescription.setVisibility(VISIBLE);
			}
			else if(current.after(applyFinishTime) && current.before(firstBattleStartTime))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				// Between registration close and the first match, the attacking and defending
				// kingdom names fill the first row along with its fixed time slot.
				_tvFirstDescription.setText(String.format("第一场  %1$s战%2$s  21:00-21:15", KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId)));	
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText("第二场  未开始  21:20-21:35");
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));
				
				_tvFirstLabel.setVisibility(VISIBLE);
				_tvFirstDescription.setVisibility(VISIBLE);
				// INVISIBLE, unlike GONE, keeps the label's layout space while hiding its text.
				_tvSecondLabel.setVisibility(INVISIBLE);
				_tvSecondDescription.setVisibility(VISIBLE);
			}
			else if(current.after(firstBattleStartTime) && current.before(firstBattleFinishTime))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				// The countdown comes from getDateStr with the current server time and the first
				// match finish; getTime() is in milliseconds, so dividing by 1000 gives seconds.
				_tvFirstDescription.setText(String.format("第一场  %1$s战%2$s入场中  倒计时：%3$s", KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId), 
						KindomFightConstant.getDateStr(currentServerTime, firstBattleFinishTime.getTime()/1000)));	
				// Red marks the row whose match is under way, while the other row keeps the normal
				// text colour.
				_tvFirstDescription.setTextColor(Color.RED);
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText("第二场  未开始  21:20-21:35");
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));
				
				_tvFirstLabel.setVisibility(VISIBLE);
				_tvFirstDescription.setVisibility(VISIBLE);
				_tvSecondLabel.setVisibility(INVISIBLE);
				_tvSecondDescription.setVisibility(VISIBLE);
			}
			else if(current.after(firstBattleFinishTime) && current.before(secondBattleStartTime))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				// Once the first match is over, the first row reports the winning and losing
				// kingdoms by name.
				_tvFirstDescription.setText(String.format("第一场  已结束  %1$s国打败了%2$s国", KindomDefine.getName(winKindomId), KindomDefine.getName(failKindomId)));		
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText(String.format("第二场  %1$s战%2$s  21:20-21:35", KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId)));
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));
				
				_tvFirstLabel.setVisibility(VISIBLE);
				_tvFirstDescription.setVisibility(VISIBLE);
				_tvSecondLabel.setVisibility(INVISIBLE);
				_tvSecondDescription.setVisibility(VISIBLE);
			}
			else if(current.after(secondBattleStartTime) && current.before(finish))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				// The second match counts down to finish, the same 21:35 that closes the fight
				// window.
				_tvFirstDescription.setText(String.format("第一场  已结束  %1$s国打败了%2$s国", KindomDefine.getName(winKindomId), KindomDefine.getName(failKindomId)));		
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText(String.format("第二场  %1$s战%2$s入场中  倒计时：%3$s", KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId), 
						KindomFightConstant.getDateStr(currentServerTime, finish.getTime()/1000)));	
				_tvSecondDescription.setTextColor(Color.RED);
				_tvFirstLabel.setVisibility(VISIBLE);
				_tvFirstDescription.setVisibility(VISIBLE);
				_tvSecondLabel.setVisibility(INVISIBLE);
				_tvSecondDescription.setVisibility(VISIBLE);
			}
		}
		else
		{
			// Outside the fight window the rows show the fixed schedule, the same text used before
			// 20:50 inside it.
			_tvFirstLabel.setText("争霸战报名: ");
			_tvFirstDescription.setText("夏季9:00-20:50");	
			_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
			_tvSecondLabel.setText("争霸战战斗: ");
			_tvSecondDescription.setText("夏季21:00-21:35");	
			_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));
			
			_tvFirstLabel.setVisibility(VISIBLE);
			_tvFirstDescription.setVisibility(VISIBLE);
			_tvSecondLabel.setVisibility(VISIBLE);
			_tvSecondDescription.setVisibility(VISIBLE);
		}
			
	}
	
	
	
}
