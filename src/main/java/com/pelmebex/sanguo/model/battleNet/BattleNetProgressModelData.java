/*
 * Subclass of ModelDataSimple that adds no fields or behaviour of its own.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.pelmebex.lib.model.ModelDataSimple;

public class BattleNetProgressModelData extends ModelDataSimple {
}
