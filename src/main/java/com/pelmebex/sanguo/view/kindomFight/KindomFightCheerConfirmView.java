/*
 * A confirmation dialog view with one content text and confirm and cancel buttons. Its fields are
 * looked up in onFinishInflate, so callers may call setContent and the listener setters only after
 * inflation. Before that point the fields are null.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightCheerConfirmView extends GameViewBase<IKindomFightCheerConfirmView> implements IKindomFightCheerConfirmView
{
	private TextView _tvContent = null;
	private Button _btnConfirm = null;
	private Button _btnCancel = null;
	
	public KindomFightCheerConfirmView(Context context)
	{
		super(context);
	}

	public KindomFightCheerConfirmView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KindomFightCheerConfirmView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Fills the three fields that every public setter dereferences.
		setupViews();
	}

	private void setupViews()
	{
		_tvContent = (TextView) findViewById(R.id.kindomFightCheerConfirm_tvContent);
		_btnConfirm = (Button) findViewById(R.id.kindomFightCheerConfirm_btnConfirm);
		_btnCancel = (Button) findViewById(R.id.kindomFightCheerConfirm_btnCancel);
	}

	public void setConfirmButtonOnClickListener(View.OnClickListener l)
	{
		// Replaces any listener set earlier, because a button holds only one click listener.
		_btnConfirm.setOnClickListener(l);
	}
	
	public void setCancelButtonOnClickListener(View.OnClickListener l)
	{
		// Same rule as the confirm button: the latest listener wins.
		_btnCancel.setOnClickListener(l);
	}
	
	public void setContent(String str)
	{
		_tvContent.setText(str);
	}
}
