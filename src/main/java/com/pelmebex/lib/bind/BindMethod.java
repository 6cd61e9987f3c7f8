/*
 * Binding to one reflected method, called only when the dispatched value equals the value it was
 * bound with.
 */
package com.pelmebex.lib.bind;

class BindMethod<T> extends BindObject<T> {
	private T _bindValue;
	private ReflectMethod _reflectMethod;

	BindMethod(T bindValue, ReflectMethod reflectMethod) {
		_bindValue = bindValue;
		_reflectMethod = reflectMethod;
	}

	boolean isValid() {
		return _reflectMethod.isValid();
	}

	void invoke(T bindValue, Object... args) {
		if (_bindValue.equals(bindValue)) {
			_reflectMethod.invoke(args);
		}
	}
}
