/*
 * Displays the mine battle map: a draggable map layer holding one region view per raw-data entry
 * plus the player's icon. Around it sit exit, mine, detect, token, alliance and weak-nation buff
 * widgets. After inflation it builds the widgets for the current pixel type and hands itself to a
 * MineFightViewController. While attached, a server-time tick drives the exit countdown, move and
 * attack highlights, cooldown texts and siege labels. Callers push state through the
 * IMineFightView methods (owners, cooldowns, alliance, tokens, buffs, the player's region); it is
 * cached in fields and read back on each tick. Child i of the map layer matches raw-data index i,
 * which every region loop relies on.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.MineFightRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.MineFightInfoRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 矿战地图View
 * 
 */
public class MineFightView extends GameViewBase<IMineFightView> implements IMineFightView, TimeTickTask.TimeTickListener,IOnKeyBackDown{

	private static final String TAG = MineFightView.class.getSimpleName();
	
	/**
	 * 退出按钮
	 */
	private Button _btnExit = null;
	/**
	 * 退出按钮边框
	 */
	private TextView _tvExitBorder = null;
	/**
	 * 退出按钮文字
	 */
	private TextView _tvExit = null;

	/**
	 * 挖矿按钮
	 */
	private ImageView _ivMine = null;
	/**
	 * 挖矿按钮(上面烟花效果)
	 */
	private ImageView _ivMineFlash = null;
	/**
	 * 挖矿边框
	 */
	private TextView _tvMineBorder = null;
	/**
	 * 挖矿按钮文字
	 */
	private TextView _tvMine = null;
	/**
	 * 所在地区人数
	 */
	private TextView _tvMinePeopleNum = null;
	/**
	 * 侦查按钮
	 */
	private ImageView _ivDetect = null;
	/**
	 * 侦查边框
	 */
	private TextView _tvDetectBorder = null;
	/**
	 * 侦查按钮文字
	 */
	private TextView _tvDetect = null;
	/**
	 * 征兵按钮
	 */
	private Button _btnConscription = null;
	/**
	 * 袭击按钮
	 */
	private Button _btnRaid = null;
	/**
	 * 扰乱按钮
	 */
	private Button _btnDisturb = null;
	/**
	 * 逃离按钮
	 */
	private Button _btnRun = null;
	/**
	 * 挖矿倒计时
	 */
	private TextView _tvMineCD = null;
	/**
	 * 可拖动的布局，用于盛放所有矿洞
	 */
	private DragScaleableLayout _layMine = null;
	/**
	 * 战报,操作界面布局
	 */
	private MineFightOperationView _operationView = null;
	
	/**
	 * 移动CD 
	 */
	private long _moveCD = 0;
	/**
	 * 挖矿CD
	 */
	private long _mineCD = 0;
	/**
	 * 鼓舞CD
	 */
	private long _boostCD = 0;
	
	/**
	 * [袭击]是否选中
	 */
	private boolean _useRaid = false;
	/**
	 * [扰乱]是否选中
	 */
	private boolean _useDisturb = false;
	/**
	 * [逃离]是否选中
	 */
	private boolean _useRun = false;
	/**
	 * 是否结盟
	 */
	private boolean _isAlliance = false;
	/**
	 * 联盟势力ID
	 */
	private int _allianceKindomId = -1;
	/**
	 * 当前玩家所在的地区
	 */
	private MineFightInfoView _mineFightInfoView = null;
	/**
	 * 联盟状态
	 */
	private ImageView _ivAlliance = null;
	/**
	 * 联盟标示边框
	 */
	private TextView _tvAllianceBorder = null;
	/**
	 * 联盟文字
	 */
	private TextView _tvAlliance = null;
	/**
	 * 弱国加成图标
	 */
	private ImageView _ivWeakBuff = null;
	/**
	 * 弱国加成名称边框
	 */
	private TextView _tvWeakBuffBorder = null;
	/**
	 * 弱国加成名称
	 */
	private TextView _tvWeakBuff = null;
	/**
	 * 弱国加成描述边框
	 */
	private TextView _tvWeakBuffDescriptionBorder = null;
	/**
	 * 弱国加成描述
	 */
	private TextView _tvWeakBuffDescription = null;
	/**
	 * 令牌布局
	 */
	private LinearLayout _layToken = null;
	/**
	 * 玩家图标
	 */
	private MineFightPlayerView _playerView = null;
	
	/**
	 * 联盟数据
	 */
	private JSONArray _allianceValue = null;
	/**
	 * 帮助按钮
	 */
	private Button _btnHelp = null;
	/**
	 * 观战按钮
	 */
	private CheckBox _ckFight = null;
	/**
	 * 观战按钮边框
	 */
	private TextView _tvFightBorder = null;
	
	
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MineFightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MineFightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MineFightView(Context context) {
		super(context);
	}
	
	/**
	 * Registration is paired with onAttachedToWindow, so ticks reach this view only while it is
	 * attached, and the countdowns stop once it is removed.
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
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews runs before the controller is created, so every widget field is already
		// assigned when the controller is built with this view.
		setupViews();
		
		// 初始化监听类
		this.setController(new MineFightViewController(this));

	}
	
	@Override
	public void setExitButtonOnClickListener(OnClickListener listener) {
		this._btnExit.setOnClickListener(listener);
	}

	/** 设置矿区信息点击事件 */
	public void setMineFightInfoOnClickListener(OnClickListener listener) {
		// Only the first getSize() children are region views; the player icon, added after them,
		// gets no listener.
		for(int i=0;i< MineFightRawDataMgr.getInstance().getSize();i++){
			_layMine.getChildAt(i).setOnClickListener(listener);
		}
	}
	@Override
	public boolean onKeyBackDown() {
		
		// Always returns true and does nothing else.
		return true;
	}
	
	@Override
	public void updateStatus(JSONArray kindomIds) {
		// Entry i sets the owner of child i, so the array must follow raw-data order and be no
		// longer than the number of regions.
		for(int i = 0 ;i < kindomIds.length(); i++){
			((MineFightInfoView) _layMine.getChildAt(i)).setKindomId(kindomIds.optInt(i));
		}
	}
	
	@Override
	public void setMineButtonOnClickListener(OnClickListener listener) {
		// The four overlapping parts of the mine button share one listener, so a tap on the icon,
		// the flash overlay, the outlined text or the plain text acts the same.
		this._ivMine.setOnClickListener(listener);
		this._ivMineFlash.setOnClickListener(listener);
		this._tvMineBorder.setOnClickListener(listener);
		this._tvMine.setOnClickListener(listener);
	}

	@Override
	public void setDetectButtonOnClickListener(OnClickListener listener) {
		this._ivDetect.setOnClickListener(listener);
	}
	
	@Override
	public void setConscriptionButtonOnClickListener(OnClickListener listener) {
		this._btnConscription.setOnClickListener(listener);
	}
	
	@Override
	public void setRaidButtonOnClickListener(OnClickListener listener) {
		this._btnRaid.setOnClickListener(listener);
	}

	@Override
	public void setDisturbButtonOnClickListener(OnClickListener listener) {
		this._btnDisturb.setOnClickListener(listener);
	}

	@Override
	public void setRunButtonOnClickListener(OnClickListener listener) {
		this._btnRun.setOnClickListener(listener);
	}
	@Override
	public void updateSoldiers() {
		_operationView.updateSoldiers();
	}
	@Override
	public void updateMoveCD(long moveCD) {
		// Cooldowns are absolute server times in seconds; canMove, canMine and formatCountDown
		// compare them with the tick's current server time.
		this._moveCD = moveCD;
	}

	@Override
	public void updateMineCD(long mineCD) {
		this._mineCD = mineCD;
	}

	@Override
	public void updateBoostCD(long boostCD) {
		this._boostCD = boostCD;
	}

	@Override
	public void setCanBoost(boolean canBoost) {
		this._operationView.setCanBoost(canBoost);
	}
	
	@Override
	public void updateDefineContinuous(int continuous) {
		_operationView.updateDefineContinuous(continuous);
	}
	@Override
	public MineFightInfoView getMineFightInfoView() {
		return _mineFightInfoView;
	}


	/**
	 * 界面初始化，更新玩家ID
	 * 返回当前玩家所在地区的ID
	 * @return
	 */
	@Override
	public int initPlayerId() {
		// Every region is visited. The level-0 region of the player's kingdom gets the player's id
		// and becomes the current region, and all others are cleared to -1. If none matches, -1 is
		// returned and the current region is left as it was.
		byte kindomId=  GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		int playerId= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		int mineFightInfoId  = -1;
		for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
			MineFightInfoView view=(MineFightInfoView)_layMine.getChildAt(i);
			if(view.getKindomId() == kindomId &&  view.getLevel()==0){
				// 玩家初始位于本势力的主矿
				view.setPlayerId(playerId);
				mineFightInfoId=view.getMineFightInfoId();
				_mineFightInfoView = view;
				// The icon goes to the region position plus a per-pixel-type offset; for example,
				// a region at (200,100) on pixel type 2 puts the icon at (238,130). desX and desY
				// are the fields the move animation in updatePlayerId also uses.
				desX = view.getX_2();
				desY = view.getY_2();
				switch(ClientConfig.getPixelsType()){
					case 1 :
						desX += 26;
						desY += 15;
						break;
					case 2 :
					case 3:
						desX += 38;
						desY += 30;
						break;
					default:
						desX += 38;
						desY += 30;
						break;
				}
				_playerView.setPosition(desX, desY);
				// 播放动画
				_playerView.play();
			}else{
				view.setPlayerId(-1);
			}
		}
		return mineFightInfoId;
	}
	
	/** 拖动地图使玩家图标显示在屏幕内 */
	@Override
	public void requestFocusFromPlayerView(){
		// The new params keep the map's width and height and change only the margins, which shifts
		// the whole map layer under the screen.
		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(_layMine.getLayoutParams().width, _layMine.getLayoutParams().height);
		int MarginX = 0;
		int MarginY = 0;
		
		int pixelsWidth = ClientConfig.getScreenWidth();//当前分辨率宽度
		int pixelsHeight = ClientConfig.getScreenHeight();//当前分辨率高度
		
		int posX = 0;
		int posY = 0;
		// Type 1 scales the icon position by 0.65. Any type other than 0 and 1 leaves posX and
		// posY at 0, which keeps both margins at 0.
		switch (Common.getTypes()) {
		case 0:
			posX = _playerView.getX_2();
			posY = _playerView.getY_2();
			break;
		case 1:
			posX = Math.round(_playerView.getX_2() * 0.65f);
			posY = Math.round(_playerView.getY_2() * 0.65f);
			break;
		default:
			break;
		}
		
		int bgWidth = _layMine.getLayoutParams().width;
		int bgHeight = _layMine.getLayoutParams().height;
		/**
		 * 当前位置X
		 */
		if(posX > pixelsWidth/2){
			// A position in the left half of the screen keeps margin 0. With screen 800 and map
			// 1280, posX 1000 gives 400+1000 > 1280, so MarginX = 800-1280 = -480. posX 700 takes
			// the else branch, where 1280-(700+800) = -220 is below 800, so MarginX = -(1280-800)
			// = -480 as well.
			if(pixelsWidth/2 + posX > bgWidth){
				MarginX = pixelsWidth - bgWidth;
			}else{
				MarginX = - ((bgWidth - (posX+pixelsWidth)) < pixelsWidth ? bgWidth - pixelsWidth : (pixelsWidth/2) + posX);
			}
		}
		/**
		 * 当前位置Y
		 */
		if(posY > pixelsHeight/2){
			// The vertical margin follows the same rule using the screen and map heights.
			if(pixelsHeight/2 + posY > bgHeight){
				MarginY = pixelsHeight - bgHeight;
			}else{
				MarginY = - ((bgHeight - (posY+pixelsHeight)) < pixelsHeight ? bgHeight - pixelsHeight : (pixelsHeight/2) + posY);
			}
		}
		
		lpS.leftMargin = MarginX;
		lpS.topMargin = MarginY;
		_layMine.setLayoutParams(lpS);
		
		Log.d(TAG, "PlayerX:" + _playerView.getX_2());
		Log.d(TAG, "PlayerY:" + _playerView.getY_2());
		Log.d(TAG, "getScreenWidth:" + ClientConfig.getScreenWidth());
		Log.d(TAG, "getScreenHeight:" + ClientConfig.getScreenHeight());
		Log.d(TAG, "width:" + _layMine.getLayoutParams().width);
		Log.d(TAG, "height:" + _layMine.getLayoutParams().height);
		Log.e(TAG, "MarginX:" + MarginX);
		Log.e(TAG, "MarginY:" + MarginY);
	}
	
	/** 获取观战状态 */
	public boolean isSpectators(){
		// The listener set in setupViews also copies this checked state into the static
		// MineFightConstant.isSpectators.
		return _ckFight.isChecked();
	}
	
	@Override
	public void updatePlayerId(int mineFightInfoId) {
		// The region with the given id becomes both the current region and the animation target,
		// and it takes the player's kingdom as owner; every other region loses the player id.
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
			MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(i);
			if(view.getMineFightInfoId()==mineFightInfoId){
				view.setPlayerId(playerId);
				// 改变矿区势力ID
				view.setKindomId(kindomId);
				_mineFightInfoView = view;
				targetView = view;
			}else{
				view.setPlayerId(-1);
			}
		}
		Log.e(TAG, "targetX:" + targetView.getX_2() + " targetY:" + targetView.getY_2());
		// The slide starts from the icon's current position and ends at the target plus a
		// pixel-type and level offset; levels outside 1 to 5 add no vertical offset.
		orgX = _playerView.getX_2();
		orgY = _playerView.getY_2();
		desX = targetView.getX_2();
		desY = targetView.getY_2();
		switch(ClientConfig.getPixelsType()){
			case 1 :
				desX += 26;
				switch(targetView.getLevel()){
					case 1:
						desY += 20;
						break;
					case 2:
						desY += 15;
						break;
					case 3:
						desY += 20;
						break;
					case 4:
						desY += 10;
						break;
					case 5:
						desY += 15;
						break;
				}
				break;
			case 2 :
			case 3 :
				desX += 38;
				switch(targetView.getLevel()){
					case 1:
						desY += 30;
						break;
					case 2:
						desY += 30;
						break;
					case 3:
						desY += 30;
						break;
					case 4:
						desY += 20;
						break;
					case 5:
						desY += 30;
						break;
				}
				break;
			default:
				desX += 38;
				switch(targetView.getLevel()){
					case 1:
						desY += 30;
						break;
					case 2:
						desY += 30;
						break;
					case 3:
						desY += 30;
						break;
					case 4:
						desY += 20;
						break;
					case 5:
						desY += 30;
						break;
				}
				break;
		}
		// 分30步把玩家图标移动到目标位置
		Timer t = new Timer();
		t.schedule(new TimerTask() {

			public void run() {
				int total = 30;// 总共30次
				// Steps i = 0 to 30 send 31 positions, the last one exactly at the destination.
				// Example: orgX 100, desX 400, i 15 gives 100 + 300*15/30 = 250; multiplying
				// before dividing keeps integer precision.
				if (i <= total) {
					int x = orgX + (desX - orgX) * i / total;
					int y = orgY + (desY - orgY) * i / total;

					Message msg = h.obtainMessage();
					msg.arg1 = x;
					msg.arg2 = y;
					msg.sendToTarget();
					i++;
				} else {
					// After the final step the timer stops and the shared counter returns to 0, so
					// the next move starts from step 0 again. orgX and orgY take the icon's
					// position at that moment.
					t.cancel();

					// 复位
					i = 0;
					orgX = _playerView.getX_2();
					orgY = _playerView.getY_2();

				}
			}
		}, 0, 20);
	}
	/**
	 * Start and end points of the icon slide, shared by initPlayerId, updatePlayerId and the timer
	 * task.
	 */
	int orgX= -1;
	int orgY= -1;
	int desX= -1;
	int desY= -1;
	
	/**
	 * Region chosen by the last updatePlayerId call; the slide reads its coordinates and level.
	 */
	MineFightInfoView targetView = null;// 目标矿区
	
	/**
	 * Step counter of the slide. Loops in other methods declare their own local i, which shadows
	 * this field.
	 */
	int i = 0;// 移动次数
	
	/**
	 * Created along with the view, so it is bound to the looper of the constructing thread; it
	 * applies each step's arg1 and arg2 as the icon position.
	 */
	Handler h = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			_playerView.setPosition(msg.arg1, msg.arg2);

		};
	};

	@Override
	public void showDouble(int mineFightInfoId) {
		// Only the region whose id matches shows the double marker and every other one hides it,
		// so an id that matches nothing hides the marker everywhere.
		for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
			MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(i);
			if(view.getMineFightInfoId()==mineFightInfoId){
				view.showDouble();
			}else{
				view.hiddenDouble();
			}
		}
	}

	
	
	@Override
	public void updateMinePeopleNum(int peopleNum) {
		// Nothing changes until a current region exists; on a level-0 region the text is cleared.
		if(_mineFightInfoView!=null){
			int level = _mineFightInfoView.getLevel();
			if(level==0){
				_tvMinePeopleNum.setText("");
			}else{
				int maxValue = MineFightConstant.MINE_PEOPLE_MAX[level];
				String text ="";
				// The shown limit is a quarter of the table maximum, while the crowd rate uses the
				// full maximum rounded half-up to two places. Example: 30 people with a maximum of
				// 200 shows 30/50; the rate 0.15 falls in (0.1, 0.25] and appends 正常（80%）.
				text = "所在地区人数："+peopleNum+"/"+maxValue/4;
				
				double rate = new BigDecimal(new Double(peopleNum).doubleValue()/new Double(maxValue).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				if(rate>=0 && rate<=0.1){
					text = text + " 富余（100%）";	
				}else if(rate>0.1 && rate<=0.25){
					text = text + " 正常（80%）";	
				}else if(rate>0.25 && rate<=0.6){
					text = text + " 拥挤（50%）";	
				}else if(rate>0.6){
					text = text + " 人海（20%）";	
				}
				
				_tvMinePeopleNum.setText(text);
			}
		}
	}
	/** 显示可移动的地区 */
	@Override
	public void showCanMove() {
		// A region gets the move marker when its id is among the current region's neighbours, it
		// is not level 0, and it is owned by the player's kingdom, the allied kingdom or no one
		// (-1). Each region's marker is hidden first, so regions that no longer qualify lose it.
		int[] relationship = _mineFightInfoView.getRelationship();
		for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
				MineFightInfoView targetView =(MineFightInfoView)_layMine.getChildAt(i);
				targetView.hiddenMove();
			for(int j=0;j<relationship.length;j++){
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				
				// 是否结盟
				if(MineFightConstant.isAlliance(_allianceValue)){
					// This method and showCanAttack are where _allianceKindomId is refreshed from
					// the alliance data; showTokenFromId and getAllianceKindomId read the value
					// left here.
					_allianceKindomId = MineFightConstant.analysisAllianceKindomId(_allianceValue);
					if(targetView.getMineFightInfoId()==relationship[j] && targetView.getLevel()!=0 
							&& (targetView.getKindomId()== kindomId || targetView.getKindomId() == _allianceKindomId || targetView.getKindomId() == -1)){
						targetView.showMove();
						// The loop stops at the first matching neighbour id, so a repeated id
						// cannot change the result.
						break;
					}
				}else{
					if(targetView.getMineFightInfoId()==relationship[j] && targetView.getLevel()!=0 
							&& (targetView.getKindomId()== kindomId || targetView.getKindomId() == -1)){
						targetView.showMove();
						break;
					}
				}
				
				
			}
		}
	}
	/** 显示可袭击的地区 */
	@Override
	public void showCanAttack() {
		// Mirror of showCanMove: a neighbouring non-main region gets the raid marker only when it
		// has an owner other than the player's kingdom and its ally.
		int[] relationship = _mineFightInfoView.getRelationship();
		for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
				MineFightInfoView targetView =(MineFightInfoView)_layMine.getChildAt(i);
				targetView.hiddenRaid();
			for(int j=0;j<relationship.length;j++){
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				
				// 是否结盟
				if(MineFightConstant.isAlliance(_allianceValue)){
					_allianceKindomId = MineFightConstant.analysisAllianceKindomId(_allianceValue);
					if(targetView.getMineFightInfoId()==relationship[j] && targetView.getLevel()!=0 
							&& targetView.getKindomId()!= kindomId && targetView.getKindomId() != _allianceKindomId && targetView.getKindomId() != -1){
						targetView.showRaid();
						break;
					}
				}else{
					if(targetView.getMineFightInfoId()==relationship[j] && targetView.getLevel()!=0 
							&& targetView.getKindomId()!= kindomId && targetView.getKindomId() != -1){
						targetView.showRaid();
						break;
					}
				}
				
				
			}
		}
	}
	
	@Override
	public void updateStatus(){
		// For each owned non-main region, counts the neighbours in its relationship list that are
		// owned by a kingdom other than the region's owner, and, when allied, other than that
		// owner's ally. Unowned neighbours never count, and main or unowned regions get an empty
		// label.
		if(_mineFightInfoView!=null){
			for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
					MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(i);
					
					if(view.getLevel()==0|| view.getKindomId()==-1){
						view.updateStatus("");	
					}else{
						int size = 0;	// 攻击点数量
						int[] viewRelationship = view.getRelationship();
						
						// A neighbour id listed twice in the relationship list is counted twice,
						// because each matching k increments size.
						for(int j = 0; j < MineFightRawDataMgr.getInstance().getSize(); j++){
							MineFightInfoView target = (MineFightInfoView) _layMine.getChildAt(j);
							if(target.getKindomId() == -1 )
								continue;
							for(int k = 0; k < viewRelationship.length; k++){
								if(target.getMineFightInfoId() == viewRelationship[k]){
									// 判断是否联盟
									if(isAlliance()){
										// The ally is resolved relative to the region's owner, not
										// the player.
										int allianceKindomId = MineFightConstant.analysisAllianceKindomIdFromInfoView(view,_allianceValue);
										// 攻击目标势力跟地区势力不相同，联盟势力也不相同
										if(!(target.getKindomId() == view.getKindomId() || target.getKindomId() == allianceKindomId)){
											size ++;
										}
										
									}else{
										//攻击目标势力跟地区势力不相同
										if(!(target.getKindomId() == view.getKindomId())){
											size ++;
										}
									}
								}
							}
						}
						
						// 设置显示文字
						switch(size){
						// Example: five neighbours, four held by a hostile kingdom and one
						// unowned, give size 4 and 四面楚歌. Six hostile neighbours give 十面埋伏, three
						// give 三面围攻, and any other count clears the text.
						case 6:
							view.updateStatus("十面埋伏");
							break;
						case 4:
							/*fall through*/
						case 5:
							view.updateStatus("四面楚歌");
							break;
						case 3:
							view.updateStatus("三面围攻");
							break;
						default:
							view.updateStatus("");
							break;
						}
					}
					
					
					
			}
		}
	}
	
	/**
	 * 更新全国令牌提示
	 * 
	 * 	@param tokenId 令牌ID 1：出击,2移动, 3:扰乱
	 */
	@Override
	public void showTokenFromId(int tokenId) {
		// Token highlights use the cached _isAlliance and _allianceKindomId rather than re-reading
		// the alliance array.
		int myKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		switch(tokenId){
		case 1:
			// Token 1 looks at every region on the map, not only neighbours. It marks those owned
			// by someone other than the player's side that are not main regions, and hides the
			// rest.
			for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
				MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(i);
				int kindomId = view.getKindomId();
				if(_isAlliance){	// 如果有结盟
					if(kindomId == _allianceKindomId || kindomId == myKindomId || kindomId == -1 || view.getLevel()==0){
						view.hiddenRaid();
					}else{
						view.showRaid();
					}
				}else{
					if(kindomId == myKindomId  || kindomId == -1 || view.getLevel()==0){
						view.hiddenRaid();
					}else{
						view.showRaid();
					}
				}
			}
			break;
		case 2:
			// Token 2 shows the move marker on every non-main region owned by the player's side or
			// by no one, and hides it everywhere else.
			for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
				MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(i);
				int kindomId = view.getKindomId();
				int level = view.getLevel();
				if(_isAlliance){	// 如果有结盟
					if(kindomId == _allianceKindomId || kindomId == myKindomId || kindomId == -1 ){
						if(level!=0){
							view.showMove();
						}else{
							view.hiddenMove();
						}
						
					}else{
						view.hiddenMove();
					}
				}else{
					if(kindomId == myKindomId || kindomId == -1){
						if(level!=0){
							view.showMove();
						}else{
							view.hiddenMove();
						}
						
					}else{
						view.hiddenMove();
					}
				}
			}
			break;
		case 3:
			// Token 3 adds disturb markers only to neighbours of the current region not owned by
			// the player's side, unowned ones included. It hides none; hiddenTokenFromId does
			// that.
			int[] relationship = _mineFightInfoView.getRelationship();
			for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
				MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(i);
				for(int j=0; j < relationship.length; j++){
					if(relationship[j] == view.getMineFightInfoId()){
						if(_isAlliance){	// 如果有结盟
							if(view.getKindomId()!=myKindomId && view.getKindomId()!= _allianceKindomId){
								view.showDisturb();
							}
						}else{
							if(view.getKindomId()!=myKindomId){
								view.showDisturb();
							}
						}
						break;
					}
				}
			}
			break;
		}
	}
	/**
	 * 隐藏全国令牌提示
	 * 
	 * 	@param tokenId 令牌ID 1：出击,2移动, 3:扰乱
	 */
	@Override
	public void hiddenTokenFromId(int tokenId) {
		// Each token id clears its own marker type on all regions; other ids do nothing.
		switch(tokenId){
		case 1:
			for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
				((MineFightInfoView)_layMine.getChildAt(i)).hiddenRaid();
			}
			break;
		case 2:
			for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
				((MineFightInfoView)_layMine.getChildAt(i)).hiddenMove();
			}
			break;
		case 3:
			for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
				((MineFightInfoView)_layMine.getChildAt(i)).hiddenDisturb();
			}
			break;
		}
	}
	

	@Override
	public void setHelpButtonOnClickListener(OnClickListener listener) {
		this._btnHelp.setOnClickListener(listener);
	}

	@Override
	public void initBoost(JSONObject boostJson) {
		// Missing keys read as 0 through optInt.
		int atkNum = boostJson.optInt("aa");
		int defNum = boostJson.optInt("da");
		int winNum = boostJson.optInt("wa");
		Log.d(TAG, "initBoost---->初始化鼓舞数值[攻:" + atkNum + ",防:"+defNum+",连:"+winNum + "]");
		_operationView.initBoost(atkNum, defNum, winNum);
	}

	@Override
	public void updateBoost(int type) {
		Log.d(TAG, "updateBoost---->更新鼓舞数值[type:" + type + "]");
		_operationView.updateBoost(type);
	}

	@Override
	public void updateToken(JSONArray tokens) {
		Log.d(TAG, "updateToken---->更新令牌[" + tokens + "]");
		// In the order setupViews adds them, child i of the token layout is conscription, raid,
		// run and disturb. Entry i equal to 1 shows that child, and any other value, including a
		// missing entry, hides it.
		for(int i = 0; i < _layToken.getChildCount();i++){
			View v = _layToken.getChildAt(i);
			if(tokens.optInt(i) == 1){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.GONE);
			}
		}
	}	
	
	/** 显示情报数 */
	@Override
	public void showNumberFromDetect(JSONArray numbers) {
			// numbers is indexed by position in the current region's relationship list. Entry i
			// goes to the region whose id is relationship[i] and is skipped when that region is
			// level 0.
			int[] relationship = _mineFightInfoView.getRelationship();
			for(int i=0;i<relationship.length;i++){
				for(int j=0;j<MineFightRawDataMgr.getInstance().getSize();j++){
					MineFightInfoView view =(MineFightInfoView)_layMine.getChildAt(j);
				
					if(relationship[i] == view.getMineFightInfoId() && view.getLevel()!=0){
						view.showNumber(numbers.optInt(i));
					}
				}
			}
	}
	
	
	/** 隐藏情报数 */
	@Override
	public void hiddenNumberFromDetect() {
		for(int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++){
			((MineFightInfoView)_layMine.getChildAt(i)).hiddenNumber();
		}
	}
	
	@Override
	public void updateAlliance(JSONArray allianceValue) {
		Log.d(TAG, "updateToken---->更新结盟状态[" +  allianceValue + "]");
		// The raw array is kept for showCanMove, showCanAttack and updateStatus, which derive ally
		// ids from it.
		this._allianceValue = allianceValue;
		this._isAlliance = MineFightConstant.isAlliance(allianceValue);
		if(isAlliance()){
			String kindomName = "";
			// The array index is the kingdom id. Each non-zero entry appends that kingdom's name,
			// so the label lists every allied kingdom in index order.
			for(int i = 0; i < allianceValue.length(); i++){
				if(allianceValue.optInt(i) != 0)
					kindomName += KindomDefine.getName((byte) i);
			}
			
			_tvAllianceBorder.setText(kindomName + "结盟");
			_tvAlliance.setText(kindomName + "结盟");
			_tvAllianceBorder.setVisibility(View.VISIBLE);
			_ivAlliance.setVisibility(View.VISIBLE);
			_tvAlliance.setVisibility(View.VISIBLE);
		}else{
			_tvAllianceBorder.setVisibility(View.GONE);
			_ivAlliance.setVisibility(View.GONE);
			_tvAlliance.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void updateWeakBuff(JSONArray buffValues) {
		Log.d(TAG, "updateToken---->更新弱国加成状态[" +  buffValues + "]");
		// buffValues is indexed by the player's kingdom id. optInt gives 0 for a missing index,
		// which selects the first buff instead of hiding the widgets.
		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		int buffId = buffValues.optInt(kindomId);
		switch(buffId){
		 /* 同仇敌忾，攻防+10% */
		case 0:
			_tvWeakBuff.setText("同仇敌忾");
			_tvWeakBuffBorder.setText("同仇敌忾");
			_tvWeakBuffDescription.setText("攻防+10%");
			_tvWeakBuffDescriptionBorder.setText("攻防+10%");
			_tvWeakBuff.setVisibility(View.VISIBLE);
			_ivWeakBuff.setBackgroundResource(R.drawable.minefight_buff_tcdk);
			_ivWeakBuff.setVisibility(View.VISIBLE);
			_tvWeakBuffBorder.setVisibility(View.VISIBLE);
			_tvWeakBuffDescription.setVisibility(View.VISIBLE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.VISIBLE);
			break;
		/* 背水一战，攻防+30% */
		case 1:
			_tvWeakBuff.setText("背水一战");
			_tvWeakBuffBorder.setText("背水一战");
			_tvWeakBuffDescription.setText("攻防+30%");
			_tvWeakBuffDescriptionBorder.setText("攻防+30%");
			_tvWeakBuff.setVisibility(View.VISIBLE);
			_ivWeakBuff.setBackgroundResource(R.drawable.minefight_buff_bsyz);
			_ivWeakBuff.setVisibility(View.VISIBLE);
			_tvWeakBuffBorder.setVisibility(View.VISIBLE);
			_tvWeakBuffDescription.setVisibility(View.VISIBLE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.VISIBLE);
			break;
		/*  破釜沉舟，攻防+50%*/
		case 2:
			_tvWeakBuff.setText("破釜沉舟");
			_tvWeakBuffBorder.setText("破釜沉舟");
			_tvWeakBuffDescription.setText("攻防+50%");
			_tvWeakBuffDescriptionBorder.setText("攻防+50%");
			_tvWeakBuff.setVisibility(View.VISIBLE);
			_ivWeakBuff.setBackgroundResource(R.drawable.minefight_buff_pfcz);
			_ivWeakBuff.setVisibility(View.VISIBLE);
			_tvWeakBuffBorder.setVisibility(View.VISIBLE);
			_tvWeakBuffDescription.setVisibility(View.VISIBLE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.VISIBLE);
			break;
		case -1:
		default:
			_tvWeakBuff.setVisibility(View.GONE);
			_ivWeakBuff.setVisibility(View.GONE);
			_tvWeakBuffBorder.setVisibility(View.GONE);
			_tvWeakBuffDescription.setVisibility(View.GONE);
			_tvWeakBuffDescriptionBorder.setVisibility(View.GONE);
			break;
		}
	}
	

	@Override
	public boolean raidToggle() {
		// The background is picked from the old state before the flag flips: when unselected it
		// switches to the pressed image and returns true. While this is selected, showAroundTarget
		// stops refreshing attack markers.
		_btnRaid.setBackgroundResource(!_useRaid?R.drawable.btn_minefight_xi_down:R.drawable.btn_minefight_xi);
		_useRaid = !_useRaid;
		return _useRaid;
	}
	@Override
	public boolean disturbToggle() {
		// Same flip-then-return pattern as raidToggle, for the disturb button.
		_btnDisturb.setBackgroundResource(!_useDisturb?R.drawable.btn_minefight_rao_down:R.drawable.btn_minefight_rao);
		_useDisturb = !_useDisturb;
		return _useDisturb;
	}
	@Override
	public boolean runToggle() {
		// While run is selected, showAroundTarget skips showCanMove.
		_btnRun.setBackgroundResource(!_useRun?R.drawable.btn_minefight_chi_down:R.drawable.btn_minefight_chi);
		_useRun = !_useRun;
		return _useRun;
	}
	@Override
	public boolean canMine() {
		long currentServerTime= GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		// The comparison is strict, so a cooldown equal to the current server time still blocks
		// mining.
		return _mineCD < currentServerTime ;
	}
	@Override
	public boolean canMove() {
		long currentServerTime= GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		return _moveCD < currentServerTime ;
	}
	@Override
	public boolean isAlliance() {
		return _isAlliance;
	}
	@Override
	public int getAllianceKindomId() {
		return _allianceKindomId;
	}
	
	
	/**
	 * Runs once per tick while attached: exit check, neighbour highlights, cooldown texts, the
	 * main mine button, then the siege labels.
	 */
	@Override
	public void onTimeTick(long currentServerTime) {
		//数据更新逻辑
		//判断是否离开战场
		timeToExit(currentServerTime);
		// 显示可移动、可袭击的目标
		showAroundTarget(currentServerTime);
		// 战报界面的信息更新
		updateToOperation(currentServerTime);
		// 更新挖矿CD时间状态
		updateMineCDToMain(currentServerTime);
		// 更新每个矿区周围势力
		updateStatus();
	}
	
	/** 显示玩家周围可移动、可袭击的目标 */
	private void showAroundTarget(long currentServerTime) {
		// Acts only when some region holds the player's id; the icon's move countdown is refreshed
		// there.
		for(int i=0;i<MineFightRawDataMgr.getInstance().getSize();i++){
			MineFightInfoView infoView =(MineFightInfoView)_layMine.getChildAt(i);
			if(infoView.getPlayerId()==GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()){
				_playerView.updateMoveCD(formatCountDown(_moveCD, currentServerTime));
				// 未选中逃离时显示可移动地区
				if(canMove() && !_useRun){
					showCanMove();
				}
				// 未选中袭击时显示可袭击地区
				if(canMove() && !_useRaid){
					showCanAttack();
				}
				break;
			}
		}
	}
	
	/**
	 * 判断是否返回主界面
	 * @param currentServerTime
	 */
	private void timeToExit(long currentServerTime){
		// The finish time is the current day at 21:30:00. The text from the first space onward is
		// replaced, for example " 9:05:00" becomes " 21:30:00", and the result is parsed back with
		// the same formatter.
		Date now = Common.getDate(currentServerTime);
		SimpleDateFormat sdf = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		
		String nowStr = sdf.format(now);
		try {
			Date finishTime = sdf.parse(nowStr.replace(nowStr.substring(nowStr.indexOf(" ")), " 21:30:00"));//结束时间
			// Dividing by 1000 gives seconds, the unit formatCountDown expects; once the finish
			// time has passed, the countdown text is empty.
			_tvExitBorder.setText(formatCountDown(finishTime.getTime()/1000, currentServerTime));
			_tvExit.setText(formatCountDown(finishTime.getTime()/1000, currentServerTime));
			// isShowing keeps the end dialog from being rebuilt on every tick after the battle
			// ends.
			if (now.after(finishTime) && !dialog.isShowing()) {
				dialog.setCloseIcon(8);
				dialog.setMessage(
						"银矿战已结束，点击确定退出银矿战返回到主城。");
				dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.close();
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
							}
						});
				dialog.showAuto();
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared dialog instance, fetched when the view is constructed.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	
	/**
	 * 获取矿区CD时间 转化成 时间格式
	 * 
	 * @param cd 时间戳，单位:秒
	 * @return 格式化后时间 00:00:00
	 */
	private String formatCountDown(long cd, long currentServerTime) {
		String formatTime = "";
		// Non-positive remaining time returns the empty string, which updateToOperation treats as
		// ready.
		if(cd - currentServerTime > 0){
			long temp = (cd - currentServerTime)* 1000;
			// Example: 3725 seconds left gives day 0, hour 1, min 2, s 5, formatted as 01:02:05.
			// Under an hour, the hour part is omitted (02:05). Whole days never appear in the
			// text, because hour is what remains after removing days.
			long day = temp / (1000 * 60 * 60 * 24); 		//日
	        long hour = temp / (1000 * 60 * 60) - day * 24; //时
	        long min = temp / (1000 * 60) - day * 24 * 60 - hour * 60; //分
	        long s = temp / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60; //秒
	        String str_s = ((s >=0 && s < 10) ? "0" : "") + s;
	        	formatTime = ((min < 10) ? "0" : "") + min + ":" + str_s;
	        	if(hour > 0 && hour < 10)
	        		formatTime = "0" + hour + ":" + formatTime ;
	        else if(hour >= 10)
	        		formatTime =  hour + ":" + formatTime ;
		}
		return formatTime;
	}
	
	/**
	 * view界面初始化
	 */
	private void setupViews(){
		// The operation panel comes from the inflated layout; many setters forward to it.
		_operationView = (MineFightOperationView) this.findViewById(R.id.mineFight_layOperation);
		
		// [退出]按钮
		this._btnExit = (Button) findViewById(R.id.mineFight_btnExit);
		this._tvExitBorder = (TextView) findViewById(R.id.mineFight_tvExitBorder);
		// Each ...Border TextView is painted as a filled stroke in fake bold, giving its text a
		// thick outline. Where both are written, the same text goes into the border view and its
		// plain twin.
		this._tvExitBorder.getPaint().setStrokeWidth(3);
		this._tvExitBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvExitBorder.getPaint().setFakeBoldText(true);
		this._tvExit = (TextView) findViewById(R.id.mineFight_tvExit);
		
		// [挖矿]按钮
		this._ivMine = (ImageView) findViewById(R.id.mineFight_ivMine);
		this._ivMineFlash = (ImageView) findViewById(R.id.mineFight_ivMineFlash);
		this._tvMineBorder = (TextView) findViewById(R.id.mineFight_tvMineBorder);
		this._tvMineBorder.getPaint().setStrokeWidth(3);
		this._tvMineBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvMineBorder.getPaint().setFakeBoldText(true);
		this._tvMine = (TextView) findViewById(R.id.mineFight_tvMine);
		
		// 所在地区人数
		this._tvMinePeopleNum = (TextView) findViewById(R.id.mineFight_tvMinePeopleNum);
		
		// [侦查]按钮
		this._ivDetect = (ImageView) findViewById(R.id.mineFight_ivDetect);
		this._tvDetectBorder = (TextView) findViewById(R.id.mineFight_tvDetectBorder);
		this._tvDetectBorder.getPaint().setStrokeWidth(3);
		this._tvDetectBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvDetectBorder.getPaint().setFakeBoldText(true);
		this._tvDetect = (TextView) findViewById(R.id.mineFight_tvDetect);
		
		// [挖矿CD]
		this._tvMineCD = (TextView) findViewById(R.id.mineFight_tvMineCD);
		
		
		// 联盟标签
		this._ivAlliance = (ImageView) findViewById(R.id.mineFight_ivBuff2);
		this._tvAllianceBorder = (TextView) this.findViewById(R.id.mineFight_tvAllianceBorder);
		this._tvAllianceBorder.getPaint().setStrokeWidth(2);
		this._tvAllianceBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvAllianceBorder.getPaint().setFakeBoldText(true);
		this._tvAllianceBorder.setTextColor(Color.WHITE);
		this._tvAlliance = (TextView) findViewById(R.id.mineFight_tvAlliance);
		this._tvAlliance.setTextColor(Color.BLACK);
		
		// 弱国加成
		this._ivWeakBuff = (ImageView) this.findViewById(R.id.mineFight_ivBuff1);
		this._tvWeakBuff = (TextView) this.findViewById(R.id.mineFight_tvWeakBuff);
		this._tvWeakBuff.setTextColor(Color.BLACK);
		this._tvWeakBuffBorder = (TextView) this.findViewById(R.id.mineFight_tvWeakBuffBorder);
		this._tvWeakBuffBorder.getPaint().setStrokeWidth(2);
		this._tvWeakBuffBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvWeakBuffBorder.getPaint().setFakeBoldText(true);
		this._tvWeakBuffBorder.setTextColor(Color.WHITE);
		this._tvWeakBuffDescriptionBorder = (TextView) this.findViewById(R.id.mineFight_tvWeakBuffDescriptionBorder);
		this._tvWeakBuffDescriptionBorder.getPaint().setStrokeWidth(2);
		this._tvWeakBuffDescriptionBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvWeakBuffDescriptionBorder.getPaint().setFakeBoldText(true);
		this._tvWeakBuffDescriptionBorder.setTextColor(Color.WHITE);
		this._tvWeakBuffDescription = (TextView) this.findViewById(R.id.mineFight_tvWeakBuffDescription);
		this._tvWeakBuffDescription.setTextColor(Color.BLACK);
		
		// 帮助
		this._btnHelp = (Button) this.findViewById(R.id.mineFightOperation_btnHelp);
		
		// 观战
		this._ckFight = (CheckBox)this.findViewById(R.id.mineFight_ckFight);
		// The spectator choice is mirrored into static MineFightConstant state as soon as the box
		// changes.
		this._ckFight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton,
					boolean isChecked) {
				MineFightConstant.isSpectators = isChecked;
			}
		});
		this._tvFightBorder = (TextView) findViewById(R.id.mineFight_tvFightBorder);
		this._tvFightBorder.getPaint().setStrokeWidth(2);
		this._tvFightBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		this._tvFightBorder.getPaint().setFakeBoldText(true);
		
		// --------------令牌图标--------------------
		LinearLayout.LayoutParams lpToken = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpToken.setMargins(0, 0, 0, 10);
		// Token buttons are built in code and added in this order, which updateToken relies on;
		// they stay hidden until updateToken shows them.
		_btnConscription = new Button(this.getContext());
		_btnConscription.setBackgroundResource(R.drawable.btn_minefight_zheng);
		_btnRaid =new Button(this.getContext());
		_btnRaid.setBackgroundResource(R.drawable.btn_minefight_xi);
		_btnRun = new Button(this.getContext());
		_btnRun.setBackgroundResource(R.drawable.btn_minefight_chi);
		_btnDisturb = new Button(this.getContext());
		_btnDisturb.setBackgroundResource(R.drawable.btn_minefight_rao);
		_layToken = (LinearLayout)this.findViewById(R.id.mineFight_layToken);
		_layToken.addView(_btnConscription,lpToken);
		_layToken.addView(_btnRaid,lpToken);
		_layToken.addView(_btnRun,lpToken);
		_layToken.addView(_btnDisturb,lpToken);
		
		_btnConscription.setVisibility(View.GONE);
		_btnRaid.setVisibility(View.GONE);
		_btnRun.setVisibility(View.GONE);
		_btnDisturb.setVisibility(View.GONE);
		
		// Pixel type 1 gets the small map; every other value uses the 800x480 layout.
		switch (ClientConfig.getPixelsType()) {
		case 1:
			setup480x320();
			break;
		case 2:
		case 3:
			setup800x480();
			break;
		default:
			setup800x480();
			break;
		}
		
		
	}
	
	/**
	 * 初始化 800*480 及更高分辨率设备的矿洞地图布局
	 */
	private void setup800x480() {
		_layMine = new DragScaleableLayout(getContext(),true);
		_layMine.setBackgroundResource(R.drawable.minefight_bg);
		_layMine.removeAllViews();
		// 画布大小
		int width = 1280;
		int height = 800;
		// The 1280x800 canvas is the map size that requestFocusFromPlayerView reads back.
		// Inserting the layer at child index 0 keeps the other widgets drawn in front of it.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
		this.addView(_layMine, 0, lp);

		// 初始化矿洞信息
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			// Regions are added in raw-data order, so child i is raw entry i, positioned from row
			// i of the location table, with owner -1 (none) until updateStatus sets it.
			MineFightInfoView infoView = (MineFightInfoView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.minefight_info, null);
			MineFightInfoRaw infoRaw = MineFightRawDataMgr.getInstance().getData(i);
			infoView.setData(infoRaw.getId(), infoRaw.getLevel(), -1, infoRaw.getRelationship());
			// 设置背景图片
			infoView.setBgImg(MineFightConstant.mineFightInfoImg[infoRaw.getLevel()]);
			int infoWidth = 136;
			int infoHeight = 108;
			int x = MineFightConstant.mineFightInfoLocation800x480[i][0];
			int y = MineFightConstant.mineFightInfoLocation800x480[i][1];
			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
					infoWidth, infoHeight, x, y);
			_layMine.addView(infoView, layoutParams);
		}
		// 初始化NPC的位置
		_playerView = (MineFightPlayerView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.minefight_player, null);
		// The player icon is added last, after all regions, at negative coordinates just off the
		// map's top-left, until initPlayerId places it.
		int pWidth = 60;
		int pHeight = 52;
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(pWidth, pHeight, -pWidth, -pHeight);
			_layMine.addView(_playerView, layoutParams);
			
		_layMine.layout(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
	}
	
	/**
	 * 初始化 分辨率 480*320 矿洞地
	 */
	private void setup480x320() {
		// Same construction as setup800x480, with an 832x520 canvas, 88x70 regions, a 36x42 icon
		// and the 480x320 location table.
		_layMine = new DragScaleableLayout(getContext(),true);
		_layMine.setBackgroundResource(R.drawable.minefight_bg);
		_layMine.removeAllViews();
		// 画布大小
		int width = 832;
		int height = 520;
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, 0, 0);
		this.addView(_layMine, 0, lp);

		// 初始化矿洞信息
		for (int i = 0; i < MineFightRawDataMgr.getInstance().getSize(); i++) {
			MineFightInfoView infoView = (MineFightInfoView) GameMain
					.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.minefight_info, null);
			MineFightInfoRaw infoRaw = MineFightRawDataMgr.getInstance()
					.getData(i);
			infoView.setData(infoRaw.getId(), infoRaw.getLevel(), -1,
					infoRaw.getRelationship());
			infoView.setBgImg(MineFightConstant.mineFightInfoImg[infoRaw
					.getLevel()]);

			int infoWidth = 88;
			int infoHeight = 70;

			int x = MineFightConstant.mineFightInfoLocation480x320[i][0];
			int y = MineFightConstant.mineFightInfoLocation480x320[i][1];

			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
					infoWidth, infoHeight, x, y);
			_layMine.addView(infoView, layoutParams);
		}
		// 初始化NPC的位置
		_playerView = (MineFightPlayerView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.minefight_player, null);
		int pWidth = 36;
		int pHeight = 42;
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(pWidth,	pHeight, -pWidth, -pHeight);
		_layMine.addView(_playerView, layoutParams);
		
		_layMine.layout(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());
	}
	
	/** 更新中部挖矿按钮 */
	private void updateMineCDToMain(long currentServerTime) {
		// 矿点中CD时间
		String mineCountDown = formatCountDown(_mineCD, currentServerTime);
		// The main button's countdown is always red, and it is empty once mining is allowed.
		_tvMineCD.setText(Html.fromHtml("<font color='#fd2222'>"+mineCountDown+"</font>"));
		
		switch (ClientConfig.getPixelsType()) {
		case 1:
			updateMineCDToMain480x320();
			break;
		case 2:
		case 3:
			updateMineCDToMain800x480();
			break;
		default:
			updateMineCDToMain800x480();
			break;
		}
	}
	
	/** 分辨率 480*320 更新中部挖矿按钮  */
	private void updateMineCDToMain480x320() {
		// While mining is allowed, the flash animation restarts on every tick: a running animation
		// is stopped and started again.
		if(canMine()){
			// 动画效果
			_ivMineFlash.setBackgroundResource(R.drawable.btn_minefight);
			_ivMineFlash.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable)_ivMineFlash.getBackground();
			if(anim.isRunning()) {
				anim.stop();
				anim.start();
			} else {
				anim.start();
			}
			
			_ivMine.setScaleType(ImageView.ScaleType.FIT_CENTER);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_red);
			_tvMineBorder.setTextColor(Color.parseColor("#330b01"));
			_tvMine.setTextColor(Color.parseColor("#fffcd5"));
		}else{
			// 取消动画效果
			_ivMineFlash.setVisibility(View.INVISIBLE);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_disable);	
			_ivMine.setImageBitmap(null);
			_tvMineBorder.setTextColor(Color.parseColor("#000000"));
			_tvMine.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	/** 分辨率 800*480 更新中部挖矿按钮  */
	private void updateMineCDToMain800x480() {
		// Same states as the 480x320 variant: restart the flash and use the red button when mining
		// is allowed, otherwise hide the flash and show the disabled button.
		if(canMine()){
			// 动画效果
			_ivMineFlash.setBackgroundResource(R.drawable.btn_minefight);
			_ivMineFlash.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable)_ivMineFlash.getBackground();
			if(anim.isRunning()) {
				anim.stop();
				anim.start();
			} else {
				anim.start();
			}
			
			_ivMine.setScaleType(ImageView.ScaleType.FIT_CENTER);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_red);	
			_tvMineBorder.setTextColor(Color.parseColor("#330b01"));
			_tvMine.setTextColor(Color.parseColor("#fffcd5"));
		}else{
			// 取消动画效果
			_ivMineFlash.setVisibility(View.INVISIBLE);
			_ivMine.setBackgroundResource(R.drawable.btn_minefight_disable);
			_ivMine.getLayoutParams();
			_tvMineBorder.setTextColor(Color.parseColor("#000000"));
			_tvMine.setTextColor(Color.parseColor("#ffffff"));
		}
	}
	
	/**
	 * 更新操作界面CD信息
	 */
	private void updateToOperation(long currentServerTime) {
		// An empty countdown means the cooldown has passed, so each label switches from a red time
		// to a green ready text.
		String mineCountDown = formatCountDown(_mineCD, currentServerTime);
		String moveCountDown = formatCountDown(_moveCD, currentServerTime);
		moveCountDown = "<font color='#fdc581'>行动冷却:</font>"+("".equals(moveCountDown)?"<font color='#77d253'>可移动/攻击</font>":"<font color='#fd2222'>"+moveCountDown+"</font>");
		mineCountDown = "<font color='#fdc581'>挖矿冷却:</font>"+("".equals(mineCountDown)?"<font color='#77d253'>可挖矿</font>":"<font color='#fd2222'>"+mineCountDown+"</font>");
		
		_operationView.updateMineCD(Html.fromHtml(mineCountDown));
		_operationView.updateMoveCD(Html.fromHtml(moveCountDown));
		
		// 战报界面鼓舞CD
		String boostCountDown = "<font color='"+(!_operationView.canBoost()?"#fd2222":"#58ced5")+"'>" + formatCountDown(_boostCD, currentServerTime) + "</font>";

		_operationView.updateBoostCD(boostCountDown);
	}
}
