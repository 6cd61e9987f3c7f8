/*
 * A non-collection model node whose keys are the @SerializedName values of its fields, found by
 * reflection through the class and then its superclasses. update parses the JSON text into the
 * field's type, stores it and records the old and new values; getData reads the field.
 */
package com.pelmebex.lib.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class ModelDataSimple implements IModelData {
	public boolean update(Object key, String json,
			ModelDataUpdateResult result) {
		boolean flag = false;

		String name = (String) key;
		Field field = getField(name, getClass());
		if (field != null) {
			try {
				result.oldValue = field.get(this);
				// String fields take the raw text without parsing, so the value abc needs no JSON
				// quotes.
				if (field.getType().equals(String.class))
					result.newValue = json;
				else {
					result.newValue = ModelBase.getGson().fromJson(json,
							field.getType());
				}
				field.set(this, result.newValue);
				flag = true;
			} catch (Exception e) {
				Log.e("ModelDataSimple", "Exception!!");
				Log.e("ModelDataSimple", "name : " + name);
				Log.e("ModelDataSimple", "jsonStrValue : " + json);
				e.printStackTrace();
			}
		}
		return flag;
	}

	public Object getData(Object key) {
		String name = (String) key;
		Field field = getField(name, getClass());
		Object object = null;
		try {
			// An unknown name leaves field null; the resulting exception is caught here, and null
			// is returned.
			object = field.get(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	private Field getField(String fieldSerializedName, Class<?> cls) {
		Field field = null;
		Field[] fields = cls.getDeclaredFields();
		Field[] candidates = fields;
		int count = candidates.length;
		for (int index = 0; index < count; index++) {
			Field candidate = candidates[index];
			// Fields without the annotation are never matched, even when their Java name equals
			// the key.
			if (candidate.isAnnotationPresent(SerializedName.class)) {
				String serializedName = candidate.getAnnotation(SerializedName.class)
						.value();
				if (!(fieldSerializedName.equals(serializedName)))
					continue;
				field = candidate;
				field.setAccessible(true);
				break;
			}
		}

		// The subclass is searched before its superclass, so a subclass field with the same
		// serialized name hides the superclass one.
		if ((field == null) && (cls.getSuperclass() != null))
			field = getField(fieldSerializedName, cls.getSuperclass());

		return field;
	}

	public boolean isCollection() {
		return false;
	}
}
