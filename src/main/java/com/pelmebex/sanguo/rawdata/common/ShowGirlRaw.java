/*
 * Holds one beauty's display and growth data: portrait and image ids, type and level, quality,
 * gain and upgrade chances, and attribute and combination tables. It also turns quality into a
 * display colour and a coloured HTML-style name.
 */
package com.pelmebex.sanguo.rawdata.common;

public class ShowGirlRaw {

	private int id;//id(index)
	private String name;//名字
	private int headId;//头像id
	private int imageId;//图片id
	private String description;//描述
	private int type;//美人类型
	private int typeNum;//美女等级
	private int quality;//品质
	private int gainProbability;
	private int combineProbability;//升级概率
	private float[][] attrArray;//属性数组
	private String[] comineNameArray;//合成属性名称数组 
	private int[][] comineValueTypeArray;//合成属性类型数组，第三个参数是 1代表是百分比
	private float[][] CombineArray;//合成属性数组
	private int[][] combineGirlId;//合成美女id
	private int maxLevel;//美女的等级上限
	public int getMaxLevel() {
		return maxLevel;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getHeadId() {
		return headId;
	}

	public int getImageId() {
		return imageId;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public int getTypeNum() {
		return typeNum;
	}

	public int getQuanlity() {
		return quality;
	}

	public int getGainProbability() {
		return gainProbability;
	}

	public int getCombineProbability() {
		return combineProbability;
	}

	public float[][] getAttrArray() {
		return attrArray;
	}

	public String[] getComineNameArray() {
		return comineNameArray;
	}
	public int[][] getComineValueTypeArray() {
		return comineValueTypeArray;
	}

	public float[][] getCombineArray() {
		return CombineArray;
	}

	public int[][] getCombineGirlId() {
		return combineGirlId;
	}

	
	
	
	//品质色值，按品质1-5排列，本地获取名称方法详见getColorName
	int[] colorArr={0xff82bcdf , 0xff00ff00 , 0xffffff00 , 0xfffd4d30 , 0xfffc23ef};
	public int getShowgirlColor(){
		// Quality 1 maps to index 0 and quality 5 to index 4; any quality outside 1 to 5 throws
		// ArrayIndexOutOfBoundsException.
		return colorArr[quality-1];
	}
	public String getColorName() {
		int color=getShowgirlColor();
		// Integer.toHexString(0xff82bcdf) gives "ff82bcdf", and dropping the first two characters
		// leaves "82bcdf". This works because every entry has an ff alpha byte and so yields eight
		// hex digits.
		String colorStr=Integer.toHexString(color).substring(2);
		// With the first colour the result is <font color="#82bcdf"> followed by the name and
		// </font>.
		return String.format("<font color=\"#%1$s\">%2$s</font>", colorStr,name);
	}
	
}
