/*
 * Read-only event record holding an id, time, site, characters, title and content. It has no
 * setters, so fields are filled only by reflection, and each getter returns its field unchanged.
 */
package com.pelmebex.sanguo.rawdata.common;

public class CruiseEqEventRaw {
    private int id;
    private String time;
    private String site;
    private String characters;
    private String title;
    private String content;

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
}
