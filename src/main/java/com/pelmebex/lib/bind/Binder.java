/*
 * Keeps a list of bound callbacks and dispatches a value to each of them. New bindings go first to
 * a pending list, which invoke merges in before it iterates. Unbound or invalid entries are
 * removed lazily during that iteration.
 */
package com.pelmebex.lib.bind;

import java.util.ArrayList;
import java.util.Iterator;

abstract class Binder<T> {
	private final ArrayList<BindObject<T>> _bindObjectList = new ArrayList<BindObject<T>>();
	private final ArrayList<BindObject<T>> _toAddBindObjectList = new ArrayList<BindObject<T>>();
	private int _bindObjectConut = 0;

	/**
	 * Ids start at 1 and rise by one per binding. A binding made inside a callback is only seen
	 * from the next invoke, because the pending list is not iterated.
	 */
	int bind(BindObject<T> bindObject) {
		_toAddBindObjectList.add(bindObject);
		_bindObjectConut++;
		bindObject.id = _bindObjectConut;
		bindObject.binded = true;
		return _bindObjectConut;
	}

	public int bind(T bindValue, String methodName, Class<?> cls, Object receiver, Class<?>... parameterTypes) {
		return bind(new BindMethod<T>(bindValue, new ReflectMethod(cls, receiver, methodName, parameterTypes)));
	}

	/**
	 * Only clears the flag; invoke removes the entry on its next pass.
	 */
	public void unbind(int bindId){
		for (BindObject<T> bindObject : _bindObjectList) {
			if (bindObject.id == bindId) {
				bindObject.binded = false;
				return;
			}
		}
		for (BindObject<T> otherBindObject : _toAddBindObjectList) {
			if (otherBindObject.id == bindId) {
				otherBindObject.binded = false;
				return;
			}
		}
	}
	
	public void invoke(T bindValue, Object... args) {
		_bindObjectList.addAll(_toAddBindObjectList);
		_toAddBindObjectList.clear();
		for (Iterator<BindObject<T>> it = _bindObjectList.iterator(); it.hasNext();) {
			BindObject<T> bo = it.next();
			if (bo.isValid() && bo.binded) {
				bo.invoke(bindValue, args);
			} else {
				it.remove();
			}
		}
	}
}
