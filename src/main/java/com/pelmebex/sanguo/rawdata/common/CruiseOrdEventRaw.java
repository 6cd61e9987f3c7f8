/*
 * Event record holding an id, time, site, characters, title and content, plus rewardSilver and
 * rewardJg. Both rewards are stored as strings, so a caller needing numbers must parse them, and
 * there are no setters, so values come only from reflective loading.
 */
package com.pelmebex.sanguo.rawdata.common;

public class CruiseOrdEventRaw {
    private int id;
    private String time;
    private String site;
    private String characters;
    private String title;
    private String content;
    private String rewardSilver;
    private String rewardJg;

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

    public String getRewardSilver() {
        return rewardSilver;
    }

    public String getRewardJg() {
        return rewardJg;
    }
}
