/*
 * Declares what a girl-detail display reads, plus setters for id and level. ShowGirl implements it
 * and derives the raw id from the instance id.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * 妹子接口，用于展示妹子详细信息。
 */
public interface IShowGirlForShow {

    int getRawId();

    int getId();

    int getLevel();

    float getExperience();

    boolean isBind();

    int getSublimate();

    ShowGirlRaw getShowGirlRaw();

    void setId(int id);

    void setLevel(int level);
}
