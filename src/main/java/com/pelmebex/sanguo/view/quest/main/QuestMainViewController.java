/*
 * Controller for the main-quest screen. On each attach it registers its BindProcessor for model
 * data and server messages, makes sure the main-quest model exists, asks the server for the quest
 * list (2100, awaiting 12100) and wires the reward button; detach unregisters everything. Changes
 * to the "mq.al" data rebuild the list: completed quests come first in their arrival order, and
 * unfinished ones follow sorted by ascending id. The first entry is then selected and shown. A
 * reward click sends 2101 with the shown quest's id, and the 12101 reply shows a toast listing the
 * reward.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.MainQuest;
import com.pelmebex.sanguo.rawdata.MainQuestRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.MainQuestRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class QuestMainViewController extends GameViewControllerBase<IQuestMainView> {
    private  final String TAG = QuestMainViewController.class.getSimpleName();
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * The BindManager wraps the same processor that is later bound in onViewAttachedToWindow, and
     * unbindAll on detach releases it.
     */
    private BindManager	_bindManager = new BindManager(_bindProcessor);

    private int _id;

    public QuestMainViewController(IQuestMainView mainViewInterface) {
        super(mainViewInterface);
    }

    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always true, so the bindings stay active until unbindAll removes them on detach.
            return true;
        }

        @BindToData("mq.al")
        public void update_mainQuest_questList(MainQuest[] oldValue, MainQuest[] newValue, Object[] locateKeys){
            if(Log.enable) Log.e(TAG, "update_mainQuest_questList");
            if(Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

            // An empty or missing list switches the screen to the "all done" layout and returns
            // early. Nothing below runs, so lvData.get(0) is reached only when at least one quest
            // exists.
            if(newValue==null||newValue.length==0){
                getViewInterface().clearAll();
                return;
            }

            List<HashMap<String,String>> lvData = new ArrayList<HashMap<String, String>>();
            int isCompleteCount=0;
            // First pass: only completed quests, in array order. isCompleteCount marks where the
            // unfinished ones will start.
            for(int i=0;i<newValue.length;i++){
                MainQuest mq = newValue[i];
                MainQuestRaw mqRaw = MainQuestRawDataMgr.getInstance().getData(mq.getId());
                if (mq.isCompleted()) {
                    HashMap<String,String> item = new HashMap<String,String>();
                    item.put("questId", String.valueOf(mq.getId()));
                    item.put("questName", mqRaw.getName());
                    item.put("questDescription", mqRaw.getDescription());
                    item.put("questExplain", mqRaw.getExplain());
                    item.put("questType", String.valueOf(mqRaw.getType()));
                    item.put("questPreCondition", String.valueOf(mqRaw.getPrecondition()));
                    item.put("questCondition1", String.valueOf(mqRaw.getCondition1()));
                    item.put("questCondition2", String.valueOf(mqRaw.getCondition2()));
                    item.put("questRewardSilver", String.valueOf(mqRaw.getRewardSilver()));
                    item.put("questRewardGold", String.valueOf(mqRaw.getRewardGlod()));
                    item.put("isSelected", "false");
                    item.put("isComplete", String.valueOf(mq.isCompleted()));

                    lvData.add(item);
                    isCompleteCount++;//完成任务数
                }
            }

            // Second pass: the unfinished quests, appended after all completed ones.
            for(int i=0;i<newValue.length;i++){
                MainQuest mq = newValue[i];
                MainQuestRaw mqRaw = MainQuestRawDataMgr.getInstance().getData(mq.getId());
                if (!mq.isCompleted()) {
                    HashMap<String,String> item = new HashMap<String,String>();
                    item.put("questId", String.valueOf(mq.getId()));
                    item.put("questName", mqRaw.getName());
                    item.put("questDescription", mqRaw.getDescription());
                    item.put("questExplain", mqRaw.getExplain());
                    item.put("questType", String.valueOf(mqRaw.getType()));
                    item.put("questPreCondition", String.valueOf(mqRaw.getPrecondition()));
                    item.put("questCondition1", String.valueOf(mqRaw.getCondition1()));
                    item.put("questCondition2", String.valueOf(mqRaw.getCondition2()));
                    item.put("questRewardSilver", String.valueOf(mqRaw.getRewardSilver()));
                    item.put("questRewardGold", String.valueOf(mqRaw.getRewardGlod()));
                    item.put("isSelected", "false");
                    item.put("isComplete", String.valueOf(mq.isCompleted()));

                    lvData.add(item);
                }
            }
            int length=lvData.size();
            // Bubble sort limited to the tail from isCompleteCount on, so completed quests keep
            // their arrival order. Example: lvData ids [7 done, 9, 3, 5] with isCompleteCount 1.
            // For i=1, j=3 compares 3 and 5 with no swap, and j=2 swaps 9 and 3, giving [7,3,9,5].
            // For i=2, j=3 swaps 9 and 5, giving [7,3,5,9].
            for(int i=isCompleteCount;i<length-1;i++)//对未完成任务按id从小到大排序
                   for(int j=length-1;j>i;j--){
                    int aId= Integer.parseInt(lvData.get(j).get("questId")),
                        bId= Integer.parseInt(lvData.get(j - 1).get("questId"));
                    if(bId>aId) {
                        HashMap<String, String> m=lvData.get(j);
                        lvData.set(j,lvData.get(j - 1));
                        lvData.set(j - 1,m);
                    }
                }

            _id=Integer.parseInt(lvData.get(0).get("questId"));
            // The list must be rebuilt before selectedByIndex(0), which reads the new row at
            // position 0. The detail panel is then filled from the same first entry, which is the
            // first completed quest if any exist.
            getViewInterface().updateList(lvData);
            getViewInterface().selectedByIndex(0);
            HashMap<String,String> selectedQuest = lvData.get(0);
            // This bundle has no "index" key; QuestMainView.setDetail does not read one.
            Bundle bundle = new Bundle();
            bundle.putInt("questId", Integer.parseInt(selectedQuest.get("questId")));
            bundle.putString("questName", selectedQuest.get("questName"));
            bundle.putString("questDescription", selectedQuest.get("questDescription"));
            bundle.putString("questExplain", selectedQuest.get("questExplain"));
            bundle.putInt("questType", Integer.parseInt(selectedQuest.get("questType")));
            bundle.putInt("questPreCondition", Integer.parseInt(selectedQuest.get("questPreCondition")));
            bundle.putInt("questCondition1", Integer.parseInt(selectedQuest.get("questCondition1")));
            bundle.putInt("questCondition2", Integer.parseInt(selectedQuest.get("questCondition2")));
            bundle.putInt("questRewardSilver", Integer.parseInt(selectedQuest.get("questRewardSilver")));
            bundle.putInt("questRewardGold", Integer.parseInt(selectedQuest.get("questRewardGold")));
            bundle.putBoolean("isComplete", Boolean.valueOf(selectedQuest.get("isComplete")));
            getViewInterface().setDetail(bundle);
        }

        @BindToMessage(12101)
        public void mainQuest_getReward_resp(Message msg)
        {
            if(Log.enable) Log.e(TAG, "mainQuest_getReward_resp");
            JSONArray	ja = (JSONArray)msg.obj;

            // The reply is read as a JSON array of result code and quest id. optInt gives 0 for a
            // missing slot.
            int resultcode = ja.optInt(0);
            int	questId	= ja.optInt(1);
            if(Log.enable) Log.d(TAG, "resultCode["+resultcode+"],questId["+questId+"]");

            // Only a success (0) gives the reward toast; a failure's own message, if any, comes
            // from MessageResult. The toast lists silver and gold only when non-zero.
            if(resultcode!=0) return;
            MainQuestRaw mqRaw = MainQuestRawDataMgr.getInstance().getData(questId);
            String tipText = "完成任务，获得";
            // For example, silver 100 and gold 0 give "完成任务，获得100银币".
            if(mqRaw.getRewardSilver()!=0)tipText += String.format("%s银币", mqRaw.getRewardSilver());
            if(mqRaw.getRewardGlod()!=0)tipText += String.format(" %s金币", mqRaw.getRewardGlod());
            ToastMgr.getInstance().showToast(tipText);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // This pairs with the binding done in onViewAttachedToWindow, so each attach and detach
        // cycle registers and releases the processor once.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Binding happens before the request below, so the 12100 reply and the resulting "mq.al"
        // update find the processor already registered.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // The "mq" model exists only once asked for; without it the 12100 reply has nowhere to go.
        GameModel.getInstance().getModelDataRoot().getMainQuestModelData();

        // The list itself does not arrive in this call; it comes through the "mq.al" data binding,
        // which triggers update_mainQuest_questList.
        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2100), 12100);

        getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The tag is the Boolean that QuestMainView.setDetail stored. An incomplete quest
                // gets only a local toast and sends no request.
                boolean isComplete = Boolean.valueOf(view.getTag().toString());
                if(isComplete) {
                    // The id comes from the view's last setDetail, so it is the quest currently
                    // shown in the detail panel, which may differ from the first list entry after
                    // a row click.
                    int questId = getViewInterface().getId();
                    GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2101, questId), 12101);
                }else{
                    ToastMgr.getInstance().showToast("请先完成该任务");
                }
            }

        });
    }

}
