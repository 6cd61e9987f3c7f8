/*
 * Binds an IBindable whose BindToMessage methods receive integer-coded dispatches.
 */
package com.pelmebex.lib.bind;

public class BindToMessageBinder extends Binder<Integer> {
	public int bind(IBindable receiver) {
		return bind(new BindToMessageObject(receiver));
	}
}
