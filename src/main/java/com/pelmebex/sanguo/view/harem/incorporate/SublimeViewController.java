/*
 * Drives SublimeView from messages. While the view is attached, BindProcessor's annotated methods
 * are bound through BindManager, and they are unbound on detach. Message -5204 supplies the girl
 * to sublimate and triggers the first draw, and message 14606 is the server's reply to the request
 * the view sends. On success the view re-reads the boss and the candidates from the model and
 * redraws everything.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class SublimeViewController extends GameViewControllerBase<ISublimeView>
{

    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * The manager is built around the same processor it later binds and unbinds.
     */
    private BindManager   _bindManager   = new BindManager(_bindProcessor);

    public SublimeViewController(ISublimeView viewInterface)
    {
        super(viewInterface);
    }

    private class BindProcessor implements IBindable
    {

        @Override
        public boolean isBindValid()
        {
            return true;
        }

        @BindToMessage(-5204)
        public void receive_SHOWGIRL_SUBLIMATE_SHOW(Message message)
        {
            ShowGirl bossGirl = (ShowGirl) message.obj;
            getViewInterface().setBossGirl(bossGirl);
            getViewInterface().showBossInfo();
            getViewInterface().showHeadList();
        }

        // 升华请求的服务器回应
        @BindToMessage(14606)
        public void receive_harem_cards_evolution_resp(Message message)
        {
            JSONArray array = (JSONArray) message.obj;
            // optInt returns 0 when the first element is missing or not a number, so such a reply
            // takes the success path.
            int result = array.optInt(0);
            if (result == 0)
            {
                // 弹出升华成功的对话框
                getViewInterface().showSublimeSuccessMsg();
                // 重置选中秀女数据
                getViewInterface().setBossGirl(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(getViewInterface().getBossId()));
                // 重新显示秀女数据
                getViewInterface().showBossInfo();
                // 重新获取可供升华的秀女数据
                getViewInterface().initShowGirlParams();
                // 重新显示列表
                getViewInterface().showHeadList();
                // 刷新提示框
                getViewInterface().refreshShowGirlTips();
            }
            // 1：秀女已册封
            else if (result == 1)
            {
                // Result 1 is only logged, and the player sees no toast.
                if (Log.enable)
                    Log.i("SublimeViewController_receive_harem_cards_evolution_resp", "秀女已册封");
            }
            else
            {

                ToastMgr.getInstance().showToast("非法操作");
            }

        }

    }

    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();
        // Binding happens on every attach and unbindAll on every detach, which keeps the two calls
        // paired across repeated attaches.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
}
