/*
 * Contract the guide creator drives: load a guide by record or by Id, then optionally start debug
 * mode.
 */
package com.pelmebex.sanguo.view.guide;

import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 新手指导界面接口
 */
public interface IGuideView extends IGameViewBase {
    public void updateGuide(GuideDataRaw guideData);
    public void updateGuide(int Id);
    public void startDebugMode();
}
