/*
 * Parses hide(target), keeping the first parameter as the target name; hide() yields an empty name
 * rather than an error.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

// hide(显示对象)
public class Command_Hide extends Command {

public String target;
	
	public Command_Hide(String name, String orgCommanday,
			Parameters parametersDefinition) {

		super(name, orgCommanday, parametersDefinition);

		try
		{
			target = getParameter(0);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s",
					name, orgCommanday));
		}
		
	}

}
