/*
 * Drives the consumption activity reward screen. On each attach it binds a private listener object
 * to data key "xf" and to server replies 13901 and 13902, sends request 3901, and wires the view's
 * recharge and claim buttons. Each reply arrives as a JSONArray whose first element is a result
 * code. The handlers push data into the view interface and ask it to refresh its left list and
 * right panel. On detach every binding is released and the bind objects dropped, so the next
 * attach builds new ones.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.ConsumptionActivityMessageModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ConsumptionActivityRewardViewController extends
        GameViewControllerBase<IConsumptionActivityRewardView> {

    private final String TAG = ConsumptionActivityRewardViewController.class
            .getSimpleName();
    private SharedPreferences sp;

    public ConsumptionActivityRewardViewController(
            IConsumptionActivityRewardView viewInterface) {
        super(viewInterface);
        sp = PreferenceManager.getInstance();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

        // 获取武将资源
        GameModel.getInstance().getModelDataRoot().getGeneralModelData()
                .getCanRecruitGeneralRawIdList();

    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // 绑定监听并发送请求消息
        if (_bindManager == null) {
            // Detach nulls both bind objects, so a reattach rebuilds them here; the manager is
            // built around the same processor it later binds.
            _bindProcessor = new BindProcessor();
            _bindManager = new BindManager(_bindProcessor);
        }
        // Both bindings are made before the request goes out so the reply finds its handler; the
        // second argument 13901 matches the @BindToMessage id of
        // receive_consumption_activity_player_info_resp.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(3901),
                13901);

        // Runs on every attach, so the view gets its listeners again each time it is shown.
        setOnClickListener();

    }

    private void setOnClickListener() {
        getViewInterface().setOnRechargeClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到VIP页
                VIPViewCreator.showPGcard(1);
                // After the VIP page call, the current child window is cleared and message -2203
                // is posted to the main thread.
                GameMain.getInstance().getGameStage()
                        .setChildWindow(null, true);
                GameMain.getInstance()
                    .sendMsgToMainThread(MessageFactory.creatMessage(-2203));

            }
        });

        getViewInterface().setOnConsumptionActivityRewardClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 领取消费礼包
                getViewInterface().getGiftReward();
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // unbindAll must run on the live manager before both references are nulled;
        // onViewAttachedToWindow relies on the null check to recreate them.
        _bindManager.unbindAll();
        _bindProcessor = null;
        _bindManager = null;
    }

    /**
     * Built eagerly at construction, so the first attach skips the null branch and binds these
     * instances directly.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

    /**
     * 绑定监听类
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always valid, so bindings stay active until unbindAll in onViewDetachedFromWindow
            // removes them.
            return true;
        }

        /**
         * 接受消费活动界面的初始化消息
         */
        @BindToMessage(13901)
        public void receive_consumption_activity_player_info_resp(Message msg) {
            if (Log.enable)
                Log.i(TAG, msg.toString());
            // Element 0 is the result code; on code 0, element 1 holds a JSON string that Gson
            // maps to ConsumptionActivityPlayerInfoObject.
            JSONArray ja = (JSONArray) msg.obj;
            final int result = ja.optInt(0);
            if (Log.enable)
                Log.e(TAG, "result code:" + result);
            switch (result) {
            case 0:// 返回参数正常
                final String json = ja.optString(1);
                // 记录当前的活动信息数据
                ConsumptionActivityPlayerInfoObject obj = GameModel.getGson().fromJson(json,
                        ConsumptionActivityPlayerInfoObject.class);
                // The player detail is set before either refresh so both panels draw from the new
                // object; codes other than 0 and -1 are ignored.
                getViewInterface().setPlayerDetail(obj);

                // 刷新界面显示
                getViewInterface().RefreshRightObjectData();

                getViewInterface().RefreshLeftObjectData();
                break;
            case -1:// 非法操作
                ToastMgr.getInstance().showToast("非法操作");
                break;
            default:
                break;
            }

        }


        /**
         * 消费活动数据变化
         */
        @BindToData("xf")
        public void update_playerInfo_consumptionActivityMessage(ConsumptionActivityMessageModel oldValue,
                ConsumptionActivityMessageModel newValue, Object[] locateKeys) {
            // 界面上活动信息刷新
            getViewInterface().RefreshActivityData();
        }
        
        /**
         * 接收消费活动礼包领取回应
         * @param msg
         */
        @BindToMessage(13902)
        public void get_consumption_activity_gift_resp(Message msg){
            if(Log.enable){
                Log.i(TAG, msg.toString());
            }
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);
            if (Log.enable)
                Log.e(TAG, "result code:" + result);
            switch(result){
            case -1:// 非法操作
                ToastMgr.getInstance().showToast("非法操作");
                break;
            case 0: //领取礼包成功
                // Codes 0 and 3 take the same refresh path and differ only in the flag passed to
                // showGiftReward: 1 after a fresh claim, 0 when already claimed.
                getViewInterface().showGiftReward(1);
                // 左侧list刷新
                getViewInterface().RefreshLeftObjectData();
                // 右侧礼包列表刷新
                getViewInterface().RefreshRightObjectData();
                break;
            case 1:
                ToastMgr.getInstance().showToast("您的积分不足，无法兑换礼包");
                break;
            case 2: //活动信息错误，重新申请活动信息
                // Re-requests activity info through protocol 3900 with reply id 13900, then shows
                // a dialog whose confirm closes the whole main window, not just this view.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3900),
                        13900);
                // The dialog is final so the anonymous listener closes the same instance it was
                // set up on; setCancel(null) leaves confirm as the only action.
                final MsgDialog dialog = MsgDialog.getInstance();
                dialog.setMessage("活动信息显示错误，请重新打开活动界面");
                dialog.setConfirm("")
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GameMain.getInstance().getGameStage()
                                        .setMainWindow(null, true);
                                dialog.close();
                            }
                        });
                dialog.setCancel(null);
                dialog.showAuto();
                break;
            case 3: // 已成功领取，不能重复领取
                getViewInterface().showGiftReward( 0 );
                // 左侧list刷新
                getViewInterface().RefreshLeftObjectData();
                // 右侧礼包列表刷新
                getViewInterface().RefreshRightObjectData();
                break;
            case 4:  //活动已经结束，无法兑换礼包,关闭活动界面
                // Posts message -211 with argument 9 to the main thread before showing the same
                // kind of closing dialog as case 2.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 9));
                final MsgDialog dialog1 = MsgDialog.getInstance();
                dialog1.setMessage("活动已结束，无法兑换礼包");
                dialog1.setConfirm("")
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GameMain.getInstance().getGameStage()
                                        .setMainWindow(null, true);
                                dialog1.close();
                            }
                        });
                dialog1.setCancel(null);
                dialog1.showAuto();
                break;
                default:
                    break;
                
            }
        }

       
    }
}
