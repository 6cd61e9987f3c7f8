/*
 * Shows the equipment that can be split into soul stones, the stones each piece yields, the
 * current stone count and the price of a gold split. Rows live in _data as maps with an
 * "equipment" entry and a "selected" flag, and selection is kept only in those flags. setupViews
 * finds the widgets before GemSplitViewController is created. updateEquipmentList rebuilds the
 * rows and selects and shows the first one. Whether the gold-split checkbox shows depends on pay
 * point 5 and the player's VIP level.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能说明:装备分解魂石视图
 */
public class GemSplitView extends GameViewBase<IGemSplitView> implements
        IGemSplitView{
    private static final String TAG = GemSplitView.class.getSimpleName();

    private ListView _lvEquipment = null; // listView对象
    private GemEquipmentAdapter _apEquipment = null; // EquipmentAdapter对象
    /**
     * Row maps shared with the adapter; the list object is created once in setupViews and only
     * cleared and refilled afterwards, so the adapter keeps seeing the same list.
     */
    private List<HashMap<String, Object>> _data = null; // 装备列表数据
    private TextView _tvGemNum = null; // 魂石数
    private TextView _tvGemTotalNum = null; // 魂石总数
    private Button _btnSplit = null; // 分解按钮
    private ImageView _ivIcon = null; // image
    private CheckBox _ckSplit = null; // 金币分解
    private EquipmentDescriptionView _equipmentDescriptionView = null;
    private TextView _ckSplitText = null;
    private boolean _isRunning = false;

    public GemSplitView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up first, so they already exist when the controller is attached.
        this.setupViews();                               // 初始化View
        this.setController(new GemSplitViewController(this));
    }

    /**
     * 功能说明:初始化View
     */
    private void setupViews() {
        this._lvEquipment = (ListView) findViewById(R.id.gem_lvEquipment);
        this._data = new ArrayList<HashMap<String, Object>>();
        this._apEquipment = new GemEquipmentAdapter(this._data,
                this.getContext());
        this._lvEquipment.setAdapter(this._apEquipment);

        this._btnSplit = (Button) findViewById(R.id.gemSplit_btnSplit);

        this._tvGemNum = (TextView) findViewById(R.id.gemSplit_tvGemNum);
        this._tvGemTotalNum = (TextView) findViewById(R.id.gemSplit_tvGemTotalNum);
        this._ivIcon = (ImageView) findViewById(R.id.gemSplit_ivEquipmentIcon);
        this._ckSplit = (CheckBox) findViewById(R.id.gemSplit_ckSplit);
        this._ckSplitText = (TextView) findViewById(R.id.gemSplit_ckSplitText);

        // Pay point 5 at 0 hides the gold-split checkbox and its text from the start;
        // updateEquipmentList shows them only when it is 1 and the VIP level is at least 4.
        if (ServerInfo.setting.other.getPayPoint(5) == 0) {
            this._ckSplit.setVisibility(View.INVISIBLE);
            this._ckSplitText.setVisibility(View.INVISIBLE);
        }
        this._equipmentDescriptionView = (EquipmentDescriptionView) findViewById
                (R.id.gemSplit_layEquipment);
    }

    /**
     * 功能说明:选中装备
     *
     * @param position list中的地址
     */
    @Override
    public void selected(int position) {
        // Every row gets an explicit true or false, so after this call each row has a "selected"
        // entry that getSelectedEquipment reads.
        for (int i = 0; i < this._data.size(); i++) {
            this._data.get(i).put("selected", (position == i));
        }
        this._apEquipment.notifyDataSetChanged();
    }

    /**
     * 功能说明:更新魂石和装备信息
     *
     * @param position list中的地址
     */
    @Override
    public void updateInfo(int position) {
        // position must be a valid row index; the cast relies on the "equipment" entry written in
        // updateEquipmentList.
        Equipment e = (Equipment) this._data.get(position).get("equipment");
        int equipmentRawId = e.getRawId();
        Bitmap bitmap = EquipmentImageMgr.getInstance().getData
                (equipmentRawId);
        this._ivIcon.setImageBitmap(bitmap);                                //设置icon值
        this._ivIcon.setVisibility(View.VISIBLE);                           // 不隐藏
        this._tvGemNum.setText(String.format("魂石x%1$s",
                GemConstant.getGemNum(e)));
        this._equipmentDescriptionView.update(e);

        // Worked number: with pay 50 and rate 0.2, att is 10, payNum 60 and us 20, so the text
        // shows 60 with 活动已加20; with rate -0.1, att is -5, payNum 45 and us -10, so the text shows
        // 45 with 活动已减10.
        float splitRate = GameSetting.getInstance().getSgp();
        if (splitRate != 0.0f) {
            int p = GemConstant.getPay(e);
            // The product is rounded half up to whole gold, away from zero at .5 for negative
            // rates, then added to the base pay.
            int att = (new BigDecimal(GemConstant.getPay(e) * splitRate)).setScale(0, BigDecimal
                    .ROUND_HALF_UP).intValue();
            int payNum = p + att;
            // us is the rate as a whole percentage; for a negative rate its sign is flipped for
            // display after 已减.
            int us = (new BigDecimal(100 * splitRate)).setScale(0, BigDecimal
                    .ROUND_HALF_UP).intValue();
            if (splitRate < 0) {
                this._ckSplitText.setText(String.format("%1$s金 必爆，有几率5倍暴击  (活动已减%2$s)",
                        payNum, -us));
            }else {
                this._ckSplitText.setText(String.format("%1$s金 必爆，有几率5倍暴击  (活动已加%2$s)",
                        payNum, us));
            }
        }else {
            // A rate of exactly zero shows the base pay with no event note.
            this._ckSplitText.setText(String.format("%1$s金 必爆，有几率5倍暴击",
                    GemConstant.getPay(e)));
        }
    }

    /**
     * 功能说明:更新装备列表
     */
    @Override
    public void updateEquipmentList() {

        //更新数据
        EquipmentList el = new EquipmentListContext(1).getResult();                 //获取数据

        //清空数据
        this._data.clear();

        //将数据放入_data中
        for (int i = 0; i < el.size(); i++) {
            // Each row starts with only an "equipment" entry; the "selected" flag is added when
            // selected(0) runs below.
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("equipment", el.get(i));
            this._data.add(item);
        }
        this._apEquipment.notifyDataSetChanged(); // 通知适配器刷新
        //有装备时显示操作控件，否则隐藏
        if(this._data.size() != 0) {
            this._equipmentDescriptionView.setChildVisibility(View.VISIBLE);
            _btnSplit.setVisibility(View.VISIBLE);
            // At VIP 4 or above the gold-split controls are shown only when pay point 5 is 1, and
            // otherwise keep their current visibility; below VIP 4 they are hidden.
            if (GameModel.getInstance().getModelDataRoot()
                    .getPlayerInfoData().getVipLevel() >= 4) {
                if (ServerInfo.setting.other.getPayPoint(5) == 1) {
                    this._ckSplit.setVisibility(View.VISIBLE);
                    this._ckSplitText.setVisibility(View.VISIBLE);
                }
            } else {
                this._ckSplit.setVisibility(View.INVISIBLE);
                this._ckSplitText.setVisibility(View.INVISIBLE);
            }
            // The first row is selected and shown on every rebuild, so any earlier selection is
            // dropped.
            this.selected(0);
            this.updateInfo(0); //第一个默认选中
        }else{
            // With no rows the description, checkbox and split button are all hidden, so no split
            // can be started.
            this._equipmentDescriptionView.setChildVisibility(View.INVISIBLE);
            this._ckSplit.setVisibility(View.INVISIBLE);
            this._ckSplitText.setVisibility(View.INVISIBLE);
            _btnSplit.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 功能说明:分解按钮添加事件
     *
     * @param l 监听算子
     */
    @Override
    public void setSplitButtonOnClickListener(View.OnClickListener l) {
        this._btnSplit.setOnClickListener(l);
    }

    /**
     * 功能说明:装备列表添加点击事件
     *
     * @param l 监听算子
     */
    @Override
    public void setEquipmentOnClickListener(AdapterView.OnItemClickListener l) {
        this._lvEquipment.setOnItemClickListener(l);
    }

    /**
     * 功能说明:获取选中装备
     *
     * @return 选中装备
     */
    @Override
    public Equipment getSelectedEquipment() {
        Equipment e = null;
        // Scans every row; since selected() flags at most one row true, this returns that row's
        // equipment, or null when the list is empty.
        for (int i = 0; i < this._data.size(); i++) {
            HashMap<String, Object> item = this._data.get(i);
            boolean selected = Boolean.valueOf(item.get("selected")
                    .toString());
            if (selected) {
                e = (Equipment) item.get("equipment");
            }
        }
        return e;
    }

    /**
     * 功能说明:更新魂石数量
     */
    @Override
    public void updateGemNum() {
        GemModelData gemModelData =GameModel.getInstance().getModelDataRoot()
                .getGemModelData();
        // Stays 0 when the model data is null or the gem list is still empty.
        int gemNum = 0;
        // The list stays empty until the server's war-soul data (13700) has come; index 0 is the
        // stone count.
        if (gemModelData !=  null && gemModelData.getGemList().length > 0) {
            gemNum = gemModelData.getGemList()[0];
        }
        this._tvGemTotalNum.setText(String.format("当前魂石数量：%1$s",
                gemNum));
    }

    /**
     * 功能说明:返回复选框状态
     */
    @Override
    public int useGoldSplit() {
        // Returns 1 for a gold split when the checkbox is ticked, otherwise 0; the box is read
        // even while it is hidden.
        return this._ckSplit.isChecked() ? 1 : 0;
    }

    /**
     * 功能说明:隐藏分解按钮
     */
    @Override
    public void hiddenSplitButton() {
        // Only hides the button; the next updateEquipmentList call that finds rows shows it again.
        _btnSplit.setVisibility(View.INVISIBLE);
    }
}
