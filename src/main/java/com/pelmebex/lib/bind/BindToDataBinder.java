/*
 * Binds an IBindable whose BindToData methods receive string-keyed dispatches.
 */
package com.pelmebex.lib.bind;

public class BindToDataBinder extends Binder<String> {
	public int bind(IBindable receiver) {
		return bind(new BindToDataObject(receiver));
	}
}
