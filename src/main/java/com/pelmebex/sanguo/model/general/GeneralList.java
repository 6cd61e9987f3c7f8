/*
 * Holds a player's generals as a list keyed by raw id and applies keyed JSON updates through the
 * IModelData contract. update uses getData's linear scan to choose between removing, appending and
 * replacing in place. It records the before and after values in the supplied result.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class GeneralList extends ArrayList<General> implements IModelData {
    private static final long serialVersionUID = -5505774481006154137L;

    @Override
    public Object getData(Object key) {
        // A non-Integer key throws ClassCastException, and a null key fails on unboxing. Returns
        // the first match, or null.
        int generalRawIdToFind = (Integer)key;
        for (General general : this) {
            if (general.getRawId() == generalRawIdToFind) {
                return general;
            }
        }
        return null;
    }

    @Override
    public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult updateResult) {
        int generalRawId = (Integer)key;
        // An empty string means delete; any other string is parsed as a General.
        boolean isRemove = "".equals(jsonStrValue);

        General oldOne = (General)getData(generalRawId);

        updateResult.oldValue = oldOne;
        updateResult.newValue = null;

        if (isRemove) {
            if (oldOne != null) {
                this.remove(oldOne);
            }
        }
        else {
            General newGeneral = ModelBase.getGson().fromJson(jsonStrValue, General.class);
            updateResult.newValue = newGeneral;

            if (oldOne == null) {
                this.add(newGeneral);
            }
            else {
                // Replacement keeps the old entry's position in the list.
                this.set(this.indexOf(oldOne), newGeneral);
            }
        }

        // Returns true even when nothing changed, such as deleting an absent id.
        return true;
    }

    @Override
    public boolean isCollection() {
        return true;
    }
}
