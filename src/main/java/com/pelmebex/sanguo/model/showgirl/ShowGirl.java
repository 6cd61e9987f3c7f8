/*
 * Models one owned girl as read by Gson: instance id, level, experience, bind flag and sublimate
 * level. The raw id is derived from the instance id. The matching ShowGirlRaw config is looked up
 * from ShowGirlRawDataMgr and kept in a transient field that is left out of serialization.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * 妹子数据模型类
 */
public class ShowGirl extends ModelDataSimple implements IShowGirlForShow{

    //如果值需要默认值不是0，请修改这里！！！
    public static final String ID = "id";
    // 等级
    public static final String LEVEL = "lv";
    // 经验
    public static final String EXPERIENCE = "exp";
    // 是否绑定
    public static final String BIND = "bd";
    // 升华等级
    public static final String SUBLIMATE = "slm";

    @SerializedName(ID)
    private int id;

    @SerializedName(LEVEL)
    private int level;

    @SerializedName(EXPERIENCE)
    private float experience;

    @SerializedName(BIND)
    private boolean bind;

    @SerializedName(SUBLIMATE)
    private int sublimate;

    private transient ShowGirlRaw showGirlRaw;

    public int getLevel() {
        return level;
    }

    public float getExperience() {
        return experience;
    }

    public boolean isBind() {
        return bind;
    }

    public int getSublimate() {
        return sublimate;
    }

    @Override
    public int getRawId() {
        // Integer division drops the last three digits, so id 12005 gives raw id 12 and any id of
        // 999 or less gives 0.
        return id/1000;
    }

    @Override
    public ShowGirlRaw getShowGirlRaw() {
        // Only a non-null lookup is cached, and setId does not clear the cache, so once a config
        // is loaded it stays even if the id changes.
        if(showGirlRaw == null) {
            showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(getRawId());
        }
        return showGirlRaw;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
