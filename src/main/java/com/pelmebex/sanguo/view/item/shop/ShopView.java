/*
 * Runs the shop screen: a two-column grid of buttons for the shop items visible at the player's
 * level, a detail panel for a selected equipment item, and a separate panel for the
 * limited-resource pack (raw id 10000) with radio choices. A button click routes to
 * RefreshEquipmentRaw or RefreshLimiteResourcePackage, which restyle the grid and fill the panels.
 * The buy methods check or confirm locally, then send protocol messages through GameMain. A
 * server-time tick listener drives a cooldown display and the pack's next-purchase countdown. The
 * isBuyState flag ties a sent purchase to the next refresh, so counters flicker only then.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShopView extends GameViewBase<IShopView> implements IShopView,
        TimeTickTask.TimeTickListener {
    private TextView eqName;
    private LinearLayout cdLayout;
    private TextView cdTime;
    /**
     * Cooldown end in milliseconds, set by CDInfoChange from a seconds value and compared with
     * tick time scaled to milliseconds.
     */
    private long finishTime;

    // 装备信息显示
    private LinearLayout equipmentShow;
    private LinearLayout wareLayout;
    private List<Button> buttonList;

    // 购买处理
    private ShopItem selectShopItem = null;
    private int buyPrice = 0;
    private EquipmentRaw currentEquipment = null;

    private FlickerText GoldText;
    /**
     * Tick state: 0 after CDInfoChange, 1 while the cooldown runs, 2 once it has ended; onTimeTick
     * changes cdLayout visibility only when this changes.
     */
    private int keepStat = 0;
    /**
     * Set just before a buy or warehouse request is sent; the next RefreshSpace or
     * RefreshRestrictionsPurchase reads it to decide on flicker and then clears it, so whichever
     * runs first consumes it.
     */
    private boolean isBuyState = false;

    private Button btnBuy = null;
    private LinearLayout equipmentDetail = null;
    private LinearLayout limiteResourcePackage = null;
    private LinearLayout limitePurchase = null;
    private LinearLayout limitePurchase1 = null;
    private TextView limiteResourcePurchaseTime = null;
    private TextView limiteResourcePurchaseChoice1 = null;
    private TextView limiteResourcePurchaseChoice2 = null;
    private TextView limiteResourcePurchaseChoice3 = null;
    private RadioGroup radioGroup = null;
    /**
     * True while the cooldown is still counting; setWidgetVisibility and the tick listener removal
     * both depend on it.
     */
    private boolean isCountTime = false;
    /**
     * Whether the resource pack can be bought now; showPurchaseTimeInfo and
     * setLastGetTimeAndInitRefreshTime set it, and the tick listener keeps running while it is
     * false.
     */
    private boolean isPurchaseLimiteResource = true;
    /**
     * lastGetTime and refreshTime hold seconds; refreshTime is 22:00:00 local time on the day of
     * lastGetTime.
     */
    private long lastGetTime;
    /**
     * Seconds until the next pack purchase, scaled to milliseconds for formatting, or -1 when the
     * refresh time has already passed.
     */
    private long nextGetTimeStamp;
    private long refreshTime;
    /**
     * Locale.US keeps a '.' decimal separator so the formatted factor can go back through
     * Float.parseFloat.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * Index of the chosen radio button; it indexes radioGroup children and resourceTypes, since
     * each radio button's id is set to its index.
     */
    private int selectRadioButtonId = 0;
    private int spendGold = 100;
    /**
     * resourceNames, resourceTimes and resourceTypes are parallel by radio index; resourceTimes
     * has only three entries because the last radio button uses a fixed amount of 50 instead of a
     * level multiple.
     */
    private String[] resourceNames = {"银币", "军功", "威望", "魂石"};
    private int[] resourceTimes = {1000, 150, 120};
    private int[] resourceTypes = {3, 5, 7, 8};

    public ShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the cooldown and registers the tick listener whenever the view is shown again.
        CDInfoChange();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so ticks stop reaching a detached view.
        GameMain.getInstance().removeTimeTickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The controller must be set before the views below are looked up and filled.
        setController(new ShopViewController(this));

        eqName = (TextView) findViewById(R.id.shop_tv_name);
        cdLayout = (LinearLayout) findViewById(R.id.shop_layout_cd);
        cdTime = (TextView) findViewById(R.id.shop_tv_cdtime);

        equipmentShow = (LinearLayout) findViewById(R.id.shop_layout_equipment);
        wareLayout = (LinearLayout) findViewById(R.id.shop_layout_list);

        GoldText = (FlickerText) findViewById(R.id.shop_tv_mygold);
        buttonList = new ArrayList<Button>();

        btnBuy = (Button) findViewById(R.id.shop_btn_buy);
        equipmentDetail = (LinearLayout) findViewById(R.id.shop_ll_equiment_detail);
        limiteResourcePackage = (LinearLayout) findViewById(R.id.shop_ll_limite_resource);
        limitePurchase = (LinearLayout) findViewById(R.id.shop_ll_limite_purchase);
        limitePurchase1 = (LinearLayout) findViewById(R.id.shop_ll_limite_purchase1);
        limiteResourcePurchaseTime = (TextView) findViewById(R.id.shop_tv_time);
        // Starts in the "can buy" color; showPurchaseTimeInfo switches it while a countdown runs.
        limiteResourcePurchaseTime.setTextColor(Color.parseColor("#a3ff5f"));
        limiteResourcePurchaseChoice1 = (TextView) findViewById(R.id.tv_choice1);
        limiteResourcePurchaseChoice2 = (TextView) findViewById(R.id.tv_choice2);
        limiteResourcePurchaseChoice3 = (TextView) findViewById(R.id.tv_choice3);
        // The list is built first because it picks selectShopItem and fills the detail panel; -999
        // makes RefreshGold read the balance from the model.
        RefreshShopList();
        RefreshSpace();
        RefreshGold(-999);
    }

    /**
     * Makes the radio buttons exclusive by child index rather than by id, so index 2 checks only
     * the third child and unchecks the rest.
     */
    private void setRadioButtonChecked(int radioButtonId) {
        RadioButton radioButton = null;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButtonId == i) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public void RefreshGold(int icount) {
        int count = icount;
        // -999 is the sentinel for "read the current gold from the player data" instead of showing
        // the passed count.
        if (icount == -999) {
            int cashno = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
            count = cashno;
        }
        GoldText.setFlicker("" + count);
    }

    // 设置相应监听
    public void setShopViewOnclickListener(OnClickListener l) {
        findViewById(R.id.shop_btn_spacebuy).setOnClickListener(l);
        btnBuy.setOnClickListener(l);
    }

    public void ShopWareHouseSpaceBuy() {
    }

    public EquipmentRaw getCurrentEquipmentRaw() {
        return currentEquipment;
    }

    public void RefreshSpace() {
        FlickerText shopspacemax = (FlickerText) findViewById(R.id.shop_tv_spacemax);
        FlickerText spaceprice = (FlickerText) findViewById(R.id.shop_tv_spaceprice);
        // Flickers the capacity and price only when a warehouse purchase was just sent, then
        // clears the flag.
        shopspacemax.setFlicker("" + (int) GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreCapacity(), isBuyState);
        spaceprice.setFlicker("" + Common.getBuySpacePrice(), isBuyState);
        isBuyState = false;

    }

    /**
     * Does nothing until an item is selected. It reloads the model's shop list first so the
     * current count is fresh.
     */
    public void RefreshRestrictionsPurchase(boolean isFlicker) {
        if (selectShopItem != null) {
            GameModel.getInstance().getModelDataRoot().getShopData().RefreshShopItemList();
            // Flicker is kept only when the caller asked for it and a buy was just sent; both
            // detail refreshes pass false.
            if (isFlicker == true && !isBuyState) {
                isFlicker = false;
            }
            isBuyState = false;
            FlickerText limitbuy = (FlickerText) findViewById(R.id.shop_tv_limitbuy);
            FlickerText shoplimit = (FlickerText) findViewById(R.id.shop_tv_limitmax);
            limitbuy.setFlicker(selectShopItem.getCurNum() + "", isFlicker);
            shoplimit.setFlicker(selectShopItem.getRawData().getNumberLimit() + "", isFlicker);
            FlickerText shopspace = (FlickerText) findViewById(R.id.shop_tv_space);
            shopspace.setFlicker(GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum()
                    + "", isFlicker);
        }
    }

    /**
     * Rebuilds the item grid from scratch on each call, keeping any earlier selection and
     * selecting the first item otherwise. An empty list leaves the grid empty and the detail
     * panels unchanged.
     */
    public void RefreshShopList() {
        wareLayout.removeAllViews();
        buttonList.clear();
        int myLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        List<ShopItem> list = GameModel.getInstance().getModelDataRoot().getShopData().getVisibleShopItemList(myLevel);
        if (list.size() < 1) {
            return;
        }
        if (selectShopItem == null)
            selectShopItem = list.get(0);
        if (Log.enable)
            Log.i("TIGER", "==" + list.size());

        // Base sizes for 800x480; padding[0] and padding[1] end up as the button layout width and
        // height, padding[2] as the side margin and padding[3] as the top margin.
        int btnW = 163;
        int btnH = 60;

        int[] padding = new int[]{143, 60, 18, 5};

        // High-definition layouts that are not high-dpi pads scale the sizes; for example, a
        // height scale of 1.5 gives a layout height of 90 from 60.
        if (ClientConfig.isHighDefinitionMode() && !ClientConfig.isHighDpiPad()) {
            btnW = (int) (163 * ClientConfig.getScreenScaleW());
            btnH = (int) (60 * ClientConfig.getScreenScaleH());

            padding[0] = (int) (143 * ClientConfig.getScreenScaleH());
            padding[1] = (int) (60 * ClientConfig.getScreenScaleH());

            padding[2] = (int) (10 * ClientConfig.getScreenScaleH());
            padding[3] = (int) (5 * ClientConfig.getScreenScaleH());

            if (ClientConfig.getPixelsType() == 2) {
                padding[2] = (int) (20 * ClientConfig.getScreenScaleH());
            }
        }
        // Runs after the scaling, so screens not over 800x480 always get these fixed small sizes.
        if (!ClientConfig.isOver800x480()) {
            btnW = 98;
            btnH = 40;
            padding[0] = 86;
            padding[1] = 40;
            padding[2] = 12;
            padding[3] = 3;
        }

        LinearLayout ll = null;
        for (final ShopItem shopitem : list) {
            Button button = new Button(getContext());
            button.setWidth(btnW);
            button.setHeight(btnH);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            if (ClientConfig.isHighDefinitionMode()) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            button.setPadding(0, 1, 0, 0);

            // Raw id 10000 marks the limited-resource pack, which has no equipment name or color
            // of its own.
            if (shopitem.getRawData().getEquimentRawId() == 10000) {
                button.setText("限量资源包");
                button.setTextColor(0xfffc23ef);
            } else {
                button.setText(shopitem.getRawData().getEquipmentRaw().getName());
                button.setTextColor(shopitem.getRawData().getEquipmentRaw().getEquipmentColor());
            }

            button.setBackgroundResource(R.drawable.btn_1);

            // Buttons go two to a row: a new row starts when none exists yet or the current one
            // already holds two, and llsize 0 marks that first slot, so 3 items give rows [a, b]
            // and [c].
            int llsize = 0;
            if (ll == null) {
                ll = new LinearLayout(getContext());
                llsize = 0;
            } else {
                llsize = ll.getChildCount();
                if (llsize >= 2) {
                    ll = new LinearLayout(getContext());
                    llsize = 0;
                }
            }
            buttonList.add(button);
            ll.addView(button);

            // Only the selected item fills the detail area; for the pack this is also the only
            // place radioGroup is looked up and its buttons are set up.
            if (selectShopItem.equals(shopitem)) {
                if (shopitem.getRawData().getEquimentRawId() == 10000) {
                    radioGroup = (RadioGroup) findViewById(R.id.shop_rbRadioGroup);
                    RadioButton rbr = (RadioButton) radioGroup.getChildAt(0);
                    rbr.setChecked(true);
                    RadioButton rb = null;
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        rb = (RadioButton) radioGroup.getChildAt(i);
                        // The id is set to the child index, so v.getId() in the click handler is
                        // directly usable as selectRadioButtonId.
                        rb.setId(i);
                        // Amount shown is player level times resourceTimes[i], except the last
                        // button, which is fixed at 50; at level 30 the second button reads 4500
                        // followed by its name.
                        int itimes = 50;
                        if (i != radioGroup.getChildCount() - 1) {
                            int viplevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                                    .getLevel();
                            itimes = viplevel * resourceTimes[i];
                        }

                        rb.setText(itimes + resourceNames[i]);
                        rb.setTextColor(Color.parseColor("#e7dace"));
                        rb.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectRadioButtonId = v.getId();
                                setRadioButtonChecked(selectRadioButtonId);
                            }
                        });
                        int qt = getSelectedRadioButtonQuantity(GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData().getLevel());
                        // Buttons past the count allowed for the level are made unclickable and
                        // grey; below level 40 the count is 0, so only the first stays enabled.
                        if (i > qt) {
                            rb.setClickable(false);
                            rb.setTextColor(Color.parseColor("#787878"));
                        }
                    }
                    setWidgetVisibility(true);
                    RefreshLimiteResourcePackage(shopitem, button);
                } else {
                    setWidgetVisibility(false);
                    RefreshEquipmentRaw(shopitem, button);
                }
            }

            LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(padding[0], padding[1]);
            // The first button of a row attaches the new row to the grid and gets a right margin;
            // the second gets a left margin instead.
            if (llsize == 0) {
                wareLayout.addView(ll);
                ly.setMargins(0, padding[3], padding[2], 0);
            } else
                ly.setMargins(padding[2], padding[3], 0, 0);
            button.setLayoutParams(ly);

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopitem.getRawData().getEquimentRawId() == 10000) {
                        // radioGroup is null if the pack was never the selection during a build,
                        // so the list is rebuilt with it selected to run the radio setup above.
                        if (radioGroup == null) {
                            selectShopItem = shopitem;
                            RefreshShopList();
                            return;
                        }
                        setWidgetVisibility(true);
                        RefreshLimiteResourcePackage(shopitem, (Button) v);
                    } else {
                        setWidgetVisibility(false);
                        RefreshEquipmentRaw(shopitem, (Button) v);
                    }
                }
            });
        }
    }

    /**
     * Maps the player level passed in to the highest enabled radio index: 40–79 gives 1, 80–99
     * gives 2, 100 and above gives 3, anything lower 0. It also hides the matching choice labels.
     */
    private int getSelectedRadioButtonQuantity(int viplevel) {
        int quantity = 0;
        if (viplevel >= 40 && viplevel < 80) {
            limiteResourcePurchaseChoice1.setVisibility(View.INVISIBLE);
            quantity = 1;
        } else if (viplevel >= 80 && viplevel < 100) {
            limiteResourcePurchaseChoice1.setVisibility(View.INVISIBLE);
            limiteResourcePurchaseChoice2.setVisibility(View.INVISIBLE);
            quantity = 2;
        } else if (viplevel >= 100) {
            limiteResourcePurchaseChoice1.setVisibility(View.INVISIBLE);
            limiteResourcePurchaseChoice2.setVisibility(View.INVISIBLE);
            limiteResourcePurchaseChoice3.setVisibility(View.INVISIBLE);
            quantity = 3;
        }
        return quantity;
    }

    /**
     * Switches between the pack panel and the equipment panel; for equipment, the cooldown row
     * stays in the layout as INVISIBLE when no countdown runs, but is GONE for the pack.
     */
    private void setWidgetVisibility(boolean isLimiteResourcePackage) {
        if (isLimiteResourcePackage) {
            equipmentDetail.setVisibility(View.GONE);
            cdLayout.setVisibility(View.GONE);
            limitePurchase.setVisibility(View.GONE);
            limitePurchase1.setVisibility(View.VISIBLE);
            limiteResourcePackage.setVisibility(View.VISIBLE);
        } else {
            equipmentDetail.setVisibility(View.VISIBLE);
            limiteResourcePackage.setVisibility(View.GONE);
            limitePurchase.setVisibility(View.VISIBLE);
            limitePurchase1.setVisibility(View.GONE);
            if (isCountTime) {
                cdLayout.setVisibility(View.VISIBLE);
            } else {
                cdLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Resets every grid button to the normal background, marks the pressed one, and records the
     * pack as the selection. The buy button looks disabled while the pack is not purchasable.
     */
    public void RefreshLimiteResourcePackage(ShopItem shopItem, Button selectButton) {
        int btnW = 163;
        int btnH = 60;
        if (ClientConfig.isOver800x480()) {
            btnW = 163;
            btnH = 60;
        } else {
            btnW = 98;
            btnH = 40;
        }
        for (Button button : buttonList) {
            button.setHeight(btnH);
            button.setWidth(btnW);
            button.setBackgroundResource(R.drawable.btn_1);
        }
        selectButton.setHeight(btnH);
        selectButton.setWidth(btnW);
        selectButton.setBackgroundResource(R.drawable.btn_1_down);
        this.selectShopItem = shopItem;

        if (!isPurchaseLimiteResource) {
            btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
        } else {
            btnBuy.setBackgroundResource(R.drawable.btn_3);
			btnBuy.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
        }

        eqName.setText("限量资源包");
        eqName.setTextColor(Color.parseColor("#d112c3"));
        ((TextView) findViewById(R.id.shop_tv_minor)).setText(String.format("%s金币", spendGold));
        RefreshRestrictionsPurchase(false);
    }

    /**
     * Resets the grid styling, marks the pressed button, and fills the equipment panel with image,
     * name, level fields and price. currentEquipment set here is what buyEquipmentRaw later sends.
     */
    public void RefreshEquipmentRaw(ShopItem shopItem, Button selectButton) {
        int btnW = 163;
        int btnH = 60;
        if (ClientConfig.isOver800x480()) {
            btnW = 163;
            btnH = 60;
        } else {
            btnW = 98;
            btnH = 40;
        }
        for (Button button : buttonList) {
            button.setHeight(btnH);
            button.setWidth(btnW);
            button.setBackgroundResource(R.drawable.btn_1);
        }
        selectButton.setHeight(btnH);
        selectButton.setWidth(btnW);
        selectButton.setBackgroundResource(R.drawable.btn_1_down);
        this.selectShopItem = shopItem;

        EquipmentRaw all = shopItem.getRawData().getEquipmentRaw();
        equipmentShow.setVisibility(View.VISIBLE);

        currentEquipment = all;
        Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(all.getId());
        ((ImageView) findViewById(R.id.shop_iv_photo)).setImageBitmap(bPhoto);
        eqName.setText(all.getName());
        eqName.setTextColor(all.getEquipmentColor());
        ((TextView) findViewById(R.id.shop_tv_wearvleven)).setText("" + (int) all.getRequireLevel());
        ((TextView) findViewById(R.id.shop_tv_chief)).setText("" + (int) all.getInitialAttributeValue());
        ((TextView) findViewById(R.id.shop_tv_betterleven)).setText(all.getLevelName(1));

        buyPrice = all.getBuyPrice();
        // A negative setting means an event discount: the price becomes ceil(buyPrice × (1 +
        // setting)) with the factor rounded to two decimals, so 1000 at -0.5 gives factor "0.50"
        // and 500.
        float bgparam = GameSetting.getInstance().getEsbce();
        String str = String.format("%s金币", buyPrice);
        if (bgparam < 0) {
            str = String.format("<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>",
                    (int) (Math.ceil(buyPrice * Float.parseFloat(df.format(1 + bgparam)))), Common.getPercent(Math.abs(bgparam)));
        }
        ((TextView) findViewById(R.id.shop_tv_minor)).setText(Html.fromHtml(str));

        // Items with color 3 or above show the secondary attribute as unknown; lower ones show
        // none.
        if (currentEquipment.getColor() >= 3) {
            ((TextView) findViewById(R.id.fushu)).setText("副属：？");
        } else {
            ((TextView) findViewById(R.id.fushu)).setText("副属：无");
        }
        btnBuy.setBackgroundResource(R.drawable.btn_3);
        btnBuy.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
        // Color 4 and above needs VIP 5; below that the buy button only looks disabled, and
        // buyEquipmentRaw repeats the check with a toast.
        if (currentEquipment.getColor() >= 4) {
            int vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
            if (vipLevel < 5) {
                btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
                btnBuy.setTextColor(Color.GRAY);
            }
        }
        RefreshRestrictionsPurchase(false);
    }

    // 购买商店仓库
    public void buyWareHouseSpace() {
        int space = (int) GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreCapacity();
        if (space >= 50) {
            ToastMgr.getInstance().showToast(String.format("仓库位最多只能%d个", (byte) 50));
        } else {
            final MsgDialog dialog = MsgDialog.getInstance();
            dialog.setMessage(String.format("确认要花费%d金币购买1个仓库位置？", Common.getBuySpacePrice()));
            dialog.setConfirm("").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(505), 10505);
                    isBuyState = true;
                    dialog.close();
                }
            });

            dialog.showAuto();
        }
    }

    /**
     * Tells the pack from equipment by the name label text, which RefreshLimiteResourcePackage
     * sets. The pack branch needs radioGroup, so it assumes the pack panel was built first.
     */
    public void buyEquipmentRaw() {
        if (eqName.getText().equals("限量资源包")) {
            final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(selectRadioButtonId);
            String str = String.format("是否花费%1$s金币购买%2$s？", spendGold, radioButton.getText());
            final MsgDialog dialog = MsgDialog.getInstance();
            dialog.setMessage(str);
            dialog.setCloseIcon(0);// 隐藏关闭按钮
            dialog.setConfirm("购买").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The resource type sent is picked by the chosen index, so index 1 sends type
                    // 5.
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(604,
                                    resourceTypes[selectRadioButtonId]), 10608);
                    dialog.close();
                }
            });
            dialog.showAuto();
        } else {
            // Equipment path: requires a selection and the VIP rule for color 4 and above, then
            // flags isBuyState before sending the buy request with the equipment id.
            if (currentEquipment == null) {
                MsgDialog.getInstance().OpenMessage("请选择您要购买的装备！");
                return;
            }
            if (currentEquipment.getColor() >= 4) {
                int vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
                if (vipLevel < 5) {
                    ToastMgr.getInstance().showToast(String.format("VIP%d以上才能购买，充值金币可提升VIP等级", (byte) 5));
                    return;
                }
            }
            isBuyState = true;
            GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(510, currentEquipment.getId()), 10512);
        }
    }

    /**
     * Server time arrives in seconds and is scaled to milliseconds to compare with finishTime. The
     * pack panel, when shown, keeps the cooldown row hidden.
     */
    public void onTimeTick(final long currentServerTime) {
        Log.i("ShopView", "in");
        long currTime = currentServerTime * 1000L;
        long dTime = finishTime - currTime;
        if (dTime > 0) {
            if (keepStat != 1) {
                if (limiteResourcePackage.getVisibility() == View.VISIBLE) {
                    cdLayout.setVisibility(View.GONE);
                } else {
                    cdLayout.setVisibility(View.VISIBLE);
                }
            }
            cdTime.setText(Common.ReciprocalTime(dTime));
            keepStat = 1;
            isCountTime = true;
        } else {
            if (keepStat != 2) {
                if (limiteResourcePackage.getVisibility() == View.VISIBLE) {
                    cdLayout.setVisibility(View.GONE);
                } else {
                    cdLayout.setVisibility(View.INVISIBLE);
                }
                // The listener is removed only once both the cooldown and the pack countdown are
                // finished; otherwise ticks keep coming for showPurchaseTimeInfo.
                if (isPurchaseLimiteResource) {
                    Log.i("ShopView", "remove");
                    GameMain.getInstance().removeTimeTickListener(this);
                }
            }
            keepStat = 2;
            isCountTime = false;
        }
        if (!isPurchaseLimiteResource) {
            showPurchaseTimeInfo(currTime);
        }
    }

    /**
     * Gets the pack countdown in seconds. If the last purchase was before its day's 22:00 refresh,
     * the wait is until that refresh, or none if it has passed. Otherwise the wait is until 22:00
     * the next day.
     */
    private void showPurchaseTimeInfo(long serverTime) {
        long currentTime = serverTime / 1000; // 当前时间戳

        if (refreshTime >= lastGetTime) {
            if (refreshTime >= currentTime) {
                nextGetTimeStamp = refreshTime - currentTime;
            } else {
                nextGetTimeStamp = -1;
            }
        } else {
            nextGetTimeStamp = refreshTime + 24 * 60 * 60 - currentTime;
        }
        // Example: refresh at 22:00 and now 21:00 gives 3600 s, scaled to 3,600,000 ms, then 1
        // hour, "00" minutes, "00" seconds; minutes and seconds are zero-padded to two digits.
        if (nextGetTimeStamp >= 0) {
            nextGetTimeStamp *= 1000;
            long days = nextGetTimeStamp / (1000 * 60 * 60 * 24);
            long hours = (nextGetTimeStamp / (1000 * 60 * 60)) - (days * 24);
            long min = ((nextGetTimeStamp / (60 * 1000)) - (days * 60 * 24) - (hours * 60));
            long s = (nextGetTimeStamp / 1000) - (days * 60 * 60 * 24) - (hours * 60 * 60) - (min * 60);
            String smin = String.valueOf(min);
            if (min <= 9) {
                smin = "0" + min;
            }
            String ss = String.valueOf(s);
            if (s <= 9) {
                ss = "0" + s;
            }
            isPurchaseLimiteResource = false;
            limiteResourcePurchaseTime.setText(String.format("离下次购买还有：%1$s小时%2$s分%3$s秒", String.valueOf(hours), smin, ss));
            limiteResourcePurchaseTime.setTextColor(Color.parseColor("#ff3f12"));
        } else {
            // Once purchasable, the screen is notified through the main-thread message, and the
            // listener is removed only if no cooldown is still counting.
            isPurchaseLimiteResource = true;
            limiteResourcePurchaseTime.setText("当前可购买");
            limiteResourcePurchaseTime.setTextColor(Color.parseColor("#a3ff5f"));
            GameMain.getInstance().sendMsgToMainThread(
                    MessageFactory.creatMessageInt(-213, 10));
            if (!isCountTime) {
                GameMain.getInstance().removeTimeTickListener(this);
            }
        }

    }

    /**
     * Takes the last pack purchase time in seconds and derives refreshTime as 22:00:00 local time
     * on that day. A parse failure leaves refreshTime unchanged.
     */
    public void setLastGetTimeAndInitRefreshTime(long lastTimeStamp) {
        lastGetTime = lastTimeStamp;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat dateFormatTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormatTemp.parse(dateFormat.format(lastTimeStamp * 1000) + " 22:00:00");
            refreshTime = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A purchase before that day's refresh blocks buying until the refresh passes. A purchase
        // after it blocks buying until the next day's refresh, which showPurchaseTimeInfo counts
        // down.
        if (refreshTime >= lastGetTime) {
            if (refreshTime >= GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
                    .getCurrentServerTime()) {
                isPurchaseLimiteResource = false;
                btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
            } else {
                isPurchaseLimiteResource = true;
                btnBuy.setBackgroundResource(R.drawable.btn_3);
            }
        } else {
            isPurchaseLimiteResource = false;
        }
        // Ticks are needed for the countdown; when a cooldown is running the listener is already
        // registered.
        if (!isCountTime && !isPurchaseLimiteResource) {
            GameMain.getInstance().addTimeTickListener(this);
        }
    }

    @Override
    public void CDInfoChange() {
        // Resets keepStat so the next tick reapplies cooldown visibility. A locked cooldown is
        // shown in red.
        CdInfo ci = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 7, 0);
        finishTime = ci.getFinishTime() * 1000L;
        keepStat = 0;
        if (ci.isLocked()) {
            cdTime.setTextColor(Color.RED);
        } else
            cdTime.setTextColor(Color.WHITE);
        GameMain.getInstance().addTimeTickListener(this);
    }

    /**
     * Requires radioGroup to be built, which happens only after the pack was shown in the list.
     */
    @Override
    public String getSelectedResource() {
        RadioButton rb = (RadioButton) radioGroup.getChildAt(selectRadioButtonId);
        return rb.getText().toString();
    }

    @Override
    public boolean isPurchaseLimiteResoucePackage() {
        return isPurchaseLimiteResource;
    }

    @Override
    public String getEquipmentName() {
        return eqName.getText().toString();
    }
}
