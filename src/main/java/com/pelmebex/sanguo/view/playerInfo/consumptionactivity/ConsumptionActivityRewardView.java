/*
 * Shows the consumption activity page: two grids of gift bags, the selected bag's details, the
 * player's points and a countdown to the activity's end. On inflate it finds its views, installs
 * its controller, then loads gift bags from the game model, splits them by claim limit and sorts
 * each group by price. setPlayerDetail applies server claim counts and points to the shared
 * GridObject lists, while the grid clicks, getGiftReward and showGiftReward work through
 * selectGrid and redraw both panels. A time tick listener, registered while the view is attached,
 * drives the countdown and the end-of-activity state.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.ConsumptionActivityMessageModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ConsumptionActivityRewardView extends GameViewBase<IConsumptionActivityRewardView> 
implements IConsumptionActivityRewardView, TimeTickTask.TimeTickListener
{
	private static final String TAG = ConsumptionActivityRewardView.class.getSimpleName();
	private TextView _activitydays; //消费活动时间
	private TextView _activitytime; //活动倒计时
	private Button _directions_btn; //活动说明
	private Button _toRecharge_btn; //前往
	private Button _getReward_btn; //领取礼包
	private TextView _tvName; //礼包名
	private TextView _tvPoint; //对应积分
	private TextView _tvtimes; //可兑换次数
	private TextView _tvContent; //礼包内容
	private FlickerText _points;//玩家拥有积分
	
	private GridView giftbag1;
	private GridView giftbag2;
	
	MyCustomAdapter cuAdapter; 
	MyCustomAdapter cuAdapter2;
	
	/**
	 * First grid's bags (limit 10 or less) and second grid's bags (limit above 10), each sorted by
	 * price; the adapters, click listeners and setPlayerDetail all read and change these same
	 * lists.
	 */
	ArrayList<GridObject> GridObjects = new ArrayList<GridObject>();
	ArrayList<GridObject> GridObjects2 = new ArrayList<GridObject>();
	
	/**
	 * The one bag shown in the right panel, shared by both grids; RefreshActivityData sets it
	 * before any other method reads it.
	 */
	private GridObject selectGrid = null; //选中
	/**
	 * Keeps the last real points value from setPlayerDetail; a -99 from the server leaves it
	 * unchanged.
	 */
	private int point = 0;
	/**
	 * In seconds: onTimeTick subtracts server time from it and adds a 48-hour window counted in
	 * seconds.
	 */
	private long timestamp=0; //活动结束时间
	boolean[] giftBagState = new boolean[10];
	/**
	 * True before the end time; false while the extra exchange window is counting down.
	 */
	boolean activityFlag=true;
	/**
	 * Set once the exchange window has also passed; getGiftReward then refuses every claim.
	 */
	boolean activityIsEnd=false;
	/**
	 * Set when a claim request is sent, so the points text flickers on the next
	 * RefreshLeftObjectData.
	 */
	boolean isGiftState=false ; //是否显示数值闪动
	
	private ConsumptionActivityMessageModel activityMessage;

	/**
	 * Claim counts from the previous setPlayerDetail call, so the next call can apply only the
	 * increase.
	 */
	private int[] preHaveGet = null;
	public ConsumptionActivityRewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ConsumptionActivityRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConsumptionActivityRewardView(Context context) {
		super(context);
	}
	
	

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The countdown runs only while attached; onTimeTick may also unregister earlier, once the
		// activity has fully ended.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
		// Views must be found before the controller is made and before RefreshActivityData, which
		// writes to _activitydays and fills the grid lists.
		setController(new ConsumptionActivityRewardViewController(this));
		RefreshActivityData();//设置活动时间
	}
	
	private void setupViews()
	{
		_directions_btn = (Button)findViewById(R.id.consumptionactivity_directions_btn);
		_toRecharge_btn = (Button)findViewById(R.id.consumptionactivity_toRecharge_btn);
		_getReward_btn = (Button)findViewById(R.id.consumptionactivity_getreward_btn);		
		_tvName = (TextView)findViewById(R.id.consumptionactivity_tvName);
		_tvPoint = (TextView)findViewById(R.id.consumptionactivity_tvPoint);
		_tvtimes = (TextView)findViewById(R.id.consumptionactivity_tvtimes);
		_tvContent = (TextView)findViewById(R.id.consumptionactivity_tvContent);
		_points = (FlickerText)findViewById(R.id.consumptionactivity_point);
		_activitydays = (TextView)findViewById(R.id.consumptionactivity_activityday);
		_activitytime = (TextView)findViewById(R.id.consumptionactivity_activitytime);

		giftbag1 =  (GridView)findViewById(R.id.consumptionactivity_giftbag);
		giftbag2 =  (GridView)findViewById(R.id.consumptionactivity_gfitreward);
		
		//实例适配器
		cuAdapter = new MyCustomAdapter(getContext(),true);
		giftbag1.setAdapter(cuAdapter);

		cuAdapter2 = new MyCustomAdapter(getContext(),false);
		giftbag2.setAdapter(cuAdapter2);
		
		giftbag1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clears the selected flag in both grids, so only one bag across the two grids
				// stays highlighted, then shows the tapped bag.
				int i;
				for(i=0;i<GridObjects.size();i++){
					GridObjects.get(i).setSt(0);
				}
				for(i=0;i<GridObjects2.size();i++){
					GridObjects2.get(i).setSt(0);
				}
				selectGrid = GridObjects.get(position);
				RefreshLeftObjectData();
				RefreshRightObjectData();
			}
		});
		

		giftbag2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int i;
				for(i=0;i<GridObjects.size();i++){
					GridObjects.get(i).setSt(0);
				}
				for(i=0;i<GridObjects2.size();i++){
					GridObjects2.get(i).setSt(0);
				}
				selectGrid = GridObjects2.get(position);
				RefreshLeftObjectData();
				RefreshRightObjectData();
			}
		});
	}
	
	
	
	@Override
	public void setOnRechargeClickListener(OnClickListener listener) {
		_toRecharge_btn.setOnClickListener(listener);		
	}
	
	@Override
	public void setPlayerDetail(
			ConsumptionActivityPlayerInfoObject actplayer) {
		ArrayList<Integer> canGetGiftBagArray=new ArrayList<Integer>();
		int[] haveGet=null;
		// -99 is the unset value for cp, so a message without points keeps the current total.
		if(actplayer.getCp()!=-99)
			point=actplayer.getCp();
		// Claim counts fall back to the previous array, then to all zeros sized to the number of
		// bags.
		if(actplayer.getCgga()!=null)
			haveGet=actplayer.getCgga();
		else if(preHaveGet!=null)
			haveGet=preHaveGet;
		else
			haveGet=new int[activityMessage.getGiftBagNames().length];
		// The first call subtracts the full claim count from each bag's limit; later calls
		// subtract only the increase since preHaveGet, because An already holds the reduced value.
		// For example, limit 3 and count 1 give 2; a later count of 2 gives 2-(2-1)=1.
		if(preHaveGet == null){
			for(int i = 0; i < GridObjects.size(); i++){
				int newAn = GridObjects.get(i).getAn() - haveGet[GridObjects.get(i).getIndex()];
				if(newAn <= 0 ){
					GridObjects.get(i).setAn(0);
				}else{
					GridObjects.get(i).setAn(newAn);
					canGetGiftBagArray.add(GridObjects.get(i).getPri());
				}
			}
			for(int i = 0; i < GridObjects2.size(); i++){
				// Limits of 10000 or more count as unlimited and are never reduced here.
				if(GridObjects2.get(i).getAn() < 10000)
				{
					int newAn = GridObjects2.get(i).getAn() - haveGet[GridObjects2.get(i).getIndex()];
					if(newAn <= 0 ){
						GridObjects2.get(i).setAn(0);
					}else{
						GridObjects2.get(i).setAn(newAn);
						canGetGiftBagArray.add(GridObjects2.get(i).getPri());
					}
				}
			}
		}else{
			for(int i = 0; i < GridObjects.size(); i++){
				int newAn = GridObjects.get(i).getAn() - (haveGet[GridObjects.get(i).getIndex()] 
						- preHaveGet[GridObjects.get(i).getIndex()]);
				if(newAn <= 0 ){
					GridObjects.get(i).setAn(0);
				}else{
					GridObjects.get(i).setAn(newAn);
					canGetGiftBagArray.add(GridObjects.get(i).getPri());
				}
			}
			for(int i = 0; i < GridObjects2.size(); i++){
				if(GridObjects2.get(i).getAn() < 10000)
				{
					int newAn = GridObjects2.get(i).getAn() - (haveGet[GridObjects2.get(i).getIndex()]
							- preHaveGet[GridObjects2.get(i).getIndex()]);
					if(newAn <= 0 ){
						GridObjects2.get(i).setAn(0);
					}else{
						GridObjects2.get(i).setAn(newAn);
						canGetGiftBagArray.add(GridObjects2.get(i).getPri());
					}
				}
			}
		}
		// Prices of bags that still have claims are collected in grid order; the message is posted
		// when there are none, or when the points are below the first price collected.
		if(canGetGiftBagArray.size() == 0 || point < canGetGiftBagArray.get(0))
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212, 9));
		preHaveGet = haveGet;
	}
	
	

	@Override
	public void setOnConsumptionActivityRewardClickListener(OnClickListener listener) {
		_getReward_btn.setOnClickListener(listener);		
	}
	
	/**领取礼包物品，分礼包与道具*/
	@Override
	public void getGiftReward() {
		// Checks run in order and stop at the first failure with a toast: story step below 4000
		// for bags with hunshi, a general already recruitable, level below 31 for bags with a
		// girl, too few points, no claims left, activity fully over.
		if(selectGrid.getHaveHunShi() && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000){
			ToastMgr.getInstance().showToast("击败华佗之后才可兑换有魂石或战魂的礼包");
			return;
		}
		if(selectGrid.getGeneralId() != -99 && 
				GameModel.getInstance().getModelDataRoot().getGeneralModelData().getCanRecruitGeneralRawIdList().contains(selectGrid.getGeneralId()) ){
			ToastMgr.getInstance().showToast("该礼包中的武将您已拥有，无法兑换礼包");
			return;
		}
		if(selectGrid.getShowGirl()!=0 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue()<31){ 
			ToastMgr.getInstance().showToast("31级后才可兑换有秀女的奖励");
			return;
		}
		if(point < selectGrid.getPri()){
			ToastMgr.getInstance().showToast("您的积分不足，无法兑换礼包");
			return;
		}
		if(selectGrid.getAn() <= 0){
			ToastMgr.getInstance().showToast("您已领取完该礼包");
			return;
		}
		if(activityIsEnd){
			ToastMgr.getInstance().showToast("活动已结束，无法兑换礼包");
			return;
		}
		
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage(String.format("是否要领取<font color='#fdab59'>%s</font>?",selectGrid.getGn()));
		dialog.setConfirm("兑换").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Request 3902 carries the activity version stamp and the bag's index in the model
				// arrays, not its sorted position; 13902 is passed with it.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3902, 
						activityMessage.getVersionStamp(), selectGrid.getIndex()), 13902);
				isGiftState=true;
				dialog.close();
			}
		});
		dialog.setCancel("取消");
		dialog.showAuto();
	}

	@Override
	public void showGiftReward(int type) {//1:普通 其他:暴击
		final MsgDialog dialog = MsgDialog.getInstance();
		// Any type other than 1 shows the critical message and the critical gift list.
		if(type==1)//普通领取成功
			dialog.setMessage(String.format("恭喜您成功领取<font color='#fdab59'>%s</font>！！获得了<font color='#fdab59'>%s</font>!!"
						,selectGrid.getGn(),selectGrid.gifttoString()));
		else//暴击领取
			dialog.setMessage(String.format("恭喜您兑换<font color='#fdab59'>%s</font>礼包时发生五倍暴击！！获得了<font color='#fdab59'>%s</font>！！"
						,selectGrid.getGn(),selectGrid.criticalgifttoString()));
		dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// RefreshLeftObjectData sets the flag back to 1, so the bag stays selected while
				// both panels redraw with the current counts and points.
				selectGrid.setSt(0);
				RefreshLeftObjectData();
				RefreshRightObjectData();
				dialog.close();
			}
		});
		dialog.setCancel(null);
		dialog.showAuto();
	}
	
	//绑定右边礼包内容
	@Override
	public void RefreshRightObjectData() {
		_tvName.setText(selectGrid.getGn());
		_tvPoint.setText(selectGrid.getPri()+"");
		// A limit of 10000 or more is shown as unlimited.
		_tvtimes.setText(((selectGrid.getAn()>=10000)?"无限次":selectGrid.getAn()+""));
		_tvContent.setText(selectGrid.gifttoString());
		// The button only looks disabled when no claims remain or points fall short; getGiftReward
		// runs these checks again on click.
		if(selectGrid.getAn()==0 || point < selectGrid.getPri())
			_getReward_btn.setBackgroundResource(R.drawable.btn_3_disable);
		else
			_getReward_btn.setBackgroundResource(R.drawable.btn_3);
	}
	
	
	/**加载九宫格的图标资源*/
	private int[] giftBoxImgs={R.drawable.giftbox_boxvip1,	R.drawable.giftbox_boxvip1,
			R.drawable.giftbox_boxvip3,	R.drawable.giftbox_boxvip4,	R.drawable.giftbox_boxvip8,
			R.drawable.giftbox_boxvip9,	R.drawable.giftbox_boxvip12
	};
	/**
	 * The first grid indexes the seven-entry array above by Pid (0 to 6). The second grid indexes
	 * this nine-entry array by Pid, which LoadPreferenceActivityData sets to arl[0][0] for these
	 * bags, so that value must be from 0 to 8.
	 */
	private int[] giftBoxImgs2={R.drawable.giftbag_gold, R.drawable.giftbag_gold, R.drawable.giftbag_gold, R.drawable.giftbag_silver, R.drawable.giftbag_gold,
						R.drawable.giftbag_jg, R.drawable.giftbag_order, R.drawable.giftbag_ww, R.drawable.consumption_hunshi};
	//根據pri进行排序
	Comparator<GridObject> comparator = new Comparator<GridObject>() {
		@Override
		public int compare(final GridObject one, final GridObject two) {
			// Ascending by price, so the cheapest bag comes first in each grid.
			return (one.getPri()-two.getPri());
		}
	};
	
	/**加载活动中的礼包信息，按可兑换次数分为两组并按积分排序*/
	public void LoadPreferenceActivityData(){	
		// Builds one GridObject per bag from the model's parallel arrays; Index keeps the bag's
		// array position for server requests and claim counts.
		activityMessage = GameModel.getInstance().getModelDataRoot().getConsumptionAModel();
		ArrayList<GridObject> gridObjectAll = new ArrayList<GridObject>();
		for(int i=0;i<activityMessage.getGiftBagNames().length;i++){
			GridObject grid = new GridObject();
			grid.setPri(activityMessage.getGiftBagPrices()[i]);
			grid.setPid(activityMessage.getGiftPictureIds()[i]);
			grid.setIndex(i);
			grid.setGn(activityMessage.getGiftBagNames()[i]);
			grid.setArl(activityMessage.getGiftBagContents()[i]);
			grid.setAn(activityMessage.getGiftBagCanGetTimes()[i]);
			
			gridObjectAll.add(grid);
		}
		// Old entries are dropped so repeated loads don't duplicate bags; the new objects start
		// again from the full claim limits.
		if(GridObjects.size()!=0){
			GridObjects.clear();
			GridObjects2.clear();
		}
		for(int i=0; i<gridObjectAll.size();i++){
			GridObject tempObject=gridObjectAll.get(i);
			// Bags allowed more than 10 claims go to the second grid, with the first value of
			// their first content entry as the icon; all others go to the first grid.
			if(tempObject.getAn()>10){
				tempObject.setPid(tempObject.getArl()[0][0]);
				GridObjects2.add(tempObject);
			}
			else
				GridObjects.add(tempObject);
		}
		Collections.sort(GridObjects, comparator);
		Collections.sort(GridObjects2, comparator);
		timestamp=activityMessage.getActivityEndTime();
	}
	
	//活动开始时间
	@Override
	public void RefreshActivityData(){
		LoadPreferenceActivityData();
		_activitydays.setText(ToActivityDay(activityMessage.getActivityStartTime(), activityMessage.getActivityEndTime()));
		
		//默认选中第一个
		if(selectGrid==null){
			// Defaults to the cheapest bag of the first grid, so that grid must not be empty here.
			selectGrid=GridObjects.get(0);
		}
		selectGrid.setSt(1);
	}
	
	
	/**刷新页面的九宫格数据*/
	@Override
	public void RefreshLeftObjectData() {
		// Sets the selection flag again before both adapters redraw.
		selectGrid.setSt(1);
		cuAdapter.notifyDataSetChanged();
		cuAdapter2.notifyDataSetChanged();
		_points.setFlicker(point+"",isGiftState);
	}
	
	
	//活动结束时间倒计时
	@Override
	public void onTimeTick(long currentServerTime) {
		// Seconds left until the activity ends.
		long ti = timestamp - currentServerTime;
		if(ti<=0)
		{
			// After the end, counts down a further 48-hour exchange window instead and marks the
			// activity inactive.
			ti=timestamp - currentServerTime + 48*60*60;
			activityFlag=false;
			_activitydays.setText("消费活动已结束，请及时兑换奖励");
			_activitydays.setTextColor(Color.RED);
		}
		else
		{
			activityFlag=true;
		}
		if(ti>0)
		{
			// The countdown turns red in its last two days.
			if(ti<=2*24*60*60)
			{
				_activitytime.setTextColor(Color.RED);
			}
				
			// Converted to milliseconds, then split into days, hours, minutes and seconds: 90061 s
			// gives 1 d, 1 h, 1 min, 1 s, shown as 01天01时01分01秒.
			ti=ti*1000;
			long d=ti/(24*60*60*1000);
			long h=ti/(60*60*1000)-24*d;
			long m=ti/(60*1000)-24*d*60-60*h;
			long s=ti/(1000)-24*d*60*60-60*h*60-60*m;
			
			String dd="",hh="" ,mm="",ss="",stringTime="";
			// Each part is padded to two digits; larger values keep all their digits.
			if (d <= 9) {
				dd = "0" + d;
			} else {
				dd =String.valueOf(d);
			}
			if (h <= 9) {
				hh = "0" + h;
			} else {
				hh =String.valueOf(h);
			}
			if (m <= 9) {
				mm = "0" + m;
			} else {
				mm =String.valueOf(m);
			}
			if (s <= 9) {
				ss = "0" + s;
			} else {
				ss =String.valueOf(s);
			}
			if(activityFlag) //活动开始字样
				stringTime=String.format("活动倒计时: %s天%s时%s分%s秒", dd,hh,mm,ss); 
			else  //活动结束字样
				stringTime=String.format("兑换终止倒计时: %s天%s时%s分%s秒", dd,hh,mm,ss); 
			_activitytime.setText(stringTime);
		}
		else
		{
			_activitytime.setText("消费活动已结束，无法领取奖励");
			_activitydays.setText("活动已结束，无法兑换礼包");
			// Once the exchange window has passed, claims are refused and the listener
			// unregisters, so ticks stop.
			activityIsEnd=true;
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 9));
			GameMain.getInstance().removeTimeTickListener(this);
		}
			
	}
	
	/**转化成月份格式*/
	public static String ToActivityDay(long begin,long end)
	{
		// Inputs are seconds, hence the ×1000; they are formatted in the device's default time
		// zone as month, day and 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日HH:mm");
		String beginString=sdf.format(new Date(begin*1000L));
		String endString=sdf.format(new Date(end*1000L));
		return "活动时间: "+beginString+" - "+endString;
	}
	
	/** 适配器*/
	private class MyCustomAdapter extends BaseAdapter {
		/**
		 * True shows GridObjects, false shows GridObjects2.
		 */
		private boolean gridNum;//用于区别GridView
		private GridObject object;
		public MyCustomAdapter(Context context, Boolean gridView) {
			this.gridNum = gridView;
		}
		
		@Override
		public int getCount() {
			return gridNum ? GridObjects.size():GridObjects2.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Items are identified only by position; the click listeners read the lists directly.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(gridNum)
				object = GridObjects.get(position);
			else 
				object = GridObjects2.get(position);

			//创建view对象,每个gv都是由imageView组成  
			ImageView icon = new ImageView(getContext()); 
			
			//increase the icon size when the screen resolution is higher
			int[] lps = new int[2];
			// On screens larger than 800x480 the 48 is converted from dp to pixels; otherwise 48
			// raw pixels are used.
			if(ClientConfig.isOver800x480())
			{
				lps[0] = ClientConfig.dip2px(48.0f);
				lps[1] = ClientConfig.dip2px(48.0f);				
			}
			else 
			{
				lps[0] = 48;
				lps[1] = 48;
			}
			
			if(gridNum){
				icon.setBackgroundResource(giftBoxImgs[object.getPid()]);
				icon.setLayoutParams(new AbsListView.LayoutParams(lps[0], lps[0]));
			}else{
				icon.setBackgroundResource(giftBoxImgs2[object.getPid()]);
				icon.setLayoutParams(new AbsListView.LayoutParams(lps[0], lps[0]));
			}
			
			//选中样式
			if(object.getSt()==1)
				icon.setImageResource(R.drawable.consumption_gridview_pressed);
			// Bags with no claims left are drawn gray; mutate() gives this icon its own drawable
			// state, so the filter does not reach other views that share the resource.
			if(object.getAn() == 0){
				ColorMatrix matrix = new ColorMatrix();
		        matrix.setSaturation(0);
		        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		        icon.getBackground().mutate().setColorFilter(filter);
			}else{
				icon.getBackground().setColorFilter(null);
			}
			return icon;
		}	
		
	}
	
}
