/*
 * View contract for a gem merge screen. A controller attaches listeners for choosing a gem,
 * editing the amount and merging, and reads the chosen gem and amount back. It also hands
 * playMergeAnim an id, a result and a GemSplitCallBack.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemMergeView extends IGameViewBase {
	void setGemOnClickListener(AdapterView.OnItemClickListener onItemClickListener);

	void setNumberOnEditorActionListener(
			TextView.OnEditorActionListener editorActionListener);

	void setMergeButtonOnClickListener(View.OnClickListener mergeButtonOnClickListener);

	void selected(int i);

	int getSelectedGemId();

	int getNumbers();

	void updateNumber(int number);

	void updateGems();
	
	void sub();
	
	void plus();
	

	void setSubButtonOnClickListener(View.OnClickListener subOnClickListener);

	void setPlusButtonOnClickListener(View.OnClickListener subOnClickListener);
	

	void playMergeAnim(int id, int result, GemSplitCallBack gemMergeCallBack);
}
