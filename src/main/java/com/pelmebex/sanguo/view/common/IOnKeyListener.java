/*
 * Callback given a key code and its KeyEvent, returning a boolean.
 */
package com.pelmebex.sanguo.view.common;

import android.view.KeyEvent;

public interface IOnKeyListener {

    boolean onKey(int keyCode, KeyEvent event);
}
