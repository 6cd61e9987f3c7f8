/*
 * Marks a method to be called reflectively when a dispatch carries this string as its key.
 */
package com.pelmebex.lib.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindToData {
	String value();
}
