/*
 * Wraps a reflected method with a weak reference to its receiver, so the method can be called
 * later without keeping the receiver alive. A failed lookup leaves the wrapper permanently
 * invalid.
 */
package com.pelmebex.lib.bind;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectMethod {
	private Method _method = null;
	private WeakReference<Object> _receiver = null;

	public ReflectMethod(Class<?> cls, Object receiver, String methodName, Class<?>... parameterTypes) {
		creatMethod(cls, receiver, methodName, parameterTypes);
	}

	public ReflectMethod(Object receiver, String methodName) {
		creatMethod(receiver.getClass(), receiver, methodName, null);
	}

	public ReflectMethod(Object receiver, String methodName, Class<?>... parameterTypes) {
		creatMethod(receiver.getClass(), receiver, methodName, parameterTypes);
	}

	/**
	 * Uses the given Method as is, without checking that it belongs to the receiver's class.
	 */
	public ReflectMethod(Object receiver, Method method) {
		creatMethod(receiver, method);
	}

	/**
	 * Only public methods, including inherited ones, are found. On failure _method stays null, so
	 * isValid reports false.
	 */
	private void creatMethod(Class<?> cls, Object receiver, String methodName, Class<?>... parameterTypes) {
		try {
			creatMethod(receiver, cls.getMethod(methodName, parameterTypes));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private <T> void creatMethod(T receiver, Method method) {
		_method = method;
		_receiver = new WeakReference<Object>(receiver);
	}

	/**
	 * Static methods stay valid after the receiver is collected, because Method.invoke ignores the
	 * receiver for them.
	 */
	public boolean isValid() {
		return _method != null && (Modifier.isStatic(_method.getModifiers()) || _receiver.get() != null);
	}

	/**
	 * Returns null when invalid, when the call throws, or when the method returns void. Exceptions
	 * are printed, not propagated.
	 */
	public Object invoke(Object... args) {
		Object result = null;
		if (isValid()) {
			try {
				result = _method.invoke(_receiver.get(), args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
