/*
 * Settings panel that mirrors five boolean push and sound preferences into check boxes. When
 * attached to the window it loads each flag from the shared preferences, and when detached it
 * writes the current check states back under the same keys and commits. onFinishInflate must run
 * first to bind the check boxes and return button, because both window callbacks and
 * setOnCloseListener dereference those fields. show and hidden switch the panel between VISIBLE
 * and GONE.
 */
package com.pelmebex.sanguo.view.gameSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.view.GameViewBase;

public class PushSetView extends GameViewBase<IPushSetView> implements IPushSetView
{
	
	private LinearLayout	_layPush	= null;
	
	private Button			_btnReturn	= null;
	
	private CheckBox		_ckSpringPush	= null;
	
	private CheckBox		_ckSummerPush	= null;
	
	private CheckBox		_ckAutumnPush	= null;
	
	private CheckBox		_ckWinterPush	= null;
	
	private CheckBox		_ckSoundPush	= null;
	
	public PushSetView(Context context)
	{
		super(context);
	}
	
	public PushSetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PushSetView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// A missing key reads as true, so on first use every box starts ticked.
		SharedPreferences sp = PreferenceManager.getInstance();
		_ckSpringPush.setChecked(sp.getBoolean(
				"PUSH_KINGCOMPETITION", true));
		_ckSummerPush.setChecked(sp.getBoolean(
				"PUSH_KINDOMFIGHT", true));
		_ckAutumnPush.setChecked(sp.getBoolean(
				"PUSH_MINEFIGHT", true));
		_ckWinterPush.setChecked(sp.getBoolean(
				"PUSH_ARENA", true));
		_ckSoundPush.setChecked(sp.getBoolean(
				"SOUND_PUSH", true));
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// The keys written here must match the ones read in onAttachedToWindow exactly, or saved
		// choices will not load again; commit writes synchronously before the view finishes
		// detaching.
		SharedPreferences.Editor editor = PreferenceManager
				.getInstance().edit();
		editor.putBoolean("PUSH_KINGCOMPETITION",
				_ckSpringPush.isChecked());
		editor.putBoolean("PUSH_KINDOMFIGHT",
				_ckSummerPush.isChecked());
		editor.putBoolean("PUSH_MINEFIGHT",
				_ckAutumnPush.isChecked());
		editor.putBoolean("PUSH_ARENA",
				_ckWinterPush.isChecked());
		editor.putBoolean("SOUND_PUSH",
				_ckSoundPush.isChecked());
		editor.commit();
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		_layPush = (LinearLayout) findViewById(R.id.gameSet_layPush);
		_ckSpringPush = (CheckBox) findViewById(R.id.pushSet_ckSpring);
		_ckSummerPush = (CheckBox) findViewById(R.id.pushSet_ckSummer);
		_ckAutumnPush = (CheckBox) findViewById(R.id.pushSet_ckAutumn);
		_ckWinterPush = (CheckBox) findViewById(R.id.pushSet_ckWinter);
		_ckSoundPush = (CheckBox) findViewById(R.id.pushSet_ckSound);
		
		// Bound here so setOnCloseListener can attach the caller's listener; calling it before
		// inflation finishes would hit a null field.
		_btnReturn = (Button) findViewById(R.id.pushSet_btnReturn);
	}
	
	@Override
	public void show()
	{
		setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hidden()
	{
		// GONE rather than INVISIBLE, so the hidden panel takes no layout space.
		setVisibility(View.GONE);
	}
	
	@Override
	public void setOnCloseListener(View.OnClickListener listener)
	{
		_btnReturn.setOnClickListener(listener);
	}
}
