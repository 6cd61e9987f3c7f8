/*
 * Single-method callback handed one string when a click occurs.
 */
package com.pelmebex.sanguo.view.common;

public interface IComfirmClickListener {
	void onClick(String name);
}
