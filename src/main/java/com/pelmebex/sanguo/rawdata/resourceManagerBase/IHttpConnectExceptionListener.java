/*
 * Callback that AssetsFileLoader's listener-taking server load invokes when an IOException occurs.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

public interface IHttpConnectExceptionListener
{
	/**
	 * http连接中发生异常
	 * @param e
	 */
	public void onHttpConnectException(Exception e);
}
