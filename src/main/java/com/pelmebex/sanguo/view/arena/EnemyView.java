/*
 * Shows one arena opponent: head image, underlined name, level and ranking, all filled in by
 * setDetail. It keeps the enemy id and both rankings from the last setDetail call so
 * EnemyViewController can read them back when the head is clicked. It also exposes the head and
 * the name as click targets for that controller. Child views are looked up once after inflation,
 * before the controller is attached.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class EnemyView extends GameViewBase<IEnemyView> implements IEnemyView {

	private ImageView _ivHead = null;
	private TextView _tvName = null;
	private TextView _tvLevel = null;
	private TextView _tvRanking = null;
	
	/**
	 * Copies taken from the last setDetail call; they stay zero until it has run.
	 */
	private int _enemyId;
	private int _playerCurrentRanking;
	private int _enemyRanking;
	

	public EnemyView(Context context) {
		super(context);
	}

	public EnemyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EnemyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views are found before the controller is created, because its listeners are set on
		// those views.
		setupViews();
		setController(new EnemyViewController(this));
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
	public void setDetail(Enemy newValue, int playerCurrentRanking) {
		_enemyId = newValue.getPldyerId();
		_enemyRanking = newValue.getEnemyRanking();
		_playerCurrentRanking = playerCurrentRanking;
		// The name is wrapped in <u> and parsed as HTML, so the label shows it underlined while
		// getEnemyName returns only the name text.
		_tvName.setText(Html.fromHtml("<u>" + newValue.getEnemyName() + "</u>"));
		// Level and ranking get their suffixes through %s; for example, ranking 5 shows as 5名.
		_tvLevel.setText(String.format("%s级", newValue.getEnemyLevel()));
		_tvRanking.setText(String.format("%s名", newValue.getEnemyRanking()));
		
		if (newValue != null) {
			// 设置头像
			int headId = newValue.getEnemyHeadId();
			// The head image comes from GeneralHeadImageMgr, keyed by the enemy's head id.
			Bitmap enemyBitmap = GeneralHeadImageMgr.getInstance().getData(headId);
			_ivHead.setImageBitmap(enemyBitmap);
			_ivHead.setVisibility(View.VISIBLE);
		}
		else {
			_ivHead.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setEnemyOnClickListener(View.OnClickListener listener) {
		_ivHead.setOnClickListener(listener);
	}
	
	@Override
	public void setEnemyNameOnClickListener(View.OnClickListener listener) {
		_tvName.setOnClickListener(listener);
	}

	@Override
	public int getEnemyId() {
		return _enemyId;
	}
	
	@Override
	public int getPlayerCurrentRanking() {
		return _playerCurrentRanking;
	}

	@Override
	public int getEnemyRanking() {
		return _enemyRanking;
	}

	@Override
	public String getEnemyName() {
		// Returns the label's displayed text, which EnemyViewController compares with the player's
		// nickname.
		return _tvName.getText().toString();
	}

	private void setupViews() {
		_ivHead = (ImageView) findViewById(R.id.arena_ivEnemyHead);
		_tvName = (TextView) findViewById(R.id.arena_tvEnemyName);
		_tvLevel = (TextView) findViewById(R.id.arena_tvEnemyLevel);
		_tvRanking = (TextView) findViewById(R.id.arena_tvRanking);
		
		// On screens that ClientConfig reports as larger than 960x640, the head image is set to
		// 50dp converted to pixels; otherwise the layout's size is kept.
		if (ClientConfig.isOver960X640()) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) _ivHead.getLayoutParams();
			rl.width = ClientConfig.dip2px(50);
			rl.height = ClientConfig.dip2px(50);
		}
		
	}
}
