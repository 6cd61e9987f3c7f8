/*
 * Caches a single default SharedPreferences for the whole process. Whichever getInstance runs
 * first picks the Context, and any Context passed to a later call is ignored.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.sanguo.GameMain;

public class PreferenceManager 
{
	private static SharedPreferences 	_pref = null;
	private static Context _context;
	private PreferenceManager(){}
	
	public static SharedPreferences getInstance()
	{
		if( _pref == null)
		{
			_context = GameMain.getInstance().getActivity().getApplication().getApplicationContext();
			_pref = android.preference.PreferenceManager.getDefaultSharedPreferences(_context);
		}
		return _pref;
	}
	public static SharedPreferences getInstance(Context context)
	{
		if( _pref == null)
		{
			_context=context;
			_pref = android.preference.PreferenceManager.getDefaultSharedPreferences(_context);
		}
		return _pref;
	}
}
