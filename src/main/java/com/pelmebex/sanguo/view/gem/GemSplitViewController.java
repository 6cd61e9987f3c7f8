/*
 * Drives the gem split screen. On each attach it binds a processor to model data and to the
 * server's split reply, and it wires the split button and list clicks; on detach it unbinds them.
 * A split click takes the selected equipment through a series of checks. Once they pass, a confirm
 * dialog sends request 3701. The reply, 13701, reaches receive_gem_split_resp, which refreshes the
 * list and restores the selection saved in _id. Every dialog in the flow goes through the dialog
 * field.
 */
package com.pelmebex.sanguo.view.gem;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;

import org.json.JSONArray;

public class GemSplitViewController extends GameViewControllerBase<IGemSplitView> {
    private static final String TAG = GemSplitViewController.class.getSimpleName();

    /**
     * Its handlers are bound in onViewAttachedToWindow and removed by unbindAll in
     * onViewDetachedFromWindow.
     */
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }


        /**
         * Any change to the bound equipment list redraws the list; oldValue, newValue and
         * locateKeys are ignored.
         */
        @BindToData("eq.el")
        public void update_equipment_equipmentList(EquipmentList oldValue, EquipmentList newValue, Object[] locateKeys) {
            if (Log.enable) {
                Log.e(TAG, "update_equipment_equipmentList");
            }

            getViewInterface().updateEquipmentList();
        }

        /**
         * A change to the gem list only refreshes the gem count shown.
         */
        @BindToData("gmd.gl")
        public void update_gem_list(int[] oldValue, int[] newValue, Object[] locateKeys) {
            if (Log.enable) {
                Log.e(TAG, "update_gem_list");
            }

            getViewInterface().updateGemNum();
        }

        /**
         * Handles the reply to request 3701 sent from doSplit. msg.obj is a JSONArray: index 0 is
         * the result code and index 1 is the amount put in the toast. Any result other than 0 is
         * ignored and shows nothing.
         */
        @BindToMessage(13701)
        public void receive_gem_split_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receive_gem_split_resp");
            }

            JSONArray ja = (JSONArray) msg.obj;


            int result = ja.optInt(0);

            if (result == 0) {
                // The list is fetched before the view refresh so that its size can decide both the
                // button state and the new selection.
                EquipmentList equipmentList = new EquipmentListContext(1).getResult();

                // With nothing left to split the button is hidden, and the selection block below
                // then selects nothing.
                if (equipmentList.size() == 0) {
                    getViewInterface().hiddenSplitButton();
                }

                int number = ja.optInt(1);
                ja.optInt(2);

                ToastMgr.getInstance().showToast(String.format("分解成功，获得%1$s魂石", number));

                getViewInterface().updateEquipmentList();

                // Keeps the selection in range after the split item disappears. With 3 items left
                // and _id 3, the last index, 2, is selected; with _id 1, position 1 stays
                // selected.
                if (equipmentList.size() - 1 < _id) {
                    if (equipmentList.size() != 0) {
                        getViewInterface().selected(equipmentList.size() - 1);
                        getViewInterface().updateInfo(equipmentList.size() - 1);
                    }
                } else {
                    getViewInterface().selected(_id);
                    getViewInterface().updateInfo(_id);
                }

            }
        }
    }

    /**
     * Set from GemConstant.getGemNum on each split click.
     */
    private int _splitNum;
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    /**
     * List position of the last clicked item; it stays 0 until a click and is read again after a
     * successful split.
     */
    private int _id;

    public GemSplitViewController(IGemSplitView viewInterface) {
        super(viewInterface);

    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Binding happens on every attach and is undone on detach, so the handlers run only while
        // the view is attached.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // Sends request 3700 with reply tag 13700, then draws the list and gem count from current
        // model data without waiting for the reply.
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(3700),
                13700);
        getViewInterface().updateEquipmentList();
        getViewInterface().updateGemNum();

        // Both listeners are set again on every attach.
        getViewInterface().setSplitButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requires a selected equipment, since e and its raw data are used without a null
                // check.
                final Equipment e = getViewInterface().getSelectedEquipment();
                _splitNum = GemConstant.getGemNum(e);
                final EquipmentRaw r = e.getEquipmentRaw();
                float splitRate = 0;

                final int useGoldSplit = getViewInterface().useGoldSplit();

                boolean isInStore = e.isInStore();
                final byte equipmentColor = r.getColor();
                final byte equipmentMountLevel = e.getMountLevel();
                final short equipmentLockState = e.getLockstate();

                int pay = 0;
                final int gold = GameModel.getInstance().getModelDataRoot()
                        .getPlayerInfoData().getGold();

                // The checks run in a fixed order: lock state 1 or 2, then mount level above 0,
                // then not in store. The first one that matches shows a dialog and stops the flow.
                // Each of these dialogs, when confirmed, posts a main-thread message and closes.
                if (equipmentLockState == 1
                        || equipmentLockState == 2) {
                    // The listeners read the dialog field when clicked, so they act on whatever
                    // dialog it holds at that moment.
                    dialog = MsgDialog.getInstance();
                    dialog.setMessage("当前装备已绑定，请先解绑再分解。");
                    dialog.setCancel("取消");
                    dialog.setConfirm("去解绑").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            GameMain.getInstance().sendMsgToMainThread(
                                    MessageFactory.creatMessageInt(-301,
                                            R.layout.warehouse));
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                } else {
                    if (equipmentMountLevel > 0) {
                        dialog = MsgDialog.getInstance();
                        dialog.setMessage("您必须将当前装备上的战魂拆卸下来才可分解。");
                        dialog.setCancel("取消");
                        dialog.setConfirm("去拆卸").setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-4901));
                                dialog.close();

                            }
                        });
                        dialog.showAuto();
                    } else if (!isInStore) {
                        dialog = MsgDialog.getInstance();
                        dialog.setMessage("当前装备已有武将穿戴，请先卸下再分解。");
                        dialog.setCancel("取消");
                        dialog.setConfirm("去卸装").setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-700));
                                dialog.close();
                            }
                        });
                        dialog.showAuto();
                    } else {
                        // A gold cost applies only when useGoldSplit returns 1. It is the base pay
                        // plus base times the sgp rate, rounded half up: base 100 at rate 0.125
                        // gives 100 + 13 = 113, and rate 0 leaves 100. With too little gold a
                        // toast is shown and the flow stops before any dialog.
                        if (useGoldSplit == 1) {
                            splitRate = GameSetting.getInstance().getSgp();
                            pay = GemConstant.getPay(e);
                            BigDecimal b;
                            if (splitRate != 0) {
                                b = new BigDecimal(
                                        GemConstant.getPay(e) * splitRate);
                                pay += b.setScale(0, BigDecimal.ROUND_HALF_UP)
                                        .intValue();
                            }

                            if (gold < pay) {
                                ToastMgr.getInstance().showToast("金币不足");
                                return;
                            }
                        }

                        // Colors below 5 go straight to the confirmation. Colors of 5 and above
                        // first need the typed word, which is checked on each confirm click; a
                        // wrong entry leaves the dialog open.
                        if (equipmentColor < 5) {
                            doSplit(e);
                        } else {
                            dialog = MsgDialog.getInstance();
                            dialog.setMessage("这是一件贵重物品，请输入中文‘分’或者拼音‘fen’确认分解。");
                            dialog.setEditText("");
                            dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (dialog.getEditString().equals("fen")
                                            || dialog.getEditString().equals("分")) {
                                        dialog.close();
                                        doSplit(e);
                                    } else {
                                        ToastMgr.getInstance().showToast("输入有误，请重新输入。");
                                    }
                                }
                            });
                            dialog.showAuto();
                        }
                    }
                }
            }

            // Shows the final confirmation, then sends request 3701 with the equipment id and the
            // gold flag read here; the reply arrives as 13701 in receive_gem_split_resp.
            private void doSplit(final Equipment e) {
                final int useGoldSplit = getViewInterface()
                        .useGoldSplit();
                final int equipmentId = e.getId();
                final short equipmentLevel = e.getLevel();

                dialog = MsgDialog.getInstance();
                dialog.setMessage("装备分解后不可恢复，您确定分解该装备吗？");
                dialog.setCancel("取消");
                dialog.setConfirm("分解").setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closed first because the nested branch reassigns dialog, after which
                        // this handler can no longer reach the first dialog.
                        dialog.close();
                        // Equipment above level 1 gets a second confirmation before the request is
                        // sent; otherwise the request goes out right after the first confirmation.
                        if (equipmentLevel > 1) {
                            dialog = MsgDialog.getInstance();
                            dialog.setMessage("当前装备已强化，将先自动降级再分解。");
                            dialog.setCancel("取消");
                            dialog.setConfirm("分解").setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    GameMain.getInstance().sendMsgToServer(
                                            ProtocolDefine.makeProtocolMsg(
                                                    3701, equipmentId,
                                                    useGoldSplit),
                                            13701);
                                    dialog.close();
                                }
                            });
                            dialog.showAuto();

                        } else {
                            GameMain.getInstance().sendMsgToServer(
                                    ProtocolDefine.makeProtocolMsg(
                                            3701, equipmentId,
                                            useGoldSplit),
                                    13701);
                        }
                    }
                });
                dialog.showAuto();
            }
        });

        // Stores the clicked position in _id so the split reply can reselect it, then selects and
        // shows that item.
        getViewInterface().setEquipmentOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                _id = i;

                getViewInterface().selected(_id);
                getViewInterface().updateInfo(_id);
            }
        });
    }

    /**
     * Used by the whole split flow and all its listeners; each step reassigns it from
     * MsgDialog.getInstance() before configuring it.
     */
    private MsgDialog dialog = MsgDialog.getInstance();


    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        // Drops every binding made on attach so the handlers stop receiving updates.
        _bindManager.unbindAll();

    }

}
