/*
 * Lets the model layer query and patch pages by page id: getData finds a page, and update removes,
 * appends or replaces one from a JSON string. It records the old and new values in the result.
 */
package com.pelmebex.sanguo.model.local;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class LocalPageDataList extends ArrayList<LocalPageData> implements
		IModelData {

	private static final long serialVersionUID = 1962889219476052602L;

	@Override
	public boolean isCollection() {
		return true;
	}
	@Override
	public Object getData(Object selector) {
		// The selector must be a non-null Integer; any other object fails the cast, and null fails
		// unboxing.
		int pageId = (Integer) selector;
		LocalPageData o = null;
		for (LocalPageData localPageData : this) {
			if (localPageData.getPageId() == pageId) {
				o = localPageData;
				break;
			}
		}
		return o;
	}
	@Override
	public boolean update(Object selector, String jsonStrValue, ModelDataUpdateResult result) {
		int key = (Integer) selector;
		// An empty string means delete; any other string is parsed as a page.
		boolean removed = "".equals(jsonStrValue);
		LocalPageData oldValue = (LocalPageData)getData(key);
		
		result.oldValue = oldValue;
		result.newValue = null;
		if(removed){
			if(null!=oldValue)
				remove(oldValue);
		}else{
			LocalPageData newValue = ModelBase.getGson().fromJson(jsonStrValue, LocalPageData.class);
			if (Log.enable) Log.e("LocalPageDataList update", "newValue == null : " + (newValue == null));
			result.newValue = newValue;
			if(null==oldValue){
				add(newValue);
			}else{
				set(indexOf(oldValue), newValue);			
			}
		}
		return true;
	}
}
