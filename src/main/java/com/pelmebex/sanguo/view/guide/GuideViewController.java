/*
 * Binds its processor for data and messages when the view attaches and unbinds it on detach. The
 * only bound handler, for message 10402, reads the result code from element 0 of the JSON array
 * and logs it when logging is enabled. Its switch has only a default branch, so no result code
 * changes the view.
 */
package com.pelmebex.sanguo.view.guide;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * 新手指导界面实现类
 */
public class GuideViewController extends GameViewControllerBase<IGuideView> {
    
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    GuideRewardRaw _guGuideRewardRaw = null;
    
    String rewardTip = "";
    
    public GuideViewController(IGuideView viewInterface) {
        super(viewInterface);
    }
    
    @Override
    public void onViewAttachedToWindow() {
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
    }
    
    @Override
    public void onViewFirstAttachedToWindow() {
    }
    
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable {       
        
        @Override
        public boolean isBindValid() {
            return true;
        }
        
        @BindToMessage(10402)
        public void player_novice_progress_update_resq(Message msg) {
            JSONArray ja = (JSONArray) msg.obj;
            // optInt(0) returns 0 when the array is empty or its first element is not numeric.
            int result = ja.optInt(0);
            if (Log.enable) {
                Log.e("guide----------", "guide:" + result);
            }
            switch (result) {
                default:
                    break;
            }
        }
    }
}
