/*
 * Helpers for the harem screens: they sort the player's show girls, total attribute bonuses for a
 * formation and format them as display text, detect active combinations and show them in a dialog,
 * and look up experience and level caps. Formation entries are instance ids that map to raw ids by
 * integer division by 1000. One static map holds per-type bonus totals. getAllAttrContent clears
 * and refills it from each girl's own attributes, and getActiveGroup then adds combination bonuses
 * on top without clearing it. getAttrValue and getActiveAttrValue read those totals back.
 */
package com.pelmebex.sanguo.view.harem;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.harem.confer.ActiveGroup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ShowGirlUtil {

	/**
	 * Rebuilt by getActiveGroup on each call, which clears it first.
	 */
	private static List<ActiveGroup> activeGroups = new ArrayList<ActiveGroup>();


	private static List<ShowGirl> conferShowgirlList = new ArrayList<ShowGirl>();

	private static List<ShowGirl> upgradeIncorportateList = new ArrayList<ShowGirl>();

	/**
	 * Read once when the class is first loaded; it later changes only through updateFormation, and
	 * showCombineInfo sorts it in place.
	 */
	private static int[] latestFormation = GameModel.getInstance()
			.getModelDataRoot().getShowGirlModelData().getRawFormation();
	
	/**
	 * Running bonus total per attribute type; only getAllAttrContent clears it, so
	 * getActiveGroup's additions pile onto whatever is already stored.
	 */
	private static  HashMap<Integer,Float> hashMap = new HashMap<Integer,Float>();

	/**
	 * 页面是如果第一次加载，重新获取属性加成内容
	 * */
	public static boolean isFirst = true;

	/**
	 * Sorts the model's list in place by quality, then level, then id, all descending, and keeps a
	 * reference to it.
	 */
	public static List<ShowGirl> conferSort(){
		conferShowgirlList = GameModel.getInstance()
				.getModelDataRoot().getShowGirlModelData().getShowGirlList();
		Collections.sort(conferShowgirlList, new ShowGirlComparable());
		return conferShowgirlList;
	}
	
	public static List<ShowGirl> upgradeAndIncorporateSort(){
		upgradeIncorportateList = conferSort();
		return upgradeIncorportateList;
	}
	
	/**
	 * Reverses the list conferSort returned, giving lowest quality, level and id first;
	 * conferShowgirlList refers to that same list.
	 */
	public static List<ShowGirl> optationSort(){
		List<ShowGirl> tempList = conferSort();
		Collections.reverse(tempList);
		return tempList;
		
	}
	

	/**
	 * Experience table, loaded on the first getCurrentLevelTotalExp call and cached after that.
	 */
	private static int[] exp = null;

	

	public static final String[] attrNames = { "普攻", "普防", "战攻", "战防", "策攻",
			"策防", "兵力", "暴击率", "闪避率", "抵挡率", "反击率", "提升造成伤害", "降低受到伤害" };
	
	public static String getAttrName(int index) {
		return attrNames[index];
	}

	public static float getAttrValue(int attrIndex) {
		float value = 0;
		if (hashMap.get(attrIndex)!=null) {
			// Adds 0.5 so that a caller truncating to int rounds; a missing type gives 0.
			value =hashMap.get(attrIndex)+0.5f;
		}
		return  value;
	}
	
	public static  float getAttrValue(int attrType , float value ,int level){
		// Types 7 to 10 are stored in ten-thousandths and come back as percent points (250 gives
		// 2.5). Types 11 and 12 are fractions scaled by 100 (0.05 gives 5). Any other type scales
		// with level and is pre-rounded (level 3, value 10 gives 30.5).
		if (attrType == 7 || attrType == 8 || attrType == 9 || attrType == 10) {
			return value / 10000*100;
		}else if (attrType == 11 || attrType == 12) {
			return value *100;
		}else {
			return  level *value + 0.5f;
		}		
		
	}
	
	/**
	 * 该属性类型的属性总和
	 * {@link #getAttrValue(int)}
	 * */
	public static  float getActiveAttrValue(int attrType){
		// The stored totals are whole numbers already converted by getAttrValue(int, float, int);
		// the cast drops the 0.5 that getAttrValue(int) adds, and no further scaling is applied.
		float value = (int) getAttrValue(attrType);
		if (attrType == 7 || attrType == 8 || attrType == 9 || attrType == 10) {
			return value;
		}else if (attrType == 11 || attrType == 12) {
			return value;
		}else {
			return value ;
		}
	}

	public static String getAttrContent(int attrIndex, float value ,int level) {
		String attrName = attrNames[attrIndex];
		String result = attrName + "+";
		// Same type split as getAttrValue, but percent types are formatted by getPercent, so 250
		// in ten-thousandths shows as "2.5%".
		if (attrIndex == 7 || attrIndex == 8 || attrIndex == 9
				|| attrIndex == 10) {
			result += getPercent(value/ 10000);
		}else if (attrIndex == 11 || attrIndex == 12) {
			result += getPercent(value );
		}else {
			result +=  (int) ( level *value + 0.5);
		}
		
		return result;
	}
	/**
	 * Only rounds and appends the value, with no per-type scaling, because the totals it is given
	 * are already converted.
	 */
	public static String getAttrContent(int attrIndex, float value) {
		String attrName = attrNames[attrIndex];
		String result = attrName + "+";

		result +=  (int) (value + 0.5);

		return result;
	}
	
	public static String getOriginalAttrContent(int attrIndex,  float value) {
		String attrName = attrNames[attrIndex];
		String result = attrName + "+";
		if (attrIndex == 7 || attrIndex == 8 || attrIndex == 9
				|| attrIndex == 10) {
			result += getPercent(value/ 10000);
		}else if (attrIndex == 11 || attrIndex == 12) {
			result += getPercent(value );
		}else {
			result +=   (int) (value + 0.5) ;
		}
		
		return result;
	}
	
	public static  String getPercent(float p){
		// The pattern multiplies by 100 and keeps at most two decimals, so 0.025 gives "2.5%".
		DecimalFormat df = new DecimalFormat("##.##%");
		String temp = String.valueOf(p);
		// A small exponent form is written out plainly, so the cut below never splits an exponent.
		if (temp.indexOf("E-") >= 0) {
			temp = new BigDecimal(temp).toPlainString();
		}
		String s = null;
		// Long strings are cut to six characters before formatting, so 0.123456 becomes "0.1234"
		// and then "12.34%"; shorter strings are formatted from the float directly.
		if (temp.length()>=6) {
			temp = temp.substring(0, 6);
			BigDecimal bd = new BigDecimal(temp);
			s = df.format(bd);
			
		}else
			s = df.format(p);
		
		return s;
	}

	public static List<String> getAllAttrContent(int[] formation){
		isFirst = false;
		List<String> list = new ArrayList<String>();
		hashMap.clear();
		// Empty slots hold 0 and are skipped. A slot holding 12003 reads raw entry 12 and instance
		// 12003 for its level.
		for (int i = 0; i < formation.length; i++) {
			int showgirlId = formation[i];
			int showgirlRawId = showgirlId/1000;
			if (showgirlId > 0) {
				ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawId);
				ShowGirl showgirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(showgirlId);
				calculateAttrValue(showGirlRaw,showgirl.getLevel());
				
			}
		}
		
		// HashMap iteration order is unspecified, so the returned lines come in no fixed attribute
		// order.
		Iterator<Map.Entry<Integer, Float>> iterator = hashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Float> entry = iterator.next();
			
			list.add(getAttrContent(entry.getKey(),entry.getValue())); 
			
		}
		
		return list;		
		
	}
	/**
	 * 各个属性加成
	 * */
	public static void  calculateAttrValue(ShowGirlRaw showgirlRaw,int level){
		
		// Each row is a pair of attribute type and base value.
		float[][] array = showgirlRaw.getAttrArray();
		
		for (int i = 0; i < array.length; i++) {
			int attrType = (int) array[i][0];
			float value = array[i][1];
			// Truncation after conversion drops fractions, so a percent type of 250 adds 2 rather
			// than 2.5.
			value = (int) getAttrValue(attrType, value ,level);
			
			if (hashMap.containsKey(attrType)) {
				float sum = hashMap.get(attrType);
				sum += value;
				hashMap.put(attrType, sum);
			}else {
				hashMap.put(attrType, value);
			}
		}
		
	}
	
	/**
	 * 各个组合属性
	 * */
	private static void calculateCombineAttrValue(ActiveGroup group){
		ShowGirl showgirl = group.showGirl;
		// group.id chooses which combination row of the raw data applies; level 1 is passed, so
		// ordinary types add their flat value.
		int[] attrTypeArray = showgirl.getShowGirlRaw().getComineValueTypeArray()[group.id];
		float[] values = showgirl.getShowGirlRaw().getCombineArray()[group.id];
		for (int i = 0; i < attrTypeArray.length; i++) {
			int attrType = attrTypeArray[i];
			float value = (int) getAttrValue(attrType, values[i], 1);
			
			if (hashMap.containsKey(attrType)) {
				float sum = hashMap.get(attrType);
				sum += value;
				hashMap.put(attrType, sum);
			}else {
				hashMap.put(attrType, value);
			}
		}
	}

	/**
	 * 随从当前等级达到经验值
	 * */
	public static int getCurrentLevelTotalExp(int level) {
		// Loaded lazily once from the bundled JSON. A level outside the table throws
		// ArrayIndexOutOfBoundsException.
		if (exp == null) {
			JSONArray ja = AssetsFileLoader.getInstance().loadJSONFile(
					"common/harem/showgirlexp.json").optJSONArray("exp");
			exp = GameModel.getGson().fromJson(ja.toString(), int[].class);
		}

		return exp[level];
	}
	
	public static List<ActiveGroup> getActiveGroup(int[] formation){
		isFirst = false;
		// Sized for five slots, so a longer formation throws. Empty slots stay 0 after the
		// division.
		int[] rawIdFormation = new int[5];
		for (int i = 0; i < formation.length; i++) {
			rawIdFormation[i]  = formation[i]/1000;
		}
		
		activeGroups.clear();
		for (int i = 0; i < formation.length; i++) {
			if (formation[i]==0) {
				continue;
			}
			ShowGirl showGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(formation[i]);
			ShowGirlRaw showGirlRaw = showGirl.getShowGirlRaw();
			Log.i("ShowgirlUtil", "name:"+showGirlRaw.getName());
			// Each combination whose partners are all present adds its bonuses to the shared
			// totals and becomes one ActiveGroup.
			for (int j = 0; j < showGirlRaw.getComineNameArray().length; j++) {
				if (isActive(rawIdFormation, showGirlRaw.getCombineGirlId()[j] , showGirlRaw.getId())) {
					Log.i("ShowgirlUtil", "c");
					ActiveGroup group = new ActiveGroup(j, showGirl);
					calculateCombineAttrValue(group);
					activeGroups.add(group);
				}
				
			}
			
		}
		return activeGroups;		
	}
	
	private static boolean isActive(int[] formation, int[] showgirlids,int showgirlId){
		boolean active = false;
		int[] tempFormation = formation;
		// The array is sorted in place, as binary search requires; the caller's rawIdFormation is
		// reordered too, which matters only for membership tests.
		Arrays.sort(tempFormation);
		Log.i("ShowgirlUtil","showgirlids:"+Arrays.toString(showgirlids));
		Log.i("ShowgirlUtil", "showgirlId:"+showgirlId);
		
		Log.i("ShowgirlUtil",Arrays.toString(tempFormation));		
		
		// A combination is active only when the girl's own raw id and every partner raw id are in
		// the formation; the first missing partner returns false.
		if (Arrays.binarySearch(tempFormation, showgirlId) >= 0) {
			for (int i = 0; i < showgirlids.length; i++) {
				int _showgirlId = showgirlids[i];

				if (Arrays.binarySearch(tempFormation, _showgirlId) < 0) {
					Log.i("ShowgirlUtil", "b");
					return active;
				}

			}

			active = true;
		}
		
		return active;
	}
	
	/**
	 * 展示该组合内容
	 * */
	public static void showCombineInfo(String tiTle, ShowGirlRaw showGirlRaw , final int flag){
		final MsgDialog msgDialog = MsgDialog.getInstance();
		boolean isActive = true;
		int[] nameIds = showGirlRaw.getCombineGirlId()[flag];
		showGirlRaw.getName();
		String str2 = null;
		
		// Sorting in place reorders the array passed to updateFormation, which lets the binary
		// searches below work on raw ids.
		Arrays.sort(latestFormation);
		if(Arrays.binarySearch(latestFormation, showGirlRaw.getId())>=0){
			
			isActive = true;
			// Present girls are named in gold and missing ones in grey; any missing name, the
			// owner's included, marks the combination inactive.
			str2 =  "<font color='#ffbe0e'>"+ showGirlRaw.getName()+ "</font>"+"\t+\t";
		}else {
			isActive = false;
			str2 = "<font color='#908e8e'>"+ showGirlRaw.getName()+ "</font>"+"\t+\t";
		}
		
		
		for (int i = 0; i < nameIds.length; i++) {
			int raw = nameIds[i];
			
			if (Arrays.binarySearch(latestFormation, raw)>=0) {
				
				str2 += "<font color='#ffbe0e'>"+ ShowGirlRawDataMgr.getInstance().getData(raw).getName()+ "</font>";
			}else {
				isActive = false;
				str2 += "<font color='#908e8e'>"+ ShowGirlRawDataMgr.getInstance().getData(raw).getName()+ "</font>";
			}
			
			if (i!=nameIds.length-1) {
				str2+="\t+\t";
			}

		}
		
		int[] values = showGirlRaw.getComineValueTypeArray()[flag];
		float[] nextValues = showGirlRaw.getCombineArray()[flag];
		
		String str3 = "";

		for (int i = 0; i < values.length; i++) {
			int attrName = values[i];

			float attrValue = nextValues[i];
			// Level 1 is passed, so ordinary attributes show their flat combination value.
			str3 += ShowGirlUtil.getAttrContent(attrName, attrValue,1) + "\t";
		}
		
		// When the combination is inactive, its whole attribute line is greyed.
		if (!isActive) {
			str3 = "<font color='#908e8e'>"+ str3+ "</font>";
		}
		
		msgDialog.setDialogTitle(tiTle);
		msgDialog.setMessage(String.format("<font color='#fbcf4b'>后宫册封秀女：</font>\n %1$s \n<font color='#fbcf4b'>\n提供属性：</font>\n %2$s", str2 , str3));
		// The only button closes the dialog; passing null to setCancel leaves no cancel action.
		msgDialog.setConfirm("返回").setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
					}
				});
		msgDialog.setCancel(null);
		msgDialog.show();
	}
	
	/**
	 * 获得ImageView标签里的rawId
	 * */
	public static int getRawIdByTag(ImageView v){
		// The tag must have an underscore with an instance id after it: "x_12003" gives raw id 12.
		int rawId = Integer.valueOf(v.getTag().toString().split("_")[1])/1000;
		return rawId;
	}
	
	public static  void updateFormation(int[] f){
		// Stores the caller's array itself, which later sorts will reorder.
		latestFormation = f;
	}
	
	/**
	 * 得到当前等级上限，其中基础为100级
	 * @param upgradeTime 升级次数
	 * **/
	public static int getFullLev(int upgradeTime)
	{
		int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		int fullLev = playerLev;
		// Below player level 100 the cap is the player's level. From 100 up it is 100 plus 10 per
		// upgrade, so 2 upgrades give 120.
		if(playerLev >= 100)
			fullLev = (upgradeTime * 10 +100);
		return fullLev;
	}

	static class ShowGirlComparable implements Comparator<ShowGirl> {

		public ShowGirlComparable() {
			super();
		}

		@Override
		public int compare(ShowGirl object1, ShowGirl object2) {
			// Returns -1 when object1 should come first: higher quality, then higher level, then
			// higher id; any lower value returns 1.
			int ret = 1;
			if (object1.getShowGirlRaw().getQuanlity() >= object2
					.getShowGirlRaw().getQuanlity()) {
				if (object1.getShowGirlRaw().getQuanlity() > object2
						.getShowGirlRaw().getQuanlity()) {
					// 按照随从品质从高到低拍例
					ret = -1;
				} else {
					if (object1.getLevel() >= object2.getLevel()) {
						// 按照等级大小从高到低排列
						if (object1.getLevel() > object2.getLevel()) {
							ret = -1;
						} else {
							// 按照ID从高到低排列
							
							Integer showgirlId1 = object1.getId();
							Integer showgirlId2 = object2.getId();
							// Arguments are reversed so that the larger id sorts first.
							ret=showgirlId2.compareTo(showgirlId1);
						}
					}
				}
			}
			return ret;

		}

	}

}
