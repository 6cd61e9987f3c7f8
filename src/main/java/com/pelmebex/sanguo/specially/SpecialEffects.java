/*
 * Holds one shared instance of each effect, built when the class loads, so GameMain's activity
 * must exist by then for the vibrate effect.
 */
package com.pelmebex.sanguo.specially;

import com.pelmebex.sanguo.specially.impl.effects.MachineVibrateEffect;
import com.pelmebex.sanguo.specially.impl.effects.ViewVibrateEffect;

public final class SpecialEffects {

	public static final MachineVibrateEffect MachineVibrate1 = new MachineVibrateEffect();
	
	public static final ViewVibrateEffect ViewVibrateEffect1 = new ViewVibrateEffect();
}
