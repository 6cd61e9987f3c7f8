/*
 * Runs the character-creation opening. It plays a timed title sequence, then a ten-step
 * illustrated story typed out character by character, and finally shows the name-entry panel with
 * a random-name button. A java.util.Timer posts the static openingStep to handler once a second;
 * handler fades in four title words and then calls setOpenScene, and a first touch on roleRLL can
 * cut this short through setOnTouch. deal_click advances the story, called from the next button or
 * from onTimeTick once the server time passes count_time; the static clickTimes indexes
 * openingLines, openingImgs and openSpeakers together. typeRunnable and tvHandler share segments,
 * strNum, rIsRunning, isFlashing and canToNextPg, and those flags decide whether a next click
 * completes the current text or advances.
 */
package com.pelmebex.sanguo.view.createrole.createrolename;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 起名字界面
 */
public class EnterRoleNameView extends GameViewBase<IEnterRoleNameView> implements IEnterRoleNameView,
		IOnKeyBackDown, ViewTreeObserver.OnPreDrawListener, TimeTickTask.TimeTickListener {

    /**一开始页面需要显示的固定字样*/
    private BorderText prologueTextView = null;
    /**朝政黑暗*/
    private BorderText roleFjbhTV = null;
    /**天下大乱*/
    private BorderText roleHjbfTV = null;
    /**起名字界面的标题*/
    private TextView roleTitleTextView = null;
    /**民不聊生*/
    private BorderText roleQxbqTV = null;

    
	private EditText roleNameEditText = null;
	/** 名字和random按钮编辑 布局*/
	private RelativeLayout roleRelativeLayout = null;	
	private RelativeLayout roleRLL = null;	
	private LinearLayout roleStrLL = null;
	private LinearLayout roleLlTipLayout = null;
	/**
	 * Stays true unless the login nickname is "1"; when false, the floating tip next to the random
	 * button is kept hidden when the naming panel appears.
	 */
	private boolean isRandRoleName = true;
	
	/**
	 * Index of the next entry of segments to append. It is reset to 0 whenever segments is rebuilt
	 * and compared with segments.length to detect that a text is complete.
	 */
	private int strNum = 0;
	private ImageButton randBT = null;
	private Button roleComfirmButton = null;
	/**设置动画*/
	public Animation anim = null;
	private Animation openingImgAnim = null;
	private Animation openingSpeakerAinm = null;
	/**
	 * Server time after which onTimeTick advances the story on its own; each new story index sets
	 * it to the current server time plus 10.
	 */
	private long count_time =0l;
	/**
	 * True while a text is being typed; together with canToNextPg it chooses between completing
	 * and advancing in the next button's handler.
	 */
	private boolean isFlashing = false;
	/**
	 * False while typing or during the speaker slide-in, and set true when a text finishes or is
	 * completed by a click.
	 */
	private boolean canToNextPg = false;//是否可以进入下一页
	/**
	 * 标题字样
	 */
	String[] titleWords = {"东汉末年"," 朝政黑暗"," 天下大乱"," 民不聊生"};
	/**
	 * 世界观剧情
	 */
	String[] openingLines = {
			"汉灵帝荒淫无道，不理国政，朝堂奸佞遍布，宦官专权……",
			"<font color=\"#fe8331\">汉灵帝</font>：今日不上朝，有事你们看着办……美人，陪朕饮酒，哈哈……",
			"太平道张角蛊惑十万乱民，乘势而起，天下大乱……",
			"<font color=\"#fe8331\">张角</font>：苍天已死，黄天当立！岁在甲子，天下大吉！！",
			"黄巾贼兵肆虐中原，烧杀抢掠，一时生灵涂炭……",
			"<font color=\"#fe8331\">黄巾贼</font>：平原城都在我们黄巾军手中了，还能让那狗官城守的女儿跑了？还不快去追，追不回来老子要你们狗命！",
			"<font color=\"#fe8331\">婵儿</font>：呜呜……爹，娘，女儿一定要找人为你们和满城百姓报仇……呜呜……",
			"乱世中草莽群雄并起，纷纷自组义军平乱……",
			"<font color=\"#fe8331\">婵儿</font>：将军，求您救救平原城，救救城中百姓吧……婵儿今后为奴为婢，结草衔环相报！",
			"<font color=\"#fe8331\">许翔</font>：奉主公令，三军即刻出征！扫平黄巾贼，夺回平原城！" };
	/**
	 * 每个场景的背景图
	 */
	int[] openingImgs = { R.drawable.open_movie_first_img,
		    	                  R.drawable.open_movie_first_img,
		                          R.drawable.open_movie_first_img,
		                          R.drawable.open_movie_first_img,
		    	                  R.drawable.open_movie_sencond_img,
		    	                  R.drawable.open_movie_sencond_img,
		    	                  R.drawable.open_movie_sencond_img,
		                          R.drawable.open_movie_third_img,
		                          R.drawable.open_movie_third_img,
		                          R.drawable.open_movie_third_img};
	/**
	 * 每个场景的说话人头像
	 */
	int[] openSpeakers = {R.drawable.open_movie_speaker_huangdi,
                                  R.drawable.open_movie_speaker_huangdi,
		                          R.drawable.open_movie_speaker_zhangjiao,
		                          R.drawable.open_movie_speaker_zhangjiao,
		                          R.drawable.open_movie_speaker_zhangjiao,
		                          R.drawable.open_movie_speaker_huangjing,
		                          R.drawable.open_movie_speaker_girl,
		                          R.drawable.open_movie_speaker_girl,
		                          R.drawable.open_movie_speaker_girl,
		                          R.drawable.open_movie_speaker_jiangjun,
		                          R.drawable.open_movie_girl};
	/**
	 * Hold the last family and given name picked by randomName; every call overwrites both.
	 */
	String givenName = null;
	String familyName = null;
	/**
	 * Title step 4 also clears it, so touches after the title strip has gone no longer trigger the
	 * shortcut.
	 */
	boolean isFirstTouch=true;//是否是第一次点击

	/**世界观控件总布局*/
	private RelativeLayout opening_movie_all_layout = null;
	/**背景图*/
	private ImageView opening_movie_img = null;
	/**说话人头像*/
	private ImageView opening_movie_speakerImg = null;
	/**说话人的话*/
	private TextView opening_movie_speaking_message = null;
	/**说话人的思考*/
	private TextView opening_movie_thinSpeaker_message = null;
	/**下一步按钮*/
	private Button opening_movie_btn_next = null;
	/**头像部分布局*/
	private RelativeLayout opening_movie_speaker_layout = null;
	/**对话框布局*/
	private RelativeLayout dialog_layout = null;
	
	/**
	 * Shown only after the last story index, holding the closing words above the naming panel.
	 */
	private RelativeLayout opening_movie_girl_speaking_layout = null;
	/**剧情结束后出现的文字*/
	private TextView opening_movie_girl_speaking_words = null;
	private TextView opening_movie_noSpeaker_message=null;
	private LinearLayout opening_btn_parent = null;
	
	/**
	 * Frame animation taken from the next button parent's background in onPreDraw.
	 */
	private AnimationDrawable btn_anim = null;
	/**
	 * Frame animation on the confirm button's background, started only while that button is
	 * visible.
	 */
	private AnimationDrawable btn_fight_begin = null;

	
    /**
     * Only forwards to the base class; all setup waits for onFinishInflate, when the child views
     * can be found.
     */
    public EnterRoleNameView(Context context, AttributeSet attrs) {
        super(context,attrs);
      }
    
    @Override
    protected void onFinishInflate() {
            super.onFinishInflate();            
            // A new Timer per inflation; either the title handler's final step or the first touch
            // cancels it.
            timer = new Timer();  
            clickTimes = 0;
            openingStep = 0;
            prologueTextView = (BorderText)findViewById(R.id.role_tvprologue);
            roleFjbhTV = (BorderText)findViewById(R.id.role_tvfjbh);
            roleHjbfTV = (BorderText)findViewById(R.id.role_tvhjbf);
            roleQxbqTV = (BorderText)findViewById(R.id.role_tvqxbi);
            opening_movie_img=(ImageView) findViewById(R.id.opening_movie_img);
            opening_movie_speakerImg=(ImageView) findViewById(R.id.opening_movie_speakerImg);
            opening_movie_speaking_message=(TextView)findViewById(R.id.opening_movie_speaking_message);
            opening_movie_btn_next=(Button) findViewById(R.id.opening_movie_btn_next);
            opening_movie_all_layout=(RelativeLayout)findViewById(R.id.opening_movie_all_layout);
            opening_movie_speaker_layout=(RelativeLayout) findViewById(R.id.opening_movie_speaker_layout);
            opening_btn_parent=(LinearLayout) findViewById(R.id.opening_btn_parent);
            dialog_layout=(RelativeLayout) findViewById(R.id.dialog_layout);
            opening_movie_girl_speaking_layout = (RelativeLayout) findViewById(R.id.opening_movie_girl_speaking_layout);
            opening_movie_girl_speaking_words = (TextView)findViewById(R.id.opening_movie_girl_speaking_words);
            opening_movie_noSpeaker_message=(TextView)findViewById(R.id.opening_movie_noSpeaker_message);
            opening_movie_thinSpeaker_message=(TextView)findViewById(R.id.opening_movie_thinSpeaker_message);
            // The story widgets stay hidden until setOpenScene reveals them.
            opening_movie_img.setVisibility(View.GONE);
            opening_movie_speakerImg.setVisibility(View.GONE);
            opening_movie_speaking_message.setVisibility(View.GONE);
            opening_movie_thinSpeaker_message.setVisibility(View.GONE);
            opening_movie_btn_next.setVisibility(View.GONE);
            opening_btn_parent.setVisibility(View.GONE);
            dialog_layout.setVisibility(View.GONE);
            roleNameEditText = (EditText)findViewById(R.id.role_etrolename);
    		roleTitleTextView = (TextView)findViewById(R.id.role_tvtitle);        
             roleStrLL = (LinearLayout)findViewById(R.id.role_llstr);
             roleRelativeLayout =(RelativeLayout)findViewById(R.id.role_rlwindows);
             roleRLL = (RelativeLayout)findViewById(R.id.role_rlLayout);
             roleLlTipLayout = (LinearLayout)findViewById(R.id.role_llTipLayout);
             randBT =(ImageButton)findViewById(R.id.role_ibrand);
             roleComfirmButton = (Button)findViewById(R.id.role_confirm_button);
             
             // On screens larger than 854x480 the closing-words and narration boxes get fixed base
             // widths scaled by the width factor; for example, a factor of 1.5 turns 630 into 945
             // pixels.
             if(ClientConfig.isOver854x480()){
            	 RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) opening_movie_girl_speaking_words.getLayoutParams();
            	 rl.width = (int) (630 * ClientConfig.getScreenScaleW());
            	 opening_movie_girl_speaking_words.setLayoutParams(rl);

            	 RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) opening_movie_noSpeaker_message.getLayoutParams();
            	 rll.width = (int) (600 * ClientConfig.getScreenScaleW());
            	 opening_movie_noSpeaker_message.setLayoutParams(rll);
             }
             
             roleTitleTextView.setVisibility(View.GONE);//起名字界面的标题
  		     roleRelativeLayout.setVisibility(View.GONE);//起名顶层布局
  		    
             // The scene image and dialog boxes are scaled the same way, with the scene height
             // using the height factor, so 380 at a factor of 2 becomes 760.
             if(ClientConfig.isOver854x480()){
            	 RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) opening_movie_img.getLayoutParams();
            	 ipParams.width = (int) (800 * ClientConfig.getScreenScaleW());
            	 ipParams.height = (int) (380 * ClientConfig.getScreenScaleH());
            	 opening_movie_img.setLayoutParams(ipParams);

            	 RelativeLayout.LayoutParams TVParams = (RelativeLayout.LayoutParams) opening_movie_speaking_message.getLayoutParams();
		    	 TVParams.width = (int) (485 * ClientConfig.getScreenScaleW());
		    	 opening_movie_speaking_message.setLayoutParams(TVParams);

            	 RelativeLayout.LayoutParams thinTVParams = (RelativeLayout.LayoutParams) opening_movie_thinSpeaker_message.getLayoutParams();
            	 thinTVParams.width = (int) (510 * ClientConfig.getScreenScaleW());
            	 opening_movie_thinSpeaker_message.setLayoutParams(thinTVParams);
             }
  		    
            // The first tick comes after 1 s, then one every 1 s. The title words therefore appear
            // at about 1, 2, 3 and 4 s, the strip leaves at 5 s and the story opens at 6 s.
            timer.schedule(task, 1000, 1000);
            randBT();//随机起名按钮 
            setController(new EnterRoleNameViewController(this));  
            
            
            // Touches on the root layout can cut the title sequence short. Returning false leaves
            // the event unconsumed, so child views still receive it.
            roleRLL.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setOnTouch();
					if(openingStep == 100){//如果已经进入起名界面了
					    roleLlTipLayout.setVisibility(View.GONE);
					}
					return false;
				}
			});
            
            opening_movie_btn_next.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                	if(Log.enable)
        			Log.i("roleing", "是否可以进入下一页canToNextPg="+ canToNextPg + " 字在闪动吗isFlashing=" + isFlashing + " clickTimes=" + clickTimes);
                	// A finished text (canToNextPg and not isFlashing) advances to the next index,
                	// and a text still being typed is completed at once. While the speaker
                	// slide-in runs, both flags are false and the click does nothing.
                	if(canToNextPg && !isFlashing){
                	    deal_click();//去播放下一个世界故事
                	    if(Log.enable)
                			Log.i("roleing1", "调用deal_click();");
                	}else if(isFlashing && !canToNextPg){
                	    if(Log.enable)
                			Log.i("roleing1", "显示字");
                		// The runnable is stopped first so that it cannot append more characters
                		// after the full text is written below.
                		tvHandler.removeCallbacks(typeRunnable);
                		rIsRunning = false;
                        opening_movie_thinSpeaker_message.setText("");
                        opening_movie_noSpeaker_message.setText("");
                        opening_movie_speaking_message.setText("");
                		// Same index groups as tvHandler. Indexes 1, 3, 6 and 8 use the thin box
                		// and 5 and 9 the speaking box, both parsed as HTML for the coloured
                		// speaker name; 0, 2, 4 and 7 are narration shown as plain text.
                		if(clickTimes==1||clickTimes==3||clickTimes==6||clickTimes==8){
            				opening_movie_noSpeaker_message.setVisibility(View.GONE);
            				opening_movie_speaking_message.setVisibility(View.GONE);
            				opening_movie_thinSpeaker_message.setVisibility(View.VISIBLE);
            				// strNum may already equal segments.length at this point, so the index
            				// is checked before the array lookup.
            				if(strNum < segments.length && segments[strNum].equals(" ")){
            					segments[strNum] = "&nbsp";
            				}
            				opening_movie_thinSpeaker_message.setText(Html.fromHtml(openingLines[clickTimes]));
            				
            			}
            			//角色说话部分
            			else if(clickTimes==5||clickTimes==9){
            				opening_movie_thinSpeaker_message.setVisibility(View.GONE);
            				opening_movie_noSpeaker_message.setVisibility(View.GONE);
            				opening_movie_speaking_message.setVisibility(View.VISIBLE);
                            if(strNum < segments.length && segments[strNum].equals(" ")){
            					segments[strNum] = "&nbsp";
            				}
                            opening_movie_speaking_message.setText(Html.fromHtml(openingLines[clickTimes]));
            			}
            			else{				
            				//解说部分
            				opening_movie_thinSpeaker_message.setVisibility(View.GONE);
            				opening_movie_speaking_message.setVisibility(View.GONE);
            				opening_movie_noSpeaker_message.setVisibility(View.VISIBLE);
            				opening_movie_noSpeaker_message.setText(openingLines[clickTimes]);
            			}


        				// Marking the text finished lets the next click take the deal_click
        				// branch.
        				canToNextPg = true;
        				isFlashing = false;
                	}
                }
            });
            
            
            
            // A nickname from the login layer pre-fills the field. The value "1" instead produces
            // an empty full-width field with the tip hidden and isRandRoleName cleared.
            String defaultName = UnionLoginViewCreator.getInstance().getNickName(); 
            if(defaultName != null){
            	roleNameEditText.setText(defaultName);  
            	if(defaultName.equals("1")){
            		// The field's parent row is widened and its second child, if there is one, is
            		// hidden so the field fills the row.
            		LinearLayout roleLayout = ((LinearLayout)roleNameEditText.getParent());
            		if(roleLayout.getChildCount()>1)
            			((LinearLayout)roleNameEditText.getParent()).getChildAt(1).setVisibility(View.GONE);
            		LinearLayout.LayoutParams rps = (LinearLayout.LayoutParams)roleLayout.getLayoutParams();
            		rps.width = LinearLayout.LayoutParams.MATCH_PARENT;
            		roleLayout.setLayoutParams(rps);     
            		LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams)roleNameEditText.getLayoutParams();
            		lps.width = LinearLayout.LayoutParams.MATCH_PARENT;
        			roleNameEditText.setLayoutParams(lps);
        			
        			roleNameEditText.setText("");
            		isRandRoleName = false;
            		roleLlTipLayout.setVisibility(View.GONE);
            	}
            }
            else{
            	// Without a nickname, a random family name plus given name is filled in.
            	roleNameEditText.setText(randomName());    
            }
            setEditText();
            
    }
    
    
    /**  下一面部分  */

    String[] segments;
    /**点击的次数*/
    private static int clickTimes = 0;
    /**是否正在逐字绘制*/
	private boolean rIsRunning;
    /**
     * Drives typing. Each run queues one message carrying the next index in arg1 and the story
     * index in what, then reschedules itself 10 ms later, so 30 segments take about 300 ms. Once
     * clickTimes passes 9 it stops rescheduling.
     */
    Runnable typeRunnable = new Runnable() {
		
		@Override
		public void run() {
			Message m=Message.obtain();
			if(clickTimes<=9){
			    m.arg1 = strNum;// 绘制第strNum个字符
			    m.what=clickTimes;
			    tvHandler.sendMessage(m);			
			    rIsRunning = true;
			    tvHandler.postDelayed(this, 10);
			}else{
				tvHandler.removeCallbacks(this);
			    rIsRunning = false;
				}
		}
	};
    /**
     * Appends one segment per message to the box that belongs to the current story index. When
     * arg1 reaches segments.length, it removes the runnable and resets the flags so that the next
     * click advances.
     */
    final Handler tvHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(Log.enable){
			Log.i("handlereceive", "msg.arg1=" + msg.arg1);
			}
			// Also ends typing once clickTimes is above 9, after the story is over.
			if(msg.arg1 < segments.length&&clickTimes<=9){ // 绘制第strNum个字符
				// A message queued for an earlier story index carries a different what; it resets
				// strNum and clears the boxes instead of appending.
				if(msg.what!=clickTimes){
					strNum = 0;
	    			opening_movie_thinSpeaker_message.setText("");
	    			opening_movie_noSpeaker_message.setText("");
	    			opening_movie_speaking_message.setText("");
				}else if(rIsRunning){
					    // While typing, canToNextPg false and isFlashing true send the next click
					    // to the complete-the-text branch.
					    canToNextPg = false;
					    isFlashing = true;
					// Speaker texts go to one of two boxes; every other index falls to the
					// narration branch below.
					if(clickTimes==1||clickTimes==3||clickTimes==6||clickTimes==8||clickTimes==5||clickTimes==9){ 
						
	        				if(clickTimes==1||clickTimes==3||clickTimes==6||clickTimes==8){
	        	        		if(msg.arg1 < segments.length){
	    	        				opening_movie_noSpeaker_message.setVisibility(View.GONE);
	    	        				opening_movie_speaking_message.setVisibility(View.GONE);
	    	        				opening_movie_thinSpeaker_message.setVisibility(View.VISIBLE);
	    	        				// A lone space is swapped for "&nbsp" because Html.fromHtml
	    	        				// would drop it, which would close up the gap in the typed
	    	        				// line.
	    	        				if(segments[strNum].equals(" ")){
	    	        					segments[strNum] = "&nbsp";
	    	        				}
	    	                		// Segments are parsed as HTML so that the speaker-name
	    	                		// segment, which carries its whole font tag, renders coloured.
	    	                		opening_movie_thinSpeaker_message.append(Html.fromHtml(segments[strNum]));
	    	        				strNum++; 		
	    	        			}	
	        			
	        			
	        			}
	        			//角色说话部分
	        			else if(clickTimes==5||clickTimes==9){
	        				opening_movie_thinSpeaker_message.setVisibility(View.GONE);
	        				opening_movie_noSpeaker_message.setVisibility(View.GONE);
	        				opening_movie_speaking_message.setVisibility(View.VISIBLE);
	                        if(segments[strNum].equals(" ")){
	        					segments[strNum] = "&nbsp";
	        				}
	                		// Indexes 5 and 9 use the speaking box and are otherwise handled like
	                		// the branch above.
	                		opening_movie_speaking_message.append(Html.fromHtml(segments[strNum]));
	        				strNum++; 
	        			}
	        			
        				
                	}else {
						//解说部分
						opening_movie_thinSpeaker_message.setVisibility(View.GONE);
						opening_movie_speaking_message.setVisibility(View.GONE);
						opening_movie_noSpeaker_message.setVisibility(View.VISIBLE);
						// Narration texts contain no markup and are appended as plain text.
						opening_movie_noSpeaker_message.append(segments[strNum]);
						strNum++; 
					}	
				}
				
			}else{
				// 结束了，不在播放了（rIsRunning = false），删除定时绘制
	        	tvHandler.removeCallbacks(typeRunnable);
	        	rIsRunning = false;
	        	// Finishing a text enables the advance branch of the next button.
	        	canToNextPg = true;
	        	isFlashing = false;
			}
		}
	};
	
	
	/**   上一面部分   */
	
    static int openingStep = 0;
    Timer timer;
    /**
     * Runs on the timer's thread and only forwards openingStep to handler, which makes the view
     * changes on its own looper.
     */
    TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			Message message = new Message();
			message.what = openingStep;
			handler.sendMessage(message);
			
		}
	};
	/**
	 * Steps 0 to 3 fade in one title word each. Step 4 animates the title strip away, and any
	 * later step cancels the timer and opens the story. Each case increments openingStep so that
	 * the next tick moves on.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {// handle message
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Background music starts together with the first title word.
				GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
				
				prologueTextView.setText(titleWords[0]);
				anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_animation);	
				anim.setFillAfter(false);
				prologueTextView.startAnimation(anim);
				openingStep++;
				break;
			case 1:
				roleFjbhTV.setText(titleWords[1]);
				anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_animation);	
				anim.setFillAfter(false);
				roleFjbhTV.startAnimation(anim);
				openingStep++;
				break;
			case 2:
				roleHjbfTV.setText(titleWords[2]);
				anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_animation);	
				anim.setFillAfter(false);
				roleHjbfTV.startAnimation(anim);
				openingStep++;
				break;
			case 3:
					roleQxbqTV.setText(titleWords[3]);
					anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_animation);	
					anim.setFillAfter(false);
					roleQxbqTV.startAnimation(anim);
					openingStep++;
					break;
				// Step 4 clears isFirstTouch, so setOnTouch stops acting once the strip has gone.
				case 4:
					anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_tanimation);	
					anim.setFillAfter(false);
					roleStrLL.startAnimation(anim); 
					roleStrLL.setVisibility(View.GONE);
					isFirstTouch=false;
					openingStep++;
					break;
				// Reached on the sixth tick (openingStep 5). It sets the first auto-advance
				// deadline 10 units of server time ahead and opens the scene directly. It then
				// sets openingStep to 100, the value the root touch listener tests before hiding
				// the name tip.
				default:
					timer.cancel();
					anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_ntanimation);			  
					anim.setFillAfter(false); 
					opening_movie_all_layout.setBackgroundColor(Color.BLACK);
					count_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 10;
					setOpenScene();
					openingStep = 100;
					anim.setAnimationListener(new Animation.AnimationListener() {
			            public void onAnimationStart(Animation animation) { 		            	
			            }
			            public void onAnimationRepeat(Animation animation) { 			            	
			            }  
			            public void onAnimationEnd(Animation animation) {
			            		opening_movie_all_layout.setBackgroundColor(Color.BLACK);
				                setOpenScene();
			            }   
			        });
				    
				    break;
				}
				
			}
	    };
	/**  scene show  */							
	public void setOpenScene(){
		
		// Shows the first story frame: scene image, speaker area, narration box and next button,
		// with a fade-in for the scene and a slide-in for the speaker.
		opening_movie_img.setVisibility(View.VISIBLE);
		opening_movie_speakerImg.setVisibility(View.VISIBLE);
		opening_movie_speaking_message.setVisibility(View.GONE);
		opening_movie_thinSpeaker_message.setVisibility(View.GONE);
		opening_movie_noSpeaker_message.setVisibility(View.VISIBLE);		
		opening_movie_btn_next.setVisibility(View.VISIBLE);
		opening_btn_parent.setVisibility(View.VISIBLE);
		dialog_layout.setVisibility(View.VISIBLE);
		// A transparent background clears the speaker picture, since story index 0 is narration.
		opening_movie_speakerImg.setBackgroundColor(Color.parseColor("#00000000"));
		opening_movie_img.setBackgroundResource(openingImgs[0]);
		// Starting the button frame animation is deferred to onPreDraw, just before the
		// now-visible buttons are drawn.
		opening_btn_parent.getViewTreeObserver().addOnPreDrawListener(this);
		//场景图渐显动画
		openingImgAnim=AnimationUtils.loadAnimation(getContext(), R.anim.opening_movie_scene_show);	
		openingImgAnim.setFillAfter(true);
		opening_movie_img.startAnimation(openingImgAnim);
		//说话人动画
		openingSpeakerAinm = AnimationUtils.loadAnimation(getContext(), R.anim.opening_view_speaker_move);	
		openingImgAnim.setFillAfter(true);
		opening_movie_speakerImg.startAnimation(openingSpeakerAinm);
		
		// From here on, onTimeTick receives server-time ticks and auto-advances the story.
		GameMain.getInstance().addTimeTickListener(this);
		// post only queues typeRunnable; when this method runs on tvHandler's thread, segments and
		// strNum below are set before the first character is appended.
		tvHandler.post(typeRunnable);// 开始绘制
		rIsRunning = true;
    	//将要绘制的字符分解成字符数组
    	segments = new String[openingLines[0].length()];
    	for (int i = 0; i < segments.length; i++) { // 切分成一个个的字符
    		segments[i] = openingLines[0].substring(i, i + 1);
    	}
    	strNum = 0;
	
	}

	@Override
    public void onDetachedFromWindow() {
	    // Unregisters the tick and pre-draw listeners, so a detached view no longer advances the
	    // story or starts the button animation.
	    super.onDetachedFromWindow();
	    GameMain.getInstance().removeTimeTickListener(this);
		opening_btn_parent.getViewTreeObserver().removeOnPreDrawListener(this);				
	
	}
	@Override
	public boolean onPreDraw() {
		opening_btn_parent.getViewTreeObserver().removeOnPreDrawListener(this);
		btn_anim = (AnimationDrawable)opening_btn_parent.getBackground();
		btn_anim.start();
		if(clickTimes>=10&&btn_anim!=null){
			btn_anim.stop();
		}
		return true;
	}
	
	@Override
	public void setroleComfirmButtonListener(OnClickListener l) {
		roleComfirmButton.setOnClickListener(l);
	}

	@Override
	public String getRoleName() {
		String str = roleNameEditText.getText().toString();
		return str;
	}

	@Override
	public void setRoleRequestTextView(int Rid) {
	}
	
	/**
	 * Each press of the random button hides the tip, replaces the field with a new random name and
	 * puts the cursor back at the start through setEditText.
	 */
	public void randBT(){
		randBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				roleLlTipLayout.setVisibility(View.GONE);
				roleNameEditText.setText(randomName()); 
				setEditText();
			}
		});
	}
	
	/**
	 * Reloads RandomName data on every call, then picks one family name and one given name.
	 * Math.random() times the length, cast to int, gives an index from 0 to length − 1; for
	 * example, 0.999 × 50 gives 49.
	 */
	public String randomName(){
		int i = (int)(Math.random() * 100);
		
		RandomName randomName = new RandomName();
		randomName.loadData();

		//生成随机姓
		familyName = RandomName.getFormsName()[(int) (Math.random() * RandomName.getFormsName().length)];
		givenName = RandomName.getMname()[(int)(Math.random() * RandomName.getMname().length)];

		// The parts are also kept in familyName and givenName.
		return familyName+ givenName;
	}
	
	@Override
	public boolean onKeyBackDown() {
		return true;
	}
	
	/**
	 * 随机名字Layout
	 */
	private void setRoleTipLayoutVisible() {
		
		// Places the tip relative to the random button. Its top margin is entry 1 minus an offset
		// plus half of entry 3; for example, 300 − 40 + 60/2 = 290 on a screen no larger than
		// 800x480.
		int[] xywh = Common.getViewXYWH(randBT);
		roleLlTipLayout.setVisibility(isRandRoleName ? View.VISIBLE : View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)roleLlTipLayout.getLayoutParams();
		// The offset is 40 px on screens no larger than 800x480; otherwise it is 42 dp in
		// high-definition mode or 63 px.
		int i = ClientConfig.isHighDefinitionMode()? ClientConfig.dip2px(42.0F): 63;
		xywh[1] -= !ClientConfig.isOver800x480() ? 40:i; 
		xywh[1] += xywh[3]/2;
		params.leftMargin = xywh[0];
		params.topMargin = xywh[1];

		
		// The confirm button's background frame animation runs only while the button is visible
		// and is stopped otherwise.
		btn_fight_begin = (AnimationDrawable)roleComfirmButton.getBackground();
        	if(roleComfirmButton.getVisibility() == View.VISIBLE){
    	    	btn_fight_begin.start();
        	}else{
        		if(btn_fight_begin != null){
        		    btn_fight_begin.stop();
        		}
        	}     
    	setEditText();

	}
	/**
	 * Takes focus only long enough to put the cursor at position 0, then releases it, leaving the
	 * field enabled and focusable by touch.
	 */
	public void setEditText(){

		roleNameEditText.requestFocus();          
		roleNameEditText.setSelection(0); //设置光标的位置为最开始
		roleNameEditText.clearFocus();
		roleNameEditText.setFocusableInTouchMode(true);
		roleNameEditText.setEnabled(true);
	}
	
	
	/**
	 * OnTouch响应
	 */
	public void setOnTouch() {
		if(isFirstTouch){//只在第一次点击的时候才有效
            // Stops the title timer, then fills in the word currently animating and every later
            // one so that the whole title shows at once. For example, openingStep 2 fills indexes
            // 1 to 3. At openingStep 0, j starts at −1; ViewGroup.getChildAt returns null for that
            // index, so it is skipped.
            timer.cancel();
			for(int j = openingStep-1; j < titleWords.length; j++){				
				if(roleStrLL.getChildAt(j) != null){
					  ((BorderText)roleStrLL.getChildAt(j)).setText(titleWords[j]);
				}
			}
			
			// After 1 s the strip slides away. When that animation ends, the story opens as it
			// does from title step 5, with the same 10-unit deadline and openingStep 100.
			postDelayed(new Runnable(){
				public void run() {
					anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_tanimation);
					anim.setFillAfter(false);
					roleStrLL.startAnimation(anim); 
					roleStrLL.setVisibility(View.GONE);
					anim.setAnimationListener(new Animation.AnimationListener() {
			            public void onAnimationStart(Animation animation) {}  
			            public void onAnimationRepeat(Animation animation) { }  
			            public void onAnimationEnd(Animation animation) {		                	
		                	count_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 10;
			            	opening_movie_all_layout.setBackgroundColor(Color.BLACK);
			                setOpenScene();
							openingStep = 100;
			            }   
			        });
								
				}}, 1000);
			// Cleared at once, so repeated touches within that second do not schedule the scene
			// twice.
			isFirstTouch=false;
		}
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		if (clickTimes == 0) {
			if (count_time - currentServerTime <= 0) {
				deal_click();
			}
		} else if (clickTimes > 0 && clickTimes <= 9) {
			if (count_time - currentServerTime <= 0) {
				deal_click();
			}
		} else {
		    GameMain.getInstance().removeTimeTickListener(this);
		    tvHandler.removeCallbacks(typeRunnable);
		    rIsRunning = false;
		}
	}
	/**
	 * Advances to the next story index. Up to index 9 it rebuilds segments and restarts typing; on
	 * the tenth advance it hides the story and brings in the naming panel. clickTimes is static,
	 * so its value is shared by every instance until onFinishInflate resets it.
	 */
	public void deal_click() {
			clickTimes++;
			if(Log.enable)
			Log.i("click", "这是第" + clickTimes + "次点击");
			if(clickTimes<=9){
				opening_movie_thinSpeaker_message.setText("");
				opening_movie_noSpeaker_message.setText("");
				opening_movie_speaking_message.setText("");
				// A text with the full-width colon keeps its whole prefix, including the font tag,
				// as one segment, so Html.fromHtml never receives half a tag. For example, "ab：cd"
				// (length 5, colon at 2) gives 5 − 2 + 1 = 4 segments: "ab", "：", "c", "d".
				if(openingLines[clickTimes].contains("："))
				segments = new String[openingLines[clickTimes].length() - openingLines[clickTimes].indexOf("：")+1];
				else
				segments = new String[openingLines[clickTimes].length()];
				for (int i = 0; i < segments.length; i++) { // 切分成一个个的字符
					if(openingLines[clickTimes].contains("：")){
						int begin = openingLines[clickTimes].indexOf("：");
						if(i==0){
						    segments[i] = openingLines[clickTimes].substring(0, begin);
							}
						if(i>0&&i<=openingLines[clickTimes].length()-begin){
							// Segment i (from 1) is the single character at begin + i − 1, so the
							// final segment is the text's last character.
							segments[i] = openingLines[clickTimes].substring(begin+i - 1, begin+i);
						}
						}else
					segments[i] = openingLines[clickTimes].substring(i, i + 1);
				}
				strNum = 0;
			}
			if(clickTimes<=9){
				// Each new index pushes the auto-advance deadline 10 units past the current server
				// time.
				count_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 10;
				// openingImgs and openSpeakers share the story index. openSpeakers has an extra
				// eleventh entry, used after the story ends.
				opening_movie_img.setBackgroundResource(openingImgs[clickTimes]);
				opening_movie_speakerImg.setBackgroundResource(openSpeakers[clickTimes]);
				// In high-definition mode the speaker image is sized to its drawable's intrinsic
				// size divided by 1.5, then passed through dip2px; for example, a width of 300
				// becomes dip2px(200).
				if (ClientConfig.isHighDefinitionMode()) {
					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) opening_movie_speakerImg
							.getLayoutParams();
					int basicWidth = this.getResources().getDrawable(openSpeakers[clickTimes]).getIntrinsicWidth();
					int basicHeight = this.getResources().getDrawable(openSpeakers[clickTimes])
							.getIntrinsicHeight();
					rl.width = ClientConfig.dip2px((int) (basicWidth / 1.5));
					rl.height = ClientConfig.dip2px((int) (basicHeight / 1.5));
				}
				// Indexes 2, 4 and 7 are narration and get no speaker animation; for the others,
				// typing waits until the speaker has slid in.
				if(clickTimes!=2&&clickTimes!=4&&clickTimes!=7)
				opening_movie_speakerImg.startAnimation(openingSpeakerAinm);
				// Replaces the previous listener on the shared speaker animation. Its start hides
				// the boxes and stops typing, and its end restarts typing.
				openingSpeakerAinm.setAnimationListener(new Animation.AnimationListener() {
		            public void onAnimationStart(Animation animation) {
		            		opening_movie_noSpeaker_message.setVisibility(View.GONE);
		            		opening_movie_speaking_message.setVisibility(View.GONE);
		            		opening_movie_thinSpeaker_message.setVisibility(View.GONE);
		            		tvHandler.removeCallbacks(typeRunnable);
		            		rIsRunning = false;
		                	canToNextPg=false;
		                	isFlashing=false;

		            }  
		            public void onAnimationRepeat(Animation animation) { 	                	
		            }  
		            public void onAnimationEnd(Animation animation) {
		            		tvHandler.post(typeRunnable);// 开始绘制
		            		rIsRunning = true;

		            }   
		        });
				
				// Narration indexes start typing directly. The scene fade-in runs at 4 and 7,
				// where openingImgs switches to the second and third image; at 2 the image is
				// unchanged.
				if(clickTimes==2 || clickTimes==4 ||clickTimes==7 ){	
					//场景图渐显动画
					if(clickTimes!=2){
					
					opening_movie_img.startAnimation(openingImgAnim);
					}
					// A transparent background clears the speaker picture set above, so narration
					// frames show no speaker.
					opening_movie_speakerImg.setBackgroundColor(Color.parseColor("#00000000"));
					if(Log.enable)
					Log.i("rIsRunning", "rIsRunning"+rIsRunning);
		        	if(!rIsRunning){
		        		tvHandler.post(typeRunnable);// 开始绘制
						rIsRunning = true;
		        	}
				}
			}
			else//点击完了
			{
				// Past index 9, typing stops and the story layout is hidden. The closing words are
				// then shown with openSpeakers[10] as the picture.
				tvHandler.removeCallbacks(typeRunnable);
				rIsRunning = false;
				opening_movie_all_layout.setVisibility(View.GONE);
				opening_movie_noSpeaker_message.setVisibility(View.GONE);
				opening_movie_thinSpeaker_message.setVisibility(View.GONE);
				opening_movie_speakerImg.setBackgroundResource(openSpeakers[10]);
				if(ClientConfig.isHighDefinitionMode()){
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					opening_movie_speakerImg.setLayoutParams(rl);
				}
				opening_movie_girl_speaking_layout.setVisibility(View.VISIBLE);
				opening_movie_girl_speaking_words.setText("多谢主公援手！主公不如现在亮出名号，开始平定乱世，一统天下的三国霸业吧！");
				anim = AnimationUtils.loadAnimation(getContext(), R.anim.role_ntanimation);
				// The naming panel animates in, and only when that animation ends are the tip
				// placed and the confirm button animation started.
				roleRelativeLayout.startAnimation(anim);
				roleRelativeLayout.setVisibility(View.VISIBLE);
				anim.setAnimationListener(new Animation.AnimationListener() {
		            public void onAnimationStart(Animation animation) {}  
		            public void onAnimationRepeat(Animation animation) { }  
		            public void onAnimationEnd(Animation animation) {
		                	setRoleTipLayoutVisible();
		                }	   
		            });
			}
	}

}
