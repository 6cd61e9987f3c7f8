/*
 * Holds the owned girls in a list that the model layer updates by key. update calls getData to
 * find the girl with the key's id. An empty JSON string removes her; otherwise the parsed girl
 * replaces her in place, or is appended if she was not found. Old and new values are reported
 * through result.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

/**
 *  妹子集合模型类
 */
public class ShowGirlList extends ArrayList<ShowGirl> implements IModelData {
	private static final long serialVersionUID = 50559584007316212L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object key) {
		// Matches by instance id, as two girls may share a raw id.
		int id = (Integer)key;
		for (ShowGirl girl : this) {
			if(girl.getId()==id) return girl;
		}
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,	ModelDataUpdateResult result) {
		// The key must be an Integer, or the cast throws.
		int id =  (Integer) key;
		Log.e("bug", "id"+id);
		Log.e("bug", "jsonStrValue : "+ jsonStrValue);
		
		boolean isRemove = "".equals(jsonStrValue);
		
		ShowGirl oldValue = (ShowGirl) getData(id);
		Log.e("bug", "oldValue == null : " +(oldValue == null));
		Log.e("bug", "isRemove : " +isRemove);
		result.oldValue = oldValue;
		result.newValue = null;
		
		// Removing an id that is not in the list changes nothing and still returns true.
		if (isRemove) {
			if (oldValue != null)
				remove(oldValue);
		} 
		else {

			// 新值
			ShowGirl newValue = ModelBase.getGson().fromJson(jsonStrValue, ShowGirl.class);
			result.newValue = newValue;
			
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		
		// 成功
		return true;
	}

}
