package com.pelmebex.sanguo.view.VIP.giftBag;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * vip 中礼包viewInterface
 */
public interface IVipGiftBag extends IGameViewBase {

    /**
     * 设置查看特权按钮事件
     * @param listener
     */
    void setSeePrivilege_btnOnClickListener(View.OnClickListener listener);

    /**
     * 设置领取礼包按钮点击事件监听
     * @param listener
     */
    void setGetGiftbag_btnOnClickListener(View.OnClickListener listener);

    /**
     * 设置前往充值按钮点击事件监听
     * @param listener
     */
    void setToRecharge_btnOnClickListener(View.OnClickListener listener);

    /**
     * 设置VIP初始化的礼包领取
     */
    void initUI(boolean[] boxIseGain);

    /**
     * 接受选择对象是否 打开
     * @return
     */
    boolean getBoxIsCheck();

    /**
     * 获取 礼包从开盒界面的礼包和开关界面礼包 数组
     * @return
     */
    boolean[] getBoxArray();

    /**
     * 传入 礼包状态数组
     */
    void setBoxArray(boolean[] isGeting);

    /**
     * 获取当前礼包
     * @return
     */
    int getGiftIndex();

    /**
     * 改变礼包领取图片
     */
    void changeGetRewardBtn();

    /**
     * 设置中间圈动画
     */
    void setMiddleImg();

    /**
     * 还能不能补领礼包
     * @return
     */
    boolean getRewardAgain();

    /**
     * 给view set 能不能补领
     * @param rewardAgain
     */
    void setRewardAgain(boolean rewardAgain);

    /**
     * 设置对应引导的不可点击状态
     * @param option
     * @param isAble
     */
    void setSpecificReward(int option, boolean isAble);
}
