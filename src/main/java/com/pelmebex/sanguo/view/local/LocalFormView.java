/*
 * Presents a one-field text form used either for a flag name or for a message, depending on the
 * type passed in. Inflation looks up the child widgets and then attaches a
 * LocalFormViewController, which installs the button listeners and reads the type and text back
 * through the ILocalFormView methods. setDetail must run before the type is meaningful.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalFormView extends GameViewBase<ILocalFormView> implements ILocalFormView
{
	/**
	 * Type codes that setDetail reads from the "type" key and the controller switches on to choose
	 * validation and protocol.
	 */
	public static final int FLAG	 = 0; //旗号
	public static final int MESSAGE  = 1; //留言
	
	/**
	 * Created on the first getDetail call and then reused, so every call returns the same Bundle
	 * instance.
	 */
	private Bundle _detail = null;
	private int _typeId;
	private TextView _tvFormTitle = null;//标题
	private TextView _tvFormLabel = null;//对应文本框的标签
	private EditText _etFormContent = null;//文本框内容
	private Button _btnEnter = null;//确定按钮
	private Button _btnCancel = null;//取消按钮

	public LocalFormView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// Widgets are looked up before the controller is created, so the listener setters it calls
		// find non-null buttons.
		setupViews();
		
		setController(new LocalFormViewController(this));
	}

	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	private void setupViews()
	{
		_tvFormTitle = (TextView)findViewById(R.id.localForm_tvTitle);
		_tvFormLabel = (TextView)findViewById(R.id.localForm_tvLabel);
		_etFormContent = (EditText)findViewById(R.id.localForm_etContent);
		_btnEnter = (Button)findViewById(R.id.localForm_btnEnter);
		_btnCancel = (Button)findViewById(R.id.localForm_btnCancel);
	}
	

	//******************start ILocalFormView*****************
	public void setDetail(Bundle bundle)
	{
		// A missing "type" key reads as 0, which selects FLAG; any value other than FLAG or
		// MESSAGE leaves the title and label text unchanged.
		_typeId = bundle.getInt("type");
		
		switch(_typeId)
		{
			case FLAG://旗号
			{
				_tvFormTitle.setText(getResources().getString(R.string.localForm_FlagTitle));
				_tvFormLabel.setText(getResources().getString(R.string.localForm_FlagLabel));
			}
			break;
			case MESSAGE://留言
			{
				_tvFormTitle.setText(getResources().getString(R.string.localForm_MessageTitle));
				_tvFormLabel.setText(getResources().getString(R.string.localForm_MessageLabel));
			}
			break;
		}
	} 
	
	public Bundle getDetail()
	{
		if(_detail == null)
		{
			_detail = new Bundle();
		}
		// The "content" entry is overwritten on every call with the current text of the edit box.
		_detail.putString("content", _etFormContent.getText().toString());
		return _detail;
	}
	
	public int getTypeId()
	{
		return _typeId;
	}
	
	public String getContent()
	{
		return _etFormContent.getText().toString();
	}
	
	public void setEnterOnClickListener(View.OnClickListener l)
	{
		_btnEnter.setOnClickListener(l);
	}
	
	public void setCancelOnClickListener(View.OnClickListener l)
	{
		_btnCancel.setOnClickListener(l);
	}
	
	//***********end ILocalFormView********************************
}
