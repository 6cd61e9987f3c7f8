/*
 * Parses wait(time) into an integer that must be at least 1. Both wait(0) and a non-number throw
 * an IllegalArgumentException quoting the raw text.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

//等待 wait(时间)，时间须不小于1
public class Command_Wait extends Command {

	public int times;

	public Command_Wait(String name, String orgCommanday,
			Parameters parametersDefinition) {

		super(name, orgCommanday, parametersDefinition);
		try
		{
			times = getIntParameter(0);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s", name, orgCommanday));
		}
		if (times < 1)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s", name, orgCommanday));
		}
	}
}
