/*
 * External event codes that count down from -5000: -5000, -5001 and -5002.
 */
package com.pelmebex.sanguo.external;

/**
 * 外部接口的事件消息 *
 */
public final class ExternalEvents
{
    /**
     * Base value; each further code subtracts one more from it.
     */
    private static final int _k = -5000;

    /** 游戏开始退出 **/
    public static final int Game_Exit = _k;

    /** 游戏启动时连接服务器 **/
    public static final int Game_ConnectServer = _k - 1;
    
    /**玩家升级  **/
    public static final int Player_Update_Level = _k - 2;
    
}
