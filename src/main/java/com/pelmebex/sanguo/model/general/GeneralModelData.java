/*
 * Holds the general-related part of a player's model: the cap on generals, the active generals,
 * and the raw-id lists of recruited and recruitable generals. Gson fills the fields under the
 * short keys declared here. The getters return the stored lists themselves, so edits made by
 * callers change this model directly.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.common.IntegerArrayList;

import java.util.List;

public class GeneralModelData extends ModelDataSimple {

    /** 可以招募的武将id列表 **/
    public static final String CAN_REC_GEN_LIST = "crl";

    /** 主动武将列表 **/
    public static final String ACTIVE_GEN_LIST = "agl";

    /** 武将数量上限 **/
    public static final String GEN_NUMBER_MAX = "gm";

    /** 已经招募武将列表 **/
    public static final String RECRUITED_GEN_DATA_LIST = "rdl";

    /** 所有已招募的武将id列表 **/
    public static final String RECRUITED_GEN_LIST = "rgl";

    /**
     * 武将数量上限
     */
    @SerializedName(GEN_NUMBER_MAX)
    private byte generalNumMax = 3;

    /** 主动武将列表 **/
    @SerializedName(ACTIVE_GEN_LIST)
    private GeneralList activeGeneralList = new GeneralList();

    /** 所有已招募的武将id列表 **/
    @SerializedName(RECRUITED_GEN_LIST)
    private IntegerArrayList recruitedGeneralRawIdList = new IntegerArrayList();

    /** 所有已招募的武将 **/
    @SerializedName(RECRUITED_GEN_DATA_LIST)
    private transient GeneralList recruitedGeneralList = new GeneralList();

    /**
     * 可以招募的武将id列表
     */
    @SerializedName(CAN_REC_GEN_LIST)
    private IntegerArrayList canRecruitGeneralRawIdList = new IntegerArrayList();

    /**
     * Defaults to 3 until loaded data sets another value.
     */
    public final byte getGeneralNumMax() {
        return generalNumMax;
    }
    
    public final List<General> getActiveGeneralList() {
        return activeGeneralList;
    }
    
    /**
     * Linear scan of the active list by raw id; returns the first match, or null when no active
     * general has that id.
     */
    public final General getActiveGeneral(int generalId) {
        for (General g : this.activeGeneralList) {
            if (g.getRawId() == generalId) {
                return g;
            }
        }
        return null;
    }

    public final List<Integer> getRecruitedGeneralRawIdList() {
        return recruitedGeneralRawIdList;
    }

    /**
     * Replaces a null list with an empty one before returning, so callers never get null from this
     * getter.
     */
    public final List<Integer> getCanRecruitGeneralRawIdList() {
        if (this.canRecruitGeneralRawIdList == null) {
            this.canRecruitGeneralRawIdList = new IntegerArrayList();
        }
        return canRecruitGeneralRawIdList;
    }

    public final List<General> getRecruitedGeneralList() {
        return this.recruitedGeneralList;
    }

}
