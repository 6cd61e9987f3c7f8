/*
 * Applies the same keyed-list contract as GeneralList to training tasks keyed by general id.
 * getData scans for the first task with that id. update deletes on an empty string, or otherwise
 * parses a TrainTask and either appends it or replaces the old task in place, recording both
 * values in the result.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class TrainTaskList extends ArrayList<TrainTask> implements IModelData {

    private static final long serialVersionUID = -6993750106574947050L;

    @Override
    public Object getData(Object key) {
        // A non-Integer key throws ClassCastException, and a null key fails on unboxing.
        int generalRawIdToFind = (Integer)key;
        for (TrainTask train : this) {
            if (train.getGeneralId() == generalRawIdToFind) {
                return train;
            }
        }
        return null;
    }

    @Override
    public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult updateResult) {
        int generalRawId = (Integer)key;
        boolean isRemove = "".equals(jsonStrValue);

        TrainTask oldOne = (TrainTask)getData(generalRawId);

        updateResult.oldValue = oldOne;
        updateResult.newValue = null;

        if (isRemove) {
            if (oldOne != null) {
                this.remove(oldOne);
            }
        }
        else {
            TrainTask newTrain = ModelBase.getGson().fromJson(jsonStrValue, TrainTask.class);
            updateResult.newValue = newTrain;

            if (oldOne == null) {
                this.add(newTrain);
            }
            else {
                // Replacement keeps the old task's position in the list.
                this.set(this.indexOf(oldOne), newTrain);
            }
        }

        // Returns true even when removing an id that has no task.
        return true;
    }

    @Override
    public boolean isCollection() {
        return true;
    }
}
