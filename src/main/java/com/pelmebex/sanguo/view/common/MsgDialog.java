/*
 * Provides one shared game dialog for messages, confirmations and text input. getInstance creates
 * it on the game activity the first time, closes it if it is showing, and resets its title, edit
 * box, gravity, buttons and listeners. Callers then set it up with setMessage, setConfirm,
 * setCancel or setEditText and open it with showAuto or show. The flags isCancelButton and
 * isCancelBack are set by the setters and read by showAuto. A tap on the dim background closes it
 * according to TouchClose.
 */
package com.pelmebex.sanguo.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.union.UnionSet;

public class MsgDialog extends Dialog {

	/**
	 * Created lazily and shared by every caller; OriginalOnClickListener also closes this instance
	 * rather than the enclosing object.
	 */
	private static MsgDialog _instance = null;
	private final String DEF_CONFIRM_TEXT = "确定";
	private final String DEF_CANCEL_TEXT = "取消";

	// 根布局
	private RelativeLayout windowLayout = null;
	// 消息框布局
	private LinearLayout msgLayout = null;
	// 文本标签
	private FaceText faceText = null;
	// 输入框
	private EditText editText = null;
	// 确认按钮
	private Button btnConfirm = null;
	private ImageView china_mobile_img = null;

	// 取消按钮
	private Button btnCancel = null;
	// 对话框背景
	private LinearLayout layBack = null;
	private BorderText dialog_title = null;
	// 关闭按钮
	private View ivClose = null;

	/**
	 * Background-tap mode. AUTO (0) closes only when confirm, cancel and the close icon are all
	 * GONE. YES (1) closes on any tap. NOT (2) never closes.
	 */
	private byte TouchClose = 0;
	private static final byte TOUCH_CLOSE_AUTO = 0;
	private static final byte TOUCH_CLOSE_YES = 1;
	private static final byte TOUCH_CLOSE_NOT = 2;

	/**
	 * isCancelButton is set by setConfirm("") and cleared by setCancel; when it is set, showAuto
	 * adds a default cancel button. isCancelBack is set when the close icon is hidden; showAuto
	 * then makes the dialog non-cancelable.
	 */
	private boolean isCancelButton = false;
	private boolean isCancelBack = false;

	/**
	 * Edit box heights in pixels: a single line uses etHeight1, and N lines use N * etHeight2. The
	 * constructor overrides both according to screen size.
	 */
	private int etHeight1 = 40;
	private int etHeight2 = 25;

									/** ***********************************************静态函数静态变量 */
	public static MsgDialog getInstance() {
		// The first call needs GameMain's activity to exist, because it becomes the dialog's
		// context.
		if (_instance == null) {
			_instance = new MsgDialog(GameMain.getInstance().getActivity());
		}

		// Closes a visible dialog before resetting it, so the previous caller's content is not
		// changed while it is on screen.
		closeConditionally();
		_instance.resetElements();
		return _instance;
	}

	private static void closeConditionally() {
		if (_instance.isShowing()) {
			_instance.close();
		}
	}

	private void resetElements() {
		resetTitleText();
		resetEditText();
		resetGravity();
		resetBtnVisibility();
		resetBtnOnClickListener();
		resetBtnName();
	}

	public void resetBtnName() {
		btnConfirm.setText("确定");
		btnCancel.setText("取消");
	}

	/**
	 * Replaces any listener that a caller attached through the Button returned by setConfirm or
	 * setCancel, so both buttons simply close again.
	 */
	private void resetBtnOnClickListener() {
		btnConfirm.setOnClickListener(originalOnClickListener);
		btnCancel.setOnClickListener(originalOnClickListener);
	}

	private void resetGravity() {
		msgLayout.setGravity(Gravity.CENTER);
	}

	private void resetEditText() {
		if (editText.getVisibility() == View.VISIBLE)
			editText.setVisibility(View.GONE);
	}

	private void resetTitleText() {
		dialog_title.setText("");
	}

	private void resetBtnVisibility() {
		btnConfirm.setVisibility(View.VISIBLE);
		btnCancel.setVisibility(View.VISIBLE);
		// Showing the icon here leaves isCancelBack unchanged; only setCancelAble clears it.
		setCloseIcon(View.VISIBLE);
	}

	// 原始点击事件，默认关闭
	class OriginalOnClickListener implements View.OnClickListener {
		/**
		 * The default action for the close icon, confirm and cancel: dismiss the shared dialog.
		 */
		public void onClick(View v) {
			_instance.close();
		}
	}

	private OriginalOnClickListener originalOnClickListener = new OriginalOnClickListener();

							/** ******************************************************* 构造函数 */
	private MsgDialog(Context context) {
		super(context, R.style.dialog);
		// 通知对话框层无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 显示全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置窗口背景
		getWindow().setBackgroundDrawableResource(R.drawable.empty_image);
		// 载入布局
		setContentView(R.layout.msgdialog);
		layBack = (LinearLayout) findViewById(R.id.dialog_iv_back);

		// Small screens get shorter edit boxes (25/15) and a fixed 290x180 background. The same
		// params object is applied to both layBack and ivBg.
		if (!ClientConfig.isOver800x480()) {
			etHeight1 = 25;
			etHeight2 = 15;

			LinearLayout ivBg = (LinearLayout) findViewById(R.id.dialog_iv_bg);
			RelativeLayout.LayoutParams layBack_lp = (RelativeLayout.LayoutParams) layBack.getLayoutParams();

			layBack_lp.width = 290;
			layBack_lp.height = 180;

			layBack.setLayoutParams(layBack_lp);
			ivBg.setLayoutParams(layBack_lp);
		}

		// Runs after the small-screen branch, so large screens use dp-based heights instead of the
		// 40/25 defaults.
		if (ClientConfig.isOver960X640()) {
			etHeight1 = ClientConfig.dip2px(24);
			etHeight2 = ClientConfig.dip2px(16);

		}

		dialog_title = (BorderText) findViewById(R.id.dialog_tv_title);
		msgLayout = (LinearLayout) findViewById(R.id.dialog_ly_message);
		faceText = (FaceText) findViewById(R.id.dialog_tv_speak);
		editText = (EditText) findViewById(R.id.dialog_et_input);
		btnConfirm = (Button) findViewById(R.id.dialog_btn_confirm);
		china_mobile_img = (ImageView) findViewById(R.id.dialog_china_mobile_img);
		china_mobile_img.setVisibility(View.GONE);
		btnCancel = (Button) findViewById(R.id.dialog_btn_cancel);
		ivClose = findViewById(R.id.dialog_iv_close);

		resetEditText();

		ivClose.setOnClickListener(originalOnClickListener);
		btnConfirm.setOnClickListener(originalOnClickListener);
		btnCancel.setOnClickListener(originalOnClickListener);

		windowLayout = (RelativeLayout) findViewById(R.id.dialog_ly_windows);
		windowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the default AUTO mode, a dialog that still shows any button or the close
				// icon ignores background taps. This keeps users from dismissing a choice by
				// accident.
				if (TouchClose != TOUCH_CLOSE_NOT) {
					if (TouchClose == TOUCH_CLOSE_YES)
						close();
					else {
						if (btnConfirm.getVisibility() == View.GONE
								&& btnCancel.getVisibility() == View.GONE
								&& ivClose.getVisibility() == View.GONE)
							close();

					}
				}
			}

		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FaceText getFaceText() {
		return this.faceText;
	}

	/** **************************************************************************** 公共函数 */
	/**
	 * 设置对话框标题
	 *
	 * @param title
	 */
	public void setDialogTitle(String title) {
		dialog_title.setText(title);
	}

	public void setFuzzy() {
		Window window = this.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		windowLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	public void OpenConfirm(String str, final Message msg, final int msgId) {
		// err 0 means no error: confirming sends the message to the server.
		OpenConfirm(str, msg, msgId, 0);
	}

	public void OpenConfirm(String str, final Message msg, final int msgId,
			final int err) {
		setMessage(str);
		// setConfirm("") also sets isCancelButton, so showAuto below adds a cancel button. With
		// err 0 the dialog closes only when sendMsgToServerCheckWaiting returns true. With err 1
		// or 2 it shows a toast and then closes; any other non-zero err closes with no toast.
		setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (err == 0) {
					if (GameMain.getInstance()
							.sendMsgToServerCheckWaiting(msg, msgId)) {
						close();
					}
				} else {
					switch (err) {
					case 1:
						ToastMgr.getInstance().showToast("金币不足");
						break;
					case 2:
						ToastMgr.getInstance().showToast("银币不足");
						break;
					}
					close();
				}
			};
		});
		showAuto();
	}

	/**
	 * 设置确认按钮
	 *
	 * @param confirmText
	 *            按钮文字
	 * @return
	 */
	public Button setConfirm(String confirmText) {
		// null hides the button, and "" gives the default text and requests an automatic cancel
		// button. The button is returned so callers can attach their own listener.
		if (confirmText == null) {
			btnConfirm.setVisibility(View.GONE);
		} else {
			btnConfirm.setVisibility(View.VISIBLE);
			if (confirmText.equals("")) {
				isCancelButton = true;
				confirmText = DEF_CONFIRM_TEXT;
			}
			btnConfirm.setText(confirmText);
		}
		return btnConfirm;
	}

	/**
	 * 设置取消按钮
	 *
	 * @param cancelText
	 *            按钮文字
	 * @return
	 */
	public Button setCancel(String cancelText) {
		// Clearing the flag first means an explicit setCancel after setConfirm("") stops showAuto
		// from adding another default cancel button.
		isCancelButton = false;
		if (cancelText == null) {
			btnCancel.setVisibility(View.GONE);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
			if (cancelText.equals(""))
				cancelText = DEF_CANCEL_TEXT;
			btnCancel.setText(cancelText);
		}
		return btnCancel;
	}

	public void setLoadXml(int resouseId) {
		LayoutInflater inflater = GameMain.getInstance().getActivity()
				.getLayoutInflater();
		View vipDilog = inflater.inflate(resouseId, null);
		// Replaces everything inside the dialog background with the inflated layout.
		layBack.removeAllViews();
		layBack.addView(vipDilog);
	}

	public void setEditType(int type) {
		editText.setInputType(type);
	}

	public void setEditText(String editText) {
		setEditText(editText, null, 1);
	}

	public void setEditText(String editText, String hint) {
		setEditText(editText, hint, 1);
	}

	public void setEditText(String editText, int line) {
		setEditText(editText, null, line);
	}

	/**
	 * null hides the box. Otherwise, for example, line = 3 with the default etHeight2 of 25 gives
	 * a 75 px multi-line box, while line <= 1 gives a single line of etHeight1. The gravity change
	 * is undone by resetGravity on the next getInstance.
	 */
	public void setEditText(String editText, String hint, int line) {
		if (editText == null) {
			this.editText.setVisibility(View.GONE);
		} else {
			this.editText.setVisibility(View.VISIBLE);
			this.editText.setText(editText);
			this.editText.setHint(hint);

			this.editText.setSingleLine(line <= 1);
			int height = line <= 1 ? etHeight1 : line * etHeight2;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.editText
					.getLayoutParams();
			layoutParams.height = height;
			this.editText.setLayoutParams(layoutParams);
			msgLayout.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	public String getEditString() {
		return editText.getText().toString();
	}

	public void setCloseIcon(int visibility) {
		if (visibility == View.GONE) {
			// Hiding the icon also marks the dialog so that showAuto disables back-key cancel.
			isCancelBack = true;
			ivClose.setVisibility(View.GONE);
		} else {
			ivClose.setVisibility(View.VISIBLE);
		}
	}

	public void setCloseAble(boolean e) {
		ivClose.setEnabled(e);
	}

	public void windowHidden() {
		windowLayout.setVisibility(View.INVISIBLE);
	}

	public void windowShow() {
		windowLayout.setVisibility(View.VISIBLE);
	}

	public void setCancelAble(boolean e) {
		// Clearing isCancelBack keeps showAuto from overriding the value set here.
		isCancelBack = false;
		this.setCancelable(e);
	}

	/**
	 * 设置提示信息
	 *
	 * @param message
	 *            显示内容
	 */
	public void setMessage(String message) {
		if (message == null) {
			faceText.setVisibility(View.GONE);
		} else {
			faceText.setVisibility(View.VISIBLE);
			// Newlines become <br/> before the text is handed to FaceText.
			String sTemp = message.replace("\n", "<br/>");
			faceText.setFaceText(sTemp);
		}
	}

	public void setTouchClose(byte status) {
		TouchClose = status;
	}

	/**
	 * 自动打开模式
	 */
	public void showAuto() {
		// setCancel("") also clears isCancelButton, so the default cancel is added only once per
		// request.
		if (isCancelButton)
			setCancel("");
		if (isCancelBack)
			setCancelable(false);
		super.show();
	}

	/**
	 * 手动打开模式
	 */
	public void show() {
		// Opens the dialog without applying isCancelButton or isCancelBack.
		super.show();
	}

	/**
	 * 手动关闭模式
	 */
	public void close() {
		this.dismiss();
	}

	/**
	 * 打开消息提示对话框
	 *
	 * @param context
	 * @param message
	 *            信息内容
	 */
	public MsgDialog OpenMessage(Context context, String message) {
		// Only sets the text and returns the shared instance for chaining. The context is not
		// used, and the dialog is not shown.
		_instance.setMessage(message);
		return _instance;
	}

	/**
	 * 打开消息提示对话框
	 *
	 * @param message
	 *            信息内容
	 */
	public void OpenMessage(String message) {
		// A plain notice: the cancel button is hidden, which also clears isCancelButton, and then
		// showAuto opens it.
		_instance.setCancel(null);
		_instance.setMessage(message);
		_instance.showAuto();
	}

	public void setMobileImage() {
		// The image stays GONE, as set in the constructor, unless UnionSet.isMMBChannel is true.
		if (UnionSet.isMMBChannel) {
			china_mobile_img
					.setBackgroundResource(R.drawable.china_mobile_img);
			china_mobile_img.setVisibility(View.VISIBLE);
		}
	}
}
