/*
 * Holds one general as Gson decodes it and computes its combat stats. calculateAttributes fills
 * the transient attValues array from equipped equipment, refinement bonuses, science levels and
 * the raw template, and the stat getters add ShowGirlUtil values on top. So calculateAttributes
 * must run before those getters, or they return zeros or the totals from its last run. Equipment
 * and science data come from the GameModel singleton, and the raw template is fetched lazily and
 * cached.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 武将数据
 */
public class General extends ModelDataSimple implements IGeneralInfoForShow{

    public static final String EQUIPEDE_QUIMENT = "ee";
    public static final String HERO_BEST_ATTR = "ba";
    public static final String IS_HERO_INHERITED = "ihi";
    public static final String IS_HERO_INHERIT_ACCEPTED = "ihia";
    public static final String EXP = "exp";
    public static final String SOLDIER_NUM = "scn";
    public static final String REBORN_LEVEL = "rnl";
    public static final String LEVEL = "glv";
    public static final String ADD_ATTRIBUTE = "aa";
    public static final String SILDIER_LEVEL = "slv";
    
    

    @SerializedName("rid")
    int rawId;

    @SerializedName(EQUIPEDE_QUIMENT)
    int[] equipedEquipmentIdList = {-1,-1,-1,-1,-1};

    @SerializedName(HERO_BEST_ATTR)
    private short[] best_attribute;


    @SerializedName(IS_HERO_INHERITED)
    private boolean is_hero_inherited;

    @SerializedName(IS_HERO_INHERIT_ACCEPTED)
    private boolean is_hero_inherit_accepted;

    @SerializedName(EXP)
    private int experience;

    @SerializedName(SOLDIER_NUM)
    private int soldierNum;

    @SerializedName(REBORN_LEVEL)
    private short rebornLevel;

    @SerializedName(LEVEL)
    private short level;

    @SerializedName(ADD_ATTRIBUTE)
    private short[] addAttribute;

    @SerializedName(SILDIER_LEVEL)
    short soldierLevel;
    
    /**
     * Eleven slots: 0–5 are normal damage and defense, skill damage and defense, and stratagem
     * attack and defense; 6 is soldier count; 7 to 10 are the critical, dodge, block and
     * counterattack rates scaled by 10000.
     */
    private transient int[] attValues = new int[11];
    
    
  //计算武将属性，计算后可以调用getter获取武将属性
  	@Override
  	public void calculateAttributes() {
  		//清零
  		for(int i = 0; i < attValues.length; i++) {
  			// Clear every slot first, because every later step adds with +=; without this a second
  			// call would double the totals.
  			attValues[i] = 0;
  		}
  		for (int i = 0; i < equipedEquipmentIdList.length; i++) {
  			int eqId = equipedEquipmentIdList[i];
  			// A negative id marks an empty slot; an id missing from the equipment data is logged
  			// and skipped.
  			if(eqId >= 0) {
  				Equipment euipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eqId);
  	            if(euipment == null) {
  	            	if (Log.enable)Log.v("General", "euipment is null :" + eqId);
  	            	continue;
  	            	
  	            }
  				
  				// The main value of slot 5 goes to soldier count (index 6), not index 5; with the
  				// default five-slot list this branch is never reached.
  				if(i == 5) {
  					attValues[6]+=euipment.getMainAttributeValue(euipment.getLevel());
  				} else {
  					attValues[i]+=euipment.getMainAttributeValue(euipment.getLevel());
  				}
  				// Each refine entry is a pair {stat index, value}, and the index must lie within
  				// 0–10.
  				int[][] allRefineAtts = euipment.getAllRefineAtts();
  				if(allRefineAtts == null) {
  					continue;
  				}
  	            for(int[] eqAllAtts : allRefineAtts) {
  	            	attValues[eqAllAtts[0]]+=eqAllAtts[1];
  	            	// Mount level adds 10% of the refine value per level: value 50 at mount level
  	            	// 3 adds 50 + 15 = 65. The compound assignment truncates the float to an int.
  	            	if(euipment.getMountLevel()!=0){
						float rate = euipment.getMountLevel()*0.1f;
						attValues[eqAllAtts[0]]+=eqAllAtts[1]*rate;
					}
  	            }
  			}
  			
  		}
        // The list must have at least 28 entries, because indexes up to 27 are read.
        short[] scienceLevels = GameModel
                .getInstance()
                .getModelDataRoot()
                .getScienceModelData()
                .getScienceLevelList();
  		attValues[0] += scienceLevels[0]*10 + scienceLevels[22]*10;
  		attValues[1] += scienceLevels[6]*7 + scienceLevels[23]*7;
  		attValues[2] += scienceLevels[4]*25 + scienceLevels[24]*25;
  		attValues[3] += scienceLevels[7]*18 + scienceLevels[25]*18;
  		attValues[4] += scienceLevels[9]*12 + scienceLevels[26]*12;
  		attValues[5] += scienceLevels[11]*10 + scienceLevels[27]*10;
  		// Soldier count = initial + growth × (level − 1) + science[2]×10 + science[13]×20. For
  		// example, initial 100, growth 5 and level 11 give 150 before the science terms.
  		attValues[6] += getGeneralRaw().getInitalSoliderNum();
  		attValues[6] += getGeneralRaw().getGrowth() * (level - 1);
  		attValues[6] += scienceLevels[2]*10;
  		attValues[6] += scienceLevels[13]*20;

  		// Rate fractions are scaled by 10000 and truncated, so 0.05 becomes 500 and any digits
  		// past the fourth decimal are dropped.
  		attValues[8] += getGeneralRaw().getSoldierRaw().getDodgeRate() * 10000;
  		attValues[9] += getGeneralRaw().getSoldierRaw().getBlockRate() * 10000;
  		attValues[7] += getGeneralRaw().getSoldierRaw().getCriticalRate() * 10000;
  		attValues[10] += getGeneralRaw().getSoldierRaw().getCounterattackRate() * 10000;		
  	}
    

  	@Override
    public final int getNormalDamage(){
        // Adds the ShowGirlUtil value for the same index, cast to int; the other int stat getters
        // follow the same pattern.
        return attValues[0] + (int)ShowGirlUtil.getAttrValue(0);
    }
    
    @Override
    public final int getNormalDefense(){
        return attValues[1] + (int)ShowGirlUtil.getAttrValue(1);
    }
    
    @Override
    public final int getSkillDamage(){
        return attValues[2] + (int)ShowGirlUtil.getAttrValue(2);
    }
    
    @Override
    public final int getSkillDefense(){
        return attValues[3] + (int)ShowGirlUtil.getAttrValue(3);
    }
    
    @Override
    public final int getStratagemAttack(){
        return attValues[4] + (int)ShowGirlUtil.getAttrValue(4);
    }
    
    @Override
    public final String getNormalDamageStr() {
        // Returns 无 when the action effect type has no normal damage, otherwise the same sum as
        // getNormalDamage.
        if(!ActionEffectType.hasNormalDamage(getGeneralRaw().getSoldierRaw().getActionEffectType())) {
            return "无";
        }
        return "" + (attValues[0] + (int)ShowGirlUtil.getAttrValue(0));
    }
    
    @Override
    public final String getSkillDamageStr() {
        // Only soldier type 0 shows skill damage; any other type returns 无.
        if(getGeneralRaw().getSoldierRaw().getSoldierType() != 0) {
            return "无";
        } else {
            return "" + (attValues[2] + (int)ShowGirlUtil.getAttrValue(2));
        }
    }
    
    @Override
    public final String getStratagemAttackStr() {
        if(!ActionEffectType.hasStratagemDamage(getGeneralRaw().getSoldierRaw().getActionEffectType())) {
            return "无";
        }
        return "" + (attValues[4] + (int)ShowGirlUtil.getAttrValue(4));
    }
    
    @Override
    public final int getStratagemDefense(){
        return attValues[5] + (int)ShowGirlUtil.getAttrValue(5);
    }
    
    @Override
    public final float getDodgeRate(){
        // Converts the stored value back to a fraction and adds the active bonus divided by 100:
        // 500 with a bonus of 2 gives 0.05 + 0.02 = 0.07.
        return attValues[8] / 10000.0f + ShowGirlUtil.getActiveAttrValue(8) / 100.0f;
    }

    public final String getPercent(float num) {

        // Strings of six or more characters are cut to their first six before formatting: 0.123456
        // becomes 0.1234 and prints 12.34%, while 0.05 prints 5%.
        DecimalFormat df = new DecimalFormat("##.##%");
        String s1 = String.valueOf(num);
        if (Log.enable)Log.i("getPercent", "num=" + num);
        if (s1.length() >= 6) {
            BigDecimal bd1 = new BigDecimal(s1.substring(0, 6));
            if (Log.enable)Log.i("getPercent", "bd=" +
                    bd1.toString());
            return df.format(bd1);
        } else {
            return df.format(num);
        }
    }
    
    @Override
    public final float getBlockRate(){
        return attValues[9] / 10000.0f + ShowGirlUtil.getActiveAttrValue(9) / 100.0f;
    }
    
    @Override
    public final float getCriticalRate(){
        return attValues[7] / 10000.0f + ShowGirlUtil.getActiveAttrValue(7) / 100.0f;
    }
    
    @Override
    public final float getCounterattackRate(){
        return attValues[10] / 10000.0f + ShowGirlUtil.getActiveAttrValue(10) / 100.0f;
    }
    
    public final int getSoldierNumMaxByCaclulateAtts(){
        // Reads the total built by calculateAttributes, which includes equipment main values and
        // the slot-5 routing, unlike getSoldierNumMax.
        return attValues[6] + (int)ShowGirlUtil.getAttrValue(6);
    }
    
    //get methods:
    
    @Override
    public final int getRawId(){
        return rawId;
    }
    
    private transient GeneralRaw generalRaw;
    
    @Override
    public final GeneralRaw getGeneralRaw(){
        // Looked up once by rawId and then cached; a null result is not cached, so the lookup
        // repeats on the next call.
        if(generalRaw == null)
            generalRaw = GeneralRawDataMgr.getInstance().getData(getRawId());
        return generalRaw;
    }
    
    @Override
    public final short getSoldierLevel(){
        return soldierLevel;
    }
    
    @Override
    public final int getSoldierNum(){
        return soldierNum;
    }
    
    @Override
    public final int getSoldierNumMax(){
    	// Works without calculateAttributes. It uses the same base and science terms, but
    	// equipment adds getAddSoldier instead of main and refine values, so the result can differ
    	// from getSoldierNumMaxByCaclulateAtts.
    	int num = 0;    	
    	num += getGeneralRaw().getInitalSoliderNum();
    	num += getGeneralRaw().getGrowth() * (level - 1);
    	for(int eId : equipedEquipmentIdList) {
  			if(eId >= 0) {
  				Equipment euipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(eId);
  	            if(euipment == null) {
  	            	if (Log.enable)Log.v("General", "euipment is null :" + eId);
  	            	continue;
  	            	
  	            }
  				num+=euipment.getAddSoldier();
  			}  			
  		}
        num += GameModel
                .getInstance()
                .getModelDataRoot()
                .getScienceModelData()
                .getScienceLevelList()[2]*10;
        num += GameModel
                .getInstance()
                .getModelDataRoot()
                .getScienceModelData()
                .getScienceLevelList()[13]*20;
    	// Adding the float truncates the whole total back to an int.
    	num += ShowGirlUtil.getAttrValue(6);    	
    	return num;    	
    }
    
    @Override
    public final short getLevel(){
        return level;
    }
    
    public final short getRebornLevel(){
        // Values below 51 are raised to 51 and written back to the field, so this getter changes
        // state.
        if(rebornLevel < 51) rebornLevel = 51;
    	return rebornLevel;
    }
    
    @Override
    public final String getSoldierLevelName(){
        return LevelNameDef.getLevelName(soldierLevel);
    }
    
    public final int getExperience(){
        return experience;
    }

    @Override
    public final short[] getAddAttribute(){
        return addAttribute;
    }

    public final short[] getHeroBestAttribute(){
        return best_attribute;
    }

    public final int[] getEquipedEquipmentIdList() {
        return equipedEquipmentIdList;
    }

    public void addExp(int addValue){
        experience += addValue;
    }

	public boolean isIs_hero_inherited() {
		return is_hero_inherited;
	}

	public boolean isIs_hero_inherit_accepted() {
		return is_hero_inherit_accepted;
	}
    
    
}
