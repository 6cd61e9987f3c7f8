/*
 * Holds the server's open and login timestamps, in seconds since the epoch, as Gson decodes them.
 * It then derives the current server time from the local clock plus an offset fixed when the
 * object was created.
 */
package com.pelmebex.sanguo.model.gameInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class GameInfoModelData extends ModelDataSimple {
    public static final String OPEN_SERVER_TIME = "ost";
    public static final String LOGIN_SERVER_TIME = "lst";

    //开服时间。
    @SerializedName(OPEN_SERVER_TIME)
    long openServerTime;

    //登录时间
    @SerializedName(LOGIN_SERVER_TIME)
    long loginServerTime;

    /**
     * Set from the local clock when the object is built; because it is transient, Gson skips it.
     */
    transient public long loginClientTime = System.currentTimeMillis() / 1000L; //登录时本地时间，用于精确服务器时间

    /**
     * Worked example: server time 1000 and local time 990 at login give an offset of +10, so local
     * 1050 yields 1060. The offset is in whole seconds, so the millis variant is accurate only to
     * the second.
     */
    public final long getCurrentServerTime() {
        return System.currentTimeMillis() / 1000L + (loginServerTime - loginClientTime);
    }

	public long getOpenServerTime() {
		return openServerTime;
	}

	public long getLoginServerTime() {
		return loginServerTime;
	}

    public final long getCurrentServerTimeMillis() {
        return System.currentTimeMillis() + (loginServerTime - loginClientTime) * 1000;
    }
}
