/*
 * Shows the workshop tab. It renders a WorkshopModelData into labels, four WaresView slots and the
 * sell buttons, and plays the reward animation when the controller asks. onFinishInflate looks up
 * every child view before it creates the WorkshopViewController, so the controller's callbacks
 * find the fields set. setDetail stores the sorted wares array and writes the stock label, and
 * getBlackmarketSellTotal and getRepertoryNum later read them, so both expect setDetail to have
 * run first. playAnimation and its end listener share the _isPlayingAnimation flag, so only one
 * reward animation runs at a time.
 */
package com.pelmebex.sanguo.view.workshop;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.workshop.Wares;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.common.ListenAnimationDrawable;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.math.BigDecimal;

public class WorkshopView extends GeneralTabViewBase<IWorkshopView> implements
		IWorkshopView {

	private TextView _tvPriceLabel = null;
	private TextView _tvPriceValue = null;
	private ImageView _ivPrice = null;
	private TextView _tvHotLabel = null;
	private TextView _tvHotValue = null;
	private TextView _tvHotSuffix = null;
	private TextView _tvRepertoryNumLabel = null;
	private TextView _tvRepertoryNumValue = null;
	private TextView _tvConsumptionLabel = null;
	private TextView _tvConsumptionValue = null;
	private TextView _tvGoldDeclinePerentage = null;
	private TextView _tvGoldLabel = null;
	private TextView _tvGoldValue = null;
	private CheckBox _ckUseGold = null;
	private TextView _tvUseGoldLabel = null;
	private WaresView _waresView1 = null;
	private WaresView _waresView2 = null;
	private WaresView _waresView3 = null;
	private WaresView _waresView4 = null;
	/**
	 * True from the start of playAnimation until the '+N' tween ends; calls made while it is true
	 * are ignored.
	 */
	private boolean _isPlayingAnimation = false;
	private Button _btnNormalSell = null;
	private Button _btnBlackmarketSell = null;

	/**
	 * Wares from the last setDetail, sorted by ascending id; getBlackmarketSellTotal prices from
	 * this array.
	 */
	private Wares[] _wareses = null;

	public WorkshopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Views must be bound before the controller is created, because the controller installs
		// click listeners on the buttons.
		setupViews();
		setController(new WorkshopViewController(this));
		GuideManager.getInstance().triggerGuidEvent(20015);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Sorts the received wares array by id in place, so slots 1 to 4 always show ids in ascending
	 * order. Indexes 0 to 3 are read directly, so the array needs at least four entries.
	 */
	@Override
	public void setDetail(WorkshopModelData newValue) {
		boolean priceTrend = newValue.isPriceTrend();
		// Rounded half-up to two decimals for display, e.g. 1.2567 becomes 1.26.
		double _priceLevel = new BigDecimal(newValue.getPriceLevel()).setScale(
				2, BigDecimal.ROUND_HALF_UP).doubleValue();
		int _freeTimes = newValue.getFreeTimes();
		int _hotId = newValue.getHotId();
		int _workshopLevel = newValue.getWorkshopLevel();
		int _useGoldNum = newValue.getUseGoldNum();
		// Gold cost of the next paid give, looked up from how many paid gives were already used.
		int _requireGold = WorkshopConstant
				.getWaresGoldByUseGoldNum(_useGoldNum);
		_tvGoldValue.setText(String.valueOf(GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getGold()));
		_wareses = newValue.getWaresList();

		// Bubble sort by ascending id: each outer pass carries the smallest remaining id down to
		// index i, e.g. ids 3,1,4,2 become 1,3,2,4 after the first pass and 1,2,3,4 after the
		// second.
		for (int i = 0; i < _wareses.length - 1; i++) {
			for (int j = _wareses.length - 1; j > i; j--) {
				if (_wareses[j - 1].getId() > _wareses[j].getId()) {
					Wares temp = _wareses[j];
					_wareses[j] = _wareses[j - 1];
					_wareses[j - 1] = temp;
				}
			}
		}
		_waresView1.setDetail(_wareses[0]);
		_waresView2.setDetail(_wareses[1]);
		_waresView3.setDetail(_wareses[2]);
		_waresView4.setDetail(_wareses[3]);
		if (priceTrend)
			_ivPrice.setImageResource(R.drawable.arrow_asc);
		else
			_ivPrice.setImageResource(R.drawable.arrow_des);
		// While free gives remain, the value reads as the remaining count out of ten; otherwise
		// the gold price is shown instead.
		if (_freeTimes != 0) {
			_tvConsumptionLabel.setText(getResources().getString(
					R.string.workshop_wares_freeTimes));
			_tvConsumptionValue.setText(String.format("%s/10", _freeTimes));
		} else {
			String text = String.format("%s金币", _requireGold);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Colours only the number and leaves out the two-character currency suffix: for 15 the
			// text is four characters long, and the span covers 0 to 2.
			style.setSpan(new ForegroundColorSpan(0xffffff00), 0,
					text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			_tvConsumptionLabel.setText(getResources().getString(
					R.string.workshop_wares_useGoldGive));
			_tvConsumptionValue.setText(style);
			// A negative fpep setting shows its absolute value as the event discount. INVISIBLE
			// rather than GONE keeps the label's space in the layout.
			if (GameSetting.getInstance().getFpep() < 0) {
				_tvGoldDeclinePerentage.setVisibility(View.VISIBLE);

				_tvGoldDeclinePerentage
						.setText(String.format("(活动已减%s)", Common.getPercent(Math
								.abs(GameSetting.getInstance().getFpep()))));
			} else {
				_tvGoldDeclinePerentage.setVisibility(View.INVISIBLE);
			}
		}
		_tvPriceValue.setText(String.valueOf(_priceLevel));
		_tvHotValue.setText(WorkshopConstant
				.getWaresNameByWaresId(_hotId));
		// Total stock over all wares against a capacity of twice the workshop level, e.g. stocks
		// 3,2,0,1 at level 5 give '6/10'; getRepertoryNum parses this text back.
		int _repertoryNum = 0;
		for(int i=0;i<_wareses.length;i++){
			_repertoryNum += _wareses[i].getRepertoryNum();
		}
		String repertoryNumText = _repertoryNum + "/" + _workshopLevel * 2;
		_tvRepertoryNumValue.setText(repertoryNumText);
		byte vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		// The blackmarket sell button is shown only for VIP level 6 and above.
		if (vipLevel >= 6) {
			_btnBlackmarketSell.setVisibility(View.VISIBLE);
		} else {
			_btnBlackmarketSell.setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes only the gold label from the player model; the controller calls it after a
	 * successful sale without redrawing the rest.
	 */
	@Override
	public void updateGold() {
		int gold = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGold();
		_tvGoldValue.setText(String.valueOf(gold));
	}

	/**
	 * Builds a full-size overlay with a centred frame animation chosen by count 1 to 3. When its
	 * frames finish, the '+N' image is added and the workshop_givenum tween runs on it, and the
	 * tween's end hides the overlay and clears _isPlayingAnimation. The overlay views are created
	 * on each call and are only hidden afterwards.
	 */
	@Override
	public void playAnimation(int count) {
		if (!_isPlayingAnimation) {
			_isPlayingAnimation = true;
			RelativeLayout _layAnimation = new RelativeLayout(getContext());
			ImageView _ivMainAnimation = new ImageView(getContext());
			ImageView _ivPlusAnimation = new ImageView(getContext());
			Animation _animPlus = AnimationUtils.loadAnimation(getContext(),
					R.anim.workshop_givenum);
			AnimationDrawable _adPlus = null;
			RelativeLayout.LayoutParams lpAnimation = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			_layAnimation.setLayoutParams(lpAnimation);
			RelativeLayout.LayoutParams lpMainAnimation = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpMainAnimation.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_ivMainAnimation.setLayoutParams(lpMainAnimation);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_ivPlusAnimation.setLayoutParams(layoutParams);
			_layAnimation.addView(_ivMainAnimation);
			if (_layAnimation.getParent() == null) {
				this.addView(_layAnimation);
			}
			_animPlus.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_layAnimation.setVisibility(View.GONE);
					_isPlayingAnimation = false;
				}
			});

			switch (count) {
			case 1:
				_adPlus = (AnimationDrawable) getResources().getDrawable(
						R.drawable.workshop_givenum_anim1);
				_ivPlusAnimation.setImageResource(R.drawable.font_workshop_give1);
				break;
			case 2:
				_adPlus = (AnimationDrawable) getResources().getDrawable(
						R.drawable.workshop_givenum_anim2);
				_ivPlusAnimation.setImageResource(R.drawable.font_workshop_give2);
				break;
			case 3:
				_adPlus = (AnimationDrawable) getResources().getDrawable(
						R.drawable.workshop_givenum_anim3);
				_ivPlusAnimation.setImageResource(R.drawable.font_workshop_give3);
				break;
			}
			// onAnimationEnd fires after the frames finish and starts the second stage, so the
			// '+N' image joins the overlay only then and does not show during the frames.
			ListenAnimationDrawable _ldPlus = new ListenAnimationDrawable(
					_adPlus) {
				@Override
				protected void onAnimationEnd() {
					_layAnimation.addView(_ivPlusAnimation);
					_ivPlusAnimation.startAnimation(_animPlus);
				}
			};
			_ivMainAnimation.setBackgroundDrawable(_ldPlus);
			// Started from a posted runnable so that start runs after the drawable is set on the
			// view; stopping first restarts it from the first frame if it is already running.
			_ivMainAnimation.post(new Runnable() {
				@Override
				public void run() {
					if (_ldPlus.isRunning())
						_ldPlus.stop();
					_ldPlus.start();
				}
			});
		}
	}

	@Override
	public void setNormalSellButtonOnClickListener(
			View.OnClickListener l) {
		_btnNormalSell.setOnClickListener(l);
	}

	@Override
	public void setBlackmarketSellButtonClickListener(
			View.OnClickListener l) {
		_btnBlackmarketSell.setOnClickListener(l);
	}

	/**
	 * Reads the stock count back from the 'n/m' label written by setDetail, taking the digits
	 * before the slash; for '6/10' it returns 6.
	 */
	@Override
	public int getRepertoryNum() {
		String text = _tvRepertoryNumValue.getText().toString();
		return Integer.parseInt(text.substring(0, text.indexOf("/")));
	}

	/**
	 * Prices every ware at the fixed 2.0 blackmarket level, with the hot ware flagged. Each
	 * stock-times-price product is truncated to int before it is summed, so 3 items at a unit
	 * price of 4.5 add 13.
	 */
	@Override
	public int getBlackmarketSellTotal() {
		WorkshopModelData workshopModelData = GameModel.getInstance().getModelDataRoot().getWorkshopModelData();
		int accountGradeLevel = workshopModelData.getAccountGradeLevel();
		int hodId = workshopModelData.getHotId();
		int totalPrice = 0;
		for (Wares wares : _wareses) {
			boolean isHot = false;
			if (hodId == wares.getId()) { // 热销判定
				isHot = true;
			}
			double unitPrice = WorkshopConstant.getWaresUnitPrice(wares.getWaresLevel(), accountGradeLevel, 2.0, isHot); // 远销海外
			totalPrice = totalPrice + (int) (wares.getRepertoryNum() * unitPrice);
		}
		return totalPrice;
	}

	/**
	 * Sum of what each WaresView reports for its own ware.
	 */
	@Override
	public int getNormalSellTotal() {
		int total = _waresView1.getSell() + _waresView2.getSell() + _waresView3.getSell() + _waresView4.getSell();
		return total;
	}

	@Override
	public boolean isUseGold() {
		return _ckUseGold.isChecked();
	}

	private void setupViews() {
		_tvPriceLabel = (TextView) findViewById(R.id.workshop_tvPriceLabel);
		_tvPriceValue = (TextView) findViewById(R.id.workshop_tvPriceValue);
		_ivPrice = (ImageView) findViewById(R.id.workshop_ivPrice);
		_tvHotLabel = (TextView) findViewById(R.id.workshop_tvHotLabel);
		_tvHotValue = (TextView) findViewById(R.id.workshop_tvHotValue);
		_tvHotSuffix = (TextView) findViewById(R.id.workshop_tvHotSuffix);
		_tvRepertoryNumLabel = (TextView) findViewById(R.id.workshop_tvRepertoryNumLabel);
		_tvRepertoryNumValue = (TextView) findViewById(R.id.workshop_tvRepertoryNumValue);
		_tvConsumptionLabel = (TextView) findViewById(R.id.workshop_tvConsumptionLabel);
		_tvConsumptionValue = (TextView) findViewById(R.id.workshop_tvConsumptionValue);
		_tvGoldDeclinePerentage = (TextView) findViewById(R.id.workshop_tvGoldDeclinePercentage);
		_ckUseGold = (CheckBox) findViewById(R.id.workshop_ckUseGold);
		_tvUseGoldLabel = (TextView) findViewById(R.id.workshop_tvUseGoldLabel);

		// Hides the gold checkbox and its label when pay point 5 is 0; isUseGold still reads the
		// hidden checkbox.
		if (ServerInfo.setting.other.getPayPoint(5) == 0) {
			_ckUseGold.setVisibility(View.INVISIBLE);
			_tvUseGoldLabel.setVisibility(View.INVISIBLE);
		}

		_tvGoldLabel = (TextView) findViewById(R.id.workshop_tvGoldLabel);
		_tvGoldValue = (TextView) findViewById(R.id.workshop_tvGoldValue);
		_waresView1 = (WaresView) findViewById(R.id.workshop_wares1);
		_waresView2 = (WaresView) findViewById(R.id.workshop_wares2);
		_waresView3 = (WaresView) findViewById(R.id.workshop_wares3);
		_waresView4 = (WaresView) findViewById(R.id.workshop_wares4);
		_btnNormalSell = (Button) findViewById(R.id.workshop_btnNormalSell);
		_btnBlackmarketSell = (Button) findViewById(R.id.workshop_btnBlackmarketSell);
		_tvPriceLabel.getPaint().setFakeBoldText(true);
		_tvHotLabel.getPaint().setFakeBoldText(true);
		_tvHotValue.getPaint().setFakeBoldText(true);
		_tvHotSuffix.getPaint().setFakeBoldText(true);
		_tvRepertoryNumLabel.getPaint().setFakeBoldText(true);
		_tvRepertoryNumValue.getPaint().setFakeBoldText(true);
		_tvConsumptionLabel.getPaint().setFakeBoldText(true);
		_tvConsumptionValue.getPaint().setFakeBoldText(true);
		_tvUseGoldLabel.getPaint().setFakeBoldText(true);
		_tvGoldLabel.getPaint().setFakeBoldText(true);
		_tvGoldValue.getPaint().setFakeBoldText(true);
		// Gives each slot a back reference to this view.
		_waresView1.setWorkshopView(this);
		_waresView2.setWorkshopView(this);
		_waresView3.setWorkshopView(this);
		_waresView4.setWorkshopView(this);
	}
}
