/*
 * Callbacks that ClientEndPoint uses to report a connect, a failed connect, and errors during send
 * or receive.
 */
package com.pelmebex.lib.socketclient;

public abstract interface ISocketListener 
{
	public abstract void onSocketConnected();

	public abstract void onSocketClosed();

	public abstract void onSocketExeption(Exception e);

	public abstract void onSocketConnectExeption(Exception e);
}
