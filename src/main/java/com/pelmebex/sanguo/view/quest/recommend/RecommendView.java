/*
 * Shows the recommendation screen, where a player can enter a recommender's code, see how many
 * friends they have recommended and see remaining reward counts. Layout depends on the player
 * level read from the global model: at 21 and above the body section shows, and only at 81 and
 * above is the own-code link visible. The controller pushes model data through update and the
 * per-reward methods, or calls empty to show the level requirements. It wires the button listeners
 * through the setters.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.quest.RecommendReward;
import com.pelmebex.sanguo.view.GameViewBase;

public class RecommendView extends GameViewBase<IRecommendView> implements IRecommendView {

	private LinearLayout _layBind = null;
	private TextView _tvTitle;
	private TextView _tvBottom;
	private TextView _tvRecommendGift1;
	private TextView _tvRecommendGift2;
	private TextView _tvRecommendGift3;
	private TextView _tvBindNumber;
	private TextView _tvRecommendCode;
	private EditText _etBindCode;
	private Button _btnBind;
	private Button _btnGift41;
	private Button _btnGift61;
	private Button _btnGift81;
	/**
	 * Cached from the last update and returned by getRecommendCode; it stays null until update has
	 * run.
	 */
	private String _recommendCode;
	private LinearLayout _layBody;
	private TextView _tvBody;
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public RecommendView(Context context) {
		super(context);
	}
	
	public RecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		// Views are looked up before the controller is created, so the setters it calls find
		// assigned fields.
		setController(new RecommendViewController(this));
	}

	private void setupViews() {
		_tvTitle = (TextView) this.findViewById(R.id.recommend_tvTitle);
		_tvBottom = (TextView) this.findViewById(R.id.recommend_tvBottom);
		_tvBindNumber = (TextView) this.findViewById(R.id.recommend_tvBindNumber);
		_tvRecommendCode = (TextView) this.findViewById(R.id.recommend_tvRecommendCode);
		_etBindCode = (EditText) this.findViewById(R.id.recommend_etBindCode);
		_btnBind = (Button) this.findViewById(R.id.recommend_btnBind);
		_layBind = (LinearLayout) this.findViewById(R.id.recommend_layBind);
		_tvRecommendGift1 = (TextView) this.findViewById(R.id.recommend_tvGift1);
		_tvRecommendGift2 = (TextView) this.findViewById(R.id.recommend_tvGift2);
		_tvRecommendGift3 = (TextView) this.findViewById(R.id.recommend_tvGift3);
		_btnGift41 = (Button) this.findViewById(R.id.recommend_btnReward41);
		_btnGift61 = (Button) this.findViewById(R.id.recommend_btnReward61);
		_btnGift81 = (Button) this.findViewById(R.id.recommend_btnReward81);
		_layBody = (LinearLayout) this.findViewById(R.id.recommend_layBody);
		_tvBody = (TextView) this.findViewById(R.id.recommend_tvBody);
		
		_tvRecommendCode.setText(Html.fromHtml("<u>点击获取我的推荐码</u>"));
		
		//等级块
		Short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		// Below level 21 this block changes nothing, so the body and text keep their layout
		// defaults; empty() sets both explicitly.
		if(level.shortValue() >= 21){
			_layBody.setVisibility(View.VISIBLE);
			_tvBody.setVisibility(View.GONE);
		}
		// The own-code link needs level 81 or more: level 80 hides it, level 81 shows it.
		if(level.shortValue() < 81){
			_tvRecommendCode.setVisibility(View.GONE);
		}
		else {
			_tvRecommendCode.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void update(RecommendModelData newValue) {
		Short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		
		// Stored so getRecommendCode returns the code from the latest data, although this method
		// shows it nowhere.
		_recommendCode = newValue.getMyCode();
		if(level.shortValue() >= 21){
			//等级块
			_tvTitle.setText("主公，推荐和被推荐可获得不同奖励哦！");
		}
		// The friend-count line has three cases. Below level 81 it shows a level hint. Under 200
		// recommended friends it shows a count such as 37/200. Otherwise it shows the full marker,
		// so 200 acts as the cap.
		if(level.shortValue() < 81){
			_tvBindNumber.setText("只要升级到81级就可以推荐其他好友而获得奖励啦！");
		}
		else if(newValue.getBindNumber() < 200) {
			_tvBindNumber.setText(String.format("已推荐好友：%1$s/200",newValue.getBindNumber()));
		}
		else {
			_tvBindNumber.setText(Html.fromHtml("已推荐好友：<font color=\"#ff4909\">200/200（已满）</font>"));
		}

		// Levels 21 to 40 may still bind a recommender. With an empty bind code the input row
		// shows; otherwise the recommender's nickname shows. Every other level, 20 and below
		// included, takes the else branch.
		if(level.shortValue() > 20 && level.shortValue() < 41){
			if("".equals(newValue.getBindCode())){
				_layBind.setVisibility(View.VISIBLE);
				_tvBottom.setVisibility(View.GONE);
			} else {
				_tvBottom.setText(String.format("您的推荐人是%1$s\n您等级升的越高，对方获得的奖励也越多",newValue.getBindNickName()));
				_layBind.setVisibility(View.GONE);
				_tvBottom.setVisibility(View.VISIBLE);
			}
		}else {
			_tvBottom.setText("您已超过40级，不可再被好友推荐。但您可升到81级推荐好友，对方等级越高，您获得的奖励也越多");		
			_layBind.setVisibility(View.GONE);
			_tvBottom.setVisibility(View.VISIBLE);
		}
		// Each remaining count is max minus claimed: for example, max 100 with 30 claimed shows
		// 70/100. The reward amounts and the /100 are fixed text.
		int g41 = newValue.getG41().getMax()-newValue.getG41().getGetted();
		int g61 = newValue.getG61().getMax()-newValue.getG61().getGetted();
		int g81 = newValue.getG81().getMax()-newValue.getG81().getGetted();
		_tvRecommendGift1.setText(String.format("50金币      %1$s/100",g41));
		_tvRecommendGift2.setText(String.format("200金币    %1$s/100",g61));
		_tvRecommendGift3.setText(String.format("80魂石      %1$s/100",g81));
	}
	
	@Override
	public void updateReward41(RecommendReward newValue) {
		// Refreshes only this reward line, using the same remaining-count formula and text as
		// update, without touching the rest of the screen.
		int g41 = newValue.getMax()-newValue.getGetted();
		_tvRecommendGift1.setText(String.format("50金币      %1$s/100",g41));
	}

	@Override
	public void updateReward61(RecommendReward newValue) {
		int g61 = newValue.getMax()-newValue.getGetted();
		_tvRecommendGift2.setText(String.format("200金币    %1$s/100",g61));
	}

	@Override
	public void updateReward81(RecommendReward newValue) {
		int g81 = newValue.getMax()-newValue.getGetted();
		_tvRecommendGift3.setText(String.format("80魂石      %1$s/100",g81));
	}

	@Override
	public String getBindCode() {
		// Returns whatever is typed, possibly empty, with no trimming or checking here.
		return _etBindCode.getText().toString();
	}

	@Override
	public void setBindButtonOnClickListener(OnClickListener l) {
		_btnBind.setOnClickListener(l);
	}

	@Override
	public void setRecommendCodeOnClickListener(OnClickListener l) {
		_tvRecommendCode.setOnClickListener(l);
	}

	@Override
	public String getRecommendCode() {
		return _recommendCode;
	}

	@Override
	public void setGift41ButtonOnClickListener(OnClickListener l) {
		_btnGift41.setOnClickListener(l);
	}

	@Override
	public void setGift61ButtonOnClickListener(OnClickListener l) {
		_btnGift61.setOnClickListener(l);
	}

	@Override
	public void setGift81ButtonOnClickListener(OnClickListener l) {
		_btnGift81.setOnClickListener(l);
	}

	@Override
	public void empty() {
		// Switches to the requirements state. It hides the body, bind row and bottom text and
		// shows the rules text, undoing what setupViews and update may have made visible.
		_tvTitle.setText("主公，您等级不够哦，努力升级吧！");
		_layBody.setVisibility(View.GONE);
		_tvBody.setVisibility(View.VISIBLE);
		_tvBody.setText(Html.fromHtml("<font color=\"#ffc55f\">1.</font><font color=\"#ff4909\">21-40级</font><font color=\"#ffc55f\">可填写推荐人的推荐码，发送成功后可获得丰厚奖励。</font><br><br><font color=\"#ffc55f\">2.</font><font color=\"#ff4909\">31级</font><font color=\"#ffc55f\">以上可将自己的推荐码推荐给其他玩家，被推荐者升级至41、61和81级时，自己可获得丰厚奖励。</font>"));

		_layBind.setVisibility(View.GONE);
		_tvBottom.setVisibility(View.GONE);
	}

}
