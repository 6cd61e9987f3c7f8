/*
 * Drives the building screen: an inner processor reacts to server responses and local notices by
 * updating the view, showing toasts or opening dialogs, and reacts to building-list data changes
 * by refreshing levels. Data and message bindings are set up each time the view is attached and
 * all removed when it is detached, so handlers run only while the view is on screen. Most branches
 * read player level, gold, game step and CD lists from the game model singleton. The cooldown
 * branch of the upgrade response leads to two controller methods: a gold confirmation dialog that
 * sends a clear request to the server, and a tip shown at most three times per server and player.
 */
package com.pelmebex.sanguo.view.building;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingViewController extends GameViewControllerBase<IBuildingView> {
    /**
     * Holds the processor's data and message bindings; it is created once with the processor and
     * reused across attach and detach cycles.
     */
    private BindManager _bindManager;
    private BindProcessor _bindProcessor;

    public BuildingViewController(IBuildingView viewInterface) {
        super(viewInterface);

        // The processor must exist before the manager that receives it is built.
        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }

    @Override
    public void onViewFirstAttachedToWindow() {

    }

    @Override
    public void onViewAttachedToWindow() {
        // Binding happens on every attach, not only the first, because detach removes all
        // bindings.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Removes every binding, so responses that arrive while the view is off screen are not
        // delivered to it.
        _bindManager.unbindAll();
    }

    /**
     * Receives bound messages and data changes; as an inner class each handler can reach the
     * controller's view interface and its cooldown methods.
     */
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            // Reports the bindings as valid in every case, so their lifetime is governed by attach
            // and detach.
            return true;
        }
        //世界城中心信息
        @BindToMessage(-10052)
        public void upCenterInfo(Message message)
        {
            // The payload must be a String; any other type fails the cast.
            String info = (String) message.obj;
            if(Log.enable)Log.i("TIGER", "WORLDCITY_CENTERINFO=A="+info);
            getViewInterface().upCenterInfo(info);
        }


        /**
         * 开始升级动画
         * @param message
         */
        @BindToMessage(-4723)
        public void receive_NOTICE_START_BUILDING_UPGRADE_ANIM(Message message) {
            getViewInterface().startBuildingUpgradeAnim();
        }

        @BindToMessage(11302)
        public void conscription_conscript_resp(Message message) {
            if (Log.enable)Log.e("TIGER","conscription_conscript_resp");
            // The payload is a JSON array whose first element is the result code and, on success,
            // whose second element is passed to the view as an int; optInt yields 0 for a missing
            // element, so an empty array takes the success branch.
            JSONArray ja = (JSONArray) message.obj;
            int result = ja.optInt(0);
            switch (result) {
                case 0:
                    // Success updates the view twice: first with the result flag, then with the
                    // amount from index 1.
                    getViewInterface().show_conscription_result(true);
                    getViewInterface().show_conscription_result(ja.optInt(1));
                    break;

                case 3:
                    // The toast quotes the current soldier maximum from the player model.
                    int conscriptionMaxNum = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSoliderNumMax();
                    ToastMgr.getInstance().showToast("此次招募将超过兵力上限" +
                            conscriptionMaxNum + "，"+"招募失败");

                    break;
                // Other result codes are ignored without any feedback.
                default:
                    break;
            }
        }

        //食物市场相关
        @BindToMessage(11303)
        public  void RECEIVE_FOODMARKET_UPDATE_RESP(Message msg)
        {
            if(Log.enable)Log.i("FoodMarket", "收到更新消息 ");
            // Passes a fixed 10 to the view's market refresh.
            getViewInterface().showMarketMsg(10);

        }

        /**
         * 主城建筑升级结果
         * @param message
         */
        @BindToMessage(11003)
        public void receive_mainCastle_upgrade_resp(Message message) {
            if(Log.enable)Log.i("TIGER","WORLDCITY===receive_mainCastle_upgrade_resp");
            // Index 0 is the result code and index 1 a raw id; only when that id is 0 is index 2
            // read as a reward object.
            JSONArray data = (JSONArray) message.obj;
            int result = data.optInt(0);
            int rawId = data.optInt(1);
            switch(result) {
                case 0 :
                    // On success the view restores its button, plays the upgrade effect and
                    // re-arms its upgrade listener before any reward toast.
                    getViewInterface().showButton();
                    getViewInterface().UpgradeEffect();
                    getViewInterface().listenerUpGrage();
                    if (rawId == 0) {
                        JSONObject jArray = data.optJSONObject(2);
                        if (jArray != null ) {
                            try {
                                // getInt throws if sl or jl is absent, in which case the stack
                                // trace is printed and no toast appears; for example sl=0 shows
                                // the plain +1 toast, while sl=500, jl=2 shows the compensation
                                // toast with 2 highlighted and 500 silver.
                                int sl = jArray.getInt("sl");
                                int jl = jArray.getInt("jl");
                                //没有银币补偿时只提示军令数
                                if (sl == 0) {
                                    ToastMgr.getInstance().showToast("军令数+1");
                                } else {
                                    ToastMgr.getInstance().showToast(String.format("军令数+%1$s，获得低等级补偿：%2$s银币", "<font color=\"#FEA027\">" + jl + "</font>", sl));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1 :
                    // Code 1 is not handled here; it is forwarded to the main thread as message
                    // -709.
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-709));
                    break;

                case 3:
                    int levmainCastlecd = GameModel.getInstance().
                            getModelDataRoot().getPlayerInfoData().getLevel().intValue();
                    // From level 31 up the player only gets a toast pointing to the CD panel; the
                    // dialog below is built only for lower levels.
                    if(levmainCastlecd>=31)
                    {
                        ToastMgr.getInstance().showToast("建造队列冷却中，请点开屏幕左边的CD面板消除建造CD");
                        return;
                    }
                    final MsgShowGirlDialog cdMsg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
                    ArrayList<CdInfo> allInfoLst = GameModel.getInstance().getModelDataRoot().getCdModelData().getShowCdList();

                    // Both stay 0 when no matching CD entry is found.
                    int cdId = 0;
                    long finishTime = 0;

                    long curServerTime = GameModel.getInstance()
                            .getModelDataRoot().getGameInfoModelData().getCurrentServerTime();

                    //查找数据
                    for (CdInfo buildingcd :allInfoLst){
                        if(buildingcd!=null&&buildingcd.getType()== 2&&buildingcd.isLocked()){
                            finishTime = buildingcd.getFinishTime();
                            cdId = buildingcd.getId();
                            break;
                        }
                    }

                    // Remaining time is finish minus current server time, e.g. 1200 - 1000 = 200,
                    // and the clear price is computed from that value and type 2.
                    long firstBuildListFinishTime =finishTime - curServerTime;//第一建造队列距完成的剩余时间
                    int firstBuildListCleanCdPrice = Common.getClearCDPrice((byte) 2,firstBuildListFinishTime);

                    if(Log.enable)Log.i("build", "type=2,finishSecond="+ firstBuildListFinishTime);
                    int playerGold =
                            GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
                    // Final copies let the click listeners use the price, CD id and gold as they
                    // were when the dialog was built.
                    final int clearCdPrice = firstBuildListCleanCdPrice;
                    final int id = cdId;
                    final int myGold = playerGold;

                    cdMsg.setMessage(
                            String.format(
                                    "<font color='#ff4115'>建造队伍冷却休整中</font>，升级没有成功啊。主公，要<font color='#ff4115'>等待冷却时间结束后再升级</font>，还是<font color='#ff4115'>用%s金币立即结束冷却时间</font>呢",
                                    firstBuildListCleanCdPrice)
                    );
                    cdMsg.setTypeForCD();
                    // The cancel-side button carries the gold option: with too little gold it only
                    // toasts, otherwise it opens the price confirmation.
                    cdMsg.setCancel("金币冷却").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cdMsg.close();
                            if(myGold<clearCdPrice){
                                ToastMgr.getInstance().showToast("金币不足");
                            }  else {
                                ConfirmCleanCdMsg(id, clearCdPrice);
                            }
                        }
                    });
                    // The confirm-side button waits out the cooldown and may show the capped
                    // building-team tip.
                    cdMsg.setConfirm("等待冷却").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cdMsg.close();
                            waitToClearCd();
                        }
                    });
                    // World city windows are closed and message -1406 posted before the dialog is
                    // shown.
                    Common.CloseWorldCityWindows();
                    GameMain.getInstance().sendMsgToMainThread(
                            MessageFactory.creatMessage(-1406)
                    );
                    cdMsg.show();
                    break;
                case 5:

                    //主城已达当前地区等级上限时的提示


                    int playerLev =
                            GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
                    // Levels 9, 20 and 30 each get a dialog and return early; any other level
                    // falls through to the generic tip at the end.
                    if(playerLev==9){
                        final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());


                        msg.setMessage("主公，主城已达到<font color='#ff4115'>当前地区最高等级</font>啦！<font color='#ff4115'>通关黄巾势力</font>后<font color='#ff4115'>迁徙主城</font>了才能继续升级哟！现在就<font color='#ff4115'>征战黄巾势力</font>吧？");
                        msg.setCancel("暂不征战");
                        msg.setConfirm("征战黄巾").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the dialog and the world city windows, then posts -400
                                // followed by -401 carrying true.
                                msg.close();
                                Common.CloseWorldCityWindows();
                                GameMain.getInstance().
                                        sendMsgToMainThread(MessageFactory.creatMessage(-400));
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-401, true));
                            }
                        });
                        msg.show();
                        return;
                    }

                    int myLevel =
                            GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();

                    if(myLevel==20){
                        final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());


                        msg.setMessage("升级不成功哟，主公，主城已达<font color='#ff4115'>当前地区最高等级限制</font>啦！<font color='#ff4115'>通关董卓势力</font>后<font color='#ff4115'>迁徙主城</font>能继续升级哟！现在<font color='#ff4115'>征战董卓势力</font>么？");
                        msg.setCancel("暂不征战");
                        msg.setConfirm("征战董卓").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                msg.close();
                                Common.CloseWorldCityWindows();
                                GameMain.getInstance().
                                        sendMsgToMainThread(MessageFactory.creatMessage(-400));
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(-401, true));
                            }
                        });
                        msg.show();
                        return;
                    }

                    int myLevel_2 =
                            GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();

                    if(myLevel_2==30){
                        Context mainActivity = GameMain.getInstance().getActivity();
                        final MsgShowGirlDialog msg = new MsgShowGirlDialog(mainActivity);


                        int mystep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();

                        // At level 30 the game step decides the offer: 3000 or more opens the
                        // world map via -600, below 3000 offers the campaign via -400 and -401.
                        if(mystep>=3000){

                            msg.setMessage("主公，主城等级已达地区上限了哟，<font color='#ff4115'>迁徙</font>到更高区域能继续升级主城！要<font color='#ff4115'>进入世界地图迁徙</font>么？");
                            msg.setCancel("暂不迁移");
                            msg.setConfirm("进入世界").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    msg.close();
                                    Common.CloseWorldCityWindows();

                                    GameMain.getInstance().
                                            sendMsgToMainThread(MessageFactory.creatMessage(-600));
                                }
                            });
                        }else{
                            msg.setMessage("主公，主城等级已达到地区上限了哟，<font color='#ff4115'>击败公孙瓒</font>后能将主城<font color='#ff4115'>迁徙</font>到更高级区域，要先去征战么？");
                            msg.setCancel("暂不升级");
                            msg.setConfirm("征战公孙瓒").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    msg.close();
                                    Common.CloseWorldCityWindows();
                                    GameMain.getInstance().
                                            sendMsgToMainThread(MessageFactory.creatMessage(-400));
                                    GameMain.getInstance().sendMsgToMainThread(
                                            MessageFactory.creatMessage(-401, true));
                                }
                            });
                        }
                        msg.show();
                        return;
                    }

                    // Levels other than 9, 20 and 30 get a toast whose text is chosen from the
                    // level.
                    BuildingUpgradeTopTip upgradeTopTip = new BuildingUpgradeTopTip();
                    String tipInfo = upgradeTopTip.TipByLevel(GameModel.getInstance().
                            getModelDataRoot().getPlayerInfoData().getLevel());

                    ToastMgr.getInstance().showToast(tipInfo);

                    break;
                default:
                    break;
            }

        }
        /**
         * Called when an entry of the main castle building list changes; parameters[0] must be the
         * building id as an Integer and newValue must be non-null.
         */
        @BindToData("mc.bl._E")
        public void update_mainCastle_buildingList_E(Building oldValue,
                                                     Building newValue,
                                                     Object[] parameters) {
            int buildingId = (Integer) parameters[0];
            if (Log.enable)Log.e("BuildingViewCreator", "update_mainCastle_buildingList_E() buildingId:"
                    + buildingId);

            // Every change refreshes the level shown for that building, before the special case
            // below.
            getViewInterface().RefreshBuildingLeven(
                    buildingId,
                    (newValue).getLevel()
            );
//            新增建筑提示
            if(     buildingId == 15 && newValue.getLevel()==61){
                int idd = newValue.getRawId();

                Context context= GameMain.getInstance().getActivity().getApplicationContext();

                // The drawable is looked up by name at runtime, e.g. image id 7 gives
                // city_iv_build7; getIdentifier returns 0 when no such resource exists.
                String name_as_string = "city_iv_build" +
                        newValue.getBuildingRaw().getImgId();

                int image = context.getResources().getIdentifier(
                        name_as_string, "drawable", context.getPackageName()
                );

                String name = newValue.getBuildingRaw().getName();
                short level = newValue.getLevel();
                String info = newValue.getBuildingRaw().getDescription();
                // Upgrade seconds are divided by 60 with integer division, so 90 seconds shows as
                // 1 minute.
                String centerinfo = String.format("升级需要%s银币%s分钟CD",
                        newValue.getUpgradeCostSliver(),
                        newValue.getUpgradeCostSecond()/60
                );



                BuildingShow  buildingShow = new BuildingShow(
                        idd,
                        image,
                        name,
                        level,
                        info,centerinfo
                        );
                // The card reaches the dialog board as the obj of a plain Message.
                Message message1 = new Message();
                message1.obj  = buildingShow;
                getViewInterface().addMsgToDialogBoard(message1);

            }

        }


        /**
         * Shows an informational dialog with only a confirm button, which just closes it.
         */
        public void openRecommendMsg(){
            MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
            msg.setMessage("主公还没有推荐码么？没关系，在聊天频道里面<font color='#ff4115'>联系一下其他玩家</font>吧，相信会有很多热心玩家愿意提供给您推荐码的！");
            msg.setCancelGone();
            msg.setConfirm("我知道了").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    msg.close();
                }
            });
            msg.show();
        }

    }

    /**
     * Asks before spending gold; confirming sends protocol 1901 with the CD id, passing 11902 to
     * sendMsgToServer, while cancelling only closes the dialog.
     */
    public void ConfirmCleanCdMsg(int id,int price){
        final int cdId = id;
        // The dialog comes from getInstance, so its message and both buttons are set again on each
        // call.
        final MsgDialog msg = MsgDialog.getInstance();
        msg.setMessage(String.format("<font color='#ff4115'>清除CD冷却时间需要%s金币</font>，要清除么？也可以在<font color='#ff4115'>左侧的CD面板</font>中自行选择建筑CD进行清除哟！",price));
        msg.setConfirm("金币冷却").setOnClickListener(new View.OnClickListener() {//点击确认后的回调函数
            @Override
            public void onClick(View view) {
                msg.close();
                //发送金币清除指定建筑id的cd
                GameMain.getInstance().
                        sendMsgToServer(ProtocolDefine.makeProtocolMsg(1901,cdId),11902);
            }
        });
        msg.setCancel("等待冷却").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg.close();
            }
        });
        msg.show();
    }

    /**
     * Shows the building-team tip at most three times per server and player, counted in shared
     * preferences.
     */
    public void waitToClearCd() {
        SharedPreferences sp = PreferenceManager.getInstance();
        // The key joins server id and player id, e.g. server 5 and player 42 give
        // 5_showGirlClearCd_42, so each account on each server keeps its own count.
        String key = ServerInfo.connectedServerInfo.getId()+"_showGirlClearCd_" +
                GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();

        // A missing key reads as 0; counts 0, 1 and 2 show the tip and store 1, 2 and 3, after
        // which the tip no longer appears.
        int showedTime = sp.getInt(key, 0);
        if (showedTime < 3) {
            MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
            msg.setMessage("主公还可以<font color='#ff4115'>用金币来增加主城的建筑队</font>哟！增加建筑队后，升级城中建筑速度就更快啦!");
            msg.setCancelGone();
            msg.setTypeForCD();
            msg.selectLeftOrRight(1);
            msg.setConfirm("我知道了");
            msg.show();
            SharedPreferences.Editor ed = sp.edit();
            showedTime++;
            ed.putInt(key, showedTime);
            // commit writes synchronously, so the new count is stored before the method returns.
            ed.commit();
        }
    }


}
