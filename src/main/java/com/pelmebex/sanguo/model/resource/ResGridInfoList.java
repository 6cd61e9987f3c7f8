/*
 * Keeps the grid entries of one resource type in a list that the model layer updates by key.
 * update calls getData to find the entry with the key's grid id. It then removes, replaces or
 * appends that entry and reports the old and new values through result.
 */
package com.pelmebex.sanguo.model.resource;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

/**
 *占领资源格子信息列表。
 */
public class ResGridInfoList extends ArrayList<ResGridInfo> implements IModelData {
    private static final long serialVersionUID = 61439611588766285L;

    @Override
    public Object getData(Object key) {
        // The key must be an Integer, or the cast throws. When ids are duplicated, the first match
        // wins.
        int id = (Integer) key;
        for (ResGridInfo info : this) {
            if (info.getId() == id)
                return info;
        }
        return null;
    }

    @Override
    public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result) {
        int id = (Integer) key;

        // 是否是移除数据
        boolean isRemove = "".equals(jsonStrValue);

        // 旧值
        ResGridInfo oldValue = (ResGridInfo) getData(id);
        result.oldValue = oldValue;
        result.newValue = null;

        // An empty string means removal. If no entry has that id, nothing changes, both result
        // values stay null, and true is still returned.
        if (isRemove) {
            if (oldValue != null) {
                remove(oldValue);
            }

        } else {
            // 新值
            ResGridInfo newValue = ModelBase.getGson().fromJson(jsonStrValue, ResGridInfo.class);
            result.newValue = newValue;

            // Replacing through set keeps the entry at its old position in the list.
            if (oldValue == null) {
                add(newValue);
            } else {
                set(indexOf(oldValue), newValue);
            }
        }

        return true;
    }

    @Override
    public boolean isCollection() {
        // 集合类
        return true;
    }

}
