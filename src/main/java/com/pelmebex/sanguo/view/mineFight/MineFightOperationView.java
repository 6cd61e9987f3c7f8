/*
 * Shows the mine-fight side panel: soldier count, move, mine and inspire cooldowns, the three
 * boost stacks (attack, defense, win streak) with the defense-streak line, and the inspire and
 * conscription buttons. onFinishInflate looks up every child once and then attaches a
 * MineFightOperationViewController, which wires clicks through the setter methods and calls back
 * into the update methods. The counters _atkNum, _defNum and _winNum are seeded by initBoost and
 * then raised one at a time by updateBoost. _winValue is kept so the streak line can be redrawn
 * when _winNum changes its maximum. toggle slides the whole panel left or back and flips _isOpen
 * only once the slide has ended.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 
 *  处理交互操作
 */
public class MineFightOperationView extends GameViewBase<IMineFightOperationView> 
	implements IMineFightOperationView {
	/**
	 * Outlined copies of the three stack counters: setupViews gives their paint a 3-pixel
	 * fill-and-stroke so the digits draw thicker, and every update writes the same value to the
	 * matching plain FlickerText.
	 */
	private FlickerText _tvAttackBorder = null;
	private FlickerText _tvDefineBorder = null;
	private FlickerText _tvContinuousBorder = null;
	
	private FlickerText _tvAttack = null;
	private TextView _tvAttackLabel = null;
	private FlickerText _tvDefine = null;
	private TextView _tvDefineLabel = null;
	private FlickerText _tvContinuous = null;
	private TextView _tvContinuousLabel = null;
	private TextView _tvSoldiers = null;
	private TextView _tvDefineContinuous = null;
	private ImageView _btnSwitch = null;
	private TextView _tvMoveCD = null;
	private TextView _tvMineCD = null;
	private TextView _tvInspireCD = null;
	
	private TextView _tvGoldInspire = null;
	private TextView _tvJungongInspire = null;
	private Button _btnGoldInspire = null;
	private Button _btnJungongInspire = null;
	private Button _btnConsription = null;
	
	/**
	 * True while the panel sits at its shown position; toggle reads it to pick the slide
	 * direction, and it is only flipped in onAnimationEnd after the slide has finished.
	 */
	private boolean _isOpen = true;
	
	/**
	 * When true the controller sends an inspire request without looking at the cooldown text; it
	 * is changed from outside through setCanBoost.
	 */
	private boolean _canBoost = true;
	
	private int _atkNum;//攻击加成的层数
	/**
	 * _defNum and _winNum follow the same rule as _atkNum: initBoost sets them, updateBoost adds
	 * one per inspire of that type, and isBoostMaximum compares each with 10.
	 */
	private int _defNum;
	private int _winNum;
	private int _winValue;//防御连胜的值
	
	public MineFightOperationView(Context context) {
		super(context);	
	}
	
	public MineFightOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MineFightOperationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every view field starts null, so the children must be looked up here before the
		// controller is attached and can reach the setters or update methods.
		setupViews();
		setController(new MineFightOperationViewController(this));
	}	
		
	public void setSwitchButtonOnClickListener(OnClickListener l) {
		_btnSwitch.setOnClickListener(l);
	}
		
	public void setGoldInspireButtonOnClickListener(OnClickListener l){
		_btnGoldInspire.setOnClickListener(l);
	}
	
	public void setJungongInspireButtonOnClickListener(OnClickListener l){
		_btnJungongInspire.setOnClickListener(l);
	}
	
	public void setConscriptionButtonOnClickListener(OnClickListener l){
		_btnConsription.setOnClickListener(l);
	}
	

	/**
	 * Slides the panel horizontally over 700 ms: when open it moves from 0 to minus the offset,
	 * when closed from minus the offset back to 0. Pixel type 1 uses a fixed 190-pixel offset;
	 * every other type uses dip2px(180), so cases 2, 3 and default build the same animation.
	 */
	public void toggle() {
		
		//偏移值
		int px = ClientConfig.dip2px(180);
		TranslateAnimation translateAnimation;
		int pixesType = ClientConfig.getPixelsType();
        switch (pixesType) {
    		case 1:
    			if (_isOpen) {
    				translateAnimation = new TranslateAnimation(0, -190, 0, 0);
    			} else {
    				translateAnimation = new TranslateAnimation(-190, 0, 0, 0);
    			}
			break;
			
    		case 2:
    		case 3:
    			
    			//向左移动
    			if (_isOpen) {
    				translateAnimation = new TranslateAnimation(0, -px, 0, 0);
    			} else {
    				translateAnimation = new TranslateAnimation(-px, 0, 0, 0);
    			}
			break;
			
    		default:
    			
    			if (_isOpen) {
    				translateAnimation = new TranslateAnimation(0, -px, 0, 0);
    			} else {
    				translateAnimation = new TranslateAnimation(-px, 0, 0, 0);
    			}
			break;
		}
		
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the slide ends its position is made permanent with margins: an open panel
				// gets a left margin of minus the offset (-185 raw pixels and a 5-pixel top for
				// type 1, otherwise -dip2px(180) and dip2px(5)), and a closed one returns to
				// dip2px(5) on both sides.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getLayoutParams());
				
				int px = ClientConfig.dip2px(180);
				int px5 = ClientConfig.dip2px(5);
				if (_isOpen) {
					
					int pixesType = ClientConfig.getPixelsType();
					switch (pixesType) {
					
					case 1:
						layoutParams.setMargins(-185, 5, 0, 0);
					    break;
							
					case 2:
					case 3:
						
						//向左移动
						layoutParams.setMargins(-px, px5, 0, 0);
					    break;
						
					default:
						layoutParams.setMargins(-px, px5, 0, 0);
					    break;
					}
					
				} else {
					layoutParams.setMargins(px5, px5, 0, 0);
				}

				setLayoutParams(layoutParams);
				
				// clearAnimation removes the fill-after transform right after the new margins are
				// applied, so the panel is not shifted twice; only then is the view re-enabled and
				// _isOpen flipped.
				clearAnimation();
				setEnabled(true);	
				
				_isOpen = !_isOpen;
			}
		});
		
		translateAnimation.setDuration(700);
		// Fill-after keeps the last frame on screen until onAnimationEnd replaces it with real
		// layout margins.
		translateAnimation.setFillAfter(true);
		
		// Disabled for the duration of the slide; onAnimationEnd enables it again.
		setEnabled(false);
		
		startAnimation(translateAnimation);
	}
	

	@Override
	public void updateMoveCD(Spanned newValue) {
		_tvMoveCD.setText(newValue);
	}
	
	@Override
	public void updateMineCD(Spanned newValue) {
		_tvMineCD.setText(newValue);
	}
	
	@Override
	public void updateSoldiers() {		
	    int soilderNum =GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoilderNum();
	    int soliderNumMax = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoliderNumMax();

	    // A count of zero is wrapped in HTML so the number shows in red; any other count is plain
	    // text, for example 0/300 with a red 0 versus a plain 120/300.
	    if( soilderNum== 0){
	    	_tvSoldiers.setText(Html.fromHtml("兵力:<font color='#fd2222'>"+soilderNum+"</font>/"+soliderNumMax));
	    }else {
	    	_tvSoldiers.setText("兵力:"+soilderNum+"/"+soliderNumMax);
	    }
	}
	
	
	@Override
	public void initBoost(int atkNum,int defNum,int winNum) {
		_atkNum =atkNum;
		_defNum =defNum;
		_winNum= winNum;
		
		_tvAttackBorder.setText(String.valueOf(_atkNum));
		_tvAttack.setText(String.valueOf(_atkNum));
		_tvAttackLabel.setText("攻击+"+_atkNum+"%");
		
		_tvDefineBorder.setText(String.valueOf(_defNum));
		_tvDefine.setText(String.valueOf(_defNum));
		_tvDefineLabel.setText("防御+"+_defNum+"%");

		_tvContinuousBorder.setText(String.valueOf(_winNum));
		_tvContinuous.setText(String.valueOf(_winNum));
		_tvContinuousLabel.setText("连胜+"+_winNum/5);
	}
	
	@Override
	public void updateBoost(int type) {
		//type 0攻击  1防御  2连胜
		switch (type) {
		case 0:
			_atkNum++;
			_tvAttackBorder.mustFlicker(String.valueOf(_atkNum));
			_tvAttack.mustFlicker(String.valueOf(_atkNum));
			_tvAttackLabel.setText("攻击+"+_atkNum+"%");
			ToastMgr.getInstance().showToast("<font color='green'>攻击层数+1</font>");
			break;
		case 1:
			_defNum++;
			_tvDefineBorder.mustFlicker(String.valueOf(_defNum));
			_tvDefine.mustFlicker(String.valueOf(_defNum));
			_tvDefineLabel.setText("防御+"+_defNum+"%");
			ToastMgr.getInstance().showToast("<font color='green'>防御层数+1</font>");
			break;
		case 2:
			_winNum++;
			_tvContinuousBorder.mustFlicker(String.valueOf(_winNum));
			_tvContinuous.mustFlicker(String.valueOf(_winNum));
			_tvContinuousLabel.setText("连胜+"+_winNum/5);
			ToastMgr.getInstance().showToast("<font color='green'>连胜层数+1，每5层最大防御连胜数+1</font>");
			updateDefineContinuous(_winValue);
			break;
		default:
			ToastMgr.getInstance().showToast("<font color='red'>鼓舞失败</font>");
			break;
		}
	}
	
	
	@Override
	public void updateBoostCD(String newValue) {
		// The text is parsed as HTML; hasBoostCD treats any non-empty result as a running
		// cooldown, so passing an empty string ends it.
		_tvInspireCD.setText(Html.fromHtml(newValue));
	}
	
	@Override
	public void updateDefineContinuous(int newValue) {		
	    _winValue = newValue;
	    int maxValue =MineFightConstant.getWinMax(_winNum);
	    
	    _tvDefineContinuous.setText("防御连胜:" + _winValue + "/" + maxValue);
	}
	
	@Override
	public void setCanBoost(boolean bool) {
		_canBoost = bool;
	}
	@Override
	public boolean canBoost() {
		return _canBoost;
	}
	
	private void setupViews(){
		_tvAttackBorder = (FlickerText) findViewById(R.id.mineFightOperation_tvAttackBorder);
		_tvAttackBorder.getPaint().setStrokeWidth(3);
		_tvAttackBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvAttackBorder.getPaint().setFakeBoldText(true);
		
		_tvDefineBorder = (FlickerText) findViewById(R.id.mineFightOperation_tvDefineBorder);
		_tvDefineBorder.getPaint().setStrokeWidth(3);
		_tvDefineBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvDefineBorder.getPaint().setFakeBoldText(true);
		
		_tvContinuousBorder = (FlickerText) findViewById(R.id.mineFightOperation_tvContinuousBorder);
		_tvContinuousBorder.getPaint().setStrokeWidth(3);
		_tvContinuousBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvContinuousBorder.getPaint().setFakeBoldText(true);
		
		_btnSwitch = (ImageView) findViewById(R.id.mineFightOperation_btnSwitch);
		_tvMoveCD = (TextView) findViewById(R.id.mineFightOperation_tvMove);
		_tvMineCD = (TextView) findViewById(R.id.mineFightOperation_tvMine);
		_tvInspireCD = (TextView) findViewById(R.id.mineFightOperation_tvInspireCD);
		
		_tvSoldiers = (TextView) findViewById(R.id.mineFightOperation_tvSoldiers);
		_tvDefineContinuous = (TextView) findViewById(R.id.mineFightOperation_tvDefineContinuous);
		
		_tvGoldInspire = (TextView) findViewById(R.id.mineFightOperation_tvGoldInspire);
		_tvJungongInspire = (TextView) findViewById(R.id.mineFightOperation_tvJungongInspire);
		_btnGoldInspire = (Button) findViewById(R.id.mineFightOperation_btnGoldInspire);
		// The gold inspire button is only hidden, not removed, when the pay point setting for
		// argument 5 is 0; the controller still attaches a listener to it.
		if (ServerInfo.setting.other.getPayPoint(5) == 0){
			_btnGoldInspire.setVisibility(View.INVISIBLE);
		}
		_btnJungongInspire = (Button) findViewById(R.id.mineFightOperation_btnJungongInspire);
		
		_tvAttack = (FlickerText) findViewById(R.id.mineFightOperation_tvAttack);
		_tvAttackLabel = (TextView)findViewById(R.id.mineFightOperation_tvAttackLabel);
		_tvDefine = (FlickerText) findViewById(R.id.mineFightOperation_tvDefine);
		_tvDefineLabel = (TextView)findViewById(R.id.mineFightOperation_tvDefineLabel);
		_tvContinuous = (FlickerText) findViewById(R.id.mineFightOperation_tvContinuous);
		_tvContinuousLabel = (TextView)findViewById(R.id.mineFightOperation_tvContinuousLabel);
		_btnConsription = (Button)findViewById(R.id.mineFightOperation_btnConscription);
		
		// Cost captions: the gold text is fixed at 10, the same amount the controller checks
		// before sending, and the Jungong text comes from MineFightConstant.getInspireJungong, the
		// value the controller compares against.
		_tvGoldInspire.setText("10金币");
		_tvJungongInspire.setText(MineFightConstant.getInspireJungong() + "军功");
	}
	
	@Override
	public boolean hasBoostCD(){
		// The cooldown is judged only from the displayed text: any non-empty string in
		// _tvInspireCD counts as running.
		return !"".equals(_tvInspireCD.getText().toString());
	}
	
	@Override
	public boolean isBoostMaximum(){
		// True only when all three stacks equal exactly 10; for example 10, 10 and 9 returns
		// false, and so does any value above 10.
		return _atkNum == 10 && _defNum == 10 && _winNum == 10;
	}
}
