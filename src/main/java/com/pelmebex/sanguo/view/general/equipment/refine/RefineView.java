/*
 * Shows the refine attributes of one owned piece of equipment next to their pending rerolled
 * values, and lets the player choose normal silver refining or gold-paid directed refining with a
 * lock per slot. onFinishInflate binds the widgets and builds the equipment list through
 * setupViews, which renders the first entry with setDetail; only after that does it attach a
 * RefineViewController built on this view, so the first render runs with no controller. List rows
 * are the shared data maps that EquipmentAdapter reads, and a selection is a string flag inside
 * those maps. Each slot's lock state is an Integer tag on its lock ImageView: onClickListener
 * cycles it and updateSpecialLabel turns it into a gold price. setDetail also adds to the
 * needAlert tally from rising and falling rerolled values, which getNeedAlert reports and
 * resetNeedAlert clears.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves both as the widget tree and as the IRefineView handed to RefineViewController in
 * onFinishInflate, so every IRefineView method below works on the fields bound in setupViews.
 */
public class RefineView extends GeneralTabViewBase<IRefineView> implements
		IRefineView {

    private ListView _lvEquipment = null;
    private TextView _tvEquipmentName = null;
    private TextView _tvEquipmentCondition = null;
    private TextView _tvEquipmentLevel = null;
    private TextView _tvEquipmentPrimaryAttribute = null;
    private Button _btnOpen = null;
    private Button _btnRefine = null;
    private Button _btnKeep = null;
    private Button _btnChange = null;
    private Button _btnShow = null;
    private RadioButton _rbtnNormal = null;
    private RadioButton _rbtnSpecial = null;
    /**
     * Container of the attribute rows; this class only changes its top margin, in the special
     * screen branch of setupViews.
     */
    private RelativeLayout _layAttribute = null;
    private TextView _tvAttribute1 = null;
    private TextView _tvAttribute2 = null;
    private TextView _tvAttribute3 = null;
    private TextView _tvNewAttribute1 = null;
    private TextView _tvNewAttribute2 = null;
    private TextView _tvNewAttribute3 = null;

    /**
     * One map per list row, with the keys selected ("true" or "false" as strings), equipmentId,
     * equipmentRawId and heroName. The adapter holds this same list, so every change here must be
     * followed by adapter.notifyDataSetChanged for the rows to redraw.
     */
    private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private ImageView _ivEquipmentIcon = null;

    /**
     * Created in setupViews, so updateEquipmentList, selectByIndex and selectById must not run
     * before onFinishInflate.
     */
    private EquipmentAdapter adapter = null;
    private TextView _tvOriginalAttributeLabel = null;
    private TextView _tvNewAttributeLabel = null;
    private TextView _tvDescription = null;
    private ImageView _ivEquipmentLine = null;
    private ImageView _ivArrow1 = null;
    private ImageView _ivArrow2 = null;
    private ImageView _ivArrow3 = null;
    // 刷新后是否需要弹出提示窗口
    // 1)每槽数值涨跌相抵后小于等于零，刷新后弹出提示。
    // 2)涨跌相抵后大于零，不弹出提示。
    private int needAlert = 0;
    /**
     * Lock toggles for the three attribute slots. Each holds an Integer tag: 0 is unlocked, 1
     * locks the type and 2 locks the type and the value, as the toasts in onClickListener state.
     * isRefine, isLockAll and updateSpecialLabel read these tags.
     */
    private ImageView _ivAttribute1 = null;
    private ImageView _ivAttribute2 = null;
    private ImageView _ivAttribute3 = null;
    /**
     * Discount notes for silver and gold refining; setDetail fills and shows them only when the
     * matching GameSetting rate is negative.
     */
    private TextView _tvSilverDeclinePercentage = null;
    private TextView _tvGoldDeclinePercentage = null;
    /**
     * Equipment last passed to setDetail. The radio listener, isRefine, isLockAll and
     * updateSpecialLabel all read its refine rows, so they depend on setDetail having run at least
     * once.
     */
    private Equipment _e = null;
    /**
     * Gold price of a directed refine. It starts at 20 and is rewritten by updateSpecialLabel from
     * the lock tags and any gold discount.
     */
    private int _requireGoldToLockRefine = 20;
    // gem begin
    private RelativeLayout _layGem = null;
    /**
     * _ivEquipmentGemAnim carries the animated glow that setDetail starts only when a gem is
     * mounted.
     */
    private ImageView _ivEquipmentGem = null;
    private ImageView _ivEquipmentGemAnim = null;
    private TextView _tvEquipmentGem = null;
    // gem end

    public RefineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // The base class inflates the children first; findViewById in setupViews would return null
        // if it ran before super.onFinishInflate.
        super.onFinishInflate();
        // setupViews already calls setDetail for the first item, so the controller built just
        // after it does not exist during that first render.
        setupViews();
        // init controller
        setController(new RefineViewController(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void updateEquipmentList() {
        // Rebuilds every row from the owned equipment list; setupViews uses the valid equipment
        // list instead. Every row starts unselected, so the caller must reapply a selection
        // through selectByIndex or selectById.
        data.clear();
        List<Equipment> equipmentList = GameModel.getInstance()
                .getModelDataRoot().getEquipmentModelData()
                .getOwnedEquipmentList();
        for (int i = 0; i < equipmentList.size(); i++) {
            Equipment e = equipmentList.get(i);
            HashMap<String, String> item = new HashMap<>();
            item.put("selected", "false");
            item.put("equipmentId", String.valueOf(e.getId()));
            item.put("equipmentRawId", String.valueOf(e.getRawId()));
            item.put("heroName", e.getEquipedGeneralName());
            data.add(item);
        }
        // Pushes the rebuilt rows to the ListView, which shares this data list with the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * This setter and the five below only forward listeners to widgets bound in setupViews;
     * calling any of them before onFinishInflate would hit a null widget.
     */
    @Override
    public void setOpenButtonOnClickListener(View.OnClickListener listener) {
        _btnOpen.setOnClickListener(listener);
    }

    @Override
    public void setRefineButtonOnClickListener(View.OnClickListener listener) {
        _btnRefine.setOnClickListener(listener);
    }

    @Override
    public void setKeepButtonOnClickListener(View.OnClickListener listener) {
        _btnKeep.setOnClickListener(listener);
    }

    @Override
    public void setChangeButtonOnClickListener(View.OnClickListener listener) {
        _btnChange.setOnClickListener(listener);
    }

    @Override
    public void setEquipmentItemOnClickListener(
            AdapterView.OnItemClickListener listener) {
        _lvEquipment.setOnItemClickListener(listener);
    }

    @Override
    public void setEquipmentShowOnClickListener(View.OnClickListener listener) {
        _btnShow.setOnClickListener(listener);
    }

    @Override
    public void setDetail(Equipment e) {
        // Stored first because updateSpecialLabel, called at the end of this method, reads the
        // refine rows from _e.
        this._e = e;
        EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(
                e.getRawId());
        String equipmentName = e.getName();
        // The cast drops any fraction of the required level before it is shown with the level
        // suffix.
        String equipmentCondition = (int) equipmentRaw.getRequireLevel()
                + "级可装备";
        String equipmentPrimaryAttribute = equipmentRaw.getMainAttributeName()
                + "+" + e.getMainAttributeValue(e.getLevel());
        byte equipmentRawColor = equipmentRaw.getColor();
        boolean hasRefineAtt = e.hasRefineAtt();
        boolean hasAttForChange = e.hasAttForChange();
        int length = e.getAllRefineAtts().length;

        int vipLevel = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getVipLevel();
        short level = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel();

        String attr1 = "";
        String attr2 = "";
        String attr3 = "";
        String attrNew1 = "";
        String attrNew2 = "";
        String attrNew3 = "";
        // Arrows are hidden and locks made invisible before the slot checks, so rows this
        // equipment lacks show no icon left over from the equipment rendered before.
        _ivArrow1.setVisibility(View.GONE);
        _ivArrow2.setVisibility(View.GONE);
        _ivArrow3.setVisibility(View.GONE);

        _ivAttribute1.setVisibility(View.INVISIBLE);
        _ivAttribute2.setVisibility(View.INVISIBLE);
        _ivAttribute3.setVisibility(View.INVISIBLE);

        // 更新标签
        int[][] refineAtts = e.getAllRefineAtts();

        // Slot 1. Its lock icon shows only in directed mode (getRefineType 1).
        if (refineAtts.length >= 1) {
            if (getRefineType() == 1) {
                _ivAttribute1.setVisibility(View.VISIBLE);
            }
            // 最大值
            String max1 = RefineConstant.getRefineMax(equipmentRawColor,
                    refineAtts[0][0]);
            // Types 7 to 10 are stored in hundredths and shown as percentages. For example, value
            // 1234 becomes 12.34 after division and HALF_UP scaling to two places, which gives the
            // text name+12.34%(max%). All other types show the raw integer.
            switch (refineAtts[0][0]) {
                case 7:
                case 8:
                case 9:
                case 10:
                    BigDecimal attrValue1 = new BigDecimal(refineAtts[0][1]
                            / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    attr1 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[0][0]]
                            + "+" + attrValue1 + "%(" + max1 + "%)";
                    break;
                default:
                    attr1 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[0][0]]
                            + "+" + refineAtts[0][1] + "(" + max1 + ")";
                    break;
            }

            // A pending type of -1 means no reroll result is waiting, so attrNew1 stays empty and
            // the new-value row is blank.
            if (refineAtts[0][2] != -1) {
                String maxNew1 = RefineConstant.getRefineMax(equipmentRawColor,
                        refineAtts[0][2]);
                switch (refineAtts[0][2]) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        BigDecimal attrNewValue1 = new BigDecimal(
                                refineAtts[0][3] / 100.0).setScale(2,
                                BigDecimal.ROUND_HALF_UP);
                        attrNew1 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[0][2]]
                                + "+" + attrNewValue1 + "%(" + maxNew1 + "%)";
                        break;
                    default:
                        attrNew1 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[0][2]]
                                + "+"
                                + refineAtts[0][3]
                                + "("
                                + maxNew1
                                + ")";
                        break;
                }
                // Color index for the pending value, found from color, type and value the same way
                // as for the current value below.
                int newRefineIndex1 = RefineConstant.getRefineIndex(
                        equipmentRawColor, refineAtts[0][2], refineAtts[0][3]);
                _tvNewAttribute1.setTextColor(RefineConstant.colorArr[newRefineIndex1]);

                // An arrow and a tally entry appear only when the reroll kept the same type and
                // directed mode is on. A rise adds one to needAlert and a fall subtracts one. For
                // example, slot 1 up, slot 2 down and slot 3 up leave +1, so getNeedAlert returns
                // false.
                if (refineAtts[0][2] == refineAtts[0][0]
                        && getRefineType() == 1) {
                    if (refineAtts[0][3] != refineAtts[0][1]) {
                        if (refineAtts[0][3] > refineAtts[0][1]) {
                            _ivArrow1.setBackgroundResource(R.drawable.arrow_asc);
                            needAlert++;
                        } else {
                            _ivArrow1.setBackgroundResource(R.drawable.arrow_des);
                            needAlert--;
                        }
                        _ivArrow1.setVisibility(View.VISIBLE);
                    } else {
                        _ivArrow1.setVisibility(View.GONE);
                    }
                } else {
                    _ivArrow1.setVisibility(View.GONE);
                }
            }
            // The current value's color is set whether or not a pending result exists.
            int refineIndex1 = RefineConstant.getRefineIndex(equipmentRawColor,
                    refineAtts[0][0], refineAtts[0][1]);
            _tvAttribute1.setTextColor(RefineConstant.colorArr[refineIndex1]);
        }

        // Slot 2 repeats the slot 1 logic on row 1.
        if (refineAtts.length >= 2) {
            if (getRefineType() == 1) {
                _ivAttribute2.setVisibility(View.VISIBLE);
            }

            // 最大值
            String max2 = RefineConstant.getRefineMax(equipmentRawColor,
                    refineAtts[1][0]);

            switch (refineAtts[1][0]) {
                case 7:
                case 8:
                case 9:
                case 10:
                    BigDecimal attrValue2 = new BigDecimal(refineAtts[1][1]
                            / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    attr2 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[1][0]]
                            + "+" + attrValue2 + "%(" + max2 + "%)";
                    break;
                default:
                    attr2 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[1][0]]
                            + "+" + refineAtts[1][1] + "(" + max2 + ")";
                    break;
            }

            if (refineAtts[1][2] != -1) {
                String maxNew2 = RefineConstant.getRefineMax(equipmentRawColor,
                        refineAtts[1][2]);

                switch (refineAtts[1][2]) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        BigDecimal attrNewValue2 = new BigDecimal(
                                refineAtts[1][3] / 100.0).setScale(2,
                                BigDecimal.ROUND_HALF_UP);
                        attrNew2 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[1][2]]
                                + "+" + attrNewValue2 + "%(" + maxNew2 + "%)";
                        break;
                    default:
                        attrNew2 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[1][2]]
                                + "+"
                                + refineAtts[1][3]
                                + "("
                                + maxNew2
                                + ")";
                        break;
                }
                int newRefineIndex2 = RefineConstant.getRefineIndex(
                        equipmentRawColor, refineAtts[1][2], refineAtts[1][3]);
                _tvNewAttribute2.setTextColor(RefineConstant.colorArr[newRefineIndex2]);

                if (refineAtts[1][2] == refineAtts[1][0]
                        && getRefineType() == 1) {
                    if (refineAtts[1][3] != refineAtts[1][1]) {
                        if (refineAtts[1][3] > refineAtts[1][1]) {
                            _ivArrow2.setBackgroundResource(R.drawable.arrow_asc);
                            needAlert++;
                        } else {
                            _ivArrow2.setBackgroundResource(R.drawable.arrow_des);
                            needAlert--;
                        }
                        _ivArrow2.setVisibility(View.VISIBLE);
                    } else {
                        _ivArrow2.setVisibility(View.GONE);
                    }
                } else {
                    _ivArrow2.setVisibility(View.GONE);
                }
            }
            int refineIndex2 = RefineConstant.getRefineIndex(equipmentRawColor,
                    refineAtts[1][0], refineAtts[1][1]);
            _tvAttribute2.setTextColor(RefineConstant.colorArr[refineIndex2]);
        }

        // Slot 3 repeats the same logic on row 2.
        if (refineAtts.length >= 3) {
            if (getRefineType() == 1) {
                _ivAttribute3.setVisibility(View.VISIBLE);
            }
            // 最大值
            String max3 = RefineConstant.getRefineMax(equipmentRawColor,
                    refineAtts[2][0]);
            switch (refineAtts[2][0]) {
                case 7:
                case 8:
                case 9:
                case 10:
                    BigDecimal attrValue3 = new BigDecimal(refineAtts[2][1]
                            / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    attr3 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[2][0]]
                            + "+" + attrValue3 + "%(" + max3 + "%)";
                    break;
                default:
                    attr3 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[2][0]]
                            + "+" + refineAtts[2][1] + "(" + max3 + ")";
                    break;

            }
            if (refineAtts[2][2] != -1) {
                String maxNew3 = RefineConstant.getRefineMax(equipmentRawColor,
                        refineAtts[2][2]);

                switch (refineAtts[2][2]) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        BigDecimal attrNewValue3 = new BigDecimal(
                                refineAtts[2][3] / 100.0).setScale(2,
                                BigDecimal.ROUND_HALF_UP);
                        attrNew3 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[2][2]]
                                + "+" + attrNewValue3 + "%(" + maxNew3 + "%)";
                        break;
                    default:
                        attrNew3 = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[refineAtts[2][2]]
                                + "+"
                                + refineAtts[2][3]
                                + "("
                                + maxNew3
                                + ")";
                        break;
                }
                int newRefineIndex3 = RefineConstant.getRefineIndex(
                        equipmentRawColor, refineAtts[2][2], refineAtts[2][3]);
                _tvNewAttribute3.setTextColor(RefineConstant.colorArr[newRefineIndex3]);

                if (refineAtts[2][2] == refineAtts[2][0]
                        && getRefineType() == 1) {
                    if (refineAtts[2][3] != refineAtts[2][1]) {
                        if (refineAtts[2][3] > refineAtts[2][1]) {
                            _ivArrow3.setBackgroundResource(R.drawable.arrow_asc);
                            needAlert++;
                        } else {
                            _ivArrow3.setBackgroundResource(R.drawable.arrow_des);
                            needAlert--;
                        }
                        _ivArrow3.setVisibility(View.VISIBLE);
                    } else {
                        _ivArrow3.setVisibility(View.GONE);
                    }
                } else {
                    _ivArrow3.setVisibility(View.GONE);
                }
            }

            int refineIndex3 = RefineConstant.getRefineIndex(equipmentRawColor,
                    refineAtts[2][0], refineAtts[2][1]);
            _tvAttribute3.setTextColor(RefineConstant.colorArr[refineIndex3]);

        }

        // Texts are written after all slot checks; slots the equipment lacks get empty strings,
        // which clears rows from the equipment shown before.
        _tvAttribute1.setText(attr1);
        _tvAttribute2.setText(attr2);
        _tvAttribute3.setText(attr3);

        _tvNewAttribute1.setText(attrNew1);
        _tvNewAttribute2.setText(attrNew2);
        _tvNewAttribute3.setText(attrNew3);

        // The silver discount note appears only for color code 3 or above with a negative getResp;
        // the shown percentage uses its absolute value.
        if (equipmentRawColor >= 3
                && GameSetting.getInstance().getResp() < 0) {
            _tvSilverDeclinePercentage.setVisibility(View.VISIBLE);
            _tvSilverDeclinePercentage.setText(String.format("(活动已减%s)", Common
                    .getPercent(Math.abs(GameSetting.getInstance().getResp()))));
        } else {
            _tvSilverDeclinePercentage.setVisibility(View.INVISIBLE);
        }
        // The visibility set in this block is overwritten by the vip and pay-point check near the
        // end of this method, so only the text assigned here lasts.
        if (equipmentRawColor >= 3
                && GameSetting.getInstance().getRegp() < 0) {
            _tvGoldDeclinePercentage.setVisibility(View.VISIBLE);
            _tvGoldDeclinePercentage.setText(String.format("(活动已减%s)",
                    Common.getPercent(Math.abs(GameSetting.getInstance()
                            .getRegp()))));
        } else {
            _tvGoldDeclinePercentage.setText("");
            _tvGoldDeclinePercentage.setVisibility(View.INVISIBLE);
        }
        // The silver price comes from the equipment id. The gold label uses the price left from
        // the last computation and is refreshed by updateSpecialLabel at the end of this method.
        int refineSilver = RefineConstant
                .getRefineSilverFormEquipmentId(e.getId());
        _rbtnNormal.setText(String.format("普通洗炼    %s银币", refineSilver));
        _rbtnSpecial.setText(String.format("定向洗炼    %s金币",
                _requireGoldToLockRefine));

        // The icon bitmap is looked up by raw id, so equipment of the same kind shares one image.
        Bitmap bitmap = EquipmentImageMgr.getInstance()
                .getData(e.getRawId());
        _ivEquipmentIcon.setImageBitmap(bitmap);

        _tvEquipmentName.setText(equipmentName);
        _tvEquipmentName.setTextColor(equipmentRaw.getEquipmentColor());
        _tvEquipmentCondition.setText(equipmentCondition);
        _tvEquipmentLevel.setText(e.getLevelName());
        _tvEquipmentPrimaryAttribute.setText(equipmentPrimaryAttribute);

        // When a reroll result is pending (hasAttForChange), Keep and Change replace the Refine
        // button so the player decides on the result before rolling again.
        if (hasRefineAtt) {
            _btnRefine.setVisibility(hasAttForChange ? View.GONE : View.VISIBLE);
            _btnKeep.setVisibility(hasAttForChange ? View.VISIBLE : View.GONE);
            _btnChange.setVisibility(hasAttForChange ? View.VISIBLE : View.GONE);
            _btnRefine.setBackgroundResource(R.drawable.btn_3);
            _btnRefine.setTextColor(getResources().getColor(
                    R.drawable.bt3_font_style));

            _tvOriginalAttributeLabel.setVisibility(View.VISIBLE);
            _tvNewAttributeLabel.setVisibility(View.VISIBLE);
            _tvDescription.setVisibility(View.GONE);
            _ivEquipmentLine.setVisibility(View.VISIBLE);
        } else {
            // With no refine attributes only the Refine button's background and text color change
            // to the disabled style; its visibility and listener stay as they are.
            _btnRefine.setVisibility(View.VISIBLE);
            _btnKeep.setVisibility(View.GONE);
            _btnChange.setVisibility(View.GONE);
            _btnRefine.setBackgroundResource(R.drawable.btn_3_disable);
            _btnRefine.setTextColor(getResources().getColor(
                    R.drawable.color_over));

            _tvOriginalAttributeLabel.setVisibility(View.GONE);
            _tvNewAttributeLabel.setVisibility(View.GONE);
            _ivEquipmentLine.setVisibility(View.GONE);

            _tvDescription.setVisibility(View.VISIBLE);
            // Builds two help lines with yellow highlights through Html.fromHtml; this text takes
            // the place of the attribute labels and divider hidden above.
            CharSequence description = Html
                    .fromHtml("1.<font color=\"#FFFF00\">黄色品质</font>以上装备可通过开光获得副属性<br>"
                            + "2.<font color=\"#FFFF00\">拥有副属性</font>的装备可洗炼副属性的种类和数值");
            _tvDescription.setText(description);
        }

        // The open button's label follows the slot count: no attributes gives 白金开光, one slot 金钻开光,
        // two slots 至尊开光, and three or more hide it. Color code 3 or above is required in every
        // case. At player level 100 or more no vip level is checked; below that, the second slot
        // needs vip 2 and the third needs vip 7.
        if (level >= 100) {
            if (equipmentRawColor >= 3 && !hasRefineAtt) {
                _btnOpen.setText("白金开光");
                _btnOpen.setVisibility(View.VISIBLE);
            } else if (equipmentRawColor >= 3 && refineAtts.length == 1) {
                _btnOpen.setText("金钻开光");
                _btnOpen.setVisibility(View.VISIBLE);
            } else if (equipmentRawColor >= 3 && refineAtts.length == 2) {
                _btnOpen.setText("至尊开光");
                _btnOpen.setVisibility(View.VISIBLE);
            } else {
                _btnOpen.setVisibility(View.INVISIBLE);
            }
        } else {
            if (equipmentRawColor >= 3 && !hasRefineAtt) {
                _btnOpen.setText("白金开光");
                _btnOpen.setVisibility(View.VISIBLE);
            } else if (equipmentRawColor >= 3 && vipLevel >= 2
                    && refineAtts.length == 1) {
                _btnOpen.setText("金钻开光");
                _btnOpen.setVisibility(View.VISIBLE);
            } else if (equipmentRawColor >= 3 && vipLevel >= 7
                    && refineAtts.length == 2) {
                _btnOpen.setText("至尊开光");
                _btnOpen.setVisibility(View.VISIBLE);
            } else {
                _btnOpen.setVisibility(View.INVISIBLE);
            }
        }

        // gem begin
        int gameStep= GameModel.getInstance().getModelDataRoot()
        .getPlayerInfoData().getGameStep();
        // The gem area appears only for color code 3 or above once the player's game step has
        // reached 13000.
        if (e.getEquipmentRaw().getColor() >= 3
                && gameStep>=13000) {
            _layGem.setVisibility(View.VISIBLE);
            // Mount level 0 means no gem, so the slot shows only the empty background and the glow
            // is hidden.
            if (e.getMountLevel() == 0) {
                _ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
                _ivEquipmentGem.setImageResource(R.drawable.gem_small_bg);
                _tvEquipmentGem.setText("");
                _ivEquipmentGemAnim.setVisibility(View.GONE);
            } else {
                _ivEquipmentGem.setBackgroundResource(R.drawable.gem_small_bg);
                _ivEquipmentGem.setImageResource(GemConstant
                        .getGemSmallResourceId(e.getMountLevel()));
                _tvEquipmentGem.setText(String
                        .format("%s级", e.getMountLevel()));

                // The cast relies on the gem_small_bg_anim resource being an animation drawable;
                // any other drawable type would throw a ClassCastException here.
                _ivEquipmentGemAnim
                        .setBackgroundResource(R.drawable.gem_small_bg_anim);
                final AnimationDrawable animationDrawable = (AnimationDrawable) _ivEquipmentGemAnim
                        .getBackground();
                // Posted so it runs on the UI thread after this pass. If the glow view was hidden,
                // the task only reveals it; start() is reached only when a later setDetail finds
                // the view already visible.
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
        // gem end
        _btnShow.setVisibility(equipmentRawColor >= 3 ? View.VISIBLE
                : View.GONE);
        // 动态显示定制开关
        _rbtnSpecial.setVisibility(
                vipLevel >= 2 && ServerInfo.setting.other.getPayPoint(3) == 1 ? View.VISIBLE
                        : View.INVISIBLE);
        // This overrides the discount-based visibility set earlier: the gold note shows whenever
        // vip is 2 or more and pay point 3 equals 1, even when its text was cleared to empty.
        _tvGoldDeclinePercentage.setVisibility(vipLevel >= 2
                && ServerInfo.setting.other.getPayPoint(3) == 1 ? View.VISIBLE
                : View.INVISIBLE);

        // Runs last because it needs the new _e and the lock tags as this render left them.
        updateSpecialLabel();
    }

    @Override
    public int getRefineType() {
        // 1 means directed refining and 0 means normal; setDetail and the special radio listener
        // use this to gate locks and arrows.
        return _rbtnSpecial.isChecked() ? 1 : 0;
    }

    @Override
    public void selectByIndex(int index) {
        // Every flag is cleared first, so an out-of-range index leaves no row selected.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).put("selected", "false");
        }

        if (index >= 0 && index < data.size()) {
            data.get(index).put("selected", "true");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectById(int equipmentId) {
        // Compares every row, so a missing id leaves nothing selected and a repeated id would
        // select each matching row.
        for (int i = 0; i < data.size(); i++) {
            int id = Integer.parseInt(data.get(i).get("equipmentId"));
            data.get(i).put("selected", id == equipmentId ? "true" : "false");
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getSelectedEquipmentId() {
        // Returns the first selected row's id, or 0 when no row is selected.
        int equipmentId = 0;
        boolean isSelected = false;
        for (int i = 0; i < data.size(); i++) {
            isSelected = Boolean.valueOf(data.get(i).get("selected"));
            if (isSelected) {
                equipmentId = Integer.parseInt(data.get(i).get("equipmentId"));
                break;
            }
        }
        return equipmentId;
    }

    @Override
    public void setOpenButtonVisibility(boolean visible) {
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        _btnOpen.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean getNeedAlert() {
        // True when rises do not outnumber falls. For example, one rise and one fall give 0, so
        // this returns true.
        return this.needAlert <= 0;
    }

    @Override
    public int[] isRefine() {
        // One entry per slot of _e, each taken from that slot's lock tag. For example, two slots
        // tagged 2 and 0 give [2, 0].
        int[] array = new int[_e.getAllRefineAtts().length];
        ImageView[] imageViews = new ImageView[]{_ivAttribute1,
                _ivAttribute2, _ivAttribute3};

        for (int i = 0; i < array.length; i++) {
            array[i] = Integer.parseInt(imageViews[i].getTag().toString());
        }
        return array;
    }

    @Override
    public int getRequireGoldToLockRefine() {
        return _requireGoldToLockRefine;
    }

    @Override
    // 所有副属性是否都锁定了种类和数值
    public boolean isLockAll() {
        // Every existing slot must carry tag 2; equipment with zero slots, or more than three,
        // returns false.
        boolean result = true;

        Integer tag1 = (Integer) _ivAttribute1.getTag();
        Integer tag2 = (Integer) _ivAttribute2.getTag();
        Integer tag3 = (Integer) _ivAttribute3.getTag();
        switch (_e.getAllRefineAtts().length) {
            case 1:
                result = tag1 == 2 ? true : false;
                break;
            case 2:
                result = (tag1 == 2 && tag2 == 2) ? true : false;
                break;
            case 3:
                result = (tag1 == 2 && tag2 == 2 && tag3 == 2) ? true : false;
                break;
            default:
                result = false;
        }

        return result;
    }

    @Override
    public void resetNeedAlert() {
        this.needAlert = 0;
    }

    private void setupViews() {
        _tvSilverDeclinePercentage = (TextView) findViewById(R.id.refineEquipment_tvSilverDeclinePercentage);
        _tvGoldDeclinePercentage = (TextView) findViewById(R.id.refineEquipment_tvGoldDeclinePercentage);
        // On screens above 854x480 outside high-definition mode, both discount notes get a fixed
        // top margin of 9.
        if (ClientConfig.isOver854x480() && !ClientConfig.isHighDefinitionMode()) {
            RelativeLayout.LayoutParams _tvSilverDeclinePercentage_params = (RelativeLayout.LayoutParams) _tvSilverDeclinePercentage
                    .getLayoutParams();
            _tvSilverDeclinePercentage_params.topMargin = 9;
            _tvSilverDeclinePercentage
                    .setLayoutParams(_tvSilverDeclinePercentage_params);

            RelativeLayout.LayoutParams _tvGoldDeclinePercentage_params = (RelativeLayout.LayoutParams) _tvGoldDeclinePercentage
                    .getLayoutParams();
            _tvGoldDeclinePercentage_params.topMargin = 9;
            _tvGoldDeclinePercentage
                    .setLayoutParams(_tvGoldDeclinePercentage_params);
        }

        if (ClientConfig.isOver960X640()) {
        }
        _tvEquipmentName = (TextView) findViewById(R.id.refineEquipment_tvEquipmentName);
        _tvEquipmentCondition = (TextView) findViewById(R.id.refineEquipment_tvConditionValue);
        _tvEquipmentLevel = (TextView) findViewById(R.id.refineEquipment_tvLevelValue);
        _tvEquipmentPrimaryAttribute = (TextView) findViewById(R.id.refineEquipment_tvPrimaryAttributeValue);
        _btnOpen = (Button) findViewById(R.id.refineEquipment_btnOpen);
        _btnRefine = (Button) findViewById(R.id.refineEquipment_btnRefine);
        _btnKeep = (Button) findViewById(R.id.refineEquipment_btnKeep);
        _btnChange = (Button) findViewById(R.id.refineEquipment_btnChange);
        _btnShow = (Button) findViewById(R.id.refineEquipment_btnShow);
        _rbtnNormal = (RadioButton) findViewById(R.id.refineEquipment_rbNormalRefine);
        _rbtnSpecial = (RadioButton) findViewById(R.id.refineEquipment_rbSpecialRefine);

        // With pay point 3 at 0, directed refining and its gold note start hidden; setDetail
        // recomputes their visibility every time it runs.
        if (ServerInfo.setting.other.getPayPoint(3) == 0) {
            _rbtnSpecial.setVisibility(View.INVISIBLE);
            _tvGoldDeclinePercentage.setVisibility(View.INVISIBLE);
        }

        _layAttribute = (RelativeLayout) findViewById(R.id.refineEquipment_layAttribute);
        _tvAttribute1 = (TextView) findViewById(R.id.refineEquipment_tvAttribute1);
        _tvAttribute2 = (TextView) findViewById(R.id.refineEquipment_tvAttribute2);
        _tvAttribute3 = (TextView) findViewById(R.id.refineEquipment_tvAttribute3);
        _tvNewAttribute1 = (TextView) findViewById(R.id.refineEquipment_tvNewAttribute1);
        _tvNewAttribute2 = (TextView) findViewById(R.id.refineEquipment_tvNewAttribute2);
        _tvNewAttribute3 = (TextView) findViewById(R.id.refineEquipment_tvNewAttribute3);
        _ivEquipmentIcon = (ImageView) findViewById(R.id.refineEquipment_ivEquipmentIcon);
        _tvOriginalAttributeLabel = (TextView) findViewById(R.id.refineEquipment_tvAttributeLabel);
        _tvNewAttributeLabel = (TextView) findViewById(R.id.refineEquipment_tvNewAttributeLabel);
        _tvDescription = (TextView) findViewById(R.id.refineEquipment_tvDescription);
        _ivEquipmentLine = (ImageView) findViewById(R.id.refineEquipment_ivLine);

        _ivArrow1 = (ImageView) findViewById(R.id.refineEquipment_ivArrow1);
        _ivArrow2 = (ImageView) findViewById(R.id.refineEquipment_ivArrow2);
        _ivArrow3 = (ImageView) findViewById(R.id.refineEquipment_ivArrow3);

        _ivAttribute1 = (ImageView) findViewById(R.id.refineEquipment_ivAttribute1);
        _ivAttribute2 = (ImageView) findViewById(R.id.refineEquipment_ivAttribute2);
        _ivAttribute3 = (ImageView) findViewById(R.id.refineEquipment_ivAttribute3);

        // Every lock starts in the type-locked state (tag 1). Tags change to 0 only when the
        // normal radio listener fires, and it is attached later in this method.
        _ivAttribute1.setBackgroundResource(R.drawable.refine_lock1);
        _ivAttribute2.setBackgroundResource(R.drawable.refine_lock1);
        _ivAttribute3.setBackgroundResource(R.drawable.refine_lock1);

        _ivAttribute1.setTag(1);
        _ivAttribute2.setTag(1);
        _ivAttribute3.setTag(1);

        _ivAttribute1.setOnClickListener(onClickListener);
        _ivAttribute2.setOnClickListener(onClickListener);
        _ivAttribute3.setOnClickListener(onClickListener);

        // gem start
        _layGem = (RelativeLayout) findViewById(R.id.refineEquipment_layEquipmentGem);
        _ivEquipmentGem = (ImageView) findViewById(R.id.refineEquipment_ivEquipmentGem);
        _ivEquipmentGemAnim = (ImageView) findViewById(R.id.refineEquipment_ivEquipmentGemAnim);
        _tvEquipmentGem = (TextView) findViewById(R.id.refineEquipment_tvEquipmentGem);
        // gem end

        // 适配新320X1196
        // 普通洗炼， 锁定洗炼 向上偏移
        if (ClientConfig.getDensityDpi() == 320
                && ClientConfig.getScreenWidth() == 1196
                && ClientConfig.getScreenHeight() == 720) {

            // For a 320 dpi 1196x720 screen, the radio buttons and discount notes get fresh layout
            // rules that stack Normal under the primary attribute, Special under Normal, and each
            // note beside its radio button.
            RelativeLayout.LayoutParams lpRbtnNormal = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpRbtnNormal.addRule(RelativeLayout.BELOW,
                    _tvEquipmentPrimaryAttribute.getId());
            lpRbtnNormal.addRule(RelativeLayout.ALIGN_LEFT,
                    _tvEquipmentPrimaryAttribute.getId());
            // The negative left margin of -70 moves Normal left of the edge it is aligned to.
            lpRbtnNormal.setMargins(-70, 10, 0, 0);
            _rbtnNormal.setLayoutParams(lpRbtnNormal);

            RelativeLayout.LayoutParams lpSilverDeclinePercentage = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpSilverDeclinePercentage.addRule(RelativeLayout.LEFT_OF,
                    _btnShow.getId());
            lpSilverDeclinePercentage.addRule(RelativeLayout.ALIGN_BOTTOM,
                    _rbtnNormal.getId());
            _tvSilverDeclinePercentage.setLayoutParams(lpSilverDeclinePercentage);

            RelativeLayout.LayoutParams lplayNormal = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lplayNormal.addRule(RelativeLayout.BELOW,
                    _rbtnNormal.getId());
            lplayNormal.addRule(RelativeLayout.ALIGN_LEFT,
                    _rbtnNormal.getId());
            lplayNormal.setMargins(0, 10, 0, 0);
            _rbtnSpecial.setLayoutParams(lplayNormal);

            RelativeLayout.LayoutParams lpGoldDeclinePercentage = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpGoldDeclinePercentage.addRule(RelativeLayout.LEFT_OF,
                    _btnShow.getId());
            lpGoldDeclinePercentage.addRule(RelativeLayout.ALIGN_BOTTOM,
                    _rbtnSpecial.getId());
            _tvGoldDeclinePercentage.setLayoutParams(lpGoldDeclinePercentage);

            // 属性区域向上偏移
            RelativeLayout.LayoutParams lpLayAttribute = (RelativeLayout.LayoutParams) _layAttribute
                    .getLayoutParams();
            // The layout params object the view already holds is changed in place, so no
            // setLayoutParams call follows.
            lpLayAttribute.setMargins(0, 10, 0, 0);
        }

        // Set before any listener is attached, so no callback fires and the lock tags keep their
        // initial value of 1.
        _rbtnNormal.setChecked(true);
        _rbtnSpecial.setChecked(false);
        // Normal mode hides every lock and sets every tag to 0, so a normal refine reports all
        // slots unlocked.
        _rbtnNormal
                .setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Each listener sets the other button to the opposite state. A
                        // CompoundButton only notifies when its state actually changes, so this
                        // exchange stops after one bounce.
                        _rbtnSpecial.setChecked(!isChecked);

                        // 设置所有的锁为不可用
                        _ivAttribute1.setVisibility(View.INVISIBLE);
                        _ivAttribute2.setVisibility(View.INVISIBLE);
                        _ivAttribute3.setVisibility(View.INVISIBLE);

                        _ivAttribute1.setBackgroundResource(R.drawable.refine_lock0);
                        _ivAttribute2.setBackgroundResource(R.drawable.refine_lock0);
                        _ivAttribute3.setBackgroundResource(R.drawable.refine_lock0);

                        _ivAttribute1.setTag(0);
                        _ivAttribute2.setTag(0);
                        _ivAttribute3.setTag(0);

                        _ivArrow1.setVisibility(View.GONE);
                        _ivArrow2.setVisibility(View.GONE);
                        _ivArrow3.setVisibility(View.GONE);

                        // Recomputes the gold price from the tags just cleared.
                        updateSpecialLabel();
                    }

                });

        // 设置洗炼的按钮
        _rbtnSpecial
                .setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checking Special first unchecks Normal, whose listener runs inside this
                        // call and sets every tag to 0. The code below then shows the locks and
                        // sets every tag back to 1. The price is not recomputed here; tags 0 and 1
                        // cost the same.
                        _rbtnNormal.setChecked(!isChecked);

                        int[][] refineAtts = _e.getAllRefineAtts();
                        if (refineAtts.length >= 1
                                && getRefineType() == 1) {
                            _ivAttribute1.setVisibility(View.VISIBLE);
                        }
                        if (refineAtts.length >= 2
                                && getRefineType() == 1) {
                            _ivAttribute2.setVisibility(View.VISIBLE);
                        }
                        if (refineAtts.length >= 3
                                && getRefineType() == 1) {
                            _ivAttribute3.setVisibility(View.VISIBLE);
                        }

                        _ivAttribute1
                                .setBackgroundResource(R.drawable.refine_lock1);
                        _ivAttribute2
                                .setBackgroundResource(R.drawable.refine_lock1);
                        _ivAttribute3
                                .setBackgroundResource(R.drawable.refine_lock1);

                        _ivAttribute1.setTag(1);
                        _ivAttribute2.setTag(1);
                        _ivAttribute3.setTag(1);

                        // The tally is rebuilt from zero because this recomputes every arrow from
                        // the rows of _e.
                        needAlert = 0;

                        // 防止可点击时候出现箭头
                        if (refineAtts.length >= 1 && refineAtts[0][2] == refineAtts[0][0]
                                && getRefineType() == 1) {
                            if (refineAtts[0][3] == refineAtts[0][1]) {
                                _ivArrow1.setVisibility(View.GONE);
                            } else {
                                if (refineAtts[0][3] > refineAtts[0][1]) {
                                    _ivArrow1.setBackgroundResource(R.drawable.arrow_asc);
                                    needAlert++;
                                } else {
                                    _ivArrow1
                                            .setBackgroundResource(R.drawable.arrow_des);
                                    needAlert--;
                                }
                                _ivArrow1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            _ivArrow1.setVisibility(View.GONE);
                        }
                        // 防止可点击时候出现箭头
                        if (refineAtts.length >= 2
                                && refineAtts[1][2] == refineAtts[1][0]
                                && getRefineType() == 1) {
                            if (refineAtts[1][3] == refineAtts[1][1]) {
                                _ivArrow2.setVisibility(View.GONE);
                            } else {
                                if (refineAtts[1][3] > refineAtts[1][1]) {
                                    _ivArrow2
                                            .setBackgroundResource(R.drawable.arrow_asc);
                                    needAlert++;
                                } else {
                                    _ivArrow2
                                            .setBackgroundResource(R.drawable.arrow_des);
                                    needAlert--;
                                }
                                _ivArrow2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            _ivArrow2.setVisibility(View.GONE);
                        }
                        if (refineAtts.length >= 3
                                && refineAtts[2][2] == refineAtts[2][0]
                                && getRefineType() == 1) {
                            if (refineAtts[2][3] == refineAtts[2][1]) {
                                _ivArrow3.setVisibility(View.GONE);
                            } else {
                                if (refineAtts[2][3] > refineAtts[2][1]) {
                                    _ivArrow3
                                            .setBackgroundResource(R.drawable.arrow_asc);
                                    needAlert++;
                                } else {
                                    _ivArrow3
                                            .setBackgroundResource(R.drawable.arrow_des);
                                    needAlert--;
                                }
                                _ivArrow3.setVisibility(View.VISIBLE);
                            }
                        } else {
                            _ivArrow3.setVisibility(View.GONE);
                        }
                    }

                });

        // The initial list is built from the valid equipment list, in the same row format
        // updateEquipmentList uses.
        _lvEquipment = (ListView) findViewById(R.id.refineEquipment_lvEquipment);
        Context context = GameMain.getInstance().getActivity();
        List<Equipment> equipmentList = GameModel.getInstance()
                .getModelDataRoot().getEquipmentModelData()
                .getValidEquipmentList();
        for (int i = 0; i < equipmentList.size(); i++) {
            Equipment e = equipmentList.get(i);
            HashMap<String, String> item = new HashMap<>();
            item.put("selected", "false");
            item.put("equipmentId", String.valueOf(e.getId()));
            item.put("equipmentRawId", String.valueOf(e.getRawId()));
            item.put("heroName", e.getEquipedGeneralName());
            data.add(item);
        }

        // The adapter gets the game activity as its context instead of this view's own context.
        adapter = new EquipmentAdapter(data, context);
        _lvEquipment.setAdapter(adapter);

        // The first row is selected and rendered at once. With an empty list the whole view is
        // hidden and setDetail never runs, so _e stays null.
        if (data.size() > 0) {
            data.get(0).put("selected", "true");
            setDetail(equipmentList.get(0));
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tap steps the tag 0 to 1 to 2 and back to 0, swaps the matching lock image and
            // shows a toast. The price is recomputed after every tap.
            Integer tag = (Integer) v.getTag();
            switch (tag) {
                case 0:
                    v.setBackgroundResource(R.drawable.refine_lock1);
                    v.setTag(1);
                    ToastMgr.getInstance().showToast("已锁定属性种类");
                    break;
                case 1:
                    v.setBackgroundResource(R.drawable.refine_lock2);
                    v.setTag(2);
                    ToastMgr.getInstance().showToast("已锁定属性种类和数值，价格增加");
                    break;
                case 2:
                    v.setBackgroundResource(R.drawable.refine_lock0);
                    v.setTag(0);
                    ToastMgr.getInstance().showToast("已取消属性的锁定");
                    break;
                default:
                    break;
            }
            updateSpecialLabel();
        }
    };

    @Override
    public void updateSpecialLabel() {
        int arrribute1 = Integer.parseInt(_ivAttribute1.getTag().toString());
        int arrribute2 = Integer.parseInt(_ivAttribute2.getTag().toString());
        int arrribute3 = Integer.parseInt(_ivAttribute3.getTag().toString());

        // Price when exactly one slot has its value locked.
        final int lockedGold = 80;

        int[][] refineAtts = _e.getAllRefineAtts();

        // 当期属性条数
        switch (refineAtts.length) {
            // Only tag 2 (value locked) raises the price; a type lock (tag 1) costs the same as no
            // lock.
            case 0:
                _requireGoldToLockRefine = 20;
                break;
            case 1: // 一条属性 一个锁
                _requireGoldToLockRefine = (arrribute1 == 2) ? lockedGold : 20;
                break;
            case 2:
                // Two slots cost 20 with no value lock, 80 with one and 300 with both.
                if (arrribute1 != 2 && arrribute2 != 2) {
                    _requireGoldToLockRefine = 20;
                } else {
                    _requireGoldToLockRefine = (arrribute1 == 2 && arrribute2 == 2) ? 300
                            : lockedGold;
                }
                break;
            case 3: // 三个属性 统计被锁属性
                // With three slots the price follows the number of value-locked slots: 0 gives 20,
                // 1 gives 80, and 2 or 3 give 300.
                int count = 0;
                if (arrribute1 == 2) {
                    count++;
                }
                if (arrribute2 == 2) {
                    count++;
                }
                if (arrribute3 == 2) {
                    count++;
                }
                if (count == 0) {
                    _requireGoldToLockRefine = 20;
                }
                if (count == 1) {
                    _requireGoldToLockRefine = 80;
                }// 两个属性以上被锁
                if (count >= 2) {
                    _requireGoldToLockRefine = 300;
                }
                break;
            default:
                break;
        }

        // 刷新的时候打折
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数，不足的补0
        // 物品活动打折
        if (GameSetting.getInstance().getRegp() < 0) {
            // A negative rate becomes a multiplier of 1 plus the rate, rounded to two places with
            // a US-locale format so parseFloat always gets a dot as the decimal point. The product
            // is then rounded up. For example, a rate of -0.5 turns 80 into 40.
            _requireGoldToLockRefine = (int) (Math.ceil(_requireGoldToLockRefine
                    * Float.parseFloat(df.format((1 + GameSetting.getInstance().getRegp())))));
        }
        // The radio label always shows the price after any discount.
        _rbtnSpecial.setText(String.format("定向洗炼    %s金币", _requireGoldToLockRefine));
    }
}
