/*
 * Runs the VIP recharge screen. It shows the player's VIP level with an animated bar toward the
 * next level, compares the current VIP privileges with a previewed level, and walks the player
 * through a multi-step payment flow. onFinishInflate loads texts and bank data from assets and
 * wires the widgets. It can also start two background lookups: whether free gold may be claimed,
 * and which payment channels exist. While isRechargeReason is non-empty, recharge and record
 * clicks either show that message or wait; a successful upChannelList clears it and replays the
 * waiting click. Payment moves from the channel list to a form, then a confirmation step, then
 * loading, then a result panel, and closeCardMode and the submit button's label record which step
 * is current.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.SMS;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.RegexDefine;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.RechargeText;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RechargeView extends GameViewBase<IRechargeView> implements IRechargeView {

	/**
	 * Read from Config once, when the class loads. When true, the main button claims free gold
	 * through ReceiveGold instead of opening the recharge flow.
	 */
	public final static boolean isReceiveGold = Config.instance().ReceiveGold;
	private final int RECHARGE_MIN_AMOUNT = 1;
	/**
	 * Number of bank icons per row in showBanks; a fifth bank starts a new row.
	 */
	private final int RECHARGE_MAX_BANKS = 4;
	/**
	 * Values of msg.what that CheckReceive sends to handler: 1 ungreys the button and allows a
	 * claim, 2 greys it and blocks a claim.
	 */
	private final int RECEIVE_GOLD_TRUE = 1;
	private final int RECEIVE_GOLD_FALSE = 2;
	/**
	 * Gold amount sent with every non-pay request built by getPayHttp, such as the getgold and
	 * checkgetgold pages.
	 */
	private final int FREE_RECEIVE_GOLD = 200;
	private final String TODAY_RECEIVE_TEXT = "领金币后需等半小时才可再次领取";
	/**
	 * Result codes for RechargeCardResult. RECHARGE_RETURN_ERR (0) has no case of its own and
	 * falls into that switch's default branch, the connection-failure message.
	 */
	public final static int RECHARGE_RETURN_FAIL = 1;
	public final static int RECHARGE_RETURN_TRUE = 2;
	public final static int RECHARGE_RETURN_CANCEL = 3;
	private final int RECHARGE_RETURN_ERR = 0;
	private PayChannel CurrentChannel=null;
	private PageCard pageCard=null;
	
	private RelativeLayout rechargeLayout=null;
	private LinearLayout   selectChannel=null;
	private LinearLayout	 cardpayLayout=null;
	private LinearLayout   showchannelLayout=null;
	private LinearLayout   loadingLayout=null;
	private TextView       loadingText=null;
	private ImageButton btnRecharge=null;
	private LinearLayout channelLayout=null;
	private LinearLayout banksLayout=null;
	private LinearLayout bankChild=null;
	private String CurrentBank=null;
	private LinearLayout lyCardId=null;
	private LinearLayout lyCardPass=null;
	private TextView tvCardId=null;
	private TextView tvCardPass=null;
	private TextView tvAmount=null;
	private EditText etCardId=null;
	private EditText etCardPass=null;
	private EditText etAmount=null;
	private Button btnCardPost=null;
	private Button btnCardCance=null;
	/**
	 * 0 makes the cancel button return to the channel list through openWindows(2); 1 makes it
	 * reopen the form of CurrentChannel through RechargePost(CurrentChannel).
	 */
	private byte closeCardMode=0;
	private ImageView closeRecharge=null;
	private LinearLayout resultLayout=null;
	private ImageView resultImage=null;
	private TextView resultText=null;
	private ImageView amountSelectImage=null;
	private LinearLayout amountSelectLayout=null;
	private LinearLayout amountEnterLayout=null;
	/**
	 * Amount of the last request, kept so that ReturnOrderId can append it to the recharge
	 * argument after the order id arrives.
	 */
	private int RechargeAmount = 0;
	private RechargeText rechargeText=null;
	private PayBanks[] banksList=null;
	/**
	 * Starts as an empty list, so size checks before the first download see 0. After a download or
	 * a cache hit it is replaced by the parsed or cached list.
	 */
	private List<PayChannel> channelList=new ArrayList<PayChannel>();
	private int myVipLevel=0;
	private LinearLayout firstLayout=null;
	private LinearLayout surplusLayout=null;
	private RelativeLayout surplusBack=null;
	private RelativeLayout surplusThumb=null;
	/**
	 * True while free gold cannot be claimed; ReceiveGold then only shows TODAY_RECEIVE_TEXT. Set
	 * by handler, ReceiveGold and fromServerMsg.
	 */
	private boolean todayReceive=false;
	/**
	 * Empty string means the channel list is ready and recharge may open. Any other text is shown
	 * as a toast when the player asks to recharge or view records. It starts as a loading notice.
	 */
	private String isRechargeReason="支付通道正在加载，请稍后再试！";
	/**
	 * True only while the channel list request is in flight; a click during that time shows the
	 * waiting panel instead of a toast.
	 */
	private boolean channelDowning=false;
	/**
	 * Set when the player clicks recharge or records before channels are ready, so that
	 * upChannelList can resume that action once data arrives.
	 */
	private boolean isWaitRecharge=false;
	private boolean isWaitRecord=false;
	
	private  ImageView vip_about_leftImg = null;  //左边的图
    private  LinearLayout vipabout_left_privilege_content=null;//左边的文字描述
    private  ImageView vip_about_rightImg = null;//右边的图
    private  LinearLayout vipabout_right_privilege_content=null;//右边的文字描述
	private Button vipabout_btn_levellast,vipabout_btn_levelnext;
	private TextView showLevel;
    /**
     * VIP level previewed on the right of the privilege panel. It starts at the player's level
     * plus one, and editPrivilege keeps it within 1 to 13.
     */
    private int CurrentLevel = 0; //当前的等级
    private ColorStateList oldColor;  //原来的颜色
    /**
     * Saturation 0 turns this matrix into a greyscale filter; the same filter greys btnRecharge
     * whenever recharge or claiming is unavailable.
     */
    ColorMatrix colorMatrix = new ColorMatrix();
    ColorMatrixColorFilter colorMatrixFilter = null;
    /**
     * Fourteen entries, indexed directly by VIP level 0 to 13, so a level is used as the array
     * index without subtracting 1.
     */
    private int[] vipImages = new int[]{
    		R.drawable.giftbag_vip0,
    		R.drawable.giftbag_vip1,
    		R.drawable.giftbag_vip2,
    		R.drawable.giftbag_vip3, 
    		R.drawable.giftbag_vip4, 
    		R.drawable.giftbag_vip5, 
    		R.drawable.giftbag_vip6,
    		R.drawable.giftbag_vip7, 
    		R.drawable.giftbag_vip8,
    		R.drawable.giftbag_vip9,
    		R.drawable.giftbag_vip10,
    		R.drawable.giftbag_vip11,
    		R.drawable.giftbag_vip12,
    		R.drawable.giftbag_vip13};
	
	private RelativeLayout recordLayout=null;
	/**
	 * Built in a field initializer, so it posts to the looper of the thread that constructs the
	 * view. CheckReceive's worker thread relies on it to touch btnRecharge off its own thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				btnRecharge.setColorFilter(null);
				todayReceive=false;
				break;
			case 2:
				btnRecharge.setColorFilter(colorMatrixFilter);
				todayReceive=true;
				break;
			}
		}
	};
	
	/**
	 * Each run is one animation tick of the progress bar; loadSurplus reposts this task until the
	 * bar reaches its target width.
	 */
	private Runnable task = new Runnable() {
        @Override  
        public void run() {
        	loadSurplus(false);
        }  
    };  
    
	private int surplusBackWidth = 0;
	private int surplusThumbWidth = 0;
	private int surplusEndWidth = 0;
	private int surplusTextWidth = 0;
	private int surplusEndMargin = 0;
	private int surplusLoopCount = 0;
	private int surplusNextVipGold = 0;
	private int surplusRechargeGold = 0;
	private RelativeLayout.LayoutParams surplusThumbParams=null;
	/**
	 * With isFirst true, reads recharge gold and next-level gold, swaps the first-recharge panel
	 * for the progress panel, and starts the animation 200 ms later. With isFirst false it
	 * performs one tick. Removing pending callbacks first keeps at most one animation chain alive
	 * when RefreshVipLevel is called again.
	 */
	private void loadSurplus(boolean isFirst){
		handler.removeCallbacks(task);
		if (isFirst) {
			surplusRechargeGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getRechargeGold();
			// A player with no recharge gold keeps the first-recharge panel, and the surplus
			// fields keep their previous values (0 at first), which RefreshVipLevel reads right
			// after.
			if (surplusRechargeGold<RECHARGE_MIN_AMOUNT) {
				return ;
			}
			surplusNextVipGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNextVipGold();
			// Levels below 13 need a positive threshold to divide by. Level 13 is exempt because
			// the next line replaces its threshold with a fixed value.
			if (surplusNextVipGold<RECHARGE_MIN_AMOUNT && myVipLevel<13) {
				return ;
			}
			if(myVipLevel==13){
				surplusNextVipGold =1200000;
			}
			TextView surplusCurrent = (TextView)findViewById(R.id.viprecharge_surplus_current);
			surplusCurrent.setText(String.format("%s/%s", surplusRechargeGold,surplusNextVipGold));
			surplusCurrent.setShadowLayer(2.0f, 0f, 0f, 0xff000000);
			firstLayout.setVisibility(View.GONE);
			surplusLayout.setVisibility(View.VISIBLE);
			// Resetting the counter makes the first tick re-measure widths and restart the step
			// speed at 42 pixels.
			surplusLoopCount=0;
			handler.postDelayed(task,200);  
		}
		else {
			// Guards the division below against a zero threshold when a tick runs without a prior
			// successful first call.
			if (surplusNextVipGold<RECHARGE_MIN_AMOUNT) {
				return ;
			}
			// Widths are read with getWidth on the first tick only, 200 ms after the panel became
			// visible, and then reused on every later tick.
			if (surplusLoopCount==0) {
				surplusBackWidth = surplusBack.getWidth();
				surplusThumbWidth = surplusThumb.getWidth();
				// Target width is the fill ratio of the background width. For example, a 400-pixel
				// background with 300 recharged of 1200 needed gives 100 pixels; level 13 always
				// fills the whole width.
				surplusEndWidth = (surplusBackWidth * surplusRechargeGold) / surplusNextVipGold;
				if(myVipLevel==13){
					surplusEndWidth =surplusBackWidth;
				}
				// Keeps at least 29 pixels of bar visible even for very small progress.
				if (surplusEndWidth<29) {
					surplusEndWidth = 29;
				}
				
				int surplusLeftMargin=95;  //左边距
				if(!ClientConfig.isOver800x480()){
					surplusLeftMargin=65; //左边距
				}
				
				surplusEndMargin = surplusEndWidth-(surplusTextWidth / 2)-10+surplusLeftMargin;
				// Fetched once and then mutated on every tick; setLayoutParams below makes each
				// new width take effect.
				surplusThumbParams = (RelativeLayout.LayoutParams) surplusThumb.getLayoutParams();
			}
			//前进式动画
			surplusLoopCount++;
			// The step grows by 2 pixels each tick. From width 30 toward 100: tick 1 adds 42 to
			// reach 72, tick 2 adds 44 to reach 116, which is clamped to 100, and the chain stops.
			int speedPixs = 40 + surplusLoopCount * 2;
			int speedMms = 20;
			// The bar can shrink as well as grow, so a thumb wider than the target moves down in
			// the same steps and is clamped the same way.
			if (surplusThumbWidth<surplusEndWidth) {
				surplusThumbWidth = surplusThumbWidth + speedPixs;
				if (surplusThumbWidth>surplusEndWidth) {
					surplusThumbWidth = surplusEndWidth;
				}
			}
			else {
				surplusThumbWidth = surplusThumbWidth - speedPixs;
				if (surplusThumbWidth < surplusEndWidth) {
					surplusThumbWidth = surplusEndWidth;
				}
			}
			surplusThumbParams.width= surplusThumbWidth;
			surplusThumb.setLayoutParams(surplusThumbParams);
			// Another tick is scheduled 20 ms later only while the target is not yet reached;
			// equality ends the chain.
			if (surplusThumbWidth!=surplusEndWidth) {
				handler.postDelayed(task, speedMms);
			}
		}
	}
	
	private Gson CommonGson = null;
	public RechargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private LinearLayout rechargeCustomer = null;
	private TextView rechargeCustomerContent= null;

	/**
	 * Order matters here. The controller and Gson come first, the asset texts must load before
	 * editPrivilege and RefreshVipLevel read them, and the greyscale filter must exist before
	 * getChannelList or handler messages apply it. The view ends hidden through openWindows(0)
	 * with the channel lookup started.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.setController(new RechargeViewController(this));

		/*
		 * Gson配置
		 */
		final GsonBuilder builder = new GsonBuilder();
		// Fields marked transient are skipped by this Gson instance; it is used here only to parse
		// the recharge texts, the bank list and the channel list.
		builder.excludeFieldsWithModifiers(
				java.lang.reflect.Modifier.TRANSIENT).setPrettyPrinting()
				.serializeNulls();
		CommonGson = builder.create();
		
		// Both assets are parsed synchronously; a missing or malformed file leaves rechargeText or
		// banksList unusable for every later step.
		rechargeText=CommonGson.fromJson(AssetsFileLoader.getInstance().loadFileToString("c_common/vip/recharge.json"), RechargeText.class);
		banksList=CommonGson.fromJson(AssetsFileLoader.getInstance().loadFileToString("c_common/vip/bank.json"), (new PayBanks[]{}).getClass());
		
		rechargeLayout =(RelativeLayout) this.findViewById(R.id.viprecharge_ly_recharge);
		btnRecharge =(ImageButton) this.findViewById(R.id.viprecharge_btn_recharge); //充值按钮
		closeRecharge =(ImageView) this.findViewById(R.id.viprecharge_btn_closerecharge); //关闭按钮
		/*充值状态层*/
		loadingLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_loading); //加载层
		loadingText =(TextView) this.findViewById(R.id.viprecharge_tv_loading);		//加载提示
		/*选择充值层*/
		channelLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_channel); //支付通道列表
		/*支付方式层*/
		selectChannel =(LinearLayout) this.findViewById(R.id.viprecharge_ly_selectchannel); //选择支付方式预览层
		cardpayLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_cardpay); //刷卡支付
		showchannelLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_showchannel); //显示选择的支付方式
		banksLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_banks); //支付银行
		bankChild =(LinearLayout) this.findViewById(R.id.viprecharge_ly_bankchild); //支付银行
		lyCardId =(LinearLayout) this.findViewById(R.id.viprecharge_ly_cardid); //卡号层
		lyCardPass =(LinearLayout) this.findViewById(R.id.viprecharge_ly_cardpass); //密码层
		tvCardId =(TextView) this.findViewById(R.id.viprecharge_tv_cardid); //卡号标签
		tvCardPass =(TextView) this.findViewById(R.id.viprecharge_tv_cardpass); //密码标签
		tvAmount =(TextView) this.findViewById(R.id.viprecharge_tv_amount); //金额标签
		etCardId =(EditText) this.findViewById(R.id.viprecharge_et_cardid); //卡号输入
		etCardPass =(EditText) this.findViewById(R.id.viprecharge_et_cardpass); //密码输入
		etAmount =(EditText) this.findViewById(R.id.viprecharge_et_amount); //充值金额
		// Card fields start empty so that earlier input does not reappear after the layout is
		// re-inflated.
		etCardId.setText("");
		etCardPass.setText("");
		btnCardPost =(Button) this.findViewById(R.id.viprecharge_btn_cardpost); //提交按钮
		btnCardCance =(Button) this.findViewById(R.id.viprecharge_btn_cardcance); //取消按钮
		/*充值结果层*/
		resultLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_result); //结果
		resultImage =(ImageView) this.findViewById(R.id.viprecharge_iv_result); //结果标志
		resultText =(TextView) this.findViewById(R.id.viprecharge_tv_result); //结果提示
		/*其他*/
		amountSelectImage =(ImageView) this.findViewById(R.id.viprecharge_iv_amountselect); //金额选择按钮
		amountSelectLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_amountselect); //金额选择层
		amountEnterLayout =(LinearLayout) this.findViewById(R.id.viprecharge_ly_amount); //金额输入
		firstLayout =(LinearLayout) this.findViewById(R.id.viprecharge_first_layout); //首充层
		surplusLayout =(LinearLayout) this.findViewById(R.id.viprecharge_surplus_layout); //距离下一等级层
		surplusBack =(RelativeLayout) this.findViewById(R.id.viprecharge_surplus_back); //距离下一等级背景
		surplusThumb =(RelativeLayout) this.findViewById(R.id.viprecharge_surplus_thumb); //距离下一等级前景
		recordLayout =(RelativeLayout) this.findViewById(R.id.viprecharge_ly_record);
		TextView viewRecord = (TextView) this.findViewById(R.id.viprecharge_tv_viewrecord);
		TextPaint tp1 = viewRecord.getPaint(); 
		tp1.setUnderlineText(true);
		
		vip_about_leftImg = (ImageView) this.findViewById(R.id.vip_about_leftImg);
		vipabout_left_privilege_content = (LinearLayout) this.findViewById(R.id.vipabout_left_privilege_content);
		vip_about_rightImg = (ImageView) this.findViewById(R.id.vip_about_rightImg);
		vipabout_right_privilege_content = (LinearLayout) this.findViewById(R.id.vipabout_right_privilege_content);
		vipabout_btn_levellast =(Button)findViewById(R.id.vipabout_btn_levellast);
        // The level indicator is an EditText in the layout, held as a TextView because only
        // setText is used on it.
        showLevel = (EditText)findViewById(R.id.vipabout_et_levelshow);
        vipabout_btn_levelnext = (Button)findViewById(R.id.vipabout_btn_levelnext);
        
      //---充值客服专线---
        rechargeCustomer = (LinearLayout)findViewById(R.id.viprecharge_ll_customer);
        rechargeCustomerContent = (TextView)findViewById(R.id.viprecharge_tv_content);
        String customerServiceInfo = Config.instance().Customer_Service_Info;
        // The customer-service line appears only above VIP 5 and only when the configured text is
        // non-empty.
        if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() > 5 && !customerServiceInfo.equals("")){
        	rechargeCustomer.setVisibility(View.VISIBLE);
        	rechargeCustomerContent .setText(customerServiceInfo);
        	rechargeCustomerContent .setLinkTextColor(Color.parseColor("#ffc825"));
        	
        }
        oldColor =vipabout_btn_levellast.getTextColors();//得到当前颜色
        // Previews the level just above the player's own; editPrivilege clamps it to 13 when the
        // player is already at the top.
        CurrentLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() + 1;//得到当前等级   
        colorMatrix.setSaturation(0);  //设置为灰图
  		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        
        editPrivilege(CurrentLevel);
        isWaitRecharge=false;
        isWaitRecord=false;
		
        // Both buttons step from CurrentLevel, which editPrivilege rewrites each time, so repeated
        // clicks move one level at a time within 1 to 13.
        vipabout_btn_levellast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel - 1 );
			}
		});
        vipabout_btn_levelnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel +1 );
			}
		});
        
        // Same gating as toCharge: isWaitRecord is set first, so if channels are still
        // downloading, upChannelList opens the records once data arrives.
        viewRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isWaitRecord=true;
				if (!isRechargeReason.equals("")) {
					if (channelDowning) {
						GameMain.getInstance().getGameStage().showWaitingPanel(0);
					}
					else {
						ToastMgr.getInstance().showToast(isRechargeReason);
					}
				}
				else {
					showRecord();
				}
			}
		}); 
        if(isReceiveGold){
        	btnRecharge.setBackgroundResource(R.drawable.btn_vip_receive_gold);
        }
		// Runs loadSurplus(true), which may start the progress-bar animation before the view is
		// shown.
		RefreshVipLevel();
		// Type 0 hits the default branch of openWindows and hides the recharge overlay, so the
		// screen opens on the VIP panel.
		openWindows(0);
		/**
		 * 加载控件响应事件
		 */
		
		btnRecharge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toCharge();
			}
		});
		closeRecharge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openWindows(0);
			}
		});
		// Any touch-down on the recharge overlay closes the amount popup. Returning false lets the
		// touch continue to the child views.
		rechargeLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					amountSelectLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		CheckReceive();
		
		getChannelList();
		
		UnionLoginViewCreator.getInstance().openWindows(-1003);
	}

	/**
	 * Checks in order: payments closed on the server, recharge handled by the external flow
	 * (directly or after EnterAmount), a single channel of type 11 or 12 handled directly, and
	 * otherwise the channel list opened through openWindows(1).
	 */
	private void openRechargeWindow(){
		if (!ServerInfo.setting.other.isPayOpen()) {
			ToastMgr.getInstance().showToast(ServerInfo.setting.other.getPayCloseTip());
		}
		else if (!UnionSet.isMangoRecharge) {
			if (!UnionSet.isEnterAmount) {
				UnionLoginViewCreator.getInstance().openRecharge(ServerInfo.connectedServerInfo.getId()+"");
			}
			else {
				EnterAmount();
			}
		}
		else {
			// Types 11 and 12 are never drawn as rows by upChannelList, so they are acted on here
			// only when one of them is the sole channel.
			if (channelList.size()==1) {
				switch (channelList.get(0).getType()) {
				case 11:
					EnterAmount();
					return ;
				case 12:
					UnionLoginViewCreator.getInstance().openRecharge(ServerInfo.connectedServerInfo.getId()+"");
					return ;
				}
			}
			openWindows(1);
		}
	}
	
	/**
	 * Asks for a gold amount. The ^\d+$ check rejects empty and signed input. A digit string too
	 * long for an int is rejected with the same toast.
	 */
	private void EnterAmount(){
		// MsgDialog is a shared instance, so message, text, input type and both listeners are
		// reset on every call.
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("充值金币数量");
		dialog.setEditText("1000");
		// The phone keypad can still produce non-digit characters, so the regex check on confirm
		// is still needed.
		dialog.setEditType(InputType.TYPE_CLASS_PHONE);
		dialog.setConfirm("充值").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String et = dialog.getEditString();
				if (!Common.chkStr(et, "^\\d+$")) {
					ToastMgr.getInstance().showToast("输入格式无效");
					return ;
				}
				final int amount;
				try {
					amount = Integer.parseInt(et);
				}
				catch (NumberFormatException e) {
					ToastMgr.getInstance().showToast("输入格式无效");
					return ;
				}
				if (amount<RECHARGE_MIN_AMOUNT) {
					ToastMgr.getInstance().showToast(String.format("至少充值%d金币", RECHARGE_MIN_AMOUNT));
					// On an amount below the minimum the dialog stays open, with the field reset
					// to 1.
					dialog.setEditText("1");
					return ;
				}
				dialog.close();
				// With isGetOrderId, an order id is requested first and ReturnOrderId opens the
				// recharge later; otherwise the amount goes straight to the external recharge as
				// "serverId|amount".
				if (UnionSet.isGetOrderId) {
					getOrderId("pay",9,amount);
				}
				else {
					UnionLoginViewCreator.getInstance().openRecharge(ServerInfo.connectedServerInfo.getId()+"|"+amount);
				}
			}
		});
		dialog.setCancel("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.showAuto();
	}
	
	/**
	 * Posts a pay request with a 20-second timeout. The card fields carry fixed placeholder
	 * values, and the reply is handed off by PostWeb(-3100) instead of being read here.
	 */
	private void getOrderId(String Page,int type,int amount){
		// Stored before the request so that ReturnOrderId can append the same amount once the
		// order id returns.
		RechargeAmount=amount;
		String RECHARGE_PAY_URL=ServerInfo.getPayUrl()+Page;
		GetHttp getHttp = new GetHttp(RECHARGE_PAY_URL,20000);
		getHttp.addSystemParams();
		getHttp.addParams("userid", ServerInfo.loginInfo.getUserId()+"");
		getHttp.addParams("type", type+"");
		getHttp.addParams("cardid", "1");
		getHttp.addParams("cardpass", "2");
		getHttp.addParams("amount", amount+"");
		getHttp.PostWeb(-3100);
	}
	
	/**
	 * Status 200 with any result other than "-1" is passed on as a message with arg1 2001 and the
	 * raw result as obj.
	 */
	@Override
	public void AliPayReturn(int state, String Result) {
		if (state!=200) {
			ToastMgr.getInstance().showToast("充值服务器连接失败！");
		}
		else if (Result.equals("-1")) {
			ToastMgr.getInstance().showToast("充值服务器忙，请稍后重试！");
		}
		else {
			Message msg = new Message();
			msg.arg1=2001;
			msg.obj=Result;
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
	}
	
	/**
	 * A reply is accepted only on status 200, when it is not "-1", and when it matches an optional
	 * minus sign followed by 1 to 50 word characters.
	 */
	@Override
	public void ReturnOrderId(int state, String Result) {
		if (state!=200) {
			ToastMgr.getInstance().showToast("充值服务器连接失败！");
		}
		else if (Result.equals("-1")) {
			ToastMgr.getInstance().showToast("充值服务器忙，请稍后重试！");
		}
		else if (!Common.chkStr(Result, "^\\-?[\\w]{1,50}$")) {
			ToastMgr.getInstance().showToast("服务器返回数据错误！");
		}
		else {
			// Passes "serverId|orderId|amount" in amount-entry mode, for example "12|A1B2|1000";
			// otherwise passes the server id alone.
			if (UnionSet.isEnterAmount) {
				UnionLoginViewCreator.getInstance().openRecharge(ServerInfo.connectedServerInfo.getId()+"|"+Result+"|"+RechargeAmount);
			}
			else {
				UnionLoginViewCreator.getInstance().openRecharge(ServerInfo.connectedServerInfo.getId()+"");
			}
		}
	}
	
	/**
	 * Does nothing outside receive-gold mode. The request is blocking, so it runs on a new thread,
	 * and its outcome reaches the UI only through handler.
	 */
	private void CheckReceive(){
		if (isReceiveGold) {
			new Thread(){
				@Override
				public void run(){
					//发送http
					Log.i("RechargeView", "领金币查询是否领币");
					boolean canReceiveGold=true;
					GetHttp getHttp = getPayHttp("checkgetgold");
					getHttp.GetWeb();
					// Only a status-200 reply of exactly "0" blocks the claim. A failed request or
					// any other reply leaves canReceiveGold true, so the button is enabled.
					if(getHttp.getState()==200&&getHttp.getResult().equals("0")){
						canReceiveGold=false;
					}
					Message msg = new Message();
					msg.what=canReceiveGold?RECEIVE_GOLD_TRUE:RECEIVE_GOLD_FALSE;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * Refuses a claim while todayReceive is set; otherwise posts getgold, whose request carries
	 * amount FREE_RECEIVE_GOLD from getPayHttp.
	 */
	private void ReceiveGold(){
		if (todayReceive) {
			ToastMgr.getInstance().showToast(TODAY_RECEIVE_TEXT);
			return;
		}
	
		GameMain.getInstance().getGameStage().showWaitingPanel(115);
		// The request runs on a background thread, and the reply is handled on the UI thread.
		new Thread(){
			@Override
			public void run() {
				//领取金币请求
				final GetHttp getHttp = getPayHttp("getgold");
				if(getHttp!=null){
					if(Log.enable){ Log.i("TIGER", getHttp.getUrl()+"?"+getHttp.getQuery());	}
					getHttp.PostWeb();
				}
				RechargeView.this.post(new Runnable(){
				@Override
				public void run() {
				if(getHttp==null){
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					ToastMgr.getInstance().showToast("无法连接支付服务器");
				}
				else{
					if(Log.enable){ Log.i("TIGER", getHttp.getState()+":"+getHttp.getResult()); }
					if(getHttp.getState()!=200){
						GameMain.getInstance().getGameStage().hideWaitingPanel();
						ToastMgr.getInstance().showToast("无法连接服务器，请稍后再试！");
						return ;
					}
					String Result=getHttp.getResult();
					// Rejects a reply unless it is an optional minus followed by 1 to 50 word
					// characters, before the reply is compared with "0" or "-1".
					if(!Common.chkStr(Result, "^\\-?[\\w]{1,50}$")){
						GameMain.getInstance().getGameStage().hideWaitingPanel();
						ToastMgr.getInstance().showToast("服务器返回数据错误，请稍后再试！");
						return ;
					}
					Result=Result==null?"":Result;
					if(Result.equals("0")){
						GameMain.getInstance().getGameStage().hideWaitingPanel();
						ToastMgr.getInstance().showToast("服务器正忙，请稍后再试！");
					}
					else if(Result.equals("-1")){
						GameMain.getInstance().getGameStage().hideWaitingPanel();
						ToastMgr.getInstance().showToast(TODAY_RECEIVE_TEXT);
						btnRecharge.setColorFilter(colorMatrixFilter);
						todayReceive=true;
					}
					else{
						if(Log.enable){ Log.i("TIGER", "提交成功：OrderId="+Result);	}
					}
				}
			}
				});
			}
		}.start();
	}
	
	/**
	 * Element 0 of the JSON array is the status, with 0 meaning success. On success outside
	 * receive-gold mode, element 2 is the gold shown in the success message.
	 */
	@Override
	public void fromServerMsg(Message msg) {
		JSONArray ja = (JSONArray)msg.obj;
		if (ja.optInt(0)==0) {
			if (isReceiveGold) {
				todayReceive=true;
				btnRecharge.setColorFilter(colorMatrixFilter);
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getRechargeGold()==FREE_RECEIVE_GOLD){
				}
			}
			else {
				RechargeCardResult(RECHARGE_RETURN_TRUE,ja.optInt(2));
			}
			// Re-reads the VIP level and restarts the progress bar, so the new recharge total
			// shows at once.
			RefreshVipLevel();
		}
		else  {
			// With the built-in recharge flow the failure appears in the result panel; the
			// external flow shows only a toast.
			if (UnionSet.isMangoRecharge) {
				RechargeCardResult(RECHARGE_RETURN_FAIL,0);
			}
			else {
				ToastMgr.getInstance().showToast("充值失败");
			}
		}
	}
	
	/**
	 * Rebuilds the level line and the progress bar. loadSurplus(true) must run before the text is
	 * built, because the "recharge X more" figure reads the surplus fields it sets.
	 */
	private void RefreshVipLevel(){
		FaceText CurrentLevel = (FaceText)this.findViewById(R.id.viprecharge_tv_currentlevel); //当前级别
		TextView vipFirst = (TextView)this.findViewById(R.id.viprecharge_tv_first); //首充提示
		myVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		vipFirst.setText(rechargeText.getFirst());
		// Only VIP 0 players get the animated first-recharge hint.
		if (myVipLevel==0) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
			vipFirst.startAnimation(anim);
		}
		loadSurplus(true);
		
		// Capped at 13, so a player already at the top refers to 13 as the next level.
		int nextLevel = myVipLevel+1;
		if (nextLevel>13) {
			nextLevel=13;
		}
		
		String clText = "";
		if (myVipLevel>=0) {
			clText = String.format(rechargeText.getCurrentLevel(), vipText(myVipLevel));
		}
		// Levels 1 to 12 get the current level plus a "recharge N more gold to reach the next
		// level" text; level 13 gets only the current level; level 0 gets a fixed text.
		if (myVipLevel<13) {
			if (myVipLevel>0) {
				// Ideographic and plain spaces are padding that separates the two parts of the
				// line; the amount depends on screen size and Common.getTypes().
				if(Common.getTypes() == 1){
					clText += "\u3000";
				}
				if (ClientConfig.isOver854x480()) {
					clText += "\u3000\u3000\u3000\u3000            ";
					// N is next-level gold minus current recharge gold; for example, 500 needed
					// with 300 recharged shows 200.
					clText += String.format("再充值%1$s金币升级为%2$s", surplusNextVipGold-surplusRechargeGold, vipText(nextLevel));
				}else{
					if(Common.getTypes() != 1){
						clText += "\u3000     \t";
					}
					clText += String.format("再充值%1$s金币升级为%2$s", surplusNextVipGold-surplusRechargeGold, vipText(nextLevel));
				}
			}
			else if (myVipLevel==0){
				if (ClientConfig.isOver800x480()) {
					clText = "当前级别<font color=\"#fdab59\">VIP0</font>\u3000\u3000\u3000\u3000\u3000\u3000\u3000充值<font color=\"#fdab59\">100金币</font>升级为<font color=\"#fdab59\">VIP1</font>";
				}else{
					clText = "当前级别<font color=\"#fdab59\">VIP0</font>\u3000\u3000\u3000\u3000充值<font color=\"#fdab59\">100金币</font>升级为<font color=\"#fdab59\">VIP1</font>";
				}
			}
		}
		CurrentLevel.setFaceText(clText);
		
		String nextPrivilege = rechargeText.getPrivileges()[nextLevel-1];
		nextPrivilege=nextPrivilege.replace("\n", "<br/>");
		nextPrivilege=nextPrivilege.replace("\t", "");
		nextPrivilege=String.format(nextPrivilege, vipText(nextLevel));
	}
	
	/**
	 * Type 16 goes straight to the external recharge with the channel's link id. Every other type
	 * replaces the channel list with the form, shows the chosen channel as a preview row, and sets
	 * the form up through RechargePost.
	 */
	private void openRecharge(PayChannel pc){
		if (pc.getType()==16) {
			UnionLoginViewCreator.getInstance().openRecharge(pc.getLinkId());
			return ;
		}
		// Removes the top window of the game stage before the form is shown.
		GameMain.getInstance().getGameStage().removeTopWindow();
		amountSelectLayout.setVisibility(View.GONE);
		rechargeLayout.setVisibility(View.VISIBLE);
		cardpayLayout.setVisibility(View.VISIBLE);
		selectChannel.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		showchannelLayout.removeAllViews();
		showchannelLayout.addView(getChannelLayout(pc));
		RechargePost(pc);
	}
	
	/**
	 * 1 shows the channel list and hides the result panel. 2 shows the list but leaves the result
	 * panel as it was. 3 shows the loading layer and starts payment through openLoading. Any other
	 * value hides the whole recharge overlay. The amount popup is closed in every case.
	 */
	public void openWindows(int type){
		amountSelectLayout.setVisibility(View.GONE);
		switch (type) {
		case 1:
			closeRecharge.setVisibility(View.VISIBLE); //关闭按钮
			rechargeLayout.setVisibility(View.VISIBLE);
			selectChannel.setVisibility(View.VISIBLE);
			cardpayLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			break;
		case 2:
			closeRecharge.setVisibility(View.VISIBLE); //关闭按钮
			rechargeLayout.setVisibility(View.VISIBLE);
			selectChannel.setVisibility(View.VISIBLE);
			cardpayLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			break;
		case 3:
			loadingLayout.setVisibility(View.VISIBLE);
			openLoading();
			break;
		default:
			rechargeLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Builds a 10-second request to the pay server for the given page. For "pay", the current form
	 * and CurrentChannel supply the fields; for any other page the amount is fixed at
	 * FREE_RECEIVE_GOLD.
	 */
	private GetHttp getPayHttp(String Page){
		String RECHARGE_PAY_URL=ServerInfo.getPayUrl()+Page;
		if(Page.equals("pay")){RECHARGE_PAY_URL=ServerInfo.getPayUrl()+"pay";}
		GetHttp getHttp = new GetHttp(RECHARGE_PAY_URL,10000);
		getHttp.addSystemParams();
		getHttp.addParams("userid", ServerInfo.loginInfo.getUserId()+"");
		getHttp.addParams("gg", Common.Now()+"");
		if(Page.equals("pay")){
			// Throws NumberFormatException unless etAmount holds a valid int, so callers must
			// validate the amount first, as the submit step of RechargePost does.
			RechargeAmount = Integer.parseInt(etAmount.getText().toString());
			getHttp.addParams("type", CurrentChannel.getId()+"");
			// Card types 1 and 8 send the typed card id and password. Other types send placeholder
			// card fields plus the selected bank, which may be null.
			if(CurrentChannel.getType()==1||CurrentChannel.getType()==8){
				getHttp.addParams("cardid", etCardId.getText().toString());
				getHttp.addParams("cardpass", etCardPass.getText().toString());
				getHttp.addParams("amount", RechargeAmount+"");
			}
			else{
				getHttp.addParams("cardid", "1"); 		//预留参数
				getHttp.addParams("cardpass", "2");		//预留参数
				getHttp.addParams("bankid", CurrentBank);
				getHttp.addParams("amount", RechargeAmount+"");
			}
		}
		else{
			RechargeAmount = FREE_RECEIVE_GOLD;
			getHttp.addParams("amount", RechargeAmount+"");
		}
		return getHttp;
	}
	
	/**
	 * The cancel button, hidden by openLoading for card payments, is restored here. Status 200
	 * with a result other than "0" is an order id awaiting verification, so the loading layer
	 * stays up with that id; "0" shows the card failure.
	 */
	@Override
	public void PostCardReturn(int state,String Result) {
		btnCardCance.setVisibility(View.VISIBLE);
		if(state!=200){
			RechargeCardResult(RECHARGE_RETURN_ERR,0);
		}
		else if(state==200&&!Result.equals("0")){
			loadingText.setText(String.format("订单ID%s\n订单提交验证中，可返回游戏等待结果...", Result));
		}
		else{
			RechargeCardResult(RECHARGE_RETURN_FAIL,0);
		}
	}
	
	/**
	 * Must follow a validated amount, because getPayHttp and several branches parse etAmount. The
	 * submit button is hidden and closeCardMode is reset to 0, so cancel returns to the channel
	 * list.
	 */
	private void openLoading(){
		btnCardPost.setVisibility(View.GONE);
		closeCardMode=0;
		GetHttp getHttp = getPayHttp("pay");
		if(getHttp==null){
			ToastMgr.getInstance().showToast("无法连接支付服务器");
			return ;
		}
		switch(CurrentChannel.getType()){
		// For card payments, cancel stays hidden until PostCardReturn shows it again. The card is
		// either posted by this screen or handed to the external handler with its number, password
		// and link id.
		case 1:
		case 8:
			btnCardCance.setText("返回");
			btnCardCance.setVisibility(View.GONE);
			loadingText.setText(	"正在提交数据到运营商...");
			if (UnionSet.isMangoCardPay) {
				getHttp.PostWeb(-3004,false);
			}
			else{
				UnionLoginViewCreator.getInstance().cardRecharge(CurrentChannel.getId(),CurrentChannel.getType(),Integer.parseInt(etAmount.getText().toString()),etCardId.getText().toString(),etCardPass.getText().toString(),CurrentChannel.getLinkId());
			}
			break;
		case 2:
			btnCardCance.setText("取消");
			loadingText.setText(	"请稍候，即将启动浏览器...");
			UnionLoginViewCreator.getInstance().cardRecharge(CurrentChannel.getId(),CurrentChannel.getType(),Integer.parseInt(etAmount.getText().toString()));
			break;
		case 3:
			btnCardCance.setText("取消");
			loadingText.setText(	"请稍候，正在启动支付宝...");
			if (UnionSet.isMangoAliPay) {
				getHttp.PostWeb(-3005,false);
			}
			else{
				UnionLoginViewCreator.getInstance().cardRecharge(CurrentChannel.getId(),CurrentChannel.getType(),Integer.parseInt(etAmount.getText().toString()));
			}
			break;
		// Types 7, 14 and 16 only change the loading text here; no request is sent from this
		// method.
		case 7:
			btnCardCance.setText("取消");
			loadingText.setText(	"请稍候，正在启动移动应用支付...");
			break;
		// Type 9 always posts the request itself, through PostWeb(-2605).
		case 9:
			btnCardCance.setText("取消");
			loadingText.setText(	"请稍候，正在启动MyCard...");
			getHttp.PostWeb(-2605,false);
			break;
		case 14:
			btnCardCance.setText("取消");
			loadingText.setText(	"请稍候，正在启动PayPal...");
			break;
		case 16:
			btnCardCance.setText("取消");
			loadingText.setText("请稍候，正在启动GooglePay...");
			break;
		// Type 17 is handed to the external handler only when isMangoUnionPay is false; otherwise
		// only the loading text is changed.
		case 17:
			btnCardCance.setText("取消");
			loadingText.setText(	"请稍候，正在启动银联支付...");
			if (!UnionSet.isMangoUnionPay) {
				UnionLoginViewCreator.getInstance().cardRecharge(CurrentChannel.getId(),CurrentChannel.getType(),Integer.parseInt(etAmount.getText().toString()));
			}
			break;
		}
	}
	
	private void RechargeBankResult(boolean result,String OrderId){
		loadingLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		closeCardMode=1;
		if(result){
			resultImage.setVisibility(View.GONE);
			int CardAmount = Integer.parseInt(etAmount.getText().toString());
			resultText.setTextColor(0xFF77D253);
			resultText.setText(String.format("您正在支付订单ID%1$s，金额%2$s元\n如未成功，请点继续充值重新尝试",OrderId,CardAmount));
			btnCardCance.setText("继续充值");
			Common.OpenUrl("http://pay.example/");
		}
		else{
			resultImage.setVisibility(View.VISIBLE);
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(0xFFDE0000);
			resultText.setText("很抱歉，支付通道暂时不能连接...");
			btnCardCance.setText("重新尝试");
		}
	}
	
	/**
	 * Shorthand for the three-argument form with no reason text, so a cancel result shows its
	 * default message.
	 */
	@Override
	public void RechargeCardResult(int result,int getGold){
		RechargeCardResult(result,getGold,null);
	}
	
	/**
	 * Shows the result panel. closeCardMode=1 makes the next cancel click reopen the same
	 * channel's form. The FAIL branch shows the card message only when a card channel was chosen
	 * earlier.
	 */
	@Override
	public void RechargeCardResult(int result,int getGold,String Reason){
		// Every result shows the result panel and the cancel button, and hides the loading layer.
		if(Log.enable){Log.i("TIGER", "充值结果：result="+result+"/getGold="+getGold+"/Reason="+Reason);}
		loadingLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		resultImage.setVisibility(View.VISIBLE);
		btnCardCance.setVisibility(View.VISIBLE);
		closeCardMode=1;
		switch(result){
		case RECHARGE_RETURN_FAIL:
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(0xFFDE0000);
			if(CurrentChannel!=null&&(CurrentChannel.getType()==1||CurrentChannel.getType()==8)){
				resultText.setText("验证失败，请确认卡号及密码正确有效！");
			}
			else{
				resultText.setText("充值失败");
			}
			btnCardCance.setText("返回");
			break;
		case RECHARGE_RETURN_TRUE:
			resultImage.setImageResource(R.drawable.quest_isconplete);
			resultText.setTextColor(0xFF77D253);
			// A gold value of 0 switches to the message that omits the amount.
			if(getGold!=0){
				resultText.setText(String.format("充值成功，获得%s金币，感谢您的支持！", getGold));
			}else{
				resultText.setText("充值成功，感谢您的支持！");
			}
			btnCardCance.setText("返回");
			break;
		case RECHARGE_RETURN_CANCEL:
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(0xFFFFFFFF);
			// A null reason shows the default cancel text; any supplied reason replaces it.
			resultText.setText(Reason==null?"支付取消，如有需要可重新充值":Reason);
			btnCardCance.setText("返回");
			break;
		// Covers RECHARGE_RETURN_ERR and any unlisted code, with the retry label on the cancel
		// button.
		default:
			resultImage.setImageResource(R.drawable.card_payfail);
			resultText.setTextColor(0xFFDE0000);
			resultText.setText("抱歉，服务器连接失败！");
			btnCardCance.setText("重新尝试");
			break;
		}
	}
	
	/**
	 * Opens a grid of preset amounts aligned with the amount field. Picking one writes the number
	 * into etAmount and closes the grid; an unchanged position reuses the grid already built.
	 */
	private void selectAmount(){
		int left=etAmount.getLeft();
		int top=etAmount.getTop();
		ViewParent vp = etAmount.getParent();
		// Adds the offsets of each LinearLayout ancestor, plus that of the first other ancestor,
		// to get the field's position in that container. Any ancestor that is not a LinearLayout
		// must be a RelativeLayout, or the cast throws.
		while (true) {
			if (vp==null) {
				break;
			}
			if (!(vp instanceof LinearLayout)) {
				RelativeLayout rLayout = (RelativeLayout)vp;
				left+=rLayout.getLeft();
				top+=rLayout.getTop();
				break;
			}
			LinearLayout lLayout = (LinearLayout)vp;
			left+=lLayout.getLeft();
			top+=lLayout.getTop();
			vp = vp.getParent();
		}
		amountSelectLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams)amountSelectLayout.getLayoutParams();
		// The grid is rebuilt only when the field has moved. The same position keeps the old
		// buttons, even if the channel type has changed since.
		if (amountSelectLayout.getChildCount()>0) {
			if (bParams.leftMargin==left&&bParams.topMargin==top) {
				return ;
			}
			else {
				amountSelectLayout.removeAllViews();
			}
		}
		// By default there are 16 amounts, 4 per row, which makes 4 rows; card types 1 and 8 have
		// 10 amounts, 5 per row, which makes 2 rows.
		int amountMax = 4;
		int[] amountArray = new int[]{10,20,30,40,50,60,70,80,90,100,200,300,400,500,800,1000};
		switch (CurrentChannel.getType()) {
		case 1:
		case 8:
			amountMax = 5;
			amountArray = new int[]{5,10,15,20,25,30,50,100,200,300};
			break;
		// Type 7 takes its amounts from every digit run in RegexDefine.RECHARGE_MMBILL_AMOUNT,
		// three per row. If the search returns null, the default list stays.
		case 7:{
			amountMax = 3;
			List<String> mmbList=Common.Search(RegexDefine.RECHARGE_MMBILL_AMOUNT,"\\d+");
			if (mmbList!=null) {
				amountArray = new int[mmbList.size()];
				for (int i = 0; i < mmbList.size(); i++) {
					amountArray[i]=Integer.parseInt(mmbList.get(i));
				}
			}
			break;
			}
		}
		Context context = getContext();
		int i = 0;
		LinearLayout child = null;
		for (int amount : amountArray) {
			i++;
			TextView text = new TextView(context);
			text.setBackgroundColor(0xFF2F2F2F);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setPadding(5, 5, 5, 5);
			// Amounts below 1000 get the yuan suffix; the click handler strips it again before
			// writing to etAmount.
			text.setText(amount+(amount<1000?"元":""));
			text.setTextSize(16);
			text.setTextColor(0xFF77D253);
			// The counter wraps from amountMax back to 1, and each 1 starts a new horizontal row.
			if(i>amountMax){i=1;}
			if (i==1) {
				child = new LinearLayout(context);
				child.setOrientation(LinearLayout.HORIZONTAL);
				amountSelectLayout.addView(child);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(75,44);
			if(ClientConfig.isHighDefinitionMode()){
				params.width=ClientConfig.dip2px(50f);
				params.height=ClientConfig.dip2px(30f);
			}
			params.setMargins(1, 1, 1, 1);
			child.addView(text, params);
			text.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String value = ((TextView)v).getText().toString().replace("元", "");
					etAmount.setText(value);
					etAmount.setSelection(value.length());
					amountSelectLayout.setVisibility(View.GONE);
				}
			});
		}
		// The margins are written to the popup's existing params object, and the next call
		// compares them with the field's position to decide whether to rebuild.
		bParams.leftMargin=left;
		bParams.topMargin=top;
	}
	
	/**
	 * Wires the form buttons, then finds the channel list from the ServerInfo cache if present.
	 * Otherwise it opens recharge at once for the external flow, or starts an asynchronous
	 * download that ends in upChannelList.
	 */
	private void getChannelList(){
		btnCardPost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RechargePost(null);
			}
		});
		// After a confirm or a result (closeCardMode 1), cancel restores the same channel's form;
		// at the form step (closeCardMode 0), it goes back to the channel list.
		btnCardCance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeCardMode==1) {
					RechargePost(CurrentChannel);
				}
				else {
					openWindows(2);
				}
			}
		});
		amountSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAmount();
			}
		});
		// Outside receive-gold mode, the button is greyed until upChannelList draws the channels
		// and clears the filter.
		if(!isReceiveGold){
			btnRecharge.setColorFilter(colorMatrixFilter);
		}
		channelDowning=false;
		// A list cached by an earlier successful download is reused, so the request is made at
		// most once while ServerInfo keeps it.
		if (ServerInfo.channelData!=null) {
			channelList=ServerInfo.channelData;
			upChannelList(ServerInfo.channelData);
			if(Log.enable){ Log.i("TIGER", "通过缓存获得通道数据");}
		} 
		else {
			// Without the built-in recharge flow no channels are needed, so clearing the reason
			// lets toCharge open recharge immediately.
			if (!UnionSet.isMangoRecharge) {
				isRechargeReason="";
			} 
			else {
				if(Log.enable){ Log.i("TIGER", "通过网址HTTP_URL_CHANNEL取得支付通道");}
				GetHttp getHttp = new GetHttp(ServerInfo.getPayChannel(),20000);
				channelDowning=true;
				
				getHttp.GetWeb(-3003, false);
			}
		}
	}
	

	/**
	 * Handles the channel download. Failure, a parse error or an empty list each store their own
	 * reason message and drop the waiting panel if the player was waiting. Success caches the
	 * list, draws it and resumes whichever action the player had requested.
	 */
	@Override
	public void upChannelList(int state,String channelData) {
		if (state!=200) {
			channelDowning = false;
			isRechargeReason="无法连接支付通道服务器，请稍后再试";
			if (isWaitRecharge||isWaitRecord) { GameMain.getInstance().getGameStage().hideWaitingPanel(); }
		}
		else {
			// Clears whatever list was held before the parse result is assigned.
			channelList.clear();
			if(Log.enable){ Log.i("TIGER", "取支付通道："+ServerInfo.getPayChannel()+"="+channelData);}
	        Type listType = new TypeToken<List<PayChannel>>(){}.getType();
			try {
	        	channelList = CommonGson.fromJson(channelData, listType);
			} 
			catch (Exception e) {
				e.printStackTrace();
				channelDowning=false;
				isRechargeReason="支付通道获取出错，无法充值";
				if (isWaitRecharge||isWaitRecord) { GameMain.getInstance().getGameStage().hideWaitingPanel(); }
				return ;
			}
			// 空响应时Gson返回null
			if (channelList==null) {
				channelList=new ArrayList<PayChannel>();
			}
	        if (channelList.size()<1) {
				channelDowning=false;
				isRechargeReason="未获取到支付通道，无法支付";
				if (isWaitRecharge||isWaitRecord) { GameMain.getInstance().getGameStage().hideWaitingPanel(); }
			}
	        else {
	        	// Cached in ServerInfo so that later openings of this screen skip the download.
	        	ServerInfo.channelData=channelList;
				channelDowning=false;
				upChannelList(channelList);
				// Both pending actions can run: a recharge click and a record click made while
				// waiting are each carried out.
				if (isWaitRecharge) {
					openRechargeWindow();
				}
				if (isWaitRecord) {
					showRecord();
				}

				if (isWaitRecharge||isWaitRecord) {
					GameMain.getInstance().getGameStage().hideWaitingPanel();
				}
			}
		}
	}
	
	/**
	 * Redraws one row per usable channel. Ids of 0 or less are skipped, as are types 11 and 12,
	 * which openRechargeWindow handles directly. Drawing also marks recharge as ready by clearing
	 * the reason and ungreying the button.
	 */
	private void upChannelList(List<PayChannel> channelData){
		channelLayout.removeAllViews();
        for (final PayChannel pc : channelData) {
        	if (pc.getId()<=0) {
        		continue;
        	}
        	if (pc.getType()==11||pc.getType()==12) {
        		continue;
        	}
			LinearLayout channelChild = getChannelLayout(pc);
			// A type 18 row opens nothing here; it sends a message with arg1 301 to the external
			// handler.
			if(pc.getType()==18){
				channelChild.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Message msg = new Message();
						msg.arg1=301;
						UnionLoginViewCreator.getInstance().receiveMsg(msg);
					}
				});
			}
			else{
				// Other rows hide the close button, so the form must be left through its cancel
				// button, and then open the channel through openRecharge.
				channelChild.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						closeRecharge.setVisibility(View.INVISIBLE); //关闭按钮
						openRecharge(pc);
					}
				});
			}
			channelLayout.addView(channelChild);
		}
		isRechargeReason="";
		btnRecharge.setColorFilter(null);
	}
	
	/**
	 * Fills bankChild with banks for the given channel type and keeps the type as the container's
	 * tag. Calling it again with the same type only makes every bank visible again, so the
	 * selection survives.
	 */
	private void showBanks(int pcType){
		// Children exist only after the tag has been set below, so the tag parse here always sees
		// a number written by this method.
		if(bankChild.getChildCount()>0){
			int getTag = Integer.parseInt(bankChild.getTag().toString());
			if(Log.enable){ Log.i("TIGER", "getTag="+getTag+"/pcType="+pcType+"/"+(getTag==pcType));}
			if(getTag==pcType){
				selectBankLayout(true);
				return ;
			}
			else{
				bankChild.removeAllViews();
			}
		}
		// A rebuild forgets the chosen bank, so bank payment needs a new selection.
		CurrentBank=null;
		bankChild.setTag(pcType+"");
		Context context = getContext();
		int n = 0,count = 0;
		LinearLayout bLayout=null;
		for (PayBanks pb : banksList) {
			// Only channel type 2 shows banks, namely those of bank type 0 or 2. For other types
			// the container ends up empty but still tagged.
			if (pcType==2&&(pb.getType()==0||pb.getType()==2)) 
			{
				n++;
				ImageView bankImage = new ImageView(context);
				bankImage.setImageResource(pb.getResId(context));
				bankImage.setBackgroundColor(0xFF000000);
				bankImage.setPadding(3, 3, 3, 3);
				bankImage.setTag(pb.getAbbreviation());
				// Rows hold RECHARGE_MAX_BANKS icons; for example, the fifth matching bank wraps n
				// to 1 and opens row two.
				if(n>RECHARGE_MAX_BANKS){n=1;}
				if (n==1) {
					count++;
					bLayout = new LinearLayout(context);
					bLayout.setOrientation(LinearLayout.HORIZONTAL);
					bankChild.addView(bLayout);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first row has no top margin and later rows have 8 pixels.
				params.setMargins(0, count==1?0:8, 10, 0);
				bLayout.addView(bankImage,params);
				// Clicking stores the bank's abbreviation, turns every icon's background black,
				// then marks the clicked one red, so only one bank is highlighted.
				bankImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CurrentBank=v.getTag().toString();
						blackBankLayout();
						v.setBackgroundColor(0xFFFF0000);
					}
				});
			}
		}
	}
	
	/**
	 * Walks rows, then icons, so every child of bankChild must be a LinearLayout row, as showBanks
	 * builds them.
	 */
	public void blackBankLayout(){
		for (int x = 0; x < bankChild.getChildCount(); x++) {
			LinearLayout layout = (LinearLayout)bankChild.getChildAt(x);
			for (int y = 0; y < layout.getChildCount(); y++) {
				layout.getChildAt(y).setBackgroundColor(0xFF000000);
			}
		}
	}
	
	/**
	 * true shows every bank and row. false shows only the icon whose tag equals CurrentBank and
	 * hides each row that lacks it, which leaves just the chosen bank on the confirmation step.
	 */
	public void selectBankLayout(boolean isShow){
		for (int x = 0; x < bankChild.getChildCount(); x++) {
			LinearLayout layout = (LinearLayout)bankChild.getChildAt(x);
			boolean isThis=isShow;
			for (int y = 0; y < layout.getChildCount(); y++) {
				if(isShow){
					layout.getChildAt(y).setVisibility(View.VISIBLE);
				}
				else{
					String tag = layout.getChildAt(y).getTag().toString();
					if(tag.equals(CurrentBank)){
						layout.getChildAt(y).setVisibility(View.VISIBLE);
						isThis=true;
					}
					else{
						layout.getChildAt(y).setVisibility(View.GONE);
					}
				}
			}
			layout.setVisibility(isThis?View.VISIBLE:View.GONE);
		}
	}
	
	/**
	 * Has two roles. With a channel, it sets up the form for that channel type and resets the step
	 * to 0. With null (the submit button), pcType stays 0, so control falls into the default
	 * branch, which validates input and either builds the confirmation or, on the second click,
	 * opens the loading step. CurrentChannel must already be set for the null call.
	 */
	private void RechargePost(PayChannel pc){
		amountSelectLayout.setVisibility(View.GONE);
		amountEnterLayout.setVisibility(View.VISIBLE);
		btnCardPost.setVisibility(View.VISIBLE);
		btnCardCance.setText("取消");
		int pcType = 0;
		if (pc!=null) {
			pcType = pc.getType();
			CurrentChannel=pc;
			closeCardMode=0;
			resultLayout.setVisibility(View.GONE);
		}
		String hintId=null,hintPass=null;
		// Card-number and password hints are chosen by matching the channel name against the
		// carrier names; a name with no match leaves both hints null.
		if (pcType==1) {
			if (pc.getName().indexOf("移动充值卡")>=0 || pc.getName().indexOf("移动卡")>=0 || pc.getName().indexOf("神州行")>=0) {
				hintId="请输入卡号（17位）";
				hintPass="请输入密码（18位）";
			}
			if (pc.getName().indexOf("电信充值卡")>=0 || pc.getName().indexOf("电信卡")>=0) {
				hintId="请输入卡号（19位）";
				hintPass="请输入密码（18位）";
			}
			if (pc.getName().indexOf("联通充值卡")>=0 || pc.getName().indexOf("联通卡")>=0) {
				hintId="请输入卡号（15位）";
				hintPass="请输入密码（19位）";
			}
		}
		etCardId.setHint(hintId);
		etCardPass.setHint(hintPass);
		LinearLayout.LayoutParams idParams = (LinearLayout.LayoutParams)etCardId.getLayoutParams();
		LinearLayout.LayoutParams psParams = (LinearLayout.LayoutParams)etCardPass.getLayoutParams();
		// Both fields widen to 564 pixels only when hints exist on a large screen; otherwise they
		// return to 400, set only when the width differs.
		if (hintId!=null&&hintPass!=null&&ClientConfig.isOver800x480()) {
			idParams.width = 564;
			psParams.width = 564;
			etCardId.setLayoutParams(idParams);
			etCardPass.setLayoutParams(psParams);
		}
		else {
			if (idParams.width!=400) {
				idParams.width = 400;
				psParams.width = 400;
				etCardId.setLayoutParams(idParams);
				etCardPass.setLayoutParams(psParams);
			}
		}
		switch(pcType){
		case 1:
		case 8:
			tvCardId.setText("充值卡号：");
			tvCardPass.setText("充值密码：");
			tvAmount.setText("充值金额：");
			lyCardId.setVisibility(View.VISIBLE);
			lyCardPass.setVisibility(View.VISIBLE);
			etCardId.setVisibility(View.VISIBLE);
			etCardPass.setVisibility(View.VISIBLE);
			etAmount.setVisibility(View.VISIBLE);
			tvCardId.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvCardPass.getTextSize());
			tvCardPass.setVisibility(View.VISIBLE);
			tvAmount.setVisibility(View.VISIBLE);
			etAmount.setEnabled(true);
			btnCardPost.setText("提交");
			amountSelectImage.setVisibility(View.VISIBLE);
			banksLayout.setVisibility(View.GONE);
			// Type 8 uses the card fields but no amount entry.
			if(pcType==8){amountEnterLayout.setVisibility(View.GONE);}
			break;
		case 2:
		case 3:
		case 7:
		case 9:
		case 14:
			lyCardId.setVisibility(View.GONE);
			lyCardPass.setVisibility(View.GONE);
			tvAmount.setText("充值金额：");
			etAmount.setVisibility(View.VISIBLE);
			// Type 7 has a fixed amount of 5 that cannot be edited.
			if (pcType==7) {
				etAmount.setEnabled(false);
				etAmount.setText("5");
			}
			else {
				etAmount.setEnabled(true);
			}
			btnCardPost.setText("支付");
			amountSelectImage.setVisibility(View.VISIBLE);
			// The bank list is visible for type 2 only, but showBanks still runs for every type
			// here, which resets CurrentBank when the type changes.
			banksLayout.setVisibility(pcType==2?View.VISIBLE:View.GONE);
			showBanks(pcType);
			// Type 9 skips the form. The label is set to four characters before the nested
			// RechargePost(null) runs, so a valid amount goes straight to openWindows(3) and
			// openLoading. openWindows(2) then hides the loading layer and shows the channel list
			// again.
			if (pcType==9) {
				amountEnterLayout.setVisibility(View.GONE);
				btnCardPost.setText("确定支付");
				RechargePost(null);
				openWindows(2);
			}
			break;
		// Types 4 and 5 have no input fields. Type 4 shows a purchase notice built from the link
		// id; type 5 shows a number to dial.
		case 4:
		case 5:
			amountSelectImage.setVisibility(View.GONE);
			etCardId.setVisibility(View.GONE);
			etCardPass.setVisibility(View.GONE);
			etAmount.setVisibility(View.GONE);
			banksLayout.setVisibility(View.GONE);
			if (pcType==4) {
				lyCardId.setVisibility(View.VISIBLE);
				lyCardPass.setVisibility(View.GONE);
				amountEnterLayout.setVisibility(View.GONE);
				// A link id must have the form digits_text_digits; anything else falls back to a
				// built-in value, so the split below always has a numeric third field.
				String smsStr = CurrentChannel.getLinkId();
				if(!Common.chkStr(smsStr, "^\\d+\\_.+\\_\\d+$")){
					smsStr = "10086_testtest_10";
				}
				// The third field is the price. A link id ending in _6 shows 600 points, meaning 6
				// yuan.
				int smsAmount = Integer.parseInt(smsStr.split("_")[2]);
				tvCardId.setText("尊敬的客户，您即将购买：\n游戏名："+UnionSet.GameName+"\n道具名："+CurrentChannel.getName()+"\n道具数量："+1+"\n服务提供商：示例服务商\n资费说明："
						+ smsAmount*100 +"点（即消费"+smsAmount+"元人民币），点击确认按钮确认购买，中国移动\n点击“确认购买”执行购买流程，点击“取消”取消购买流程，返回到充值界面。");
				tvCardId.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.isOver800x480()?18:12);
				if(ClientConfig.isHighDefinitionMode()){ tvCardId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f); }
				tvCardPass.setText("");
				tvAmount.setText("");
				tvCardPass.setVisibility(View.GONE);
				tvAmount.setVisibility(View.GONE);
				btnCardPost.setText("确认购买");
			}
			else{
				lyCardId.setVisibility(View.GONE);
				lyCardPass.setVisibility(View.GONE);
				tvAmount.setText("手机用户拨打168000000根据语音提示即可充值");
				btnCardPost.setText("立即拨打");
			}
			break;
		// Reached by the null call from the submit button, and by any channel type without a case
		// of its own. Each type's check either returns with a toast or lets the flow continue.
		default:
			String CardId=null,CardPass=null,CardAmount=etAmount.getText().toString().trim();
			// Types 8 and 9 have no amount entry, and this keeps it hidden when the form is
			// submitted.
			if (CurrentChannel.getType()==8 || CurrentChannel.getType()==9) {
				amountEnterLayout.setVisibility(View.GONE);
			}
			switch(CurrentChannel.getType()){
			case 1:
			case 8:
				CardId = etCardId.getText().toString().trim();
				CardPass = etCardPass.getText().toString().trim();
				CardId=CardId==null?"":CardId;
				CardPass=CardPass==null?"":CardPass;
				if(CardId.equals("")){ToastMgr.getInstance().showToast("卡号不能留空");return;}
				if(CardPass.equals("")){ToastMgr.getInstance().showToast("密码不能留空");return;}
				// Card amounts must be 1 to 5 digits; no minimum value is checked for them.
				if(!Common.chkStr(CardAmount, "^\\d{1,5}$")){ToastMgr.getInstance().showToast("充值金额不符合规范，请重新输入！");return;}
				break;
			case 2:
				// Bank payment needs a chosen bank, an amount matching the WAP amount pattern, and
				// at least RECHARGE_MIN_AMOUNT.
				if(CurrentBank==null){ToastMgr.getInstance().showToast("请选择您要支付的银行！");return;}
				if(!Common.chkStr(CardAmount, RegexDefine.RECHARGE_WAP_AMOUNT)){ToastMgr.getInstance().showToast("充值金额不符合规范，请重新输入！");return;}
				if(Integer.parseInt(CardAmount)<RECHARGE_MIN_AMOUNT){ToastMgr.getInstance().showToast(String.format("充值金额至少%s元，谢谢！",RECHARGE_MIN_AMOUNT));return;}
				break;
			case 3:
			case 9:
			case 14:
				if(!Common.chkStr(CardAmount, RegexDefine.RECHARGE_WAP_AMOUNT)){ToastMgr.getInstance().showToast("充值金额不符合规范，请重新输入！");return;}
				if(Integer.parseInt(CardAmount)<RECHARGE_MIN_AMOUNT){ToastMgr.getInstance().showToast(String.format("充值金额至少%s元，谢谢！",RECHARGE_MIN_AMOUNT));return;}
				break;
			case 4:
				// SMS.send returns 0 for bad parameters, 1 when the message was sent (which also
				// goes back to the channel list) and 2 when sending failed; all of them end the
				// method here.
				switch(SMS.send(getContext(), CurrentChannel.getLinkId())){
				case 0:
					MsgDialog.getInstance().OpenMessage("参数错误，不能支付\n");
					break;
				case 1:
					openWindows(2);
					MsgDialog.getInstance().OpenMessage("短信发送成功，系统正等候移动通知。");
					break;
				case 2:
					MsgDialog.getInstance().OpenMessage("短信发送失败，请确认SIM卡正常使用。");
					break;
				}
				return;
			case 5:
				ToastMgr.getInstance().showToast("系统不让拨出电话，您只能自己手工拨打哦");
				return;
			case 7:
				if(!Common.chkStr(CardAmount, RegexDefine.RECHARGE_MMBILL_AMOUNT)){ToastMgr.getInstance().showToast("请选择正确的充值金额！"); return;}
				Integer.parseInt(CardAmount);
				break;
			}
			// The submit label's length marks the step. The form labels 提交 and 支付 have two
			// characters, and the confirm labels set below (确定提交, 确定支付) have four. A first click
			// builds the summary and switches to a confirm label; the next click sees four
			// characters and opens the loading step.
			if(btnCardPost.getText().toString().length()==4){
				openWindows(3);
				return ;
			}
			if(CardId!=null){tvCardId.append(CardId);}
			if(CardPass!=null){tvCardPass.append(CardPass);}
			// The summary is appended to the existing labels. The gold shown is amount times the
			// channel's exchange value; for example, 50 at an exchange of 10 reads 500 gold.
			tvAmount.append(getOperators(CardId,CardPass)+CardAmount+"元，可兑换"+(Integer.parseInt(CardAmount)*CurrentChannel.getExchange())+"金币");
			etCardId.setVisibility(View.GONE);
			etCardPass.setVisibility(View.GONE);
			etAmount.setVisibility(View.GONE);
			amountSelectImage.setVisibility(View.GONE);
			// Non-card confirmations also collapse the bank grid down to the chosen bank.
			if(CurrentChannel.getType()==1||CurrentChannel.getType()==8){
				btnCardPost.setText("确定提交");
			}
			else{
				btnCardPost.setText("确定支付");
				selectBankLayout(false);
			}
			// From now on cancel returns to an editable form of the same channel instead of the
			// channel list.
			closeCardMode=1;
			break;
		}
	}
	
	private String getOperators(String CardId,String CardPass){
		return "";
	}

	/**
	 * Builds one channel row: an optional icon, shown only when the channel resolves to a resource
	 * id above 0, then a title and a description. The same row is used both in the list and as the
	 * preview on the form.
	 */
	private LinearLayout getChannelLayout(PayChannel pc){
		LinearLayout channelChild = new LinearLayout(this.getContext());
		LinearLayout channelText =new LinearLayout(this.getContext());
		ImageView channelImage = new ImageView(this.getContext());
		TextView channelTitle = new TextView(this.getContext());
		TextView channelAbout = new TextView(this.getContext());
		// Padding and margin are 5 pixels on large screens and 3 on small ones; high-definition
		// mode uses 3.4 dip instead.
		int screenH =5;
		if (!ClientConfig.isOver800x480()) {
			screenH=3;
		}
		channelTitle.setTextSize(16); //设置文字大小
		channelAbout.setTextSize(12);
		if(ClientConfig.isHighDefinitionMode()){
			screenH=ClientConfig.dip2px(3.4f);
			channelTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			channelAbout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		}
		channelTitle.setTextColor(0xFFFBCF4B);
		channelAbout.setTextColor(0xFFFFFBCC);
		int iconId = pc.getResId(getContext());
		if(iconId>0){
			channelImage.setImageResource(iconId);
			channelImage.setPadding(0, screenH, screenH, 0);
		}
		channelTitle.setText(pc.getName());
		channelAbout.setText(pc.getAbout());
		channelChild.setOrientation(LinearLayout.HORIZONTAL);
		channelChild.setGravity(Gravity.CENTER_VERTICAL);
		channelChild.setPadding(screenH, screenH, screenH, screenH);
		channelChild.setBackgroundResource(R.drawable.seige_box);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    params.setMargins(0, screenH, 0, screenH);
		channelChild.setLayoutParams(params);
		channelText.setOrientation(LinearLayout.VERTICAL);
		channelText.addView(channelTitle);
		channelText.addView(channelAbout);
		if(iconId>0){channelChild.addView(channelImage);}
		channelChild.addView(channelText);
		// In high-definition mode the icon is sized from its intrinsic size divided by 1.5 and
		// converted as dip; a 90-pixel-wide icon becomes dip2px(60).
		if(iconId>0&&ClientConfig.isHighDefinitionMode()){
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)channelImage.getLayoutParams();
			float imgWidth = this.getResources().getDrawable(iconId).getIntrinsicWidth();
			float imgHeight = this.getResources().getDrawable(iconId).getIntrinsicHeight();
			channelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ll.width=ClientConfig.dip2px(imgWidth/1.5f);
			ll.height=ClientConfig.dip2px(imgHeight/1.5f);
		}
		return channelChild;
	}
	
	//VIP等级文本
		private String vipText(int level) {
			// Wraps the level in the highlight colour with a space after "VIP"; used both in
			// format strings and in Html-rendered text.
			return String.format("<font color=\"#fdab59\">VIP %s</font>",level);
		}
	
	/**
	 * The tag is read once the view is attached, so it must hold a PageCard by then.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getPageCard();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// For login type 11, leaving this screen reopens window 1 of the external login view.
		if (Config.instance().Login_Type==11) {
			UnionLoginViewCreator.getInstance().openWindows(1);
		}
	}

	/**
	 * The current id is logged only when logging is enabled.
	 */
	private void getPageCard(){
		pageCard=(PageCard)this.getTag();
		if (Log.enable)
		Log.i("RechargeView", "pageCard="+pageCard.getCurrentId());
	}
	
	/*
	 * 显示充值记录
	 */
	private void showRecord(){
		// Each opening inflates a fresh record layout and discards any earlier one; the close icon
		// hides the container and empties it again.
		recordLayout.setVisibility(View.VISIBLE);
		if (recordLayout.getChildCount()>0) {
			recordLayout.removeAllViews();
		}
		View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.vip_recharge_record, null);
		recordLayout.addView(v);
		ImageView recordClose = (ImageView)v.findViewById(R.id.viprecharge_iv_recordclose);
		recordClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recordLayout.setVisibility(View.GONE);
				recordLayout.removeAllViews();
			}
		});
	}

	/**
	 * Receive-gold mode claims gold. Guests are asked to bind an account first. Others open
	 * recharge if channels are ready; otherwise they see the reason, or a waiting panel that
	 * upChannelList clears once it resumes the recharge.
	 */
	@Override
	public void toCharge() {
		if (isReceiveGold) {
			ReceiveGold();
		}
		else {
			//如果是游客登陆
			if (ServerInfo.loginInfo.isGuest()) {
				// Recharge is refused for guest logins; the confirm button opens the user center
				// to bind an account.
				final MsgDialog dialog=MsgDialog.getInstance();
				dialog.setMessage("只有绑定账号之后才可充值，请主公先绑定账号");
				dialog.setConfirm("现在绑定").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.close();
						UnionLoginViewCreator.getInstance().openUserCenter(null);
					}
				});
				dialog.setCancel("以后再说").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.close();
					}
				});
				dialog.showAuto();
			}
			else {
				// Set before the readiness check so that a download still in progress can resume
				// this request later.
				isWaitRecharge=true;
				if (!isRechargeReason.equals("")) {
					if (channelDowning) {
						GameMain.getInstance().getGameStage().showWaitingPanel(0);
					}
					else {
						ToastMgr.getInstance().showToast(isRechargeReason);
					}
				}
				else{
					openRechargeWindow();
				}
			}
		}
	}

	//VIP等级文本
    private  String vipAboutText(int level) {
		String text = "<font color=\"#fdab59\">VIP%s</font>";
		return String.format(text,
				level);
	}
	
	//修改VIP特权内容样式
    private SpannableStringBuilder HtmlText(String str){
    	// Colours the text up to the first full-width colon with the title colour. For example,
    	// "攻击：+5" colours its first two characters; a line without that colon is coloured in full.
    	ForegroundColorSpan spans = new ForegroundColorSpan(getResources().getColor(R.drawable.VIP_Title));
		SpannableStringBuilder spannable = new SpannableStringBuilder(str);
		if(Log.enable){ Log.e("vip", "length:"+str.split("：")[0].length()+str.split(":")[0]); }
		spannable.setSpan(spans, 0, str.split("：")[0].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
    }
    
    // 关于VIP特权的编辑 
    private void editPrivilege(int level) {
    	// Redraws both privilege columns: the right column for the requested level and the left
    	// column for the player's actual level. It also updates the level indicator and enables or
    	// greys the previous and next buttons.
    	Log.i("vipabout","level="+level);
    	int playerVipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
    	// Clamps the level to 1 through 13, so the previous button at level 1 asks for level 0 and
    	// stays on 1.
    	if(level <=1){ 
    		level = 1;
    	}
    	if(level > 13){
    		level =13;
    	}
    	CurrentLevel = level;
    	//获取VIP文本内容
    	String nextPrivileges = rechargeText.getPrivileges()[level-1];
    	// Tabs and carriage returns are removed before the level is substituted, and the text is
    	// then split into one row per line.
    	nextPrivileges = nextPrivileges.replace("\t", "");
    	nextPrivileges = nextPrivileges.replace("\r","");
    	nextPrivileges = String.format(nextPrivileges, vipText(level));
    	String[] aboutarray = nextPrivileges.split("\n");
    	
    	String nextPrivileges2=null;
    	// Below VIP 1 the left column shows a fixed "no privileges" text, because getPrivileges is
    	// indexed from level 1 and has no entry for level 0.
    	if(playerVipLevel >= 1){
    		nextPrivileges2 = rechargeText.getPrivileges()[playerVipLevel-1];
    		nextPrivileges2 = nextPrivileges2.replace("\t", "");
        	nextPrivileges2 = nextPrivileges2.replace("\r","");
        	nextPrivileges2 = String.format(nextPrivileges2, vipText(playerVipLevel));
    	}else{
    		nextPrivileges2 = "无特权\n充值100金币成为VIP1，即可享受VIP特权，并领取VIP礼包";
    		nextPrivileges2 = nextPrivileges2.replace("\t", "");
        	nextPrivileges2 = nextPrivileges2.replace("\r","");
    	}
    	String[] aboutarray2 = nextPrivileges2.split("\n");
    	
    	// The right image uses the clamped level (1 to 13) and the left uses the player's level (0
    	// to 13); both index vipImages directly.
    	vip_about_rightImg.setImageResource(vipImages[CurrentLevel]);
        vip_about_leftImg.setImageResource(vipImages[playerVipLevel]);
	      
	        vipabout_right_privilege_content.removeAllViews();
	        vipabout_right_privilege_content.setOrientation(LinearLayout.VERTICAL);
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        if(Log.enable){ Log.e("VIP", "length:"+aboutarray.length); }
	        int margin = 2;
	        if(ClientConfig.isOver800x480()){
	        	  margin = ClientConfig.dip2px(4);
	        }
	        
	        // Rows start at index 1, so the first line of each split privilege text is not drawn;
	        // each later line gets its prefix coloured by HtmlText.
	        for(int i = 1;i < aboutarray.length;i++){
	        	TextView textView = new TextView(getContext()); 
	        	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,21);
	        	if(ClientConfig.isHighDefinitionMode()){ textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f); }
	        	if(Common.getTypes() ==1){ textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);}
	        	if(i == 0){
	        		textView.setTextColor(this.getResources().getColor(R.drawable.VIP_Title));;
	        		textView.setText(Html.fromHtml(aboutarray[i]));
	        	}else{
	        		textView.setTextColor(this.getResources().getColor(R.drawable.VIP_Info));;
	        		textView.setText(HtmlText(aboutarray[i]));
	        	}
	        	lp.setMargins(0, margin, 0,margin);
	        	
	        	textView.setLayoutParams(lp);
	        	vipabout_right_privilege_content.addView(textView);
	        }
	        
	        vipabout_left_privilege_content.removeAllViews();
	        vipabout_left_privilege_content.setOrientation(LinearLayout.VERTICAL);
	        for(int i = 1;i < aboutarray2.length;i++){
	        	TextView textView = new TextView(getContext()); 
	        	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,21);
	        	if(ClientConfig.isHighDefinitionMode()){ textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f); }
	        	if(Common.getTypes() ==1){ textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);}
	        	if(i == 0){
	        		textView.setTextColor(this.getResources().getColor(R.drawable.VIP_Title));;
	        		textView.setText(Html.fromHtml(aboutarray2[i]));
	        	}else{
	        		textView.setTextColor(this.getResources().getColor(R.drawable.VIP_Info));;
	        		textView.setText(HtmlText(aboutarray2[i]));
	        	}
	        	lp.setMargins(0, margin, 0,margin);
	        	
	        	textView.setLayoutParams(lp);
	        	vipabout_left_privilege_content.addView(textView);
	        }
	        //处理按钮
	        showLevel.setText(String.format("%1$s/%2$s", level + "", 13)); 
	        if (level>=13) {
	        	showLevel.setText(String.format("%1$s/%2$s", 13,13));
	        }
	        // Greys the previous button at level 1 and the next button at level 13; otherwise both
	        // get their normal background and text colour back.
	        if (level <= 1) {
				vipabout_btn_levellast.setBackgroundResource(R.drawable.btn_3_disable);
				vipabout_btn_levellast.setTextColor(Color.GRAY);	
			}else {
				vipabout_btn_levellast.setBackgroundResource(R.drawable.btn_3);	
				vipabout_btn_levellast.setTextColor(oldColor);	
			} 
	        if(level >= 13){
	        	 vipabout_btn_levelnext.setBackgroundResource(R.drawable.btn_3_disable);
	        	 vipabout_btn_levelnext.setTextColor(Color.GRAY);
			}else{
				vipabout_btn_levelnext.setBackgroundResource(R.drawable.btn_3);
				vipabout_btn_levelnext.setTextColor(oldColor);
			}
	        
	}
	 
}
