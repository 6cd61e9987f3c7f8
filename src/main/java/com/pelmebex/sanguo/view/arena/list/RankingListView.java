/*
 * The arena ranking screen's view, implementing IRankingListView. Once inflated, it looks up its
 * child views and creates a RankingListViewController. That controller later pushes server data in
 * through setRankingList and setMyRanking. setRankingList flattens each RankingPlayer into a
 * string map under the keys RankingListAdapter reads and installs a fresh adapter. setMyRanking
 * fills a separate set of TextViews with the current player's own rank, details and reward.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.arena.RankingPlayer;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingListView extends GameViewBase<IRankingListView> implements IRankingListView {

	private ListView lvRankingList= null;
	
	private TextView tvRanking= null;
	private TextView tvName= null;
	private TextView tvkindom= null;
	private TextView tvLevel= null;
	
	private TextView tvReward= null;
	private TextView tvRewardSilver= null;
	private TextView tvRewardGold= null;
	private TextView tvRewardWeiwang= null;
	
	public RankingListView(Context context) {
		super(context);
	}
	
	public RankingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RankingListView(Context context, AttributeSet attrs,
			int defStyle) {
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
		
		// Views are looked up before the controller is created, so the fields are set by the time
		// its callbacks call setRankingList or setMyRanking.
		setupViews();
		setController(new RankingListViewController(this));
	}
	
	private void setupViews(){
		lvRankingList = (ListView) findViewById(R.id.arenaRankingList_lvRankingList);

		tvRanking = (TextView) findViewById(R.id.arenaRankingList_tvRanking);
		tvName = (TextView) findViewById(R.id.arenaRankingList_tvName);
		tvkindom= (TextView) findViewById(R.id.arenaRankingList_tvKindom);
		tvLevel= (TextView) findViewById(R.id.arenaRankingList_tvLevel);
		
		tvReward= (TextView) findViewById(R.id.arenaRankingList_tvReward);
		// These reward fields use the arenaRankingList_tvMyReward ids, which are distinct from the
		// reward ids inside each list row.
		tvRewardSilver= (TextView) findViewById(R.id.arenaRankingList_tvMyRewardSilver);
		tvRewardGold= (TextView) findViewById(R.id.arenaRankingList_tvMyRewardGold);
		tvRewardWeiwang= (TextView) findViewById(R.id.arenaRankingList_tvMyRewardWeiwang);
	}

	@Override
	public void setMyRanking(RankingPlayer rp) {
		tvRanking.setText(String.valueOf(rp.getRankingId()));
		tvName.setText(rp.getPlayerName());
		tvkindom.setText(KindomDefine.getName(rp.getKindomId()));
		tvLevel.setText(String.valueOf(rp.getPlayerLevel()));
		
		// The lookup is zero-based, as in the adapter, so rank 3 reads reward entry 2.
		ArenaRewardRaw data = ArenaRewardRawMgr.getInstance().getData(rp.getRankingId() - 1);
		
		tvRewardSilver.setText(data.getSil()+"银币");
		tvRewardGold.setText(data.getGold()+"金币");
		tvRewardWeiwang.setText(data.getWeiwang()+"威望");
	}
	
	@Override
	public void setRankingList(RankingPlayer[] rankingList) {
		// Keys here must match what RankingListAdapter.getView reads. Building "ranking" by string
		// concatenation gives the same text as String.valueOf.
		List<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
		// An empty array produces an empty list and therefore an empty ListView.
		for(int i = 0; i < rankingList.length; i++){
			RankingPlayer r = rankingList[i];
			
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("ranking", ""+r.getRankingId());
			item.put("name", r.getPlayerName());
			item.put("kindom", KindomDefine.getName(r.getKindomId()));
			item.put("kindomId", String.valueOf(r.getKindomId()));
			item.put("level", String.valueOf(r.getPlayerLevel()));
			item.put("pid", String.valueOf(r.getPlayerId()));
			data.add(item );
		}
		
		// A new adapter replaces the previous one on every call rather than updating it.
		RankingListAdapter adapter = new RankingListAdapter(getContext(), data);
		lvRankingList.setAdapter(adapter);
	}
}
