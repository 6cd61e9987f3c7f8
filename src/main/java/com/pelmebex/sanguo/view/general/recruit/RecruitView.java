/*
 * Android view for the general-recruitment tab. It builds a two-column grid with one button per
 * general raw id, shows the details of the selected general, and wires the recruit, fire, show and
 * reset-head buttons. After inflation the call order is fixed: setNewData(-1) loads the lists from
 * the model, then showGenralList builds the buttons and calls showGenralInfo, then showGenralNum
 * prints the count, and then a RecruitController is attached. The current selection lives in
 * lastGen (the highlighted button) and genShowId (its raw id). showGenralInfo also stores the
 * displayed raw data in raw, which getGenRawId, doRecruit and doFire rely on.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;
import java.util.List;

public class RecruitView extends GeneralTabViewBase	<IRecruitView> implements IRecruitView{
	TableLayout generalArea = null;	//武将排放区
	ImageView genPhoto = null;	//武将图像
	TextView genName = null;	//名字
	TextView genLevel = null;	//等级
	TextView genSoldierName = null;	//兵
	TextView genPriority = null;
	TextView genSkillName = null;	//技能
	TextView genLeadership = null;	//武力
	TextView genCourage = null;	//勇气
	TextView genIntelligence = null;	//智力
	TextView genNumArea = null;
	TextView soldierNum = null;
	TextView soldierLevel = null;
	TextView soldierDescription = null;	//兵种描述
	TextView skillDescription = null;	//技能描述
	Button btnRecruit = null;	//招募
	Button btnFire= null;	//解雇
	Button btnResetHead = null;		 //主将头像置为武将头像
	Button btnGeneralShow = null;	 //武将展示按钮
	TextView recruitPrice = null;	//招募价格
	/**
	 * Filled by showGenralList in display order; setGeneralOnClickListener replaces the listener
	 * on every entry.
	 */
	List<Button> generalList = new ArrayList<Button>();	//武将按钮列表
	GeneralModelData genModelData = null;
	GeneralHeadImageMgr headImage = null;
	/**
	 * Generals currently hired: showGenralNum counts them, and getGeneralByRawId uses them to tell
	 * hired ids from unhired ones.
	 */
	List<General> activeGenList = new ArrayList<General>();	//已招募武将列表
	/**
	 * Raw ids in grid order; showGenralList creates one button for each entry.
	 */
	List<Integer> allGenList = new ArrayList<Integer>();	//所有武将列表
	/**
	 * Ids checked by getRecruitedByRawId before it searches recruitedGenList.
	 */
	List<Integer> recruitedList = new ArrayList<Integer>();	//已招募武将列表
	List<General> recruitedGenList = new ArrayList<General>();	//已招募武将列表
	/**
	 * -1 means no general has been chosen yet; otherwise it is the raw id shown in the detail
	 * panel.
	 */
	int genShowId = -1;	//正在显示的武将
	GeneralRaw raw =null;
	/**
	 * Evaluated once, when the view is constructed, from the player's VIP level.
	 */
	boolean vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() > 0;	//VIP玩家判断
	int Frequency = 0;//频率
	/**
	 * Static, so the show-button cooldown is shared by every instance and survives recreating the
	 * view.
	 */
	static long nowTime=0;
	//上次发送时间
	static long sendLastTime=0;
	/**
	 * Button drawn in its pressed state; its tag prefix, general_ or generalRaw_, shows whether it
	 * was built as hired or unhired.
	 */
	Button lastGen = null;
	
	public RecruitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Finds the child views, then loads the data before building the grid, because showGenralList
	 * reads allGenList and genModelData. The controller is set last, after the buttons exist.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		generalArea = (TableLayout) findViewById(R.id.recruit_tlGeneralArea);
		btnRecruit = (Button) findViewById(R.id.recruit_btnRecruit);
		btnFire = (Button) findViewById(R.id.recruit_btnFire);
		btnGeneralShow = (Button) findViewById(R.id.generals_show);
		
		// The show button's visibility is decided once here, from the player level at inflation
		// time.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()>=40){
			btnGeneralShow.setVisibility(View.VISIBLE);
		}else{
			btnGeneralShow.setVisibility(View.GONE);
		}
		
		recruitPrice = (TextView) findViewById(R.id.recruit_tvRecruitPrice);
		genPhoto = (ImageView) findViewById(R.id.recruit_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.recruit_tvGeneralName);
		genLevel = (TextView) findViewById(R.id.recruit_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.recruit_tvSoldierName);
		genPriority = (TextView) findViewById(R.id.recruit_tvPriority);
		genSkillName = (TextView) findViewById(R.id.recruit_tvSkillName);
		genLeadership = (TextView) findViewById(R.id.recruit_tvGeneralLeadership);
		genCourage = (TextView) findViewById(R.id.recruit_tvGeneralCourage);
		genIntelligence = (TextView) findViewById(R.id.recruit_tvGeneralIntelligence);
		soldierNum = (TextView) findViewById(R.id.recruit_tvSoldierNum);
		soldierLevel = (TextView) findViewById(R.id.recruit_tvSoldierLevel);
		soldierDescription = (TextView) findViewById(R.id.recruit_tvSoldierDescription);
		skillDescription = (TextView) findViewById(R.id.recruit_tvSkillDescription);
		genNumArea = (TextView) findViewById(R.id.recruit_tvGeneralNum);
		genModelData = GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		headImage = GeneralHeadImageMgr.getInstance();
		
		setNewData(-1);
		showGenralList();
		showGenralNum();
		setController(new RecruitController(this));
		
		
	}
	/**
	 * Linear search of activeGenList; returns null when the raw id is not currently hired.
	 */
	private General getGeneralByRawId(int Rid){
		General genModel = null;
		for (General gen : this.activeGenList) {
			if (gen.getRawId() == Rid) {
				genModel = gen;
				break;
			}
		}
		return genModel;
	}
	 /**
	  * Returns the stored General for a previously recruited id. If the id is listed but no object
	  * is held, it sends request 806 (reply code 10806) and returns null, and the caller then
	  * falls back to raw data.
	  */
	 private General getRecruitedByRawId(int id){
		if(recruitedList.contains(id)){
			for (General gen : this.recruitedGenList) {
				if (gen.getRawId() == id) {
					return gen;
					
				}
			}
			//本地没有该武将的数据，向服务器请求
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(806,id ),10806);
		}
		return null;
	}
	/**
	 * dType picks which slice to reload: -1 reloads all, 0 recruitable ids (sorted), 1 merges
	 * active generals to the front, 2 recruited ids, 3 recruited generals, 4 the maximum count.
	 */
	public void setNewData(int dType) {
		//当数据类型为全部或者可招募武将时，更新可招募武将列表
		if(dType == -1 || dType==0){
			allGenList = genModelData.getCanRecruitGeneralRawIdList();
			sortGenList();	//按招募费用降序排序
		}
		
		//已招募武将列表
		if(dType == -1 || dType==1){
			// Example: active raw ids [7] and allGenList [3,7,5] give [7,3,5]. Hired ids come
			// first in active-list order, then the rest in their existing order, with duplicates
			// skipped by indexOf.
			activeGenList = genModelData.getActiveGeneralList();
			List<Integer> newGenList= new ArrayList<Integer>();
			for (General itemGen : activeGenList) {
				newGenList.add(itemGen.getRawId());
			}
			//其余武将追加在已招募武将之后
			for (Integer genId : allGenList) {
				if(newGenList.indexOf(genId) == -1){
					
					newGenList.add(genId);
				}
			}
			
			allGenList =newGenList;
		}
		//已招募武将列表
		if (dType == -1 || dType == 2) {
			recruitedList = genModelData.getRecruitedGeneralRawIdList();
		}
		if (dType == -1 || dType == 3) {
			recruitedGenList = genModelData.getRecruitedGeneralList();		
		}
		
		//武将最大数量
		if(dType == -1 || dType == 4){
			genMaxNum = genModelData.getGeneralNumMax();
		}
	}
	 /**
	  * Bubble sort, descending by recruit cost, with two raw-data lookups per comparison. Equal
	  * costs are never swapped, so they keep their relative order. Example: costs [100,300,200]
	  * become [300,200,100].
	  */
	 private void sortGenList(){
		 for (int i = allGenList.size() - 1; i > 0; i--){
			 for (int j = 0; j < i; j++){
				 GeneralRaw genRaw1 = GeneralRawDataMgr.getInstance().getData(allGenList.get(j));
				 GeneralRaw genRaw2 = GeneralRawDataMgr.getInstance().getData(allGenList.get(j + 1));
				 if(genRaw1.getRecruitCost() <genRaw2.getRecruitCost()){
					 swarpGen(allGenList,j,j+1);
				}
				
			 }
		 }
	 }
	 /**
	  * Swaps the two positions in place and returns the same list.
	  */
	 private List<Integer> swarpGen(List<Integer> list, int x, int y) {
		 Integer t = list.get(x);
		 list.set(x, list.get(y));
		 list.set(y, t);
		 	return list;
		 }
	/**
	 * With an empty list it returns before clearing the grid, so the old buttons and details stay
	 * on screen.
	 */
	public void showGenralList() {
		if(allGenList.size()==0){
			return;
		}
		generalArea.removeAllViews();
		TableRow tr = new TableRow(getContext());
		int y = 1;
		TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		int width;
		int height;
		// One LayoutParams object is shared by every button. Small screens use 98x40 raw pixels
		// with no margins. Larger screens use 163x60 with 3dp margins, or 110x40dp in
		// high-definition mode.
		int margins = ClientConfig.dip2px(3);
			lp.setMargins(margins, margins, margins, margins);
			if (!ClientConfig.isOver800x480()) {
				lp.setMargins(0, 0, 0, 0);
				width = 98;
				height = 40;
			} else {
				width = 163;
				height = 60;
				if(ClientConfig.isHighDefinitionMode()){
					width = ClientConfig.dip2px(110);
					height = ClientConfig.dip2px(40);
				}
			}
		int fontsize = ClientConfig.getTextSize(14);
		lp.width = width;
		lp.height = height;
		for (Integer genId : allGenList) {
			Button item = new Button(getContext());
			item.setLayoutParams(lp);
			item.setGravity(Gravity.CENTER);
			if(Log.enable) Log.i("recruitFixing", "lp.width="+lp.width +"，lp.height="+ lp.height);
			
			// The pixel size is set first and then replaced by an sp size in high-definition mode.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX , ClientConfig.getTextSize(22));
			if (ClientConfig.isHighDefinitionMode()) {
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
			item.setTextColor(getContext().getResources().getColor(R.drawable.yellowT2));
			item.setShadowLayer(3, 0, 0, getContext().getResources().getColor(R.drawable.black));
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Restores the previous button to its normal background (btn_5 for hired,
					// btn_1 otherwise) unless it is the button just tapped. The clicked button
					// then gets the matching _down variant. The tag is parsed by stripping either
					// prefix, so "generalRaw_12" gives 12.
					if(lastGen != null && !lastGen.getTag().equals(v.getTag())){
						int genId = Integer.parseInt(lastGen.getTag().toString().replace("general_", "").replace("generalRaw_", ""));
						if(getGeneralByRawId(genId)!=null){
							lastGen.setBackgroundResource(R.drawable.btn_5);
						}else{
							lastGen.setBackgroundResource(R.drawable.btn_1);
						}
					}
					lastGen = ((Button)v);
					int genId = Integer.parseInt(v.getTag().toString().replace("general_", "").replace("generalRaw_", ""));
					if(getGeneralByRawId(genId)!=null){
						lastGen.setBackgroundResource(R.drawable.btn_5_down);
					}else{
						lastGen.setBackgroundResource(R.drawable.btn_1_down);
					}
					showGenralInfo(genId);
				}
			});
			General gen = getGeneralByRawId(genId);
			
			// Because hired ids come first, the default selection is the first unhired general,
			// set only while nothing has been selected.
			if(this.lastGen == null && gen==null){
				genShowId = genId;
				lastGen = item;
			}
			
			if(gen!=null){
				item.setText(gen.getGeneralRaw().getName());
				item.setTag("general_" + genId);
			}else{
				GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(genId);
				item.setText(genRaw.getName());
				item.setTag("generalRaw_"+genId);
			}
			
			// Only the button whose tag equals lastGen's tag is drawn pressed; all others get the
			// normal background for their hired state.
			if(lastGen != null && lastGen.getTag().equals(item.getTag())){
				if(gen!=null){
					item.setBackgroundResource(R.drawable.btn_5_down);
				}else{
					item.setBackgroundResource(R.drawable.btn_1_down);
				}
			}else{			
				if(gen!=null){
					item.setBackgroundResource(R.drawable.btn_5);
				}else{
					item.setBackgroundResource(R.drawable.btn_1);
				}
			}
			
			generalList.add(item);
			tr.addView(item);
			
			// A row is added after every second button or after the last one. With 3 ids, row one
			// holds ids 1 and 2 and row two holds id 3, and no new row follows the last one.
			if(y%2 ==0 || y==allGenList.size()){
			
				
				// Only when the whole list has one entry: an invisible 1-pixel button fills the
				// second cell.
				if(y==allGenList.size()&&allGenList.size()<2){
					item = new Button(getContext());
					item.setWidth(1);
					item.setBackgroundResource(R.drawable.btn_1);
					item.setVisibility(View.INVISIBLE);
					tr.addView(item);
				}
				generalArea.addView(tr);
				if(y!=allGenList.size()){
					tr = new TableRow(getContext());
				}
			}
			y = y+1;
		}
		// If no unhired button set genShowId and it is still -1, the first id in the grid is
		// shown.
		if(this.genShowId==-1&&allGenList.size()>0){
			genShowId = allGenList.get(0);
		}
		showGenralInfo(genShowId);
	}
	/**
	 * Set by setNewData for dType -1 or 4.
	 */
	int genMaxNum; // Max
	public void showGenralNum() {
		// Shown as hired count over maximum, e.g. "3/10".
		genNumArea.setText(activeGenList.size() + "/" + genMaxNum);
	}

	public int getMaxNumGen() {
		return genMaxNum;
	}
	
	public void setGeneralOnClickListener(View.OnClickListener l) {
		for (Button item : generalList) {
			item.setOnClickListener(l);
		}
	}
	/**
	 * Preview capacity for an unhired general: initial soldiers, plus 10 per level of science
	 * entry 2, plus 20 per level of entry 13. Example: 100 initial with levels 3 and 2 gives
	 * 100+30+40=170.
	 */
	private int getSoldierNumMax(GeneralRaw genRaw) {
		int num = 0;
		
		num += genRaw.getInitalSoliderNum();
		/*训练士兵科技*/
		num += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[2]*10;
		/*城墙科技*/
		num += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[13]*20;
		
		return num;
	}
	/**
	 * An argument of -1 redisplays genShowId; any other id becomes the new genShowId.
	 */
	public void showGenralInfo(int genId) {
		if (genId == -1)
			genId = genShowId;
		else
			genShowId = genId;

		// Hired generals get the fire button. Anyone else gets the recruit button, and their
		// details come from their previous recruitment data when it exists.
		if (genId != -1) {
			General gen = getGeneralByRawId(genId);
			if (gen == null) {
				gen = getRecruitedByRawId(genId);
				btnRecruit.setVisibility(View.VISIBLE);
				btnFire.setVisibility(View.GONE);
			} else {
				btnRecruit.setVisibility(View.GONE);
				btnFire.setVisibility(View.VISIBLE);
			}
			
			GeneralRaw genRaw;
			int soldierNumMax;
			// Bonus attributes stay zero unless a General object is found. Index 0 is added to
			// leadership, 1 to courage and 2 to intelligence.
			short[] attrs = {0,0,0};
			if (gen != null) {
				genRaw = gen.getGeneralRaw();
				genLevel.setText(String.valueOf(gen.getLevel()));
				soldierNumMax = gen.getSoldierNumMax();

				soldierNum.setText(gen.getSoldierNum() + "/" + soldierNumMax);
				soldierLevel.setText(gen.getSoldierLevelName());
				attrs = gen.getAddAttribute();
			} else {
				genRaw = GeneralRawDataMgr.getInstance().getData(genId);
				soldierNumMax = getSoldierNumMax(genRaw);
				genLevel.setText(String.valueOf(1));
				soldierNum.setText(soldierNumMax + "/" + soldierNumMax);
				soldierLevel.setText(genRaw.getSoldierLevelName());
				
			}

			genPhoto.setImageBitmap(headImage.getData(genRaw.getHeadId()));
			this.raw =genRaw;
			genName.setText(genRaw.getName());
			final General tips_gen = gen;
			// Raw data is looked up by id whether or not a General was found, so the raw branches
			// below always have data to serialize.
			final GeneralRaw tips_genRaw= GeneralRawDataMgr.getInstance().getData(genId);
			btnGeneralShow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The interval is 60000 ms in both branches. Example: last send at 10000 and
					// now 65000 gives 55000, which is not over 60000, so the cooldown toast
					// appears.
					nowTime = Common.Now();
					
					if(vip){
						Frequency = 60000;	//VIP玩家时间间隔60秒
					}else{
						Frequency = 60000;	//普通玩家时间间隔60秒
					}
					if(nowTime-sendLastTime>Frequency){
						if(Log.enable)Log.i("team", "当前时间:"+nowTime+" 上次发送时间:"+sendLastTime+" 时间间隔:"+(nowTime-sendLastTime));
						if(Log.enable)Log.i("team", "时间间隔小于Frequency？"+(nowTime-sendLastTime<=Frequency)+" Frequency="+Frequency);
						if(tips_gen !=null){
							tips_gen.calculateAttributes();
							GeneralInfoForShow generalInfoForShow = new GeneralInfoForShow(tips_gen); 
							String Json = GameModel.getGson().toJson(generalInfoForShow);
							if(Log.enable)Log.i("showGEN", "genRawShow:"+Json.toString());
							// Message -103 carries arg 0 with a hired general's JSON, or arg 1
							// with raw-data JSON in the other branch.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-103, 0, Json));
							ToastMgr.getInstance().showToast("展示成功");
						}else{
							GeneralRawInfoForShow generalRawInfoForShow = new GeneralRawInfoForShow(tips_genRaw);
							String Json = GameModel.getGson().toJson(generalRawInfoForShow);
							if(Log.enable)Log.i("showGEN", "genRawShow:"+Json.toString());
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-103, 1,Json));
							ToastMgr.getInstance().showToast("展示成功");
						}
						// The timestamp moves only after a successful send, so refused taps do not
						// restart the cooldown.
						sendLastTime = nowTime;
						if(Log.enable)Log.i("team", "当前时间:"+nowTime+" 上次发送时间:"+sendLastTime);
					}else{
						if(Log.enable)Log.i("team", "当前时间:"+nowTime+" 上次发送时间:"+sendLastTime+" 时间间隔"+(nowTime-sendLastTime));
						ToastMgr.getInstance().showToast("展示CD中，请稍后再试!");
					}
				}
			});
			// Tapping the photo posts -707 with the General object, or -708 with the raw data when
			// no General exists.
			genPhoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tips_gen !=null){
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-707, tips_gen));
					}else{
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-708, tips_genRaw));
					}
				}
			});
			recruitPrice.setText(String.valueOf(genRaw.getRecruitCost()));
			genSoldierName.setText(genRaw.getSoldierRaw().getName());

			// A priority from 0 to 3 indexes these labels; -1 shows 无.
			String[] priority = { "武器", "坐骑", "兵书", "防具" };
			if (genRaw.getPriority() != -1) {
				genPriority.setText(priority[genRaw.getPriority()]);
			} else {
				genPriority.setText("无");
			}
			genSkillName.setText(genRaw.getSkillName());

			genLeadership.setText(String.valueOf(genRaw.getLeadership() + attrs[0]));	//武力
			genIntelligence.setText(String.valueOf(genRaw.getIntelligence() + attrs[2]));	//智力
			genCourage.setText(String.valueOf(genRaw.getCourage() + attrs[1]));	//勇气
			soldierDescription.setText(genRaw.getSoldierRaw().getDescription());
			if(genRaw.getSkillRaw()!=null){
				skillDescription.setText(genRaw.getSkillRaw().getDescription());
			}
			else{
				skillDescription.setText("");
			}
			// After the panel is filled, the reset-head button is toggled for this general's head
			// id.
			genShowId = genId;
			curGenHead(raw.getHeadId());
		}

	}

	public void setRecruitOnClickListener(OnClickListener l) {
		findViewById(R.id.recruit_btnRecruit).setOnClickListener(l);
	}

	public void setFireOnClickListener(OnClickListener l) {
		findViewById(R.id.recruit_btnFire).setOnClickListener(l);
	}

	public void doRecruit() {
		// Requires genShowId to be a valid raw id; the cost is read from raw data. Confirming
		// sends 807 with genShowId, with reply code 10811.
		String askMsg = String.format("您确定花费%s银币招募该武将么？", GeneralRawDataMgr.getInstance().getData(genShowId).getRecruitCost());
		MsgDialog dialog = MsgDialog.getInstance();
		dialog.OpenConfirm(askMsg, ProtocolDefine.makeProtocolMsg(807, genShowId),
				10811);
	}
	
	public void doFire() {
		// Confirming sends 808 with genShowId, with reply code 10812.
		String askMsg = String.format("解雇后武将的等级和部队星级不会改变，下次招募费用不变。解雇后武将会自动解除全身装备到仓库，确认要解雇武将么？", GeneralRawDataMgr.getInstance().getData(genShowId).getName());
		MsgDialog dialog = MsgDialog.getInstance();
		dialog.OpenConfirm(askMsg, ProtocolDefine.makeProtocolMsg(808, genShowId),
				10812);
	}
	/**
	 * raw is null until showGenralInfo has displayed a general.
	 */
	public int getGenRawId() {
		return this.raw.getId();
	}
	/**
	 * <br>func:doResetHead</br>
	 * <br>description:重置主将头像为当前将领头像</br>
	 * @param l
	 */
	public void doResetHead(OnClickListener l) {
		findViewById(R.id.recruit_btnresetHead).setOnClickListener(l);
	}
	/**
	 * 主将等级达到30且头像与当前武将不同时显示重置头像按钮
	 * @param headId
	 */
	public void curGenHead(int headId){
		// Shown only when the player is level 30 or above and their current head differs from this
		// general's head.
		PlayerInfoData playerInfoData= GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if(playerInfoData.getLevel() >= 30 && playerInfoData.getHeadId() != headId){
			findViewById(R.id.recruit_btnresetHead).setVisibility(VISIBLE);
		}else 
			findViewById(R.id.recruit_btnresetHead).setVisibility(GONE);
	}
	
	@Override
	public void setGeneralShow(OnClickListener l) {
		btnGeneralShow.setOnClickListener(l);
	}
	/**
	 * arg1 and arg2 carry the x and y of the recruit button's top-left corner on screen, as filled
	 * in by getLocationOnScreen.
	 */
	@Override
	public void respRecruitBtnCoords() {
		int[] coords = new int[2];
		this.btnRecruit.getLocationOnScreen(coords);
		Message respCoords = MessageFactory.creatMessage(-4709);
		respCoords.arg1=coords[0];
		respCoords.arg2=coords[1];
		if(Log.enable)Log.i("BetterView", "招募按钮的中心坐标：（"+coords[0]+","+coords[1]+"）");
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}
	
	
}
