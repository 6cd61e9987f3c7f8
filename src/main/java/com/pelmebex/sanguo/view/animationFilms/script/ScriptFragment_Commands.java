/*
 * Empty ScriptFragment subclass that adds nothing to the inherited DOM back-reference.
 */
package com.pelmebex.sanguo.view.animationFilms.script;

public class ScriptFragment_Commands extends ScriptFragment {
	
	public ScriptFragment_Commands() {
		super();
	}

}
