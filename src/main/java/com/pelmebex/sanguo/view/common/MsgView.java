/*
 * Builds a reusable popup dialog from an inflated layout and sizes it from one of two dimension
 * tables, picked by screen resolution. The dialog holds a message, up to two input rows, confirm
 * and cancel buttons, a close icon and an optional agreement checkbox. Callers set it up through
 * the setters and then call show(), which attaches the view to the game stage's popup slot only
 * when it has no parent. close() detaches it, removes any grey tint from the confirm button and
 * fires a one-shot close listener. The confirm button is greyed while its label is a registration
 * label and the agreement box is unchecked.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.union.UnionSet;

public class MsgView {
	/**
	 * 按钮和叉都隐藏时点击弹出框窗口关闭
	 */
	private static final byte TOUCH_CLOSE_AUTO = 0;
	/**
	 * 点击弹出框窗口关闭
	 */
	private static final byte TOUCH_CLOSE_YES = 1;
	/**
	 * 点击弹出框窗口不关闭
	 */
	private static final byte TOUCH_CLOSE_NOT = 2;
	/**
	 * Defaults used when setConfirm or setCancel receive an empty string; a null string hides the
	 * button instead.
	 */
	private final String DEF_CONFIRM_TEXT = "确定";
	private final String DEF_CANCEL_TEXT = "取消";

	/**
	 * Index 0 is width, 1 height, 3 single-line edit height, 4 per-line edit height and 5 the left
	 * and right margin, matching the local names in the constructor.
	 */
	int scIntArray[];

	@SuppressWarnings("unused")
	private class BackView extends LinearLayout implements IOnKeyBackDown {
		public BackView(Context context) {
			super(context);
		}

		/**
		 * Returns false after closing the dialog when back-closing is allowed, and returns true
		 * without closing when isCancelBack is false.
		 */
		public boolean onKeyBackDown() {
			boolean result = true;
			if (isCancelBack) {
				close();
				result = false;
			}
			return result;
		}
	}

	private BackView view;

	private RelativeLayout windowLayout = null;

	private LinearLayout msgLayout = null;

	private FaceText faceText = null;

	private EditText editText = null;
	
	private EditText editText2 = null;

	private Button btnConfirm = null;

	private Button btnCancel = null;

	private BorderText tvTitle = null;

	private LinearLayout layBack = null;
	
	private LinearLayout protocalLayout = null;
	private LinearLayout parentLayout = null;
	private View ivClose = null;
	private TextView footText = null;
	private TextView protocalText = null;
	private TextView tipsText = null;
	private CheckBox checkBox = null;

	/**
	 * Read by the backdrop click listener; AUTO closes only when the confirm button, the cancel
	 * button and the close icon are all GONE.
	 */
	private byte TouchClose = TOUCH_CLOSE_AUTO;

	/**
	 * Set when setConfirm gets "", so show() also adds a default cancel button; setCancel clears
	 * it.
	 */
	private boolean isCancelButton = false;
	private boolean isCancelBack = true;
	/**
	 * Mirrors the agreement checkbox and starts true, so the confirm button is not greyed until
	 * the box is unchecked.
	 */
	private boolean isChecked = true;

	private ColorMatrix colorMatrix = new ColorMatrix();
	private ColorMatrixColorFilter colorFilter = null;
	
	public MsgView() {
		if (ClientConfig.isOver800x480()) {
			// 高分辨率
			int dialog_width = 504;
			int dialog_height = 336;
			int dialog_edit_height = 49;
			/** 单行输入框高度 */
			int dialog_single_line_height = 42;
			/** 多行输入框每行高度 */
			int dialog_line_height = 25;
			/** 左右边距 */
			int dialog_margin = 30;
			scIntArray = new int[] { dialog_width, dialog_height,
					dialog_edit_height, dialog_single_line_height, dialog_line_height, dialog_margin };
		} else {
			// 中分辨率
			int dialog_width = 320;
			int dialog_height = 210;
			int dialog_edit_height = 25;
			/** 单行输入框高度 */
			int dialog_single_line_height = 30;
			/** 多行输入框每行高度 */
			int dialog_line_height = 20;
			/** 左右边距 */
			int dialog_margin = 20;
			scIntArray = new int[] { dialog_width, dialog_height,
					dialog_edit_height, dialog_single_line_height, dialog_line_height, dialog_margin };
		}

		view = new BackView(GameMain.getInstance().getActivity());
		view.addView(GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.msgdialog, null));

		layBack = (LinearLayout) view.findViewById(R.id.dialog_iv_back);

		LinearLayout ivBg = (LinearLayout) view.findViewById(R.id.dialog_iv_bg);

		RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) layBack
				.getLayoutParams();
		// On the larger screen the layout's own size is kept. Otherwise 320x210 is written into
		// one params object that is then set on both layBack and ivBg, so the two always share a
		// size.
		if (!ClientConfig.isOver800x480()) {
			// 宽
			ivParams.width = scIntArray[0];
			// 高
			ivParams.height = scIntArray[1];
		}
		// Edit高度
		etHeight1 = scIntArray[3];
		etHeight2 = scIntArray[4];
		layBack.setLayoutParams(ivParams);
		ivBg.setLayoutParams(ivParams);

		msgLayout = (LinearLayout) view.findViewById(R.id.dialog_ly_message);
		LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msgLayout
				.getLayoutParams();
		// 左右边距
		msgParams.leftMargin = scIntArray[5];
		msgParams.rightMargin = scIntArray[5];

		faceText = (FaceText) view.findViewById(R.id.dialog_tv_speak);
		faceText.setTextColor(-1076);

		editText = (EditText) view.findViewById(R.id.dialog_et_input);
		
		editText2 = (EditText) view.findViewById(R.id.dialog_et_input2);

		btnConfirm = (Button) view.findViewById(R.id.dialog_btn_confirm);

		btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);

		ivClose = view.findViewById(R.id.dialog_iv_close);

		tvTitle = ((BorderText) view.findViewById(R.id.dialog_tv_title));
		tvTitle.setText("");
		footText = ((TextView) view.findViewById(R.id.dialog_tv_foottext));
		footText.setVisibility(View.GONE);
		footText.setText("");

		editText.setBackgroundResource(R.drawable.union_edittext);
		editText2.setBackgroundResource(R.drawable.union_edittext);

		// 同意条款布局
		this.protocalLayout = (LinearLayout) view.findViewById(R.id.dialog_ll_protocal);
		this.parentLayout = (LinearLayout) view.findViewById(R.id.dialog_ll_parent);
		if (ClientConfig.isOver854x480()) {
		}
		this.tipsText = (TextView)   view.findViewById(R.id.dialog_tv_tips);
		this.protocalText = (TextView) view.findViewById(R.id.dialog_tv_protocal);
		Paint paint = protocalText.getPaint();   
		paint.setUnderlineText(true);
		// Opens the agreement text in a separate top window, loaded from assets with the game name
		// substituted in both character forms. A null load skips the replacement and sets null
		// text.
		protocalText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.account_protocal, null);
				LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.dialog_iv_close);
				linearLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Removes the window inflated in this click, captured from the enclosing
						// method.
						GameMain.getInstance().getGameStage().removeTopWindow(view);
					}
				});
				TextView tv_protocal = (TextView)view.findViewById(R.id.account_tv_protocal);
				String str = AssetsFileLoader.getInstance().loadFileToString("c_common/agreeInfo/agreeInfo.txt");
				if (str != null) {
					str = str.replace("风云天下OL",UnionSet.GameName);
					str = str.replace("風雲天下OL",UnionSet.GameName);
				}
				tv_protocal.setText(str);
				GameMain.getInstance().getGameStage().addTopWindow(view, true);
			}
		});
		
		checkBox = (CheckBox)view.findViewById(R.id.dialog_check);
		// Keeps isChecked in sync and regreys or restores the confirm button only while it carries
		// a registration label.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				MsgView.this.isChecked = isChecked;
				if (isRegisterButton()) {
					changeBtnConfirmState(isChecked);
				}
			}
		});
		ivClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				close();
			}
		});

		windowLayout = (RelativeLayout) view
				.findViewById(R.id.dialog_ly_windows);
		// Backdrop click: NOT never closes, YES always closes, and AUTO closes only when the
		// dialog has no other way to be dismissed.
		windowLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (TouchClose != TOUCH_CLOSE_NOT) {
					if (TouchClose == TOUCH_CLOSE_YES) {
						close();
					} else {
						if (btnConfirm.getVisibility() == View.GONE
								&& btnCancel.getVisibility() == View.GONE
								&& ivClose.getVisibility() == View.GONE) {
							close();
						}
					}
				}
			}
		});

		// 灰度滤镜, 用于置灰确定按钮
		colorMatrix.setSaturation(0);
		colorFilter = new ColorMatrixColorFilter(colorMatrix);
	}

	/**
	 * Restores the close icon and re-enables back-key and close-icon dismissal; touch mode, texts
	 * and listeners are left as they are.
	 */
	public void reset() {
		setCloseIcon(View.VISIBLE);
		setCancelAble(true);
		setCloseAble(true);
		isCancelBack = true;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}
	public String getTitle() {
		return tvTitle.getText();
	}
	public void setFootText(String text) {
		// A null or empty footer hides the view, so no blank line takes space.
		if (text == null) {
			text = "";
		}
		if (text.equals("")) {
			footText.setVisibility(View.GONE);
			footText.setText(text);
		}else {
			footText.setVisibility(View.VISIBLE);
			footText.setText(text);
		}
	}
	public FaceText getFaceText() {
		return faceText;
	}

	public void setRightClick1(TextView text, RelativeLayout.LayoutParams params) {
		// Removing first lets the same view be added again with new params, because adding a child
		// that already has a parent throws in Android.
		windowLayout.removeView(text);
		windowLayout.addView(text, params);
	}

	/**
	 * 弹出消息窗口,包括确定,取消按钮
	 * 
	 * @param speak
	 *            消息内容
	 * @param msg
	 *            发送询问消息
	 * @param msgId
	 *            协议id
	 */
	public void OpenConfirm(String speak, final Message msg, final int msgId) {
		OpenConfirm(speak, msg, msgId, 0);
	}

	/**
	 * errcode 0 sends msg and closes only if the send call returns true, so the dialog stays open
	 * otherwise. A nonzero code never sends; it shows a toast for 1 or 2 and then always closes.
	 */
	public void OpenConfirm(String speak, final Message msg, final int msgId,
			final int errcode) {

		this.setMessage(speak);
		// Passing "" shows the default confirm label and also sets isCancelButton, so show() adds
		// a default cancel button.
		this.setConfirm("").setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (errcode == 0) {
					if (GameMain.getInstance().sendMsgToServerCheckWaiting(msg,
							msgId)) {
						close();
					}
				} else {
					switch (errcode) {
					case 1:
						ToastMgr.getInstance().showToast("金币不足");
						break;
					case 2:
						ToastMgr.getInstance().showToast("银币不足");
						break;
					default:
						break;
					}
					close();
				}
			}

		});
		// Any earlier confirm click listener is replaced by the listener set above.
		this.show();
	}

	/**
	 * 设置消息Dailog的确定按钮
	 * 
	 * @param text
	 *            按钮上的文字,为null时候按钮消失
	 * @return 返回设置好的按钮组件
	 */
	public Button setConfirm(String text) {

		// The grey state is recomputed each time, so a new registration label respects the current
		// checkbox and any other label is always shown in full colour.
		if (text == null) {
			btnConfirm.setVisibility(View.GONE);
		} else {
			btnConfirm.setVisibility(View.VISIBLE);
			if (text.equals("")) {
				isCancelButton = true;
				text = DEF_CONFIRM_TEXT;
			}
			btnConfirm.setText(text);
			if (!isRegisterButton()) {
				changeBtnConfirmState(true);
			} else {
				changeBtnConfirmState(isChecked);
			}
		}
		return btnConfirm;
	}

	public Button setCancel(String text) {

		// Clearing the flag makes an explicit cancel label survive show(). Calling setConfirm("")
		// afterwards sets it again, and show() then overwrites the label with the default.
		isCancelButton = false;
		if (text == null) {
			btnCancel.setVisibility(View.GONE);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
			if (text.equals("")) {
				text = DEF_CANCEL_TEXT;
			}
			btnCancel.setText(text);

		}
		return btnCancel;
	}

	public void setLoadXml(int resId) {

		View xml = GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(resId, null);

		// Replaces everything inside the background container, including the views found in the
		// constructor, which stay referenced but detached.
		layBack.removeAllViews();
		layBack.addView(xml);

	}

	public void setEditType(int type) {
		editText.setInputType(type);
	}

	public void setEditText(String text) {
		setEditText(text, null, 1);
	}

	public void setEditText(String text, String hint) {
		setEditText(text, hint, 1);
	}

	public void setEditText(String text, int line) {
		setEditText(text, null, line);
	}

	private int etHeight1;

	private int etHeight2;

	/**
	 * The line argument is reused as the pixel height. On the smaller table, 1 or less gives 30
	 * and 3 gives 3*20=60; the larger screen keeps the layout height.
	 */
	public void setEditText(String text, String hint, int line) {
		// Re-enabled on every call, undoing an earlier setEditText1Able(false).
		editText.setEnabled(true);
		if (text == null) {
			editText.setVisibility(View.GONE);
		} else {
			editText.setVisibility(View.VISIBLE);
			editText.setText(text);
			editText.setHint(hint);
			editText.setSingleLine(line <= 1);
			if (!ClientConfig.isOver800x480()) {
				if(line <= 1) {
					line = etHeight1;
				} else {
					line = line * etHeight2;
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
				params.height = line;
				if (Log.enable) {
					Log.i("TIGER", "setEditText_height=" + line);
				}
				editText.setLayoutParams(params);
			}
			// Runs only when the field is shown; hiding it leaves the gravity as it was.
			msgLayout.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * 设置 editText1 是否可用
	 * 
	 * @param able
	 */
	public void setEditText1Able(boolean able) {
		editText.setEnabled(able);
	}

	public EditText getEditText() {
		return editText;
	}

	
	public void setEditText2(String Title, String text) {
		setEditText2(Title, text, null, 1);
	}

	public void setEditText2(String Title, String text, String hint, int line) {
		// The row and its label are looked up on each call and get the same margin as the message
		// area.
		LinearLayout lyEdit2 = (LinearLayout) view
				.findViewById(R.id.dialog_ly_edit2);

		LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) lyEdit2
				.getLayoutParams();
		// 左右边距
		msgParams.leftMargin = scIntArray[5];
		msgParams.rightMargin = scIntArray[5];
		
		TextView tvEdit2 = (TextView)view.findViewById(R.id.dialog_tv_edit2);
		tvEdit2.setTextColor(-1076);

		// A null text hides the whole row with its title; otherwise the height rule matches
		// setEditText.
		if (text == null) {
			lyEdit2.setVisibility(View.GONE);
		} else {
			lyEdit2.setVisibility(View.VISIBLE);
			tvEdit2.setText(Title);
			editText2.setText(text);
			editText2.setHint(hint);
			editText2.setSingleLine(line <= 1);
			if (!ClientConfig.isOver800x480()) {
				if(line <= 1) {
					line = etHeight1;
				} else {
					line = line * etHeight2;
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText2.getLayoutParams();
				params.height = line;
				if (Log.enable) {
					Log.i("TIGER", "setEditText2_height=" + line);
				}
				editText2.setLayoutParams(params);
			}
		}
	}
	
	public String getEditString2() {
		return editText2.getText().toString();
	}
	
	public String getEditString() {
		return editText.getText().toString();
	}

	/**
	 * 控制 dialog 是否有叉
	 * 
	 * @param goneVisible
	 */
	public void setCloseIcon(int goneVisible) {
		// Hiding the close icon also turns back-key closing on, so a dialog without the icon can
		// still be dismissed.
		if (goneVisible == View.GONE) {
			isCancelBack = true;
			ivClose.setVisibility(View.GONE);
		} else {
			ivClose.setVisibility(View.VISIBLE);
		}
	}

	public void setCloseAble(boolean able) {
		ivClose.setEnabled(able);
	}

	public void windowHidden() {
		windowLayout.setVisibility(View.INVISIBLE);
	}

	public void windowShow() {
		windowLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置弹出窗口消息文本
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		// Clears the footer first, so a footer set before this call does not survive.
		setFootText(null);
		if (msg == null) {
			faceText.setVisibility(View.GONE);
		} else {
			faceText.setVisibility(View.VISIBLE);

			// Newlines become <br/> tags before the text is handed to setFaceText.
			msg = msg.replace("\n", "<br/>");
			faceText.setFaceText(msg);
		}
	}

	public void setTouchClose(byte status) {
		TouchClose = status;
	}

	/**
	 * 显示弹出窗口
	 */
	public void show() {
		// Checking for a parent keeps a second show() on an open dialog from adding the view
		// twice.
		if (isCancelButton) {
			setCancel("");
		}
		if (view.getParent() == null) {
			GameMain.getInstance().getGameStage().setPopupWindow(view, true);
		}
	}

	/**
	 * 关闭弹出窗口
	 */
	public void close() {
		// Ungreys the button on close so the next configuration starts from full colour; isChecked
		// itself is not reset.
		if (!isChecked) {
			changeBtnConfirmState(true);
		}
		GameMain.getInstance().getGameStage().removePopupWindow(view);
		if (closeListener != null) {
			// The field is cleared before the call, so a listener that calls close() or sets a new
			// listener does not run itself again. It receives a null view.
			View.OnClickListener ocl = closeListener;
			closeListener = null;
			ocl.onClick(null);
		}
	}
	
	private View.OnClickListener closeListener = null;
	
	public void setCloseListener(View.OnClickListener l) {
		closeListener = l;
	}

	/**
	 * 创建一个只带消息文本的弹出窗口, 需要调用 show() 显示
	 * 
	 * @param parent
	 * @param msg
	 * @return
	 */
	public static MsgView openMessage(ViewGroup parent, String msg) {

		// Returns a dialog that is configured but not attached; the caller must call show().
		MsgView msgView = new MsgView();
		msgView.setMessage(msg);
		return msgView;
	}

	public static void showMessage(String msg) {
		MsgView msgView = new MsgView();
		msgView.setMessage(msg);
		msgView.show();
	}

	public void setCancelAble(boolean flag) {
		this.isCancelBack = flag;
	}

	public void showProtocalLayout(boolean isShowTips) {
		// Acts only when the layout is currently GONE. Hidden tips use INVISIBLE, so the row keeps
		// its height.
		if (this.protocalLayout.getVisibility() == View.GONE) {
			this.protocalLayout.setVisibility(View.VISIBLE);
			if (isShowTips) {
				this.tipsText.setVisibility(View.VISIBLE);
			} else {
				this.tipsText.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void hideProtocalLayout() {
		if (this.protocalLayout.getVisibility() == View.VISIBLE) {
			this.protocalLayout.setVisibility(View.GONE);
		}
	}
	
	public boolean isProtocalChecked() {
		return isChecked;
	}
	/**
	 * The grey filter goes on the button background drawable, and null removes any filter.
	 */
	public void changeBtnConfirmState(boolean isChecked) {
		if (!isChecked) {
			btnConfirm.getBackground().setColorFilter(colorFilter);
		} else {
			btnConfirm.getBackground().setColorFilter(null);
		}
	}
	private boolean isRegisterButton() {
		// Only the two exact registration labels count, so any other text keeps the button usable
		// regardless of the checkbox.
		return "注册".equals(btnConfirm.getText().toString())||"绑定注册".equals(btnConfirm.getText().toString());
	}
}
