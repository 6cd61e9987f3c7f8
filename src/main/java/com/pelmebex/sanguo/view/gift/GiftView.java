/*
 * Gift-code entry panel that holds the code input, the submit button and the tip text, and exposes
 * them to GiftViewController only through IGiftView. On inflation it looks up its child views,
 * fills the tip from configured HTML or leaves it blank, then creates its controller. The
 * controller reads the typed key, wires the button and reports results back through showTips and
 * clear.
 */
package com.pelmebex.sanguo.view.gift;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class GiftView extends GameViewBase<IGiftView> implements IGiftView 
{
	private Button _btnReward = null;					// 奖励按钮
	private EditText _etInput = null;					// 文本输入框
	private TextView _tvTip = null;						// 提示文本框
	
	public GiftView(Context context) 
	{
		super(context);
	}

	public GiftView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public GiftView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Views are looked up before the controller is created, because the controller's attach
		// handling calls setRewardButtonOnClickListener, which needs _btnReward to be set.
		setupViews();
		setController(new GiftViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}	
	
	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}	
	
	public void setRewardButtonOnClickListener(View.OnClickListener listener)
	{
		_btnReward.setOnClickListener(listener);
	}
	
	public String getKey()
	{
		return _etInput.getText().toString();
	}
	
	public void clear()
	{
		_etInput.setText("");
	}
	
	public void showTips(String str)
	{
		// Null or empty text shows nothing, so the controller's showTips("") after a successful
		// claim produces no toast.
		if (str != null && !str.equals(""))
			ToastMgr.getInstance().showToast(str);
	}
	
	/** 设置控件 */
	private void setupViews()
	{
		// 奖励按钮
		_btnReward = (Button)findViewById(R.id.gift_btnSubmit);
		// 文本输入框
		_etInput = (EditText)findViewById(R.id.gift_etInput);
		// 提示文本框
		_tvTip = (TextView)findViewById(R.id.gift_tvTip);
		
		// 设置提示字符
		if (Config.instance().QD_Gift_Html != null && !Config.instance().QD_Gift_Html.equals(""))
			_tvTip.setText(Html.fromHtml(Config.instance().QD_Gift_Html)); 
		else
			_tvTip.setText("");
	}
	
}
