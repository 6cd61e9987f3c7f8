/*
 * A name-to-value table for script parameters. Adding an existing name overwrites its value, and
 * looking up an unknown name returns null, which Command turns into an error.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

import java.util.HashMap;
import java.util.Map;

public final class Parameters
{
	private final Map<String, String> _map = new HashMap<String, String>();

	public final String getParameterValue(String name)
	{
		return _map.get(name);
	}

	public final void addParameter(String name, String value)
	{
		_map.put(name, value);
	}
}
