/*
 * Renders one applicant entry of the sign-up list. After inflation, setupViews binds the head
 * image and three text views by id. The parent list then fills them field by field through the
 * update methods. Rank name and arena ranking follow the same rule: -1 means no value, and the
 * placeholder 无 is shown instead.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.kingCompetition.KingCompetitionConstant;

public class KindomFightApplyListItemView extends GameViewBase<IKindomFightApplyListItemView>
	implements IKindomFightApplyListItemView {

	//-------------------------------------------------------------------------------------
	
	//控件们
	private ImageView _ivHead = null;
	/**
	 * Name, rank-name and arena-ranking labels; like the head image, they stay null until
	 * setupViews runs.
	 */
	private TextView _tvName = null;
	private TextView _tvRankName = null;
	private TextView _tvArenaRankingId = null;

	//-------------------------------------------------------------------------------------
	
	public KindomFightApplyListItemView(Context context) {
		super(context);
	}
	public KindomFightApplyListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public KindomFightApplyListItemView(Context context, AttributeSet attrs, int defStyle) {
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
		// Binding runs only after super.onFinishInflate, when the child views exist; any update
		// call made earlier would hit null fields.
		setupViews();
		//不需要Controller
	}
	
	
	/** 初始化控件
	 */
	private void setupViews() {
		_ivHead = (ImageView)findViewById(R.id.kindomFightApplyListItem_ivKingHead);
		_tvName = (TextView)findViewById(R.id.kindomFightApplyListItem_tvKingName);
		_tvRankName = (TextView)findViewById(R.id.kindomFightApplyListItem_tvRankName);
		_tvArenaRankingId = (TextView)findViewById(R.id.kindomFightApplyListItem_tvArenaRankingId);
	}
	
	/** 测试控件
	 */
	private void testViews() {
		
		
	}
	
	
	
	
	
	public void updateHead(int headId) {
		
		// The bitmap comes from the shared GeneralHeadImageMgr singleton, keyed by headId, and is
		// set as the background rather than the image source.
		Bitmap headBitmap = GeneralHeadImageMgr.getInstance().getData(headId);
		_ivHead.setBackgroundDrawable(new BitmapDrawable(headBitmap));
	}
	public void updateName(String name) {
		
		_tvName.setText(name);
	}
	public void updateRankName(int rankId) {
		// Any value other than -1 indexes KingCompetitionConstant.names directly, so it must lie
		// within that array's bounds; rankId 0 shows names[0].
		if (rankId != -1) {
			_tvRankName.setText(KingCompetitionConstant.names[rankId]);
		} else {
			_tvRankName.setText("无");
		}
	}
	public void updateArenaRankingId(int arenaRankingId) {
		if (arenaRankingId != -1) {
			// Shown as plain decimal text, e.g. 37 becomes "37".
			_tvArenaRankingId.setText(String.valueOf(arenaRankingId));
		} else {
			_tvArenaRankingId.setText("无");
		}
	}
}
