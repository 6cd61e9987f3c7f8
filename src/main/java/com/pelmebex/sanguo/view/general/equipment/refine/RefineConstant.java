/*
 * Static helpers for equipment refining that read per-color attribute tables from asset JSON
 * files. Equipment colors 3, 4 and 5 each map to one table; other colors get null, and the callers
 * then fall back to 0 or an empty string. From a table the code reads a "value" array of per-type
 * bands ("lower"/"upper"), plus "silver", "gold" and an "add" array. Attribute types 7 to 10 are
 * rates stored in units of 1/10000 and shown as percentages; the other types are plain integers.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.graphics.Color;

import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefineConstant {
	public static int[] colorArr = new int[]{0xFF82BCDF,Color.GREEN,0xFFFFFF00,0xFFFD4D30,0xFFFC23EF};
	
	/**
	 * Looks the equipment up in the game model and picks the table by its raw color, with the same
	 * mapping as getJsonOfEquipmentFromColor.
	 */
	public static JSONObject getJsonOfEquipmentFromId(int equipmentId)
	{
		Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
		final byte color = equipment.getEquipmentRaw().getColor();
		
		JSONObject json = null;
		switch(color)
		{
		case 3:
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/yellow.json");
			break;
		case 4:
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/red.json");
			break;
		case 5:
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/purple.json");
			break;
		}
		
		return json;
	}
	
	public static JSONObject getJsonOfEquipmentFromColor(byte equipmentColor)
	{
		JSONObject json = null;
		switch(equipmentColor)
		{
		case 3:
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/yellow.json");
			break;
		case 4:
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/red.json");
			break;
		case 5:
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/purple.json");
			break;
		}
		
		return json;
	}
	
	/**
	 * Returns the first band i with lower[i] <= value <= upper[i]. It returns 0 when no band
	 * matches, the color has no table or the JSON is malformed, so 0 is both the first band and
	 * the fallback.
	 */
	public static int getRefineIndex(byte equipmentColor, int attType, int attValue)
	{
		int result = 0;
		JSONObject json = getJsonOfEquipmentFromColor(equipmentColor);
		
		if(json != null)
		{
			try {
				JSONArray value = json.getJSONArray("value");
				// attType indexes the "value" array directly, so the table's entries must follow
				// the type numbers.
				JSONObject att = (JSONObject) value.get(attType);
				
				JSONArray lowerArr = att.getJSONArray("lower");
				JSONArray upperArr = att.getJSONArray("upper");

				switch(attType)
				{
				// rate attributes are stored as fractions, values in 1/10000
				case 7:
				case 8:
				case 9:
				case 10:
					// Example: attValue 250 scales to 0.025 and matches the first band whose
					// limits enclose 0.025.
					for (int i = 0; i < lowerArr.length(); i++) {
						if(attValue/10000.0 >= lowerArr.getDouble(i)&&
								attValue/10000.0 <= upperArr.getDouble(i))
						{
							result = i;
							break;
						}
					}
					break;
				default:
					for (int i = 0; i < lowerArr.length(); i++) {
						if(attValue >= lowerArr.getInt(i)&&
								attValue <= upperArr.getInt(i))
						{
							result = i;
							break;
						}
					}
					break;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	@Deprecated
	public static int getRefineGlodFormEquipmentId(int equipmentId)
	{
		int gold = 0;
		try{
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			
			if(json != null)
			{
				// Any failure, including a "gold" entry that is not an Integer, leaves 0.
				gold =  (Integer)json.get("gold");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return gold;
	}
	
	public static int getRefineSilverFormEquipmentId(int equipmentId)
	{
		int silver = 0;
		try{
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			
			if(json != null)
			{
				silver =  (Integer)json.get("silver");
			}
			
			// A negative resp lowers the cost. The factor 1+resp is rounded to two decimals with a
			// US pattern so parseFloat reads the period, and the product is rounded up; e.g.
			// silver 200 and resp -0.5 give factor 0.50 and 100. A zero or positive resp leaves
			// silver unchanged.
			if(GameSetting.getInstance().getResp()<0){
				DecimalFormat df=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				silver = (int) Math.ceil(silver*(Float.parseFloat(df.format((1.0f+GameSetting.getInstance().getResp())))));
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return silver;
	}
	
	public static int getOpenGoldFromEquipmentId(int equipmentId)
	{
		int gold = 0;
		try
		{
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			if(json!=null){
				Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				JSONArray values = json.getJSONArray("add");
				// The "add" array is indexed by how many refine attributes the equipment already
				// has; e.g. two attributes read add[2], and an index past the end throws and
				// yields 0.
				gold = values.getInt(equipment.getAllRefineAtts().length);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return gold;
	}
	
	/**
	 * Gives the top limit of the fifth band (index 4) as text; for rate types it becomes a percent
	 * with two decimals, e.g. 0.05 gives "5.00". Any failure, including a color with no table,
	 * gives "".
	 */
	public static String getRefineMax(byte equipmentColor, int attType)
	{
		String result = "";
		try
		{
			JSONArray json = getJsonOfEquipmentFromColor(equipmentColor).getJSONArray("value");
			JSONObject att = (JSONObject) json.get(attType);
			
			JSONArray upperArr = att.getJSONArray("upper");
			switch(attType)
			{
			case 7:
			case 8:
			case 9:
			case 10:
				double doubleMax = upperArr.getDouble(4);
				BigDecimal b = new BigDecimal(doubleMax*100).setScale(2, BigDecimal.ROUND_HALF_UP);
				result = b.toString();
				break;
			default:
				int intMax = upperArr.getInt(4);
				result = String.valueOf(intMax);
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * att holds {type, value}. Rate values in 1/10000 become a percent via /100, rounded to two
	 * decimals and printed as a float, e.g. 250 gives "2.5%" and 1234 gives "12.34%". Other types
	 * print the raw number.
	 */
	public static String getRefineAttValue(int[] att)
	{
		String result;
		switch(att[0])
		{
		case 7:
		case 8:
		case 9:
		case 10:
			result = new BigDecimal(att[1]/100.0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"%";
			break;
		default:
			result = String.valueOf(att[1]);
			break;
		}
		
		return result;
	}
}
