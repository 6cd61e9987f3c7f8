/*
 * Holds the root of a model tree, walks it along dotted paths, writes JSON updates into the node
 * it reaches, and notifies bindings registered with a BindToDataBinder. updateModelData parses the
 * locate keys and calls getData to find the target. It then writes into an array element, a
 * collection element or named fields, and calls notifyUpdated with the location plus old and new
 * values after each successful write. setModelData must run first, because every walk starts at
 * _modelData.
 */
package com.pelmebex.lib.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;
import com.pelmebex.lib.bind.BindToDataBinder;
import com.pelmebex.lib.bind.IBindable;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Iterator;

import org.json.JSONObject;

public class ModelBase {
	// Whole numbers read as Object (the locate keys) come back as Integer, the type the
	// collections' update and getData cast their keys to.
	protected static final Gson _gson = new GsonBuilder().setObjectToNumberStrategy(new ToNumberStrategy() {
		public Number readNumber(JsonReader in) throws IOException {
			String s = in.nextString();
			// Up to nine digits with an optional minus always fits an int. So "42" becomes Integer
			// 42, while "3.5" or a ten-digit number becomes a Double.
			return s.matches("-?[0-9]{1,9}") ? (Number) Integer.valueOf(s) : (Number) Double.valueOf(s);
		}
	}).create();

	protected final BindToDataBinder _bindToDataBinder = new BindToDataBinder();

	protected IModelData _modelData;
	/**
	 * One instance is reused by every write; it holds only the latest old and new values, which
	 * are read right after that write for the notification.
	 */
	protected final ModelDataUpdateResult _updateResult = new ModelDataUpdateResult();

	protected void notifyUpdated(String location, Object... args) {
		this._bindToDataBinder.invoke(location, args);
	}

	public void setModelData(IModelData m) {
		this._modelData = m;
	}

	public int bindIBindableToData(IBindable b) {
		return this._bindToDataBinder.bind(b);
	}

	public int bindMethodToData(String location, String methodName, Class<?> cls,
			Object receiver, Class<?>... parameterTypes) {
		return this._bindToDataBinder.bind(location, methodName, cls,
				receiver, parameterTypes);
	}

	public void unbindToData(int id) {
		this._bindToDataBinder.unbind(id);
	}

	/**
	 * The locate keys are used in order, one for each array or collection level of dataPath, and
	 * the last key picks the element when the target is an array or collection. Element values
	 * come from the "_E" entry of jsonData; field values come from entries named after each field.
	 */
	public void updateModelData(String dataPath, String locateKeysStr, JSONObject jsonData) {
		Object[] locateKeys = _gson.fromJson(locateKeysStr,
				Object[].class);
		Object data = getData(dataPath, locateKeys);
		if (data != null) {
			// An array target is written by reflection after the text is parsed to the array's
			// component type; e.g. an int[] with "_E" set to "7" gets Integer 7.
			if (data.getClass().isArray()) {
				// This cast relies on the Gson number strategy above, which turns whole-number
				// keys into Integer.
				int key = ((Integer) locateKeys[(locateKeys.length - 1)])
						.intValue();
				this._updateResult.oldValue = Array.get(data, key);
				this._updateResult.newValue = _gson.fromJson(
						jsonData.optString("_E"), data.getClass()
								.getComponentType());
				Array.set(data, key, this._updateResult.newValue);
				notifyUpdated(
						ModelDataPathMarkDef.makeLocation(dataPath, "_E"),
						this._updateResult.oldValue, this._updateResult.newValue,
						locateKeys);
			} else {
				
				IModelData modelData = (IModelData) data;
				
				if (modelData.isCollection()) {
					boolean updateSuccess = modelData.update(locateKeys[(locateKeys.length - 1)],
							jsonData.optString("_E"),
							this._updateResult);
					if (updateSuccess) {
						notifyUpdated(
								ModelDataPathMarkDef.makeLocation(dataPath, "_E"),
								this._updateResult.oldValue,
								this._updateResult.newValue, locateKeys);
					}

				} else {
					// Each key of jsonData names one field; if one update fails, only that field's
					// notification is skipped and the loop goes on.
					Iterator it = jsonData.keys();
					while (it.hasNext()) {
						String location = (String) it.next();
						boolean updateSuccess = modelData.update(location,
								jsonData.optString(location),
								this._updateResult);
						if (!(updateSuccess)) {
							continue;
						}
						notifyUpdated(
								ModelDataPathMarkDef.makeLocation(dataPath,
										location), this._updateResult.oldValue,
								this._updateResult.newValue, locateKeys);
					}
				}
			}
		}
	}

	/**
	 * Walks from _modelData one segment at a time. At an array level the next locate key is the
	 * index, at a collection level the next locate key is the key, and at any other node the
	 * segment name itself is the key. E.g. "units._E" with keys [3], where root field "units" is a
	 * collection, returns element 3; the segment "_E" is not used as a key.
	 */
	public Object getData(String dataLocation, Object[] locateKeys) {
		Object current = this._modelData;
		int index = 0;
		for (String subpath : dataLocation.split("\\.")) {
			if (current.getClass().isArray()) {
				int arrayIndex = ((Integer) locateKeys[index++]).intValue();
				current = Array.get(current, arrayIndex);
				if (current == null)
					return null;
			} else {
				IModelData curModelData = (IModelData) current;
				Object key = subpath;
				if (curModelData.isCollection()) {
					key = locateKeys[index];
					index++;
				}
				current = curModelData.getData(key);
				// A null at any level ends the walk with null, which updateModelData treats as
				// nothing to update.
				if (current == null)
					return null;

			}
		}

		return current;
	}

	public static Gson getGson() {
		return _gson;
	}
}
