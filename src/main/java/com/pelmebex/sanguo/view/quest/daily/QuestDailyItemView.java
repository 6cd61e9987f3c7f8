/*
 * One row of the daily quest list. It caches one quest's fields from a Bundle, shows the name and
 * a state icon, and swaps its background to mark selection. Child views are looked up in
 * onFinishInflate, so setDetail works only on an inflated instance.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class QuestDailyItemView extends GameViewBase<IQuestDailyItemView>
										  implements IQuestDailyItemView{
	private int _index;
	private int _questId;
	private String _questName;
	private String _questDescription;
	private int _questJunGong;
	private int _questEquipmentId;
	private int _questRequireFinishTimes;
	private int _questFinishedTimes;
	private byte _questLevel;

	private TextView _tvName = null;
	private ImageView _ivState = null;

	public QuestDailyItemView(Context context) {
		super(context);
	}

	public QuestDailyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestDailyItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	}
	
	/**
	 * Bundle getters return 0 or null for missing keys, so an absent questId becomes 0 and a
	 * missing name shows as empty text.
	 */
	@Override
	public void setDetail(Bundle bundle) {
		_index = bundle.getInt("index");
		_questId = bundle.getInt("questId");
		_questName = bundle.getString("questName");
		_questDescription = bundle.getString("questDescription");
		_questJunGong = bundle.getInt("questJunGong");	
		_questEquipmentId = bundle.getInt("questEquipmentId");
		_questRequireFinishTimes = bundle.getInt("questRequireFinishTimes");
		_questFinishedTimes = bundle.getInt("questFinishedTimes");
		_questLevel = bundle.getByte("questLevel");
		boolean isComplete=bundle.getBoolean("isComplete");
		boolean isAccepted=bundle.getBoolean("isAccepted");
		_tvName.setText(_questName);
		
		// Not accepted always shows the accept icon, whatever isComplete says; accepted shows the
		// complete icon, which is replaced by the finished icon when isComplete is also true.
		if (isAccepted) {
			_ivState.setBackgroundResource(R.drawable.quest_conplete);
			if (isComplete) {
				_ivState.setBackgroundResource(R.drawable.quest_isconplete);
			}
		}else {
			_ivState.setBackgroundResource(R.drawable.quest_accept);
		}
		
	}

	/**
	 * Called from onFinishInflate; before that both fields are null and setDetail would throw.
	 */
	private void setupViews()
	{
		_tvName = (TextView)findViewById(R.id.questDailyList_tvName);
		_ivState = (ImageView)findViewById(R.id.questDailyList_ivState);
	}

	@Override
	public int getIndex() {
		return _index;
	}
	@Override
	public int getQuestId() {
		return _questId;
	}
	
	/**
	 * Only switches between the pressed and normal button backgrounds; the row keeps no selected
	 * state of its own.
	 */
	@Override
	public void isSelected(boolean isChosen) {
		setBackgroundResource(isChosen ? R.drawable.btn_1_down : R.drawable.btn_1);
	}
	
	@Override
	public String getQuestName() {
		return _questName;
	}
	@Override
	public String getQuestDescription() {
		return _questDescription;
	}
	@Override
	public int getQuestJunGong() {
		return _questJunGong;
	}
	@Override
	public int getQuestEquipmentId() {
		return _questEquipmentId;
	}
	@Override
	public int getQuestRequireFinishTimes() {
		return _questRequireFinishTimes;
	}
	@Override
	public int getQuestFinishedTimes() {
		return _questFinishedTimes;
	}
	@Override
	public byte getQuestLevel() {
		return _questLevel;
	}
}
