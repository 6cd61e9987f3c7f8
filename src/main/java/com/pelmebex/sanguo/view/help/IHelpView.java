/*
 * Marker view interface for the help screen; it adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.help;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IHelpView extends IGameViewBase {
	
}
