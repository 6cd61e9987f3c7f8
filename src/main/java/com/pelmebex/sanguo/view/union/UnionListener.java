/*
 * Callback that receives an outcome code; UnionCommon.exitApp passes EXIT_APP_CANCEL when the user
 * cancels.
 */
package com.pelmebex.sanguo.view.union;

public interface UnionListener {
	
	public static final int JY_LOGIN_SUCCESS = 1;
	public static final int JY_LOGIN_CANCEL = 2;
	public static final int JY_LOGIN_FAIL = 3;
	public static final int EXIT_APP_CANCEL = 4;
	
	public void onBack(int type);
}
