/*
 * Drives the siege city panel. It wires the panel's buttons, uses the server clock and the city's
 * attacker list to decide whether the player may enter a battle, and turns server replies into
 * toasts, dialogs and panel refreshes. Each request goes out through GameMain.sendMsgToServer with
 * its reply id: 2800 expects 12800, 2801 expects 12801 and 2802 expects 12802. The inner
 * BindProcessor handles the 12800, 12801 and 12807 replies and is bound from view attach until
 * detach; SeigeViewCreator handles the 12802 reply. Click handlers are installed on first attach.
 */
package com.pelmebex.sanguo.view.seige;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SeigeViewController extends GameViewControllerBase<ISeigeView> {
    /**
     * The same instance is handed to the BindManager constructor and to both of its bind calls, so
     * the manager always binds and unbinds this one set of reply handlers.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    /**
     * Result code of the latest 12801 reply; it is -1 until a reply arrives and each reply
     * overwrites it.
     */
    private int attack_back_data = -1;

    public SeigeViewController(ISeigeView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
        // This runs only on the first attach, so each button gets its listener once even when the
        // view is attached again later.
        setAllOnClickListener();

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // _isTeaming stays true only while the panel is attached; detaching sets it back to false.
        GameMain.getInstance()._isTeaming=true;
        _bindManager.bindIBindableToData(_bindProcessor);
        // Binding on every attach pairs with unbindAll on detach, so the reply handlers are bound
        // only for the time the panel is attached.
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        GameMain.getInstance()._isTeaming=false;
        _bindManager.unbindAll();
    }

    /**
     * Installs the button handlers. The enter handler holds the battle admission rules, keyed on
     * hour and minute from getGameTime and on the first two entries of the city's attacker name
     * and level arrays, where a level of -1 marks an empty sign-up slot.
     */
    public void setAllOnClickListener() {
        //规则界面
        getViewInterface().setHelpBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends main-thread message -3900 with type 10 in its bundle; what appears is up
                // to that message's receiver.
                bundle.putInt("type", 10);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));

            }
        });
        //攻城列表
        getViewInterface().setAttackBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewInterface().initAttackBtn();
            }
        });
        //关闭界面
        getViewInterface().setCloseBtnOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                GameMain.getInstance().getGameStage().setMainWindow(null,true);
            }
        });

        //入场
        getViewInterface().setEnterBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The formation list is indexed by formation id, and the default formation's row
                // holds one general id per slot, with -1 for an empty slot.
                int aa[][] = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                int defId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                boolean hasBattleGeneral = false;
                if(Log.enable)Log.i("aa", "aa的长度" + aa.length);
                if(Log.enable)Log.i("aa", "aa的长度" + aa[defId].length);
                // Scans every slot without stopping early, and one entry other than -1 is enough:
                // row {-1, 12, -1} sets hasBattleGeneral true, while {-1, -1, -1} leaves it false.
                for (int i = 0; i < aa[defId].length; i++) {
                    if (aa[defId][i] != -1) {
                        hasBattleGeneral = true;
                    }
                }
                if (!hasBattleGeneral) {
                    // With no general in the default formation, no join request is sent. The
                    // dialog's confirm button sends index 18 through ActiveConstant and closes the
                    // dialog.
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setCancel("取消");
                    msgDialog.setMessage("您的阵上没有武将，请先布阵");
                    msgDialog.setConfirm("布阵").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ActiveConstant.sendMsgByIndex(18);
                            msgDialog.close();
                        }
                    });
                    msgDialog.showAuto();
                } else {
                    String leginName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLegionName();
                    // A player without a legion name is compared as the empty string, so the
                    // equals calls below never run on null.
                    leginName = (leginName == null) ? "" : leginName;
                    //阵容已布
                    if (Log.enable)
                        Log.i("seige", "seige_join_req:" + getViewInterface().getSeigeCity().getRawId());
                    // Admission is only possible in hour 20. Any other hour reaches the final
                    // else, which shows a toast and re-requests the city with 2800.
                    if (getViewInterface().getGameTime()[0] == 20) {//战场在八点开始
                        // Minutes 0 to 14 are the first battle's window. The first signed-up
                        // legion may enter, and so may the occupying legion when sign-up slot 0 is
                        // filled. At 20:10, for example, an occupier with level[0] = -1 does not
                        // qualify, and the click then has no effect.
                        if (getViewInterface().getGameTime()[1] >= 0 && getViewInterface().getGameTime()[1] < 15) {//当前时间在八点到八点十五之间才能加入第一场战斗

                            //当前有军团权限可以打第一场战斗
                            if (leginName.equals(getViewInterface().getSeigeCity().getAttackLegionNames()[0]) || (leginName.equals(getViewInterface().getSeigeCity().getOccupyingLegionName()) &&
                                    (getViewInterface().getSeigeCity().getAttackLegionLevels()[0] != -1))) {
                                // SeigeViewCreator.onSeige_join_resp handles the 12802 reply and
                                // opens the team window on success.
                                Message msg = ProtocolDefine.makeProtocolMsg(2802, getViewInterface().getSeigeCity().getRawId());
                                GameMain.getInstance().sendMsgToServer(msg, 12802);
                                //发送入场消息
                                if (Log.enable)
                                    Log.e("seige_check", "发消息参加第一场战斗，入场");
                            }


                        } else if (getViewInterface().getGameTime()[1] >= 15 && getViewInterface().getGameTime()[1] < 20) {//当前时间在八点十五到八点二十之间，不能打第一场，可以打第二场
                            //判断我是第二个报名的，或者占领了该城
                            if (leginName.equals(getViewInterface().getSeigeCity().getAttackLegionNames()[1]) || leginName.equals(getViewInterface().getSeigeCity().getOccupyingLegionName())) {
                                // In the gap from minute 15 to 19, no join request is sent. A
                                // qualified player only gets a "please wait" toast, and only when
                                // slot 1 is filled; otherwise they get the expired toast and a
                                // refresh.
                                if (Log.enable)
                                    Log.e("seige_check", "我占领了该城或者我是第二个报名的，有资格可以打第二场");
                                //有第二场战斗资格，判断是否有第二个报名
                                if (getViewInterface().getSeigeCity().getAttackLegionLevels()[1] != -1) {//第二个报名有占位，不为空
                                    if (Log.enable)
                                        Log.e("seige_check", "第二场报名人数不为空，一定可以打");
                                    ToastMgr.getInstance().showToast("下一场战斗将于20:20开始，请耐心等候");
                                } else {//第二个位置为空
                                    if (Log.enable) Log.e("seige_check", "第二场报名人数为空，不可以打");
                                    //不可以打发消息更新界面
                                    ToastMgr.getInstance().showToast("已过组队时间");
                                    // The 2800 request makes the server resend the city. Its 12800
                                    // reply reaches onReceiver_player_simpleinfo_resp, which
                                    // rebuilds the panel.
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, getViewInterface().getSeigeCity().getRawId()), 12800);
                                }

                            } else {
                                // A player who is neither the second signed-up legion nor the
                                // occupier is turned away in this gap, with the same refresh.
                                ToastMgr.getInstance().showToast("已过组队时间");
                                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, getViewInterface().getSeigeCity().getRawId()), 12800);

                                if (Log.enable)
                                    Log.i("seige_check", "第二场我不能打，发消息更新界面");
                            }


                        } else if (getViewInterface().getGameTime()[1] >= 20 && getViewInterface().getGameTime()[1] < 35) {//当前时间在八点二十到八点三十五之间才能加入第二场战斗

                            //判断我是第二个报名的，或者占领该城且第二场有报名
                            if (leginName.equals(getViewInterface().getSeigeCity().getAttackLegionNames()[1]) || (leginName.equals(getViewInterface().getSeigeCity().getOccupyingLegionName()) &&
                                    (getViewInterface().getSeigeCity().getAttackLegionLevels()[1] != -1))) {
                                //发消息进入第二场战斗
                                Message msg = ProtocolDefine.makeProtocolMsg(2802, getViewInterface().getSeigeCity().getRawId());
                                // Minutes 20 to 34 are the second battle's window. The rule is the
                                // first one moved to index 1: the second signed-up legion, or the
                                // occupier when slot 1 is filled. Anyone else gets no response to
                                // the click.
                                GameMain.getInstance().sendMsgToServer(msg, 12802);

                            }

                        } else if (getViewInterface().getGameTime()[1] >= 35) {  //战斗开始三十五分钟后不能加入战场了不能打第二场战斗，发消息重新更新界面
                            // From minute 35 on, both windows are over (20:40, for example), so
                            // only the toast and the 2800 refresh follow.
                            ToastMgr.getInstance().showToast("已过组队时间");
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, getViewInterface().getSeigeCity().getRawId()), 12800);
                            if (Log.enable)
                                Log.i("seige_check", "第二场组队时间已经过了，发消息更新界面");
                        }
                    }
                    //不在八点到八点35之间，不可以参与攻城战，重新发消息更新进攻列表
                    else {
                        ToastMgr.getInstance().showToast("已过组队时间");
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, getViewInterface().getSeigeCity().getRawId()), 12800);
                        if (Log.enable)
                            Log.i("seige_check", "目前不在八点到八点35时间段内");
                    }

                }
            }
        });


        //采集
        getViewInterface().setHarvestBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int taxMaxNum = getViewInterface().getSeigeCity().getTaxMaxNum();
                if (taxMaxNum < 0) {
                }
            }
        });
    }


    /**
     * Reacts to message -5000 only when the game setting parameter "srp" is reported changed, then
     * shows a toast and calls showTV on the view.
     */
    @BindToMessage(-5000)
    public void RECEIVE_GAME_SETTING_CHARGED(Message message) {

        if (Log.enable)
            Log.e("SeigeViewController", "RECEIVE_GAME_SETTING_CHARGED");
        if (GameSetting.getInstance().isSpecifyParamChanged("srp")) {
            ToastMgr.getInstance().showToast("活动参数已发生变化");
            getViewInterface().showTV();
        }

    }

    /**
     * Groups the reply handlers so that BindManager can bind them on attach and unbind them all on
     * detach.
     */
    private class BindProcessor implements IBindable {

        public boolean isBindValid() {
            return true;
        }

        //战斗回馈解析
        @BindToMessage(12801)
        public void onReceiver_PLAYER_INFO_TIPS(Message m) {
            // Element 0 of the reply array is the result code. optInt returns 0 when it is
            // missing, which this chain treats as a successful sign-up.
            JSONArray ja = null;
            ja = (JSONArray) m.obj;
            attack_back_data = ja.optInt(0);
            if (Log.enable) Log.i("seige_attack", "seige_attack_resp:" + ja.toString());
            if (attack_back_data == 0) {   //0 报名成功
                ToastMgr.getInstance().showToast("报名成功");
            } else if (attack_back_data == 1) {
                //1 不做处理
            } else if (attack_back_data == 3) {  //3 已发起对*城的攻击
                // The city name comes from the panel's current SeigeCity, so it is whichever city
                // the panel last showed.
                ToastMgr.getInstance().showToast(String.format("您已发起对%s城池的攻击", getViewInterface().getSeigeCity().getSeigeCityRaw().getName()));
            } else if (attack_back_data == 4) {  //4 已发起对其他城的攻击
                ToastMgr.getInstance().showToast("您已发起对其他城池的攻击");
            } else if (attack_back_data == 8) { //8您的军团已占领该城池
                ToastMgr.getInstance().showToast("您的军团已占领该城池");
            } else if (attack_back_data == 7) { //7 已有两个实力更强的军团发起对该城池的攻击
                ToastMgr.getInstance().showToast("已有两个实力更强的军团发起对该城池的攻击");
            } else if (attack_back_data == 9) { //9 已占领一块城池，确认后放弃原城池重新发起攻击
                // Code 9 asks for confirmation. Confirming resends 2801 for the same city with the
                // extra true argument, and that 12801 reply comes back through this same handler.
                final MsgDialog dialog = MsgDialog.getInstance();
                dialog.setCancel("取消");
                dialog.setMessage("您的军团已占领一块城池，继续占领将自动放弃原城池，您确定吗？");
                dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2801, getViewInterface().getSeigeCity().getRawId(), true), 12801);
                        dialog.close();
                    }
                });
                dialog.showAuto();
            } else {
                // Codes with no branch above, such as 2, 5 or 6, are only logged.
                if (Log.enable) Log.i("seige_attack", "attack_back_data当前的值:" + attack_back_data);
            }
        }

        //攻城列表解析
        @BindToMessage(12800)
        public void onReceiver_player_simpleinfo_resp(Message m) {
            // Element 1 carries the city as a JSON string, which the shared Gson parses into a
            // SeigeCity; element 0 is not read.
            JSONArray ja = (JSONArray) m.obj;
            if (Log.enable) Log.i("SeigeViewCreator", ja.toString());
            if (Log.enable) Log.i("SeigeViewCreator", "ja的长度" + ja.length());
            String jsonStr = ja.optString(1);
            SeigeCity seigeCity = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, SeigeCity.class);
            if (Log.enable)
                Log.i("SeigeViewCreator", seigeCity.toString());
            // Within this controller, only this call feeds new city data to the panel, so every
            // 2800 request above ends here.
            getViewInterface().updateSeigeCityPanel(seigeCity);
        }


        //采集信息回馈解析
        @BindToMessage(12807)
        public void onReceiver_seige_tax_resp(Message m) {
            // showTV runs before the result is checked, so it happens for every 12807 reply. Code
            // 0 reports element 1 as the silver gained, code 1 gives the six-hour legion rule, and
            // other codes show no toast.
            getViewInterface().showTV();
            JSONArray ja = (JSONArray) m.obj;
            if (ja.optInt(0) == 0) {//0 征税成功
                ToastMgr.getInstance().showToast(String.format("征税获得%s银币", ja.optInt(1)));
            } else if (ja.optInt(0) == 1) {//1 需要加入军团6小时后征税
                ToastMgr.getInstance().showToast("攻城战前加入军团满6小时才可征税");
            }
        }

    }

}
