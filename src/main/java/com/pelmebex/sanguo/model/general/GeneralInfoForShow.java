/*
 * Captures a point-in-time copy of a General's computed stats so they can be shown or serialized
 * apart from the live object. The constructor reads every value once from the General, and the
 * getters return those stored copies. calculateAttributes is empty, so a new instance is the only
 * way to get new values. The one link back to shared data is the raw definition: it is not
 * serialized, and getGeneralRaw looks it up again by raw id the first time it is asked for while
 * missing.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

public class GeneralInfoForShow implements IGeneralInfoForShow {

    /**附加属性（加点）**/
    public static final String ADD_ATTRIBUTE = "aa";

    /**防御率**/
    public static final String BLOCKRATE = "bra";

    /**反击率**/
    public static final String COUNTERATTACKRATE = "car";

    /**会心率**/
    public static final String CRITICALRATE = "cra";

    /**闪避率**/
    public static final String DODGERATE = "ddr";

    /**武将等级**/
    public static final String LEVEL = "glv";

    /**普通攻击算法**/
    public static final String NORMALDAMAGE = "nda";

    /**普通攻击算法的字符串表示 格式为a-b-c**/
    public static final String NORMALDAMAGESTR = "nds";

    /**普通防御算法**/
    public static final String NORMALDEFENSE = "ndf";

    /**技能攻击算法**/
    public static final String SKILLDAMAGE = "sda";

    /**技能攻击算法的字符串表示 格式为a-b-c**/
    public static final String SKILLDAMAGESTR = "sds";

    /**技能防御算法**/
    public static final String SKILLDEFENSE = "ske";

    /**带兵量上限**/
    public static final String SOLDIERNUMMAX = "snm";

    /**当前带兵量**/
    public static final String SOLDIER_NUM = "scn";

    /**兵种等级**/
    public static final String SILDIER_LEVEL = "slv";

    /**计谋攻击**/
    public static final String STRATAGEMATTACK = "sat";

    /**计谋攻击算法的字符串表示 格式为a-b-c**/
    public static final String STRATAGEMATTACKSTR = "sas";

    /**计谋防御**/
    public static final String STRATAGEMDEFENSE = "sde";

    /**
     * Written under "rid" and package-private, unlike most fields here; getGeneralRaw uses it as
     * the key to reload the raw definition.
     */
    @SerializedName("rid")
    int rawId;

    /**
     * 附加属性（加点）
     */
    @SerializedName(ADD_ATTRIBUTE)
    private short[] addAttribute;

    /**
     * 防御率
     */
    @SerializedName(BLOCKRATE)
    private float blockRate;

    /**
     * 反击率
     */
    @SerializedName(COUNTERATTACKRATE)
    private float counterattackRate;

    /**
     * 会心率
     */
    @SerializedName(CRITICALRATE)
    private float criticalRate;

    /**
     * 闪避率
     */
    @SerializedName(DODGERATE)
    private float dodgeRate;

    /**
     * 武将等级
     */
    @SerializedName(LEVEL)
    private short level;

    /**
     * 普通攻击算法
     */
    @SerializedName(NORMALDAMAGE)
    private int normalDamage;

    /**
     * 普通攻击算法的字符串表示 格式为a-b-c
     */
    @SerializedName(NORMALDAMAGESTR)
    private String normalDamageStr;

    /**
     * 普通防御算法
     */
    @SerializedName(NORMALDEFENSE)
    private int normalDefense;

    /**
     * 技能防御算法
     */
    @SerializedName(SKILLDEFENSE)
    private int skillDefense;

    /**
     * 兵种等级
     */
    @SerializedName(SILDIER_LEVEL)
    short soldierLevel;

    /**
     * 当前带兵量
     */
    @SerializedName(SOLDIER_NUM)
    private int soldierNum;

    /**
     * 带兵量上限
     */
    @SerializedName(SOLDIERNUMMAX)
    private int soldierNumMax;

    /**
     * 计谋攻击
     */
    @SerializedName(STRATAGEMATTACK)
    private int stratagemAttack;

    /**
     * 计谋攻击算法的字符串表示 格式为a-b-c
     */
    @SerializedName(STRATAGEMATTACKSTR)
    private String stratagemAttackStr;

    /**
     * 计谋防御
     */
    @SerializedName(STRATAGEMDEFENSE)
    private int stratagemDefense;

    /** 武将raw数据的引用 */
    private transient GeneralRaw generalRaw;

    /**
     * 技能攻击算法
     */
    @SerializedName(SKILLDAMAGE)
    private int skillDamage;

    /**
     * 技能攻击算法的字符串表示 格式为a-b-c
     */
    @SerializedName(SKILLDAMAGESTR)
    private String skillDamageStr;

    /**
     * Copies each stat from the given General in one pass, so general must be non-null. Scalars
     * are copied by value. The addAttribute array and the strings are kept as the references the
     * getters return, with no copy made here.
     */
    public GeneralInfoForShow(General general) {
        this.rawId = general.getRawId();
        this.addAttribute = general.getAddAttribute();
        this.blockRate = general.getBlockRate();
        this.counterattackRate = general.getCounterattackRate();
        this.criticalRate = general.getCriticalRate();
        this.dodgeRate = general.getDodgeRate();
        this.level = general.getLevel();
        this.normalDamage = general.getNormalDamage();
        this.normalDamageStr = general.getNormalDamageStr();
        this.normalDefense = general.getNormalDefense();
        this.skillDefense = general.getSkillDefense();
        this.soldierLevel = general.getSoldierLevel();
        this.soldierNum = general.getSoldierNum();
        this.soldierNumMax = general.getSoldierNumMax();
        this.stratagemAttack = general.getStratagemAttack();
        this.stratagemAttackStr = general.getStratagemAttackStr();
        this.stratagemDefense = general.getStratagemDefense();
        // generalRaw is transient, so Gson skips it and an instance rebuilt from JSON starts with
        // null here. A freshly built instance needs no lookup unless the General returned null.
        this.generalRaw = general.getGeneralRaw();
        this.skillDamage = general.getSkillDamage();
        this.skillDamageStr = general.getSkillDamageStr();
    }

    /**
     * Empty: every value was fixed by the constructor, so there is nothing to recompute here.
     */
    @Override
    public void calculateAttributes() {}

    /**
     * Returns the stored array itself, so a caller writing into it changes this snapshot.
     */
    @Override
    public short[] getAddAttribute() {
        return addAttribute;
    }

    @Override
    public float getBlockRate() {
        return blockRate;
    }

    @Override
    public float getCounterattackRate() {
        return counterattackRate;
    }

    @Override
    public float getCriticalRate() {
        return criticalRate;
    }

    @Override
    public float getDodgeRate() {
        return dodgeRate;
    }

    @Override
    public short getLevel() {
        return level;
    }

    @Override
    public int getNormalDamage() {
        return normalDamage;
    }

    @Override
    public String getNormalDamageStr() {
        return normalDamageStr;
    }

    @Override
    public int getNormalDefense() {
        return normalDefense;
    }

    @Override
    public int getSkillDamage() {
        return skillDamage;
    }

    @Override
    public String getSkillDamageStr() {
        return skillDamageStr;
    }

    @Override
    public int getSkillDefense() {
        return skillDefense;
    }

    @Override
    public short getSoldierLevel() {
        return soldierLevel;
    }

    @Override
    public int getSoldierNum() {
        return soldierNum;
    }

    @Override
    public int getSoldierNumMax() {
        return soldierNumMax;
    }

    @Override
    public int getStratagemAttack() {
        return stratagemAttack;
    }

    @Override
    public String getStratagemAttackStr() {
        return stratagemAttackStr;
    }

    @Override
    public int getStratagemDefense() {
        return stratagemDefense;
    }

    /**
     * Lazy lookup: when the reference is null, as after deserialization, fetches the raw from
     * GeneralRawDataMgr by rawId and caches it for later calls. If the manager returns null, the
     * lookup runs again on every call.
     */
    @Override
    public GeneralRaw getGeneralRaw() {
        if (this.generalRaw == null) {
            this.generalRaw = GeneralRawDataMgr.getInstance().getData(this.getRawId());
        }
        return this.generalRaw;
    }

    @Override
    public int getRawId() {
        return rawId;
    }

    /**
     * Maps the stored numeric soldierLevel to its display name through LevelNameDef; nothing from
     * the raw definition is consulted.
     */
    @Override
    public String getSoldierLevelName(){
        return LevelNameDef.getLevelName(this.soldierLevel);
    };
}
