/*
 * Declares named int ids for the guide's events and screens as public static final constants, with
 * no methods or state; other code refers to a guide step by these names. Ids are grouped by size:
 * a small run from 1 to 13, then bands starting at 10000, 20000 and 30000, then single multiples
 * of 1000 from 40000 up to 94000.
 */
package com.pelmebex.sanguo.model.guide;

/**
 * Every value in this class is distinct, so a new id must take an unused number. These are
 * compile-time constants, so Java inlines their values into callers, and callers must be
 * recompiled if a value changes.
 */
public class GuideEventDef {

    /**显示战报界面*/
    public static final int SHOW_WARPATH_SCENE = 1;
    /**
     * The 1–13 run is not in level order: LEVEL_UP_34 is 11, LEVEL_UP_31 is 12 and LEVEL_UP_12 is
     * 13. Code that ranks level steps must not assume these values ascend.
     */
    public static final int SHOW_WARPATH_NPC_PANEL = 2;
    /**显示战斗胜利界面*/
    public static final int SHOW_DUEL_RESULT_PANEL = 3;
    /**显示主城NPC*/
    public static final int SHOW_CASTLE_SCENE = 4;
    /**显示招募界面*/
    public static final int SHOW_RECRUIT_PANEL = 5;
    /**招降将数量*/
    public static final int RECUIRED_GENERAL = 6;
    /**升级8级*/
    public static final int LEVEL_UP_8 = 7;
    /**升级11级*/
    public static final int LEVEL_UP_11 = 8;
    /**升级15级*/
    public static final int LEVEL_UP_15 = 9;
    /**升级21级*/
    public static final int LEVEL_UP_21 = 10;
    /**升级31级	*/
    public static final int LEVEL_UP_31 = 12;
    
    /**升级12级*/
    public static final int LEVEL_UP_12 = 13;
    
    /**升级34级	*/
    public static final int LEVEL_UP_34 = 11;

    /**显示主城界面*/
    public static final int SHOW_CASTLE_PANEL = 10000;
    /**显示商店界面*/
    public static final int SHOW_SHOP_PANEL = 10001;
    /**显示兵营界面*/
    public static final int SHOW_SOLDIER_TRAIN_PANEL = 10002;
    public static final int SHOW_BARRACKS_PANEL = 10003;
    public static final int SHOW_GRAND_COUNCIL_PANEL = 10004;
    /**
     * This band skips 10006, and SHOW_FOODMARKET_PANEL follows at 10007.
     */
    public static final int SHOW_COUNTINGHOUSE_PANEL = 10005;
    /**显示军粮局界面*/
    public static final int SHOW_FOODMARKET_PANEL = 10007;
    
    /**
     * Starts the 20000 band, which runs without gaps up to SHOW_SHENGGUAN_JIEMIAN at 20016.
     */
    public static final int SHOW_COLLECT_PANEL = 20000;
    /**显示强化界面*/
    public static final int SHOW_STRENGTHEN_PANEL = 20001;
    /**显示训练界面*/
    public static final int SHOW_TRAINING_PANEL = 20002;
    /**显示训练后界面*/
    public static final int SHOW_TRAINING_AFTER_PANEL = 20003;
    /**显示装备强化界面*/
    public static final int SHOW_EQUIPMENT_PANEL = 20004;
    /**显示兵粮寸断界面*/
    public static final int SHOW_ARMY_PROVISIONS_PANEL = 20005;
    /**显示科技界面*/
    public static final int SHOW_SCIENCE_PANEL = 20006;
    /**显示培养界面*/
    public static final int SHOW_FOSTER_PANEL = 20007;
    /**显示阵法设置界面*/
    public static final int SHOW_MATRIX_METHOD_PANEL = 20008;
    /**显示荐将界面*/
    public static final int SHOW_RECRUI_PANEL = 20009;
    /**显示委派按钮*/
    public static final int SHOW_WEI_PAI_BUTTN = 20010;
    /**显示生官按钮*/
    public static final int SHOW_SHENGGUAN_BUTTN = 20011;
    /**显示购买界面*/
    public static final int SHOW_GOUMAI_BUTTN = 20012;
    /**显示每日任务*/
    public static final int SHOW_DAILY_DUTY_BUTTN = 20013;
    /**显示生产按钮*/
    public static final int SHOW_SHENGCHAN_BUTTN = 20014;
    /**显示生产界面*/
    public static final int SHOW_SHENGCHAN_JIEMIAN = 20015;
    /**显示生官界面*/
    public static final int SHOW_SHENGGUAN_JIEMIAN = 20016;


    /**显示洛阳*/
    public static final int SHOW_LUOYANG = 30002;

    /**显示世界	*/
    public static final int SHOW_WORLD_MAP = 30001;

    /**
     * Lowest id of the 30000 band, though it is declared after 30001 and 30002; the order of
     * declarations in this class carries no meaning.
     */
    public static final int SHOW_WAR_CD = 30000;
    /**战败后再次点击空白*/
    public static final int SHOW_ZHAN_BAI_HOU = 40000;
    /**
     * Declared beside the 40000 id but valued 60000, the only id between 60000 and 69999.
     */
    public static final int SHOW_ZHAN_BAI_HOU_TOMAP2 = 60000;
    /**成功升级按钮 */
    public static final int BUILDING_UPGRADE_SUCCESS =50000;
    /**击败贾诩*/
    public static final int ATTACK_GUANGAI = 80000;
    /**完成任务界面*/
    public static final int AUTO_UPGRADE_END = 82000;
    
    /**完成贾诩任务，出现战法 */
    public static final int SHOW_ZHANFA = 81000;
    
    /**新手引导结束*/
    public static final int MAINTARGET_FINIShALL = 70000;
    
    /**穿完新手套装*/
    public static final int FIRST_FINISH_WEARING_CLOTH = 71000;
    
    /**第一次打假贾诩*/
    public static final int FIRST_PGCARD_TO_MAINCITY = 72000;
    
    /**
     * Part of the run from 70000 to 77000, which steps by 1000 with no gaps.
     */
    public static final int OPEN_BETTER_AFTER_WARDM = 73000;
    
    public static final int FORMATION_ZL_SUC = 74000;
    
    public static final int CLOSE_FORMATION = 75000;
    
    /**迁移成功*/
    public static final int QIANYI_SUCCESS = 76000;

    /**穿装界面*/
    public static final int WEAR_CLOTH = 77000;
    
    /**
     * Valued 93000, so by value it comes after GUIDE_HAS_GEN_TRAINING at 92000, not among the
     * 83000–87000 ids around it.
     */
    public static final int FIRST_TO_DONGZHUO =93000;
    
    /**引导升级到新手第三个兵营*/
    public static final int GUIDE_TRAIN =83000;
    
    public static final int GUIDE_ENTER_TRAIN =84000;

    public static final int GUIDE_TRAIN_MODE =85000;


    public static final int GUIDE_TRAIN_UPGRADE_SUC =86000;

    public static final int GUIDE_SCIENCE_UPGRADE_SUC =87000;

    /**武器升级*/
    public static final int GUIDE_HAS_UPGRADE_WEAPON =90000;

    /**武将升级到5级*/
    public static final int GUIDE_HAS_UPGRADE_TO_FIVE =91000;


    /**主将训练*/
    public static final int GUIDE_HAS_GEN_TRAINING =92000;

    /**
     * Highest id in the class. The run of thousands stops at 87000 and resumes at 90000, leaving
     * 88000 and 89000 unused.
     */
    public static final int GUIDE_TO_MIGRATE =94000;

    

}
