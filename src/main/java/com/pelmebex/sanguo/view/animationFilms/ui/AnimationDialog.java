/*
 * Shows a script dialog over the film, paging through text split on "@page" with an optional image
 * on the left side, the right side or neither. Every state change goes through UI.send, which
 * posts an op code to _handler, and UI.receive then runs it on the handler's thread. Clicks, timer
 * tasks and animation ends all feed into that path. show must be called first: it stores the
 * command and controller, counts pages, and queues RESET then PRE_SHOW. Each page advances after 5
 * seconds or on a click while a "next page" marker blinks, and after the last page the close
 * animation runs before control.skipDialog() is called.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Dialog;
import com.pelmebex.sanguo.view.animationFilms.sprites.ControlAnim;

import java.util.Timer;
import java.util.TimerTask;

public class AnimationDialog extends RelativeLayout {
	/**
	 * Guards init so that both constructors inflate the layout and build the handler, timer and
	 * animations only once.
	 */
	private boolean _init = false;
	private Handler _handler;
	private Timer _timer;
	private UI _ui;
	private Animation _animation_show;
	private Animation _animation_close;
	private TableLayout _tableLayout;
	private ImageView _imageView_Left; // 左侧的对话窗内的图象
	private ImageView _imageView_Right; // 右侧的对话窗内的图象
	private ImageView _imageView_Next_Left; // 对话窗内左侧“下一页”提示图象
	private ImageView _imageView_Next_Right;// 对话窗内右侧“下一页”提示图象
	private TextView _textView; // 对话窗内的文字
	private TextView _textViewImageName_left; // 对话窗内左侧的标题文字
	private TextView _textViewImageName_right;// 对话窗内右侧的标题文字
	private ControlAnim _control;
	private int _pageCount;
	/**
	 * Index of the page on screen; it starts at -1 so the first nextPage lands on page 0, and it
	 * equals _pageCount once closing has begun.
	 */
	private int _pageIndex;
	private Command_Dialog _command;

	public AnimationDialog(Context context) {
		super(context);
		init();
	}

	public AnimationDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (!_init) {
			_init = true;
			// 加载控件
		    LayoutInflater.from(getContext()).inflate(R.layout.animation_dialog, this);
			_tableLayout = (TableLayout) findViewById(R.id.tableLayoutDialog);
			_imageView_Left = (ImageView) findViewById(R.id.imageViewDialog_left);
			_imageView_Right = (ImageView) findViewById(R.id.imageViewDialog_right);
			_imageView_Next_Left = (ImageView) findViewById(R.id.imageViewNext_left);
			_imageView_Next_Right = (ImageView) findViewById(R.id.imageViewNext_right);
			_textView = (TextView) findViewById(R.id.textViewDialog);
			_textViewImageName_left = (TextView) findViewById(R.id.textViewImgName_left);
			_textViewImageName_right = (TextView) findViewById(R.id.textViewImgName_right);

			// 设置控件事件及动画
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click anywhere on the dialog advances a page through the same queued path
					// as the 5-second timer.
					_ui.send(UI.NEXTPAGE);
				}
			});
			// Bound to the looper of the thread that builds the view; timer threads only post op
			// codes here, so the views are touched on that thread.
			_handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					_ui.receive(msg.what);
				}
			};
			_timer = new Timer();
			_ui = new UI();
			_animation_show = AnimationUtils.loadAnimation(getContext(), R.anim.animation_dialog_show);
			_animation_close = AnimationUtils.loadAnimation(getContext(), R.anim.animation_dialog_close);
			// Fill-after keeps each animation's end state on screen until clearAnimation is called
			// in SHOW, CLOSE or CLEANANIM.
			_animation_show.setFillAfter(true);
			_animation_close.setFillAfter(true);
			_animation_show.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Once the show animation ends, SHOW clears it so the dialog rests at its
					// plain layout state.
					_ui.send(UI.SHOW);
				}
			});
			_animation_close.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Once the close animation ends, CLOSE hides the dialog and returns control to
					// the script.
					_ui.send(UI.CLOSE);
				}
			});
		}
	}

	// //////////////////////////////////////////////////////////
	// 对外函数

	public void show(ControlAnim control, Command_Dialog command) {
		_control = control;
		_command = command;
		// Example: "hi@pagebye" gives 2 pages, shown at indexes 0 and 1; index 2 starts closing.
		_pageCount = _command.txt.split("@page").length;
		_pageIndex = -1;
		// Handler messages run in send order, so the layout is set for this command before
		// PRE_SHOW fills in the first page.
		_ui.send(UI.RESET);
		_ui.send(UI.PRE_SHOW);
	}
	
	public void stop() {
		// Drops the pending page advance and blink tasks; nextPage creates a new Timer, so a later
		// show still schedules tasks.
		_timer.cancel();
		_timer.purge();
	}

	// /////////////////////////////////////////////////////////
	// UI相关

	private class UI {
		/**
		 * Op codes carried as Message.what and dispatched by receive.
		 */
		public static final int CLEANANIM = 0; // 清除当前动画
		public static final int NEXTPAGE = 1; // 转到下一页
		public static final int NEXTPAGELIGHT = 2; // 提示下一页，闪烁效果
		public static final int CLOSE = 3; // 对话窗口关闭
		public static final int PRE_ClOSE = 4; // 启动关闭程序
		public static final int RESET = 5; // 重置
		public static final int SHOW = 6; // 对话层出现
		public static final int PRE_SHOW = 7; // 启动显示

		public void send(int op) {
			// Queued rather than run at once, so calls from timer threads reach the views on the
			// handler's thread.
			_handler.sendEmptyMessage(op);
		}

		public void receive(int op) {
			// Codes outside 0 to 7 are ignored.
			switch (op) {
			case CLEANANIM:
				clearAnim();
				break;
			case NEXTPAGE:
				nextPage();
				break;
			case NEXTPAGELIGHT:
				nextPageLight();
				break;
			case CLOSE:
				close();
				break;
			case PRE_ClOSE:
				preClose();
				break;
			case RESET:
				reset();
				break;
			case SHOW:
				show();
				break;
			case PRE_SHOW:
				preShow();
				break;
			}
		}

		// 重置
		private void reset() {
			// 设置对话窗口样式
			if (_command.direction == 0) { // 对话样式为 左图
				// Direction 0 keeps columns 0 and 1, collapses column 2 and shows the left name;
				// values other than 0, 1 and 2 leave the previous layout in place.
				_tableLayout.setColumnCollapsed(0, false);
				_tableLayout.setColumnCollapsed(1, false);
				_tableLayout.setColumnCollapsed(2, true);
				_textViewImageName_left.setVisibility(View.VISIBLE);
				_textViewImageName_right.setVisibility(View.GONE);
				_textView.setGravity(Gravity.LEFT);
				((TableRow.LayoutParams) _textView.getLayoutParams()).setMargins(0, 0, 30, 0);
			} else if (_command.direction == 1) { // 对话样式为 右图
				// Direction 1 collapses column 0, keeps columns 1 and 2 and shows the right name.
				_tableLayout.setColumnCollapsed(0, true);
				_textViewImageName_left.setVisibility(View.GONE);
				_textViewImageName_right.setVisibility(View.VISIBLE);
				_tableLayout.setColumnCollapsed(1, false);
				_tableLayout.setColumnCollapsed(2, false);
				_textView.setGravity(Gravity.LEFT);
				((TableRow.LayoutParams) _textView.getLayoutParams()).setMargins(30, 0, 0, 0);
			} else if (_command.direction == 2) { // 对话样式为 居中
				// Direction 2 uses the same columns as direction 0 but hides both names and
				// centres the text.
				_tableLayout.setColumnCollapsed(0, false);
				_tableLayout.setColumnCollapsed(1, false);
				_tableLayout.setColumnCollapsed(2, true);
				_textViewImageName_left.setVisibility(View.GONE);
				_textViewImageName_right.setVisibility(View.GONE);
				_textView.setGravity(Gravity.CENTER);
				((TableRow.LayoutParams) _textView.getLayoutParams()).setMargins(30, 0, 30, 0);
			}
			// With no image file, both side columns are collapsed and both names hidden whatever
			// the direction, overriding the branch above.
			if (_command.imgfile == null || _command.imgfile.equals("")) {
				_tableLayout.setColumnCollapsed(0, true);
				_tableLayout.setColumnCollapsed(2, true);
				_textViewImageName_left.setVisibility(View.GONE);
				_textViewImageName_right.setVisibility(View.GONE);
				((TableRow.LayoutParams) _textView.getLayoutParams()).setMargins(30, 0, 30, 0);
			}
			// Both markers start hidden; nextPageLight toggles one of them every 500 ms.
			_imageView_Next_Left.setVisibility(View.GONE);
			_imageView_Next_Right.setVisibility(View.GONE);
		}

		// 显示
		private void show() {
			AnimationDialog.this.clearAnimation();
		}

		// 开始显示
		private void preShow() {
			// Sets the first page's text and schedules its timers before the dialog becomes
			// visible, so the timers already run during the show animation.
			nextPage();
			AnimationDialog.this.setVisibility(View.VISIBLE);
			AnimationDialog.this.startAnimation(_animation_show);
		}

		private void update() {
			// _pageIndex is between 0 and _pageCount - 1 here, because nextPage calls update only
			// below the count.
			_textView.setText(_command.txt.split("@page")[_pageIndex]);
			_textViewImageName_left.setText(_command.imgName);
			_textViewImageName_right.setText(_command.imgName);

			// The bitmap is reloaded on every page; with no image file the image views keep their
			// old bitmap, but reset has already collapsed their columns.
			if (_command.imgfile != null && !_command.imgfile.equals("")) {
				Bitmap bitmap = loadBitmap(_command.imgfile);
				_imageView_Left.setImageBitmap(bitmap);
				_imageView_Right.setImageBitmap(bitmap);
			}
		}

		// 转下一页
		private void nextPage() {

			// 如果超出页数，则给出CLOSE
			_pageIndex++;

			// Indexes past _pageCount do nothing; a click during the close animation moves from
			// _pageCount to _pageCount + 1 and is ignored, so preClose runs only once.
			if (_pageIndex <= _pageCount) {
				if (_pageIndex == _pageCount) {
					preClose();
				} else {
					update();
					// A cancelled Timer cannot schedule again, so it is replaced; this also drops
					// the previous page's pending 5-second advance and blink.
					_timer.cancel();
					_timer.purge();
					_timer = new Timer();
					// Advances after 5000 ms unless a click comes first, while the marker blinks
					// every 500 ms starting at 500 ms.
					_timer.schedule(new TimerTask() {
						public void run() {
							_ui.send(UI.NEXTPAGE);
						}
					}, 5000);
					_timer.schedule(new TimerTask() {
						public void run() {
							_ui.send(UI.NEXTPAGELIGHT);
						}
					}, 500, 500);
				}
			}
		}

		// 指示下一页（闪烁）
		private void nextPageLight() {
			// 根据样式决定图标显示的位置
			if (_pageIndex == _pageCount) { // 最后一页，不显示状态提示
				// This branch runs only after closing has begun, when no further page follows.
				_imageView_Next_Left.setVisibility(View.GONE);
				_imageView_Next_Right.setVisibility(View.GONE);
			} else {
				// Directions 0 and 2 use the left marker; direction 1 and any other value use the
				// right one, and the unused marker is kept hidden.
				if (_command.direction == 0 || _command.direction == 2) {
					_imageView_Next_Right.setVisibility(View.GONE);

					if (_imageView_Next_Left.getVisibility() == View.VISIBLE) {
						_imageView_Next_Left.setVisibility(View.GONE);
					} else {
						_imageView_Next_Left.setVisibility(View.VISIBLE);
					}
				} else {
					_imageView_Next_Left.setVisibility(View.GONE);

					if (_imageView_Next_Right.getVisibility() == View.VISIBLE) {
						_imageView_Next_Right.setVisibility(View.GONE);
					} else {
						_imageView_Next_Right.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// 启动关闭程序
		private void preClose() {
			// Stops the page and blink tasks so none arrive during the close animation.
			_timer.cancel();
			_timer.purge();

			AnimationDialog.this.startAnimation(_animation_close);
		}

		// 关闭
		private void close() {
			// Hides the dialog and clears the filled close animation before handing control back
			// through skipDialog.
			AnimationDialog.this.setVisibility(View.GONE);
			AnimationDialog.this.clearAnimation();
			_control.skipDialog();
		}

		// 清除当前动画
		private void clearAnim() {
			AnimationDialog.this.clearAnimation();
		}

		private Bitmap loadBitmap(String filePath) {
			Bitmap bitmap = AssetsFileLoader.getInstance().loadImageFile(filePath);
			if (bitmap == null) {
				// A missing asset is only logged, and the null bitmap is still passed on to both
				// image views.
				Log.e(AnimationDialog.class.getName(), "无法找到脚本动画资源：filePath=" + filePath);
			}

			return bitmap;
		}
	}
}
