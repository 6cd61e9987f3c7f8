/*
 * Single-method callback interface whose onSplitFinish marks a finished split.
 */
package com.pelmebex.sanguo.view.gem;

public interface GemSplitCallBack {
	void onSplitFinish();
}
