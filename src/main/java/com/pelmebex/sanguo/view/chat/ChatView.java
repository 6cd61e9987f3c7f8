/*
 * Runs the in-game chat panel: it builds and shows chat lines, reads and sends the player's
 * messages, and moves between three views. The three views are a collapsed pack button, a two-line
 * simple strip and a full scrolling window. Incoming messages go through the private
 * ReceiveChatFromServer, which builds one row for the full list and one short row for the simple
 * strip, filters rows by the selected tab, and wires tappable names, reports and items to server
 * or main-thread messages. Outgoing text goes through addMsgToChatBoard, which checks for empty
 * input, length, muted channels, private targets and per-channel send intervals before sending.
 * The chat state, the selected channel id, the private target and the send history are shared
 * fields that these paths read and change in turn. Channel rows ("id, hex colour, name") come from
 * an asset JSON and are loaded lazily; each channel's receive switch is a boolean preference keyed
 * by the channel id string.
 */
package com.pelmebex.sanguo.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.ChatAreaDefine;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ScrollView;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.warpath.WarpathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds all chat UI state for one inflated layout; every view field is bound in onFinishInflate,
 * so the other methods assume inflation has finished.
 */
public class ChatView extends GameViewBase<IChatView> implements IChatView {
	private ImageView hideButton;
	/**
	 * Chooses which external link buttons showLisk displays: 0 none, 1 site only, 2 forum only, 3
	 * both. It is static, so it is shared by every instance.
	 */
	private static int isShowIndex = 3;
	public Button luntanButton;
	public Button gwButton;
	private Button customerServiceButton;
	private Button showButton;

	/**
	 * When the full list grows past 50 rows, the oldest MAX_DEL_COUNT rows are removed in one
	 * step, so the list drops back to 41.
	 */
	private final int MAX_FULL_COUNT = 50; // 最大行数
	private final int MAX_DEL_COUNT = 10; // 每次删除行数
	/**
	 * The simple strip keeps only this many of its newest rows.
	 */
	private final int MAX_SIMPLE_COUNT = 2; // 简单模式最大行数
	private final int MAX_SIMPLE_LENG = 15; // 简单模式最大长度

	private LinearLayout packLayout = null; // 缩放界面
	private LinearLayout intrLayout = null; // 简单界面
	private FrameLayout fullLayout = null; // 全屏界面
	private RelativeLayout chat_link_layout= null;
	private RelativeLayout showLayout= null;
	private RelativeLayout hideLayout=null;
	private LinearLayout areaLayout = null; // 频道选择
	private EditText etInput = null; // 发言内容
	private LinearLayout chatFullList = null;// 全屏模式聊天内容列表
	private LinearLayout chatSimpleList = null; // 简单模式聊天内容显示
	private LinearLayout faceBack = null; // 表情背景
	private LinearLayout faceLayout = null; // 表情显示界面

	/**
	 * Private-chat recipient, sent with every message. setAreaText resets it to null, so any code
	 * that sets it must do so after calling setAreaText.
	 */
	private String Targetnickname;// 私聊对象
	/**
	 * Tab type 1..6 from showAreaButton, used to filter the full list; the default of 6 matches
	 * the team button, which is selected at start and lets every channel through.
	 */
	private byte currentType = 6;
	/**
	 * Makes sure the "type something" hint is shown only once per run of empty sends; it is
	 * cleared by a real send or a tab change.
	 */
	private boolean SendNullMsg = false;

	/**
	 * Written only by changeChatWindows; ReceiveChatFromServer reads it to decide whether a new
	 * message should pop up the simple strip.
	 */
	private int chatState = 1; // 1表示隐藏，2表示简单，3表示完整
	/**
	 * Holds up to 10 distinct non-empty entries, oldest first, for recall with the up and down
	 * keys.
	 */
	private ArrayList<String> HistoryMsg = new ArrayList<String>();
	/**
	 * Index into HistoryMsg. It is set to -1 after a send or when the full view opens, so the next
	 * up press lands on index 0 and the next down press wraps to the last entry.
	 */
	private int HistoryId = 0;
	/**
	 * Counts key events that are not ACTION_DOWN since the last Enter key-down; a send happens
	 * only when the count reaches exactly 2.
	 */
	private int EnterId = 0;
	private long RollCent = 0; // /roll的分数

	/**
	 * Maps face codes to drawable names and is handed to FaceText for rendering; it is null if the
	 * face JSON failed to load.
	 */
	private Map<String, String> faceMap = null;
	private String[][] faceArray = null;

	/**
	 * Last send time for each channel, indexed by channel id 1..6; slot 0 is not used by the chat
	 * send path.
	 */
	private long[] SendLastTime = { 0, 0, 0, 0, 0, 0, 0 }; // 发言时间限制
	private ScrollView svResult = null;

	// 界面切换按钮
	private TextView currentArea;
	private Button[] chatBtnArea = new Button[6];
	/**
	 * Selected channel id as a string, parsed with Integer.parseInt wherever it is used, so it
	 * must always hold a number.
	 */
	private String areaSelectId = "3"; // 频道选择

	/**
	 * Static flag that is true only while the full window is showing.
	 */
	public static boolean isChatViewShow=false;

	// 队员颜色
	private Boolean local_team_color = false;

	/**
	 * Sets the private target and hint without changing the selected channel, so the target only
	 * takes effect once channel 1 is selected.
	 */
	@Override
	public void tipChat(String tipChat) {
		this.Targetnickname = tipChat;
		etInput.setHint(String.format("您对%s说：", Targetnickname));
	}

	/**
	 * Loaded once by getAreaArry and kept for the life of the view.
	 */
	ChatAreaDefine chatAreaDefineData = null; // 频道定义数据

	/**
	 * Channel receive switches; a missing key reads as true, so every channel is received until it
	 * is unchecked.
	 */
	SharedPreferences sharedPreferences = PreferenceManager.getInstance(); // 频道接收开关

	public static void setIsValue(int isValue){
		ChatView.isShowIndex = isValue;
	}
	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Indexed by channel id minus one, so id 1 maps to private chat and id 5 to world.
	 */
	String[] channelArea = { "私聊", "军团", "地区", "国家", "世界" }; // 频道选择名字存
	/**
	 * Width, height and top margin of each text row in the channel menu; onFinishInflate shrinks
	 * them when Common.getTypes() is 1.
	 */
	private int[] MarginWHT = { 64, 39, 21 };

	/**
	 * The order of steps matters here: setAreaText needs etInput and areaLayout already bound, the
	 * tab buttons must be bound before the controller can attach listeners to them, and faceArray
	 * must be loaded before getFaceMap builds the lookup.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		packLayout = (LinearLayout) findViewById(R.id.chat_layout_pack);
		intrLayout = (LinearLayout) findViewById(R.id.chat_layout_intr);

		areaLayout = (LinearLayout) findViewById(R.id.chat_layout_areamenu);
		fullLayout = (FrameLayout) findViewById(R.id.chat_layout_full);
		// Making the full layout clickable means touches on its empty areas are handled here
		// instead of passing to the game views underneath.
		fullLayout.setClickable(true);

		faceBack = (LinearLayout) findViewById(R.id.chat_layout_faceback);
		faceLayout = (LinearLayout) findViewById(R.id.chat_layout_face);

		etInput = (EditText) findViewById(R.id.chat_etInput);
		chatFullList = (LinearLayout) findViewById(R.id.chat_full_list);
		chatSimpleList = (LinearLayout) findViewById(R.id.chat_simple_list);
		currentArea = (TextView) findViewById(R.id.chat_input_area); // 当前频道显示
		svResult = (ScrollView) findViewById(R.id.chat_view_scroll);
		chat_link_layout= (RelativeLayout)findViewById(R.id.chat_link);
		showLayout = (RelativeLayout) findViewById(R.id.chat_show_layout);
		hideLayout= (RelativeLayout) findViewById(R.id.chat_hide_layout);
		showButton= (Button)findViewById(R.id.chat_show);
		customerServiceButton = (Button)findViewById(R.id.chat_customer_service);
		hideButton = (ImageView)findViewById(R.id.chat_hide);
		luntanButton = (Button)findViewById(R.id.chat_luntan);
		gwButton = (Button)findViewById(R.id.chat_guanwang);

		hideButton.setOnClickListener(new viewOnClickLitener());
		luntanButton.setOnClickListener(new viewOnClickLitener());
		showButton.setOnClickListener(new viewOnClickLitener());
		customerServiceButton.setOnClickListener(new viewOnClickLitener());
		gwButton.setOnClickListener(new viewOnClickLitener());

		// 30级以上或VIP默认选择世界频道
		int myLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		int myVipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		// Example: a level 25 player with VIP 1 starts on channel "5"; a level 25 player without
		// VIP keeps the default "3".
		if (myLevel >= 30 || myVipLevel > 0) {
			areaSelectId = "5";
		}
		setAreaText(areaSelectId, null);
		// binding group button begin
		chatBtnArea[0] = (Button) findViewById(R.id.chat_btn_area1);
		chatBtnArea[1] = (Button) findViewById(R.id.chat_btn_area2);
		chatBtnArea[2] = (Button) findViewById(R.id.chat_btn_area3);
		chatBtnArea[3] = (Button) findViewById(R.id.chat_btn_area4);
		chatBtnArea[4] = (Button) findViewById(R.id.chat_btn_area5);
		chatBtnArea[5] = (Button) findViewById(R.id.chat_btn_area6); // 队伍按钮
		// Highlights the sixth (team) tab by default, which matches currentType's starting value
		// of 6.
		chatBtnArea[5].setBackgroundResource(R.drawable.btn_1_down); // 默认选中队伍按钮
		// binding group button end
		// 初始化命令表
		initCmd();
		// 绑定Controller
		setController(new ChatViewController(this));
		// 根据屏幕调整布局大小位置
		if (Common.getTypes() == 1) {
			// Smaller menu row size and no top margin for this screen type; openAreaWindows reads
			// these values every time it rebuilds the menu.
			MarginWHT[0] = 44;
			MarginWHT[1] = 25;
			MarginWHT[2] = 0;
		}

		// Every key event on the input box is routed to getHistory, whose return value decides
		// whether the event is consumed.
		etInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return getHistory(keyCode, event.getAction());
			}
		});

		// Each entry is a face code and a drawable name; aliases with the same image are expected
		// to sit next to each other.
		faceArray = AssetsFileLoader.getInstance().loadFromJsonFile(String[][].class, "c_common/chat/face.json");
		faceMap = getFaceMap();

		//全屏界面要收回聊天频道选择
		fullLayout.setOnTouchListener(new View.OnTouchListener() {
			// Returns false so the touch still reaches child views after the channel menu is
			// closed.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					areaLayout.setVisibility(View.GONE); // 隐藏
				}
				return false;
			}
		});
		
		// Any touch on the simple strip collapses chat to the pack button, which also stops the
		// strip's own clicks from being needed to dismiss it.
		intrLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				changeChatWindows(1); // 隐藏聊天
				return false;
			}
		});

	}

	//获取命令历史信息
	private boolean getHistory(int keyCode, int action) {
		boolean result = false;
		int add = 0;
		switch (keyCode) {
		case 19: // up
			add = 1;
			break;
		case 20: // down
			add = -1;
			break;
		// After the Enter handling, control falls through into default and returns false, so the
		// EditText still sees the Enter key.
		case 66:
		// Example: key-down sets EnterId to 0 and key-up sets it to 1, so nothing is sent; a
		// second non-down event with no key-down in between makes it 2 and sends.
		case 23: // enter
			if (action == 0) {
				EnterId = 0;
			} else {
				EnterId += 1;
			}
			if (Log.enable)
				Log.i("TIGER", "=======keyCode=" + keyCode + "/action="+ action + "/EnterId=" + EnterId);
			if (EnterId == 2) {
				if (Log.enable)
					Log.i("TIGER", "addMsgToChatBoard()");
				addMsgToChatBoard(); // 按回车发送信息
			}
		default:
			return result;
		}
		// Any text that was typed is saved to history first, and the index then jumps to it, so up
		// and down step away from the newest entry.
		if (action == 1) {
			if (HistoryMsg.size() < 1) { // 没有历史信息不需要处理
				return result;
			}

			if (addHistory(etInput.getText().toString())) { // 增加命令历史
				HistoryId = HistoryMsg.size() - 1;
			}
			// Worked example with history [a, b, c] and HistoryId -1: up gives 0 and shows "a";
			// down gives -2, which wraps to 2 and shows "c"; up from 2 gives 3, which wraps to 0.
			HistoryId += add;
			if (HistoryId >= HistoryMsg.size()) { // 最后了
				HistoryId = 0;
			}
			if (HistoryId < 0) { // 第一条
				HistoryId = HistoryMsg.size() - 1;
			}
			etInput.setText(HistoryMsg.get(HistoryId));
			etInput.setSelection(HistoryMsg.get(HistoryId).length());
		}
		return true;
	}

	//增加命令历史
	private boolean addHistory(String msg) {
		boolean result = false;
		if (msg == null || msg.equals("")) { // 空对象和空字符串不保存
			return result;
		}

		boolean checkE = true; // 检测重复
		if (checkE && HistoryMsg.size() > 0) { // 列表中已经存在对象不增加
			for (String chk : HistoryMsg) {
				if (chk.equals(msg)) {
					return result;
				}
			}
		}

		HistoryMsg.add(msg); // 不是空的，不重复就保存起来
		// Only one entry is added per call, so the size is at most 11 here and the loop drops just
		// the oldest entry.
		if (HistoryMsg.size() > 10) {
			for (int i = 1; i <= HistoryMsg.size() - 10; i++) {
				HistoryMsg.remove(0);
			}
		}
		result = true;
		return result;
	}

	//返回频道发言间隔（秒），-1表示不能发言
	private short isWorldSend(int id) {
		boolean vip = false;
		short Result = 0;
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getVipLevel() > 0) { // VIP检测
			vip = true;
		}
		switch (id) {
		case 1: // 私聊
			Result = 10;
			break;
		case 2: // 军团
			Result = 10;
			break;
		case 3: // 地区
			Result = 20;
			break;
		case 4: // 国家
			Result = 10;
			break;
		// World chat gives 10 seconds for any VIP and 20 for non-VIP players above level 30;
		// anyone else gets -1, which blocks the send.
		case 5: // 世界
			if (vip)
				Result = 10;
			else if (GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getLevel().shortValue() > 30)
				Result = 20;
			else
				Result = -1;
			break;
		case 6: // 组队
			Result = 1;
			break;
		}
		return Result;
	}

	/**
	 * 设置频道选择当前文本
	 * 
	 * @param id
	 *            id
	 * @param eName
	 *            名字
	 */
	@Override
	public void setAreaText(String id, String eName) {
		areaSelectId = id;
		String[] getArea = getAreaXml(id);
		TextView areaSelect = (TextView) findViewById(R.id.chat_input_area);
		areaSelect.setText(getArea[2]);
		areaSelect.setTextColor(str2Color(getArea[1]));
		areaLayout.setVisibility(View.GONE); // 隐藏
		Targetnickname = null;
		etInput.setHint("输入您想说的话    (慎防充值中奖诈骗!)");
	}

	/**
	 * 设置聊天点击
	 * 
	 * @param listener
	 *            点击事件
	 */
	@Override
	public void setChatOnClickListener(View.OnClickListener listener) {
		// 这个基本是绑定侦听，用于操作
		findViewById(R.id.chat_iv_pack).setOnClickListener(listener); // 展开图片
		chatSimpleList.setOnClickListener(listener); // 简单文本列表
		findViewById(R.id.chat_pack_close).setOnClickListener(listener); // 简单界面关闭

		findViewById(R.id.chat_input_submit).setOnClickListener(listener); // 发送按钮
		findViewById(R.id.chat_btn_face).setOnClickListener(listener); // 表情按钮
		currentArea.setOnClickListener(listener); // 当前频道显示

		for (Button btn : chatBtnArea) { // 界面切换的六个按钮
			btn.setOnClickListener(listener);
		}
	}

	/**
	 * Turns the face table into a code-to-drawable map; if a code appears twice, the later row
	 * wins.
	 */
	private Map<String, String> getFaceMap() {
		Map<String, String> map = null;
		if (faceArray == null) {
			return map;
		}

		map = new HashMap<String, String>();
		for (String[] face : faceArray) { // 保存表情对应关系
			map.put(face[0], face[1]);
		}
		return map;
	}

	/**
	 * 显示表情界面
	 * 
	 * @param open 0为切换显示，1为显示，-1为隐藏
	 */
	@Override
	public void openFaceLayout(int open) {
		boolean IsFace = false;

		switch (open) {
		case 0:
			IsFace = (faceBack.getVisibility() == View.VISIBLE) ? false : true;
			break;
		case 1:
			IsFace = true;
			break;
		case -1:
			IsFace = false;
			break;
		}

		if (!IsFace) {
			faceBack.setVisibility(View.GONE); // 隐藏
		} else {
			faceBack.setVisibility(View.VISIBLE); // 显示
			// A tap on the dimmed backdrop outside the face grid closes the panel.
			faceBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					openFaceLayout(-1); // 隐藏
				}
			});

			// The face grid is built only the first time the panel opens and is reused after that.
			if (faceLayout.getChildCount() <= 0) {
				Context context = getContext();
				LinearLayout child = null;
				int i = 0;
				if (faceArray != null) {
					if (Log.enable)
						Log.i("TIGER", "faceArray.size=" + faceArray.length);
					int faceCount = 0; // 统计表情数量
					int LastId = 0; // 检查是否是新的
					// The loop lays out faces in rows of at most seven entries. i counts entries
					// in the current row, including skipped ones, and faceCount counts all
					// entries, so the last row is added when the final entry is reached.
					for (final String[] faces : faceArray) {
						faceCount += 1;
						i += 1;
						if (Log.enable)
							Log.i("TIGER", "key=" + faces[0] + "/face="+ faces[1]);
						int resID = getResources().getIdentifier(faces[1],
								"drawable", context.getPackageName());
						// Skips entries whose drawable is not found and entries that repeat the
						// image of the previous entry, so consecutive aliases show only one icon.
						if (resID < 1 || LastId == resID) {// 不是新的
							continue;
						}
						LastId = resID;
						if (i == 1) {
							child = new LinearLayout(context);
							child.setOrientation(LinearLayout.HORIZONTAL);
						}
						ImageView face = new ImageView(context);
						face.setImageResource(resID);

						if (Common.getTypes() == 0) {
							// 左上右下
							face.setPadding(7, 8, 8, 8);
						} else {
							face.setPadding(2, 2, 8, 8);
						}
						// A tap inserts the face code at the end of the input text rather than at
						// the cursor, then closes the panel.
						face.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								etInput.append(faces[0]);
								openFaceLayout(-1); // 隐藏
							}
						});
						child.addView(face);
						// The layout params are read after addView because the LinearLayout gives
						// the child its LayoutParams only when the child is added.
						if(ClientConfig.isHighDefinitionMode()){
							LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) face.getLayoutParams();
							ll.width = ClientConfig.dip2px(36f);
							ll.height = ClientConfig.dip2px(36f);
							ll.setMargins(0, 0, ClientConfig.dip2px(4.2f), ClientConfig.dip2px(4.5f));
						}
						if (i >= 7 || faceCount >= faceArray.length) {
							if (Log.enable)
								Log.i("TIGER","aceLayout.addView(child)=" + i);
							faceLayout.addView(child);
							i = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * 读取频道描述
	 * 
	 * @return
	 */
	private String[][] getAreaArry() {
		if (chatAreaDefineData == null) {
			synchronized (this) {
				if (chatAreaDefineData == null) {
					// 取得相应数据
					chatAreaDefineData = AssetsFileLoader.getInstance()
							.loadFromJsonFile(ChatAreaDefine.class,
									"c_common/chat/area.json");
				}
			}
		}

		return chatAreaDefineData.areaDef;
	}

	/**
	 * 打开频道选择窗口
	 */
	@Override
	public void openAreaWindows() {
		// 切换频道选择窗口的显示
		if (areaLayout.getVisibility() == View.GONE) {
			areaLayout.setVisibility(View.VISIBLE);

			LinearLayout areaList = (LinearLayout) findViewById(R.id.chat_area_text);
			areaList.removeAllViews(); // 清除原有聊天项目

			String[][] areaArry = getAreaArry();

			for (int i = 0; i < areaArry.length; i++) {
				final String AreaId = areaArry[i][0];
				int color = str2Color(areaArry[i][1]);
				String value = areaArry[i][2];

				// Checkbox size starts at 35x35, drops to 21x21 only on a 480x320 screen, and is
				// scaled by the screen factors above 960x640; the last check wins.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						35, 35);

				if (ClientConfig.getScreenWidth() == 480
						&& ClientConfig.getScreenHeight() == 320) {
					lp = new LinearLayout.LayoutParams(21, 21);
				}

				if (ClientConfig.isOver960X640()) {
					lp = new LinearLayout.LayoutParams(
							(int) (35 * ClientConfig.getScreenScaleW()),
							(int) (35 * ClientConfig.getScreenScaleH()));
				}
				// Rows with id "0" are not shown, which keeps system messages out of the menu.
				if (!AreaId.equals("0")) { // 处理0不显示
					// A separator is drawn above every visible row after the first two table
					// entries.
					if (i > 1) {
						ImageView line = new ImageView(getContext());
						line.setImageResource(R.drawable.chat_area_line);
						areaList.addView(line);
					}

					LinearLayout rowLayout = new LinearLayout(getContext());

					CheckBox checkBox = new CheckBox(getContext());
					checkBox.setButtonDrawable(R.drawable.workshop_checkbox_style);
					// The receive switch reads the same preference key that ReceiveChatFromServer
					// and addMsgToChatBoard check.
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId,
							true);
					checkBox.setChecked(boxIsChecked);

					TextView text = new TextView(getContext());
					text.setTextColor(color);
					text.setText(value);
					text.setTextSize(14);
					// Row "-1" is a header that copies the current channel label and its colour.
					if (AreaId.equals("-1")) { // 显示当前频道
						text.setTextColor(currentArea.getTextColors());
						text.setText(currentArea.getText());
						if (Log.enable)
							Log.i("text", text.getText() + "");
					}

					// Marks the selected channel with a black background.
					if (areaSelectId.equals(AreaId)) {
						text.setBackgroundColor(Color.BLACK);
					}

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							MarginWHT[0], MarginWHT[1]);
					if (Common.getTypes() == 1) {
						params.setMargins(0, MarginWHT[2], 0, 1);
					}
					if (ClientConfig.isOver960X640()) {

						params.setMargins(-ClientConfig.dip2px(10), 0, 0, 0);
						params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					}
					text.setLayoutParams(params);
					text.setGravity(android.view.Gravity.CENTER_VERTICAL); // 垂直居中
					// Rows at table index 0, 1 or above 7 are centred across the full width and
					// have no checkbox.
					if (i <= 1 || i > 7) {
						RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						text.setLayoutParams(infoParams);
						text.setGravity(android.view.Gravity.CENTER); // 居中
					}

					text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 监听点击事件
							switch (Integer.parseInt(AreaId)) {
							// The "-2" row sends the same main-thread message as the customer
							// service button.
							case -2:
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2300));
								areaLayout.setVisibility(View.GONE); // 隐藏
								break;
							case -1:
								areaLayout.setVisibility(View.GONE); // 隐藏
								break;
							// Private chat does not switch channels here; the name dialog does
							// that once a name is confirmed.
							case 1: // 私聊
								openCommuneWindow();
								break;
							// The team channel cannot be chosen by hand, so only a toast is shown.
							case 6: // 组队频道
								ToastMgr.getInstance().showToast("组频只能在组队邀请时使用");
								break;
							default:
								// 其他模式框切换文本
								setAreaText(AreaId, null);
								break;
							}
						}
					});
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// 将频道选择储存
							SharedPreferences.Editor edit = sharedPreferences.edit();
							edit.putBoolean(AreaId, isChecked);
							// commit() writes the switch at once, so the next incoming message
							// already obeys it.
							edit.commit(); // 提交事务
						}
					});

					RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					checkBox.setLayoutParams(lp);
					rowLayout.setLayoutParams(rowLayoutParams);
					rowLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

					// 只有第2到第7项显示接收开关
					if (i > 1 && i <= 7) {
						rowLayout.addView(checkBox);
					}
					rowLayout.addView(text);

					areaList.addView(rowLayout);
				}
			}
		} else {
			areaLayout.setVisibility(View.GONE); // 隐藏
		}
	}

	/**
	 * Asks for a recipient name. Blank or whitespace-only input keeps the dialog open and changes
	 * nothing.
	 */
	private void openCommuneWindow() {
		areaLayout.setVisibility(View.GONE);
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("请输入要私聊的对方昵称！");
		dialog.setEditText("");
		dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = dialog.getEditString();
				name = (name == null) ? "" : name;
				name = name.trim(); // 去掉空字符串
				if (name.equals("")) {
					return;
				}
				// setAreaText clears Targetnickname, so the target is assigned after this call;
				// reversing the two lines would lose the name.
				setAreaText("1", name.substring(0, 1) + "...");
				Targetnickname = name;
				etInput.setHint(String.format("您对%s说：    (慎防充值中奖诈骗!)",  Targetnickname));
				dialog.close();
				areaSelectId = "1";
			}


		});
		dialog.showAuto();
	}

	/**
	 * 按频道ID查找频道定义
	 * 
	 * @param Id
	 * @return
	 */
	private String[] getAreaXml(String Id) {
		if (Log.enable)
			Log.i("chatTitle", "传过来的AreaId:" + Id);
		String[] Result = { "", "", "" };
		String[][] areaArry = getAreaArry();

		for (int i = 0; i < areaArry.length; i++) {
			if (!areaArry[i][0].equals(Id)) {
				continue;
			}
			Result = areaArry[i];
			if (Log.enable)
				Log.i("chatTitle", "返回的数组最后一个值:" + Result[2]);
			break;
		}
		return Result;
	}

	/**
	 * 将字符串转换成颜色
	 * 
	 * @param StrColor
	 *            字符串
	 * @return 返回颜色
	 */
	private int str2Color(String StrColor) {
		int length = StrColor.length();
		int color = 0;
		if (length == 6) {// RGB
			color = Color.rgb(Integer.valueOf(StrColor.substring(0, 2), 16),
					Integer.valueOf(StrColor.substring(2, 4), 16),
					Integer.valueOf(StrColor.substring(4, 6), 16));
		} else if (length == 8) { // ARGB
			color = Color.argb(Integer.valueOf(StrColor.substring(0, 2), 16),
					Integer.valueOf(StrColor.substring(2, 4), 16),
					Integer.valueOf(StrColor.substring(4, 6), 16),
					Integer.valueOf(StrColor.substring(6, 8), 16));
		}
		return color;
	}

	/**
	 * Shows a local notice as a system line on channel 0 with the current time. Renew is false, so
	 * it never appears in the simple strip.
	 */
	private void SystemMessage(String msg) {
		ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true,
				(byte) 0, "", "", msg, false, "0", "",(byte) 0);
	}
	
	/**
	 * Accepts only "/name number", for example "/getgold 100". Stripping digits, spaces and
	 * slashes gives "getgold" and stripping spaces, slashes and lowercase letters gives 100. The
	 * alias is mapped to its code and sent as protocol 450.
	 */
	private void doCommand(String msg) {
		if (!msg.matches("^/\\S+\\s\\d+$")) { // /xxx \s xxx格式判断
			return;
		}

		String cmdName = msg.replaceAll("[\\d\\s/]+", "").toLowerCase(); // 命令
		int cmdValue = Integer.valueOf(msg.replaceAll("[\\s/a-z]+", "")); // 值
		String cmdName1 = cmdList.get(cmdName);
		if (cmdName1 == null || cmdName1 == "") {
			return;
		}

		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
				450, cmdName1, cmdValue), 0);

	}

	/**
	 * Filled once by initCmd; several aliases share one code.
	 */
	private HashMap<String, String> cmdList = new HashMap<String, String>();

	private void initCmd() {
		cmdList.put("getgold", "gl");
		cmdList.put("getjinbi", "gl");
		cmdList.put("getjb", "gl");
		cmdList.put("getgl", "gl");

		cmdList.put("getsilver", "sl");
		cmdList.put("getyinbi", "sl");
		cmdList.put("getyb", "sl");
		cmdList.put("getsl", "sl");

		cmdList.put("getfood", "fd");
		cmdList.put("getfd", "fd");
		cmdList.put("getsw", "fd");

		cmdList.put("getjungong", "jg");
		cmdList.put("getjg", "jg");

		cmdList.put("getjunling", "jl");
		cmdList.put("getjl", "jl");

		cmdList.put("getbl", "sn");
		cmdList.put("getsn", "sn");
		cmdList.put("getsoldiernum", "sn");

		cmdList.put("getweiwang", "ww");
		cmdList.put("getww", "ww");

		cmdList.put("getzb", "dj");
		cmdList.put("getdj", "dj");
		cmdList.put("geteq", "dj");

		cmdList.put("getwj", "wj");
		cmdList.put("getgen", "wj");

		cmdList.put("getrg", "rg");
		cmdList.put("getvip", "rg");
		cmdList.put("getcz", "rg");

	}

	/**
	 * 发送消息
	 */
	@Override
	public void addMsgToChatBoard() {
		areaLayout.setVisibility(View.GONE); // 隐藏
		String ChatMsg = etInput.getText().toString();
		ChatMsg = (ChatMsg == null) ? "" : ChatMsg;
		// Line breaks become single spaces before trimming, so a message made only of newlines
		// counts as empty.
		ChatMsg = ChatMsg.replaceAll("[\\n\\r]+", " ").trim();
		if (ChatMsg.equals("")) { // 空发言
			etInput.setText("");
			if (!SendNullMsg) {
				SystemMessage("输入您想说的话");
				SendNullMsg = true; // 避免连续显示
			}
			return;
		}
		if (ChatMsg.length() > 50) {
			SystemMessage("发言不能超过50字！");
			return;
		}
		// 首先看刷选框是否被选中
		int intAreaId=Integer.parseInt(areaSelectId );
		boolean boxIsChecked = sharedPreferences.getBoolean(String.valueOf(intAreaId),true);
		// Players cannot send on a channel they have muted; the notice names the channel through
		// channelArea[id - 1].
		if(!boxIsChecked){
			SystemMessage(String.format("您已停止接收%s频道消息.如要重新接收，请在频道选择中开启.", channelArea[intAreaId-1]));
			return;
		}
		if (intAreaId== 1) { // 当频道为私聊时
			// 对是否是/get命令的处理
			if (ChatMsg.length() >= 6
					&& ChatMsg.substring(0, 4).equals("/get")) { // GM命令仅支持私聊
				doCommand(ChatMsg);
				return;
			}
			// 对被发送方非空判别
			if (Targetnickname == null) {
				SystemMessage("没有私聊对象！");
				return;
			}
		}

		short Frequency = isWorldSend(intAreaId);

		switch (Frequency) {
		case -1:
			SystemMessage("VIP或31级以上玩家才可在世界发言");
			return;
		case 0:
			break;
		default:
			long nowTime = Common.Now();
			// Example: a region send (20 s) at 115000 after a last send at 100000 has a gap of
			// 15000, which is not above 20000, so it is refused. The largest interval, 20, scales
			// to 20000, which still fits in a short.
			if (Frequency> 0) {
				Frequency *= 1000;
				if ((nowTime - SendLastTime[intAreaId]) <= Frequency) {
					SystemMessage("你发言太快，请休息一下");
					return;
				}
			}
			SendLastTime[intAreaId] = nowTime;
		}
		if (addHistory(ChatMsg)) {// 增加到历史中
			HistoryId = -1;
		}
		etInput.setText(""); // 发言后清除输入
		// "/ROLL" (uppercase only) is never sent. It draws a score once per view and shows it
		// locally, and every later roll repeats the same score.
		if (ChatMsg.equals("/ROLL")) {// 特殊处理
			if (RollCent == 0) {
				RollCent = Common.RandomNumber(2) + 1;
				ChatMsg = String.format("人品指数：%s分", RollCent);
			} else {
				ChatMsg = String.format("不是告诉你了么？人品指数：%s分，神也是人啦！", RollCent);
			}
			SystemMessage(ChatMsg);
		} else {
			SendNullMsg = false;// 是发言是就要复位一下
			if (Log.enable)
				Log.i("TIGER", "ChatMsg=" + ChatMsg + "/ChatMsg.leng="
						+ ChatMsg.length());
			// Sensitive words are filtered just before sending, so history keeps the text as it
			// was typed.
			String filtedMsg = ChatViewController.filterSensitiveWords(ChatMsg);
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(300,
							intAreaId, Targetnickname, filtedMsg), 0);

		}
	}
	
	/**
	 * 发送组队邀请
	 */
	@Override
	public void team_invent(Bundle bundle) {
		if(null != bundle ){
			int intAreaId=Integer.parseInt(areaSelectId );
			short Frequency = isWorldSend(6); // 6:组队

			switch (Frequency) {
			case -1:
				SystemMessage("VIP或31级以上玩家才可在世界发言");
				return;
			case 0:
				break;
			default:
				long nowTime = Common.Now();
				if (Frequency> 0) {
					Frequency *= 1000;
					if ((nowTime - SendLastTime[intAreaId]) <= Frequency) {
						SystemMessage("你发言太快，请休息一下");
						return;
					}
				}
				SendLastTime[intAreaId] = nowTime;
			}
			
			//军团和国家限制
			String kindomOrCrops = "";
			int type = bundle.getInt("teamLimitType"); 
			// Restriction type 1 limits the invitation to the player's kingdom (ids 0 and 1 named,
			// anything else falls to the third); type 2 limits it to the player's legion.
			if (type == 1 ) {
				byte kindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getKindomId();
				if (kindom == 0) {
					kindomOrCrops = ",限魏国";
				} else if (kindom == 1) {
					kindomOrCrops = ",限蜀国";
				} else {
					kindomOrCrops = ",限吴国";
				}
			} else if (type == 2) {
				kindomOrCrops = String.format(",限%s军团",GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLegionName()  );
			}
			//等级限制
			String levelLimitStr = "";
			// Example: type 2, legion "X", level 40 gives ",限X军团" and ",40级以上". The "限" prefix
			// goes on the level text only when there is no other restriction, so it appears only
			// once.
			if (bundle.getInt("teamLimitLevel") != 0) {
				if (bundle.getInt("teamLimitType") != 0) {
					levelLimitStr = String.format(",%s级以上",bundle.getInt("teamLimitLevel"));
				} else {
					levelLimitStr = String.format(",限%s级以上",bundle.getInt("teamLimitLevel")  );
				}
			}
			
			if (Log.enable)
				Log.i("team_add", "Chat界面_等级限制" + bundle.getInt("teamLimitLevel"));
			if (Log.enable)
				Log.i("team_add", "Chat界面_等级限制levelLimitStr"+levelLimitStr);
			if (Log.enable)
				Log.i("team_add", "Chat界面_其他限制" + type+" (0表示无限制，1表示本国，2表示本军团)");
			if (Log.enable)
				Log.i("team_add", "Chat界面_其他限制kindomOrCrops="+kindomOrCrops);

			String playerNickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
			bundle.getString("armyName");
			int playerNum = bundle.getInt("teamMemberNum");
			bundle.getBoolean("isFristAttck");
			//组队
			String mapId = String.valueOf(bundle.getInt("warpathMapId"));
			int corpId = bundle.getInt("corpId");
			
			//31级及以上玩家使用另一种消息类型
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getLevel() >=31 ) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(300,
								25, playerNickName, mapId,playerNum,kindomOrCrops,levelLimitStr,corpId), 0);
			} else {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(300,
								23, playerNickName, mapId,playerNum,kindomOrCrops,levelLimitStr,corpId), 0);
			}
		}
		
	}

	/**
	 * 显示频道聊天记录
	 * @param serverChatMessage 服务端返回
	 * @param selectId 选择的按钮ID
	 * @param isShielded 是否接收
	 * @param areaId 当前选择的区域
	 */
	@Override
	public void showAreaChat(List<ChatMessage> serverChatMessage, // 服务端获取到的数据
			int selectId, // 选择的按钮ID
			boolean isShielded, // 是否接收
			int areaId // 实际需要显示的频道Area消息
	) {

		showAreaButton(selectId);
		chatFullList.removeAllViews(); // 清除原有聊天项目
		if (!isShielded) {
			if (Log.enable)
				Log.i("chatType", "选择的聊天频道ID" + selectId);
			//如果屏蔽显示提示系统消息
			ReceiveChatFromServer(
					Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "",
					"", String.format("您已停止接收%s频道消息.如要重新接收，请在频道选择中开启.",
							channelArea[areaId - 1]), true, "0", "",(byte) 0);

		} else {
			// A single message goes through the public overload, which scrolls. For longer batches
			// only the last message asks to scroll, so one scroll is posted instead of one per
			// line.
			if (serverChatMessage.size() < 2) {
				for (ChatMessage msg : serverChatMessage) {
					ReceiveChatFromServer(null, msg.Issys, msg.type,
							msg.senderNickName, msg.receiverNickName,
							msg.content, false, msg.reportId, msg.modelObject,msg.msgType);
				}
			} else {// 只在最后一条时滚动到底部
				for (int i = 0; i < serverChatMessage.size(); i++) {
					if (i < serverChatMessage.size() - 1) {
						ChatMessage msg = serverChatMessage.get(i);
						ReceiveChatFromServer(null, msg.Issys, msg.type,
								msg.senderNickName, msg.receiverNickName,
								msg.content, false, false, msg.reportId,
								msg.modelObject,msg.msgType);
					} else {
						ChatMessage msg = serverChatMessage.get(i);
						ReceiveChatFromServer(null, msg.Issys, msg.type,
								msg.senderNickName, msg.receiverNickName,
								msg.content, false, true, msg.reportId,
								msg.modelObject,msg.msgType);
					}
					ChatMessage msg = serverChatMessage.get(i);
					if (Log.enable)
						Log.i("msgID", "结构体里面存的id=" + msg.reportId + msg.toString());
				}
			}
		}
	}

	/**
	 * Resets every tab's size and background, then marks the clicked one. Tabs 2..5 also switch
	 * the send channel to the same id, while tabs 1 and 6 keep the current channel.
	 */
	private void showAreaButton(int selectId) {
		int i = 0;
		for (Button btn : chatBtnArea) { // 界面切换，六个按钮
			btn.setHeight(40);
			btn.setWidth(107);
			if (ClientConfig.isOver960X640()) {
				btn.setHeight(ClientConfig.dip2px(27));
				btn.setWidth(ClientConfig.dip2px(70));

			}

			if (selectId == btn.getId()) {
				btn.setBackgroundResource(R.drawable.btn_1_down);
				currentType = (byte) (i + 1);// 1~6
				if (i >= 1 && i <= 4) {
					setAreaText((i + 1) + "", null);
				}
			} else {
				btn.setBackgroundResource(R.drawable.btn_1_normal);
			}
			i += 1;
		}
		SendNullMsg = false;
	}

	/*
	 * @param Time 发送的时间
	 * 
	 * @param Issys 是否是系统信息
	 * 
	 * @param SendName 发送的名字
	 * 
	 * @param ReceName 接受的名字
	 * 
	 * @param AreaId 地区ID
	 * 
	 * @param ChatMsg 聊天内容
	 * 
	 * @param Renew 是否更新列表
	 * 
	 * @param scrollEnd 是否滚动到底部
	 */
	private void ReceiveChatFromServer(String Time, boolean Issys,
			byte AreaId, String SendName, String ReceName, String ChatMsg,
			boolean Renew, boolean scrollEnd, String battleReportId,String modelObject,byte msgType) {
		if (Log.enable) {
			Log.i("ReceiveChatFromServer", "AreaId=" + AreaId + "," + SendName
					+ "对" + ReceName + "说:" + ChatMsg);
		}
		// Muted channels are dropped before any view is built; system lines use key "0", which is
		// received unless that key has been stored as false.
		boolean areaBoxIsChecked = sharedPreferences.getBoolean(
				String.valueOf(AreaId), true);
		if (!areaBoxIsChecked) {// 如果false返回
			return;
		}

		ChatMsg = (ChatMsg == null) ? "" : ChatMsg;
		ChatMsg = ChatMsg.replaceAll("[\\n\\r]+", " "); // 处理换行符
		String myNickName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNickName();

		String[] msgAry = new String[5];
		msgAry[0] = Time;
		msgAry[1] = AreaId + "";
		msgAry[2] = SendName;
		msgAry[3] = ReceName;
		msgAry[4] = ChatMsg;
		if (Log.enable)
			Log.i("chatTitle", "AreaId的值是" + msgAry[1]);

		Context context = getContext();
		FrameLayout rLayout = new FrameLayout(context); // 接收的窗口
		LinearLayout dLayout = new LinearLayout(context); // 第二行
		LinearLayout zLayout = new LinearLayout(context); // 长聊天内容
		LinearLayout sLayout = new LinearLayout(context); // 短聊天内容
		dLayout.setOrientation(LinearLayout.HORIZONTAL);
		zLayout.setOrientation(LinearLayout.HORIZONTAL);
		sLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView dText = new TextView(context); // 频道名占位
		dText.setTextSize(14);
		dText.setVisibility(android.view.View.INVISIBLE); // 隐藏
		FaceText fText = new FaceText(context); // 短内容
		fText.setTextSize(14);
		fText.setVisibility(android.view.View.INVISIBLE); // 隐藏
		
		String[] Areas = getAreaXml(msgAry[1]); // 内容为地区，名字，内容
		int nameLeng = 0; // 名字长度
		String beforeText = "";

		// The loop visits y = 1 (area label), y = 2 (names), then y = 4 (text). Case 2 adds 1 to
		// y, so the receiver at index 3 is read there and the loop's own increment moves on to 4.
		for (int y = 1; y < msgAry.length; y++) {
			String chatMsg = null; // 聊天消息
			FaceText text = new FaceText(context); // 动态变更
			text.setTextSize(14);
			text.setTextColor(str2Color(Areas[1]));

			switch (y) {
			case 1:
				beforeText = "";
				text.setText("【" + Areas[2] + "】");
				if (Log.enable)
					Log.i("chatTitle", "区域名称:" + Areas[2]);
				// Team lines use a fixed label and colour instead of the area table's values.
				if (msgAry[1].equals("6")) {
					text.setText("【组队】");
					text.setTextColor(Color.rgb(134, 170, 176));
				}
				break;
			case 2:
				
				text.setText("");
				text.setTextColor(0xfffffbb5); // 名字颜色
				if (!msgAry[y].equals("")) {
					String myRealName = msgAry[y];
					String oppositeName = msgAry[y + 1];
					// Names containing "』" are sent as "title#name"; only the part after "#" is
					// compared with the player's own nickname and used for lookups.
					if(msgAry[y].contains("』")){
						myRealName = msgAry[y].split("#")[1];
					}
					if(msgAry[y+1].contains("』")){
						oppositeName = msgAry[y+1].split("#")[1];
					}
					// On the private channel, when the sender is the player the line reads "you to
					// receiver"; otherwise it reads "sender to you". Tapping it looks up whoever
					// is on the other side.
					if (msgAry[1].equals("1")) {					
						//判断私聊对象显示
						if (myRealName.equals(myNickName)) { // 我发的
							text.setText(Html.fromHtml(String.format("您对<u>%s</u>说：",	TextUtils.htmlEncode(oppositeName))));
						} else {
							text.setText(Html.fromHtml(String.format("<u>%s</u>对您说：",	TextUtils.htmlEncode(myRealName))));
							
						}
						if(Log.enable)
							Log.i("Name", "myRealName=" + myRealName + " oppositeName=" + oppositeName);
						//修改tips_name 是发言人还是说话人
						final String tips_name = myRealName.equals(myNickName) ? oppositeName : myRealName;
						//设置对象点击事件
						text.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// Protocol 407 carries the tapped name and the client waits for
								// reply 10403.
								GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(407, tips_name), 
											10403);
							}
						});

					} else {
						//设置为话1#话2 话1为称号话2名字 非1频道时不能私聊 所以点击事件需要处理由话2发起
						String middleName = msgAry[y];
						text.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(msgAry[y]) + "</u>：")); // 其他聊天信息
						if(msgAry[y].contains("』")){
							String[] playerName = msgAry[y].split("#");
							//只有皇帝有三段处理
							if (playerName[0].contains("帝")) {
								text.setText(Html
										.fromHtml("<font color='#f5c249'>"
												+ TextUtils.htmlEncode(playerName[0]
														.substring(0, 1))
												+ "</font><font color='#fc23ef'>"
												+ TextUtils.htmlEncode(playerName[0]
														.substring(1,
																playerName[0]
																		.length() - 1))
												+ "</font><font color='#f5c249'>"
												+ TextUtils.htmlEncode(playerName[0]
														.substring(
																playerName[0]
																		.length() - 1,
																playerName[0]
																		.length()))
												+ "</font><u>" + TextUtils.htmlEncode(playerName[1])
												+ "</u>：")); // 其他聊天信息
							} else{
								text.setText(Html
										.fromHtml("<font color='#f5c249'>"
												+ TextUtils.htmlEncode(playerName[0])
														+ "</font><u>" + TextUtils.htmlEncode(playerName[1])
												+ "</u>：")); // 其他聊天信息
							}
							//修改tips_name 是发言人还是说话人
							middleName = playerName[1];
						}
						
						final String tips_name = middleName;
						//设置对象点击事件
						text.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								//发送名字查询是否在线
								GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(407, tips_name), 
											10403);
							}
						});
					}
					// The name's shown length sets how much message text fits in the simple strip
					// (see maxLen below).
					nameLeng = text.getText().toString().length();
				}
				// Skips index 3, since the receiver name was already used while building this
				// line.
				y += 1;
				break;
			case 4:
				chatMsg = msgAry[y];

				// The name text saved from the y = 3 pass is drawn in black so it takes up the
				// same width underneath the visible name row.
				beforeText = "<font color=\"#000000\">" + TextUtils.htmlEncode(beforeText) + "</font>";//黑色占位
				text.setFaceText(faceMap, beforeText + chatMsg);
				text.setGravity(android.view.Gravity.CENTER_VERTICAL);
				// fText holds the bare message for zLayout but is invisible, so the text is drawn
				// only once, by the dLayout row.
				fText.setFaceText(faceMap, chatMsg);
				fText.setGravity(android.view.Gravity.CENTER_VERTICAL);
				text.setLinkTextColor(text.getTextColors());//点击后链接的颜色
				// Collects the inner text of each tag in the message. Example: "<a>Ann</a> beat
				// <a>Bo</a>" gives [Ann, Bo]. How many are found decides how many tap targets the
				// line gets.
				final ArrayList tipsList= isNickName(chatMsg);

				final String  dataStr = modelObject;
				if(tipsList.size() > 0) {//有tips的就可以点击的
					text.setMovementMethod(LinkMovementMethod.getInstance());
					PathTextOnClick pathTextOnClick = new PathTextOnClick();
					//弹出框中按名字查询的点击事件
					IComfirmClickListener listener = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(407,
											tipsList.get(0)),
									10403);
						}
					};
					IComfirmClickListener joinListener = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {//弹框点击事件

							if (GameMain.getInstance()._isTeaming) {//是否在组队
								ToastMgr.getInstance().showToast("请先退出当前界面再入队");
							} else {
								// 跳转到某一战区
								changeChatWindows(1);//关闭聊天界面
								// mUrl is "mapId,legionId". Entry is allowed when legionId is at
								// most warProgress + 1. Example: with progress 4, legion 5 opens
								// the battle and legion 6 shows a toast naming the type-2 army to
								// beat first.
								String[] params = mUrl.split(",");
								int _mapId = Integer.parseInt(params[0]);
								int _legionId = Integer.parseInt(params[1]);
								int warProgress = GameModel.getInstance()	.getModelDataRoot()	.getPlayerInfoData().getWarProgress();
								if (_legionId <= warProgress + 1 && !GameMain.getInstance()._isTeaming) {
									// 进入战斗
									Bundle bundle = new Bundle();
									// 进入战斗界面
									bundle.putInt("mapId", _mapId);
									bundle.putInt("armyId", _legionId);
									WarpathArmyRaw[] datas = WarpathMapRawDataMgr.getInstance().getData(_mapId).getArmyDatas();
									WarpathArmyRaw armyRaw = null;
									for (int i = 0; i < datas.length; i++) {
										if (datas[i].getId() == _legionId) {
											armyRaw = datas[i];
										}
									}
									short level = armyRaw.getLevel();
									int jundong = armyRaw.getRewardJunGong();
									int rerewarjungong = WarpathUtils.calculateJunGong(level, jundong);
									bundle.putInt("rewardJunGong", rerewarjungong);
									GameMain.getInstance().sendMsgToMainThread(	MessageFactory.creatMessage(-1500, bundle));
								} else {// 攻击提示
									WarpathArmyRaw[] datas = WarpathMapRawDataMgr
											.getInstance().getData(_mapId)
											.getArmyDatas();
									WarpathArmyRaw armyRaw = null;
									WarpathArmyRaw armyTarget = null;
									for (int i = 0; i < datas.length; i++) {
										if (datas[i].getType() == 2) {
											armyRaw = datas[i];
										}
										if (datas[i].getId() == _legionId) {
											armyTarget = datas[i];
										}
									}
									ToastMgr.getInstance().showToast(
											String.format("击败%1$s才能攻打%2$s",
													armyRaw.getName(),
													armyTarget.getName()));
									
									
								}
							}
						}
					};
					IComfirmClickListener listeners = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(407, 
											tipsList.get(1)), 
									10403);
						}
					};
					IComfirmClickListener showEquitment = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {
							if (!"".equals(dataStr)){
								Equipment equipment = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, Equipment.class);//发送弹出装备事件
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-304, equipment));
							}
						}
					};
					IComfirmClickListener showRecruitGen = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {
							if (!"".equals(dataStr)){
								GeneralInfoForShow  generals = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, GeneralInfoForShow.class);//发送弹出招募武将事件
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-707, generals));
							}
						}
					};
					IComfirmClickListener showUnRecruitdGen = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {
							if (!"".equals(dataStr)){
								GeneralRawInfoForShow genRawShow = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, GeneralRawInfoForShow.class);//发送弹出武将事件
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-708, genRawShow));
							}
						}
					};
					IComfirmClickListener showgirlInfo = new IComfirmClickListener() {//查看红颜事件
						@Override
						public void onClick(String mUrl) {
							if (!"".equals(dataStr)){
								ShowGirl showGirl = GameModel.getGson().fromJson(dataStr, ShowGirl.class);//发送弹出红颜事件
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5206, showGirl));
							}
						}
					};
					IComfirmClickListener listenerss = new IComfirmClickListener() {
						@Override
						public void onClick(String mUrl) {//弹框点击事件
							if (!GameMain.getInstance()._isTeaming) {//正在组队时不允许打开
								// The report id's first character picks the route: 'k' sends the
								// whole id with -550, '_' sends the id without the underscore with
								// -509, and anything else sends the id with -500.
								char firstChar = battleReportId.charAt(0);
								//攻城战和势力战处理 当在国战中 点击攻城战的时候弹框消失
								if(KindomFightConstant.inKindomFight > 0 ){
									KindomFightConstant.isKindomFight = true;
									GameMain.getInstance().getGameStage().setTeamWindow(null,false);
									changeChatWindows(1);//关闭聊天框
								} 
								if(firstChar == 'k'){
									GameMain.getInstance().showWaitingPanel(-506);
									GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, battleReportId));
								}else if (firstChar == '_'){
									GameMain.getInstance().showWaitingPanel(-506);
									GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, battleReportId.substring(1)));
								}else{
									GameMain.getInstance().showWaitingPanel(-506);
									GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-500, battleReportId));
								}
								if (Log.enable)
									Log.i("battle", "2点击是发出的战报ID:" + battleReportId);
							}
						}
					};

					// With at most one tag, team invitations join a battle, lines without a report
					// ("0") look up the name, and all other lines open the report.
					if(tipsList.size() <= 1) {
						IComfirmClickListener[] comfirmClickListener = new IComfirmClickListener[1];
										//根据消息类型显示名字还是战报
						if (msgType == 2) {
							comfirmClickListener[0] = joinListener;
						} else {
							comfirmClickListener[0] = "0".equals(battleReportId) ?listener : listenerss;
						}
						pathTextOnClick.setClickableSpan(getContext(),text,
								comfirmClickListener);//添加
					}
					// With two tags, the first always looks up a name. The second depends on the
					// message type when there is no report (3 equipment, 4 recruited general, 5
					// general, 6 showgirl, otherwise a second name lookup) and opens the report
					// when there is one.
					if (tipsList.size() == 2) {
						//获得战报2个
						IComfirmClickListener[] comfirmClickListenertwo = new IComfirmClickListener[2];
						comfirmClickListenertwo[0] = listener;
						if (Log.enable)
							Log.i("tipListSize", "当前战报ID" + battleReportId );
						//根据消息类型添加弹框事件
						if ( "0".equals(battleReportId)){
							if (msgType == 3) {//物品聊天
								comfirmClickListenertwo[1] = showEquitment;
							} else if (msgType == 4) {//招募武将
								comfirmClickListenertwo[1] = showRecruitGen;
							} else if (msgType == 5) {//武将
								comfirmClickListenertwo[1] = showUnRecruitdGen;
							} else if (msgType == 6) {//红颜
								comfirmClickListenertwo[1] = showgirlInfo;
							} else {
								comfirmClickListenertwo[1] = listeners;
							}
						} else {
							comfirmClickListenertwo[1] = listenerss;
						}
						//根据消息类型设置内容颜色	
						if (msgType == 3) {
							Equipment equipment = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, Equipment.class);
							pathTextOnClick.setClickableSpan2(context, text,comfirmClickListenertwo, 
									equipment.getEquipmentRaw().getEquipmentColor());
						} else if (msgType == 6) {//红颜
							ShowGirl showGirl = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, ShowGirl.class);
							pathTextOnClick.setClickableSpan2(context, text,comfirmClickListenertwo, 
									showGirl.getShowGirlRaw().getShowgirlColor());
						} else {
							pathTextOnClick.setClickableSpan(getContext(),text,
									comfirmClickListenertwo);//添加
						}
						
					}
					// Three tags give a name lookup, a second name lookup and the report, in that
					// order.
					if (tipsList.size() == 3) {
						//获得战报3个
						IComfirmClickListener[] comfirmClickListenerThree = {listener,listeners,listenerss};
						pathTextOnClick.setClickableSpan(context, text,comfirmClickListenerThree);//添加3个
					}
					
				} 					
				// Player text on any real channel is white; system lines and channel 0 keep the
				// area colour.
				if (AreaId != 0&&!Issys) { // 非系统消息为白色
					text.setTextColor(0xffffffff); 
				}
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断msgAry[1]=" + msgAry[1] + (msgAry[1].equals("3")));
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断msgAry[4]=" + msgAry[4] + msgAry[4].contains("首攻"));
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断local_team_color=" + (local_team_color));
				if (Log.enable)
					Log.i("chatmessage", "布尔值判断玩家等级="	+ GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()
								+ (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() < 31));
				// 组队邀请消息使用组队颜色
				if(msgType == 2) {
						text.setTextColor(Color.rgb(134, 170, 176)); 
						text.setLinkTextColor( Color.rgb(134, 170, 176));
				}
				dLayout.addView(dText);
				dLayout.addView(text);
				rLayout.addView(dLayout); // 第一行是dLayout
				break;
			default:
				text.setText(msgAry[y]);
				if (Log.enable) {
					Log.i("chattext", "" + text.getText());
				}
				if (Log.enable) {
					Log.i("msgAry[y]", "" + msgAry[y]);
				}
				break;
			}

			// At y = 4 the zLayout gets the invisible fText, so the visible message comes only
			// from dLayout, which is already in rLayout.
			if (y == 4) {//第四个是聊天消息
				zLayout.addView(fText);
			} else {
				zLayout.addView(text);
			}

			// The label text sizes the invisible placeholder, while the name passes (y = 2 and 3)
			// add to the black padding prefix.
			if (y == 1) {
				dText.setText(text.getText());
			} else if (y < 4) {
				beforeText += text.getText().toString(); // 保存
			}

			// 简单模式的内容
			FaceText text2 = new FaceText(context);
			text2.setTextColor(text.getTextColors());
			text2.setLinkTextColor(text2 .getTextColors());
			// For the label and name passes chatMsg is null, so the short row copies the text just
			// built; only the message pass uses the raw content.
			if (chatMsg == null) {
				chatMsg = text.getText().toString();
			}
			
			if (y == 4) {// 聊天消息按长度截断
				// Example: a name shown as "Ann：" has length 4, giving 7 characters of message.
				// Any name of 7 or more characters still gets the minimum of 5.
				int maxLen = 11 - nameLeng;
				maxLen = (maxLen < 5) ? 5 : maxLen;
				if (Log.enable)
					Log.i("TIGER", "CHAT_maxLen=" + maxLen);
				if (text2.setFaceText(faceMap, chatMsg, maxLen)) {
					text2.setGravity(android.view.Gravity.CENTER_VERTICAL);
					text2.setPadding(0, -2, 0, 0);
				}
			} else {
				text2.setText(chatMsg);
				String title = "";
				String name = "";
				if(chatMsg.contains("』")){
					title = chatMsg.substring(0, chatMsg.indexOf("』")+1);
					name = chatMsg.substring(chatMsg.indexOf("』")+1);
					if (title.contains("帝")) {
						text2.setText(Html.fromHtml("<font color='#f5c249'>"
								+ TextUtils.htmlEncode(title.substring(0, 1))+"</font>"
								+ "<font color='#fc23ef'>"
								+ TextUtils.htmlEncode(title.substring(1, title.length() - 1))
								+ "</font>"
								+ "<font color='#f5c249'>"
								+ TextUtils.htmlEncode(title.substring(title.length() - 1,
										title.length())) + "</font>" + TextUtils.htmlEncode(name)));
					} 
				} //改造称号结束
				
			}
			
			text2.setTextSize(14);
			sLayout.addView(text2); // 短聊天内容
		}

		if (Log.enable) {
			Log.i("ReceiveChatFromServer", "currentType=" + currentType
					+ ",msgType=" + msgType);
		}
		// Filter for the full list: tabs outside 1..5 (such as team 6) show everything, system and
		// private lines always show, and otherwise the area must equal the tab type. Filtered
		// lines can still reach the simple strip.
		if (currentType<1
				|| currentType >5
				|| AreaId <= 1 // 系统或私聊消息不检测
				|| AreaId ==currentType) {
			rLayout.addView(zLayout);
			chatFullList.addView(rLayout); // 窗口界面
			if (chatFullList.getChildCount() > MAX_FULL_COUNT) { // 总条数太多了
				chatFullList.removeViews(0, MAX_DEL_COUNT); // 减少几条
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 4);
		// Only messages marked Renew go to the simple strip, which keeps just the newest
		// MAX_SIMPLE_COUNT rows.
		if (Renew) {
			chatSimpleList.addView(sLayout, params);
			if (chatSimpleList.getChildCount() > MAX_SIMPLE_COUNT) { // 总条数太多了
				chatSimpleList.removeViews(0, chatSimpleList.getChildCount()- MAX_SIMPLE_COUNT);
			}
		}

		// 滚动到底部
		if (scrollEnd) {
			// Posted so the scroll runs after layout has measured the new row.
			svResult.post(new Runnable() {
				public void run() {
					svResult.fullScroll(View.FOCUS_DOWN);
				}
			});
		}

		// 隐藏时切换到简单界面
		if (chatState == 1) {
			changeChatWindows(2);
		} else if (chatState == 3) {
			etInput.requestFocus();
		}
	}

	/**
	 * 服务端聊天返回内容
	 * 
	 * @param Time
	 *            聊天时间
	 * @param Issys
	 *            是否系统聊天
	 * @param AreaId
	 *            聊天频道
	 * @param SendName
	 *            发往人
	 * @param ReceName
	 *            接受人
	 * @param ChatMsg
	 *            消息
	 * @param Renew
	 *            是否更新简单列表
	 */
	@Override
	public void ReceiveChatFromServer(final String Time, final boolean Issys,
			final byte AreaId, final String SendName, final String ReceName,
			final String ChatMsg, final boolean Renew, String battleReportId,
			String modelObject, byte msgType) {
		ReceiveChatFromServer(Time, Issys, AreaId, SendName, ReceName, ChatMsg,
				Renew, true, battleReportId, modelObject,msgType);
	}

	/**
	 * The Handler belongs to the thread that creates the view, so myTask runs there; it returns
	 * chat to the pack button.
	 */
	private Handler mHandler = new Handler();
	private Runnable myTask = new Runnable() {
		@Override
		public void run() {
			changeChatWindows(1); // 收回聊天
		}
	};

	/**
	 * 变更聊天类型
	 * 
	 * @param Mode
	 *            0为切换，1为缩放，2为简单，3为完整
	 */
	@Override
	public void changeChatWindows(int Mode) {
		if (Mode == 0) { // 做同状态转换
			if (intrLayout.getVisibility() == View.GONE) { // 切换到完整
				Mode = 3;
			} else {
				Mode = 1;
			}
		}

		// An empty simple strip is never shown: from the full view it collapses to pack, and
		// otherwise it opens the full view instead.
		if (Mode == 2 && chatSimpleList.getChildCount() <= 0) {// 简单列表为空时不显示简单界面
			if (fullLayout.getVisibility() == View.VISIBLE) {
				Mode = 1; // 收回到最小
			} else {
				Mode = 3; // 打开完整界面
			}
		}

		chatState = Mode; // 记录状态

		switch (Mode) {				 			
			case 2:// 简单
				fullLayout.setVisibility(View.GONE);//隐藏
				areaLayout.setVisibility(View.GONE);
				intrLayout.setVisibility(View.VISIBLE);
				packLayout.setVisibility(View.GONE);
				// Each entry into simple mode posts another 5-second collapse; only full mode
				// removes the pending ones.
				mHandler.postDelayed(myTask, 5000); // 5秒后收回
				chat_link_layout.setVisibility(RelativeLayout.GONE);
				isChatViewShow=false;
			break;
			case 3:// 完整
				HistoryId = -1;
				mHandler.removeCallbacks(myTask);// 取消自动收回

				fullLayout.setVisibility(View.VISIBLE);//显示完整界面
				//显示聊天配置在变更时先设置消失
				areaLayout.setVisibility(View.GONE);
				packLayout.setVisibility(View.GONE);
				intrLayout.setVisibility(View.GONE);
				isChatViewShow=true;
				// Refreshes the link buttons from the current config every time the full view
				// opens.
				showLisk();
				//强制下部显示到底
				svResult.post(new Runnable() {
					public void run() {
						svResult.fullScroll(View.FOCUS_DOWN);
						etInput.requestFocus();
					}
				});
			break;
			case 1:// 缩放到右下角
				fullLayout.setVisibility(View.GONE);
				areaLayout.setVisibility(View.GONE);
				intrLayout.setVisibility(View.GONE);
				packLayout.setVisibility(View.VISIBLE);
				chat_link_layout.setVisibility(RelativeLayout.GONE);
				isChatViewShow = false;
			break;
		}
	}

	/**
	 * Derives isShowIndex from which of the two config link strings are non-empty: neither gives
	 * 0, site only gives 1, forum only gives 2, both gives 3. Any value set earlier through
	 * setIsValue is overwritten.
	 */
	private void showLisk() {
		Config config = Config.instance();
		if("".equals(config.GFSite) && "".equals(config.GFBbs)){
			setIsValue(0);
		}else if(!"".equals(config.GFSite) && "".equals(config.GFBbs)){
			setIsValue(1);
		}else if("".equals(config.GFSite) && !"".equals(config.GFBbs)){
			setIsValue(2);
		}else{
			setIsValue(3);
		}
		if (isShowIndex==0) {
			chat_link_layout.setVisibility(RelativeLayout.GONE);
		}
		if (isShowIndex==1) {
			luntanButton.setVisibility(Button.GONE);
			gwButton.setVisibility(Button.VISIBLE);// 显示
			chat_link_layout.setVisibility(RelativeLayout.VISIBLE);
		}
		if (isShowIndex==2) {
			gwButton.setVisibility(Button.GONE);
			luntanButton.setVisibility(Button.VISIBLE);// 显示
			chat_link_layout.setVisibility(RelativeLayout.VISIBLE);
		}
		if (isShowIndex==3) {
			chat_link_layout.setVisibility(RelativeLayout.VISIBLE);
			luntanButton.setVisibility(Button.VISIBLE);
			gwButton.setVisibility(Button.VISIBLE);// 显示
		}
		// Always starts with the link bar expanded, so the hide control is shown.
		showLayout.setVisibility(RelativeLayout.GONE);
		hideLayout.setVisibility(RelativeLayout.VISIBLE);

	}

	public static void setShowLink(int value) {

	}

	/**
	 * Captures the text between a ">" and the next "</", meaning the inner text of simple tags.
	 */
	private static final String MajeMail2 = ">([^><]+)</";
	private static Pattern _p_nick_name = Pattern.compile(MajeMail2);

	/**
	 * Returns the matches in order; the result is empty when the input has no tags.
	 */
	public ArrayList isNickName(String input) {
		Matcher m = _p_nick_name.matcher(input);
		ArrayList<String> al = new ArrayList<String>();
		while (m.find()) {
			al.add(m.group(1));
		}
		return al;
	}


	/**
	 * 侦听聊天滚动事件
	 * 
	 * @param handle
	 */
	@Override
	public void OnScrollChangedListener(
			com.pelmebex.sanguo.view.common.ScrollView.OnScrollChangedHandle handle) {
		svResult.setOnScrollChangedHandle(handle);
	}

	/**
	 * 在当前频道展示装备
	 * @param content
	 */
	@Override
	public void equipmentShow(String content){
		//未加入军团不能在此中展示
		if (getAreaSelectId() == 2 ) {//表示为军团
			String  legion = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getLegionName();
			if (null == legion || legion.equals("") ||"null".equals(legion)) {
				ToastMgr.getInstance().showToast("未加入军团，无法在军团频道展示");
				return;
			} 
		}
		
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		int msgChannel = getAreaSelectId()+30;
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(300,
						msgChannel, Targetnickname, content), 0);
	}
	@Override
	public void showgirlShow(int showgirlId, String targetNickName) {
		// Showgirl shares use code id + 60, protocol 4614, and wait for reply 14614; unlike
		// equipment and generals there is no legion check.
		Log.i("ChatView", "showgirlId:" + showgirlId);
		int type = getAreaSelectId() + 60;
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4614, type, showgirlId, targetNickName), 14614);
		
	}
	/**
	 * 展示武将信息
	 */

	@Override
	public void generalShow(int is_recruit, String content) {
		int msgChannel = getAreaSelectId()+40;
		//未加入军团不能在此中展示
		if (getAreaSelectId() == 2 ) {//表示为军团
			String  legion = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getLegionName();
			if (null == legion || legion.equals("") ||"null".equals(legion)) {
				ToastMgr.getInstance().showToast("未加入军团，无法在军团频道展示");
				return;
			} 
		}
		if(is_recruit == 0){
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(300, msgChannel, Targetnickname,
							content, true), 0);
		}
		if(is_recruit == 1){
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(300, msgChannel, Targetnickname,
							content, false), 0);
		}
		
	}
	@Override
	public int  getAreaSelectId() {
		return Integer.parseInt(areaSelectId);
	}
	@Override
	public String getTargetNickName() {
		return Targetnickname;
	}

	/**
	 * One instance per link button. It tells the buttons apart by reference and either collapses
	 * or expands the link bar, opens a configured URL, or asks for customer service.
	 */
	class viewOnClickLitener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The four-float constructor uses absolute pixels, so this is a 500 ms shift of one
			// pixel to the right, played on every toggle.
			TranslateAnimation trans = new TranslateAnimation(0.0f, 1.0f,
					0.0f, 0.0f);
			trans.setDuration(500);
			Activity activity=GameMain.getInstance().getActivity();
			if (v== showButton){
				chat_link_layout.startAnimation(trans);
				hideLayout.setVisibility(RelativeLayout.GONE);
				showLayout.setVisibility(RelativeLayout.VISIBLE);
				hideLayout.setVisibility(RelativeLayout.GONE);
			}else if (v==hideButton){
				chat_link_layout.startAnimation(trans);
				showLayout.setVisibility(RelativeLayout.GONE);
				hideLayout.setVisibility(RelativeLayout.VISIBLE);
			}else if (v==gwButton){
				Config config = Config.instance();
				String url = config.GFSite;
				startBrower(activity, url);
			}else if (v==luntanButton){
				Config config = Config.instance();
				String url = config.GFBbs;
				startBrower(activity, url);
			}else if (v==customerServiceButton){
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2300));
			}
		}

		/**
		 * Opens the URL with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets the viewer open in its own
		 * task, and an empty or unhandled URL leaves startActivity to throw.
		 */
		void startBrower(Context context,String url){
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
			context.startActivity(intent);
		}
	}
}
