package com.pelmebex.lib.bind;

import com.pelmebex.lib.utils.Log;

import java.lang.reflect.Method;

class BindToDataObject extends BindAnnotationObject<String> {
	BindToDataObject(IBindable receiver) {
		super(receiver);
	}

	void invoke(String bindValue, Object... args) {
		// Reads the weak reference again for each use; Binder checks isValid first, so the
		// receiver is live at entry.
		if (_receiver.get().isBindValid()) {
			// Only methods declared on the receiver's own class are searched, not inherited ones.
			// Every method whose value matches is called, in reflection order.
			Method[] methods = _receiver.get().getClass()
					.getDeclaredMethods();
			for (Method m : methods) {
				if (m.isAnnotationPresent(BindToData.class)) {
					String value = m.getAnnotation(BindToData.class)
							.value();
					if (value.equals(bindValue)) {
						try {
							// The argument count and types must match the method; a mismatch or an
							// exception inside it is logged, and the loop continues.
							// Receivers may be private nested classes (a controller's processor).
							m.setAccessible(true);
							m.invoke(_receiver.get(), args);
						} catch (Exception e) {
							e.printStackTrace();
							if(Log.enable)
								Log.e("BindToDataObject.invoke", "Object<? extends BindAnnotatedObject>.getClass() : "
												+ _receiver.get().getClass() + "; bindValue : " + bindValue);
						}
					}
				}
			}
		}
	}
}
