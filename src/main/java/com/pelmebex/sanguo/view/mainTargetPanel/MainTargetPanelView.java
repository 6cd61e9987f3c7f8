/*
 * Shows the main targets in index order up to the player's current one, highlights a selected row,
 * and fills the detail texts and reward button for that row. update_mainTargetList reloads the
 * model data and index, rebuilds the rows, scrolls to the bottom, shows the current target's
 * details and attaches row click listeners. A click moves the highlight and calls
 * update_mainTarget_info with the row's tag, which sets the button state. A one-shot pre-draw
 * listener then starts a background animation when the button is enabled with the claim text.
 */
package com.pelmebex.sanguo.view.mainTargetPanel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.rawdata.MainTargetDataMgr;
import com.pelmebex.sanguo.rawdata.MainTargetIndexRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.MainTargetRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;

/** 
* @ClassName: MainTargetPanelView 
 */
public class MainTargetPanelView extends GameViewBase<IMainTargetPanelView> implements IMainTargetPanelView,ViewTreeObserver.OnPreDrawListener
{
	
	private LinearLayout layListLL = null;//主线任务列表容器
	
	private TextView descriptionTV = null;
	private TextView conditionTV = null;
	private TextView rewardSilverTV = null;
	
	private Button rewardBT = null;
	MainTargetModelData mainTargetModelData = null;
	private LinearLayout mainTargen_reward_parent=null;
	public MainTargetPanelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
		
		
		
	}
	/**
	 * Rows in the order they were added to layListLL. lastLayout is the highlighted row, whose tag
	 * getCurTargetId returns.
	 */
	ArrayList<LinearLayout> al=new ArrayList<LinearLayout>();
	LinearLayout lastLayout=null;
	LinearLayout curLayout=null;
	AnimationDrawable btn_anim=null;
	ScrollView LayoutCotaint=null;
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
		
		if (btn_anim != null && btn_anim.isRunning())
		{
			btn_anim.stop();	
		}
		
			
	}

	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		
		layListLL = (LinearLayout)findViewById(R.id.mainTarget_layList);
		descriptionTV = (TextView)findViewById(R.id.mainTarget_tv_description);
		conditionTV = (TextView)findViewById(R.id.mainTarget_tv_condition);
		rewardSilverTV = (TextView)findViewById(R.id.mainTarget_tv_rewardSilver);
		rewardBT = (Button)findViewById(R.id.mainTarget_bt_reward);
		LayoutCotaint=(ScrollView)findViewById(R.id.mainTarget_svContain);
		mainTargen_reward_parent=(LinearLayout)findViewById(R.id.mainTargen_reward_parent);
		
		// Added before the first build. onPreDraw removes itself, so the animation check runs once
		// per add.
		mainTargen_reward_parent.getViewTreeObserver().addOnPreDrawListener(this);
		update_mainTargetList();
		

		//设置控制器
		setController(new MainTargetPanelViewController(this));
	}
	

	//刷新主线信息
	public void update_mainTarget_info(int id){
		MainTargetRaw mainData=getTitleById(id)	;
		// An id with no raw data leaves the panel unchanged.
		if(mainData!=null){
		descriptionTV.setText(Html.fromHtml(mainData.getDescription()));
		conditionTV.setText(Html.fromHtml(mainData.getCondition()));
		rewardSilverTV.setText(String.format("%s银币",mainData.getRewardSilver()));
		// The first index entry that equals either the model's current id or the requested id
		// decides the button. For example, with index {3, 7, 9} and current target 9 in state 1,
		// selecting 3 stops at 3 and shows a disabled completed button, while selecting 9 reaches
		// 9 and enables the claim button. A current id in a state other than 0 or 1 falls to the
		// third check and shows completed when it was the one requested.
		for (int i=0;i<index.length;i++) {
		if(index[i]==mainTargetModelData.getId()&&mainTargetModelData.getTargetState()==0){
			rewardBT.setTextColor(getResources().getColor(R.drawable.color_over));
			rewardBT.setBackgroundResource(R.drawable.btn_3_disable);
			rewardBT.setText("领取奖励");
			rewardBT.setEnabled(false);
			if (btn_anim != null && btn_anim.isRunning())
			{
				btn_anim.stop();
				mainTargen_reward_parent.setBackgroundDrawable(null);
				mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
			}
			return ;
		}else if (index[i]==mainTargetModelData.getId()&&mainTargetModelData.getTargetState()==1) {
			rewardBT.setTextColor(getResources().getColor(R.drawable.bt3_font_style));	
			rewardBT.setBackgroundResource(R.drawable.btn_3);
			rewardBT.setText("领取奖励");
			rewardBT.setEnabled(true);
			// Re-adding the listener lets onPreDraw start the animation on the next draw.
			mainTargen_reward_parent.getViewTreeObserver().addOnPreDrawListener(this);
			return ;
			
		}else if(index[i]==id){
			if (btn_anim != null && btn_anim.isRunning())
			{
				btn_anim.stop();
				mainTargen_reward_parent.setBackgroundDrawable(null);
				mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
			}
			rewardBT.setTextColor(getResources().getColor(R.drawable.color_over));
			rewardBT.setText("已完成");
			rewardBT.setBackgroundResource(R.drawable.btn_3_disable);
			rewardBT.setEnabled(false);
			return ;
		}
			
		}
		 
	}
	}
	int[] index=null;
	//刷新列表
	@Override
	public void update_mainTargetList()
	{
		mainTargetModelData= GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
        index=MainTargetIndexRawDataMgr.getInstance().getData();
		layListLL.removeAllViews();
		al.clear();
		// Rows are created up to and including the current target, then the loop stops. If the
		// current id is not in the index, every entry is shown with the completed icon and
		// lastLayout keeps its earlier value.
		for (int j=0;j<index.length;j++) {
			View v=View.inflate(getContext(), R.layout.main_target_item, null);//获取布局文件
			ImageView imageView=(ImageView)v.findViewById(R.id.mainTarget_iv_state);
			TextView textView=(TextView)v.findViewById(R.id.mainTarget_tv_title);
			
			if(index[j]==mainTargetModelData.getId()){
				// getTitleById returns null for an unknown id, so every index entry must have raw
				// data.
				textView.setText(getTitleById(mainTargetModelData.getId()).getTitle());
				if(mainTargetModelData.getTargetState()==0){
					imageView.setImageResource(R.drawable.quest_conplete);
				}else if(mainTargetModelData.getTargetState()==1) {
					imageView.setImageResource(R.drawable.quest_isconplete);
				}else {
					imageView.setImageResource(R.drawable.main_target_complete);
				}
				
				v.setTag(mainTargetModelData.getId());//给每个自定义容器设置ID	
				lastLayout = (LinearLayout)v;
				
				lastLayout.setBackgroundResource(R.drawable.btn_1_down);
				// The break skips the shared add below, so the current row is added here.
				al.add((LinearLayout)v);
				layListLL.addView(v);
				break;
			}else {
				textView.setText(getTitleById(index[j]).getTitle());
				imageView.setImageResource(R.drawable.main_target_complete);	
				v.setTag(index[j]);				
			}
			al.add((LinearLayout)v);
			layListLL.addView(v);
			
		}
		
		
		
		// Posted so the scroll runs after the new rows are laid out, bringing the current target,
		// the last row, into view.
		LayoutCotaint.post(new Runnable() {
			
			@Override
			public void run() {
				LayoutCotaint.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
        update_mainTarget_info(mainTargetModelData.getId());
		setListItemOnclick();
		
		
	}
	
	//通过id获取主线数据
	public MainTargetRaw getTitleById(int id){
		MainTargetRaw mainTargetRawData=MainTargetDataMgr.getInstance().getData(id);
		if (mainTargetRawData==null){
			return null;
		}else {
			return mainTargetRawData;
		}
	}
	/**
	 * 设置领取按钮点击监听器
	 */
	@Override
	public void setRewardOnClick(OnClickListener l)
	{
		rewardBT.setOnClickListener(l);
	}
	
	@Override
	public int getTargetState() {

		return mainTargetModelData.getTargetState();
	}
	@Override
	public int getTargetId() {

		return mainTargetModelData.getId();
	}
	@Override
	public int getCurTargetId() {
		return (Integer) lastLayout.getTag();
	}
	
	public void setListItemOnclick() {
			/**
			 * 设置列表点击监听器
			 */
			if(layListLL != null&&layListLL.getChildCount()>0)
			{
				for(final LinearLayout ll : al)
				{
					ll.setOnClickListener(new OnClickListener(){
						
						@Override
						public void onClick(View v)
						{

							// The old highlight is reset before lastLayout moves to the clicked
							// row.
							lastLayout.setBackgroundResource(R.drawable.btn_1);
							ll.setBackgroundResource(R.drawable.btn_1_down);
							lastLayout=ll;
							update_mainTarget_info((Integer) v.getTag());
						}
					});
					
				}
				
				return;
			}
		}
	
	@Override
	public boolean onPreDraw() {
		mainTargen_reward_parent.getViewTreeObserver().removeOnPreDrawListener(this);
		// Only the state-1 branch of update_mainTarget_info leaves the button enabled with this
		// text. Returning true lets the frame draw.
		if (rewardBT.isEnabled()&&rewardBT.getText().toString().equals("领取奖励"))
		{
			mainTargen_reward_parent.setBackgroundResource(R.anim.open_movie_btnbg);
			
			btn_anim = (AnimationDrawable) mainTargen_reward_parent.getBackground();
			btn_anim.start();	
			
		}	
		
		return true;
	}
	
	
}
