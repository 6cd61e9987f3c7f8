/*
 * Records the uid returned for each message or data binding made on behalf of one receiver, so
 * unbindAll can release them all in one call. Message bindings go through GameMain and data
 * bindings through GameModel, and each uid is handed back to the side that issued it.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.GameModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//Data绑定和MessageBus绑定的统一管理类
public class BindManager
{
	private ArrayList<Integer> _messageBindUidList = new ArrayList<Integer>();
	private ArrayList<Integer> _dataBindUidList = new ArrayList<Integer>();
	/**
	 * Held weakly so this manager does not keep the receiver alive; the method-binding calls need
	 * the receiver to still be reachable.
	 */
	private WeakReference<Object> _receiver;

	public BindManager(Object receiver)
	{
		_receiver = new WeakReference<Object>(receiver);
	}

	public void bindIBindableToMessage(IBindable bindable)
	{
		_messageBindUidList.add(GameMain.getInstance().bindIBindableToMessage(bindable));
	}
	
	public void bindMethodToMessage(int msgId, String methodName)
	{
		_messageBindUidList.add(GameMain.getInstance().bindMethodToMessage(msgId, _receiver.get().getClass(), _receiver.get(), methodName));
	}

	public void bindIBindableToData(IBindable bindable)
	{
		_dataBindUidList.add(GameModel.getInstance().bindIBindableToData(bindable));
	}

	public void bindMethodToData(String dataLocation, String methodName, Class<?> dataClass)
	{
		_dataBindUidList.add(GameModel.getInstance().bindMethodToData(dataLocation, methodName, _receiver.get().getClass(), _receiver.get(), dataClass, dataClass, Object[].class));
	}

	public void unbindAll()
	{
		for (Integer uid : _messageBindUidList)
			GameMain.getInstance().unbindToMessage(uid);
		
		for (Integer uid : _dataBindUidList)
			GameModel.getInstance().unbindToData(uid);

		// Clearing after both loops makes a repeated unbindAll do nothing.
		_messageBindUidList.clear();
		_dataBindUidList.clear();
	}
}
