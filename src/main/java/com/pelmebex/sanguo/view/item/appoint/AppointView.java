/*
 * Drives the merchant delegation screen. After inflation it binds its child views, attaches an
 * AppointViewController, fills the horse and manteau merchant slots from the model's merchant id
 * list, and selects a default merchant. Taps on a slot go through showMerchant, which moves the
 * selection marker and shows that merchant's raw data. ForAppoint, SellEquipment and the call
 * buttons send protocol messages 508, 503 and 513, and RefreshEquipment shows the equipment for an
 * id. A cooldown countdown runs through the time-tick listener registered in CDInfoChange and
 * removed on detach or once the cooldown has run out.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.DelegateMerchantRawMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * @brief 委派
 */
public class AppointView extends GameViewBase<IAppointView> implements IAppointView,TimeTickTask.TimeTickListener
{
	private LinearLayout cdLayout;
	private TextView cdTime;
	/**
	 * Cooldown end in milliseconds, converted from the model's seconds in CDInfoChange.
	 */
	private long finishTime;
	/**
	 * Factor from GameSetting.getEdce. A negative value discounts the call price by its absolute
	 * value, and the dialog then shows the reduced price.
	 */
	private float zhBgParam;
	/**
	 * Slot index of the shown merchant, or -1 before any; 10 and above are manteau slots.
	 */
	private int selectId = -1;
	/**
	 * Fourteen slots indexed by merchant id: 0 to 3 hold horse merchants and 10 to 13 hold manteau
	 * merchants, while 4 to 9 stay null.
	 */
	private ImageView[] imgAry = new ImageView[14];
	private ImageView[] selAry = new ImageView[14];
	private Equipment selectEquipment = null;
	private LinearLayout equipmentLayout = null;
	/**
	 * Whole seconds left on the cooldown, truncated; updated each tick and read by clearPrice.
	 */
	private long finishSecond = 0;
	/**
	 * Countdown state last applied to the view: 0 unknown, 1 counting, 2 expired. onTimeTick uses
	 * it to change visibility only when the state changes.
	 */
	private int keepStat = 0;
	private TextView	SellPrice = null;
	/**
	 * Ids remembered per type for the default selection. RefreshAppoint sets each to the last id
	 * of that type in the list, and call_delegateMerchant may overwrite them.
	 */
	private int maxHqualityId = 0;
	private int maxMqualityId = 0;
	/**
	 * Type last acted on: 0 none, 1 horse, 2 manteau. showMerchant(-1) uses it to pick the
	 * default.
	 */
	private int lastType = 0;
	private FlickerText mySilverText = null;
	private int textSize = 12;

	private ImageView horse_call = null;
	private ImageView manteau_call = null;
	private int type = 0;
	/**
	 * Base price of a merchant call before any discount.
	 */
	private int zhPrice = 30; // 金币
	/**
	 * Four horse and four manteau view ids, paired by position with selId; RefreshAppoint maps
	 * positions 4 to 7 onto slots 10 to 13.
	 */
	int[] imgId = {R.id.appoint_iv_horseer1,R.id.appoint_iv_horseer2,R.id.appoint_iv_horseer3,R.id.appoint_iv_horseer4
					,R.id.appoint_iv_manteau1,R.id.appoint_iv_manteau2,R.id.appoint_iv_manteau3,R.id.appoint_iv_manteau4};
	int[] selId = {R.id.appoint_iv_hselect1,R.id.appoint_iv_hselect2,R.id.appoint_iv_hselect3,R.id.appoint_iv_hselect4
	,R.id.appoint_iv_mselect1,R.id.appoint_iv_mselect2,R.id.appoint_iv_mselect3,R.id.appoint_iv_mselect4};
	/**
	 * US symbols keep the decimal point a dot, which the later Float.parseFloat of the formatted
	 * factor needs.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); 

	public AppointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Restarts the countdown each time the view is shown again, because detaching unregisters
		// the tick listener.
		CDInfoChange();
	}
	@Override
	public void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		// Views are looked up before RefreshAppoint runs, because it and showMerchant write to
		// them.
		equipmentLayout = (LinearLayout)findViewById(R.id.appoint_layout_equipment);
		equipmentLayout.setVisibility(View.GONE);
		cdLayout = (LinearLayout)findViewById(R.id.appoint_layout_cd);
		cdTime = (TextView)findViewById(R.id.appoint_tv_cdtime);
		
		SellPrice = (TextView)findViewById(R.id.appoint_tv_sellprice);
		
		mySilverText = (FlickerText) findViewById(R.id.appoint_tv_mysilver);
		
		horse_call = (ImageView) findViewById(R.id.appoint_iv_hcall3);
		manteau_call = (ImageView) findViewById(R.id.appoint_iv_mcall3);
		
		zhBgParam = GameSetting.getInstance().getEdce();
		
		setController(new AppointViewController(this));
		// With lastType 0, the first default selection compares the best horse tier against the
		// best manteau tier.
		lastType = 0;
		RefreshAppoint();
		RefreshSilver(-999);
		
		
		
	}
	public void RefreshSilver(int silver)
	{
		// -999 means no amount was given, so the current silver is read from the player data.
		if(silver == -999){
			PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
			silver = playerInfoData.getSilver();
		}
		
		mySilverText.setFlicker(""+silver);
	}
	@Override
	public void setAppointOnclickListener(View.OnClickListener l) 
	{
		// One listener is shared by the appoint, confirm, sell and clear-cooldown controls.
		this.findViewById(R.id.appoint_btn_appoint).
		setOnClickListener(l);
		this.findViewById(R.id.appoint_btn_confirm).
		setOnClickListener(l);
		this.findViewById(R.id.appoint_btn_sell).
		setOnClickListener(l);
		this.findViewById(R.id.appoint_iv_delcd).
		setOnClickListener(l);
	}


	@Override
	public void RefreshAppoint() 
	{
		// Resets all eight slots to a placeholder image, with no click handler and the marker
		// hidden. Position i maps to slot i for horses and slot i+6 for manteaus; for example, i =
		// 5 gives slot 11.
		for(int i=0;i<imgId.length;++i){
			int b = i;
			if(b >=4) b+=6;
			imgAry[b] = ((ImageView) findViewById(imgId[i]));
			imgAry[b].setImageResource(b>=10?R.drawable.appoint_manteauwho:R.drawable.appoint_horsewho);	
			imgAry[b].setOnClickListener(null);
			selAry[b] = ((ImageView) findViewById(selId[i]));
			selAry[b].setVisibility(View.GONE);
			selAry[b].setOnClickListener(null);
		}
		

		ArrayList<Integer> MerchantIdList = GameModel.getInstance().getModelDataRoot()
		.getDelegateData().getMerchantIdList();
		
		if(Log.enable) Log.i("TIGER", "Merchant="+MerchantIdList.size());

		maxHqualityId = 0;
		maxMqualityId = 0;
		// Each merchant id indexes its slot directly, so ids must lie in 0 to 3 or 10 to 13.
		for(final Integer m:MerchantIdList)
		{
			
			final Integer Id = m;
			int imId;
			// Manteau images are numbered from Id-9, so id 11 gives appoint_manteau2. Horse images
			// are numbered from Id+1, so id 0 gives appoint_horsecouper1.
			if (Id>=10)
			{
				imId = getResources().getIdentifier("appoint_manteau"+(Id-9)
						,"drawable", getContext().getPackageName());	
				maxMqualityId = Id;
			}
			else 
			{
				imId = getResources().getIdentifier("appoint_horsecouper"+(Id+1)
						,"drawable", getContext().getPackageName());
				maxHqualityId = Id;
			}
			imgAry[m].setImageResource(imId);	
			imgAry[m].setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View v) {
					showMerchant(Id);			
				}
			});
		}
		// Picks the default merchant before call_delegateMerchant changes the remembered ids.
		showMerchant(-1);
		
		int horseFlag=0, manteauFlag=0;
		// If id 2 or 12 is already present, the matching call button is hidden. Otherwise
		// call_delegateMerchant offers a call, using 2 for horses and 6 for manteaus.
		for(final Integer m:MerchantIdList)
		{
			if(Log.enable) Log.e("appont", "MerchantIdList:"+ m);
			if (m==2)
			{
				horseFlag=2;	
				horse_call.setVisibility(View.GONE);
			}
			if (m==12)
			{
				manteauFlag=12;	
				manteau_call.setVisibility(View.GONE);
			}
		}
		
		if(horseFlag==0){
			if(Log.enable) Log.e("appont", "horseFlag:"+ horseFlag);
			call_delegateMerchant(2);
		}
		if(manteauFlag==0){
			if(Log.enable) Log.e("appont", "manteauFlag:"+ manteauFlag);
			call_delegateMerchant(6);
		}
		
		
	}
	
	/**
	 * A call button is shown only when VIP level is 2 or more and pay point 3 equals 1. Ids up to
	 * 3 use the horse button and remember the id as is; larger ids use the manteau button and
	 * remember id+6, so 6 becomes slot 12.
	 */
	public void call_delegateMerchant(int MerchantId){
		if(Log.enable) Log.e("call_delegateMerchant", "call_delegateMerchant "+ MerchantId);
		final int temID = MerchantId;
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if(playerInfoData.getVipLevel()>=2 && ServerInfo.setting.other.getPayPoint(3)==1){
			if(MerchantId <=3){
				horse_call.setVisibility(View.VISIBLE);
				maxHqualityId = MerchantId;
				horse_call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog = MsgDialog.getInstance();
						// Sets type 0 and lastType 1 for a horse call. The type field is read
						// again when confirm sends message 513.
						if (temID <= 3) {
							type = 0;
							lastType = 1;
						} else {
							type = 1;
							lastType = 2;
						}
						// Preference 501 defaults to true. When it is false, the call is sent at
						// once with no dialog.
						boolean needWarning = PreferenceManager.getInstance().getBoolean("501", true);
						if(!needWarning){
							GameMain.getInstance()
									.sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(513, type),
											10515);
						}else {
							String dailogString = "您确定花费<font color=\"#FFFF00\">30金币</font>召唤出此商人吗？";
							// Discounted price: 1 + zhBgParam is rounded to two decimals,
							// multiplied by 30 and rounded up. For example, -0.25 gives 0.75, then
							// 22.5, then 23 gold.
							if(zhBgParam < 0){
								dailogString = String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font>" +
										"<font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？",
										(int)Math.ceil(zhPrice * Float.parseFloat(df.format(1 + zhBgParam))),
										Common.getPercent(Math.abs(zhBgParam))
										);
							}
							dialog.setMessage(dailogString);
							dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									GameMain.getInstance()
											.sendMsgToServer(ProtocolDefine.makeProtocolMsg(513, type),
													10515);
									// Both confirm and cancel clear the flag that
									// isCallbackDialogOpen reports.
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.setCancel("").setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.showAuto();
							isCallbackDialogOpen = true;
						}

						
						
					}
					
				});
			}else{//manteau_call
				manteau_call.setVisibility(View.VISIBLE);
				maxMqualityId = MerchantId + 6;
				manteau_call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog = MsgDialog.getInstance();
						// This branch only runs for ids above 3, so it always sets type 1 and
						// lastType 2.
						if (temID <= 3) {
							type = 0;
							lastType = 1;
						} else {
							type = 1;
							lastType = 2;
						}
						boolean needWarning = PreferenceManager.getInstance().getBoolean("501", true);
						if(!needWarning){
							GameMain.getInstance()
									.sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(513, type),
											10515);
						}else {
							String dailogString = "您确定花费<font color=\"#FFFF00\">30金币</font>召唤出此商人吗？";
							if(zhBgParam < 0){
								dailogString = String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font>" +
												"<font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？",
										(int)Math.ceil(zhPrice * Float.parseFloat(df.format(1 + zhBgParam))),
										Common.getPercent(Math.abs(zhBgParam))
								);
							}
							dialog.setMessage(dailogString);
							dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									GameMain.getInstance()
											.sendMsgToServer(ProtocolDefine.makeProtocolMsg(513, type),
													10515);
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.setCancel("").setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isCallbackDialogOpen = false;
									dialog.close();
								}
							});
							dialog.showAuto();
							isCallbackDialogOpen = true;
						}

					}
				});
			}
		}
	}

	/**
	 * Dialog last used for a call; refreshCallInfo rewrites its message.
	 */
	private MsgDialog dialog = null;
	private boolean isCallbackDialogOpen = false;
	@Override
	public void RefreshEquipment(int id) 
	{
		
		if(Common.getTypes() == 1) textSize = 12;
		
		// A negative id clears the selection and hides the panel, so SellEquipment then reports
		// nothing to sell.
		if (id < 0)
		{
			selectEquipment = null;
			equipmentLayout.setVisibility(View.GONE);
				return;
		}else {
			equipmentLayout.setVisibility(View.VISIBLE);
		}
		
		selectEquipment = GameModel.getInstance().getModelDataRoot()
		   .getEquipmentModelData().getEquipment(id);
		// For an unknown id this returns with selectEquipment null and the panel left visible.
		if(selectEquipment==null){
			if(Log.enable) Log.i("AppointView", "equipment == null!!! id = "+id);
			return ;
		}
		
		final EquipmentRaw equipmentRaw = selectEquipment.getEquipmentRaw();
							
		Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(equipmentRaw.getId());
		((ImageView)findViewById(R.id.appoint_iv_photo)).setImageBitmap(bPhoto);
		TextView eqName = (TextView)findViewById(R.id.appoint_tv_name);
		eqName.setText(equipmentRaw.getName());
		eqName.setTextColor(equipmentRaw.getEquipmentColor());
		
		
		((TextView)findViewById(R.id.appoint_tv_wearvleven)).
		setText(""+(int)equipmentRaw.getRequireLevel());
		((TextView)findViewById(R.id.appoint_tv_betterleven)).
		setText(equipmentRaw.getLevelName(1));
		
		TextView chiefName = (TextView)findViewById(R.id.appoint_tv_chiefname);
		// The label follows the selected merchant slot, not the equipment: manteau slots (10 and
		// up) get the defence label.
		if(selectId >=10){
			chiefName.setText("战法防御+");
		}else{
			chiefName.setText("战法攻击+");	
		}
		
		LinearLayout otherAttrLayout = (LinearLayout)findViewById(R.id.appotion_llEquipment_info);
		otherAttrLayout.removeAllViews();
		// A single LayoutParams object is reused for every attribute row, and its margins are set
		// again on each pass.
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//装备情况元素统一使用的参数
		
		SellPrice.setText(""+equipmentRaw.getSellPrice());
		
		if(selectEquipment.hasRefineAtt()){
		for(int i=0;i<selectEquipment.getAllRefineAtts().length;i++)
		{	
			TextView otherAttTV = new TextView(getContext());
			
			otherAttTV.setTextColor(Common.str2Color("dedede"));
			
			otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			// Each refine entry is [attribute index, value]. Indices up to 6 show the value
			// unchanged; higher indices hold hundredths of a percent, so 1234 shows as 12.34%.
			if (selectEquipment.getAllRefineAtts()[i][0] <= 6)
			{
				otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[selectEquipment.getAllRefineAtts()[i][0]]
						+"+"+selectEquipment.getAllRefineAtts()[i][1]);
			}
			//百分比属性，数值以百分之一为单位
			else
			{
				BigDecimal attrNewValue1 = new BigDecimal(selectEquipment.getAllRefineAtts()[i][1]/100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
				otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[selectEquipment.getAllRefineAtts()[i][0]]
						+"+"+attrNewValue1+"%");
			}
			
			if(ClientConfig.isOver800x480())
				pic_llp.setMargins(0, 0, 0, 1);
			else
				pic_llp.setMargins(0, 1, 0, 0);
			otherAttTV.setLayoutParams(pic_llp);	
			otherAttrLayout.addView(otherAttTV);
		}
		}
		
		((TextView)findViewById(R.id.appoint_tv_chief)).setText(""+(int)equipmentRaw.getInitialAttributeValue());

	}

	@Override
	public void SellEquipment() 
	{		
		if(selectEquipment == null)
		{
			MsgDialog.getInstance().OpenMessage("没东西可卖……");
			return;
		}
		
		// Equipment at level 1 or lower with color 2 or lower sells at once; anything else asks
		// for confirmation first.
		if (selectEquipment.getLevel() <= 1 && selectEquipment.getEquipmentRaw().getColor() <= 2)
		{
			//直接发送卖出协议
			GameMain.getInstance()
			.sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(503, 
							selectEquipment.getId()), 10503);
		}
		else
		{
			String confirmText = "确认要卖出<font color=\"#%1$s\">%2$s</font>？";
			// Above level 1, the text warns of the drop to level 1 and puts the sell price in the
			// third argument.
			if (selectEquipment.getLevel() > 1)
				confirmText = "确认要将<font color=\"#%1$s\">%2$s</font>降低到1级并卖出么？该装备<font color=\"#FF0000\">降低到1级</font>并可获得"+
			"<font color=\"#%1$s\">%3$s</font><font color=\"#%1$s\">银币</font>，卖出装备后无法找回！";
			
			// toHexString of the ARGB color gives eight digits when alpha is 0x10 or more.
			// Dropping the first two removes alpha, so 0xFFFF8800 gives ff8800.
			String eqColor = Integer.toHexString(selectEquipment.getEquipmentRaw().getEquipmentColor());
			eqColor = eqColor.substring(2);
			confirmText = String.format(confirmText, eqColor,selectEquipment.getName(),
					selectEquipment.getEquipmentRaw().getSellPrice());
			MsgDialog dialog = MsgDialog.getInstance();
			dialog.OpenConfirm(confirmText, 
			ProtocolDefine.makeProtocolMsg(503, 
			Integer.valueOf(selectEquipment.getId())),10503);
		}
	}

	@Override
	public void ForAppoint() 
	{		
		// selectId stays -1 until showMerchant has run.
		if(selectId < 0)
		{
			MsgDialog.getInstance().
			OpenMessage("请先选择您要委派的商人！");
		}
		else
		{
			// Remembers the kind of merchant, so a later default selection returns to it.
			lastType = (selectId>=10) ? 2 : 1;
			GameMain.getInstance().sendMsgToServerCheckWaiting
			(ProtocolDefine.makeProtocolMsg(508, 
					selectId), 10510);
		}

	}

	@Override
	public void showMerchant(int Id) 
	{
		
		// For a negative Id a default is chosen. With lastType 0, the tiers are compared as
		// manteau id-9 against horse id+1, matching the image numbering. For example, maxH 2 and
		// maxM 12 give 3 > 3, which is false, so horse 2 is chosen.
		if (Id<0)
		{
			if (lastType==0)
			{
				if(maxMqualityId - 9 > maxHqualityId+1) Id = maxMqualityId;
				else Id = maxHqualityId;
			}
			else
			{
				if (lastType == 2) Id = maxMqualityId;
				else Id = maxHqualityId;
			}
		}
		// Slots 4 to 9 are null, hence the null checks. Id must still lie in 0 to 13 for the array
		// access.
		if (selectId >=0 && selAry[selectId] != null)
		selAry[selectId].setVisibility(View.GONE);

		if(selAry[Id] != null)
		selAry[Id].setVisibility(View.VISIBLE);
		selectId = Id;
		

		TextView MerchantName = (TextView)findViewById(R.id.appoint_tv_merchantname);
		TextView Description = (TextView)findViewById(R.id.appoint_tv_description);
		TextView MerchantCost = (TextView)findViewById(R.id.appoint_tv_merchantcost);
		
		// Merchant raw data is keyed by the slot index.
		DelegateMerchantRaw MerchantRaw = DelegateMerchantRawMgr.getInstance().getData(selectId);

		MerchantName.setText(MerchantRaw.getName());
		Description.setText(MerchantRaw.getDescription());
		MerchantCost.setText(""+MerchantRaw.getCost());

	}

	@Override
	public void CDInfoChange()
	{
		// Cooldown 4, index 0; the model keeps the finish time in seconds.
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte)4, 0);
		finishTime = cdinfo.getFinishTime()*1000L;
		// Resetting keepStat makes the next tick reapply visibility even if the state is
		// unchanged.
		keepStat = 0;
		GameMain.getInstance().addTimeTickListener(this);
		
		// The text color shows whether the cooldown is locked.
		if (cdTime != null)
			cdTime.setTextColor(Common.str2Color( cdinfo.isLocked() ? "fd2222" :"58ced5" ));

	}

	@Override
	public void onTimeTick(long currentServerTime) 
	{
		// Server time arrives in seconds and is scaled to match finishTime.
		currentServerTime *= 1000;
		long dTime = finishTime - currentServerTime;
		finishSecond = (finishTime - currentServerTime) / 1000;
		
		// While time remains, the layout is shown only on entering state 1, but the text updates
		// every tick.
		if (dTime  > 0)
		{
			if (keepStat != 1)
				cdLayout.setVisibility(View.VISIBLE);
			cdTime.setText(Common.ReciprocalTime(dTime));
			
			keepStat = 1;
		}
		else 
		{
			// On expiry the layout is hidden and the listener removed only once; later ticks just
			// keep state 2.
			if (keepStat != 2)
			{
				cdLayout.setVisibility(View.INVISIBLE);
				GameMain.getInstance().removeTimeTickListener(AppointView.this);
			}
			keepStat = 2;
		}
	}
	@Override
	public int clearPrice() 
	{
		// 计算清除CD的价格
		int PerGold = CdConfigRaw.getCdConfigData((byte)4).getClearCdTimePerGold();
		// Rounds the remaining seconds up to whole gold. With 60 seconds per gold, 61 seconds cost
		// 2 and 60 cost 1; no time left costs 0.
		return (int)(finishSecond > 0 ? (finishSecond - 1)/PerGold+1 : 0);
	}
	@Override
	public void refreshCallInfo() {
		// Rereads the discount factor and rebuilds the same text the call buttons use, updating
		// the stored dialog only if one exists.
		String dialogString = "您确定花费<font color=\"#FFFF00\">30金币</font>召唤出此商人吗？";
		zhBgParam = GameSetting.getInstance().getEdce();
		if(zhBgParam < 0){
			dialogString = String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font>" +
							"<font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？",
							(int)Math.ceil(zhPrice * Float.parseFloat(df.format(1 + zhBgParam))),
							Common.getPercent(Math.abs(zhBgParam))
			);
		}
		if (dialog != null) {
			dialog.setMessage(dialogString);
		}
	}

	@Override
	public boolean isCallbackDialogOpen() {
		return isCallbackDialogOpen;
	}

}
