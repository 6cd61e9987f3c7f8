/*
 * Popup view for a general met while cruising. onFinishInflate looks up the child views, attaches
 * a MeetGenViewController and builds the runnable that reveals the description one character at a
 * time. initUi(genId) fills every text from raw data and then starts that reveal, so it must run
 * after inflation. A tap during the reveal shows the full text at once. Recruit and give-up each
 * ask for confirmation through the shared MsgDialog and then send protocol 3503 with the general
 * id and flag 0 or 1.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CruiseGenDecRawMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CruiseGenDec;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class MeetGenView extends GameViewBase<IMeetGenView> implements IMeetGenView {

  private TextView cru_rec_title = null;
  private TextView cru_rec_dialog = null;
  private ImageView cru_rec_genHead = null;
  private TextView cru_rec_nameLevel = null;
  private TextView cru_rec_binzhong = null;
  private TextView cru_rec_zhanfa = null;
  private TextView cru_rec_binzhongDec = null;
  private TextView cru_rec_zhanfaDec = null;
  private TextView cru_rec_costGold = null;
  private Button cru_rec_giveUpBtn = null;
  private Button cru_rec_recruitBtn = null;
  private ImageView cru_rec_close = null;
  /**
   * Set in initUi from the CruiseGenDec record, and returned by getGenName.
   */
  String genName;
  private int genId;

  /**
   * Full description the runnable reveals. It is null until initUi runs, so the runnable may only
   * be posted after that.
   */
  private String generalDec;
  /**
   * True while reveal ticks are still pending, and false once the text is complete or shown in
   * full.
   */
  private boolean isFlicker = false;
  /**
   * Length of the prefix shown on the next tick, advanced by one each tick.
   */
  int wordIndex = 0;
  Handler handler = new Handler();
  Runnable runnable;
  GeneralHeadImageMgr headImage = GeneralHeadImageMgr.getInstance();
  /**
   * Taken from the CruiseGenDec record in initUi. It is used both in the confirm text and for the
   * local gold check.
   */
  private int costGold;

  public MeetGenView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Taking focus lets onKeyDown receive the back key, which this view consumes.
    this.requestFocus();
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Initialize view members
    cru_rec_title = (TextView) this.findViewById(R.id.cru_rec_title);
    cru_rec_dialog = (TextView) this.findViewById(R.id.cru_rec_dialog);
    cru_rec_genHead = (ImageView) this.findViewById(R.id.cru_rec_genHead);
    cru_rec_nameLevel = (TextView) this.findViewById(R.id.cru_rec_nameLevel);
    cru_rec_binzhong = (TextView) this.findViewById(R.id.cru_rec_binzhong);
    cru_rec_zhanfa = (TextView) this.findViewById(R.id.cru_rec_zhanfa);
    cru_rec_binzhongDec = (TextView) this.findViewById(R.id.cru_rec_binzhongDec);
    cru_rec_zhanfaDec = (TextView) this.findViewById(R.id.cru_rec_zhanfaDec);
    cru_rec_costGold = (TextView) this.findViewById(R.id.cru_rec_costGold);
    cru_rec_giveUpBtn = (Button) this.findViewById(R.id.cru_rec_giveUpBtn);
    cru_rec_recruitBtn = (Button) this.findViewById(R.id.cru_rec_recruitBtn);
    cru_rec_close = (ImageView) this.findViewById(R.id.cruise_close_button);

    this.setController(new MeetGenViewController(this));
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    
    // Each tick shows a prefix and queues itself again after 80 ms until the shown text is as long
    // as generalDec. For "abc", the ticks show "", "a", "ab", "abc", and the fifth tick stops,
    // about 400 ms in all.
    runnable = new Runnable() {
			@Override
			public void run() {
				if (cru_rec_dialog.getText().toString().length() < generalDec.length()) {
					cru_rec_dialog.setText(generalDec.substring(0, wordIndex++));
					isFlicker = true;
					handler.postDelayed(this, 80);
				} else {
					isFlicker = false;
					// Removing the callback leaves no pending copy once the text is complete.
					handler.removeCallbacks(this);
				}
			}
		};
  }
  
@Override
public void initUi(int genId) {
	// Both lookups use the same id: CruiseGenDec supplies the name, color, description and gold,
	// and GeneralRaw supplies the head image, soldier and skill.
	CruiseGenDec genDec = CruiseGenDecRawMgr.getInstance()
			.getGenDec(genId);
	GeneralRaw generalRaw = GeneralRawDataMgr.getInstance().getData(genId);
	this.genId = genId;
	genName = genDec.getName();
	cru_rec_title.setText(
			Html.fromHtml(String.format("\u60a8\u5de1\u6e38\u5076\u9047%s", genDec.getName())));
	this.generalDec = genDec.getDescriptions();
	cru_rec_genHead.setImageBitmap(headImage.getData(GeneralRawDataMgr.getInstance().getData(genId).getHeadId()));
	cru_rec_nameLevel.setText(Html.fromHtml(String.format("%s  <font color=\"#d6a274\">1\u7ea7</font>", CruiseUtils.getColorName(genDec.getColor(), genDec.getName()))));
	cru_rec_binzhong.setText(Html.fromHtml(String.format("\u5175\u79cd\uff1a%s", "<font color = '#d6a274'>" + generalRaw.getSoldierRaw().getName() + "</font>")));//设置武将兵种
	cru_rec_zhanfa.setText(Html.fromHtml(String.format("\u6218\u6cd5\uff1a%s", "<font color = '#d6a274'>" + generalRaw.getSkillName() + "</font>")));//设置武将战法名称
	cru_rec_binzhongDec.setText(Html.fromHtml(String.format("\u5175\u79cd\u4ecb\u7ecd\uff1a%s", "<font color = '#d6a274'>" + generalRaw.getSoldierRaw().getDescription() + "</font>")));//设置兵种介绍
	String s ;
	// With no skill record, the skill description falls back to a fixed string, and only the skill
	// name is read from generalRaw.
	if(generalRaw.getSkillRaw() == null){
		s = "\u65e0";
	}else{
		s = generalRaw.getSkillRaw().getDescription();
	}
	cru_rec_zhanfaDec.setText(Html.fromHtml(String.format("\u6218\u6cd5\u4ecb\u7ecd\uff1a%s", "<font color = '#d6a274'>" + s + "</font>")));//设置武将战法介绍
	// The gold value is an int, so %s formats it as plain digits.
	cru_rec_costGold.setText(String.format("%s\u91d1\u5e01", genDec.getGold()));
	costGold = genDec.getGold();
	// Starting the reveal last means generalDec is already set when the first tick runs, 80 ms
	// later.
	flickerDec();
}  
  
  public void flickerDec(){
	  handler.postDelayed(runnable, 80);	  
  }
  
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the parent view never handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
  
  /**
   * 显示武将介绍
   */
  @Override
public void showGenIntroduction(){
	  // Cancelling the pending tick and then setting the full text ends the reveal early. Any
	  // later tick would find the text complete and stop.
	  handler.removeCallbacks(runnable);
	  isFlicker = false;
	  cru_rec_dialog.setText(generalDec);
  }

@Override
public boolean onTouchEvent(MotionEvent event) {
	// Only a press during the reveal is consumed. Every other touch goes to the default handling.
	if (event.getAction() == MotionEvent.ACTION_DOWN && isFlicker) {
		showGenIntroduction();
		return true;
	} else {
		return super.onTouchEvent(event);
	}
}
  
  @Override
  public void setCloseOnClickListener(OnClickListener listener){
	  cru_rec_close.setOnClickListener(listener);
  }
  
  @Override
  public void setGiveupOnClickListener(OnClickListener listener){
	  cru_rec_giveUpBtn.setOnClickListener(listener);
  }
  
  @Override
  public void setRecruitClickListener(OnClickListener listener){
	  cru_rec_recruitBtn.setOnClickListener(listener);
  }
  /**
   * 花费金币招揽武将
   */
  @Override
public void recruitGen(){
	// The shared dialog is set up for this request each time. The gold check runs only after the
	// user confirms: with 500 gold and costGold 800, a toast appears and nothing is sent.
	final MsgDialog msg = MsgDialog.getInstance();
	msg.setMessage(String.format("\u60a8\u786e\u5b9a\u82b1\u8d39%s\u91d1\u5e01\u62db\u63fd\u8be5\u6b66\u5c06\u5417\uff1f", costGold));
	msg.setCancel("\u53d6\u6d88");
	msg.setCloseIcon(View.GONE);
	msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			msg.close();
			if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() >= costGold){
				// Flag 0 is sent, with 13503 given as the awaited reply code.
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(3503, genId, 0), 13503);	
			}else{
				ToastMgr.getInstance().showToast("\u91d1\u5e01\u4e0d\u8db3");
			}
		}
	});
	msg.showAuto();
}
  
  @Override
public String getGenName(){
	  return genName;
  }
  
  /**
   * 关闭邂逅武将面板
   */
  @Override
public void closeMeetGenView(){
	  // Clearing the stage's popup slot removes this view.
	  GameMain.getInstance().getGameStage().setPopupWindow(null, false);
  }
  /**
   * 放弃招揽
   */
  @Override
  public void giveUpGen(){
  	if(Log.enable) Log.i("MeetGenViewController", "\u70b9\u51fb\u4e86\u653e\u5f03\u6309\u94ae");
  	final MsgDialog msg = MsgDialog.getInstance();
  	msg.setMessage("\u60a8\u53ef\u4ee5\u70b9\u51fb\u53f3\u4e0a\u89d2\u7684\u53c9\u53c9\u6309\u94ae\u9000\u51fa\u754c\u9762\uff0c\u4e0b\u6b21\u91cd\u65b0\u8fdb\u5165\u53ef\u518d\u6b21\u62db\u63fd\u3002\u4e00\u65e6\u653e\u5f03\u62db\u63fd\u5c06\u4e0d\u53ef\u7ee7\u7eed\u8fdb\u884c\u62db\u63fd\uff0c\u60a8\u786e\u5b9a\u653e\u5f03\u62db\u63fd\u5f53\u524d\u6b66\u5c06\u5417\uff1f");
  	msg.setCancel("\u53d6\u6d88");
  	msg.setCloseIcon(View.GONE);
  	msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			// Flag 1 marks giving up. It uses sendMsgToServer with 0 instead of an awaited reply
  			// code, then closes the dialog and the popup at once.
  			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3503, genId, 1), 0);
  			msg.close();
  			closeMeetGenView();
  		}
  	});
  	msg.showAuto();
  }
  
  @Override
public boolean getIsFlicking(){
	  return isFlicker;
  }
  
}
