/*
 * A list of commands parsed once, in the constructor, from a script's command text. The string
 * constants hold command keywords.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

import com.pelmebex.sanguo.view.animationFilms.script.ScriptDOM;

import java.util.ArrayList;

public class Commands extends ArrayList<Command>{
	
	public static final String SHOW = "show";

	public static final String LAYER = "layer";

	public static final String MOVE = "move";

	public static final String TRANS = "trans";

	public static final String WAIT = "wait";

	public static final String PAUSE = "pause";

	public static final String CONTINUE = "continue";

	public static final String HIDE = "hide";

	public static final String TITLE = "title";

	public static final String DIALOG = "dialog";

	public static final String END = "end";

	public Commands(ScriptDOM scriptDOM)
	{
		// Any parse error from CommandParser propagates out of this constructor, so no partial
		// list is built.
		addAll(CommandParser.parse(scriptDOM.commands));
	}

}
