/*
 * Shows the trading shop screen: total stock against a level-based cap, ticket counts, a list of
 * goods, and two countdowns. updateList turns Goods objects into string maps held in _data, which
 * GoodsAdapter renders and which the selection getters scan through a "checked" key. After
 * inflation a BusinessViewController is created and passed to setController, and the listener
 * setters let outside code hook the buttons and list. While attached, the view gets onTimeTick on
 * each tick, which redraws the trade cooldown, the countdown to the next ten-minute price refresh
 * and the gold cost to clear the cooldown. Detaching unregisters the tick and drops every widget
 * reference.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.Goods;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.PageCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BusinessView extends GameViewBase<IBusinessView> implements IBusinessView, TimeTickTask.TimeTickListener
{
	private static final String TAG = BusinessView.class.getSimpleName();
		
	private FlickerText _tvRepertoryValue = null;					//商品库存量上限值
	private FlickerText _tvTicket = null;						//商业票上限值
	private Button _btnBuy = null;						//买按钮
	private Button _btnSell = null;						//卖按钮
	private Button _btnExchange = null;					//兑换按钮
	private Button _btnTop = null;						//富豪榜
	private TextView _tvPriceCD = null;					//价格刷新定时
	private TextView _tvBusinessCD = null;				//交易CD时间
	private ImageView _ivBusinessCD = null;
	private ListView _lvGoods = null;					//商品列表	
	private GoodsAdapter _goodsAdapter = null;			//商品列表数据
	private List<HashMap<String,String>> _data = null;				//商品列表定义
	/**
	 * End of the trade cooldown, in the same units as the server time passed to onTimeTick; set by
	 * updateBusinessCD and compared on each tick.
	 */
	private long _businessCD = 0;
	/**
	 * Recomputed by updateList and read by updateRepertory and flickerRepertory.
	 */
	private int _repertorySum = 0;					//商品总量
	/**
	 * Refreshed on every tick by setBusinessCD: true while the cooldown end is still ahead of
	 * server time.
	 */
	private boolean isBusinessCD = false;
    private PageCard pagecard = null;
	public BusinessView(Context context) 
	{
		super(context);
	}
	
	public BusinessView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
	}

	public BusinessView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDetachedFromWindow() 
	{		
		super.onDetachedFromWindow();
		// Unregister first so no later tick runs setBusinessCD or setPriceCD against the widget
		// fields nulled below.
		GameMain.getInstance().removeTimeTickListener(BusinessView.this);
		setController(null);
		_lvGoods.setOnItemClickListener(null);
		_lvGoods.setAdapter(null);
		_controller = null;
		_tvRepertoryValue = null;					//商品库存量上限值
		_tvTicket = null;							//商业票上限值
		_btnBuy = null;								//买按钮
		_btnSell = null;							//卖按钮
		_btnExchange = null;						//兑换按钮
		_btnTop = null;								//富豪榜
		_tvPriceCD = null;							//价格刷新定时
		_tvBusinessCD = null;						//交易CD时间
		_ivBusinessCD = null;
		_lvGoods = null;							//商品列表	
		_goodsAdapter = null;						//商品列表数据
		_data = null;								//商品列表定义
		pagecard = null;
		removeAllViews();
	}
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Pairs with the removal in onDetachedFromWindow; from here on onTimeTick runs for each
		// tick.
		GameMain.getInstance().addTimeTickListener(BusinessView.this);
	}
	
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		// Widgets are looked up before the controller is created, so they already exist when it is
		// built and attached.
		setupViews();
		_controller = new BusinessViewController(BusinessView.this);
		setController(_controller);
	}

	@Override
	public void updateRepertory() 
	{		
		int accountLevel = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
		// The cap grows by 50 per account level: at level 3 with a stock of 40 the label reads
		// 40/150. The stock figure comes from the last updateList call.
		int count = BusinessConstant.getRepertoryMax(accountLevel);		    
		_tvRepertoryValue.setText(this._repertorySum + "/" + count);
	}
	
	@Override
	public void flickerRepertory()
	{
		int accountLevel = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getAccountGradeLevel();
		int count = BusinessConstant.getRepertoryMax(accountLevel);		    
		_tvRepertoryValue.mustFlicker(this._repertorySum + "/" + count);
	}

	@Override
	public void updateTicket(int newTicket, int maxTicket) 
	{		
		_tvTicket.setText(newTicket+"/"+maxTicket);
	}
	
	@Override
	public void flickerTicket(int newTicket, int maxTicket)
	{		
		_tvTicket.mustFlicker(newTicket+"/"+maxTicket);
	}

	@Override
	public void updateList(Goods[] newValue)
	{	
		// Rows are rebuilt from scratch, so no row keeps a "checked" entry; the selection getters
		// report nothing selected until setSelectedGoods runs again.
		_data.clear();
		_repertorySum = 0;
		for(int i = 0; i < newValue.length; i++)
		{
			HashMap<String,String> map = new HashMap<String,String>();
			Goods g = newValue[i];
			// The array position of each Goods doubles as its id into the BusinessConstant tables,
			// which hold six entries, so a longer array throws ArrayIndexOutOfBoundsException.
			String goodsName = BusinessConstant.getGoodsName(i);
			String goodsPrice = String.valueOf(g.getGoodsPrice());
			String goodsTrend = String.valueOf(g.getGoodsTrend());
			String goodsCost = String.valueOf(g.getGoodsCost());
			String goodsCD = String.valueOf(BusinessConstant.getGoodsCD(i));
			String goodsVolume = String.valueOf(BusinessConstant.getGoodsVolume(i));
			String goodsRepertoryNum = String.valueOf(g.getGoodsRepertoryNum());
			map.put("goodsName", goodsName);
			map.put("goodsPrice", goodsPrice);
			map.put("goodsTrend", goodsTrend);
			map.put("goodsCost", goodsCost);
			map.put("goodsCD", goodsCD);
			map.put("goodsVolume", goodsVolume);
			map.put("goodsRepertoryNum", goodsRepertoryNum);	
			_data.add(map);			
			_repertorySum = _repertorySum + g.getGoodsRepertoryNum(); 
		}
		_goodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void updatePriceCD() 
	{
	}

	@Override
	public void updateBusinessCD(long newEndTime) 
	{
		if (Log.enable) {
			Log.d(TAG, 
					Common.getSimpleDateFormat("yyyy-MM-hh hh:mm:ss").format(Common.getDate(newEndTime)));
		}
		// Only stored here; the label and isBusinessCD change on the next onTimeTick.
		_businessCD = newEndTime;
	}

	@Override
	public void setExchangeButtonOnCliskListener(OnClickListener l) 
	{		
		_btnExchange.setOnClickListener(l);
	}

	@Override
	public void setTopButtonOnClickListener(OnClickListener l) 
	{
		_btnTop.setOnClickListener(l);		
	}

	@Override
	public void setBuyButtonOnClickListener(OnClickListener l) 
	{	
		_btnBuy.setOnClickListener(l);
	}

	@Override
	public void setSellButtonOnClickListener(OnClickListener l) 
	{	
		_btnSell.setOnClickListener(l);
	}

	@Override
	public void setClearButtonOnClickListener(OnClickListener l) 
	{	
        _ivBusinessCD.setOnClickListener(l);	
	}

	@Override
	public void setGoodsListOnItemClickListener(AdapterView.OnItemClickListener l) 
	{
		_lvGoods.setOnItemClickListener(l);
	}
	
	@Override
	public void setSelectedFlicker(int index)
	{
		_goodsAdapter.setSelectedFlicker(index);
	}
	
	@Override	
	public void setSelectedGoods(int index)
	{	
		for(int i = 0 ; i < _data.size();i++)
		{
			// Every row gets an explicit "true" or "false", so an index outside the list, such as
			// -1, unchecks all rows.
			_data.get(i).put("checked", (i==index)?"true":"false" );
		}		
		_goodsAdapter.notifyDataSetChanged();
		_lvGoods.requestFocusFromTouch();
        _lvGoods.setSelection(index);
	}
	
	@Override
	public void flickerPrice()
	{
		_goodsAdapter.needFlickerPrice();
		// isRefresh is set when setPriceCD sends a refresh request and is read through
		// getFlickerPrice; clearing it here means one refresh leads to one flicker.
		isRefresh = false;
		_goodsAdapter.resetFlickerPrice();
		
	}
	
	@Override
	public boolean getFlickerPrice()
	{
		return this.isRefresh;
	}

	@Override
	public int getSelectedGoods()
	{
		for(int i = 0 ; i < _data.size();i++)
		{			
			// The first row whose "checked" value parses as true wins; missing or "false" values
			// parse as false. With no match the result is -1.
			if(Boolean.valueOf(_data.get(i).get("checked"))!=false)				
				return i;							
		}
		return -1;
	}
	
	@Override
	public int getSelectedGoodsPrice() 
	{
		
		// Same scan as getSelectedGoods; the stored price string is parsed back to an int, and -1
		// means nothing is selected.
		for(int i = 0 ; i < _data.size();i++)
		{
			if(Boolean.valueOf(_data.get(i).get("checked"))!=false)				
				return Integer.parseInt(_data.get(i).get("goodsPrice"));				
		}
		return -1;
	}

	@Override
	public String getSelectedGoodsName() 
	{
		for(int i = 0 ; i < _data.size();i++)
		{
			if(Boolean.valueOf(_data.get(i).get("checked"))!=false)							
				return _data.get(i).get("goodsName");
		}
		// With no selected row an empty name is returned.
		return "";
	}

	@Override
	public int getSelectedGoodsVolume() 
	{
		for(int i = 0 ; i < _data.size();i++)
		{
			if(Boolean.valueOf(_data.get(i).get("checked"))!=false)							
				return Integer.parseInt(_data.get(i).get("goodsVolume"));
		}
		return -1;
	}
	
	@Override
	public int getSelectedGoodsRepertoryNum()
	{
		for(int i = 0 ; i < _data.size();i++)
		{
			if(Boolean.valueOf(_data.get(i).get("checked"))!=false)								
				return Integer.parseInt(_data.get(i).get("goodsRepertoryNum"));
		}
		// Unlike the other getters, no selection yields 0 here.
		return 0;		
	}
	
	BusinessViewController _controller = null;
	
	boolean isRefresh = false;
	
	/**
	 * Recomputed on each tick by calulateRequiredGold while the cooldown runs; once it ends the
	 * last value is kept.
	 */
	int _gold = 0;
	@Override
	public int requiredGoldForClearBusinessCD() 
	{
		return _gold;
	}	
	
	@Override
	public boolean isBusinessCD()
	{
		return isBusinessCD;
	}
	
	/**
	 * BusinessView 获取页面组件
	 * @return void  
	 */
	private void setupViews()
	{
		_tvRepertoryValue = (FlickerText)findViewById(R.id.business_tvRepertoryValue);
		_tvTicket = (FlickerText)findViewById(R.id.business_tvTicketValue);
		_btnBuy = (Button)findViewById(R.id.business_btnBuy);
		_btnSell = (Button)findViewById(R.id.business_btnSell);
		_btnExchange = (Button)findViewById(R.id.business_btnExchange);
		_btnTop = (Button)findViewById(R.id.business_btnTop);
		_tvPriceCD = (TextView)findViewById(R.id.business_tvPriceCD);
		_tvBusinessCD = (TextView)findViewById(R.id.business_tvBusinessCD);
		_ivBusinessCD = (ImageView)findViewById(R.id.business_ivBusinessCD);
		_data = new ArrayList<HashMap<String,String>>();
        _goodsAdapter = new GoodsAdapter(getContext(),_data);
        _lvGoods = (ListView)findViewById(R.id.business_lvGoods);
        _lvGoods.setAdapter(_goodsAdapter);
        // On any focus change the list asks for focus again.
        _lvGoods.setOnFocusChangeListener(new OnFocusChangeListener()
		{	
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
                v.requestFocus();
			}
		});
        
	}
	
	/**
	 * 定时改变两个玩家可见的地方，包括交易CD和物价浮动时间
	 */
	@Override
	public void onTimeTick(long currentServerTime) 
	{
		// setBusinessCD and calulateRequiredGold both read the same _businessCD against the same
		// tick time.
		setBusinessCD(currentServerTime);
		setPriceCD(currentServerTime);
		calulateRequiredGold(currentServerTime);		
	}
	
	/**
	 * BusinessView 设置物价浮动准备定时
	 * @param 当前服务器时间
	 * @return void  
	 */
	private void setPriceCD(long currentServerTime)
	{
		Date date = Common.getDate(currentServerTime);
		
		int minuteLater = 0;
	    // Finds the next whole ten minutes at or after the current minute; the bound lets minute
	    // 55 reach 60. At 12:23 minuteLater becomes 30.
	    for (int i = 0; i<= (60 - date.getMinutes()); i++) 
		{			
			if((date.getMinutes() + i) % 10 == 0)
			{
				minuteLater = date.getMinutes() + i;
				break;
			}			
		}
	    
	    int minute = 0;
	    int seconds = 0;
	    // Off a multiple of ten, the minutes left are those before minuteLater: at 12:23:40 that
	    // is 30-1-23 = 6 and 59-40 = 19 seconds, shown as 06:19. On a multiple such as 12:20:10,
	    // minuteLater equals the current minute, so the count runs to the next mark: 09:49.
	    if(date.getMinutes() % 10 != 0)
		{
			 minute = minuteLater - 1 - date.getMinutes();		
		}
		else
		{
			 minute = minuteLater + 9 -  date.getMinutes();
		}
	    seconds = 59 -  date.getSeconds();
	    
	    String minute1 = (minute < 10) ? ("0" + minute) : (String.valueOf(minute));
	    String seconds1 = (seconds < 10) ? ("0" + seconds) : (String.valueOf(seconds));
	    
		String strRefreshTime = "<font color=\"#fffbbc\">价格刷新：</font>"
				+ "<font color=\"#fffbcc\">" + minute1 + ":" + seconds1 + "</font>";
		_tvPriceCD.setText(Html.fromHtml(strRefreshTime));
				
		// 每逢整十分钟向服务器请求刷新商品价格
		if(date.getMinutes() % 10 == 0 && date.getSeconds() == 0)
		{
			 // Fires only in the tick that lands exactly on a ten-minute mark with zero seconds;
			 // isRefresh then stays true until flickerPrice clears it.
			 GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3000), 13000);
			 isRefresh = true;
		}
		
	}
	
	/**
	 * BusinessView 设置交易时间到的时间
	 * @param 当前服务器时间
	 * @return void  
	 */
	private void setBusinessCD(long currentServerTime)
	{			
		long totalMillis = _businessCD - currentServerTime;
		
		if(totalMillis > 0)
		{		
			// The difference is multiplied by 1000 before the millisecond arithmetic below, so
			// both times are treated as seconds. For 3725 left this yields 0 days, 1 hour, 2
			// minutes, 5 seconds.
			totalMillis = totalMillis * 1000;
			long day = totalMillis / (24 * 60 * 60 * 1000);
			long hour = (totalMillis / (60 * 60 * 1000) - day * 24);
			long min = ((totalMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (totalMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			
			String time = "";
			String hour1="";
			if(hour !=0 && hour <= 9)
				hour1 = "0"+hour;
			else
				hour1=String.valueOf(hour);			
			
			// With hours the label reads 01:02:05; with none the hour field is dropped, so 125
			// left reads 02:05.
			if(hour !=0)
			{
				String min1="";
				if(min <= 9)					
					min1 = ":0"+min;
				else					
				    min1 = ":"+min;				
				
				time = hour1 + min1;
			}				
			
			else
			{
				String min1="";
				if(min <=9)
					min1 = "0"+min;
				else
					min1 = String.valueOf(min);
				
				time = min1;
			}			
				
			String s1="";
			if(s <=9)				
				s1=":0"+s;
			else				
				s1=":"+s;
			
			time = time + s1;
			String strCD = "<font color=\"#fdc581\">贸易CD："+"</font>"						    
					  + "<font color=\"#ff0000\">" + time + "</font>";

			_tvBusinessCD.setText(Html.fromHtml(strCD));
			_tvBusinessCD.setVisibility(View.VISIBLE);
			_ivBusinessCD.setVisibility(View.VISIBLE);
			isBusinessCD = true;
		}
		else
		{
			// An end time that is reached or passed hides both the label and the clear-cooldown
			// image, and isBusinessCD turns false.
			_tvBusinessCD.setVisibility(View.GONE);
			_ivBusinessCD.setVisibility(View.GONE);
			isBusinessCD = false;
		}
		

	}
	
	/**
	 * BusinessView 计算清除交易CD所需金币值
	 * @param 当前服务器时间
	 * @return void  
	 */
	private void calulateRequiredGold(long currentServerTime)
	{
		long totalMillis =  _businessCD - currentServerTime;
		if(totalMillis > 0)
		{		
			totalMillis = totalMillis * 1000;
			long day = totalMillis / (24 * 60 * 60 * 1000);
			long hour = (totalMillis / (60 * 60 * 1000) - day * 24);
			long min = ((totalMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (totalMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);					
			// One gold for each started five minutes of whole hours and minutes, with seconds
			// ignored: 1 h 2 min gives 62/5+1 = 13, and 4 min gives 1.
			_gold = ((int)(hour * 60 + min) / 5 + 1);
						
		}		
	}

	@Override
	public void openExchangeView() 
	{
		FunctionPanel functionPanel = new FunctionPanel(getContext());
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Restores the highlight on close, using the row currently marked as checked.
				setSelectedGoods(getSelectedGoods());
				GameMain.getInstance().getGameStage().setChildWindow(null,true);
			}
		});
		ExchangeView exchangeView = (ExchangeView)GameMain.getInstance().getActivity().
				getLayoutInflater().inflate(R.layout.business_exchange, null);
		// The exchange content is filled by update before it goes into the panel, which then
		// becomes the stage's child window.
		exchangeView.update();
		
		functionPanel.setHelpGone();
		functionPanel.addContentView(exchangeView);
		GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
	}
	
	@Override
	public void openTopView() {
		// Kept in pagecard so onDetachedFromWindow can drop the reference; the ranking tab is the
		// only card and is selected at once.
		pagecard = new PageCard(getContext());
		pagecard.setMarginTop();
		pagecard.setCardHelpGone();
		pagecard.addCard("富豪榜", R.layout.business_top);
		pagecard.selectCard(R.layout.business_top);
		pagecard.setPageCardType(1);
		
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
	}
}
