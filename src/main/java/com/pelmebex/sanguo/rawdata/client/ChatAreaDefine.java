/*
 * Plain holder whose public two-dimensional string array holds the chat area definitions.
 */
package com.pelmebex.sanguo.rawdata.client;

public class ChatAreaDefine {
    public String[][] areaDef;
}
