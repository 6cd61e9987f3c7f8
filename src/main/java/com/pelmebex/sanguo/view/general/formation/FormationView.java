/*
 * Lets the player arrange generals into a nine-slot formation grid by dragging head icons, and
 * sends each change to the server. setNewData copies the general list, formation rows, science
 * levels and default formation from the game model. showFormationList builds one thumbnail per
 * unlocked formation and then calls showFormation, which fills the slots and calls
 * showGeneralList, which in turn calls showGeneralInfo. Touches on list icons or slots arm the
 * floating dragImage; onScroll moves it and marks a drop slot; endDrag swaps or clears slots and
 * calls updateFormation. Slot tags of the form "general_<id>" hold the layout (-1 empty open slot,
 * -2 locked slot), and a guide dialog plus a repeating hint animation steer the player towards a
 * three-general formation.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class FormationView extends GeneralTabViewBase<IFormationView>
		implements IFormationView, GestureDetector.OnGestureListener, TimeTickTask.TimeTickListener {

	/**
	 * Holds one head icon per entry of genlist, in the same order; startAnim relies on child index
	 * i matching genlist index i.
	 */
	LinearLayout generalArea = null;
	/**
	 * Child i is grid slot i; updateFormation copies child i into position i of a nine-entry
	 * array, so there must be at most nine children.
	 */
	RelativeLayout fGeneralArea = null;
	/**
	 * Thumbnails are filled in the order formations unlock, so a child's position is not its
	 * formation index; the index lives in its "formation_<i>" tag.
	 */
	RelativeLayout formationArea = null;
	/**
	 * The floating copy of the icon being dragged: INVISIBLE with a null tag means idle, a
	 * non-null tag means armed, VISIBLE means a drag is in progress.
	 */
	ImageView dragImage = null;
	ScrollView scrollView = null;

	ImageView genPhoto = null;
	TextView genName = null;
	TextView genLevel = null;
	TextView genSoldierName = null;
	TextView genSkillName = null;
	TextView genLeadership = null;
	TextView genCourage = null;
	TextView genIntelligence = null;
	TextView soldierNum = null;
	TextView soldierLevel = null;

	TextView formationName = null;
	TextView formationLevel = null;
	TextView formationNote = null;

	GestureDetector gdetector = null;

	GeneralModelData genModelData = null;
	FormationModelData formationModelData = null;
	ScienceModelData scienceModelData = null;

	GeneralHeadImageMgr headImage = null;

	/**
	 * Active generals, replaced by setNewData; every lookup by raw id searches this list.
	 */
	List<General> genlist = new ArrayList<General>();
	/**
	 * One row per formation index holding the general id of each slot; -1 marks an empty slot, as
	 * startAnim and isCheck read it.
	 */
	int[][] formationList = null;
	/**
	 * Indexed by the science id that FormationDefine.REFERENCE_SCIENCE_ID maps each formation to;
	 * a level of 0 means the formation is not unlocked.
	 */
	short[] scienceLevelList = null;

	/**
	 * Raw id of the general shown in the info panel; -1 until showGeneralList or showGeneralInfo
	 * sets it.
	 */
	int genShowId = -1;
	/**
	 * The server's default formation; when it is on screen, showFormation hides the "use
	 * formation" button.
	 */
	int defFormationId = -1;
	/**
	 * The formation on screen and the one updateFormation and doUseFormation send; -1 until
	 * showFormationList or showFormation picks one.
	 */
	int selFormationId = -1;

	private LinearLayout.LayoutParams itemLL;
	private RelativeLayout.LayoutParams itemRL;

	/**
	 * Subtracted from raw touch coordinates in onScroll so the drag image lines up on screens
	 * larger than the layout.
	 */
	private int differX = 0, differY = 0; // 拖动位置修正值
	/**
	 * Clamp box for the drag image's left/top margin; onScroll keeps the image between these
	 * edges.
	 */
	private int dragmaxL = 0, dragmaxR = 0, dragmaxT = 0, dragmaxB = 0; // 拖动位置x,y最大值.

	/**
	 * Server time at which onTimeTick next replays the hint animation.
	 */
	private long countTime = 0;
	/**
	 * Set through setIfNeedTimeTick; openTimeTick only registers when it is true, and onTimeTick
	 * unregisters itself once it is false.
	 */
	private boolean ifNeedTimeTick = false;

	MsgShowGirlDialog msg;
	/**
	 * openShowGirlGuide returns at once while this is true; only the dialogs' confirm handlers
	 * reset it to false.
	 */
	private boolean dialogIsShowing;

	/**
	 * Unregisters from the tick source so onTimeTick stops running for a view that is off screen.
	 */
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	public FormationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Converts 50 dp to pixels once, for square 50 dp item sizes.
		int dip = ClientConfig.dip2px(50);
		itemLL = new LinearLayout.LayoutParams(dip, dip);

		itemRL = new RelativeLayout.LayoutParams(dip, dip);

		int swidth = ClientConfig.getScreenWidth();
		int sheight = ClientConfig.getScreenHeight();

		// Centres an 800x480 layout area on larger screens; e.g. 1280x720 gives differX = 240 and
		// differY = 120.
		if (ClientConfig.isOver854x480()) {
			differX = (swidth - 800) / 2;
			differY = (sheight - 480) / 2;
		}

		// Default drag bounds: a 7 px left inset, the full screen width, and a 50 px band reserved
		// at the bottom.
		dragmaxL = 7;
		dragmaxR = swidth;
		dragmaxT = 0;
		dragmaxB = sheight - 50;

		// Screens above 800x480 confine the drag to the 800x410 design area instead.
		if (ClientConfig.isOver800x480()) {
			dragmaxR = 800;
			dragmaxB = 410;
		}

		// High definition mode lays out at full screen size, so the offsets and the left inset
		// drop to zero and the bottom band becomes 50 dp.
		if (ClientConfig.isHighDefinitionMode()) {
			differX = 0;
			differY = 0;
			dragmaxL = 0;
			dragmaxR = swidth;
			dragmaxT = 0;
			dragmaxB = sheight - ClientConfig.dip2px(50);
		}

		generalArea = (LinearLayout) findViewById(R.id.formation_llGeneralArea);
		fGeneralArea = (RelativeLayout) findViewById(R.id.formation_rlFgeneralArea);
		formationArea = (RelativeLayout) findViewById(R.id.formation_rlFormationArea);
		dragImage = (ImageView) findViewById(R.id.formation_ivDragImage);
		scrollView = (ScrollView) findViewById(R.id.formation_svGeneralArea);

		genPhoto = (ImageView) findViewById(R.id.formation_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.formation_tvGeneralName);
		genLevel = (TextView) findViewById(R.id.formation_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.formation_tvSoldierName);
		genSkillName = (TextView) findViewById(R.id.formation_tvSkillName);
		genLeadership = (TextView) findViewById(R.id.formation_tvGeneralLeadership);
		genCourage = (TextView) findViewById(R.id.formation_tvGeneralCourage);
		genIntelligence = (TextView) findViewById(R.id.formation_tvGeneralIntelligence);
		soldierNum = (TextView) findViewById(R.id.formation_tvSoldierNum);
		soldierLevel = (TextView) findViewById(R.id.formation_tvSoldierLevel);

		formationName = (TextView) findViewById(R.id.formation_tvFormationName);
		formationLevel = (TextView) findViewById(R.id.formation_tvFormationLevel);
		formationNote = (TextView) findViewById(R.id.formation_tvFormationNote);

		// The model objects are fetched once; setNewData later re-reads lists from them on demand.
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();
		formationModelData = GameModel.getInstance().getModelDataRoot()
				.getFormationModelData();
		scienceModelData = GameModel.getInstance().getModelDataRoot()
				.getScienceModelData();

		headImage = GeneralHeadImageMgr.getInstance();

		// This view is the gesture listener, so onDown, onScroll, onLongPress and the rest below
		// receive the detector's callbacks.
		gdetector = new GestureDetector(this);

		// Order matters: showFormationList returns early while formationList is null, and its call
		// to showFormation leads to showGeneralList, which needs genlist loaded.
		this.setNewData(-1); // 初始化数据
		this.showFormationList(); // 填充阵法列表
		this.touchGeneralEq(); // 初始化手势相关逻辑

		// The controller is attached only after the initial data and views exist.
		this.setController(new FormationController(this));

		// The dialog must exist before openShowGirlGuide runs; passing false means only the "fewer
		// than three slots" dialogs can appear from here.
		msg = new MsgShowGirlDialog(getContext());
		this.openShowGirlGuide(false);
		genName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * Installs tap handling for slots and routes touches on the scrolling general list into the
	 * shared gesture detector.
	 */
	private void touchGeneralEq() {
		gdetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent arg0) {
				if (Log.enable)
					Log.v("formation", "onSingleTapConfirmed");
				// lastFgeneral is set by a slot press and cleared by a list press, so a single tap
				// only shows info after touching a slot; an empty slot parses to -1, which
				// showGeneralInfo treats as "keep the current general".
				if (lastFgeneral != null) {
					String[] lastFgeStr = lastFgeneral.getTag().toString()
							.split("_");

					showGeneralInfo(Integer.parseInt(lastFgeStr[1]));
				}
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent arg0) {
				if (Log.enable)
					Log.v("formation", "onDoubleTapEvent");
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent arg0) {
				if (Log.enable)
					Log.v("formation", "onDoubleTap");
				if (lastFgeneral != null) {
					String[] lastFgeStr = lastFgeneral.getTag().toString()
							.split("_");
					// Only occupied slots (id above -1) are cleared; empty (-1) and locked (-2)
					// slots are left alone, so no needless update reaches the server.
					if (Integer.valueOf(lastFgeStr[1]) > -1) {
						lastFgeneral
								.setImageResource(R.drawable.none);
						lastFgeneral.setTag("general_-1");
						updateFormation();
					}
					// Both references are dropped so a later drop or tap does not act on the slot
					// just cleared.
					lastFgeneral = null;
					selFgeneral = null;
				}

				return false;
			}
		});

		// List icons sit inside the scroll view, so a drag that starts there can end there;
		// ACTION_UP must finish the drag here as well.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}
				return gdetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * 显示选中的武将
	 */
	private void setHeightLight(String gId) {
		// Gives the frame to each slot whose tag id equals gId as text and removes it from the
		// rest; e.g. gId "14" marks the slot tagged "general_14". Tags without an underscore are
		// skipped.
		for (int i = 0; i < fGeneralArea.getChildCount(); i++) {
			ImageView item = (ImageView) fGeneralArea.getChildAt(i);
			if (item.getTag().toString().split("_").length >= 2) {
				if (item.getTag().toString().split("_")[1].equals(gId))
					item.setImageResource(R.drawable.kuan_inside);
				else
					item.setImageResource(R.drawable.none);
			}
		}
	}

	/**
	 * Builds a formation thumbnail: the grid background with nine blocks drawn on it, lit
	 * (block_1) for open slots and dark (block_0) for closed ones.
	 */
	private Bitmap getFormationImage(int formationId) {

		Bitmap bg = BitmapFactory
				.decodeResource(getResources(), R.drawable.formation_grid);
		
		Bitmap block_0 = BitmapFactory.decodeResource(getResources(),
				R.drawable.formation_block_0);
		Bitmap block_1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.formation_block_1);

		int[][] pos_xy;
		// Offsets are listed per slot index; slots 0-2 sit in the rightmost column from top to
		// bottom, then the middle column, then the leftmost. Larger screens use the wider spacing.
		if (ClientConfig.isOver800x480()) {
			pos_xy = new int[][] { { 48, 5 }, { 48, 26 }, { 48, 47 },
					{ 27, 5 }, { 27, 26 }, { 27, 47 }, { 6, 5 }, { 6, 26 },
					{ 6, 47 } };
		} else {
			pos_xy = new int[][] { { 32, 4 }, { 32, 18 }, { 32, 32 },
					{ 18, 4 }, { 18, 18 }, { 18, 32 }, { 4, 4 }, { 4, 18 },
					{ 4, 32 } };
		}
		
		// Draws onto a new mutable ARGB bitmap of the background's size; the decoded source
		// bitmaps are recycled below, and the returned bitmap goes to the thumbnail view.
		Bitmap bmpTemp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmpTemp);
		cv.drawBitmap(bg, 0, 0, null);
		
		for (int i = 0; i < pos_xy.length; i++) {
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
			int scienceLevel = scienceLevelList[scienceId];
			int grid = FormationDefine.GRID_OPEN_LEVEL[formationId][i];
			// A slot is open when its unlock level is not negative and the science level has
			// reached it; e.g. level 2 against an unlock level of 3 draws the dark block.
			if(grid > -1 && scienceLevel >= grid) {
				cv.drawBitmap(block_1, pos_xy[i][0], pos_xy[i][1], null);
			} else {
				cv.drawBitmap(block_0, pos_xy[i][0], pos_xy[i][1], null);
			}
			
		}
		
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		
		bg.recycle();
		block_0.recycle();
		block_1.recycle();

		return bmpTemp;
	}

	@Override
	public void setNewData(int dType) {
		// dType selects what to reload: -1 reloads everything, 0 the general list, 1 the formation
		// rows and science levels, 2 the default formation id; any other value reloads nothing.
		if (dType == -1 || dType == 0) {
			genlist = genModelData.getActiveGeneralList();
		}

		if (dType == -1 || dType == 2)
			defFormationId = formationModelData.getDefaultFormationId();

		if (dType == -1 || dType == 1) {
			formationList = formationModelData.getFormationList();
			scienceLevelList = scienceModelData.getScienceLevelList();
		}
	}

	/**
	 * The slot pressed most recently; taps, long press and endDrag use it as the slot a gesture
	 * started from.
	 */
	private ImageView lastFgeneral = null;

	@Override
	public void showGeneralList() {
		// With no generals the old icons stay in place and nothing is rebuilt.
		if (genlist.size() == 0)
			return;
		generalArea.removeAllViews();

		LinearLayout.LayoutParams lp;
		// Icons are square at the list's width once it has been measured; before the first layout,
		// when the width is 0, they wrap their content.
		if (generalArea.getWidth() > 0)
			lp = new LinearLayout.LayoutParams(generalArea.getWidth(),
					generalArea.getWidth());
		else
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(0, 10, 0, 0);
		Boolean isCheck = false;
		for (General gen : genlist) {

			final ImageView item = new ImageView(getContext());
			item.setTag("general_" + gen.getRawId());
			item.setBackgroundDrawable(new BitmapDrawable(getResources(),
					headImage.getData(gen.getGeneralRaw().getHeadId())));
			item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (ClientConfig.isHighDefinitionMode())
				item.setScaleType(ImageView.ScaleType.FIT_CENTER);
			item.setLayoutParams(lp);

			isCheck = isCheck(gen.getRawId());

			// On the first build the first icon becomes selected. On a rebuild, lastGeneral still
			// points to a removed icon, and the tag comparison below moves the selection to its
			// replacement.
			if (lastGeneral == null) {
				lastGeneral = item;
			}

			if (lastGeneral != null
					&& lastGeneral.getTag().equals(item.getTag())) {
				lastGeneral = item;

				// Frames: active = selected and in the formation, kuan_inside = selected only,
				// normal = in the formation only, none = neither.
				if (isCheck == true)
					lastGeneral.setImageResource(R.drawable.kuan_inside_active);
				else
					lastGeneral.setImageResource(R.drawable.kuan_inside);
			} else {
				if (isCheck == true)
					item.setImageResource(R.drawable.kuan_inside_normal);
				else
					item.setImageResource(R.drawable.none);
			}

			item.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On press, a drag is armed only when none is visible; the icon's background
					// and tag are copied so endDrag can place this general into a slot.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						ImageView item = ((ImageView) v);
						if (dragImage.getVisibility() == View.INVISIBLE) {
							item = ((ImageView) v);
							dragImage.setBackgroundDrawable(item.getBackground());
							dragImage.setTag(v.getTag());
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									item.getWidth(), item.getHeight());
							dragImage.setLayoutParams(lp);
						}

						int itemGenId;

						// The previously selected icon drops back to its in-formation or plain
						// frame before this one takes the selection.
						if (lastGeneral != null
								&& !lastGeneral.getTag().equals(item.getTag())) {
							itemGenId = Integer.valueOf(lastGeneral.getTag()
									.toString().split("_")[1]);
							if (isCheck(itemGenId) == true)
								lastGeneral
										.setImageResource(R.drawable.kuan_inside_normal);
							else
								lastGeneral.setImageResource(R.drawable.none);
						}

						lastGeneral = item;

						itemGenId = Integer.valueOf(item.getTag().toString()
								.split("_")[1]);
						if (isCheck(itemGenId) == true)
							lastGeneral
									.setImageResource(R.drawable.kuan_inside_active);
						else
							lastGeneral.setImageResource(R.drawable.kuan_inside);

						// Clears the slot reference so a following tap or long press does not act
						// on a slot.
						lastFgeneral = null;
						showGeneralInfo(itemGenId);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						endDrag(event);
					}
					return gdetector.onTouchEvent(event);
				}
			});

			generalArea.addView(item);
		}
		// Falls back to the first general so the info panel is never blank when the list has
		// entries.
		if (genShowId == -1 && genlist.size() > 0) {
			genShowId = genlist.get(0).getRawId();
		}

		showGeneralInfo(genShowId);

		GuideManager.getInstance().triggerGuidEvent(20008);
	}

	/**
	 * True when genId is in the row of the selected formation; e.g. row {-1, 399, -1, 14, ...} and
	 * genId 14 gives true. It is false when no formation is selected or the row is missing or out
	 * of range.
	 */
	private Boolean isCheck(int genId) {
		Boolean isCheck = false;
		if (selFormationId == -1) {
			isCheck = false;
		} else {
			if (formationList != null && formationList.length > selFormationId
					&& formationList[selFormationId].length > 0) {
				for (int itemFId : formationList[selFormationId]) {
					if (itemFId == genId) {
						isCheck = true;
						break;
					}
				}
			}
		}
		return isCheck;
	}

	/**
	 * 显示武将信息
	 */
	@Override
	public void showGeneralInfo(final int genId_param) {
		// An id of -1 means "show the current general again", and any other id becomes the new
		// current one.
		int genId = genId_param;
		if (genId != -1) {
			genShowId = genId;
		} else
			genId = genShowId;
		// 判断传进来的参数有没有有效武将id
		// 如果没有有效的就拿武将列表里的第一个生成总账面板
		if (genId == -1 && genlist.size() > 0) {
			genId = genlist.get(0).getRawId();
		}
		General gen = null;
		// An id not found in genlist leaves the panel unchanged.
		for (General g : genlist) {
			if (genId == g.getRawId()) {
				gen = g;
				break;
			}
		}
		if (gen != null) {
			// Marks this general's slot, if it has one, in the grid.
			setHeightLight(String.valueOf(genId));

			genPhoto.setImageBitmap(headImage
					.getData(gen.getGeneralRaw().getHeadId()));

			final General tips_gen = gen;
			genPhoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the photo posts message -707 with this general to the main thread.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-707, tips_gen));
				}
			});

			genName.setText(gen.getGeneralRaw().getName());
			genLevel.setText(String.valueOf(gen.getLevel()));
			genSoldierName.setText(gen.getGeneralRaw().getSoldierRaw()
					.getName());
			genSkillName.setText(gen.getGeneralRaw().getSkillName());

			// Shown stats are base value plus bonus: bonus index 0 is added to leadership, 1 to
			// courage and 2 to intelligence.
			short[] attrs = gen.getAddAttribute();

			genLeadership.setText(String.valueOf(gen.getGeneralRaw()
					.getLeadership() + attrs[0]));
			genIntelligence.setText(String.valueOf(gen.getGeneralRaw()
					.getIntelligence() + attrs[2]));
			genCourage.setText(String.valueOf(gen.getGeneralRaw().getCourage()
					+ attrs[1]));
			soldierNum.setText(gen.getSoldierNum() + "/"
					+ gen.getSoldierNumMax());
			soldierLevel.setText(gen.getSoldierLevelName());
			genShowId = genId;
		}
	}

	@Override
	public void setUseFormationClickListener(OnClickListener l) {
		// The controller supplies the listener; the button is shown or hidden by showFormation.
		this.findViewById(R.id.formation_btnUseFormation).setOnClickListener(l);
	}

	@Override
	public void doUseFormation() {
		// Sends protocol 811 with the selected formation index through the waiting send call, with
		// 10815 passed as its second argument.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
						811,
						selFormationId), 10815);
	}

	/**
	 * Reads the slot ids in child order and sends them as a JSON array with protocol 810; e.g.
	 * slot tags 399 in slot 1 and 14 in slot 3 send [-1,399,-1,14,-1,-1,-1,-1,-1]. formationList
	 * is not changed here.
	 */
	private void updateFormation() {
		int[] genList = new int[9];
		int genId = -1;

		JSONArray ja = new JSONArray();
		for (int i = 0; i < fGeneralArea.getChildCount(); i++) {
			ImageView item = (ImageView) fGeneralArea.getChildAt(i);
			if (item.getTag().toString().split("_").length >= 2) {
				genId = Integer.valueOf(item.getTag().toString().split("_")[1]);
			}
			// Locked slots (-2) and any other negative value are sent as -1. A tag without an
			// underscore reuses the id read from the previous child.
			if (genId < 0) {
				genId = -1;
			}

			genList[i] = genId;
			ja.put(genList[i]);
		}

		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
						810,
						selFormationId, ja), 0);
	}

	/**
	 * The thumbnail with the highlight background.
	 */
	private ImageView lastFormation = null;

	@Override
	public void showFormationList() {
		if (formationList == null || formationList.length == 0)
			return;
		int formationIndex = 0;
		// Child i is hidden while the next free child formationIndex (never more than i) is
		// filled, so earlier thumbnails stay visible. E.g. science levels [2,0,1] fill child 0
		// with formation 0 and child 1 with formation 2, and child 2 stays hidden. formationArea
		// needs at least formationList.length children.
		for (int i = 0; i < formationList.length; i++) {

			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[i];
			int scienceLevel = scienceLevelList[scienceId];

			formationArea.getChildAt(i).setVisibility(View.INVISIBLE);

			if (Log.enable) {
				Log.i("formationShow", "i=" + i + ",scienceLevel="
						+ scienceLevel);
			}
			
			if (scienceLevel > 0) {
				final ImageView item = (ImageView) formationArea
						.getChildAt(formationIndex);
				item.setVisibility(View.VISIBLE);

				Bitmap fPhoto = getFormationImage(i);
				
				item.setImageBitmap(fPhoto);
				item.setScaleType(ImageView.ScaleType.CENTER);
				if (ClientConfig.isHighDefinitionMode())
					item.setScaleType(ImageView.ScaleType.FIT_CENTER);

				item.setTag("formation_" + i);
				// On a rebuild the highlight follows the tag of the earlier selection; on the
				// first build it goes to the default formation.
				if (lastFormation != null) {
					if (item.getTag().equals(lastFormation.getTag())) {
						lastFormation = item;
						lastFormation.setBackgroundResource(R.drawable.formation_bg);
					}
				} else if (defFormationId == i) {
					lastFormation = item;
					item.setBackgroundResource(R.drawable.formation_bg);
				}
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the formation index from the tag, since the child's position may
						// differ.
						String[] formationStr = v.getTag().toString()
								.split("_");
						showFormation(Integer.parseInt(formationStr[1]));
						if (lastFormation != null)
							lastFormation
									.setBackgroundResource(R.drawable.none);

						lastFormation = (ImageView) v;
						lastFormation.setBackgroundResource(R.drawable.formation_bg);
					}
				});
				formationIndex++;
			}

		}

		// Falls back to the default formation, then shows the selection, or index 0 when there is
		// none.
		if (selFormationId == -1 && defFormationId != -1) {
			selFormationId = defFormationId;
		}
		showFormation(-1);
	}

	@Override
	public void openShowGirlGuide(boolean appearOnlyOnce) {
		int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		int activeGenNum = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().size();
		// Returns while a dialog is up or before formation data has loaded.
		if (dialogIsShowing || formationList == null || formationList.length == 0)
			return;
		
		int aimFormationId = -1;	//目标阵法
		int canHoldPersonNum = 0;
		
		String aimFormationName = "";
		
		if (Log.enable) {
			Log.i("showGirlGuide", "formationList="+Arrays.toString(formationList));
		}
		// Scans unlocked formations in index order, counts each one's open slots and stops at the
		// first with at least three. Otherwise the count and name come from the last unlocked
		// formation scanned.
		findFormation: 
		for (int i = 0; i < formationList.length; i++) {
			if (Log.enable) {
				Log.i("foreachi", "i=" + i);
			}
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[i];
			int scienceLevel = scienceLevelList[scienceId];

			if (scienceLevel > 0) {
				
				aimFormationId = i;
				// The count restarts for each formation, so slots are never added across
				// formations.
				canHoldPersonNum = 0; //重置空位，准备计数
				
				for(int j = 0; j < 9 ; j++) {

					if (Log.enable) {
						Log.i("foreachj", "j=" + j);
					}
					
					int gridIdAndReqLevel = FormationDefine.GRID_OPEN_LEVEL[aimFormationId][j];
					//检查当前武将栏是否可以用
					if(gridIdAndReqLevel == -1) {
						continue;
					}
					
					if (Log.enable) {
						Log.i("showGirlGuide", "当前阵法ID="+aimFormationId+",名字是："
								+GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceRaw((short)scienceId).getName()
								+"当前第"+j+"个位置");			
					}
					
					// E.g. unlock levels {-1,0,-1,1,...} at science level 1 count two open slots,
					// so the scan goes on.
					if(gridIdAndReqLevel >= 0
							&& scienceLevel >= gridIdAndReqLevel) {
						canHoldPersonNum += 1;
						aimFormationName = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceRaw((short)scienceId).getName();
	
						if (Log.enable) {
							Log.i("showGirlGuide", "当前阵法ID="+aimFormationId+",名字是："
									+GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceRaw((short)scienceId).getName()
									+",当前阵法空闲位子："+canHoldPersonNum);
						}
						
						
						if(canHoldPersonNum >= 3) {
							break findFormation;
						}
					}
					
				}
			}
			
		}			
		
		final int showFormationID = aimFormationId;		
		
		// When a three-slot formation exists, the dialog appears only if appearOnlyOnce is true;
		// it switches to that formation first, and its confirm button starts the hint animation
		// and the repeating timer.
		if(canHoldPersonNum >= 3) {
			if(appearOnlyOnce) {
				showTargetFormation(showFormationID);
				msg.setMessage(String.format("主公，现在我军的<font color='#ff4115'>%s</font>能上阵3名武将，将新武将<font color='#ff4115'>布阵</font>进去吧！如果换阵，布阵完后要点击右下角<font color='#ff4115'>使用此阵</font>哟！", aimFormationName));
				msg.setCancelGone();
				msg.setConfirm("开始布阵").setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						msg.close();
						dialogIsShowing = false;
						startAnim(showFormationID, false, 0);
						openTimeTick();; //启用倒计时监听器
					}
				});
				
				if (msg.isShowing()) {
					msg.close();
				}
				msg.show();
				dialogIsShowing = true;
			}
			return;
		} else {
			msg.setCancel("暂不升级");
			// Below three slots the advice depends on player level: at 11 or above it suggests
			// upgrading the science, shown only up to level 21 with exactly three active generals.
			if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 11) {
				msg.setMessage("主公，我军<font color='#ff4115'>阵法</font>现在最多只能上阵两名武将！要去<font color='#ff4115'>升级阵法科技上阵3个武将</font>么？");
				msg.setConfirm("升级科技").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						msg.close();
						dialogIsShowing = false;
						TrainCreator.showPageCards(R.layout.general_science);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4721));	
					}
				});
			
				if (msg.isShowing()) {
					msg.close();
				}
				if(playerLev <= 21 && activeGenNum == 3)
					msg.show();
				dialogIsShowing = true;
				return;
			} else {
				// Below level 11 it suggests upgrading the main city, also shown only with exactly
				// three active generals; either way dialogIsShowing becomes true even when the
				// dialog stays hidden.
				msg.setMessage("主公，现在我军阵法只能布阵两名武将哟！<font color='#ff4115'>主城11级</font>出现<font color='#ff4115'>军机处</font>，军机处中<font color='#ff4115'>升级阵法后可上阵第三个武将</font>！要先去<font color='#ff4115'>升级主城</font>么?");
				msg.setConfirm("去升主城").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//进主城
						msg.close();
						dialogIsShowing = false;
						// Clears the main window, then posts message -4722 with a city id of 0 to
						// the main thread.
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
						int mainCityId = 0;

						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,
								  mainCityId));
						
					}
				});
				
				if (msg.isShowing()) {
					msg.close();
				}
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() < 11 && activeGenNum == 3)
					msg.show();
				dialogIsShowing = true;
				return;
			}
			
		}

	}
	
	@Override
	public void startAnim(int formationId, boolean openGuide, int guideId) {

		// Same centring offsets as differX/differY; they are zeroed in high definition mode and
		// applied only above 854x480, which also lengthens each pass from 800 to 1500 ms.
		int horizontalDistance = (ClientConfig.getScreenWidth() - 800)/2;
		int verticalDistance = (ClientConfig.getScreenHeight() - 480)/2;
		
		long duration = 800;
		
		int[] selectFormation = formationList[formationId];
		//找没上阵的最左侧武将
		int genIndex = -1;
		// Picks the first general in list order whose raw general id is not in the formation row.
		// If every general is already placed, no animation runs.
		for (int i = 0; i < genlist.size(); i++) {
			boolean onFormation = false;
			for(int j = 0; j < selectFormation.length; j++) {
				if(genlist.get(i).getGeneralRaw().getId() == selectFormation[j]) {
					onFormation = true;
				} 
			}
			if(!onFormation) {
				genIndex = i;
				break;
			}
		}
		
		if(genIndex == -1) {
			return;
		}
		GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().size();
		int genHeadId = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().get(genIndex).getGeneralRaw().getHeadId();
		
		// The icon at the same index in generalArea gives the start position on screen.
		ImageView originalGen = (ImageView)generalArea.getChildAt(genIndex);
		int originalGenLocation[] = new int[2];
		originalGen.getLocationOnScreen(originalGenLocation);
		
		if (ClientConfig.isHighDefinitionMode()){
			horizontalDistance = 0;
			verticalDistance = 0;
		}
		
		if(ClientConfig.isOver854x480()) {
			originalGenLocation[0] = originalGenLocation[0] - horizontalDistance;
			originalGenLocation[1] = originalGenLocation[1] - verticalDistance;
			duration = 1500;
		}
		
		float fromXValue = 0, toXValue, fromYValue = 0, toYValue;

		
		final ImageView genView = new ImageView(getContext());
		genView.setImageResource(R.drawable.kuan_inside);
		genView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				GeneralHeadImageMgr.getInstance().getData(genHeadId)));

		// Draws a 74 px head copy (49.3 dp in high definition mode) in this layout at the icon's
		// position, shifted up by 64 px (42.6 dp).
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				74, 74);
		rl.setMargins(originalGenLocation[0],
			originalGenLocation[1] - 64, 0, 0);

		if (ClientConfig.isHighDefinitionMode()) {
			rl.width = ClientConfig.dip2px(49.3f);
			rl.height = ClientConfig.dip2px(49.3f);
			rl.setMargins(originalGenLocation[0], originalGenLocation[1]
					- ClientConfig.dip2px(42.6f), 0, 0);
		}
		genView.setLayoutParams(rl);

		addView(genView);
		RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The finger starts 37 px (24.3 dp in high definition mode) to the right of the icon.
		fl.setMargins(originalGenLocation[0] + 37,
				originalGenLocation[1], 0, 0);

		if (ClientConfig.isHighDefinitionMode()) {
			fl.width = ClientConfig.dip2px(54);
			fl.height = ClientConfig.dip2px(72.6f);
			fl.setMargins(originalGenLocation[0]
					+ ClientConfig.dip2px(24.3f), originalGenLocation[1],
					0, 0);
		}

		// 获得小手布局控件，进行位移
		final ImageView finger = new ImageView(getContext());
		finger.setBackgroundResource(R.drawable.guide_finger);
		addView(finger);
		finger.setLayoutParams(fl);

		int genViewX = originalGenLocation[0];
		int genViewY = originalGenLocation[1];

		// Targets the first open slot that is still empty; if none is found, slot 0 is the target.
		int aimIndex = 0;
		for (int i = 0; i < selectFormation.length; i++) {
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
			int scienceLevel = scienceLevelList[scienceId];
			int selectformationId = formationId;
			if (scienceLevel > 0) {
				int gridIdAndReqLevel = FormationDefine.GRID_OPEN_LEVEL[selectformationId][i];
				if(gridIdAndReqLevel == -1) {
					continue;
				}
				if(gridIdAndReqLevel >= 0
						&& scienceLevel >= gridIdAndReqLevel
						&& selectFormation[i] == -1) {
					aimIndex = i;
					if (Log.enable) {
						Log.i("showGirlGuide", "当前阵法ID="+formationId+",名字是："
								+GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceRaw((short)scienceId).getName()
								+"第"+i+"个位置没人");			
					}
					break;
				}
			}	
		}

		int[] gridImageLocation = new int[2];
		fGeneralArea.getChildAt(aimIndex).getLocationOnScreen(
				gridImageLocation);
		
		if(ClientConfig.isOver854x480()) {
			gridImageLocation[0] = gridImageLocation[0] - horizontalDistance;
			gridImageLocation[1] = gridImageLocation[1] - verticalDistance;
		}
		
		// The translation is the on-screen gap from icon to slot; e.g. an icon at (20,300) and a
		// slot at (400,150) give toX = 380 and toY = -150.
		toXValue = gridImageLocation[0] - genViewX;
		toYValue = gridImageLocation[1] - genViewY;

		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				Animation.ABSOLUTE, fromXValue, Animation.ABSOLUTE,
				toXValue, Animation.ABSOLUTE, fromYValue,
				Animation.ABSOLUTE, toYValue);
		// One animation object drives both views so they move together. A repeat count of 2 gives
		// three passes, after which both are hidden; they are not removed.
		tranLlateAnim.setDuration(duration);

		tranLlateAnim.setRepeatCount(2);
		tranLlateAnim.setFillAfter(false);

		final boolean shouldOpenGuide = openGuide;	//true了才检查布阵
		final int guideEventId = guideId;
		
		tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				genView.setVisibility(View.GONE);
				finger.setVisibility(View.GONE);

				// Only for guide event 90084: closes the popup and sends protocol 810 for
				// formation 0 with a fixed row.
				if(shouldOpenGuide && guideEventId == 90084) { 
					int[] defForamtion = { -1, 399, -1, 14, -1, -1, -1, -1,
							-1 };
					GameMain.getInstance().getGameStage()
							.setPopupWindow(null, false);
					JSONArray ja = new JSONArray();
					for (int i = 0; i < defForamtion.length; i++) {
						ja.put(defForamtion[i]);
					}
					GameMain.getInstance().sendMsgToServer(ProtocolDefine
									.makeProtocolMsg(
											810,
											0, ja), 0);// 更换武将阵容
				}
			}

		});
		genView.startAnimation(tranLlateAnim);
		finger.startAnimation(tranLlateAnim);
	}

	/**
	 * Switches the screen to the given formation, moves the highlight off the default thumbnail
	 * onto the target, and makes the target lastFormation so rebuilds keep it.
	 */
	public void showTargetFormation(int showFormationID) {
		
		showFormation(showFormationID);
		selFormationId = showFormationID;
		ImageView defItem = findFormationItem(defFormationId);
		if (defItem != null)
			defItem.setBackgroundDrawable(null);

		ImageView targetItem = findFormationItem(showFormationID);
		if (targetItem != null) {
			targetItem.setBackgroundResource(R.drawable.formation_bg);
			lastFormation = targetItem;
			lastFormation.setTag("formation_" + showFormationID);
		}
		if (Log.enable) {
			Log.i("FormationView", "要遍历武将列表出手指移动武将布阵效果"
					+ " showFormationID=" + showFormationID);
		}

	}

	/**
	 * Finds a visible thumbnail by its "formation_<i>" tag, because child positions do not match
	 * formation indices; returns null if none matches.
	 */
	private ImageView findFormationItem(int formationId) {
		for (int i = 0; i < formationArea.getChildCount(); i++) {
			View v = formationArea.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE
					&& ("formation_" + formationId).equals(v.getTag()))
				return (ImageView) v;
		}
		return null;
	}

	@Override
	public void showFormation(int formationId) {
		// -1 redraws the current selection; any other value becomes the selection.
		if (formationId == -1)
			formationId = selFormationId;
		else
			selFormationId = formationId;

		if (formationId == -1)
			formationId = 0;

		if (formationId == defFormationId)
			FormationView.this.findViewById(R.id.formation_btnUseFormation)
					.setVisibility(View.GONE);
		else
			FormationView.this.findViewById(R.id.formation_btnUseFormation)
					.setVisibility(View.VISIBLE);

		Boolean useFull = false;
		// The formation's header (name, level, note) comes from the science record it depends on.
		int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
		int scienceLevel = scienceModelData.getScienceLevelList()[scienceId];
		
		ScienceRaw science = scienceModelData
				.getScienceRaw((short) scienceId);
		
		formationName.setText(science.getName());
		formationLevel.setText(String.valueOf(scienceLevel));
		formationNote.setText(science.getDescription());
		
		for (int i = 0; i < fGeneralArea.getChildCount(); i++) {
			final ImageView item = (ImageView) fGeneralArea.getChildAt(i);

			useFull = false;

			int genId = -1;
			try {
				// A slot is open when its unlock level is 0 or more and reached; only then is the
				// general id read from the row. Any exception leaves that slot as it was and goes
				// to the next.
				int grid = FormationDefine.GRID_OPEN_LEVEL[formationId][i];
				if (grid != -1) {
					if (grid >= 0
							&& scienceLevel >= grid) {
						useFull = true;
						if (formationList != null)
							genId = formationList[formationId][i];
					} else {
						genId = -1;
					}
				}
				
			} catch (Exception e) {
				if (Log.enable)
					Log.v("formation", "errdata" + formationList);
				continue;
			}
			if (useFull) {
				// Only open slots get a new touch listener; locked slots keep no way to start a
				// drag from here.
				item.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							selFgeneral = (ImageView) v;
							lastFgeneral = selFgeneral;

							// Pressing a slot syncs the list frames: the icon with the same tag
							// becomes selected with the active frame, and the others show whether
							// they are in the formation.
							for (int i = 0; i < generalArea.getChildCount(); i++) {
								if (Log.enable)
									Log.e("general",
											"last:-" + lastFgeneral.getTag()
													+ " -area:"
													+ generalArea.getChildAt(i)
															.getTag());
								if (lastFgeneral.getTag().equals(
										generalArea.getChildAt(i).getTag())) {
									lastGeneral = ((ImageView) generalArea
											.getChildAt(i));
									((ImageView) generalArea.getChildAt(i))
											.setImageResource(R.drawable.kuan_inside_active);
								} else {
									if (isCheck(Integer.valueOf(String.valueOf(
											generalArea.getChildAt(i).getTag())
											.replace("general_", "")))) {
										((ImageView) generalArea.getChildAt(i))
												.setImageResource(R.drawable.kuan_inside_normal);
									} else {
										((ImageView) generalArea.getChildAt(i))
												.setImageResource(R.drawable.none);
									}
								}
							}
							// A drag is armed only from an occupied slot and only when no drag is
							// visible.
							if (dragImage.getVisibility() == View.INVISIBLE && Integer.valueOf(lastFgeneral.getTag()
									.toString().split("_")[1]) > -1) {
								dragImage.setBackgroundDrawable(selFgeneral.getBackground());
								dragImage.setTag(selFgeneral.getTag());
								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
										selFgeneral.getWidth(), selFgeneral.getHeight());
								dragImage.setLayoutParams(lp);
							}

						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							endDrag(event);
						}
						return gdetector.onTouchEvent(event);
					}
				});

			}
			General gen = null;
			if (genId > -1) {
				for (General g : genlist) {
					if (genId == g.getRawId()) {
						gen = g;
						break;
					}
				}
			}

			item.setScaleType(ImageView.ScaleType.CENTER);
			if (ClientConfig.isHighDefinitionMode())
				item.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// Tags record the slot state: the general's raw id, -1 for an open slot with no known
			// general (it gets the empty-grid background), or -2 for a locked slot.
			if (gen != null) {
				item.setBackgroundDrawable(new BitmapDrawable(getResources(),
						headImage.getData(gen.getGeneralRaw().getHeadId())));
				item.setTag("general_" + gen.getRawId());
			}else{
				if(useFull){
					item.setTag("general_-1");
					item.setBackgroundResource(R.drawable.formation_grid_normal);
				}else{
					item.setTag("general_-2");
					item.setBackgroundResource(R.drawable.none);
				}
				item.setImageResource(R.drawable.none);
			}
		}
		// Rebuilds the list so frames match the row of the formation just shown.
		showGeneralList();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the view itself also end a drag on ACTION_UP before reaching the detector.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			endDrag(event);
		}
		return gdetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		if (Log.enable)
			Log.v("formation", "onDown");
		// Returning true lets the detector go on to report scroll and long press for this gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		if (Log.enable)
			Log.v("formation", "onFling");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		if (Log.enable)
			Log.v("formation", "onLongPress");
		// Long press clears the last pressed slot just as a double tap does, but selFgeneral is
		// left set.
		if (lastFgeneral != null) {
			String[] lastFgeStr = lastFgeneral.getTag().toString()
					.split("_");
			if (Integer.valueOf(lastFgeStr[1]) > -1) {
				lastFgeneral
						.setImageResource(R.drawable.none);
				lastFgeneral.setTag("general_-1");
				updateFormation();
			}
			lastFgeneral = null;
		}
	}

	/**
	 * lastGeneral is the selected list icon; selFgeneral is the slot pressed or currently under
	 * the drag, which endDrag uses as the drop target.
	 */
	private ImageView lastGeneral = null;
	private ImageView selFgeneral = null;

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		if (Log.enable)
			Log.v("formation", "onScroll");
		// The first scroll after an armed press makes the drag image appear.
		if (dragImage.getVisibility() == View.INVISIBLE && dragImage.getTag() != null) {
			dragImage.setVisibility(View.VISIBLE);
		}
		
		if (dragImage.getVisibility() == View.VISIBLE) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					dragImage.getWidth(), dragImage.getHeight());
			if (ClientConfig.isHighDefinitionMode()) {
				lp.width = ClientConfig.dip2px(50);
				lp.height = ClientConfig.dip2px(50);
			}

			// Uses the raw coordinates of the current move event.
			int posX = (int) arg1.getRawX();
			int posY = (int) arg1.getRawY();
			
			int[] location = new int[2];
			fGeneralArea.getLocationInWindow(location);
			int areaX = location[0];
			int areaY = location[1];
			int areaXMax = areaX + fGeneralArea.getWidth() ;
			

			// Inside the slot area horizontally and below its top, each slot is hit-tested with 5
			// px slack. Only empty open (-1) or occupied slots can become the target; the previous
			// target loses its frame.
			if (posX >= areaX && posX <= areaXMax && posY >= areaY) {
				for (int i = 0; i < fGeneralArea.getChildCount(); i++) {
					ImageView item = (ImageView) fGeneralArea.getChildAt(i);
					item.getLocationInWindow(location);
					areaX = location[0] - 5;
					areaY = location[1] - 5;
					areaXMax = item.getWidth() + areaX + 5;
					int areaYMax= item.getHeight() + areaY + 5;
					
					if ((posX >= areaX && posX <= areaXMax)
							&& (posY >= areaY && posY <= areaYMax)
							&& Integer.valueOf(
									item.getTag().toString().split("_")[1])
									.intValue() > -2) {
						if (Log.enable)
							Log.v("formation", "ontouchOver " + i + "|" + areaX
									+ "_" + areaY + "|" + posX + "_" + posY);
						if (selFgeneral != null && !selFgeneral.equals(item)
						) {
							selFgeneral
									.setImageResource(R.drawable.none);
						}
						selFgeneral = item;
						selFgeneral.setImageResource(R.drawable.kuan_inside);
						break;
					}
				}
			}

			// 从中点移动图片 start
			int setmgX = posX - dragImage.getWidth() * 2 / 3 - differX;
			int setmgY = posY - dragImage.getHeight() * 2 / 3 - differY;

			if (setmgX <= dragmaxL)
				setmgX = dragmaxL;
			if (setmgY <= dragmaxT)
				setmgY = dragmaxT;
			if (setmgX >= dragmaxR - dragImage.getWidth()) {
				setmgX = dragmaxR - dragImage.getWidth();
			}
			if (setmgY >= dragmaxB - dragImage.getHeight()) {
				setmgY = dragmaxB - dragImage.getHeight();
			}
			// 从中点移动图片 end

			lp.setMargins(setmgX, setmgY, 0, 0);
			dragImage.setLayoutParams(lp);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		if (Log.enable)
			Log.v("formation", "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		if (Log.enable)
			Log.v("formation", "onShowPress");
		return false;
	}

	/**
	 * Does nothing unless a drag is visible; it always ends by hiding the drag image and clearing
	 * its tag, so the next press can arm again.
	 */
	private void endDrag(MotionEvent event) {
		
		if (dragImage.getVisibility() == View.VISIBLE) {
			Boolean mustUpdate = false;
			int posX = (int) event.getRawX();
			int posY = (int) event.getRawY();
			int[] location = new int[2];
			fGeneralArea.getLocationInWindow(location);
			int areaX = location[0];
			int areaY = location[1];
			int areaXMax = areaX + fGeneralArea.getWidth() ;
			if (posX >= areaX && posX <= areaXMax && posY >= areaY) {
				// 将源数据覆盖要交换的小格子，（包括边框）
				if (Log.enable)
					Log.e("--do select--", posY + "|" + posY);
				// Any slot already holding the dragged tag takes the target's contents, then the
				// target takes the dragged general, so a general moves instead of appearing twice.
				// E.g. dragging 399 from slot 1 onto 14 in slot 3 leaves 14 in slot 1 and 399 in
				// slot 3.
				if (selFgeneral != null) {
					for (int i = 0; i < fGeneralArea.getChildCount(); i++) {
						ImageView item = (ImageView) fGeneralArea.getChildAt(i);
						if (item.getTag().equals(dragImage.getTag()) && !selFgeneral.getTag().equals(item.getTag())) {
							item.setBackgroundDrawable(selFgeneral.getBackground());
							item.setTag(selFgeneral.getTag());
							mustUpdate = true;
						}
					}
					if(!selFgeneral.getTag().equals(dragImage.getTag())){
						selFgeneral.setBackgroundDrawable(dragImage.getBackground());
						selFgeneral.setTag(dragImage.getTag());
						selFgeneral = null;
						mustUpdate = true;
					}
				}

				
			} else {
				// Dropping outside the slot area empties the slot the drag started from. A drag
				// from the list leaves lastFgeneral null, so nothing changes.
				if (lastFgeneral != null
						&& Integer.valueOf(lastFgeneral.getTag().toString()
								.split("_")[1]) > -1) {
					lastFgeneral
							.setBackgroundResource(R.drawable.formation_grid_normal);
					lastFgeneral.setTag("general_-1");
					mustUpdate = true;
				}

			}

			// The server is told only when a slot actually changed; the highlight is then redrawn
			// for the shown general.
			if (mustUpdate) {
				updateFormation();
				setHeightLight(String.valueOf(genShowId));
			}

			dragImage.setVisibility(View.INVISIBLE);
			dragImage.setTag(null);

		}

	}

	@Override
	public void onTimeTick(long currentServerTime) {
		if (Log.enable)
			Log.i("FormationView", "在倒计时");
		// Each time server time reaches countTime the hint replays for the selected formation and
		// the next one is set 8 later; e.g. started at 1000, it fires at 1008, then 1016.
		if (ifNeedTimeTick) {
			if (countTime <= currentServerTime) {
				startAnim(selFormationId, false, 0);
				countTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
						.getCurrentServerTime() + 8;
			}
		} else {
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}

	@Override
	public void openTimeTick() {
		// ifNeedTimeTick must be set through setIfNeedTimeTick before this call, or no listener is
		// registered.
		countTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime() + 8;
		if (ifNeedTimeTick)
			GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void setIfNeedTimeTick(boolean ifNeed) {
		ifNeedTimeTick = ifNeed;
	}

	@Override
	public void openFormationAnimForBigScreen() {
		// Runs only above 854x480, animating on the default formation with guide event 90084 so
		// that the fixed row is sent when it ends.
		if(ClientConfig.isOver854x480()) {
			startAnim(defFormationId, true, 90084);
		}
	}
}
