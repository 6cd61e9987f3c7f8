/*
 * Read-only event record holding an id, face, title, reward string and content. It has no setters,
 * so values arrive only by reflection, such as JSON deserialisation, and getEventSite returns the
 * face field.
 */
package com.pelmebex.sanguo.rawdata.common;

public class BeautyShowEventRaw {
    private int id;
    private String face;
    private String title;
    private String rewardStr;
    private String content;

    public int getId() {
        return id;
    }

    public String getEventTitle() {
        return title;
    }

    public String getEventReward() {
        return rewardStr;
    }

    public String getEventContent() {
        return content;
    }

    public String getEventSite() {
        return face;
    }

}
