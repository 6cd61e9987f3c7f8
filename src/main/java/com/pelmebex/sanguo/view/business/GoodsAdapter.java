/*
 * Renders one list row per goods entry from maps of string fields, with name, price, cost, volume
 * and cooldown, stock, trend arrow and icon. Callers steer the highlighting through three methods
 * that set a flag and then redraw the list: `setSelectedFlicker` marks one row's stock for a
 * single flicker, while `needFlickerPrice` and `resetFlickerPrice` switch price flicker on and off
 * for all rows. Tapping a goods name fetches that item's price history on a background thread. The
 * chart card is then opened on the view's thread.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.common.PageCard;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsAdapter extends BaseAdapter{

	private static final String TAG = GoodsAdapter.class.getSimpleName();
	private LayoutInflater _inflater = null;
	/**
	 * The constructor keeps the caller's list itself, so changes made to it show once
	 * `notifyDataSetChanged` runs.
	 */
	private List<HashMap<String, String>> _data = null;
	private int selectedPos = -1;
	/**
	 * Row index whose stock number flickers on its next render; -1 means none, and `getView` puts
	 * it back to -1 after use.
	 */
	private int _selFlicker = -1;
	private boolean needFlickerPrice = false;
	/**
	 * Unlike `_selFlicker`, this stays on for every row until `resetFlickerPrice` is called.
	 */
	public GoodsAdapter(Context context, List<HashMap<String, String>> data){
		_data = data;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertview == null){
			convertview = _inflater.inflate(R.layout.business_goods, null);
			viewHolder = new ViewHolder();
			viewHolder._tvName = (TextView)convertview.findViewById(R.id.businessGoods_tvName);
			viewHolder._tvPrice = (FlickerText)convertview.findViewById(R.id.businessGoods_tvPrice);
			viewHolder._tvCost = (FlickerText)convertview.findViewById(R.id.businessGoods_tvCost);
			viewHolder._tvVolumeAndCD = (TextView)convertview.findViewById(R.id.businessGoods_tvVolumeAndCD);
			viewHolder._tvRepertoryNum = (FlickerText)convertview.findViewById(R.id.businessGoods_tvRepertoryNum);
			viewHolder._ivTrend = (ImageView)convertview.findViewById(R.id.businessGoods_ivTrend);
			viewHolder._ivIcon = (ImageView)convertview.findViewById(R.id.businessGoods_ivIcon);
			convertview.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertview.getTag();
		}
		// keys: checked, goodsName, goodsPrice, goodsCost, goodsCD, goodsVolume, goodsRepertoryNum, goodsTrend
		Boolean checked = Boolean.valueOf(_data.get(i).get("checked"));
		String goodsName = _data.get(i).get("goodsName");
		int goodsPrice = Integer.parseInt( _data.get(i).get("goodsPrice"));
		int goodsCost = Integer.parseInt(_data.get(i).get("goodsCost"));
		String goodsCD = _data.get(i).get("goodsCD");
		String goodsVolume = _data.get(i).get("goodsVolume");
		String goodsRepertoryNum = _data.get(i).get("goodsRepertoryNum");
		int goodsTrend = Integer.parseInt(_data.get(i).get("goodsTrend"));
		
		
		
		// The name is underlined because it acts as the link to the price chart.
		viewHolder._tvName.setText(Html.fromHtml("<u>"+goodsName+"</u>"));
		
		// Cost is coloured only when it is nonzero and differs from the price. For example, cost
		// 120 with price 100 is written in #fd2222, cost 80 with price 100 in #c2ff2f, and cost 0
		// stays plain.
		if(goodsCost!=goodsPrice&&goodsCost!=0){
			viewHolder._tvCost.setText(Html.fromHtml("<font color=\""+(goodsCost>goodsPrice?"#fd2222":"#c2ff2f")+"\">"+goodsCost+"</font>"));
		}else{
			viewHolder._tvCost.setText(String.valueOf(goodsCost));
		}
		// Given goodsCD "30" and goodsVolume "5", this shows "30分钟 / 5".
		viewHolder._tvVolumeAndCD.setText(String.format("%1$s分钟 / %2$s", goodsCD,goodsVolume));
		// The icon is chosen by row position, not by any value in the map.
		viewHolder._ivIcon.setBackgroundResource(BusinessConstant.getGoodsIcon(i));
		if(needFlickerPrice){
			viewHolder._tvPrice.setFlicker(String.valueOf(goodsPrice));
		}else{
			viewHolder._tvPrice.setText(String.valueOf(goodsPrice));
		}
		// `_selFlicker` is cleared here, so later redraws of this row show the stock as plain
		// text.
		if(_selFlicker==i){
			if(Log.enable)		Log.d(TAG, "i:" + i);
			if(Log.enable)		Log.d(TAG, "goodsRepertoryNum:" + goodsRepertoryNum);
		
			viewHolder._tvRepertoryNum.mustFlicker(goodsRepertoryNum);
			_selFlicker = -1;
		}else{
			viewHolder._tvRepertoryNum.setText(goodsRepertoryNum);
		}
		// A trend of 0 clears the arrow that a recycled row may still show; an unknown value sets
		// none.
		switch (goodsTrend) {
		case 1:
			viewHolder._ivTrend.setBackgroundResource(R.drawable.business_arrow_asc);
			break;
		case 0:
			viewHolder._ivTrend.setBackgroundResource(0);
			break;
		case -1: 
			viewHolder._ivTrend.setBackgroundResource(R.drawable.business_arrow_des);
			break;
		default:
			break;
		}
		// A new listener is set on every bind, so a recycled row always opens the chart for its
		// current position.
		viewHolder._tvName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item number in the path is one-based: row 0 requests ".../price/1".
				String url = ServerInfo.connectedServerInfo.getBrUrl()+"price/"+(i+1);
				if(Log.enable)		Log.d(TAG, "URL:"+url);
				// The request runs on a thread of its own; the card is opened on the UI thread
				// once the reply is in.
				new Thread(){
				@Override
				public void run() {
				String response = HttpUtils.httpGet(url);
				if(Log.enable)		Log.d(TAG, "价格曲线图："+response);
				v.post(new Runnable(){
				@Override
				public void run() {
				
				PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
				pagecard.setMarginTop();
				pagecard.setCardHelpGone();
				pagecard.addCard("价格曲线图", R.layout.business_trend, R.layout.business_trend);
				pagecard.selectCard(R.layout.business_trend);
				pagecard.setPageCardType(1);
				GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
				// The card content registered under `business_trend` is used as a `TrendView`.
				TrendView trendView = (TrendView)pagecard.getCardContent(R.layout.business_trend);
				try {
					JSONArray jarr = new JSONObject(response).optJSONArray("msg");
					// A reply whose msg is [100,105,98] gives prices {100,105,98}, handed to the
					// chart together with the row index.
					int[] prices = new int[jarr.length()];
					for(int j = 0; j<jarr.length();j++){
						prices[j] = jarr.getInt(j);
					}
					trendView.init(i, prices);
				} catch (Exception e) {
					// no reply (null when the server is not reached) or one without the array
					// leaves the chart empty
					e.printStackTrace();
				}
				}
				});
				}
				}.start();
				
			}
		});
		return convertview;
	}

	/**
	 * Holds the row's child views so that recycled rows skip repeated `findViewById` lookups.
	 */
	public final class ViewHolder {
		public TextView _tvName = null;
		public FlickerText _tvPrice = null;
		public FlickerText _tvCost = null;
		public TextView _tvVolumeAndCD = null;
		public FlickerText _tvRepertoryNum = null;
		public ImageView _ivTrend = null;
		public ImageView _ivIcon = null;
	}
	
	/**
	 * Only the next render of the row at `pos` flickers, because `getView` resets the index.
	 */
	public void setSelectedFlicker(int pos){
		_selFlicker = pos;
		this.notifyDataSetChanged();
	}
	/**
	 * Price flicker stays on for all rows through every redraw until `resetFlickerPrice`.
	 */
	public void needFlickerPrice(){
		needFlickerPrice = true;
		this.notifyDataSetChanged();
	}
	public void resetFlickerPrice(){
		needFlickerPrice = false;
		this.notifyDataSetChanged();
	}

}
