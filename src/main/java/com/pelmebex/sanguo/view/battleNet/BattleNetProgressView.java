/*
 * Shows the battle-net progress screen with a scroll area, an exit button and a history link.
 * After inflation it looks up these widgets and creates its controller. The controller then
 * attaches click handlers through the two setter methods, which forward each listener to the
 * matching widget.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class BattleNetProgressView extends GameViewBase<IBattleNetProgressView> implements IBattleNetProgressView{
	private ScrollView _svProgress = null;
	private Button _btnExit = null;
	private TextView _tvHistory = null;

	public BattleNetProgressView(Context context) {
		super(context);
	}
	public BattleNetProgressView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	public BattleNetProgressView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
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
		// Widgets are only found once the layout has inflated, so the fields stay null before this
		// point.
		_svProgress = (ScrollView) findViewById(R.id.battleNetProgress_svProgress);
		_btnExit = (Button) findViewById(R.id.battleNetProgress_btnExit);
		_tvHistory = (TextView) findViewById(R.id.battleNetProgress_tvHistory);
		// The controller is created after the lookups, so listeners it passes to the setters reach
		// non-null widgets.
		setController(new BattleNetProgressViewController(this));
	}
	@Override
	public void setExitButtonOnClickListener(View.OnClickListener l) {
		// Throws NullPointerException if called before onFinishInflate has assigned _btnExit.
		_btnExit.setOnClickListener(l);		
	}
	@Override
	public void setHistoryLinkOnClickListener(View.OnClickListener l) {
		_tvHistory.setOnClickListener(l);
	}

}
