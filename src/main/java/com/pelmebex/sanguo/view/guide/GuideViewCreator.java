/*
 * On message -1700, inflates the guide layout, installs it as the beginners window and loads the
 * guide one of two ways. A positive bundle "Id" loads by Id and turns on debug mode. Otherwise the
 * GuideDataRaw carried in msg.obj is loaded. Debug mode is started after loading.
 */
package com.pelmebex.sanguo.view.guide;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;

/**
 * 新手指导界面生成类
 */
public class GuideViewCreator implements IBindable {
    /**
     * Kept on the creator rather than per message: once set true it is never reset, so later
     * messages also start debug mode.
     */
    private boolean DebugMode = false;
    
    @Override
    public boolean isBindValid() {
        return true;
    }
    
    @BindToMessage(-1700)
    public void onCreatRoleSuccess(Message msg) {
        final View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.guide, null);
        GameMain.getInstance().getGameStage().setBeginnersWindow(v);
        GuideView gv = (GuideView)v;

        int Id = msg.getData().getInt("Id");  // 是否进入除错模式
        // Bundle.getInt returns 0 for a missing "Id", which takes the record path.
        if (Id > 0) {
            DebugMode = true;
            gv.updateGuide(Id);
        } else {
            GuideDataRaw guideDataRaw = (GuideDataRaw) msg.obj;
            // When msg.obj is null, the view is installed without any guide loaded.
            if (guideDataRaw != null)
                gv.updateGuide(guideDataRaw);
        }

        if (DebugMode)
            gv.startDebugMode();
    }
}
