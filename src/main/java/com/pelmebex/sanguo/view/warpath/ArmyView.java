/*
 * Renders one army marker on the war path from a string map: the leader's portrait or army image,
 * the name drawn in two coloured text layers, a row of stars, and a background that may animate.
 * When an army is new and its id is above the one stored in preferences, the marker starts blank
 * and plays the pad animation. It then zooms the portrait in and types the name out one letter
 * every 200 ms, and stores the army id once the full name shows, so the reveal runs once.
 * ArmyViewController, set after inflation, handles clicks.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceKeys;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 军队上显示的名字信息的模板
 *
 */
public class ArmyView extends GameViewBase<IArmyView> implements IArmyView {
	/**
	 * Last map passed to update; the controller reads it back when the marker is clicked.
	 */
	private HashMap<String,String> _data=null;
	private ImageView _ivBg;
	private ImageView _ivFront;
	private LinearLayout _layStar;
	private TextView _tvName1;
	private TextView _tvName2;
	/**
	 * Owning war-path view, set from outside and read by the controller.
	 */
	private WarpathView _v=null;

	public ArmyView(Context context) {
		super(context);
	}

	public ArmyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ArmyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both run after the layout's children exist; update relies on the fields that setupViews
		// fills.
		setupViews();
		setController(new ArmyViewController(this));
	}
	
	private void setupViews() {
		_ivBg=(ImageView) findViewById(R.id.army_ivBg);
		_ivFront=(ImageView) findViewById(R.id.army_ivFront);
		_layStar=(LinearLayout) findViewById(R.id.army_layStar);
		_tvName1=(TextView) findViewById(R.id.army_tvName1);
		_tvName2=(TextView) findViewById(R.id.army_tvName2);
		
		// Only name1 gets the 3-pixel bold fill-and-stroke paint; name2 keeps the default paint.
		_tvName1.getPaint().setStrokeWidth(3);
		_tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvName1.getPaint().setFakeBoldText(true);
	}

	@Override
	public void update(final HashMap<String, String> newValue) {
		_data=newValue;
		// The keys type, startLevel, leaderGeneralRawId and id must be present and numeric, or the
		// parse throws; missing boolean keys read as false.
		final String name=newValue.get("name");
		boolean defeated=Boolean.valueOf(newValue.get("defeated"));
		final byte _type=Byte.parseByte(newValue.get("type"));
		byte startLevel=Byte.parseByte(newValue.get("startLevel"));
		boolean isLastAttackable=Boolean.valueOf(newValue.get("isLastAttackable"));
		final int leaderGeneralRawId=Integer.parseInt(newValue.get("leaderGeneralRawId"));
		final int armyId=Integer.parseInt(newValue.get("id"));
		//是否击败上一个，是否需要第一次出现动画
		final int _newArmyId=PreferenceManager.getInstance().getInt(PreferenceKeys.WARPATH_ISNEW, -1);
		boolean isNew=Boolean.valueOf(newValue.get("isNew"));
		
		// Example: with 12 stored, a new army with id 13 shows an empty front image until the
		// reveal below runs, while id 12 or lower draws normally.
		if(isNew&&armyId>_newArmyId)
		{
			//上一个没有击败
			_ivFront.setImageResource(android.R.color.transparent);
		}else
		{
			// _type indexes the shared image array directly, so it must fall within that array's
			// bounds.
			Drawable _imgArmy=WarpathView._armyImgs[_type];
			_ivFront.setBackgroundDrawable(_imgArmy);
			// Types 1 to 4 put the leader general's head image over the army image; other types
			// show only the army image.
			switch (_type) {
			case 1:
			case 2:
			case 3:
				int headId=GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
				_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
				break;
			case 4:
				int bossHeadId=GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
				_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(bossHeadId));
				break;
			default:
				break;
			}
		}
		_tvName1.setText(name);
		_tvName2.setText(name);
		
		
		// Type 3 uses its own colour pair and the group pad background; every other type uses the
		// default pair.
		_tvName1.setTextColor(Color.parseColor(_type==3?"#880b02":"#47260e"));
		_tvName2.setTextColor(Color.parseColor(_type==3?"#ffb981":"#fff5c6"));
		_ivBg.setBackgroundResource(_type==3?R.drawable.army_pad_group_selector:R.drawable.army_pad_selector);
		
		
		// Stars count only for defeated armies, so an undefeated army shows none.
		if(!defeated)
			startLevel=0;
		
		LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(ClientConfig.dip2px(17), ClientConfig.dip2px(17));
		// Example: startLevel 3 gives three 17dp star icons, while 0 adds a single invisible star
		// in their place.
		if(startLevel!=0)
		{
			_layStar.removeAllViews();			
			for (int j=0;j<startLevel;j++) {
				ImageView iv=new ImageView(getContext());
				iv.setImageResource(R.drawable.army_star_fore);
				_layStar.addView(iv);
				iv.setLayoutParams(ll);
			}
		}
		else{
			_layStar.removeAllViews();
			ImageView iv=new ImageView(getContext());
			iv.setImageResource(R.drawable.army_star_fore);
			iv.setVisibility(View.INVISIBLE);//这儿是为了调整位置，不可见
			_layStar.addView(iv);
			iv.setLayoutParams(ll);
		}
			
		
		// The highlight pad for the next attackable ordinary army (types below 3) replaces the
		// background chosen above.
		if(isLastAttackable&&_type<3)
		{
			final AnimationDrawable ad=(AnimationDrawable) getContext().getResources().getDrawable(R.drawable.army_pad_highlight);

			_ivBg.setBackgroundDrawable(ad);
				
				
			// Started in a post so it runs after the drawable is set; stopping first makes start
			// replay from the first frame.
			_ivBg.post(new Runnable() {
					
					@Override
					public void run() {
						if(ad.isRunning())
							ad.stop();
						ad.start();
					}
			});
			
			// Pressing or dragging swaps in the plain selector, and release or any other action
			// restores and restarts the highlight; returning false leaves the event to the click
			// listener.
			setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					switch(e.getAction())
					{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						_ivBg.setBackgroundResource(R.drawable.army_pad_selector);
						break;
					case MotionEvent.ACTION_UP:
						_ivBg.setBackgroundDrawable(ad);		
						_ivBg.post(new Runnable() {
							
							@Override
							public void run() {
								if(ad.isRunning())
									ad.stop();
								ad.start();
							}
						});
						break;
					default:
						_ivBg.setBackgroundDrawable(ad);	
						_ivBg.post(new Runnable() {
									
								@Override
								public void run() {
									if(ad.isRunning())
										ad.stop();
									ad.start();
								}
						});
						break;
					}
					return false;
				}
			});
			}
		else if(_type==4)
		{
				// A boss shows the still boss_first_appear_5 background by default and plays the
				// appear animation only when it is next to attack.
				final AnimationDrawable bossAnim=(AnimationDrawable) getContext().getResources().getDrawable(R.anim.boss_first_appear_anim);
				_ivBg.setBackgroundResource(R.drawable.boss_first_appear_5);
				if(isLastAttackable)
				{
					_ivBg.setBackgroundDrawable(bossAnim);
					_ivBg.post(new Runnable() {
						@Override
						public void run() {
							if(bossAnim.isRunning())
								bossAnim.stop();
							bossAnim.start();
						}
					});
				}
		}
		// Reveal path: the marker is cleared and a Timer drives the steps. Timer tasks run on a
		// background thread, so they only post messages, and the Handler changes views on the
		// thread that created it.
		if(isNew&&armyId>_newArmyId)
		{
			_ivBg.setBackgroundResource(android.R.color.transparent);
			_ivFront.setBackgroundResource(android.R.color.transparent);
			_tvName1.setText("");
			_tvName2.setText("");
			
			final byte finalType=_type;
			final int finalLeaderGeneralRawId=leaderGeneralRawId;
			final String finalName=name;
			final int finalArmyId=armyId;
			final Timer timer=new Timer();
			// A one-element array lets the timer task advance the typed length from inside an
			// anonymous class.
			final int index[]=new int[1];
			index[0]=0;
			
			final Handler handler=new Handler()
			{
				@Override
				public void handleMessage(Message msg) {
					switch(msg.what)
					{
					//更新View
					case 0:
						
						// arg1 carries the type and arg2 the leader's raw id; the zoom-in
						// animation then chains into a zoom-out.
						if(msg.arg1==1||
							msg.arg1==2||
							msg.arg1==3||
							msg.arg1==4)
						{
							int headId=GeneralRawDataMgr.getInstance().getData(msg.arg2).getHeadId();
							_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
						}else
							_ivFront.setBackgroundDrawable(WarpathView._armyImgs[msg.arg1]);
						
						Animation zoomin=AnimationUtils.loadAnimation(getContext(), R.anim.warpath_army_zoomin);
						zoomin.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								Animation zoomout=AnimationUtils.loadAnimation(getContext(), R.anim.warpath_army_zoomout);
								_ivFront.startAnimation(zoomout);
								
							}
						});
						_ivFront.startAnimation(zoomin);
						
						break;
					//更新打字效果
					case 1:
						_tvName1.setText(msg.obj.toString());
						_tvName2.setText(msg.obj.toString());
						// Once the typed text equals the full name, the timer stops and the army
						// id is committed, so this army no longer counts as new.
						if(msg.obj.toString().equals(finalName))
						{
							timer.cancel();							
							SharedPreferences.Editor editor=PreferenceManager.getInstance().edit();
							editor.putInt(PreferenceKeys.WARPATH_ISNEW, finalArmyId);
							editor.commit();
						}
						break;
					}
					
				}
			};
			final AnimationDrawable ad=(AnimationDrawable) GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.army_pad);
			_ivBg.setBackgroundDrawable(ad);
			_ivBg.post(new Runnable() {
				
				@Override
				public void run() {
					if(ad.isRunning())
						ad.stop();
					ad.start();
				}
			});
			// Sum of the frame durations: for example, 5 frames of 100 ms give 500 ms, so both
			// timer tasks start as the pad animation ends.
			int duration=0;
			for(int j=0;j<ad.getNumberOfFrames();j++)
				duration+=ad.getDuration(j);
			//延时调用
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					Message msg=handler.obtainMessage();
					msg.what=0;
					msg.arg1=finalType;
					msg.arg2=finalLeaderGeneralRawId;
					msg.sendToTarget();
				}
			}, duration);
			//延时重复调用
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					Message msg=handler.obtainMessage();
					msg.what=1;
					// Sends prefixes of growing length: for "abc" the ticks send "", "a", "ab",
					// "abc"; the index stops growing at the name's length.
					msg.obj=finalName.substring(0, index[0]);
					if(index[0]<finalName.length())
						index[0]++;
					msg.sendToTarget();
					
				}
			}, duration,200);
		}
	}

	@Override
	public HashMap<String, String> getData() {
		return _data;
	}

	@Override
	public void setArmyOnClickListener(View.OnClickListener l) {
		setOnClickListener(l);
	}

	@Override
	public void setWarpathView(WarpathView v) {
		_v = v;
	}

	@Override
	public WarpathView getWarpathView() {
		return _v;
	}
}
