/*
 * Runs the VIP gift bag screen. On attach it binds a processor for replies, asks the server for
 * the per-gift state (3200, reply 13200), and wires the three buttons. That reply fills boxArray.
 * The claim button checks boxArray against the player's VIP level before sending 3201 (reply
 * 13201). The 13201 reply clears the claimed slot and shows a reward dialog. On detach, a summary
 * built from boxArray and the view's make-up flag is posted before all bindings are dropped.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ChargeGiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * vip礼包控制器
 */
public class VipGiftBagController extends GameViewControllerBase<IVipGiftBag> {

    private BindProcessor _bindProcessor = new BindProcessor();

    private BindManager _bindManager = new BindManager(_bindProcessor);

    /**
     * One flag per gift, index = VIP level - 1. The click handler only sends a claim without a
     * level check when the slot is true, and a successful claim sets it back to false. The 13200
     * reply replaces the array, so its length then follows the server data.
     */
    boolean[] boxArray = new boolean[13];
    /**
     * An all-false reference used only by sendToPlayerInfo, to detect that no slot is true.
     */
    boolean[] defArray = new boolean[]{false,false,false,false,false,false,
            false,false,false,false,false,false,false,};

    private int vipBoxIndex = 0;// 用于领取礼包的一段逻辑使用

    public VipGiftBagController(IVipGiftBag viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // 绑定消息
        _bindManager.bindIBindableToData(_bindProcessor);
        // The processor is bound before the 3200 request goes out, so it is registered when the
        // 13200 reply arrives.
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // 获取礼包数组
        GameMain.getInstance().sendMsgToServerCheckWaiting(
                ProtocolDefine.makeProtocolMsg(3200), 13200);

        //设置相应按键监听
        setButtonsOnClickListener();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Posted before unbindAll, while boxArray and the view still hold this screen's last
        // state.
        sendToPlayerInfo();
        _bindManager.unbindAll();
    }

    /**
     * 发送消息给playerinfo界面
     */
    private void sendToPlayerInfo(){

        // Message -2204 carries obj (1 or 2) and arg1 (0 or 1) to the player info screen.
        Message msgMessage = MessageFactory.creatMessage(-2204);

        msgMessage.arg1 = 0;

        Log.i("buling","还能不能补领："+getViewInterface().getRewardAgain());
        // All slots false: obj is 1, or 2 if the VIP1 make-up is pending, and arg1 stays 0. Any
        // slot true: obj is 2, and arg1 is 1 only when the VIP1 slot is true. Example:
        // {true,false,...} gives obj 2, arg1 1.
        if(Arrays.equals(boxArray, defArray)){
            //全部为false 引导涉及vip1  和vip2
            msgMessage.obj = 1
            ;

            if(boxArray[0] == false && getViewInterface().getRewardAgain()){
                //vip1 能补领
                msgMessage.obj = 2;
            }

        }else{
            //vip1 已经领取过了 给vip2
            msgMessage.obj = 2;

            if(boxArray[0]){
                //VIP1 已领取 vip2可领取

                msgMessage.arg1 = 1;
            }
        }

        GameMain.getInstance().sendMsgToMainThread(msgMessage);
    }

    /**
     * 设置各个按钮点击事件监听
     */
    private void setButtonsOnClickListener() {
        // 设置查看特权按钮监听
        getViewInterface().setSeePrivilege_btnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPViewCreator.showPGcard(1);
                if (Log.enable) {
                    Log.i("VipGiftBag", "打开VIP特权");
                }
            }
        });

        // 设置领取礼包按钮监听
        getViewInterface().setGetGiftbag_btnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int playerVipLevel = GameModel.getInstance().getModelDataRoot()
                        .getPlayerInfoData().getVipLevel();// 获取玩家当前VIP等级
                // Zero-based index of the gift shown; the boxArray lookups below need it inside
                // the array's bounds.
                int GiftIndex = getViewInterface().getGiftIndex();

                vipBoxIndex = getViewInterface().getGiftIndex() + 1;// 方便理解 下标加一
                // Only a VIP 13 player on gift 13 with game step below 4000 is stopped here; every
                // other case goes on to the level checks.
                if (vipBoxIndex == 13
                        && playerVipLevel == 13
                        && GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                        .getGameStep() < 4000) {
                    // vip13但未通关华佗
                    ToastMgr.getInstance().showToast("您必须打败华佗才可领取");
                } else {
                    // 判断等级符不符合
                    if (playerVipLevel == 0) {
                        ToastMgr.getInstance().showToast("您的VIP等级不足");
                        return;
                    } else if ((GiftIndex + 1 <= playerVipLevel && boxArray[GiftIndex] == false)) {
                        if (vipBoxIndex != 1) {
                            ToastMgr.getInstance().showToast("您已经领取过该礼包");
                            return;
                        } else {
                            if (!getViewInterface().getRewardAgain()) {
                                ToastMgr.getInstance().showToast("您已经领取过该礼包");
                                return;
                            } else {
                                if (Log.enable) {
                                    Log.i("viptoast", "可以补领");
                                }
                            }
                        }
                    } else if (GiftIndex + 1 > playerVipLevel && boxArray[GiftIndex] == false) {
                        // vip等级不足
                        ToastMgr.getInstance().showToast("您的VIP等级不足，无法领取");
                        return;
                    }

                    // Reaching here means the slot was true, or this is the VIP1 make-up; the
                    // server still validates the claim.
                    boolean boxIsChecked = getViewInterface().getBoxIsCheck();

                    if (Log.enable)
                        Log.i("giftBag", "giftIndex=" + vipBoxIndex + " boxIsChecked="
                                + boxIsChecked);

                    // A VIP1 make-up claim always sends false, whatever the view's checkbox
                    // reports.
                    if(getViewInterface().getRewardAgain() && vipBoxIndex == 1){
                        //当前为vip1礼包补领不弹框
                        boxIsChecked = false;
                    }

                    // 发送领取请求 由服务器做验证
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(3201,
                                    vipBoxIndex, boxIsChecked),
                            13201);
                }
            }

        });

        // 设置前往充值按钮监听
        getViewInterface().setToRecharge_btnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出vip特权卡
                VIPViewCreator.showPGcard(1);
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(-2203));
            }
        });

    }

    /**
     * ...bind processor
     *
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Reports valid unconditionally; reply delivery is governed by the bind calls on
            // attach and unbindAll on detach.
            return true;
        }

        /**
         * 接收服务器返回 更新开宝箱的 数组
         */
        @BindToMessage(13200)
        public void onReceiver_get_charge_gift_info_resp(Message msg) {

            Log.i("giftBox", "_controller_收到更新box数组");
            // 更新VIP界面和开宝箱界面的状态数组

            JSONArray ja = (JSONArray) msg.obj;
            // Index 1 holds the flags as a JSON string, which Gson parses into a new array that
            // replaces boxArray. Index 2 says whether a VIP1 make-up claim is allowed.
            String string = ja.optString(1);

            boxArray = GameModel.getGson().fromJson(string, boolean[].class);

            // The make-up flag is set only here, and only when VIP1's slot is false. The 13201
            // handler clears it after a successful make-up claim.
            if(ja.optBoolean(2)){
                //当前vip1是否可领
                if(!boxArray[0]){
                    //vip1不是领取状态 所以进入补领
                    getViewInterface().setRewardAgain(true);
                }

            }

            getViewInterface().setBoxArray(boxArray);

            getViewInterface().initUI(boxArray);

        }

        /**
         * 当前点击领取的礼包 服务器返回结果
         */
        @BindToMessage(13201)
        public void onReceiver_get_charge_gift_resp(Message msg) {

            // 领取礼包后 更新礼包状态
            JSONArray ja = (JSONArray) msg.obj;

            // Index 0 is the result code: 0 success, 1 already claimed, 2 level too low, anything
            // else illegal. Index 1 is the 1-based gift number.
            if (ja.optInt(0) == 0) {

                // Marks the slot false, so a repeat click hits the already-claimed toast without a
                // server round trip.
                boxArray[ja.optInt(1) - 1] = false;
                getViewInterface().changeGetRewardBtn();

                // A VIP1 claim made under the make-up flag shows a fixed dialog instead of the
                // table-built text, then clears the flag.
                if(ja.optInt(1) == 1 && getViewInterface().getRewardAgain()){
                    //如果是vip1补领给出弹框提示语句，不走下面的逻辑
                    MsgDialog.getInstance().OpenMessage("恭喜您成功"+"<font color=\"#FFFBCC\">"+"补领"+"</font>"+"VIP1礼包奖励："+"<font color=\"#FFFBCC\">"+"婵儿"+"</font>");
                    getViewInterface().setRewardAgain(false);
                }else{
                    // 获取奖励文字回馈
                    ChargeGiftRaw chargeGiftRaw = ChargeGiftRawDataMgr.getInstance()
                                                                       .getChargeGiftRaw(
                                                                               ja.optInt(
                                                                                       1) - 1);
                    StringBuffer rewardMsg = new StringBuffer();
                    if (chargeGiftRaw.getGl() != 0) {
                        rewardMsg.append(String.format("%s金币", chargeGiftRaw.getGl()));
                    }
                    // Each comma depends only on the field just before it being non-zero: silver
                    // checks gold, military merit checks silver, prestige checks military merit.
                    if (chargeGiftRaw.getSl() != 0) {
                        if (chargeGiftRaw.getGl() != 0) {
                            rewardMsg.append(String.format(",%s银币", chargeGiftRaw.getSl()));
                        } else {
                            rewardMsg.append(String.format("%s银币", chargeGiftRaw.getSl()));
                        }
                    }
                    if (chargeGiftRaw.getJg() != 0) {
                        if (chargeGiftRaw.getSl() != 0) {
                            rewardMsg.append(String.format(",%s军功", chargeGiftRaw.getJg()));
                        } else {
                            rewardMsg.append(String.format("%s军功", chargeGiftRaw.getJg()));
                        }
                    }
                    if (chargeGiftRaw.getWw() != 0) {
                        if (chargeGiftRaw.getJg() != 0) {
                            rewardMsg.append(String.format(",%s威望", chargeGiftRaw.getWw()));
                        } else {
                            rewardMsg.append(String.format("%s威望", chargeGiftRaw.getWw()));
                        }
                    }
                    // 装备文字
                    if (chargeGiftRaw.getEq().length != 0) {
                        String eqNames = "";
                        // Uses the first id of each non-empty inner array and joins the names with
                        // no separator. The result gets a full-width comma and a period, or just a
                        // period when no name was found.
                        for (int i = 0; i < chargeGiftRaw.getEq().length; i++) {
                            if (chargeGiftRaw.getEq()[i].length != 0) {
                                eqNames += EquipmentRawDataMgr
                                        .getInstance()
                                        .getData(chargeGiftRaw.getEq()[i][0]).getName();
                            }
                        }

                        if (!eqNames.equals("") && !eqNames.equals(null)
                                && !eqNames.equals("null")) {
                            if (Log.enable)
                                Log.i("giftBox", "奖励装备列表为:" + eqNames);
                            rewardMsg.append(String.format("，%s.", eqNames));
                        } else {
                            if (Log.enable)
                                Log.i("giftBox", "奖励装备列表为空");
                            rewardMsg.append(".");
                        }
                    }
                    // 武将文字
                    if (chargeGiftRaw.getGen().length != 0) {
                        for (int i = 0; i < chargeGiftRaw.getGen().length; i++) {
                            String genName = GeneralRawDataMgr.getInstance()
                                                              .getData(
                                                                      chargeGiftRaw.getGen()[i])
                                                              .getName();
                            rewardMsg.append(String.format("，%s.",
                                    genName));
                        }
                    }
                    // 战魂文字
                    if (chargeGiftRaw.getZh().length != 0) {
                        // Souls are joined by commas and the last ends with a period. Example:
                        // levels {3,5} give 3级战魂,5级战魂.
                        for (int i = 0; i < chargeGiftRaw.getZh().length; i++) {
                            String genName = chargeGiftRaw.getZh()[i] + "级战魂";
                            if (chargeGiftRaw.getZh().length == 1) {
                                rewardMsg.append(String.format("%s.", genName));
                            } else if (i >= 0 && i < chargeGiftRaw.getZh().length - 1) {
                                rewardMsg.append(String.format("%s,", genName));
                            } else {
                                rewardMsg.append(String.format("%s.", genName));
                            }
                        }
                    }

                    // The gift number from index 1 follows "VIP", and the whole reward text is
                    // wrapped in one font colour tag.
                    String showRewardMsg = String.format(
                            "恭喜您领取了<font color=\"#d97122\">VIP%1$s</font>礼包，获得了%2$s",
                            ja.optString(1),
                            "<font color=\"#ffd801\">" + rewardMsg.toString() + "</font>");

                    MsgDialog.getInstance().OpenMessage(showRewardMsg);
                }
            } else if (ja.optInt(0) == 1) {
                ToastMgr.getInstance().showToast("您已领取过该宝箱");
            } else if (ja.optInt(0) == 2) {
                ToastMgr.getInstance().showToast("您等级不够");
            } else {
                ToastMgr.getInstance().showToast("非法操作");
            }

        }
    }

}
