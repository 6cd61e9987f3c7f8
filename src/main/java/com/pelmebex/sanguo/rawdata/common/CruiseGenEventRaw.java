/*
 * Has the same shape as the other event records plus a reward string returned by getRewardStr. It
 * has no setters, so fields are filled only by reflection and read back unchanged.
 */
package com.pelmebex.sanguo.rawdata.common;

public class CruiseGenEventRaw {
    private int id;
    private String time;
    private String site;
    private String characters;
    private String title;
    private String content;
    private String rewardStr;

    public int getId() {
        return id;
    }

    public String getEventTime() {
        return time;
    }

    public String getEventSite() {
        return site;
    }

    public String getEventCharacters() {
        return characters;
    }

    public String getEventTitle() {
        return title;
    }

    public String getEventContent() {
        return content;
    }

    public String getRewardStr() {
        return rewardStr;
    }
}
