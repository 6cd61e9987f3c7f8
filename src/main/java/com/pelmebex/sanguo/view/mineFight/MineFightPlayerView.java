/*
 * Draws the player's avatar on the mine-fight map: it is positioned through AbsoluteLayout
 * parameters, plays a frame animation on demand and shows the move cooldown as an outlined number.
 * setupViews runs once after inflation to look up the children and size them for the screen class,
 * and onLayout applies a vertical offset for pixel type 3 on every layout pass.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.ScaleableGameViewBase;

/**
 * 
 *  主角
 */
public class MineFightPlayerView extends ScaleableGameViewBase<IMineFightPlayerView> 
	implements IMineFightPlayerView {
	private static final String TAG = MineFightPlayerView.class.getSimpleName();
	private ImageView _ivPlayer = null;
	private TextView _tvMoveCDBorder = null;
	private TextView _tvMoveCD = null;
	/**
	 * Reassigned by play from the ImageView background on each call.
	 */
	private AnimationDrawable animationDrawable = null;
	
	public MineFightPlayerView(Context context) {
		super(context);	
	}
	
	public MineFightPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		setupViews();
	}	
		
	@Override
	public void updateMoveCD(String newValue) {
		_tvMoveCD.setText(newValue);
		
		// The border copy is read back from _tvMoveCD, so both layers show identical text.
		_tvMoveCDBorder.setText(_tvMoveCD.getText());
		
	}
	
	@Override
	public int getX_2() {
		// Position lives in the AbsoluteLayout parameters, so this cast throws ClassCastException
		// if the view sits in any other layout type.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return layoutParams.x;
	}
	@Override
	public int getY_2() {
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return layoutParams.y;
	}
	
	@Override
	public void setPosition(int x, int y) {
		// Mutates the current params and assigns them again; setLayoutParams is what makes the
		// parent lay the view out anew.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
		layoutParams.x = x;
		layoutParams.y = y;
		setLayoutParams(layoutParams);
	}
	
	@Override
	public void play(){
		// Setting the background on each call and stopping a running animation makes start begin
		// again from the first frame, since start on a running AnimationDrawable is ignored.
		_ivPlayer.setBackgroundResource(R.drawable.minefight_player);
		animationDrawable = (AnimationDrawable) _ivPlayer.getBackground();
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		animationDrawable.start();
	}
	
	private void setupViews(){
		_tvMoveCDBorder = (TextView) findViewById(R.id.mineFightPlayer_tvMoveCDBorder);
		// Stroke width 2 with fill-and-stroke thickens the border copy's glyphs, which are drawn
		// alongside the plain _tvMoveCD.
		_tvMoveCDBorder.getPaint().setStrokeWidth(2);
		_tvMoveCDBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvMoveCDBorder.getPaint().setFakeBoldText(true);	
		
		_tvMoveCD = (TextView) findViewById(R.id.mineFightPlayer_tvMoveCD);
		_ivPlayer = (ImageView) findViewById(R.id.mineFightPlayer_ivPlayer);
		int pixesType = ClientConfig.getPixelsType();
		android.widget.AbsoluteLayout.LayoutParams lpBorder ;
		android.widget.AbsoluteLayout.LayoutParams lp ;
        // Only pixel type 3 gets fixed 60 by 52 pixel boxes for both texts; every other type keeps
        // the inflated sizes.
        switch (pixesType) {
            case 3:
            	lpBorder = (android.widget.AbsoluteLayout.LayoutParams) 
            				_tvMoveCDBorder.getLayoutParams();
            	lpBorder.height = 52;
            	lpBorder.width = 60;
            	lp = (android.widget.AbsoluteLayout.LayoutParams) 
            				_tvMoveCD.getLayoutParams();
            	lp.height =52;
            	lp.width = 60;
            	break;
            default:
                break;
        }

		// When ClientConfig reports a screen over 960x640, both texts are forced to 6 pixels.
		if (ClientConfig.isOver960X640()){
			_tvMoveCDBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvMoveCD.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int pixesType = ClientConfig.getPixelsType();
		android.widget.AbsoluteLayout.LayoutParams lpBorder ;
		android.widget.AbsoluteLayout.LayoutParams lp ;
        // For pixel type 3 both texts are set to y = 25 on every layout pass; the params are
        // changed in place without setLayoutParams, so the offset takes effect on a later layout.
        switch (pixesType) {
        	case 3:
        	lpBorder = (android.widget.AbsoluteLayout.LayoutParams) 
        				_tvMoveCDBorder.getLayoutParams();
        	lpBorder.y = 25;
        	lp = (android.widget.AbsoluteLayout.LayoutParams) 
        				_tvMoveCD.getLayoutParams();
        	lp.y =25;
        	break;
        default:
            break;
    }
	}
}
