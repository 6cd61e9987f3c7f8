/*
 * Parses layer(target, z index), where the second parameter must be an integer; a bad or missing
 * one becomes an IllegalArgumentException.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

public class Command_Layer extends Command{

	public String target;
	public int z_Index;

	public Command_Layer(String name, String orgCommanday,
			Parameters parametersDefinition) {

		super(name, orgCommanday, parametersDefinition);
		try
		{
			target = getParameter(0);
			z_Index = getIntParameter(1);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s",
					name, orgCommanday));
		}
	}

}
