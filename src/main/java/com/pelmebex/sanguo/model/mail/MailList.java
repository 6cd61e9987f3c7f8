/*
 * Holds the mails of one page keyed by mail id, patched from JSON strings with the same rules as
 * the other model lists.
 */
package com.pelmebex.sanguo.model.mail;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class MailList extends ArrayList<Mail> implements IModelData {

	private static final long serialVersionUID = -3627920018017498492L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object selector) {
		int key = (Integer) selector;
		Mail o = null;
		for (Mail mail : this) {
			if (mail.getId() == key) {
				o = mail;
				break;
			}
		}
		return o;
	}

	@Override
	public boolean update(Object selector, String jsonStrValue, ModelDataUpdateResult result) {
		int key = (Integer) selector;
		// Removing an id that is absent changes nothing, yet update still returns true with both
		// result values null.
		boolean removed = "".equals(jsonStrValue);
		Mail oldValue = (Mail)getData(key);
		
		// result.oldValue is set before the list changes, so callers still see the mail that was
		// replaced or removed.
		result.oldValue = oldValue;
		result.newValue = null;
		if(removed){
			if(null!=oldValue)
				remove(oldValue);
		}else{
			Mail newValue = ModelBase.getGson().fromJson(jsonStrValue, Mail.class);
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
