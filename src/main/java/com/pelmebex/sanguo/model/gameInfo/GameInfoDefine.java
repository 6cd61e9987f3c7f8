/*
 * Constants for four season labels (spring to winter) and an initial year value.
 */
package com.pelmebex.sanguo.model.gameInfo;

public class GameInfoDefine {
    public final static String INITIAL_GAME_SPRING = "春";
    public final static String INITIAL_GAME_SUMMER = "夏";
    public final static String INITIAL_GAME_AUTUMN = "秋";
    public final static String INITIAL_GAME_WINTER = "冬";
    public final static int INITIAL_GAME_YEAR = 186;
}
