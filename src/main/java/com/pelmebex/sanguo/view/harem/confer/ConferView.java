/*
 * Lets the player fill a five-value formation grid with characters by dragging head images from a
 * two-column list, and keeps list frames, the detail panel, the attribute rows and the
 * active-group labels in step with it. Touches on list images, grid cells, the scroll view and the
 * view itself all send ACTION_UP to endDrag and feed one GestureDetector. That detector's onScroll
 * shows and moves a floating dragImage and marks the cell under the finger as selfImage. endDrag
 * checks slot locks, star requirements and duplicates and writes the dropped tag into the cell.
 * updateFormation then rebuilds showGirlFormation from the cells' tags in grid order, and every
 * lookup relies on tags of the form prefix_id. The formation is sent to the server only on detach,
 * and only if updateFormation has run.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements IConferView for ConferController, and OnGestureListener so it can be its own gesture
 * listener; of the gesture callbacks only onScroll does any work.
 */
public class ConferView extends GameViewBase<IConferView> implements IConferView,
		OnGestureListener {
	// 选妃列表
	private LinearLayout conferList = null;
	// 选妃美人数
	private TextView conferBeautyNum = null;
	// 移动图片
	private ImageView selfImage = null;
	/**
	 * List image currently drawn with the focus frame: the first list entry until a list image is
	 * pressed, then the one pressed last.
	 */
	private ImageView firstBeauty = null;
	/**
	 * Floating copy of the pressed head image. A non-null tag means a drag is armed, and only
	 * onScroll makes the image visible, so endDrag acts only after at least one scroll.
	 */
	private ImageView dragImage = null;
	/**
	 * Grid cell that was last pressed with an occupant, last filled by a drop, or last matched by
	 * setSelected; endDrag empties it when a grid drag ends outside the grid.
	 */
	private ImageView lastImage = null;
	/**
	 * List image given the active frame because its character was pressed in the grid; the next
	 * list press resets it.
	 */
	private ImageView conferSelectedImageView = null;

	// 属性
	private LinearLayout conferProperties = null;
	// 激活组
	private LinearLayout conferActiveGroup = null;
	// 矩阵
	private ScrollView conferSVParent = null;
	private TableLayout conferArea = null;

	private Button conferShow = null;
	private Button conferBind = null;

	/**
	 * Characters shown in the list, in the order ShowGirlUtil.conferSort returns; its size also
	 * feeds the count label shown over 80.
	 */
	private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();
	/**
	 * Slot values from the model. After onFinishInflate this is the same array object as
	 * showGirlFormation, so changeShowgirlBackground sees edits made by updateFormation.
	 */
	private int[] formation;
	private ShowGirlHeadImageMgr showGirlHeadImageMgr = null;

	// 拖动响应类
	GestureDetector gestureDetector = null;

	ShowGirlView showGirlView = null;
	/**
	 * Id of the character shown in the detail panel; it stays -1 until showConferList picks the
	 * first list entry.
	 */
	private int showGirlId = -1;
	/**
	 * Character the bind button acts on; the controller reads it through getCurrentShowGirl.
	 */
	private ShowGirl currentShowGirl = null;

	// 差值
	private int differX = 0;
	private int differY = 0;
	// 拖动边界
	private int dragmaxL = 0;
	/**
	 * Clamp bounds for dragImage's top-left margins in onScroll; the right and bottom bounds are
	 * reduced there by the image size.
	 */
	private int dragmaxR = 0;
	private int dragmaxT = 0;
	private int dragmaxB = 0;

	public ConferView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Pushes the formation to the server once, as message 4603 carrying the five slot values, when
	 * updateFormation has run since inflation; individual drops send nothing.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (isUpdateFormation) {
			GameMain
					.getInstance()
					.sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									4603,
									showGirlFormation[0], showGirlFormation[1],
									showGirlFormation[2], showGirlFormation[3],
									showGirlFormation[4]),
							14603);
		}
	}

	/**
	 * Computes drag offsets and bounds for the screen mode, binds child views, wires touch
	 * handling and builds the list and grid from the model. ConferController is attached last, so
	 * the controller sees a fully populated view.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 手机分辨率
		ClientConfig.dip2px(50);
		int screenWidth = ClientConfig.getScreenWidth();
		int screenHeight = ClientConfig.getScreenHeight();

		// 854*480
		if (ClientConfig.isOver854x480()) {
			// 差值
			differX = (screenWidth - 800) / 2;
			// These offsets centre an 800x480 layout on larger screens; e.g. an 854x480 screen
			// gives differX 27 and differY 0, which onScroll subtracts from raw touch coordinates.
			differY = (screenHeight - 480) / 2;
		}

		dragmaxL = 7;
		dragmaxR = screenWidth;
		dragmaxT = 0;
		dragmaxB = screenHeight - 50;

		// 800*480
		if (ClientConfig.isOver800x480()) {
			// On screens above 800x480 the drag area is limited to 800 wide and 410 high in layout
			// coordinates.
			dragmaxR = 800;
			dragmaxB = 410;
		}

		// High-definition mode drops the offsets and uses the full screen, less a 50 dp strip at
		// the bottom.
		if (ClientConfig.isHighDefinitionMode()) {
			differX = 0;
			differY = 0;
			dragmaxL = 0;
			dragmaxR = screenWidth;
			dragmaxT = 0;
			dragmaxB = screenHeight - ClientConfig.dip2px(50);
		}

		conferList = (LinearLayout) findViewById(R.id.harem_llConferList);
		conferBeautyNum = (TextView) findViewById(R.id.harem_tvConferBeautyNum);
		dragImage = (ImageView) findViewById(R.id.harem_ivDrag);

		conferProperties = (LinearLayout) findViewById(R.id.harem_llConferProperties);
		conferActiveGroup = (LinearLayout) findViewById(R.id.harem_llConferActiveGroup);

		// 矩阵滚动
		conferSVParent = (ScrollView) findViewById(R.id.harem_svParent);
		conferArea = (TableLayout) findViewById(R.id.harem_tlArea);
		// A release over the scroll view still ends the drag. gestureDetector is read only when a
		// touch arrives, and by then it has been assigned below.
		conferSVParent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endDrag(event);
				}

				return gestureDetector.onTouchEvent(event);
			}
		});

		conferShow = (Button) findViewById(R.id.harem_btnShow);
		conferBind = (Button) findViewById(R.id.harem_btnBind);

		showGirlView = (ShowGirlView) findViewById(R.id.harem_showgirl);

		// 拖动响应类
		gestureDetector = new GestureDetector(this);

		showGirlHeadImageMgr = ShowGirlHeadImageMgr.getInstance();

		showGirlList = ShowGirlUtil.conferSort();
		formation = GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getFormation();
		
		// Shares the array rather than copying it, so updateFormation writes straight into
		// formation as well.
		showGirlFormation = formation;

		// Both builders read showGirlFormation, which must be set just above; the list also seeds
		// the bind label and showGirlId from its first entry.
		showConferList();
		showFormationList();
		conferBeautyNum.setText(showGirlList.size() + "/80");

		this.setController(new ConferController(this));
	}

	// 改变选妃列表
	private void updateConferList(ImageView selfImage, boolean inside) {
		// Refreshes list frames after a drop. The dragged character gets the active frame if it
		// landed inside the grid and the plain frame otherwise; other characters in the formation
		// get the normal frame and the rest get none. The copy is sorted because binarySearch
		// needs sorted input, and sorting showGirlFormation itself would reorder the slots.
		int[] tempFormation = getFormation(showGirlFormation);

		Arrays.sort(tempFormation);
		Log.i("ConferView", "updateConferList:"
				+ Arrays.toString(showGirlFormation));

		for (int i = 0; i < conferList.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) conferList.getChildAt(i);
			for (int j = 0; j < linearLayout.getChildCount(); j++) {
				ImageView imageView = (ImageView) linearLayout.getChildAt(j);
				// 选中
				if (selfImage.getTag().equals(imageView.getTag())) {
					// 点击响应区域
					if (inside) {
						// 选中状态
						imageView
								.setImageResource(R.drawable.showgirl_frame_active);
					} else {
						// 默认边框
						imageView.setImageResource(R.drawable.showgirl_frame);
					}
				} else {
					// Parses the id after the underscore, e.g. tag showgirl_12003 gives 12003, and
					// compares full ids, not raw ids.
					if (Arrays.binarySearch(
									tempFormation,
									Integer.parseInt(imageView.getTag().toString()
											.split("_")[1])) >= 0) {
						imageView
								.setImageResource(R.drawable.showgirl_frame_normal);
					} else {
						imageView.setImageResource(R.drawable.none);
					}
				}
			}
		}

	}

	private boolean isUpdateFormation = false;
	private int[] showGirlFormation = new int[5];

	// 改变矩阵对应关系
	private void updateFormation() {
		// Marks the formation dirty for onDetachedFromWindow, then walks the grid cells in row
		// order. This is the order showFormationList used to assign ids 0 to 4, so each slot index
		// matches its cell id.
		isUpdateFormation = true;
		int index = 0;
		// 新Formation
		for (int i = 0; i < conferArea.getChildCount(); i++) {
			TableRow tableRow = (TableRow) conferArea.getChildAt(i);
			for (int j = 0; j < tableRow.getChildCount(); j++) {
				View view = tableRow.getChildAt(j);
				if (view instanceof RelativeLayout) {
					RelativeLayout relativeLayout = (RelativeLayout) view;
					ImageView imageView = (ImageView) relativeLayout
							.getChildAt(0);
					int showGirlId = Integer.valueOf(imageView.getTag()
							.toString().split("_")[1]);
					// Negative ids parsed from a tag are stored as 0, the empty-slot value.
					if (showGirlId <= 0) {
						showGirlId = 0;
					}
					showGirlFormation[index] = showGirlId;
					index++;
				}
			}

		}

		Log.i("ConferView", "updateFormation1"
				+ Arrays.toString(showGirlFormation));

		// The model is updated with raw ids (id / 1000), while the attributes and active groups
		// below are computed from full ids.
		ShowGirlUtil.updateFormation(getRawIdFormation(showGirlFormation));

		// 属性、激活组变化
		showAttribute(ShowGirlUtil.getAllAttrContent(showGirlFormation));

		showActiveGroup(ShowGirlUtil.getActiveGroup(showGirlFormation));

		Log.i("ConferView", "updateFormation2:"
				+ Arrays.toString(showGirlFormation));
	}

	// 显示拖动位置
	private void showFormationList() {
		// Numbers each grid cell's image 0, 1, 2 and so on in row order, attaches a press handler
		// and draws the cell's occupant or lock state; the attribute and group panels follow from
		// the current formation.
		int index = 0;
		for (int i = 0; i < conferArea.getChildCount(); i++) {
			TableRow tableRow = (TableRow) conferArea.getChildAt(i);
			for (int j = 0; j < tableRow.getChildCount(); j++) {
				View view = tableRow.getChildAt(j);
				if (view instanceof RelativeLayout) {
					// 矩阵格子
					final RelativeLayout relativeLayout = (RelativeLayout) view;
					final ImageView imageView = (ImageView) relativeLayout
							.getChildAt(0);
					// This id doubles as the index into the formation array in
					// changeShowgirlBackground and as the slot number checked in endDrag.
					imageView.setId(index);
					index++;

					imageView.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {

								// Clears the selection frame from the previously pressed cell
								// before a new one is chosen.
								if (lastImage != null) {
									lastImage.setImageDrawable(null);
								}

								// Pressing any cell, even an empty one, makes it the drop
								// candidate, and endDrag then treats the drag as a grid drag.
								selfImage = (ImageView) v;

								isTouchConferList = false;

								int showgirlId = Integer
										.parseInt(selfImage.getTag()
												.toString().split("_")[1]);

								// An empty cell (id 0) only becomes the press target; an occupant
								// also fills the detail panel, the bind label and the list
								// highlight, and arms the drag.
								if (showgirlId > 0) {
									lastImage = selfImage;

									ShowGirl showGirl = GameModel.getInstance()
											.getModelDataRoot()
											.getShowGirlModelData()
											.getShowGirl(showgirlId);
									showGirlView.setShowGirlInfo(showGirl);

									// 当前美人信息
									currentShowGirl = showGirl;
									if (showGirl.isBind()) {
										conferBind.setText("解绑");
									} else {
										conferBind.setText("绑定");
									}

									// 遮罩层
									RelativeLayout kuang = null;
									if (relativeLayout.getChildCount() > 1) {
										kuang = (RelativeLayout) relativeLayout
												.getChildAt(1);
									}

									// The frame is drawn only on an unlocked cell, meaning one
									// with no mask child or with the mask hidden.
									if (kuang == null
											|| (kuang != null && kuang
													.getVisibility() == View.GONE)) {
										Log.i("ConferView", "a");
										lastImage
												.setImageResource(R.drawable.showgirl_frame);
									}

									for (int i = 0; i < conferList
											.getChildCount(); i++) {
										LinearLayout linearLayout = (LinearLayout) conferList
												.getChildAt(i);
										for (int j = 0; j < linearLayout
												.getChildCount(); j++) {
											ImageView imageview = (ImageView) linearLayout
													.getChildAt(j);
											// Highlights the list image of the pressed occupant
											// and remembers it, so the next list press can reset
											// it.
											if (lastImage.getTag().equals(
													imageview.getTag())) {
												imageview
														.setImageResource(R.drawable.showgirl_frame_active);
												conferSelectedImageView = imageview;
											} else {
												if (isCheck(Integer
														.valueOf(String
																.valueOf(imageview
																		.getTag()
																		.toString()
																		.split("_")[1])))) {
													imageview
															.setImageResource(R.drawable.showgirl_frame_normal);
												} else {
													imageview
															.setImageResource(R.drawable.none);
												}
											}
										}
									}
									// Arms the drag with the cell's picture, tag and size only
									// when no drag is already showing; onScroll makes it visible.
									if (dragImage.getVisibility() == View.INVISIBLE) {
										Log.i("ConferView", "f");
										dragImage
												.setBackgroundDrawable(selfImage
														.getBackground());
										dragImage.setTag(selfImage.getTag());
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												selfImage.getWidth(),
												selfImage.getHeight());

										dragImage.setLayoutParams(lp);
									}

								}

							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								endDrag(event);
							}

							return gestureDetector.onTouchEvent(event);
						}
					});

					RelativeLayout kuang = null;

					if (relativeLayout.getChildCount() > 1) {
						kuang = (RelativeLayout) relativeLayout.getChildAt(1);
					}

					changeShowgirlBackground(imageView, kuang);
				}
			}

		}

		showAttribute(ShowGirlUtil.getAllAttrContent(showGirlFormation));

		showActiveGroup(ShowGirlUtil.getActiveGroup(showGirlFormation));

	}

	/**
	 * Turns full ids into raw data ids by integer division, e.g. 12003 becomes 12 and an empty 0
	 * stays 0; the result always has five entries.
	 */
	private int[] getRawIdFormation(int[] showGirlFormation) {
		int[] rawIdFormation = new int[5];
		for (int i = 0; i < showGirlFormation.length; i++) {
			rawIdFormation[i] = showGirlFormation[i] / 1000;
		}
		return rawIdFormation;
	}

	/**
	 * Copies the slots into a new five-element array, so callers can sort it without reordering
	 * the formation.
	 */
	private int[] getFormation(int[] showGirlFormation) {
		int[] tempFormation = new int[5];
		for (int i = 0; i < showGirlFormation.length; i++) {
			tempFormation[i] = showGirlFormation[i];
		}
		return tempFormation;
	}

	/**
	 * Lays the strings out three per row, each with weight 1 against a weight sum of 3, so each
	 * takes a third of the width. A short last row gets one invisible copy of its last string as
	 * padding; e.g. 4 strings give one full row, then a row with one visible and one invisible
	 * item. An empty list leaves the panel empty.
	 */
	private void showAttribute(List<String> strList) {
		// 清空
		conferProperties.removeAllViews();

		LinearLayout linearLayoutAttr = new LinearLayout(getContext());
		linearLayoutAttr.setWeightSum(3);
		linearLayoutAttr.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams paramsAttr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsAttr.weight = 1;

		for (int i = 1; i <= strList.size(); i++) {
			TextView tvAttribute = new TextView(getContext());
			tvAttribute.setText(strList.get(i - 1));
			// Text size is 12 px by default, 8 dp converted to px in high-definition mode, and 8
			// px when Common.getTypes() returns 1.
			tvAttribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			if (ClientConfig.isHighDefinitionMode()) {
				tvAttribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
			} else if (Common.getTypes()==1) {
				tvAttribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			}
			tvAttribute.setTextColor(Color.parseColor("#fffbcc"));
			tvAttribute.setGravity(Gravity.LEFT);
			tvAttribute.setLayoutParams(paramsAttr);
			linearLayoutAttr.addView(tvAttribute);

			// When i is a multiple of 3 and also the last index, the row is added here and the new
			// empty row is never filled or added.
			if (i % 3 == 0) {
				conferProperties.addView(linearLayoutAttr);
				linearLayoutAttr = new LinearLayout(getContext());
			} else if (i == strList.size()) {
				// 凑足3的倍数
				TextView tvAttributeTemp = new TextView(getContext());
				tvAttributeTemp.setText(strList.get(i - 1));
				tvAttributeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				if (ClientConfig.isHighDefinitionMode()) {
					tvAttributeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
				} else if (Common.getTypes()==1) {
					tvAttributeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				}
				tvAttributeTemp.setGravity(Gravity.LEFT);
				tvAttributeTemp.setLayoutParams(paramsAttr);
				tvAttributeTemp.setVisibility(View.INVISIBLE);
				linearLayoutAttr.addView(tvAttributeTemp);
				conferProperties.addView(linearLayoutAttr);
			}
		}

	}

	/**
	 * Builds underlined, clickable labels for active groups, using the same three-per-row layout
	 * and invisible padding as showAttribute; each label shows the combine name at the group's id
	 * in its character's raw data.
	 */
	private void showActiveGroup(List<ActiveGroup> activeGroups) {
		// 清空
		conferActiveGroup.removeAllViews();

		LinearLayout linearLayoutActiveGroup = new LinearLayout(getContext());
		linearLayoutActiveGroup.setWeightSum(3);
		linearLayoutActiveGroup.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams paramsActiveGroup = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsActiveGroup.weight = 1;

		for (int i = 0; i < activeGroups.size(); i++) {
			final ActiveGroup activeGroup = activeGroups.get(i);

			final TextView tvActiveGroup = new TextView(getContext());
			tvActiveGroup.setText(activeGroup.showGirl.getShowGirlRaw()
					.getComineNameArray()[activeGroup.id]);
			tvActiveGroup.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			if (ClientConfig.isHighDefinitionMode()) {
				tvActiveGroup.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
			} else if (Common.getTypes()==1) {
				tvActiveGroup.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			}
			tvActiveGroup.setTextColor(Color.parseColor("#fef047"));
			tvActiveGroup.getPaint().setUnderlineText(true);
			tvActiveGroup.setGravity(Gravity.LEFT);
			tvActiveGroup.setLayoutParams(paramsActiveGroup);
			// The click shows details for that combination, using the same raw data and id the
			// label was built from.
			tvActiveGroup.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowGirlUtil.showCombineInfo(tvActiveGroup.getText()
							.toString(), activeGroup.showGirl.getShowGirlRaw(),
							activeGroup.id);
				}
			});

			linearLayoutActiveGroup.addView(tvActiveGroup);
			if ((i + 1) % 3 == 0) {
				conferActiveGroup.addView(linearLayoutActiveGroup);
				linearLayoutActiveGroup = new LinearLayout(getContext());
			} else if ((i + 1) == activeGroups.size()) {
				// 凑足3的倍数
				TextView textViewTemp = new TextView(getContext());
				textViewTemp.setText(activeGroup.showGirl.getShowGirlRaw()
						.getComineNameArray()[activeGroup.id]);
				textViewTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				if (ClientConfig.isHighDefinitionMode()) {
					textViewTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
				} else if (Common.getTypes()==1) {
					textViewTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				}
				textViewTemp.setGravity(Gravity.LEFT);
				textViewTemp.setLayoutParams(paramsActiveGroup);
				textViewTemp.setVisibility(View.INVISIBLE);
				linearLayoutActiveGroup.addView(textViewTemp);
				conferActiveGroup.addView(linearLayoutActiveGroup);
			}
		}
	}

	// 改变美女激活状态
	private void changeShowgirlBackground(ImageView imageView,
			RelativeLayout kuang) {
		// 玩家当前等级
		int playerLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		// Draws one grid cell from the model's formation, using the cell's id as the slot index.
		// An empty slot is unlocked by player level: slot 1 at 41, slot 0 at 61 and slot 2 at 81.
		// Below those levels, and always for empty slots 3 and 4, the mask child is shown if the
		// cell has one. A filled slot hides the mask, takes the tag showgirl_<id> and shows the
		// head image of raw id id / 1000.
		int id = imageView.getId();
		int showGirlId = GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getFormation()[id];
		int rawId = showGirlId / 1000;
		// Empty cells keep whatever tag they already carry, and later code parses it, so they need
		// a prefix_number tag of their own.
		if (formation[id] == 0) {
			if ((id == 1 && playerLevel >= 41)
					|| (id == 0 && playerLevel >= 61)
					|| (id == 2 && playerLevel >= 81)) {
				// 可以开通
				if (kuang != null) {
					// 透明
					kuang.setVisibility(View.GONE);
				}

				imageView
						.setBackgroundResource(R.drawable.formation_grid_normal);
			} else {
				// 不能开通 显示遮罩
				if (kuang != null) {
					kuang.setVisibility(View.VISIBLE);

					TextView tv = (TextView) kuang.getChildAt(0);
					TextPaint tp = tv.getPaint();
					// Outlines and bolds the mask's text by drawing it with fill plus a 2 px
					// stroke.
					tp.setStrokeWidth(2);
					tp.setStyle(Style.FILL_AND_STROKE);
					tp.setFakeBoldText(true);
				}
			}
		} else {
			if (kuang != null) {
				// 透明
				kuang.setVisibility(View.GONE);
			}

			imageView.setTag("showgirl_" + showGirlId);
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
					showGirlHeadImageMgr.getData(ShowGirlRawDataMgr
							.getInstance().getData(rawId).getHeadId())));
		}
	}

	// 显示选妃列表
	@Override
	public void showConferList() {

		// With no characters the method returns before clearing, so earlier list views stay in
		// place.
		if (showGirlList.size() == 0) {
			return;
		}

		conferList.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);

		// Builds head images two per row. Each gets the tag showgirl_<id>, a size and margins for
		// the screen mode, and a frame: active or plain for the first entry, normal or none for
		// the others, depending on whether it is in the formation.
		for (int i = 0; i < showGirlList.size(); i++) {
			final ShowGirl showGirl = showGirlList.get(i);

			ImageView imageView = new ImageView(getContext());

			imageView.setTag("showgirl_" + showGirl.getId());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(3, 3, 3, 3);
			if (ClientConfig.isHighDefinitionMode()) {
				params.width = ClientConfig.dip2px(50);
				params.height = ClientConfig.dip2px(50);
				params.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2),
						ClientConfig.dip2px(2), ClientConfig.dip2px(2));
			} else if (Common.getTypes() == 1) {
				params.width = 48;
				params.height = 48;
				params.setMargins(2, 2, 2, 2);
			}
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
					showGirlHeadImageMgr.getData(showGirl.getShowGirlRaw()
							.getHeadId())));
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setLayoutParams(params);

			boolean isChecked = isCheck(showGirl.getId());
			// Only the first entry seeds firstBeauty, currentShowGirl and the bind label; later
			// iterations leave them alone.
			if (firstBeauty == null) {
				firstBeauty = imageView;
				currentShowGirl = showGirl;
				if (showGirl.isBind()) {
					conferBind.setText("解绑");
				} else {
					conferBind.setText("绑定");
				}
			}

			if (firstBeauty != null && firstBeauty.getTag().equals(imageView.getTag())) {
				// 第一条数据
				if (isChecked) {
					// 选中状态
					imageView.setImageResource(R.drawable.showgirl_frame_active);
				} else {
					// 默认边框
					imageView.setImageResource(R.drawable.showgirl_frame);
				}
			} else {
				if (isChecked) {
					// 选中状态
					imageView.setImageResource(R.drawable.showgirl_frame_normal);
				} else {
					imageView.setImageResource(R.drawable.none);
				}
			}

			// 拖动响应
			imageView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// A list press arms a drag with this character's image unless one is already
					// visible. It then restores the frames of the previously highlighted images,
					// makes this image the focused one, and refreshes the bind label, the detail
					// panel and the grid highlight.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						ImageView imageView = (ImageView) v;

						currentShowGirl = showGirl;
						isTouchConferList = true;

						if (Integer.valueOf(imageView.getTag().toString()
								.split("_")[1]) > 0
								&& dragImage.getVisibility() == View.INVISIBLE) {

							dragImage.setBackgroundDrawable(imageView
									.getBackground());

							dragImage.setTag(imageView.getTag());

							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									imageView.getWidth(), imageView.getHeight());

							dragImage.setLayoutParams(lp);
						}

						// 最后选中状态
						if (conferSelectedImageView != null) {
							if (isCheck(Integer
									.valueOf(conferSelectedImageView
											.getTag().toString().split("_")[1]))) {
								conferSelectedImageView
										.setImageResource(R.drawable.showgirl_frame_normal);
							} else {
								conferSelectedImageView
										.setImageDrawable(null);
							}
							conferSelectedImageView = null;
						}

						// The old focused image falls back to the normal frame if it is still in
						// the formation, and to none otherwise.
						if (firstBeauty != null
								&& !firstBeauty.getTag().equals(
										imageView.getTag())) {
							showGirlId = Integer.valueOf(firstBeauty.getTag()
									.toString().split("_")[1]);
							if (isCheck(showGirlId)) {
								firstBeauty
										.setImageResource(R.drawable.showgirl_frame_normal);
							} else {
								firstBeauty.setImageResource(R.drawable.none);
							}
						}

						firstBeauty = imageView;
						showGirlId = Integer.valueOf(imageView.getTag()
								.toString().split("_")[1]);
						if (isCheck(showGirlId)) {
							firstBeauty
									.setImageResource(R.drawable.showgirl_frame_active);
						} else {
							firstBeauty
									.setImageResource(R.drawable.showgirl_frame);
						}

						if (GameModel.getInstance().getModelDataRoot()
								.getShowGirlModelData().getShowGirl(showGirl.getId())
								.isBind()) {
							conferBind.setText("解绑");
						} else {
							conferBind.setText("绑定");
						}

						showGirlInfo(showGirlId);

						// 矩阵选中
						showBeautyInfo(showGirlId);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						endDrag(event);
					}
					return false;
				}
			});

			linearLayout.addView(imageView);
			// 每行两个
			if (i % 2 != 0) {
				conferList.addView(linearLayout);
				linearLayout = new LinearLayout(getContext());
			} else if (i == showGirlList.size() - 1) {
				conferList.addView(linearLayout);
			}

			// showGirlId defaults to the first listed character, and showGirlInfo runs on every
			// iteration with that same id.
			if (showGirlId == -1 && showGirlList.size() > 0) {
				showGirlId = showGirlList.get(0).getId();
			}
			showGirlInfo(showGirlId);
		}

	}

	/**
	 * Searches the model's list, not the sorted list, and fills the detail panel for each entry
	 * with a matching id; no match leaves the panel as it was.
	 */
	private void showGirlInfo(int showGirlId) {
		List<ShowGirl> showGirlList = GameModel.getInstance()
				.getModelDataRoot().getShowGirlModelData().getShowGirlList();
		for (int j = 0; j < showGirlList.size(); j++) {
			ShowGirl showGirl = showGirlList.get(j);
			if (showGirl.getId() == showGirlId) {
				showGirlView.setShowGirlInfo(showGirl);
			}
		}
	}

	/**
	 * True when the id equals any slot value; since empty slots hold 0, an id of 0 counts as
	 * present whenever a slot is empty.
	 */
	private boolean isCheck(int showGirlId) {
		for (int j = 0; j < showGirlFormation.length; j++) {
			if (showGirlId == showGirlFormation[j]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Highlights the grid cell holding this character, comparing ids as text.
	 */
	private void showBeautyInfo(int showGirlId) {
		setSelected(showGirlId + "");
	}

	/**
	 * Compares the id text after the underscore with seleId. The matching cell gets the plain
	 * frame and becomes lastImage, and every other cell loses its frame; with no match, lastImage
	 * keeps its old value.
	 */
	private void setSelected(String seleId) {
		for (int i = 0; i < conferArea.getChildCount(); i++) {
			TableRow tableRow = (TableRow) conferArea.getChildAt(i);
			for (int j = 0; j < tableRow.getChildCount(); j++) {
				View view = tableRow.getChildAt(j);
				if (view instanceof RelativeLayout) {
					ImageView imageView = (ImageView) ((RelativeLayout) view)
							.getChildAt(0);
					// 选中标志
					if (imageView.getTag().toString().split("_")[1]
							.equals(seleId)) {
						imageView.setImageResource(R.drawable.showgirl_frame);
						lastImage = imageView;
					} else {
						imageView.setImageResource(R.drawable.none);
					}
				}
			}

		}

	}

	/**
	 * Finishes a drag on release and does nothing unless onScroll made dragImage visible. A drop
	 * inside the grid goes to selfImage, the cell last hovered or pressed, after slot checks; a
	 * grid drag released outside the grid empties the pressed cell. Either change rebuilds the
	 * formation and the list frames, and the drag image is hidden and untagged at the end in every
	 * case.
	 */
	private void endDrag(MotionEvent event) {
		if (dragImage.getVisibility() == View.VISIBLE) {

			// 选妃条件
			boolean isInside = true;
			// 同样的美女
			boolean isSameShowgirl = false;
			// 是否成功
			boolean isSuccess = false;

			boolean isChanged = false;

			int x = (int) event.getRawX();
			int y = (int) event.getRawY();

			int[] outLocation = new int[2];
			conferArea.getLocationInWindow(outLocation);

			int minX = outLocation[0];
			int minY = outLocation[1];
			int maxX = minX + conferArea.getWidth();
			int maxY = minY + conferArea.getHeight();

			// 在Rect区域内
			if (x >= minX && x <= maxX && y >= minY && y <= maxY) {
				if (selfImage != null) {

					searchLoop:
					for (int i = 0; i < conferArea.getChildCount(); i++) {
						TableRow tableRow = (TableRow) conferArea.getChildAt(i);
						for (int j = 0; j < tableRow.getChildCount(); j++) {
							View view = tableRow.getChildAt(j);
							if (view instanceof RelativeLayout) {
								RelativeLayout relativeLayout = (RelativeLayout) view;
								ImageView imageView = (ImageView) relativeLayout
										.getChildAt(0);

								Log.i("ConferView",
										"selfImageId:" + selfImage.getId());
								
								// Quality of the dragged character, looked up by the raw id in
								// dragImage's tag.
								int quality = ShowGirlRawDataMgr.getInstance().getData(ShowGirlUtil.getRawIdByTag(dragImage)).getQuanlity();
								
								// Slot rules apply only to the cell whose id matches the drop
								// target: slot 0 needs an open cell and quality 3 or more, slot 2
								// needs an open cell and quality 4 or more, and slot 1 needs only
								// an open cell. Slots 3 and 4 are not checked here.
								if (selfImage.getId() == 0
										&& imageView.getId() == 0) {
									if (isOpen(relativeLayout)) {
										if (quality < 3) {
											isInside = false;
											ToastMgr.getInstance().showToast(
													"只有3星及以上秀女才能成为贵妃");
										} else {
											isSuccess = true;
										}
									} else {
										isInside = false;
									}

								} else if (selfImage.getId() == 1
										&& imageView.getId() == 1) {
									if (!isOpen(relativeLayout)) {
										isInside = false;
									} else {
										isSuccess = true;
									}
								} else if (selfImage.getId() == 2
										&& imageView.getId() == 2) {
									if (isOpen(relativeLayout)) {
										if (quality < 4) {
											isInside = false;
											ToastMgr.getInstance().showToast(
													"只有4星及以上秀女才能成为王后");
										} else {
											isSuccess = true;
										}
									} else {
										isInside = false;
									}
								}

								// A failed slot check stops the search with isInside false, which
								// later clears the target's frame instead of dropping.
								if (!isInside) {
									break searchLoop;
								}

								int[] tempFormation = getRawIdFormation(showGirlFormation);
								Arrays.sort(tempFormation);

								Log.i("ConferView",
										"endDrag:"
												+ Arrays.toString(showGirlFormation));

								// 不能同时册封相同的美女
								if (Arrays.binarySearch(
										tempFormation,
										ShowGirlUtil.getRawIdByTag(dragImage)) >= 0
										&& !selfImage.getTag().equals(
												dragImage.getTag())) {
									ToastMgr.getInstance().showToast("不可同时册封相同的后宫秀女");
									isSameShowgirl = true;
									break searchLoop;
								}

								if (isSuccess) {
									break searchLoop;
								}

							}
						}
					}

					// Dropping onto a cell with the same tag changes nothing; otherwise the cell
					// takes the dragged picture and tag, gets the plain frame and becomes
					// lastImage.
					if (!isSameShowgirl && isInside) {
						if (!selfImage.getTag().equals(dragImage.getTag())) {

							Log.i("MainActivity",
									"a:" + selfImage.getTag().toString());

							selfImage.setBackgroundDrawable(dragImage
									.getBackground());
							selfImage.setTag(dragImage.getTag());
							selfImage
									.setImageResource(R.drawable.showgirl_frame);
							lastImage = selfImage;
							selfImage = null;
							isChanged = true;

						}
					} else {
						// 不能册封为空
						selfImage.setImageDrawable(null);
					}

				}
			} else {

				// 在矩阵区域外
				if (!isTouchConferList) {
					Log.i("MainActivity", "b");
					if (lastImage != null && Integer.valueOf(lastImage.getTag().toString().split("_")[1]) > 0) {
						
						lastImage
								.setBackgroundResource(R.drawable.formation_grid_normal);
						lastImage.setImageDrawable(null);
						lastImage.setTag("showgirl_0");
						lastImage = null;
						
						isInside = false;
						isChanged = true;
					}
				}
			}

			// updateConferList must run before the tag is cleared below, because it matches list
			// images against dragImage's tag.
			if (isChanged) {
				// 成员改变
				updateFormation();

				// 改变选妃列表显示样式
				updateConferList(dragImage, isInside);
			}

			// Clearing the tag disarms onScroll until the next press sets it again.
			dragImage.setVisibility(View.INVISIBLE);
			dragImage.setTag(null);

		}
	}

	/**
	 * True when the current drag began on a list image; every press sets it, so endDrag can tell
	 * list drags from grid drags.
	 */
	private boolean isTouchConferList = false;

	/**
	 * A cell is open unless it has a visible mask child; a locked cell also shows a toast, so each
	 * call made during endDrag may show one.
	 */
	private boolean isOpen(RelativeLayout relativeLayout) {
		
		boolean isInside = true;

		RelativeLayout kuang = null;

		if (relativeLayout.getChildCount() > 1) {
			kuang = (RelativeLayout) relativeLayout.getChildAt(1);
		}

		if (kuang != null && kuang.getVisibility() == View.VISIBLE) {
			ToastMgr.getInstance().showToast("该位置未被开启，无法册封");
			isInside = false;
		}
		
		return isInside;
	}

	/**
	 * Returns false and does nothing; onScroll is the only gesture callback that has an effect.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	/**
	 * Shows the armed drag image on the first scroll, highlights the grid cell under the finger as
	 * selfImage, and moves the image to follow the finger within the clamp bounds.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		if (dragImage.getVisibility() == View.INVISIBLE
				&& dragImage.getTag() != null) {// 如果正在拖拽，将图片显示出来
			Log.i("ConferView", "e");
			dragImage.setVisibility(View.VISIBLE);
		}

		if (dragImage.getVisibility() == View.VISIBLE) {
			Log.i("ConferView", "f");

			int x = (int) e2.getRawX();
			int y = (int) e2.getRawY();

			int[] outLocation = new int[2];
			conferArea.getLocationInWindow(outLocation);

			int minX = outLocation[0];
			int minY = outLocation[1];
			int maxX = minX + conferArea.getWidth();
			int maxY = minY + conferArea.getHeight();

			// Only the horizontal extent of the grid is checked here; any non-negative y goes on
			// to the per-cell test.
			if (x >= minX && x <= maxX && y >= 0) {

				for (int i = 0; i < conferArea.getChildCount(); i++) {
					TableRow tableRow = (TableRow) conferArea.getChildAt(i);
					for (int j = 0; j < tableRow.getChildCount(); j++) {
						View view = tableRow.getChildAt(j);
						if (view instanceof RelativeLayout) {
							// 矩阵格子
							RelativeLayout relativeLayout = (RelativeLayout) view;
							ImageView imageView = (ImageView) relativeLayout
									.getChildAt(0);
							imageView.getLocationInWindow(outLocation);
							// The hit box starts 5 px before the cell's left and top edges and
							// ends at its right and bottom edges; e.g. a cell at x 100 that is 60
							// wide accepts x from 95 to 160.
							minX = outLocation[0] - 5;
							minY = outLocation[1] - 5;
							maxX = minX + imageView.getWidth() + 5;
							maxY = minY + imageView.getHeight() + 5;

							if (x >= minX && x <= maxX && y >= minY
									&& y <= maxY) {
								if (selfImage != null
										&& !selfImage.equals(imageView)) {
									Log.i("MainActivity", "none");
									selfImage
											.setImageResource(R.drawable.none);
								}

								// The previous candidate loses its highlight. break leaves only
								// the inner row loop, so later rows are still tested.
								selfImage = imageView;
								Log.i("MainActivity", "kuan_inside");
								imageView
										.setImageResource(R.drawable.kuan_inside);
								break;
							}

						}

					}

				}

			}

			// The finger sits two thirds of the way into the image; e.g. x 400 with a 60 px wide
			// image and differX 27 gives a left margin of 333 before clamping.
			int dragX = x - dragImage.getWidth() * 2 / 3 - differX;
			int dragY = y - dragImage.getHeight() * 2 / 3 - differY;

			// The left and top clamps run before the right and bottom ones, so when the image is
			// wider than the allowed range the right bound wins.
			if (dragX <= dragmaxL) {
				dragX = dragmaxL;
			}
			if (dragY <= dragmaxT) {
				dragY = dragmaxT;
			}
			if (dragX >= dragmaxR - dragImage.getWidth()) {
				dragX = dragmaxR - dragImage.getWidth();
			}
			if (dragY >= dragmaxB - dragImage.getHeight()) {
				dragY = dragmaxB - dragImage.getHeight();
			}

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					dragImage.getWidth(), dragImage.getHeight());

			layoutParams.setMargins(dragX, dragY, 0, 0);
			dragImage.setLayoutParams(layoutParams);

		}
		return false;
	}

	/**
	 * Touches that reach the view itself end a drag on release and feed the shared gesture
	 * detector, the same path the scroll view and grid cells use.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			endDrag(event);
		}

		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * Attaches the given handler to the show button.
	 */
	@Override
	public void setOnShowClickListener(OnClickListener onClickListener) {
		conferShow.setOnClickListener(onClickListener);
	}

	@Override
	public void setOnBindClickListener(OnClickListener onClickListener) {
		conferBind.setOnClickListener(onClickListener);
	}

	private String[] showgirlTypes = { "贵妃", "贵嫔", "王后", "才人", "宫人" };
	private String conferShowgirlName = "";
	private String conferShowgirlType = "";

	@Override
	public String getConferShowgirlType() {
		return conferShowgirlType;
	}

	@Override
	public String getConferShowgirlName() {
		return conferShowgirlName;
	}

	@Override
	public ShowGirl getCurrentShowGirl() {
		return currentShowGirl;
	}

	/**
	 * Reads the button's label, not the model: true while the label is the bind text.
	 */
	@Override
	public boolean isBindClick() {
		return conferBind.getText().toString().equals("绑定");
	}

	/**
	 * Refreshes the detail panel with the model's current record for currentShowGirl and flips the
	 * label. It needs currentShowGirl to be set, which showConferList does when the list is not
	 * empty.
	 */
	@Override
	public void refreshBindState() {
		showGirlView.refreshBindState(GameModel.getInstance().getModelDataRoot()
				.getShowGirlModelData().getShowGirl(currentShowGirl.getId()));
		if (isBindClick()) {
			conferBind.setText("解绑");
		} else {
			conferBind.setText("绑定");
		}
	}

}
