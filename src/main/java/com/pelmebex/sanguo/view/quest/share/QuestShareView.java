/*
 * Builds the daily share-for-gold panel: on each attach it wires up its widgets, shows the waiting
 * panel and asks QuestShareHelper for data, and the helper's Runnable callbacks lead back to the
 * *_event methods that hide the panel, show a toast or dialog, and call setData. setData reads the
 * shared helper state (enable, result codes, tasks, last_share_time) to decide whether the text
 * box and share buttons are usable. A Timer posts setGoldImgs to the UI thread every 300 ms, so
 * rewards that are complete but not yet taken blink.
 */
package com.pelmebex.sanguo.view.quest.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class QuestShareView extends GameViewBase<IQuestShareView> implements IQuestShareView
{
	private EditText txt_Edit;
	private ImageView img_facebook;
	private ImageView img_qq;
	private ImageView img_sina;
	private ImageView img_renren;

	private ImageView img_gold_1;
	private ImageView img_gold_2;
	private ImageView img_gold_3;
	private ImageView img_gold_4;
	private ImageView img_gold_5;
	private ImageView img_gold_6;
	private ImageView img_gold_7;

	private TextView txt_Info;
	
	/**
	 * Holds the fetched state and the result codes that every event handler and setData read after
	 * each callback.
	 */
	private QuestShareHelper _helper;
	/**
	 * A new Timer is created in every init call and cancelled in onDetachedFromWindow.
	 */
	private Timer _timer;
	

	public QuestShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		setController(new QuestShareViewController(this));
		_helper=new QuestShareHelper(this);
		_timer=new Timer();
		
		txt_Edit = (EditText)findViewById(R.id.txt_Edit);
		
		img_facebook = (ImageView)findViewById(R.id.img_facebook);
		// A button hidden here stays GONE, but setBtnsState still changes its clickable state and
		// background.
		if( !Config.instance().ShareQuest_Facebook ) img_facebook.setVisibility(View.GONE);
		
		img_qq = (ImageView)findViewById(R.id.img_qq);
		if( !Config.instance().ShareQuest_QQ ) img_qq.setVisibility(View.GONE);
		
		img_sina = (ImageView)findViewById(R.id.img_sina);
		if( !Config.instance().ShareQuest_Sina ) img_sina.setVisibility(View.GONE);
		
		img_renren = (ImageView)findViewById(R.id.img_renren);
		if( !Config.instance().ShareQuest_Renren ) img_renren.setVisibility(View.GONE);
		
		img_gold_1 = (ImageView)findViewById(R.id.img_gold_1);
		img_gold_2 = (ImageView)findViewById(R.id.img_gold_2);
		img_gold_3 = (ImageView)findViewById(R.id.img_gold_3);
		img_gold_4 = (ImageView)findViewById(R.id.img_gold_4);
		img_gold_5 = (ImageView)findViewById(R.id.img_gold_5);
		img_gold_6 = (ImageView)findViewById(R.id.img_gold_6);
		img_gold_7 = (ImageView)findViewById(R.id.img_gold_7);
		txt_Info=(TextView) findViewById(R.id.txt_Info);
		
		// The first tick comes after 100 ms and then one every 300 ms, and each tick flips
		// claimable icons in setGoldImg. post is needed because TimerTask runs off the UI thread.
		_timer.schedule(new TimerTask() {  //定时在UI线程刷新黄金图标状态
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						setGoldImgs();
					}
				});
				
			}
		}, 100, 300);
		
		//sends *****************************************************************
		
		
		img_facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type string goes to the helper unchanged, and "facebook" also picks the
				// longer failure message in send_share_event.
				sendClick("facebook");
			}
		});
		
		img_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendClick("qzone");
			}
		});
		
		img_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendClick("sina");
			}
		});
		
		img_renren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendClick("renren");
			}
		});

		//gold ********************************************************************************************
		OnClickListener gold_click=new OnClickListener() {
			@Override
			public void onClick(View v) {
				goldClick(v);
			}
		};
		
		img_gold_1.setOnClickListener(gold_click);
		img_gold_2.setOnClickListener(gold_click);
		img_gold_3.setOnClickListener(gold_click);
		img_gold_4.setOnClickListener(gold_click);
		img_gold_5.setOnClickListener(gold_click);
		img_gold_6.setOnClickListener(gold_click);
		img_gold_7.setOnClickListener(gold_click);
		
		
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try{
			// cancel stops further ticks and purge drops the cancelled tasks from the queue, so
			// the posted refresh does not outlive the view.
			_timer.cancel();
			_timer.purge();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// init runs on every attach, so the helper, the listeners and the timer are rebuilt each
		// time the view is attached.
		init();
		
		// get_data_event hides this panel whatever the outcome.
		GameMain.getInstance().getGameStage().showWaitingPanel(0);
		_helper.getData(new Runnable(){
			@Override
			public void run() {
				get_data_event();
			}});
	}
	private void get_data_event(){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		
		// enable is checked first, so a closed feature shows the info text and no failure toast.
		if( !_helper.enable ){
			txt_Info.setText("好友分享功能尚未开放");
			
		}else if( _helper.get_data_result != 1 ){
			ToastMgr.getInstance().showToast("获取数据失败");
		}
		setData();
	}
	
	private void send_share_event(String type){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		if( _helper.send_share_result==1 ){
			ToastMgr.getInstance().showToast("分享成功");
		}else{
			if( type.equals("facebook") ){
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限\r\n请于游戏自动登入时点击'取消'即可重新登入设定权限");
			}else{
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限");
			}
		}
		setData();
	}
	private void open_auth_web_listener(){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
	}
	
	private void take_gold_event(){
		GameMain.getInstance().getGameStage().hideWaitingPanel();

		// The result also holds the amount: for example 50 gives a toast showing 50, while 0 or a
		// negative value counts as failure.
		if( _helper.take_gold_result>0 ){
			ToastMgr.getInstance().showToast(String.format("获得%s金币", _helper.take_gold_result));
		}else{
			ToastMgr.getInstance().showToast("领取失败,请重试");
		}
		setData();
	}
	
	public void sendClick(final String type){
		// Trimming makes input that is only whitespace count as empty.
		final String msg=txt_Edit.getText().toString().trim();
		if( msg.equals("") ){
			ToastMgr.getInstance().showToast("输入内容不可为空");
			return;
		}
		
		final MsgDialog msgDialog=MsgDialog.getInstance();
		msgDialog.setMessage("您分享的内容:\r\n"+msg);
		msgDialog.setCloseIcon(View.GONE);
		// With the close icon hidden and cancel disabled, only the two buttons can dismiss the
		// dialog.
		msgDialog.setCancelAble(false);
		msgDialog.setConfirm("分享").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				msgDialog.close();
				GameMain.getInstance().getGameStage().showWaitingPanel(0);
				
				// The first Runnable only hides the waiting panel when an authorisation web page
				// opens; the second runs when the share finishes and reports the result.
				_helper.sendShare(msg, type, 
						new Runnable(){
							@Override
							public void run() {
								open_auth_web_listener();
							}},
						new Runnable(){
							@Override
							public void run() {
								send_share_event(type);
								GameMain.getInstance().getGameStage().hideWaitingPanel();
							}});
			}
		});
		msgDialog.setCancel("取消").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				msgDialog.close();
			}
		});
		msgDialog.show();
		
	}
	public void goldClick(View v){
		int task_id;
		// Icons 1–7 map to tasks[0]–tasks[6], and any other view takes the last branch.
		if( v==img_gold_1 ) task_id=_helper.tasks[0].id;
		else if( v==img_gold_2 ) task_id=_helper.tasks[1].id;
		else if( v==img_gold_3 ) task_id=_helper.tasks[2].id;
		else if( v==img_gold_4 ) task_id=_helper.tasks[3].id;
		else if( v==img_gold_5 ) task_id=_helper.tasks[4].id;
		else if( v==img_gold_6 ) task_id=_helper.tasks[5].id;
		else task_id=_helper.tasks[6].id;
		
		// The id read above is used as an index into tasks, so the task checked is the one at
		// position task_id.
		if( !_helper.tasks[task_id].isComplated ){
			ToastMgr.getInstance().showToast("与好友分享就能领取奖励啦");
		}else{
			if( _helper.tasks[task_id].isReceive ){
				ToastMgr.getInstance().showToast("您已领取过该奖励");
			}else{
				GameMain.getInstance().getGameStage().showWaitingPanel(0);
				_helper.takeGold(task_id, new Runnable(){
					@Override
					public void run() {
						take_gold_event();
					}});
			}
		}
	}
	
	
	//*****************************************************************************************************
	private void setBtnsState(boolean enable){
		// Making a button unclickable stops its OnClickListener from firing, and the background
		// shows the disabled state.
		if( enable ){
			img_facebook.setClickable(true);
			img_facebook.setBackgroundResource(R.drawable.btn_share_facebook);
			img_qq.setClickable(true);
			img_qq.setBackgroundResource(R.drawable.btn_share_qq);
			img_renren.setClickable(true);
			img_renren.setBackgroundResource(R.drawable.btn_share_renren);
			img_sina.setClickable(true);
			img_sina.setBackgroundResource(R.drawable.btn_share_sina);
		}else{
			img_facebook.setClickable(false);
			img_facebook.setBackgroundResource(R.drawable.btn_share_facebook_disable);
			img_qq.setClickable(false);
			img_qq.setBackgroundResource(R.drawable.btn_share_qq_disable);
			img_renren.setClickable(false);
			img_renren.setBackgroundResource(R.drawable.btn_share_renren_disable);
			img_sina.setClickable(false);
			img_sina.setBackgroundResource(R.drawable.btn_share_sina_disable);
		}
	}
	private void setData(){
		// Only a result of exactly 0 disables input here, while get_data_event shows its toast for
		// any value other than 1.
		if( !_helper.enable || _helper.get_data_result==0 ){
			//功能未开放/分享请求异常
			txt_Edit.setEnabled(false); 
			setBtnsState(false);
		}else{
			// Once the seventh task is complete, the whole daily sequence is done and input stays
			// locked.
			if( _helper.tasks[6].isComplated ){
				//每日分享获取金币完成检查
				txt_Edit.getText().clear();
				txt_Edit.getText().append(QuestShareHelper.take_gold_all_complate_msg);
				txt_Edit.setEnabled(false);
				setBtnsState(false);
			}else{
				// Server time is in seconds, so it is multiplied by 1000, while last_share_time is
				// given to Date as it is. The year, month and day are compared in the device's
				// default time zone.
				long time=GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				Date now=new Date(time*1000);
				Date last=new Date(_helper.last_share_time);
				if( now.getYear()!=last.getYear() || now.getMonth()!=last.getMonth() ||  now.getDate()!=last.getDate() ){
					//每日分享获取金币未完成,今天未分享过 
					txt_Edit.setEnabled(true);
					// Prefills the default message of the first uncompleted task and puts the
					// cursor at the start; the field stays editable, so the player may change
					// that text before sending.
					for( int i=0; i<7; i++ ){
						if( !_helper.tasks[i].isComplated ){
							txt_Edit.getText().clear();
							txt_Edit.getText().append(QuestShareHelper.take_gold_default_msg_list[i]);
							txt_Edit.setSelection(0);
							break;
						}
					}
					setBtnsState(true);
				}else{
					//每日分享获取金币未完成,今天已分享过
					txt_Edit.getText().clear();
					txt_Edit.getText().append(QuestShareHelper.take_gold_today_complate_msg);
					txt_Edit.setEnabled(false);
					setBtnsState(false);
				}
			}
		}
		
		// Icons are refreshed after every data change as well as by the timer.
		setGoldImgs();
	}
	private  void setGoldImgs(){
		setGoldImg(img_gold_1, _helper.tasks[0]);
		setGoldImg(img_gold_2, _helper.tasks[1]);
		setGoldImg(img_gold_3, _helper.tasks[2]);
		setGoldImg(img_gold_4, _helper.tasks[3]);
		setGoldImg(img_gold_5, _helper.tasks[4]);
		setGoldImg(img_gold_6, _helper.tasks[5]);
		setGoldImg(img_gold_7, _helper.tasks[6]);
	}
	
	private void setGoldImg(ImageView img_gold, QuestShareHelper.Task task){
		int res_id;
		int res_disable_id;
		// Any id outside 0–5 uses the seventh drawable pair.
		if( task.id==0 ){
			res_id=R.drawable.share_gold_1; 
			res_disable_id=R.drawable.share_gold_1_disable;
		}
		else if( task.id==1 ){
			res_id=R.drawable.share_gold_2;
			res_disable_id=R.drawable.share_gold_2_disable; 
		}
		else if( task.id==2 ){
			res_id=R.drawable.share_gold_3;
			res_disable_id=R.drawable.share_gold_3_disable; 
		}
		else if( task.id==3 ) {
			res_id=R.drawable.share_gold_4;
			res_disable_id=R.drawable.share_gold_4_disable;
		}
		else if( task.id==4 ){
			res_id=R.drawable.share_gold_5;
			res_disable_id=R.drawable.share_gold_5_disable;
		}
		else if( task.id==5 ){
			res_id=R.drawable.share_gold_6;
			res_disable_id=R.drawable.share_gold_6_disable;
		}
		else{
			res_id=R.drawable.share_gold_7;
			res_disable_id=R.drawable.share_gold_7_disable;
		}
		// The tag records which drawable is shown, so the next call can tell which state to switch
		// to.
		if( !task.isComplated ){
			img_gold.setImageResource(res_id);
			img_gold.setTag(res_id);
		}else{
			if( !task.isReceive ){
				// With no tag yet, the tag is set to the normal image, so the first call switches
				// straight to the disabled image.
				if( img_gold.getTag()==null ) img_gold.setTag(res_id);
				int cur_res=(Integer)img_gold.getTag();
				// Each call flips the image, so a claimable reward changes on every 300 ms tick, a
				// full blink every 600 ms.
				if( cur_res==res_id ){
					img_gold.setImageResource(res_disable_id);
					img_gold.setTag(res_disable_id);
				}else{
					img_gold.setImageResource(res_id);
					img_gold.setTag(res_id);
				}
			
			}else{
				// A reward that has been taken stays on the disabled image.
				img_gold.setImageResource(res_disable_id);
				img_gold.setTag(res_disable_id);
			}
		}
	}
}
