package com.pelmebex.sanguo.view.guide;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetWeb;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
 * Acts as its own GestureDetector listener, so drags and flings forwarded by the editing touch
 * listeners land in onScroll and onFling below.
 */
public class GuideView extends GameViewFrameLayoutBase<IGuideView>
		implements IGuideView, GestureDetector.OnGestureListener {

	/**
	 * Starts false and is set only by startDebugMode. Once true it is never cleared here; it
	 * enables gesture editing, forces blocking clicks and keeps closeLayout hidden.
	 */
	private boolean DebugMode = false;
	/**
	 * While true, touches on closeLayout are swallowed instead of closing the guide;
	 * onFinishInflate sets it false.
	 */
	boolean isForceWaiting;
	
	/**
	 * ID of the last loaded record, or the ID returned by a successful save. It pre-fills the save
	 * and load dialogs and is what the refresh button reloads.
	 */
	private int GuideId = 0;
	private boolean IsForce = true;// 是否阻态
	/**
	 * Indexes both BackTList and circleList, so it must stay within 0 to 10; the opacity fling
	 * clamps it to that range.
	 */
	private int BackDrop = 2;// 透明度
	private int HoleWidth = 91;// 宽
	private int HoleHeight = 91;// 高
	/**
	 * Alignment code read by updateGuide and ScreenDifference: 1 anchors to the right (or bottom
	 * for HoleTB), and 2 centres the dialog and is reset to 0 once applied.
	 */
	private int HoleLR = 0;// 水平对齐方式
	private int HoleX = 300;// X
	private int HoleTB = 0;// 垂直对齐方式
	private int HoleY = 200;// Y
	private int ArrowX = 380;// 指示X
	private int ArrowY = 125;// 指示Y
	private int DialogX = 100;// 对话X
	private int DialogY = 100;// 对话Y
	/**
	 * Values: -1 hides the speech panel, 0 shows npcLayout, and 1 to 4 show sigLayout with
	 * SpeakBack[Speaks]. changSpeaks turns anything past the array end into -1.
	 */
	private int Speaks = 0;// 对话图
	private int Arrows = 1;// 指示图
	private byte Relatively = 0;// 相对站位情况
	private String Title = "王小密";// 标题
	private String Content = "古往今来，沙场名将无不利剑宝马相配！";// 内容

	/**
	 * Eleven entries indexed by BackDrop. Entry 10 is 0, and setBackgroundResource(0) removes the
	 * panels' background.
	 */
	private int[] BackTList = { R.drawable.black, R.drawable.blackT1,
			R.drawable.blackT2, R.drawable.blackT3, R.drawable.blackT4,
			R.drawable.blackT5, R.drawable.blackT6, R.drawable.blackT7,
			R.drawable.blackT8, R.drawable.blackT9, 0 };// 透明度
	/**
	 * Ring drawn on the hole, parallel to BackTList: indices 0 to 7 share one image and 8 to 10
	 * another.
	 */
	private int[] circleList = { R.drawable.guide_circle5,
			R.drawable.guide_circle5, R.drawable.guide_circle5,
			R.drawable.guide_circle5, R.drawable.guide_circle5,
			R.drawable.guide_circle5, R.drawable.guide_circle5,
			R.drawable.guide_circle5, R.drawable.guide_circle10,
			R.drawable.guide_circle10, R.drawable.guide_circle10 };// 圆圈
	private int[] ArrowList = { 0, R.drawable.guide_arrow1,
			R.drawable.guide_arrow2, R.drawable.guide_arrow3,
			R.drawable.guide_arrow4, R.drawable.guide_arrow5,
			R.drawable.guide_arrow6, R.drawable.guide_arrow7 };// 循环指示ID|0为无指示
	/**
	 * Entry 0 is never drawn, because Speaks 0 selects npcLayout rather than sigLayout.
	 */
	private int[] SpeakBack = { 0, R.drawable.guide_speak1,
			R.drawable.guide_speak2, R.drawable.guide_speak3,
			R.drawable.guide_speak4, };

	private FrameLayout guideLayout;
	private RelativeLayout backLeft;
	private RelativeLayout backTop;
	private RelativeLayout backRight;
	private RelativeLayout backBottom;
	private RelativeLayout HoleLayout;
	private ImageView guideArrow;
	private RelativeLayout spkLayout;
	private RelativeLayout sigLayout;
	private RelativeLayout npcLayout;
	private TextView spkTitle;
	private TextView spkTexts;
	private TextView npcTexts;
	private TextView npcTextsNext;
	private TextView npcspkNext;

	private RelativeLayout closeLayout;
	private LinearLayout actionLayout;
	private LinearLayout btnLayout;
	private Button btnClose;
	private Button btnQuote;
	private Button btnArrow;
	private Button btnDialog;
	private Button btnSave;

	private RelativeLayout quoteLayout;

	/**
	 * Shared by every editing touch listener; moveMode tells its callbacks which field the current
	 * gesture edits.
	 */
	private GestureDetector detector = null;
	/**
	 * Set by the listener that received the gesture: 3 arrow, 4 dialog, 5 bottom panel (opacity),
	 * 6 left panel, 7 right panel, 8 action bar.
	 */
	private int moveMode = 0;

	/**
	 * Last record given to updateGuide. It is passed to GuideManager.colseGuide when the overlay
	 * is closed outside debug mode.
	 */
	GuideDataRaw _guideInfo;
	public ProgressDialog pgDialog = null;

	/**
	 * The query carries GuideId=EdId (the prompt says 0 adds a new record), IsForce as 1 or 0, and
	 * the current geometry and style fields. Screen=0 marks a layout made over 800x480, and 1
	 * marks one made otherwise.
	 */
	private void saveDate(final int EdId) {
		String query = "IsForce=0";
		if (IsForce) {
			query = "IsForce=1";
		}
		query = "GuideId=" + EdId + "&" + query;
		query += "&BackDrop=" + BackDrop;
		query += "&HoleWidth=" + HoleWidth;
		query += "&HoleHeight=" + HoleHeight;
		query += "&HoleX=" + HoleX;
		query += "&HoleY=" + HoleY;
		query += "&ArrowX=" + ArrowX;
		query += "&ArrowY=" + ArrowY;
		query += "&DialogX=" + DialogX;
		query += "&DialogY=" + DialogY;
		query += "&Speaks=" + Speaks;
		query += "&Arrows=" + Arrows;
		query += "&Screen=" + (ClientConfig.isOver800x480() ? "0" : "1");
		query = "http://guide-editor.example/guide_save.asp?" + query;
		final String strUrl = query;
		final String strDialogBody = "正在保存...";

		// Shown on the calling thread before the worker starts, and dismissed in finally so the
		// spinner closes even when the request throws.
		pgDialog = ProgressDialog.show(this.getContext(), null, strDialogBody,
				true);
		new Thread() {
			public void run() {
				try {
					// One-element array used as an out-parameter that GetWeb.getWeb fills with the
					// response body.
					String[] bkText = { "" };
					Message msg = new Message();
					Bundle bkBundle = new Bundle();
					int GState = GetWeb.getWeb(strUrl, bkText, 0, null);
					// On status 200 the body holds a four-character flag, one separator, then the
					// payload from index 5. For example, "true|12|ok" gives what=1 and the payload
					// "12|ok".
					if (GState == 200) {
						if (Log.enable) {
							Log.i("TIGER", "GETWEB=" + bkText[0]);
						}
						if (bkText[0].substring(0, 4).equals("true")) {
							msg.what = 1;
						} else {
							msg.what = 2;
						}
						bkText[0] = bkText[0].substring(5);
						bkBundle.putString("bkText", bkText[0]);
					} else {
						// Any other status sends what=0 with a text built from the status code.
						msg.what = 0;
						bkBundle.putString("bkText",
								String.format("%s错误!", GState));
					}
					msg.setData(bkBundle);
					PropBkMsg.sendMessage(msg); // 如果没有这一句,
												// UI就不更新，这里等于发送消息到PropBkMsg这个Handler
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					pgDialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * the view and can update fields and views. For what=1 it expects "id|text": the id becomes
	 * GuideId for later saves and refreshes. Codes 0 and 2 toast the whole text.
	 */
	private final Handler PropBkMsg = new Handler() {
		public void handleMessage(Message msg) {
			// 拿到bkBundle,里面有bkText
			String bkText = msg.getData().getString("bkText");
			String[] bkAry = bkText.split("\\|");
			switch (msg.what) {
			case 0:
				// 这些都是出错用
				ToastMgr.getInstance().showToast(bkText);
				break;
			case 1:
				GuideId = Integer.parseInt(bkAry[0]);
				ToastMgr.getInstance().showToast(bkAry[1]);
				break;
			case 2:
				ToastMgr.getInstance().showToast(bkText);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Prompts with GuideId pre-filled. Only all-digit input is accepted; anything else shows a
	 * toast and leaves the dialog open.
	 */
	private void openSave() {
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("保存:输入事件ID，0为新增");
		dialog.setEditText(GuideId + "");
		dialog.setEditType(3);
		dialog.setConfirm("保存").setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String EditId = dialog.getEditString();
				if (!Common.chkStr(EditId, "^\\d+$")) {
					ToastMgr.getInstance().showToast("请输入正确的事件ID");
				} else {
					saveDate(Integer.parseInt(EditId));
					dialog.close();
				}
			}
		});
		dialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.showAuto();
	}

	/**
	 * Same prompt flow as openSave, but a valid ID loads a record through updateGuide(int) instead
	 * of saving.
	 */
	private void openQuote() {
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("调取:输入事件ID");
		dialog.setEditText(GuideId + "");
		dialog.setEditType(3);
		dialog.setConfirm("调用").setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String EditId = dialog.getEditString();
				if (!Common.chkStr(EditId, "^\\d+$")) {
					ToastMgr.getInstance().showToast("请输入正确的事件ID");
				} else {
					updateGuide(Integer.parseInt(EditId));
					dialog.close();
				}
			}
		});
		dialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.showAuto();
	}

	/**
	 * Showing restores the overlay and button bar, and also the tap-to-close layer outside debug
	 * mode. Hiding hides all three. In debug mode it then only makes the beginners window
	 * non-clickable; otherwise it reports the loaded record to GuideManager as closed.
	 */
	private void OpenGuide(boolean open) {
		if (open) {
			guideLayout.setVisibility(View.VISIBLE);
			closeLayout.setVisibility(DebugMode ? View.GONE : View.VISIBLE);
			btnLayout.setVisibility(View.VISIBLE);
			// The button label names the next action, so it flips between these two texts with
			// each state change.
			btnClose.setText("关闭");
		} else {
			guideLayout.setVisibility(View.GONE);
			closeLayout.setVisibility(View.GONE);
			btnLayout.setVisibility(View.GONE);
			btnClose.setText("启动");
			if (DebugMode) {
				GameMain.getInstance().getGameStage()
						.setBeginnersWindowClickable(false);
			} else {
				if (_guideInfo != null) {
					GuideManager.getInstance().colseGuide(_guideInfo);
				}
			}
		}
	}

	/**
	 * Toggles using guideLayout's visibility as the current state.
	 */
	private void OpenGuide() {
		if (guideLayout.getVisibility() == View.GONE) {
			OpenGuide(true);
		} else {
			OpenGuide(false);
		}
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onFinishInflate() {
		super.onFinishInflate();
		if (Log.enable) {
			Log.i("TIGER", "onFinishInflate=====================");
		}
		setController(new GuideViewController(this));
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		backLeft = (RelativeLayout) findViewById(R.id.guide_back_left);// 透明
		backTop = (RelativeLayout) findViewById(R.id.guide_back_top);// 透明
		backRight = (RelativeLayout) findViewById(R.id.guide_back_right);// 透明
		backBottom = (RelativeLayout) findViewById(R.id.guide_back_bottom);// 透明
		HoleLayout = (RelativeLayout) findViewById(R.id.guide_layout_circle);// 透明
		guideArrow = (ImageView) findViewById(R.id.guide_iv_arrow);// 指示
		spkLayout = (RelativeLayout) findViewById(R.id.guide_layout_speak);// 显示对话框
		npcLayout = (RelativeLayout) findViewById(R.id.guide_layout_npcspeak);// 真人
		sigLayout = (RelativeLayout) findViewById(R.id.guide_layout_sigspeak);// 简易
		spkTitle = (TextView) findViewById(R.id.guide_tv_title);// 标题
		npcTexts = (TextView) findViewById(R.id.guide_tv_npcspeak);// 内容
		// Shrinks the dialog text for this build: 10sp in high-definition mode, otherwise 18 raw
		// pixels.
		if (UnionSet.isKoreaVersion) {//韩服对话字体调小
			if(ClientConfig.isHighDefinitionMode()){
				npcTexts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}else {
				npcTexts.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			}
		}
		spkTexts = (TextView) findViewById(R.id.guide_tv_speak);// 内容
		npcTextsNext = (TextView) findViewById(R.id.guide_tv_npcspeak_next);// 继续提示
		npcspkNext = (TextView) findViewById(R.id.guide_tv_speak_next);// 继续提示

		guideLayout = (FrameLayout) findViewById(R.id.guide_layout);// 盖住全场用
		closeLayout = (RelativeLayout) findViewById(R.id.guide_layout_close);// 透明
		// Applies the default IsForce (true) before any record is loaded.
		changClick();
		quoteLayout = (RelativeLayout) findViewById(R.id.guide_layout_quote);
		quoteLayout.setVisibility(View.GONE);

		actionLayout = (LinearLayout) findViewById(R.id.guide_layout_action);
		btnLayout = (LinearLayout) findViewById(R.id.guide_layout_button);// 按钮
		btnClose = (Button) findViewById(R.id.guide_btn_close);// 关闭
		btnQuote = (Button) findViewById(R.id.guide_btn_quote);// 调用
		btnArrow = (Button) findViewById(R.id.guide_btn_changarrow);// 指示
		btnDialog = (Button) findViewById(R.id.guide_btn_changdialog);
		btnSave = (Button) findViewById(R.id.guide_btn_save);// 保存

		OpenGuide(true);
		// In debug mode the listener lets touches through; while isForceWaiting it consumes them.
		// Otherwise the first finger-down hides the guide and returns false, leaving the event
		// unconsumed by the listener.
		closeLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (DebugMode) {
					return false;
				} else if (isForceWaiting) {
					return true;
				} else {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						OpenGuide(false);
					}
					return false;
				}
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				OpenGuide();
			}
		});

		// Cycles the arrow style: changArrow wraps 8 back to 0, giving 1..7 then none.
		btnArrow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Arrows++;
				changArrow();
			}
		});

		// Cycles the dialog style: after 4 the value 5 wraps to -1 (hidden), and the next press
		// gives 0.
		btnDialog.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Speaks++;
				changSpeaks();
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openSave();
			}
		});

		btnQuote.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openQuote();
			}
		});

		// Reloads GuideId, so updateGuide overwrites every unsaved edit with the stored record.
		findViewById(R.id.guide_btn_refresh).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						updateGuide(GuideId);
					}
				});

		// Draws the field defaults so the overlay looks consistent before any record arrives.
		changBack();
		moveHole();
		changSpeaks();

		// Each listener below returns false outside debug mode, so ordinary touches never reach
		// the detector.
		detector = new GestureDetector(this);
		guideArrow.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!DebugMode) {
					return false;
				}
				// moveMode is written before forwarding, so every callback of this gesture reads
				// the mode of the view that was touched.
				moveMode = 3;
				return detector.onTouchEvent(event);
			}
		});
		spkLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!DebugMode) {
					return false;
				}
				moveMode = 4;
				return detector.onTouchEvent(event);
			}
		});

		// Bottom panel: horizontal flings step the backdrop opacity.
		backBottom.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!DebugMode) {
					return false;
				}
				moveMode = 5;
				return detector.onTouchEvent(event);
			}
		});

		// Left panel: drags move the hole at half finger speed.
		backLeft.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!DebugMode) {
					return false;
				}
				moveMode = 6;
				return detector.onTouchEvent(event);
			}
		});

		// Right panel: short flings nudge the hole size by one pixel.
		backRight.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!DebugMode) {
					return false;
				}
				moveMode = 7;
				return detector.onTouchEvent(event);
			}
		});

		// Action bar: drags reposition the editing buttons.
		actionLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!DebugMode) {
					return false;
				}
				moveMode = 8;
				return detector.onTouchEvent(event);
			}
		});
		
		
		npcspkNext.setText("触屏继续");
		npcTextsNext.setText("触屏继续");
		isForceWaiting = false;
		// Each continue prompt gets its own loaded copy of the same fade animation.
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
		npcTextsNext.startAnimation(anim);
		
		Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
		npcspkNext.startAnimation(anim2);
	}

	/**
	 * Looks up the record through GuideGet. An unknown ID only shows a toast and leaves the
	 * current layout as it is.
	 */
	public void updateGuide(int Id) {
		GuideDataRaw _guide = GuideGet.getGuide(Id);
		if (_guide == null) {
			ToastMgr.getInstance().showToast("不存在的事件ID");
		} else {
			ToastMgr.getInstance().showToast("成功加载事件" + Id);
			updateGuide(_guide);
		}
	}

	/**
	 * Runs only once. It does not call changClick, so forced clickability takes effect at the next
	 * updateGuide.
	 */
	public void startDebugMode() {
		if (!DebugMode) {
			actionLayout.setVisibility(View.VISIBLE);
			closeLayout.setVisibility(View.GONE);
			DebugMode = true;
		}
	}

	/**
	 * A null record is ignored. Fields are copied and adjusted first, then redrawn. changClick
	 * must follow the IsForce update, and moveHole must follow the HoleLR/HoleTB update because
	 * ScreenDifference reads them.
	 */
	public void updateGuide(GuideDataRaw guideInfo) {
		if (guideInfo != null) {
			_guideInfo = guideInfo;
			guideLayout.setVisibility(View.VISIBLE);
			GuideId = guideInfo.ID;
			// Only Force == 1 blocks clicks; every other value lets them through.
			IsForce = (guideInfo.Force == 1) ? true : false;
			BackDrop = guideInfo.BackDrop;
			HoleWidth = guideInfo.HoleWidth;
			HoleHeight = guideInfo.HoleHeight;
			HoleLR = guideInfo.HoleLR;
			HoleTB = guideInfo.HoleTB;

			boolean isBig = ClientConfig.isOver800x480();
			// On screens not over 800x480, holes larger than 10 in both sides shrink to 60%. For
			// example, 91x91 becomes 54x54 (546/10 truncated); smaller holes keep their size.
			if (!isBig) {
				if (HoleWidth > 10 && HoleHeight > 10) {
					HoleWidth = HoleWidth * 6 / 10;
					HoleHeight = HoleHeight * 6 / 10;
				}
			}
			// The *2 coordinate set belongs to the smaller screen class, matching Screen=1 in
			// saved queries.
			HoleX = isBig ? guideInfo.HoleX : guideInfo.HoleX2;
			HoleY = isBig ? guideInfo.HoleY : guideInfo.HoleY2;
			ArrowX = isBig ? guideInfo.ArrowX : guideInfo.ArrowX2;
			ArrowY = isBig ? guideInfo.ArrowY : guideInfo.ArrowY2;
			DialogX = isBig ? guideInfo.DialogX : guideInfo.DialogX2;
			DialogY = isBig ? guideInfo.DialogY : guideInfo.DialogY2;
			Relatively = guideInfo.Relatively;

			// Dialog alignment uses a panel size of 506x190 px, or 337x126 dp converted in
			// high-definition mode. Case 1 measures from the right edge: on a 1280-wide screen
			// with DialogX 20, it becomes 1280-506-20 = 754. Case 2 adds the centring offset
			// (1280-506)/2 = 387, giving 407, then resets HoleLR so ScreenDifference adds no right
			// shift.
			if (ClientConfig.isOver854x480()) {// 高分
				int spkWidth = 506;
				int spkHeight = 190;
				if(ClientConfig.isHighDefinitionMode()){
					spkWidth = ClientConfig.dip2px(337.0F);
					spkHeight = ClientConfig.dip2px(126.0F);
					switch (HoleLR) {
					case 1:
						DialogX = ClientConfig.getScreenWidth() - spkWidth - DialogX;
						break;
					case 2:
						int pyDialogX = (ClientConfig.getScreenWidth()- spkWidth) / 2;
						DialogX += pyDialogX;
						HoleLR = 0;
						break;
					}
					// Same rule vertically. For example, on a 720-high screen with DialogY 30,
					// case 1 gives 720-190-30 = 500.
					switch (HoleTB) {
					case 1:
						int pyDialogY = ClientConfig.getScreenHeight() - spkHeight- DialogY;
						DialogY = pyDialogY;
						break;
					case 2:
						pyDialogY = (ClientConfig.getScreenHeight() - spkHeight) / 2;
						DialogY += pyDialogY;
						HoleTB = 0;
						break;
					}
					
				}else {
					switch (HoleLR) {
					case 1:
						DialogX = ClientConfig.getScreenWidth() - spkWidth - DialogX;
						break;
					case 2:
						int pyDialogX = (ClientConfig.getScreenWidth()- spkWidth) / 2;
						DialogX += pyDialogX;
						HoleLR = 0;
						break;
					}
					switch (HoleTB) {
					case 1:
						int pyDialogY = ClientConfig.getScreenHeight() - spkHeight- DialogY;
						DialogY = pyDialogY;
						break;
					case 2:
						pyDialogY = (ClientConfig.getScreenHeight() - spkHeight) / 2;
						DialogY += pyDialogY;
						HoleTB = 0;
						break;
					}
				}
			} else {
				// Screens not over 854x480 do not centre, so alignment 2 falls back to left/top.
				if (HoleLR == 2) {
					HoleLR = 0;
				}
				if (HoleTB == 2) {
					HoleTB = 0;
				}
			}

			Speaks = guideInfo.Speaks;
			Arrows = guideInfo.Arrows;
			Title = guideInfo.Title;
			Content = guideInfo.Content + "\n";

			// Redraws in dependency order once all fields are final.
			changClick();
			changBack();
			changSpeaks();
			changArrow();
			moveHole();
			moveArrow();
			moveDialog();
		}
	}

	/**
	 * Debug mode always blocks. Making closeLayout, the four backdrop panels and the beginners
	 * window clickable lets them consume taps meant for the game below. HoleLayout is not among
	 * them.
	 */
	private void changClick() {
		boolean force = IsForce;
		if (DebugMode) {
			force = true;
		}
		if (Log.enable) {
			Log.i("TIGER", "DebugMode=" + DebugMode + "/IsForceB=" + IsForce);
		}
		closeLayout.setClickable(force);
		backLeft.setClickable(force);
		backTop.setClickable(force);
		backRight.setClickable(force);
		backBottom.setClickable(force);
		GameMain.getInstance().getGameStage()
				.setBeginnersWindowClickable(force);
	}

	/**
	 * Texts are set before visibility, so a hidden panel still holds the current title and content
	 * when it is shown again.
	 */
	private void changSpeaks() {
		if (Log.enable) {
			Log.e("guide", "speaks:" + Speaks);
		}
		if (Speaks >= SpeakBack.length) {
			Speaks = -1;
		}

		spkTitle.setText(Title);
		spkTexts.setText(Html.fromHtml(Content));
		npcTexts.setText(Html.fromHtml(Content));
		if (Speaks == -1) {
			spkLayout.setVisibility(View.GONE);
		} else {
			spkLayout.setVisibility(View.VISIBLE);
			if (Speaks == 0) {
				sigLayout.setVisibility(View.GONE);
				npcLayout.setVisibility(View.VISIBLE);
			} else {
				sigLayout.setVisibility(View.VISIBLE);
				npcLayout.setVisibility(View.GONE);
				// Only 1 to 4 reach this line, and those are valid SpeakBack indices.
				sigLayout.setBackgroundResource(SpeakBack[Speaks]);
			}
		}
	}

	/**
	 * On screens over 854x480 the arrow is always hidden, and the field itself is stored as 0
	 * after the wrap check.
	 */
	private void changArrow() {
		if (Arrows >= ArrowList.length) {
			Arrows = 0;
		}
		if (ClientConfig.isOver854x480()) {// 高分辨率
			Arrows = 0;
		}
		if (Arrows > 0) {
			guideArrow.setVisibility(View.VISIBLE);
			guideArrow.setImageResource(ArrowList[Arrows]);
		} else {
			guideArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * BackDrop must already be within 0 to 10; the logging only reads the resource name for 1 to
	 * 9.
	 */
	private void changBack() {
		if (BackDrop > 0 && BackDrop < 10) {
			if (Log.enable) {
				Log.i("TIGER", "透明度" + BackDrop + "="
						+ getResources().getString(BackTList[BackDrop]));
			} else if (Log.enable) {
				Log.i("TIGER", "透明度" + BackDrop);
			}
		}
		HoleLayout.setBackgroundResource(circleList[BackDrop]);
		backLeft.setBackgroundResource(BackTList[BackDrop]);
		backTop.setBackgroundResource(BackTList[BackDrop]);
		backRight.setBackgroundResource(BackTList[BackDrop]);
		backBottom.setBackgroundResource(BackTList[BackDrop]);
	}

	/**
	 * 移动对话位置
	 */
	private void moveDialog() {
		// Margins are pixel offsets from the top-left of the parent FrameLayout. Params are
		// created with wrap-content only when the view has none yet.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) spkLayout
				.getLayoutParams();
		if (spkLayout.getLayoutParams() == null) {
			if (Log.enable) {
				Log.i("TIGER", "---new RelativeLayout.LayoutParams");
			}
			params = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		params.setMargins(DialogX, DialogY, 0, 0);
		spkLayout.setLayoutParams(params);
	}

	/**
	 * 移动箭头位置
	 */
	private void moveArrow() {
		// Same margin scheme as moveDialog, but with RelativeLayout params for the arrow's parent.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideArrow
				.getLayoutParams();
		if (guideArrow.getLayoutParams() == null) {
			if (Log.enable) {
				Log.i("TIGER", "...new RelativeLayout.LayoutParams");
			}
			params = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		params.setMargins(ArrowX, ArrowY, 0, 0);
		guideArrow.setLayoutParams(params);
	}

	/**
	 * 移动洞的位置
	 */
	private void moveHole() {
		// A record with both HoleX and HoleY at -200 or less turns the hole off. Screens over
		// 854x480 never show it. Hiding also removes the left and top panels.
		if ((HoleX <= -200 && HoleY <= -200) || ClientConfig.isOver854x480()) {
			HoleLayout.setVisibility(View.GONE);
			backLeft.setVisibility(View.GONE);
			backTop.setVisibility(View.GONE);
		} else {
			HoleLayout.setVisibility(View.VISIBLE);
			backLeft.setVisibility(View.VISIBLE);
			backTop.setVisibility(View.VISIBLE);
			// Sizes are clamped to at least 1 because width and height go straight into the layout
			// params.
			if (HoleHeight < 1) {
				HoleHeight = 1;
			}
			if (HoleWidth < 1) {
				HoleWidth = 1;
			}
			LinearLayout.LayoutParams params;

			params = new LinearLayout.LayoutParams(HoleWidth, HoleHeight);
			HoleLayout.setLayoutParams(params);

			// The left panel's width and the top panel's height equal the hole's offset, so the
			// hole sits right after them.
			int LefWidth = ScreenDifference(0, HoleX);
			params = new LinearLayout.LayoutParams(LefWidth,
					LinearLayout.LayoutParams.FILL_PARENT);
			backLeft.setLayoutParams(params);

			int TopWidth = ScreenDifference(1, HoleY);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, TopWidth);
			backTop.setLayoutParams(params);
		}
	}

	/**
	 * 根据对齐方式以及屏幕分辨率对位置偏移
	 * 
	 * @param dim
	 *            0为宽，1为高
	 * @param holePos
	 *            坐标X或Y
	 */
	private int ScreenDifference(final int dim, int holePos) {
		int pixs = holePos;
		int[] norary = { 800, 480 };
		int[] holest = { HoleLR, HoleTB };
		if (holest[dim] == 1) {// 右或下
			pixs += ClientConfig.getScreenWH(dim) - norary[dim];
		}

		return pixs;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		switch (moveMode) {
		case 1: // 宽
			if (e2.getRawX() - e1.getRawX() > 100) {
				HoleWidth = HoleWidth + 1;
			}
			if (e1.getRawX() - e2.getRawX() > 100) {
				HoleWidth = HoleWidth - 1;
			}
			moveHole();
			break;
		case 2: // 高
			if (e2.getRawY() - e1.getRawY() > 100) {
				HoleHeight = HoleHeight + 1;
			}
			if (e1.getRawY() - e2.getRawY() > 100) {
				HoleHeight = HoleHeight - 1;
			}
			moveHole();
			break;
		case 5: // 透明度
			// A right fling adds 1 and a left fling subtracts 1, clamped to 0 to 10. For example,
			// a right fling at 10 leaves it at 10, but changBack still redraws.
			int tigs = 0;
			if (e2.getRawX() - e1.getRawX() > 100) {
				tigs = 1;
			}
			if (e1.getRawX() - e2.getRawX() > 100) {
				tigs = -1;
			}
			if (tigs != 0) {
				BackDrop = BackDrop + tigs;
				if (BackDrop < 0) {
					BackDrop = 0;
				}
				if (BackDrop > 10) {
					BackDrop = 10;
				}
				changBack();
			}
			break;
		case 7:
			// Vertical movement wins over horizontal. A fling 50 px right and 40 px down sets y=1,
			// so HoleHeight grows by 1 and the width is unchanged.
			int x = 0, y = 0;
			if (e2.getRawX() - e1.getRawX() > 30) {
				x = 1;
			}
			if (e1.getRawX() - e2.getRawX() > 30) {
				x = -1;
			}
			if (e2.getRawY() - e1.getRawY() > 30) {
				y = 1;
			}
			if (e1.getRawY() - e2.getRawY() > 30) {
				y = -1;
			}
			if (y != 0) {
				if (moveMode == 6) {
					HoleY += y;
				} else {
					HoleHeight += y;
				}
				moveHole();
			} else if (x != 0) {
				if (moveMode == 6) {
					HoleX += x;
				} else {
					HoleWidth += x;
				}
				moveHole();
			}
			break;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		switch (moveMode) {
		case 0:
			// Centres the hole on the finger, using raw screen coordinates directly as overlay
			// offsets.
			HoleX = (int) e2.getRawX();
			HoleY = (int) e2.getRawY();
			HoleX -= HoleWidth / 2;
			HoleY -= HoleHeight / 2;
			moveHole();
			break;
		case 1: // 高
			HoleHeight -= (int) distanceY / 2;// 方向不一样，因为太快了，用2分频
			moveHole();
			break;
		case 2: // 宽
			HoleWidth -= (int) distanceX / 2;
			moveHole();
			break;
		case 3: // 指示
			// Centres the arrow on the finger using its measured size.
			ArrowX = (int) e2.getRawX();
			ArrowY = (int) e2.getRawY();
			ArrowX -= guideArrow.getWidth() / 2;
			ArrowY -= guideArrow.getHeight() / 2;
			moveArrow();
			break;
		case 4: // 对话
			DialogX = (int) e2.getRawX();
			DialogY = (int) e2.getRawY();
			DialogX -= spkLayout.getWidth() / 2;
			DialogY -= spkLayout.getHeight() / 2;
			// The dialog is pulled back when it would pass guideLayout's right or bottom edge.
			if ((DialogX + spkLayout.getWidth()) > guideLayout.getWidth()) {
				DialogX = guideLayout.getWidth() - spkLayout.getWidth();
			}
			if ((DialogY + spkLayout.getHeight()) > guideLayout.getHeight()) {
				DialogY = guideLayout.getHeight() - spkLayout.getHeight();
			}
			moveDialog();
			break;
		case 6:
			HoleX -= (int) distanceX / 2;
			HoleY -= (int) distanceY / 2;
			moveHole();
			break;
		case 8:
			// Only the horizontal position is clamped; the bar's top edge follows the finger's raw
			// y.
			FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			int actionX = (int) e2.getRawX();
			int actionY = (int) e2.getRawY();
			actionX -= actionLayout.getWidth() / 2;
			if ((actionX + actionLayout.getWidth()) > guideLayout.getWidth()) {
				actionX = guideLayout.getWidth() - actionLayout.getWidth();
			}
			rl.setMargins(actionX, actionY, 0, 0);
			actionLayout.setLayoutParams(rl);
			break;
		}
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
