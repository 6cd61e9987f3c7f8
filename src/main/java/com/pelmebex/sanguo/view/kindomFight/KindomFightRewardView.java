/*
 * Builds the reward panel. When inflated, it finds the reward button, close image and title, and
 * draws the title as outlined bold text. The reward button is styled once from the rewarded flag
 * in the model. The controller receives the click listeners through the two setters, and no method
 * here restyles the button later.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 联盟奖励
 *
 */
public class KindomFightRewardView extends GameViewBase<IKindomFightRewardView> implements
		IKindomFightRewardView {

	private Button _btnReward = null;
	private ImageView _ivClose = null;
	private TextView _tvTitleBorder = null;
	public KindomFightRewardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public KindomFightRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public KindomFightRewardView(Context context) {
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
		
		setupViews();
		// The button and close image must exist before the controller installs its listeners on
		// them.
		setController(new KindomFightRewardViewController(this));
	}
	
	private void setupViews(){
		_btnReward = (Button)findViewById(R.id.kindomFight_btnReward);
		_ivClose = (ImageView)findViewById(R.id.kindomFightReward_ivClose);
		
		_tvTitleBorder = (TextView)findViewById(R.id.kindomFightReward_tvTitleBorder);
		// A stroke width of 3 with the STROKE style draws only the outline of the title glyphs,
		// and fake bold thickens them.
		_tvTitleBorder.getPaint().setStrokeWidth(3);  //设置画笔的宽度  
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		int isReward = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getRewarded();
		// Only a flag of 1 gets the disabled look, and any other value gets the normal look. The
		// controller sends a claim only when the flag is 0.
		if(isReward == 1){
			_btnReward.setBackgroundResource(R.drawable.btn_3_disable);
			_btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
		} else {
			_btnReward.setBackgroundResource(R.drawable.btn_3);
			_btnReward.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
		}
	}

	@Override
	public void setCloseButtonOnClickListener(View.OnClickListener l) {
		_ivClose.setOnClickListener(l);
	}
	@Override
	public void setRewardButtonOnClickListener(View.OnClickListener l) {
		_btnReward.setOnClickListener(l);
	}
}
