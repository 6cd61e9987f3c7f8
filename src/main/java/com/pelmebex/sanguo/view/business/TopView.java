/*
 * Displays the business ranking list with the player's own row below it. When inflation finishes,
 * it builds the list, an adapter sharing its data, and the own-row fields, and only then attaches
 * a `TopViewController`. `updateList` rebuilds the rows from the `BusinessMan` array and refreshes
 * the adapter. It then fills the own row from the player and business model data, finding the rank
 * by matching the player id against the rows.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.business.BusinessMan;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopView extends GameViewBase<ITopView> implements ITopView {

	/**
	 * The same list object is handed to `_topAdapter`; `updateList` changes it in place so the
	 * adapter sees the new rows.
	 */
	private List<HashMap<String, String>> _data = null;
	private TopAdapter _topAdapter = null;
	private ListView _lvTop = null;

	private TextView _tvMyRanking = null;
	private TextView _tvMyName = null;
	private ImageView _ivMyKindom = null;
	private TextView _tvMyTicketNum = null;
	
	public TopView(Context context) {
		super(context);
	}
	
	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views and the adapter are set up before the controller is attached, because the
		// controller's reply handler calls `updateList`, which uses them.
		setupViews();
		setController(new TopViewController(this));

	}

	private void setupViews() {
		_data = new ArrayList<HashMap<String, String>>();
		_topAdapter = new TopAdapter(getContext(), _data);
		_lvTop = (ListView) findViewById(R.id.businessTop_lvTops);
		_lvTop.setAdapter(_topAdapter);
		
		_tvMyRanking = (TextView)findViewById(R.id.businessTop_tvMyRanking);
		_tvMyName = (TextView)findViewById(R.id.businessTop_MytvName);
		_ivMyKindom = (ImageView)findViewById(R.id.businessTop_ivMyKindom);
		_tvMyTicketNum = (TextView)findViewById(R.id.businessTop_tvMyTicketNum);
	}

	@Override
	public void updateList(BusinessMan[] businessMans) {
		// An empty array leaves the list empty, and the own rank then stays "-".
		_data.clear();
		for(int i =0;i<businessMans.length;i++){
			HashMap<String, String> map = new HashMap<String, String>();
			BusinessMan businessMan = businessMans[i];
			map.put("businessManId", String.valueOf(businessMan.getBusinessManId()));
			map.put("businessManName", businessMan.getBusinessManName());
			map.put("businessManKindomId", String.valueOf(businessMan.getBusinessManKindomId()));
			map.put("businessManTicket", String.valueOf(businessMan.getBusinessManTicket()));
			_data.add(map);
		}
		_topAdapter.notifyDataSetChanged();
		
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		int myId = playerInfoData.getPlayerId();
		String myName = playerInfoData.getNickName();
		int myKindom = playerInfoData.getKindomId();
		// The own ticket count comes from the business model data, not from a ranking row.
		int myTicketNum = GameModel.getInstance().getModelDataRoot().getBusinessModelData().getBusinessTicket();
		
		// "-" stays when the player's id is in no row. Otherwise the first match sets the rank; an
		// id found at index 2 shows "3".
		_tvMyRanking.setText("-");
		for(int i =0;i<_data.size();i++){
			int businessManId = Integer.parseInt(_data.get(i).get("businessManId"));
			if(myId==businessManId){
				_tvMyRanking.setText(String.valueOf(i+1));
				break;
			}
				
		}
		_tvMyName.setText(myName);
		// As in `TopAdapter`, only kingdom ids 0 to 2 set a flag; any other value leaves the
		// previous one.
		if(myKindom==0){
			_ivMyKindom.setBackgroundResource(R.drawable.wei_flag);
		}else if(myKindom==1){
			_ivMyKindom.setBackgroundResource(R.drawable.shu_flag);
		}else if(myKindom==2){
			_ivMyKindom.setBackgroundResource(R.drawable.wu_flag);
		}
		_tvMyTicketNum.setText(String.valueOf(myTicketNum));
	}
}
