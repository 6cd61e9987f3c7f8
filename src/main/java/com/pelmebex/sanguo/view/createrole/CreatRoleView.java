/*
 * Character-creation screen with a row of role thumbnails, a row of selection frames, an animated
 * portrait and the chosen role's stats. loadCreaRoleView is the main path. It stores the position
 * and rebuilds both rows. It then resets the ImageSwitcher factory, plays the staged portrait
 * animation and fills the stat fields from GeneralRawDataMgr. Tapping a frame reruns that path
 * with the frame's tag as the position. The controller created after inflation reads
 * getSelectedGeneralId when the confirm button is pressed. The arrays imageIds, imagemIds and
 * roleIds are parallel, all indexed by the same position.
 */
package com.pelmebex.sanguo.view.createrole;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CreatRoleView extends GameViewBase<ICreatRoleView> implements
		ICreatRoleView,IOnKeyBackDown {
	int position;
	// ImageSwitcher矩阵，main
	private ImageSwitcher imageSwitcher = null;
	// 武将名称
	private TextView roleInfoTV = null;
	// 武将统率
	private TextView roleSysTV = null;
	// 武将勇猛
	private TextView roleBraTV = null;
	// 武将智慧
	private TextView roleWisTV = null;
	// 兵种
	private TextView roleAramTV = null;
	// 主动技能名字
	private TextView roleTacTV = null;
	// 描述
	private TextView roleDecTV = null;
	// 角色选择框集合
	public List<ImageView> listImage = new ArrayList<ImageView>();

	private Button comfirmIV = null;
	private LinearLayout ListLL = null;
	private LinearLayout ListIVLL = null;
    /**
     * Thumbnail drawables by position; showgrally creates one thumbnail and one selection frame
     * for each entry.
     */
    int[] imageIds = new int[] {
    };
	/**
	 * Raw portrait resources by position, decoded into a bitmap by showSwitch.
	 */
	int[] imagemIds = new int[] {
	};
	/**
	 * Maps a position to a general id, e.g. position 0 gives general 5 and position 2 gives
	 * general 2.
	 */
	int[] roleIds = new int[]{5,6,2,1,7};
	ImageView in = null;
	int i = 0;
	/**
	 * Written by loadCreaRoleView and read by getSelectedGeneralId.
	 */
	int selectedPosition = 0;
	AnimationDrawable rocketAnimation = null;
	AnimationDrawable frameAnimation = null;
	
	Timer timer = null;

	/**
	 * Posts the current value of i as the message code, so the view work runs on the handler's
	 * thread instead of the Timer thread.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message msg = new Message();
			msg.what = i;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Code 0 shows the iv image and starts frameAnimation; code 1 hides it, stops the animation
	 * and resets i to 0.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				animate_2();
				in.setVisibility(View.VISIBLE);
				frameAnimation.start();
				break;
			case 1:
				in.setVisibility(View.GONE);
				frameAnimation.stop();
				i = 0;
				break;
			}
		}
	};

	public CreatRoleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.roleTacTV = (TextView) findViewById(R.id.ctrole_tvtacinfo);
		this.roleAramTV = (TextView) findViewById(R.id.ctrole_tvarminfo);
		this.roleWisTV = (TextView) findViewById(R.id.ctrole_tvwisinfo);
		this.roleBraTV = (TextView) findViewById(R.id.ctrole_tvbrainfo);
		this.roleInfoTV = (TextView) findViewById(R.id.ctrole_tvwisinfo);
		this.roleSysTV = (TextView) findViewById(R.id.ctrole_tvsysinfo);
		this.roleDecTV = (TextView) findViewById(R.id.ctrole_tvdec);

		this.comfirmIV = (Button) findViewById(R.id.ctrole_btcomfi);

		this.ListLL = (LinearLayout) findViewById(R.id.ctrole_lllist);

		this.ListIVLL = (LinearLayout) findViewById(R.id.role_llarrow);

		// Initial selection is position 2, i.e. general id roleIds[2] = 2; it runs before the
		// controller is created.
		loadCreaRoleView(2);

		in = (ImageView) this.findViewById(R.id.iv);

		// Created after all views are looked up, so setConfirmButtonOnClickListener finds
		// comfirmIV already set.
		this.setController(new CreatRoleViewController(this));

	}

	public void showGrHead() {

	}

	@Override
	public void shwoImageSwitcher(int id) {
		imageSwitcher.setImageResource(id);

	}

	@Override
	public void showGrName(String name) {
		this.roleInfoTV.setText(name);
	}

	@Override
	public void showGrSys(int sys) {
		this.roleSysTV.setText(String.valueOf(sys));
	}

	@Override
	public void showGrBra(int bra) {
		this.roleBraTV.setText(String.valueOf(bra));
	}

	@Override
	public void showGrWis(int wis) {
		this.roleWisTV.setText(String.valueOf(wis));
	}

	@Override
	public void showGrArms(String arms) {
		this.roleAramTV.setText(arms);
	}

	@Override
	public void showGrTac(String tac) {
		this.roleTacTV.setText(tac);
	}

	@Override
	public void showGrDec(String dec) {
		this.roleDecTV.setText(dec);
	}

	@Override
	public void setConfirmButtonOnClickListener(View.OnClickListener l) {
		this.comfirmIV.setOnClickListener(l);
	}

	public void showPic() {

		// The ImageSwitcher is found here, not in onFinishInflate, so showPic must run before
		// shwoImageSwitcher or showSwitch.
		imageSwitcher = (ImageSwitcher) findViewById(R.id.ctrole_isartpoh);

		// ViewSwitcher accepts only two children and setFactory adds two, so the old ones are
		// removed to allow repeated calls.
		imageSwitcher.removeAllViews();

		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				return imageView;
			}
		});
	}

	@Override
	public void showSwitch(final int ran) {

		// ran is a raw resource id; its decoded bitmap becomes the switcher's background rather
		// than its image.
		Bitmap Bitrole = BitmapFactory.decodeStream(getResources()
				.openRawResource(ran));
		Drawable drawable = new BitmapDrawable(Bitrole);
		imageSwitcher.setBackgroundDrawable(drawable);

		// Each stage keeps its end state (fill-after) until the next stage starts.
		Animation firstAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.enterfirst);
		firstAnim.setFillAfter(true);
		final Animation secondAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.entersecond);
		secondAnim.setFillAfter(true);
		final Animation thirdAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.enterthird);
		thirdAnim.setFillAfter(true);
		final Animation fourthAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.enterfourth);
		fourthAnim.setFillAfter(true);

		// The first stage starts at once. Stages two to four follow at 50, 150 and 170 ms, picked
		// by codes 0, 111 and 222 on the local handler.
		imageSwitcher.startAnimation(firstAnim);

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {

					imageSwitcher.startAnimation(secondAnim);

				}
				if (msg.what == 111) {

					imageSwitcher.startAnimation(thirdAnim);

				}
				if (msg.what == 222) {

					imageSwitcher.startAnimation(fourthAnim);

				}

			}
		};

		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);

			}
		}, 50);

		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(111);

			}
		}, 150);

		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(222);

			}
		}, 170);

	}

	public void showgrally(final int rolePostion) {

		// Pixel sizes for screens where ClientConfig.isOver800x480() is true; a smaller set
		// replaces them otherwise, e.g. 74 becomes 47.
		int picWidth = 74;
		int picHeight = 74;
		int SrWidth = 81;
		int SrHeight = 81;
		int picMargin = 15;
		int first_selectMargin = 12;
		int other_Margin = 8;
		if (!ClientConfig.isOver800x480()) {
			picWidth = 47;
			picHeight = 47;
			SrWidth = 53;
			SrHeight = 53;
			picMargin = 6;
			first_selectMargin = 3;
			other_Margin = 0;
		}
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				picWidth, picHeight);
		// One LayoutParams object with only a left margin is shared by every thumbnail.
		pic_llp.setMargins(picMargin, 0, 0, 0);

		// 清空imageview集合
		listImage.clear();
		ListLL.removeAllViews();
		ListIVLL.removeAllViews();
		
		for (int i = 0; i < imageIds.length; i++) {
	
			ImageView picIV = new ImageView(getContext());
			ImageView select_roleIV = new ImageView(getContext());
			
			// Both branches give the thumbnail the same background; only frames other than the
			// selected one get a background colour set.
			if (i == rolePostion) {
				picIV.setBackgroundResource(imageIds[rolePostion]);
			}else{
				picIV.setBackgroundResource(imageIds[i]);	
				select_roleIV.setBackgroundColor(android.R.color.transparent);
			}
		
			
			android.widget.LinearLayout.LayoutParams select_llp = new android.widget.LinearLayout.LayoutParams(
					SrWidth, SrHeight);
			// The first frame gets its own left margin (12 or 3), the rest use 8 or 0, so frames
			// line up under the thumbnails.
			if (i == 0) {
				select_llp.setMargins(first_selectMargin, 0, 0, 0);
			} else {
				select_llp.setMargins(other_Margin, 0, 0, 0);
			}
			picIV.setLayoutParams(pic_llp);
			select_roleIV.setLayoutParams(select_llp);
			
			// The tag is the position, read back by the click listener and by showArraw.
			select_roleIV.setTag(i);
			picIV.setTag(i);
			listImage.add(select_roleIV);
			ListLL.addView(picIV);
			ListIVLL.addView(select_roleIV);

			// Runs on each pass, attaching a listener to every frame collected so far.
			setClick();
		}
	}

	public void setClick() {
		for (ImageView images : listImage) {
			images.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The tag position drives both calls; loadCreaRoleView also calls showgrally
					// itself.
					showgrally((Integer) arg0.getTag());// 布局更新
					loadCreaRoleView((Integer) arg0.getTag());// 界面更新
				}

			});
		}
	}

	@Override
	public int getSelectedGeneralId() {
		
		// E.g. selectedPosition 0 returns general id 5.
		return roleIds[selectedPosition];
	}

	@Override
	public void showArraw(int index) {
		// Frames whose tag matches index are shown. Others become INVISIBLE rather than GONE, so
		// the row keeps its spacing.
		for (int ci = 0; ci < ListIVLL.getChildCount(); ci++) {
			if ((Integer) ListIVLL.getChildAt(ci).getTag() == index)
				ListIVLL.getChildAt(ci).setVisibility(View.VISIBLE);
			else
				ListIVLL.getChildAt(ci).setVisibility(View.INVISIBLE);
		}
	}

	// 界面更新，ImageSwitcher矩阵，main,并且播放界面切换动画
	public void loadCreaRoleView(int position) {

		// The position is stored first so getSelectedGeneralId reports the new role even if a
		// later step throws.
		selectedPosition = position;
		this.showgrally(position);
		this.showPic(); // 动画清空
		this.showSwitch(imagemIds[position]);
		// Stats come from the general id, not the position; getSoldierRaw() must return non-null
		// for the troop-type line.
		GeneralRaw gr = GeneralRawDataMgr
				.getInstance().getData(roleIds[position]);
		this.showGrSys(gr.getLeadership()); // 统率
		this.showGrWis(gr.getIntelligence()); // 智力
		this.showGrBra(gr.getCourage()); // 勇猛
		this.showGrArms(gr.getSoldierRaw().getName()); // 兵种信息
		this.showGrDec(gr.getDescription()); // 武将故事描述
		this.showGrTac(gr.getSkillName()); // 武将技能

	}

	private void animate_2() {
		this.in.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyBackDown() {
		
		// Every back press returns true, whatever the screen state.
		return true;
	}

}
