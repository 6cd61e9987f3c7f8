package com.pelmebex.lib.bind;

import com.pelmebex.lib.utils.Log;

import java.lang.reflect.Method;

class BindToMessageObject extends BindAnnotationObject<Integer> {
	BindToMessageObject(IBindable receiver) {
		super(receiver);
	}

	void invoke(Integer bindValue, Object... args) {
		if (_receiver.get().isBindValid()) {
			Method[] methods = _receiver.get().getClass().getDeclaredMethods();
			for (Method m : methods) {
				if (m.isAnnotationPresent(BindToMessage.class)) {
					int value = m.getAnnotation(BindToMessage.class).value();
					// bindValue is unboxed here, so a null value throws.
					if (value == bindValue) {
						try {
							// Mismatched arguments or exceptions thrown inside the method are
							// logged and skipped.
							// Receivers may be private nested classes (a controller's processor).
							m.setAccessible(true);
							m.invoke(_receiver.get(), args);
						} catch (Exception e) {
							e.printStackTrace();
							if(Log.enable)
								Log.e("BindToMessageObject.invoke", "Object<? extends BindAnnotatedObject>.getClass() : "
												+ _receiver.get().getClass() + "; bindValue : " + bindValue);
						}
					}
				}
			}
		}
	}
}
