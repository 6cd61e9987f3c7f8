/*
 * Static helpers for the warpath screens. calculateJunGong scales a base junGong by the
 * player-minus-army level gap and a science level, both read from GameModel. ToDBC and
 * stringFilter normalize punctuation. isDefeated and isComplete search a progress object's
 * defeated-army list for an ID, and highlightNext compares war progress with an ID built from a
 * map number.
 */
package com.pelmebex.sanguo.view.warpath;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WarpathUtils {
    /**
     * 计算军功
     * 
     * @param level 部队级数
     * @param iniJunGong 部队初始军功
     * @return 获得的军功
     */
    public static int calculateJunGong(int level, int iniJunGong) {
        // The player level is narrowed to short before use, so levels beyond a short wrap.
        short playerLevel = (short) GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel();
        // Reads the science level at index 16, which later adds one percent per level.
        short warLevel = GameModel.getInstance().getModelDataRoot()
                .getScienceModelData()
                .getScienceLevelList()[16];

        /** 等级差为玩家级数 - 部队级数 */
        int offset = playerLevel - level;
        /** 获得军功 */
        int junGong = iniJunGong;

        // With base 100: offset 14 gives 100*(10-7) = 300; offset 1..12 gives 500; offset -8 gives
        // 100*(5+2) = 700; -20 or below gives 1000; above 18 keeps 100.
        if (offset > 12 && offset <= 18) {
            junGong = (int) (junGong * (10 - offset * 0.5));
        } else if (offset > 0 && offset <= 12) {
            junGong = (5) * junGong;
        } else if (offset > -20 && offset <= 0) {
            junGong = (int) (junGong * (5 - offset * 0.25));
        } else if (offset <= -20) {
            junGong = (10) * junGong;
        }
        // Truncates after the percentage bonus: warLevel 50 turns 300 into (int)(1.5*300) = 450.
        junGong = (int) ((1 + warLevel * 0.01) * junGong);
        return junGong;
    }

    /**
     * 将中文的全角符号转换为字符半角符号
     * 
     * @param input 输入字符串
     * @return 转换后的字符串
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space, which becomes a plain space. 65281..65374 shift down
            // by 65248 to ASCII 33..126, so 65313 becomes 'A' (65).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 过滤一些特殊字符。
     * 
     * @param s
     * @return String
     */
    public static String stringFilter(String s) {
        // 替换中文标号
        String regEx = "【";
        // Order matters: ！ first becomes !, then the later ! replacement turns every ! back into
        // ！.
        s = s.replaceAll(regEx, "[");
        regEx = "】";
        s = s.replaceAll(regEx, "]");
        regEx = "！";
        s = s.replaceAll(regEx, "!");
        regEx = "：";
        s = s.replaceAll(regEx, ":");
        regEx = "\\u003F";
        s = s.replaceAll(regEx, "？");
        regEx = ",";
        s = s.replaceAll(regEx, "，");
        regEx = "!";
        s = s.replaceAll(regEx, "！");
        regEx = "\\u002E";
        s = s.replaceAll(regEx, "。");
        Pattern p = null;
        Matcher m = null;
        String dest = "";
        regEx = "[『』]"; // 清除掉特殊字符
        p = Pattern.compile(regEx);
        m = p.matcher(s);
        dest = m.replaceAll("");
        return dest.trim();
    }

    // 判断将领是否己被打败
    public static boolean isDefeated(int armyID, WarpathMapProgressData wmProgress) {
        boolean defeat = false;
        ArrayList<WarpathDefeatedArmyInfo> defeatedArmyList = wmProgress
                .getDefeatedArmyInfoList();
        // Stops at the first matching ID; an empty list yields false.
        for (WarpathDefeatedArmyInfo army : defeatedArmyList) {
            if (army.getId() == armyID) {
                defeat = true;
                break;
            }
        }
        return defeat;
    }
    
    /**
     * 判断战役进度是否小于 (mapId+2) 拼接 "001" 得到的部队ID
     * @param mapId
     * @return
     */
    public static boolean highlightNext(int mapId){
        // Concatenates digits: mapId 3 gives "5"+"001" = 5001. A mapId large enough to overflow
        // int makes parseInt throw NumberFormatException.
        int nextFirstId=Integer.parseInt((mapId+2)+"001"); 
        int warProgress=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress();
        boolean b= warProgress<nextFirstId;
        Log.e("highlightNext", "mapId:"+mapId);
        Log.e("highlightNext", "nextFirstId:"+nextFirstId);
        Log.e("highlightNext", "warProgress:"+warProgress);
        Log.e("highlightNext", "bool:"+b);
        return b;
    }
    /**
     * 判断当前战场是否已通，即关键部队是否已被击败
     * @param warpathMapProgressData
     * @return
     */
    public static boolean isComplete(WarpathMapProgressData warpathMapProgressData) {
        boolean boo=false;
        ArrayList<WarpathDefeatedArmyInfo> defeatedArmyInfoArrayList=warpathMapProgressData.getDefeatedArmyInfoList();
        for(int i=0;i<defeatedArmyInfoArrayList.size();i++){
            WarpathDefeatedArmyInfo warpathDefeatedArmyInfo=defeatedArmyInfoArrayList.get(i);
            // Complete only when the map's key army ID appears in the defeated list.
            if(warpathDefeatedArmyInfo.getId()==warpathMapProgressData.getWarpathMapRaw().getCompleteKeyArmyId()){
                boo=true;
                break;
            }
        }
        Log.e("highlightNext", "isComplete:"+boo);
        return boo;
    }

}
