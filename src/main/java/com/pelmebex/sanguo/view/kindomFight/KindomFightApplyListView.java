/*
 * Shows one page of the kingdom-fight sign-up list in eight fixed slots. After inflation it binds
 * the buttons, the page label and the slots, then creates its controller with itself as the
 * argument. updateList hides every slot and fills the first N from the page's ApplyItem array. It
 * sets the apply button's label from the player's sign-up flag in the global GameModel, and builds
 * the page label from the total size and the page's end index.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.ApplyItem;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

public class KindomFightApplyListView extends GameViewBase<IKindomFightApplyListView>
	implements IKindomFightApplyListView {

	//-------------------------------------------------------------------------------------
	
	// 控件们
	private Button _btnApply = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private TextView _tvPageNum = null;
	
	// 控件list
	private List<KindomFightApplyListItemView> _list = null;
	
	//-------------------------------------------------------------------------------------
	
	public KindomFightApplyListView(Context context) {
		super(context);
	}
	public KindomFightApplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public KindomFightApplyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are bound first, so every field is non-null before the controller exists and can
		// call the setters.
		setupViews();
		setController(new KindomFightApplyListViewController(this));
	}
	
	
	/** 初始化控件
	 */
	private void setupViews() {
		
		_btnApply = (Button)findViewById(R.id.kindomFightApplyList_btnApply);
		_btnPrevious = (Button)findViewById(R.id.kindomFightApplyList_btnPrevious);
		_btnNext = (Button)findViewById(R.id.kindomFightApplyList_btnNext);
		_tvPageNum = (TextView)findViewById(R.id.kindomFightApplyList_tvPageNum);
		
		// The add order fixes the slot mapping: page indexes 0-3 go to leftItem1-4 and 4-7 go to
		// rightItem1-4.
		_list = new ArrayList<KindomFightApplyListItemView>() {
			{
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem1));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem2));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem3));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem4));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem1));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem2));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem3));
				this.add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem4));
			}
		};
	}
	
	
	/** 测试控件
	 */
	private void testViews() {
		
		// Makes all eight slots visible regardless of data.
		for (int i = 0; i < _list.size(); i++) {
			_list.get(i).setVisibility(View.VISIBLE);
		}
	}
	
	
	
	
	
	
	public void setApplyButtonOnClickListener(OnClickListener listener) {
		
		_btnApply.setOnClickListener(listener);
	}
	public void setPreviousButtonOnClickListener(OnClickListener listener) {
		
		_btnPrevious.setOnClickListener(listener);
	}
	public void setNextButtonOnClickListener(OnClickListener listener) {
		
		_btnNext.setOnClickListener(listener);
	}
	public void updateList(ApplyListModelData data) {
		
		// Hiding every slot first clears leftovers from a fuller earlier page; for example, 3
		// entries after 8 leave slots 3-7 hidden.
		initList();
		
		ApplyItem[] applyItems = data.getApplyItems();
		// Entries fill slots by index, so a page must hold at most eight items; a ninth would make
		// _list.get throw IndexOutOfBoundsException.
		for (int i = 0; i < applyItems.length; i++) {
			ApplyItem item = applyItems[i];
			
			KindomFightApplyListItemView itemView = _list.get(i);
			itemView.updateHead(item.getHeadId());
			itemView.updateName(item.getName());
			itemView.updateRankName(item.getRankId());
			itemView.updateArenaRankingId(item.getArenaRankingId());
			itemView.setVisibility(View.VISIBLE);
		}
		
		
		// The sign-up state is read from the shared GameModel, not from data. A value of 0 means
		// the player is not signed up, so the button offers to apply; any other value offers
		// withdrawal.
		int inList = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
		if (inList == 0) {
			_btnApply.setText("参战报名");
		} else {
			_btnApply.setText("退出报名");
		}
		
		
		
		int allNum = 0;	//总页数
		// Total pages is size divided by eight, rounded up: 17 entries gives 2 remainder 1, so 3
		// pages; 16 gives 2; 0 gives 0.
		if (data.getApplyListSize() % 8 == 0) {	
			allNum = (data.getApplyListSize() / 8);
		} else {
			allNum = (data.getApplyListSize() / 8) + 1;
		}
		int pageNum = 0;
		// endIndex is treated as a zero-based position in the whole list. endIndex 15 gives 16/8 =
		// 2, so page 2; endIndex 16 gives 17/8 = 2 plus 1, so page 3.
		if((data.getEndIndex() + 1) % 8 == 0) {
			pageNum = (data.getEndIndex() + 1)/ 8;
		} else {
			pageNum = (data.getEndIndex() + 1) / 8 + 1;
		}
		
		_tvPageNum.setText(pageNum +"/" + allNum);
		
	}
	
	
	public void initList() {
		// INVISIBLE rather than GONE keeps each hidden slot's space, so the two columns do not
		// shift as entries come and go.
		for (int i = 0; i < _list.size(); i++) {
			_list.get(i).setVisibility(View.INVISIBLE);
		}
	}
}
