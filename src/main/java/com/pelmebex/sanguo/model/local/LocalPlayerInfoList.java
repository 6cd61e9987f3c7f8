/*
 * Holds the player entries of one page, keyed by player id, with the same lookup and JSON patch
 * rules as the page list.
 */
package com.pelmebex.sanguo.model.local;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;

import java.util.ArrayList;

public class LocalPlayerInfoList extends ArrayList<LocalPlayerInfo>  implements
		IModelData {

	private static final long serialVersionUID = 8345496111437742926L;

	@Override
	public boolean isCollection() {
		return true;
	}
	@Override
	public Object getData(Object selector) {
		int key = (Integer) selector;
		LocalPlayerInfo o = null;
		for (LocalPlayerInfo localPlayerInfo : this) {
			if (localPlayerInfo.getPlayerId() == key) {
				o = localPlayerInfo;
				break;
			}
		}
		return o;
	}
	@Override
	public boolean update(Object selector, String jsonStrValue, ModelDataUpdateResult result) {
		// getData returns the first entry with a matching id, so with duplicate ids update only
		// touches the first one.
		int key = (Integer) selector;
		boolean removed = "".equals(jsonStrValue);
		LocalPlayerInfo oldValue = (LocalPlayerInfo)getData(key);
		
		result.oldValue = oldValue;
		result.newValue = null;
		if(removed){
			if(null!=oldValue)
				remove(oldValue);
		}else{
			LocalPlayerInfo newValue = ModelBase.getGson().fromJson(jsonStrValue, LocalPlayerInfo.class);
			result.newValue = newValue;
			// Example: key 5 with no entry 5 appends the parsed player at the end; with an
			// existing entry 5, it is overwritten at that entry's index.
			if(null==oldValue){
				add(newValue);
			}else{
				set(indexOf(oldValue), newValue);			
			}
		}
		return true;
	}
}
