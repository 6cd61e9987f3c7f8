/*
 * Parses show(id, resource, frames, x#y) into fields. Frames are #-separated bytes, and the
 * position takes the first two shorts of the fourth parameter; any failure becomes an
 * IllegalArgumentException.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

//显示对象	show(显示对象名， 资源对象名，帧索引，开始坐标X&Y)   以"#"分隔
public class Command_Show extends Command {

	public String id;
	public String obj;
	public byte[] frames;
	public short x;
	public short y;

	public Command_Show(String name, String orgCommanday, Parameters parametersDefinition)
	{

		super(name, orgCommanday, parametersDefinition);
		try
		{
			id = getParameter(0);
			obj = getParameter(1);
			frames = getBytesParameter(2);
			x = getShortsParameter(3)[0];
			y = getShortsParameter(3)[1];

		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(String.format("指令%1$s解析错误：%2$s", name, orgCommanday));
		}
	}
}
