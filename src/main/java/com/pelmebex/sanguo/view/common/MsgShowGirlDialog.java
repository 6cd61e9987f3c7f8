/*
 * Shows a dialog with a message, confirm and cancel buttons, a close icon and an optional figure
 * image on the left or right. Unlike MsgDialog, a new instance is built for each use. The
 * constructor wires every button to close the dialog and starts an animated background behind the
 * confirm button. The static openconfirmMessage helpers build one, set the message, hide the
 * cancel area and show it. Callers can replace the button actions through the Button that
 * setConfirm or setCancel returns.
 */
package com.pelmebex.sanguo.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.union.UnionSet;

public class MsgShowGirlDialog extends Dialog {
	
	private RelativeLayout _windowsLayout = null;// 消息框布局
	private ImageView  _leftGirl = null;
	private ImageView _rightGirl = null;
	private FaceText _message =  null; //消息
	private LinearLayout _confirmBtnLayout = null; //确定
	private LinearLayout _cancelBtnLayout = null; //取消
	private Button _confirmBtn  = null;; //确定
	private Button _cancelBtn = null;;  //取消
	private final String DEF_CONFIRM_TEXT = "确定";
	private final String DEF_CANCEL_TEXT = "取消";
	private LinearLayout confirmAnimLayout = null;
	private RelativeLayout _dialogLayout = null;
	private AnimationDrawable confirmBtnAnim = null;
	private ImageView _closeBtn = null;
	/**
	 * Each instance inflates its own layout, so a separate dialog can be built for every message.
	 */
	public MsgShowGirlDialog(Context context) {
		super(context, R.style.dialog);

			// 通知对话框层无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(Log.enable){
			Log.i("msg", "ClientConfig.getScreenWidth()="+ClientConfig.getScreenWidth()
											+"ClientConfig.getScreenHeight()="+ClientConfig.getScreenHeight());
		}
		if(Log.enable){
			Log.i("msg", "Width()="+getWindow().getWindowManager().getDefaultDisplay().getWidth()
					+"Height()="+getWindow().getWindowManager().getDefaultDisplay().getHeight());
		}
		// Sizes the window to the full default display so the inflated layout covers the screen.
		getWindow().setLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow().getWindowManager().getDefaultDisplay().getHeight());
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(),
				ClientConfig.getScreenHeight());
		// 设置窗口背景
		getWindow().setBackgroundDrawableResource(R.drawable.empty_image);
		// 载入布局
		RelativeLayout lay = (RelativeLayout) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.showgirl_dialog, null);
		setContentView(lay,params);
		 
		 _windowsLayout = (RelativeLayout) findViewById(R.id.showgirl_windowsLayout);
		 _leftGirl  =(ImageView)findViewById(R.id.showgirl_leftGirl);
		 _rightGirl = (ImageView)findViewById(R.id.showgirl_rigthGirl);
		 _message = (FaceText) findViewById(R.id.showgirl_message);
		 _confirmBtnLayout =(LinearLayout)findViewById(R.id.showgirl_confirmBtnLayout);
		 _cancelBtnLayout = (LinearLayout)findViewById(R.id.showgirl_cancelBtnLayout); 
		 _confirmBtn = (Button)findViewById(R.id.showgirl_confirmBtn);
		 _cancelBtn = (Button)findViewById(R.id.showgirl_cancelBtn);
		 confirmAnimLayout = (LinearLayout)findViewById(R.id.showgirl_confirmAnimLayout);
		 _dialogLayout = (RelativeLayout)findViewById(R.id.showgirl_dialogLayout);
		 _closeBtn = (ImageView)findViewById(R.id.showgirl_closeBtn);
		 if(UnionSet.isKoreaVersion){
			 LinearLayout _showgirl_contentLayout= (LinearLayout)findViewById(R.id.showgirl_contentLayout);
			 RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams)_showgirl_contentLayout.getLayoutParams();
			 // In high-definition mode the content height is dip2px(140); otherwise it is a fixed
			 // 210 px.
			 lps.height = ClientConfig.isHighDefinitionMode()?ClientConfig.dip2px(140):210;
			 _showgirl_contentLayout.setLayoutParams(lps);
		 }
		 _closeBtn.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View view) {
				close();
			}
		 });
		 
		 // Posted so that it runs once the view is attached, when the frame animation can start.
		 // It also assigns confirmBtnAnim, which forceStartAnim depends on.
		 confirmAnimLayout.post(new Runnable() {
			@Override
			public void run() {
				confirmAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);
				confirmBtnAnim = (AnimationDrawable)confirmAnimLayout.getBackground();
				confirmBtnAnim.start();
			}
		});
		
		_confirmBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				close();
			}
		});
		_cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
	}
	public void forceStartAnim(){
		// This runs after the constructor's post on the same view, so confirmBtnAnim is already
		// assigned. A running animation is stopped before the background is reloaded and started
		// again.
		confirmAnimLayout.post(new Runnable() {
			@Override
			public void run() {
				if(confirmBtnAnim.isRunning()){
					confirmBtnAnim.stop();
				}
				confirmAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);
				confirmBtnAnim = (AnimationDrawable)confirmAnimLayout.getBackground();
				confirmBtnAnim.start();
			}
		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 设置为靠右、垂直居中显示
	 */
	public void setTypeForCD()
	{
		// Aligns the window and dialog to the right and centres them vertically, with a fully
		// transparent background.
		_windowsLayout.setHorizontalGravity(Gravity.RIGHT);
		_windowsLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		
		_dialogLayout.setHorizontalGravity(Gravity.RIGHT);
		_dialogLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		
		_windowsLayout.setBackgroundColor(Color.parseColor("#00000000"));
		// Choosing the right-hand figure also hides the close button.
		selectLeftOrRight(1);
	}
	
	/**
	 * 关闭
	 */
	public void close()
	{
		this.dismiss();
	}
	
	/**
	 * 设置消息内容
	 */
	public void setMessage(String message)
	{
		// Only the empty string hides the text. INVISIBLE keeps its space, so the layout does not
		// shift.
		if(("").equals(message))
		{
			_message.setVisibility(View.INVISIBLE);
		}else{
			_message.setVisibility(View.VISIBLE);
			String sTemp = message.replace("\n", "<br/>");
			// The text is parsed as HTML after a two-tab indent, so line breaks show as <br/>.
			_message.setText(Html.fromHtml("\t\t"+sTemp));
		}
	}
	
	/**
	 * 设置确认按钮文本
	 */
	public Button  setConfirm(String name)
	{
		if (name == null) {
			_confirmBtn.setVisibility(View.GONE);
		} else {
			_confirmBtn.setVisibility(View.VISIBLE);
			if (name.equals(""))
				name = DEF_CONFIRM_TEXT;
			// The confirm label is parsed as HTML; the cancel label below is plain text.
			_confirmBtn.setText(Html.fromHtml(name));
		}
		return _confirmBtn;
	}
	
	/**
	 * 设置取消按钮文本
	 */
	public Button  setCancel(String name)
	{
		if (name == null) {
			_cancelBtn.setVisibility(View.GONE);
		} else {
			_cancelBtn.setVisibility(View.VISIBLE);
			if (name.equals(""))
				name = DEF_CANCEL_TEXT;
			_cancelBtn.setText(name);
		}
		return _cancelBtn;
	}
	
	/**
	 * 隐藏取消按钮
	 */
	public void setCancelGone()
	{
		// Hides the whole layout around the cancel button, not only the button, unlike
		// setCancel(null).
		_cancelBtnLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 弹出确认信息,如需要显示取消按钮请使用MsgShowGirlDialog
	 * @param message
	 */
	public static void openconfirmMessage(String message)
	{
		Context context = GameMain.getInstance().getActivity();
		// A new dialog for each call, built on GameMain's activity.
		MsgShowGirlDialog dialog = new MsgShowGirlDialog(context);
		dialog.setMessage(message);
		dialog.setCancelGone();
		dialog.show();
	}
	
	/**
	 * 弹出确认信息,如需要显示取消按钮请使用MsgShowGirlDialog
	 * @param message
	 * @param name  在确认按钮中的显示内容
	 */
	public static void openconfirmMessage(String message, String name)
	{
		Context context = GameMain.getInstance().getActivity();
		MsgShowGirlDialog dialog = new MsgShowGirlDialog(context);
		dialog.setMessage(message);
		dialog.setConfirm(name);
		dialog.setCancelGone();
		dialog.show();
	}
	
	/**
	 * @param lr 0 左侧人物显示 ，1右侧人物显示，其他没人
	 */
	public void selectLeftOrRight(int lr){
		// 0 shows the left figure and 1 shows the right figure and hides the close button. Any
		// other value hides both figures.
		if(lr ==0){
			_leftGirl.setVisibility(View.VISIBLE);
			_rightGirl.setVisibility(View.GONE);
		}else
		if(lr ==1){
			_closeBtn.setVisibility(View.GONE);
			_leftGirl.setVisibility(View.GONE);
			_rightGirl.setVisibility(View.VISIBLE);
		}else{
			_leftGirl.setVisibility(View.GONE);
			_rightGirl.setVisibility(View.GONE);
		}
	}
	

}
