/*
 * Loads name parts and a sensitive-word list from asset JSON files into static arrays that the
 * getters return. loadData must run before the getters; until then they return null. After
 * clear(), the next loadData reads the files again.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomName {

	private static String[] formsName = null;
	private static String[] Mname = null;
	private static String[] Wname = null;
	private static String[] nameSensitiv = null;

	public void loadData()
	{
		if(formsName==null){
			String jstr=AssetsFileLoader.getInstance().loadFileToString("common/randomName/randomName.json");
			String filePath="";
			// The settings flag chooses which sensitive-word file is read.
			if(ServerInfo.setting.other.isBsFilt()){
			filePath ="common/randomName/name_sensitive_bs.json";
			}else{
				filePath ="common/randomName/name_sensitive.json";
			}
			String name_sensitive=AssetsFileLoader.getInstance().loadFileToString(filePath);

			try {
				// If parsing fails here, formsName can stay null, so the next loadData tries
				// again.
				JSONObject jsonObj = new JSONObject(jstr);
				jstr = jsonObj.optString("formsName");
				formsName = AssetsFileLoader.getInstance().getGson().fromJson(jstr, String[].class);
				jstr = jsonObj.optString("Mname");
				Mname = AssetsFileLoader.getInstance().getGson().fromJson(jstr, String[].class);
				jstr = jsonObj.optString("Wname");
				Wname = AssetsFileLoader.getInstance().getGson().fromJson(jstr, String[].class);
				nameSensitiv = AssetsFileLoader.getInstance().getGson().fromJson(name_sensitive, String[].class);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public static void clear(){
		formsName = null;
		Mname = null;
		Wname = null;
		nameSensitiv = null;
	}
	public static String[] getFormsName() {
		return formsName;
	}

	public static String[] getMname() {
		return Mname;
	}

	public static String[] getWname() {
		return Wname;
	}

	public String[] getNameSensitiv() {
		return nameSensitiv;
	}
		
}
