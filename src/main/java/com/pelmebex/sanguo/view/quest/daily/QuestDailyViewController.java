/*
 * Runs the daily quest screen by linking quest model fields and server replies to an
 * IQuestDailyView, and by wiring its buttons to protocol requests. Attaching binds the inner
 * BindProcessor through the BindManager and asks the server for the quest list; detaching removes
 * every binding. Click handlers set up on first attach check local state (today's completed count,
 * accepted index, gold) before sending requests 1501 to 1506. The static successText carries a
 * reward message from a click to the matching 11503 or 11505 reply, and _maxLevel carries the
 * auto-refresh target from the click to the 11506 reply.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestDefine;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestDailyViewController extends GameViewControllerBase<IQuestDailyView> {
    private final String TAG = QuestDailyViewController.class.getSimpleName();

    /**
     * Receives every data and message callback; the manager below is built around this same
     * instance, so both must stay paired.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * Bindings are made in onViewAttachedToWindow and all removed in onViewDetachedFromWindow, so
     * callbacks reach the view only while it is attached.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);

    /**
     * Holds the reward toast text between a complete click and its reply. Click handlers append to
     * it and only a reply with result 0 (or the low-gold branch of the confirm dialog) clears it,
     * so leftover text is prefixed to the next message. Being static, it is shared by every
     * instance of this controller.
     */
    private static String successText = "";

    /**
     * Set from MsgDialog.getInstance() on first attach; every listener below reuses it and
     * overwrites its message and confirm listener before showing it.
     */
    private static MsgDialog dialog = null;

    /**
     * Written by autoRefresh as this week's highest completed level plus one (capped at 10) and
     * read by the 11506 reply to decide which result view flag to pass.
     */
    private int _maxLevel;//任务刷新至指定星级就会停止

    /**
     * Receives the bound model changes under the "que" keys and the 115xx server replies, and
     * forwards them to the view interface.
     */
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Reports valid unconditionally, so these bindings stay active for as long as the
            // manager keeps them.
            return true;
        }

        // 任务列表更新
        @BindToData("que.cl")
        public void update_dailyQuest_questList(DailyQuest[] oldValue, DailyQuest[] newValue, Object[] locateKeys) {
            if (Log.enable) {
                Log.e(TAG, "update_dailyQuest_questList newValue.length: " + newValue.length);
            }
            // The whole list is replaced before a row is selected; getIdByIndex(0) below reads
            // from this new list.
            getViewInterface().updateList(newValue);

            DailyQuestModelData dq = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
            byte acceptIndex = dq.getAcceptedQuestIndex();
            // An accepted index of -1 means no quest is accepted. Otherwise the accepted index
            // itself is passed to setDetail while row 0 is still highlighted; without one, the
            // detail shows the id held by row 0.
            if (acceptIndex != -1) {
                getViewInterface().selectedByIndex(0);//默认选中第一个任务
                getViewInterface().setDetail(acceptIndex);
            } else {
                getViewInterface().selectedByIndex(0);//默认选中第一个任务
                int id = getViewInterface().getIdByIndex(0);
                getViewInterface().setDetail(id);
            }
        }

        // 更新完成数信息
        @BindToData("que.cn")
        public void update_dailyQuest_todayCompleteNum(byte oldValue, byte newValue, Object[] locateKeys) {
            if (Log.enable) {
                Log.e(TAG, "update_dailyQuest_todayCompleteNum");
            }

            if (Log.enable) {
                Log.d(TAG, "oldValue:" + oldValue
                        + " newValue:" + newValue);
            }

            // Any change to the completed count, up or down, calls this view hook; the old and new
            // values are only logged.
            getViewInterface().SundayDealing();

        }

        // 更新接受的任务索引
        @BindToData("que.ai")
        public void update_dailyQuest_acceptedIndex(byte oldValue, byte newValue, Object[] locateKeys) {
            // Only logs; the view is not refreshed from this change.
            if (Log.enable) {
                Log.e(TAG, "update_dailyQuest_acceptedIndex");
            }

            if (Log.enable) {
                Log.d(TAG, "oldValue:" + oldValue
                        + " newValue:" + newValue);
            }
        }

        // 更新本周完成的最高星级
        @BindToData("que.hl")
        public void update_dailyQuest_weekHightestLevel(byte oldValue, byte newValue, Object[] locateKeys) {
            // Only logs; autoRefresh reads the week's highest level straight from the model
            // instead.
            if (Log.enable) {
                Log.e(TAG, "update_dailyQuest_weekHightestLevel");
            }

            if (Log.enable) {
                Log.d(TAG, "oldValue:" + oldValue
                        + " newValue:" + newValue);
            }
        }

        //领取日常任务奖励 1503
        @BindToMessage(11503)
        public void receive_dailyQuest_drawReward_resp(Message msg) {

            if (Log.enable) {
                Log.e(TAG, "receive_dailyQuest_drawReward_resp");
            }

            // Each 115xx reply carries a JSONArray whose element 0 is the result code. optInt
            // returns 0 when that element is missing or not numeric, so such a reply is handled as
            // success.
            JSONArray ja = (JSONArray) msg.obj;

            int result = ja.optInt(0);
            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }


            // On success the text built when complete was clicked is shown once and then emptied
            // so it is not shown again.
            if (result == 0) {
                ToastMgr.getInstance().showToast(successText);
                successText = "";
            }
        }

        //立即完成日常任务 1505
        @BindToMessage(11505)
        public void receive_dailyQuest_immediatelyFinish_resp(Message msg) {

            if (Log.enable) {
                Log.e(TAG, "receive_dailyQuest_immediatelyFinish_resp");
            }

            JSONArray ja = (JSONArray) msg.obj;

            int result = ja.optInt(0);
            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }


            // The toast appears only on success, but the view refresh below runs for every result
            // code.
            if (result == 0){
                ToastMgr.getInstance().showToast(successText);
                successText = "";
            }

            GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
            // Redraws the detail for the quest id the view currently holds, then selects row 0 and
            // calls swapButton(1); the same three calls follow a give-up reply.
            int questId = getViewInterface().getQuestId();
            getViewInterface().setDetail(questId);
            getViewInterface().selectedByIndex(0);
            getViewInterface().swapButton(1);

        }

        //放弃日常任务 1502
        @BindToMessage(11502)
        public void receive_dailyQuest_giveUp_resp(Message msg) {

            if (Log.enable) {
                Log.e(TAG, "receive_dailyQuest_giveUp_resp");
            }

            JSONArray ja = (JSONArray) msg.obj;

            // The result code is only logged; the view refresh below runs whatever the code is.
            int result = ja.optInt(0);
            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }
            GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();

            int questId = getViewInterface().getQuestId();
            getViewInterface().setDetail(questId);
            getViewInterface().selectedByIndex(0);
            getViewInterface().swapButton(1);
        }

        //接受日常任务 1501
        @BindToMessage(11501)
        public void receive_dailyQuest_accept_resp(Message msg) {

            if (Log.enable) {
                Log.e(TAG, "receive_dailyQuest_accept_resp");
            }

            JSONArray ja = (JSONArray) msg.obj;

            // Only logs the result; the accept click has already called swapButton(-1) without
            // waiting for this reply.
            int result = ja.optInt(0);
            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }
        }

        // 日常任务手动刷新服务端应答 1504
        @BindToMessage(11504)
        public void receive_dailyQuest_refresh_resp(Message msg) {

            if (Log.enable) {
                Log.e(TAG, "receive_dailyQuest_refresh_resp");
            }

            JSONArray ja = (JSONArray) msg.obj;

            // Only logs; the refreshed list appears to the view through the que.cl data binding,
            // not through this handler.
            int result = ja.optInt(0);
            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }

        }

        //自动刷新任务 1506
        @BindToMessage(11506)
        public void receive_dailyQuest_autoRefresh_resp(Message msg) {
            if (Log.enable) {
                Log.e(TAG, "receive_dailyQuest_autoRefresh_resp");
            }
            JSONArray ja = (JSONArray) msg.obj;

            int result = ja.optInt(0);
            if (Log.enable) {
                Log.d(TAG, "result:" + result);
            }
            if (result == 0) {
                // Element 1 holds one entry per refresh step, and its last entry is the quest data
                // left after the final step. A success reply whose element 1 is missing or empty
                // leaves autoRefreshResult or dataObj null.
                JSONArray autoRefreshResult = ja.optJSONArray(1);
                // 最后一项是刷新结束后的任务数据
                JSONObject dataObj = autoRefreshResult.optJSONObject(autoRefreshResult.length() - 1);
                // Writes the final state into the model under "que" first, then parses the same
                // JSON with Gson to fill the view at once.
                GameModel.getInstance().updateModelData("que", "[]", dataObj);
                DailyQuestModelData data = GameModel.getGson().fromJson(dataObj.toString(), DailyQuestModelData.class);
                getViewInterface().updateList(data.getCurrentCanChoiceQuestsList());
                getViewInterface().selectedByIndex(0);//默认选中第一个任务
                int id = getViewInterface().getIdByIndex(0);
                getViewInterface().setDetail(id);

                //任务列表中的最高星级
                int maxLevel = QuestDailyConstant.getQuestMaxLevel(data.getCurrentCanChoiceQuestsList());

                // False is passed only when the target was not reached and the list has no
                // level-10 quest. Example: week highest 7 gives _maxLevel 8, so a final max of 6
                // passes false while 8 or 10 pass true.
                if (maxLevel < _maxLevel && maxLevel != 10) {
                    getViewInterface().showAutoRefreshResultView(autoRefreshResult, false);
                } else {
                    getViewInterface().showAutoRefreshResultView(autoRefreshResult, true);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        // Called before the view leaves the window so no binding callback reaches a detached view.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Binds data first and then messages, and both happen before the list request below, so
        // its reply already has a receiver.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);

        // 发送获取任务列表请求
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(1500)
                , 11500);
    }

    public QuestDailyViewController(IQuestDailyView viewInterfaceDaily) {
        super(viewInterfaceDaily);

    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();

        // Caches the shared dialog; every listener below depends on this assignment having run
        // first.
        dialog = MsgDialog.getInstance();

        // 任务名点击，按任务类型跳转
        getViewInterface().setQuestNameOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view's quest id is used as an index into the current choosable list, so it
                // must fall within that array's bounds.
                DailyQuest dq = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getCurrentCanChoiceQuestsList()[getViewInterface().getQuestId()];

                int type = dq.getType();
                Log.e("DailyQuest--->", "" + type);
                // Dispatches on quest type to the screen or main-thread message for that quest.
                // Types 5 to 8 first call setMainWindow(null, false) before posting; type 4 and
                // all unlisted types do nothing.
                switch (type) {
                    case 0:
                        // 征税
                        FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_tax);
                        break;
                    case 1:
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-603));
                        break;
                    case 2:
                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessageInt(-301, R.layout.better));
                        break;
                    case 3:
                        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-702));
                        break;
                    case 5:
                        // 主场景
                        GameMain.getInstance().getGameStage().setMainWindow(null, false);
                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessage(-400));
                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessage(-401, Boolean.valueOf(true)));
                        break;
                    case 6:
                        // 主场景
                        GameMain.getInstance().getGameStage().setMainWindow(null, false);

                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessage(-1000
                                        , Integer.valueOf(2)));
                        break;
                    case 7:
                        // 主场景
                        GameMain.getInstance().getGameStage().setMainWindow(null, false);

                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessage(-1000
                                        , Integer.valueOf(3)));
                        break;
                    case 8:
                        // 主场景
                        GameMain.getInstance().getGameStage().setMainWindow(null, false);

                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessage(-600)
                        );
                        break;
                    default:
                        break;
                }
            }
        });

        //  刷新任务
        getViewInterface().setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State is read once at click time; the confirm listener below checks these same
                // captured values, not fresh ones.
                DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                byte acceptedIndex = dailyQuestModelData.getAcceptedQuestIndex();
                int gold = playerInfoData.getGold();
                int completeNum = dailyQuestModelData.getTodateCompletedNum();
                final int completeMaxNum = 6;
                // With preference "502" set false the checks run at once and the request goes out
                // with no dialog; it defaults to true, which shows the dialog.
                boolean needWarning = PreferenceManager.getInstance().getBoolean("502", true);
                if (!needWarning) {
                    // Checks run in order: daily limit, then an already accepted quest, then at
                    // least 10 gold. The first to fail shows a toast and stops. The limit message
                    // inserts completeMaxNum in both places, so it always reads 6 and 6.
                    if (completeNum >= completeMaxNum) {
                        ToastMgr.getInstance().showToast(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", completeMaxNum, completeMaxNum));
                        return;
                    }
                    if (acceptedIndex != -1) {
                        ToastMgr.getInstance().showToast("您已接受任务，请放弃后重试。");
                        return;
                    }
                    if (gold < 10) {
                        ToastMgr.getInstance().showToast("您的金币不足。");
                        dialog.close();
                        return;
                    }
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(1504)
                            , 11504);
                    return;
                }
                // The dialog wording depends only on whether the view reports a high-level quest;
                // the gold cost check is the same either way.
                boolean hasHighLevelQuest = getViewInterface().hasHighLevelQuest();
                if (hasHighLevelQuest) {
                    dialog.setMessage("当前任务列表里有9星以上的任务，刷新这一任务星级可能会下降，确定刷新吗？");
                } else {

                    dialog.setMessage("您确定花费<font color=\"#ffff00\">10金币</font>刷新一次任务列表吗？");
                }

                dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the immediate-path checks with the values captured when refresh
                        // was clicked, so changes made while the dialog was open are not seen.
                        if (completeNum >= completeMaxNum) {
                            ToastMgr.getInstance().showToast(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", completeMaxNum, completeMaxNum));
                            return;
                        }
                        if (acceptedIndex != -1) {
                            ToastMgr.getInstance().showToast("您已接受任务，请放弃后重试。");
                            return;
                        }
                        if (gold < 10) {
                            ToastMgr.getInstance().showToast("您的金币不足。");
                            dialog.close();
                            return;
                        }
                        // Request 1504 with reply id 11504; the dialog is closed only after the
                        // request is sent.
                        GameMain.getInstance().sendMsgToServerCheckWaiting(
                                ProtocolDefine.makeProtocolMsg(1504)
                                , 11504);

                        dialog.close();
                    }
                });
                dialog.showAuto();
            }
        });

        // 接受任务
        getViewInterface().setAcceptButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                // The daily limit is checked before the accepted index, so a player at the limit
                // gets the dialog message rather than the toast.
                int completeNum = dailyQuestModelData.getTodateCompletedNum();
                final int completeMaxNum = 6;
                byte acceptedIndex = dailyQuestModelData.getAcceptedQuestIndex();

                int questId = getViewInterface().getQuestId();

                if (completeNum >= completeMaxNum) {
                    MsgDialog.getInstance().OpenMessage(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", completeMaxNum, completeMaxNum));
                    return;
                }

                if (acceptedIndex != -1) {
                    ToastMgr.getInstance().showToast("您已接受任务，请放弃后重试。");
                    return;
                }

                // Sends 1501 with the quest id the view currently holds.
                GameMain.getInstance().sendMsgToServerCheckWaiting(
                        ProtocolDefine.makeProtocolMsg(1501, questId)
                        , 11501);

                // Switches the buttons as soon as the request goes out, before the 11501 reply
                // arrives.
                getViewInterface().swapButton(-1);
            }
        });

        // 放弃任务
        getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read when cancel is clicked, and the 1502 request is built then too,
                // so the dialog receives a fixed request together with its reply id 11502.
                final int questId = getViewInterface().getQuestId();

                dialog.OpenConfirm("您确定放弃当前任务吗？", ProtocolDefine.makeProtocolMsg(1502, Integer.valueOf(questId))
                        , 11502);

            }
        });

        // 立即完成
        getViewInterface().setCompleteButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With preference "503" false, completion is requested with no dialog and no local
                // gold check. The reward text is built first so the 11505 reply can show it.
                boolean needWarning = PreferenceManager.getInstance().getBoolean("503", true);
                if (!needWarning) {
                    DailyQuest dq = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getCurrentCanChoiceQuestsList()[getViewInterface().getQuestId()];
                    // Example: a quest worth 50 merit and no equipment gives 完成任务，获得50军功; a
                    // nonzero equipment id appends 、《name》 using that item's raw data name.
                    int junGong = DailyQuestDefine.getRewardJunGong(dq.getType(), dq.getLevel());
                    int equipmentId = DailyQuestDefine.getDailyQuestRewardEquipment(dq.getType(), dq.getLevel());
                    successText = successText + String.format("完成任务，获得%s军功", junGong);
                    if (equipmentId != 0) {
                        EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equipmentId);
                        successText = successText + String.format("、《%s》", equipmentRaw.getName());
                    }
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(1505, getViewInterface().getQuestId())
                            , 11505);
                    return;
                }

                dialog.setMessage("您确定花费<font color=\"#ffff00\">10金币</font>立即完成当前任务吗？");
                dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reward text is built before the gold check, so the low-gold branch
                        // below has to empty it again.
                        DailyQuest dq = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getCurrentCanChoiceQuestsList()[getViewInterface().getQuestId()];
                        int junGong = DailyQuestDefine.getRewardJunGong(dq.getType(), dq.getLevel());
                        int equipmentId = DailyQuestDefine.getDailyQuestRewardEquipment(dq.getType(), dq.getLevel());
                        successText = successText + String.format("完成任务，获得%s军功", junGong);
                        if (equipmentId != 0) {
                            EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equipmentId);
                            successText = successText + String.format("、《%s》", equipmentRaw.getName());
                        }
                        PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                        // The 10-gold check here is made at confirm time, unlike the refresh
                        // dialog, which uses values captured at click time.
                        if (playerInfoData.getGold() < 10) {
                            ToastMgr.getInstance().showToast("您的金币不足。");
                            // 未发送请求，丢弃本次的奖励提示
                            successText = "";
                        } else {
                            GameMain.getInstance().sendMsgToServerCheckWaiting(
                                    ProtocolDefine.makeProtocolMsg(1505, getViewInterface().getQuestId())
                                    , 11505);
                        }
                        dialog.close();
                    }
                });
                dialog.showAuto();
            }
        });

        // 完成
        getViewInterface().setIsCompleteButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int questId = getViewInterface().getQuestId();

                // questId indexes the current choosable list directly, as in the other handlers;
                // the text is appended before sending 1503 so reply 11503 can show it.
                DailyQuest dq = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getCurrentCanChoiceQuestsList()[questId];
                int junGong = DailyQuestDefine.getRewardJunGong(dq.getType(), dq.getLevel());
                int equipmentId = DailyQuestDefine.getDailyQuestRewardEquipment(dq.getType(), dq.getLevel());
                successText = successText + String.format("完成任务，获得%s军功", junGong);
                if (equipmentId != 0) {
                    EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equipmentId);
                    successText = successText + String.format("、《%s》", equipmentRaw.getName());
                }
                GameMain.getInstance().sendMsgToServerCheckWaiting(
                        ProtocolDefine.makeProtocolMsg(1503, questId)
                        , 11503);
            }
        });

        //自动刷新
        getViewInterface().setAutoRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A high-level quest in the list adds a confirmation step; otherwise autoRefresh's
                // own dialog opens at once.
                boolean hasHighLevelQuest = getViewInterface().hasHighLevelQuest();
                if (hasHighLevelQuest) {
                    dialog.setMessage("当前任务列表里有9星以上的任务，刷新这一任务星级可能会下降，确定刷新吗？");
                    dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Closes the warning before autoRefresh reuses the same dialog
                            // instance for its own message and buttons.
                            dialog.close();
                            autoRefresh();
                        }
                    });
                    dialog.setCancel("");
                    dialog.showAuto();
                } else {
                    autoRefresh();
                }
            }

            // Sets the level target for the 11506 reply and then asks the player to confirm a run
            // of refreshes.
            private void autoRefresh() {
                final byte weekHighestLevel = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getWeekHighestLevel();
                _maxLevel = weekHighestLevel;

                // Only values from 0 to 9 are raised by one, so 10 stays 10. Example: week highest
                // 8 gives 9 and week highest 9 gives 10.
                if (_maxLevel >= 0 && _maxLevel < 10) {
                    _maxLevel++;
                }

                // At 8 or below the message says the run stops above the week's highest level; at
                // 9 or more it says at or above, matching the cap of 10 set just before.
                if (weekHighestLevel <= 8) {
                    dialog.setMessage("即将进行10次任务刷新，刷到大于本周完成最高星数的任务时自动停止，请确定您的金币不少于100金，点击确定开始");
                } else {
                    dialog.setMessage("即将进行10次任务刷新，刷到大于等于本周完成最高星数的任务时自动停止，请确定您的金币不少于100金，点击确定开始");
                }
                dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
                        // Requires at least 100 gold before checking the daily limit. If the limit
                        // is reached, the early return skips the close below, so the dialog stays
                        // open.
                        if (playerInfoData.getGold() >= 100) {
                            DailyQuestModelData dailyQuestModelData = GameModel.getInstance().getModelDataRoot().getDailyQuestModelData();
                            final int completeMaxNum = 6;
                            int completeNum = dailyQuestModelData.getTodateCompletedNum();
                            if (completeNum >= completeMaxNum) {
                                ToastMgr.getInstance().showToast(String.format("日常任务每天最多完成%1$s个，本日已完成%2$s个，请明天继续", completeMaxNum, completeMaxNum));
                                return;
                            }
                            // Request 1506 with reply id 11506; that reply uses _maxLevel as set
                            // above.
                            GameMain.getInstance().sendMsgToServerCheckWaiting(
                                    ProtocolDefine.makeProtocolMsg(1506)
                                    , 11506);
                        } else {
                            ToastMgr.getInstance().showToast("您的金币不足100金币，不能自动刷新");
                        }
                        dialog.close();
                    }
                });
                // Cancel only closes the dialog; _maxLevel keeps the value set above until the
                // next autoRefresh.
                dialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.close();
                    }
                });
                dialog.showAuto();
            }
        });

    }
}
