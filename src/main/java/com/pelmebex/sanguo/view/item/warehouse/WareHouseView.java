/*
 * Shows the warehouse screen: the stored equipment as a two-column grid of buttons, a detail panel
 * for the selected item, and a live countdown for reward items that expire or items being unbound.
 * onFinishInflate looks up the child views, attaches a WareHouseViewController, then draws the
 * list with the first entry selected and fills the space counters. Clicking a grid button calls
 * RefreshWareHouse again with that button's 1-based index, which rebuilds the grid and passes the
 * selected item to RefreshEquipment. RefreshEquipment copies the item's deadlines into fields and
 * adds or removes this view as a time-tick listener. onTimeTick then either updates the countdown
 * text or requests fresh equipment data from the server once a deadline has passed.
 */
package com.pelmebex.sanguo.view.item.warehouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the IWareHouseView the controller drives and as the tick listener GameMain calls each
 * tick while a deadline is pending.
 */
public class WareHouseView extends GameViewBase<IWareHouseView> implements
        IWareHouseView, TimeTickTask.TimeTickListener {

    /**
     * Labels that RefreshEquipment writes onto _btnDemote: BATCH for ordinary items and RECEIVE
     * for items with a draw deadline.
     */
    public static final String BUTTON_TEXT_BATCH = "批量卖出";
    public static final String BUTTON_TEXT_DEMOTE = "降级";
    public static final String BUTTON_TEXT_RECEIVE = "领取";

    /**
     * Looked up in RefreshEquipment before this view adds itself as a tick listener, so
     * dealOnTimeTick always finds it set.
     */
    private TextView demoteState;

    public WareHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes this view from the tick list so GameMain stops updating a view that has left the
        // window.
        GameMain.getInstance().removeTimeTickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 1-based index of the highlighted grid button, and 0 before any selection.
     * RefreshWareHouse(0) uses it to keep the current selection.
     */
    private int SelectId = 0;
    private int sellPrice = 0;
    private int demotePrice = 0;
    private Button button_buy = null;
    private Button binding_btn = null;
    private TextView bindingTV = null;
    private TextView warehouse_to_equip = null;
    /**
     * Copied from the selected item. A value of 0 or less means the item has no expiry; otherwise
     * it is compared against the server time on each tick.
     */
    private long DrawDeadLine = 0;
    /**
     * Copied from the selected item's lock time. A positive value means an unbind is pending and
     * is compared against the server time on each tick.
     */
    private long equipment_quit_bind_time = 0;
    private Equipment currentEquipment = null;
    private LinearLayout equipmentShow = null;
    private LinearLayout wareLayout = null;
    private LinearLayout otherAttrLayout = null;
    /**
     * Set by changeFlicker and cleared by the next RefreshSpace, so the counters flicker for one
     * refresh only.
     */
    private boolean isFlicker = false;
    /**
     * Default grid button size in pixels. When the high-definition condition holds, the
     * screen-scaled values overwrite these fields and stay for later refreshes.
     */
    private int b_x = 125;
    private int b_y = 51;

    private Button _btnSell = null;
    private Button _btnDemote = null;
    private TextView _tvSellPrice = null;
    private RelativeLayout _layGem = null;
    private ImageView _ivEquipmentGem = null;
    private ImageView _ivEquipmentGemAnim = null;
    private TextView _tvEquipmentGem = null;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The views must be looked up first, because the initial refresh and the listener setters
        // dereference these fields.
        setupViews();
        setController(new WareHouseViewController(this));

        // Index 1 selects the first stored item.
        this.RefreshWareHouse(1);
        this.RefreshSpace();
    }

    private void setupViews() {
        otherAttrLayout = (LinearLayout) findViewById(R.id.warehouse_tvEquipment_info);
        equipmentShow = (LinearLayout) findViewById(R.id.warehouse_layout_equipment);
        button_buy = (Button) findViewById(R.id.house_btn_spacebuy);
        // The detail panel stays hidden until an item is selected.
        equipmentShow.setVisibility(View.INVISIBLE);
        binding_btn = (Button) findViewById(R.id.warehouse_bindingBtn);
        bindingTV = (TextView) findViewById(R.id.warehouse_bindingTV);

        _layGem = (RelativeLayout) findViewById(R.id.warehouse_equipment_layGem);
        _ivEquipmentGem = (ImageView) findViewById(R.id.warehouse_equipment_gem);
        _ivEquipmentGemAnim = (ImageView) findViewById(R.id.warehouse_equipment_gemanim);
        _tvEquipmentGem = (TextView) findViewById(R.id.warehouse_equipment_gemname);

        warehouse_to_equip = (TextView) findViewById(R.id.warehouse_to_equip);

        _btnSell = (Button) findViewById(R.id.equipment_sell_button);
        _btnDemote = (Button) findViewById(R.id.equipment_demote_button);
        _tvSellPrice = (TextView) findViewById(R.id.warehouse_equipment_sellprice);

        // Restyles the sell-price text for the Korea build, the same way RefreshEquipment restyles
        // demoteState.
        if (UnionSet.isKoreaVersion) {
            if (ClientConfig.isHighDefinitionMode()) {
                _tvSellPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
            } else {
                _tvSellPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
            }
            _tvSellPrice.setTextColor(0xFFEFEFEF);
        }
    }

    @Override
    public Equipment getCurrentEquipment() {
        return currentEquipment;
    }

    @Override
    public void RefreshSpace() {
        FlickerText spaceUse = (FlickerText) findViewById(R.id.warehouse_space_use);
        FlickerText spaceMax = (FlickerText) findViewById(R.id.warehouse_space_max);

        // Used and maximum slots are read from the model on every call, so the call reflects
        // purchases or sales made since the last one.
        spaceUse.setFlicker((GameModel.getInstance().getModelDataRoot().getEquipmentModelData()).getStoreEquipmentNum() + "", isFlicker);
        spaceMax.setFlicker(((int) (GameModel.getInstance().getModelDataRoot().getEquipmentModelData()).getStoreCapacity()) + "", isFlicker);
        FlickerText spacePrice = (FlickerText) findViewById(R.id.house_buyprice);

        spacePrice.setFlicker(Common.getBuySpacePrice() + "", isFlicker);
        // Resets the flag so that only the refresh right after changeFlicker flickers.
        isFlicker = false;
    }

    @Override
    public void changeFlicker() {
        isFlicker = true;
    }

    @Override
    public void RefreshWareHouse(int AselId) {
        if (Log.enable) Log.i("WareHouse", "AselId=" + AselId + "/SelectId=" + this.SelectId);
        // An index of 0 means keep the current selection, so callers that only need a redraw pass
        // 0.
        if (AselId == 0) {
            AselId = this.SelectId;
        }
        if (AselId < 1) AselId = 1;
        this.wareLayout = (LinearLayout) findViewById(R.id.warehouse_list);
        // The whole grid is rebuilt from scratch on every call, including each click.
        wareLayout.removeAllViews();

        LinearLayout EquipmentLayout;
        EquipmentLayout = new LinearLayout(getContext());
        EquipmentLayout.setGravity(Gravity.CENTER_VERTICAL);

        List<Equipment> list = (GameModel.getInstance().getModelDataRoot()
                .getEquipmentModelData()).getStoreEquipmentList();

        if (Log.enable) Log.i("TIGER", "warehouseview_size=" + list.size());
        // Appends a trailing null only when the last entry is not already null, so repeated calls
        // add at most one. Each null becomes an invisible placeholder button. For example, 3 items
        // give 4 entries.
        if (list.size() > 0 && list.get(list.size() - 1) != null) {
            list.add(null);
        }

        // Caps the selection at size-1 so it lands on the last real item and never on the trailing
        // placeholder. With 3 items (size 4), an index of 4 becomes 3.
        if (AselId >= list.size())
            AselId = list.size() - 1;
        // Becomes 0 only for an empty list, where size-1 is -1. Index 0 matches no button, since
        // button indices start at 1.
        if (AselId < 0)
            AselId = 0;
        // A one-entry list here can only be a lone null, because a single real item gains a null
        // and reaches size 2. Index 0 then selects nothing.
        if (list.size() == 1)
            AselId = 0;
        if (Log.enable) Log.i("WareHouse", "CselId=" + AselId + "/SelectId=" + this.SelectId + "/list.size()=" + list.size());
        int i = 0;

        boolean isHourglass = false;
        if (list.size() == 0 || list == null) {
            // With nothing stored, the detail panel is hidden and ticking stops.
            RefreshEquipment(null);
        }
        int fontsize = ClientConfig.getTextSize(12);
        for (Equipment equipment : list) {
            i += 1;
            Button button = new Button(getContext());
            // Fixed button sizes apply only on screens larger than 800x480 or exactly 480 wide.
            // Other screens keep the Button default size.
            if (ClientConfig.isOver800x480()) {
                if (ClientConfig.isHighDefinitionMode() && !ClientConfig.isHighDpiPad()) {
                    b_x = (int) (ClientConfig.getScreenScaleW() * 125f);
                    b_y = (int) (ClientConfig.getScreenScaleH() * 51f);
                }
                button.setWidth(b_x);
                button.setHeight(b_y);
            }
            if (ClientConfig.getScreenWidth() == 480) {
                button.setWidth(81);
                button.setHeight(33);
            }

            button.setPadding(0, 1, 0, 0);
            if (equipment == null) {
                // INVISIBLE, unlike GONE, still takes up space, so the placeholder keeps the last
                // row aligned to two columns.
                button.setVisibility(View.INVISIBLE);
            } else {
                // The later calls override the earlier ones: HD mode replaces 18px with the scaled
                // size, and a Common.getTypes() of 1 forces 12px last.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
                if (ClientConfig.isHighDefinitionMode()) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
                }
                if (Common.getTypes() == 1) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                }
                button.setText(equipment.getName());
                button.setTextColor(equipment.getEquipmentRaw().getEquipmentColor());
            }

            // The matching button gets the pressed background and fills the detail panel. SelectId
            // is updated only here.
            if (AselId == i) {
                this.SelectId = i;
                button.setBackgroundResource(R.drawable.btn_1_down);
                RefreshEquipment(equipment);
            } else {
                button.setBackgroundResource(R.drawable.btn_1);
            }

            ImageView Hourglass = null;

            // An hourglass icon follows each reward item that carries a draw deadline.
            if (equipment != null && equipment.getDrawDeadLine() > 0) {
                Hourglass = new ImageView(getContext());
                Hourglass.setImageResource(R.drawable.warehouse_hourglass);
            }

            // Holds the outer margin, the inner margin, and the inner margin used after an
            // hourglass. Smaller values are used on screens of 800x480 or below.
            int[] leftRight = {5, 15, 11};

            if (!ClientConfig.isOver800x480()) {
                leftRight[0] = 5;
                leftRight[1] = 10;
                leftRight[2] = 8;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int left, right;

            // Odd indices are the left column and even indices the right column. isHourglass
            // carries from the left button to the right one in the same row. On a large screen, a
            // left item with an hourglass gets margins (5,0,0,0) and its right neighbour gets
            // (11,0,5,0).
            if (i % 2 == 1) {
                left = leftRight[0];
                right = leftRight[1];

                isHourglass = false;

                if (Hourglass != null) {
                    right = 0;
                    isHourglass = true;
                }

            } else {
                left = leftRight[1];
                right = leftRight[0];

                if (isHourglass) {
                    left = leftRight[2];
                }

                if (Hourglass != null) {
                    right = 0;
                }
            }
            params.setMargins(left, 0, right, 0);
            button.setLayoutParams(params);
            // Each listener needs its own copy of the index because i keeps changing.
            final int theId = i;   //匿名类不能访问非final局部变量
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    RefreshWareHouse(theId);
                }
            });

            EquipmentLayout.addView(button);
            if (Hourglass != null) {
                EquipmentLayout.addView(Hourglass);
            }
            // Every second button completes a row, which is added and then replaced with a fresh
            // row.
            if (i % 2 == 0) {
                wareLayout.addView(EquipmentLayout);
                EquipmentLayout = new LinearLayout(getContext());
                EquipmentLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        // An odd entry count leaves a half-filled row that still needs adding.
        if (i % 2 == 1) {
            wareLayout.addView(EquipmentLayout);
        }
    }

    @Override
    public void RefreshEquipment(Equipment equipment) {
        // With no equipment, the panel is hidden and ticking stops. currentEquipment keeps its
        // previous value.
        if (equipment == null) {
            equipmentShow.setVisibility(View.INVISIBLE);
            DrawDeadLine = 0;
            equipment_quit_bind_time = 0;
            GameMain.getInstance().removeTimeTickListener(this);
        } else if (equipmentShow != null) {
            equipmentShow.setVisibility(View.VISIBLE);
            // Set only for a non-null item, and read through getCurrentEquipment.
            this.currentEquipment = equipment;

            Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(equipment.getRawId());
            ImageView iv = (ImageView) findViewById(R.id.warehouse_equipment_photo);
            iv.setImageBitmap(bPhoto);

            // The bind button is shown only for items without a draw deadline and with a color of
            // 3 or more. A lockstate other than 0, 1 or 2 leaves the previous texts in place.
            if (equipment.getDrawDeadLine() <= 0 && equipment.getEquipmentRaw().getColor() >= 3) {

                binding_btn.setVisibility(View.VISIBLE);
                if (Log.enable)
                    Log.i("binding", "view装备绑定状态:" + equipment.getLockstate() + "装备解绑时间:" + equipment.getLockTime());
                if (equipment.getLockstate() == 0) {//未绑定
                    binding_btn.setText("绑定");
                    bindingTV.setText("");
                } else if (equipment.getLockstate() == 1) {//已绑定
                    binding_btn.setText("解绑");
                    bindingTV.setText("（绑定）");
                } else if (equipment.getLockstate() == 2) {//解绑中
                    binding_btn.setText("取消解绑");
                    bindingTV.setText("");
                }
            } else {
                binding_btn.setVisibility(View.GONE);
            }

            int gameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
            // The gem slot appears for items with a color of 3 or more, and only once the game
            // step reaches 13000. A mount level of 0 shows an empty slot.
            if (equipment.getEquipmentRaw().getColor() >= 3 && gameStep >= 13000) {
                _layGem.setVisibility(View.VISIBLE);
                if (equipment.getMountLevel() == 0) {
                    _ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
                    _ivEquipmentGem.setImageResource(R.drawable.gem_small_bg);
                    _tvEquipmentGem.setText("");
                    _ivEquipmentGemAnim.setVisibility(View.GONE);
                } else {
                    _ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
                    _ivEquipmentGem.setImageResource(GemConstant.getGemSmallResourceId(equipment.getMountLevel()));
                    _tvEquipmentGem.setText(String.format("%s级", equipment.getMountLevel()));
                    _ivEquipmentGemAnim.setBackgroundResource(R.drawable.gem_small_bg_anim);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnim.getBackground();
                    // The post runs after the pending layout. If the animation view was GONE, for
                    // example after an item with no gem, the first pass only makes it visible. The
                    // animation starts on a later refresh, when the view is already visible.
                    _ivEquipmentGemAnim.post(new Runnable() {
                        @Override
                        public void run() {
                            if (_ivEquipmentGemAnim.getVisibility() == View.GONE) {
                                _ivEquipmentGemAnim.setVisibility(View.VISIBLE);
                            } else {
                                animationDrawable.start();
                            }
                        }
                    });
                }
            } else {
                _layGem.setVisibility(View.GONE);
            }

            // name and piece num
            TextView eqName = (TextView) findViewById(R.id.warehouse_equipment_name);
            eqName.setText(equipment.getName());
            eqName.setTextColor(equipment.getEquipmentRaw().getEquipmentColor());
            // Pieces are shown as n/10 only when the item has any.
            if (equipment.getPieceNum() > 0) {
                ((TextView) findViewById(R.id.warehouse_equipment_piece)).setText("(" + equipment.getPieceNum() + "/10" + ")");
            } else {
                ((TextView) findViewById(R.id.warehouse_equipment_piece)).setText("");
            }

            ((TextView) findViewById(R.id.warehouse_equipment_wearvleven)).setText(String.format("%s级可装备", equipment.getEquipmentRaw().getRequireLevel()));
            ((TextView) findViewById(R.id.warehouse_equipment_betterleven)).setText(equipment.getLevelName());

            ((TextView) findViewById(R.id.warehouse_equipment_chief)).setText(equipment.getEquipmentRaw().getMainAttributeName() + "+" + equipment.getMainAttributeValue(equipment.getLevel()));

            // Clears the refine rows of the previously shown item.
            otherAttrLayout.removeAllViews();

            // One params object is shared by every refine row. Each loop pass sets the same
            // margins, so the rows match.
            LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < equipment.getRefineAttNum(); i++) {
                TextView otherAttTV;
                otherAttTV = new TextView(getContext());
                otherAttTV.setTextColor(Common.str2Color("dedede"));
                // Attribute types up to 6 are shown as whole numbers. Higher types are stored in
                // hundredths and shown as a percent with two decimals, rounded half up: 1250
                // becomes 12.50%.
                if (equipment.getAllRefineAtts()[i][0] <= 6) {
                    otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment.getAllRefineAtts()[i][0]] + "+" + equipment.getAllRefineAtts()[i][1]);
                } else {
                    BigDecimal attrNewValue = new BigDecimal((double) equipment.getAllRefineAtts()[i][1] / (double) 100).setScale(2, BigDecimal.ROUND_HALF_UP);//格式化小数
                    otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment.getAllRefineAtts()[i][0]] + "+" + attrNewValue + "%");
                }
                if (ClientConfig.isOver800x480())//大于800X480的屏幕
                {
                    otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);    //设置14号字体
                    if (ClientConfig.isHighDefinitionMode()) {
                        otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);    //设置12号字体
                    }
                    pic_llp.setMargins(0, 0, 0, 1);
                    if (ClientConfig.isOver960X640()) {
                        pic_llp.setMargins(0, 0, 0, 5);
                    }
                } else {
                    otherAttTV.setTextSize(12); //设置12号字体
                    pic_llp.setMargins(0, 1, 0, 0);
                }
                otherAttTV.setLayoutParams(pic_llp);
                otherAttrLayout.addView(otherAttTV);
            }
            //装备出售价格
            this.demotePrice = equipment.getDegradeObtain();
            // The sell price is the base price plus 80% of getPrice(j) for every level below the
            // current one, truncated to int. A base of 100 at level 2 with prices 50 and 70 gives
            // 100 + 40 + 56 = 196.
            this.sellPrice = equipment.getEquipmentRaw().getSellPrice();
            double upgradePrice = 0;
            for (int j = 0; j < equipment.getLevel(); j++) {
                upgradePrice += equipment.getPrice(j) * 0.8;
            }
            this.sellPrice += (int) upgradePrice;
            _tvSellPrice.setText(String.format("卖出可获得%s银币", this.sellPrice));

            demoteState = (TextView) findViewById(R.id.warehouse_equipment_demoteprice);
            if (UnionSet.isKoreaVersion) {
                if (ClientConfig.isHighDefinitionMode()) {
                    demoteState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
                } else {
                    demoteState.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
                }
                demoteState.setTextColor(0xFFEFEFEF);
            }

            // Falls back to a fresh lookup if the field is still null.
            if (null == _btnDemote) _btnDemote = (Button)findViewById(R.id.equipment_demote_button);

            DrawDeadLine = equipment.getDrawDeadLine();
            equipment_quit_bind_time = equipment.getLockTime();
            // For ordinary items, the batch-sell label shows only at player level 51 or above.
            // Reward items always show the receive label.
            if (DrawDeadLine <= 0) {//非奖励装备
                _btnDemote.setText(BUTTON_TEXT_BATCH);
                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 51) {
                    _btnDemote.setVisibility(View.VISIBLE);
                } else {
                    _btnDemote.setVisibility(View.GONE);
                }
                demoteState.setText("");//清空降级状态文字
            } else {
                _btnDemote.setVisibility(View.VISIBLE);
                _btnDemote.setText(BUTTON_TEXT_RECEIVE);
            }

            // With neither timer pending, ticking stops and a bound item gets the cannot-sell
            // message. Otherwise, onTimeTick takes over the status text.
            if (equipment_quit_bind_time <= 0 && DrawDeadLine <= 0) {// 装备不在解绑中，没有过期时间
                GameMain.getInstance().removeTimeTickListener(this);

                if (equipment.getLockstate() == 1) {// 绑定装备不能卖出
                    demoteState.setText("(已绑定，无法出售)");
                    demoteState.setTextColor(Common.str2Color("fffbcc"));
                }

            } else {//装备解绑或过期
                GameMain.getInstance().addTimeTickListener(this);
            }
        }
    }

    @Override
    public void onTimeTick(long currentServerTime) {
        dealOnTimeTick(currentServerTime);
    }

    private void dealOnTimeTick(long Now) {
        // The branch order matters: an expired reward is checked before a finished unbind. A
        // request is sent on every tick while a deadline has passed, until a refresh replaces the
        // fields.
        if (DrawDeadLine <= 0 && equipment_quit_bind_time <= 0) {//装备没过期
            GameMain.getInstance().removeTimeTickListener(this);
            demoteState.setText("");
            if (Log.enable)
                Log.i("eqbind", "equipment_quit_bind_time<=Now" + ((equipment_quit_bind_time > Now) ? false : true));
        } else if (DrawDeadLine > 0 && DrawDeadLine < Now) {//已过期
            // 向服务器请求装备信息
            if (Log.enable)
                Log.i("eqbind", "equipment_quit_bind_time<=Now" + ((equipment_quit_bind_time > Now) ? false : true));
            // Sends protocol 500 to ask the server for fresh equipment information.
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(500), 10500);
        } else if (equipment_quit_bind_time > 0 && equipment_quit_bind_time <= Now) {//解绑时间到
            // 向服务器请求装备信息
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(500), 10500);
        } else if (DrawDeadLine <= 0 && equipment_quit_bind_time > 0) {//等待解绑
            // During an unbind, the sell/receive button is hidden and the remaining time,
            // multiplied by 1000, is formatted as a countdown.
            _btnDemote.setVisibility(View.INVISIBLE);
            demoteState.setText(String.format("解绑中：%s", Common.ReciprocalTime((equipment_quit_bind_time - Now) * 1000)));
            SetBindEqTV("解绑中");
        } else if (DrawDeadLine > 0 && equipment_quit_bind_time <= 0) {
            // A reward item shows how long remains before the system reclaims it.
            demoteState.setText(String.format("%s后过期，系统自动回收", Common.ReciprocalTime((DrawDeadLine - Now) * 1000)));
            SetBindEqTV("");
            if (Log.enable)
                Log.i("eqbind", "equipment_quit_bind_time<=Now" + ((equipment_quit_bind_time > Now) ? false : true));
        }
    }

    @Override
    public void SetBindEqTV(String text) {
        bindingTV.setText(text);
    }

    @Override
    public void setBindBtnTV(String btnText) {
        binding_btn.setText(btnText);
    }

    @Override
    public void setWarehouse_to_equipOnclickListener(
            OnClickListener l) {
        warehouse_to_equip.setOnClickListener(l);
    }



    /**
     * These setters dereference fields filled by setupViews, so calling them before
     * onFinishInflate throws a NullPointerException.
     */
    @Override
    public void setSellButtonOnClickListener(OnClickListener l) {
        _btnSell.setOnClickListener(l);
    }

    @Override
    public void setDemoteButtonOnClickListener(OnClickListener l) {
        _btnDemote.setOnClickListener(l);
    }

    @Override
    public void setBindingButtonOnClickListener(OnClickListener l) {
        binding_btn.setOnClickListener(l);
    }

    @Override
    public void setBuySpaceButtonOnClickListener(OnClickListener l) {
        button_buy.setOnClickListener(l);
    }
}
