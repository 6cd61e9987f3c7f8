/*
 * Drives the cruise screen of this Android game view: onFinishInflate binds the widgets, loads the
 * toast texts, creates the CruiseViewController and wires the checkboxes and buttons. The buttons
 * send cruise requests to the server. initUI then fills the labels, images and event description
 * from an event type and a JSON array. It also picks colorType and eventId, either from a value
 * saved in preferences or from the event data. getLastEventInfo returns that pair as "color_id",
 * the same shape initUI parses back, so initUI must only run after onFinishInflate has assigned
 * the fields.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CruiseImgRawMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CruiseEqEventRaw;
import com.pelmebex.sanguo.rawdata.common.CruiseGenEventRaw;
import com.pelmebex.sanguo.rawdata.common.CruiseOrdEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;

import java.util.ArrayList;

import org.json.JSONArray;

public class CruiseView extends GameViewBase<ICruiseView> implements ICruiseView {

	private TextView cruise_chaner_toast = null;
	private TextView cruise_time = null;
	private TextView cruise_place = null;
	private TextView cruise_event = null;
	private TextView cruise_eventName = null;
	private TextView cruise_eventDescribe = null;
	private TextView cruise_swTV = null;
	private TextView cruise_surplusTime = null;
	private TextView cruise_currentWw = null;
	private TextView cruise_costWw = null;
	private TextView cruise_currentGold = null;
	private TextView cruise_goldCost = null;
	private Button cruise_btn = null;
	private Button cruise_swExchangeBtn = null;
	private CheckBox cruise_isBatchBox = null;
	private CheckBox cruise_isWwType_Box = null;
	private CheckBox cruise_isGoldType_Box = null;
	private ImageView cruise_time_img = null;
	private ImageView cruise_site_img = null;
	private ImageView cruise_event_img = null;
	/**
	 * Preferences are fetched when the view is constructed; initUI reads the per-player key
	 * "<playerId>_cruiseEvent" from them.
	 */
	SharedPreferences sp = PreferenceManager.getInstance();

	/**
	 * Indexed with CruiseUtils.RandomIndex(toastMax) in initUI, so the loaded array must cover
	 * every index that call can return.
	 */
	private String[] toastContent;
	private int toastMax = 10;
	private int eventMax = 10;
	/**
	 * colorType and eventId together select the event text through CruiseUtils; the defaults apply
	 * until initUI sets them.
	 */
	private int colorType = 3;
	private int eventId = 0;
	/**
	 * Lets the saved color/id pair be restored only on the first initUI call that finds the key;
	 * later calls derive the pair from event data.
	 */
	private boolean isFirstTag = true;
	/**
	 * Both flags are written only by the checkbox listeners and read by the cruise button's click
	 * handler.
	 */
	private boolean isBatch = false;
	private boolean isGoldType = false;

	public CruiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		cruise_chaner_toast = (TextView) this.findViewById(R.id.cruise_chaner_toast);
		cruise_time = (TextView) this.findViewById(R.id.cruise_time);
		cruise_place = (TextView) this.findViewById(R.id.cruise_place);
		cruise_event = (TextView) this.findViewById(R.id.cruise_event);
		cruise_eventName = (TextView) this.findViewById(R.id.cruise_eventName);
		cruise_eventDescribe = (TextView) this.findViewById(R.id.cruise_eventDescribe);
		cruise_swTV = (TextView) this.findViewById(R.id.cruise_swTV);
		cruise_surplusTime = (TextView) this.findViewById(R.id.cruise_surplusTime);
		cruise_currentWw = (TextView) this.findViewById(R.id.cruise_currentWw);
		cruise_currentGold = (TextView) this.findViewById(R.id.cruise_currentGold);
		cruise_costWw = (TextView) this.findViewById(R.id.cruise_costWw);
		cruise_btn = (Button) this.findViewById(R.id.cruise_btn);
		// 初始化Toast文本
		toastContent = AssetsFileLoader.getInstance().loadFromJsonFile(String[].class, "c_common/cruise/toastContent.json");
		CruiseViewController cruiseViewController = new CruiseViewController(this);
		setController(cruiseViewController);

		cruise_goldCost = (TextView) this.findViewById(R.id.cruise_goldCost);
		cruise_time_img = (ImageView) this.findViewById(R.id.cruise_time_img);
		cruise_site_img = (ImageView) this.findViewById(R.id.cruise_site_img);
		cruise_event_img = (ImageView) this.findViewById(R.id.cruise_event_img);
		cruise_swExchangeBtn = (Button) this.findViewById(R.id.cruise_swExchangeBtn);
		cruise_isWwType_Box = (CheckBox) this.findViewById(R.id.cruise_isWwType_Box);
		cruise_isBatchBox = (CheckBox) this.findViewById(R.id.cruise_isBatchBox);
		cruise_isGoldType_Box = (CheckBox) this.findViewById(R.id.cruise_isGoldType_Box);
		// Players below VIP level 7 cannot see the batch option; INVISIBLE keeps its layout space.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() < 7) {
			cruise_isBatchBox.setVisibility(View.INVISIBLE);
		}
		// Initial states are set before any listener is attached, so no callbacks fire here, and
		// they match isGoldType's default of false.
		cruise_isWwType_Box.setChecked(true);
		cruise_isBatchBox.setChecked(false);
		cruise_isGoldType_Box.setChecked(false);
		// The prestige and gold boxes form an exclusive pair. Each listener flips the other box,
		// whose listener then sets this box to the state it already has, and no further callback
		// follows. Example: checking gold unchecks prestige, the prestige listener re-checks gold
		// and sets isGoldType true.
		cruise_isWwType_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cruise_isGoldType_Box.setChecked(false);
					isGoldType = false;
				} else {
					cruise_isGoldType_Box.setChecked(true);
					isGoldType = true;
				}
				if (Log.enable) {
					Log.i("cruise", "点击威望isGoldType=" + isGoldType);
				}
			}
		});

		cruise_isGoldType_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cruise_isWwType_Box.setChecked(false);
					isGoldType = true;
				} else {
					cruise_isWwType_Box.setChecked(true);
					isGoldType = false;
				}
				if (Log.enable) {
					Log.i("cruise", "点击金币isGoldType=" + isGoldType);
				}
			}
		});
		// Batch mode forces the gold type and locks both type boxes; leaving batch mode unlocks
		// them but keeps gold selected.
		cruise_isBatchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isBatch = true;
					cruise_isGoldType_Box.setChecked(true);
					cruise_isWwType_Box.setClickable(false);
					cruise_isGoldType_Box.setClickable(false);
					if (Log.enable) {
						Log.i("cruise", "isGoldType=" + isGoldType);
					}
				} else {
					isBatch = false;
					cruise_isWwType_Box.setClickable(true);
					cruise_isGoldType_Box.setClickable(true);
				}
			}
		});
		// costType 1 means gold and 0 means prestige. A batch request (3502) carries no cost type,
		// while a single request (3501) carries it. The second argument pairs each request with
		// 13502 or 13501.
		cruise_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int costType;
				if (isGoldType) {
					costType = 1;// 金币
				} else {
					costType = 0;// 威望
				}
				if (isBatch) {
					if (Log.enable) {
						Log.i("cruise", "批量巡游");
					}
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3502), 13502);
				} else {
					if (Log.enable) {
						Log.i("cruise", "单次巡游");
					}
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3501, costType), 13501);// 0威望1金币
				}

			}
		});

		// Opens the reputation exchange page using the cruise_reputation_view layout.
		cruise_swExchangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArenaViewCreator.showQuestPagecard(R.layout.cruise_reputation_view);

			}
		});

	}

	/**
	 * The literal is on the left, so a null type string simply yields false.
	 */
	private boolean isRewardSilver(String typeStr) {
		return "sl".equals(typeStr);
	}

	@Override
	public void initUI(int eventType, int surplusTime, int wwCost, int goldCost, JSONArray eventJSONArray) {

		// The prestige label is refreshed first, then the cost, remaining-count and currency
		// labels are filled from the arguments and the player model.
		updateCurrentReputation();
		cruise_goldCost.setText(String.format("每次%s金币", goldCost));
		cruise_surplusTime.setText(String.format("威望巡游次数：%s", surplusTime));
		cruise_costWw.setText(String.format("威望巡游每次%s威望", wwCost));
		cruise_chaner_toast.setText(toastContent[CruiseUtils.RandomIndex(toastMax)]);
		cruise_currentWw.setText(String.format("当前威望：%s", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWeiwang()));
		cruise_currentGold.setText(String.format("当前金币：%s", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()));
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		String key = playerId + "_cruiseEvent";
		// The saved value must be two integers joined by an underscore, as getLastEventInfo
		// produces; any other shape makes split or parseInt throw.
		if (sp.contains(key) && isFirstTag) {
			String[] eventInfo = sp.getString(key, "").split("\\_");
			colorType = Integer.parseInt(eventInfo[0]);
			eventId = Integer.parseInt(eventInfo[1]);
			isFirstTag = false;
		} else {
			if (eventType == 0) {
				// For an ordinary event, element 3 is halved with integer division, e.g. 5 gives
				// color 2 and 1 gives 0. A value of 1 draws eventId from RandomIndex(30), other
				// values from RandomIndex(10); optInt yields 0 when the element is missing.
				colorType = eventJSONArray.optInt(3) / 2;
				if (eventJSONArray.optInt(3) == 1) {
					eventId = CruiseUtils.RandomIndex(30);
				} else {
					eventId = CruiseUtils.RandomIndex(10);
				}

			} else if (eventType == 1) {
				// For an equipment event, the color comes from the equipment raw data of the id in
				// element 0.
				int eqColor = EquipmentRawDataMgr.getInstance().getData(eventJSONArray.optInt(0)).getColor();
				colorType = eqColor;
				eventId = CruiseUtils.RandomIndex(10);
			} else if (eventType == 2) {
				// For a general event, the color comes directly from element 2.
				int genColor = eventJSONArray.optInt(2);
				eventId = CruiseUtils.RandomIndex(10);
				colorType = genColor;
			}

		}
		// A negative type shows placeholder images and labels. The event name and description are
		// left untouched, and colorType/eventId keep their previous values because no branch above
		// matches.
		if (eventType < 0) {
			cruise_time_img.setImageResource(R.drawable.cruise_first_time);
			cruise_site_img.setImageResource(R.drawable.cruise_first_time);
			cruise_event_img.setImageResource(R.drawable.cruise_first_time);
			cruise_time.setText("时间");
			cruise_place.setText("地点");
			cruise_event.setText("人物/事件");
		} else if (eventType == 0) {
			CruiseOrdEventRaw ordEvent = CruiseUtils.getOrdEvent(colorType, eventId);
			cruise_time.setText(ordEvent.getEventTime());
			cruise_place.setText(ordEvent.getEventSite());
			cruise_event.setText(ordEvent.getEventCharacters());
			cruise_eventName.setText(ordEvent.getEventTitle());
			int rewardNum = eventJSONArray.optInt(1);
			String s;
			// Element 0 picks the silver or the other reward template, and element 1 is formatted
			// into it as the count.
			if (isRewardSilver(eventJSONArray.optString(0))) {
				s = String.format(ordEvent.getRewardSilver(), rewardNum);
			} else {
				s = String.format(ordEvent.getRewardJg(), rewardNum);
			}
			cruise_eventDescribe.setText(ordEvent.getEventContent() + s);
			// Each image is found by turning the event's time, site or character text into an
			// index, then that index into a bitmap.
			int timeImgId = CruiseImgRawMgr.getInstance().getImgIndex(ordEvent.getEventTime());
			int siteImgId = CruiseImgRawMgr.getInstance().getImgIndex(ordEvent.getEventSite());
			int charactersImgId = CruiseImgRawMgr.getInstance().getImgIndex(ordEvent.getEventCharacters());
			cruise_time_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(timeImgId));
			cruise_site_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(siteImgId));
			cruise_event_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(charactersImgId));

		} else if (eventType == 1) {
			CruiseEqEventRaw eqEvent = CruiseUtils.getEqEvent(colorType, eventId);
			cruise_time.setText(eqEvent.getEventTime());
			cruise_place.setText(eqEvent.getEventSite());
			cruise_event.setText(eqEvent.getEventCharacters());
			cruise_eventName.setText(eqEvent.getEventTitle());
			// toHexString of an ARGB int with the top bit set gives eight digits, and substring(2)
			// drops the alpha pair, e.g. 0xFFAA3300 becomes "aa3300" for the HTML font color.
			String eqColor = Integer.toHexString(EquipmentRawDataMgr.getInstance().getData(eventJSONArray.optInt(0)).getEquipmentColor());
			eqColor = eqColor.substring(2);
			String eqName = EquipmentRawDataMgr.getInstance().getData(eventJSONArray.optInt(0)).getName();
			// The colored name is inserted into the event content, which is then rendered with
			// Html.fromHtml.
			eqName = String.format("<font color=\"#%1$s\">%2$s</font>", eqColor, eqName);
			cruise_eventDescribe.setText(Html.fromHtml(String.format(eqEvent.getEventContent(), eqName)));
			int timeImgId = CruiseImgRawMgr.getInstance().getImgIndex(eqEvent.getEventTime());
			int siteImgId = CruiseImgRawMgr.getInstance().getImgIndex(eqEvent.getEventSite());
			int charactersImgId = CruiseImgRawMgr.getInstance().getImgIndex(eqEvent.getEventCharacters());
			cruise_time_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(timeImgId));
			cruise_site_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(siteImgId));
			cruise_event_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(charactersImgId));
		} else if (eventType == 2) {
			// For a general event, the array holds the general's raw id at 0, a recruited flag at
			// 1, a color index at 2 and a state tag at 3.
			int genRawID = eventJSONArray.optInt(0);
			boolean hasRecruited = eventJSONArray.optBoolean(1);
			int stateTag = eventJSONArray.optInt(3);
			int genColorIndex = eventJSONArray.optInt(2);
			String genName = GeneralRawDataMgr.getInstance().getData(genRawID).getName();
			genName = CruiseUtils.getColorName(genColorIndex, genName);
			// This branch draws its own random index instead of using eventId.
			CruiseGenEventRaw event = CruiseUtils.getGenEvent(colorType, CruiseUtils.RandomIndex(10));
			cruise_time.setText(event.getEventTime());
			cruise_place.setText(event.getEventSite());
			cruise_event.setText(event.getEventCharacters());
			cruise_eventName.setText(event.getEventTitle());
			int timeImgId = CruiseImgRawMgr.getInstance().getImgIndex(event.getEventTime());
			int siteImgId = CruiseImgRawMgr.getInstance().getImgIndex(event.getEventSite());
			int charactersImgId = CruiseImgRawMgr.getInstance().getImgIndex(event.getEventCharacters());
			cruise_time_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(timeImgId));
			cruise_site_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(siteImgId));
			cruise_event_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(charactersImgId));
			String eventDes = String.format(event.getEventContent(), genName);
			// If the general is recruited, state 0 replaces the description and state 1 appends
			// the reward text. If not, state 0 posts message -4500 with the general id to the main
			// thread, and state 2 appends a fixed sentence. Other combinations keep the template
			// text.
			if (hasRecruited) {
				if (stateTag == 0) {
					eventDes = String.format("您外出巡游遇到麾下武将%s，与之同游之后大醉而归.", genName);
				} else if (stateTag == 1) {
					eventDes += event.getRewardStr();
				}

			} else {
				if (stateTag == 0) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4500, genRawID));
				} else if (stateTag == 2) {
					eventDes += "然囊中羞涩，无礼奉上，无奈任其离去。";
				}
			}
			cruise_eventDescribe.setText(Html.fromHtml(eventDes));
		}
	}

	@Override
	public String getLastEventInfo() {
		// For example, colorType 2 and eventId 7 give "2_7", which initUI splits back into the two
		// fields.
		return String.format("%1$s_%2$s", colorType, eventId);
	}

	@Override
	public void openBatchView(ArrayList<BatchEventItem> batchEventList, int genId, int genItemIndex) {
		// The batch view is inflated and attached as a child window before initUi fills it.
		CruiseBatchView v = (CruiseBatchView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.cruise_batch_view, null);
		GameMain.getInstance().getGameStage().setChildWindow(v, true);
		v.initUi(batchEventList, genId, genItemIndex);
	}

	@Override
	public void updateCurrentReputation()
	{
		// Also run at the start of initUI, so the reputation label matches the player model each
		// time the screen is filled.
		cruise_swTV.setText(String.format("声望:%s", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getReputation()));
	}
}
