/*
 * Keeps the player info view in step with the game model and with incoming messages. An inner
 * IBindable processor carries two kinds of handlers: BindToData handlers run when a bound model
 * field changes, and BindToMessage handlers run when a message with the given id arrives. The
 * field handlers ignore newValue and re-read the getter on _playerInfoData, which
 * onViewFirstAttachedToWindow assigns. That method binds the processor, sends the first server
 * requests, and pushes every field to the view once. The processor shares isGetReward, noticeList
 * and offlineRewardUtil across calls, and onViewDetachedFromWindow releases the message bindings
 * held by _bindManager.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.playerInfo.OfflineReward;
import com.pelmebex.sanguo.model.playerInfo.OfflineRewardUtil;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:玩家信息view
 */
public class PlayerInfoViewController extends GameViewControllerBase<IPlayerInfoView> {
    /**
     * The model object that every field handler reads from; it stays null until
     * onViewFirstAttachedToWindow assigns it, so the field handlers depend on that method having
     * run.
     */
    private PlayerInfoData _playerInfoData;
    /** 是否领取过新手限领礼包 **/
    private boolean isGetReward = false;

    /**
     * One processor instance is passed both to GameModel for data binding and to _bindManager for
     * message binding, so both kinds of callback land on the same object and its shared state.
     */
    private final PlayerInfoDataUpdateProcessor _playerInfoDataUpdateProcessor = new PlayerInfoDataUpdateProcessor();
    /**
     * Built around the processor; its unbindAll in onViewDetachedFromWindow is what releases the
     * message bindings made in onViewFirstAttachedToWindow.
     */
    private BindManager _bindManager = new BindManager(_playerInfoDataUpdateProcessor);

    /** 用于存放公告相关信息的集合 **/
    private List<Notice> noticeList = new ArrayList<Notice>();

    /**
     * Collects OfflineReward entries added by the 14200 handler; the 14201 handler later reads its
     * reward text again, so both handlers depend on this one instance.
     */
    private OfflineRewardUtil offlineRewardUtil = new OfflineRewardUtil();


    /**
     * A holder for one entry of a -208 message: the first three ints of a JSON sub-array, kept in
     * that order as index, start stamp and stop stamp.
     */
    class Notice {

        /**
         * 礼包索引index noticlist中是json串不转 记录活动的下标应该够了
         **/
        public int index = 0;
        /** 起始时间 **/
        public int startStamp = 0;
        /** 结束时间 **/
        public int stopStamp = 0;

        /**
         * @param index
         *            礼包索引index
         * @param startStamp
         *            起始时间
         * @param stopStamp
         *            结束时间
         */
        public Notice(int index, int startStamp, int stopStamp) {
            this.index = index;
            this.startStamp = startStamp;
            this.stopStamp = stopStamp;
        }
    }

    /**
     * Each BindToData handler below has the same shape: it passes the old value and the current
     * getter value to the view method with the matching name. Each BindToMessage handler reads
     * msg.obj or msg.arg1/arg2 for its message id.
     */
    private class PlayerInfoDataUpdateProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Returns true with no condition checked.
            return true;
        }

        @BindToData("pi.nn")
        public void updatePlayerName(String oldValue, String newValue, Object[] locateKeys) {
            // Uses the getter rather than newValue, so the view gets whatever the model holds when
            // the callback runs; every field handler below follows this pattern.
            getViewInterface().updatePlayerName(oldValue, _playerInfoData.getNickName());
        }

        @BindToData("pi.gl")
        public void updateGold(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateGold(oldValue, _playerInfoData.getGold());
        }

        @BindToData("pi.sl")
        public void updateSilver(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateSilver(oldValue, _playerInfoData.getSilver());
        }

        @BindToData("pi.fl")
        public void updateFlag(String oldValue, String newValue, Object[] locateKeys) {
            getViewInterface().updateFlag(oldValue, _playerInfoData.getFlag());
        }

        @BindToData("pi.fd")
        public void updateFood(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateFood(oldValue, _playerInfoData.getFood());
        }

        @BindToData("pi.fdm")
        public void updateFoodmax(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateFoodmax(oldValue, _playerInfoData.getFoodMax());
        }

        @BindToData("pi.gjl")
        public void updateGongjiling(boolean oldValue, boolean newValue, Object[] locateKeys) {
            getViewInterface().updateGongjiling(oldValue, _playerInfoData.isGongjiling());
        }

        @BindToData("pi.icdl")
        public void updateIscdlocked(boolean oldValue, boolean newValue, Object[] locateKeys) {
            getViewInterface().updateIscdlocked(oldValue, _playerInfoData.isCDLocked());
        }

        @BindToData("pi.jg")
        public void updateJungong(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateJungong(oldValue, _playerInfoData.getJungong());
        }

        @BindToData("pi.jl")
        public void updateJunling(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateJunling(oldValue, _playerInfoData.getJunling());
        }

        @BindToData("pi.jlcd")
        public void updateJunlingcd(long oldValue, long newValue, Object[] locateKeys) {
            getViewInterface().updateJunlingcd(oldValue, _playerInfoData.getJunlingCD());
        }

        @BindToData("pi.kid")
        public void updateKindomid(byte oldValue, byte newValue, Object[] locateKeys) {
            getViewInterface().updateKindomid(oldValue, _playerInfoData.getKindomId());
        }

        @BindToData("pi.kl")
        public void updateKuangling(boolean oldValue, boolean newValue, Object[] locateKeys) {
            getViewInterface().updateKuangling(oldValue, _playerInfoData.isKuangling());
        }

        @BindToData("pi.lv")
        public void updateLevel(short oldValue, short newValue, Object[] locateKeys) {
            if (Log.enable)
                Log.i("PlayerInfoViewController", "更新主城等级====");
            // The log call only runs when Log.enable is set; the view update runs either way.
            getViewInterface().updateLevel(oldValue, _playerInfoData.getLevel());
        }

        @BindToData("pi.mcd")
        public void updateMigratecd(long oldValue, long newValue, Object[] locateKeys) {
            getViewInterface().updateMigratecd(oldValue, _playerInfoData.getMigrateCD());
        }

        @BindToData("pi.olv")
        public void updateOfficelevel(short oldValue, short newValue, Object[] locateKeys) {
            getViewInterface().updateOfficelevel(oldValue, _playerInfoData.getOfficialLevel());
        }

        @BindToData("pi.slm")
        public void updateSilvermax(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateSilvermax(oldValue, _playerInfoData.getSilverMax());
        }

        @BindToData("pi.sn")
        public void updateSoldiernum(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateSoldiernum(oldValue, _playerInfoData.getSoilderNum());
        }

        @BindToData("pi.snm")
        public void updateSoldiernummax(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateSoldiernummax(oldValue, _playerInfoData.getSoliderNumMax());
        }

        @BindToData("pi.tl")
        public void updateTianling(boolean oldValue, boolean newValue, Object[] locateKeys) {
            getViewInterface().updateTianling(oldValue, _playerInfoData.isTianling());
        }

        @BindToData("pi.ww")
        public void updateWeiwang(int oldValue, int newValue, Object[] locateKeys) {
            getViewInterface().updateWeiwang(oldValue, _playerInfoData.getWeiwang());
        }

        @BindToData("pi.zl")
        public void updateZhanling(boolean oldValue, boolean newValue, Object[] locateKeys) {
            getViewInterface().updateZhanling(oldValue, _playerInfoData.isZhanling());
        }

        @BindToMessage(11406)
        public void mail_newMailNotify_resp(Message msg) {
            // msg.obj is cast to JSONArray. Element 0 is passed as both the second and the third
            // argument with type 0; optInt yields 0 if that element is missing.
            JSONArray jo = (JSONArray) msg.obj;
            // 更新界面上的邮件数量
            getViewInterface().update_emailNum(0, jo.optInt(0), jo.optInt(0));
            // 新邮件到来 设置邮件闪动
            getViewInterface().receive_email(true);
        }

        @BindToMessage(-203)
        public void update_email_num(Message msg) {
            // Forwards arg1 and arg2 unchanged under refresh type 2.
            getViewInterface().update_emailNum(2, msg.arg1, msg.arg2);
        }
        /**
         * arg1 标记位 int类型 type 刷新类型 newMail = 0 刷新新邮件 emailNum = 1 刷新邮箱数量(文治) emailReset
         * = 5 刷新（重置）新邮件 arg2 为新邮件或是邮件总数 将文治与刷新新邮件分开
         * */

        @BindToMessage(-204)
        public void player_del_email_update_num(Message msg) {
            // Dispatches on arg1. With 1 it sends type 0 with -1 as the last argument. With 5 it
            // sends type 5 with arg2, and with 0 it sends type 0 with arg2. Any other value sends
            // type 1 with arg2; for example arg1=3 and arg2=12 gives update_emailNum(1, 0, 12).
            if (msg.arg1 == 1)
                getViewInterface().update_emailNum(0, 0, -1);
            else if (msg.arg1 == 5) {
                getViewInterface().update_emailNum(5, 0, msg.arg2);
                if (Log.enable)
                    Log.i("receive", "1收到重置消息");
            } else if (msg.arg1 == 0) {
                getViewInterface().update_emailNum(0, 0, msg.arg2);
                if (Log.enable)
                    Log.i("receive", "2收到设置消息");
            } else
                getViewInterface().update_emailNum(1, 0, msg.arg2);
        }

        @BindToData("eq.el._E")
        public void updateEquipment(Equipment oldValue, Equipment newValue, Object locateKeys[]) {
            if (Log.enable) {
                Log.e("PageCardViewCreator", "updateEquipment");
            }
            // Acts only when an entry appears where there was none (old null, new non-null);
            // changes to an existing equipment entry or its removal show no dialog.
            if (oldValue == null && newValue != null) {
                // Reads the current dead-equipment count from the model each time, not from the
                // callback arguments.
                int size = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getDeadEquipmentSize();
                GameMain.getInstance().getActivity();
                // Picks one of two warnings by count. 79 or more shows the capacity-reached
                // dialog; 71 to 78 shows the nearing-limit dialog; below 71 nothing is shown. For
                // example, a size of 75 gives the second dialog.
                if (size >= 79) {
                    if (Log.enable)
                        Log.i("size", "size的值=" + size);
                    final MsgDialog dialog = MsgDialog.getInstance();

                    dialog.setMessage("临时仓库容量已达到上限，请先清理仓库中的装备，否则新获得的物品会被系统自动删除!");
                    dialog.showAuto();
                } else if (size >= 71) {
                    final MsgDialog dialog = MsgDialog.getInstance();
                    dialog.setMessage("临时仓库即将达到上限，系统将自动删除多余的物品");
                    dialog.showAuto();

                }
            }

        }

        @BindToMessage(10206)
        public void receive_config_update_resp(Message msg) {
            // Applies the new settings array to GameSetting first, then posts -5000 to the main
            // thread, which RECEIVE_GAME_SETTING_CHARGED in this same processor handles.
            JSONArray ja = (JSONArray) msg.obj;
            if (Log.enable)
                Log.i("gameSetting", "活动参数已发生变化ja=" + ja.toString());
            GameSetting.updateGameSetting(ja);
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5000));
        }

        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoController", "RECEIVE_GAME_SETTING_CHARGED");
            // The toast and price refresh need both conditions: the buy dialog must be open, and
            // the "vbjce" parameter must be flagged as changed. Any other setting change arriving
            // here does nothing visible.
            if (getViewInterface().isOpenBuyJunlingDialog() && GameSetting.getInstance().isSpecifyParamChanged("vbjce")) {
                ToastMgr.getInstance().showToast("活动参数已发生变化");
                getViewInterface().refreshJunlingBuyPrice();
            }
        }

        @BindToMessage(14609)
        public void receive_harem_other_update_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;

            // Element 0 is the result code and element 1 is an object. "str" is read only when the
            // code is 0, and optInt gives 0 if the key is absent.
            int resultCode = ja.optInt(0);
            JSONObject jo = ja.optJSONObject(1);

            if (resultCode == 0) {
                int actionPoints = jo.optInt("str");
                Common.updateHaremActionPoints(actionPoints);
            }
        }

        @BindToMessage(-2201)
        public void buyJunLing(Message msg) {
            getViewInterface().buyJunling();
        }

        @BindToMessage(-1400)
        public void OpenPlayInfo(Message msg) {
            if (msg.obj == null) {
                return;
            }
            // msg.obj must be an Integer here, because the unboxing cast fails on any other type.
            // A null obj returns early. A result of 2 maps to 1 and every other value maps to -2.
            int result = (Integer) msg.obj;
            if (Log.enable)
                Log.i("TIGER", "GameMessageDefine.RAREA_SHOW=" + result);
            getViewInterface().PackUpLayout(result == 2 ? 1 : -2);

        }

        @BindToMessage(-1401)
        public void ClosePlayInfo2(Message msg) {
            if (Log.enable)
                Log.i("TIGER", "GameMessageDefine.REREA_GONE");
            // Always passes -2, the same value -1400 uses for any result other than 2.
            getViewInterface().PackUpLayout(-2);
        }

        /** 关上新手礼包动画 **/
        @BindToMessage(-4401)
        public void receive_NOVICE_GIFT_BAG_ANIM_CANCEL(Message msg) {
            // Clears the flag shared with the gift-bag click listener. That listener reads
            // isGetReward when clicked, so later clicks send "ca" as false.
            isGetReward = false;
            getViewInterface().receive_giftbag(isGetReward);
        }

        @BindToMessage(14200)
        public void receive_offline_updata_resp(Message msg) {
            if (Log.enable)
                Log.i("PlayerInfoViewController", "receive_offline_updata_resp");

            // On code 0, element 2 is always added as a reward. Element 3 is added only when
            // present, so one response can contribute one or two rewards before the dialog text is
            // built.
            JSONArray ja = (JSONArray) msg.obj;
            int resultCode = ja.optInt(0);
            if (Log.enable)
                Log.i("PlayerInfoViewController", "resultCode=" + resultCode);

            if (resultCode == 0) {
                JSONObject jo = ja.optJSONObject(2);

                // The org.json object is turned back into a string so the shared Gson instance can
                // map it onto OfflineReward.
                offlineRewardUtil.addOfflineReward(ModelBase.getGson().fromJson(jo.toString(), OfflineReward.class));

                JSONObject jsonObject = ja.optJSONObject(3);
                if (jsonObject != null) {
                    offlineRewardUtil.addOfflineReward(ModelBase.getGson().fromJson(jsonObject.toString(), OfflineReward.class));
                }

                final MsgDialog msgDialog = MsgDialog.getInstance();

                msgDialog.setMessage(offlineRewardUtil.getRewardText("您有一段时间未上线了,百姓感谢您的恩德,为您送来了"));
                // Confirming sends protocol 4201 paired with the reply id 14201, which
                // receive_offline_reward_resp below handles, and then closes the dialog.
                msgDialog.setConfirm("领取").setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4201),
                                14201);
                        msgDialog.close();
                    }
                });
                msgDialog.setCancel(null);
                msgDialog.show();
            } else if (resultCode == 1) {
                // Code 1 and any other code are only logged, and unlike the calls above these
                // Log.i calls are not guarded by Log.enable.
                Log.i("PlayerInfoViewController", "无奖励");
            } else {
                Log.i("PlayerInfoViewController", "非法操作");
            }
        }

        /** 领取奖励 */
        @BindToMessage(14201)
        public void receive_offline_reward_resp(Message msg) {
            if (Log.enable)
                Log.i("PlayerInfoViewController", "receive_offline_reward_resp");
            JSONArray ja = (JSONArray) msg.obj;

            int resultCode = ja.optInt(0);
            if (Log.enable)
                Log.i("PlayerInfoViewController", "resultCode=" + resultCode);

            // On code 0, element 1 is read but its result is not kept. The dialog text comes
            // entirely from the rewards collected earlier by the 14200 handler.
            if (resultCode == 0) {
                ja.optJSONObject(1);
                String content = offlineRewardUtil.getTotalRewardText("领取成功,获得");
                MsgDialog.getInstance().OpenMessage(content);

                content = "您有一段时间未上线了,百姓感谢您的恩德,为您送来了";
                // Posts -61 carrying the per-reward text, then posts -214, which
                // RECEIVE_PLAYER_START_IMAIL_FLASH in this processor handles by starting the mail
                // flash.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-61, offlineRewardUtil.getRewardText(content)));
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-214));
                Log.i("PlayerInfoViewController", "领取成功");
            } else {
                Log.i("PlayerInfoViewController", "领取失败");
            }
        }

        /** 活动确认回复 */
        @BindToMessage(12702)
        public void receive_active_reward_comfirm_resp(Message msg) {
            if (Log.enable)
                Log.i("TIGER", "receive_active_reward_comfirm_resp");
            JSONArray ja = (JSONArray) msg.obj;
            int result = ja.optInt(0);

            if (Log.enable)
                Log.e("PlayerInfoViewController", "result:" + ja.optInt(0));
            // Results outside 0 to 2 match no case and leave the entrance view unchanged.
            switch (result) {
                case 0: // 活动已经关闭，不在显示图标
                    getViewInterface().getActiveEntranceView().hidden();
                    break;
                case 1: // 闪动提示玩家有活动可参加
                    getViewInterface().getActiveEntranceView().showFlash();
                    break;
                case 2: // 不用闪动提示玩家
                    getViewInterface().getActiveEntranceView().hiddenFlash();
                    break;
            }
        }

        /** 接收邮件动画到来 */
        @BindToMessage(-214)
        public void RECEIVE_PLAYER_START_IMAIL_FLASH(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_START_IMAIL_FLASH");
            getViewInterface().receive_email(true);
        }

        /** 进行活动滚动条的设置 */
        @BindToMessage(-208)
        public void RECEIVE_PLAYER_NOTICE_IMAGE_SHOW(Message msg) {

            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_NOTICE_IMAGE_SHOW");
            JSONArray ja = (JSONArray) msg.obj;

            // Each element must be a sub-array laid out as [index, start, stop, ...]. noticeList
            // is never cleared here, so every -208 message appends to what earlier ones left, and
            // a repeated entry is stored twice.
            for (int i = 0; i < ja.length(); i++) {
                JSONArray jsonArray = ja.optJSONArray(i);

                int index = jsonArray.optInt(0);
                int startStamp = jsonArray.optInt(1);
                int stopStamp = jsonArray.optInt(2);
                Notice notice = new Notice(index, startStamp, stopStamp);
                noticeList.add(notice);
                // Runs once per appended notice with the whole list so far, so an array of three
                // entries makes three view calls with lists of one, two and three notices.
                getViewInterface().updateNoticeEventState(noticeList);
                // Only index 11 carries the two extra ints at positions 3 and 4, and they go to
                // setRechargePresentInfo.
                if (index == 11) {
                    getViewInterface().setRechargePresentInfo(jsonArray.optInt(3), jsonArray.optInt(4));
                }
                Log.i("PlayInfoViewController", "index :" + index + " startStamp:" + startStamp + " stopStamp:" + stopStamp);
            }
        }

        @BindToMessage(-209)
        public void RECEIVE_PLAYER_NOTICE_IMAGE_FLASH(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_NOTICE_IMAGE_FLASH");
            JSONArray ja = (JSONArray) msg.obj;
            // Copies each element into an int array of the same length; an empty JSON array gives
            // an empty int[] to setFlashArray.
            int[] flashArray = new int[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                flashArray[i] = ja.optInt(i);
            }
            getViewInterface().setFlashArray(flashArray);
        }

        @BindToMessage(-211)
        public void RECEIVE_PLAYER_NOTICE_IMAGE_CLOSE(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_NOTICE_IMAGE_CLOSE");
            // arg1 selects which image the view closes; the -212 and -213 handlers below use arg1
            // the same way for cancelling and starting a flash.
            getViewInterface().closeImageBySpecify(msg.arg1);
        }

        @BindToMessage(-212)
        public void RECEIVE_PLAYER_CANCEL_IMAGE_FLASH(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_CANCEL_IMAGE_FLASH");
            getViewInterface().cancelImageAnim(msg.arg1);

        }

        @BindToMessage(-213)
        public void RECEIVE_PLAYER_START_IMAGE_FLASH(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "RECEIVE_PLAYER_START_IMAGE_FLASH");
            getViewInterface().flashImageAnimBySpecify(msg.arg1);
        }

        @BindToMessage(-2204)
        public void receive_VIP_GIFT_OPEN_CHARGE(Message msg) {
            // msg.obj must be an Integer. The tag is set before setVipImg runs, so the image
            // update sees the new tag.
            Log.i("msg.what", "msg.what = " + ((Integer)msg.obj).intValue());
            getViewInterface().setVipBagTag((Integer)msg.obj);
            getViewInterface().setVipImg();
        }
        
        @BindToMessage(-2206)
        public void receive_VIP_FIRST_CAN_GET(Message msg) {
        	// Hides the first-charge tag and passes canAcquire as false.
        	getViewInterface().setFirstCharegeVisible(false, false);
        }

        /** 新手限领礼包信息 */
        @BindToMessage(13600)
        public void receive_newcomer_gift_update_resp(Message msg) {
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "receive_newcomer_gift_update_resp");
            JSONArray ja = (JSONArray) msg.obj;
            // 操作结果, 0——成功,
            // 1——所有新手限领礼包已领取完毕，不显示图标,2——领取次数已达最大值，需要重置
            int resultCode = ja.optInt(0);

            if (Log.enable)
                Log.d("PlayerInfoDataUpdateProcessor", "resultCode[" + resultCode + "]");

            // "dy":当前天数 index, 0起始
            // "ca":领取奖励是否可用， true——可领, false——不可领
            if (resultCode == 0) {
                // On code 0, "dy" is the day index and "ca" sets the shared isGetReward flag; the
                // gift-bag animation is triggered only when "ca" is true.
                JSONObject obj = ja.optJSONObject(1);
                final int day = obj.optInt("dy");
                isGetReward = obj.optBoolean("ca");
                if (isGetReward) {
                    getViewInterface().receive_giftbag(true);
                }
                // One Bundle is created per message and reused by that message's listener; each
                // click clears it before refilling, so only the current "dy" and "ca" values are
                // sent with -4400.
                final android.os.Bundle bundle = new Bundle();
                // A click listener is installed only for day indexes 0 to 6. showGiftBag below
                // still runs for any day, so with day 7 the bag is shown without this handler
                // setting a listener.
                if (day >= 0 && day <= 6) {
                    getViewInterface().setOnGiftBagClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bundle.clear();
                            bundle.putInt("dy", day);
                            // Reads isGetReward when clicked, not when the listener was made, so a
                            // -4401 message in between changes what is sent.
                            bundle.putBoolean("ca", isGetReward);
                            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4400, bundle));
                        }
                    });
                }
                getViewInterface().showGiftBag();

            } else if (resultCode == 1) {
                // 将所有新手礼包领取完毕
                getViewInterface().hideGiftBag();
            }
        }

        /** 充值有礼 **/
        @BindToMessage(13400)
        public void receive_lottery_update_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            if (Log.enable)
                Log.i("lottery", "收到消息");
            int resultCode = ja.optInt(0);

            // Only code 0 updates the view; for example, {"ct":3} passes 3 to dealLotteryAnim.
            if (resultCode == 0) {
                JSONObject obj = ja.optJSONObject(1);
                int lotteryTime = obj.optInt("ct");
                getViewInterface().dealLotteryAnim(lotteryTime);
            }
        }

        /** 是否首冲 **/
        @BindToMessage(13200)
        public void receive_get_charge_gift_info_resp(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            int code = ja.optInt(0);
            // 0，正常返回 1,非法操作
            if (code == 0) {
                // 返回值 「false,false,false,false,false」;显示false的标签 到
                // 「false,false,true,false,false」，第三档礼包没有领取
                String jlist = ja.optString(1);
                // Gson parses element 1, a string, into a boolean array, and only the first entry
                // is used. If it is true, the tag shows as claimable. Otherwise the VIP level
                // decides: below 1 shows the tag as not claimable, and 1 or more hides it. For
                // example, [false,false,true,false,false] with VIP 0 gives
                // setFirstCharegeVisible(true, false).
                boolean[] boxArray = GameModel.getGson().fromJson(jlist, boolean[].class);
                // 是否首次直冲,仅第一次直冲时领取
                if (boxArray[0]) {
                    // 传入canAcquire为true，则会更换首冲标签的图片到「可领取1」
                    getViewInterface().setFirstCharegeVisible(true, true);
                } else {
                    // vip等级为0时显示首冲标签，否则隐藏
                    if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() < 1) {
                        getViewInterface().setFirstCharegeVisible(true, false);
                    } else {
                        getViewInterface().setFirstCharegeVisible(false, false);
                    }
                }

            }
        }
    }

    /**
     * Passes the view interface to the base class, which getViewInterface returns in every
     * handler.
     */
    public PlayerInfoViewController(IPlayerInfoView viewInterface) {
        super(viewInterface);
    }

    /**
     * Binds the processor before sending requests, so the data and message handlers are registered
     * before the replies this method asks for come back.
     */
    @Override
    public void onViewFirstAttachedToWindow() {
        // 绑定数据监听器
        GameModel.getInstance().bindIBindableToData(_playerInfoDataUpdateProcessor);
        _bindManager.bindIBindableToMessage(_playerInfoDataUpdateProcessor);

        // 设置已经进入到游戏中了
        Common.setIfLogin(true);

        // 取得月卡初始值
        GameModel.getInstance().getModelDataRoot().getConsumptionAModel();

        // 先获取领过不
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3600),
                13600);
        // 向服务器请求充值信息
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3200),
                13200);
        // 向服务器请求充值有礼信息
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3400),
                0);
        // 离线奖励检索
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4200),
                14200);

        // The initial pushes below dereference this field, so this assignment must stay ahead of
        // them.
        _playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

        // 获取脾气值
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4609),
                14609);

        GameModel.getInstance().getModelDataRoot().getShowGirlModelData();

        // Pushes every field once, using 0, "" or false as the old value, so the view shows the
        // current model state before any change callback fires.
        getViewInterface().updatePlayerName("", _playerInfoData.getNickName());
        getViewInterface().updateGold(0, _playerInfoData.getGold());
        getViewInterface().updateSilver(0, _playerInfoData.getSilver());
        getViewInterface().updateFlag("", _playerInfoData.getFlag());
        getViewInterface().updateFood(0, _playerInfoData.getFood());
        getViewInterface().updateFoodmax(0, _playerInfoData.getFoodMax());
        getViewInterface().updateGongjiling(false, _playerInfoData.isGongjiling());
        getViewInterface().updateIscdlocked(false, _playerInfoData.isCDLocked());
        getViewInterface().updateJungong(0, _playerInfoData.getJungong());
        getViewInterface().updateJunling(0, _playerInfoData.getJunling());
        getViewInterface().updateJunlingcd(0, _playerInfoData.getJunlingCD());
        getViewInterface().updateKindomid((byte) 0, _playerInfoData.getKindomId());
        getViewInterface().updateKuangling(false, _playerInfoData.isKuangling());
        getViewInterface().updateLevel((short) 0, _playerInfoData.getLevel());
        getViewInterface().updateMigratecd(0, _playerInfoData.getMigrateCD());
        getViewInterface().updateOfficelevel((short) 0, _playerInfoData.getOfficialLevel());
        getViewInterface().updateSilvermax(0, _playerInfoData.getSilverMax());
        getViewInterface().updateSoldiernum(0, _playerInfoData.getSoilderNum());
        getViewInterface().updateSoldiernummax(0, _playerInfoData.getSoliderNumMax());
        getViewInterface().updateTianling(false, _playerInfoData.isTianling());
        getViewInterface().updateWeiwang(0, _playerInfoData.getWeiwang());
        getViewInterface().updateZhanling(false, _playerInfoData.isZhanling());
    }

    @Override
    public void onViewAttachedToWindow() {
        // Adds nothing beyond the base behaviour.
        super.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Calls the base class first and then drops every message binding made through
        // _bindManager.
        super.onViewDetachedFromWindow();
        // 释放掉消息绑定
        _bindManager.unbindAll();
    }

}
