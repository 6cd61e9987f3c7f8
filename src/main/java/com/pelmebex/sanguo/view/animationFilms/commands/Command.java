/*
 * Base class for script commands. The constructor strips the command name and parentheses from the
 * raw text, splits the rest on commas into trimmed parameters, and swaps any parameter starting
 * with @ for its value from the shared Parameters table, throwing if no value is defined.
 * Subclasses then read typed values through the getters, which all go through getParameter's
 * bounds check.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

import java.security.InvalidParameterException;

public abstract class Command
{

	public String name;
	public String orgCommandText;

	private String[] parameters;

	public Command(String name, String orgText, Parameters parametersDefinition)
	{
		this.name = name;
		this.orgCommandText = orgText;
		// Every ( and ) is removed and every comma splits, so no value can hold either. For
		// example, "move(a, b, 1#2, 0#0, 9#9, 30)" gives six parameters, while plain "end" gives
		// one empty string.
		this.parameters = orgText.replaceFirst(name, "").replace("(", "").replace(")", "").split(",");

		formatParameters(parametersDefinition);

	}

	private void formatParameters(Parameters parametersDefinition)
	{
		for (int i = 0; i < parameters.length; i++)
		{
			parameters[i] = parameters[i].trim();
			if (parameters[i].startsWith("@"))
			{
				String value = parametersDefinition.getParameterValue(parameters[i]);
				if (value == null)
					throw new RuntimeException(String.format(
							CommandString.scriptCommands + "%1$s"
									+ CommandString.passingError + "%2$s", name,
							parameters[i]));
				else
				{
					parameters[i] = value;
				}
			}
		}
	}

	public String getParameter(int i)
	{
		if (i >= parameters.length)
			throw new InvalidParameterException(String.format(CommandString.noGetInstructions +"%1$s" + CommandString.deDiStr + "%2$s" + CommandString.parameter + "! parameters.lenght=%3$s",
					name, i, parameters.length));
		return parameters[i];
	}

	public int getIntParameter(int i)
	{
		return Integer.parseInt(getParameter(i));
	}

	public byte[] getBytesParameter(int i)
	{
		// Values are #-separated: "1#2#3" gives {1,2,3}, and any piece outside the byte range
		// makes parsing throw.
		String []ss = getParameter(i).split("#");
		byte[] values = new byte[ss.length];
		for (int j = 0; j < values.length; j++)
		{
			values[j] = Byte.parseByte(ss[j]);
		}
		return values;
	}

	public Short[] getShortsParameter(int i)
	{
		String []ss = getParameter(i).split("#");
		Short[] values = new Short[ss.length];
		for (int j = 0; j < values.length; j++)
		{
			values[j] = Short.parseShort(ss[j]);
		}
		return values;
	}

}
