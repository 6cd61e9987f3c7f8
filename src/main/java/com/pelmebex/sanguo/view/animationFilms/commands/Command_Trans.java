/*
 * Parses trans(target, type) into a target name and an integer transform type, wrapping any parse
 * failure in an IllegalArgumentException.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

//转化对象 trans(实例名， 类型)
public class Command_Trans extends Command {

	public String target;
	public int transformType;

	public Command_Trans(String name, String orgCommanday,
			Parameters parametersDefinition) {

		super(name, orgCommanday, parametersDefinition);

		try
		{
			target = getParameter(0);
			transformType = getIntParameter(1);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s", name, orgCommanday));
		}
	}
}
