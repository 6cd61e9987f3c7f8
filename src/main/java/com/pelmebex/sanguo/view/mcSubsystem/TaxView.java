/*
 * Custom tab view for the tax screen: it shows remaining collections, the cooldown countdown, the
 * silver yield split into base plus bonus, the force-collect gold cost, and a second panel for a
 * random incident with two choices. onFinishInflate finds the widgets, renders once with
 * showTax(-1), then attaches a TaxViewController that drives the view through ITaxView. Attaching
 * calls CDInfoChange, which registers for time ticks, and detaching unregisters. finishTime and
 * finishSecond are shared by onTimeTick and clearPrice. selectedIndex is written by the radio
 * listener and read back through thingResult.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mcSubsystem.Tax;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.TaxRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.TaxIncidentRaw;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TaxView extends GeneralTabViewBase<ITaxView> implements ITaxView,TimeTickTask.TimeTickListener {

	private TextView taxNumberTV = null;
	private TextView taxTimeTV = null;
	/**
	 * Looked up with the same id as cdIV in onFinishInflate; this reference receives the click
	 * listener, while cdIV is the one shown and hidden.
	 */
	private ImageView taxCDIV = null;
	private TextView taxCoinTV = null;
	private LinearLayout taxOneLL = null;
	private TextView taxJmdjzhTV = null;
	private TextView taxZcjzdjTV = null;
	private TextView taxDqfrdTV = null;
	private TextView taxJtzskjTV = null;
	private TextView taxZcmzzcTV = null;
	private TextView taxZczfdjTV = null;
	private TextView taxQzybTV = null;
	private LinearLayout taxTwoLL = null;
	private TextView taxTitleTV = null;
	private TextView taxInfoTV = null;
	private RadioGroup taxThingRG = null;
	private RadioButton taxSelectORB = null;
	private RadioButton taxSelectTRB = null;
	private LinearLayout cdLay = null;

	private Button taxQZBT = null;
	private Button taxZHBT = null;
	private Button taxComfirmBT = null;

	private ImageView cdIV = null;

	private PlayerInfoData playData = null;
	private Tax taxData = null;
	/**
	 * Filled by showCidentRaw from the incident id it is given.
	 */
	TaxIncidentRaw taxIncidentRaw = null;
	/**
	 * Cooldown end in milliseconds: the CdInfo finish time times 1000, compared in onTimeTick with
	 * the tick's server time, also times 1000.
	 */
	private long finishTime;
	/**
	 * Countdown state for onTimeTick: 0 right after CDInfoChange, 1 while time remains, 2 once the
	 * end has been handled, so the end branch runs once per cooldown.
	 */
	private int keepStat = 0;
	/**
	 * Whole seconds left, rewritten on every tick and read by clearPrice; zero or below once the
	 * cooldown has passed.
	 */
	private long finishSecond = 0;
	/**
	 * 0 for the first incident choice, 1 for the second; sent to the server as the choice.
	 */
	int selectedIndex = 0;
	/**
	 * Locale.US fixes the decimal point as '.', so the text it produces can be read back by
	 * Float.parseFloat in setQzybTV.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	
	/**
	 * Mirrors the locked flag of the cooldown entry; while set, the countdown text is drawn red
	 * instead of blue.
	 */
	private boolean isLocked = false;
	
	public TaxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers the tick listener on each attach, matching the removal in
		// onDetachedFromWindow.
		CDInfoChange();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		taxNumberTV = (TextView) findViewById(R.id.tax_tvnumber);
		taxTimeTV = (TextView) findViewById(R.id.tax_tvtime);
		taxCDIV = (ImageView) findViewById(R.id.tax_ivcd);
		taxCoinTV = (TextView) findViewById(R.id.tax_tvtax_coin);
		taxOneLL = (LinearLayout) findViewById(R.id.tax_llbottomone);
		taxJmdjzhTV = (TextView) findViewById(R.id.tax_tvjmdjzh);
		taxZcjzdjTV = (TextView) findViewById(R.id.tax_tvzcjzdj);
		taxDqfrdTV = (TextView) findViewById(R.id.tax_tvdqfrd);
		taxJtzskjTV = (TextView) findViewById(R.id.tax_tvJtzskj);
		taxZcmzzcTV = (TextView) findViewById(R.id.tax_tvzcmzzc);
		taxZczfdjTV = (TextView) findViewById(R.id.tax_tvzczfdj);
		taxQzybTV = (TextView) findViewById(R.id.tax_tvqzyb);
		cdLay = (LinearLayout) findViewById(R.id.tax_llcdlay);
		taxTwoLL = (LinearLayout) findViewById(R.id.tax_llbottomtwo);
		taxTitleTV = (TextView) findViewById(R.id.tax_tvthing_title);
		taxInfoTV = (TextView) findViewById(R.id.tax_tvthing_info);
		taxThingRG = (RadioGroup) findViewById(R.id.tax_rgthing);
		taxSelectORB = (RadioButton) findViewById(R.id.tax_rbselectone);
		taxSelectTRB = (RadioButton) findViewById(R.id.tax_rbselecttwo);
		taxQZBT = (Button) findViewById(R.id.tax_btqiangzheng);
		taxZHBT = (Button) findViewById(R.id.tax_btzhengshou);
		taxComfirmBT = (Button) findViewById(R.id.tax_btcomfirm);
		cdIV = (ImageView) findViewById(R.id.tax_ivcd);
		// First render, done before the controller exists; -1 selects the main panel rather than
		// an incident.
		showTax(-1);

		setController(new TaxViewController(this));
	}


	@Override
	public void showTax(int incidentRawId) {
		// Both models are read fresh on each call, so a data update needs only another showTax
		// call.
		taxData = GameModel.getInstance().getModelDataRoot().getMcSubSystemModelData().getTaxData();
		playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if (Log.enable) {Log.e("taxView", "银币;" +taxData.getSilverNum());}
		
		if(taxData==null || playData==null){
			
		}else {

			// 剩余次数
			taxNumberTV.setText(String.valueOf(taxData.getRemainTimes()));

			// Cooldown over: the label says whether any collection is left. Otherwise only the
			// color is set here, and onTimeTick writes the countdown text.
			if (GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() > GameModel
									.getInstance().getModelDataRoot().getMcSubSystemModelData().getTaxData()
									.getCdFinishTime()) {

							if (taxData.getRemainTimes()>0) {
								taxTimeTV.setTextColor(Color.GREEN);
								taxTimeTV.setText("当前可征收");
								cdIV.setVisibility(View.GONE);
								
								} else {
								taxTimeTV.setTextColor(Color.RED);
								taxTimeTV.setText("本日征收次数已用完");
								cdIV.setVisibility(View.GONE);
							}

					}else {
						if (isLocked) {
							taxTimeTV.setTextColor(Color.RED);
						} else {
							taxTimeTV.setTextColor(getResources().getColor(R.drawable.blueT));
						}
					}

					// 剩余次数
					if (taxData.getRemainTimes()>0) {
						taxNumberTV.setTextColor(getResources().getColor(R.drawable.yellow));
					}else {
						taxNumberTV.setTextColor(getResources().getColor(R.drawable.red));
					}
		
				// Worked example: 1200 silver with ce 0.2 gives a base of (int)(1200 / 1.2) =
				// 1000, shown as "1000 + 200".
				int taxSilverNum = taxData.getSilverNum();
				String taxCoinStr = String.valueOf(taxSilverNum);
				float taxBgParam = GameSetting.getInstance().getCe();
				int baseTaxSilverNum = (int) (taxSilverNum / (1 + taxBgParam));
				// When ce is zero or negative the plain total is shown with no split.
				if(taxBgParam>0){
					taxCoinStr = String.format("%1$s + %2$s", baseTaxSilverNum ,taxSilverNum-baseTaxSilverNum);
				}
				taxCoinTV.setText(taxCoinStr);

			// The stat texts are filled only when the folk house level sum is nonzero; otherwise
			// they keep their previous text.
			if (taxData.getFolkHouseLevelSum()!=0) {
				if (Log.enable) {Log.e("taxView", "银币;" +"----------" + taxData.getSilverNum());}
				taxDqfrdTV.setText(String.valueOf(taxData.getProsperityValue()));
				taxZcjzdjTV.setText(String.format("%s级", playData.getLevel()));
				taxJmdjzhTV.setText(String.format("%s级", taxData.getFolkHouseLevelSum()));
				taxJtzskjTV.setText(String.format("%s级", taxData.getLegionTaxScienceLevel()));
				taxZczfdjTV.setText(String.format("%s级", taxData.getCountingHouseLevel()));
			}

			// Only -1 switches back to the main panel; for any other id the panels stay as they
			// are and showCidentRaw swaps them.
			if (incidentRawId == -1) {
				taxOneLL.setVisibility(View.VISIBLE);
				taxTwoLL.setVisibility(View.GONE);
				int loy = taxData.getLoyalty();
				taxZcmzzcTV.setText("" + loy);
			}
			
			// A new listener replaces the old one on every call; it maps the checked radio button
			// to selectedIndex.
			taxThingRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == taxSelectORB.getId()) {
						selectedIndex = 0;
					}else if (checkedId == taxSelectTRB.getId()) {
						selectedIndex = 1;
					}
					
				}
			});
			
			if(taxData.getRemainTimes()==0){
				taxZHBT.getBackground();
			}
			setQzybTV();

			GuideManager.getInstance().triggerGuidEvent(20000);
			
		}
	}
	
	@Override
	public void showCidentRaw(int incidentRawId) {
		taxOneLL.setVisibility(View.GONE);
		taxTwoLL.setVisibility(View.VISIBLE);
		// Loads the incident's name, description and both choice texts from raw data by id.
		taxIncidentRaw = TaxRawDataMgr.getInstance().getData(incidentRawId);
		taxTitleTV.setText(taxIncidentRaw.getName());
		taxInfoTV.setText(taxIncidentRaw.getDescription());
		// Checks the first option so that choice 0 is the default.
		taxSelectORB.setChecked(true);
		taxSelectORB.setText(taxIncidentRaw.getChoiceDes1());
		taxSelectTRB.setText(taxIncidentRaw.getChoiceDes2());
	}

	@Override
	public void setButtonOnClickListener(View.OnClickListener l) {
		// All four controls share one listener, and the controller tells them apart by view id.
		taxQZBT.setOnClickListener(l);
		taxZHBT.setOnClickListener(l);
		taxCDIV.setOnClickListener(l);
		taxComfirmBT.setOnClickListener(l);
	}
	
	@Override
	public int thingResult() {
		//0为选择1  1为选择2
		return selectedIndex;
	}
	 
	/**
	 * Builds the force-collect cost text. Base cost is (forceImposedTimes + 1) * 2 gold, so 2
	 * earlier force collections give 6 gold.
	 */
	public void setQzybTV() {
		if (taxData.getForceImposedTimes()>=0) {
			// 强征金币其实要乘以2
			int fijb = (taxData.getForceImposedTimes() + 1) * 2;
			String qjJbString = String.format("%s金币", fijb);
			float qjParam = GameSetting.getInstance().getFice();// 强征金币粮草带来的增益
			// A negative fice is a discount. With -0.25, df formats 0.75 as "0.75" and the cost
			// becomes ceil(6 * 0.75) = 5, followed by a colored line showing the percent taken
			// off.
			if(qjParam<0){
				qjJbString = String.format("%s金币", (int)Math.ceil(fijb * Float.parseFloat(df.format(1+qjParam))));
				qjJbString = String.format("%1$s<br><font color=\"#d6a274\">(活动已减%2$s)</font>",qjJbString, Common.getPercent(Math.abs(qjParam)));
				// When UnionSet.isKoreaVersion is set, the two-line discounted text gets a smaller
				// size, in sp or px depending on the definition mode.
				if (UnionSet.isKoreaVersion) {
					if (ClientConfig.isHighDefinitionMode()) 	taxQzybTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
					else taxQzybTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				}
			}
			// Passed through Html.fromHtml so the br and font tags render as a line break and a
			// colored note.
			taxQzybTV.setText(Html.fromHtml(qjJbString));
		}
	}
	
	// 整收后弹出显示事件
	@Override
	public void showTaxResult() {
		// Reports the silver figure currently held in the tax model.
		ToastMgr.getInstance().showToast(String.format("获得银币：%s", taxData.getSilverNum()));
	}

	@Override
	public void CDInfoChange() {
		// Reads the cooldown entry of type 0 and id 0, the same type the controller filters on in
		// its cd list updates.
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 0, 0);
		finishTime = (cdinfo.getFinishTime() * 1000L);
		keepStat = 0;
		if (cdinfo.isLocked()) {
			isLocked = true;
		} else {
			isLocked = false;
		}
		cdIV.setVisibility(View.VISIBLE);
		// Each call restarts the countdown cycle: keepStat goes back to 0 and ticks resume.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		
		//时间转化
		long dTime = finishTime - currentServerTime*1000;
		finishSecond = dTime/1000;
		if (dTime>0) {
			taxTimeTV.setText(Common.ReciprocalTime(dTime));
			cdIV.setVisibility(View.VISIBLE);
			keepStat = 1;
			if (Log.enable) {Log.e("tax", "keepState1:"+taxTimeTV.getText().toString());}
		}else {
			// The end is handled only on the first tick past zero. It draws the same ready or
			// exhausted label as showTax and clears the lock.
			if (keepStat!=2) {
				isLocked = false;
				// CD已结束
				if (taxData.getRemainTimes()>0) {
					taxTimeTV.setTextColor(Color.GREEN);
					taxTimeTV.setText("当前可征收");
					cdIV.setVisibility(View.GONE);
					
					} else {
					taxTimeTV.setTextColor(Color.RED);
					taxTimeTV.setText("本日征收次数已用完");
					cdIV.setVisibility(View.GONE);
				}
				// Ticking stops until the next CDInfoChange registers the listener again.
				GameMain.getInstance().removeTimeTickListener(this);
			}
			keepStat = 2;
		}
	}

	@Override
	public int clearPrice() {
		int PerGold = CdConfigRaw.getCdConfigData((byte)0).getClearCdTimePerGold();
		// Rounds up the seconds per gold: 125 seconds at 60 per gold gives (124 / 60) + 1 = 3
		// gold. No time left costs 0.
		return finishSecond>0?(int) (((finishSecond-1)/PerGold)+1):0;
	}
}
