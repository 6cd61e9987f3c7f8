/*
 * Shows a scrolling row of thirteen VIP gift bags, a VIP level bar with labels, and the reward
 * list of whichever bag is centred, greying out what cannot be claimed. onFinishInflate looks up
 * the child views, builds a greyscale filter and attaches a VipGiftBagController. initUI or
 * setBoxArray supply one claimable flag per bag. initUI builds the labels and gallery and calls
 * setMiddleImg to pick the first centred bag. Each later selection change redraws the gallery
 * items through SimpleAdapter and rebuilds the reward row through setSpecificReward. Gallery
 * position p always stands for the bag of VIP p+1.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ChargeGiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.util.Arrays;
import java.util.Random;

/**
 * Implements IVipGiftBag itself and passes itself to the VipGiftBagController it creates, so that
 * controller receives this view as the interface instance.
 */
public class VipGiftBagView extends GameViewBase<IVipGiftBag> implements IVipGiftBag{

	TextView singleTV;
	private ProgressBar _vipBar = null; 
	private LinearLayout _tenVIPLayout = null;
	private Button _seePrivilege_btn = null; 
	private Button _toRecharge_btn = null; 
	private ImageButton _preGift_btn = null; 
	private Gallery _gallery = null; 
	private ImageButton _nextGift_btn = null; 
	private ImageView _giftBag_bagNameImg = null; 
	private ImageButton _getGiftbag_btn = null;
	private CheckBox _tellAllBox = null; 
	/**
	 * Mirrors the tell-all check box; updated by the listener set in onFinishInflate and read
	 * through getBoxIsCheck.
	 */
	private boolean boxIsCheck = false;
	private int giftIndex = 0;
	private LinearLayout _rewardLayout = null;
	
	//礼包图片
	private int[] giftBoxImgs = {R.drawable.giftbox_boxvip1,R.drawable.giftbox_boxvip2,
			R.drawable.giftbox_boxvip3,R.drawable.giftbox_boxvip4,
			R.drawable.giftbox_boxvip5,R.drawable.giftbox_boxvip6,
			R.drawable.giftbox_boxvip7,R.drawable.giftbox_boxvip8,
			R.drawable.giftbox_boxvip9,R.drawable.giftbox_boxvip10,
			R.drawable.giftbox_boxvip11,R.drawable.giftbox_boxvip12,
			R.drawable.giftbox_boxvip13};
	//VIP大图片
	
	private int[] vipImages  ={R.drawable.giftbag_vip1,R.drawable.giftbag_vip2,
			R.drawable.giftbag_vip3,R.drawable.giftbag_vip4,
			R.drawable.giftbag_vip5,R.drawable.giftbag_vip6,
			R.drawable.giftbag_vip7,R.drawable.giftbag_vip8,
			R.drawable.giftbag_vip9,R.drawable.giftbag_vip10,
			R.drawable.giftbag_vip11,R.drawable.giftbag_vip12,
			R.drawable.giftbag_vip13,
	};
	
	
	/**
	 * 0-based gallery position of the centred bag. SimpleAdapter.notifyDataSetChanged stores it
	 * before the items are redrawn, so getView can enlarge and tint that item; getGiftIndex
	 * returns it.
	 */
	private int select = 0;
	/**
	 * Assigned only in onFinishInflate, from the game model. It drives the progress bar, the tint
	 * choice in getView and the first selection in setMiddleImg.
	 */
	private int playerVipLevel = 0;
	
	/**
	 * One flag per bag, indexed by VIP level minus 1; true is passed on as the bag's claimable
	 * flag. Starts all false and is replaced as a whole by initUI or setBoxArray.
	 */
	boolean[] giftBagState = new boolean[13];

	EquipmentImageMgr eqImage = null;
	
	/**
	 * onFinishInflate sets saturation 0 on this matrix, so the filter built from it draws
	 * everything in grey; that grey marks bags and the claim button as unavailable.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;
	private LinearLayout _layGetGiftBag = null;
	
	/**
	 * All-false array with the same 13 slots as giftBagState; setMiddleImg compares against it to
	 * see whether any bag is claimable.
	 */
	boolean[] defArray = { false, false, false, false, false, false, false,
			false, false, false, false, false,false };
	/**
	 * Passed to setTextSize(float), which reads them as sp. The size is 12 when Common.getTypes()
	 * is 1, otherwise 10 on screens over 854x480 and 14 below that. Screens over 960x640 override
	 * this to 11 sp.
	 */
	private int smallTvSize = 12;
	private int middleTvSize = 14;
	private int bigSize = 10;
	/**
	 * When set, setMiddleImg centres the first bag. setSpecificReward then lists only the generals
	 * of the VIP 1 bag and enables the claim button.
	 */
	private boolean rewardAgain = false;//可领了多次
	/**
	 * Child views are not looked up here; they are attached only once inflation finishes (see
	 * onFinishInflate).
	 */
	public VipGiftBagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs after the layout's children exist, so findViewById can resolve them. initUI depends on
	 * the views found here and on playerVipLevel, so this must have run first.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_vipBar = (ProgressBar)findViewById(R.id.giftBag_vipBar);
		_tenVIPLayout = (LinearLayout)findViewById(R.id.giftBag_tenVIPLayout);
		_seePrivilege_btn = (Button)findViewById(R.id.giftBag_seePrivilege_btn);
		_toRecharge_btn = (Button)findViewById(R.id.giftBag_toRecharge_btn);
		_preGift_btn = (ImageButton)findViewById(R.id.giftBag_preGift_btn);
		_gallery = (Gallery)findViewById(R.id.giftBag_gallery);
		_nextGift_btn = (ImageButton)findViewById(R.id.giftBag_nextGift_btn);
		_giftBag_bagNameImg = (ImageView)findViewById(R.id.giftBag_bagNameImg);
		_getGiftbag_btn = (ImageButton)findViewById(R.id.giftBag_getGiftbag_btn);
		_tellAllBox = (CheckBox)findViewById(R.id.giftBag_tellAllBox);
		_rewardLayout = (LinearLayout)findViewById(R.id.giftBag_rewardLayout);
		_layGetGiftBag = (LinearLayout)findViewById(R.id.giftBag_layGetGiftBag);
		eqImage = EquipmentImageMgr.getInstance();
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		setController(new VipGiftBagController(this));
		playerVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		
		_tellAllBox.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener ( )
		{		
			@Override
			public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked )
			{			
				// Only the flag is stored and nothing is sent; the value is read later through
				// getBoxIsCheck.
				boxIsCheck = isChecked;
			 if(Log.enable)	Log.i("VipGiftBag", "选项框是否被选中" + boxIsCheck);
			}
		} );
		
		
	}



	/**
	 * Rebuilds the level labels and the gallery adapter, clearing old labels first so a repeat
	 * call does not duplicate them. boxStates is kept by reference as giftBagState.
	 */
	@Override
	public void initUI(boolean[] boxStates) {
		Log.i("giftBox", "调用UI方法");
		_tenVIPLayout.removeAllViews();
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		giftBagState = boxStates;
		// These are the label row's own layout params. The margins set here move the row itself,
		// and because this same object is given to each label below, they also space the labels.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) _tenVIPLayout
				.getLayoutParams();
		lParams.setMargins(9, 0, 9, 0);
		if (Common.getTypes() == 1) {
			lParams.setMargins(6, 0, 4, 0);
		}

		// Maps the VIP level linearly onto 0..100 and truncates; e.g. level 5 gives 100/13*5 =
		// 38.46, shown as 38.
		_vipBar.setProgress((int)((100f/13)*playerVipLevel));//VIP进度条
		if(Log.enable)Log.i("Screen", "setProgress，" + (int)((100f/13)*playerVipLevel));

		//给VIP0-VIP13的TextView加Vip等级
		for (int i = 0; i <= 13; i++) {
			// The loop runs i = 0..13, making fourteen labels, VIP0 to VIP13. That is one more
			// than the thirteen gallery bags, which start at VIP1.
			TextView vipLevle = new TextView(getContext());
			vipLevle.setLayoutParams(lParams);
			vipLevle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
			if (Common.getTypes() == 1) {
				vipLevle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
			// In high-definition mode the shared margins are zeroed, and this label gets its own
			// params of fixed 36 dp width instead.
			if (ClientConfig.isHighDefinitionMode()) {
				lParams.setMargins(0, 0, 0, 0);
				vipLevle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				int itemWidth = ClientConfig.dip2px(36);
				vipLevle.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
						LayoutParams.WRAP_CONTENT));
			}
			vipLevle.setTextColor(Color.parseColor("#fffbcc"));
			vipLevle.setText(String.format("VIP%s", i));
			_tenVIPLayout.addView(vipLevle);
		}

		//加入画廊联级
		final SimpleAdapter adapter = new SimpleAdapter();
		// Spacing is 30 px by default and 16 px when Common.getTypes() is 1. On screens over
		// 960x640 it is 20 dp; that last check wins.
		_gallery.setSpacing(30);
		if (Common.getTypes() == 1) {
			_gallery.setSpacing(16);
		}
		if(ClientConfig.isOver960X640()){
			_gallery.setSpacing(ClientConfig.dip2px(20.0F));
		}
		_gallery.setAdapter(adapter);
		
		// Called after giftBagState is assigned above, because the starting bag is chosen from
		// those flags.
		setMiddleImg();
		_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Stores position in select and redraws the items, then rebuilds the reward row
				// for VIP position+1. E.g. position 4 shows the VIP 5 rewards, with
				// giftBagState[4] as its claimable flag.
				adapter.notifyDataSetChanged(position);
				setSpecificReward(position+1,giftBagState[position]);
				_giftBag_bagNameImg.setImageResource(vipImages[position]);
				// The arrows hide at the two ends, positions 0 and 12, since the adapter has 13
				// items.
				if(position == 0){
					_preGift_btn.setVisibility(View.INVISIBLE);
				}else{
					_preGift_btn.setVisibility(View.VISIBLE);
				}
				if(position == 12){
					_nextGift_btn.setVisibility(View.INVISIBLE);
				}else{
					_nextGift_btn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		_preGift_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Sending a D-pad left key to the Gallery makes it step to the previous item,
				// which then reaches onItemSelected like any other selection change.
				_gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,null);
			}
			
		});
		_nextGift_btn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				_gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
			}
			
		});

	}
	
	
	
	/**
	 * The click actions for the privilege, recharge and claim buttons come from outside through
	 * these three setters; the view itself attaches none.
	 */
	public void setSeePrivilege_btnOnClickListener(View.OnClickListener l){
		_seePrivilege_btn.setOnClickListener(l);
	}
	
	public void setToRecharge_btnOnClickListener(View.OnClickListener l){
		_toRecharge_btn.setOnClickListener(l);
	}
	
	public void setGetGiftbag_btnOnClickListener(View.OnClickListener l){
		_getGiftbag_btn.setOnClickListener(l);
	}
	
	public boolean getBoxIsCheck(){
		return boxIsCheck;
	}
	
	/**
	 * Returns select, not giftIndex. It is the 0-based position of the centred bag, so the VIP
	 * level is this value plus 1.
	 */
	public int getGiftIndex(){//礼包索引
		return select;
	}
	
	//礼包奖品的实现
	 public void setSpecificReward(int vipLevel,boolean canGetReward){
		 // Empties the reward row and refills it with one vertical icon-over-label cell per
		 // reward. vipLevel is 1-based. In the normal branch canGetReward only decides the claim
		 // button's state at the end.
		 _rewardLayout.removeAllViews();
		 LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _rewardLayout
				.getLayoutParams();
		 LinearLayout.LayoutParams singleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 singleParams.setMargins(15, 0,15 ,0);
		 if(Common.getTypes() == 1){
			 singleParams.setMargins(10, 0,10 ,0);
		 }
		 
		 // The raw table is 0-based, so VIP 1 reads entry 0.
		 ChargeGiftRaw chargeGiftRaw = ChargeGiftRawDataMgr.getInstance().getChargeGiftRaw(vipLevel-1);

		 // Repeat-claim case: for the VIP 1 bag only the general entries are listed, and
		 // currencies and items are skipped. The claim button is enabled and un-greyed whatever
		 // canGetReward says.
		 if(vipLevel == 1&& getRewardAgain()){
			 
			 if(chargeGiftRaw.getGen().length!=0){
				 LinearLayout singleLayout = new LinearLayout(getContext());

				 ImageView singleImg = new ImageView(getContext());
				 TextView singleTV = new TextView(getContext());
				 LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				 LinearLayout.LayoutParams singleTVpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

				 
				 for(int i = 0;i<chargeGiftRaw.getGen().length;i++){
				
					 singleLayout = new LinearLayout(getContext());
					 singleImg = new ImageView(getContext());
					 singleTV = new TextView(getContext());
					 singleTV.setLayoutParams(singleTVpLayoutParams);
					 singleTV.setTextColor(Color.parseColor("#ffd801"));
					 // E.g. with Common.getTypes() not 1 on a screen over 854x480 this gives 10
					 // sp; a screen also over 960x640 then gets 11 sp from the next check.
					 singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
							 ClientConfig.isOver854x480()?bigSize:middleTvSize);
					 if(ClientConfig.isOver960X640()){
						 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						 imgParams.width = ClientConfig.dip2px(50.0F);
						 imgParams.height = ClientConfig.dip2px(50.0F);
					 }
					 singleImg.setLayoutParams(imgParams);
					 
					 // Each getGen() entry is a general id; both the label name and the head image
					 // come from that general's record.
					 String genName = GeneralRawDataMgr.getInstance().getData(chargeGiftRaw.getGen()[i]).getName();
					
					 singleTV.setText(genName);
					 singleImg.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(chargeGiftRaw.getGen()[i]).getHeadId()));
					 Log.i("headid", "id= "+chargeGiftRaw.getGen()[i]+"  genName="+genName);
					 LinearLayout.LayoutParams singleParams_ = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					 singleLayout.addView(singleImg);
					 singleLayout.addView(singleTV);
					 singleLayout.setGravity(Gravity.CENTER);
					 singleParams_.setMargins(15, 0,15 ,0);
					 if(Common.getTypes() == 1){
						 singleParams.setMargins(10, 0,10 ,0);
					 }
					 singleLayout.setOrientation(LinearLayout.VERTICAL);
					 singleLayout.setLayoutParams(singleParams_);
					 _rewardLayout.addView(singleLayout);
				 }
			 }
			 _getGiftbag_btn.setEnabled(true);
			 _getGiftbag_btn.setColorFilter(null);
		 }else{
			 
			  // The four currency cells (gold coins, silver coins, military merit, prestige)
			  // always come in this order. Each is added only when its amount is non-zero.
			  if(chargeGiftRaw.getGl()!=0){
				  LinearLayout singleLayout = new LinearLayout(getContext());
				  ImageView singleImg = new ImageView(getContext());
				  TextView singleTV = new TextView(getContext());
				  
				  singleImg.setImageResource(R.drawable.giftbag_gold);
				  // The amount is written before the unit, e.g. 500 gives 500金币.
				  singleTV.setText(String.format("%s金币", chargeGiftRaw.getGl()));
				  singleTV.setTextColor(Color.parseColor("#ffd801"));
				  singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
						  ClientConfig.isOver854x480()?bigSize:middleTvSize);
				
				  // On screens over 960x640 the icon gets a fixed 50 dp by 50 dp box and the label
				  // 11 sp; smaller screens keep the icon's natural size.
				  if(ClientConfig.isOver960X640()){
					  LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ClientConfig.dip2px(50.0F),ClientConfig.dip2px(50.0F));
						 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						 singleImg.setLayoutParams(imgParams);
					 }
				  singleLayout.setOrientation(LinearLayout.VERTICAL);
				  singleLayout.setLayoutParams(singleParams);
				  singleLayout.addView(singleImg);
				  singleLayout.addView(singleTV);
				  _rewardLayout.addView(singleLayout);
				  
			  }  
			 
			  if(chargeGiftRaw.getSl()!=0){
				  LinearLayout singleLayout = new LinearLayout(getContext());

				  ImageView singleImg = new ImageView(getContext());
				  TextView singleTV = new TextView(getContext());
				  
				  singleImg.setImageResource(R.drawable.giftbag_silver);
				  singleTV.setText(String.format("%s银币", chargeGiftRaw.getSl()));
				  singleTV.setTextColor(Color.parseColor("#ffd801"));
				  singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
						  ClientConfig.isOver854x480()?bigSize:middleTvSize);
				  if(ClientConfig.isOver960X640()){
					  LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ClientConfig.dip2px(50.0F),ClientConfig.dip2px(50.0F));
						 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						 singleImg.setLayoutParams(imgParams);
					 }
				  singleLayout.setOrientation(LinearLayout.VERTICAL);
				  singleLayout.setLayoutParams(singleParams);
				  singleLayout.addView(singleImg);
				  singleLayout.addView(singleTV);
				  _rewardLayout.addView(singleLayout);
				  
			  }

			  if(chargeGiftRaw.getJg()!=0){
				  LinearLayout singleLayout = new LinearLayout(getContext());

				  ImageView singleImg = new ImageView(getContext());
				  TextView singleTV = new TextView(getContext());
				  
				  singleImg.setImageResource(R.drawable.giftbag_jg);
				  singleTV.setText(String.format("%s军功", chargeGiftRaw.getJg()));
				  singleTV.setTextColor(Color.parseColor("#ffd801"));
				  singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
						  ClientConfig.isOver854x480()?bigSize:middleTvSize);
				  if(ClientConfig.isOver960X640()){
					  LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ClientConfig.dip2px(50.0F),ClientConfig.dip2px(50.0F));
						 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						 singleImg.setLayoutParams(imgParams);
					 }
				  singleLayout.setOrientation(LinearLayout.VERTICAL);
				  singleLayout.setLayoutParams(singleParams);
				  singleLayout.addView(singleImg);
				  singleLayout.addView(singleTV);
				  _rewardLayout.addView(singleLayout);

			  }
			  
			  if(chargeGiftRaw.getWw()!=0){
				  LinearLayout singleLayout = new LinearLayout(getContext());

				  ImageView singleImg = new ImageView(getContext());
				  TextView singleTV = new TextView(getContext());
				  
				  singleImg.setImageResource(R.drawable.giftbag_ww);
				  singleTV.setText(String.format("%s威望", chargeGiftRaw.getWw()));
				  singleTV.setTextColor(Color.parseColor("#ffd801"));
				  singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
						  ClientConfig.isOver854x480()?bigSize:middleTvSize);
				  if(ClientConfig.isOver960X640()){
					  LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ClientConfig.dip2px(50.0F),ClientConfig.dip2px(50.0F));
						 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						 singleImg.setLayoutParams(imgParams);
					 }
				  singleLayout.setOrientation(LinearLayout.VERTICAL);
				  singleLayout.setLayoutParams(singleParams);
				  singleLayout.addView(singleImg);
				  singleLayout.addView(singleTV);
				  _rewardLayout.addView(singleLayout);
			  }   
			 
			  // getEq() holds one array per item. Only element 0, the equipment id, is read, for
			  // colour, name, icon and click message.
			  if(chargeGiftRaw.getEq().length!=0){
			    LinearLayout singleLayout = new LinearLayout(getContext());

			    ImageView singleImg = new ImageView(getContext());
			    TextView singleTV = new TextView(getContext());
			    
			    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				 LinearLayout.LayoutParams singleTVpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				
				 if(ClientConfig.isOver960X640()){
					 imgParams.width = ClientConfig.dip2px(50.0F);
					 imgParams.height = ClientConfig.dip2px(50.0F);					 
				 }
				 
			    // stops at the first empty equipment entry
			    for(int i = 0;i<chargeGiftRaw.getEq().length && chargeGiftRaw.getEq()[i].length!=0;i++){
			        
			    	singleLayout = new LinearLayout(getContext());
			    	singleImg = new ImageView(getContext());
			    	singleTV = new TextView(getContext());
			    	singleTV.setLayoutParams(singleTVpLayoutParams);
					// The label takes the equipment's own colour rather than the yellow used for
					// the other rewards.
					singleTV.setTextColor(EquipmentRawDataMgr.getInstance().getData(chargeGiftRaw.getEq()[i][0]).getEquipmentColor());
					singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
						  ClientConfig.isOver854x480()?bigSize:middleTvSize);
					if(ClientConfig.isOver960X640()){
						 
						 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						
					 }
					singleImg.setLayoutParams(imgParams);
					
					String eqNames = EquipmentRawDataMgr.getInstance().getData(chargeGiftRaw.getEq()[i][0]).getName();
					
					singleTV.setText(eqNames);
			        // The icon is set as the background, which is scaled to the view's bounds; on
			        // large screens it fills the 50 dp box.
			        singleImg.setBackgroundDrawable(new BitmapDrawable(getResources(),eqImage.getData(chargeGiftRaw.getEq()[i][0])));
			        LinearLayout.LayoutParams singleParams_ = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

					 singleLayout.addView(singleImg);
					 singleLayout.addView(singleTV);
					 singleLayout.setGravity(Gravity.CENTER);
					 singleParams_.setMargins(15, 0,15 ,0);
					 if(Common.getTypes() == 1){
						 singleParams.setMargins(10, 0,10 ,0);
					 }
					 
					 // Copied into a final local so each click listener captures its own item's
					 // id.
					 final int eqRawId = chargeGiftRaw.getEq()[i][0];
					 
					 singleImg.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(Log.enable){
								Log.i("vipGiftBagView", "点装备");
							}
							// Tapping an item icon posts message -309 with the equipment id to the
							// main thread.
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-309, eqRawId));
						}
					});
					 singleLayout.setOrientation(LinearLayout.VERTICAL);
					 singleLayout.setLayoutParams(singleParams_);
					 _rewardLayout.addView(singleLayout);
			    }
			  }
			  
			  // Normal-branch general cells, built like the repeat-claim ones but with a click
			  // action on each head image.
			  if(chargeGiftRaw.getGen().length!=0){
				    LinearLayout singleLayout = new LinearLayout(getContext());

				    ImageView singleImg = new ImageView(getContext());
				    TextView singleTV = new TextView(getContext());
				    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					 LinearLayout.LayoutParams singleTVpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					
					 if(ClientConfig.isOver960X640()){
						 imgParams.width = ClientConfig.dip2px(50.0F);
						 imgParams.height = ClientConfig.dip2px(50.0F);
						 
					 }
					 
				    for(int i = 0;i<chargeGiftRaw.getGen().length;i++){
					    	singleLayout = new LinearLayout(getContext());
					    	singleImg = new ImageView(getContext());
					    	singleTV = new TextView(getContext());
					        singleTV.setLayoutParams(singleTVpLayoutParams);
							singleTV.setTextColor(Color.parseColor("#ffd801"));
							singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
								  ClientConfig.isOver854x480()?bigSize:middleTvSize);
							if(ClientConfig.isOver960X640()){
								 
								 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
								 
							 }
							singleImg.setLayoutParams(imgParams);
							String genName = GeneralRawDataMgr.getInstance().getData(chargeGiftRaw.getGen()[i]).getName();
							singleTV.setText(genName);
							singleImg.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(chargeGiftRaw.getGen()[i]).getHeadId()));
							 Log.i("headid", "id= "+chargeGiftRaw.getGen()[i]+"  genName="+genName);
							 LinearLayout.LayoutParams singleParams_ = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							 singleLayout.addView(singleImg);
							 singleLayout.addView(singleTV);
							 singleLayout.setGravity(Gravity.CENTER);
							 singleParams_.setMargins(15, 0,15 ,0);
							 if(Common.getTypes() == 1){
								 singleParams.setMargins(10, 0,10 ,0);
							 }
				    // Tapping a head posts message -713 carrying the whole GeneralRaw, looked up
				    // from the captured id at click time.
				    final int genRawId = chargeGiftRaw.getGen()[i];
					singleImg.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(genRawId);
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-713, genRaw));
						}
					});
					singleLayout.setOrientation(LinearLayout.VERTICAL);
					 singleLayout.setLayoutParams(singleParams_);
					 _rewardLayout.addView(singleLayout);
				    }
				  }
			 
			  
			  // Each getZh() entry is a level number. The label reads the level followed by 级战魂,
			  // e.g. 3 gives 3级战魂, and the icon comes from GemConstant.getGemResourceId for that
			  // level, stretched by FIT_XY.
			  if(chargeGiftRaw.getZh().length!=0){
				    LinearLayout singleLayout = new LinearLayout(getContext());

				    ImageView singleImg = new ImageView(getContext());
				    TextView singleTV = new TextView(getContext());
				    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					 
					 if(ClientConfig.isOver960X640()){
						 imgParams.width = ClientConfig.dip2px(50.0F);
						 imgParams.height = ClientConfig.dip2px(50.0F);
						 
					 }
					 
					
					 LinearLayout.LayoutParams singleTVpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

					 
				    for(int i = 0;i<chargeGiftRaw.getZh().length;i++){
				        
				
				    	singleLayout = new LinearLayout(getContext());
				    	singleImg = new ImageView(getContext());
				    	singleTV = new TextView(getContext());
				    	singleTV.setLayoutParams(singleTVpLayoutParams);
						singleTV.setTextColor(Color.parseColor("#ffd801"));
						singleTV.setTextSize(Common.getTypes()==1?smallTvSize:
							  ClientConfig.isOver854x480()?bigSize:middleTvSize);
						if(ClientConfig.isOver960X640()){
							 
							 singleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
							
						 }
						singleImg.setLayoutParams(imgParams);
						singleImg.setScaleType(ImageView.ScaleType.FIT_XY);
						String genName = chargeGiftRaw.getZh()[i] + "级战魂";
						
						singleTV.setText(genName);
						singleImg.setImageResource(GemConstant.getGemResourceId(chargeGiftRaw.getZh()[i]));
						 LinearLayout.LayoutParams singleParams_ = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						 singleLayout.addView(singleImg);
						 singleLayout.addView(singleTV);
						 singleLayout.setGravity(Gravity.CENTER);
						 singleParams_.setMargins(15, 0,15 ,0);
						 if(Common.getTypes() == 1){
							 singleParams.setMargins(10, 0,10 ,0);
						 }
						 
						 singleLayout.setOrientation(LinearLayout.VERTICAL);
						 singleLayout.setLayoutParams(singleParams_);
						 _rewardLayout.addView(singleLayout);
				      }
				   
				  }
			  
			  // An unclaimable bag only greys the button and leaves its enabled state as it was;
			  // only the claimable branch sets enabled to true.
			  if(!canGetReward){
				  _getGiftbag_btn.setColorFilter(colorMatrixFilter);
			  }else{
					_getGiftbag_btn.setEnabled(true);
					_getGiftbag_btn.setColorFilter(null);

					}
			 }
		}



	/**
	 * Serves one picture per gift box, 13 in all, creating a fresh ImageView on every getView
	 * call. Item and id are both just the position.
	 */
	private class SimpleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return giftBoxImgs.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Stores the chosen position in select before the base notify, so the redraw that follows
		 * already sees the new centre.
		 */
		public void notifyDataSetChanged(int albumId) {
			select = albumId;
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(Log.enable)	Log.i("giftBag", "position="+position+"select="+select);
			ImageView imageView = new ImageView(getContext());

			if (select == position) {

				Drawable drawable = null;

				imageView.setImageResource(giftBoxImgs[position
						% giftBoxImgs.length]);

				// The centred item is enlarged: 54 px when Common.getTypes() is 1, 50 dp on
				// screens over 960x640, otherwise the Gallery's default params.
				if (Common.getTypes() == 1) {
					imageView.setLayoutParams(new Gallery.LayoutParams(54, 54));

				}
				if(ClientConfig.isOver960X640()){
					imageView.setLayoutParams(new Gallery.LayoutParams(ClientConfig.dip2px(50.0F), ClientConfig.dip2px(50.0F)));
				}

				// grey out levels already reached whose bag is not available
				if(giftBagState[position]){
					drawable = imageView.getDrawable();
					drawable.setColorFilter(null);
				}else if((position+1)>playerVipLevel){
					drawable = imageView.getDrawable();
					drawable.setColorFilter(null);
					}else{
						drawable = imageView.getDrawable();
						drawable.setColorFilter(colorMatrixFilter);
					
				}
			} else {

				// Items off centre are drawn smaller: 32 px when Common.getTypes() is 1, else 54
				// px, or 35 dp on screens over 960x640. No tint is set on them here.
				imageView.setImageResource(giftBoxImgs[position% giftBoxImgs.length]);

				if (Common.getTypes() == 1){
					imageView.setLayoutParams(new Gallery.LayoutParams(32, 32));

				}else{
					imageView.setLayoutParams(new Gallery.LayoutParams(54,54));
				}
				if(ClientConfig.isOver960X640()){
					imageView.setLayoutParams(new Gallery.LayoutParams(ClientConfig.dip2px(35.0F), ClientConfig.dip2px(35.0F)));
				}
			}

			return imageView;
		}

	}



	/**
	 * Replaces the claimable flags by reference. Nothing is redrawn here, so the new states appear
	 * only at the next getView or setSpecificReward call.
	 */
	@Override
	public void setBoxArray(boolean[] boxStates) {
		giftBagState = boxStates;
		
		
	}



	/**
	 * Chooses the bag to centre first. At VIP 1 or above this is the first claimable bag, or if
	 * none the next level's bag. Below VIP 1 it is a random one.
	 */
	@Override
	public void setMiddleImg() {
		
		
		if(playerVipLevel>=1){
			if(rewardAgain){
				_gallery.setSelection(0);
			}else{
				// Arrays.equals also compares lengths, so only an all-false array of 13 slots
				// takes the else branch. Otherwise the first true slot is centred, and if no slot
				// is true, no selection is made here.
				if(!Arrays.equals(giftBagState, defArray)){
				for(int i =0;i<giftBagState.length;i++){
					if(giftBagState[i]){
						_gallery.setSelection(i);
						break;
							}
						} 
					}else{

						// With no claimable bag the next level's bag is centred, e.g. VIP 4
						// centres position 4 (VIP 5). At VIP 13 there is no next bag, so position
						// 12, its own, is used.
						if (playerVipLevel<13) {
							_gallery.setSelection(playerVipLevel);
						}else{
							_gallery.setSelection(playerVipLevel - 1);
						}
					}
			}
		}else{
			// Players below VIP 1 see a random bag from positions 0..8, that is VIP 1 to VIP 9.
			Random random = new Random();
			_gallery.setSelection(random.nextInt(9));
		}
	}



	/**
	 * Returns the held array itself, so changes the caller makes to it change what this view
	 * reads.
	 */
	@Override
	public boolean[] getBoxArray() {
		return giftBagState;
	}



	/**
	 * Only applies the grey filter; the button's enabled state is not changed.
	 */
	@Override
	public void changeGetRewardBtn() {
		_getGiftbag_btn.setColorFilter(colorMatrixFilter);
	}



	/**
	 * Takes effect at the next setMiddleImg or setSpecificReward call; nothing is redrawn here.
	 */
	@Override
	public void setRewardAgain(boolean rewardAgain) {
		this.rewardAgain = rewardAgain;
	}



	@Override
	public boolean getRewardAgain() {
		return rewardAgain;
	}

}
