/*
 * Shows one general in the reputation exchange list. updateGenItem fills the portrait and text
 * fields from the general's raw data and decides how the exchange button behaves. The button greys
 * out when the player's reputation is below the required amount or the general is already in the
 * recruit list, and a click then only shows a toast. Otherwise a confirmation dialog sends request
 * 3504 with the general id and names 13504 as the reply, which ReputationViewController handles.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.List;

public class ReputationGenItemView extends
        GameViewBase<IReputationGenItemView> implements IReputationGenItemView {
    // 武将头像/姓名/等级/兵种/战法/招募价/武/统/智/声望/兑换
    private ImageView genPhoto = null;
    private TextView nameLevel = null;
    private TextView genBingzhong = null;
    private TextView genZhanfa = null;
    private TextView recruitPrice = null;
    private TextView genTong = null;
    private TextView genYong = null;
    private TextView genZhi = null;
    private TextView needReputation = null;
    /**
     * Its listener is replaced on each updateGenItem call, so the same item view can be reused for
     * another general when the page changes.
     */
    private Button swExchangeBtn = null;

    public ReputationGenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookups run once after inflation, and updateGenItem writes to every one of these
        // fields without a null check.
        genPhoto = (ImageView) findViewById(R.id.reputationItem_genPhoto);
        nameLevel = (TextView) findViewById(R.id.reputationItem_nameLevel);
        genBingzhong = (TextView) findViewById(R.id.reputationItem_genBingzhong);
        genZhanfa = (TextView) findViewById(R.id.reputationItem_genZhanfa);
        recruitPrice = (TextView) findViewById(R.id.reputationItem_recruitPrice);
        genTong = (TextView) findViewById(R.id.reputationItem_genTong);
        genYong = (TextView) findViewById(R.id.reputationItem_genYong);
        genZhi = (TextView) findViewById(R.id.reputationItem_genZhi);
        needReputation = (TextView) findViewById(R.id.reputationItem_needReputation);
        swExchangeBtn = (Button) findViewById(R.id.reputationItem_swExchangeBtn);
    }

    @Override
    public void updateGenItem(int genId, final int needReputationNum) {
        // genId must exist in the raw data, because the result is used without a null check.
        GeneralRaw generalRaw = GeneralRawDataMgr.getInstance().getData(genId);
        int genColor = generalRaw.getQuality();// 品质颜色
        if (Log.enable)
            Log.i("ReputationGenItemView", "genColor=" + genColor);
        // Wraps the name in markup chosen by the quality value, which is why nameLevel is set
        // through Html.fromHtml; every item is labelled level 1.
        String genName = CruiseUtils.getColorName(genColor,
                generalRaw.getName());

        // The portrait is looked up by the raw data's head id, not by the general id.
        genPhoto.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(
                generalRaw.getHeadId()));
        nameLevel.setText(Html.fromHtml(String.format("%s  <font color=\"#d6a274\">1级</font>", genName)));
        genBingzhong
                .setText(Html.fromHtml(String.format("兵种：%s",
                        "<font color = '#d6a274'>"
                                + generalRaw.getSoldierRaw().getName() + "</font>")));
        genZhanfa.setText(Html.fromHtml(String.format("战法：%s",
                "<font color = '#d6a274'>" + generalRaw.getSkillName() + "</font>")));
        recruitPrice
                .setText(Html.fromHtml(
                		String.format("招募价:%s<font color = '#d6a274'>银币</font>",
                				"<font color = '#d6a274'>" + generalRaw.getRecruitCost() + "</font>")));
        genTong.setText("统 " + String.valueOf(generalRaw.getLeadership()));
        genYong.setText("勇 " + String.valueOf(generalRaw.getCourage()));
        genZhi.setText("智 " + String.valueOf(generalRaw.getIntelligence()));
        needReputation.setText(String.format("声望:%s", needReputationNum));

        // Both checks are evaluated once here and captured by the click listener, so the button
        // reflects the model as of this call until the page is redrawn.
        final boolean hanEnoughReputation = hanEnoughReputation(needReputationNum);// 判断声望值是否足够
        final boolean existInGenList = existInGenList(genId);// 判断该将是否已存在于招募列表中

        // genId is not final, so this copy lets the inner dialog listener use it.
        final int need_reputationNum = needReputationNum;
        final int generalId = genId;
        if (existInGenList || !hanEnoughReputation) {
            swExchangeBtn.setBackgroundResource(R.drawable.btn_3_disable);
            swExchangeBtn.setTextColor(Color.GRAY);
        }

        swExchangeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already recruited takes priority: a general in the list gets this toast even if
                // reputation is also short.
                if (existInGenList) {
                    ToastMgr.getInstance().showToast("该武将已在您的招募列表中了");
                } else if (!hanEnoughReputation) {// 无论声望足够与否 都处理点击效果
                    ToastMgr.getInstance().showToast("声望值不足，每巡游一次可积累1点声望");
                } else {
                    final MsgDialog msg = MsgDialog.getInstance();

                    msg.setMessage(
                            String.format("您确定花费%s声望招揽该武将吗？",
                                    need_reputationNum));
                    msg.setCancel("取消");
                    msg.setCloseIcon(View.GONE);
                    msg.setConfirm("")
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    msg.close();
                                    // The second argument, 13504, matches the @BindToMessage id in
                                    // ReputationViewController, whose handler redraws the current
                                    // page on success.
                                    GameMain.getInstance()
                                            .sendMsgToServer(
                                                    ProtocolDefine
                                                            .makeProtocolMsg(
                                                                    3504,
                                                                    generalId),
                                                    13504);
                                }
                            });
                    msg.showAuto();
                }
            }
        });
    }

    /**
     * 判断当前声望值是否足够兑换改投将（招募）
     */
    private boolean hanEnoughReputation(int needReputationNum) {
        // Equality counts as enough: with reputation 5 and a requirement of 5 this returns true.
        return GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getReputation() >= needReputationNum;

    }

    /**
     * 判断所要招募的武将是否已招募了
     */
    private boolean existInGenList(int genId) {
        boolean isExist = false;
        List<Integer> canRecruitgenList = GameModel.getInstance()
                .getModelDataRoot().getGeneralModelData()
                .getCanRecruitGeneralRawIdList();
        if (Log.enable)
            Log.i("ReputationGenItemView", "canRecruitgenList=" + canRecruitgenList.toString());
        // Linear scan that stops at the first match; an empty list means the general is not yet
        // recruited.
        for (int i = 0; i < canRecruitgenList.size(); i++) {
            if (Log.enable)
                Log.i("ReputationGenItemView",
                        "genId == genList.get(i)?"
                                + (genId == canRecruitgenList.get(i)));
            if (genId == canRecruitgenList.get(i).intValue()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }
}
