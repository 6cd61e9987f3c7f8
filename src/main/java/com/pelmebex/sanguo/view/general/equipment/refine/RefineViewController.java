/*
 * Drives the equipment refine screen: it wires the view's list, open, refine, keep, change and
 * show buttons to model reads and numbered server requests, and routes the replies back to the
 * view. On every attach it binds the inner BindProcessor to messages and model data and installs
 * fresh click listeners, and on detach it unbinds everything, so listeners and bindings follow the
 * view's window lifetime. Button handlers read the current selection from the view, check the
 * player's gold or silver from GameModel, and either warn with a toast or dialog or send a
 * protocol message. The shared dialog field and the static cooldown timestamps are the state that
 * persists between clicks.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.HashMap;

import org.json.JSONArray;

public class RefineViewController extends GameViewControllerBase<IRefineView> {
    private final String TAG = RefineViewController.class.getSimpleName();
    /**
     * The same processor object is handed to the BindManager constructor and later passed to both
     * bind calls, so one instance receives all data and message callbacks for this controller.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    private MsgDialog dialog = null;
    /**
     * Static, so the show cooldown is shared by every instance of this controller in the process
     * and survives the view being recreated; it starts at 0, so the first show passes once
     * Common.Now() exceeds the cooldown window.
     */
    private static long sendLastTime = 0;
    private static long nowTime = 0;

    /**
     * Read once when the controller is constructed; later changes to the player's VIP level are
     * not seen by this field.
     */
    private boolean vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() > 0;

    /**
     * Cooldown length in milliseconds, recomputed on each show click before it is compared.
     */
    private int Frequency = 0;

    public RefineViewController(IRefineView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Pairs with the bind calls in onViewAttachedToWindow; without unbinding here, a detached
        // controller would keep receiving model and message callbacks and touch a view that is no
        // longer shown.
        this._bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Binding happens on every attach, not only the first, because detach unbinds everything;
        // data bindings are registered before message bindings.
        this._bindManager.bindIBindableToData(_bindProcessor);
        this._bindManager.bindIBindableToMessage(_bindProcessor);

        // All listeners are re-installed on each attach, replacing any set on a previous attach.
        getViewInterface().setEquipmentItemOnClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // List items are expected to be string maps holding the id under "equipmentId";
                // parseInt throws NumberFormatException if that value is missing or not numeric.
                HashMap<String, String> map = (HashMap<String, String>) parent
                        .getItemAtPosition(position);
                int equipmentId = Integer.parseInt(map.get("equipmentId"));
                Equipment e = GameModel.getInstance().getModelDataRoot()
                        .getEquipmentModelData().getEquipment(equipmentId);

                // Selection is updated before the detail panel, so the view's selected id and
                // shown detail both refer to the clicked equipment.
                getViewInterface().selectById(equipmentId);
                getViewInterface().setDetail(e);
            }
        });

        getViewInterface().setOpenButtonOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final int equipmentId = getViewInterface()
                                .getSelectedEquipmentId();
                        // The price is fixed from the selection at the time the open button is
                        // pressed and captured as final for the confirm handler, along with
                        // equipmentId.
                        final int pay = RefineConstant
                                .getOpenGoldFromEquipmentId(equipmentId);

                        dialog = MsgDialog.getInstance();

                        // Asks whether to spend the given amount of gold to add one extra
                        // sub-attribute to the selected equipment.
                        dialog.setMessage(String.format(
                                "是否花费%s金币为该装备额外增加一条副属性？", pay));

                        dialog.setConfirm("开光").setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Gold is read when confirm is pressed, not when the
                                        // dialog opened, so a balance change while the dialog is
                                        // up is respected.
                                        int gold = GameModel
                                                .getInstance()
                                                .getModelDataRoot()
                                                .getPlayerInfoData().getGold();
                                        Equipment e = GameModel.getInstance()
                                                .getModelDataRoot()
                                                .getEquipmentModelData()
                                                .getEquipment(equipmentId);

                                        // Equal gold is enough: with 500 gold and a price of 500,
                                        // the open path is taken.
                                        if (gold >= pay) {
                                            dialog.close();
                                            // If the equipment still holds unresolved refined
                                            // attributes, the open request is not sent; instead
                                            // the same dialog field is reused to make the player
                                            // keep or replace first, and no 516 request follows
                                            // from this click.
                                            if (e.hasAttForChange()) {
                                                dialog.setMessage("当前有洗练的属性未处理，请先选择替换或维持");
                                                // "Keep" sends request 515 with false, the same
                                                // message the keep button sends; "Replace" below
                                                // sends 515 with true, matching the change button.
                                                dialog.setConfirm("维持")
                                                        .setOnClickListener(
                                                                new View.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.close();
                                                                        // The inner handlers read the dialog field when
                                                                        // clicked, so they act on whatever dialog that field
                                                                        // holds at that moment.
                                                                        GameMain.getInstance()
                                                                                .sendMsgToServer(
                                                                                        ProtocolDefine
                                                                                                .makeProtocolMsg(
                                                                                                        515,
                                                                                                        equipmentId,
                                                                                                        false), 10517);
                                                                    }
                                                                });
                                                dialog.setCancel("替换")
                                                        .setOnClickListener(
                                                                new View.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.close();
                                                                        GameMain.getInstance()
                                                                                .sendMsgToServer(
                                                                                        ProtocolDefine
                                                                                                .makeProtocolMsg(
                                                                                                        515,
                                                                                                        equipmentId,
                                                                                                        true), 10517);
                                                                    }
                                                                });
                                                dialog.showAuto();
                                            } else {
                                                // Without pending attributes the open request goes
                                                // out directly; its reply is handled by
                                                // receiver_refine_equipment_open_resp, which listens
                                                // on 10518.
                                                GameMain.getInstance().sendMsgToServer(
                                                        ProtocolDefine
                                                                .makeProtocolMsg(
                                                                        516,
                                                                        equipmentId), 10518);
                                            }


                                        } else {
                                            dialog.close();
                                            ToastMgr.getInstance().showToast(
                                                    "金币不足");
                                        }
                                    }
                                });
                        dialog.setCancel("");
                        dialog.showAuto();
                    }
                });

        getViewInterface().setRefineButtonOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Clears the replace warning flag the change button reads through
                        // getNeedAlert, so every refine attempt starts without a pending warning.
                        getViewInterface().resetNeedAlert();

                        int refineType = getViewInterface().getRefineType();

                        int equipmentId = getViewInterface()
                                .getSelectedEquipmentId();
                        Equipment e = GameModel.getInstance()
                                .getModelDataRoot()
                                .getEquipmentModelData().getEquipment(equipmentId);
                        int gold = GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData().getGold();
                        int sliver = GameModel.getInstance().getModelDataRoot()
                                .getPlayerInfoData().getSilver();

                        // The gold required for a locked refine comes from the view, while the
                        // silver cost of a plain refine comes from RefineConstant by equipment id.
                        int requireGoldToLockRefine = getViewInterface().getRequireGoldToLockRefine();
                        int refineSilver = RefineConstant.getRefineSilverFormEquipmentId(equipmentId);

                        // A request is sent only when the equipment has refine attributes;
                        // otherwise the click ends here without a message or toast.
                        if (e.hasRefineAtt()) {
                            // Refine type 0 is paid in silver and sends only the equipment id and
                            // type; every other type is checked against gold and may carry the
                            // per-attribute array.
                            if (refineType == 0) {
                                if (sliver < refineSilver) {
                                    ToastMgr.getInstance().showToast("银币不足");
                                } else {
                                    GameMain.getInstance().sendMsgToServer(
                                            ProtocolDefine.makeProtocolMsg(
                                                    514,
                                                    equipmentId, refineType),
                                            10516);
                                }
                            } else {
                                if (gold < requireGoldToLockRefine) {
                                    ToastMgr.getInstance().showToast("金币不足");
                                } else {
                                    // When the view reports every attribute locked, no request is
                                    // sent and the player is told the refine would change nothing.
                                    if (getViewInterface().isLockAll()) {

                                        dialog = MsgDialog.getInstance();

                                        dialog.setMessage("您已锁定所有附加属性的种类和数值，洗炼将不会发生变化");
                                        dialog.setConfirm("确定");
                                        dialog.showAuto();
                                    } else {
                                        int[] isRefine = getViewInterface()
                                                .isRefine();
                                        // The view's per-attribute ints are copied in order, so
                                        // [1, 0, 1] becomes the JSON array [1,0,1] sent as the
                                        // fourth protocol argument.
                                        JSONArray array = new JSONArray();
                                        for (int i = 0; i < isRefine.length; i++) {
                                            array.put(isRefine[i]);
                                        }

                                        GameMain.getInstance()
                                                .sendMsgToServer(
                                                        ProtocolDefine.makeProtocolMsg(
                                                                514,
                                                                equipmentId, refineType, array),
                                                        10516);
                                    }
                                }
                            }
                        }
                    }
                });

        getViewInterface().setKeepButtonOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int equipmentId = getViewInterface()
                                .getSelectedEquipmentId();

                        // Sends 515 with false directly, without a dialog, the same request as the
                        // "keep" choice in the open flow.
                        GameMain.getInstance().sendMsgToServer(
                                ProtocolDefine.makeProtocolMsg(
                                        515,
                                        equipmentId, false), 10517);
                    }
                });

        getViewInterface().setEquipmentShowOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        //展示装备的冷却间隔，间隔内只能展示一次
                        nowTime = Common.Now();

                        // Both branches set 60000 ms, so VIP and non-VIP players get the same
                        // one-minute cooldown.
                        if (vip) {
                            Frequency = 1 * 60 * 1000;
                        } else {
                            Frequency = 1 * 60 * 1000;
                        }

                        // Strictly greater: with the last show at 1,000,000 ms, a press at
                        // 1,060,000 gives 60000, which is not greater, so it is refused, while
                        // 1,060,001 passes.
                        if ((nowTime - sendLastTime) > Frequency) {

                            if (Log.enable)
                                Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"
                                        + sendLastTime + " 时间间隔:"
                                        + (nowTime - sendLastTime));

                            if (Log.enable)
                                Log.i("team", "时间间隔小于Frequency？"
                                        + ((nowTime - sendLastTime) <= Frequency)
                                        + " Frequency=" + Frequency);
                            GameModel.getInstance()
                                    .getModelDataRoot().getPlayerInfoData()
                                    .getNickName();

                            int eqId = getViewInterface()
                                    .getSelectedEquipmentId();

                            Equipment e = GameModel.getInstance().getModelDataRoot()
                                    .getEquipmentModelData().getEquipment(eqId);

                            Gson gson = new Gson();
                            // The whole Equipment object is serialised to JSON with Gson's default
                            // field mapping and passed on as the message payload.
                            String gsonString = gson.toJson(e);

                            if (Log.enable)
                                Log.i("SHOWEQ", gsonString.toString());

                            // The show is posted to the main thread as message -305 carrying the
                            // JSON string, not sent to the server from here.
                            GameMain.getInstance().sendMsgToMainThread(
                                    MessageFactory.creatMessage(-305, gsonString));

                            ToastMgr.getInstance().showToast("展示成功");
                            // The timestamp is updated only after a successful show, so refused
                            // presses do not extend the cooldown.
                            sendLastTime = nowTime;

                            if (Log.enable)
                                Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"
                                        + sendLastTime);

                        } else {
                            if (Log.enable)
                                Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"
                                        + sendLastTime + " 时间间隔"
                                        + (nowTime - sendLastTime));

                            ToastMgr.getInstance().showToast("展示CD中，请稍后再试!");

                        }
                    }
                });

        getViewInterface().setChangeButtonOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final int equipmentId = getViewInterface()
                                .getSelectedEquipmentId();

                        int refineType = getViewInterface().getRefineType();

                        // Type 0 replaces without a prompt; other types may first ask for
                        // confirmation depending on the view's warning flag.
                        if (refineType == 0) {
                            GameMain.getInstance().sendMsgToServer(
                                    ProtocolDefine.makeProtocolMsg(
                                            515,
                                            equipmentId, true), 10517);
                        } else {
                            // The flag is reset by every refine press and read here, so the
                            // warning depends on the view's state after the latest refine.
                            boolean needAlert = getViewInterface().getNeedAlert();
                            if (needAlert) {
                                dialog = MsgDialog.getInstance();

                                // Warns that the new sub-attribute may be lower than the old one
                                // and asks the player to confirm the replacement.
                                dialog.setMessage("新附属可能低于原附属，您确定替换吗？");

                                dialog.setConfirm("确定").setOnClickListener(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.close();
                                                GameMain.getInstance().sendMsgToServer(
                                                        ProtocolDefine
                                                                .makeProtocolMsg(
                                                                        515,
                                                                        equipmentId, true), 10517);
                                            }
                                        });
                                // Same dialog setup pattern as the open flow: confirm runs the
                                // request, and the cancel label is set to an empty string.
                                dialog.setCancel("");
                                dialog.showAuto();
                            } else {
                                GameMain.getInstance().sendMsgToServer(
                                        ProtocolDefine.makeProtocolMsg(
                                                515,
                                                equipmentId, true), 10517);
                            }
                        }

                    }
                });
    }

    /**
     * Receives the bound server replies and model updates; it always reports itself valid, so
     * registration is controlled only by bindAll and unbindAll in the enclosing controller.
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }

        @BindToMessage(10516)
        public void receiver_refine_equipment_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "refine_equipment_resp");

            // Each reply payload is taken as a JSONArray; optInt(0) yields 0 when the first
            // element is missing or not numeric.
            JSONArray array = (JSONArray) msg.obj;
            int result = array.optInt(0);

            // Refine replies are only logged; the view refreshes through the equipment data
            // binding in updateEquipment, not here.
            if (Log.enable) Log.d("TAG", "result:" + result);
        }

        @BindToMessage(10518)
        public void receiver_refine_equipment_open_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "refine_equipment_open_resp");

            JSONArray array = (JSONArray) msg.obj;
            int result = array.optInt(0);

            if (Log.enable) Log.d(TAG, "result:" + result);

            // Only a result of 0 refreshes the special label, and because optInt defaults to 0, a
            // reply with an empty array also takes this path.
            if (result == 0) {
                getViewInterface().updateSpecialLabel();
            }
        }

        @BindToMessage(10517)
        public void receiver_refine_equipment_change_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "refine_equipment_change_resp");

            JSONArray array = (JSONArray) msg.obj;
            int result = array.optInt(0);

            // As with refine, the change reply only logs; the displayed attributes refresh through
            // updateEquipment when the model changes.
            if (Log.enable) Log.d(TAG, "result:" + result);
        }

        /**
         * Called through the data binding when equipment data under the bound path changes; it
         * rebuilds the list, shows the new value and reselects it by id, in that order, so the
         * refreshed list gets the selection.
         */
        @BindToData("eq.el._E")
        public void updateEquipment(Equipment oldValue, Equipment newValue, Object[] locateKeys) {
            if (Log.enable)
                Log.e(TAG, "updateEquipment");
            if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

            getViewInterface().updateEquipmentList();
            getViewInterface().setDetail(newValue);
            getViewInterface().selectById(newValue.getId());
        }

        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "RECEIVE_GAME_SETTING_CHARGED");
            }

            GameSetting gameSetting = GameSetting.getInstance();
            // Reacts only when either named setting parameter changed, then re-reads the selected
            // equipment and redraws its detail so displayed costs follow the new parameters.
            if (gameSetting.isSpecifyParamChanged("resp")
                    || gameSetting.isSpecifyParamChanged("regp")
                    ) {
                ToastMgr.getInstance().showToast("活动参数已发生变化");
                Equipment e = GameModel.getInstance()
                        .getModelDataRoot()
                        .getEquipmentModelData().getEquipment(getViewInterface().getSelectedEquipmentId());
                getViewInterface().setDetail(e);
            }
        }
    }
}
