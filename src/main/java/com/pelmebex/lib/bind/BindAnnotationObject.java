/*
 * Base for annotation-driven bindings that hold their receiver weakly and become invalid once it
 * is collected.
 */
package com.pelmebex.lib.bind;

import java.lang.ref.WeakReference;

abstract class BindAnnotationObject<T> extends BindObject<T> {
	WeakReference<IBindable> _receiver;

	BindAnnotationObject(IBindable receiver) {
		_receiver = new WeakReference<IBindable>(receiver);
	}

	boolean isValid() {
		return _receiver.get() != null;
	}
}
