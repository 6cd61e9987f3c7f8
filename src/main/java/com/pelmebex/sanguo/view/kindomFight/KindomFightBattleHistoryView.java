/*
 * Shows up to three battle-history entries in fixed item slots taken from the inflated layout.
 * After inflation it collects the slots and then attaches a
 * KindomFightBattleHistoryViewController, which pushes BattleHistoryModelData into update whenever
 * the bound "bh" data changes.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightBattleHistoryView extends GameViewBase<IKindomFightBattleHistoryView> implements IKindomFightBattleHistoryView
{
	private KindomFightBattleHistoryItemView[] itemViews = null;
	
	public KindomFightBattleHistoryView(Context context)
	{
		super(context);
	}

	public KindomFightBattleHistoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KindomFightBattleHistoryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The slots are looked up before the controller is created, so itemViews is filled before
		// any update can reach this view.
		setupViews();
		setController(new KindomFightBattleHistoryViewController(this));
	}

	private void setupViews()
	{
		itemViews = new KindomFightBattleHistoryItemView[]
		{
				(KindomFightBattleHistoryItemView) findViewById(R.id.kindomFightBattleHistory_item1),
				(KindomFightBattleHistoryItemView) findViewById(R.id.kindomFightBattleHistory_item2),
				(KindomFightBattleHistoryItemView) findViewById(R.id.kindomFightBattleHistory_item3),
		};
	}

	@Override
	public void update(BattleHistoryModelData newValue)
	{
		// Every slot is hidden first, so slots that the new data does not cover stay hidden; with
		// two items, for example, slot three ends up invisible.
		for (int i = 0; i < itemViews.length; i++)
			itemViews[i].setVisibility(View.INVISIBLE);
		// Items are matched to slots by position, so the item array must hold at most three
		// entries.
		for (int i = 0; i < newValue.getBattleHistoryItems().length; i++)
		{
			itemViews[i].update(newValue.getBattleHistoryItems()[i]);
			itemViews[i].setVisibility(View.VISIBLE);
		}
	}
}
