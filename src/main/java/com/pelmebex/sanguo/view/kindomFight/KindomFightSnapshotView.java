/*
 * Shows the result snapshot of a kingdom fight: the winning kingdom, each side's count out of 50,
 * and each side's anger and excitement values with the bonuses derived from them. After inflation
 * the view finds its child widgets and then creates its controller. The controller attaches the
 * button listeners and passes each new SnapshotModelData to update. The back key is consumed, so
 * the screen can only be left through the buttons the controller wires.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * 功能：战场快照更新视图类
 */
public class KindomFightSnapshotView extends GameViewBase<IKindomFightSnapshotView>
						implements IKindomFightSnapshotView,
								   IOnKeyBackDown{

	/**
	 * Loaded from assets in setupViews and wrapped in a BitmapDrawable that becomes this view's
	 * background.
	 */
	private Bitmap          bmpBack   = null; //背景
	private Button          _btnResult = null;
	private Button          _btnReturn     = null;
	private TextView       _tvAtkKindom   = null;
	private TextView     _tvDefKindom = null;
	private TextView       _tvWinKindom = null;
	private TextView       _tvAtkAngry    = null;
	private TextView       _tvDefAngry    = null;
	private TextView     _tvAtkExciting    = null;
	private TextView     _tvDefExciting    = null;
	
	public KindomFightSnapshotView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public KindomFightSnapshotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightSnapshotView(Context context) {
		super(context);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Widgets must be looked up before the controller is created, because the controller's
		// attach callbacks call the listener setters and update, which use these fields; a field
		// still null at that point would throw.
		setupViews();
		setController(new KindomFightSnapshotViewController(this));
	}

	private void setupViews() {
		// The file path is the multi-fight background directory with "3.jpg" appended.
		bmpBack=AssetsFileLoader.getInstance().loadImageFile(PathDefine.MULTIFIGHT_BACKGROUND_FILE_PATH+"3.jpg");
		setBackgroundDrawable(new BitmapDrawable(bmpBack));
		_tvWinKindom = (TextView)findViewById(R.id.kindomFightSnapshot_tvWinKindomName);
		_tvAtkKindom = (TextView) findViewById(R.id.kindomFightSnapshot_tvAtkKindomName);
		_tvDefKindom = (TextView) findViewById(R.id.kindomFightSnapshot_tvDefKindomName);
		_tvAtkAngry = (TextView)findViewById(R.id.kindomFightSnapshot_tvAtkAngry);
		_tvDefAngry = (TextView)findViewById(R.id.kindomFightSnapshot_tvDefAngry);
		_tvAtkExciting = (TextView)findViewById(R.id.kindomFightSnapshot_tvAtkExciting);
		_tvDefExciting = (TextView)findViewById(R.id.kindomFightSnapshot_tvDefExciting);
		_btnResult = (Button)findViewById(R.id.kindomFightSnapshot_btnResult);
		_btnReturn = (Button)findViewById(R.id.kindomFightSnapshot_btnReturn);
	}
	
	/**
	 * Fills every label with fixed sample text in the same shapes that update produces.
	 */
	private void testViews() {
		_tvWinKindom.setText("蜀国胜");
		_tvAtkKindom.setText("蜀国(25/50)");
		_tvDefKindom.setText("魏国(46/50)");
		_tvAtkAngry.setText("1126(攻+76%)");
		_tvDefAngry.setText("1126(攻+76%)");
		_tvAtkExciting.setText("1100(攻+80%防+40%)");
		_tvDefExciting.setText("1100(攻+80%防+40%)");
	}
	
	@Override
	public void setResultButtonOnClickListener(View.OnClickListener l) {
		_btnResult.setOnClickListener(l);
	}
	
	@Override
	public void setReturnButtonOnClickListener(View.OnClickListener l) {
		_btnReturn.setOnClickListener(l);
	}

	@Override
	public void update(SnapshotModelData newValue) {
		// The winner label is the kingdom name from KindomDefine followed by "国胜".
		_tvWinKindom.setText(KindomDefine.getName(newValue.getWinKindomId()) + "国胜");
		// Counts are shown against a fixed total of 50, e.g. an attacker count of 25 gives
		// "(25/50)".
		_tvAtkKindom.setText(KindomDefine.getName(newValue.getAtkKindomId()) + "("+ newValue.getAtkNum() +"/50)");
		_tvDefKindom.setText(KindomDefine.getName(newValue.getDefKindomId()) + "("+ newValue.getDefNum() +"/50)");
		// "%%" yields a literal percent sign; an anger value of 1126 and a returned rate of 76
		// give "1126(攻+76%)".
		_tvAtkAngry.setText(String.format("%1$s(攻+%2$s%%)", newValue.getAtkAngry(), KindomFightConstant.getAngryRateByValue(newValue.getAtkAngry())));
		_tvDefAngry.setText(String.format("%1$s(攻+%2$s%%)", newValue.getDefAngry(), KindomFightConstant.getAngryRateByValue(newValue.getDefAngry())));
		// Both bonuses come from the same excitement value, one for attack and one for defence,
		// e.g. "1100(攻+80%防+40%)".
		_tvAtkExciting.setText(String.format("%1$s(攻+%2$s%%防+%3$s%%)", 
				newValue.getAtkExciting(), 
				KindomFightConstant.getExcitingAtkByValue(newValue.getAtkExciting()),
				KindomFightConstant.getExcitingDefByValue(newValue.getAtkExciting())));
		_tvDefExciting.setText(String.format("%1$s(攻+%2$s%%防+%3$s%%)", 
				newValue.getDefExciting(), 
				KindomFightConstant.getExcitingAtkByValue(newValue.getDefExciting()),
				KindomFightConstant.getExcitingDefByValue(newValue.getDefExciting())));
		
	}

	/**
	 * Returning true marks the back key as handled, so the default back action does not run.
	 */
	public boolean onKeyBackDown() {
		//禁止返回键
		return true;
	}

}
