/*
 * Static lookup tables and formulas for the workshop. Wares ids 0 to 3 map to names and drawables.
 * JSON asset tables give the full experience per level and the gold cost per use count, and each
 * call reloads them. The unit price formula combines wares level, account grade, a price level and
 * a hot bonus.
 */
package com.pelmebex.sanguo.view.workshop;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WorkshopConstant {


	/**
	 * 根据商品id 获取商品名字
	 * @param id
	 * @return
	 */
	public static String getWaresNameByWaresId(int id){
	    
		String[] waresName = {
				  "丝绸",
			      "瓷器",
			      "茶叶",
		          "胭脂",};
		//mapping string-id index   
		return waresName[id];
	}
	
    /**
     * 根据商品id 获取商品图片id
     * @param id
     * @return
     */
	public static int getResourceIdByWaresId(int id){
	    
		int[] resourceId = {
				R.drawable.btn_wares1,
			    R.drawable.btn_wares2,
		        R.drawable.btn_wares3,
		        R.drawable.btn_wares4,
		        };
		
		return resourceId[id];		
	}

	/**
	 * 通过商品等级 获取 该等级商品 满级经验
	 * @param level
	 * @return
	 */
	public static int getWaresExpByWaresLevel(int level){
		String incrementId = "common/workshop/workshop_experience.json";
		int[] expArray  = AssetsFileLoader.getInstance().loadFromJsonFile(
				int[].class, incrementId);
		// The level is used directly as the array index.
		return expArray[level];
	}
	/**
	 * 通过已用金币数量  获取 金币数量
	 * @param varGoldNum
	 * @return
	 */
	public static int getWaresGoldByUseGoldNum(int varGoldNum){
		String incrementId = "common/workshop/gold.json";
		int[] goldArray  = AssetsFileLoader.getInstance().loadFromJsonFile(
				int[].class, incrementId);
		
		int result = 0;
		// Use counts past the end of the table cost a flat 100.
		if (varGoldNum >= goldArray.length)
		{
			result = 100;
		}
		else
		{
			result = goldArray[varGoldNum];
		}
		
		// 系数为负时按比例减少所需金币
		if (GameSetting.getInstance().getFpep() < 0)
		{
			float buf = GameSetting.getInstance().getFpep();

			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	        // Formats 1 + factor to two decimals with US symbols, so parseFloat reads it in any
	        // locale. A factor of -0.25 gives r = 0.75, and a cost of 40 becomes 30.
	        float r = Float.parseFloat(df.format(1 + buf));

	        // Rounds up, so any fractional cost becomes the next whole gold.
	        result = (int)Math.ceil(r * result);
		}
		return result;
	}
	/**
	 * 计算商品单价
	 * @param waresLevel
	 * @param gradeLevel
	 * @param priceLevel
	 * @param isHot
	 * @return 单价
	 */
	public static double getWaresUnitPrice(int waresLevel, int gradeLevel, double priceLevel, boolean isHot)
	{
		double price = 0;
		
		if (isHot)
		{
			// Hot wares add 0.3 to the grade factor: level 2, grade 10, price level 1.0 gives 3400
			// * 1.32 / 2 = 2244.
			price = (waresLevel * 200 + 3000);
			price = price * (gradeLevel * 0.002 + 1 + 0.3);
			price = price * priceLevel / 2;
		}
		else
		{
			price = (waresLevel * 200 + 3000);
			price = price * (gradeLevel * 0.002 + 1);
			price = price * priceLevel / 2;
		}

		
		return price;
	}
}
