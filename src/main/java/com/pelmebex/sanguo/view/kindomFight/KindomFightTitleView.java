/*
 * Builds the form for setting the kingdom title: the current title from the model, an input field,
 * an outlined heading, a close icon and a confirm button. After inflation it looks up the widgets
 * and then creates its controller. The controller reads the typed text through getTitle and
 * attaches the button listeners.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 功能：势力战称号设置视图类
 */
public class KindomFightTitleView extends GameViewBase<IKindomFightTitleView> implements IKindomFightTitleView {
	
	private TextView      _tvTitleBorder     = null;
	private EditText      _etTitle = null; //输入称号
	private ImageView     _ivClose = null; //关闭窗口
	
	private Button        _btnConfirm = null;
	
	private TextView      _tvCurrentTitle = null; //当前称号 
	
	public KindomFightTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public KindomFightTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightTitleView(Context context) {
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
		setController(new KindomFightTitleViewController(this));
	}

	private void setupViews() {
		_ivClose = (ImageView) findViewById(R.id.kindomFightTitle_ivClose);
		_etTitle = (EditText) findViewById(R.id.kindomFight_etTitle);
		_tvTitleBorder = (TextView)findViewById(R.id.kindomFightTitle_tvTitleBorder);
		// Stroke width 3, fake bold and STROKE style make this heading render as outlined text;
		// the changes go to this TextView's own paint.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_btnConfirm = (Button)findViewById(R.id.kindomFight_btnConfirm);
		_tvCurrentTitle = (TextView) findViewById(R.id.kindomFight_tvCurrentTitle);
		
		// The current title is read from the model once, at inflation; nothing in this view
		// refreshes it later.
		_tvCurrentTitle.setText(String.format("当前国号为：%1$s", 
				GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getKingTitle()));
	}
	
	
	/**
	 * Attaches l to the close icon.
	 */
	public void setCloseButtonOnClickListener(View.OnClickListener l){
		_ivClose.setOnClickListener(l);
	}
	
	@Override
	public void setConfirmButtonOnClickListener(View.OnClickListener l) {
		_btnConfirm.setOnClickListener(l);
	}
	
	@Override
	public String getTitle() {
		// Returns the raw input with no trimming; an empty field gives "".
		return _etTitle.getText().toString();
	}
	
	
}
