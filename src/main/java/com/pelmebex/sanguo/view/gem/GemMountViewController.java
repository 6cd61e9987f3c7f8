/*
 * Drives the gem mount screen: each time the view is attached it binds BindProcessor to the
 * "gmd.gl" gem list data and to the 13703 and 13704 replies, asks the server for the equipment
 * list with 3706, fills the gem and equipment lists and sets three click listeners. The mount
 * button stores the selected equipment id in _selectedEquipmentId and, after a confirm dialog,
 * sends 3703 to mount or 3704 to dismount. The matching reply handler later reads that id to
 * reselect the same equipment in the rebuilt list. Detaching calls unbindAll, and the next attach
 * binds again.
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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.item.ItemViewCreator;

import org.json.JSONArray;

/**
 * 功能说明：镶嵌界面逻辑控制器
 * 主要逻辑：
 *  初始化窗体：
 *      绑定"gmd.gl"魂石列表数据和13703、13704响应。
 *      发送3706协议请求装备列表，更新魂石和装备列表并选中第一项
 *  界面操作事件：
 *      点击装备列表中某项时，选中该装备并更新装备信息
 *      点击战魂时，选中该战魂，如果当前装备未镶嵌则更新战魂信息
 *      点击镶嵌按钮时，如果装备已镶嵌战魂则确认后发送3704拆卸协议，
 *          否则确认后发送3703镶嵌协议。并且临时保存当前装备的ID
 *          等待13703或13704返回后，根据保存的ID去装备列表选择，并更新显示
 */

public class GemMountViewController extends GameViewControllerBase<IGemMountView> {

    public static final String TAG = GemMountViewController.class.getSimpleName();
    /**
     * Holds the data and message handlers; the same instance is given to BindManager and is bound
     * again on every attach.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    /**
     * Id of the equipment the last mount-button press was aimed at; it is set before the dialog
     * opens, so a cancelled dialog still overwrites it, and both reply handlers reselect by it.
     */
    private int _selectedEquipmentId;
    /**
     * Shared dialog instance, given new text and buttons for every prompt, including the one
     * opened on a status 1 mount reply.
     */
    private MsgDialog dialog = MsgDialog.getInstance();

    public GemMountViewController(IGemMountView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        //绑定数据和消息处理
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        //请求装备列表
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg
                (3706),
                13706);

        // 更新魂石列表
        getViewInterface().updateGems();

        // Position 0 is selected only when the model's gem list has entries.
        if (GameModel.getInstance().getModelDataRoot().getGemModelData().getGemList().length != 0) {
            getViewInterface().selectedGem(0);
        }

        //更新并选定装备
        int equipmentCount = getViewInterface().updateEquipmentList();
        // updateEquipmentList returns the row count; with zero rows nothing is selected and the
        // info panel is not updated.
        if (equipmentCount != 0) {
            //选定第一个项目
            getViewInterface().selectedEquipmentByPosition(0);
            // 更新装备信息窗口
            getViewInterface().updateInfoByPosition(0);
        }

        // 添加点击监听
        getViewInterface().setEquipmentOnClickListener(new AdapterView
                .OnItemClickListener() {

            // The adapter position i is used directly for both the selection and the info panel.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //选定
                getViewInterface().selectedEquipmentByPosition(i);
                // 更新装备信息窗口
                getViewInterface().updateInfoByPosition(i);
            }
        });

        // 魂石列表中点击，直接选取
        getViewInterface().setGemOnClickListener(new AdapterView
                .OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //选定
                getViewInterface().selectedGem(i);
                // 装备未镶嵌时更新魂石详细信息
                int gemId = getViewInterface().getSelectedGemId();
                Equipment equipment = getViewInterface().getSelectedEquipment();
                // With no equipment selected the click only changes the gem selection.
                if(equipment == null) return;
                // Gem details replace the panel only for equipment with mount level 0; for
                // equipment that already has a gem the panel is left as it was.
                if(equipment.getMountLevel() == 0) {
                    getViewInterface().updateGemInfo(gemId);
                }
            }
        });

        //镶嵌按钮
        getViewInterface().setMountButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A level above zero takes the dismount path; zero or below takes the mount path.
                byte level = getViewInterface().getSelectedEquipmentMountLevel();
                // 保存当前装备ID，响应返回后据此重新选中该装备
                // No selected equipment means there is nothing to mount to or dismount from.
                if (getViewInterface().getSelectedEquipment() == null) return;
                // The list is rebuilt when the 13703 or 13704 reply comes, so the equipment is
                // found again by this id rather than by its position.
                _selectedEquipmentId = (getViewInterface().
                        getSelectedEquipment()).getId();
                int gemId = getViewInterface().getSelectedGemId();
                if (level > 0) {
                    //需要提交拆卸操作
                    dialog.setMessage(
                            "拆卸该装备上的战魂需要花费5金币，您确定拆卸吗？");
                    dialog.setCancel("取消");
                    // The confirm handler sends 3704 with only the equipment id, read at click
                    // time; its reply goes to receive_gem_dismount_resp.
                    dialog.setConfirm("拆卸").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 关闭弹出框
                            dialog.close();
                            GameMain.getInstance().sendMsgToServer(
                                    ProtocolDefine.makeProtocolMsg
                                            (3704,
                                            _selectedEquipmentId),
                                    13704);
                        }
                    });
                    dialog.showAuto();
                } else {
                    // A gemId of -1 means no gem is chosen, so only a toast is shown and no dialog
                    // opens.
                    if (gemId == -1) {
                        ToastMgr.getInstance().showToast("请选定战魂再镶嵌");
                    } else {
                        dialog.setMessage(String.format("战魂镶嵌后可花费金币拆卸下来，您确定将%1$s级战魂镶嵌到该装备上吗？",
                                gemId
                                )
                        );
                        dialog.setCancel("取消");
                        // 3703 carries the equipment id and the gem id; _selectedEquipmentId is
                        // read when confirm is clicked, while gemId is the value captured at this
                        // press.
                        dialog.setConfirm("镶嵌").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GameMain.getInstance().sendMsgToServer(
                                        ProtocolDefine.makeProtocolMsg
                                                (3703,
                                                        _selectedEquipmentId, gemId),
                                        13703);
                                //关闭弹出框
                                dialog.close();
                            }
                        });
                        dialog.showAuto();
                    }
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Removes the bindings made in onViewAttachedToWindow; the click listeners set on the view
        // are not touched here.
        _bindManager.unbindAll();
    }

    /**
     * Receives the data and message callbacks routed to it by the annotations; each handler
     * refreshes the screen through the outer controller's getViewInterface.
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always reports the binding as valid; the controller itself ends the bindings through
            // unbindAll at detach.
            return true;
        }

        /**
         * 魂石列表改变更新魂石资源列表
         */
        @BindToData("gmd.gl")
        public void update_gem_list(int oldValue[], int newValue[], Object[] locateKey) {
            if (Log.enable)
                Log.e(TAG, "update_gem_list");
            // Only the gem list is refreshed; the old and new arrays and the key are not read.
            getViewInterface().updateGems();
        }

        /**
         * 13703协议回来
         */
        @BindToMessage(13703)
        public void receive_gem_mount_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receive_gem_mount_resp");
            JSONArray jsonArray = (JSONArray) msg.obj;
            // JSONArray.optInt returns 0 when index 0 is missing or not a number, so such a reply
            // takes the success branch.
            int status = jsonArray.optInt(0);
            switch (status) {
                // Success: the equipment list is rebuilt, the saved id is reselected and shown,
                // and the gem selection goes back to position 0.
                case 0: {
                    ToastMgr.getInstance().showToast("镶嵌成功");
                    //更新装备列表
                    getViewInterface().updateEquipmentList();
                    //选中镶嵌的装备
                    getViewInterface().selectedEquipmentById(_selectedEquipmentId);
                    //更新选中的装备信息
                    getViewInterface().updateInfoById(_selectedEquipmentId);

                    // 更新魂石资源列表
                    getViewInterface().updateGems();
                    // 选择第一个资源
                    getViewInterface().selectedGem(0);
                    break;
                }
                // Status 1 leaves the lists as they are and offers to open the refine page
                // instead.
                case 1: {
                    dialog.setMessage("该装备还没有副属，镶嵌战魂后不会有效果，请先去开光增加副属。");
                    dialog.setCancel("取消");
                    dialog.setConfirm("去开光").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //去开光
                            ItemViewCreator.showPageCards(R.layout.refine);
                            dialog.close();
                        }
                    });
                    dialog.showAuto();
                    break;
                }
                // Any other status is ignored without a message.
                default: {
                    break;
                }
            }
        }

        /**
         * 13704协议回来
         */
        @BindToMessage(13704)
        public void receive_gem_dismount_resp(Message msg) {
            if (Log.enable)
                Log.e(TAG, "receive_gem_dismount_resp");
            JSONArray jsonArray = (JSONArray) msg.obj;
            // Status is read the same way as in the mount reply, but here only 0 is acted on and
            // every other value is ignored.
            int status = jsonArray.optInt(0);
            // The refresh order matches the mount reply: rebuild the equipment list, reselect and
            // show the saved id, then refresh the gems and select the first.
            if (status == 0) {
                ToastMgr.getInstance().showToast("拆卸成功");
                //更新装备列表
                getViewInterface().updateEquipmentList();
                //选中拆卸的装备
                getViewInterface().selectedEquipmentById(_selectedEquipmentId);
                //更新选中的装备信息
                getViewInterface().updateInfoById(_selectedEquipmentId);

                // 更新魂石资源列表
                getViewInterface().updateGems();
                // 选择第一个资源
                getViewInterface().selectedGem(0);
            }
        }
    }


}
