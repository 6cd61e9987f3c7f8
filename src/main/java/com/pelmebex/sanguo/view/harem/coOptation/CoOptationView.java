/*
 * Lets the player pick show girls to be absorbed into a chosen boss show girl, shows the cost and
 * gain, and sends the request to the server. The overridden ICoOptationView methods are the entry
 * points from outside: they load the candidate list and formation, show or update the boss panel,
 * build the head grid, reset labels and play the success animation. Taps on heads add or remove
 * ids in checkedGirlId. Every cost and experience figure is recomputed from that map by
 * getCostSilverAndExp. The merge button walks through warning dialogs before showCoOptationMsg
 * asks for final confirmation and sendMssageToServer posts the request.
 */
package com.pelmebex.sanguo.view.harem.coOptation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CoOptationView extends GameViewBase<ICoOptationView> implements ICoOptationView{

	private ShowGirl bossGirl;
	private ImageView bossShowGirlHead=null;
	private ImageView bossShowGirlHeadAnim=null;
	private TextView bossShowGirlLevel=null;
	private RelativeLayout bossShowGirlLevelBarBack=null;
	private RelativeLayout showGirlLevelProgress=null;
	private TextView bossShowGirlExperienceTV=null;
	private TextView bossShowGirlFullLevelNeedExperienceTv=null;
	private TextView showGirlDeclareTv=null ;
	private LinearLayout showGirlHeadListLayout=null ;
	private Button selectAutomaticallyBtn=null ;
	private Button coOptationBtn=null;
	private ShowGirlView showgirlTips=null;
	/**
	 * Ids in the current formation, filled by initParams; those girls are left out of the head
	 * list.
	 */
	ArrayList<Integer> hasConferGirlsId = new ArrayList<>();
	/**
	 * Candidates in the order returned by ShowGirlUtil.optationSort; showHeadList filters this
	 * list.
	 */
	List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();
	/**
	 * Selected girls, with each id stored as both key and value, so containsValue and
	 * remove-by-key test and drop the same id.
	 */
	HashMap<Integer, Integer> checkedGirlId = new HashMap<Integer, Integer>();
	/**
	 * Shared by every head image built in showHeadList; it stays null until initOnClickListener
	 * runs.
	 */
	private OnClickListener headImgOnClickListener=null;
	/**
	 * Experience passed to setGetExt; it is read when the delayed success dialog runs, not when
	 * the animation starts.
	 */
	private int getExp;
	private AnimationDrawable anim=null;
	private AnimationDrawable headAnim=null;
	/**
	 * Reused result of getCostSilverAndExp: index 0 is the silver cost and index 1 is the
	 * experience gained, and every call overwrites both slots.
	 */
	private int[] costSilverAndExp=new int[2];
	private ImageView coOptationAnim=null;
	/**
	 * Set by showHeadList when at least one listed girl is three stars or less and below level 11,
	 * the same rule auto-select uses; the auto-select button refuses to act while it is false.
	 */
	boolean hasIncorporateShowgirl=false;
	TextView costSilver=null;
	TextView getExpTv=null;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs this view.
	 */
	private Handler handler = new Handler();
	
	public CoOptationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Posts message code -5207 to the main thread each time the view is detached.
    	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5207));
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Listeners are built after the views are found, and they must exist before any head list
		// is built, since showHeadList attaches headImgOnClickListener to each head.
		setController(new CoOptationViewController(this));
		
		initViews();
		initOnClickListener();
	}

	public void initViews() {
		bossShowGirlHead=(ImageView) findViewById(R.id.haremCoOptation_showGirlHead);
		bossShowGirlHeadAnim=(ImageView) findViewById(R.id.haremCoOptation_showGirlHeadAnim);
		bossShowGirlLevel=(TextView) findViewById(R.id.haremCoOptation_showGirlLevel);
		bossShowGirlLevelBarBack=(RelativeLayout) findViewById(R.id.haremCoOptation_showGirlLevelBarBack);
		showGirlLevelProgress=(RelativeLayout) findViewById(R.id.haremCoOptation_showGirlLevelProgress);
		bossShowGirlExperienceTV=(TextView) findViewById(R.id.haremCoOptation_showGirlLExperienceTV);
		bossShowGirlFullLevelNeedExperienceTv=(TextView) findViewById(R.id.haremCoOptation_showGirlFullLevelNeedExperienceTv);
		showGirlDeclareTv=(TextView)findViewById(R.id.haremCoOptation_showGirlDeclareTv);
		showGirlHeadListLayout=(LinearLayout) findViewById(R.id.haremCoOptation_showGirlHeadListLayout);
		selectAutomaticallyBtn=(Button) findViewById(R.id.haremCoOptation_selectAutomaticallyBtn);
		coOptationBtn=(Button) findViewById(R.id.haremCoOptation_coOptationBtn);
		showgirlTips = (ShowGirlView) findViewById(R.id.haremCoOptation_showgirl);
		coOptationAnim=(ImageView) findViewById(R.id.haremCoOptation_anim);
		costSilver=(TextView) findViewById(R.id.coOptation_costSilver);
		getExpTv=(TextView) findViewById(R.id.coOptation_getExp);
	}
	
	/**
	 * 显示获取到的经验值和消耗的银两
	 */
	public void showCostSilverAndGetExp(){
		// Each call to getCostSilverAndExp re-sums the selection. With selected girls holding 30
		// and 50 experience, both labels read 80.
		getExpTv.setText(Html.fromHtml(String.format("获得经验：<font color='#fffbcc'>%s</font>", getCostSilverAndExp()[1])));
		costSilver.setText(Html.fromHtml(String.format("消耗银币：<font color='#fffbcc'>%s</font>", getCostSilverAndExp()[0])));
	}
	
	public void initOnClickListener(){
		
		headImgOnClickListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is the show girl id set in showHeadList; it is turned into a string and
				// parsed back to an int for each lookup.
				ImageView item=(ImageView) v;
				if (Log.enable) {
					Log.i("coOptationView_onClick", "点击之前：" +
							"checkedGirlId="+checkedGirlId.toString());
				}
				
				// The active frame is the foreground image over the head picture, which is set as
				// the background, so clearing the image removes only the frame.
				if (checkedGirlId.containsValue(Integer.parseInt(item.getTag().toString()))) {
					item.setImageDrawable(null);
					checkedGirlId.remove(Integer.parseInt(item.getTag().toString()));
				}else{
					// Selecting a girl also shows her details in the tips view; deselecting leaves
					// the tips unchanged.
					showgirlTips.setShowGirlInfo(GameModel.getInstance().getModelDataRoot()
							.getShowGirlModelData()
							.getShowGirl(Integer.parseInt(item.getTag().toString())));
					item.setImageDrawable(getResources().getDrawable(R.drawable.showgirl_frame_active));
					checkedGirlId.put(Integer.parseInt(item.getTag().toString()), Integer.parseInt(item.getTag().toString()));
				}
				showCostSilverAndGetExp();
				
				if (Log.enable) {
					Log.i("coOptationView_onClick", "点击之后：" +
							"checkedGirlId="+checkedGirlId.toString());
				}
			}
		} ;
		
		coOptationBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A boss already at the level cap for her sublimate value gets only a toast.
				if (bossGirl.getLevel()==ShowGirlUtil.getFullLev(bossGirl.getSublimate())) {
					ToastMgr.getInstance().showToast("收编秀女已达当前等级上限，无法收编");
				}else{

					// 判断要被收编的秀女的品质
					final MsgDialog msg = MsgDialog.getInstance();
					int fullLev = ShowGirlUtil.getFullLev(bossGirl.getSublimate());
					// If current experience plus the selected experience exceeds the total for the
					// cap level, only this overflow warning is shown and the quality checks below
					// are not reached; its continue button goes straight to showCoOptationMsg.
					if (bossGirl.getExperience()+getCostSilverAndExp()[1]>ShowGirlUtil
							.getCurrentLevelTotalExp(fullLev)) {
						String message = "该秀女即将达到当前等级上限且有部分经验值会浪费，确定要继续收编吗？";
						msg.setMessage(message);
						msg.setConfirm("继续").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								msg.close();
								showCoOptationMsg();
							}
						});
						msg.setCancel("取消").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								msg.close();
							}
						});
						msg.show();					} else {
							// toArray fills the presized array and returns it, so both names refer
							// to the same selected ids.
							Integer[] checkedGirlIdArr =new Integer[checkedGirlId.keySet().size()];  
							Integer[] checkedGirlIdArr1 = checkedGirlId.keySet().toArray(checkedGirlIdArr);
							int bossQuality = bossGirl.getShowGirlRaw().getQuanlity();
							boolean hasFourOrFiveGirl = false;
							for (int i = 0; i < checkedGirlIdArr1.length; i++) {
								// Raw data is looked up by the id integer-divided by 1000; for
								// example, id 12034 gives key 12.
								int girlQuqlity = ShowGirlRawDataMgr.getInstance().getData(checkedGirlIdArr1[i]/1000).getQuanlity();
								// A quality above 3 means four or five stars; the flag is only
								// acted on after the loop.
								if (girlQuqlity > 3) {
									hasFourOrFiveGirl = true;
								}
								//判断收编的秀女里是否有高品质的
								if (girlQuqlity>bossQuality) {
									String message = "有较高品质秀女将被较低品质秀女收编，确定要继续吗？";
									msg.setMessage(message);
									msg.setConfirm("继续").setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											msg.close();
											showCoOptationMsg();
										}
									});
									msg.setCancel("取消").setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											msg.close();
										}
									});
									msg.show();
									return;
								}
							}
							// Reached only when no selected girl has a higher quality than the
							// boss.
							if (hasFourOrFiveGirl) {
								String message = "有四星或五星的秀女将被收编，确定要继续吗？";
								msg.setMessage(message);
								msg.setConfirm("继续").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										msg.close();
										showCoOptationMsg();
									}
								});
								msg.setCancel("取消").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										msg.close();
									}
								});
								msg.show();
								return;
							}
							// With no warnings, this goes straight to the final confirmation,
							// which handles an empty selection itself.
							showCoOptationMsg();
						}				
				}
			}
		});
		
		selectAutomaticallyBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (Log.enable) {
					Log.i("hasIncorporateShowgirl", "hasIncorporateShowgirl1="+hasIncorporateShowgirl);
				}
				
				// The button text serves as the toggle state: "自动选定" selects and "清除" clears. Both
				// paths rebuild the grid through showHeadList, which empties checkedGirlId first,
				// so manual picks are lost either way.
				if (hasIncorporateShowgirl) {
					if (selectAutomaticallyBtn.getText().toString().equals("自动选定")) {
						showHeadList(true);
						selectAutomaticallyBtn.setText("清除");
					} else if (selectAutomaticallyBtn.getText().toString().equals("清除")) {
						showHeadList(false);
						selectAutomaticallyBtn.setText("自动选定");
					}
					// After auto-select the labels show the new total; after clearing they show
					// zero.
					showCostSilverAndGetExp();
				} else {
					ToastMgr.getInstance().showToast("无符合条件的秀女");
				}
				
			}
		});
	}
	
	
	/**
	 * 显示收编消耗
	 */
	public void showCoOptationMsg(){
		// An empty selection stops here with a toast, so sendMssageToServer is reached only with
		// at least one id.
		if (!(checkedGirlId.size() > 0)) {
			ToastMgr.getInstance().showToast("请选择被收编的秀女");
		} else {
			final MsgDialog msg = MsgDialog.getInstance();
			// Each argument makes its own getCostSilverAndExp call; the colored name comes from
			// the boss's raw data.
			msg.setMessage(String.format("本次收编将消耗%1$s银币并使%2$s获得%3$s经验值，确定要收编吗？（被收编的秀女将会消失）",getCostSilverAndExp()[0], bossGirl.getShowGirlRaw().getColorName(), getCostSilverAndExp()[1]));
			msg.setConfirm("收编").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The request is sent before the dialog closes; the dialog is the shared
					// instance from MsgDialog.getInstance.
					sendMssageToServer() ;
					msg.close();
				}
			});
			msg.setCancel("取消").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					msg.close();
				}
			});
			msg.show();
		}
	}
	
	/**
	 * 发送给服务器收编信息
	 */
	public void sendMssageToServer(){
		// The order of the ids follows HashMap iteration, not the order of the taps.
		Integer[] checkedGirlIdArr =new Integer[checkedGirlId.keySet().size()];  
		Integer[] checkedGirlIdArr1 = checkedGirlId.keySet().toArray(checkedGirlIdArr);
		
		if(Log.enable){
			Log.i("CoOptationView_setOnClickListener", "选中的id列表checkedGirlIdArr="+Arrays.toString(checkedGirlIdArr1));
		}
		
		JSONArray checkedGirlIdJa = null;
		try {
			// Arrays.toString gives text such as [1001, 2003], which parses as a JSON integer
			// array. If parsing fails, the stack trace is printed and null is sent in its place.
			checkedGirlIdJa=new JSONArray(Arrays.toString(checkedGirlIdArr1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request 4604 carries the boss id and the id array, so a boss must already be set.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4604, bossGirl.getId(), checkedGirlIdJa), 14604) ;
	}
	
	/**
	 * 获取计算后的消耗银币和获得经验
	 */
	public int[] getCostSilverAndExp(){
		// Silver cost and experience gained are both the plain sum of the selected girls' current
		// experience. Two girls with 120 and 80 give {200, 200}, and no selection gives {0, 0}.
		int totalExp=0;
		Integer[] checkedGirlIdArr =new Integer[checkedGirlId.keySet().size()];  
		Integer[] checkedGirlIdArr1 = checkedGirlId.keySet().toArray(checkedGirlIdArr);
		for (int i = 0; i < checkedGirlIdArr1.length; i++) {
			totalExp+=GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData()
					.getShowGirl(checkedGirlIdArr1[i])
					.getExperience() ;
		}
		costSilverAndExp[0]=totalExp;
		costSilverAndExp[1]=totalExp;
		// The same array instance is returned every time, so a caller holding it sees later
		// recalculations.
		return costSilverAndExp;
	}

	@Override
	public void initParams() {
		// The formation list is emptied before refilling, so repeated calls don't stack old
		// entries.
		if (hasConferGirlsId!=null) {
			hasConferGirlsId.clear();
		}
		if (showGirlList!=null) {
			showGirlList.clear();
		}
		// 获取所有上阵的秀女ID
		for (int i = 0; i < GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getFormation().length; i++) {

			// Each formation slot is copied as is, giving one entry per slot.
			hasConferGirlsId.add(GameModel.getInstance().getModelDataRoot()
					.getShowGirlModelData().getFormation()[i]);
		}

		// 获得要展示的秀女的Id
		showGirlList = ShowGirlUtil.optationSort();
	}

	@Override
	public void updateBossShowGirlData(ShowGirl bossShowGirl) {
		// The tips view is given the boss held before this call; the field then takes the new
		// boss, which the rest of the method uses.
		showgirlTips.setShowgirl(bossGirl);
		this.bossGirl=bossShowGirl;
		showGirlInfo(bossGirl);
		// The experience refresh for the new boss id runs before the tips are filled with the new
		// boss.
		showgirlTips.refreshExperienceUp(bossGirl.getId());
		showgirlTips.setShowGirlInfo(bossGirl);
	}

	@Override
	public void showBossShowGirlData(ShowGirl bossShowGirl) {
		// Unlike updateBossShowGirlData, this only stores the boss and fills the panel, with no
		// experience refresh.
		this.bossGirl=bossShowGirl;
		showGirlInfo(bossGirl);
		showgirlTips.setShowGirlInfo(bossGirl);
	}
	
	/**
	 * 显示boss秀女信息
	 */
	private void showGirlInfo(ShowGirl bossShowGirl) {
		bossShowGirlHead.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr
				.getInstance().getData(bossShowGirl.getShowGirlRaw().getHeadId()))) ;
		bossShowGirlLevel.setText(Html.fromHtml(String.format("等级：<font color='#e60041'>%s</font>", bossShowGirl.getLevel()))) ;
		int level = bossShowGirl.getLevel() ;
		// Level totals are cumulative: the current level's total marks where it starts, and the
		// gap to the next level's total is what this level needs.
		int currentLevelExp = ShowGirlUtil.getCurrentLevelTotalExp(level) ;
		int nextNeedExp = ShowGirlUtil.getCurrentLevelTotalExp(level + 1) - currentLevelExp ;
		float currentProgressPercent = (bossShowGirl.getExperience() - currentLevelExp)/nextNeedExp ;
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)showGirlLevelProgress.getLayoutParams() ;
		// The bar width is the back bar's width scaled by the progress fraction; getWidth returns
		// 0 until the back bar has been laid out.
		layoutParams.width = (int) (bossShowGirlLevelBarBack.getWidth() * currentProgressPercent) ;
		showGirlLevelProgress.setLayoutParams(layoutParams) ;
		// For example, a level total of 100, a next-level total of 300 and experience of 250 give
		// "150/200".
		bossShowGirlExperienceTV.setText((int)(bossShowGirl.getExperience() - currentLevelExp) + "/" + nextNeedExp) ;
		int fullLev=ShowGirlUtil.getFullLev(bossShowGirl.getSublimate());
		// Shows the experience left until the cap level for this sublimate value; a cap total of
		// 5000 and experience of 4200 show 800.
		bossShowGirlFullLevelNeedExperienceTv.setText("" +
				(int)(ShowGirlUtil.getCurrentLevelTotalExp(fullLev) - bossShowGirl.getExperience())) ;
		
		showGirlDeclareTv.setText(Html.fromHtml(String.format("%s将收编秀女，请从下方选择被收编秀女", bossShowGirl.getShowGirlRaw().getColorName()))) ;
	}

	@Override
	public void showHeadList(boolean isAutoSelect) {
		// The grid, checkedGirlId and hasIncorporateShowgirl are all reset together, so the
		// selection always starts empty after a rebuild.
		showGirlHeadListLayout.removeAllViews();
		checkedGirlId.clear();
		hasIncorporateShowgirl=false;
		
		if (Log.enable) {
			Log.i("hasIncorporateShowgirl", "hasIncorporateShowgirl3="+hasIncorporateShowgirl);
		}
		
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		RelativeLayout.LayoutParams lpHead = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutH.setOrientation(LinearLayout.HORIZONTAL) ;
		for (int i = 0; i < showGirlList.size(); i++) {
			ShowGirl showgirl  = showGirlList.get(i);
			int id = showgirl.getId();
			boolean isBind = showgirl.isBind();
			// 如果没上阵、没绑定且不是boss秀女,则显示
			if (!hasConferGirlsId.contains(id) && !isBind
					&&bossGirl.getId()!=id) {
				// The flag uses the same three-star, below-level-11 rule as auto-select, so it is
				// true exactly when auto-select would pick someone.
				if (showgirl.getShowGirlRaw().getQuanlity() <= 3 &&
						showgirl.getLevel()<11) {
					hasIncorporateShowgirl=true;
				}
				LinearLayout linearLayoutSingle = new LinearLayout(getContext());
				linearLayoutSingle.setOrientation(LinearLayout.VERTICAL);
				ImageView head = new ImageView(getContext());
				// Head size is 74 px by default, 50 dp in high-definition mode, or 50 px when
				// Common.getTypes() is 1.
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(74,74);
				if (ClientConfig.isHighDefinitionMode()) {
					layoutParams.width = ClientConfig.dip2px(50) ;
					layoutParams.height = ClientConfig.dip2px(50) ;
				} else {
					if (Common.getTypes()==1) {
						layoutParams.width=50;
						layoutParams.height=50;
					}
				}
				head.setLayoutParams(layoutParams);
				head.setScaleType(ImageView.ScaleType.FIT_CENTER);
				head.setTag(id);
				
				// Girls outside the rule are still listed, just left unselected.
				if (isAutoSelect) {
					int stars = showgirl.getShowGirlRaw().getQuanlity();
					if (stars <= 3 &&
							showgirl.getLevel()<11) { // 自动选择十一级以下且三星及以下的秀女
						head.setImageResource(R.drawable.showgirl_frame_active);
						checkedGirlId.put(id, id);
					}
				}
				
				TextView name = new TextView(getContext());
				TextView level = new TextView(getContext());
		    	head.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr
						.getInstance().getData(showgirl.getShowGirlRaw().getHeadId()))) ;
		    	name.setText(Html.fromHtml(showgirl.getShowGirlRaw().getColorName())) ;
		    	name.setTextColor(Color.parseColor("#fffbcc"));
		    	// Text follows the same sizing rule: 16 px by default, 11 dp in high definition,
		    	// or 11 px when getTypes is 1.
		    	name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				if (ClientConfig.isHighDefinitionMode()) {
		    		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(11));
				} else {
					if (Common.getTypes()==1) {
						name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
					}
				}
		    	name.setGravity(Gravity.CENTER);
		    	level.setText(String.format("LV:%s", showgirl.getLevel())) ;
		    	level.setTextColor(Color.parseColor("#fffbcc"));
		    	level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				if (ClientConfig.isHighDefinitionMode()) {
			    	level.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(11));
				} else {
					if (Common.getTypes()==1) {
				    	level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
					}
				}
		    	level.setGravity(Gravity.CENTER);
		    	
		    	linearLayoutSingle.addView(head);
		    	linearLayoutSingle.addView(name);
		    	linearLayoutSingle.addView(level);
		    	linearLayoutSingle.setLayoutParams(lpHead) ;
		    	linearLayoutH.addView(linearLayoutSingle) ;
		    	// The head's params are set again here using the same sizing rule.
		    	LinearLayout.LayoutParams ll=(LinearLayout.LayoutParams) head.getLayoutParams();
		    	ll.width=74;
		    	ll.height=74;
		    	if (ClientConfig.isHighDefinitionMode()) {
		    		ll.width = ClientConfig.dip2px(50) ;
		    		ll.height = ClientConfig.dip2px(50) ;
		    	} else {
		    		if (Common.getTypes()==1) {
		    			ll.width=50;
		    			ll.height=50;
		    		}
		    	}
		    	linearLayoutSingle.setGravity(Gravity.CENTER);
		    	LinearLayout.LayoutParams linearLayoutSingleParams=(LinearLayout.LayoutParams) linearLayoutSingle.getLayoutParams();
		    	// The right margin shrinks from 10 to 5 when getTypes is 1; the bottom margin
		    	// stays 5.
		    	linearLayoutSingleParams.setMargins(0, 0, 10, 5);
		    	if (Common.getTypes()==1) {
		    		linearLayoutSingleParams.setMargins(0, 0, 5, 5);
				}
		    	
		    	if (Log.enable) {
		    		Log.i("cooptationView_addView", "加一个人,linearLayoutH.getChildCount()="+linearLayoutH.getChildCount());
				}
		    	// A full row of five is added to the list and a new row is started, so the girls
		    	// flow five per row.
		    	if (linearLayoutH.getChildCount()==5) {
		    		if (Log.enable) {
		    			Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
					}
		    		showGirlHeadListLayout.addView(linearLayoutH);
		    		linearLayoutH = new LinearLayout(getContext());
		    		linearLayoutH.setOrientation(LinearLayout.HORIZONTAL) ;
				}
		    	
		    	if (Log.enable) {
		    		Log.i("cooptationView_showHeadList", "列表第"+(i+1)+"个人："+showgirl.getShowGirlRaw().getName());
		    	}
		    	
		    	head.setOnClickListener(headImgOnClickListener);
			}
		}
		// The last row is always added, even when empty; with exactly five eligible girls it has
		// no children.
		showGirlHeadListLayout.addView(linearLayoutH);
		
		if (Log.enable) {
			Log.i("hasIncorporateShowgirl", "hasIncorporateShowgirl2="+hasIncorporateShowgirl);
		}
	}
	
	/**
	 * 获取bossId
	 */
	@Override
	public int getBossId() {
		// Needs a boss to have been shown first.
		return bossGirl.getId();
	}
	

	/**
	 * 收编成功动画
	 */
	@Override
	public void startCoOptationAnim(){
		// Setting the animation-list resource gives the view a new AnimationDrawable; any previous
		// one still running is stopped before the field is overwritten.
		coOptationAnim.setBackgroundResource(R.anim.co_optation_anim);
		if (anim!=null&&anim.isRunning()) {
			anim.stop();
		}
		anim = (AnimationDrawable) coOptationAnim.getBackground();
		bossShowGirlHeadAnim.setBackgroundResource(R.anim.co_optation_anim_head);
		if (headAnim != null && headAnim.isRunning()) {
			headAnim.stop();
		}
		headAnim = (AnimationDrawable) bossShowGirlHeadAnim.getBackground();
		// 计算动画时间
		int frames=anim.getNumberOfFrames();
		long frameDurations = 0;
		for (int i = 0; i < frames; i++) {
			frameDurations += anim.getDuration(i);
		}
		
		anim.start();
		headAnim.start();
		// 收编结束提示
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// getExp and bossGirl are read when the runnable fires, so setGetExt must be
				// called before the animation ends.
				MsgDialog.getInstance().OpenMessage(String.format("收编成功，%1$s获得经验：%2$s"
						, bossGirl.getShowGirlRaw().getName(), getExp));
			}
		}, frameDurations);
	}

	/**
	 * 设置收编秀女所获得到的经验
	 */
	@Override
	public void setGetExt(int getExp) {
		// Only stores the value; it appears in the success dialog posted by startCoOptationAnim.
		this.getExp=getExp;
	}
	
	/**
	 * 重置银币和经验
	 */
	@Override
	public void resetExpAndSilver() {
		// Shows zero without touching checkedGirlId, so the labels can disagree with the selection
		// until the next recalculation.
		getExpTv.setText(Html.fromHtml(String.format("获得经验：<font color='#fffbcc'>%s</font>", 0)));
		costSilver.setText(Html.fromHtml(String.format("消耗银币：<font color='#fffbcc'>%s</font>", 0)));
	}

	@Override
	public void resetBtn() {
		// Restores the label that makes the next tap auto-select, matching the text check in the
		// button listener.
		selectAutomaticallyBtn.setText("自动选定");
	}
}
