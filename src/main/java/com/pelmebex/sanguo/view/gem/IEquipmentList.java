/*
 * Contract for anything that yields an equipment list through sort.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.equipment.EquipmentList;

public interface IEquipmentList {

    EquipmentList sort();

}
