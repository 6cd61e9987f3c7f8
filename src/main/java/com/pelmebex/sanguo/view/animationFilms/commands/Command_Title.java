/*
 * Parses title(text). Because commas split parameters, only the text before the first comma is
 * kept as the title.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

//标题	title(标题文字)
public class Command_Title extends Command {

	public String txt;

	public Command_Title(String name, String orgCommanday, Parameters parametersDefinition) 
	{
		super(name, orgCommanday, parametersDefinition);
		try
		{
			txt = getParameter(0);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s", name, orgCommanday));
		}
	}
}
