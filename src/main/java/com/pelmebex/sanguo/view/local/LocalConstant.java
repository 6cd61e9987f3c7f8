/*
 * Holds fixed values for the local screen: dialog and button tag ids, the on-screen positions of
 * its 16 grids with a resolution-dependent lookup, their display order, paddings, and the colour
 * and title bands for an enmity value. getLocationXY picks or scales a position table from
 * ClientConfig's screen checks, and the two enmity methods share the same thresholds.
 */
package com.pelmebex.sanguo.view.local;

import android.graphics.Color;

import com.pelmebex.sanguo.config.ClientConfig;

/**
 * 本地系统常量类
 */
public class LocalConstant {
    // 系统双层对话框类型：本地对话框
    public static final int DIALOG_TYPE_LOCAL = 1;
    // 系统双层对话框类型： 资源界面
    public static final int DIALOG_TYPE_RES = 2;
    // 系统双层对话框类型： 立旗界面
    public static final int DIALOG_TYPE_FLAG = 3;

    // 各格子的坐标
    public static int[][] location = new int[][] { { 310, 195 }, { 495, 200 }, { 400, 235 },
            { 400, 155 }, { 310, 280 }, { 225, 150 }, { 585, 240 }, { 405, 325 }, { 220, 235 },
            { 135, 195 }, { 310, 110 }, { 495, 115 }, { 220, 320 }, { 135, 280 }, { 495, 285 },
            { 585, 160 } };

    /**
     * Holds the same 16 grid positions, index for index, laid out for a 480x320 screen;
     * getLocationXY uses it when ClientConfig reports the screen is not over 800x480.
     */
    public static int[][] location_480x320 = new int[][] { { 185, 130 }, { 295, 130 }, { 235, 158 },
            { 235, 103 }, { 185, 188 }, { 130, 100 }, { 350, 160 }, { 235, 215 }, { 130, 155 },
            { 75, 130 }, { 185, 75 }, { 295, 75 }, { 130, 215 }, { 75, 185 }, { 295, 190 },
            { 350, 105 } };

    // localinfoview宽
    public static final int LOCAL_INFO_WIDTH = 130;

    // localinfoview高
    public static final int LOCAL_INFO_HEIGHT = 100;

    /** 格子的排列顺序 */
    public static int[] gridSort = new int[] { 10, 11, 5, 3, 15, 9, 0, 1, 8, 2, 6, 13, 4, 14, 12, 7 };

    // 进入按钮设置tag
    public static final int TAG_ENTER = 1;

    // 旗子按钮设置tag
    public static final int TAG_FLAG = 2;

    // 消息按钮设置tag
    public static final int TAG_MSG = 3;

    // vip按钮设置tag
    public static final int TAG_VIP = 4;

    // 邮件按钮设置tag
    public static final int TAG_MAIL = 5;

    // 进攻按钮设置tag
    public static final int TAG_ATTACK = 6;

    // 左边Padding
    public static final int LP_BTN_PADDING_LEFT = 15 + 1;

    // 顶边Padding
    public static final int LP_BTN_PADDING_TOP = 0;

    // 右边Padding
    public static final int LP_BTN_PADDING_RIGHT =  0;

    // 底边Padding
    public static final int LP_BTN_PADDING_BOTTOM =  0;

    /**
     * 按分辨率适配，取得location的数值
     */
    public static int[][] getLocationXY() {
        // Screens not over 800x480 get the small table, and screens over 800x480 but not over
        // 854x480 get the base table. These two cases return the static arrays themselves, so
        // writing into the result changes the shared table. Larger screens get a new array with
        // each base coordinate scaled and truncated, so {310, 195} with scales 1.5 and 1.5 becomes
        // {465, 292}.
        int[][] xyLocation = null;
        // 480x320
        if (!ClientConfig.isOver800x480()) {
            xyLocation = location_480x320;
        } else if (!ClientConfig.isOver854x480()) {
            // 800x480
            xyLocation = location;
        } else {
            // 其他分辨率
            int width, height;
            float wScale, hScale;
            wScale = ClientConfig.getScreenScaleW();
            hScale = ClientConfig.getScreenScaleH();

            width = location.length;
            height = 2;
            xyLocation = new int[width][height];
            for (int i = 0; i < location.length; i++) {
                xyLocation[i][0] = (int)(location[i][0] * wScale);
                xyLocation[i][1] = (int)(location[i][1] * hScale);
            }
        }
        return xyLocation;
    }

    /**
     * 根据仇恨值获取相应颜色
     * 
     * @param enmity
     *            仇恨值
     * @return 仇恨值所对应颜色
     */
    public static int getEnmityColor(int enmity) {
        // Bounds are inclusive upper limits checked from lowest up, so 15 fails <=10 and lands in
        // the <=20 band; everything up to 5 is the same grey. Values from 101 to 9999, and above
        // 10000, match no branch and return 0.
        int color = 0;
        if (enmity <= -25) {
            color = Color.parseColor("#a2a2a2");
        } else if (enmity <= -10) {
            color = Color.parseColor("#a2a2a2");
        } else if (enmity <= -5) {
            color = Color.parseColor("#a2a2a2");
        } else if (enmity <= 0) {
            color = Color.parseColor("#a2a2a2");
        } else if (enmity <= 5) {
            color = Color.parseColor("#a2a2a2");
        } else if (enmity <= 10) {
            color = Color.parseColor("#ffffff");
        } else if (enmity <= 20) {
            color = Color.parseColor("#00ffbf");
        } else if (enmity <= 35) {
            color = Color.parseColor("#63d042");
        } else if (enmity <= 60) {
            color = Color.parseColor("#e6a724");
        } else if (enmity <= 90) {
            color = Color.parseColor("#d93736");
        } else if (enmity <= 100) {
            color = Color.parseColor("#c43d9f");
        } else if (enmity == 10000) {
            color = Color.parseColor("#ff8bc4");
        }
        return color;
    }

    /**
     * 获得仇恨值所对应title
     * 
     * @param enmity
     *            仇恨值
     */
    public static String getEnmityTitle(int enmity) {
        // Uses the same inclusive bands as getEnmityColor, so -7 fails <=-10 and stops at <=-5.
        // Values matching no band, 101 to 9999 or above 10000, return the empty string.
        String enmityTitle = "";
        if (enmity <= -25) {
            enmityTitle = "老弱病残";
        } else if (enmity <= -10) {
            enmityTitle = "弱不忍视";
        } else if (enmity <= -5) {
            enmityTitle = "人见人欺";
        } else if (enmity <= 0) {
            enmityTitle = "没有威胁";
        } else if (enmity <= 5) {
            enmityTitle = "非常友善";
        } else if (enmity <= 10) {
            enmityTitle = "中立友好";
        } else if (enmity <= 20) {
            enmityTitle = "来犯敌人";
        } else if (enmity <= 35) {
            enmityTitle = "通缉要犯";
        } else if (enmity <= 60) {
            enmityTitle = "头号通缉";
        } else if (enmity <= 90) {
            enmityTitle = "穷凶极恶";
        } else if (enmity <= 100) {
            enmityTitle = "国家公敌";
        } else if (enmity == 10000) {
            enmityTitle = "天下首恶";
        }
        return enmityTitle;
    }

}
