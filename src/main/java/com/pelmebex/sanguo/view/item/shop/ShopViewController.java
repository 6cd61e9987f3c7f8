/*
 * Drives the shop screen behind IShopView. While the view is attached, a private BindProcessor is
 * bound to model data paths and server message ids. Its handlers turn store-capacity,
 * purchase-count, cooldown and gold changes into view refresh calls, and turn purchase replies
 * into toasts. Each attach also requests shop data from the server and, for players at level 20 or
 * above, the daily package info. The first attach also records a per-server, per-player preference
 * flag and installs one click listener for the space-buy and item-buy buttons, and detaching
 * removes all bindings.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.content.SharedPreferences;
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
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopViewController extends GameViewControllerBase<IShopView>  {

    private BindManager _bindManager;
    /**
     * The same instance is given to the BindManager constructor and to both bind calls, so its
     * annotated handlers are the ones that get bound.
     */
    private BindProcessor _bindProcessor;

    public ShopViewController(IShopView viewInterface) {
        super(viewInterface);

        _bindProcessor = new BindProcessor();
        _bindManager = new BindManager(_bindProcessor);
    }

    /**
     * Runs on every attach: binds the processor's data paths and message ids first, then sends
     * message 509 through the waiting-check send with reply id 10511.
     */
    @Override
    public void onViewAttachedToWindow() {
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine
                .makeProtocolMsg(509), 10511);

        int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        // the daily limited package is only available from level 20
        if(level >= 20) {
            // The reply id 10609 is the one receive_shop_day_package_info_resp listens on.
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(605), 10609);
        }
    }

    /**
     * Undoes the binds made in onViewAttachedToWindow, so attach and detach must stay paired.
     */
    @Override
    public void onViewDetachedFromWindow() {
        _bindManager.unbindAll();
    }

    /**
     * Runs once, unlike onViewAttachedToWindow: marks the entry flag and installs one listener for
     * both shop buttons that dispatches on the clicked view's id.
     */
    @Override
    public void onViewFirstAttachedToWindow() {

        writeEnterInfo();

        getViewInterface().setShopViewOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.shop_btn_spacebuy)
                {
                    if(Log.enable) Log.i("TIGER","购买仓库位！");
                    getViewInterface().buyWareHouseSpace();
                }
                else if(v.getId() == R.id.shop_btn_buy)
                {
                    if(Log.enable) Log.i("TIGER", "购买商品！");
                    // Buying the limited resource package is blocked with a toast once the view
                    // reports the daily allowance used up; every other case goes to
                    // buyEquipmentRaw.
                    if (getViewInterface().getEquipmentName().equals("限量资源包") && !getViewInterface()
                            .isPurchaseLimiteResoucePackage()) {
                        ToastMgr.getInstance().showToast("今日限购完毕");
                    } else {
                        getViewInterface().buyEquipmentRaw();
                    }
                }
            }
        });
    }

    /**
     * Builds a key from the connected server id and the player id (server 3 and player 42 give
     * "3_flicker_shop_buy_button_42") and stores 1 under it only when the key is absent, so an
     * existing value is never overwritten; commit writes synchronously.
     */
    public void writeEnterInfo() {
        int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        SharedPreferences sharedPreferences = PreferenceManager.getInstance();
        int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
                .getPlayerId();
        String flickerDemoteButton = (ServerInfo.connectedServerInfo.getId()) + "_flicker_shop_buy_button_" +
                playerId;
        if (!sharedPreferences.contains(flickerDemoteButton)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(flickerDemoteButton, 1);
            editor.commit();
        }
    }

    private class BindProcessor implements IBindable {
        @BindToData("eq.stc")
        public void updateStoreCapacity(byte oldvalue, byte newvalue, Object[] newarg) {

            if(Log.enable) Log.e("shop", "updateStoreCapacity");
            getViewInterface().RefreshSpace();
        }

        @BindToData("sh.nl")
        public void update_shop_numList(byte[] oldValue, byte[] newValue, Object[] paths) {
            if (Log.enable) {
                Log.e("shop", "update_shop_numList. length : " + newValue.length);
            }
            // Passing true forces the purchase restrictions to redraw, then the space display is
            // refreshed.
            getViewInterface().RefreshRestrictionsPurchase(true);

            getViewInterface().RefreshSpace();
        }

        @BindToData("cd.cl._E")
        public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] paths) {
            if (Log.enable) Log.e("ShopViewController", "update_cd_cdList_E ");
            // Only cooldown entries of type 7 reach the view; all other types are ignored.
            if (newValue.getType() == 7) {
                getViewInterface().CDInfoChange();
            }
        }

        @BindToData("pi.gl")
        public void updateSilver(int oldvalue, int newvalue, Object[] newarg) {
            // Each new pi.gl value is pushed to RefreshGold; the old value is not consulted.
            getViewInterface().RefreshGold(newvalue);
        }

        @BindToMessage(10608)
        public void receive_shop_day_package_resp(Message msg) {
            if (Log.enable) Log.e("ShopViewController", "shop_day_package_resp==" + msg.toString());
            JSONArray arr = (JSONArray) msg.obj;
            int resultCode = arr.optInt(0);

            if(Log.enable) Log.e("ShopViewController", "resultCode=" + resultCode);

            // Each result code from -1 to 3 maps to one toast, and any other code gives no
            // feedback. On success, 605 is sent again so that the 10609 reply updates the view's
            // last-get time.
            if (resultCode == -1) {
                ToastMgr.getInstance().showToast("非法操作");
            } else if(resultCode == 0) {
                ToastMgr.getInstance().showToast(String.format("成功购买限量资源包，获得%1$s！",getViewInterface()
                        .getSelectedResource()));
                GameMain.getInstance().sendMsgToServer(ProtocolDefine
                        .makeProtocolMsg(605), 10609);
            } else if(resultCode == 1) {
                ToastMgr.getInstance().showToast("金币不足");
            } else if (resultCode == 2) {
                ToastMgr.getInstance().showToast("今日限购完毕");
            } else if (resultCode == 3) {
                ToastMgr.getInstance().showToast("等级不足，无法购买");
            }
        }

        @BindToMessage(10609)
        public void receive_shop_day_package_info_resp(Message msg) {
            if(Log.enable) Log.e("ShopViewController", "receive_shop_day_package_info_resp==" + msg.toString());

            JSONArray arr = (JSONArray) msg.obj;
            try {
                JSONObject jsonObject = arr.optJSONObject(0);
                // getLong throws JSONException when "lgt" is missing or not numeric; the catch
                // only prints it, so the view keeps its previous refresh time.
                long lastGetTime = jsonObject.getLong("lgt");
                if (Log.enable) Log.e("ShopViewController", "lastGetTime=" + lastGetTime);
                getViewInterface().setLastGetTimeAndInitRefreshTime(lastGetTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @BindToMessage(-5000)
        public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
            if (Log.enable) Log.e("ShopViewController",
                    "RECEIVE_GAME_SETTING_CHARGED");

            // The toast and list refresh happen only when the "esbce" setting changed, not on
            // every settings update.
            if (GameSetting.getInstance().isSpecifyParamChanged
                    ("esbce")) {
                ToastMgr.getInstance().showToast("活动参数已发生变化");
                getViewInterface().RefreshShopList();
            }
        }

        /**
         * Returns true unconditionally; removing the binding relies on unbindAll in
         * onViewDetachedFromWindow.
         */
        @Override
        public boolean isBindValid() {
            return true;
        }
    }

}
